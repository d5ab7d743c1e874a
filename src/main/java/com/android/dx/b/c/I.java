package com.android.dx.b.c;

/**
 * The kinds of items in a dex file.
 */
public enum I {
    /** header */
    a,
    /** string id */
    b,
    /** type id */
    c,
    /** prototype id */
    d,
    /** field id */
    e,
    /** method id */
    f,
    /** class definition */
    g,
    /** map list */
    h,
    /** type list */
    i_2,
    /** annotation set reference list */
    j,
    /** annotation set */
    k,
    /** class data */
    l,
    /** code */
    m,
    /** string data */
    n,
    /** debug information */
    o_2,
    /** annotation */
    p,
    /** encoded array */
    q,
    /** annotations directory */
    r,
    /** map item */
    s,
    /** annotation set reference */
    v
}
