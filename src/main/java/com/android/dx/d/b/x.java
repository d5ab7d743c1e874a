package com.android.dx.d.b;

public final class x extends com.android.dx.f.k implements com.android.dx.d.d.e {
    public x(int size) {
        super(size);
    }
}
