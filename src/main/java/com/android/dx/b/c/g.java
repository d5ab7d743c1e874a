package com.android.dx.b.c;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item holding an optional single entry plus three lazily created lists of entries.
 */
public final class g extends com.android.dx.b.c.T {

    private static final int a = 4;

    /** Size of the header in bytes */
    private static final int b = 16;

    /** Size of each list entry in bytes */
    private static final int c = 8;

    public g() {
        super(4, -1);
    }

    /**
     * the single entry of this item, or null if none has been set
     */
    private d d = null;

    /**
     * entries added through {@code a(l, c, v)}, or null until the first one is added
     */
    private ArrayList<com.android.dx.constant.ConstantPair> e = null;

    /**
     * entries added through {@code a(v, c, v)}, or null until the first one is added
     */
    private ArrayList<M> f = null;

    /**
     * entries added through {@code a(v, d, v)}, or null until the first one is added
     */
    private ArrayList<U> g = null;

    @Override
    public I a() {
        return I.r;
    }

    public boolean c() {
        return d == null && e == null &&
            f == null && g == null;
    }

    public boolean d() {
        return d != null && e == null &&
            f == null && g == null;
    }

    @Override
    public int hashCode() {
        return d == null ? 0 : site$0(d);
    }

    @Override
    public int a(com.android.dx.b.c.T t) {
        if (!d()) throw new UnsupportedOperationException(T$aa.O(""));
        g otherSet = (g) t;
        return site$1(d, otherSet.d);
    }

    public void a(com.android.dx.core.annotation.EntrySet encoding, v file) {
        if (encoding == null) throw new NullPointerException(T$aa.O(""));

        if (d != null)
            throw new UnsupportedOperationException(T$aa.O(""));
        d = new d(encoding, file);
    }

    public void a(com.android.dx.d.c.l field, com.android.dx.core.annotation.EntrySet encoding, v file) {
        if (e == null) e = new ArrayList<com.android.dx.constant.ConstantPair>();
        site$2(e, new com.android.dx.constant.ConstantPair(field, new d(encoding, file)));
    }

    public void a(com.android.dx.d.c.v method, com.android.dx.core.annotation.EntrySet encoding, v file) {
        if (f == null) f = new ArrayList<M>();
        site$3(f, new M(method, new d(encoding, file)));
    }

    public void a(com.android.dx.d.c.v method, com.android.dx.d.a.d local, v file) {
        if (g == null) g = new ArrayList<U>();
        site$4(g, new U(method, local, file));
    }

    public com.android.dx.core.annotation.EntrySet a(com.android.dx.d.c.v method) {
        if (f == null) return null;
        Iterator methods = site$5(f);
        while (methods.hasNext()) {
            M pair = (M) methods.next();
            if (site$6(site$7(pair), method)) {
                return site$8(pair);
            }
        }
        return null;
    }

    public com.android.dx.d.a.d b(com.android.dx.d.c.v method) {
        if (g == null) return null;
        Iterator params = site$9(g);
        while (params.hasNext()) {
            U pair = (U) params.next();
            if (site$10(site$11(pair), method)) {
                return site$12(pair);
            }
        }
        return null;
    }

    @Override
    public void a(v file) {
        P untrimmed = site$13(file);

        if (d != null) {
            d = (d) site$14(untrimmed, d);
        }

        if (e != null) {
            Iterator entries = site$15(e);
            while (entries.hasNext()) {
                site$16((com.android.dx.constant.ConstantPair) entries.next(), file);
            }
        }

        if (f != null) {
            Iterator entries = site$17(f);
            while (entries.hasNext()) {
                site$18((M) entries.next(), file);
            }
        }

        if (g != null) {
            Iterator entries = site$19(g);
            while (entries.hasNext()) {
                site$20((U) entries.next(), file);
            }
        }
    }

    @Override
    public String b() {
        throw new RuntimeException(T$aa.O(""));
    }

    @Override
    protected void a(X segment, int offset) {
        // Header plus 8 bytes per entry of each list
        a(16 + ((a(e) + a(f) +
            a(g)) * 8));
    }

