package com.android.dx.command;

/** The command line was not understood: the usage is printed instead. */
public class c extends RuntimeException {
}
