package com.android.codec;

/** A class definition entry of a dex file. */
public final class ClassDefItem {
}
