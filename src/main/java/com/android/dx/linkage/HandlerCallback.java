/*
 * Declares one callback that receives a CatchHandlerList on each visit.
 */
package com.android.dx.linkage;

import com.android.dx.catches.CatchHandlerList;

public interface HandlerCallback {
    void visit(CatchHandlerList catchHandlerList);
}
