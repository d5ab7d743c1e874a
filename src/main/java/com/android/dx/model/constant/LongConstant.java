package com.android.dx.model.constant;

import com.android.dx.constant2.Constant;

/** A {@code long} constant. */
public abstract class LongConstant extends Constant {
}
