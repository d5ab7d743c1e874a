package com.android.dx.command.annotool;

/** The error of a bad command line, reported by {@link Main}. */
class ToolException extends Exception {
    ToolException(String message) {
        super(message);
    }
}
