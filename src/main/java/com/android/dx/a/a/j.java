package com.android.dx.a.a;

import com.android.dx.liveness.HandlerTable;

/**
 * The {@code LocalVariableTypeTable} attribute of a method's code.
 */
public final class j extends t {
    public j(HandlerTable locals) {
        super(Strings.decode(""), locals);
    }
}
