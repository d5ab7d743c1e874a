package com.android.dx.d.b;

/**
 * A list of instructions, of fixed size.
 */
public final class n extends com.android.dx.f.k {

    /**
     * Constructs an instance; all elements start out null.
     *
     * @param size the size of the list
     */
    public n(int size) {
        super(size);
    }

    /**
     * @param i the index
     * @return {@code non-null;} the instruction at that index
     */
    public k a(int i) {
        return (k) f(i);
    }

    /**
     * Sets the instruction at the given index.
     *
     * @param i the index
     * @param insn {@code non-null;} the instruction
     */
    public void a(int i, k insn) {
        a(i, (Object) insn);
    }
}
