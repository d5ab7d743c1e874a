package com.android.dx.f;

/**
 * Base for classes whose instances start out mutable and may later be
 * made immutable.
 */
public class v {
    /** whether this instance is mutable */
    private boolean mutable;

    /**
     * Constructs an instance that starts out mutable.
     */
    public v() {
        this(true);
    }

    /**
     * Constructs an instance.
     *
     * @param mutable whether this instance starts out mutable
     */
    public v(boolean mutable) {
        this.mutable = mutable;
    }

    /**
     * Makes this instance immutable.
     */
    public void c_() {
        mutable = false;
    }

    /**
     * Checks whether this instance is immutable.
     *
     * @return {@code true} iff this instance is immutable
     */
    public final boolean l() {
        return !mutable;
    }

    /**
     * Throws an exception if this instance is immutable.
     */
    public final void m() {
        if (!mutable) {
            throw new w("immutable instance");
        }
    }
}
