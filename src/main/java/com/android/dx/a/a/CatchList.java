package com.android.dx.a.a;

import com.android.dx.d.c.y;
import com.android.dx.d.c.z;
import com.android.dx.f.k;

public final class CatchList extends k {
    public CatchList(int size) {
        super(size);
    }

    public CatchHandler indexError(int n) {
        return (CatchHandler) f(n);
    }

    public void add(int at, z catchType, z altType,
            y handler, int index) {
        a(at, new CatchHandler(catchType, altType, handler, index));
    }
}
