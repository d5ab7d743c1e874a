package com.android.dx.rop.cst;

import com.android.dx.constant2.CstLiteralBits;

/** A literal constant of 64 bits. */
public abstract class CstLiteralLong extends CstLiteralBits {
}