    @Override
    protected void a_(v file, com.android.dx.util.AnnotatedOutput out) {
        boolean annotates = out.hasMarks();
        int defaultSize = site$21(d);
        int numFields = a(e);
        int numMethods = a(f);
        int numParams = a(g);

        // Header comments
        if (annotates) {
            out.annotate(0, site$22(site$23(site$24(new StringBuilder(), i()), o$Y.e(""))));
            out.annotate(4, site$25(site$26(site$27(new StringBuilder(), o$Y.e("")), site$28(defaultSize))));
            out.annotate(4, site$29(site$30(site$31(new StringBuilder(), o$Y.e("")), site$32(numFields))));
            out.annotate(4, site$33(site$34(site$35(new StringBuilder(), o$Y.e("")), site$36(numMethods))));
            out.annotate(4, site$37(site$38(site$39(new StringBuilder(), o$Y.e("")), site$40(numParams))));
        }

        out.writeInt(defaultSize);
        out.writeInt(numFields);
        out.writeInt(numMethods);
        out.writeInt(numParams);

        if (numFields != 0) {
            site$41(e);

            if (annotates) out.annotate(0, o$Y.e(""));
            Iterator entries = site$42(e);
            while (entries.hasNext()) {
                site$43((com.android.dx.constant.ConstantPair) entries.next(), file, out);
            }
        }

        if (numMethods != 0) {
            site$44(f);

            if (annotates) out.annotate(0, o$Y.e(""));
            Iterator entries = site$45(f);
            while (entries.hasNext()) {
                site$46((M) entries.next(), file, out);
            }
        }

        if (numParams != 0) {
            site$47(g);

            if (annotates) out.annotate(0, o$Y.e(""));
            Iterator entries = site$48(g);
            while (entries.hasNext()) {
                site$49((U) entries.next(), file, out);
            }
        }
    }

    private static int a(ArrayList<?> optVector) {
        return (optVector == null) ? 0 : site$50(optVector);
    }

    void a(PrintWriter out) {
        if (d != null) {
            site$51(out, site$52(site$53(
                    site$54(new StringBuilder(),
                     o$Y.e("")),
                    d)));
        }

        if (e != null) {
            site$55(out, o$Y.e(""));
            Iterator entries = site$56(e);
            while (entries.hasNext()) {
                com.android.dx.constant.ConstantPair entry = (com.android.dx.constant.ConstantPair) entries.next();
                site$57(out, site$58(site$59(
                        site$60(new StringBuilder(), o$Y.e("")),
                        site$61(entry))));
            }
        }

        if (f != null) {
            site$62(out, o$Y.e(""));
            Iterator entries = site$63(f);
            while (entries.hasNext()) {
                M entry = (M) entries.next();
                site$64(out, site$65(site$66(
                        site$67(new StringBuilder(), o$Y.e("")),
                        site$68(entry))));
            }
        }

        if (g != null) {
            site$69(out, o$Y.e(""));
            Iterator entries = site$70(g);
            while (entries.hasNext()) {
                U entry = (U) entries.next();
                site$71(out, site$72(site$73(
                        site$74(new StringBuilder(), o$Y.e("")),
                        site$75(entry))));
            }
        }
    }

