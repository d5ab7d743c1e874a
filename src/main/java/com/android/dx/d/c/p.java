package com.android.dx.d.c;

/**
 * Constant of the type of {@code null}: the null reference.
 */
public final class p extends s {

    /** {@code non-null;} the only instance */
    public static final p a = new p();

    private p() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof p;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    protected int b(a_2 other) {
        return 0;
    }

    @Override
    public String toString() {
        return f$A.Z("");
    }

    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.v;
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
        return f$A.Z("");
    }

    @Override
    public int j() {
        return 0;
    }

    @Override
    public long k() {
        return 0;
    }
}
