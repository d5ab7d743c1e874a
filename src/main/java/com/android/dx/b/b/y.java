package com.android.dx.b.b;

/**
 * Pads the code with a {@code nop} where needed, so that the data that follows starts at an even address.
 */
public final class y extends M {
    public y(com.android.dx.d.b.E position) {
        super(position, com.android.dx.d.b.x.a);
    }

    @Override
    public int a() {
        return i() & 1;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput out) {
        if (a() != 0) {
            out.writeShort(0);
        }
    }

    @Override
    public l a(com.android.dx.d.b.x registers) {
        return new y(k());
    }

    @Override
    protected String b() {
        return null;
    }

    @Override
    protected String a(boolean includeAddress) {
        return a() == 0 ? null : "nop // spacer";
    }
}
