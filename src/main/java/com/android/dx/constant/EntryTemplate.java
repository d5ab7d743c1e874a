package com.android.dx.constant;

/** A placed item that an entry points to. */
public abstract class EntryTemplate extends OffsettedItem {
    protected EntryTemplate(int alignment, int writeSize) {
        super(alignment, writeSize);
    }
}
