package com.android.dx.ir.code;

/** The registers of an instruction, as the call sites hand them back. */
public final class RegisterList {
}
