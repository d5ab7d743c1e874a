package com.android.dx.catches;

import com.android.dx.access.SourcePosition;
import com.android.dx.constant2.Constant;
import com.android.dx.util.AnnotatedOutput;

/** An instruction that carries a constant and is placed at an address of the code. */
public abstract class ConstantInsn extends Insn {
    private final Constant constant;
    private int index = -1;

    protected ConstantInsn(SourcePosition position, Constant constant) {
        super(position);
        this.constant = constant;
    }

    public final Constant getConstant() {
        return constant;
    }

    /** The address of this instruction, in code units. */
    public final int getIndex() {
        if (index < 0) {
            throw new IllegalStateException();
        }
        return index;
    }

    /** Places this instruction at an address, in code units. */
    public final void setIndex(int index) {
        this.index = index;
    }

    /** The size of this instruction, in code units. */
    public abstract int codeSize();

    public abstract void writeTo(AnnotatedOutput out);

    /** A copy of this instruction for another constant. */
    public abstract Insn copy(Constant constant);

    /**
     * The suffix of this instruction's listing.
     *
     * @return the suffix, or null for none
     */
    protected abstract String listingSuffix(boolean verbose);
}
