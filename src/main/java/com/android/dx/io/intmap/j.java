package com.android.dx.io.intmap;

/** The codec of an instruction format, kept by each decoded instruction. */
public interface j {
}
