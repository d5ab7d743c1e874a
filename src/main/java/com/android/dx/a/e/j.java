package com.android.dx.a.e;

/**
 * Unchecked exception thrown when a class file is malformed.
 */
public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }

    public j(Throwable cause) {
        super(cause);
    }
}
