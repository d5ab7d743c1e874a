package com.android.dx.a.a;

import com.android.dx.a.b.e;
import com.android.dx.a.b.h;

/**
 * The {@code Code} attribute of a method.
 */
public final class b extends s {
    private final int a;
    private final int b;
    private final h c;
    private final e d;
    private final com.android.dx.a.e.b e;
    private final int f;

    /**
     * Constructs an instance.
     *
     * @param maxStack the maximum stack depth
     * @param maxLocals the number of local variable words
     * @param code {@code non-null;} the bytecode
     * @param catches {@code non-null;} the exception table
     * @param attributes {@code non-null;} the attributes of the code
     * @param length the length of the attribute's body
     */
    public b(int maxStack, int maxLocals, h code, e catches, com.android.dx.a.e.b attributes, int length) {
        super(Strings.decode(""));
        this.a = maxStack;
        this.b = maxLocals;
        this.c = code;
        this.d = catches;
        this.e = attributes;
        this.f = length;
    }

    @Override
    public int a() {
        return 6 + f;
    }
}
