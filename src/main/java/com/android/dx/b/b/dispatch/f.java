/*
 * Defines a single shared instruction format that accepts an instruction only when it is an L
 * whose constant has kind 0 and, if it has a target, whose target index is nonzero and passes e.
 * Writing narrows a register value to a short before handing it to the inherited writer. Each
 * helper that reads the constant, kind, target or register reaches its value through a call site.
 * The call site is linked on first use by the private bootstrap method and kept in one cell of a
 * shared array. A linking failure is stored in that cell and thrown again on every later call.
 */
package com.android.dx.b.b.dispatch;

import com.android.dx.b.b.L;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The private constructor and the public field b mean every caller shares one instance, and the
 * class keeps no per-instance state.
 */
public final class f
        extends com.android.dx.catches.InstructionFormat {

    /** {@code non-null;} unique instance of this class */
    public static final com.android.dx.catches.InstructionFormat b = new f();

    /**
     * Constructs an instance. This class is not publicly instantiable; use
     * {@link #b}.
     */
    private f() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        return d(insn);
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean anno) {
        return e(insn);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // A fixed value that does not depend on any instruction; the sibling format q returns 3
        // here.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // The || short-circuits, so a non-L is refused before constantOf or constantKind runs and
        // never causes their call sites to be linked. Only kind 0 passes; for example, kind 1
        // returns false.
        if (!(insn instanceof L) || constantKind(constantOf(insn)) != 0) return false;
        // The cast cannot fail, because every non-L has already returned false above.
        L callsite = (L)insn;
        // Without a target the instruction is accepted without calling a(L); with one, the answer
        // is whatever a(L) returns.
        return hasTarget(callsite) ? a(callsite) : true;
    }

    @Override
    public boolean a(L callSite) {
        // Index 0 is always rejected, and the && keeps e from being called with it; for example,
        // index 0 gives false at once, while index 5 gives the result of e(5).
        final int index = targetIndex(callSite);
        return index != 0 && e(index);
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        final int opcode = registerIndex((L)insn);
        // The narrowing cast keeps the low 16 bits, so a register value above 32767 wraps to a
        // negative number; for example, 40000 becomes -25536.
        a(out, a(insn, 0), (short)opcode);
    }

    /**
     * Bootstrap method: derives a key from {@code name}, decodes {@code dec} with it and
     * links the static or virtual method it describes, adapted to {@code type}.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup lookup, String name, MethodType type, String dec) {
        Exception lastException = null;
        // A switch on a constant always takes the default branch, so it only scopes the try; any
        // Exception thrown inside ends at the BootstrapMethodError below.
        switch (0) {
            default:
                try {
                    // The key packs the first eight chars of name two per int, with the
                    // odd-indexed char in the high half; for example, 'a' then 'b' give key[0] =
                    // 0x00620061. A name shorter than eight chars throws
                    // ArrayIndexOutOfBoundsException, which is caught and ends as
                    // BootstrapMethodError.
                    final int[] key = new int[4];
                    final char[] nameChars = name.toCharArray();
                    key[0] = (nameChars[1] << 16) | nameChars[0];
                    key[1] = (nameChars[3] << 16) | nameChars[2];
                    key[2] = (nameChars[5] << 16) | nameChars[4];
                    key[3] = (nameChars[7] << 16) | nameChars[6];
                    // The four states start at zero and are never reset, so each block of eight
                    // chars depends on every round run before it.
                    int state0 = 0, state1 = 0, state2 = 0, state3 = 0, index;
                    final char[] chars = dec.toCharArray();
                    final int length = chars.length;
                    for (index = 0; index < length; index++) {
                        // At indexes 0, 8, 16 and so on, 48 rounds advance all four states, with
                        // round r mixing in key[r % 4] + r. The int additions wrap silently on
                        // overflow, and the decoded output depends on that wrapping.
                        if ((index % 8) == 0) {
                            int round = 0;
                            while (round <= 47) {
                                state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[round % 4] + round);
                                state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[round % 4] + round);
                                state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[round % 4] + round);
                                state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[round % 4] + round);
                                round++;
                            }
                        }
                        // Each char is XORed with one state, and the cast to char keeps only the
                        // low 16 bits. Even positions use the high half of state0 or state2
                        // through an arithmetic shift, odd positions use the low half of state1 or
                        // state3, and positions 4 to 7 repeat the choices of 0 to 3.
                        switch (index % 8) {
                            case 0:
                                chars[index] = (char) (chars[index] ^ (state0 >> 16));
                                break;
                            case 1:
                                chars[index] = (char) (chars[index] ^ state1);
                                break;
                            case 2:
                                chars[index] = (char) (chars[index] ^ (state2 >> 16));
                                break;
                            case 3:
                                chars[index] = (char) (chars[index] ^ state3);
                                break;
                            case 4:
                                chars[index] = (char) (chars[index] ^ (state0 >> 16));
                                break;
                            case 5:
                                chars[index] = (char) (chars[index] ^ state1);
                                break;
                            case 6:
                                chars[index] = (char) (chars[index] ^ (state2 >> 16));
                                break;
                            case 7:
                                chars[index] = (char) (chars[index] ^ state3);
                                break;
                        }
                    }
                    // The decoded layout is: chars[0] is the kind, chars[1] is the length n of the
                    // owner class name at 2..n+1, chars[n+2] is the length m of the method name at
                    // n+3, and the descriptor runs from n+m+3 to the end. For example, n=5 and m=3
                    // put the name at 8..10 and the descriptor from 11.
                    final char kind = chars[0];
                    final int classNameLength = chars[1];
                    final Class<?> owner = Class.forName(new String(chars, 2, classNameLength));
                    // This reads chars[1] again, so prefixLength always equals classNameLength.
                    final int prefixLength = chars[1];
                    final MethodHandle handle;
                    // Kind '\270' selects a static lookup; any other value is looked up as a
                    // virtual method on owner.
                    switch (kind) {
                        case '\270':
                            // The descriptor's types are resolved with the class loader that
                            // loaded f, not the lookup's class loader.
                            handle = lookup.findStatic(owner, new String(chars, prefixLength + 3, (int) chars[prefixLength + 2]), MethodType.fromMethodDescriptorString(new String(chars, prefixLength + (int) chars[prefixLength + 2] + 3, chars.length - (prefixLength + (int) chars[prefixLength + 2] + 3)), f.class.getClassLoader()));
                            break;
                        default:
                            handle = lookup.findVirtual(owner, new String(chars, prefixLength + 3, (int) chars[prefixLength + 2]), MethodType.fromMethodDescriptorString(new String(chars, prefixLength + (int) chars[prefixLength + 2] + 3, chars.length - (prefixLength + (int) chars[prefixLength + 2] + 3)), f.class.getClassLoader()));
                            break;
                    }
                    // asType adapts the found handle to the site's type and throws if it cannot,
                    // which the catch then routes to the error below. A ConstantCallSite keeps
                    // this target for good.
                    return new ConstantCallSite(handle.asType(type));
                } catch (Exception ex) {
                    lastException = ex;
                }
        }
        throw new BootstrapMethodError();
    }

    /** Holds a linked value, or the error raised while linking it, in one cell per call site. */
    private static final class CallLinkage {
        /**
         * There are six cells: 0 holds the kind site, 1 the bootstrap handle, 2 the constant site,
         * 3 the has-target site, 4 the target-index site and 5 the register site. A null cell
         * means that value is not yet linked.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(6);

        /**
         * Success sets value and leaves error null; a failed link sets error, and get then throws
         * it.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs a cell only while it is empty, so when threads link at the same
         * time the first one wins. Returning get(cell) makes every caller use that winner, and
         * because a set cell never changes, a cached failure is permanent.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same stored LinkageError instance is thrown on every call.
            if (error != null) throw error;
            return value;
        }

        /**
         * args are the bootstrap's four arguments, so args[2] is the site's MethodType, and the
         * target's type must equal it exactly. A result that is not a CallSite, or a type
         * mismatch, reaches the Throwable catch and becomes BootstrapMethodError, while any Error
         * passes through unwrapped.
         */
        static Object site(MethodHandle factory, Object... args) {
            try {
                Object r = factory.invokeWithArguments(args);
                if (!(r instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) r).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return r;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle factory, Object... args) {
            try {
                if (factory.type().parameterCount() < 2 ||
                        factory.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(factory.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise the default
         * IncompatibleClassChangeError is replaced by the matching error for an access,
         * missing-method or missing-field exception. The cause is set to the original cause, or to
         * the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError)
                return (LinkageError) reflective.getCause();

            LinkageError result = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException)
                result = new IllegalAccessError(reflective.getMessage());
            if (reflective instanceof NoSuchMethodException)
                result = new NoSuchMethodError(reflective.getMessage());
            if (reflective instanceof NoSuchFieldException)
                result = new NoSuchFieldError(reflective.getMessage());
            result.initCause(reflective.getCause() == null ? reflective : reflective.getCause());
            return result;
        }

        /**
         * The unchecked cast is erased, so t is thrown unchanged, even a checked exception, and
         * nothing is returned. The RuntimeException return type lets callers write throw pass(t)
         * so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /** Invokes the call site linked lazily through the bootstrap method. */
    private static int constantKind(Object constant) {
        // Cell 0 links on first use. If bootstrapHandle throws its cached LinkageError, that error
        // is also stored here, so this site fails the same way from then on.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intSiteType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static shape, Object in and int out, to match
            // intSiteType exactly; changing the parameter's declared type or the cast would make
            // it throw WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(constant);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        // Cell 1 holds the handle shared by every site in this class. Reflective lookup failures
        // are turned into LinkageErrors by failure so they are cached the same way as other link
        // errors.
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1,
                        java.lang.invoke.MethodHandles.lookup().findStatic(f.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException reflective) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(reflective));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // This matches the bootstrap method's parameters (Lookup, String, MethodType, String) and
        // its Object return, which findStatic requires.
        return java.lang.invoke.MethodType.methodType(Object.class,
                java.lang.invoke.MethodHandles.Lookup.class,
                String.class,
                java.lang.invoke.MethodType.class,
                String.class);
    }

    private static java.lang.invoke.MethodType intSiteType() {
        // Cells 0, 4 and 5 share this shape, but each cell links and caches its own call site.
        return java.lang.invoke.MethodType.methodType(int.class, Object.class);
    }

    private static com.android.dx.d.b.x constantOf(Object insn) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", constantSiteType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            // The cast to x must match constantSiteType's return type exactly, as invokeExact
            // requires.
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodType constantSiteType() {
        return java.lang.invoke.MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
    }

    private static boolean hasTarget(Object insn) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanSiteType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            // Cell 3; the boolean cast matches booleanSiteType's (Object)boolean shape.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static java.lang.invoke.MethodType booleanSiteType() {
        return java.lang.invoke.MethodType.methodType(boolean.class, Object.class);
    }

    private static int targetIndex(Object insn) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intSiteType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            // Cell 4, used only by a(L), whose zero check depends on this value.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static int registerIndex(Object insn) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intSiteType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            // Cell 5, whose int result the writer narrows to a short.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
}
