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

    /**
     * Sets the field at the given index.
     *
     * @param n {@code >= 0, < b();} the index
     * @param field {@code non-null;} the field
     */
    public void a(int n, d field) {
        a(n, (Object) field);
    }
}
