package com.android.dx.constant2;

/** A {@code byte} constant. */
public abstract class ByteConstant extends Constant {
}
