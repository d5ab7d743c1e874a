package com.android.dx.linkage;

import com.android.dx.access.MemberRef;

class HandlerEntry {

    public MemberRef reference;
    public final int start;
    public final int end;

    public HandlerEntry(MemberRef reference, int start, int end) {
        this.reference = reference;
        this.start = start;
        this.end = end;
    }
}
