package com.android.dx.a.e;

/**
 * A list of attributes.
 */
public interface b {
    /**
     * Gets the first attribute of the given name.
     *
     * @param name {@code non-null;} the name to look for
     * @return {@code null-ok;} the first such attribute, if any
     */
    a_2 a(String name);

    /**
     * Gets the next attribute after the given one that has the same name.
     *
     * @param attrib {@code non-null;} an attribute of this list
     * @return {@code null-ok;} the next one of the same name, if any
     */
    a_2 a(a_2 attrib);
}
