package com.android.dx.a.e;

/**
 * A list of fields.
 */
public interface e {
    /**
     * Gets the number of fields.
     *
     * @return {@code >= 0;} the size
     */
    int b();

    /**
     * Gets the field at the given index.
     *
     * @param n {@code >= 0, < b();} the index
     * @return {@code non-null;} the field
     */
    d a(int n);
}
