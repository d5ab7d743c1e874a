package com.android.codec;

/** A string entry of a dex file. */
public final class StringRef {
}
