package com.android.dx.catches;

import com.android.dx.access.SourcePosition;

/** An instruction with an opcode and the registers it works on. */
public abstract class CallSiteNode extends Insn {
    private final OpcodeInfo opcode;
    private final com.android.dx.d.b.x registers;

    protected CallSiteNode(OpcodeInfo opcode, SourcePosition position, com.android.dx.d.b.x registers) {
        super(position);
        if (opcode == null || registers == null) {
            throw new NullPointerException();
        }
        this.opcode = opcode;
        this.registers = registers;
    }

    public final OpcodeInfo getOpcode() {
        return opcode;
    }

    public final com.android.dx.d.b.x getRegisters() {
        return registers;
    }

    /** A copy of this instruction with another opcode. */
    public abstract Insn withOpcode(OpcodeInfo opcode);

    /** A copy of this instruction with other registers. */
    public abstract Insn withRegisters(com.android.dx.d.b.x registers);
}
