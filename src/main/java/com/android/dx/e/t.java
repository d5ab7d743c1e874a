package com.android.dx.e;

/**
 * The pass that rewrites the instructions of one method with the help of the visitor {@link u}
 * and the target's checker.
 */
class t {
    /** {@code non-null;} the method under work */
    final Q a;

    t(Q graph) {
        this.a = graph;
    }

    /**
     * Makes the visitor of this pass, with the target's checker that {@link B} holds.
     *
     * @return {@code non-null;} the visitor
     */
    P a() {
        return new u(this, B.b());
    }
}
