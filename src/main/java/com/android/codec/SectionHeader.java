package com.android.codec;

/** One section of a dex file: its item type, offset (-1 when absent), item count and size in bytes. */
public final class SectionHeader {
    public int type;
    public int offset = -1;
    public int count;
    public int byteCount;
}
