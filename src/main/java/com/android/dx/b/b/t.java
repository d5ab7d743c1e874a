package com.android.dx.b.b;

/**
 * The ways a local variable entry can start or end.
 */
public enum t {
    /** local starts */
    a,
    /** local ends */
    b,
    /** local ends because it is replaced */
    c,
    /** local ends because it moved */
    d,
    /** local ends because the register before it was written */
    e,
    /** local ends because the register after it was written */
    f
}
