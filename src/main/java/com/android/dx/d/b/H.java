package com.android.dx.d.b;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.MethodHandleRef;

/**
 * An instruction that may throw, with the list of the exception types
 * that its handlers catch.
 */
public final class H extends k {

    /** {@code non-null;} the types caught */
    private final com.android.dx.d.d.e a;

    /**
     * Constructs an instance.
     *
     * @param opcode {@code non-null;} the opcode
     * @param position {@code non-null;} the source position
     * @param sources {@code non-null;} the sources
     * @param catches {@code non-null;} the types caught
     */
    public H(MethodHandleRef opcode, SourcePosition position, x sources, com.android.dx.d.d.e catches) {
        super(opcode, position, null, sources);
        if (opcode.getKind() != 6) {
            throw new IllegalArgumentException("opcode does not throw");
        }
        if (catches == null) {
            throw new NullPointerException("catches == null");
        }
        a = catches;
    }

    /**
     * Describes a list of caught types.
     *
     * @param types {@code non-null;} the list
     * @return {@code non-null;} the description
     */
    static String a(com.android.dx.d.d.e types) {
        StringBuilder sb = new StringBuilder(H$m.l(""));
        for (int i = 0, size = types.b(); i < size; i++) {
            sb.append(' ').append(types.a(i).e());
        }
        return sb.toString();
    }

    @Override
    public String a() {
        return a(a);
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
        return new H(f(), g(), j(), a.a(type));
    }

    @Override
    public k a(int delta) {
        return new H(f(), g(), j().b(delta), a);
    }

    @Override
    public k a(u result, x sources) {
        return new H(f(), g(), sources, a);
    }
}
