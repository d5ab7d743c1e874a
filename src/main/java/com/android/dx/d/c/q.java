package com.android.dx.d.c;

/**
 * Base class of the literal constants of 32 bits.
 */
public abstract class q extends s {

    /** the value as bits */
    private final int a;

    /**
     * Constructs an instance.
     *
     * @param bits the value as bits
     */
    protected q(int bits) {
        a = bits;
    }

    @Override
    public final boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((q) other).a == a;
    }

    @Override
    public final int hashCode() {
        return a;
    }

    @Override
    protected int b(a_2 other) {
        return Integer.compare(a, ((q) other).a);
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final int j() {
        return a;
    }

    @Override
    public final long k() {
        return a;
    }
}
