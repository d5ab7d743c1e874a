package com.android.dx.rop.regs;

/** A register and its type, as the call sites hand it back. */
public final class RegisterSpec {
}
