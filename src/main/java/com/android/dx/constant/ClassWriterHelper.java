package com.android.dx.constant;

/** The part of the dex file that writes a class, as the call sites hand it back. */
public final class ClassWriterHelper {
}
