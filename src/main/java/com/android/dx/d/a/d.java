package com.android.dx.d.a;

/**
 * A list of annotation sets, one for each parameter of a method.
 */
public final class d extends com.android.dx.f.k {

    /** {@code non-null;} the list with no parameters */
    public static final d a = new d(0);

    /**
     * Constructs an instance; all elements start out null.
     *
     * @param size the number of sets
     */
    public d(int size) {
        super(size);
    }
}
