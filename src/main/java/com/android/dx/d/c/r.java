package com.android.dx.d.c;

/**
 * Base class of the literal constants of 64 bits.
 */
public abstract class r extends s {

    /** the value as bits */
    private final long a;

    /**
     * Constructs an instance.
     *
     * @param bits the value as bits
     */
    r(long bits) {
        a = bits;
    }

    @Override
    public final boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((r) other).a == a;
    }

    @Override
    public final int hashCode() {
        return (int) a ^ (int) (a >> 32);
    }

    @Override
    protected int b(a_2 other) {
        return Long.compare(a, ((r) other).a);
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final int j() {
        return (int) a;
    }

    @Override
    public final long k() {
        return a;
    }
}
