package com.android.dx.d.b;

import com.android.dx.access.MethodHandleRef;

/**
 * The opcodes of the register-based form that the back end of the optimizer
 * ({@code com.android.dx.e.a}) names itself.
 */
public final class D {
    /** {@code non-null;} the unconditional jump: it leaves by its single successor */
    public static final MethodHandleRef s_2 = new MethodHandleRef(t.f_2, com.android.dx.d.d.c.u, com.android.dx.d.d.b.a, 3, null);

    /** {@code non-null;} the throw: it leaves the method by an exception */
    public static final MethodHandleRef bD = new MethodHandleRef(t.I, com.android.dx.d.d.c.u, com.android.dx.d.d.b.a, 6, null);

    private D() {
    }
}
