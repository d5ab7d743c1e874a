package com.android.dx.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

class r implements com.android.dx.io.c {

    final o a;

    r(o o1) {
        a = o1;
    }

    @Override
    public void a(com.android.dx.io.intmap.f[] slots, com.android.dx.io.intmap.f slot) {
        slots(a)[index(a)] = slot;
    }

    // Decodes the target class, method name and descriptor from the encoded argument and links it.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String parameters) {

        for (boolean guard = false; !guard;) {
            try {
                guard = true;

                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;

                int[] key = new int[4];

                char[] input = name.toCharArray();

                key[0] = (((int) input[1]) << 16 | ((int) input[0]));
                key[1] = (((int) input[3]) << 16 | ((int) input[2]));
                key[2] = (((int) input[5]) << 16 | ((int) input[4]));
                key[3] = (((int) input[7]) << 16 | ((int) input[6]));

                char[] data = parameters.toCharArray();

                for (int i = 0, l = data.length; i < l; i++) {
                    if (i % 8 == 0) {
                        for (int z = 0; z <= 47; z++) {
                            b += (a + ((a << 6) ^ (a >> 8)) + (key[z % 4] + z));
                            a += (b + ((b << 6) ^ (b >> 8)) + (key[z % 4] + z));

                            d += (c + ((c << 6) ^ (c >> 8)) + (key[z % 4] + z));
                            c += (d + ((d << 6) ^ (d >> 8)) + (key[z % 4] + z));
                        }
                    }

                    switch (i % 8) {
                        case 0:
                            data[i] = ((char) (data[i] ^ (a >> 16)));
                            break;
                        case 1:
                            data[i] = ((char) (data[i] ^ b));
                            break;
                        case 2:
                            data[i] = ((char) (data[i] ^ (c >> 16)));
                            break;
                        case 3:
                            data[i] = ((char) (data[i] ^ d));
                            break;
                        case 4:
                            data[i] = ((char) (data[i] ^ (a >> 16)));
                            break;
                        case 5:
                            data[i] = ((char) (data[i] ^ b));
                            break;
                        case 6:
                            data[i] = ((char) (data[i] ^ (c >> 16)));
                            break;
                        case 7:
                            data[i] = ((char) (data[i] ^ d));
                            break;
                    }
                }

                Class owner = Class.forName(new String(data, 2, ((int) data[1])));

                MethodHandle init;

                switch (data[0]) {
                    case 0xB8:
                        init = lookup.findStatic(owner,
                                new String(data, data[1] + 3, ((int) data[data[1] + 2])),
                                MethodType.fromMethodDescriptorString(new String(data,
                                        data[1] + ((int) data[data[1] + 2]) + 3,
                                        data.length - (data[1] + ((int) data[data[1] + 2]) + 3)),
                                        r.class.getClassLoader()));
                        break;
                    default:
                        init = lookup.findVirtual(owner,
                                new String(data, data[1] + 3, ((int) data[data[1] + 2])),
                                MethodType.fromMethodDescriptorString(new String(data,
                                        data[1] + ((int) data[data[1] + 2]) + 3,
                                        data.length - (data[1] + ((int) data[data[1] + 2]) + 3)),
                                        r.class.getClassLoader()));
                }
                return new ConstantCallSite(init.asType(type));

            } catch (Exception x) {
                continue;
            }
        }

        throw new BootstrapMethodError();
    }

    private static com.android.dx.io.intmap.f[] slots(Object owner) {
        Linkage linkage = Linkage.cells.get(Linkage.SLOTS);

        if (linkage == null) {
            try {
                linkage = Linkage.keep(Linkage.SLOTS, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", slotsType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(Linkage.SLOTS, null, e);
            }
        }

        try {
            return (com.android.dx.io.intmap.f[]) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(Linkage.BOOTSTRAP_HANDLE);

        if (linkage == null) {
            try {
                linkage = Linkage.keep(Linkage.BOOTSTRAP_HANDLE, MethodHandles.lookup().findStatic(r.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(Linkage.BOOTSTRAP_HANDLE, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(Linkage.BOOTSTRAP_HANDLE, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] types = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        };
        return MethodType.methodType(Object.class, types);
    }

    private static MethodType slotsType() {
        Class<?>[] types = {
            Object.class
        };
        return MethodType.methodType(com.android.dx.io.intmap.f[].class, types);
    }

    private static int index(Object owner) {
        Linkage linkage = Linkage.cells.get(Linkage.INDEX);

        if (linkage == null) {
            try {
                linkage = Linkage.keep(Linkage.INDEX, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(Linkage.INDEX, null, e);
            }
        }

        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(owner);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType indexType() {
        Class<?>[] types = {
            Object.class
        };
        return MethodType.methodType(int.class, types);
    }

    // Caches each lazily linked call site or handle, or the error raised while linking it.
    private static final class Linkage {

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);

        static Linkage keep(int key, Object value, LinkageError error) {
            cells.compareAndSet(key, null, new Linkage(value, error));
            return cells.get(key);
        }

        final static int SLOTS = 0, BOOTSTRAP_HANDLE = 1, INDEX = 2;

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            LinkageError le = new IncompatibleClassChangeError(e.getMessage());

            if (e instanceof IllegalAccessException) {
                le = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(e.getMessage());
            }
            le.initCause(e.getCause() == null ? e : e.getCause());

            return le;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
