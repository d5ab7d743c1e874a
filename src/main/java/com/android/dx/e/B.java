/*
 * Builds a Q from a liveness-style input, a parameter size and a static flag, optionally runs a
 * chosen set of passes on it, and for the a overloads converts the result to a C. Every external
 * operation is reached through a site$N method rather than a direct call. Each site$N links lazily
 * on first use through the bootstrap gM, which turns the name and constant into an owner class,
 * method name and descriptor and binds a static or virtual handle. Each public entry point first
 * stores the optimizer flag and target in two static fields that a() and b() expose, so later code
 * reached through the sites sees the values of the most recent entry call. The five- and
 * six-argument a overloads compare a count taken from the converted result against target.a() and,
 * if it is larger, rebuild once with an adjusted copy of the options.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * All members are static; the only mutable state is the two fields below and the Linkage$ cell
 * table, so calls with different targets overwrite each other's settings.
 */
public class B {

    /**
     * Optimizer flag from the latest entry call; it starts true, so a() returns true before any
     * entry point has run.
     */
    private static boolean a = true;

    /**
     * Target from the latest entry call; null until an entry point runs, so b() returns null
     * before then.
     */
    private static com.android.dx.d.b.I b_3;

    /**
     * Returns the flag stored by the last entry call; the value persists between calls because it
     * is static.
     */
    public static boolean a() {
        return a;
    }

    /**
     * Returns the target stored by the last entry call, shared by every later caller until the
     * next entry point replaces it.
     */
    public static com.android.dx.d.b.I b() {
        return b_3;
    }

    /** Runs with the option set built from every {@link C} value. */
    public static com.android.dx.d.b.C a(com.android.dx.d.b.C liveness,
            int paramSize, boolean isStatic, boolean optimizerEnabled,
            com.android.dx.d.b.I target) {
        // site$0 receives the Class object C.class and must return an EnumSet, which becomes
        // passOptions for the six-argument overload.
        return a(liveness, paramSize, isStatic, optimizerEnabled, target, site$0(C.class));
    }

    /**
     * Runs the selected passes and converts the result back; when the result
     * exceeds the limit reported by the target, the work is redone once.
     */
    public static com.android.dx.d.b.C a(com.android.dx.d.b.C liveness,
             int paramSize, boolean isStatic, boolean optimizerEnabled,
             com.android.dx.d.b.I target, EnumSet<C> passOptions) {
        // Both statics are written before any call site runs, so code reached through the sites
        // that reads a() or b() observes this call's flag and target.
        a = optimizerEnabled;
        B.b_3 = target;

        // site$1 uses cell 2 with type (Object,int,boolean)Q; the liveness argument is passed as
        // Object to match that type exactly.
        Q g = site$1(liveness, paramSize, isStatic);

        // The pass selector returns nothing, so its effects reach the rest of this method only
        // through g.
        a(g, passOptions);

        // The first conversion passes false; the retry path converts with true instead.
        com.android.dx.d.b.C result = site$2(g, false);
        // site$4 derives a d from the converted result and site$3 reduces that to an int for the
        // limit check.
        com.android.dx.d.b.d owner = site$4(result);
        // Only a strictly larger count triggers the retry: 12 against a limit of 10 rebuilds, 10
        // against 10 keeps this result. A null target fails here with NullPointerException.
        if (site$3(owner) > B.b_3.a()) {
            // The retry starts again from the original liveness rather than from g, happens at
            // most once, and its result is returned without a second limit check.
            result = a(liveness, paramSize, isStatic, passOptions);
        }
        return result;
    }

    /**
     * Retry path: builds a fresh Q, runs the passes with an adjusted copy of the options and
     * converts with true; it does not touch the statics, so it keeps the caller's flag and target.
     */
    private static com.android.dx.d.b.C a(com.android.dx.d.b.C liveness,
             int paramSize, boolean isStatic, EnumSet<C> passOptions) {

        // A new Q from its own cell (6), with the same type as site$1, so changes made to the
        // first g do not carry into this run.
        Q g = site$5(liveness, paramSize, isStatic);

        // second run works on a copy of the options, adjusted for C.d
        EnumSet<C> simplePassOptions = site$6(passOptions);
        // The boolean returned by site$7 is ignored; only its effect on the copy matters, and the
        // caller's passOptions is left as passed in.
        site$7(simplePassOptions, C.d);

        // Same pass order as the first run, driven by the adjusted set.
        a(g, simplePassOptions);

        // Cell 9 shares type$3 with site$2 but is a separate site, linked independently.
        return site$8(g, true);
    }

