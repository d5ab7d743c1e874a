/*
 * Defines an abstract subclass of l whose first and third superclass values are fixed to o.a and
 * x.a, so only a position is supplied. It reports zero from a() and writes nothing to an
 * AnnotatedOutput. It refuses to be rebuilt with a new n. d(offset) derives a new x value from l()
 * and the offset through a lazily linked call site and passes it to a(x). The linkage follows a
 * bootstrap-and-cache scheme with two slots: slot 1 holds the handle for Xz, and slot 0 holds the
 * single call site.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class N extends l {
    public N(com.android.dx.access.SourcePosition reason) {
        super(o.a, reason, com.android.dx.d.b.x.a);
    }

    @Override
    public final int a() {
        // Declared final, so every subclass reports zero.
        return 0;
    }

    @Override
    public final void a(com.android.dx.util.AnnotatedOutput regs) {
        // Also final, so subclasses cannot make an instance write anything.
        return;
    }

    @Override
    public final l a(n reason) {
        // Any attempt to copy with a different n fails with an unchecked exception, which keeps
        // o.a as the first value for this class and its subclasses.
        throw new RuntimeException(M$J.R(""));
    }

    @Override
    public l d(int offset) {
        // The new x value comes from call site slot 0 applied to l() and the offset; a(x) then
        // builds the result.
        com.android.dx.d.b.x c = site$0(l(), offset);
        return a(c);
    }

    // Decodes the encoded member reference and binds it as a constant call site.
    private static Object Xz(MethodHandles.Lookup secret, String shift, MethodType writeTo, String bytes) {
        int hi = 0;
        Object value = null;
        MethodHandle handle = null;
        Exception thrown = null;
        boolean bit = false;
        // Runs once, as in the matching loop elsewhere: any exception ends the loop and leads to a
        // BootstrapMethodError with no cause.
        while (!bit) {
            try {
                bit = true;
                int init = 0;
                int ebx = 0;
                int esi = 0;
                int edi = 0;
                int[] ebp = new int[4];
                char[] edx = shift.toCharArray();
                ebp[0] = (edx[1] << 16 | edx[0]);
                ebp[1] = (edx[3] << 16 | edx[2]);
                ebp[2] = (edx[5] << 16 | edx[4]);
                ebp[3] = (edx[7] << 16 | edx[6]);
                char[] chars = bytes.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // Remixes the carried-over state every 8 chars, and the key words are taken
                    // from the first eight chars of shift.
                    if (index % 8 == 0) {
                        for (int i = 0; i <= 47; i++) {
                            ebx += init + (init << 6 ^ init >> 8) + (ebp[i % 4] + i);
                            init += ebx + (ebx << 6 ^ ebx >> 8) + (ebp[i % 4] + i);
                            edi += esi + (esi << 6 ^ esi >> 8) + (ebp[i % 4] + i);
                            esi += edi + (edi << 6 ^ edi >> 8) + (ebp[i % 4] + i);
                        }
                    }
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (chars[index] ^ init >> 16);
                            break;
                        case 1:
                            chars[index] = (char) (chars[index] ^ ebx);
                            break;
                        case 2:
                            chars[index] = (char) (chars[index] ^ esi >> 16);
                            break;
                        case 3:
                            chars[index] = (char) (chars[index] ^ edi);
                            break;
                        case 4:
                            chars[index] = (char) (chars[index] ^ init >> 16);
                            break;
                        case 5:
                            chars[index] = (char) (chars[index] ^ ebx);
                            break;
                        case 6:
                            chars[index] = (char) (chars[index] ^ esi >> 16);
                            break;
                        case 7:
                            chars[index] = (char) (chars[index] ^ edi);
                            break;
                    }
                }
                // chars[1] gives the class-name length, the char after the class name gives the
                // member-name length, and the remaining chars form the descriptor.
                Class clazz = Class.forName(new String(chars, 2, (int) chars[1]));
                switch (chars[0]) {
                    // 184 selects findStatic; any other leading char selects findVirtual.
                    case 184:
                        handle = secret.findStatic(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), N.class.getClassLoader()));
                        break;
                    default:
                        handle = secret.findVirtual(clazz, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), N.class.getClassLoader()));
                        break;
                }
                handle = handle.asType(writeTo);
            } catch (Exception e) {
                thrown = e;
                continue;
            }
            ConstantCallSite constantCallSite = new ConstantCallSite(handle);
            return constantCallSite;
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links slot 0 on first use, and a LinkageError is cached in place of the site.
     */
    private static com.android.dx.d.b.x site$0(Object value, int offset) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // The exact call shape must match type$1: an Object value and an int offset, returning
            // x.
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(value, offset);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Resolves the static bootstrap in N with the type$0 signature and caches it, or its failure,
     * in slot 1.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(N.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class[] parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    // Lazily linked call sites and handles, cached per slot together with any linkage failure.
    private static final class Linkage$ {
        /**
         * Only two slots are needed here, because the class has one call site and one bootstrap
         * handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(2);

        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // The first writer wins, and the stored entry is returned to every caller.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            Linkage$ kept = cells.get(cell);
            return kept;
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Rejects a result that is not a CallSite or whose type differs from the requested type in
         * arguments[2].
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         * Prefers a LinkageError cause. Otherwise it chooses the error class by exception type,
         * defaulting to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(thrown.getMessage());

            if (thrown instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(thrown.getMessage());
            }

            Throwable throwable = thrown.getCause() == null ? thrown : thrown.getCause();
            linkageError.initCause(throwable);
            return linkageError;
        }

        /**
         * Rethrows any throwable unchecked and never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            T throwable = (T) thrown;
            throw throwable;
        }
    }
}
