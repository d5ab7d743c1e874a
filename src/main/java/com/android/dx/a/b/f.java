package com.android.dx.a.b;

/**
 * One entry of a catch list: the covered range of bytecode, the handler and
 * the class it catches.
 */
public final class f {
    private final int a;
    private final int b;
    private final int c;
    private final com.android.dx.d.c.z d;

    public f(int startPc, int endPc, int handlerPc, com.android.dx.d.c.z exceptionClass) {
        this.a = startPc;
        this.b = endPc;
        this.c = handlerPc;
        this.d = exceptionClass;
    }
}
