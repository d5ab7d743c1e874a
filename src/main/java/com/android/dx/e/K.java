package com.android.dx.e;

import java.util.Comparator;

/**
 * A basic block of a method under work.
 */
public class K {
    /** Orders blocks by their index in their method. */
    public static final Comparator<K> COMPARATOR = Comparator.comparingInt(block -> block.index);

    /** the index of this block in its method */
    int index;
}
