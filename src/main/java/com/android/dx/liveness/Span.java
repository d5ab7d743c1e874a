/*
 * Immutable start and length pair; the constructor rejects a negative start or length, so every
 * instance has both values zero or greater.
 */
package com.android.dx.liveness;

public class Span {
    private final int start;
    private final int length;

    public Span(int start, int length) {
        if (start < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if (length < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else {
            this.start = start;
            this.length = length;
        }
    }

    public int getStart() {
        return this.start;
    }

    public int getLength() {
        return this.length;
    }
}
