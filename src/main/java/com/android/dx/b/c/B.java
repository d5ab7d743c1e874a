package com.android.dx.b.c;

/**
 * The id of a field: its class, its type and its name.
 */
public final class B extends K {
    public B(com.android.dx.d.c.l field) {
        super(field);
    }

    @Override
    public I a() {
        return I.e;
    }

    @Override
    public void a(v file) {
        super.a(file);
        file.k().a(c().a());
    }

    /** Gets the field this item refers to. */
    public com.android.dx.d.c.l c() {
        return (com.android.dx.d.c.l) f();
    }

    @Override
    protected int b(v file) {
        return file.k().b(c().a());
    }

    @Override
    protected String d() {
        return "type_idx";
    }
}
