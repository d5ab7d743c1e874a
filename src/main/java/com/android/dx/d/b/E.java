package com.android.dx.d.b;

import com.android.dx.d.c.y;

/**
 * Where an instruction comes from: source file, bytecode address and line,
 * each of which may be unknown.
 */
public final class E {

    /** {@code non-null;} the position where nothing is known */
    public static final E a = new E(null, -1, -1);

    /** {@code null-ok;} the source file */
    private final y b_2;

    /** the bytecode address, or {@code -1} */
    private final int c;

    /** the line number, or {@code -1} */
    private final int d_2;

    /**
     * Constructs an instance.
     *
     * @param sourceFile {@code null-ok;} the source file
     * @param address the bytecode address, or {@code -1}
     * @param line the line number, or {@code -1}
     */
    public E(y sourceFile, int address, int line) {
        if (address < -1) {
            throw new IllegalArgumentException("address < -1");
        }
        if (line < -1) {
            throw new IllegalArgumentException("line < -1");
        }
        b_2 = sourceFile;
        c = address;
        d_2 = line;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof E)) {
            return false;
        }
        E pos = (E) other;
        return c == pos.c && d_2 == pos.d_2
                && (b_2 == pos.b_2 || (b_2 != null && b_2.equals(pos.b_2)));
    }

    @Override
    public int hashCode() {
        return (b_2 == null ? 0 : b_2.hashCode()) + c + d_2;
    }

    @Override
    public String toString() {
        return (b_2 == null ? "" : b_2.e()) + " line " + d_2 + " address " + c;
    }
}
