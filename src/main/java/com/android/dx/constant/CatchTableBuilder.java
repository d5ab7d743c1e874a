package com.android.dx.constant;

import com.android.dx.b.b.j;

/** The catch tables of one code item, built from its code. */
public final class CatchTableBuilder {
    private final j code;

    public CatchTableBuilder(j code) {
        this.code = code;
    }
}
