package com.android.codec;

/** The code of a method. */
public final class EncodedMethod {
}
