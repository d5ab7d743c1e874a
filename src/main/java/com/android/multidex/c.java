/*
 * Walks the entries of a zip obtained from the source's owner and yields the name of each entry
 * that a predicate does not reject. Every zip operation goes through one of four helpers that link
 * a call site on first use and cache it, or the linking error, in a cell of Linkage$. The
 * bootstrap FZ rebuilds a class name, method name and descriptor from its encoded argument, mixed
 * with the first eight key characters, and binds a static or virtual handle. Entry filtering is
 * lazy: hasNext buffers at most one accepted entry, and a consumes it.
 */
package com.android.multidex;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Iterates on zip source entries, skipping the filtered ones.
 *
 */
class c implements Iterator {

    /**
     * The iterable passed to the constructor; its owner supplies the zip the entries come from.
     */
    final EntryNameIterable c;
    /**
     * Remaining entries of that zip; it is only read forward, so this iterator is single-pass.
     */
    Enumeration<? extends ZipEntry> a;
    /**
     * The one accepted entry buffered ahead; null means nothing is buffered yet, so hasNext must
     * read further.
     */
    ZipEntry b;

    c(EntryNameIterable source) {
        this.c = source;
        // The owner is first turned into a ZipFile by site$1, then into its entry enumeration by
        // site$0; both helpers link on first call.
        this.a = site$0(site$1(source.owner));
        this.b = null;
    }

    @Override
    public boolean hasNext() {
        // Rejected entries are cleared so the loop reads on; an entry already buffered stops the
        // loop, so repeated hasNext calls consume nothing.
        while (b == null && a.hasMoreElements()) {
            this.b = a.nextElement();
            if (site$2(b)) {
                this.b = null;
            }
        }

        return b != null;
    }

    public String a() {
        // hasNext fills b if needed, so a can be called without a prior hasNext.
        if (hasNext()) {
            String name = site$3(b);
            // Clearing the buffer makes the next call advance to a fresh entry instead of
            // repeating this name.
            b = null;
            return name;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() { return a(); }


    /**
     * Bootstrap method: decodes the target description and links it as a constant call site.
     */
    private static Object FZ(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        int state = 0;
        Exception failure = null;
        // State is set to 2 before any work, so the loop body runs once: success returns, and any
        // exception leaves the loop and ends in BootstrapMethodError.
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int s0 = 0;
                int s1 = 0;
                int s2 = 0;
                int s3 = 0;
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                // Packs characters pairwise into 32-bit words, the even one in the low 16 bits; a
                // key shorter than eight characters throws here and so ends in
                // BootstrapMethodError.
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;

                for (int pos = 0; pos < length; ++pos) {
                    // Every eight characters the four accumulators get 48 more mixing rounds; they
                    // are never reset, so each block depends on all blocks before it.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            s1 += s0 + (s0 << 6 ^ s0 >> 8) + (keyWords[round % 4] + round);
                            s0 += s1 + (s1 << 6 ^ s1 >> 8) + (keyWords[round % 4] + round);
                            s3 += s2 + (s2 << 6 ^ s2 >> 8) + (keyWords[round % 4] + round);
                            s2 += s3 + (s3 << 6 ^ s3 >> 8) + (keyWords[round % 4] + round);
                        }
                    }

                    // Positions 0-3 and 4-7 of a block reuse the same four values: s0 and s2 give
                    // their high halves, s1 and s3 their low 16 bits through the char narrowing.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] ^= s0 >> 16;
                            break;
                        case 1:
                            chars[pos] ^= s1;
                            break;
                        case 2:
                            chars[pos] ^= s2 >> 16;
                            break;
                        case 3:
                            chars[pos] ^= s3;
                            break;
                        case 4:
                            chars[pos] ^= s0 >> 16;
                            break;
                        case 5:
                            chars[pos] ^= s1;
                            break;
                        case 6:
                            chars[pos] ^= s2 >> 16;
                            break;
                        case 7:
                            chars[pos] ^= s3;
                            break;
                        default:
                            break;
                    }
                }

                /************************************************
                 * USE : 0xb8=>findStatic , else findVirtual    *
                 ************************************************/
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                // The decoded text holds a selector at 0, the class-name length n at 1, the class
                // name, the method-name length m at 2+n, the name, then the descriptor to the end;
                // with n=5 and m=3 the name is chars 8-10 and the descriptor starts at 11.
                MethodHandle found;
                switch (chars[0]) {
                    case 0xb8:
                        found = lookup.findStatic(owner, new String(chars, 3 + chars[1], chars[2 + chars[1]]),
                                MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])),
                                        c.class.getClassLoader()));

                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, 3 + chars[1], chars[2 + chars[1]]),
                                MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])),
                                        c.class.getClassLoader()));
                        break;
                }

                // Adapts the found handle to the call site's type; a mismatch throws and is turned
                // into BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // A constant call site keeps this target for good, so the bootstrap runs at most once
            // per cached cell.
            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Caches linked call sites and the bootstrap handle, one cell per link.
     */
    private static final class Linkage$ {
        /**
         * Cell 1 holds the bootstrap handle; cells 0, 2, 3 and 4 hold the call sites of site$0,
         * site$1, site$2 and site$3.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // Only the first value stored in a cell survives; a thread that loses the race gets
            // the winner's entry back.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every use, so linking is never retried.
            if (this.error != null) {
                throw this.error;
            } else {
                return this.value;
            }
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return made;
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                BootstrapMethodError wrapped = new BootstrapMethodError(thrown);
                throw wrapped;
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                byte minParameters = 2;
                // Only runs a bootstrap taking at least two parameters whose first is a Lookup,
                // and checks the result through an identity handle of the class passed third.
                if (bootstrap.type().parameterCount() >= minParameters && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    Object result = bootstrap.invokeWithArguments(arguments);
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(result);
                } else {
                    throw new BootstrapMethodError();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                BootstrapMethodError wrapped = new BootstrapMethodError(thrown);
                throw wrapped;
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is; otherwise the exception kind picks
            // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
            // IncompatibleClassChangeError for anything else.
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

            // The new error keeps the underlying cause, or the exception itself when it has none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets checked throwables escape undeclared; it never returns, and
            // the return type lets callers write throw.
            throw (T) thrown;
        }


    }

    private static Enumeration site$0(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                                "", type$1(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match the site type Object to
            // Enumeration exactly, which the cast and the Object receiver provide.
            return (Enumeration) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The looked-up static must have the signature of type$0, which is also FZ's
                // parameter and return signature.
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(c.class, "",
                                type$0()
                        ), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are mapped to a matching LinkageError before caching, so
                // later calls throw the same error.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Bootstrap signature: lookup, name, call-site type and one string argument, returning the
        // call site.
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType type$1() {
        return MethodType.methodType(Enumeration.class, new Class<?>[]{Object.class});
    }

    private static ZipFile site$1(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                                "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            // Same pattern as site$0, with cell 2 and the type Object to ZipFile.
            return (ZipFile) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(ZipFile.class, new Class<?>[]{Object.class});
    }
    private static boolean site$2(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                                "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            // Links into cell 3; a true result means the entry is skipped by hasNext.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(boolean.class, new Class<?>[]{Object.class});
    }

    private static String site$3(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(),
                                "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            // Links into cell 4 and yields the string that a returns for the buffered entry.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.<RuntimeException>pass(thrown);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

}
