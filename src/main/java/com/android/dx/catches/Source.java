package com.android.dx.catches;

import com.android.dx.dex.CfOptions;

/** The main buffer of instructions that DeferredInsnBuffer fills and hands back when it is finished. */
public final class Source {
    private final CfOptions options;
    private final int capacity;
    private final int labelCount;
    private final int registerCount;

    public Source(CfOptions options, int capacity, int labelCount, int registerCount) {
        this.options = options;
        this.capacity = capacity;
        this.labelCount = labelCount;
        this.registerCount = registerCount;
    }
}
