package com.android.dx.command.grep;

import com.android.dx.io.c;
import com.android.dx.io.intmap.f;

/** Hands the index that each instruction it is given names to the grep, which prints it when it matches. */
class InstructionListener implements c {
    private final CodeGrep grep;

    InstructionListener(CodeGrep grep) {
        this.grep = grep;
    }

    @Override
    public void a(f[] all, f instruction) {
        CodeGrep.access$000(grep, instruction.d());
    }
}
