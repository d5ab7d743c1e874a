/*
 * Appends a transformed copy of an entry to storage reached through the held `o`. Each step is a
 * private helper that routes through a lazily linked invokedynamic-style call site. A
 * `CallLinkage` slot caches each site, or the `LinkageError` raised while linking it. Linking goes
 * through `bootstrap`, which decodes a class, a member name and a descriptor from a string
 * argument, then looks up a static or virtual method handle. Helpers share only the static `cells`
 * array, and each helper owns one fixed slot.
 */
package com.android.dx.c;

import com.android.dx.io.intmap.f;
import com.android.dx.io.c;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Wraps one `o` and implements `c` by chaining the helpers below.
 */
class q implements c {

    /**
     * Every call to `a` reads this same object through `remapper`, `elements` and `nextSlot`.
     */
    final o a;

    q(o variable) {
        this.a = variable;
    }

    /**
     * The size comes first because `indexAt` needs it together with the remapped form of `a`.
     * `check` gets the comparison of `kindOf(entry)` with 27 and the computed index before any
     * array is touched.
     */
    @Override public void a(f[] into, f entry) {
        int size = sizeOf(entry);
        int index = indexAt(remapper(a), size);

        check(kindOf(entry) == 27, index);
        // Java evaluates `elements(a)`, then `nextSlot(a)`, then `copyWith(entry, index)`, and
        // only then checks for null and bounds. So `copyWith` still runs when the slot is outside
        // the array.
        elements(a)[nextSlot(a)] = copyWith(entry, index);
    }

