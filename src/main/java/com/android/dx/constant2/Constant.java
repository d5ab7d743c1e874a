package com.android.dx.constant2;

/** Base of the constants: the values that a class file or a dex file names in its pools. */
public abstract class Constant implements Comparable<Constant> {
    /**
     * Whether this constant takes two slots.
     *
     * @return true for a category-2 value
     */
    public abstract boolean isCategory2();

    /**
     * The name of this kind of constant, for messages.
     *
     * @return the name
     */
    public abstract String getTypeName();

    /**
     * Compares this constant with another of the same class.
     *
     * @param other the other constant
     * @return the order of the two
     */
    protected abstract int compareSameType(Constant other);

    @Override
    public final int compareTo(Constant other) {
        Class<?> thisClass = getClass();
        Class<?> otherClass = other.getClass();
        if (thisClass != otherClass) {
            return thisClass.getName().compareTo(otherClass.getName());
        }
        return compareSameType(other);
    }
}
