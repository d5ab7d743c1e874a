package com.android.dx.constant;

/** A reference to an element of the dex file, as the call sites hand it back. */
public final class ElementRef {
}
