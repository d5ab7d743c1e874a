package com.android.dx.e;

/**
 * Visitor of the blocks of a method.
 */
public interface M {
    /**
     * Visits a block.
     *
     * @param block {@code non-null;} the block visited
     * @param parent {@code null-ok;} the block it was reached from
     */
    void a(K block, K parent);
}
