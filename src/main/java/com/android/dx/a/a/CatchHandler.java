/*
 * Holds one catch entry: a required catch type, an optional alternate type, a target constant and
 * an integer index, all fixed at construction and exposed through getters.
 */
package com.android.dx.a.a;

import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

public class CatchHandler {
    private final z catchType;
    private final z altType;
    private final Utf8Constant handler;
    private final int index;

    public CatchHandler(z catchType, z altType,
            Utf8Constant handler, int index) {
        // Only catchType is checked here; altType and handler may be null, so callers of
        // getAltType and getTarget must allow for that.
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

    public Utf8Constant getTarget() {
        return handler;
    }

    public int getIndex() {
        return index;
    }
}
