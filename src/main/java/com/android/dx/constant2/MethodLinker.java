package com.android.dx.constant2;

/** A constant that names a value of an enum. */
public abstract class MethodLinker extends Constant {
}
