package com.android.dx.constant2;

/** A {@code short} constant. */
public abstract class CstShort extends Constant {
}
