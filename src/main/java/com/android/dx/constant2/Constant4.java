package com.android.dx.constant2;

import com.android.dx.access.TypePair;

/** A method named by its class and its name-and-type pair. */
public final class Constant4 {
    private final ClassPool owner;
    private final TypePair nameAndType;

    public Constant4(ClassPool owner, TypePair nameAndType) {
        this.owner = owner;
        this.nameAndType = nameAndType;
    }
}
