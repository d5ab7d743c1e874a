package com.android.dx.core.annotation;

import com.android.dx.constant2.ClassPool;
import com.android.dx.model.annotation.AnnotationKind;

/** An annotation: its type and its named values, as the call sites hand them back. */
public final class AnnotationSet {
    private final ClassPool type;
    private final AnnotationKind kind;

    public AnnotationSet(ClassPool type, AnnotationKind kind) {
        this.type = type;
        this.kind = kind;
    }
}
