package com.android.dx.constant;

import com.android.dx.b.c.v;
import com.android.dx.constant2.Constant;

/** An id item of the dex file: it stands for one constant and checks it against the file. */
public abstract class VerifierBase extends IndexedOperand {
    private final Constant constant;

    public VerifierBase(Constant constant) {
        this.constant = constant;
    }

    public final Constant getConstant() {
        return constant;
    }

    public abstract ItemType getPhase();

    /** Adds what this item names to the file; the subclasses add the rest. */
    public void verify(v writer) {
    }

    protected abstract int score(v writer);

    protected abstract String describe();
}
