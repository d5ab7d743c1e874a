/*
 * Rewrites one instruction into an output array held by the owning object. It reads an int from
 * the instruction, maps it through an object taken from the owner, runs a check on the mapped
 * value, and stores a new instruction built from the old one and the mapped value at the owner's
 * current slot. Each of those calls goes through a private static site method. On first use that
 * method links a call site by running the bootstrap Dp, then caches the result in a slot table in
 * Linkage$, so later calls skip linking.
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

class t implements c {
    /**
     * Owner that supplies the mapping object, the output array and the write position; a reads it
     * on every call, and being final it stays the same owner for the life of the instance.
     */
    final o a;

    t(o owner) {
        a = owner;
    }

    @Override
    public void a(f[] instructions, f instruction) {
        // Both the check and the stored instruction use the mapped index, so it is computed once
        // here before either of them runs.
        int index = site$0(instruction);
        int mappedIndex = site$1(site$2(a), index);
        // The check gets whether the instruction's int value equals 27, plus the mapped index; it
        // runs before the store, so if it throws, the output array is left unchanged.
        site$3(site$4(instruction) == 27, mappedIndex);
        ((f[]) site$5(a))[site$6(a)] = site$7(instruction, mappedIndex);
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method name and
     * descriptor from the encoded argument and binds a static or virtual handle to it.
     */
    private static Object Dp(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        int counter = 0;
        Object value = null;
        // done is set to 2 at the start of the try, so the loop makes at most one pass: an
        // exception is recorded, continue re-tests the condition, the loop ends and a
        // BootstrapMethodError is thrown.
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle handle;
            try {
                done = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // The key packs the first eight characters of the call-site name in pairs, low
                // char in the low half; for example 'a' then 'b' give 0x00620061. A name shorter
                // than eight characters throws here and so ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // Every eight characters the keystream state is stirred again.
                    if (index % 8 == 0) {
                        // The four states start at zero and are mixed for 48 rounds with the key
                        // word picked by round % 4, and int additions wrap on overflow; because
                        // stirring happens only at multiples of eight, positions 4 to 7 of a block
                        // reuse the same states as positions 0 to 3.
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each character is XORed with 16 bits of a state: the high half of state0 or
                    // state2 through >> 16, or the low half of state1 or state3 through the char
                    // cast; the work is done in place, so chars holds the decoded text afterwards.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (state0 >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (state1 ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (state2 >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (state3 ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (state0 >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (state1 ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (state2 >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (state3 ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: chars[0] is the opcode, chars[1] the class-name length L, then
                // the class name, then at L+2 the method-name length N, then the name, then the
                // descriptor to the end. With L = 3 and N = 2 the class name is chars 2 to 4, the
                // length sits at 5, the name at 6 and 7, and the descriptor starts at 8.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle resolved;
                // The first decoded character holds the invoke opcode (0xb8 is invokestatic).
                switch (chars[0]) {
                    case '\u00b8':
                        // Classes named in the descriptor are resolved with the class loader of t.
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), t.class.getClassLoader()));
                        break;
                    default:
                        // Any other opcode resolves a virtual method, whose handle takes the
                        // receiver as an extra first parameter that the descriptor does not list.
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), t.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site's type; an incompatible type throws
                // WrongMethodTypeException, which the catch turns into the BootstrapMethodError
                // below.
                handle = resolved.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A ConstantCallSite is returned, so its target cannot be changed after linking.
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 reads an int from the instruction. The first caller links it; a LinkageError from
     * linking is cached too, so every later call rethrows that same error instead of trying again.
     */
    private static int site$0(Object p0) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // keep stores only into an empty slot and returns whatever the slot holds, so
                // threads that race to link all end up using the first stored result.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact (Object)int type, which Linkage$.site has already
            // checked against type$1; pass rethrows whatever the target throws without wrapping
            // it.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle to the bootstrap Dp; a reflective failure is turned into the
     * matching LinkageError by failure and cached like any other linking error.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(t.class, "", type$0()), null);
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
        // Must match the parameters and return type of Dp exactly, or findStatic cannot find it.
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 2 maps the index through the object returned by site$2, with the same lazy linking and
     * error caching as site$0.
     */
    private static int site$1(Object p0, int p1) {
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 3 fetches the mapping object from the owner.
     */
    private static m site$2(Object p0) {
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
            return (m) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(m.class, parameters);
    }

    /**
     * Slot 4 runs the check on the mapped value; its type returns void, so invokeExact is called
     * as a plain statement to keep that exact type.
     */
    private static void site$3(boolean p0, int p1) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {boolean.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 5 reuses type$1 but has its own slot, so it links a call site separate from slot 0.
     */
    private static int site$4(Object p0) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 6 fetches the owner's output array.
     */
    private static f[] site$5(Object p0) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (f[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(f[].class, parameters);
    }

    /**
     * Slot 7 reads the index at which a stores its result.
     */
    private static int site$6(Object p0) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 8 builds the new instruction from the old one and the mapped index.
     */
    private static f site$7(Object p0, int p1) {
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
            return (f) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(f.class, parameters);
    }

    /** Caches each linked call site (or the error from linking it) by slot. */
    private static final class Linkage$ {
        /**
         * Nine slots, numbered 0 to 8 by the site methods and handle$0; each number must belong to
         * one caller only, and any new caller needs a fresh number and a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached LinkageError, the same instance on each call, instead of returning a
         * value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, name, type and encoded string, so arguments[2] is the expected
         * MethodType; a result that is not a CallSite, or whose target has another type, is
         * rejected. Errors pass through unchanged, and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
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
         * Needs a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters; its result is passed through an identity handle of the class in
         * arguments[2], which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as it is; otherwise the exception type picks the error,
         * with IncompatibleClassChangeError as the default, and the cause is set to the underlying
         * cause or, if there is none, to the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /** Rethrows any throwable without declaring it. */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased at run time, so checked exceptions get out without a throws
            // clause; callers write throw pass(...) so the compiler treats the branch as ending
            // there.
            throw (T) thrown;
        }
    }
}
