package com.android.dx.b.c;

/**
 * The annotations of one field, as listed in an annotations directory.
 */
public final class A implements com.android.dx.f.y, Comparable {
    /** {@code non-null;} the field */
    private final com.android.dx.d.c.l a;

    /** {@code non-null;} its annotations */
    private d b;

    public A(com.android.dx.d.c.l field, d annotations) {
        this.a = field;
        this.b = annotations;
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof A && a.equals(((A) other).a);
    }

    @Override
    public int compareTo(Object other) {
        return a.compareTo(((A) other).a);
    }

    @Override
    public String e() {
        return a.e() + ": " + b;
    }
}
