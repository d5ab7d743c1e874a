package com.android.dx.b.b;

/**
 * An instruction made of an opcode and its registers only.
 */
public final class I extends p {
    public I(n opcode, com.android.dx.access.SourcePosition position, com.android.dx.d.b.x registers) {
        super(opcode, position, registers);
    }

    @Override
    public l a(n opcode) {
        return new I(opcode, k(), l());
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new I(j(), k(), registers);
    }

    @Override
    protected String b() {
        return null;
    }
}
