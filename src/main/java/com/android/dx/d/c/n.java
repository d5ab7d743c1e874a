package com.android.dx.d.c;

/**
 * Constant of type {@code int}.
 */
public final class n extends q {

    /** {@code non-null;} the value {@code 0} */
    public static final n b = a(0);

    /**
     * Makes an instance for the given value.
     *
     * @param value the value
     * @return {@code non-null;} the constant
     */
    public static n a(int value) {
        return new n(value);
    }

    private n(int value) {
        super(value);
    }

    @Override
    public String toString() {
        return h() + '{' + e() + '}';
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.r;
    }

    @Override
    public String h() {
        return f$A.Z("");
    }

    @Override
    public String e() {
        return Integer.toString(j());
    }
}
