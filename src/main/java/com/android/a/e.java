package com.android.a;

/** A class entry of the dex data ({@link com.android.codec.DexFile}); the code's order nodes read its indices through blank call-site stubs. */
public final class e {
}
