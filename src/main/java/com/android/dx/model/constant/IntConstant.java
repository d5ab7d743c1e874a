package com.android.dx.model.constant;

import com.android.dx.constant2.Constant;

/** An {@code int} constant. */
public abstract class IntConstant extends Constant {
}
