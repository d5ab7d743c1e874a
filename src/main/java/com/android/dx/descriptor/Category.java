package com.android.dx.descriptor;

/** A list of types, such as the types a method declares it throws. */
public interface Category {
    /**
     * The number of types in the list.
     *
     * @return the count
     */
    int size();

    /**
     * Gets the type at the given index.
     *
     * @param n {@code >= 0, < size();} the index
     * @return the type
     */
    TypeDescriptor getType(int n);
}
