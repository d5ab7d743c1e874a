package com.android.dx.constant2;

import com.android.dx.descriptor.TypeDescriptor;

/** The constant {@code null}. */
public final class NullConstant extends CstLiteralBits {
    @Override
    public TypeDescriptor getType() {
        return TypeDescriptor.OBJECT;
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
