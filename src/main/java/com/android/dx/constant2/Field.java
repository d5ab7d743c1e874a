package com.android.dx.constant2;

/** A constant that is an array of constants. */
public abstract class Field extends Constant {
}
