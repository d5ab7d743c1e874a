package com.android.dx.catches;


/** The main buffer of instructions that DeferredInsnBuffer fills and hands back when it is finished. */
public final class Source {
    private final com.android.dx.b.a_2 options;
    private final int capacity;
    private final int labelCount;
    private final int registerCount;

    public Source(com.android.dx.b.a_2 options, int capacity, int labelCount, int registerCount) {
        this.options = options;
        this.capacity = capacity;
        this.labelCount = labelCount;
        this.registerCount = registerCount;
    }
}
