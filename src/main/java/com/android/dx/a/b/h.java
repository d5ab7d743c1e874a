package com.android.dx.a.b;

/**
 * The bytecode array of a method, walked by the simulator and the block finder.
 */
public final class h {
}
