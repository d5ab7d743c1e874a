package com.android.dx.io.intmap;

/** Writes code units into an array of a given size. */
public final class W implements e {
    private final short[] array;

    public W(int maxSize) {
        array = new short[maxSize];
    }
}