    /**
     * Tests five C values in a fixed order, each through its own call site, and for each value
     * present runs one or two void sites on g; site$24 runs last in every case. With options {a}
     * the calls are site$10, site$23, site$24; with {b} they are site$12, site$13, site$24.
     */
    private static void a(Q g, EnumSet<C> passOptions) {
        // Starts true and is cleared by the b, c, e and d branches only; a match on C.a leaves it
        // set, so the fallback below still runs.
        boolean ran_none = true;
        if (site$9(passOptions, C.a)) {
            site$10(g);
        } 
        if (site$11(passOptions, C.b)) {
            ran_none = false;
            site$12(g);
            site$13(g);
        } 
        if (site$14(passOptions, C.c)) {
            ran_none = false;
            site$15(g);
            site$16(g);
        } 
        // site$17 is applied to passOptions with C.e and its result discarded before site$18 tests
        // C.e, so the test sees the set after whatever site$17 did; swapping the two would change
        // which passes run.
        site$17(passOptions, C.e);
        if (site$18(passOptions, C.e)) {
            ran_none = false;
            site$19(g);
            site$20(g);
        } 
        if (site$21(passOptions, C.d)) {
            ran_none = false;
            // The only direct static call in this method, made before site$22 on the same g.
            b.a(g);
            site$22(g);
        } 

        // Runs when none of the b, c, e or d branches ran, including an empty option set.
        if (ran_none) {
            site$23(g);
        }

        // Unconditional final step, reached after any combination of options.
        site$24(g);
    }

    /**
     * Stores the flag and target, then returns the Q built by cell 26 with no passes and no
     * conversion.
     */
    public static Q b(com.android.dx.d.b.C liveness,
            int paramSize, boolean isStatic, boolean optimizerEnabled,
            com.android.dx.d.b.I target) {
        a = optimizerEnabled;
        B.b_3 = target;
        return site$25(liveness, paramSize, isStatic);
    }

    /**
     * Same steps as b above but through cell 27, so it links and resolves independently of the
     * other builders.
     */
    public static Q c(com.android.dx.d.b.C liveness,
            int paramSize, boolean isStatic, boolean optimizerEnabled,
            com.android.dx.d.b.I target) {
        a = optimizerEnabled;
        B.b_3 = target;
        return site$26(liveness, paramSize, isStatic);
    }

    /**
     * Same steps again through cell 28, with the shared (Object,int,boolean)Q type.
     */
    public static Q d(com.android.dx.d.b.C liveness,
            int paramSize, boolean isStatic, boolean optimizerEnabled,
            com.android.dx.d.b.I target) {
        a = optimizerEnabled;
        B.b_3 = target;
        return site$27(liveness, paramSize, isStatic);
    }

    /**
     * Builds through cell 29, then applies the void site in cell 30 to that same g before
     * returning it.
     */
    public static Q e(com.android.dx.d.b.C liveness,
            int paramSize, boolean isStatic, boolean optimizerEnabled,
            com.android.dx.d.b.I target) {
        a = optimizerEnabled;
        B.b_3 = target;

        Q g = site$28(liveness, paramSize, isStatic);
        site$29(g);
        return g;
    }

    /**
     * Runs the pass selector and site$31 on the built Q but skips conversion and the limit check,
     * returning g itself.
     */
    public static Q b(com.android.dx.d.b.C liveness,
            int paramSize, boolean isStatic, boolean optimizerEnabled,
            com.android.dx.d.b.I target, EnumSet<C> passOptions) {
        a = optimizerEnabled;
        B.b_3 = target;

        // Cell 31 builder; the statics above are already set when it runs.
        Q g = site$30(liveness, paramSize, isStatic);

        a(g, passOptions);
        // The InterferenceGraph returned by site$31 is discarded; the method returns g unchanged
        // in identity.
        site$31(g);

        return g;
    }

