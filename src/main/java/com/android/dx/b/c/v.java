package com.android.dx.b.c;

import com.android.dx.constant.CallSiteVerifier;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.Adler32;

public final class v {
    private com.android.dx.b.a_2 a;
    private final X[] o_2;
    private final E n;
    private final P b;
    private final P c;
    private final P e;
    private final P l;
    private final P m;
    private final P d;
    private final ae g;
    private final com.android.dx.constant.Section f;
    private final W h_2;
    private final k k;
    private final com.android.dx.constant.MemberCache j;
    private final C i_2;
    private int p;
    private int q;

    public v(com.android.dx.b.a_2 options) {
        this.a = options;
        n = new E(this);
        c = new P(null, this, 4, S.a);
        b = new P(i$h.Z(""), this, 4, S.b);
        e = new P(i$h.Z(""), this, 1, S.c);
        l = new P(null, this, 1, S.a);
        m = new P(i$h.Z(""), this, 1, S.b);
        f = new com.android.dx.constant.Section(this);
        g = new ae(this);
        h_2 = new W(this);
        i_2 = new C(this);
        j = new com.android.dx.constant.MemberCache(this);
        k = new k(this);
        d = new P(i$h.Z(""), this, 4, S.a);
        o_2 = new X[]
                {
                        n,
                        f,
                        g,
                        h_2,
                        i_2,
                        j,
                        k,
                        b,
                        c,
                        e,
                        m,
                        l,
                        d
                };
        p = -1;
        q = 79;
    }

    public boolean a() {
        return items(k).isEmpty();
    }

    public com.android.dx.b.a_2 b() {
        return this.a;
    }

    public void a(j item) {
        addItem(k, item);
    }

