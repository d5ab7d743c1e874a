package com.android.dx.b.b;

/**
 * An entry of a local variable list: where a local starts or ends.
 */
public class u {
    /** {@code non-null;} position of the entry */
    private final com.android.dx.d.b.E a;

    /** {@code non-null;} how the local starts or ends */
    private final t b;

    /** {@code non-null;} the register holding the local */
    private final com.android.dx.d.b.u c;

    public u(com.android.dx.d.b.E position, t kind, com.android.dx.d.b.u spec) {
        if (position == null) {
            throw new NullPointerException("position == null");
        }
        if (kind == null) {
            throw new NullPointerException("kind == null");
        }
        if (spec == null) {
            throw new NullPointerException("spec == null");
        }
        this.a = position;
        this.b = kind;
        this.c = spec;
    }
}
