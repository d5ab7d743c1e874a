package com.android.dx.e;

/**
 * Visitor of the instructions of a method, called once for each instruction by its kind.
 */
public interface P {
    /**
     * Visits a move instruction.
     *
     * @param insn {@code non-null;} the instruction
     */
    void a(A insn);

    /**
     * Visits a phi instruction.
     *
     * @param insn {@code non-null;} the instruction
     */
    void a(D insn);

    /**
     * Visits any other instruction.
     *
     * @param insn {@code non-null;} the instruction
     */
    void b(A insn);
}
