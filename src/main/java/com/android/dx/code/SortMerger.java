package com.android.dx.code;

import com.android.codec.DexReader;
import com.android.codec.SectionHeader;
import com.android.codec.SectionTable;

/**
 * Base for the merging of one section of dex files: each subclass reads the
 * section's items, writes them and records their new indices.
 */
abstract class SortMerger {
    /** {@code non-null;} the merge this section belongs to */
    final CodeContext context;

    /** {@code non-null;} the reader the merged items go through */
    final DexReader reader;

    /**
     * Constructs an instance.
     *
     * @param context {@code non-null;} the merge this section belongs to
     * @param reader {@code non-null;} the reader the merged items go through
     */
    SortMerger(CodeContext context, DexReader reader) {
        this.context = context;
        this.reader = reader;
    }

    /**
     * Gets the header of this merger's section.
     *
     * @param table {@code non-null;} the sections of a dex file
     * @return {@code non-null;} the section's header
     */
    abstract SectionHeader readHeader(SectionTable table);

    /**
     * Reads one item of an input.
     *
     * @param reader {@code non-null;} the input
     * @param remapper {@code non-null;} the index map of that input
     * @param index {@code >= 0;} the index of the item
     * @return {@code non-null;} the item, with its indices mapped
     */
    abstract Comparable readValue(DexReader reader, IndexRemapper remapper, int index);

    /**
     * Records the new index or offset of an item in an index map.
     *
     * @param offset the offset of the item in its input
     * @param remapper {@code non-null;} the index map of that input
     * @param oldIndex the index of the item in its input
     * @param newIndex the index of the item in the output
     */
    abstract void writeItem(int offset, IndexRemapper remapper, int oldIndex, int newIndex);

    /**
     * Writes one item to the output.
     *
     * @param value {@code non-null;} the item
     */
    abstract void store(Comparable value);
}
