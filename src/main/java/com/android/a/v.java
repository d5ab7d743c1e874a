package com.android.a;

/** Thrown when a dex file's index or value does not fit its field. */
public class v extends RuntimeException {
    public v(String message) {
        super(message);
    }
}
