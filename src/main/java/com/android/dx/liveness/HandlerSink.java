/*
 * Declares a receiver for code ranges, handlers, spans, label handlers and prototype lists, each
 * placed by an offset and a length, plus removal by index and a count.
 */
package com.android.dx.liveness;

import com.android.dx.d.c.z;
import com.android.dx.a.b.L;
import java.util.ArrayList;

public interface HandlerSink {
    void addRange(int offset, int length, int handlerPc);
    /**
     * addRangeAt is the only add method that takes a slot index, which pairs with the index-based
     * removeAt.
     */
    void addRangeAt(int index, int offset, int length, com.android.dx.d.d.c range);
    void addHandler(int offset, int length, int handlerPc, int target, com.android.dx.d.d.c catchType, int scopeDepth);
    void addInsnHandler(int offset, int length, int handlerPc, com.android.dx.d.c.a_2 handler, int scopeDepth);
    void addSpan(int offset, int length, int insnOffset, int insnLength);
    void addLabelHandler(int offset, int length, int handlerPc, L literal, int scopeDepth);
    void addPrototype(int offset, int length, z classPool, ArrayList<com.android.dx.d.c.a_2> result);
    void removeAt(int index);
    int count();
}
