package com.android.dx.b.c;

/**
 * Encodes the debug information of a method: its positions and its local variables.
 */
public final class r {
    /** {@code non-null;} the positions */
    private final com.android.dx.catches.CatchHandlerList a;

    /** {@code non-null;} the local variables */
    private final com.android.dx.b.b.s b;

    /** {@code null-ok;} the file being written */
    private final v c;

    /** size of the code, in code units */
    private final int d;

    /** number of registers */
    private final int e;

    /** whether the method is static */
    private final boolean f;

    /** {@code non-null;} the method */
    private final com.android.dx.d.c.v g;

    public r(com.android.dx.catches.CatchHandlerList positions, com.android.dx.b.b.s locals, v file, int codeSize, int regSize,
            boolean isStatic, com.android.dx.d.c.v ref) {
        this.a = positions;
        this.b = locals;
        this.c = file;
        this.d = codeSize;
        this.e = regSize;
        this.f = isStatic;
        this.g = ref;
    }
}
