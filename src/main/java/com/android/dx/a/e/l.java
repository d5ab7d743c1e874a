package com.android.dx.a.e;

/**
 * List of attributes, held in a fixed-size list.
 */
public final class l extends com.android.dx.f.k implements b {
    public l(int size) {
        super(size);
    }

    /**
     * Gets the attribute at the given index.
     *
     * @param n {@code >= 0, < b();} the index
     * @return {@code non-null;} the attribute
     */
    public a_2 a(int n) {
        return (a_2) f(n);
    }

    /**
     * Sets the attribute at the given index.
     *
     * @param n {@code >= 0, < b();} the index
     * @param attribute {@code non-null;} the attribute
     */
    public void a(int n, a_2 attribute) {
        a(n, (Object) attribute);
    }

    @Override
    public a_2 a(String name) {
        int sz = b();
        for (int i = 0; i < sz; i++) {
            a_2 att = a(i);
            if (att.g().equals(name)) {
                return att;
            }
        }
        return null;
    }

    @Override
    public a_2 a(a_2 attrib) {
        int sz = b();
        int at;
        for (at = 0; at < sz; at++) {
            if (a(at) == attrib) {
                break;
            }
        }
        if (at == sz) {
            return null;
        }
        String name = attrib.g();
        for (at++; at < sz; at++) {
            a_2 att = a(at);
            if (att.g().equals(name)) {
                return att;
            }
        }
        return null;
    }
}
