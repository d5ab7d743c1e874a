package com.android.dx.util;

/** Thrown when the attributes of a class file do not fit together. */
public class LiveSet extends RuntimeException {
    public LiveSet(String message) {
        super(message);
    }
}
