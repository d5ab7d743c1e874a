/*
 * Maps a type object to one of nine constants using an integer code from a method handle that is
 * linked on first use, and builds an exception message through further linked handles when the
 * code has no case. Each linked result lives in one slot of a shared six-slot array. Slot 1 holds
 * the handle of the bootstrap method, and slots 0 and 2 to 5 hold the call sites that the
 * bootstrap produces. A slot is filled on first use and the first value stored wins, so threads
 * that race to link all see the same call site or the same LinkageError. The bootstrap turns its
 * data string into a class name, method name and descriptor by XOR with a keystream derived from
 * the site name, then binds a constant call site to that method.
 */
package com.android.dx.d.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Maps a type to the constant that stands for it.
 */
public final class C {
    private C() {}

    /**
     * Maps a type to its corresponding constant.
     *
     * @param type {@code non-null;} type to look up
     * @return {@code non-null;} corresponding constant
     * @throws UnsupportedOperationException if the type has no mapping
     */
    public static a_2 classify(com.android.dx.d.d.c type) {
        // The code comes from the call site in slot 0. Codes 1 to 9 select a constant, and any
        // other value falls to the exception.
        switch (dispatchInt(type)) {
            case 1: {
                return g.a;
            }
            case 2: {
                return h.a;
            }
            case 3: {
                return com.android.dx.constant2.CharConstant.ZERO;
            }
            case 4: {
                return j.a;
            }
            case 5: {
                return m.a;
            }
            case 6: {
                return n.b;
            }
            case 7: {
                return t.a;
            }
            case 8: {
                return x.a;
            }
            case 9: {
                return p.a;
            }
            default: {
                // The message is built from the inside out. appendPrefix receives a new
                // StringBuilder and the string from u$l.m, appendDescription receives that result
                // and describe(type), and asString converts the last result. Each step goes
                // through its own linked call site.
                throw new UnsupportedOperationException(
                    asString(appendDescription(appendPrefix(new StringBuilder(),
                        u$l.m("")), describe(type)))
                );
            }
        }
    }

