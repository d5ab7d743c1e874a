package com.android.dx.util;

import java.util.NoSuchElementException;

/**
 * Iterator over the values of a {@link SortedIntSet}, in ascending order.
 */
final class SortedIntIterator implements Indentable {
    /** {@code non-null;} the list of values iterated over */
    private final IntList list;

    /** the index of the next value to return */
    private int index;

    /**
     * Constructs an instance.
     *
     * @param set {@code non-null;} the set to iterate over
     */
    SortedIntIterator(SortedIntSet set) {
        this.list = set.list;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasContent() {
        return index < list.size();
    }

    /** {@inheritDoc} */
    @Override
    public int depth() {
        if (!hasContent()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
