package com.android.dx.util;

import java.util.NoSuchElementException;

/**
 * Iterator over the values of an {@link IntBitSet}, in ascending order.
 */
final class c implements Indentable {
    /** {@code non-null;} the set iterated over */
    private final IntBitSet set;

    /** the next value to return, or {@code -1} when there is none */
    private int next;

    /**
     * Constructs an instance.
     *
     * @param set {@code non-null;} the set to iterate over
     */
    c(IntBitSet set) {
        this.set = set;
        this.next = nextSetBit(set.words, 0);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasContent() {
        return next >= 0;
    }

    /** {@inheritDoc} */
    @Override
    public int depth() {
        if (next < 0) {
            throw new NoSuchElementException();
        }
        int result = next;
        next = nextSetBit(set.words, next + 1);
        return result;
    }

    /**
     * Finds the first set bit at or after the given index.
     *
     * @param bits {@code non-null;} the words to search
     * @param from {@code >= 0;} the index to start at
     * @return the index of the bit found, or {@code -1} if there is none
     */
    private static int nextSetBit(int[] bits, int from) {
        for (int word = from >>> 5; word < bits.length; word++) {
            int value = (word == (from >>> 5)) ? bits[word] & (-1 << (from & 31)) : bits[word];
            if (value != 0) {
                return (word << 5) + Integer.numberOfTrailingZeros(value);
            }
        }
        return -1;
    }
}
