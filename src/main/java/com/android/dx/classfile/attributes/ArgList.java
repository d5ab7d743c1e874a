package com.android.dx.classfile.attributes;

/** The entries of an inner-classes attribute, as the call sites hand them back. */
public final class ArgList {
}
