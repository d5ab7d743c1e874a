package com.android.dx.constant;

import com.android.dx.constant2.Utf8Constant;

/** A string of the dex file's string section. */
public final class ConstantItem extends IndexedOperand {
    private final Utf8Constant value;

    public ConstantItem(Utf8Constant value) {
        this.value = value;
    }
}
