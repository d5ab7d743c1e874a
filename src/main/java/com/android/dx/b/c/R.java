package com.android.dx.b.c;

/**
 * The cases of {@link P}'s switch over the kinds of sorting.
 */
final class R {
    static final int[] a = new int[S.values().length];

    static {
        a[S.b.ordinal()] = 1;
        a[S.c.ordinal()] = 2;
    }

    private R() {
    }
}