    public j a(String className) {
        try {
            com.android.dx.d.d.c type = fromClassName(className);
            return (j) internOperand(k, new com.android.dx.d.c.z(type));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public void a(OutputStream stream, Writer writer, boolean verbose) {
        boolean annotate = writer != null;
        com.android.dx.util.AnnotatedByteOutput out = a(annotate, verbose);
        if (stream != null) {
            writeBytes(stream, (byte[]) toBytes(out));
        }
        if (annotate) {
            writeAnnotatedStream(out, writer);
        }
    }

    public byte[] a(Writer writer, boolean verbose) {
        boolean annotate = writer != null;
        com.android.dx.util.AnnotatedByteOutput out = a(annotate, verbose);
        if (annotate) {
            writeAnnotatedText(out, writer);
        }
        return toByteArray(out);
    }

    public void a(int width) {
        if (width < 40) {
            throw new IllegalArgumentException(o$Y.e(""));
        }
        this.q = width;
    }

    public int c() {
        if (p < 0) {
            throw new RuntimeException(T$aa.O(""));
        }
        return this.p;
    }

    P d() {
        return e;
    }

    P e() {
        return b;
    }

    P f() {
        return c;
    }

    P g() {
        return d;
    }

    com.android.dx.constant.Section h() {
        return f;
    }

    public k i() {
        return k;
    }

    P j() {
        return l;
    }

    public ae k() {
        return g;
    }

    W l() {
        return h_2;
    }

    public C m() {
        return i_2;
    }

    public com.android.dx.constant.MemberCache n() {
        return j;
    }

    P o() {
        return m;
    }

    X p() {
        return b;
    }

    X q() {
        return d;
    }

    void a(com.android.dx.d.c.a_2 constant) {
        if (constant instanceof com.android.dx.constant2.Utf8Constant) {
            internString(f, (com.android.dx.constant2.Utf8Constant) constant);
        } else if (constant instanceof com.android.dx.d.c.z) {
            internElement(g, (com.android.dx.d.c.z) constant);
        } else if (constant instanceof com.android.dx.d.c.f) {
            internMember(j, (com.android.dx.d.c.f) constant);
        } else if (constant instanceof com.android.dx.d.c.l) {
            internType(i_2, (com.android.dx.d.c.l) constant);
        } else if (constant instanceof com.android.dx.d.c.k) {
            internTypeLinked(i_2, toTypeLinker((com.android.dx.d.c.k) constant));
        } else if (constant == null) {
            throw new NullPointerException(T$aa.O(""));
        }
    }

    public G b(com.android.dx.d.c.a_2 constant) {
        if (constant instanceof com.android.dx.constant2.Utf8Constant) {
            return findConstant(f, constant);
        } else if (constant instanceof com.android.dx.d.c.z) {
            return findItem(g, constant);
        } else if (constant instanceof com.android.dx.d.c.f) {
            return findMember(j, constant);
        } else if (constant instanceof com.android.dx.d.c.l) {
            return findType(i_2, constant);
        } else {
            return null;
        }
    }

    private com.android.dx.util.AnnotatedByteOutput a(boolean annotate, boolean verbose) {
        int count = o_2.length;
        prepareMapItems(k);
        prepareMethodIds(l);
        prepareStrings(b);
        prepareClassDefs(m);
        prepareAnnotationDirs(j);
        prepareEncodedArrays(i_2);
        prepareDebugInfos(h_2);
        prepareTypes(c);
        prepareCodeItems(g);
        prepareAnnotationSets(f);
        prepareFieldIds(e);
        prepareHeader(n);
        int offset = 0;
        for (int i = 0; i < count; i++) {
            X section = o_2[i];
            int size = place(section, offset);
            if (size < offset) {
                throw new RuntimeException(buildString(appendInt(appendText(new StringBuilder(), T$aa.O("")), i)));
            }
            try {
                if (section == d) {
                    moveToEnd(o_2, d);
                    seal(d);
                }
                if (section instanceof P) {
                    layout((P) section);
                }
                offset = size + getSize(section);
            } catch (RuntimeException ex) {
                throw wrap(ex, buildMessage(appendIndex(appendPrefix(new StringBuilder(), T$aa.O("")), i)));
            }
        }
        p = offset;
        byte[] bytes = new byte[p];
        com.android.dx.util.AnnotatedByteOutput out = new com.android.dx.util.AnnotatedByteOutput(bytes);
        if (annotate) {
            enableAnnotations(out, q, verbose);
        }
        for (int i = 0; i < count; i++) {
            try {
                X section = o_2[i];
                int delta = getOffset(section) - getPosition(out);
                if (delta < 0) {
                    throw new com.android.a.a.d(buildDetail(appendDelta(appendSuffix(new StringBuilder(), T$aa.O("")), -delta)));
                }
                seek(out, getOffsetOf(section) - getCursor(out));
                writeTo(section, out);
            } catch (RuntimeException ex) {
                com.android.a.a.d wrapped = ex instanceof com.android.a.a.d
                        ? (com.android.a.a.d) ex
                        : new com.android.a.a.d(ex);
                appendMessage(wrapped, buildText(appendWriteIndex(appendLabel(new StringBuilder(), T$aa.O("")), i)));
                throw wrapped;
            }
        }
        if (getWrittenSize(out) != p) {
            throw new RuntimeException(T$aa.O(""));
        }
        a(bytes);
        b(bytes);
        if (annotate) {
            writeTypedItems(b, out, I.m, T$aa.O(""));
            writeEntryIndex(r(), out);
            finish(out);
        }
        return out;
    }

    public com.android.dx.constant.EntryIndex r() {
        com.android.dx.constant.EntryIndex index = new com.android.dx.constant.EntryIndex();
        for (X section : o_2) {
            addGroup(index, section);
        }
        return index;
    }

    private static void a(byte[] bytes) {
        MessageDigest md;
        try {
            md = getInstance(T$aa.O(""));
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
        updateDigest(md, bytes, 32, bytes.length - 32);
        try {
            int len = digestInto(md, bytes, 12, 20);
            if (len != 20) {
                throw new RuntimeException(buildLabel(appendTrailer(appendSize(appendHeader(new StringBuilder(), T$aa.O("")), len), T$aa.O(""))));
            }
        } catch (DigestException ex) {
            throw new RuntimeException(ex);
        }
    }

    // Stores the Adler-32 checksum of everything after byte 12 in bytes 8..11, little-endian.
    private static void b(byte[] bytes) {
        Adler32 checksum = new Adler32();
        updateChecksum(checksum, bytes, 12, bytes.length - 12);
        int value = (int) getValue(checksum);
        bytes[8] = (byte) value;
        bytes[9] = (byte) (value >> 8);
        bytes[10] = (byte) (value >> 16);
        bytes[11] = (byte) (value >> 24);
    }

    private static MethodType siteType0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Bootstrap for the call sites: decodes the owner class, member name and descriptor
    // from the encoded argument and links a static or virtual method handle.
    private static Object XH(MethodHandles.Lookup caller, String weaver, MethodType type, String encoded) {
        int state = 0;
        Exception failure = null;
        Object linked = null;
        while (true) {
            switch (state) {
                case 0 -> {
                    try {
                        state = 2;
                        int digits = 4;
                        int round = 48;
                        int coding = 8;
                        int[] words = new int[digits];
                        char[] weaverChars = weaver.toCharArray();
                        words[0] = (int) ((((long) weaverChars[1]) << 16) | ((long) weaverChars[0]));
                        words[1] = (int) ((((long) weaverChars[3]) << 16) | ((long) weaverChars[2]));
                        words[2] = (int) ((((long) weaverChars[5]) << 16) | ((long) weaverChars[4]));
                        words[3] = (int) ((((long) weaverChars[7]) << 16) | ((long) weaverChars[6]));
                        char[] decoded = encoded.toCharArray();
                        int word0 = 0;
                        int word1 = 0;
                        int word2 = 0;
                        int word3 = 0;
                        for (int i = 0, n = decoded.length; i < n; i++) {
                            if (i % coding == 0) {
                                for (int j = 0; j <= round - 1; j++) {
                                    word1 += word0 + (word0 << 6 ^ word0 >> 8) + (words[j % digits] + j);
                                    word0 += word1 + (word1 << 6 ^ word1 >> 8) + (words[j % digits] + j);
                                    word3 += word2 + (word2 << 6 ^ word2 >> 8) + (words[j % digits] + j);
                                    word2 += word3 + (word3 << 6 ^ word3 >> 8) + (words[j % digits] + j);
                                }
                            }
                            switch (i % coding) {
                                case 0 -> decoded[i] = (char) (((word0 >>> 16) & 0xFFFF) ^ ((long) decoded[i]));
                                case 1 -> decoded[i] = (char) ((word1 & 0xFFFF) ^ ((long) decoded[i]));
                                case 2 -> decoded[i] = (char) (((word2 >>> 16) & 0xFFFF) ^ ((long) decoded[i]));
                                case 3 -> decoded[i] = (char) ((word3 & 0xFFFF) ^ ((long) decoded[i]));
                                case 4 -> decoded[i] = (char) (((word0 >>> 16) & 0xFFFF) ^ ((long) decoded[i]));
                                case 5 -> decoded[i] = (char) ((word1 & 0xFFFF) ^ ((long) decoded[i]));
                                case 6 -> decoded[i] = (char) (((word2 >>> 16) & 0xFFFF) ^ ((long) decoded[i]));
                                case 7 -> decoded[i] = (char) ((word3 & 0xFFFF) ^ ((long) decoded[i]));
                            }
                        }
                        Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
                        MethodHandle handle = switch (decoded[0]) {
                            case 0xb8 -> caller.findStatic(owner, new String(decoded, decoded[1] + 2 + 1, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 2 + 1, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 2 + 1)), v.class.getClassLoader()));

                            default -> caller.findVirtual(owner, new String(decoded, decoded[1] + 2 + 1, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 2 + 1, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 2 + 1)), v.class.getClassLoader()));

                        };
                        return new ConstantCallSite(handle.asType(type));
                    } catch (Exception ex) {
                        failure = ex;
                    }
                }
                case 2 -> throw new BootstrapMethodError();
            }
        }
    }

    private static MethodType siteType1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    private static Collection items(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(0);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(0, null, ex);
            }
        }
        try {
            return (Collection) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinker link = CallSiteLinker.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(v.class, "", siteType0()), null);
            } catch (ReflectiveOperationException ex) {
                link = CallSiteLinker.keep(1, null, CallSiteLinker.failure(ex));
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(1, null, ex);
            }
        }
        return (MethodHandle) link.get();
    }

    private static MethodType siteType2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void addItem(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(2, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    private static com.android.dx.d.d.c fromClassName(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(3, null, ex);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(G.class, parameters);
    }

    private static G internOperand(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(4, null, ex);
            }
        }
        try {
            return (G) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType5() {
        Class<?>[] parameters = {Object.class, byte[].class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void writeBytes(Object target, byte[] value) {
        CallSiteLinker link = CallSiteLinker.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(5, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static byte[] toBytes(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(6, null, ex);
            }
        }
        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void writeAnnotatedStream(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(7);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(7, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void writeAnnotatedText(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(8);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(8, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static byte[] toByteArray(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(9);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(9, null, ex);
            }
        }
        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType7() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(ab.class, parameters);
    }

    private static ab internString(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(10);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(10, null, ex);
            }
        }
        try {
            return (ab) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType8() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(ad.class, parameters);
    }

    private static ad internElement(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(11);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(11, null, ex);
            }
        }
        try {
            return (ad) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(N.class, parameters);
    }

    private static N internMember(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(12);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(12, null, ex);
            }
        }
        try {
            return (N) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType10() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(CallSiteVerifier.class, parameters);
    }

    private static CallSiteVerifier internType(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(13);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(13, null, ex);
            }
        }
        try {
            return (CallSiteVerifier) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static CallSiteVerifier internTypeLinked(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(14);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(14, null, ex);
            }
        }
        try {
            return (CallSiteVerifier) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.l.class, parameters);
    }

    private static com.android.dx.d.c.l toTypeLinker(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(15);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(15, null, ex);
            }
        }
        try {
            return (com.android.dx.d.c.l) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static G findConstant(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(16);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(16, null, ex);
            }
        }
        try {
            return (G) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static G findItem(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(17);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(17, null, ex);
            }
        }
        try {
            return (G) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static G findMember(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(18);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(18, null, ex);
            }
        }
        try {
            return (G) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static G findType(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(19);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(19, null, ex);
            }
        }
        try {
            return (G) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void prepareMapItems(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(20);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(20, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareMethodIds(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(21);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(21, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareStrings(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(22);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(22, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareClassDefs(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(23);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(23, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareAnnotationDirs(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(24);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(24, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareEncodedArrays(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(25);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(25, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareDebugInfos(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(26);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(26, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareTypes(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(27);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(27, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareCodeItems(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(28);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(28, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareAnnotationSets(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(29);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(29, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareFieldIds(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(30);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(30, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void prepareHeader(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(31);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(31, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType13() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int place(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(32);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(32, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String buildString(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(33);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(33, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType15() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendInt(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(34);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(34, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType16() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendText(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(35);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(35, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType17() {
        Class<?>[] parameters = {X[].class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void moveToEnd(X[] target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(36);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(36, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(36, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void seal(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(37);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(37, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(37, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void layout(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(38);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(38, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(38, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType18() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int getSize(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(39);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(39, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(39, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType19() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    private static com.android.a.a.d wrap(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(40);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(40, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(40, null, ex);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String buildMessage(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(41);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(41, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(41, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendIndex(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(42);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(42, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(42, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendPrefix(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(43);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(43, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(43, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType20() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void enableAnnotations(Object target, int value, boolean verbose) {
        CallSiteLinker link = CallSiteLinker.cells.get(44);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(44, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(44, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value, verbose);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getOffset(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(45);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(45, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(45, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getPosition(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(46);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(46, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(46, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String buildDetail(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(47);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(47, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(47, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendDelta(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(48);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(48, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(48, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendSuffix(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(49);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(49, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(49, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType21() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void seek(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(50);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(50, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType21(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(50, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getOffsetOf(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(51);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(51, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(51, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getCursor(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(52);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(52, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(52, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void writeTo(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(53);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(53, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(53, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void appendMessage(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(54);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(54, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(54, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String buildText(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(55);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(55, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(55, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendWriteIndex(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(56);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(56, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(56, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendLabel(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(57);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(57, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(57, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getWrittenSize(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(58);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(58, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(58, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType22() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void writeTypedItems(Object target, Object value, Object value2, Object value3) {
        CallSiteLinker link = CallSiteLinker.cells.get(59);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(59, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType22(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(59, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value, value2, value3);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void writeEntryIndex(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(60);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(60, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(60, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void finish(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(61);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(61, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(61, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void addGroup(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(62);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(62, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(62, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType23() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(MessageDigest.class, parameters);
    }

    private static MessageDigest getInstance(Object target) throws NoSuchAlgorithmException {
        CallSiteLinker link = CallSiteLinker.cells.get(63);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(63, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType23(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(63, null, ex);
            }
        }
        try {
            return (MessageDigest) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType24() {
        Class<?>[] parameters = {Object.class, byte[].class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void updateDigest(Object target, byte[] value, int value2, int value3) {
        CallSiteLinker link = CallSiteLinker.cells.get(64);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(64, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType24(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(64, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value, value2, value3);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType25() {
        Class<?>[] parameters = {Object.class, byte[].class, int.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int digestInto(Object target, byte[] value, int value2, int value3) throws DigestException {
        CallSiteLinker link = CallSiteLinker.cells.get(65);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(65, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType25(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(65, null, ex);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(target, value, value2, value3);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String buildLabel(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(66);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(66, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(66, null, ex);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendTrailer(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(67);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(67, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(67, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendSize(Object target, int value) {
        CallSiteLinker link = CallSiteLinker.cells.get(68);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(68, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(68, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendHeader(Object target, Object value) {
        CallSiteLinker link = CallSiteLinker.cells.get(69);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(69, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(69, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(target, value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void updateChecksum(Object target, byte[] value, int value2, int value3) {
        CallSiteLinker link = CallSiteLinker.cells.get(70);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(70, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType24(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(70, null, ex);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(target, value, value2, value3);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType siteType26() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(long.class, parameters);
    }

    private static long getValue(Object target) {
        CallSiteLinker link = CallSiteLinker.cells.get(71);
        if (link == null) {
            try {
                link = CallSiteLinker.keep(71, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType26(), ""), null);
            } catch (LinkageError ex) {
                link = CallSiteLinker.keep(71, null, ex);
            }
        }
        try {
            return (long) ((CallSite) link.get()).getTarget().invokeExact(target);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    // Keeps, per call-site slot, the linked value or the error that linking raised.
    private static final class CallSiteLinker {
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(72);
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteLinker(value, error));
            return cells.get(slot);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... parameters) {
            try {
                Object result = bootstrap.invokeWithArguments(parameters);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(parameters[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... parameters) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) parameters[2]).invoke(bootstrap.invokeWithArguments(parameters));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError out = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                out = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(ex.getMessage());
            }
            out.initCause(ex.getCause() == null ? ex : ex.getCause());
            return out;
        }

        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
