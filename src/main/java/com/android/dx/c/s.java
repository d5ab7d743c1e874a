package com.android.dx.c;

import com.android.dx.io.intmap.f;

/**
 * Visitor that the re-encoder {@code o} hands the method-reference
 * instructions to; it keeps each of them in the encoder's output.
 */
class s implements com.android.dx.io.c {
    final o a;

    s(o encoder) {
        this.a = encoder;
    }

    @Override
    public void a(f[] all, f instruction) {
        o.access$000(a)[o.access$100(a)] = instruction;
    }
}
