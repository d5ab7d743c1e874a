package com.android.dx.constant2;

/** A {@code double} constant. */
public abstract class LongLiteral extends Constant {
}
