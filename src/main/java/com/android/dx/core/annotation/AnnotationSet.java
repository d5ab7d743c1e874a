package com.android.dx.core.annotation;

/** An annotation: its type and its named values, as the call sites hand them back. */
public final class AnnotationSet {
}
