package com.android.dx.util;

/**
 * An annotated range of the bytes written to an {@link AnnotatedByteOutput}.
 */
final class Range {
    /** {@code >= 0;} the start of the range (inclusive) */
    private final int start;

    /** {@code >= start;} the end of the range (exclusive); {@code Integer.MAX_VALUE} while open */
    private int end;

    /** {@code non-null;} the annotation text */
    private final String text;

    /**
     * Constructs an instance with an open end.
     *
     * @param start {@code >= 0;} the start of the range
     * @param text {@code non-null;} the annotation text
     */
    Range(int start, String text) {
        this(start, Integer.MAX_VALUE, text);
    }

    /**
     * Constructs an instance.
     *
     * @param start {@code >= 0;} the start of the range
     * @param end {@code >= start;} the end of the range
     * @param text {@code non-null;} the annotation text
     */
    Range(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
