package com.android.dx.d.a;

/**
 * Visibility of an annotation: kept at run time, kept for the build only,
 * used by the system, or embedded in another annotation.
 */
public enum b {
    a,
    b_3,
    c_3,
    d_2
}
