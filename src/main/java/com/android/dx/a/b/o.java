package com.android.dx.a.b;

/**
 * List of the line numbers of a method's code.
 */
public final class o extends com.android.dx.f.k {
    /** {@code non-null;} shared empty instance */
    public static final o a = new o(0);

    public o(int count) {
        super(count);
    }
}
