package com.android.dx.b.c;

/**
 * Statistics of the items of a dex file, by item type.
 */
public final class Y {
    /** {@code non-null;} the count of items, by type */
    private final java.util.HashMap<String, Integer> a = new java.util.HashMap<String, Integer>(50);

    public Y() {
    }
}
