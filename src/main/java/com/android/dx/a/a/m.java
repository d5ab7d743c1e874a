package com.android.dx.a.a;

import com.android.dx.core.annotation.EntrySet;

/**
 * The {@code RuntimeVisibleAnnotations} attribute.
 */
public final class m extends r {
    public m(EntrySet annotations, int byteLength) {
        super(Strings.decode(""), annotations, byteLength);
    }
}
