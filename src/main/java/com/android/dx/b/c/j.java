package com.android.dx.b.c;

/**
 * The definition of a class: its type, access flags, superclass, interfaces and source file.
 */
public final class j extends G {
    /** {@code non-null;} the class */
    private final com.android.dx.d.c.z a;

    /** access flags */
    private final int b;

    /** {@code null-ok;} the superclass */
    private final com.android.dx.d.c.z c;

    /** {@code non-null;} the interfaces */
    private final com.android.dx.d.d.e d;

    /** {@code null-ok;} the name of the source file */
    private final com.android.dx.constant2.Utf8Constant e;

    /** {@code null-ok;} the interfaces as a list item, or {@code null} if there are none */
    private af f;

    public j(com.android.dx.d.c.z thisClass, int accessFlags, com.android.dx.d.c.z superclass,
            com.android.dx.d.d.e interfaces, com.android.dx.constant2.Utf8Constant sourceFile) {
        this.a = thisClass;
        this.b = accessFlags;
        this.c = superclass;
        this.d = interfaces;
        this.e = sourceFile;
        this.f = interfaces.b() == 0 ? null : new af(interfaces);
    }

    @Override
    public I a() {
        return I.g;
    }

    @Override
    public int d_() {
        return 32;
    }

    @Override
    public void a(v file) {
        ae types = file.k();
        types.a(a);
        if (c != null) {
            types.a(c);
        }
        if (e != null) {
            file.h().intern(e);
        }
        if (f != null) {
            f = file.f().b(f);
        }
    }

    @Override
    public void a(v file, com.android.dx.util.AnnotatedOutput out) {
        ae types = file.k();
        int classIndex = types.b(a);
        int superIndex = c == null ? -1 : types.b(c);
        int sourceIndex = e == null ? -1 : file.h().indexOf(e);
        if (out.hasMarks()) {
            out.annotate(0, k() + ' ' + a.e());
        }
        out.writeInt(classIndex);
        out.writeInt(b);
        out.writeInt(superIndex);
        out.writeInt(f == null ? 0 : f.absoluteOffset());
        out.writeInt(sourceIndex);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
    }
}
