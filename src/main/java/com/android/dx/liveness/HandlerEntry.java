package com.android.dx.liveness;

import com.android.dx.constant2.Utf8Constant;

/**
 * One local variable of a {@link HandlerTable}: the range of code where it
 * is live, its name, its descriptor, its signature and its register.
 */
final class HandlerEntry {
    /** {@code >= 0;} the start of the range (inclusive) */
    final int start;

    /** {@code >= start;} the end of the range (exclusive) */
    final int end;

    /** {@code non-null;} the name */
    final Utf8Constant name;

    /** {@code null-ok;} the descriptor */
    final Utf8Constant descriptor;

    /** {@code null-ok;} the signature */
    final Utf8Constant signature;

    /** {@code >= 0;} the register */
    final int index;

    /**
     * Constructs an instance.
     *
     * @param start {@code >= 0;} the start of the range
     * @param end {@code >= start;} the end of the range
     * @param name {@code non-null;} the name
     * @param descriptor {@code null-ok;} the descriptor
     * @param signature {@code null-ok;} the signature
     * @param index {@code >= 0;} the register
     */
    HandlerEntry(int start, int end, Utf8Constant name, Utf8Constant descriptor,
            Utf8Constant signature, int index) {
        this.start = start;
        this.end = end;
        this.name = name;
        this.descriptor = descriptor;
        this.signature = signature;
        this.index = index;
    }
}
