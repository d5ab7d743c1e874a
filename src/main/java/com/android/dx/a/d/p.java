package com.android.dx.a.d;

import com.android.dx.concat.InstructionDecoder;

/**
 * The attribute factory that the class-file readers are given.
 */
public final class p extends InstructionDecoder {
    /** {@code non-null;} shared instance */
    public static final p f = new p();
}
