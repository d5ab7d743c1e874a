package com.android.dx.f;

/**
 * Unchecked exception thrown when an immutable instance is asked to change.
 */
public class w extends RuntimeException {
    public w(String message) {
        super(message);
    }
}
