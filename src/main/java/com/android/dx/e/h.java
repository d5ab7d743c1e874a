package com.android.dx.e;

import com.android.dx.util.IntSet;

/**
 * What the dominance pass knows of one block.
 */
public class h {
    /** {@code null-ok;} the indices of the blocks in its dominance frontier */
    public IntSet a;

    /** index of its immediate dominator, or {@code -1} when it has none */
    public int b = -1;
}
