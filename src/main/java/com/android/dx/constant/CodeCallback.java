package com.android.dx.constant;

/**
 * What a code item hands to its code ({@code b.b.j.a(k)}), so the code can ask the dex file for the indices of its constants:
 * the index of the constant's item, or -1 where the file holds none.
 */
public final class CodeCallback implements com.android.dx.b.b.k {
    private final CallSiteInvoker item;
    private final com.android.dx.b.c.v writer;

    public CodeCallback(CallSiteInvoker item, com.android.dx.b.c.v writer) {
        this.item = item;
        this.writer = writer;
    }

    @Override
    public int a(com.android.dx.d.c.a_2 constant) {
        com.android.dx.b.c.G found = writer.b(constant);
        return found == null ? -1 : found.j();
    }
}
