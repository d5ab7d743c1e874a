package com.android.dx.a.a;

import com.android.dx.d.c.y;
import com.android.dx.d.c.z;

public class CatchHandler {
    private final z catchType;
    private final z altType;
    private final y handler;
    private final int index;

    public CatchHandler(z catchType, z altType,
            y handler, int index) {
        if (catchType == null) {
            throw new NullPointerException(Texts.decode(""));
        }

        this.catchType = catchType;
        this.altType = altType;
        this.handler = handler;
        this.index = index;
    }

    public z getCatchType() {
        return catchType;
    }

    public z getAltType() {
        return altType;
    }

    public y getTarget() {
        return handler;
    }

    public int getIndex() {
        return index;
    }
}
