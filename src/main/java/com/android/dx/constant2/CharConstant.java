/*
 * Wraps a char value as a constant whose text forms are built through lazily linked call sites
 * instead of direct calls. The factories of and fromInt create instances, and fromInt rejects ints
 * that do not survive a round trip through char. The value lives in the superclass and is read
 * back through j(). Each private helper owns one slot in the shared CallSiteCache array: on first
 * use it runs the bootstrap method through bootstrapHandle, stores the resulting call site or the
 * linkage error, and on every call invokes that site's target.
 */
package com.android.dx.constant2;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Wrapper for char constants.
 */
public final class CharConstant extends com.android.dx.d.c.q {
    /** constant {@code char} 0 */
    public static final CharConstant ZERO;

    static {
        // of allocates a new object on every call, so ZERO is only one of possibly many instances
        // holding 0.
        ZERO = of((char) 0);
    }

    /**
     * Returns an instance for the given {@code char} value.
     *
     * @param value any {@code char} value
     * @return an appropriately-constructed instance
     */
    public static CharConstant of(char value) {
        // No value is cached or shared; each call constructs a fresh instance.
        return new CharConstant(value);
    }

    /**
     * Returns an instance for the given {@code int} value if it can
     * be widened &amp; cast back to a {@code char} without loss. Throws
     * an exception otherwise.
     *
     * @param value any {@code int} value that can be coerced to {@code char}
     * @return an appropriately-constructed instance
     */
    public static CharConstant fromInt(int value) {
        // The cast keeps the low 16 bits, and the char is zero-extended when compared back, so
        // only 0..65535 pass: 65 gives 'A' and passes, 65601 (0x10041) also gives 'A' but 65 !=
        // 65601 throws, and -1 gives 65535, which also throws.
        char cc = (char) value;

        if (cc != value) {
            // The message is built by passing a new builder through appendText and then appendInt
            // with the rejected value, and toText turns the result into the exception text.
            throw new IllegalArgumentException(toText(appendInt(appendText(new StringBuilder(), Messages.text("")), value)));
        }

        return of(cc);
    }

    /**
     * Constructs an instance.
     *
     * @param value the value
     */
    private CharConstant(char value) {
        super(value);
    }

    @Override
    public String toString() {
        // j() returns the stored value from the superclass as an int, which feeds both the number
        // text and the appended value.
        int value = j();
        // The innermost call runs first, so the builder goes through appendLiteral, appendNumber
        // with numberText(value), appendSuffix, appendValue, and appendChar with '}', and finish
        // then converts it. Each helper returns the builder that the next one uses.
        return finish(appendChar(appendValue(appendSuffix(appendNumber(appendLiteral(new StringBuilder(),
                Labels.text("")), numberText(value)), Labels.text("")), value), '}'));
    }

    @Override
    public com.android.dx.d.d.c a() {
        // Every instance returns the same static field, whatever its value.
        return com.android.dx.d.d.c.o;
    }

    @Override
    public String h() {
        return Labels.text("");
    }

    @Override
    public String e() {
        // The value's text comes from numberString, which uses its own cache slot (11), separate
        // from numberText.
        return numberString(j());
    }

    /**
     * Gets the {@code char} value.
     *
     * @return the value
     */
    public char getValue() {
        // Narrows the int from j() back to char.
        return (char) j();
    }

