package com.android.codec.buffer;

/** Thrown when code under analysis reaches an invalid slot. */
public class d extends RuntimeException {
    public d(String message) {
        super(message);
    }
}
