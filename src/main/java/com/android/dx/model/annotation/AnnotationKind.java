package com.android.dx.model.annotation;

/** Where an annotation is kept. */
public enum AnnotationKind {
    DEFAULT
}
