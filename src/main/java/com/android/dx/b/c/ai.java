package com.android.dx.b.c;

/**
 * Writes encoded values, such as the elements of annotations and of static field initializers.
 */
public final class ai {
    /** {@code non-null;} the file the values are written for */
    private final v a;

    /** {@code non-null;} where the values go */
    private final com.android.dx.util.AnnotatedOutput b;

    public ai(v file, com.android.dx.util.AnnotatedOutput out) {
        this.a = file;
        this.b = out;
    }
}