    /**
     * Bootstrap for every call site in this class. The first eight chars of lookupUnmangle form a
     * key, unmangle holds the transformed target, and the result is a ConstantCallSite bound to
     * the resolved method adapted to type. Any failure inside ends as BootstrapMethodError.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String lookupUnmangle,
            MethodType type, String unmangle) {

        Object response = null;
        boolean pass = false;
        Exception exception = null;

        // a failed attempt is not repeated: pass is already set when the exception is caught
        while (!pass) {

            try {
                pass = true;
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                int kkk[] = new int[4];
                char input[] = lookupUnmangle.toCharArray();
                // Each key word packs two chars, with the odd index in the high 16 bits:
                // input[0]=0x0041 and input[1]=0x0042 give 0x00420041. A key shorter than eight
                // chars throws an index exception, which is caught and ends as
                // BootstrapMethodError.
                kkk[0] = (input[1] << 16) | (input[0]);
                kkk[1] = (input[3] << 16) | (input[2]);
                kkk[2] = (input[5] << 16) | (input[4]);
                kkk[3] = (input[7] << 16) | (input[6]);
                char buf[] = unmangle.toCharArray();
                for (int i = 0, end = buf.length; i < end; i++) {
                    // At every eighth position (0, 8, 16, ...) the four registers advance through
                    // 48 mixing rounds. The state is never reset, so each block depends on all
                    // earlier blocks, and int overflow simply wraps.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            // Each round adds key word j % 4 plus the round index. a/b and c/d
                            // form two pairs that never read each other.
                            b += (a) + ((a << 6) ^ (a >> 8)) + (kkk[j % 4] + j);
                            a += (b) + ((b << 6) ^ (b >> 8)) + (kkk[j % 4] + j);
                            d += (c) + ((c << 6) ^ (c >> 8)) + (kkk[j % 4] + j);
                            c += (d) + ((d << 6) ^ (d >> 8)) + (kkk[j % 4] + j);
                        }
                    }
                    // The position within the block picks the mask: 0 and 4 use the high half of
                    // a, 1 and 5 the low half of b, 2 and 6 the high half of c, 3 and 7 the low
                    // half of d. Since XOR is its own inverse, running the same key over the
                    // output restores the input.
                    switch (i % 8) {
                        case 0:
                            buf[i] = (char) (buf[i] ^ (char) (a >> 16));
                            break;
                        case 1:
                            buf[i] = (char) (buf[i] ^ (char) (b));
                            break;
                        case 2:
                            buf[i] = (char) (buf[i] ^ (char) (c >> 16));
                            break;
                        case 3:
                            buf[i] = (char) (buf[i] ^ (char) (d));
                            break;
                        case 4:
                            buf[i] = (char) (buf[i] ^ (char) (a >> 16));
                            break;
                        case 5:
                            buf[i] = (char) (buf[i] ^ (char) (b));
                            break;
                        case 6:
                            buf[i] = (char) (buf[i] ^ (char) (c >> 16));
                            break;
                        case 7:
                            buf[i] = (char) (buf[i] ^ (char) (d));
                            break;
                    }
                }

                MethodHandle mh = null;

                // The resulting layout is buf[0] opcode, buf[1] class-name length, then the class
                // name from index 2. Next comes the method-name length at buf[1]+2, the name, and
                // then the descriptor to the end. With a class-name length of 5, the name fills
                // 2..6, its length char is at 7, and the method name starts at 8.
                final Class<?> clazz = Class.forName(new String(buf, 2, buf[1]));

                // Any opcode other than 184 takes findVirtual, whose handle takes the receiver as
                // its first parameter.
                switch (buf[0]) {
                    case 184: /* invokestatic */
                        mh = lookup.findStatic(clazz,
                                new String(buf, buf[1] + 3, buf[(buf[1] + 2)]),
                                MethodType.fromMethodDescriptorString(
                                        new String(buf, buf[1] + buf[(buf[1] + 2)] + 3,
                                                buf.length - (buf[1] + buf[(buf[1] + 2)] + 3)),
                                        CharConstant.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(clazz,
                                new String(buf, buf[1] + 3, buf[(buf[1] + 2)]),
                                MethodType.fromMethodDescriptorString(
                                        new String(buf, buf[1] + buf[(buf[1] + 2)] + 3,
                                                buf.length - (buf[1] + buf[(buf[1] + 2)] + 3)),
                                        CharConstant.class.getClassLoader()));
                        break;
                }

                // asType adapts the found handle to the call site's exact type. If no conversion
                // exists it throws WrongMethodTypeException, which is caught below.
                mh = mh.asType(type);

                // A ConstantCallSite's target can never be changed, so each resolution holds for
                // the cached slot's lifetime.
                response = new ConstantCallSite(mh);
            } catch (Exception e) {
                // pass is already true, so the loop ends and response stays null.
                exception = e;
            }
        }

        if (response == null) {
            throw new BootstrapMethodError();
        }
        return response;
    }

    private static String toText(Object builder) {
        // Slot 0 is filled on first use. If linking throws LinkageError, the error is stored, so
        // later calls rethrow it through get instead of retrying.
        CallSiteCache cached = CallSiteCache.cells.get(0);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact (Object)String type. site() has already checked that the
            // target type equals textType, and the String cast makes the call's type match.
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable unwrapped, checked ones included.
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle to the bootstrap method that every other slot needs. Reflective
        // lookup failures are first converted by failure into the matching LinkageError, so they
        // can be stored.
        CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(1,
                        MethodHandles.lookup().findStatic(CharConstant.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cached = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) cached.get();
    }

    private static MethodType bootstrapType() {
        // Must match bootstrap's parameters exactly, (Lookup, String, MethodType, String)
        // returning Object, or the findStatic lookup in bootstrapHandle fails.
        return MethodType.methodType(
                Object.class,
                new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class}
        );
    }

    private static MethodType textType() {
        // Shared by slots 0 and 4; each still gets its own call site.
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    private static StringBuilder appendInt(Object builder, int value) {
        // Slot 2 uses the (Object, int) type that appendValue's slot 6 also uses. The two sites
        // are linked from separate arguments, so their targets may differ.
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType appendIntType() {
        return MethodType.methodType(
                StringBuilder.class,
                new Class<?>[]{Object.class, int.class}
        );
    }

    private static StringBuilder appendText(Object builder, Object value) {
        // Slot 3 with the (Object, Object) type, which slots 7, 8 and 9 also use.
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType appendObjectType() {
        return MethodType.methodType(
                StringBuilder.class,
                new Class<?>[]{Object.class, Object.class}
        );
    }

    private static String finish(Object builder) {
        // Slot 4 has the same type as toText but its own call site.
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static StringBuilder appendChar(Object builder, char value) {
        // Slot 5 is the only site taking a char argument, so its type comes from appendCharType.
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(
                StringBuilder.class,
                new Class<?>[]{Object.class, char.class}
        );
    }

    private static StringBuilder appendValue(Object builder, int value) {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static StringBuilder appendSuffix(Object builder, Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static StringBuilder appendNumber(Object builder, Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static StringBuilder appendLiteral(Object builder, Object value) {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cached.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String numberText(int value) {
        // Slots 10 and 11 share intTextType, but each is linked separately, from its own bootstrap
        // arguments.
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType intTextType() {
        return MethodType.methodType(
                String.class,
                new Class<?>[]{int.class}
        );
    }

    private static String numberString(int value) {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intTextType(),
                                ""),
                        null);
            } catch (LinkageError error) {
                cached = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static final class CallSiteCache {
        /**
         * Twelve slots, indices 0 through 11, one per helper plus the bootstrap handle. A slot
         * only goes from null to a filled entry, and is never cleared.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(12);

        final Object value;
        /**
         * Either value holds the linked result or error holds the failure; callers always go
         * through get.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            // If another thread filled the slot first, the new entry is discarded and the existing
            // one returned, so every caller shares a single entry per slot.
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                // The stored error is rethrown on every access, so a slot that failed to link
                // fails the same way on each later call.
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments[2] is the requested MethodType. The bootstrap's result must be a
                // CallSite whose target has exactly that type, because callers use invokeExact.
                Object r = bootstrap.invokeWithArguments(arguments);
                if (!(r instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) r).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return r;
            } catch (Error e) {
                // Errors pass through unchanged. Every other throwable, including the
                // ClassCastException and WrongMethodTypeException thrown just above, is wrapped in
                // BootstrapMethodError.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is. Otherwise the exception
            // type picks IllegalAccessError, NoSuchMethodError or NoSuchFieldError, falling back
            // to IncompatibleClassChangeError.
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            LinkageError e = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) e = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) e = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) e = new NoSuchFieldError(thrown.getMessage());
            // The cause is the original exception's cause if it has one, and otherwise the
            // original exception.
            e.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return e;
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased, so e is thrown unchanged and the method never returns. The
            // RuntimeException return type lets callers write throw pass(thrown) to satisfy the
            // compiler.
            throw (T) e;
        }
    }
}
