package com.android.dx.b.c;

import java.util.Collection;
import java.util.TreeMap;

/**
 * The section of the method ids.
 */
public final class O extends L {
    /** {@code non-null;} the ids, by method */
    private final TreeMap<com.android.dx.d.c.f, N> a;

    public O(v file) {
        super("method_ids", file);
        this.a = new TreeMap<com.android.dx.d.c.f, N>();
    }

    @Override
    public Collection<? extends H> a() {
        return a.values();
    }

    @Override
    public G a(com.android.dx.d.c.a_2 constant) {
        j();
        G result = a.get((com.android.dx.d.c.f) constant);
        if (result == null) {
            throw new IllegalArgumentException("not found");
        }
        return result;
    }

    /** Writes the part of the file header that tells the size and the offset of this section. */
    public void a(com.android.dx.util.AnnotatedOutput out) {
        j();
        int size = a.size();
        int offset = size == 0 ? 0 : h();
        if (out.hasMarks()) {
            out.annotate(4, "method_ids_size: " + Integer.toHexString(size));
            out.annotate(4, "method_ids_off:  " + Integer.toHexString(offset));
        }
        out.writeInt(size);
        out.writeInt(offset);
    }

    /** Interns the id of a method, and returns it. */
    public synchronized N a(com.android.dx.d.c.f method) {
        k();
        N result = a.get(method);
        if (result == null) {
            result = new N(method);
            a.put(method, result);
        }
        return result;
    }

    /** Gets the index of the id of a method. */
    public int b(com.android.dx.d.c.f method) {
        j();
        N item = a.get(method);
        if (item == null) {
            throw new IllegalArgumentException("not found");
        }
        return item.j();
    }
}
