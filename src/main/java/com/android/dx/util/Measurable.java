package com.android.dx.util;

/**
 * Interface for things which measure themselves a certain way.
 */
public interface Measurable {
    /**
     * Returns the length of this instance (as defined by its type).
     * It is illegal for this method to return a negative value.
     *
     * @return {@code >= 0;} the length 
     */
    public int length();
}
