package com.android.dx.e;

import com.android.dx.d.b.u;

/**
 * Register mapper of {@link y}: maps the register it folds onto the register that it keeps.
 */
class z extends H {
    /** {@code non-null;} the visitor that folds the registers */
    final y a;

    /** {@code non-null;} the register that is folded away */
    final u b;

    /** {@code non-null;} the register that takes its place */
    final u c;

    z(y owner, u from, u to) {
        this.a = owner;
        this.b = from;
        this.c = to;
    }

    @Override
    public int a() {
        return a.a.length;
    }

    @Override
    public u a(u register) {
        if (register != null && register.g() == b.g()) {
            return c;
        }
        return register;
    }
}
