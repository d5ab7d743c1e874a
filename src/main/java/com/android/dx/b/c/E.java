package com.android.dx.b.c;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The section that holds the file header.
 */
public final class E extends ag {
    /** {@code non-null;} the header, the one item of this section */
    private final List<D> a;

    public E(v file) {
        super(null, file, 4);
        this.a = Collections.singletonList(new D());
    }

    @Override
    public Collection<? extends H> a() {
        return a;
    }

    @Override
    public G a(com.android.dx.d.c.a_2 constant) {
        throw new UnsupportedOperationException("unsupported");
    }

    @Override
    protected void b() {
        a.get(0).a(0);
    }
}
