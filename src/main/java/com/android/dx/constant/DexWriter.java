package com.android.dx.constant;

/** The dex file under construction; the items reach its parts through call sites. */
public final class DexWriter {
}
