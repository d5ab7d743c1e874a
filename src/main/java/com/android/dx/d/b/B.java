package com.android.dx.d.b;

/**
 * An opcode of the register-based form: its number (one of the constants
 * of {@link t}), how control leaves an instruction that has it, and a
 * short name.
 */
public final class B {

    /** the opcode number */
    private final int a;

    /** how control leaves an instruction of this opcode */
    private final int b_2;

    /** {@code non-null;} the short name */
    private final String c;

    /**
     * Constructs an instance.
     *
     * @param opcode the opcode number
     * @param branchingness how control leaves an instruction of this opcode
     * @param nickname {@code non-null;} the short name
     */
    public B(int opcode, int branchingness, String nickname) {
        if (nickname == null) {
            throw new NullPointerException("nickname == null");
        }
        a = opcode;
        b_2 = branchingness;
        c = nickname;
    }

    /**
     * Gets how control leaves an instruction of this opcode: 1 when it
     * goes on to the next one.
     *
     * @return the branchingness
     */
    public int e() {
        return b_2;
    }

    @Override
    public String toString() {
        return c;
    }
}
