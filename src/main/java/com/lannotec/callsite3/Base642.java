/*
 * Encodes bytes and strings to Base64-style text: input is checked, split into three-byte groups,
 * and each group becomes four output bytes with '=' padding before the bytes are turned into a
 * String. Library calls (getting string bytes, building error messages, boxing, copying arrays) go
 * through helpers that each link a call site on first use and cache it in its own slot of a shared
 * fourteen-slot table, with slot 1 holding the bootstrap handle. Linking runs a bootstrap that
 * XOR-decrypts a target description with a key stream derived from the call-site name, resolves a
 * static or virtual method handle, and adapts it to the site's type. Linkage errors are cached as
 * well, so a failed link fails the same way on every later call.
 */
package com.lannotec.callsite3;

import java.io.UnsupportedEncodingException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Static-only utility; every public entry point ends in encodeToBytes, which does the range checks
 * and the block loop.
 */
public class Base642 {

    /**
     * Written into the output slots a short final group cannot fill: one source byte leaves two
     * pad bytes, two source bytes leave one.
     */
    private static final byte padByte = '=';
    private static final String emptyString = StringDecoder.decode("");
    private static final byte[] emptyBytes = new byte[0];

    /**
     * Private so the class cannot be instantiated.
     */
    private Base642() {}

    // Packs up to three source bytes into 24 bits and writes four alphabet characters, padding with '='.
    private static byte[] encodeBlock(byte[] source, int offset, int count, byte[] dest, int destOffset) {
        byte[] alphabet = emptyBytes;
        // Each present byte is shifted left by 24 and then unsigned-shifted right, which drops
        // sign extension and places it in bits 16-23, 8-15 or 0-7; for example byte -1 gives
        // 0xFF000000 >>> 8 = 0x00FF0000, and absent bytes contribute 0.
        int bits = (count > 0 ? (source[offset] << 24) >>> 8 : 0) | (count > 1 ? (source[offset + 1] << 24) >>> 16 : 0)
                | (count > 2 ? (source[offset + 2] << 24) >>> 24 : 0);
        // Each case emits one more alphabet index than the number of source bytes, taking 6 bits
        // at a time from the top; a count outside 1 to 3 writes nothing and returns dest
        // unchanged.
        switch (count) {
            case 1:
                dest[destOffset] = alphabet[bits >>> 18];
                dest[destOffset + 1] = alphabet[(bits >>> 12) & 63];
                dest[destOffset + 2] = padByte;
                dest[destOffset + 3] = padByte;
                return dest;
            case 2:
                dest[destOffset] = alphabet[bits >>> 18];
                dest[destOffset + 1] = alphabet[(bits >>> 12) & 63];
                dest[destOffset + 2] = alphabet[(bits >>> 6) & 63];
                dest[destOffset + 3] = padByte;
                return dest;
            case 3:
                dest[destOffset] = alphabet[bits >>> 18];
                dest[destOffset + 1] = alphabet[(bits >>> 12) & 63];
                dest[destOffset + 2] = alphabet[(bits >>> 6) & 63];
                dest[destOffset + 3] = alphabet[bits & 63];
                return dest;
            default:
                return dest;
        }
    }

    /**
     * Gets the string's bytes through a linked call with a named charset, and if that charset is
     * unsupported retries with the default-charset variant before encoding the whole array.
     */
    public static String encodeString(String str) {
        String encodeToString;
        try {
            encodeToString = encodeToString((byte[]) getBytesWithCharset(str, Charsets.decode("")));
        } catch (UnsupportedEncodingException unused) {
            encodeToString = encodeToString((byte[]) getBytesDefault(str));
        }
        return encodeToString;
    }

    /**
     * A null array throws NullPointerException here on data.length, before encodeToBytes' own null
     * check is reached.
     */
    public static String encodeToString(byte[] data) {
        return encodeRange(data, 0, data.length);
    }

