package com.android.dx.b.c;

import java.io.PrintWriter;

public abstract class y implements com.android.dx.f.y {
    /**
     * Set once by the constructor and never reassigned, so c() always returns the index the
     * subclass passed in.
     */
    private final int a;

    public y(int index) {
        this.a = index;
    }

    public final int c() {
        return this.a;
    }

    public abstract com.android.dx.constant2.Utf8Constant a();

    public abstract void a(PrintWriter printWriter, boolean verbose);

    /**
     * Subclasses define both how index and position are used and what the returned int means.
     */
    public abstract int a(v dexWriter, com.android.dx.util.AnnotatedOutput annotatedOutput, int index, int position);

    public abstract void a(v dexWriter);
}
