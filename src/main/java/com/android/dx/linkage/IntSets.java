package com.android.dx.linkage;

import com.android.dx.util.IntBitSet;
import com.android.dx.util.IntSet;
import com.android.dx.util.SortedIntSet;

/**
 * Handling of integer sets of varying size.
 * Uses {@link IntBitSet} for smaller size
 * and {@link SortedIntSet} for larger size.
 */
public final class IntSets {

    /**
     * High-water mark for switching to a bitset instead of a sorted-list
     * implementation.
     */
    private static final int THRESHOLD = 3072;
    private static final int THRESHOLD_B = 3072;
    private static final int THRESHOLD_C = 3072;

   static IntSet createSet(int maxSize) {
        return (maxSize <= THRESHOLD)
                  ? new IntBitSet(maxSize)
                  : new SortedIntSet();
    }

    public static IntSet create(int maxSize) {
        return (maxSize <= THRESHOLD_B)
                ? new IntBitSet(maxSize)
                : new SortedIntSet();
    }

    static IntSet createLocal(int maxSize) {
        return (maxSize <= THRESHOLD_C)
                ? new IntBitSet(maxSize)
                : new SortedIntSet();
    }
}
