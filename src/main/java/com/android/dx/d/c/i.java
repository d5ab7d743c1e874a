package com.android.dx.d.c;

/**
 * Constant of type {@code char}.
 */
public final class i extends q {

    /** {@code non-null;} the value {@code 0} */
    public static final i a = new i((char) 0);

    private i(char value) {
        super(value);
    }

    @Override
    public String toString() {
        return h() + '{' + e() + '}';
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.o;
    }

    @Override
    public String h() {
        return "char";
    }

    @Override
    public String e() {
        return Integer.toString(j());
    }
}
