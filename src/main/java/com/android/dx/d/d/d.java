package com.android.dx.d.d;

/**
 * Something that bears a type: a type itself, a typed constant or a register.
 */
public interface d {

    /** @return {@code non-null;} the human-oriented form */
    String e();

    /** @return {@code non-null;} the type borne */
    c a();

    /** @return {@code non-null;} the type as it stands in a frame */
    d b();

    /** @return the basic type kind */
    int c();

    /** @return the basic kind of the frame type */
    int d();

    /** @return whether this is a constant */
    boolean f();
}
