package com.android.codec;

/** A class definition of a dex file. */
public final class StringRef {
}
