package com.android.dx.constant2;


/** A constant that has a type and a written (escaped) form. */
public abstract class TypeBearerBase extends Constant {
    /**
     * The type of this constant.
     *
     * @return the type
     */
    public abstract com.android.dx.d.d.c getType();

    /**
     * This constant as it is written in source or in a listing.
     *
     * @return the written form
     */
    public abstract String toEscapedString();
}
