/*
 * Holds an owner, an index, a constant and a handler for implementations of g, and routes its text
 * building and constant lookups through call sites that are linked lazily and cached. Each site$
 * helper reads its own slot in Linkage$.cells. On first use it links by running the bootstrap
 * handle from handle$0 through Linkage$.site, and it caches either the call site or the
 * LinkageError. It then invokes the site's target exactly. The static method of, whose parameter
 * list matches type$0, decodes its last argument with a key taken from the call-site name,
 * resolves a static or virtual method from the result, and wraps it in a constant call site
 * adapted to the requested type.
 */
package com.android.dx.a.e;

import com.android.dx.d.c.w;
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
 * Abstract base implementation of {@link g}.
 */
public abstract class o
        implements g {

    /**
     * Owner returned by f(); never null after construction.
     */
    private final z a;

    /**
     * Index returned by d(); stored without any range check.
     */
    private final int b;

    /**
     * Constant returned by a(); never null, and the source for toString, b() and c().
     */
    private final w c;

    /**
     * Handler returned by e(); never null.
     */
    private final b d;

    /**
     * Create an instance.
     */
    public o(z owner, final int index, final w constant, final b handler) {
        // Owner, constant and handler are each rejected when null; index accepts any int,
        // including negatives.
        if (owner == null)
            throw new NullPointerException(e$j.C(""));
        if (constant == null)
            throw new NullPointerException(e$j.C(""));
        if (handler == null)
            throw new NullPointerException(e$j.C(""));

        this.a = owner;
        this.b = index;
        this.c = constant;
        this.d = handler;
    }

    @Override
    public String toString() {
        // The capacity of 100 is only a sizing hint; the buffer grows if the text is longer.
        StringBuffer buffer = new StringBuffer(100);
        // Builds the text in order: a string derived from the runtime class, then '{', a string
        // derived from the constant, then '}'. The steps taking the buffer use slots 0, 3, 4 and
        // 6, the derived strings use slots 2 and 5, and site$6 (slot 7) yields the final String.
        site$0(buffer, site$1(getClass()));
        site$2(buffer, '{');
        site$3(buffer, site$4(c));
        site$5(buffer, '}');
        return site$6(buffer);
    }

    @Override
    public final z f() {
        return a;
    }

    @Override
    public final int d() {
        return b;
    }

    @Override
    public final w a() {
        return c;
    }

    @Override
    public final Utf8Constant b() {
        // Derived from the constant through the call site cached in slot 8; nothing is stored on
        // this instance.
        return site$7(c);
    }

    @Override
    public final Utf8Constant c() {
        // Same as b() but through slot 9, a separately linked site of the same type, type$4.
        return site$8(c);
    }

    @Override
    public final b e() {
        return d;
    }

    /**
     * Invoke the entry point in invoke dynamic calls.
     *
     * @param lookup The caller's lookup.
     *
     * @param methodName The name at the call site; its first eight characters form the decoding key.
     *
     * @param methodType The type of the call site.
     *
     * @param encoded The encoded kind, owner, name and descriptor of the target method.
     *
     * @return A new bootstrap call site.
     */
    private static Object of(MethodHandles.Lookup lookup, String methodName, MethodType methodType, String encoded) {
        Object site;
        Exception exception;
        int attempt;

        // The try sets attempt to 2 on entry, so the loop body runs once whether it returns or
        // fails, and control then falls to the throw below.
        attempt = 0;
        exception = null;

        while (attempt == 0) {
            try {
                attempt = 2;

                final int[] key;
                final char[] chars;

                /* BEGIN Decode a copy of the characters without changing the content of the String object. */
                key = new int[4]; {
                    // The key comes from methodName's first eight chars. A shorter name throws
                    // ArrayIndexOutOfBoundsException, which is caught below and ends in
                    // BootstrapMethodError.
                    final char[] _k = methodName.toCharArray();

                    // Each key word packs two chars, the odd-indexed one in the high 16 bits and
                    // the even one in the low 16. For chars 0x0041 at position 0 and 0x0042 at
                    // position 1, key[0] is 0x00420041.
                    key[0] = (_k[1] & 0xFFFF) << 16 | (_k[0] & 0xFFFF);
                    key[1] = (_k[3] & 0xFFFF) << 16 | (_k[2] & 0xFFFF);
                    key[2] = (_k[5] & 0xFFFF) << 16 | (_k[4] & 0xFFFF);
                    key[3] = (_k[7] & 0xFFFF) << 16 | (_k[6] & 0xFFFF);
                }

                {
                    int _a, _b, _c, _d;
                    {
                        // The four state words start at zero on every call and are not reset
                        // between eight-char blocks, so each block's stream depends on all earlier
                        // mixing.
                        _a = _b = _c = _d = 0;
                        // toCharArray gives a fresh array, so XORing in place leaves encoded
                        // itself unchanged.
                        chars = encoded.toCharArray();
                        for (int i = 0, n = chars.length; i < n; i++) {
                            switch (i % 8) {
                                case 0: {
                                    // Every eight characters the key stream is mixed anew
                                    if (i % 8 == 0) {
                                        // The 48 rounds cycle through the four key words (k % 4),
                                        // feeding _a into _b and _b into _a, and _c into _d and _d
                                        // into _c. The two pairs never mix with each other.
                                        for (int k = 0; k <= 47; k++) {
                                            _b += security(_a, key[k % 4], k);
                                            _a += security(_b, key[k % 4], k);
                                            _d += security(_c, key[k % 4], k);
                                            _c += security(_d, key[k % 4], k);
                                        }
                                    }
                                    // Within a block, positions 0 and 4 take the high half of _a,
                                    // 1 and 5 the low half of _b, 2 and 6 the high half of _c, and
                                    // 3 and 7 the low half of _d. The 0xFFFF mask removes the sign
                                    // bits that >> copies in for negative words.
                                    chars[i] ^= (_a >> 16) & 0xFFFF;
                                    break;
                                }
                                case 1: {
                                    chars[i] ^= _b & 0xFFFF;
                                    break;
                                }
                                case 2: {
                                    chars[i] ^= (_c >> 16) & 0xFFFF;
                                    break;
                                }
                                case 3: {
                                    chars[i] ^= _d & 0xFFFF;
                                    break;
                                }
                                case 4: {
                                    chars[i] ^= (_a >> 16) & 0xFFFF;
                                    break;
                                }
                                case 5: {
                                    chars[i] ^= _b & 0xFFFF;
                                    break;
                                }
                                case 6: {
                                    chars[i] ^= (_c >> 16) & 0xFFFF;
                                    break;
                                }
                                case 7: {
                                    chars[i] ^= _d & 0xFFFF;
                                    break;
                                }
                            }
                        }
                    }
                }
                /* END Decode a copy of the characters without changing the content of the String object. */

                final MethodHandle methodHandle;
                // The decoded layout is: chars[0] the kind, chars[1] the owner name's length L,
                // the owner name from index 2, chars[L+2] the method name's length N, the name
                // from L+3, and the descriptor from L+3+N to the end. With L=5 and N=3, the owner
                // is chars 2..6, chars[7] holds 3, the name is chars 8..10 and the descriptor
                // starts at 11.
                final Class<?> owner = Class.forName(new String(chars, 2, chars[1]));

                // Only the one listed kind resolves through findStatic. Every other value of
                // chars[0] falls to findVirtual, whose handle takes the receiver as its first
                // parameter.
                switch (chars[0]) {
                    case '\u00b8': { // invokestatic
                        // The descriptor is parsed with o's class loader, so every type named in
                        // it must be visible to that loader.
                        methodHandle = lookup.findStatic(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        o.class.getClassLoader()));
                        break;
                    }
                    default: {
                        methodHandle = lookup.findVirtual(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        o.class.getClassLoader()));
                        break;
                    }
                }

                // asType adapts the resolved handle to the call site's type and throws
                // WrongMethodTypeException if no conversion exists. The ConstantCallSite then
                // fixes that target permanently.
                return site = new ConstantCallSite(methodHandle.asType(methodType));
            }
            /* Any failure while decoding or resolving ends in a BootstrapMethodError. */
            catch (Exception e) {
                exception = e;
            }
        }

        final Exception e = exception;

        // Reached only after the try has failed, since success returns from inside it.
        throw new BootstrapMethodError();
    }

    private static int security(int a, int key, int i) {
        // One mixing step in wrapping int arithmetic: a grows by the XOR of its left shift by 6
        // and its signed right shift by 8, then by key plus round index. With a=1, a becomes 1 +
        // (64 ^ 0) = 65 before key + i is added; with a=0 the result is just key + i.
        a = a + ((a << 6) ^ (a >> 8));
        a += key + i;
        return a;
    }

    private static final class Linkage$ {

        /**
         * Callers store either a linked result with a null error, or null with the failure.
         */
        final Object value;

        final LinkageError error;

        /**
         * Ten slots: slot 1 holds the bootstrap handle from handle$0, and slots 0 and 2 to 9 each
         * hold one call site for site$0 to site$8.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<Linkage$>(10);

        Linkage$(Object value, LinkageError exception) {
            this.value = value;
            this.error = exception;
        }

        static Linkage$ keep(int index, Object value, LinkageError exception) {
            // compareAndSet keeps only the first entry stored in each slot. If two threads link at
            // once, the loser's result is dropped and both return the winner read back from the
            // slot. A cached failure is likewise permanent.
            cells.compareAndSet(index, null, new Linkage$(value, exception));
            return cells.get(index);
        }

        Object get() {
            // A failed link is rethrown as the same error object on every later use, with no
            // retry.
            if (error != null)
                throw error;

            return value;
        }

        static Object site(final MethodHandle bootstrapMethod, Object... arguments) {
            Object site;

            try {
                // Callers pass lookup, name, type and encoded string, so arguments[2] is the
                // requested MethodType checked below.
                site = bootstrapMethod.invokeWithArguments(arguments);

                if (!(site instanceof CallSite))
                    throw new ClassCastException();

                // The target type must equal the requested type exactly, because callers invoke it
                // with invokeExact at that type.
                if (!((CallSite)site).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();

                return site;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
        }

        static Object constant(final MethodHandle bootstrapMethod, Object... arguments) {
            try {
                // Requires a bootstrap taking at least two parameters with Lookup first; otherwise
                // it fails before invoking it.
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                // The identity handle for the class in arguments[2] converts the bootstrap's
                // result to that type by casting or unboxing. A mismatch fails and is wrapped
                // below.
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrapMethod.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable exception) {
                throw new BootstrapMethodError(exception);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // If the reflective failure already wraps a LinkageError, that error is returned
            // unchanged.
            if (!(cause.getCause() instanceof LinkageError)) {
                // IncompatibleClassChangeError is the default. The checks below replace it with
                // the matching error for access, method or field failures, and since those
                // exception types are distinct, at most one of them applies.
                LinkageError exception = new IncompatibleClassChangeError(cause.getMessage());

                if (cause instanceof IllegalAccessException)
                    exception = new IllegalAccessError(cause.getMessage());

                if (cause instanceof NoSuchMethodException)
                    exception = new NoSuchMethodError(cause.getMessage());

                if (cause instanceof NoSuchFieldException)
                    exception = new NoSuchFieldError(cause.getMessage());

                // The cause is set to the inner cause when there is one, else to the reflective
                // exception itself.
                exception.initCause(cause.getCause() == null ? cause : cause.getCause());

                return exception;
            } else
                return (LinkageError)cause.getCause();
        }

        /**
         * The unchecked cast to T lets any throwable, checked or not, leave without a throws
         * clause at the caller. The RuntimeException return type only lets callers write throw
         * pass(t); the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }

    private static StringBuffer site$0(Object receiver, Object argument) {
        // The fast path only reads the slot. A null slot triggers linking, and keep decides which
        // concurrent result is cached.
        o.Linkage$ linked = o.Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Links with the handle from handle$0, a fresh lookup of o, and type$1. A
                // LinkageError, including a BootstrapMethodError from site, is cached in place of
                // the site.
                linked = o.Linkage$.keep(0, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$1(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(0, null, error);
            }
        }

        try {
            // invokeExact needs the static types here (Object, Object, returning StringBuffer) to
            // match type$1 exactly, which is why the receiver is declared Object.
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            // Throwables from the target propagate unchanged through pass rather than being
            // wrapped.
            throw o.Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        o.Linkage$ linked = o.Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The handle's type comes from type$0 and must match a static method of o with
                // that parameter list. Lookup failures are converted by failure and cached.
                linked = o.Linkage$.keep(1, MethodHandles.lookup().findStatic(o.class, "", o.type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = o.Linkage$.keep(1, null, o.Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(1, null, error);
            }
        }

        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Lookup, String, MethodType and String returning Object, the same parameter list as of.
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        // Shared by site$0 and site$3.
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    private static String site$1(Object receiver) {
        o.Linkage$ linked = o.Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // Same pattern as site$0, using slot 2 and type$2, which site$4 and site$6 also
                // use.
                linked = o.Linkage$.keep(2, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$2(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(2, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuffer site$2(Object receiver, char argument) {
        o.Linkage$ linked = o.Linkage$.cells.get(3);
        if (linked == null) {
            try {
                // Slot 3 with type$3, which site$5 shares. The char argument stays primitive so
                // invokeExact matches.
                linked = o.Linkage$.keep(3, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$3(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(3, null, error);
            }
        }

        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        // Character.TYPE is primitive char, not the Character wrapper.
        Class<?>[] parameters = new Class<?>[]{Object.class, Character.TYPE};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    private static StringBuffer site$3(Object receiver, Object argument) {
        o.Linkage$ linked = o.Linkage$.cells.get(4);
        if (linked == null) {
            try {
                // Slot 4 reuses type$1 but is linked separately from site$0.
                linked = o.Linkage$.keep(4, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$1(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(4, null, error);
            }
        }

        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static String site$4(Object receiver) {
        o.Linkage$ linked = o.Linkage$.cells.get(5);
        if (linked == null) {
            try {
                // Slot 5, type$2.
                linked = o.Linkage$.keep(5, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$2(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(5, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static StringBuffer site$5(Object receiver, char argument) {
        o.Linkage$ linked = o.Linkage$.cells.get(6);
        if (linked == null) {
            try {
                // Slot 6, type$3.
                linked = o.Linkage$.keep(6, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$3(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(6, null, error);
            }
        }

        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static String site$6(Object receiver) {
        o.Linkage$ linked = o.Linkage$.cells.get(7);
        if (linked == null) {
            try {
                // Slot 7, type$2; its result is what toString returns.
                linked = o.Linkage$.keep(7, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$2(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(7, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static Utf8Constant site$7(Object receiver) {
        o.Linkage$ linked = o.Linkage$.cells.get(8);
        if (linked == null) {
            try {
                // Slot 8 with type$4, shared with site$8.
                linked = o.Linkage$.keep(8, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$4(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(8, null, error);
            }
        }

        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(Utf8Constant.class, parameters);
    }

    private static Utf8Constant site$8(Object receiver) {
        o.Linkage$ linked = o.Linkage$.cells.get(9);
        if (linked == null) {
            try {
                // Slot 9 is the last index of the ten-slot array, so another site would need a
                // larger array.
                linked = o.Linkage$.keep(9, o.Linkage$.site(handle$0(), MethodHandles.lookup(), "", o.type$4(), ""), null);
            } catch (LinkageError error) {
                linked = o.Linkage$.keep(9, null, error);
            }
        }

        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw o.Linkage$.pass(thrown);
        }
    }
}
