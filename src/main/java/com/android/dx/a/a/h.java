package com.android.dx.a.a;

import com.android.dx.a.b.o;

/**
 * The {@code LineNumberTable} attribute of a method's code.
 */
public final class h extends s {
    private final o a;

    public h(o lineNumbers) {
        super(Strings.decode(""));
        this.a = lineNumbers;
    }

    @Override
    public int a() {
        return 8 + 4 * a.b();
    }
}
