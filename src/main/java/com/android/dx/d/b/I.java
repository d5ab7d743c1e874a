package com.android.dx.d.b;

import com.android.dx.access.MethodHandleRef;

/**
 * Advice on how to translate register-based instructions into the forms
 * the target can hold.
 */
public interface I {

    /**
     * Gets whether the second of two sources may stand as a literal in an
     * instruction of the given opcode.
     *
     * @param opcode {@code non-null;} the opcode
     * @param sourceA {@code non-null;} the first source
     * @param sourceB {@code non-null;} the second source
     * @return whether the literal form may be used
     */
    boolean a(MethodHandleRef opcode, u sourceA, u sourceB);

    /**
     * Gets whether an instruction of the given opcode and sources needs
     * its range form.
     *
     * @param opcode {@code non-null;} the opcode
     * @param sources {@code non-null;} the sources
     * @return whether the range form is needed
     */
    boolean a(MethodHandleRef opcode, x sources);

    /**
     * @return the largest register count that needs no special handling
     */
    int a();
}
