package com.android.dx.dex;

/** The options of a class-file translation, as the call sites hand them on. */
public final class CfOptions {
}
