/*
 * Wraps a com.android.dx.d.c.f constant as a K item whose kind is I.f, and implements its write
 * step a(v) and its int-valued b(v) step. Those two methods do their work only through the private
 * static site$ helpers. Each helper links a call site on first use through the bootstrap method cS
 * and caches it in its own slot of Linkage$.cells. Slot 1 holds the bootstrap handle itself, and
 * every helper fetches it through handle$0 before linking, so later calls reuse the stored site or
 * rethrow the stored error.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class N extends K {
    /**
     * Constructs an instance.
     */
    public N(com.android.dx.d.c.f code) {
        // The constant is handed to K; c() later reads it back through f() with a cast to the same
        // type.
        super(code);
    }

    /** {@inheritDoc} */
    @Override
    public I a() {
        // Every instance reports the same kind value, whatever constant it holds.
        return I.f;
    }

    /** {@inheritDoc} */
    @Override
    public void a(v scribe) {
        // The superclass write runs before anything else. Then scribe is turned into a W (slot 2)
        // and the constant into an a_2 (slot 3), and both go to the site in slot 0, whose V result
        // is discarded.
        super.a(scribe);
        site$0(site$1(scribe), site$2(c()));
    }

    /**
     * Gets the constant this item refers to.
     *
     * @return the constant
     */
    public com.android.dx.d.c.f c() {
        // The cast holds because the constructor accepts only this type; it would throw
        // ClassCastException if f() returned anything else.
        return (com.android.dx.d.c.f) f();
    }

    /** {@inheritDoc} */
    @Override
    protected int b(v scribe) {
        // Follows the same shape as a(v) but through slots 5, 6 and 4, so its sites are linked
        // independently of the ones a(v) uses.
        return site$3(site$4(scribe), site$5(c()));
    }

    /** {@inheritDoc} */
    @Override
    protected String d() {
        return o$Y.e("");
    }

    /**
     * Bootstrap method: decodes the encoded target description and links a
     * constant call site to the static or virtual method it names.
     */
    private static Object cS(
        MethodHandles.Lookup lookup,
        String name,
        MethodType type,
        String encoded) {
        // finished is set true at the top of each pass, so the body runs once. The continue in the
        // catch returns to the loop test, which then fails and falls through to the
        // BootstrapMethodError below.
        boolean finished = false;
        Exception first = null;
        while (!finished) {
            MethodHandle handle;
            try {
                finished = true;
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int[] seed = new int[4];
                // The first eight chars of name key the decoding; a shorter name throws an index
                // exception, which ends as BootstrapMethodError.
                char[] nameChars = name.toCharArray();
                // Each seed int packs two chars, with the odd-index char in the high half; chars
                // 'a' (0x61) and 'b' (0x62) give seed[0] = 0x00620061.
                seed[0] = nameChars[1] << 16 | nameChars[0];
                seed[1] = nameChars[3] << 16 | nameChars[2];
                seed[2] = nameChars[5] << 16 | nameChars[4];
                seed[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                for (int i = 0, length = data.length; i < length; ++i) {
                    // At every eighth char, 48 mixing rounds advance the four accumulators; their
                    // state carries over between blocks, so each block of eight chars gets new
                    // values.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (seed[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (seed[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (seed[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 take the high 16 bits of h0, 2 and 6 the high bits of h2,
                    // 1 and 5 the low bits of h1, and 3 and 7 the low bits of h3. The compound ^=
                    // narrows each result to a char.
                    switch (i % 8) {
                        case 0: data[i] ^= h0 >> 16; break;
                        case 4: data[i] ^= h0 >> 16; break;
                        case 2: data[i] ^= h2 >> 16; break;
                        case 6: data[i] ^= h2 >> 16; break;
                        case 1: data[i] ^= h1; break;
                        case 5: data[i] ^= h1; break;
                        case 3: data[i] ^= h3; break;
                        case 7: data[i] ^= h3; break;
                        default: break;
                    }
                }
                // Layout: [kind][class name length][class name][method name length][method name][descriptor]
                String decoded = new String(data);
                // The class name length is the char at index 1. With a length of 3, the name spans
                // indexes 2 to 4, the method-name length sits at index 5, and the method name
                // starts at 6.
                Class<?> owner = Class.forName(decoded.substring(2, 2 + decoded.charAt(1)));
                String methodName = decoded.substring(2 + decoded.charAt(1) + 1, 2 + decoded.charAt(1) + 1 + decoded.charAt(2 + decoded.charAt(1)));
                // The descriptor starts after both names. With lengths 3 and 4, it begins at 2 + 3
                // + 4 + 1 = 10 and runs to the end.
                String descriptor = decoded.substring(2 + decoded.charAt(1) + decoded.charAt(2 + decoded.charAt(1)) + 1, decoded.length());
                // Classes in the descriptor resolve through N's class loader, not through the
                // caller's lookup.
                MethodType targetType = MethodType.fromMethodDescriptorString(descriptor, N.class.getClassLoader());
                MethodHandle target;
                // A kind char of 184 selects a static target; every other value selects a virtual
                // one, whose receiver becomes the handle's first parameter.
                switch (decoded.charAt(0)) {
                    case 184:
                        target = lookup.findStatic(owner, methodName, targetType);
                        break;
                    default:
                        target = lookup.findVirtual(owner, methodName, targetType);
                        break;
                }
                // Adapts the target to the call site's erased type. If the types cannot be
                // converted, asType throws, and the catch turns that into a bootstrap failure.
                handle = target.asType(type);
            } catch (Exception threw) {
                first = threw;
                continue;
            }
            // A constant site keeps this target for the life of the slot.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * The first caller links slot 0. A LinkageError raised while linking is stored as well, so
     * every later call rethrows that same error instead of retrying.
     */
    private static V site$0(Object receiver, Object argument) {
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
            // invokeExact needs the exact (Object,Object)V type. Linkage$.site has already checked
            // that the target's type equals type$1.
            return (V) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            // The original throwable propagates unwrapped, checked or not.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Resolves a static method of N with cS's signature and caches the handle in slot 1, which all
     * the call-site helpers share.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(N.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError before being
                // stored.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // These parameters and the Object return match cS exactly, as findStatic requires.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(V.class, parameters);
    }

    /**
     * Shares type$2 with site$4 but uses slot 2, so the two helpers own separate call sites.
     */
    private static W site$1(Object value) {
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
            return (W) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(W.class, parameters);
    }

    private static com.android.dx.d.d.a_2 site$2(Object value) {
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
            return (com.android.dx.d.d.a_2) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.a_2.class, parameters);
    }

    /**
     * The int return type comes from type$4, so the target's result is unboxed by invokeExact with
     * no cast.
     */
    private static int site$3(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static W site$4(Object value) {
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
            return (W) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.a_2 site$5(Object value) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.a_2) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Each record holds either a resolved value or the LinkageError that linking it raised.
     */
    private static final class Linkage$ {
        /** Callsite storage */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(7);

        /** Resolved target */
        final Object value;

        /** Thrown error */
        final LinkageError error;

        /**
         * Creates a new linkage record.
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a successfully resolved target or records an error.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores a record only if the slot is still empty. A thread that loses a
            // race drops its own record and returns the winner's, so the first outcome, success or
            // error, is permanent.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown again on every read.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /** Bootstrap a call site using the given bootstrap method handle */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            // The arguments are lookup, name, expected MethodType and extra data, so arguments[2]
            // is the type that the site's target must equal.
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /** Bootstrap a constant using the given bootstrap method handle */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object value = bootstrap.invokeWithArguments(arguments);
                Class<?> expectedType = (Class<?>) arguments[2];
                return MethodHandles.identity(expectedType).invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /** Convert exception into an Error instance */
        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is reused as is. Otherwise
            // IncompatibleClassChangeError is the default, replaced by IllegalAccessError,
            // NoSuchMethodError or NoSuchFieldError to match the exception type.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError t = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                t = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                t = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                t = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the wrapped exception's own cause if it has one, else the exception
            // itself.
            t.initCause(ex.getCause() == null ? ex : ex.getCause());
            return t;
        }

        /**
         * T is erased, so the cast does nothing and x is thrown unchanged. The RuntimeException
         * return type lets callers write throw pass(...) to satisfy the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }
}
