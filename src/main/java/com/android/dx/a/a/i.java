package com.android.dx.a.a;

import com.android.dx.a.b.q;

/**
 * The {@code LocalVariableTable} attribute of a method's code.
 */
public final class i extends t {
    public i(q locals) {
        super("LocalVariableTable", locals);
    }
}
