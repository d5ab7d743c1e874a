package com.android.dx.f;

/**
 * Something that can describe itself in human-readable form.
 */
public interface y {
    /**
     * Gets the human-oriented description of this instance.
     *
     * @return {@code non-null;} the description
     */
    String e();
}
