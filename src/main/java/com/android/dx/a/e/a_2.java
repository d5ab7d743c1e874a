package com.android.dx.a.e;

/**
 * An attribute of a class file, a member or a code block.
 */
public interface a_2 {
    /**
     * Gets the name of this attribute.
     *
     * @return {@code non-null;} the name
     */
    String g();

    /**
     * Gets the size of this attribute, in bytes, as it stands in the file.
     *
     * @return {@code >= 6;} the size
     */
    int a();
}
