package com.android.dx.d.b;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.MethodHandleRef;

/**
 * An instruction that may throw and that carries a constant, with the
 * list of the exception types that its handlers catch.
 */
public final class G extends g {

    /** {@code non-null;} the types caught */
    private final com.android.dx.d.d.e a;

    /**
     * Constructs an instance.
     *
     * @param opcode {@code non-null;} the opcode
     * @param position {@code non-null;} the source position
     * @param sources {@code non-null;} the sources
     * @param catches {@code non-null;} the types caught
     * @param constant {@code non-null;} the constant
     */
    public G(MethodHandleRef opcode, SourcePosition position, x sources, com.android.dx.d.d.e catches,
            com.android.dx.d.c.a_2 constant) {
        super(opcode, position, null, sources, constant);
        if (opcode.getKind() != 6) {
            throw new IllegalArgumentException("opcode does not throw");
        }
        if (catches == null) {
            throw new NullPointerException("catches == null");
        }
        a = catches;
    }

    @Override
    public String a() {
        return super.a() + ' ' + H.a(a);
    }

    @Override
    public com.android.dx.d.d.e b() {
        return a;
    }

    @Override
    public void a(m visitor) {
        visitor.a(this);
    }

    @Override
    public k a(com.android.dx.d.d.c type) {
        return new G(f(), g(), j(), a.a(type), f_());
    }

    @Override
    public k a(int delta) {
        return new G(f(), g(), j().b(delta), a, f_());
    }

    @Override
    public k a(u result, x sources) {
        return new G(f(), g(), sources, a, f_());
    }
}
