package com.android.dx.constant2;

import com.android.dx.access.TypePair;
import com.android.dx.d.c.z;

/** A method named by its class and its name-and-type pair. */
public final class Constant4 {
    private final z owner;
    private final TypePair nameAndType;

    public Constant4(z owner, TypePair nameAndType) {
        this.owner = owner;
        this.nameAndType = nameAndType;
    }
}
