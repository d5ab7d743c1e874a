package com.android.codec;

/** A method identifier entry of a dex file. */
public final class IndexedRecord {
}
