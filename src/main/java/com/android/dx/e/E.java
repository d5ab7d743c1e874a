package com.android.dx.e;

import com.android.dx.d.b.u;

/**
 * One operand of a phi instruction: the register and the block it comes from.
 */
class E {
    /** {@code non-null;} the register of the operand */
    u a;

    /** index of the block the operand comes from */
    final int b;

    /** label of the block the operand comes from */
    final int c;

    E(u register, int blockIndex, int blockLabel) {
        this.a = register;
        this.b = blockIndex;
        this.c = blockLabel;
    }
}
