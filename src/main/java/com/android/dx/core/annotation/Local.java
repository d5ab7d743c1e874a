package com.android.dx.core.annotation;

/** The annotations of a method's parameters, as the call sites hand them back. */
public final class Local {
    /** the list with no annotations */
    public static final Local EMPTY = new Local();
}
