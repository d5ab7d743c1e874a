package com.android.dx.catches;

/** The opcode of an instruction, as the call sites hand it back. */
public final class OpcodeInfo {
}
