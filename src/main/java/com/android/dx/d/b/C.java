package com.android.dx.d.b;

/**
 * A method in the register-based form: its blocks and the label of the
 * block where it starts.
 */
public final class C {

    /** {@code non-null;} the blocks */
    private final d a;

    /** the label of the first block */
    private final int b_2;

    /**
     * Constructs an instance.
     *
     * @param blocks {@code non-null;} the blocks
     * @param firstLabel the label of the first block
     */
    public C(d blocks, int firstLabel) {
        if (blocks == null) {
            throw new NullPointerException("blocks == null");
        }
        if (firstLabel < 0) {
            throw new IllegalArgumentException("firstLabel < 0");
        }
        a = blocks;
        b_2 = firstLabel;
    }
}
