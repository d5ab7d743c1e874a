package com.android.dx.constant;

/** A method reference, as the call sites hand it back. */
public final class CstMethodRef {
}
