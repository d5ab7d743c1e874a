/*
 * Holds a constant whose 64-bit value is read back as a double, and sends most of its calls
 * through call sites that are linked on first use. Each site$N helper reads its slot in the shared
 * Linkage$.cells array. On first use it runs the bootstrap Fj, reached through handle$0, to build
 * a CallSite, caches that result or the LinkageError, then calls the site's target with exact
 * types. Fj rebuilds an owner class, a member name and a descriptor from its encoded argument,
 * using a key taken from the call-site name. The type$N helpers give the signatures that
 * Linkage$.site checks each new site against.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Constant whose 64-bit value is exposed as a {@code double}.
 */
public final class j extends r {
    /** {@code non-null;} instance made from {@code 0.0} */
    public static final j a = new j(site$0(0.0));

    /** {@code non-null;} instance made from {@code 1.0} */
    public static final j b = new j(site$1(1.0));

    /**
     * Returns an instance for the given 64-bit value.
     *
     * @param bits the 64-bit value
     * @return {@code non-null;} a corresponding instance
     */
    public static j a(long bits) {
        // Makes a new object on every call; a and b are never consulted, so passing the bits of a
        // still gives a distinct instance.
        return new j(bits);
    }

    /**
     * Constructs an instance.
     */
    private j(long bits) {
        // Hands the raw bits to r; every method below reads the value back only through k().
        super(bits);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Read once so both formatted pieces of the text come from the same bits.
        long bits = k();
        // Built from the innermost call outward: site$7 appends a string to a new builder, site$6
        // appends site$8's String form of the bits, site$5 appends another string, site$4 appends
        // site$9's double from the bits, site$3 appends the closing brace, and site$2 turns the
        // builder into the result.
        return site$2(site$3(site$4(site$5(site$6(site$7(new StringBuilder(),
                f$A.Z("")), site$8(bits)),
                f$A.Z("")), site$9(bits)), '}'));
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a() {
        // Gives the same field p for every instance, whatever the bits are.
        return com.android.dx.d.d.c.p;
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        // Does not depend on the stored value; the text comes only from f$A.Z.
        return f$A.Z("");
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // Two linked steps: site$11 turns the bits into a double, then site$10 turns that double
        // into a String.
        return site$10(site$11(k()));
    }

    /**
     * Returns the value as a {@code double}.
     */
    public double j_() {
        // Uses the same long-to-double signature (type$7) as site$9 and site$11, but has its own
        // cell 13, so it is linked on its own.
        return site$12(k());
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, method name and
     * descriptor from {@code encoded} and resolves a static or virtual handle.
     */
    private static Object Fj(MethodHandles.Lookup lookup,
            String name, MethodType callsiteType, String encoded) {
        Exception exception = null;
        boolean done = false;
        // The body runs at most once: done is set before anything that can throw, so a caught
        // exception leads to continue, the loop test fails, and the BootstrapMethodError below is
        // thrown.
        while (!done) {
            MethodHandle methodHandle;
            try {
                done = true;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The key packs the first eight characters of the call-site name into four ints,
                // the odd-index character in the high 16 bits; a shorter name throws an index
                // exception, which ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                // At the start of each block of eight characters the four mix values run 48 more
                // rounds, so each block gets fresh state, and the state carries on from one block
                // to the next.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 are XORed with the high 16 bits of mixA, 2 and 6 with the
                    // high 16 bits of mixC, and the odd positions with the low 16 bits of mixB or
                    // mixD, since the char cast keeps only the low bits. The default case cannot
                    // be reached, because a non-negative index mod 8 is always 0 to 7.
                    switch (index % 8) {
                        case 0: {
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        }
                        case 1: {
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        }
                        case 2: {
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        }
                        case 3: {
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        }
                        case 4: {
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        }
                        case 5: {
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        }
                        case 6: {
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        }
                        case 7: {
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // Decoded layout: data[0] picks the lookup kind, data[1] is the owner-name length
                // and the name starts at 2, the member-name length sits at data[1]+2 with the name
                // after it, and the descriptor is the rest. For example, with data[1]=5 and a
                // member length of 3, the owner is chars 2 to 6, the name is chars 8 to 10, and
                // the descriptor runs from 11 to the end.
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                switch (data[0]) {
                    case '\u00b8': {
                        resolved = lookup.findStatic(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                j.class.getClassLoader()));
                        break;
                    }
                    default: {
                        resolved = lookup.findVirtual(owner,
                                new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)),
                                j.class.getClassLoader()));
                        break;
                    }
                }
                // asType adapts the resolved handle to the exact call-site type; if it cannot be
                // converted, the exception is caught above and linking fails.
                methodHandle = resolved.asType(callsiteType);
            } catch (Exception caught) {
                exception = caught;
                continue;
            }
            // A ConstantCallSite fixes the target, so every later call through the cached site
            // goes to the same handle.
            return new ConstantCallSite(methodHandle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Linked through cell 0 with the signature type$1.
     */
    private static long site$0(double value) {
        Linkage$ linked = Linkage$.cells.get(0);
        // A null cell means this site has not been linked yet. Two threads may both link it, but
        // keep stores only the first result and both then use that one.
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                // The failure is cached as well, so later calls rethrow the same error through
                // get() instead of running the bootstrap again.
                linked = Linkage$.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the static types here, (double) returning long, to match the
            // target exactly; Linkage$.site has already checked this against type$1.
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            // pass rethrows the throwable as it is, without wrapping, even when it is a checked
            // exception.
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * The bootstrap handle shared by every site helper, cached in cell 1 so the lookup is done
     * only once.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of j with the bootstrap signature type$0.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(j.class, "", type$0()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Turns the reflective exception into the matching LinkageError, so callers only
                // ever see errors from get().
                linked = Linkage$.keep(1, null, Linkage$.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Matches Fj's parameters (Lookup, String, MethodType, String) and its Object return type.
        Class[] clazzArray = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, clazzArray);
    }

    /**
     * The (double) to long signature shared by site$0 and site$1.
     */
    private static MethodType type$1() {
        Class[] clazzArray = new Class[]{Double.TYPE};
        return MethodType.methodType(Long.TYPE, clazzArray);
    }

    /**
     * Same shape as site$0, but cell 2 makes it a separate call site that is linked on its own.
     */
    private static long site$1(double value) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(2, null, linkageError);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Cell 3, Object to String; it produces the final text of toString.
     */
    private static String site$2(Object value) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(3, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$2() {
        Class[] clazzArray = new Class[]{Object.class};
        return MethodType.methodType(String.class, clazzArray);
    }

    /**
     * Cell 4, (Object, char) to StringBuilder; in toString it appends the closing brace.
     */
    private static StringBuilder site$3(Object builder, char value) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(4, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$3() {
        Class[] clazzArray = new Class[]{Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, clazzArray);
    }

    /**
     * Cell 5, (Object, double) to StringBuilder; in toString it appends the value from site$9.
     */
    private static StringBuilder site$4(Object builder, double value) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(5, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$4() {
        Class[] clazzArray = new Class[]{Object.class, Double.TYPE};
        return MethodType.methodType(StringBuilder.class, clazzArray);
    }

    /**
     * Cells 6, 7 and 8 all use type$5, but each is bootstrapped separately, so site$5, site$6 and
     * site$7 can reach different targets.
     */
    private static StringBuilder site$5(Object builder, Object value) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(6, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$5() {
        Class[] clazzArray = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, clazzArray);
    }

    private static StringBuilder site$6(Object builder, Object value) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(7, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$7(Object builder, Object value) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(8, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Cell 9, long to String.
     */
    private static String site$8(long value) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(9, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$6() {
        Class[] clazzArray = new Class[]{Long.TYPE};
        return MethodType.methodType(String.class, clazzArray);
    }

    /**
     * Cell 10, long to double, used by toString.
     */
    private static double site$9(long value) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(10, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$7() {
        Class[] clazzArray = new Class[]{Long.TYPE};
        return MethodType.methodType(Double.TYPE, clazzArray);
    }

    /**
     * Cell 11, double to String, used by e().
     */
    private static String site$10(double value) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(11, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$8() {
        Class[] clazzArray = new Class[]{Double.TYPE};
        return MethodType.methodType(String.class, clazzArray);
    }

    /**
     * Cell 12, long to double, used by e().
     */
    private static double site$11(long value) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(12, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Cell 13, long to double, used by j_().
     */
    private static double site$12(long value) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(13, null, linkageError);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Caches, per call site, either the linked value or the linkage failure.
     */
    private static final class Linkage$ {
        /**
         * Fourteen slots, one for each helper: slot 1 for handle$0, slots 0 and 2 to 13 for site$0
         * to site$12. Once set, a slot never changes.
         */
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<Linkage$>(14);
        /**
         * The helpers always set exactly one of value and error; the other is null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet from null means the first stored outcome wins and later ones are dropped;
         * returning the stored entry gives every racing caller that one outcome.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the cached error on every call, so a failed site keeps failing the same way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args holds the lookup, name, call-site type and encoded string in that order, so args[2]
         * is the expected MethodType. If the target type differs, the caller's invokeExact would
         * fail, so the mismatch is rejected here.
         */
        static Object site(MethodHandle bootstrap, Object ... args) {
            try {
                Object object = bootstrap.invokeWithArguments(args);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)object).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            } catch (Error error) {
                // Errors pass through unchanged; any other throwable is wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first. args[2] is taken
         * as a Class, and the identity handle for that class converts the bootstrap's result to
         * it.
         */
        static Object constant(MethodHandle bootstrap, Object ... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                MethodHandle result = MethodHandles.identity((Class)args[2]);
                return result.invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * A LinkageError already present as the cause is returned as it is. Otherwise the error
         * type follows the exception, with IncompatibleClassChangeError as the default. For
         * example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
         * is that exception.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            LinkageError error;
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
            }
            error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? (Throwable)cause : cause.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so ex is thrown unchecked. The return type only lets callers
         * write throw pass(...); the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T)ex;
        }
    }

}
