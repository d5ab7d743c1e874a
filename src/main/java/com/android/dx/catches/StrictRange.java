package com.android.dx.catches;

/** A run of instructions that is put into the buffer at one index, as the call sites hand it on. */
public final class StrictRange {
}
