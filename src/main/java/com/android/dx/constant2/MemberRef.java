package com.android.dx.constant2;

/** A constant that refers to a member of a class. */
public abstract class MemberRef extends Constant {
}
