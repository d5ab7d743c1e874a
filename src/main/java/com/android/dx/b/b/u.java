package com.android.dx.b.b;

/**
 * An entry of a local variable list: where a local starts or ends.
 */
public class u {
    /** address of the entry, in code units */
    private final int a;

    /** {@code non-null;} how the local starts or ends */
    private final t b;

    /** {@code non-null;} the register holding the local */
    private final com.android.dx.d.b.u c;

    public u(int address, t kind, com.android.dx.d.b.u spec) {
        this.a = address;
        this.b = kind;
        this.c = spec;
    }
}
