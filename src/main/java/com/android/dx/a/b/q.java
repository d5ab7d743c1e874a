package com.android.dx.a.b;

/**
 * List of the local variables of a method's code.
 */
public final class q extends com.android.dx.f.k {
    /** {@code non-null;} shared empty instance */
    public static final q a = new q(0);

    public q(int count) {
        super(count);
    }
}
