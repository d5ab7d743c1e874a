package com.android.dx.a.b;

/**
 * The cases and targets of a switch instruction.
 */
public final class L {
}
