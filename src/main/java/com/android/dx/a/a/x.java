package com.android.dx.a.a;

import com.android.dx.util.ByteSlice;

/**
 * An attribute kept as its raw bytes, for names the factory does not know.
 */
public final class x extends s {
    private final ByteSlice a;
    private final com.android.dx.d.c.b b;

    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} the attribute name
     * @param data {@code non-null;} the bytes of the class file
     * @param offset offset of the attribute's header in {@code data}
     * @param length length of the attribute's body
     * @param pool {@code non-null;} the constant pool the body refers to
     */
    public x(String name, ByteSlice data, int offset, int length, com.android.dx.d.c.b pool) {
        super(name);
        this.a = data.subSlice(offset + 6, offset + 6 + length);
        this.b = pool;
    }

    @Override
    public int a() {
        return a.length() + 6;
    }
}
