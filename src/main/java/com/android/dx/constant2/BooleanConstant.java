package com.android.dx.constant2;

/** A {@code boolean} constant. */
public abstract class BooleanConstant extends Constant {
}
