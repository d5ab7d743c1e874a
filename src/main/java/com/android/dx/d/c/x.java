/*
 * Represents an immutable constant whose value is a 16-bit short, built on q, with factories that
 * check the range of an int before wrapping it. The text produced by toString, by e and by the
 * range error is assembled through private call sites that are linked lazily. Each site$ method
 * looks up its cell in Linkage$ and, on first use, runs the bootstrap tM through handle$0 to find
 * the real target. tM turns the call-site name into a key, unmasks the data string with it, and
 * reads a class, a method name and a descriptor from the result. Linked sites and linkage failures
 * are cached per cell, and the first stored result for a cell is the one every later call uses.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class x extends q {
    /**
     * Shared instance for zero; a(short) does not reuse it, because every call to that factory
     * creates a new object.
     */
    public static final x a = a((short) 0);

    /**
     * Accepts an int only when it fits a short: the value is cast and compared with the original.
     * So 40000 narrows to -25536, fails the check and throws, while -5 narrows to -5 and passes on
     * to a(short).
     */
    public static x a(int i) {
        short narrowed = (short) i;
        if (narrowed == i) {
            return a(narrowed);
        }
        // The exception message is assembled by passing a new builder through three linked call
        // sites, together with the rejected value.
        throw new IllegalArgumentException(site$0(site$1(site$2(new StringBuilder(), d$m.Y("")), i)));
    }

    /**
     * No range check is needed because the parameter is already a short, and nothing is cached, so
     * each call allocates.
     */
    public static x a(short value) {
        return new x(value);
    }

    private x(short value) {
        super(value);
    }

    @Override
    public String toString() {
        // Reads the stored value once, so both uses below see the same number.
        int i = j();
        // Builds the text through a chain of linked calls, innermost first: starting from a new
        // builder, the int is passed both through site$9 and directly, and the chain adds the
        // character '}' before site$3 produces the final String.
        return site$3(site$4(site$5(site$6(site$7(site$8(new StringBuilder(), u$l.m("")), site$9(i)), u$l.m("")), i), '}'));
    }

    /**
     * Reports the type constant t from com.android.dx.d.d.c for every instance, whatever its
     * value.
     */
    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.t;
    }

    @Override
    public String h() {
        return f$A.Z("");
    }

    @Override
    public String e() {
        // Delegates to a linked call site with the stored int.
        return site$10(j());
    }

    /**
     * Narrows j() to a short with a plain cast, which keeps its low 16 bits.
     */
    public short n() {
        return (short) j();
    }

    // Bootstrap for the dynamic call sites: derives a key from the name and decodes the target from the data.
    private static Object tM(MethodHandles.Lookup caller, String name, MethodType type, String data) {
        int index = 0;
        Object result = null;
        // done is set to true at the start of the attempt, so when the catch block records an
        // exception and continues, the loop condition fails and control falls through to the error
        // below instead of retrying.
        boolean done = false;
        Exception exception = null;

        while (!done) {
            MethodHandle handle;
            try {
                done = true;

                // The four accumulators start at zero for every bootstrap call and are not reset
                // between blocks of eight characters, so each block's mask depends on every
                // earlier block.
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                final char[] chars = name.toCharArray();
                // Packs the first eight characters of the name into four ints, two per int, with
                // the odd-index char in the high half; for example, chars 0x61 then 0x62 give
                // 0x00620061. A name shorter than eight characters throws here and ends in the
                // error below.
                key[0] = chars[1] << 16 | chars[0];
                key[1] = chars[3] << 16 | chars[2];
                key[2] = chars[5] << 16 | chars[4];
                key[3] = chars[7] << 16 | chars[6];

                char[] dataChars = data.toCharArray();
                int length = dataChars.length;
                for (int loopIndex = 0; loopIndex < length; loopIndex++) {
                    // The mixing rounds run once at the start of each block of eight characters,
                    // at indices 0, 8, 16 and so on.
                    if (loopIndex % 8 == 0) {
                        int i = 0;
                late:
                        while (true) {
                            // 48 rounds per block; i % 4 cycles through the key words, so each
                            // word is used twelve times.
                            if (i > 47) {
                                break late;
                            } else {
                                // Each pair updates in turn, so second is fed by the current first
                                // and first by the new second; the same holds for fourth and
                                // third.
                                second += first + (first << 6 ^ first >> 8) + (key[i % 4] + i);
                                first += second + (second << 6 ^ second >> 8) + (key[i % 4] + i);
                                fourth += third + (third << 6 ^ third >> 8) + (key[i % 4] + i);
                                third += fourth + (fourth << 6 ^ fourth >> 8) + (key[i % 4] + i);
                                i++;
                            }
                        }
                    }
                    // Positions 0 and 4 of a block share the high half of first, 1 and 5 the low
                    // 16 bits of second that the char cast keeps, 2 and 6 the high half of third,
                    // and 3 and 7 the low half of fourth.
                    switch (loopIndex % 8) {
                        case 0:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ (first >> 16));
                            continue;
                        case 1:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ second);
                            continue;
                        case 2:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ (third >> 16));
                            continue;
                        case 3:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ fourth);
                            continue;
                        case 4:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ (first >> 16));
                            continue;
                        case 5:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ second);
                            continue;
                        case 6:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ (third >> 16));
                            continue;
                        case 7:
                            dataChars[loopIndex] = (char) (dataChars[loopIndex] ^ fourth);
                            continue;
                    }
                }
                // The unmasked text is laid out as a kind code at index 0, a class-name length L
                // at index 1, the class name from index 2, a method-name length M at L+2, the
                // method name from L+3, and the descriptor from L+M+3 to the end. For L=3 and M=4,
                // the class name is chars 2..4, M sits at 5, the name at 6..9 and the descriptor
                // starts at 10.
                Class targetClass = Class.forName(new String(dataChars, 2, dataChars[1]));
                MethodHandle found;
                // Kind code 184 looks up a static method; any other code looks up a virtual one,
                // whose handle takes the receiver as its first argument.
                switch (dataChars[0]) {
                    case 184:
                        found = caller.findStatic(targetClass, new String(dataChars, dataChars[1] + 3, dataChars[dataChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(dataChars, dataChars[1] + dataChars[dataChars[1] + 2] + 3, dataChars.length - (dataChars[1] + dataChars[dataChars[1] + 2] + 3)), x.class.getClassLoader()));
                        break;
                    default:
                        found = caller.findVirtual(targetClass, new String(dataChars, dataChars[1] + 3, dataChars[dataChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(dataChars, dataChars[1] + dataChars[dataChars[1] + 2] + 3, dataChars.length - (dataChars[1] + dataChars[dataChars[1] + 2] + 3)), x.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the type the call site requested, throwing if
                // the two are not convertible; that failure is also caught below.
                handle = found.asType(type);
            } catch (Exception e) {
                exception = e;
                continue;
            }
            // ConstantCallSite fixes the target, so the linkage never changes after this.
            return new ConstantCallSite(handle);
        }

        Exception last = exception;
        // Any failure above ends here with a BootstrapMethodError that carries no cause.
        throw new BootstrapMethodError();
    }

    // Each site$ method resolves its call site once through the bootstrap and invokes its target.
    private static String site$0(Object first) {
        // Fast path: a cell that is already filled, with a call site or with an error, is reused
        // without running the bootstrap again.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Runs tM through handle$0 with a fresh lookup; keep stores the result only if the
                // cell is still empty, so a thread that loses a race adopts the winner's site.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // from get.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to equal type$1 exactly, which is why the
            // argument is declared Object and the result is cast to String.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable unchanged, whether checked or not.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to the bootstrap itself and is shared by every site$ method; those
     * methods use cells 0 and 2 through 11.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up the bootstrap by the type that type$0 describes, which matches tM's
                // parameters and Object return.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(x.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError by failure
                // before being cached.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Lookup, name, requested type and data string: the four parameters tM takes, in that
        // order.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object)String, the shape used by site$0 and site$3.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Same caching as site$0, in cell 2; type$2 lets the int travel unboxed to the target.
     */
    private static StringBuilder site$1(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object,int)StringBuilder, shared by site$1 and site$5.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 3, with two Object arguments.
     */
    private static StringBuilder site$2(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object,Object)StringBuilder, shared by site$2, site$6, site$7 and site$8.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 4, same shape as site$0.
     */
    private static String site$3(Object first) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 5; the char parameter keeps the '}' from toString as a char rather than widening it to
     * an int.
     */
    private static StringBuilder site$4(Object first, char second) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object,char)StringBuilder, used only by site$4.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 6.
     */
    private static StringBuilder site$5(Object first, int second) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 7.
     */
    private static StringBuilder site$6(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8.
     */
    private static StringBuilder site$7(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 9.
     */
    private static StringBuilder site$8(Object first, Object second) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10, taking a bare int.
     */
    private static String site$9(int first) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (int)String, shared by site$9 and site$10.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 11, the last of the twelve.
     */
    private static String site$10(int first) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Caches each resolved call site, or the linkage error it failed with.
    private static final class Linkage$ {
        /**
         * Twelve cells, one for each index used by the site$ methods and handle$0; a cell stays
         * null until its first resolution attempt finishes.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(12);
        /**
         * keep stores either a value with a null error or a null value with an error; a non-null
         * error marks a cached failure.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet writes only into an empty cell, so the first stored entry is
            // permanent, and the read below returns it even when this thread's entry was
            // discarded.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Returns the cached value, or rethrows the cached error on every call.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }

        /**
         * Invokes the bootstrap with the spread arguments, then checks that it returned a CallSite
         * whose target type equals args[2], the requested MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, invokes it, and
         * passes the result through an identity handle for the class in args[2], which casts it to
         * that class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) args[2]).invoke(bootstrap.invokeWithArguments(args));
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as is.
         * Otherwise IncompatibleClassChangeError is the default, replaced by the matching error
         * for an access, missing-method or missing-field exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            LinkageError nextCause;
            if (e.getCause() instanceof LinkageError) {
                nextCause = (LinkageError) e.getCause();
            } else {
                Error result = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    result = new IllegalAccessError(e.getMessage());
                }

                if (e instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(e.getMessage());
                }

                if (e instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(e.getMessage());
                }

                // The new error's cause is the original cause if there is one, or else the
                // exception itself.
                result.initCause(e.getCause() == null ? e : e.getCause());
                nextCause = (LinkageError) result;
            }

            return nextCause;
        }

        /**
         * Throws any throwable without a checked-exception declaration, since the cast to T is
         * erased; the RuntimeException return type lets callers write throw pass(...) so the
         * compiler sees that path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
