package com.android.codec;

/** Reads tagged values from a dex file at the position of the given reader. */
public final class TaggedReader {
    private final DexReader in;

    public TaggedReader(DexReader in) {
        this.in = in;
    }
}
