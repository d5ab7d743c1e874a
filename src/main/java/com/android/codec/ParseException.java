package com.android.codec;

/** Thrown when a dex file's data is malformed. */
public class ParseException extends RuntimeException {
    public ParseException(String message) {
        super(message);
    }
}
