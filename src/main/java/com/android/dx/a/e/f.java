package com.android.dx.a.e;

/**
 * Something that carries a list of attributes.
 */
public interface f {
    /**
     * Gets the attributes.
     *
     * @return {@code non-null;} the attribute list
     */
    b e();
}
