package com.android.dx.constant2;

/** A constant that wraps an annotation. */
public abstract class ConstantWrapper extends Constant {
}
