package com.android.dx.a.e;

/**
 * A list of methods.
 */
public interface i {
    /**
     * Gets the number of methods.
     *
     * @return {@code >= 0;} the size
     */
    int b();

    /**
     * Gets the method at the given index.
     *
     * @param n {@code >= 0, < b();} the index
     * @return {@code non-null;} the method
     */
    h a(int n);
}
