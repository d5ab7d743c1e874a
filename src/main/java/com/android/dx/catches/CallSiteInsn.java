package com.android.dx.catches;

import com.android.dx.access.SourcePosition;

/** An instruction whose operand is a literal or a target that the formats may have to fix up. */
public abstract class CallSiteInsn extends Insn {
    protected CallSiteInsn(SourcePosition position) {
        super(position);
    }
}
