package com.android.dx.io.intmap;

import java.io.EOFException;

/** A source of 16-bit code units. */
public interface d {
    /** Reads the next code unit. */
    int d() throws EOFException;
}
