package com.android.dx.b.b;

import java.util.ArrayList;

/**
 * Collects the instructions of a method while it is translated: the main body, and a suffix of
 * payloads that goes after it.
 */
public final class z {
    /** {@code non-null;} where the main body goes */
    private final A a;

    /** {@code non-null;} the instructions that go after the main body */
    private ArrayList<l> b;

    public z(com.android.dx.b.a_2 options, int initialCapacity, int suffixInitialCapacity, int registerCount,
            int paramSize) {
        this.a = new A(options, initialCapacity, registerCount, paramSize);
        this.b = new ArrayList<l>(suffixInitialCapacity);
    }
}
