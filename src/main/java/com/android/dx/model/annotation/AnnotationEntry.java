package com.android.dx.model.annotation;

/** A named value of an annotation, as the call sites hand it back. */
public final class AnnotationEntry {
}
