package com.android.dx.b.c;

/**
 * How the items of a section are sorted before they are placed.
 */
public enum S {
    /** not sorted */
    a,
    /** by their natural order */
    b,
    /** by their type, then by their human-oriented form */
    c
}
