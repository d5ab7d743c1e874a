package com.android.dx.a.a;

import com.android.dx.constant2.Utf8Constant;

/**
 * The {@code SourceFile} attribute of a class.
 */
public final class p extends s {
    private final Utf8Constant a;

    public p(Utf8Constant sourceFile) {
        super(Strings.decode(""));
        this.a = sourceFile;
    }

    @Override
    public int a() {
        return 8;
    }
}
