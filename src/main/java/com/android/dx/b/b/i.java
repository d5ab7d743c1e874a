package com.android.dx.b.b;

/**
 * An instruction with a constant operand, such as a string, a type or a member reference.
 */
public final class i extends p {
    /** {@code non-null;} the constant */
    private final com.android.dx.d.c.a_2 a;

    /** index of the constant in its table, or {@code -1} if not yet known */
    private int b;

    /** index of the constant's class in the type table, or {@code -1} if not yet known */
    private int c;

    public i(n opcode, com.android.dx.d.b.E position, com.android.dx.d.b.x registers,
            com.android.dx.d.c.a_2 constant) {
        super(opcode, position, registers);
        this.a = constant;
        this.b = -1;
        this.c = -1;
    }

    @Override
    public l a(n opcode) {
        i result = new i(opcode, k(), l(), a);
        result.b = b;
        result.c = c;
        return result;
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        i result = new i(j(), k(), registers, a);
        result.b = b;
        result.c = c;
        return result;
    }

    /** Gets the constant. */
    public com.android.dx.d.c.a_2 c() {
        return a;
    }

    /** Gets the index of the constant in its table. */
    public int d() {
        if (b < 0) {
            throw new RuntimeException("index not yet set for " + a);
        }
        return b;
    }

    /** Gets whether the index of the constant is known. */
    public boolean e() {
        return b >= 0;
    }

    @Override
    protected String b() {
        return a.toString();
    }
}
