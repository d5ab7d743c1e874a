package com.android.dx.b.b;

/**
 * A zero-size instruction that marks an address in the code, for branches to refer to.
 */
public final class y extends N {
    public y(com.android.dx.d.b.E position) {
        super(position);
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
        return "code-address";
    }
}
