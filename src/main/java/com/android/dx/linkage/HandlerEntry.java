/*
 * Pairs a replaceable u reference with fixed start and end int bounds.
 */
package com.android.dx.linkage;

import com.android.dx.d.b.u;

class HandlerEntry {

    public u reference;
    public final int start;
    public final int end;

    public HandlerEntry(u reference, int start, int end) {
        this.reference = reference;
        this.start = start;
        this.end = end;
    }
}
