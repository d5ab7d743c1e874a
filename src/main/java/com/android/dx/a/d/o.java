package com.android.dx.a.d;

import com.android.dx.concat.InstructionDecoder;
import com.android.dx.d.c.w;
import com.android.dx.d.c.z;

/**
 * Parser of the methods of a class file.
 */
final class o extends n {
    private final com.android.dx.a.e.q a;

    public o(k cf, z definer, int offset, InstructionDecoder attributeFactory) {
        super(cf, definer, offset, attributeFactory);
        this.a = new com.android.dx.a.e.q(f());
    }

    /**
     * Gets the methods, parsing them first if needed.
     *
     * @return {@code non-null;} the methods
     */
    public com.android.dx.a.e.q h() {
        e();
        return a;
    }

    @Override
    protected String b() {
        return "method";
    }

    @Override
    protected String a(int accessFlags) {
        return String.format("0x%04x", accessFlags);
    }

    @Override
    protected int c() {
        return InstructionDecoder.KIND_LONG;
    }

    @Override
    protected com.android.dx.a.e.g a(int index, int accessFlags, w nat, com.android.dx.a.e.b attributes) {
        com.android.dx.a.e.p method = new com.android.dx.a.e.p(g(), accessFlags, nat, attributes);
        a.a(index, method);
        return method;
    }
}
