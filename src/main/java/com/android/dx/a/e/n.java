package com.android.dx.a.e;

/**
 * List of fields, held in a fixed-size list.
 */
public final class n extends com.android.dx.f.k implements e {
    public n(int size) {
        super(size);
    }

    @Override
    public d a(int n) {
        return (d) f(n);
    }
}
