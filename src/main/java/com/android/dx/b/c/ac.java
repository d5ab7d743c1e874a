package com.android.dx.b.c;

import java.util.Collection;
import java.util.TreeMap;

/**
 * The section of the string ids.
 */
public final class ac extends ag {
    /** {@code non-null;} the ids, by string */
    private final TreeMap<com.android.dx.d.c.y, ab> a;

    public ac(v file) {
        super("string_ids", file, 4);
        this.a = new TreeMap<com.android.dx.d.c.y, ab>();
    }

    @Override
    public Collection<? extends H> a() {
        return a.values();
    }

    @Override
    public G a(com.android.dx.d.c.a_2 constant) {
        j();
        G result = a.get((com.android.dx.d.c.y) constant);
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
            out.annotate(4, "string_ids_size: " + Integer.toHexString(size));
            out.annotate(4, "string_ids_off:  " + Integer.toHexString(offset));
        }
        out.writeInt(size);
        out.writeInt(offset);
    }

    /** Interns the id of a string, and returns it. */
    public synchronized ab a(com.android.dx.d.c.y string) {
        k();
        ab result = a.get(string);
        if (result == null) {
            result = new ab(string);
            a.put(string, result);
        }
        return result;
    }

    /** Gets the index of the id of a string. */
    public int b(com.android.dx.d.c.y string) {
        j();
        ab item = a.get(string);
        if (item == null) {
            throw new IllegalArgumentException("not found");
        }
        return item.j();
    }

    @Override
    protected void b() {
        int index = 0;
        for (ab item : a.values()) {
            item.a(index);
            index++;
        }
    }
}
