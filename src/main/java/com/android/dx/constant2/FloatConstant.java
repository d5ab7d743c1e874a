package com.android.dx.constant2;

/** A {@code float} constant. */
public abstract class FloatConstant extends Constant {
}
