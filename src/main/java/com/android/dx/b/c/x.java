package com.android.dx.b.c;

import java.io.PrintWriter;

/**
 * A field as it is listed in the class data of its class: its id and its access flags.
 */
public final class x extends y implements Comparable {
    /** {@code non-null;} the field */
    private final com.android.dx.d.c.l a;

    public x(com.android.dx.d.c.l field, int accessFlags) {
        super(accessFlags);
        this.a = field;
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof x && compareTo(other) == 0;
    }

    @Override
    public int compareTo(Object other) {
        return a.compareTo(((x) other).a);
    }

    @Override
    public String toString() {
        return getClass().getName() + '{' + Integer.toHexString(c()) + ' ' + a + '}';
    }

    /** Gets the field. */
    public com.android.dx.d.c.l b() {
        return a;
    }

    @Override
    public com.android.dx.d.c.y a() {
        return a.n().a();
    }

    @Override
    public String e() {
        return a.e();
    }

    @Override
    public void a(PrintWriter out, boolean verbose) {
        out.println(e());
    }

    @Override
    public void a(v file) {
        file.m().a(a);
    }

    @Override
    public int a(v file, com.android.dx.util.AnnotatedOutput out, int lastIndex, int dumpSeq) {
        int index = file.m().b(a);
        int diff = index - lastIndex;
        int accessFlags = c();
        if (out.hasMarks()) {
            out.annotate(0, String.format("  [%x] %s", dumpSeq, a.e()));
        }
        out.writeUleb128(diff);
        out.writeUleb128(accessFlags);
        return index;
    }
}
