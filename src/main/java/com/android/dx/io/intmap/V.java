package com.android.dx.io.intmap;

import java.io.EOFException;

/** Reads code units from an array. */
public final class V implements d {
    private final short[] array;
    private int cursor;

    public V(short[] array) {
        this.array = array;
    }

    @Override
    public int d() throws EOFException {
        if (cursor >= array.length) {
            throw new EOFException();
        }
        return array[cursor++] & 0xffff;
    }
}
