package com.android.dx.b.b;

/**
 * An entry of a position list: the address where a source position starts.
 */
public final class C {
    /** address in code units */
    private final int a;

    /** {@code non-null;} the source position */
    private final com.android.dx.d.b.E b;

    public C(int address, com.android.dx.d.b.E position) {
        this.a = address;
        this.b = position;
    }
}
