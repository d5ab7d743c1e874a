package com.android.dx.d.a;

import com.android.dx.d.c.z;
import com.android.dx.f.v;

import java.util.Collection;
import java.util.Collections;
import java.util.TreeMap;

/**
 * A set of annotations, at most one of each annotation type.
 */
public final class c extends v {

    /** {@code non-null;} the annotations, by type */
    private final TreeMap<z, a_2> a = new TreeMap<z, a_2>();

    /**
     * Adds an annotation; its type must not be here yet.
     *
     * @param annotation {@code non-null;} the annotation
     */
    public void a(a_2 annotation) {
        m();
        z type = annotation.b();
        if (a.containsKey(type)) {
            throw new IllegalArgumentException("duplicate type: " + type.e());
        }
        a.put(type, annotation);
    }

    /**
     * @return {@code non-null;} the annotations, in type order
     */
    public Collection<a_2> a() {
        return Collections.unmodifiableCollection(a.values());
    }
}
