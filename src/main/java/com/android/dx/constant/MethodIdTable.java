package com.android.dx.constant;

/** The dex file's table of ids, as the call sites hand it back. */
public final class MethodIdTable {
}
