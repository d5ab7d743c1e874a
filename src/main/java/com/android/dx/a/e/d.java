package com.android.dx.a.e;

import com.android.dx.d.c.B;

/**
 * A field of a class.
 */
public interface d extends g {
    /**
     * Gets the constant value of this field, if any.
     *
     * @return {@code null-ok;} the constant value
     */
    B g();
}
