package com.android.dx.model.constant;

import com.android.dx.constant2.Constant;

/** A constant that refers to a method. */
public abstract class MethodConstant extends Constant {
}
