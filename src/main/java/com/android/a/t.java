package com.android.a;

/** Thrown when dex data or code is malformed. */
public class t extends RuntimeException {
    public t(String message) {
        super(message);
    }

    public t(Throwable cause) {
        super(cause);
    }
}
