/*
 * Holds a flags value, a source and a factory, and turns them into an instruction list, a
 * catch-handler list, an s and an f the first time any of f() through i() is called. Each step of
 * that work goes through a private static helper. The helper links a call site once through the
 * bootstrap rG, caches the site or its LinkageError in a shared slot of Linkage$.cells, and
 * invokes the site's target exactly. The queries a(k), a(), b(), c(), d() and e() read fields that
 * j() clears, so they must run before the first result getter. Linked call sites are shared by all
 * instances because the cache is static.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class j {

    /**
     * Input read by j() and by the queries; set to null once the results are built.
     */
    private com.android.dx.catches.Source b;

    /**
     * Factory whose a() supplies d during j(); cleared afterwards like b.
     */
    private c c;

    /**
     * Built by j() from the factory; null until then.
     */
    private f d;

    /**
     * Built by j() from g together with the flags.
     */
    private com.android.dx.catches.CatchHandlerList e;

    /**
     * Built by j() from g; null until then.
     */
    private s f;

    /**
     * Also serves as the built marker, because j() returns at once when it is non-null.
     */
    private com.android.dx.catches.InsnList g;

    /**
     * Flags passed to site$1 while building; the value 1 also makes a() return false.
     */
    private final int a;

    /**
     * Rejects a null source or factory with NullPointerException, and starts every output at null
     * so that j() knows nothing has been built yet.
     */
    public j(int flags, com.android.dx.catches.Source source, c factory) {
        if (source == null) {
            throw new NullPointerException(A$z.F(""));
        }
        if (factory == null) {
            throw new NullPointerException(A$z.F(""));
        }
        this.a = flags;
        this.b = source;
        this.c = factory;
        this.d = null;
        this.e = null;
        this.f = null;
        this.g = null;
    }

    // Builds the final results on first use and releases the inputs.
    private void j() {
        // Every call after the first returns here, so the results are built only once per
        // instance.
        if (g != null) {
            return;
        }
        // g is built first because both e and f are derived from it.
        g = site$0(b);
        e = site$1(g, a);
        f = site$2(g);
        // The factory's a() must run before c is cleared on the next lines.
        d = c.a();
        // After this the methods that read b or c would dereference null, so each must be called
        // before the first call of f(), g(), h() or i().
        b = null;
        c = null;
    }

    /**
     * Passes the source and the indexer to a linked call site; nothing is returned.
     */
    public void a(k indexer) {
        site$3(b, indexer);
    }

    public boolean a() {
        // Short-circuits on the flags: with a equal to 1 the result is false and the source is not
        // consulted, while a equal to 0 returns whatever site$4(b) yields.
        return a != 1 && site$4(b);
    }

    public boolean b() {
        return site$5(b);
    }

    public boolean c() {
        // Delegates to the factory, so it is valid only before j() clears c.
        return c.b();
    }

    public HashSet<com.android.dx.d.d.c> d() {
        return c.c();
    }

    public HashSet<com.android.dx.d.c.a_2> e() {
        // The helper returns a raw HashSet, so the element type here is an unchecked conversion.
        return site$6(b);
    }

    public com.android.dx.catches.InsnList f() {
        // Each of the four getters starts the one-time build, so the first of them to be called
        // produces all four results.
        j();
        return g;
    }

    public f g() {
        j();
        return d;
    }

    public com.android.dx.catches.CatchHandlerList h() {
        j();
        return e;
    }

    public s i() {
        j();
        return f;
    }

    // Bootstrap for the call sites below: decodes the packed owner, name and descriptor and binds the handle.
    private static Object rG(MethodHandles.Lookup lookup, String name, MethodType mt, String value) {
        Object o = null;
        Object o2 = null;
        // i becomes 2 before any work is done, so the loop body runs once; a caught exception ends
        // it and control falls through to the BootstrapMethodError.
        int i = 0;

        do {
            switch (i) {
                case 0:
                    i = 1;
                    try {
                        i = 2;
                        int n = 0;
                        int n2 = 0;
                        int n3 = 0;
                        int n4 = 0;
                        int n5 = 0;
                        // The first eight chars of the call-site name form four 32-bit keys, two
                        // chars each with the lower-indexed char in the low half; for example,
                        // chars 'a' and 'b' give keys[0] = 0x00620061.
                        int[] keys = new int[4];
                        char[] chars = name.toCharArray();
                        keys[0] = chars[1] << 16 | chars[0];
                        keys[1] = chars[3] << 16 | chars[2];
                        keys[2] = chars[5] << 16 | chars[4];
                        keys[3] = chars[7] << 16 | chars[6];
                        char[] charArray = value.toCharArray();
                        int length = charArray.length;
                        int i2 = 0;
                        // Each char of value is XORed in place with a keystream taken from the
                        // four running sums n, n2, n3 and n4.
                        while (i2 < length) {
                            // Every eighth char the sums are mixed for 48 more rounds, so chars 0
                            // to 7 use the state after 48 rounds and chars 8 to 15 use it after
                            // 96; the state carries over, so the chars must be processed in order.
                            if (i2 % 8 == 0) {
                                int j = 0;
                                while (j <= 47) {
                                    n2 += n + (n << 6 ^ n >> 8) + (keys[j % 4] + j);
                                    n += n2 + (n2 << 6 ^ n2 >> 8) + (keys[j % 4] + j);
                                    n4 += n3 + (n3 << 6 ^ n3 >> 8) + (keys[j % 4] + j);
                                    n3 += n4 + (n4 << 6 ^ n4 >> 8) + (keys[j % 4] + j);
                                    j++;
                                }
                            }
                            // Positions 0 and 4 use the high half of n, 1 and 5 the low half of
                            // n2, 2 and 6 the high half of n3, and 3 and 7 the low half of n4; the
                            // char cast keeps only 16 bits.
                            switch (i2 % 8) {
                                case 0:
                                    charArray[i2] = (char) (charArray[i2] ^ n >> 16);
                                    break;
                                case 1:
                                    charArray[i2] = (char) (charArray[i2] ^ n2);
                                    break;
                                case 2:
                                    charArray[i2] = (char) (charArray[i2] ^ n3 >> 16);
                                    break;
                                case 3:
                                    charArray[i2] = (char) (charArray[i2] ^ n4);
                                    break;
                                case 4:
                                    charArray[i2] = (char) (charArray[i2] ^ n >> 16);
                                    break;
                                case 5:
                                    charArray[i2] = (char) (charArray[i2] ^ n2);
                                    break;
                                case 6:
                                    charArray[i2] = (char) (charArray[i2] ^ n3 >> 16);
                                    break;
                                case 7:
                                    charArray[i2] = (char) (charArray[i2] ^ n4);
                            }
                            i2++;
                        }
                        // Decoded layout: char 0 picks the lookup kind and char 1 is the
                        // class-name length L, with the class name starting at index 2. Char L+2
                        // is the member-name length M, the member name starts at L+3, and the
                        // descriptor fills the rest from L+M+3. With L=5, M=3 and 20 chars, the
                        // descriptor spans indexes 11 to 19.
                        Class<?> clazz = Class.forName(new String(charArray, 2, charArray[1]));
                        MethodHandle mh;
                        // A leading 184 selects findStatic; any other value uses findVirtual,
                        // whose handle takes the receiver as its first parameter.
                        switch (charArray[0]) {
                            case 184:
                                mh = lookup.findStatic(
                                        clazz,
                                        new String(
                                                charArray,
                                                charArray[1] + 3,
                                                charArray[charArray[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(
                                                        charArray,
                                                        charArray[1] + charArray[charArray[1] + 2] + 3,
                                                        charArray.length - (charArray[1] + charArray[charArray[1] + 2] + 3)),
                                                j.class.getClassLoader()));
                                break;
                            default:
                                mh = lookup.findVirtual(
                                        clazz,
                                        new String(
                                                charArray,
                                                charArray[1] + 3,
                                                charArray[charArray[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(
                                                        charArray,
                                                        charArray[1] + charArray[charArray[1] + 2] + 3,
                                                        charArray.length - (charArray[1] + charArray[charArray[1] + 2] + 3)),
                                                j.class.getClassLoader()));
                        }
                        // asType adapts the handle to the call-site type so that Linkage$.site's
                        // type check passes, or throws WrongMethodTypeException if no conversion
                        // exists.
                        mh = mh.asType(mt);
                        // The target of a ConstantCallSite cannot change once it is linked.
                        return new ConstantCallSite(mh);
                    } catch (Exception exception) {
                        o2 = exception;
                    }
            }
        } while (i != 2);

        // Reached only after an exception, whose cause is not attached.
        throw new BootstrapMethodError();
    }

    /**
     * Links slot 0 on first use, with handle$0 as bootstrap and the type (Object)InsnList; a
     * LinkageError is cached too, so later calls rethrow it rather than link again.
     */
    private static com.android.dx.catches.InsnList site$0(Object source) {
        Linkage$ linker = Linkage$.cells.get(0);
        // Two threads may both link here, but keep stores only the first record and every caller
        // uses that one.
        if (linker == null) {
            try {
                linker
                        = Linkage$.keep(
                        0,
                        Linkage$.site(
                                handle$0(),
                                MethodHandles.lookup(),
                                "",
                                type$1(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(0, null, ex);
            }
        }
        try {
            // invokeExact needs the static types to match the site type exactly, hence the Object
            // parameter and the cast on the result.
            return (com.android.dx.catches.InsnList) ((CallSite) linker.get()).getTarget().invokeExact(source);
        } catch (Throwable ex) {
            // pass rethrows the target's exception unchanged, checked exceptions included.
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of j whose type matches rG's declared signature.
     */
    private static MethodHandle handle$0() {
        Linkage$ linker = Linkage$.cells.get(1);
        if (linker == null) {
            try {
                linker
                        = Linkage$.keep(
                        1,
                        MethodHandles.lookup().findStatic(j.class, "", type$0()),
                        null);
            } catch (ReflectiveOperationException ex) {
                // Reflective failures are turned into LinkageErrors so they can be cached and
                // rethrown like any other linking failure.
                linker
                        = Linkage$.keep(
                        1,
                        null,
                        Linkage$.failure(ex));
            } catch (LinkageError ex) {
                linker = Linkage$.keep(1, null, ex);
            }
        }
        return (MethodHandle) linker.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, the parameter and return types rG declares.
     */
    private static MethodType type$0() {
        Class<?>[] arrayOfClass = new Class<?>[4];
        arrayOfClass[0] = MethodHandles.Lookup.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = MethodType.class;
        arrayOfClass[3] = String.class;
        return MethodType.methodType(Object.class, arrayOfClass);
    }

    /**
     * (Object)InsnList, the exact type that site$0 invokes with.
     */
    private static MethodType type$1() {
        Class<?>[] arrayOfClass = new Class<?>[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(com.android.dx.catches.InsnList.class, arrayOfClass);
    }

    /**
     * Follows site$0's scheme in slot 2 with the type (Object, int)CatchHandlerList; flags travel
     * as a primitive int.
     */
    private static com.android.dx.catches.CatchHandlerList site$1(Object source, int flags) {
        Linkage$ linker = Linkage$.cells.get(2);
        if (linker == null) {
            try {
                linker
                        = Linkage$.keep(
                        2,
                        Linkage$.site(
                                handle$0(),
                                MethodHandles.lookup(),
                                "",
                                type$2(),
                                ""
                        ),
                        null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(2, null, ex);
            }
        }
        try {
            return (com.android.dx.catches.CatchHandlerList) ((CallSite) linker.get()).getTarget().invokeExact(source, flags);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$2() {
        Class<?>[] arrayOfClass = new Class<?>[2];
        arrayOfClass[0] = Object.class;
        arrayOfClass[1] = int.class;
        return MethodType.methodType(com.android.dx.catches.CatchHandlerList.class, arrayOfClass);
    }

    /**
     * Follows site$0's scheme in slot 3 with the type (Object)s.
     */
    private static s site$2(Object source) {
        Linkage$ linker = Linkage$.cells.get(3);
        if (linker == null) {
            try {
                linker
                        = Linkage$.keep(
                        3,
                        Linkage$.site(
                                handle$0(),
                                MethodHandles.lookup(),
                                "",
                                type$3(),
                                ""
                        ),
                        null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(3, null, ex);
            }
        }
        try {
            return (s) ((CallSite) linker.get()).getTarget().invokeExact(source);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$3() {
        Class<?>[] arrayOfClass = new Class<?>[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(s.class, arrayOfClass);
    }

    /**
     * Follows site$0's scheme in slot 4 with a void target taking two Objects.
     */
    private static void site$3(Object source, Object indexer) {
        Linkage$ linker = Linkage$.cells.get(4);
        if (linker == null) {
            try {
                linker
                        = Linkage$.keep(
                        4,
                        Linkage$.site(
                                handle$0(),
                                MethodHandles.lookup(),
                                "",
                                type$4(),
                                ""
                        ),
                        null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(4, null, ex);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(source, indexer);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$4() {
        Class<?>[] arrayOfClass = new Class<?>[2];
        arrayOfClass[0] = Object.class;
        arrayOfClass[1] = Object.class;
        return MethodType.methodType(Void.TYPE, arrayOfClass);
    }

    /**
     * Follows site$0's scheme in slot 5 and returns a primitive boolean.
     */
    private static boolean site$4(Object source) {
        Linkage$ linker = Linkage$.cells.get(5);
        if (linker == null) {
            try {
                linker = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(5, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(source);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Shared by site$4 and site$5, which still link separately in slots 5 and 6.
     */
    private static MethodType type$5() {
        Class<?>[] arrayOfClass = new Class<?>[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, arrayOfClass);
    }

    /**
     * Same type as site$4 but its own slot 6, so the two sites can bind different targets.
     */
    private static boolean site$5(Object source) {
        Linkage$ linker = Linkage$.cells.get(6);
        if (linker == null) {
            try {
                linker = Linkage$.keep(
                        6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(6, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget().invokeExact(source);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    /**
     * Slot 7; the target returns a raw HashSet.
     */
    private static HashSet site$6(Object source) {
        Linkage$ linker = Linkage$.cells.get(7);
        if (linker == null) {
            try {
                linker
                        = Linkage$.keep(7,
                        Linkage$.site(
                                handle$0(),
                                MethodHandles.lookup(),
                                "",
                                type$6(),
                                ""
                        ),
                        null);
            } catch (LinkageError ex) {
                linker = Linkage$.keep(7, null, ex);
            }
        }
        try {
            return (HashSet) ((CallSite) linker.get()).getTarget().invokeExact(source);
        } catch (Throwable ex) {
            throw Linkage$.pass(ex);
        }
    }

    private static MethodType type$6() {
        Class<?>[] arrayOfClass = new Class<?>[1];
        arrayOfClass[0] = Object.class;
        return MethodType.methodType(HashSet.class, arrayOfClass);
    }

    /**
     * Per-slot record of one linking result: either a value or the LinkageError that linking
     * raised, never replaced once stored.
     */
    private static final class Linkage$ {

        final Object value;

        final LinkageError error;

        /**
         * Eight slots, indexes 0 to 7, one for each helper above and shared across all instances.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(8);

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int index, Object value, LinkageError error) {
            // compareAndSet keeps the first record stored, and the re-read returns whichever
            // record won, so concurrent callers agree.
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached failure is thrown again on every call, so a failed link fails the same way
            // each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] must be the expected MethodType. A result that is not a CallSite raises
         * ClassCastException and a mismatched target type raises WrongMethodTypeException; the
         * last catch wraps both in BootstrapMethodError, while any Error passes through unwrapped.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first; its result goes
         * through the identity handle of the class in args[2], which converts it to that class or
         * fails.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Returns a LinkageError cause as it is. Otherwise it maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to the matching errors, and anything else
         * to IncompatibleClassChangeError. The cause, or the exception itself when there is none,
         * is attached.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            } else {
                LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
                if (ex instanceof IllegalAccessException) {
                    le = new IllegalAccessError(ex.getMessage());
                }
                if (ex instanceof NoSuchMethodException) {
                    le = new NoSuchMethodError(ex.getMessage());
                }
                if (ex instanceof NoSuchFieldException) {
                    le = new NoSuchFieldError(ex.getMessage());
                }
                le.initCause(ex.getCause() == null ? ex : ex.getCause());
                return le;
            }
        }

        /**
         * The unchecked cast to T lets any Throwable escape without being declared or wrapped. The
         * method never returns; the RuntimeException return type only lets callers write throw
         * pass(ex).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
