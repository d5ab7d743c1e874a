package com.android.dx.b.c;

/**
 * The cases of {@link a_2}'s switch over the visibilities of annotations.
 */
final class b {
    static final int[] a = new int[com.android.dx.d.a.b.values().length];

    static {
        a[com.android.dx.d.a.b.a.ordinal()] = 1;
        a[com.android.dx.d.a.b.b_3.ordinal()] = 2;
        a[com.android.dx.d.a.b.c_3.ordinal()] = 3;
    }

    private b() {
    }
}
