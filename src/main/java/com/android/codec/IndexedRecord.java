package com.android.codec;

/** A field or method identifier entry of a dex file. */
public final class IndexedRecord {
}
