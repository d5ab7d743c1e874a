package com.android.dx.b.b;

/**
 * List of catch handlers: the exception types caught and where their handlers start.
 */
public final class d extends com.android.dx.f.k {
    /** {@code non-null;} the empty list */
    public static final d a = new d(0);

    public d(int size) {
        super(size);
    }
}
