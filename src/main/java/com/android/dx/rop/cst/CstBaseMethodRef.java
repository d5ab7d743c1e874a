package com.android.dx.rop.cst;

import com.android.dx.constant2.MemberRef;

/** A reference to a method, as the call sites hand it back. */
public abstract class CstBaseMethodRef extends MemberRef {
}
