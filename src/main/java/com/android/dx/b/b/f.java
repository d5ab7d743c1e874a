package com.android.dx.b.b;

import com.android.dx.f.k;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Fixed-size list of {@link g} elements, compared element by element
 * and then by size.
 */
public final class f extends k
        implements Comparable {
    /** {@code non-null;} the empty list */
    public static final f a = new f(0);

    /**
     * Constructs an instance.
     *
     * @param size the size of the list
     */
    public f(int size) {
        super(size);
    }

    /**
     * Gets the indicated element.
     *
     * @param n {@code n >= 0, n < b();} which element
     * @return the indicated element's value
     */
    public g a(int n) {
        return (g) f(n);
    }

    /**
     * Sets the indicated element.
     *
     * @param n      {@code n >= 0, n < b();} which element
     * @param element the value to set
     */
    public void a(int n, g element) {
        a(n, (Object) element);
    }

    /**
     * Compares {@code this} list to another of the same type.
     *
     * @param other {@code non-null;} the other list
     */
    public int a(f other) {
        if (this == other) {
            return 0;
        }
        int asize = b();
        int bsize = other.b();
        for (int i = 0, c = site$0(asize, bsize); i < c; i++) {
            Object a = a(i);
            Object b = other.a(i);
            int result = site$1(a, b);
            if (result != 0) {
                return result;
            }
        }
        if (asize < bsize) {
            return -1;
        } else if (asize > bsize) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        return a((f) other);
    }

    /**
     * Bootstrap method: decodes the call-site descriptor in {@code data} with a key
     * taken from {@code name} and links the static or virtual method it describes.
     */
    private static Object AA(
            MethodHandles.Lookup lookup,
            String name,
            MethodType type,
            String data) {
        for (boolean retry = true; retry; ) {
            try {
                retry = false;
                int state0 = 0, state1 = 0, state2 = 0, state3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; ++pos) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[round % 4] + round);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[round % 4] + round);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[round % 4] + round);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    switch (pos % 8) {
                        case 0:
                            chars[pos] ^= state0 >> 16;
                            break;
                        case 1:
                            chars[pos] ^= state1;
                            break;
                        case 2:
                            chars[pos] ^= state2 >> 16;
                            break;
                        case 3:
                            chars[pos] ^= state3;
                            break;
                        case 4:
                            chars[pos] ^= state0 >> 16;
                            break;
                        case 5:
                            chars[pos] ^= state1;
                            break;
                        case 6:
                            chars[pos] ^= state2 >> 16;
                            break;
                        case 7:
                            chars[pos] ^= state3;
                            break;
                        default:
                            break;
                    }
                }
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle m0;
                switch (chars[0]) {
                    // invokestatic opcode
                    case '\u00b8':
                        m0 = lookup.findStatic(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                chars,
                                                chars[1] + chars[chars[1] + 2] + 3,
                                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        f.class.getClassLoader()));
                        break;
                    default:
                        m0 = lookup.findVirtual(owner,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                chars,
                                                chars[1] + chars[chars[1] + 2] + 3,
                                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                        f.class.getClassLoader()));
                        break;
                }
                return new ConstantCallSite(m0.asType(type));
            } catch (Exception ex) {
                continue;
            }
        }

        throw new BootstrapMethodError();
    }

    private static int site$0(int code0, int code2) {
        Linkage$ myCell = Linkage$.cells.get(0);
        if (myCell == null) {
            try {
                myCell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$1(), ""), null);
            } catch (LinkageError error) {
                myCell = Linkage$.keep(0, null, error);
            }
        }
        try {
            return (int) ((CallSite) myCell.get()).getTarget().invokeExact(code0, code2);
        } catch(Throwable thrown) {throw Linkage$.pass(thrown);}
    }

    private static MethodHandle handle$0() {
        Linkage$ myCell = Linkage$.cells.get(1);
        if (myCell == null) {
            try {
                myCell = Linkage$.keep(1, MethodHandles.lookup().findStatic(f.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                myCell = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                myCell = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) myCell.get();
    }

    private static MethodType type$0() {
        final Class<?>[] pType = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, pType);
    }

    private static MethodType type$1() {
        final Class<?>[] pType = {int.class, int.class};
        return MethodType.methodType(int.class, pType);
    }

    private static int site$1(Object code0, Object code2) {
        Linkage$ myCell = Linkage$.cells.get(2);
        if (myCell == null) {
            try {
                myCell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "",
                        type$2(), ""), null);
            } catch (LinkageError error) {
                myCell = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) myCell.get()).getTarget().invokeExact(code0, code2);
        } catch(Throwable thrown) {throw Linkage$.pass(thrown);}
    }

    private static MethodType type$2() {
        final Class<?>[] pType = {Object.class, Object.class};
        return MethodType.methodType(int.class, pType);
    }

    /**
     * Per-cell cache of linked call sites and method handles; linkage errors
     * are cached as well and rethrown on every later use.
     */
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(3);
        final Object        value;
        final LinkageError  error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int i, Object m, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage$(m, e));
            return cells.get(i);
        }

        Object get() {
            if (error!=null) {
                throw error;
            }
            else return value;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (result instanceof CallSite ) {
                    if (!((CallSite) result).getTarget().type().equals(args[2])) {
                        throw new WrongMethodTypeException();
                    }
                    return (CallSite) result;
                }
                else throw new ClassCastException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
            result = (ex instanceof IllegalAccessException) ? new
                    IllegalAccessError(ex.getMessage()) : result;
            result = (ex instanceof NoSuchMethodException) ? new
                    NoSuchMethodError(ex.getMessage()) : result;
            result = (ex instanceof NoSuchFieldException) ? new
                    NoSuchFieldError(ex.getMessage()) : result;
            result.initCause((ex.getCause()==null) ? ex : ex.getCause());

            return result;
        }
    }
}
