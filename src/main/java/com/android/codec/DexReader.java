package com.android.codec;

/** A reader positioned in a dex file's data. */
public final class DexReader {
}
