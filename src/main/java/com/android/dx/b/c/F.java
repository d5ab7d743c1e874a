package com.android.dx.b.c;

/**
 * Base of the indexed items that belong to a class: its class type is interned with them.
 */
public abstract class F extends G {
    /** {@code non-null;} the class type */
    private final com.android.dx.d.c.z a;

    public F(com.android.dx.d.c.z type) {
        this.a = type;
    }

    @Override
    public void a(v file) {
        file.k().a(a);
    }

    /** Gets the class type. */
    public final com.android.dx.d.c.z e() {
        return a;
    }
}
