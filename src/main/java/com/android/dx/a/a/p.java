package com.android.dx.a.a;

import com.android.dx.d.c.y;

/**
 * The {@code SourceFile} attribute of a class.
 */
public final class p extends s {
    private final y a;

    public p(y sourceFile) {
        super("SourceFile");
        this.a = sourceFile;
    }

    @Override
    public int a() {
        return 8;
    }
}
