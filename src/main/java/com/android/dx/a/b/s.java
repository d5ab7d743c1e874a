package com.android.dx.a.b;

/**
 * Base of the local-variable states of the simulated frame: one array of
 * registers, or a set of them for code reached from several subroutine callers.
 */
public abstract class s extends com.android.dx.f.v implements com.android.dx.f.y {
    protected s(boolean mutable) {
        super(mutable);
    }

    /** @return {@code non-null;} a mutable copy of this instance */
    public abstract s a();

    /**
     * Adds the state of this instance to the context of the given exception.
     *
     * @param ex {@code non-null;} the exception to annotate
     */
    public abstract void a(com.android.a.a.d ex);

    /**
     * Replaces every use of the given uninitialized type with its initialized form.
     *
     * @param type {@code non-null;} the type now initialized
     */
    public abstract void a(com.android.dx.d.d.c type);

    /** @return {@code >= 0;} the number of registers */
    public abstract int b();

    /**
     * Sets a register.
     *
     * @param idx {@code >= 0;} the register
     * @param type {@code non-null;} its new type
     */
    public abstract void a(int idx, com.android.dx.d.d.d type);

    /**
     * Sets the register that the given spec names.
     *
     * @param spec {@code non-null;} register and type
     */
    public abstract void a(com.android.dx.d.b.u spec);

    /**
     * Clears a register.
     *
     * @param idx {@code >= 0;} the register
     */
    public abstract void a(int idx);

    /** @return {@code null-ok;} the type of a register, if it is set */
    public abstract com.android.dx.d.d.d b(int idx);

    /** @return {@code non-null;} the type of a register that must be set */
    public abstract com.android.dx.d.d.d c(int idx);

    /** @return {@code non-null;} the type of a register that must hold a one-word value */
    public abstract com.android.dx.d.d.d d(int idx);

    /** @return {@code non-null;} the type of a register that must hold a two-word value */
    public abstract com.android.dx.d.d.d e(int idx);

    /**
     * Merges this instance with another.
     *
     * @param other {@code non-null;} the other state
     * @return {@code non-null;} the merged state, {@code this} if unchanged
     */
    public abstract s a(s other);

    /**
     * Merges this instance with the state of a subroutine caller.
     *
     * @param other {@code non-null;} the caller's state
     * @param predLabel the caller's block label
     * @return {@code non-null;} the merged set
     */
    public abstract t a(s other, int predLabel);

    /** @return {@code non-null;} the primary register array */
    protected abstract w c();
}
