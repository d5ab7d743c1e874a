package com.android.dx.a.b;

/**
 * Unchecked exception thrown when the simulation of a method's bytecode fails.
 */
public class I extends com.android.a.a.d {
    public I(String message) {
        super(message);
    }

    public I(String message, Throwable cause) {
        super(message, cause);
    }
}
