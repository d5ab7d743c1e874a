package com.android.dx.f;

/**
 * An element that carries its own index in the list that holds it.
 */
public interface r {
    /**
     * Gets the index of this element.
     *
     * @return {@code >= 0;} the index
     */
    int a();
}
