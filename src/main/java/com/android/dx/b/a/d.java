package com.android.dx.b.a;

/**
 * Counts gathered when the optimized and the unoptimized form of a method are compared.
 */
public class d {
    public d() {
    }
}