    /**
     * Decodes the encoded bytes with a named charset, and falls back to the platform default
     * charset when that name is unsupported.
     */
    public static String encodeRange(byte[] data, int offset, int length) {
        byte[] encodeToBytes = encodeToBytes(data, offset, length);
        try {
            return new String(encodeToBytes, CharsetNames.decode(""));
        } catch (UnsupportedEncodingException unused) {
            return new String(encodeToBytes);
        }
    }

    public static byte[] encodeToBytes(byte[] data, int offset, int length) {
        // Checks run in order (null, negative offset, negative length, range past the end), so
        // only the first violated rule is reported.
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else if (offset < 0) {
            throw new IllegalArgumentException(toStringOf(appendValue(appendText(new StringBuilder(), StringDecoder.decode("")), offset)));
        } else if (length < 0) {
            throw new IllegalArgumentException(toStringOfSecond(appendNumber(appendTail(new StringBuilder(), StringDecoder.decode("")), length)));
        } else if (offset + length > data.length) {
            throw new IllegalArgumentException(formatMessage(StringDecoder.decode(""), new Object[]{boxOffset(offset), boxLength(length), boxTotal(data.length)}));
        } else {
            // Four output bytes per full group plus one padded group for any remainder; length 5
            // gives 1*4 + 4 = 8, and length 0 gives an empty array.
            int outputSize = (length / 3) * 4;
            if (length % 3 > 0) {
                outputSize += 4;
            }
            byte[] output = new byte[outputSize];
            int read = 0;
            int written = 0;
            while (true) {
                // The limit of length - 2 lets the loop continue only while at least three bytes
                // remain; for length 5, one group is read at 0, then read = 3 is not below 3 and
                // the loop stops.
                int limit = length - 2;
                if (read >= limit) {
                    break;
                }
                encodeBlock(data, read + offset, 3, output, written);
                read += 3;
                written += 4;
            }
            // Encodes the one or two leftover bytes as a padded final group; for length 5 this is
            // count 2 at read 3.
            if (read < length) {
                encodeBlock(data, read + offset, length - read, output, written);
                written += 4;
            }
            // Shrinks the result only if fewer bytes were written than allocated; with the size
            // computed above both are normally equal and output is returned as is.
            if (written <= output.length - 1) {
                byte[] trimmed = new byte[written];
                copyArray(output, 0, trimmed, 0, written);
                return trimmed;
            }
            return output;
        }
    }

