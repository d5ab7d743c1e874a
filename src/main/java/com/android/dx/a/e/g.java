package com.android.dx.a.e;

import com.android.dx.d.c.w;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

/**
 * A member (field or method) of a class.
 */
public interface g extends f {
    /**
     * Gets the class that defines this member.
     *
     * @return {@code non-null;} the defining class
     */
    z f();

    /**
     * Gets the access flags.
     *
     * @return the access flags
     */
    int d();

    /**
     * Gets the name and type.
     *
     * @return {@code non-null;} the name and type
     */
    w a();

    /**
     * Gets the name.
     *
     * @return {@code non-null;} the name
     */
    Utf8Constant b();

    /**
     * Gets the descriptor.
     *
     * @return {@code non-null;} the descriptor
     */
    Utf8Constant c();
}
