package com.android.dx.d.c;

/**
 * Base class of the constants that stand for raw bits of a literal value.
 */
public abstract class s extends B {

    /**
     * Gets the value as 32 bits; a 64-bit value loses its high bits.
     *
     * @return the bits
     */
    public abstract int j();

    /**
     * Gets the value as 64 bits; a 32-bit value is sign-extended.
     *
     * @return the bits
     */
    public abstract long k();
}
