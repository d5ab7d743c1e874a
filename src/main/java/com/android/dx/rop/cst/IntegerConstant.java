package com.android.dx.rop.cst;

import com.android.dx.constant2.Constant3;

/** An {@code int} constant, as the call sites hand it back. */
public abstract class IntegerConstant extends Constant3 {
    protected IntegerConstant(int bits) {
        super(bits);
    }
}
