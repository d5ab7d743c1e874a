package com.android.dx.e;

/**
 * The optional passes that {@link B} may run over a method.
 */
public enum C {
    a, b, c, d, e
}
