package com.android.dx.a.e;

/**
 * A method of a class.
 */
public interface h extends g {
    /**
     * Gets the prototype of this method.
     *
     * @return {@code non-null;} the prototype
     */
    com.android.dx.d.d.a_2 g();
}
