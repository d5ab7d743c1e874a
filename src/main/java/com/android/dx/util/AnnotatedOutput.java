package com.android.dx.util;

/**
 * An output that can carry annotations of the bytes written to it.
 */
public interface AnnotatedOutput extends com.android.codec.buffer.ByteSink {
    /**
     * Gets whether this instance collects annotations.
     *
     * @return whether annotations are collected
     */
    boolean hasMarks();

    /**
     * Gets whether this instance wants verbose annotations.
     *
     * @return whether verbose annotations are wanted
     */
    boolean isDebug();

    /**
     * Adds an annotation for the bytes written after this call, up to the
     * next annotation.
     *
     * @param msg {@code non-null;} the annotation text
     */
    void annotate(String msg);

    /**
     * Adds an annotation for the given number of bytes starting at the
     * end of the previous annotation or the write cursor.
     *
     * @param amt {@code >= 0;} the number of bytes covered
     * @param msg {@code non-null;} the annotation text
     */
    void annotate(int amt, String msg);

    /**
     * Closes the open annotation, if any, at the write cursor.
     */
    void closeLastMark();

    /**
     * Gets the width, in characters, that annotation text may use.
     *
     * @return {@code >= 1;} the annotation width
     */
    int getAnnotationWidth();
}
