package com.android.dx.classfile.attributes;

/** One entry of an inner-classes attribute, as the call sites hand it back. */
public final class ArgEntry {
}
