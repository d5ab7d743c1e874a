package com.android.dx.util;

/**
 * Something that reports whether it has content and its nesting depth.
 */
public interface Indentable {
    /**
     * Returns whether there is any content.
     *
     * @return {@code true} iff there is any content
     */
    public boolean hasContent();

    /**
     * Gets the nesting depth of this instance.
     *
     * @return the nesting depth
     */
    public int depth();
}
