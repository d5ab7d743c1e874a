/*
 * Declares the abstract contract shared by G: a() yields an I, d_() yields an int, and two a(v
 * ...) overloads take a writer, one also an AnnotatedOutput. l() gives a text form of a() by
 * passing it through one private call site. That site is linked on first use by a static bootstrap
 * that turns a seeded payload into a class, method name and descriptor. The site and bootstrap
 * handle sit in two atomic cells, which also keep any linkage failure.
 */
package com.android.dx.b.c;

import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class H {
    public abstract I a();

    /**
     * Calls the subclass's a() first, then passes its result, typed Object, through the call site
     * in cell 0.
     */
    public final String l() {
        return site$0(a());
    }

    public abstract int d_();

    public abstract void a(v writer);

    public abstract void a(v writer, AnnotatedOutput output);

    // Bootstrap for the encrypted call sites: the seed keys a cipher that
    // decodes the owner class, method name and descriptor of the target.
    private static Object jH(MethodHandles.Lookup caller, String seed, MethodType callsiteType, String payload) {
        // A single pass; any Exception in it leads to a BootstrapMethodError with no cause
        // attached.
        Exception failure = null;
        for (int attempt = 0; attempt < 1; ++attempt) {
            try {
                // resolve constants and encoded payload
                int[] constInts = new int[4];
                char[] seedChars = seed.toCharArray();
                // Seed characters pair into four key ints, odd index in the high half. Chars
                // 0x0003 and 0x0004 at indices 0 and 1 give 0x00040003. Fewer than eight
                // characters makes linking fail.
                constInts[0] = seedChars[1] << 16 | seedChars[0];
                constInts[1] = seedChars[3] << 16 | seedChars[2];
                constInts[2] = seedChars[5] << 16 | seedChars[4];
                constInts[3] = seedChars[7] << 16 | seedChars[6];

                char[] encoded = payload.toCharArray();

                // perform the deobfuscation inline within the bootstrap
                int r1 = 0;
                int r2 = 0;
                int r3 = 0;
                int r4 = 0;
                int length = encoded.length;
                // The registers carry state across blocks, so characters must be handled from
                // first to last.
                for (int step = 0; step < length; step++) {
                    if (step % 8 == 0) {
                        // Every eighth position triggers 48 rounds, each adding key word round % 4
                        // plus the round number. Round 6, for example, adds constInts[2] + 6.
                        for (int round = 0; round <= 47; round++) {
                            r2 += r1 + (r1 << 6 ^ r1 >> 8) + (constInts[round % 4] + round);
                            r1 += r2 + (r2 << 6 ^ r2 >> 8) + (constInts[round % 4] + round);
                            r4 += r3 + (r3 << 6 ^ r3 >> 8) + (constInts[round % 4] + round);
                            r3 += r4 + (r4 << 6 ^ r4 >> 8) + (constInts[round % 4] + round);
                        }
                    }
                    // The high halves of r1 and r3 serve the even positions of a block, while r2
                    // and r4 serve the odd ones through the char cast's low 16 bits. XOR with the
                    // same stream reverses itself.
                    switch (step % 8) {
                        case 0:
                            encoded[step] = (char) (r1 >> 16 ^ encoded[step]);
                            break;
                        case 1:
                            encoded[step] = (char) (r2 ^ encoded[step]);
                            break;
                        case 2:
                            encoded[step] = (char) (r3 >> 16 ^ encoded[step]);
                            break;
                        case 3:
                            encoded[step] = (char) (r4 ^ encoded[step]);
                            break;
                        case 4:
                            encoded[step] = (char) (r1 >> 16 ^ encoded[step]);
                            break;
                        case 5:
                            encoded[step] = (char) (r2 ^ encoded[step]);
                            break;
                        case 6:
                            encoded[step] = (char) (r3 >> 16 ^ encoded[step]);
                            break;
                        case 7:
                            encoded[step] = (char) (r4 ^ encoded[step]);
                            break;
                        default:
                            break;
                    }
                }

                // build strings from the encoded characters
                Class targetClass = Class.forName(new String(encoded, 2, encoded[1]));
                MethodHandle targetHandle;
                switch (encoded[0]) {
                    case '\u00b8':
                        targetHandle = caller.findStatic(targetClass, new String(encoded, encoded[1] + 3, encoded[encoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(encoded, encoded[1] + encoded[encoded[1] + 2] + 3,
                                encoded.length - (encoded[1] + encoded[encoded[1] + 2] + 3)), H.class.getClassLoader()));
                        break;
                    default:
                        targetHandle = caller.findVirtual(targetClass, new String(encoded, encoded[1] + 3, encoded[encoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(encoded, encoded[1] + encoded[encoded[1] + 2] + 3,
                                encoded.length - (encoded[1] + encoded[encoded[1] + 2] + 3)), H.class.getClassLoader()));
                        break;
                }

                // convert to the method type requested
                targetHandle = targetHandle.asType(callsiteType);
                return new ConstantCallSite(targetHandle);
            } catch (Exception e) {
                failure = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 is filled once; a cached LinkageError is thrown again on every later call.
     */
    private static String site$0(Object argument) {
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
            // The call's static type must equal type$1 exactly for invokeExact, hence the Object
            // argument and String cast.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 keeps the bootstrap handle, a static method of H looked up with type$0. Reflective
     * failures are converted to LinkageErrors and cached the same way.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(H.class, "", type$0()), null);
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
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Two cells: index 0 for the l() call site and index 1 for the bootstrap handle.
     */
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Compare-and-set keeps only the first stored entry. Callers read back the cell, so
         * everyone shares that entry.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Accepts only a CallSite whose target type equals arguments[2]. Non-Error throwables are
         * wrapped in a BootstrapMethodError.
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
         * Rejects bootstraps with fewer than two parameters or a first parameter other than
         * Lookup. The result is checked against the class in arguments[2].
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
         * Maps a reflective failure to the matching LinkageError, defaulting to
         * IncompatibleClassChangeError, and keeps the deepest available cause.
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

        /**
         * Throws any Throwable unchecked through the type-parameter cast; it never actually
         * returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
