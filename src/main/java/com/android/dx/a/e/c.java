package com.android.dx.a.e;

import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

/**
 * A class file, as its parts are read from it.
 */
public interface c extends f {
    /** @return the magic number */
    int c();

    /** @return the minor version */
    int d();

    /** @return the major version */
    int f();

    /** @return the access flags */
    int g();

    /** @return {@code non-null;} this class */
    z h();

    /** @return {@code null-ok;} the superclass */
    z i();

    /** @return {@code non-null;} the constant pool */
    com.android.dx.d.c.b j();

    /** @return {@code non-null;} the directly implemented interfaces */
    com.android.dx.d.d.e k();

    /** @return {@code non-null;} the fields */
    e l();

    /** @return {@code non-null;} the methods */
    i m();

    /** @return {@code null-ok;} the source file name */
    Utf8Constant n();
}
