package com.android.dx.d.b;

/**
 * The opcodes of the register-based form that the back end of the optimizer
 * ({@code com.android.dx.e.a}) names itself.
 */
public final class D {
    /** {@code non-null;} the unconditional jump: it leaves by its single successor */
    public static final B s_2 = new B(t.f_2, 3, "goto");

    /** {@code non-null;} the throw: it leaves the method by an exception */
    public static final B bD = new B(t.I, 6, "throw");

    private D() {
    }
}
