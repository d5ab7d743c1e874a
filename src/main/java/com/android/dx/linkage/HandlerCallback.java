package com.android.dx.linkage;

public interface HandlerCallback {
    void visit(CatchHandlerList catchHandlerList);
}
