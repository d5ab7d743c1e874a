package com.android.dx.constant;

/** What a code item hands to its code, so the code can ask the dex file for the indices of its constants. */
public final class CodeCallback {
    private final CallSiteInvoker item;
    private final DexWriter writer;

    public CodeCallback(CallSiteInvoker item, DexWriter writer) {
        this.item = item;
        this.writer = writer;
    }
}
