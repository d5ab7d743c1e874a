package com.android.dx.b.a;

import com.android.dx.concat.k;
import com.android.dx.callsite.h;
import com.android.dx.callsite.i;
import com.android.dx.constant.C;
import com.android.dx.constant.O;
import com.android.dx.constant.j;
import com.android.dx.constant.v;
import com.android.dx.constant.x;
import com.android.dx.access.q;
import com.android.dx.constant2.B;
import com.android.dx.constant2.l;
import com.android.dx.constant2.n;
import com.android.dx.constant2.o;
import com.android.dx.constant2.y;
import com.android.dx.constant2.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class c {
    private static final boolean a_3 = false;

    /**
     * Privately constructs an instance.
     */
    private c() {
        // Nothing to do.
    }

    /**
     * Translates the given class file; runtime failures are rethrown wrapped.
     *
     * @param reader non-{@code null}; reader for the class file to translate
     * @param bytes non-{@code null}; bytes of the original file
     * @param dexOptions non-{@code null}; translation options
     * @param cfOptions non-{@code null}; further translation options
     * @param writer non-{@code null}; writer for the output
     * @return non-{@code null}; the translated output
     */
    public static j a(k reader,
            byte[] bytes, b dexOptions, com.android.dx.b.a_2 cfOptions,
            v writer) {
        try {
            return b(reader, bytes, dexOptions, cfOptions, writer);
        } catch (RuntimeException ex) {
            throw site$0(ex,
                    site$1(site$2(site$3(new StringBuilder(),
                    a$d.D("")),
                    site$4(reader))));
        }
    }

    static private j b(k reader,
            byte[] bytes, b dexOptions, com.android.dx.b.a_2 cfOptions,
            v writer) {

        site$5(dexOptions.e, dexOptions.f);

        z type = site$6(reader);
        int access = site$7(reader);
        access &= ~0x20;
        y superName =
            (dexOptions.a == 1) ?
            null : site$8(reader);
        j csl = new j(type, access,
                site$9(reader), site$10(reader), superName);
        com.android.dx.d.a.c annotations = site$11(reader, dexOptions);

        if (site$12(annotations) != 0) {
            site$13(csl, annotations, writer);
        }

        C helper = site$14(writer);
        O memberCache = site$15(writer);

        a(reader, csl, writer);
        a(reader, dexOptions, cfOptions, csl, writer);

        com.android.dx.d.c.b constants = site$16(reader);

        // Implicitly add every reference constant, if needed.
        int csz = constants.a();
        for (int i = 0; i < csz; i++) {
            com.android.dx.d.c.a_2 cst = constants.c(i);
            if (cst instanceof com.android.dx.d.c.v) {
                site$17(memberCache, (com.android.dx.d.c.f) cst);
            } else if (cst instanceof o) {
                site$18(memberCache,
                                                  site$19((o) cst));
            } else if (cst instanceof l) {
                site$20(helper, (l) cst);
            } else if (cst instanceof com.android.dx.d.c.k) {
                site$21(helper, site$22((com.android.dx.d.c.k) cst));
            }
        }

        return csl;
    }

    /**
     * Translates the fields of the class.
     *
     * @param reader non-{@code null}; original reader
     * @param csl non-{@code null}; output to add translated results to
     * @param writer non-{@code null}; writer where output is to go
     */
    static private void a(k reader,
            j csl, v writer) {
        z type = site$23(reader);
        com.android.dx.a.e.e fields = site$24(reader);
        int sz = fields.b();
        for (int i = 0; i < sz; i++) {
            com.android.dx.a.e.d field = fields.a(i);

            try {
                l ref = new l(type, field.a());
                int accessFlags = field.d();

                if (site$25(accessFlags)) {
                    B value = field.g();
                    x item = new x(ref, accessFlags);
                    if (value != null) {
                        value = a(value, site$26(ref));
                    }
                    site$27(csl, item, value);
                } else {
                    site$28(csl,
                            new x(ref, accessFlags));
                }

                com.android.dx.d.a.c annotations = site$29(field.e());
                if (site$30(annotations) != 0) {
                    site$31(csl, ref, annotations, writer);
                }

                site$32(site$33(writer), ref);
            } catch (RuntimeException ex) {
                throw site$34(ex,
                        site$35(site$36(site$37(site$38(site$39(
                        new StringBuilder(),
                        f$c.k("")), site$40(field.b())),
                        f$c.k("")), site$41(field.c()))));
            }
        }
    }

    /**
     * Converts a constant value to the given type when it does not already
     * have it.
     */
    static private B a(B value, com.android.dx.d.d.c type) {
        if (site$42(site$43(value), type)) {
            return value;
        }
        switch (site$44(type)) {
            case 1:
                return site$45(site$46((n) value));
            case 2:
                return site$47(site$48((n) value));
            case 3:
                return site$49(site$50((n) value));
            case 8:
                return site$51(site$52((n) value));
            default:
                throw new UnsupportedOperationException(
                        site$53(site$54(site$55(site$56(site$57(
                        new StringBuilder(),
                        f$c.k("")), value),
                        f$c.k("")), type)));
        }
    }

    /**
     * Translates the methods of the class.
     *
     * @param reader non-{@code null}; original reader
     * @param dexOptions non-{@code null}; translation options
     * @param cfOptions non-{@code null}; further translation options
     * @param csl non-{@code null}; output to add translated results to
     * @param writer non-{@code null}; writer where output is to go
     */
    static private void a(k reader, b dexOptions,
            com.android.dx.b.a_2 cfOptions, j csl, v writer) {
        z type = site$58(reader);
        i methods = site$59(reader);
        int sz = methods.b();
        for (int idx = 0; idx < sz; idx++) {
            h method = methods.a(idx);

            try {
                com.android.dx.d.c.v methodRef = new com.android.dx.d.c.v(type, method.a());
                int accessFlags = method.d();
                boolean isStatic = site$60(accessFlags);
                boolean isPrivate = site$61(accessFlags);
                boolean isAbstract = site$62(accessFlags);
                boolean isNative = site$63(accessFlags);
                int isConstructor = !site$64(methodRef) && !site$65(methodRef) ? 0 : 1;
                com.android.dx.b.b.j code;

                if (!isAbstract && !isNative) {
                    com.android.dx.a.b.l concrete = new com.android.dx.a.b.l(method, reader,
                            dexOptions.a != 1, dexOptions.b);
                    com.android.dx.d.b.h advice = com.android.dx.d.b.h.a;
                    com.android.dx.access.C ropMethod = site$66(concrete, advice, methods);
                    com.android.dx.access.C unoptimizedMethod = null;
                    int paramSize = site$67(methodRef, isStatic);
                    String fullName = site$68(site$69(site$70(site$71(
                            new StringBuilder(), site$72(site$73(type))),
                            f$c.k("")), site$74(method.b())));

                    if (dexOptions.d && site$75(fullName)) {
                        unoptimizedMethod = ropMethod;
                        ropMethod = site$76(ropMethod, paramSize, isStatic, dexOptions.b, advice);
                        if (dexOptions.g) {
                            site$77(unoptimizedMethod, ropMethod);
                        }
                    }

                    q localInfo = null;
                    if (dexOptions.b) {
                        localInfo = site$78(ropMethod);
                    }

                    code = site$79(ropMethod, dexOptions.a, localInfo, paramSize, cfOptions);

                    if (dexOptions.g && unoptimizedMethod != null) {
                        a(dexOptions, cfOptions, ropMethod, unoptimizedMethod, localInfo, paramSize,
                                site$80(site$81(concrete)));
                    }
                } else {
                    code = null;
                }

                if (site$82(accessFlags)) {
                    accessFlags |= 0x20000;
                    if (!isAbstract) {
                        accessFlags &= ~0x20;
                    }
                }

                if (isConstructor != 0) {
                    accessFlags |= 0x10000;
                }

                com.android.dx.d.d.e exceptions = site$83(method);
                com.android.dx.b.c.z methodItem =
                        new com.android.dx.b.c.z(methodRef, accessFlags, code, exceptions);

                if (!site$84(methodRef) && !site$85(methodRef) && !isStatic && !isPrivate) {
                    site$86(csl, methodItem);
                } else {
                    site$87(csl, methodItem);
                }

                com.android.dx.d.a.c annotations = site$88(method);
                if (site$89(annotations) != 0) {
                    site$90(csl, methodRef, annotations, writer);
                }

                com.android.dx.d.a.d paramAnnotations = site$91(method);
                if (site$92(paramAnnotations) != 0) {
                    site$93(csl, methodRef, paramAnnotations, writer);
                }

                site$94(site$95(writer), methodRef);
            } catch (RuntimeException ex) {
                throw site$96(ex,
                        site$97(site$98(site$99(site$100(site$101(
                        new StringBuilder(),
                        f$c.k("")), site$102(method.b())),
                        f$c.k("")), site$103(method.c()))));
            }
        }
    }

    /**
     * Translates both the optimized and the unoptimized form of a method and
     * hands the results on for comparison.
     */
    static private void a(b dexOptions, com.android.dx.b.a_2 cfOptions,
            com.android.dx.access.C ropMethod, com.android.dx.access.C unoptimizedMethod,
            q localInfo, int paramSize, int originalSize) {
        com.android.dx.b.b.j optimizedCode =
                site$104(ropMethod, dexOptions.a, localInfo, paramSize, cfOptions);
        com.android.dx.b.b.j unoptimizedCode =
                site$105(unoptimizedMethod, dexOptions.a, localInfo, paramSize, cfOptions);
        d counts = new d();
        site$106(optimizedCode, counts);
        site$107(unoptimizedCode, counts);
        site$108(unoptimizedCode, optimizedCode);
        site$109(originalSize);
    }

    /**
     * Bootstrap method: decodes the encoded target description with a key
     * taken from the call site's name, resolves the target method and links
     * the call site to it.
     */
    private static Object Mz(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int index = 0;
        Object result = null;
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle target;
            try {
                done = 2;
                int s0 = 0;
                int s1 = 0;
                int s2 = 0;
                int s3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[round % 4] + round);
                            s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[round % 4] + round);
                            s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[round % 4] + round);
                            s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (pos % 8) {
                        case 0:
                            data[pos] = (char) (s0 >> 16 ^ data[pos]);
                            break;
                        case 1:
                            data[pos] = (char) (s1 ^ data[pos]);
                            break;
                        case 2:
                            data[pos] = (char) (s2 >> 16 ^ data[pos]);
                            break;
                        case 3:
                            data[pos] = (char) (s3 ^ data[pos]);
                            break;
                        case 4:
                            data[pos] = (char) (s0 >> 16 ^ data[pos]);
                            break;
                        case 5:
                            data[pos] = (char) (s1 ^ data[pos]);
                            break;
                        case 6:
                            data[pos] = (char) (s2 >> 16 ^ data[pos]);
                            break;
                        case 7:
                            data[pos] = (char) (s3 ^ data[pos]);
                            break;
                        default:
                            break;
                    }
                }
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                switch (data[0]) {
                    case '\u00b8':
                        resolved = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), c.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), c.class.getClassLoader()));
                        break;
                }
                target = resolved.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(target);
        }
        Exception cause = failure;
        throw new BootstrapMethodError();
    }

    private static com.android.a.a.d site$0(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(c.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    private static String site$1(Object p0) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder site$2(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$3(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$4(Object p0) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
}