    // Links a call site: the owner class, member name and descriptor are decoded from the last
    // argument with a key taken from the first eight characters of the name.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String edges) {
        // Slot 0 receives the resolved `Class` and slot 1 the found `MethodHandle`. Only slot 1 is
        // used after decoding.
        Object[] constants = new Object[2];
        MethodHandle handle;
        try {
            // The first eight chars of `name` pack into four ints, each with its odd char in the
            // high 16 bits. For example, 'A' then 'B' gives 0x00420041. A shorter name throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into
            // BootstrapMethodError.
            int[] salt = new int[4];
            {
                char[] characters = name.toCharArray();

                {
                    salt[0] = characters[0 * 2 + 1] << 16 | characters[0 * 2];
                    salt[1] = characters[1 * 2 + 1] << 16 | characters[1 * 2];
                    salt[2] = characters[2 * 2 + 1] << 16 | characters[2 * 2];
                    salt[3] = characters[3 * 2 + 1] << 16 | characters[3 * 2];
                }
            }

            {
                char[] characters = edges.toCharArray();
                Object[] options = constants;

                {
                    int i0 = 0;
                    int i1 = 0;
                    int i2 = 0;
                    int i3 = 0;

                    // The four accumulators persist across the loop, so each block of eight chars
                    // gets values derived from every earlier stirring. Int overflow simply wraps.
                    for (int i = 0; i < characters.length; i++) {
                        if ((i % 8) == 0) {
                            // 48 rounds run at the start of each eight-char block, and each round
                            // adds `salt[k % 4] + k`.
                            for (int k = 0; k <= 47; k++) {
                                i1 += i0 + (i0 << 6 ^ i0 >> 8) + (salt[k % 4] + k);
                                i0 += i1 + (i1 << 6 ^ i1 >> 8) + (salt[k % 4] + k);
                                i3 += i2 + (i2 << 6 ^ i2 >> 8) + (salt[k % 4] + k);
                                i2 += i3 + (i3 << 6 ^ i3 >> 8) + (salt[k % 4] + k);
                            }
                        }

                        int index = 0;
                        // Positions 0 and 4 take the upper half of i0, and positions 2 and 6 the
                        // upper half of i2, by arithmetic shift. Odd positions take i1 or i3
                        // whole, and the char cast keeps only their low 16 bits. `i` is never
                        // negative, so `default` is not reached.
                        switch (i % 8) {
                            case 0: {
                                index = i0 >> 16;
                                break;
                            }
                            case 1: {
                                index = i1;
                                break;
                            }
                            case 2: {
                                index = i2 >> 16;
                                break;
                            }
                            case 3: {
                                index = i3;
                                break;
                            }
                            case 4: {
                                index = i0 >> 16;
                                break;
                            }
                            case 5: {
                                index = i1;
                                break;
                            }
                            case 6: {
                                index = i2 >> 16;
                                break;
                            }
                            case 7: {
                                index = i3;
                                break;
                            }
                            default: {
                                break;
                            }
                        }

                        // XOR with the same stream value is its own inverse, so the decoded char
                        // replaces the input in place.
                        characters[i] = (char) (index ^ characters[i]);
                    }
                }

                {
                    // Decoded layout: char 0 selects the lookup kind and char 1 holds the
                    // class-name length L. The class name fills chars 2 to 1+L, char 2+L holds the
                    // member-name length N, the name follows, and the rest is the descriptor. With
                    // L = 3, the name length sits at char 5 and the name starts at char 6.
                    int offset = 0;

                    {
                        // `Class.forName` loads and initializes through the defining loader of
                        // `q`. A missing class raises ClassNotFoundException, which is caught
                        // below.
                        options[offset++] = Class.forName(new String(characters, 2, characters[1]));
                    }

                    String n = new String(characters, 3 + characters[1], characters[2 + characters[1]]);
                    String tail = new String(
                            characters,
                            3 + characters[1] + characters[2 + characters[1]],
                            characters.length - (3 + characters[1] + characters[2 + characters[1]]));
                    // Types in the descriptor resolve against the loader of `q`. A malformed
                    // descriptor throws and ends up as BootstrapMethodError.
                    MethodType m = MethodType.fromMethodDescriptorString(tail, q.class.getClassLoader());

                    // Only the value 184 selects `findStatic`. Any other value uses `findVirtual`,
                    // where the receiver becomes the first parameter of the handle.
                    switch (characters[0]) {
                        case 184: {
                            options[offset++] = caller.findStatic((Class<?>) options[0], n, m);
                            break;
                        }
                        default: {
                            options[offset++] = caller.findVirtual((Class<?>) options[0], n, m);
                            break;
                        }
                    }
                }
            }

            // `asType` adapts the found handle to the type requested at the site. An incompatible
            // type throws WrongMethodTypeException, which is caught below.
            handle = ((MethodHandle) constants[1]).asType(type);
        } catch (Exception failure) {
            // Every Exception, whether from bounds, lookup or adaptation, becomes a
            // BootstrapMethodError with no cause attached. Errors are not caught here.
            throw new BootstrapMethodError();
        }

