package com.android.dx.b.b;

/**
 * Element at a code position that carries a boolean flag.
 */
public final class h extends N {
    private final boolean a;

    /**
     * Creates an instance with the flag unset
     * @param position a code position
     */
    public h(com.android.dx.access.SourcePosition position) {
        this(position, false);
    }
    
    /**
     * Creates an instance
     * @param position a code position
     * @param flag the flag value
     */
    public h(com.android.dx.access.SourcePosition position, boolean flag) {
        super(position);
        this.a = flag;
    }
    
    /**
     * {@inheritDoc}
     * The copy keeps the position but not the flag.
     */
    @Override
    public final l a(com.android.dx.d.b.x argument) {
        return new h(k());
    }

    /** {@inheritDoc} */
    @Override
    protected String b() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected String a(boolean asItem) {
        return M$J.R("");
    }

    /**
     * Returns the flag given at construction
     * @return the flag value
     */
    public boolean c() {
        return a;
    }
}
