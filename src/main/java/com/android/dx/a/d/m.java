package com.android.dx.a.d;

import com.android.dx.concat.InstructionDecoder;
import com.android.dx.d.c.w;
import com.android.dx.d.c.z;

/**
 * Parser of the fields of a class file.
 */
final class m extends n {
    private final com.android.dx.a.e.n a;

    public m(k cf, z definer, int offset, InstructionDecoder attributeFactory) {
        super(cf, definer, offset, attributeFactory);
        this.a = new com.android.dx.a.e.n(f());
    }

    /**
     * Gets the fields, parsing them first if needed.
     *
     * @return {@code non-null;} the fields
     */
    public com.android.dx.a.e.n h() {
        e();
        return a;
    }

    @Override
    protected String b() {
        return "field";
    }

    @Override
    protected String a(int accessFlags) {
        return String.format("0x%04x", accessFlags);
    }

    @Override
    protected int c() {
        return InstructionDecoder.KIND_WIDE;
    }

    @Override
    protected com.android.dx.a.e.g a(int index, int accessFlags, w nat, com.android.dx.a.e.b attributes) {
        com.android.dx.a.e.m field = new com.android.dx.a.e.m(g(), accessFlags, nat, attributes);
        a.a(index, field);
        return field;
    }
}
