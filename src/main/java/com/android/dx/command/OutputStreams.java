/*
 * Shared console streams, replaceable through the mutable fields, plus a fixed stream that
 * discards all output.
 */
package com.android.dx.command;

import java.io.PrintStream;

public class OutputStreams {

    public static PrintStream out = System.out;
    public static PrintStream err = System.err;

    public static final PrintStream silent = new PrintStream(new NullOutputStream());
}
