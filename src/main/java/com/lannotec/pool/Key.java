package com.lannotec.pool;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class Key {
    public final String label;
    public final int offset;
    public final int length;

    /**
     * Constructs a new {@code Key} with the specified label, offset, and length.
     *
     * @param label  the label of the key
     * @param offset the offset of the key
     * @param length the length of the key
     */
    public Key(String label, int offset, int length) {
        this.label = label;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Creates a new {@code Key} instance with the specified label, offset, and length.
     *
     * @param label  the label of the key
     * @param offset the offset of the key
     * @param length the length of the key
     * @return a new {@code Key} instance configured with the given label, offset, and length
     */
    public static Key of(String label, int offset, int length) {
        return new Key(label, offset, length);
    }

    /**
     * Compares this {@code Key} with another object for equality.
     * Two {@code Key} objects are considered equal if they have the same label, offset, and length.
     *
     * @param o the object to be compared with this {@code Key}
     * @return {@code true} if the given object is equal to this {@code Key}, {@code false} otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Key key = (Key) o;

        if (this.length != key.length) return false;
        if (this.offset != key.offset) return false;
        if (!equalsSite(this.label, key.label)) return false;

        return true;
    }

    /**
     * Returns the hash code value for this {@code Key}.
     * The hash code is computed based on the key's label, offset, and length.
     *
     * @return the hash code value for this {@code Key}
     */
    @Override
    public int hashCode() {
        return 31 * (31 * (hashCodeSite(this.label)) + this.offset) + this.length;
    }

    /**
     * Returns a string representation of this {@code Key}.
     * The string contains the key's label, offset, and length values.
     *
     * @return a string representation of this {@code Key}
     */
    @Override
    public String toString() {
        return toStringSite(appendInt(appendValue(appendInt2(appendValue2(appendValue3(appendValue4(new StringBuilder(), StringDecryptor.decryptString("")), this.label), StringDecryptor.decryptString("")), this.offset), StringDecryptor.decryptString("")), this.length));
    }

    /**
     * Bootstrap method used by {@code invokedynamic} to perform symbolic invocations.
     * @param L A trusted-enough lookup object, used for all actual member lookups
     * @param name The "name" of the symbolic call, from which the decoding key is taken
     * @param type The desired type (as a MethodHandle type) of the entire call
     * @param params A list of encoded "parameters" for this invocation.
     * @return A ConstantCallSite linked to the desired method
     */
    private static Object bootstrap(MethodHandles.Lookup L, String name, MethodType type, String params) {
        Exception thrown = null;
        MethodHandle target;
        int i, x, y, z, currentKey;
        try {
            // The first eight characters of the name form the key that decodes the packed target descriptor.
            int[] key = new int[4];
            char[] p = name.toCharArray();
            key[0] = ((int) p[1] << 16) | (int) p[0];
            key[1] = ((int) p[3] << 16) | (int) p[2];
            key[2] = ((int) p[5] << 16) | (int) p[4];
            key[3] = ((int) p[7] << 16) | (int) p[6];
            x = y = z = currentKey = 0;
            char[] data = params.toCharArray();
            for (i = 0; i < data.length; i ++) {
                char output;

                if ((i % 8) == 0) {
                    for (int j = 0; j <= 47; j++) {
                        y += (key[j % 4] + j) + (x + (x << 6 ^ x >> 8));
                        x += (key[j % 4] + j) + (y + (y << 6 ^ y >> 8));
                        z += (key[j % 4] + j) + (currentKey + (currentKey << 6 ^ currentKey >> 8));
                        currentKey += (key[j % 4] + j) + (z + (z << 6 ^ z >> 8));
                    }
                }

                switch (i % 8) {
                    case 0: output = (char) (x >> 16 ^ data[i]); break;
                    case 1: output = (char) (y ^ data[i]); break;
                    case 2: output = (char) (currentKey >> 16 ^ data[i]); break;
                    case 3: output = (char) (z ^ data[i]); break;
                    case 4: output = (char) (x >> 16 ^ data[i]); break;
                    case 5: output = (char) (y ^ data[i]); break;
                    case 6: output = (char) (currentKey >> 16 ^ data[i]); break;
                    case 7: output = (char) (z ^ data[i]); break;
                    default: output = 0; break;
                }

                data[i] = output;
            }
            params = new String(data);

            Class<?> targetClass = Class.forName(params.substring(2, 2 + params.charAt(1)));
            switch (params.charAt(0)) {
                case 0xB8:
                    target = L.findStatic(
                        targetClass,
                        params.substring(3 + params.charAt(1), 3 + params.charAt(1) + params.charAt(2 + params.charAt(1))),
                        MethodType.fromMethodDescriptorString(
                            params.substring(
                                3 + params.charAt(1) + params.charAt(2 + params.charAt(1)),
                                params.length()
                            ),
                            Key.class.getClassLoader()
                        )
                    );
                break;
                default:
                    target = L.findVirtual(
                        targetClass,
                        params.substring(3 + params.charAt(1), 3 + params.charAt(1) + params.charAt(2 + params.charAt(1))),
                        MethodType.fromMethodDescriptorString(
                            params.substring(
                                3 + params.charAt(1) + params.charAt(2 + params.charAt(1)),
                                params.length()
                            ),
                            Key.class.getClassLoader()
                        )
                    );
                break;
            }
            return new ConstantCallSite(target.asType(type));
        } catch (Exception e) {thrown = e;}
        throw new BootstrapMethodError();
    }

    /**
     * Invokes the lazily linked call site cached in cell 0.
     * @param left The subject of the call
     * @param right An argument for the call
     * @return The result of the symbolic call
     */
    private static boolean equalsSite(Object left, Object right) {
        CallSiteCache entry = CallSiteCache.cells.get(0);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(0, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(0, null, e);
            }
        }

        try {
            return (boolean)((CallSite) entry.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCache entry = CallSiteCache.cells.get(1);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(Key.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                entry = CallSiteCache.keep(1, null, CallSiteCache.toLinkageError(e));
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(1, null, e);
            }
        }

        return (MethodHandle)entry.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] args = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        };
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType equalsType() {
        Class<?>[] args = {
            Object.class,
            Object.class
        };
        return MethodType.methodType(boolean.class, args);
    }

    /**
     * Invokes the lazily linked call site cached in cell 2.
     * @param primary The subject of the call
     * @return The result of the symbolic call
     */
    private static int hashCodeSite(Object primary) {
        CallSiteCache entry = CallSiteCache.cells.get(2);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(2, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", hashCodeType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(2, null, e);
            }
        }

        try {
            return (int)((CallSite) entry.get()).getTarget().invokeExact(primary);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static MethodType hashCodeType() {
        Class<?>[] args = {
            Object.class
        };
        return MethodType.methodType(int.class, args);
    }

    /**
     * Invokes the lazily linked call site cached in cell 3.
     * @param primary The subject of the call
     * @return The result of the symbolic call
     */
    private static String toStringSite(Object primary) {
        CallSiteCache entry = CallSiteCache.cells.get(3);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(3, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(3, null, e);
            }
        }

        try {
            return (String)((CallSite) entry.get()).getTarget().invokeExact(primary);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static MethodType toStringType() {
        Class<?>[] args = {
            Object.class
        };
        return MethodType.methodType(String.class, args);
    }

    /**
     * Invokes the lazily linked call site cached in cell 4.
     * @param primary The subject of the call
     * @param arg An argument for the call
     * @return The result of the symbolic call
     */
    private static StringBuilder appendInt(Object primary, int arg) {
        CallSiteCache entry = CallSiteCache.cells.get(4);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(4, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(4, null, e);
            }
        }

        try {
            return (StringBuilder)((CallSite) entry.get()).getTarget().invokeExact(primary, arg);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static MethodType appendIntType() {
        Class<?>[] args = {
            Object.class,
            int.class
        };
        return MethodType.methodType(StringBuilder.class, args);
    }

    /**
     * Invokes the lazily linked call site cached in cell 5.
     * @param primary The subject of the call
     * @param arg An argument for the call
     * @return The result of the symbolic call
     */
    private static StringBuilder appendValue(Object primary, Object arg) {
        CallSiteCache entry = CallSiteCache.cells.get(5);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(5, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendValueType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(5, null, e);
            }
        }

        try {
            return (StringBuilder)((CallSite) entry.get()).getTarget().invokeExact(primary, arg);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static MethodType appendValueType() {
        Class<?>[] args = {
            Object.class,
            Object.class
        };
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder appendInt2(Object primary, int arg) {
        CallSiteCache entry = CallSiteCache.cells.get(6);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(6, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(6, null, e);
            }
        }

        try {
            return (StringBuilder)((CallSite) entry.get()).getTarget().invokeExact(primary, arg);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static StringBuilder appendValue2(Object primary, Object arg) {
        CallSiteCache entry = CallSiteCache.cells.get(7);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(7, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendValueType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(7, null, e);
            }
        }

        try {
            return (StringBuilder)((CallSite) entry.get()).getTarget().invokeExact(primary, arg);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static StringBuilder appendValue3(Object primary, Object arg) {
        CallSiteCache entry = CallSiteCache.cells.get(8);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(8, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendValueType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(8, null, e);
            }
        }

        try {
            return (StringBuilder)((CallSite) entry.get()).getTarget().invokeExact(primary, arg);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static StringBuilder appendValue4(Object primary, Object arg) {
        CallSiteCache entry = CallSiteCache.cells.get(9);
        if (entry == null) {
            try {
                entry = CallSiteCache.keep(9, CallSiteCache.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", appendValueType(),
                        ""), null);
            } catch (LinkageError e) {
                entry = CallSiteCache.keep(9, null, e);
            }
        }

        try {
            return (StringBuilder)((CallSite) entry.get()).getTarget().invokeExact(primary, arg);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException> rethrow(t);
        }
    }

    private static final class CallSiteCache {
        final static AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(10);

        final Object value;

        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return (CallSiteCache)cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object linkSite(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError toLinkageError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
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
            le.initCause(e.getCause() != null ? e.getCause() : e);
            return le;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T)t;
        }
    }
}
