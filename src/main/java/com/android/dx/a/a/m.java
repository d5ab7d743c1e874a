package com.android.dx.a.a;

import com.android.dx.d.a.c;

/**
 * The {@code RuntimeVisibleAnnotations} attribute.
 */
public final class m extends r {
    public m(c annotations, int byteLength) {
        super("RuntimeVisibleAnnotations", annotations, byteLength);
    }
}
