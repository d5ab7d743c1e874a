package com.android.dx.a.b;

import java.util.ArrayList;

/**
 * Visitor of the instructions of a bytecode array, one call per instruction
 * according to its operands.
 */
public interface k {
    /** An instruction with no operands. */
    void a(int opcode, int offset, int length);

    /** An instruction that works on a type. */
    void a(int opcode, int offset, int length, com.android.dx.d.d.c type);

    /** An instruction that works on a local variable. */
    void a(int opcode, int offset, int length, int idx, com.android.dx.d.d.c type, int value);

    /** An instruction with a constant operand. */
    void a(int opcode, int offset, int length, com.android.dx.d.c.a_2 cst, int value);

    /** A branch. */
    void a(int opcode, int offset, int length, int target);

    /** A switch. */
    void a(int opcode, int offset, int length, L cases, int padding);

    /** A filled new array. */
    void a(int offset, int length, com.android.dx.d.c.z type, ArrayList<com.android.dx.d.c.a_2> initVals);

    /** An instruction that could not be decoded. */
    void a(int offset);

    /** @return the offset the visitor last stopped at, {@code -1} if none */
    int a();
}
