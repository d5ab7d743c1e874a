package com.android.dx.d.c;

/**
 * Base class of the constants, each with a human-oriented form. Constants
 * of different classes compare by class name, constants of one class by
 * {@link #b(a_2)}.
 */
public abstract class a_2 implements com.android.dx.f.y, Comparable<a_2> {

    /**
     * Gets whether this constant takes two slots (long and double).
     *
     * @return whether this is a two-slot value
     */
    public abstract boolean g();

    /**
     * Gets the name of this kind of constant, for messages.
     *
     * @return {@code non-null;} the name
     */
    public abstract String h();

    /**
     * Compares this instance with another of the same class.
     *
     * @param other {@code non-null;} the other instance, of this class
     * @return the usual comparison result
     */
    protected abstract int b(a_2 other);

    @Override
    public final int compareTo(a_2 other) {
        Class<?> thisClass = getClass();
        Class<?> otherClass = other.getClass();
        if (thisClass != otherClass) {
            return thisClass.getName().compareTo(otherClass.getName());
        }
        return b(other);
    }
}
