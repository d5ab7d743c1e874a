package com.android.dx.d.d;

/**
 * A list of types.
 */
public interface e {

    /** @return the number of types */
    int b();

    /**
     * @param n the index
     * @return {@code non-null;} the type at that index
     */
    c a(int n);
}
