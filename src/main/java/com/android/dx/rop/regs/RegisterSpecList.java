package com.android.dx.rop.regs;

/** A list of registers, as the call sites hand it back. */
public final class RegisterSpecList {
}
