package com.android.dx.constant;

/** What a code item hands to its code, so the code can ask the dex file for the indices of its constants. */
public final class CodeCallback {
    private final CallSiteInvoker item;
    private final com.android.dx.b.c.v writer;

    public CodeCallback(CallSiteInvoker item, com.android.dx.b.c.v writer) {
        this.item = item;
        this.writer = writer;
    }
}
