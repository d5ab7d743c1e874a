package com.android.dx.constant2;

/** The elements of an array constant, as the call sites hand them back. */
public final class ConstantList {
}
