package com.android.dx.a.a;

import com.android.dx.liveness.HandlerTable;

/**
 * The {@code LocalVariableTable} attribute of a method's code.
 */
public final class i extends t {
    public i(HandlerTable locals) {
        super(Strings.decode(""), locals);
    }
}
