package com.android.dx.constant2;


/** The constant {@code null}. */
public final class NullConstant extends CstLiteralBits {
    @Override
    public com.android.dx.d.d.c getType() {
        return com.android.dx.d.d.c.a("Ljava/lang/Object;");
    }

    @Override
    public String toEscapedString() {
        return "null";
    }

    @Override
    public boolean isCategory2() {
        return false;
    }

    @Override
    public String getTypeName() {
        return "null";
    }

    @Override
    protected int compareSameType(Constant other) {
        return 0;
    }
}
