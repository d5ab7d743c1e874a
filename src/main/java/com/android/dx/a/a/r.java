package com.android.dx.a.a;

import com.android.dx.core.annotation.EntrySet;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Base class for the instruction formats that hold a list and a base size.
 */
public abstract class r
    extends s {
    /**
     * {@code non-null;} the list held by this instance
     */
    private final EntrySet a;

    /**
     * the base size, to which {@link #a()} adds a fixed amount
     */
    private final int b_3;

    /**
     * Constructs an instance.
     *
     * @param name {@code non-null;} name of the opcode
     * @param entries {@code non-null;} list held by this instance
     * @param baseSize the base size
     */
    public r(String name, EntrySet entries, int baseSize) {
        super(name);

        try {
            if (callBoolean(entries)) {
                throw new com.android.dx.f.w(x$b.w(""));
            }
        } catch (NullPointerException npe) {
            throw new NullPointerException(x$b.w(""));
        }

        this.a = entries;
        this.b_3 = baseSize;
    }

    /** {@inheritDoc} */
    @Override
    public final int a() {
        return 6 + b_3;
    }

    /**
     * Gets the list associated with this instance.
     *
     * @return {@code non-null;} the list
     */
    public final EntrySet b() {
        return a;
    }

    /**
     * Bootstrap for the dynamically linked calls: decodes the target
     * description with the key and links to the method it names.
     */
    private static Object YT(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int i = 0;
        Object o = null;
        int done = 0;
        Exception failure = null;
        while (done == 0) {
            MethodHandle handle;
            try {
                done = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keyWords[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keyWords[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keyWords[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keyWords[round % 4] + round);
                        }
                    }
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (mixA >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (mixB ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (mixC >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (mixD ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), r.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), r.class.getClassLoader()));
                        break;
                }
                handle = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    private static boolean callBoolean(Object target) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(r.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /** Holds each linked call site, or the error that linking it gave. */
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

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

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
