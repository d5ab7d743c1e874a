package com.android.codec;

/** A field identifier entry of a dex file. */
public final class ClassDefItem {
}
