package com.android.dx.d.b;

/**
 * Visitor of blocks.
 */
public interface c {

    /**
     * Visits a block.
     *
     * @param block {@code non-null;} the block
     */
    void a(b block);
}
