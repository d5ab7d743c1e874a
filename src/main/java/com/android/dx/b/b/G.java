package com.android.dx.b.b;

/**
 * The instruction translation visitor for methods that keep local variable information.
 */
final class G extends H {
    /** {@code non-null;} the local variable information of the method */
    private final com.android.dx.d.b.q d;

    G(E blockContext, com.android.dx.catches.DeferredInsnBuffer output, com.android.dx.d.b.q locals) {
        super(blockContext, output);
        this.d = locals;
    }
}
