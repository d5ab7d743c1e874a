package com.android.dx.a.b;

import java.util.ArrayList;

/**
 * Machine that the bytecode simulator drives: it takes the arguments and
 * auxiliary operands of one instruction, then runs the instruction.
 */
public interface u {
    /** @return {@code non-null;} the prototype of the method being simulated */
    com.android.dx.d.d.a_2 a();

    /** Clears the arguments and auxiliary operands. */
    void b();

    /** Pops the given number of words of arguments off the stack of the frame. */
    void a(n frame, int count);

    /** Pops the arguments of the given prototype off the stack of the frame. */
    void a(n frame, com.android.dx.d.d.a_2 prototype);

    /** Pops one argument of the given type. */
    void a(n frame, com.android.dx.d.d.c type);

    /** Pops two arguments of the given types. */
    void a(n frame, com.android.dx.d.d.c type1, com.android.dx.d.d.c type2);

    /** Pops three arguments of the given types. */
    void a(n frame, com.android.dx.d.d.c type1, com.android.dx.d.d.c type2, com.android.dx.d.d.c type3);

    /** Takes a local variable as the argument. */
    void b(n frame, int idx);

    /** Sets whether the instruction has a result to keep. */
    void a(boolean value);

    /** Sets the auxiliary type. */
    void a(com.android.dx.d.d.c type);

    /** Sets the auxiliary target. */
    void a(int target);

    /** Sets the auxiliary constant. */
    void a(com.android.dx.d.c.a_2 cst);

    /** Sets the auxiliary int. */
    void b(int value);

    /** Sets the switch cases. */
    void a(L cases);

    /** Sets the initial values of a filled array. */
    void a(ArrayList<com.android.dx.d.c.a_2> initValues);

    /** Sets the local variable that the instruction writes. */
    void a(int idx, com.android.dx.d.d.c type, com.android.dx.access.TypePair local);

    /**
     * Runs the instruction.
     *
     * @param frame {@code non-null;} the frame to work on
     * @param offset offset of the instruction
     * @param opcode its opcode
     */
    void a(n frame, int offset, int opcode);
}
