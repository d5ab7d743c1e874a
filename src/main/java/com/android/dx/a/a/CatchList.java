/*
 * Stores CatchHandler entries in the list type k, building each entry from its parts and returning
 * it cast to CatchHandler.
 */
package com.android.dx.a.a;

import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;
import com.android.dx.f.k;

public final class CatchList extends k {
    public CatchList(int size) {
        super(size);
    }

    public CatchHandler indexError(int n) {
        // Casts whatever f(n) returns, so a slot holding anything other than a CatchHandler throws
        // ClassCastException here.
        return (CatchHandler) f(n);
    }

    public void add(int at, z catchType, z altType,
            Utf8Constant handler, int index) {
        // The CatchHandler constructor runs first, so a null catchType throws NullPointerException
        // before anything is stored.
        a(at, new CatchHandler(catchType, altType, handler, index));
    }
}
