package com.android.dx.e;

import java.util.ArrayList;

/**
 * What the dominator pass ({@link DominatorTree}) keeps of one block: its number in the
 * depth-first walk ({@link l}) and its place in the forest of the walk.
 */
class DomNode {
    /** number of the semidominator in the walk; first the block's own number */
    int semidom;

    /** {@code null-ok;} the block that the walk reached this one from */
    K parent;

    /** {@code non-null;} the block on the path to the root with the least semidominator */
    K label;

    /** {@code null-ok;} the ancestor in the forest */
    K ancestor;

    /** {@code non-null;} the blocks whose semidominator this block is */
    final ArrayList<K> bucket = new ArrayList<K>();
}
