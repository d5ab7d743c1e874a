package com.android.dx.e.a;

/**
 * The next step of the backward walk of {@link k}.
 */
enum m {
    /** step back from the current instruction */
    a,
    /** take the use at the current instruction */
    b,
    /** enter the current block from its end */
    c,
    /** nothing left to do */
    d
}
