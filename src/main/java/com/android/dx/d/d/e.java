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

    /** @return whether the list may still change */
    boolean b_();

    /** @return the number of words its types take: two for each long or double, one for the others */
    int c();

    /**
     * @param type {@code non-null;} the type to add
     * @return {@code non-null;} a new list: this one with the type appended
     */
    e a(c type);
}
