package com.android.dx.catches;

import com.android.dx.access.SourcePosition;
import com.android.dx.ir.code.RegisterList;

/** An instruction with an opcode and the registers it works on. */
public abstract class CallSiteNode extends Insn {
    private final OpcodeInfo opcode;
    private final RegisterList registers;

    protected CallSiteNode(OpcodeInfo opcode, SourcePosition position, RegisterList registers) {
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

    public final RegisterList getRegisters() {
        return registers;
    }

    /** A copy of this instruction with another opcode. */
    public abstract Insn withOpcode(OpcodeInfo opcode);

    /** A copy of this instruction with other registers. */
    public abstract Insn withRegisters(RegisterList registers);
}
