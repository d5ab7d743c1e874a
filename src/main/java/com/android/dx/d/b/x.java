package com.android.dx.d.b;

/**
 * A list of register specs, of fixed size; also the list of their types.
 */
public final class x extends com.android.dx.f.k implements com.android.dx.d.d.e {

    /** {@code non-null;} the empty list */
    public static final x a = new x(0);

    /**
     * Constructs an instance; all elements start out null.
     *
     * @param size the size of the list
     */
    public x(int size) {
        super(size);
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a(int n) {
        return ((u) f(n)).a();
    }

    /**
     * @param n the index
     * @return {@code non-null;} the register spec at that index
     */
    public u c(int n) {
        return (u) f(n);
    }

    /**
     * Sets the register spec at the given index.
     *
     * @param n the index
     * @param spec {@code non-null;} the register spec
     */
    public void a(int n, u spec) {
        a(n, (Object) spec);
    }

    /**
     * Returns a list whose registers are those of this one moved by the
     * given amount.
     *
     * @param delta the amount to add to each register number
     * @return {@code non-null;} the moved list
     */
    public x b(int delta) {
        int size = b();
        if (delta == 0 || size == 0) {
            return this;
        }
        x result = new x(size);
        for (int i = 0; i < size; i++) {
            result.a(i, c(i).c(delta));
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b_() {
        return !l();
    }

    /** {@inheritDoc} */
    @Override
    public int c() {
        int words = 0;
        int sz = b();
        for (int i = 0; i < sz; i++) {
            words += a(i).j();
        }
        return words;
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.e a(com.android.dx.d.d.c type) {
        throw new UnsupportedOperationException("unsupported");
    }
}
