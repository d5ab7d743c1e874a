package com.android.dx.b;

/**
 * Options for the dex file being written.
 */
public class a_2 {
    /** whether the output may span several dex files */
    public boolean d;

    public a_2() {
    }
}