    /**
     * Bootstrap method for the call sites of this class: decodes the owner class,
     * member name and descriptor from {@code encoded}, keyed by {@code name}, and
     * links a static or virtual method handle of the requested type.
     */
    private static Object CK(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int keyHigh0 = 0;
                int keyLow0 = 0;
                int keyHigh1 = 0;
                int keyLow1 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            keyLow0 += keyHigh0 + (keyHigh0 << 6 ^ keyHigh0 >> 8) + (key[round % 4] + round);
                            keyHigh0 += keyLow0 + (keyLow0 << 6 ^ keyLow0 >> 8) + (key[round % 4] + round);
                            keyLow1 += keyHigh1 + (keyHigh1 << 6 ^ keyHigh1 >> 8) + (key[round % 4] + round);
                            keyHigh1 += keyLow1 + (keyLow1 << 6 ^ keyLow1 >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (keyHigh0 >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (keyLow0 ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (keyHigh1 >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (keyLow1 ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (keyHigh0 >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (keyLow0 ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (keyHigh1 >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (keyLow1 ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                switch (chars[0]) {
                    // invokestatic opcode
                    case '\u00b8':
                        target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), g.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), g.class.getClassLoader()));
                        break;
                }
                handle = target.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static int site$0(Object o1) {
        Linkage$ op = Linkage$.cells.get(0);
        if (op == null) try {
            op = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(0, null, ex);
        }

        try {
            return (int) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ op = Linkage$.cells.get(1);
        if (op == null) try {
            op = Linkage$.keep(1, MethodHandles.lookup().findStatic(g.class,
                    "", type$0()), null);
        } catch (final ReflectiveOperationException ex) {
            op = Linkage$.keep(1, null, Linkage$.failure(ex));
        } catch (final LinkageError throwable) {
            op = Linkage$.keep(1, null, throwable);
        }
        return (MethodHandle) op.get();
    }

    private static MethodType type$0() {
        return MethodType.methodType(
                Object.class,
                new Class<?>[] {MethodHandles.Lookup.class, String.class,
                    MethodType.class, String.class
                });
    }

    private static MethodType type$1() {
        return MethodType.methodType(
                int.class,
                new Class<?>[] {Object.class
                });
    }

    private static int site$1(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(2);
        if (op == null) try {
            op = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(2, null, ex);
        }
        try {
            return (int) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(
                int.class,
                new Class<?>[] {Object.class,
                    Object.class
                });
    }

    private static boolean site$2(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(3);
        if (op == null) try {
            op = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(3, null, ex);
        }
        try {
            return (boolean) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(boolean.class, new Class<?>[] {Object.class, Object.class});
    }

    private static boolean site$3(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(4);
        if (op == null) try {
            op = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(4, null, ex);
        }
        try {
            return (boolean) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static boolean site$4(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(5);
        if (op == null) try {
            op = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(5, null, ex);
        }
        try {
            return (boolean) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$5(Object o1) {
        Linkage$ op = Linkage$.cells.get(6);
        if (op == null) try {
            op = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(6, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(Iterator.class, new Class<?>[] {Object.class});
    }

    private static boolean site$6(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(7);
        if (op == null) try {
            op = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(7, null, ex);
        }
        try {
            return (boolean) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static com.android.dx.d.c.v site$7(Object o1) {
        Linkage$ op = Linkage$.cells.get(8);
        if (op == null) try {
            op = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(8, null, ex);
        }
        try {
            return (com.android.dx.d.c.v) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(com.android.dx.d.c.v.class, new Class<?>[] {Object.class});
    }

    private static com.android.dx.core.annotation.EntrySet site$8(Object o1) {
        Linkage$ op = Linkage$.cells.get(9);
        if (op == null) try {
            op = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(9, null, ex);
        }
        try {
            return (com.android.dx.core.annotation.EntrySet) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(com.android.dx.core.annotation.EntrySet.class, new Class<?>[] {Object.class});
    }

    private static Iterator site$9(Object o1) {
        Linkage$ op = Linkage$.cells.get(10);
        if (op == null) try {
            op = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(10, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static boolean site$10(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(11);
        if (op == null) try {
            op = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(11, null, ex);
        }
        try {
            return (boolean) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static com.android.dx.d.c.v site$11(Object o1) {
        Linkage$ op = Linkage$.cells.get(12);
        if (op == null) try {
            op = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(12, null, ex);
        }
        try {
            return (com.android.dx.d.c.v) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static com.android.dx.d.a.d site$12(Object o1) {
        Linkage$ op = Linkage$.cells.get(13);
        if (op == null) try {
            op = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(13, null, ex);
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(com.android.dx.d.a.d.class, new Class<?>[] {Object.class});
    }

    private static P site$13(Object o1) {
        Linkage$ op = Linkage$.cells.get(14);
        if (op == null) try {
            op = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(14, null, ex);
        }
        try {
            return (P) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(P.class, new Class<?>[] {Object.class});
    }

    private static com.android.dx.b.c.T site$14(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(15);
        if (op == null) try {
            op = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(15, null, ex);
        }
        try {
            return (com.android.dx.b.c.T) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(com.android.dx.b.c.T.class, new Class<?>[] {Object.class, Object.class});
    }

    private static Iterator site$15(Object o1) {
        Linkage$ op = Linkage$.cells.get(16);
        if (op == null) try {
            op = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(16, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$16(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(17);
        if (op == null) try {
            op = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(17, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
    }

    private static Iterator site$17(Object o1) {
        Linkage$ op = Linkage$.cells.get(18);
        if (op == null) try {
            op = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(18, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$18(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(19);
        if (op == null) try {
            op = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(19, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$19(Object o1) {
        Linkage$ op = Linkage$.cells.get(20);
        if (op == null) try {
            op = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(20, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$20(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(21);
        if (op == null) try {
            op = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(21, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static int site$21(Object o1) {
        Linkage$ op = Linkage$.cells.get(22);
        if (op == null) try {
            op = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(22, null, ex);
        }
        try {
            return (int) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$22(Object o1) {
        Linkage$ op = Linkage$.cells.get(23);
        if (op == null) try {
            op = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(23, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }

    private static StringBuilder site$23(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(24);
        if (op == null) try {
            op = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(24, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, Object.class});
    }

    private static StringBuilder site$24(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(25);
        if (op == null) try {
            op = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(25, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$25(Object o1) {
        Linkage$ op = Linkage$.cells.get(26);
        if (op == null) try {
            op = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(26, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$26(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(27);
        if (op == null) try {
            op = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(27, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$27(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(28);
        if (op == null) try {
            op = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(28, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$28(int i) {
        Linkage$ op = Linkage$.cells.get(29);
        if (op == null) try {
            op = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(29, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(i);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$13() {
        return MethodType.methodType(String.class, new Class<?>[] {int.class});
    }

    private static String site$29(Object o1) {
        Linkage$ op = Linkage$.cells.get(30);
        if (op == null) try {
            op = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(30, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$30(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(31);
        if (op == null) try {
            op = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(31, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$31(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(32);
        if (op == null) try {
            op = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(32, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$32(int i) {
        Linkage$ op = Linkage$.cells.get(33);
        if (op == null) try {
            op = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(33, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(i);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$33(Object o1) {
        Linkage$ op = Linkage$.cells.get(34);
        if (op == null) try {
            op = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(34, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$34(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(35);
        if (op == null) try {
            op = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(35, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$35(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(36);
        if (op == null) try {
            op = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(36, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$36(int i) {
        Linkage$ op = Linkage$.cells.get(37);
        if (op == null) try {
            op = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(37, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(i);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$37(Object o1) {
        Linkage$ op = Linkage$.cells.get(38);
        if (op == null) try {
            op = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(38, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$38(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(39);
        if (op == null) try {
            op = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(39, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$39(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(40);
        if (op == null) try {
            op = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(40, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$40(int i) {
        Linkage$ op = Linkage$.cells.get(41);
        if (op == null) try {
            op = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(41, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(i);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$41(Object o1) {
        Linkage$ op = Linkage$.cells.get(42);
        if (op == null) try {
            op = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(42, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$14() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class});
    }

    private static Iterator site$42(Object o1) {
        Linkage$ op = Linkage$.cells.get(43);
        if (op == null) try {
            op = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(43, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$43(Object o1, Object o2, Object o3) {
        Linkage$ op = Linkage$.cells.get(44);
        if (op == null) try {
            op = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(44, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2, o3);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType type$15() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class, Object.class});
    }

    private static void site$44(Object o1) {
        Linkage$ op = Linkage$.cells.get(45);
        if (op == null) try {
            op = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(45, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$45(Object o1) {
        Linkage$ op = Linkage$.cells.get(46);
        if (op == null) try {
            op = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(46, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$46(Object o1, Object o2, Object o3) {
        Linkage$ op = Linkage$.cells.get(47);
        if (op == null) try {
            op = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(47, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2, o3);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$47(Object o1) {
        Linkage$ op = Linkage$.cells.get(48);
        if (op == null) try {
            op = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(48, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$48(Object o1) {
        Linkage$ op = Linkage$.cells.get(49);
        if (op == null) try {
            op = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(49, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$49(Object o1, Object o2, Object o3) {
        Linkage$ op = Linkage$.cells.get(50);
        if (op == null) try {
            op = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(50, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2, o3);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static int site$50(Object o1) {
        Linkage$ op = Linkage$.cells.get(51);
        if (op == null) try {
            op = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(51, null, ex);
        }
        try {
            return (int) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$51(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(52);
        if (op == null) try {
            op = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(52, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$52(Object o1) {
        Linkage$ op = Linkage$.cells.get(53);
        if (op == null) try {
            op = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(53, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$53(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(54);
        if (op == null) try {
            op = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(54, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$54(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(55);
        if (op == null) try {
            op = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(55, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$55(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(56);
        if (op == null) try {
            op = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(56, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$56(Object o1) {
        Linkage$ op = Linkage$.cells.get(57);
        if (op == null) try {
            op = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(57, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$57(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(58);
        if (op == null) try {
            op = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(58, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$58(Object o1) {
        Linkage$ op = Linkage$.cells.get(59);
        if (op == null) try {
            op = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(59, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$59(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(60);
        if (op == null) try {
            op = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(60, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$60(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(61);
        if (op == null) try {
            op = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(61, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$61(Object o1) {
        Linkage$ op = Linkage$.cells.get(62);
        if (op == null) try {
            op = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(62, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$62(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(63);
        if (op == null) try {
            op = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(63, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$63(Object o1) {
        Linkage$ op = Linkage$.cells.get(64);
        if (op == null) try {
            op = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(64, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$64(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(65);
        if (op == null) try {
            op = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(65, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$65(Object o1) {
        Linkage$ op = Linkage$.cells.get(66);
        if (op == null) try {
            op = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(66, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$66(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(67);
        if (op == null) try {
            op = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(67, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$67(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(68);
        if (op == null) try {
            op = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(68, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$68(Object o1) {
        Linkage$ op = Linkage$.cells.get(69);
        if (op == null) try {
            op = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(69, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$69(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(70);
        if (op == null) try {
            op = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(70, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static Iterator site$70(Object o1) {
        Linkage$ op = Linkage$.cells.get(71);
        if (op == null) try {
            op = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(71, null, ex);
        }
        try {
            return (Iterator) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static void site$71(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(72);
        if (op == null) try {
            op = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(72, null, ex);
        }
        try {
            ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$72(Object o1) {
        Linkage$ op = Linkage$.cells.get(73);
        if (op == null) try {
            op = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(73, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$73(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(74);
        if (op == null) try {
            op = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(74, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static StringBuilder site$74(Object o1, Object o2) {
        Linkage$ op = Linkage$.cells.get(75);
        if (op == null) try {
            op = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(75, null, ex);
        }
        try {
            return (StringBuilder) ((CallSite) op.get()).getTarget().invokeExact(o1, o2);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static String site$75(Object o1) {
        Linkage$ op = Linkage$.cells.get(76);
        if (op == null) try {
            op = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
        } catch (LinkageError ex) {
            op = Linkage$.keep(76, null, ex);
        }
        try {
            return (String) ((CallSite) op.get()).getTarget().invokeExact(o1);
        } catch (final Throwable throwable) {
            throw Linkage$.<RuntimeException>pass(throwable);
        }
    }

    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<Linkage$>(77);

        final Object value;
        final LinkageError error;

        Linkage$(Object o, LinkageError e) {
            value = o;
            error = e;
        }

        static Linkage$ keep(int i, Object o, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage$(o, e));
            return cells.get(i);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle m, Object... o) {
            Object ret = null;
            try {
                ret = m.invokeWithArguments(o);
                if (!(CallSite.class.isInstance(ret))) throw new ClassCastException();
                if (!CallSite.class.cast(ret).getTarget().type().equals(o[2]))
                    throw new WrongMethodTypeException();
            } catch(Error e) { throw e; }
              catch(Throwable t) { throw new BootstrapMethodError(t); }
            return ret;
        }

        static Object constant(MethodHandle m, Object... o) {
            Object ret = null;
            try {
                if (m.type().parameterCount() < 2 ||
                        m.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                ret = MethodHandles.identity((Class<?>) o[2]).invoke(m.invokeWithArguments(o));
            } catch(Error e) { throw e; }
              catch(Throwable t) { throw new BootstrapMethodError(t); }
            return ret;
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError ret = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) ret = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) ret = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) ret = new NoSuchFieldError(ex.getMessage());
            ret.initCause(ex.getCause() == null ? ex : ex.getCause());
            return ret;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T)t;
        }
    }

}