        // A ConstantCallSite fixes the target, so the handle never changes for this site.
        return new ConstantCallSite(handle);
    }

    /**
     * Slot 0. The first call links a site of type (Object)int and stores it. A LinkageError is
     * stored instead, so every later call rethrows it rather than retrying.
     */
    private static int sizeOf(final Object arg0) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(0));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", unaryIntType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(0, null, failure);
            }
        }
        try {
            // `invokeExact` needs the exact (Object)int shape, which the Object parameter and the
            // int cast supply. `pass` rethrows checked throwables without wrapping them.
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(arg0);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    /**
     * Slot 1 caches the handle to the static `bootstrap` of `q`, or the failure to find it.
     * `failure` converts reflective exceptions into linkage errors so `get` can rethrow them.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = ((CallLinkage) CallLinkage.cells.get(1));
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(q.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException failure) {
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(failure));
            } catch (LinkageError failure) {
                linkage = CallLinkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Matches the parameter list of `bootstrap`: lookup, name, site type and encoded string.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType unaryIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 2, a site of type (Object,int)int. It follows the same link-once-then-invoke pattern as
     * `sizeOf`.
     */
    private static int indexAt(final Object arg0, final int arg1) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(2));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(2, null, failure);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType intIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 3, whose site returns an `m` for one Object argument.
     */
    private static m remapper(final Object arg0) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(3));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", unaryRemapperType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(3, null, failure);
            }
        }
        try {
            return (m) ((CallSite) cached.get()).getTarget().invokeExact(arg0);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType unaryRemapperType() {
        return MethodType.methodType(m.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 4, a void site taking a boolean and an int. The invocation is a bare statement, so the
     * void return matches exactly without a cast.
     */
    private static void check(final boolean arg0, final int arg1) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(4));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanIntVoidType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(4, null, failure);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType booleanIntVoidType() {
        return MethodType.methodType(void.class, new Class<?>[]{boolean.class, int.class});
    }

    /**
     * Slot 5 shares `unaryIntType` with `sizeOf` and `nextSlot`, but has its own slot, so it links
     * and caches its own site.
     */
    private static int kindOf(final Object arg0) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(5));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", unaryIntType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(5, null, failure);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(arg0);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    /**
     * Slot 6, whose site returns the `f[]` that `a` stores into.
     */
    private static f[] elements(final Object arg0) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(6));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", elementsType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(6, null, failure);
            }
        }
        try {
            return (f[]) ((CallSite) cached.get()).getTarget().invokeExact(arg0);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType elementsType() {
        return MethodType.methodType(f[].class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 7 gives the array position that `a` writes.
     */
    private static int nextSlot(final Object arg0) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(7));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", unaryIntType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(7, null, failure);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(arg0);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    /**
     * Slot 8 builds the `f` stored by `a` from the entry and the computed index.
     */
    private static f copyWith(final Object arg0, final int arg1) {
        CallLinkage cached = ((CallLinkage) CallLinkage.cells.get(8));
        if (cached == null) {
            try {
                cached = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", elementAtType(), ""), null);
            } catch (LinkageError failure) {
                cached = CallLinkage.keep(8, null, failure);
            }
        }
        try {
            return (f) ((CallSite) cached.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable failure) {
            throw CallLinkage.pass(failure);
        }
    }

    private static MethodType elementAtType() {
        return MethodType.methodType(f.class, new Class<?>[]{Object.class, int.class});
    }

    // Holds each linked call site once, or the error that linking it raised.
    private static final class CallLinkage {

        /**
         * Nine slots, 0 to 8, and each one belongs to a single helper above.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(9);

        /**
         * In the shown calls, exactly one of `value` and `error` is non-null.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * `compareAndSet` only succeeds while the slot is empty, so the first writer wins. A
         * racing thread gets the winner's entry back, not its own.
         */
        static CallLinkage keep(int at, Object value, LinkageError error) {
            cells.compareAndSet(at, null, new CallLinkage(value, error));
            return cells.get(at);
        }

        /**
         * A stored error is rethrown on every call, so a failed link stays failed.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * `arguments[2]` is the MethodType that was passed in. The created site must be a CallSite
         * whose target has exactly that type. Errors pass through unchanged, and any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle handle, Object... arguments) {
            try {
                Object created = handle.invokeWithArguments(arguments);
                if (!(created instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) created).getTarget().type().equals(((Object[]) arguments)[2])) {
                    throw new WrongMethodTypeException();
                }
                return created;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Rejects handles with fewer than two parameters or without a Lookup first. It then casts
         * the bootstrap result to the class in `arguments[2]` through an identity handle.
         */
        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) ((Object[]) arguments)[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * An existing LinkageError cause is returned as is. Otherwise the later checks replace the
         * default IncompatibleClassChangeError with the more specific error. The cause is set to
         * the underlying cause, or to the exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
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
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * The cast to `T` is erased at run time, so `thrown` is rethrown unchanged even when it is
         * checked. The RuntimeException return type lets callers write `throw pass(...)`.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
