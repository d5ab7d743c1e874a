/*
 * Builds a header record from a ByteBuffer by running four reader calls whose targets are linked
 * at runtime through method handles, then keeps the signature, version, count and offset as final
 * fields. Each reader and boxing helper follows one pattern: check its own slot in a shared atomic
 * array, link a call site through the bootstrap handle on first use, cache the site or the linkage
 * error, then call the target with invokeExact. The bootstrap transforms a character string with a
 * key from the caller hash, then finds a static or virtual method and adapts it to the requested
 * type.
 */
package com.lannotec.cache;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class Header {
    private static final boolean verbose = false;

    private static void log(String pattern, Object... args) {
    }

    /**
     * Set once in the constructor; version and count hold unsigned 16-bit values from 0 to 65535,
     * while signature and offset keep the full signed int the readers return.
     */
    public final int signature;
    public final int version;
    public final int count;
    public final int offset;

    public Header(final ByteBuffer buffer) {
        this.signature = readSignature(buffer);
        // The reader yields a short, so a raw 0xFFFF would be -1; Short.toUnsignedInt gives 65535
        // instead.
        this.version = Short.toUnsignedInt(readVersion(buffer));
        this.count = Short.toUnsignedInt(readCount(buffer));
        this.offset = readOffset(buffer);

        Header.log(StringCrypt.decryptShallow(""), boxSignature(signature), boxVersion(version), boxCount(count), boxOffset(offset));
    }

    /**
     * The first eight characters of callerHash become four 32-bit key words, so a hash shorter
     * than eight characters fails here. Each character of bytes is then XORed with a key stream,
     * and the result names an owner class, a method and a descriptor.
     */
    private static Object resolveCallSite(MethodHandles.Lookup caller, String callerHash, MethodType mt, String bytes)
    {
        boolean done = false;

        while(!done)
        {
            MethodHandle handle;
            try
            {
                // Set before the work so that an exception ends the loop: continue re-tests !done,
                // finds it false, and control reaches the BootstrapMethodError below instead of
                // retrying.
                done = true;
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                char[] key = callerHash.toCharArray();
                // Two characters pack into one int, the odd-indexed one high, so key[1] = 0x0002
                // and key[0] = 0x0001 give 0x00020001.
                int[] k = new int[]{key[1] << 16 | key[0],
                                    key[3] << 16 | key[2],
                                    key[5] << 16 | key[4],
                                    key[7] << 16 | key[6]};
                char[] res = bytes.toCharArray();
                for(int i = 0, l = res.length; i < l; i++)
                {
                    // The registers a to d are never reset, so each block of eight characters
                    // continues the stream left by the previous 48 rounds.
                    if(i % 8 == 0)
                    {
                        // refill the key stream every eight characters
                        for(int j = 0; j <= 47; j++) {
                            // Each round mixes a shifted register with key word k[j % 4] plus the
                            // round number j, cycling the four words twelve times; int overflow
                            // wraps and is part of the mixing.
                            b += a + (a << 6 ^ a >> 8) + (k[j % 4] + j);
                            a += b + (b << 6 ^ b >> 8) + (k[j % 4] + j);
                            d += c + (c << 6 ^ c >> 8) + (k[j % 4] + j);
                            c += d + (d << 6 ^ d >> 8) + (k[j % 4] + j);
                        }
                    }

                    // Positions 0 and 4 share a's high half, 1 and 5 b's low half (the char cast
                    // drops the upper bits), 2 and 6 c's high half, 3 and 7 d's low half.
                    switch(i % 8)
                    {
                        case 0: res[i] = (char) (res[i] ^ a >> 16); break;
                        case 1: res[i] = (char) (res[i] ^ b); break;
                        case 2: res[i] = (char) (res[i] ^ c >> 16); break;
                        case 3: res[i] = (char) (res[i] ^ d); break;
                        case 4: res[i] = (char) (res[i] ^ a >> 16); break;
                        case 5: res[i] = (char) (res[i] ^ b); break;
                        case 6: res[i] = (char) (res[i] ^ c >> 16); break;
                        case 7: res[i] = (char) (res[i] ^ d); break;
                        default: break;
                    }
                }

                // decoded layout: invoke kind, owner length, owner, name length, name, descriptor
                Class<?> owner = Class.forName(new String(res, 2, res[1]));
                MethodHandle target;
                // Only the invokestatic code selects findStatic; any other value uses findVirtual,
                // where the receiver becomes the handle's first parameter.
                switch(res[0])
                {
                    case '\u00b8': // invokestatic
                        // Lengths are stored as characters: with res[1] = 5 the owner spans
                        // indexes 2 to 6, index 7 holds a name length of, say, 4, the name spans 8
                        // to 11, and the descriptor runs from 12 (5 + 4 + 3) to the end.
                        target = caller.findStatic(owner, new String(res, res[1] + 3, res[res[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(res, res[1] + res[res[1] + 2] + 3,
                                res.length - (res[1] + res[res[1] + 2] + 3)), Header.class.getClassLoader()));
                        break;
                    default:
                        target = caller.findVirtual(owner, new String(res, res[1] + 3, res[res[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(res, res[1] + res[res[1] + 2] + 3,
                                res.length - (res[1] + res[res[1] + 2] + 3)), Header.class.getClassLoader()));
                        break;
                }
                // asType converts or boxes to the call-site type mt and throws
                // WrongMethodTypeException when it cannot, which lands in the catch below.
                handle = target.asType(mt);
            }
            catch (Exception e)
            {
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0; the Object parameter and the int cast give invokeExact the symbolic type
     * (Object)int, matching intReaderType, so changing either side throws
     * WrongMethodTypeException.
     */
    private static int readSignature(final Object o) {
        LinkCell t = LinkCell.cells.get(0);
        if (t == null) {
            try {
                t = LinkCell.keep(0, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intReaderType(), ""), null);
            } catch (LinkageError _t) {
                // Failures are cached as well, so later calls rethrow the same error from get()
                // instead of linking again.
                t = LinkCell.keep(0, null, (LinkageError) _t);
            }
        }
        try {
            return (int) ((CallSite) t.get()).getTarget().invokeExact(o);
        } catch (Throwable _t) {
            // pass rethrows the Throwable unwrapped, checked ones included, so target errors reach
            // the constructor unchanged.
            throw LinkCell.pass(_t);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by all eight call sites; reflective lookup failures
     * go through failure to become a LinkageError before caching.
     */
    private static MethodHandle bootstrapHandle() {
        LinkCell cell = LinkCell.cells.get(1);
        if (cell == null) {
            try {
                cell = LinkCell.keep(1, MethodHandles.lookup().findStatic(Header.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException t) {
                cell = LinkCell.keep(1, null, LinkCell.failure(t));
            } catch (LinkageError t) {
                cell = LinkCell.keep(1, null, (LinkageError) t);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Mirrors resolveCallSite's parameters and Object result; findStatic needs an exact match, so
     * both must change together.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType intReaderType() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 2; the short cast makes invokeExact's symbolic type match shortReaderType.
     */
    private static short readVersion(final Object o) {
        LinkCell t = LinkCell.cells.get(2);
        if (t == null) {
            try {
                t = LinkCell.keep(2, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", shortReaderType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(2, null, (LinkageError) _t);
            }
        }
        try {
            return (short) ((CallSite) t.get()).getTarget().invokeExact(o);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    private static MethodType shortReaderType() {
        return MethodType.methodType(short.class, new Class<?>[]{Object.class});
    }

    private static short readCount(final Object o) {
        LinkCell t = LinkCell.cells.get(3);
        if (t == null) {
            try {
                t = LinkCell.keep(3, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", shortReaderType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(3, null, (LinkageError) _t);
            }
        }
        try {
            return (short) ((CallSite) t.get()).getTarget().invokeExact(o);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    private static int readOffset(final Object o) {
        LinkCell t = LinkCell.cells.get(4);
        if (t == null) {
            try {
                t = LinkCell.keep(4, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intReaderType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(4, null, (LinkageError) _t);
            }
        }
        try {
            return (int) ((CallSite) t.get()).getTarget().invokeExact(o);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    /**
     * Slots 5 to 8 each link an (int)Integer site; the boxed values only feed the log call in the
     * constructor.
     */
    private static Integer boxSignature(final int value) {
        LinkCell t = LinkCell.cells.get(5);
        if (t == null) {
            try {
                t = LinkCell.keep(5, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(5, null, (LinkageError) _t);
            }
        }
        try {
            return (Integer) ((CallSite) t.get()).getTarget().invokeExact(value);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    private static MethodType boxType() {
        return MethodType.methodType(Integer.class, new Class<?>[]{int.class});
    }

    private static Integer boxVersion(final int value) {
        LinkCell t = LinkCell.cells.get(6);
        if (t == null) {
            try {
                t = LinkCell.keep(6, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(6, null, (LinkageError) _t);
            }
        }
        try {
            return (Integer) ((CallSite) t.get()).getTarget().invokeExact(value);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    private static Integer boxCount(final int value) {
        LinkCell t = LinkCell.cells.get(7);
        if (t == null) {
            try {
                t = LinkCell.keep(7, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(7, null, (LinkageError) _t);
            }
        }
        try {
            return (Integer) ((CallSite) t.get()).getTarget().invokeExact(value);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    private static Integer boxOffset(final int value) {
        LinkCell t = LinkCell.cells.get(8);
        if (t == null) {
            try {
                t = LinkCell.keep(8, LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError _t) {
                t = LinkCell.keep(8, null, (LinkageError) _t);
            }
        }
        try {
            return (Integer) ((CallSite) t.get()).getTarget().invokeExact(value);
        } catch (Throwable _t) {
            throw LinkCell.pass(_t);
        }
    }

    private static final class LinkCell {
        /**
         * Nine slots cover indexes 0 to 8; another call site needs a larger array, since index 9
         * throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        LinkCell(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkCell keep(final int slot, final Object value, final LinkageError error) {
            // Only an empty slot is filled, so when two threads link at once the first store wins
            // and both continue with the stored cell.
            cells.compareAndSet(slot, null, new LinkCell(value, error));
            return cells.get(slot);
        }

        Object get() {
            // The cached error is rethrown on every call, so a slot that failed once keeps
            // failing.
            if (error != null) throw error;
            return value;
        }

        /**
         * Arguments come in bootstrap order (lookup, name, type, extra string), which is why
         * arguments[2] is the expected MethodType. Errors pass through unchanged; other throwables
         * are wrapped in BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires at least two parameters with a Lookup first, then runs the result through an
         * identity handle on the class at arguments[2], so a wrong type surfaces as a
         * ClassCastException wrapped in BootstrapMethodError.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cause that is already a LinkageError is returned directly; otherwise later checks
         * override the IncompatibleClassChangeError default with the matching access, method or
         * field error.
         */
        static LinkageError failure(final ReflectiveOperationException t) {
            if (t.getCause() instanceof LinkageError) return (LinkageError) t.getCause();
            LinkageError result = new IncompatibleClassChangeError(t.getMessage());
            if (t instanceof IllegalAccessException) result = new IllegalAccessError(t.getMessage());
            if (t instanceof NoSuchMethodException) result = new NoSuchMethodError(t.getMessage());
            if (t instanceof NoSuchFieldException) result = new NoSuchFieldError(t.getMessage());
            result.initCause(t.getCause() == null ? t : t.getCause());
            return result;
        }

        /**
         * The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
         * return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
