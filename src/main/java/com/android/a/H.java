package com.android.a;

/** A list of types read from the dex data ({@link com.android.codec.DexFile}); {@link B} appends it to an entry's text. */
public final class H {
}
