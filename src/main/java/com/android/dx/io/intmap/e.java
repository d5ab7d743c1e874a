package com.android.dx.io.intmap;

/** A sink of 16-bit code units. */
public interface e {
}
