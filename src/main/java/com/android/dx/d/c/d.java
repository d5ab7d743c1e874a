package com.android.dx.d.c;

/**
 * Constant that is an array of constants.
 */
public final class d extends a_2 {

    /** {@code non-null;} the elements */
    private final e a;

    /**
     * Constructs an instance.
     *
     * @param list {@code non-null;} the elements
     */
    public d(e list) {
        if (list == null) {
            throw new NullPointerException("list == null");
        }
        a = list;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && a.equals(((d) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    protected int b(a_2 other) {
        return a.a(((d) other).a);
    }

    @Override
    public String toString() {
        return a.a(h() + '{', ", ", "}");
    }

    @Override
    public String h() {
        return f$A.Z("");
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public String e() {
        return a.b("{", ", ", "}");
    }
}
