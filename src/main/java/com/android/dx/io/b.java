package com.android.dx.io;

/** Maps each index kind ({@link d}, by ordinal) to the handler slot of InstructionDispatcher. */
final class b {
    static final int[] a = new int[d.values().length];
}
