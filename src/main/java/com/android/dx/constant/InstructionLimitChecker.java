package com.android.dx.constant;

import com.android.dx.b.c.v;
import com.android.dx.constant2.Constant;
import java.util.Collection;

/** A section of the dex file whose entries are added until it is finished, then read. */
public abstract class InstructionLimitChecker {
    private final String name;
    private final v file;
    private int offset = -1;
    private boolean finished;

    public InstructionLimitChecker(String name, v file) {
        this.name = name;
        this.file = file;
    }

    public abstract Collection<? extends Item> getItems();

    public abstract IndexedOperand resolve(Constant constant);

    /** Ends the adding; from then on the section is read. */
    public final void finish() {
        requireNotFinalized();
        finished = true;
    }

    /** Places the section at its offset in the file. */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    protected final void requireFinalized() {
        if (!finished) {
            throw new IllegalStateException(name);
        }
    }

    protected final void requireNotFinalized() {
        if (finished) {
            throw new IllegalStateException(name);
        }
    }

    public final int getOffset() {
        if (offset < 0) {
            throw new IllegalStateException(name);
        }
        return offset;
    }
}
