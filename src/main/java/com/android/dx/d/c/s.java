package com.android.dx.d.c;

/**
 * Base class of the constants that stand for raw bits of a literal value.
 */
public abstract class s extends B {
}
