package com.android.dx.d.a;

/**
 * A list of annotation sets, one for each parameter of a method.
 */
public final class d extends com.android.dx.f.k {

    /**
     * Constructs an instance; all elements start out null.
     *
     * @param size the number of sets
     */
    public d(int size) {
        super(size);
    }
}