    /**
     * Called only through the handle cached in slot 1, whose type bootstrapType gives. It needs a
     * name of at least eight characters, because characters 0 to 7 form the seed.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type,
                             String data) {
        // Bootstrap method: decodes the target class, method name and descriptor from data
        // and binds a call site to that method.
        try {
            // Each seed word packs two characters of name, with the odd-indexed one in the high 16
            // bits. For the characters 'a' and 'b' (0x61, 0x62), SEED[0] is 0x00620061.
            int[] SEED = new int[4];
            char[] d = name.toCharArray();
            SEED[0] = (d[1] << 16) | d[0];
            SEED[1] = (d[3] << 16) | d[2];
            SEED[2] = (d[5] << 16) | d[4];
            SEED[3] = (d[7] << 16) | d[6];

            char[] datumChars = data.toCharArray();
            int dataLength = datumChars.length;
            // Decrypt the data
            int key0 = 0;
            int key1 = 0;
            int key2 = 0;
            int key3 = 0;
            // Characters are replaced in place, so afterwards the array holds the decoded layout
            // that is read below.
            for (int i = 0; i < dataLength; i++) {
                // The core key generator
                if ((i % 8)==0) {
                    // At the start of every block of eight characters, 48 more mixing rounds
                    // advance all four keys. The keys carry over between blocks, so each block
                    // depends on every earlier round and not just on the seed. The int arithmetic
                    // wraps, and >> keeps the sign.
                    for (int j = 0; j <= 47; j++) {
                        key1 += key0 + ((key0 << 6) ^ (key0 >> 8)) + (SEED[j % 4] + j);
                        key0 += key1 + ((key1 << 6) ^ (key1 >> 8)) + (SEED[j % 4] + j);
                        key3 += key2 + ((key2 << 6) ^ (key2 >> 8)) + (SEED[j % 4] + j);
                        key2 += key3 + ((key3 << 6) ^ (key3 >> 8)) + (SEED[j % 4] + j);
                    }
                }
                // The per character keys
                switch (i % 8) {
                    // Positions 0 and 4 of a block use the high half of key0, and positions 2 and
                    // 6 use the high half of key2. Positions 1, 5, 3 and 7 use key1 and key3, of
                    // which only the low 16 bits survive the char cast.
                    case 0:
                        datumChars[i] = (char) ((datumChars[i] ^ (key0 >> 16)));
                        break;
                    case 1:
                        datumChars[i] = (char) ((datumChars[i] ^ (key1)));
                        break;
                    case 2:
                        datumChars[i] = (char) ((datumChars[i] ^ (key2 >> 16)));
                        break;
                    case 3:
                        datumChars[i] = (char) ((datumChars[i] ^ (key3)));
                        break;
                    case 4:
                        datumChars[i] = (char) ((datumChars[i] ^ (key0 >> 16)));
                        break;
                    case 5:
                        datumChars[i] = (char) ((datumChars[i] ^ (key1)));
                        break;
                    case 6:
                        datumChars[i] = (char) ((datumChars[i] ^ (key2 >> 16)));
                        break;
                    case 7:
                        datumChars[i] = (char) ((datumChars[i] ^ (key3)));
                        break;
                }
            }

            // Decoded layout: char 0 is the kind, char 1 is the class-name length n, chars 2 to
            // n+1 are the class name, char n+2 is the method-name length m, chars n+3 to n+m+2 are
            // the method name, and the rest is the descriptor. For n = 5 and m = 3, the method
            // name starts at index 8 and the descriptor at index 11.
            Class DecClass = Class.forName(new String(datumChars, 2, datumChars[1]));
            MethodHandle dmh;
            // 0xb8 selects a static lookup. Any other kind value is looked up as a virtual method,
            // whose handle takes the receiver as its first parameter.
            switch(datumChars[0]) {
                case 0xb8:
                    // Types named in the descriptor are resolved with the class loader of C.
                    dmh = lookup.findStatic(DecClass, new String(datumChars,
                        datumChars[1] + 3, datumChars[datumChars[1]+2]),
                    MethodType.fromMethodDescriptorString(new String(datumChars,
                            datumChars[1] + datumChars[datumChars[1]+2] + 3, datumChars.length -
                                    (datumChars[1] + datumChars[datumChars[1]+2] + 3)),
                            C.class.getClassLoader()));
                    break;
                default:
                    dmh = lookup.findVirtual(DecClass, new String(datumChars,
                            datumChars[1] + 3, datumChars[datumChars[1]+2]),
                    MethodType.fromMethodDescriptorString(new String(datumChars,
                            datumChars[1] + datumChars[datumChars[1]+2] + 3, datumChars.length -
                                    (datumChars[1] + datumChars[datumChars[1]+2] + 3)),
                            C.class.getClassLoader()));
            }

            // asType adapts the handle to the requested site type, so the check of the target type
            // in site passes. asType throws if the types cannot be converted.
            return new ConstantCallSite(dmh.asType(type));
        } catch (Exception ex) {
            // Any Exception thrown while decoding or looking up becomes a BootstrapMethodError
            // with no cause, while Errors pass through uncaught.
            throw(new BootstrapMethodError());
        }
    }

    /**
     * Links slot 0 on first use. A LinkageError from linking is stored as well, so every later
     * call rethrows that error instead of linking again.
     */
    private static int dispatchInt(Object arg0) {
        CallSiteCache cache0 = CallSiteCache.cells.get(0);
        if (cache0 == null) {
            try {
                cache0 = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intSiteType(), ""), null);
            } catch (LinkageError error) {
                cache0 = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs exactly the (Object)int type, which is why arg0 is cast to Object
            // and the result to int. intSiteType gives the same type at link time.
            return (int) ((CallSite) cache0.get()).getTarget().invokeExact((Object) arg0);
        } catch (Throwable t) {
            // pass rethrows any Throwable unchanged, checked ones included, without wrapping.
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by all the other slots. A reflective lookup failure
     * is turned into the matching LinkageError by failure.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache1 = CallSiteCache.cells.get(1);
        if (cache1 == null) {
            try {
                cache1 = CallSiteCache.keep(1,
                        MethodHandles.lookup().findStatic(C.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                cache1 = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError error) {
                cache1 = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) cache1.get();
    }

    private static MethodType bootstrapType() {
        // Matches the parameters of bootstrap. The return type is Object rather than CallSite, and
        // site checks the class of the result itself.
        Class<?>[] paramTypes0 = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        };
        return MethodType.methodType(Object.class,paramTypes0);
    }

    private static MethodType intSiteType() {
        Class<?>[] paramTypes0 = new Class<?>[]{Object.class
        };
        return MethodType.methodType(int.class,paramTypes0);
    }

    /**
     * Same pattern as dispatchInt, over slot 2 with the type (Object)String.
     */
    private static String asString(Object arg0) {
        CallSiteCache cache2 = CallSiteCache.cells.get(2);
        if (cache2 == null) {
            try {
                cache2 = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringSiteType(), ""), null);
            } catch (LinkageError error) {
                cache2 = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache2.get()).getTarget().invokeExact((Object) arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType stringSiteType() {
        Class<?>[] paramTypes0 = new Class<?>[]{Object.class
        };
        return MethodType.methodType(String.class,paramTypes0);
    }

    /**
     * Slots 3 and 4 are linked separately even though both use appendSiteType, so each one can
     * bind a different target.
     */
    private static StringBuilder appendDescription(Object arg0, Object arg1) {
        CallSiteCache cache3 = CallSiteCache.cells.get(3);
        if (cache3 == null) {
            try {
                cache3 = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError error) {
                cache3 = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache3.get()).getTarget().invokeExact((Object) arg0,
                    (Object) arg1);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType appendSiteType() {
        Class<?>[] paramTypes0 = new Class<?>[]{Object.class, Object.class
        };
        return MethodType.methodType(StringBuilder.class,paramTypes0);
    }

    private static StringBuilder appendPrefix(Object arg0, Object arg1) {
        CallSiteCache cache4 = CallSiteCache.cells.get(4);
        if (cache4 == null) {
            try {
                cache4 = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendSiteType(), ""), null);
            } catch (LinkageError error) {
                cache4 = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache4.get()).getTarget().invokeExact((Object) arg0,
                    (Object) arg1);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Same pattern as asString, but cached in slot 5.
     */
    private static String describe(Object arg0) {
        CallSiteCache cache5 = CallSiteCache.cells.get(5);
        if (cache5 == null) {
            try {
                cache5 = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringSiteType(), ""), null);
            } catch (LinkageError error) {
                cache5 = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) cache5.get()).getTarget().invokeExact((Object) arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Each instance is one immutable linking outcome. The callers here always store either a value
     * or a LinkageError, never both.
     */
    private static final class CallSiteCache {
        /**
         * Holds six slots, indexed 0 to 5 by the methods above. A null slot means the site has not
         * been linked yet.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(6);

        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Rethrows the stored error on every call, so a failed link fails the same way each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            // compareAndSet only stores into an empty slot. If another thread stored first, its
            // entry is returned and this one is discarded.
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // A cause that is already a LinkageError is used as it is. Otherwise the exception
            // class picks the error: IllegalAccessException gives IllegalAccessError,
            // NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
            // NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError)cause.getCause();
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
            // The cause chain keeps the exception's own cause when it has one, and otherwise the
            // exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args are passed to the bootstrap by position: lookup, name, type and data.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the requested MethodType. A target of any other type would make the
                // later invokeExact fail, so it is rejected here.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup, then passes its result through
         * an identity handle of the class in args[2], which casts or converts the result to that
         * type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                // invoke, unlike invokeExact, adapts the bootstrap result to the identity handle's
                // parameter type, so a wrong type fails with a ClassCastException that becomes a
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * At each call T is inferred as an unchecked type, so a checked Throwable can be thrown
         * here without a throws clause. The cast is erased, so it never fails. The
         * RuntimeException return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
