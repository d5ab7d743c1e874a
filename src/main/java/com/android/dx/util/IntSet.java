package com.android.dx.util;

/**
 * A set of integers.
 */
public interface IntSet {
    /**
     * Adds an int to a set.
     *
     * @param value the int to add
     */
    void add(int value);

    /**
     * Removes an int from a set.
     *
     * @param value the int to remove
     */
    void remove(int value);

    /**
     * Checks to see if a value is in the set.
     *
     * @param value the value to check
     * @return true if in the set
     */
    boolean contains(int value);

    /**
     * Adds all of the values of another set to this one.
     *
     * @param other {@code non-null;} the set to merge in
     */
    void addAll(IntSet other);

    /**
     * Gets the number of elements in this set.
     *
     * @return {@code >= 0;} the count
     */
    int size();

    /**
     * Iterates over the values of this set, in ascending order.
     *
     * @return {@code non-null;} an iterator: {@code hasContent()} tells
     * whether a value is left, {@code depth()} returns it
     */
    Indentable iterator();
}
