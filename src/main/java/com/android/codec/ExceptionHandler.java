package com.android.codec;

/** An entry of a class's data. */
public final class ExceptionHandler {
}
