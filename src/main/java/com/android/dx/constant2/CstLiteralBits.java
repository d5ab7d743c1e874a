package com.android.dx.constant2;

/** A constant that is a literal value, held as bits. */
public abstract class CstLiteralBits extends TypeBearerBase {
}
