package com.android.dx.b.a;

import java.io.PrintStream;

/**
 * Options for the translation of class files to dex: the values the dexer's arguments set.
 */
public class b {
    /** how much position information to keep */
    public int a;

    /** whether to keep local variable information */
    public boolean b;

    /** whether to optimize */
    public boolean c;

    /** whether the optimization is limited by the name lists below */
    public boolean d;

    /** {@code null-ok;} name of the list of methods to optimize */
    public String e;

    /** {@code null-ok;} name of the list of methods not to optimize */
    public String f;

    /** whether to force jumbo instructions */
    public boolean g;

    /** where warnings go */
    public PrintStream h;

    public b() {
    }
}
