package com.android.dx.b.b;

import java.util.ArrayList;

/**
 * Gathers the instructions of a method and finishes them: assigns addresses, picks the formats and
 * builds the instruction list.
 */
public final class A {
    /** {@code non-null;} the options of the dex file */
    private final com.android.dx.b.a_2 a;

    /** {@code non-null;} the instructions, in order */
    private final ArrayList<l> b;

    /** number of registers of the method */
    private final int c;

    /** size of the parameters, in registers */
    private final int d;

    public A(com.android.dx.b.a_2 options, int initialCapacity, int registerCount, int paramSize) {
        this.a = options;
        this.b = new ArrayList<l>(initialCapacity);
        this.c = registerCount;
        this.d = paramSize;
    }
}
