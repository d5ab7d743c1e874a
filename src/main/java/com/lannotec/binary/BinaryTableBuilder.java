package com.lannotec.binary;

import java.util.Comparator;

/** Writes binary documents; entries of an element are kept in {@link #ENTRY_ORDER}. */
public class BinaryTableBuilder {

    /** Entries with a resource id first, by id; then the others; each by name, then by owner. */
    static final Comparator<SortKey> ENTRY_ORDER = Comparator
            .comparingLong((SortKey key) -> key.name.id == 0 ? 1L << 32 : key.name.id & 0xffffffffL)
            .thenComparing(key -> key.name.data, Comparator.nullsFirst(Comparator.<String>naturalOrder()))
            .thenComparing(key -> key.owner == null ? null : key.owner.data,
                    Comparator.nullsFirst(Comparator.<String>naturalOrder()));
}
