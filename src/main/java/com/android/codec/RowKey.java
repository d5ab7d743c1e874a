package com.android.codec;

/** A prototype entry of a dex file; the entries are sorted. */
public interface RowKey extends Comparable<RowKey> {
}
