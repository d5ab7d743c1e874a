package com.android.dx.constant2;

/** A constant whose value fits in 32 bits. */
public abstract class Constant3 extends CstLiteralBits {
    private final int bits;

    protected Constant3(int bits) {
        this.bits = bits;
    }

    /**
     * The value as 32 bits.
     *
     * @return the bits
     */
    public final int getIntBits() {
        return bits;
    }

    /**
     * The name of this kind of constant.
     *
     * @return the name
     */
    public abstract String typeName();

    /**
     * The value as it is shown to a reader.
     *
     * @return the shown form
     */
    public abstract String toDisplayString();

    @Override
    public final String getTypeName() {
        return typeName();
    }

    @Override
    public final String toEscapedString() {
        return toDisplayString();
    }

    @Override
    public final boolean isCategory2() {
        return false;
    }

    @Override
    protected int compareSameType(Constant other) {
        return Integer.compare(bits, ((Constant3) other).bits);
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((Constant3) other).bits == bits;
    }

    @Override
    public int hashCode() {
        return bits;
    }
}
