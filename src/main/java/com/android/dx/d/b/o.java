package com.android.dx.d.b;

import com.android.dx.d.c.y;

/**
 * The name and signature of a local variable.
 */
public final class o implements Comparable<o> {

    /** {@code null-ok;} the name */
    private final y a;

    /** {@code null-ok;} the signature */
    private final y b_2;

    /**
     * Constructs an instance.
     *
     * @param name {@code null-ok;} the name
     * @param signature {@code null-ok;} the signature
     */
    public o(y name, y signature) {
        a = name;
        b_2 = signature;
    }

    private static int compare(y one, y two) {
        if (one == null) {
            return two == null ? 0 : -1;
        }
        return two == null ? 1 : one.compareTo(two);
    }

    @Override
    public int compareTo(o other) {
        int result = compare(a, other.a);
        return result != 0 ? result : compare(b_2, other.b_2);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o && compareTo((o) other) == 0;
    }

    @Override
    public int hashCode() {
        return (a == null ? 0 : a.hashCode()) * 31 + (b_2 == null ? 0 : b_2.hashCode());
    }

    @Override
    public String toString() {
        return (a == null ? "" : a.e()) + (b_2 == null ? "" : "|" + b_2.e());
    }
}
