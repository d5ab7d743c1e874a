package com.lannotec.callsite3;

/** The target of a text or stream copy, handed back by the copy tasks when they are done. */
public class Insn {
}
