package com.android.dx.catches;

import com.android.dx.access.SourcePosition;

/** An instruction of the dex code, at its source position. */
public abstract class Insn {
    private final SourcePosition position;

    protected Insn(SourcePosition position) {
        if (position == null) {
            throw new NullPointerException();
        }
        this.position = position;
    }

    public final SourcePosition getPosition() {
        return position;
    }

    /**
     * The extra text of this instruction's listing.
     *
     * @return the text, or null for none
     */
    protected abstract String extraInfo();
}
