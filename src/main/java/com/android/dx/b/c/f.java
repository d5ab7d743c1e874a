/*
 * Builds a_2 objects for several kinds of input. Each starts from a fixed z constant held in a
 * static field and the b.c_3 value, gets one or two e pairs keyed by the Utf8Constant fields j,
 * i_2 or h_2, and is passed to a final one-argument call before it is returned. Most operations go
 * through private site$N methods. On first use each one links a CallSite through the bootstrap
 * handle from handle$0, caches the CallSite (or the linkage error) in its own slot of
 * Linkage$.cells, and then calls its target with invokeExact. gD has the bootstrap shape: it
 * derives a key from the call site name, XORs the dynInfo characters with a key stream, and binds
 * a static or virtual MethodHandle described by the result. The static block must finish before
 * any builder runs, since every builder reads the fields it sets.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class f {
    /**
     * Each z field is set once in the static block and used as the type of the a_2 made by one
     * builder: a for a(a_2), b_3 for a(z), c for a(v), d for a(Utf8Constant, int), e for a(d.d.e),
     * f for a(Utf8Constant) and g for b(d.d.e).
     */
    private static final com.android.dx.d.c.z a;
    private static final com.android.dx.d.c.z b_3;
    private static final com.android.dx.d.c.z c;
    private static final com.android.dx.d.c.z d;
    private static final com.android.dx.d.c.z e;
    private static final com.android.dx.d.c.z f;
    private static final com.android.dx.d.c.z g;
    /**
     * j is the key of the single pair added by every builder except a(Utf8Constant, int), which
     * adds two pairs keyed i_2 and h_2 instead.
     */
    private static final com.android.dx.constant2.Utf8Constant h_2;
    private static final com.android.dx.constant2.Utf8Constant i_2;
    private static final com.android.dx.constant2.Utf8Constant j;

    private f() {
    }

    static {
        // Each z field comes from two chained linked calls on i$h.Z's result: the odd-numbered
        // site returns a d.d.c, which the even-numbered site turns into a z. These lines fill
        // slots 0 to 14 of Linkage$.cells, so a linkage failure in any of them aborts
        // initialization of f.
        a = site$0(site$1(i$h.Z("")));
        b_3 = site$2(site$3(i$h.Z("")));
        c = site$4(site$5(i$h.Z("")));
        d = site$6(site$7(i$h.Z("")));
        e = site$8(site$9(i$h.Z("")));
        f = site$10(site$11(i$h.Z("")));
        g = site$12(site$13(i$h.Z("")));
        // The three Utf8Constant keys are built directly from i$h.Z results and do not go through
        // linked call sites.
        h_2 = new com.android.dx.constant2.Utf8Constant(i$h.Z(""));
        i_2 = new com.android.dx.constant2.Utf8Constant(i$h.Z(""));
        j = new com.android.dx.constant2.Utf8Constant(i$h.Z(""));
    }

    /**
     * Wraps obj in a c.c constant and stores it under j in a new a_2 typed by a. The pair is added
     * through site$14 before site$15 is applied to the whole set.
     */
    public static com.android.dx.d.a.a_2 a(com.android.dx.d.a.a_2 obj) {
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(a, com.android.dx.d.a.b.c_3);
        site$14(annotationSet, new com.android.dx.d.a.e(j, new com.android.dx.d.c.c(obj)));
        site$15(annotationSet);
        return annotationSet;
    }

    /**
     * Follows the same steps as a(a_2), with type b_3, but stores the z argument as the value
     * directly, without wrapping it.
     */
    public static com.android.dx.d.a.a_2 a(com.android.dx.d.c.z classPool) {
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(b_3, com.android.dx.d.a.b.c_3);
        site$16(annotationSet, new com.android.dx.d.a.e(j, classPool));
        site$17(annotationSet);
        return annotationSet;
    }

    /**
     * Like a(z), with type c and the v argument as the value.
     */
    public static com.android.dx.d.a.a_2 a(com.android.dx.d.c.v constant4) {
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(c, com.android.dx.d.a.b.c_3);
        site$18(annotationSet, new com.android.dx.d.a.e(j, constant4));
        site$19(annotationSet);
        return annotationSet;
    }

    /**
     * Adds two pairs: i_2 holds the Utf8Constant and h_2 holds the n that site$22 builds from i;
     * the final site$23 call comes after both.
     */
    public static com.android.dx.d.a.a_2 a(com.android.dx.constant2.Utf8Constant utf8Constant, int i) {
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(d, com.android.dx.d.a.b.c_3);
        // A null utf8Constant is replaced by the static p.a value, so the i_2 pair is never given
        // a null value.
        com.android.dx.d.c.B value = utf8Constant != null ? utf8Constant : com.android.dx.d.c.p.a;
        site$20(annotationSet, new com.android.dx.d.a.e(i_2, value));
        // A new value is made for h_2 on each call from the raw int; no range check is made here,
        // so a negative or very large i is passed on unchanged.
        site$21(annotationSet, new com.android.dx.d.a.e(h_2, site$22(i)));
        site$23(annotationSet);
        return annotationSet;
    }

    /**
     * Converts category with c() before the set is created, so a failure while converting its
     * items happens before any a_2 is built.
     */
    public static com.android.dx.d.a.a_2 a(com.android.dx.d.d.e category) {
        com.android.dx.d.c.d field = c(category);
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(e, com.android.dx.d.a.b.c_3);
        site$24(annotationSet, new com.android.dx.d.a.e(j, field));
        site$25(annotationSet);
        return annotationSet;
    }

    /**
     * Reads the text through site$26 and its length through site$27, cuts the text into pieces,
     * and stores those pieces, in order, as an e list of Utf8Constant values under key j.
     */
    public static com.android.dx.d.a.a_2 a(com.android.dx.constant2.Utf8Constant utf8Constant) {
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(f, com.android.dx.d.a.b.c_3);
        String text = site$26(utf8Constant);
        int length = site$27(text);
        // 20 is only the starting capacity; the list grows for text that yields more pieces.
        ArrayList arrayList = new ArrayList(20);
        int i = 0;
        // Split the text into pieces: an 'L' piece runs through ';' or up to '<', any other piece runs up to the next 'L'.
        while (i < length) {
            // i2 is one past the piece's first character, so i2 - 1 is where the piece starts when
            // it is cut out below. That first character is consumed without further checks, so
            // each pass moves forward by at least one and the loop always ends.
            int i2 = i + 1;
            if (site$28(text, i) == 'L') {
                i = i2;
                while (i < length) {
                    char ch = site$29(text, i);
                    // A ';' is kept in the piece by stepping past it before leaving. A '<' is left
                    // for the next piece, which starts there and runs up to the next 'L'.
                    if (ch == ';') {
                        i++;
                        break;
                    }
                    if (ch == '<') {
                        break;
                    }
                    i++;
                }
            } else {
                i = i2;
                // A piece that does not start with 'L' stops just before the next 'L', or at the
                // end of the text.
                while (i < length && site$30(text, i) != 'L') {
                    i++;
                }
            }
            // With characters read at index i, the text Ljava/util/List<Ljava/lang/String;>; is
            // cut into four pieces: Ljava/util/List (stopped at '<'), < (stopped at the next 'L'),
            // Ljava/lang/String; (ending with ';') and >; (running to the end). An empty text
            // gives no pieces and an empty list.
            site$31(arrayList, site$32(text, i2 - 1, i));
        }
        // i is reused to hold the piece count read back through site$33, which sets the fixed
        // length of the e list.
        i = site$33(arrayList);
        com.android.dx.d.c.e constantList = new com.android.dx.d.c.e(i);
        // Index i3 of the list holds the i3-th piece as a new Utf8Constant, so the list keeps the
        // order in which the pieces were cut.
        for (int i3 = 0; i3 < i; i3++) {
            site$34(constantList, i3, new com.android.dx.constant2.Utf8Constant((String) site$35(arrayList, i3)));
        }
        // site$36 runs on the list only after every slot is set and before the list is wrapped in
        // a d; c() follows the same order with site$43.
        site$36(constantList);
        com.android.dx.d.c.d field = new com.android.dx.d.c.d(constantList);
        site$37(annotationSet, new com.android.dx.d.a.e(j, field));
        site$38(annotationSet);
        return annotationSet;
    }

    /**
     * Identical to a(d.d.e) except that the set is typed by g instead of e.
     */
    public static com.android.dx.d.a.a_2 b(com.android.dx.d.d.e category) {
        com.android.dx.d.c.d field = c(category);
        com.android.dx.d.a.a_2 annotationSet = new com.android.dx.d.a.a_2(g, com.android.dx.d.a.b.c_3);
        site$39(annotationSet, new com.android.dx.d.a.e(j, field));
        site$40(annotationSet);
        return annotationSet;
    }

    /**
     * Copies each of category's b() items, converted to a z by site$42, into an e list of the same
     * size at the same index, applies site$43 to the list and wraps it in a d. When b() returns 0
     * the list is empty but is still wrapped.
     */
    private static com.android.dx.d.c.d c(com.android.dx.d.d.e category) {
        int size = category.b();
        com.android.dx.d.c.e constantList = new com.android.dx.d.c.e(size);
        for (int i2 = 0; i2 < size; i2++) {
            site$41(constantList, i2, site$42(category.a(i2)));
        }
        site$43(constantList);
        return new com.android.dx.d.c.d(constantList);
    }

    // Call site bootstrap: decodes owner class, method name and descriptor from dynInfo
    // (keyed by callSiteName) and binds a static (0xB8) or virtual method handle.
    private static Object gD(MethodHandles.Lookup lookup, String callSiteName, MethodType callSiteType, String dynInfo) {
        boolean done = false;
        Exception error = null;
        // done is set to true at the start of the pass, so the body runs once. A successful pass
        // returns from inside the try; any Exception is stored in error, the loop ends, and a
        // BootstrapMethodError with no cause is thrown.
        while (!done) {
            try {
                done = true;
                // The four state words start at zero on every call and change only in the mixing
                // rounds, so the same callSiteName always yields the same key stream.
                int i0 = 0, i1 = 0, i2 = 0, i3 = 0;
                // Each key int packs two characters of callSiteName with the first in the low 16
                // bits; characters 0x41 and 0x42 give 0x00420041. callSiteName needs at least
                // eight characters, or the array read fails and the bootstrap error follows.
                int[] key = new int[4];
                char[] uid = callSiteName.toCharArray();
                key[0] = uid[0] | (uid[1] << 16);
                key[1] = uid[2] | (uid[3] << 16);
                key[2] = uid[4] | (uid[5] << 16);
                key[3] = uid[6] | (uid[7] << 16);
                // rinfo is a new array holding dynInfo's characters, so the XOR steps below change
                // the copy and not dynInfo.
                char[] rinfo = dynInfo.toCharArray();
                int length = rinfo.length;
                // Characters are handled in groups of eight: the state is mixed again at the first
                // character of each group, and each character is XORed with one of the four state
                // words.
                for (int i = 0; i < length; ++i) {
                    switch (i % 8) {
                        case 0:
                            // refresh the key stream every eight characters
                            if ((i % 8) == 0) {
                                // Each group gets 48 rounds. Every round feeds key[round % 4] +
                                // round into the coupled pairs (i0, i1) and (i2, i3). Int overflow
                                // wraps silently in Java, so the state stays 32 bits wide.
                                for (int round = 0; round <= 47; round++) {
                                    i1 += i0 + ((i0 << 6) ^ (i0 >> 8)) + (key[round % 4] + round);
                                    i0 += i1 + ((i1 << 6) ^ (i1 >> 8)) + (key[round % 4] + round);
                                    i3 += i2 + ((i2 << 6) ^ (i2 >> 8)) + (key[round % 4] + round);
                                    i2 += i3 + ((i3 << 6) ^ (i3 >> 8)) + (key[round % 4] + round);
                                }
                            }
                            // Positions 0 and 4 of a group use the high half of i0, 1 and 5 the
                            // low half of i1, 2 and 6 the high half of i2, and 3 and 7 the low
                            // half of i3. The compound ^= narrows the result back to char, keeping
                            // its low 16 bits.
                            rinfo[i] ^= i0 >> 16;
                            break;
                        case 1:
                            rinfo[i] ^= i1;
                            break;
                        case 2:
                            rinfo[i] ^= i2 >> 16;
                            break;
                        case 3:
                            rinfo[i] ^= i3;
                            break;
                        case 4:
                            rinfo[i] ^= i0 >> 16;
                            break;
                        case 5:
                            rinfo[i] ^= i1;
                            break;
                        case 6:
                            rinfo[i] ^= i2 >> 16;
                            break;
                        case 7:
                            rinfo[i] ^= i3;
                            break;
                    }
                }
                Class definingClass;
                MethodHandle mh;
                // After the XOR, rinfo[0] selects the lookup kind and rinfo[1] is the owner class
                // name length n. The class name fills 2 to n+1, rinfo[n+2] is the method name
                // length m, the method name starts at n+3, and the descriptor runs from n+3+m to
                // the end. For n = 3 and m = 2: class name at 2..4, m at 5, method name at 6..7,
                // descriptor from 8 on.
                switch (rinfo[0]) {
                    case (char) 184:
                        // Class.forName resolves the owner through the loader that defined f, the
                        // same loader passed to the descriptor parse.
                        definingClass = Class.forName(new String(rinfo, 2, rinfo[1]));
                        mh = lookup.findStatic(definingClass, new String(rinfo, (1 + rinfo[1] + 2), (rinfo[(1 + rinfo[1] + 1)])), MethodType.fromMethodDescriptorString(new String(rinfo, (1 + rinfo[1] + 2) + rinfo[(1 + rinfo[1] + 1)], rinfo.length - ((1 + rinfo[1] + 2) + rinfo[(1 + rinfo[1] + 1)])), f.class.getClassLoader()));
                        break;
                    default:
                        // Every other kind value goes to findVirtual, whose handle takes the
                        // receiver as an extra leading parameter.
                        definingClass = Class.forName(new String(rinfo, 2, rinfo[1]));
                        mh = lookup.findVirtual(definingClass, new String(rinfo, (1 + rinfo[1] + 2), (rinfo[(1 + rinfo[1] + 1)])), MethodType.fromMethodDescriptorString(new String(rinfo, (1 + rinfo[1] + 2) + rinfo[(1 + rinfo[1] + 1)], rinfo.length - ((1 + rinfo[1] + 2) + rinfo[(1 + rinfo[1] + 1)])), f.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact call site type, which Linkage$.site
                // then compares against. A handle that cannot be adapted throws
                // WrongMethodTypeException, which is caught below like any other failure.
                return (new ConstantCallSite(mh.asType(callSiteType)));
            } catch (Exception ex) {
                error = ex;
            }
        }
        throw (new BootstrapMethodError());
    }

    /**
     * Slot 0 feeds field a. On first use it links a call site through the handle$0 bootstrap with
     * the type$1 shape (Object to z) and stores it with keep; later calls read the cached entry.
     */
    private static com.android.dx.d.c.z site$0(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(0);
        // The null check and the link are not locked. Two threads may both link, but keep stores
        // only the first result and both then use that one.
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match the target's type exactly. Here
            // the Object argument and the cast to z make it Object to z, equal to type$1; any
            // mismatch would throw WrongMethodTypeException.
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            // pass throws whatever the target threw, checked or not, without wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the bootstrap handle used by every site: a static method of f with the type$0
     * shape (Lookup, String, MethodType, String to Object), which matches gD's parameters.
     */
    private static MethodHandle handle$0() {
        Linkage$ linkage = Linkage$.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(f.class, "", type$0()), null);
            } catch (final ReflectiveOperationException exception) {
                // failure turns a reflective lookup failure into the matching LinkageError, so it
                // can be cached in the same way as a linkage error.
                linkage = Linkage$.keep(1, null, Linkage$.failure(exception));
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(1, null, error);
            }
        }
        return ((MethodHandle) linkage.get());
    }

    /**
     * A new MethodType is built on each call; MethodType equality compares the shape, so the
     * equality check in Linkage$.site is not affected.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return (MethodType.methodType(Object.class, parameters));
    }

    /**
     * Object to z: the shape of the sites that return a z from one argument, namely site$0, 2, 4,
     * 6, 8, 10, 12 and 42.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return (MethodType.methodType(com.android.dx.d.c.z.class, parameters));
    }

    /**
     * Slot 2; its d.d.c result is what site$0 turns into field a.
     */
    private static com.android.dx.d.d.c site$1(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(2, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Used by the odd sites $1 to $13; each of their d.d.c results is then passed as an Object to
     * the next even site.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return (MethodType.methodType(com.android.dx.d.d.c.class, parameters));
    }

    /**
     * Slot 3; turns site$3's result into field b_3.
     */
    private static com.android.dx.d.c.z site$2(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(3, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 4; result goes to site$2.
     */
    private static com.android.dx.d.d.c site$3(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(4, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 5; turns site$5's result into field c.
     */
    private static com.android.dx.d.c.z site$4(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(5, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 6; result goes to site$4.
     */
    private static com.android.dx.d.d.c site$5(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(6, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 7; turns site$7's result into field d.
     */
    private static com.android.dx.d.c.z site$6(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(7, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 8; result goes to site$6.
     */
    private static com.android.dx.d.d.c site$7(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(8, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 9; turns site$9's result into field e.
     */
    private static com.android.dx.d.c.z site$8(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(9, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 10; result goes to site$8.
     */
    private static com.android.dx.d.d.c site$9(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(10, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 11; turns site$11's result into field f.
     */
    private static com.android.dx.d.c.z site$10(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(11, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 12; result goes to site$10.
     */
    private static com.android.dx.d.d.c site$11(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(12, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 13; turns site$13's result into field g.
     */
    private static com.android.dx.d.c.z site$12(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(13, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 14, the last slot filled during class initialization.
     */
    private static com.android.dx.d.d.c site$13(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(14, null, error);
            }
        }
        try {
            return ((com.android.dx.d.d.c) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 15 adds the j pair in a(a_2). A void target is called as a plain statement, so the
     * call's return type is void, matching type$3.
     */
    private static void site$14(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Two Object arguments and no result: the shape of every pair-adding site, namely $14, 16, 18,
     * 20, 21, 24, 37 and 39.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return (MethodType.methodType(void.class, parameters));
    }

    /**
     * Slot 16; the final call of a(a_2).
     */
    private static void site$15(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One Object and no result: the shape of the final call in every builder and of the list calls
     * site$36 and site$43.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return (MethodType.methodType(void.class, parameters));
    }

    /**
     * Slot 17; adds the j pair in a(z).
     */
    private static void site$16(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 18; the final call of a(z).
     */
    private static void site$17(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 19; adds the j pair in a(v).
     */
    private static void site$18(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 20; the final call of a(v).
     */
    private static void site$19(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 21; adds the i_2 pair.
     */
    private static void site$20(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 22; adds the h_2 pair after the i_2 pair.
     */
    private static void site$21(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 23; the int is passed unboxed, matching Integer.TYPE in type$5.
     */
    private static com.android.dx.d.c.n site$22(int num) {
        Linkage$ linkage = Linkage$.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(23, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.n) ((CallSite) linkage.get()).getTarget().invokeExact(num));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Integer.TYPE};
        return (MethodType.methodType(com.android.dx.d.c.n.class, parameters));
    }

    /**
     * Slot 24; the final call of a(Utf8Constant, int).
     */
    private static void site$23(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 25; adds the j pair in a(d.d.e).
     */
    private static void site$24(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 26; the final call of a(d.d.e).
     */
    private static void site$25(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 27; gives the text that a(Utf8Constant) cuts into pieces.
     */
    private static String site$26(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(27, null, error);
            }
        }
        try {
            return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return (MethodType.methodType(String.class, parameters));
    }

    /**
     * Slot 28; the cast is to primitive int, matching Integer.TYPE in type$7; an Integer cast
     * would give a different call type and fail invokeExact.
     */
    private static int site$27(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(28, null, error);
            }
        }
        try {
            return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by site$27 and site$33, which both map one Object to an int.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return (MethodType.methodType(Integer.TYPE, parameters));
    }

    /**
     * Slot 29. site$29 and site$30 share type$8 but have their own slots 30 and 31, so each one
     * links on its own first use.
     */
    private static char site$28(Object obj0, int num) {
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(29, null, error);
            }
        }
        try {
            return ((char) ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return (MethodType.methodType(Character.TYPE, parameters));
    }

    private static char site$29(Object obj0, int num) {
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(30, null, error);
            }
        }
        try {
            return ((char) ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static char site$30(Object obj0, int num) {
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(31, null, error);
            }
        }
        try {
            return ((char) ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 32; a(Utf8Constant) ignores the boolean result.
     */
    private static boolean site$31(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(32, null, error);
            }
        }
        try {
            return ((boolean) ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return (MethodType.methodType(Boolean.TYPE, parameters));
    }

    /**
     * Slot 33; called with a piece's start index and its end index.
     */
    private static String site$32(Object obj0, int num1, int num2) {
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(33, null, error);
            }
        }
        try {
            return ((String) ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num1, num2));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Integer.TYPE};
        return (MethodType.methodType(String.class, parameters));
    }

    /**
     * Slot 34; its result sets the length of the e list.
     */
    private static int site$33(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(34, null, error);
            }
        }
        try {
            return ((int) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 35; the index is passed as a primitive int, matching Integer.TYPE in type$11.
     */
    private static void site$34(Object obj0, int num, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Void.TYPE is the same class as void.class, so this shape has no result, just like type$3 and
     * type$4.
     */
    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class, Integer.TYPE, Object.class};
        return (MethodType.methodType(Void.TYPE, parameters));
    }

    /**
     * Slot 36; the Object result is cast to String by the caller before it becomes a Utf8Constant.
     */
    private static Object site$35(Object obj0, int num) {
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(36, null, error);
            }
        }
        try {
            return ((Object) ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return (MethodType.methodType(Object.class, parameters));
    }

    /**
     * Slot 37; applied to the filled piece list.
     */
    private static void site$36(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 38; adds the j pair in a(Utf8Constant).
     */
    private static void site$37(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 39; the final call of a(Utf8Constant).
     */
    private static void site$38(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 40; adds the j pair in b(d.d.e).
     */
    private static void site$39(Object obj0, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 41; the final call of b(d.d.e).
     */
    private static void site$40(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 42; stores each converted item in c().
     */
    private static void site$41(Object obj0, int num, Object obj1) {
        Linkage$ linkage = Linkage$.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0, num, obj1);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 43; converts each item in c().
     */
    private static com.android.dx.d.c.z site$42(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(43);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(43, null, error);
            }
        }
        try {
            return ((com.android.dx.d.c.z) ((CallSite) linkage.get()).getTarget().invokeExact(obj0));
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 44, the highest index in the 45-entry cells array.
     */
    private static void site$43(Object obj0) {
        Linkage$ linkage = Linkage$.cells.get(44);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (final LinkageError error) {
                linkage = Linkage$.keep(44, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj0);
        } catch (final Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Caches each linked call site (or the linkage error) once per slot.
    private static final class Linkage$ {
        /**
         * Slot 0 belongs to site$0, slot 1 to handle$0 and slot N+1 to site$N for N from 1 to 43.
         * Only keep writes entries, and each slot is set at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells;
        /**
         * Holds the linked object, or null when error is set; nothing clears either field after
         * construction.
         */
        final Object value;
        final LinkageError error;
        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet succeeds only while the slot is empty, so the first stored entry stays for
         * good. The read-back returns that entry even to a thread whose own entry was dropped.
         */
        static Linkage$ keep(final int index, final Object value, final LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return (cells.get(index));
        }
        Object get() {
            // A stored error is thrown again, as the same instance, on every read.
            if (this.error != null) throw this.error;
            return (this.value);
        }
        /**
         * arguments are laid out as (lookup, name, type, info), so arguments[2] is the MethodType
         * the linked call site must have.
         */
        static Object site(final MethodHandle bootstrap, Object... arguments) {
            final Object linked;
            try {
                // invokeWithArguments fits the argument list to the bootstrap's type, boxing or
                // casting as needed.
                linked = bootstrap.invokeWithArguments(arguments);
                if (!(linked instanceof CallSite)) throw new ClassCastException();
                // The target type must equal the requested type exactly, since the callers use
                // invokeExact with that type.
                if (!((CallSite) linked).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return (linked);
            } catch (final Error error) {
                throw error;
            } catch (final Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, calls it with
         * context, and passes the result through an identity handle of the class in context[2]. A
         * result that cannot be converted to that class fails and is wrapped like other non-Error
         * throwables.
         */
        static Object constant(final MethodHandle bootstrap, Object... context) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return (MethodHandles.identity((Class<?>) context[2]).invoke(bootstrap.invokeWithArguments(context)));
            } catch (final Error error) {
                throw error;
            } catch (final Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }
        /**
         * Maps a reflective failure to the matching LinkageError subtype: IllegalAccessException
         * to IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException
         * to NoSuchFieldError, and anything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as it is, without a new wrapper.
            if (exception.getCause() instanceof LinkageError) return ((LinkageError) exception.getCause());
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            // The new error's cause is the exception's own cause when it has one, otherwise the
            // exception itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return (error);
        }
        /**
         * The cast to T is erased, so the throwable is thrown unchanged whatever its type, checked
         * exceptions included. The RuntimeException return type only lets callers write throw
         * pass(...) so the compiler sees that path end.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            throw (((T) throwable));
        }
        static {
            // 45 slots cover indices 0 to 44; an index past 44 would throw
            // IndexOutOfBoundsException from the array.
            cells = new AtomicReferenceArray<Linkage$>(45);
        }
    }
}
