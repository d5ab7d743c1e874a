package com.android.dx.d.d;

/**
 * A list of types of fixed size whose elements are set after construction.
 */
public final class b implements e {

    /** {@code non-null;} the empty list */
    public static final b a = new b(0);

    /** {@code non-null;} the elements */
    private final c[] b_2;

    /**
     * Constructs an instance; all elements start out null.
     *
     * @param size the size of the list
     */
    public b(int size) {
        b_2 = new c[size];
    }

    @Override
    public int b() {
        return b_2.length;
    }

    @Override
    public c a(int n) {
        c type = b_2[n];
        if (type == null) {
            throw new NullPointerException("unset: " + n);
        }
        return type;
    }

    /**
     * Sets the type at the given index.
     *
     * @param n the index
     * @param type {@code non-null;} the type
     */
    public void a(int n, c type) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        b_2[n] = type;
    }

    @Override
    public boolean b_() {
        return true;
    }

    @Override
    public int c() {
        int words = 0;
        for (int i = 0; i < b_2.length; i++) {
            words += a(i).j();
        }
        return words;
    }

    @Override
    public e a(c type) {
        b result = new b(b_2.length + 1);
        System.arraycopy(b_2, 0, result.b_2, 0, b_2.length);
        result.a(b_2.length, type);
        return result;
    }
}
