package com.android.dx.e.a;

/**
 * The case table of the step switch in {@link k}: the case number of each {@link m}, by ordinal.
 */
class l {
    static final int[] a = new int[m.values().length];

    static {
        a[m.a.ordinal()] = 1;
        a[m.b.ordinal()] = 2;
        a[m.c.ordinal()] = 3;
    }
}
