package com.android.dx.b.b;

/**
 * The list of the instructions of a method, in order, with their addresses assigned.
 */
public final class m extends com.android.dx.f.k {
    /** number of registers the instructions use */
    private final int a;

    public m(int size, int registerCount) {
        super(size);
        this.a = registerCount;
    }
}
