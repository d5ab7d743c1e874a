package com.android.dx.a.a;

import com.android.dx.a.b.q;

/**
 * The {@code LocalVariableTypeTable} attribute of a method's code.
 */
public final class j extends t {
    public j(q locals) {
        super("LocalVariableTypeTable", locals);
    }
}
