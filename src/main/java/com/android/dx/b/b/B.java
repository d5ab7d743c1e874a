package com.android.dx.b.b;

/**
 * The list of the source positions of a method's code, each at the address where it starts.
 */
public final class B extends com.android.dx.f.k {
    public B(int size) {
        super(size);
    }
}
