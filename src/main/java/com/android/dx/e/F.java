package com.android.dx.e;

/**
 * Visitor of the phi instructions of a block.
 */
public interface F {
    /**
     * Visits a phi instruction.
     *
     * @param insn {@code non-null;} the instruction
     */
    void a(D insn);
}
