package com.android.dx.d.b;

/**
 * A list of instructions, of fixed size.
 */
public final class n extends com.android.dx.f.k {

    /**
     * Constructs an instance; all elements start out null.
     *
     * @param size the size of the list
     */
    public n(int size) {
        super(size);
    }
}
