package com.android.dx.b.b;

/**
 * Base of the instructions whose size depends on their contents, such as the payloads of switches and arrays.
 */
public abstract class M extends l {
    public M(com.android.dx.access.SourcePosition position, com.android.dx.d.b.x registers) {
        super(o.a, position, registers);
    }

    @Override
    public final l a(n opcode) {
        throw new RuntimeException("unsupported");
    }

    @Override
    public final l d(int delta) {
        return a(l().b(delta));
    }
}