    // Decrypts the target (kind, owner, name, descriptor) from the bootstrap argument with a key taken from the call name.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType mt, String indyParams) {
        ConstantCallSite ccs = null;
        Exception error = null;
        boolean success = false;
        // success is set true before any work, so the body runs exactly once; an exception is only
        // recorded and leaves ccs null.
        while (!success) {
            try {
                success = true;
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
                int[] pad = new int[4];
                // The call-site name must have at least eight chars; they are packed two per int
                // into the four pad words, and a shorter name throws inside the try, which ends in
                // BootstrapMethodError.
                char[] key = name.toCharArray();
                pad[0] = (key[1] << 16) | key[0];
                pad[1] = (key[3] << 16) | key[2];
                pad[2] = (key[5] << 16) | key[4];
                pad[3] = (key[7] << 16) | key[6];
                char[] params = indyParams.toCharArray();
                int l = params.length;
                for (int i = 0; i < l; i++) {
                    // Every eight chars the four key words get 48 more mixing rounds, and they
                    // carry over between blocks, so each block of eight uses a fresh part of the
                    // stream.
                    if (i % 8 == 0) {
                        for (int r = 0; r <= 47; r++) {
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (pad[r % 4] + r);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + + (pad[r % 4] + r);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (pad[r % 4] + r);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (pad[r % 4] + r);
                        }
                    }
                    // Compound XOR on a char keeps the low 16 bits, so even positions use the high
                    // halves of k0 and k2 while odd positions use the low halves of k1 and k3.
                    switch (i % 8) {
                        case 0:
                            params[i] ^= k0 >> 16;
                            break;
                        case 1:
                            params[i] ^= k1;
                            break;
                        case 2:
                            params[i] ^= k2 >> 16;
                            break;
                        case 3:
                            params[i] ^= k3;
                            break;
                        case 4:
                            params[i] ^= k0 >> 16;
                            break;
                        case 5:
                            params[i] ^= k1;
                            break;
                        case 6:
                            params[i] ^= k2 >> 16;
                            break;
                        case 7:
                            params[i] ^= k3;
                            break;
                    }
                }
                // Decrypted layout: params[0] is the kind, params[1] is the owner length n with
                // the owner at 2..n+1, params[n+2] is the name length m with the name from n+3,
                // and the descriptor fills the rest from n+m+3; for n = 5 the name length sits at
                // index 7.
                Class<?> callerClass = Class.forName(new String(params, 2, (int) params[1]));
                MethodHandle mh;
                // Kind 184 resolves a static method; any other value resolves a virtual method on
                // the owner class.
                switch(params[0]) {
                    case 184:
                        mh = lookup.findStatic(callerClass, new String(params, params[1] + 3, (int) params[params[1] + 2]), MethodType.fromMethodDescriptorString(new String(params, params[1] + params[params[1] + 2] + 3, params.length - (params[1] + params[params[1] + 2] + 3)), Base642.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(callerClass, new String(params, params[1] + 3, (int) params[params[1] + 2]), MethodType.fromMethodDescriptorString(new String(params, params[1] + params[params[1] + 2] + 3, params.length - (params[1] + params[params[1] + 2] + 3)), Base642.class.getClassLoader()));
                        break;
                }
                // Adapts the handle to the call site's exact type; an incompatible type throws,
                // which is caught and ends in BootstrapMethodError.
                mh = mh.asType(mt);
                ccs = new ConstantCallSite(mh);
            } catch (Exception e) {
                error = e;
            }
        }
        // A null ccs means the single pass failed; the recorded exception is not attached to the
        // error.
        if (ccs == null)
            throw new BootstrapMethodError();
        else
            return ccs;
    }
    /**
     * Every call helper follows this pattern: read its slot, link and store on first use (or store
     * the LinkageError), then invoke the cached site's target.
     */
    private static byte[] getBytesWithCharset(Object p0, Object p1) throws UnsupportedEncodingException {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // The arguments line up with the bootstrap's parameters (lookup, name, site type,
                // encrypted string) and are checked against the site type inside Linkage.site.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getBytesWithCharsetType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the static argument and return types here to match
            // getBytesWithCharsetType exactly, which is why the parameters are Object and the
            // result is cast to byte[].
            return (byte[])((CallSite)linkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable e) {
            // Rethrows the target's exception unchanged, so a checked UnsupportedEncodingException
            // reaches encodeString's catch.
            throw Linkage.pass(e);
        }
    }
    /**
     * Resolves the bootstrap itself as a static method of this class with bootstrapType and caches
     * it in slot 1 for all other sites.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, (MethodHandles.lookup().findStatic(Base642.class, "", bootstrapType())), null);
            } catch(ReflectiveOperationException e) {
                // Reflective lookup failures are turned into matching LinkageError subclasses so
                // they can be cached and rethrown like the other link errors.
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle)linkage.get();
    }
    /**
     * Must match the bootstrap's parameter list (Lookup, String, MethodType, String) and its
     * Object return, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType getBytesWithCharsetType() {
        return MethodType.methodType(byte[].class, new Class<?>[] {Object.class, Object.class});
    }
    /**
     * Single-argument variant used when the charset-named call is unsupported; it links to slot 2.
     */
    private static byte[] getBytesDefault(Object p0) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getBytesType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            return (byte[])((CallSite)linkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getBytesType() {
        return MethodType.methodType(byte[].class, new Class<?>[] {Object.class});
    }
    /**
     * Converts the built message to a String for the negative-offset error; it links to slot 3.
     */
    private static String toStringOf(Object p0) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static MethodType toStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }

    /**
     * Appends an int to a builder; it takes slot 4, and appendNumber has the same type but its own
     * slot.
     */
    private static StringBuilder appendValue(Object p0, int p1) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static MethodType appendIntType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, int.class});
    }

    /**
     * Appends a text value to a builder for the offset message; it links to slot 5.
     */
    private static StringBuilder appendText(Object p0, Object p1) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendTextType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static MethodType appendTextType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] {Object.class, Object.class});
    }
    /**
     * Same type as toStringOf but a separate site in slot 6, used for the negative-length message.
     */
    private static String toStringOfSecond(Object p0) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(6, null, e);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    /**
     * Appends the negative length to the message builder; it links to slot 7.
     */
    private static StringBuilder appendNumber(Object p0, int p1) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    /**
     * Appends the leading text of the negative-length message; it links to slot 8.
     */
    private static StringBuilder appendTail(Object p0, Object p1) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendTextType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite)linkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    /**
     * Builds the out-of-range message from a format and three boxed values; it links to slot 9.
     */
    private static String formatMessage(Object p0, Object[] p1) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(9, null, e);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static MethodType formatType() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class, Object[].class});
    }

    /**
     * Boxes the offset for the range message; it takes slot 10, and boxLength and boxTotal use
     * slots 11 and 12.
     */
    private static Integer boxOffset(int p0) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(10, null, e);
            }
        }
        try {
            return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }
    private static MethodType boxIntType() {
        return MethodType.methodType(Integer.class, new Class<?>[] {int.class});
    }
    private static Integer boxLength(int p0) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(11, null, e);
            }
        }
        try {
            return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static Integer boxTotal(int p0) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(12, null, e);
            }
        }
        try {
            return (Integer)((CallSite)linkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Copies the used prefix of the output into the trimmed array; it links to slot 13 and has no
     * result.
     */
    private static void copyArray(Object p0, int p1, Object p2, int p3, int p4) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", copyType(), ""), null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(13, null, e);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType copyType() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, int.class, Object.class, int.class, int.class});
    }

    // Links each call site once and caches either the result or the linkage error.
    private static final class Linkage {
        /**
         * Fourteen slots, indexes 0 to 13, one per helper above; a null slot means not yet linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(14);

        final Object value;
        final LinkageError error;
        Linkage(Object linked, LinkageError error) { this.value = linked; this.error = error; }

        /**
         * compareAndSet keeps only the first value stored, so when threads race every caller reads
         * back and uses the same winner.
         */
        static Linkage keep(int which, Object linked, LinkageError error) {
            cells.compareAndSet(which, null, new Linkage(linked, error));
            return cells.get(which);
        }

        /**
         * A cached error is rethrown on each access, so a site that failed to link never retries.
         */
        Object get() { if (error != null) throw error; return value; }

        /**
         * Runs the bootstrap with the given arguments and checks that it produced a CallSite whose
         * target type equals args[2], the requested site type; Errors pass through and any other
         * throwable is wrapped.
         */
        static Object site(MethodHandle stub, Object... args) {
            Object made;
            try {
                made = stub.invokeWithArguments(args);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return made;
        }

        /**
         * Requires a stub taking at least two parameters with a Lookup first, then passes its
         * result through an identity handle of the class in args[2], so a value of the wrong type
         * fails.
         */
        static Object constant(MethodHandle stub, Object... args) {
            try {
                if (stub.type().parameterCount() < 2 || stub.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class)args[2]).invoke(stub.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the exception type picks the error
         * (IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
         * IncompatibleClassChangeError by default).
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                error = new NoSuchFieldError(cause.getMessage());
            // Chains the underlying cause when there is one, otherwise the reflective exception
            // itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown
         * unchanged; the RuntimeException return type only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
