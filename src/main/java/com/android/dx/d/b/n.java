package com.android.dx.d.b;

public final class n extends com.android.dx.f.k {
    public n(int size) {
        super(size);
    }
}
