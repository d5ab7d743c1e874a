package com.android.codec;

/** A method entry of a class's data. */
public final class MethodEntry {
}
