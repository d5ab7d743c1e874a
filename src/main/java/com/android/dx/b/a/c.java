/*
 * Translates one parsed class into an output class definition. b reads the class header and its
 * annotations, then hands fields and methods to the two a overloads, and finally registers the
 * reference constants from the constant list with the writer's member cache and helper. Almost
 * every operation outside the control flow goes through a private site$N wrapper. On first use a
 * wrapper links a CallSite through the bootstrap handle from handle$0, caches it in Linkage$.cells
 * at index N+1 (site$0 uses 0, handle$0 uses 1), and then calls the site's target with
 * invokeExact. Mz has the bootstrap signature and binds a ConstantCallSite to a method handle it
 * resolves from its string argument. RuntimeExceptions are rethrown wrapped, per member inside the
 * loops and for the whole class in the public a.
 */
package com.android.dx.b.a;

import com.android.dx.a.d.k;
import com.android.dx.a.e.h;
import com.android.dx.a.e.i;
import com.android.dx.b.c.C;
import com.android.dx.b.c.N;
import com.android.dx.constant.MemberCache;
import com.android.dx.b.c.j;
import com.android.dx.b.c.v;
import com.android.dx.constant.ConstantInsn;
import com.android.dx.d.b.q;
import com.android.dx.d.c.B;
import com.android.dx.d.c.l;
import com.android.dx.d.c.n;
import com.android.dx.d.c.o;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds only static members, and the private constructor keeps it from being instantiated, so
 * callers use the public a as the single entry point.
 */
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
        // All work happens in b. Any RuntimeException from it, or from the field and method loops
        // beneath it (which have already wrapped theirs once), is caught here and replaced.
        try {
            return b(reader, bytes, dexOptions, cfOptions, writer);
        } catch (RuntimeException ex) {
            // site$0 gets the caught exception and a message, and whatever it returns is thrown,
            // so that result must be a Throwable. To build the message, site$3 puts the a$d.D text
            // into a fresh builder, site$2 appends site$4's String for the reader, and site$1
            // turns the builder into a String.
            throw site$0(ex,
                    site$1(site$2(site$3(new StringBuilder(),
                    a$d.D("")),
                    site$4(reader))));
        }
    }

    /**
     * Works in a fixed order: header, class annotations, fields, methods, then constants. A
     * RuntimeException at any step leaves b at once, and nothing added to csl so far is returned.
     */
    static private j b(k reader,
            byte[] bytes, b dexOptions, com.android.dx.b.a_2 cfOptions,
            v writer) {

        // Runs before anything is read from the reader. It takes the option values e and f and
        // returns nothing.
        site$5(dexOptions.e, dexOptions.f);

        // The z obtained here is the class type handed to the j constructor. The field and method
        // loops fetch their own copy through site$23 and site$58.
        z type = site$6(reader);
        int access = site$7(reader);
        // Clears bit 0x20 of the flags before j sees them. In the class-file format that bit on a
        // class is ACC_SUPER. Example: 0x21 becomes 0x01, and 0x01 stays 0x01.
        access &= ~0x20;
        // When dexOptions.a is 1, site$8 is never called and superName stays null. The same option
        // is turned into the boolean third argument of the method translator below.
        Utf8Constant superName =
            (dexOptions.a == 1) ?
            null : site$8(reader);
        // csl is the single object everything else is added to, and it is what b returns.
        j csl = new j(type, access,
                site$9(reader), site$10(reader), superName);
        // The annotation set depends on both the reader and dexOptions, so the options can change
        // which class annotations come out.
        com.android.dx.core.annotation.EntrySet annotations = site$11(reader, dexOptions);

        // An empty set (count 0) is skipped, so site$13 only ever receives a set with entries.
        if (site$12(annotations) != 0) {
            site$13(csl, annotations, writer);
        }

        // helper and memberCache are taken from the writer once and used only by the constant loop
        // below. The field and method loops ask the writer again for each member.
        C helper = site$14(writer);
        MemberCache memberCache = site$15(writer);

        // Fields are translated before methods, so a field failure stops the class before any
        // method is looked at.
        a(reader, csl, writer);
        a(reader, dexOptions, cfOptions, csl, writer);

        // The constant list is read only after fields and methods have been added.
        com.android.dx.d.c.b constants = site$16(reader);

        // Implicitly add every reference constant, if needed.
        int csz = constants.a();
        // Visits indices 0 to csz-1. A null entry, or one of any other type, fails every
        // instanceof test below and is skipped.
        for (int i = 0; i < csz; i++) {
            com.android.dx.d.c.a_2 cst = constants.c(i);
            // Tests run in this order and only the first match acts, so a constant that is an
            // instance of several of these types goes to the earliest branch. A v is passed on as
            // an f, so every v must also be an f.
            if (cst instanceof com.android.dx.d.c.v) {
                site$17(memberCache, (com.android.dx.d.c.f) cst);
            } else if (cst instanceof o) {
                site$18(memberCache,
                                                  site$19((o) cst));
            } else if (cst instanceof l) {
                // l constants go to the helper from site$14, not to the member cache. The
                // CallSiteVerifier that site$20 returns is not used.
                site$20(helper, (l) cst);
            } else if (cst instanceof com.android.dx.d.c.k) {
                // For a k, site$22 extracts an l, which is then registered with the helper the
                // same way as a plain l.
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
        // Fetched once per call, before the loop. Each field's reference pairs this type with the
        // field's own a().
        z type = site$23(reader);
        com.android.dx.a.e.e fields = site$24(reader);
        // With zero fields the loop does nothing and csl gets no field items.
        int sz = fields.b();
        for (int i = 0; i < sz; i++) {
            com.android.dx.a.e.d field = fields.a(i);

            // The try covers the whole body, so a failure in building the reference, converting
            // the value, adding annotations or registering the field is wrapped with this field's
            // data.
            try {
                // One l per field, reused as the key for the item, the annotations and the final
                // registration.
                l ref = new l(type, field.a());
                int accessFlags = field.d();

                // site$25 decides from the flags alone whether the field is added with a value
                // (site$27) or without one (site$28).
                if (site$25(accessFlags)) {
                    // The value may be null. A null value skips conversion and is passed as null
                    // to site$27.
                    B value = field.g();
                    ConstantInsn item = new ConstantInsn(ref, accessFlags);
                    // Conversion target is the type site$26 derives from ref. A value already of
                    // that type comes back unchanged from a(B, type).
                    if (value != null) {
                        value = a(value, site$26(ref));
                    }
                    site$27(csl, item, value);
                } else {
                    // In this branch field.g() is never read, so a value is never passed for this
                    // field.
                    site$28(csl,
                            new ConstantInsn(ref, accessFlags));
                }

                // Annotations are taken from field.e() rather than from the field object itself.
                com.android.dx.core.annotation.EntrySet annotations = site$29(field.e());
                // A zero count skips site$31, so only fields that have annotations are reported to
                // csl.
                if (site$30(annotations) != 0) {
                    site$31(csl, ref, annotations, writer);
                }

                // Every field ends here, whichever branch it took: ref is handed, with the C that
                // site$33 obtains from the writer, to site$32.
                site$32(site$33(writer), ref);
            } catch (RuntimeException ex) {
                // The caught exception ex is handed to site$34 together with a message, and
                // site$34's result is thrown. The message is built from the f$c.k texts, then
                // site$40's String for field.b(), another f$c.k text, and site$41's String for
                // field.c().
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
        // If site$42 accepts the value's own type (from site$43) against the target type, the
        // value is returned as is and the switch never runs.
        if (site$42(site$43(value), type)) {
            return value;
        }
        // Each handled code casts value to n, reads an int from it and builds a new constant from
        // that int. For code 3 the int from site$50 goes into site$49, which yields a
        // CharConstant. A value that is not an n throws ClassCastException at the cast.
        switch (site$44(type)) {
            case 1:
                return site$45(site$46((n) value));
            case 2:
                return site$47(site$48((n) value));
            case 3:
                return site$49(site$50((n) value));
            case 8:
                return site$51(site$52((n) value));
            // Any code other than 1, 2, 3 or 8 ends here, so only those four kinds can be
            // converted.
            default:
                // The message is built by site$57 through site$54 from two f$c.k texts, the value
                // and the type, then turned into a String by site$53.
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
        // The method list and the type are fetched once per call. Each method's reference pairs
        // this type with the method's a().
        z type = site$58(reader);
        i methods = site$59(reader);
        int sz = methods.b();
        for (int idx = 0; idx < sz; idx++) {
            h method = methods.a(idx);

            // The try covers the whole body, so failures in code translation, flag building or
            // registration are all wrapped with this method's data.
            try {
                com.android.dx.d.c.v methodRef = new com.android.dx.d.c.v(type, method.a());
                // A local copy of the flags that is changed further down. Those changes reach only
                // the item built here.
                int accessFlags = method.d();
                boolean isStatic = site$60(accessFlags);
                boolean isPrivate = site$61(accessFlags);
                boolean isAbstract = site$62(accessFlags);
                boolean isNative = site$63(accessFlags);
                // An int holding 0 or 1: 1 when site$64 or site$65 accepts methodRef, 0 only when
                // both reject it.
                int isConstructor = !site$64(methodRef) && !site$65(methodRef) ? 0 : 1;
                com.android.dx.b.b.j code;

                // Only methods that are neither abstract nor native get translated code. For all
                // others code is null and none of the optimization or comparison steps run.
                if (!isAbstract && !isNative) {
                    // The third argument is true unless dexOptions.a is 1, the same option that
                    // makes b leave superName null. The fourth, dexOptions.b, also decides below
                    // whether localInfo is built.
                    com.android.dx.a.b.l concrete = new com.android.dx.a.b.l(method, reader,
                            dexOptions.a != 1, dexOptions.b);
                    // The same advice object h.a is passed to both site$66 and the optional
                    // replacement at site$76.
                    com.android.dx.d.b.h advice = com.android.dx.d.b.h.a;
                    // site$66 receives the whole method list along with the current method, not
                    // just this method.
                    com.android.dx.d.b.C ropMethod = site$66(concrete, advice, methods);
                    com.android.dx.d.b.C unoptimizedMethod = null;
                    // The size depends on whether the method is static, and the same number feeds
                    // site$76, site$79 and the comparison.
                    int paramSize = site$67(methodRef, isStatic);
                    // The name joins site$72's String for the class type, an f$c.k separator and
                    // site$74's String for method.b(). It is only used as the input to site$75.
                    String fullName = site$68(site$69(site$70(site$71(
                            new StringBuilder(), site$72(site$73(type))),
                            f$c.k("")), site$74(method.b())));

                    // Both conditions are required. When they hold, site$66's result is kept in
                    // unoptimizedMethod and ropMethod becomes site$76's result. Otherwise
                    // unoptimizedMethod stays null and ropMethod is site$66's result.
                    if (dexOptions.d && site$75(fullName)) {
                        unoptimizedMethod = ropMethod;
                        ropMethod = site$76(ropMethod, paramSize, isStatic, dexOptions.b, advice);
                        // site$77 sees the unoptimized form first and the replacement second, and
                        // only when dexOptions.g is also set.
                        if (dexOptions.g) {
                            site$77(unoptimizedMethod, ropMethod);
                        }
                    }

                    q localInfo = null;
                    // With dexOptions.b off, localInfo stays null and both site$79 and the
                    // comparison receive null.
                    if (dexOptions.b) {
                        localInfo = site$78(ropMethod);
                    }

                    // The code kept for output always comes from the current ropMethod, that is,
                    // from the replacement when step 220 ran.
                    code = site$79(ropMethod, dexOptions.a, localInfo, paramSize, cfOptions);

                    // The comparison needs dexOptions.g and a replacement from step 220. With g
                    // set but no replacement, nothing is compared. originalSize is the int site$80
                    // reads from site$81's result for concrete.
                    if (dexOptions.g && unoptimizedMethod != null) {
                        a(dexOptions, cfOptions, ropMethod, unoptimizedMethod, localInfo, paramSize,
                                site$80(site$81(concrete)));
                    }
                } else {
                    code = null;
                }

                // In the dex format 0x20000 is ACC_DECLARED_SYNCHRONIZED and 0x20 is
                // ACC_SYNCHRONIZED. When site$82 accepts the flags, a method with code keeps only
                // 0x20000, while abstract and native methods keep both bits. Example: 0x21 with
                // code becomes 0x20021 and then 0x20001.
                if (site$82(accessFlags)) {
                    accessFlags |= 0x20000;
                    if (!isAbstract && !isNative) {
                        accessFlags &= ~0x20;
                    }
                }

                // In the dex format 0x10000 is ACC_CONSTRUCTOR. Example: flags 0x1 on a method
                // matched by site$64 or site$65 become 0x10001. The bit is added after the step
                // above, so both can be set at once.
                if (isConstructor != 0) {
                    accessFlags |= 0x10000;
                }

                // The exception list comes straight from the method. It is stored with the item
                // and is unaffected by whether code was produced.
                com.android.dx.d.d.e exceptions = site$83(method);
                // The item combines the reference, the adjusted flags, the code (null for abstract
                // or native) and the exception list.
                com.android.dx.b.c.z methodItem =
                        new com.android.dx.b.c.z(methodRef, accessFlags, code, exceptions);

                // The item goes to site$86 only when site$84 and site$85 both reject methodRef and
                // the method is neither static nor private. Any one of those four conditions sends
                // it to site$87; a private instance method, for example, goes to site$87.
                if (!site$84(methodRef) && !site$85(methodRef) && !isStatic && !isPrivate) {
                    site$86(csl, methodItem);
                } else {
                    site$87(csl, methodItem);
                }

                // Method annotations and parameter annotations are checked separately, and each is
                // reported to csl only when its own count is nonzero.
                com.android.dx.core.annotation.EntrySet annotations = site$88(method);
                if (site$89(annotations) != 0) {
                    site$90(csl, methodRef, annotations, writer);
                }

                // Parameter annotations come as a com.android.dx.d.a.d rather than an EntrySet,
                // and site$92 counts them.
                com.android.dx.d.a.d paramAnnotations = site$91(method);
                if (site$92(paramAnnotations) != 0) {
                    site$93(csl, methodRef, paramAnnotations, writer);
                }

                // Runs for every method after its item and annotations are added. methodRef goes
                // to the MemberCache that site$95 obtains from the writer.
                site$94(site$95(writer), methodRef);
            } catch (RuntimeException ex) {
                // The exception is wrapped the same way as in the field loop, except the message
                // uses site$102 for method.b() and site$103 for method.c().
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
            com.android.dx.d.b.C ropMethod, com.android.dx.d.b.C unoptimizedMethod,
            q localInfo, int paramSize, int originalSize) {
        // Both forms are translated again here with the same option a, localInfo, paramSize and
        // cfOptions. optimizedCode is therefore a fresh translation, separate from the code object
        // stored in the method item.
        com.android.dx.b.b.j optimizedCode =
                site$104(ropMethod, dexOptions.a, localInfo, paramSize, cfOptions);
        com.android.dx.b.b.j unoptimizedCode =
                site$105(unoptimizedMethod, dexOptions.a, localInfo, paramSize, cfOptions);
        // A single d collects from both translations, optimized first through site$106 and then
        // unoptimized through site$107.
        d counts = new d();
        site$106(optimizedCode, counts);
        site$107(unoptimizedCode, counts);
        // The argument order is reversed relative to the counting: unoptimized first, optimized
        // second.
        site$108(unoptimizedCode, optimizedCode);
        // Receives the size site$80 read from concrete, after the two translations have been
        // processed.
        site$109(originalSize);
    }

    /**
     * Bootstrap method: decodes the encoded target description with a key
     * taken from the call site's name, resolves the target method and links
     * the call site to it.
     */
    private static Object Mz(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // Runs its loop body at most once. done starts at 0 and is set to 2 at the top of the try.
        // On success the method returns from inside the loop; on an exception continue re-tests
        // done, which is then 2, and the loop ends.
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
                // The key packs the first eight chars of name into four ints, two chars each, with
                // the higher-index char in the upper 16 bits. For chars 0x41 then 0x42, key[0] is
                // 0x00420041. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which the catch records as the failure.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // toCharArray returns a new array, so the decoding in place below leaves encoded
                // untouched.
                char[] data = encoded.toCharArray();
                int length = data.length;
                // State s0 to s3 starts at 0 for every call and depends only on the key. The same
                // name and encoded string therefore always decode to the same chars.
                for (int pos = 0; pos < length; pos++) {
                    // At positions 0, 8, 16 and so on, the state advances by 48 rounds before that
                    // block of eight is decoded. The state carries over from block to block, so
                    // later blocks use further-advanced values.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // s0 and s1 update each other, and s2 and s3 update each other,
                            // separately. Each round adds key[round % 4] plus the round number,
                            // cycling through the four key ints twelve times. Int overflow wraps
                            // silently, as Java int arithmetic does.
                            s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[round % 4] + round);
                            s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[round % 4] + round);
                            s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[round % 4] + round);
                            s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Even positions in a block XOR with the upper 16 bits of s0 or s2, and odd
                    // positions with s1 or s3, of which the cast to char keeps the low 16 bits.
                    // Positions 4 to 7 reuse the same state words as 0 to 3. pos is never
                    // negative, so default is never taken.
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
                // Layout after decoding: data[1] is the owner-name length and the owner name
                // starts at index 2. If data[1] is 5, the owner is data[2..6] and data[7] holds
                // the method-name length m. The method name is data[8..8+m-1], and the descriptor
                // runs from 8+m to the end.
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
                // asType adapts the resolved handle to the call site's type. If it cannot be
                // adapted, WrongMethodTypeException is thrown and the catch records it like a
                // lookup failure.
                target = resolved.asType(type);
            } catch (Exception ex) {
                // Catches the missing classes or members from Class.forName and the lookup, bad
                // descriptors, index errors from a malformed encoded string, and type mismatches
                // alike.
                failure = ex;
                continue;
            }
            // A ConstantCallSite's target never changes, so each call site is resolved once and
            // then called directly.
            return new ConstantCallSite(target);
        }
        Exception cause = failure;
        // Reached only after the single attempt failed.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0, type (Object,Object)com.android.a.a.d. Called only from the public a, with the
     * caught RuntimeException and the message text; its result is what a throws.
     */
    private static com.android.a.a.d site$0(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(0);
        // A null cell means this site has not been linked yet. If two threads link at once, keep
        // stores only the first result and both go on with that stored entry.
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
            // invokeExact demands that the call's static type match the target's type exactly.
            // Linkage$.site has already checked that the target type equals type$1, and this cast
            // makes the call's return type match it.
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked exceptions included, without
            // wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1. Resolves a static bootstrap method of c with type$0's type, and every site links
     * through this one handle. A reflective failure is turned into the matching LinkageError by
     * failure and cached, so every site then fails with that same error.
     */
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

    /**
     * Lookup, String, MethodType and String, returning Object: the same parameter list as Mz.
     * Linkage$.site passes the lookup, name, type and extra string in exactly this order.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Two Object parameters returning com.android.a.a.d. Used by site$0, site$34 and site$96, the
     * three exception-wrapping sites.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    /**
     * Cell 2, type$2: (Object)String. Turns the message builder into the String that site$0
     * receives.
     */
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

    /**
     * One Object parameter returning String. Shared by all the sites that convert a builder or a
     * value to text.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 3, type$3. Appends site$4's reader text to the builder that site$3 has started.
     */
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

    /**
     * (Object,Object)StringBuilder. Shared by every message-building append, each of which takes
     * the builder and one value.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 4, type$3. The first append in the public a's message: the a$d.D text onto a new
     * builder.
     */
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

    /**
     * Cell 5, type$2. Turns the reader into the String that appears in the public a's message.
     */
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


    /**
     * Cell 6, type$4: (Object,Object)void. The first call in b, made with dexOptions.e and
     * dexOptions.f. Because the target returns void, the invokeExact call has no cast.
     */
    private static void site$5(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Object parameters returning void. Also used by the two-argument add calls on csl and by
     * the counting and comparison sites.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 7, type$5: (Object)z. Gives b the type for the j constructor.
     */
    private static z site$6(Object p0) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object parameter returning z. Shared by site$6, site$9, site$23 and site$58, which are
     * still linked in separate cells.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(z.class, parameters);
    }

    /**
     * Cell 8, type$6: (Object)int. Gives b the flags that have bit 0x20 cleared before use.
     */
    private static int site$7(Object p0) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object parameter returning int. Used by every site that returns a count, a code or a
     * plain int value.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 9, type$7: (Object)Utf8Constant. Never linked or called while dexOptions.a is 1, since
     * b then skips it.
     */
    private static Utf8Constant site$8(Object p0) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Utf8Constant.class, parameters);
    }

    /**
     * Cell 10, type$5. Supplies the third argument of the j constructor.
     */
    private static z site$9(Object p0) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11, type$8. Supplies the fourth argument of the j constructor.
     */
    private static com.android.dx.d.d.e site$10(Object p0) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object parameter returning com.android.dx.d.d.e. Shared with site$83, which supplies
     * each method's exception list.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, parameters);
    }

    /**
     * Cell 12, type$9. Takes the reader and dexOptions and returns the class annotation set that b
     * checks.
     */
    private static com.android.dx.core.annotation.EntrySet site$11(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.core.annotation.EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.core.annotation.EntrySet.class, parameters);
    }

    /**
     * Cell 13, type$6. Counts the class annotations; b calls site$13 only on a nonzero result.
     */
    private static int site$12(Object p0) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14, type$10: three Objects, returning void. Called with csl, the class annotations and
     * the writer.
     */
    private static void site$13(Object p0, Object p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 15, type$11. Gives b the helper from the writer; the constant loop passes l constants
     * to it.
     */
    private static C site$14(Object p0) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(C.class, parameters);
    }

    /**
     * Cell 16, type$12. Gives b the member cache from the writer, used for v constants and those
     * extracted from o constants.
     */
    private static MemberCache site$15(Object p0) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (MemberCache) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(MemberCache.class, parameters);
    }

    /**
     * Cell 17, type$13. Returns the constant list whose a() bounds the loop in b and whose c(i)
     * gives each entry.
     */
    private static com.android.dx.d.c.b site$16(Object p0) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.b) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.b.class, parameters);
    }

    /**
     * Cell 18, type$14: (Object,Object)N. Called with the member cache and a v constant passed as
     * an f; b ignores the N it returns.
     */
    private static N site$17(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (N) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(N.class, parameters);
    }

    /**
     * Cell 19, type$14. Same call shape as site$17, but linked separately and used for the v
     * extracted from an o constant.
     */
    private static N site$18(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (N) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20, type$15. Extracts a v from an o constant so that it can go to the member cache.
     */
    private static com.android.dx.d.c.v site$19(Object p0) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.v) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.v.class, parameters);
    }

    /**
     * Cell 21, type$16. Called with the helper and an l constant; the CallSiteVerifier it returns
     * is dropped.
     */
    private static com.android.dx.constant.CallSiteVerifier site$20(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.constant.CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.constant.CallSiteVerifier.class, parameters);
    }

    /**
     * Cell 22, type$16. Called with the helper and the l that site$22 extracts from a k constant.
     */
    private static com.android.dx.constant.CallSiteVerifier site$21(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.constant.CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23, type$17. Extracts an l from a k constant.
     */
    private static l site$22(Object p0) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (l) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(l.class, parameters);
    }

    /**
     * Cell 24, type$5. The type used to build each field's l reference.
     */
    private static z site$23(Object p0) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25, type$18. The field list; its b() is the loop count and a(i) the field.
     */
    private static com.android.dx.a.e.e site$24(Object p0) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.e.class, parameters);
    }

    /**
     * Cell 26, type$19: (int)boolean. Decides from a field's flags whether it is added with a
     * value.
     */
    private static boolean site$25(int p0) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * An int parameter returning boolean. Shared by the field and method flag tests, which are
     * still linked in separate cells.
     */
    private static MethodType type$19() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 27, type$20. Derives the type that a field's value is converted to from its reference.
     */
    private static com.android.dx.d.d.c site$26(Object p0) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$20() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Cell 28, type$10. Adds a field item together with its converted or null value to csl.
     */
    private static void site$27(Object p0, Object p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 29, type$4. Adds a field item without a value to csl.
     */
    private static void site$28(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 30, type$21. Builds the annotation set from what field.e() returns.
     */
    private static com.android.dx.core.annotation.EntrySet site$29(Object p0) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (com.android.dx.core.annotation.EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$21() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.core.annotation.EntrySet.class, parameters);
    }

    /**
     * Cell 31, type$6. Counts a field's annotations; zero skips site$31.
     */
    private static int site$30(Object p0) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 32, type$22: four Objects, returning void. Called with csl, the field reference, its
     * annotations and the writer.
     */
    private static void site$31(Object p0, Object p1, Object p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Four Object parameters returning void. Shared by the field, method and parameter annotation
     * calls.
     */
    private static MethodType type$22() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 33, type$16. Called with the C from site$33 and the field reference at the end of each
     * field.
     */
    private static com.android.dx.constant.CallSiteVerifier site$32(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (com.android.dx.constant.CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 34, type$11. Fetches a C from the writer anew for each field, unlike b, which fetches
     * its helper once.
     */
    private static C site$33(Object p0) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 35, type$1. Wraps a field's RuntimeException with the message; its result is thrown.
     */
    private static com.android.a.a.d site$34(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 36, type$2. Turns the completed field message builder into a String.
     */
    private static String site$35(Object p0) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 37, type$3. The last append of the field message: site$41's text for field.c().
     */
    private static StringBuilder site$36(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 38, type$3. Appends the second f$c.k separator to the field message.
     */
    private static StringBuilder site$37(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 39, type$3. Appends site$40's text for field.b() to the field message.
     */
    private static StringBuilder site$38(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 40, type$3. Starts the field message by putting the first f$c.k text into a new
     * builder.
     */
    private static StringBuilder site$39(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 41, type$2. Text for field.b() in the field error message.
     */
    private static String site$40(Object p0) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 42, type$2. Text for field.c() in the field error message.
     */
    private static String site$41(Object p0) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 43, type$23: (Object,Object)boolean. Compares a value's type with the target type; true
     * returns the value without conversion.
     */
    private static boolean site$42(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Object parameters returning boolean. Used only by site$42.
     */
    private static MethodType type$23() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 44, type$20. Gives a constant value's own type for the comparison in site$42.
     */
    private static com.android.dx.d.d.c site$43(Object p0) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 45, type$6. Turns the target type into the int code that the conversion switch branches
     * on.
     */
    private static int site$44(Object p0) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 46, type$24: (int)g. Builds the result for switch code 1 from site$46's int.
     */
    private static com.android.dx.d.c.g site$45(int p0) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.g) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$24() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(com.android.dx.d.c.g.class, parameters);
    }

    /**
     * Cell 47, type$6. Reads the int out of the n value for code 1.
     */
    private static int site$46(Object p0) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 48, type$25: (int)h. Builds the result for switch code 2.
     */
    private static com.android.dx.d.c.h site$47(int p0) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$25(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.h) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$25() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(com.android.dx.d.c.h.class, parameters);
    }

    /**
     * Cell 49, type$6. Reads the int out of the n value for code 2.
     */
    private static int site$48(Object p0) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 50, type$26: (int)CharConstant. Builds the result for switch code 3.
     */
    private static com.android.dx.constant2.CharConstant site$49(int p0) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$26(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (com.android.dx.constant2.CharConstant) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$26() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(com.android.dx.constant2.CharConstant.class, parameters);
    }

    /**
     * Cell 51, type$6. Reads the int out of the n value for code 3.
     */
    private static int site$50(Object p0) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }


    /**
     * Cell 52, type$27: (int)x. Builds the result for switch code 8.
     */
    private static com.android.dx.d.c.x site$51(int p1) {
        Linkage$ linkage = Linkage$.cells.get(52);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(52, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$27(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(52, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.x) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static MethodType type$27() {
        Class [] pa = new Class[]{int.class};
        return MethodType.methodType(com.android.dx.d.c.x.class, pa);
    }

    /**
     * Cell 53, type$6. Reads the int out of the n value for code 8.
     */
    private static int site$52(Object p1) {
        Linkage$ linkage = Linkage$.cells.get(53);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(53, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$6(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(53, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 54, type$2. Turns the conversion error builder into the UnsupportedOperationException
     * message.
     */
    private static String site$53(Object p1) {
        Linkage$ linkage = Linkage$.cells.get(54);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(54, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$2(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(54, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 55, type$3. The last append of the conversion message: the target type.
     */
    private static StringBuilder site$54(Object p1, Object p2) {
        Linkage$ linkage = Linkage$.cells.get(55);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(55, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(55, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 56, type$3. Appends the second f$c.k text between the value and the type.
     */
    private static StringBuilder site$55(Object p1, Object p2) {
        Linkage$ linkage = Linkage$.cells.get(56);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(56, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 57, type$3. Appends the unconvertible value itself.
     */
    private static StringBuilder site$56(Object p1, Object p2) {
        Linkage$ linkage = Linkage$.cells.get(57);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(57, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(57, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 58, type$3. Starts the conversion message with an f$c.k text in a new builder.
     */
    private static StringBuilder site$57(Object p1, Object p2) {
        Linkage$ linkage = Linkage$.cells.get(58);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(58, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$3(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(58, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 59, type$5. The type used in the method loop for methodRef and for the name passed to
     * site$75.
     */
    private static z site$58(Object p1) {
        Linkage$ linkage = Linkage$.cells.get(59);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(59, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$5(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(59, null, e);
            }
        }
        try {
            return (z) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 60, type$28. The method list: b() is the loop count, a(idx) the method. The list is
     * also passed whole to site$66.
     */
    private static i site$59(Object p1) {
        Linkage$ linkage = Linkage$.cells.get(60);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(60, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$28(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(60, null, e);
            }
        }
        try {
            return (i) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static MethodType type$28() {
        Class [] pa = new Class[]{Object.class};
        return MethodType.methodType(i.class, pa);
    }

    /**
     * Cell 61, type$19. Gives isStatic, which affects paramSize, site$76 and where the item is
     * added.
     */
    private static boolean site$60(int p1) {
        Linkage$ linkage = Linkage$.cells.get(61);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(61, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$19(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(61, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 62, type$19. Gives isPrivate, used only to choose between site$86 and site$87.
     */
    private static boolean site$61(int p1) {
        Linkage$ linkage = Linkage$.cells.get(62);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(62, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$19(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(62, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 63, type$19. Gives isAbstract; true means no code, and 0x20 stays set if site$82
     * matches.
     */
    private static boolean site$62(int p1) {
        Linkage$ linkage = Linkage$.cells.get(63);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(63, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$19(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(63, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 64, type$19. Gives isNative, which has the same effect on code and flags as isAbstract.
     */
    private static boolean site$63(int p1) {
        Linkage$ linkage = Linkage$.cells.get(64);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(64, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$19(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(64, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 65, type$29: (Object)boolean. One of the two tests on methodRef that set the 0x10000
     * bit.
     */
    private static boolean site$64(Object p1) {
        Linkage$ linkage = Linkage$.cells.get(65);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(65, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$29(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(65, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * One Object parameter returning boolean. Shared by the methodRef tests and the fullName test.
     */
    private static MethodType type$29() {
        Class [] pa = new Class[]{Object.class};
        return MethodType.methodType(boolean.class, pa);
    }

    /**
     * Cell 66, type$29. The other test on methodRef that sets the 0x10000 bit.
     */
    private static boolean site$65(Object p1) {
        Linkage$ linkage = Linkage$.cells.get(66);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(66, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$29(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(66, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Cell 67, type$30. Builds the first form of the method from concrete, the advice and the
     * method list.
     */
    private static com.android.dx.d.b.C site$66(Object p1, Object p2, Object p3) {
        Linkage$ linkage = Linkage$.cells.get(67);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(67, Linkage$.site(
                        handle$0(),
                        MethodHandles.lookup(),
                        "",
                        type$30(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = Linkage$.keep(67, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.C) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2, p3);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    /**
     * Three Object parameters returning com.android.dx.d.b.C. Used only by site$66.
     */
    private static MethodType type$30() {
        Class [] pa = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.C.class, pa);
    }


    // Each site links its call site on first use and caches the result, or the linkage error, in Linkage$.cells.
    private static int site$67(Object p0, boolean p1) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$31(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            // Cell 68, type$31: (Object,boolean)int. Turns methodRef and isStatic into the
            // paramSize that all later translation steps receive.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$31() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 69, type$2. Turns the builder into fullName.
     */
    private static String site$68(Object p0) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 70, type$3. The last append of fullName: site$74's text for method.b().
     */
    private static StringBuilder site$69(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 71, type$3. Appends the f$c.k separator between the type text and the method text.
     */
    private static StringBuilder site$70(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 72, type$3. Starts fullName with site$72's text for the class type in a new builder.
     */
    private static StringBuilder site$71(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 73, type$2. Text form of the com.android.dx.d.d.c that site$73 returns.
     */
    private static String site$72(Object p0) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 74, type$20. Derives a com.android.dx.d.d.c from the loop's z type for the fullName
     * text.
     */
    private static com.android.dx.d.d.c site$73(Object p0) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 75, type$2. Text for method.b() in fullName.
     */
    private static String site$74(Object p0) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 76, type$29. Takes fullName; together with dexOptions.d it decides whether the method
     * is replaced.
     */
    private static boolean site$75(Object p0) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$29(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 77, type$32. Produces the replacement from the first form, paramSize, isStatic,
     * dexOptions.b and the advice.
     */
    private static com.android.dx.d.b.C site$76(Object p0, int p1, boolean p2, boolean p3, Object p4) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$32(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.C) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Parameters Object, int, boolean, boolean and Object, in the order site$76 passes them.
     */
    private static MethodType type$32() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class, boolean.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.C.class, parameters);
    }

    /**
     * Cell 78, type$4. Gets the unoptimized and replacement forms, in that order, when
     * dexOptions.g is set.
     */
    private static void site$77(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 79, type$33. Builds localInfo from the current ropMethod; called only when dexOptions.b
     * is set.
     */
    private static q site$78(Object p0) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$33(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (q) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object parameter returning q. Used only by site$78.
     */
    private static MethodType type$33() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(q.class, parameters);
    }

    /**
     * Cell 80, type$34. Produces the code kept in the method item from ropMethod, option a,
     * localInfo, paramSize and cfOptions.
     */
    private static com.android.dx.b.b.j site$79(Object p0, int p1, Object p2, int p3, Object p4) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$34(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.j) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Object, int, Object, int and Object. Shared by site$79, site$104 and site$105, which pass
     * the same five values.
     */
    private static MethodType type$34() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, Object.class};
        return MethodType.methodType(com.android.dx.b.b.j.class, parameters);
    }

    /**
     * Cell 81, type$6. Reads the int passed as originalSize to the comparison.
     */
    private static int site$80(Object p0) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 82, type$35. Takes concrete and returns the com.android.dx.a.b.h from which site$80
     * reads an int.
     */
    private static com.android.dx.a.b.h site$81(Object p0) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$35(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(82, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.h) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }


    private static MethodType type$35() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.h.class, parameters);
    }

    // Links the call site on first use and caches it (or the linkage error) by index.
    private static boolean site$82(int p0) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(83, null, error);
            }
        }
        try {
            // Cell 83, type$19. True leads the method loop to set 0x20000, and to clear 0x20 for
            // methods with code.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 84, type$8. The exception list stored in each method item.
     */
    private static com.android.dx.d.d.e site$83(Object p0) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(84, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 85, type$29. Any true result sends the item to site$87.
     */
    private static boolean site$84(Object p0) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage$.keep(85,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$29(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(85, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 86, type$29. Like site$84, any true result sends the item to site$87.
     */
    private static boolean site$85(Object p0) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$29(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(86, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 87, type$4. Adds a method item to csl when both tests are false and the method is
     * neither static nor private.
     */
    private static void site$86(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(87, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 88, type$4. Adds every other method item to csl.
     */
    private static void site$87(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage$.keep(88,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(88, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 89, type$21. The method's annotation set.
     */
    private static com.android.dx.core.annotation.EntrySet site$88(Object p0) {
        Linkage$ linked = Linkage$.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage$.keep(89,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(89, null, error);
            }
        }
        try {
            return (com.android.dx.core.annotation.EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 90, type$6. Counts the method annotations; zero skips site$90.
     */
    private static int site$89(Object p0) {
        Linkage$ linked = Linkage$.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage$.keep(90,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(90, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 91, type$22. Called with csl, methodRef, the method annotations and the writer.
     */
    private static void site$90(Object p0, Object p1, Object p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage$.keep(91,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(91, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 92, type$36. The method's parameter annotations.
     */
    private static com.android.dx.d.a.d site$91(Object p0) {
        Linkage$ linked = Linkage$.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage$.keep(92,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$36(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(92, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object parameter returning com.android.dx.d.a.d. Used only by site$91.
     */
    private static MethodType type$36() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, parameters);
    }

    /**
     * Cell 93, type$6. Counts the parameter annotations; zero skips site$93.
     */
    private static int site$92(Object p0) {
        Linkage$ linked = Linkage$.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage$.keep(93,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(93, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 94, type$22. Called with csl, methodRef, the parameter annotations and the writer.
     */
    private static void site$93(Object p0, Object p1, Object p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage$.keep(94,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(94, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 95, type$14. Registers methodRef with the member cache at the end of each method; the N
     * result is dropped.
     */
    private static N site$94(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage$.keep(95,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(95, null, error);
            }
        }
        try {
            return (N) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 96, type$12. Fetches the member cache from the writer anew for each method.
     */
    private static MemberCache site$95(Object p0) {
        Linkage$ linked = Linkage$.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage$.keep(96,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(96, null, error);
            }
        }
        try {
            return (MemberCache) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 97, type$1. Wraps a method's RuntimeException with the message; its result is thrown.
     */
    private static com.android.a.a.d site$96(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage$.keep(97,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(97, null, error);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 98, type$2. Turns the method message builder into a String.
     */
    private static String site$97(Object p0) {
        Linkage$ linked = Linkage$.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage$.keep(98,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(98, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 99, type$3. The last append of the method message: site$103's text for method.c().
     */
    private static StringBuilder site$98(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(99);
        if (linked == null) {
            try {
                linked = Linkage$.keep(99,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(99, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 100, type$3. Appends the second f$c.k separator to the method message.
     */
    private static StringBuilder site$99(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(100);
        if (linked == null) {
            try {
                linked = Linkage$.keep(100,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(100, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 101, type$3. Appends site$102's text for method.b().
     */
    private static StringBuilder site$100(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(101);
        if (linked == null) {
            try {
                linked = Linkage$.keep(101,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(101, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 102, type$3. Starts the method message with an f$c.k text in a new builder.
     */
    private static StringBuilder site$101(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(102);
        if (linked == null) {
            try {
                linked = Linkage$.keep(102,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(102, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 103, type$2. Text for method.b() in the method error message.
     */
    private static String site$102(Object p0) {
        Linkage$ linked = Linkage$.cells.get(103);
        if (linked == null) {
            try {
                linked = Linkage$.keep(103,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(103, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 104, type$2. Text for method.c() in the method error message.
     */
    private static String site$103(Object p0) {
        Linkage$ linked = Linkage$.cells.get(104);
        if (linked == null) {
            try {
                linked = Linkage$.keep(104,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(104, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 105, type$34. Translates ropMethod again for the comparison, separately from site$79.
     */
    private static com.android.dx.b.b.j site$104(Object p0, int p1, Object p2, int p3, Object p4) {
        Linkage$ linked = Linkage$.cells.get(105);
        if (linked == null) {
            try {
                linked = Linkage$.keep(105,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$34(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(105, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.j) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 106, type$34. Translates the unoptimized form with the same option a, localInfo,
     * paramSize and cfOptions.
     */
    private static com.android.dx.b.b.j site$105(Object p0, int p1, Object p2, int p3, Object p4) {
        Linkage$ linked = Linkage$.cells.get(106);
        if (linked == null) {
            try {
                linked = Linkage$.keep(106,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$34(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(106, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.j) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 107, type$4. Feeds the optimized code into the shared d.
     */
    private static void site$106(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(107);
        if (linked == null) {
            try {
                linked = Linkage$.keep(107,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(107, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 108, type$4. Feeds the unoptimized code into the same d, after the optimized code.
     */
    private static void site$107(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(108);
        if (linked == null) {
            try {
                linked = Linkage$.keep(108,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(108, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 109, type$4. Gets the unoptimized code first and the optimized code second.
     */
    private static void site$108(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(109);
        if (linked == null) {
            try {
                linked = Linkage$.keep(109,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(109, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 110, type$37. Takes originalSize. This is the highest index and uses the last of the
     * 111 cells.
     */
    private static void site$109(int p0) {
        Linkage$ linked = Linkage$.cells.get(110);
        if (linked == null) {
            try {
                linked = Linkage$.keep(110,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$37(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(110, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * An int parameter returning void. Used only by site$109.
     */
    private static MethodType type$37() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds one linked result per call site: the CallSite (at cell 1, the bootstrap MethodHandle)
     * or the LinkageError met while linking. A cell is written once and never cleared.
     */
    private static final class Linkage$ {

        /**
         * 111 cells, indices 0 to 110, one per site plus cell 1 for handle$0. A new site needs a
         * fresh index and a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<>(111);

        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet succeeds only while the cell is null, so a result that loses a race is
         * discarded. The returned entry is whatever the cell holds, and every caller ends up
         * sharing the first stored result.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A failed link is rethrown on every call instead of being retried, so one linking failure
         * disables that site for the rest of the run.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments holds the lookup, name, MethodType and extra string, in that order. Errors
         * pass through unchanged and other Throwables become BootstrapMethodError, a LinkageError.
         * Callers catch only LinkageError, so any other Error is not cached and the next call
         * links again.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap that returns something other than a CallSite is rejected here,
                // before its target is read.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the MethodType the site asked for. An exact match is required
                // because the wrapper calls the target with invokeExact against that same type.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * If the reflective exception's cause is already a LinkageError, that cause is returned as
         * is. Otherwise it is mapped by kind: NoSuchMethodException without a cause becomes
         * NoSuchMethodError with the same message and the exception itself as cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The fallback for other reflective exceptions, such as ClassNotFoundException. The
            // checks below replace it for access, method and field lookups.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the underlying cause when there is one, and otherwise the reflective
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /** Rethrows {@code thrown} unchanged without declaring it. */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is erased, so no cast happens at run time and any Throwable escapes unchanged. The
            // RuntimeException return type lets callers write throw Linkage$.pass(...) so that the
            // compiler sees each wrapper end in a throw.
            throw (T) thrown;
        }
    }
}