    /**
     * Bootstrap for the call sites below: decodes owner, method name and
     * descriptor from the constant, keyed by the first eight chars of the name.
     */
    private static Object gM(MethodHandles.Lookup lookup, String name, MethodType type, String constant) {
        // Four 32-bit accumulators start at zero on each call, so the same name and constant
        // always decode to the same output.
        int              ax = 0;
        int              bx = 0;
        int              cx = 0;
        int              dx = 0;

        try {
            // Packs the first eight chars of the name into four ints, two per int with the
            // odd-index char in the high 16 bits: chars 0x41 at index 0 and 0x42 at index 1 give
            // 0x00420041. A name shorter than eight chars throws ArrayIndexOutOfBoundsException,
            // which ends in BootstrapMethodError.
            int[] keys = new int[4];
            {
                char[] ccs = name.toCharArray();
            int n0 = (ccs[1] << 16) | ccs[0];
            int n1 = (ccs[3] << 16) | ccs[2];
            int n2 = (ccs[5] << 16) | ccs[4];
            int n3 = (ccs[7] << 16) | ccs[6];
            keys[0] = n0;
            keys[1] = n1;
            keys[2] = n2;
            keys[3] = n3;
            }
            // Works on a char copy of the constant, so the input string is not modified.
            char[] cs = constant.toCharArray();
            int length = cs.length;
            for (int i = 0; i < length; i++) {
                // Every eight chars the accumulators advance by 48 mixing rounds that read keys[k
                // % 4] + k; the state carries over between blocks, so the stream depends only on
                // the name and on the position, not on the constant's chars.
                if (i % 8 == 0) {
                    for (int k = 0; k <= 47; k++) {
                        ax += bx + ((bx << 6) ^ (bx >> 8)) + (keys[k % 4] + k);
                        bx += ax + ((ax << 6) ^ (ax >> 8)) + (keys[k % 4] + k);
                        dx += cx + ((cx << 6) ^ (cx >> 8)) + (keys[k % 4] + k);
                        cx += dx + ((dx << 6) ^ (dx >> 8)) + (keys[k % 4] + k);
                    }
                }
                // Within each eight-char block, positions 0 and 4 XOR with the high half of bx, 2
                // and 6 with the high half of cx, 1 and 5 with ax, 3 and 7 with dx; the char cast
                // keeps only the low 16 bits.
                switch (i % 8) {
                    case 0:
                        cs[i] = (char) ((cs[i]) ^ (bx >> 16));
                        break;
                    case 2:
                        cs[i] = (char) ((cs[i]) ^ (cx >> 16));
                        break;
                    case 4:
                        cs[i] = (char) ((cs[i]) ^ (bx >> 16));
                        break;
                    case 6:
                        cs[i] = (char) ((cs[i]) ^ (cx >> 16));
                        break;
                    case 1:
                        cs[i] = (char) ((cs[i]) ^ (ax));
                        break;
                    case 3:
                        cs[i] = (char) ((cs[i]) ^ (dx));
                        break;
                    case 5:
                        cs[i] = (char) ((cs[i]) ^ (ax));
                        break;
                    case 7:
                        cs[i] = (char) ((cs[i]) ^ (dx));
                        break;
                }
            }
            // Decoded layout: cs[0] is the kind, cs[1] the owner length L with the owner from
            // index 2, cs[L+2] the name length M with the name from L+3, and the descriptor from
            // L+M+3 to the end. With L=5 and M=3 the owner is 2..6, the name 8..10 and the
            // descriptor starts at 11.
            Class<?> owner = Class.forName(new String(cs, 2, cs[1]));
            MethodHandle mh = null;
            // the first decoded char marks a static target
            switch (cs[0]) {
                // This one kind value selects findStatic, so the handle's parameters match the
                // descriptor as written.
                case '\u00b8':
                    // The descriptor is resolved with B's class loader, so its types must be
                    // visible from that loader.
                    mh = lookup.findStatic(owner, new String(cs, cs[1] + 3, cs[cs[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(cs, cs[1] + cs[cs[1] + 2] + 3, cs.length - (cs[1] + cs[cs[1] + 2] + 3)), B.class.getClassLoader()));
                    break;
                // Any other kind value selects findVirtual, which makes the receiver the first
                // parameter of the handle.
                default:
                    mh = lookup.findVirtual(owner, new String(cs, cs[1] + 3, cs[cs[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(cs, cs[1] + cs[cs[1] + 2] + 3, cs.length - (cs[1] + cs[cs[1] + 2] + 3)), B.class.getClassLoader()));
                    break;
            }
            // Adapts the handle to the type requested by the call site, such as Object parameters;
            // an impossible conversion throws WrongMethodTypeException, which is caught below.
            mh = mh.asType(type);
            // ConstantCallSite fixes the target, so each site resolves once and keeps that target.
            return new ConstantCallSite(mh);
        } catch (Exception e) {
            // any resolution failure ends in the error below
        }
        // Reached only after an exception in the block above; this error is created without a
        // cause.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0: on first use links through Linkage$.site with the bootstrap handle, a fresh lookup
     * and type$1; later calls reuse the cached site.
     */
    private static EnumSet site$0(Object passType) {

            Linkage$ cache = Linkage$.cells.get(0);
            if (null == cache) {
            try {
            cache = Linkage$.keep(0
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$1(), ""),
            null);
            } catch (LinkageError e) {
            // A linking failure is stored in the cell, so each later call rethrows the same error
            // instead of linking again.
            cache = Linkage$.keep(0, null, e);
            }
            }
            try {
                // invokeExact requires the static argument and return types to equal the site's
                // type exactly, which is why the parameter is Object and the result is cast to
                // EnumSet.
                return (EnumSet ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType);
            } catch (Throwable e) {
                // Rethrows any throwable, checked or not, without wrapping or declaring it.
                throw Linkage$.pass(e);
            }
    }

    /**
     * Caches the bootstrap handle in cell 1, found by findStatic on B with type$0; every site$N
     * obtains its bootstrap here.
     */
    private static MethodHandle handle$0() {

        Linkage$ cache = Linkage$.cells.get(1);
        if (null == cache) {
            try {
                cache = Linkage$.keep(1,
                MethodHandles.lookup().findStatic(B.class, "", type$0()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                // A reflective failure is turned into a matching LinkageError and cached like a
                // linkage failure.
                cache = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                cache = Linkage$.keep(1, null, e);
            }
        }
        // get() rethrows a cached error, so every site fails the same way once the bootstrap
        // handle cannot be found.
        return (MethodHandle) cache.get();
    }

    /**
     * Matches gM's parameter list (Lookup, String, MethodType, String) returning Object, so
     * findStatic can bind it.
     */
    private static MethodType type$0() {

        return MethodType.methodType(Object.class,
        new Class<?>[] { MethodHandles.Lookup.class, String.class
        , MethodType.class, String.class });
    }

    /**
     * Type for site$0 and site$6: one Object argument, EnumSet result.
     */
    private static MethodType type$1() {

        return MethodType.methodType(EnumSet.class,
        new Class<?>[] { Object.class });
    }

    /**
     * Cell indices run one ahead of the site number from here on because cell 1 holds the
     * bootstrap handle: site$1 uses cell 2 and site$31 uses cell 32.
     */
    private static Q site$1(Object liveness, int paramSize, boolean isStatic) {

            Linkage$ cache = Linkage$.cells.get(2);
            if (null == cache) {
            try {
            cache = Linkage$.keep(2
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(2, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                liveness, paramSize, isStatic);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Shared by the builders site$1, site$5, site$25 to site$28 and site$30.
     */
    private static MethodType type$2() {

        return MethodType.methodType(Q.class,
        new Class<?>[] { Object.class, int.class, boolean.class });
    }

    /**
     * Cell 3; the boolean argument is passed through unchanged to the linked target.
     */
    private static com.android.dx.d.b.C site$2(Object frameType, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(3);
            if (null == cache) {
            try {
            cache = Linkage$.keep(3
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$3(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(3, null, e);
            }
            }
            try {
                return (com.android.dx.d.b.C ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Shared by site$2 and site$8: Object plus boolean, returning a C.
     */
    private static MethodType type$3() {

        return MethodType.methodType(com.android.dx.d.b.C.class,
        new Class<?>[] { Object.class, boolean.class });
    }

    /**
     * Cell 4; the int result is used for the limit comparison in a.
     */
    private static int site$3(Object type) {

            Linkage$ cache = Linkage$.cells.get(4);
            if (null == cache) {
            try {
            cache = Linkage$.keep(4
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$4(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(4, null, e);
            }
            }
            try {
                return (int ) ((CallSite) cache.get()).getTarget().invokeExact(
                type);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Type for site$3: one Object argument, int result.
     */
    private static MethodType type$4() {

        return MethodType.methodType(int.class,
        new Class<?>[] { Object.class });
    }

    /**
     * Cell 5; its d result is the input of site$3.
     */
    private static com.android.dx.d.b.d site$4(Object type) {

            Linkage$ cache = Linkage$.cells.get(5);
            if (null == cache) {
            try {
            cache = Linkage$.keep(5
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$5(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(5, null, e);
            }
            }
            try {
                return (com.android.dx.d.b.d ) ((CallSite) cache.get()).getTarget().invokeExact(
                type);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Type for site$4: one Object argument, d result.
     */
    private static MethodType type$5() {

        return MethodType.methodType(com.android.dx.d.b.d.class,
        new Class<?>[] { Object.class });
    }

    private static Q site$5(Object liveness, int paramSize, boolean isStatic) {

            Linkage$ cache = Linkage$.cells.get(6);
            if (null == cache) {
            try {
            cache = Linkage$.keep(6
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(6, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                liveness, paramSize, isStatic);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 7; its EnumSet result is the set adjusted by site$7 and used on the retry path.
     */
    private static EnumSet site$6(Object iterable) {

            Linkage$ cache = Linkage$.cells.get(7);
            if (null == cache) {
            try {
            cache = Linkage$.keep(7
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$1(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(7, null, e);
            }
            }
            try {
                return (EnumSet ) ((CallSite) cache.get()).getTarget().invokeExact(
                iterable);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 8, typed by type$6; the caller ignores its boolean.
     */
    private static boolean site$7(Object put, Object v) {

            Linkage$ cache = Linkage$.cells.get(8);
            if (null == cache) {
            try {
            cache = Linkage$.keep(8
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(8, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                put, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    private static com.android.dx.d.b.C site$8(Object frameType, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(9);
            if (null == cache) {
            try {
            cache = Linkage$.keep(9
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$3(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(9, null, e);
            }
            }
            try {
                return (com.android.dx.d.b.C ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 10, the test for C.a; each option test in the pass selector has its own cell even
     * though they share type$6.
     */
    private static boolean site$9(Object passType, Object v) {

            Linkage$ cache = Linkage$.cells.get(10);
            if (null == cache) {
            try {
            cache = Linkage$.keep(10
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(10, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 11; a void site, so invokeExact is called as a statement to match the void return of
     * type$7.
     */
    private static void site$10(Object g) {

            Linkage$ cache = Linkage$.cells.get(11);
            if (null == cache) {
            try {
            cache = Linkage$.keep(11
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(11, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Type for every void site: one Object argument, no result.
     */
    private static MethodType type$7() {

        return MethodType.methodType(void.class,
        new Class<?>[] { Object.class });
    }

    /**
     * Cell 12, the test for C.b.
     */
    private static boolean site$11(Object passType, Object v) {

            Linkage$ cache = Linkage$.cells.get(12);
            if (null == cache) {
            try {
            cache = Linkage$.keep(12
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(12, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cells 13 and 14 run in that order when C.b is present.
     */
    private static void site$12(Object g) {

            Linkage$ cache = Linkage$.cells.get(13);
            if (null == cache) {
            try {
            cache = Linkage$.keep(13
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(13, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    private static void site$13(Object g) {

            Linkage$ cache = Linkage$.cells.get(14);
            if (null == cache) {
            try {
            cache = Linkage$.keep(14
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(14, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 15, the test for C.c.
     */
    private static boolean site$14(Object passType, Object v) {

            Linkage$ cache = Linkage$.cells.get(15);
            if (null == cache) {
            try {
            cache = Linkage$.keep(15
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(15, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cells 16 and 17 run in that order when C.c is present.
     */
    private static void site$15(Object g) {

            Linkage$ cache = Linkage$.cells.get(16);
            if (null == cache) {
            try {
            cache = Linkage$.keep(16
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(16, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    private static void site$16(Object g) {

            Linkage$ cache = Linkage$.cells.get(17);
            if (null == cache) {
            try {
            cache = Linkage$.keep(17
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(17, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 18, applied to the options before the C.e test; its result is ignored.
     */
    private static boolean site$17(Object passType, Object v) {

            Linkage$ cache = Linkage$.cells.get(18);
            if (null == cache) {
            try {
            cache = Linkage$.keep(18
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(18, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 19, the C.e test, which sees the set after site$17.
     */
    private static boolean site$18(Object passType, Object v) {

            Linkage$ cache = Linkage$.cells.get(19);
            if (null == cache) {
            try {
            cache = Linkage$.keep(19
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(19, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cells 20 and 21 run in that order when C.e passes.
     */
    private static void site$19(Object g) {

            Linkage$ cache = Linkage$.cells.get(20);
            if (null == cache) {
            try {
            cache = Linkage$.keep(20
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(20, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    private static void site$20(Object g) {

            Linkage$ cache = Linkage$.cells.get(21);
            if (null == cache) {
            try {
            cache = Linkage$.keep(21
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(21, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 22, the C.d test.
     */
    private static boolean site$21(Object passType, Object v) {

            Linkage$ cache = Linkage$.cells.get(22);
            if (null == cache) {
            try {
            cache = Linkage$.keep(22
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$6(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(22, null, e);
            }
            }
            try {
                return (boolean ) ((CallSite) cache.get()).getTarget().invokeExact(
                passType, v);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 23, run after the direct static call when C.d is present.
     */
    private static void site$22(Object g) {

            Linkage$ cache = Linkage$.cells.get(23);
            if (null == cache) {
            try {
            cache = Linkage$.keep(23
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(23, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 24, the fallback used only when ran_none is still true.
     */
    private static void site$23(Object g) {

            Linkage$ cache = Linkage$.cells.get(24);
            if (null == cache) {
            try {
            cache = Linkage$.keep(24
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(24, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 25, the final step of every pass selection.
     */
    private static void site$24(Object g) {

            Linkage$ cache = Linkage$.cells.get(25);
            if (null == cache) {
            try {
            cache = Linkage$.keep(25
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(25, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 26, the builder behind b(five arguments).
     */
    private static Q site$25(Object frameType, int paramSize, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(26);
            if (null == cache) {
            try {
            cache = Linkage$.keep(26
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(26, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, paramSize, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 27, the builder behind c.
     */
    private static Q site$26(Object frameType, int paramSize, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(27);
            if (null == cache) {
            try {
            cache = Linkage$.keep(27
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(27, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, paramSize, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 28, the builder behind d.
     */
    private static Q site$27(Object frameType, int paramSize, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(28);
            if (null == cache) {
            try {
            cache = Linkage$.keep(28
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(28, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, paramSize, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 29, the builder behind e.
     */
    private static Q site$28(Object frameType, int paramSize, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(29);
            if (null == cache) {
            try {
            cache = Linkage$.keep(29
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(29, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, paramSize, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 30, applied by e to the built Q.
     */
    private static void site$29(Object g) {

            Linkage$ cache = Linkage$.cells.get(30);
            if (null == cache) {
            try {
            cache = Linkage$.keep(30
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$7(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(30, null, e);
            }
            }
            try {
                 ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 31, the builder behind the six-argument b.
     */
    private static Q site$30(Object frameType, int paramSize, boolean letBreadcrumbsFall) {

            Linkage$ cache = Linkage$.cells.get(31);
            if (null == cache) {
            try {
            cache = Linkage$.keep(31
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$2(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(31, null, e);
            }
            }
            try {
                return (Q ) ((CallSite) cache.get()).getTarget().invokeExact(
                frameType, paramSize, letBreadcrumbsFall);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Cell 32, the highest index, which is why the cell table has 33 slots.
     */
    private static com.android.dx.e.editor.InterferenceGraph site$31(Object g) {

            Linkage$ cache = Linkage$.cells.get(32);
            if (null == cache) {
            try {
            cache = Linkage$.keep(32
            ,Linkage$.site 
            (handle$0(), MethodHandles.lookup(), "",
            type$8(), ""),
            null);
            } catch (LinkageError e) {
            cache = Linkage$.keep(32, null, e);
            }
            }
            try {
                return (com.android.dx.e.editor.InterferenceGraph ) ((CallSite) cache.get()).getTarget().invokeExact(
                g);
            } catch (Throwable e) {
                throw Linkage$.pass(e);
            }
    }

    /**
     * Type for site$31: one Object argument, InterferenceGraph result.
     */
    private static MethodType type$8() {

        return MethodType.methodType(com.android.dx.e.editor.InterferenceGraph.class,
        new Class<?>[] { Object.class });
    }

    /**
     * Shared by the option sites: two Object arguments, boolean result.
     */
    private static MethodType type$6() {

        return MethodType.methodType(boolean.class,
        new Class<?>[] { Object.class, Object.class });
    }

    /** Lazily linked call sites and handles, one cell per use. */
    private static final class Linkage$ {
        /**
         * Slots 0 to 32: slot 1 holds the bootstrap handle and each other slot holds one call
         * site; an empty slot means not yet linked.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(33);

        /**
         * Exactly one of value and error is meaningful; when error is set, get() throws it and
         * value is ignored.
         */
        final Object value;
        final LinkageError error;
    
        Linkage$(Object value, LinkageError error) {
          this.value = value;
          this.error = error;
        }
    
        /**
         * compareAndSet stores only into an empty slot, so when two threads link the same site at
         * once both return whichever entry landed first and the other is dropped.
         */
        static Linkage$ keep(int offset, Object value, LinkageError error) {
          cells.compareAndSet(offset, null, new Linkage$(value, error));
          return cells.get(offset);
        }
    
        /**
         * The stored error takes precedence over the value, so a failed slot fails on every call.
         */
        Object get() {
          if (null != this.error) {
              throw this.error;
          }
          return this.value;
        }
    
        /**
         * Runs the bootstrap with args laid out as lookup, name, type, constant, then checks that
         * the result is a CallSite whose target type equals args[2], the requested type.
         */
        static Object site(MethodHandle m, Object... args) {
          try {
            Object o = m.invokeWithArguments(args);
            if (!(o instanceof CallSite)) {
              throw new ClassCastException();
            }
            if (!((CallSite) o).getTarget().type().equals(args[2])) {
              throw new WrongMethodTypeException();
            }
            return o;
          } catch (Error e) {
            throw e;
          } catch (Throwable t) {
            throw new BootstrapMethodError(t);
          }
        }
    
        /**
         * Requires at least two parameters with a Lookup first, then passes the bootstrap result
         * through an identity handle for the class in args[2], which converts it to that type.
         */
        static Object constant(MethodHandle m, Object... args) {
          try {
            MethodType t = m.type();
            if (t.parameterCount() < 2 || t.parameterType(0) != MethodHandles.Lookup.class) {
              throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)args[2]).invoke(m.invokeWithArguments(args));
          } catch (Error e) {
            throw e;
          } catch (Throwable t) {
            throw new BootstrapMethodError(t);
          }
        }
    
        /**
         * Maps a reflective failure to a LinkageError: a cause that is already a LinkageError is
         * returned as is; otherwise the default is IncompatibleClassChangeError, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by exception type. A
         * NoSuchMethodException without a cause gives a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
          if (cause.getCause() instanceof LinkageError) {
            return (LinkageError)cause.getCause();
          }
          LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
          if (cause instanceof IllegalAccessException) {
            error = new IllegalAccessError(cause.getMessage());
          }
          if (cause instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(cause.getMessage());
          }
          if (cause instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(cause.getMessage());
          }
          error.initCause(null == cause.getCause() ? cause : cause.getCause());
          return error;
        }
    
        /**
         * T is inferred as RuntimeException at each call, so checked throwables pass without a
         * throws clause; the method never returns, and the return type only lets callers write
         * throw pass(e).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
}
