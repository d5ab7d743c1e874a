package com.android.a;

/** A prototype entry of the dex data ({@link com.android.codec.DexFile}); {@link B} reads its parameter index through a blank call-site stub. */
public final class D {
}
