package com.android.dx.model.annotation;

import com.android.dx.constant2.Constant;
import com.android.dx.constant2.Utf8Constant;

/** A named value of an annotation, as the call sites hand it back. */
public final class AnnotationEntry {
    private final Utf8Constant name;
    private final Constant value;

    public AnnotationEntry(Utf8Constant name, Constant value) {
        this.name = name;
        this.value = value;
    }
}
