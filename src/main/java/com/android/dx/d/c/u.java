package com.android.dx.d.c;

/**
 * Base class of the constants that refer to a member of a class: its
 * defining class and its name-and-type pair.
 */
public abstract class u extends B {

    /** {@code non-null;} the defining class */
    private final z a;

    /** {@code non-null;} the name-and-type pair */
    private final w b_2;

    /**
     * Constructs an instance.
     *
     * @param definingClass {@code non-null;} the defining class
     * @param nat {@code non-null;} the name-and-type pair
     */
    u(z definingClass, w nat) {
        if (definingClass == null) {
            throw new NullPointerException("definingClass == null");
        }
        if (nat == null) {
            throw new NullPointerException("nat == null");
        }
        a = definingClass;
        b_2 = nat;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        u otherRef = (u) other;
        return a.equals(otherRef.a) && b_2.equals(otherRef.b_2);
    }

    @Override
    public final int hashCode() {
        return a.hashCode() * 31 ^ b_2.hashCode();
    }

    /**
     * {@inheritDoc}
     *
     * Compares the defining classes, then the member names.
     */
    @Override
    protected int b(a_2 other) {
        u otherRef = (u) other;
        int result = a.compareTo(otherRef.a);
        if (result != 0) {
            return result;
        }
        return b_2.a().compareTo(otherRef.b_2.a());
    }

    @Override
    public final String toString() {
        return h() + '{' + e() + '}';
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final String e() {
        return a.e() + '.' + b_2.e();
    }

    /**
     * Gets the defining class.
     *
     * @return {@code non-null;} the defining class
     */
    public final z m() {
        return a;
    }

    /**
     * Gets the name-and-type pair.
     *
     * @return {@code non-null;} the pair
     */
    public final w n() {
        return b_2;
    }
}
