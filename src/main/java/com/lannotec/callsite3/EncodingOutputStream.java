/*
 * A buffered byte stream that turns strings into bytes with a charset encoder fixed at
 * construction, then buffers those bytes for the wrapped stream. Each library call it makes goes
 * through a private static accessor. On first use, an accessor builds a call site with the
 * bootstrap method. The bootstrap decodes its encoded argument into an owner class, a method name
 * and a descriptor, then looks that method up. Each accessor keeps its linked site, or its linkage
 * error, in its own slot of the shared CallLinkage table, and later calls reuse what was stored.
 */
package com.lannotec.callsite3;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class EncodingOutputStream extends BufferedOutputStream {

    /**
     * Created once by the constructor and reused by every encodeString call, so each string is
     * encoded by the same encoder object.
     */
    private final CharsetEncoder encoder2;

    public EncodingOutputStream(final OutputStream out, final String charset, final int size) {
        super(out, size);
        // The charset argument passes through toCharsetName to get a String, forName turns that
        // into a Charset, and newEncoder builds the encoder from it; a failure in any step
        // propagates out of the constructor.
        Charset charset1 = EncodingOutputStream.forName(EncodingOutputStream.toCharsetName(charset));
        this.encoder2 = newEncoder(charset1);
    }

    /**
     * Encodes the whole string into a ByteBuffer and hands its bytes to the inherited buffered
     * write; returns this so calls can be chained.
     */
    public EncodingOutputStream encodeString(final String data) throws IOException {
        CharBuffer in = wrap(data);
        ByteBuffer out = EncodingOutputStream.encode(this.encoder2, in);
        // Only the first limit(out) bytes of the array from bytes(out) are written, starting at 0,
        // so spare capacity past the limit is not sent.
        super.write(bytes(out), 0, limit(out));
        return this;
    }

    /**
     * The bootstrap that every accessor's call site links through; its parameter types match
     * bootstrapType. It decodes encoded with a key taken from name, resolves a static or virtual
     * method handle from the decoded text, adapts it to type and wraps it in a ConstantCallSite,
     * so the target never changes after linking.
     */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String name,
            final MethodType type, final String encoded) {
        final MethodHandle handle;
        try {
            // Four running state words, mixed by the rounds below. They keep their values across
            // blocks, so each 8-character block depends on every earlier round.
            int state0 = 0;
            int state1 = 0;
            int state2 = 0;
            int state3 = 0;
            // the key is built from the first eight characters of the call site name
            final int[] key = new int[4];
            final char[] nameChars = name.toCharArray();
            // Each key word packs two name characters, with the odd-indexed one in the high 16
            // bits; for example, 0x61 at index 0 and 0x62 at index 1 give 0x00620061. A name
            // shorter than eight characters throws here, and the catch turns that into a
            // BootstrapMethodError.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];
            final char[] chars = encoded.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                // At index 0 and every 8 characters after it, the states get 48 more mixing
                // rounds; each round picks a key word with round % 4 and adds the round number.
                if (index % 8 == 0) {
                    for (int round = 0; round <= 47; round++) {
                        state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                        state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                        state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                        state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                    }
                }
                // Each character is XORed with 16 bits of a state word. Positions 0 and 4 use the
                // high half of state0, and 2 and 6 the high half of state2. Positions 1, 3, 5 and
                // 7 use the low half of state1 or state3, kept by the char cast. Default is never
                // reached, since index is non-negative.
                switch (index % 8) {
                    case 0:
                        chars[index] = (char) (state0 >> 16 ^ chars[index]);
                        break;
                    case 1:
                        chars[index] = (char) (state1 ^ chars[index]);
                        break;
                    case 2:
                        chars[index] = (char) (state2 >> 16 ^ chars[index]);
                        break;
                    case 3:
                        chars[index] = (char) (state3 ^ chars[index]);
                        break;
                    case 4:
                        chars[index] = (char) (state0 >> 16 ^ chars[index]);
                        break;
                    case 5:
                        chars[index] = (char) (state1 ^ chars[index]);
                        break;
                    case 6:
                        chars[index] = (char) (state2 >> 16 ^ chars[index]);
                        break;
                    case 7:
                        chars[index] = (char) (state3 ^ chars[index]);
                        break;
                    default:
                        break;
                }
            }
            // decoded layout: kind, owner length, owner, method name length, method name, descriptor
            final Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
            final MethodHandle found;
            // The first decoded character picks the kind of lookup: the single value tested here
            // selects findStatic, and any other value selects findVirtual, both with the same
            // owner, name and descriptor.
            switch (chars[0]) {
                case '\u00b8':
                    // Offsets follow the decoded layout. With an owner length of 5, the owner
                    // spans indexes 2 to 6, the name length sits at 7 and the name starts at 8;
                    // with a name length of 3, the descriptor runs from 11 to the end.
                    found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                    EncodingOutputStream.class.getClassLoader()));
                    break;
                default:
                    found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                    EncodingOutputStream.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the call site's type, such as the Object
            // parameters the accessors use, inserting the needed casts; a type that cannot be
            // adapted throws and ends in the catch below.
            handle = found.asType(type);
        } catch (final Exception e) {
            // Any exception raised while decoding, looking up or adapting surfaces as a
            // BootstrapMethodError that carries no cause.
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(handle);
    }

    /**
     * Returns an encoder for charset through the site cached in slot 0, since (1 - 1) * 1231231231
     * evaluates to 0. The first call links the site. If linking throws a LinkageError, the error
     * is stored instead, and later calls rethrow it without linking again.
     */
    private static java.nio.charset.CharsetEncoder newEncoder(final java.lang.Object charset) {
        CallLinkage linked = CallLinkage.callLinkages.get((1 - 1) * 1231231231);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(
                        (1 - 1) * 1231231231,
                        CallLinkage
                                .site(
                                        EncodingOutputStream.bootstrapHandle(),
                                        java.lang.invoke.MethodHandles.lookup(),
                                        "",
                                        EncodingOutputStream.newEncoderType(),
                                        ""), null);
            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep((1 - 1) * 1231231231, null, error);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to match the site's type exactly. That is
            // why the argument stays typed Object and the result is cast to CharsetEncoder,
            // matching newEncoderType.
            return (java.nio.charset.CharsetEncoder) ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact(charset);
        } catch (final java.lang.Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked ones included, and never
            // returns; the throw keyword only satisfies the compiler.
            throw CallLinkage.pass(thrown);
        }
    }

/**
 * Holds, for one slot, either a linked value or the linkage error met while linking; the accessors
 * share these holders through a static table.
 */
private static final class CallLinkage {

    static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> callLinkages;

    static {
        // The expression evaluates to 8, giving slots 0 to 7, one per accessor.
        callLinkages = new java.util.concurrent.atomic.AtomicReferenceArray<>((1 - 1) * 1231231231 + 8);
    }

    final Object value;
    final java.lang.LinkageError error;

    CallLinkage(final java.lang.Object value, final java.lang.LinkageError error) {
        this.value = value;
        this.error = error;
    }

    /**
     * Only the first store into an empty cell takes effect. A caller that loses the race gets the
     * winner's entry back, so every caller of a slot ends up with the same value or error.
     */
    static CallLinkage keep(final int cell, final java.lang.Object value, final java.lang.LinkageError error) {
        callLinkages.compareAndSet(cell, null, new CallLinkage(value, error));
        return callLinkages.get(cell);
    }

    /**
     * Throws the stored linkage error on every call if there is one; otherwise returns the stored
     * value.
     */
    Object get() {
        if (error != null) {
            throw error;
        }
        return value;
    }

    /**
     * Invokes bootstrap with (lookup, name, type, encoded) and accepts the result only if it is a
     * CallSite whose target type equals arguments[2]. Errors pass through unchanged. Any other
     * throwable, including the type and cast exceptions thrown here, is wrapped in a
     * BootstrapMethodError.
     */
    static Object site(final MethodHandle bootstrap, final Object... arguments) {
        try {
            final Object made = bootstrap.invokeWithArguments(arguments);
            if (made instanceof java.lang.invoke.CallSite) {
                if (((java.lang.invoke.CallSite) made).getTarget().type().equals(arguments[2])) {
                    return made;
                }
                throw new WrongMethodTypeException();
            } else {
                throw new java.lang.ClassCastException();
            }
        } catch (final java.lang.Error t) {
            throw t;
        } catch (final java.lang.Throwable t) {
            throw new java.lang.BootstrapMethodError(t);
        }
    }

    /**
     * Accepts only a bootstrap whose first of at least two parameters is a Lookup. It casts that
     * bootstrap's result to the class in arguments[2] through an identity handle; non-Error
     * throwables become a BootstrapMethodError.
     */
    static Object constant(final MethodHandle bootstrap, final Object... arguments) {
        try {
            if (bootstrap.type().parameterCount() >= 2
                    && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            }
            throw new java.lang.BootstrapMethodError();
        } catch (final java.lang.Error t) {
            throw t;
        } catch (final java.lang.Throwable t) {
            throw new java.lang.BootstrapMethodError(t);
        }
    }

    /**
     * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
     * Otherwise IllegalAccess, NoSuchMethod and NoSuchField exceptions become the matching Error
     * types, and anything else becomes IncompatibleClassChangeError, whose cause is the original
     * cause or, if there is none, the exception itself.
     */
    static LinkageError failure(final java.lang.ReflectiveOperationException thrown) {
        if (thrown.getCause() instanceof java.lang.LinkageError) {
            return (java.lang.LinkageError) thrown.getCause();
        }
        java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(thrown.getMessage());
        if ((thrown instanceof java.lang.IllegalAccessException)) {
            error = new java.lang.IllegalAccessError(thrown.getMessage());
        }
        if ((thrown instanceof java.lang.NoSuchMethodException)) {
            error = new java.lang.NoSuchMethodError(thrown.getMessage());
        }
        if ((thrown instanceof java.lang.NoSuchFieldException)) {
            error = new java.lang.NoSuchFieldError(thrown.getMessage());
        }
        error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
        return error;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

    /**
     * Resolves this class's bootstrap method once and caches it in slot 1. Reflective failures are
     * converted by failure and stored, so every later call rethrows the same error.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.callLinkages.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup()
                        .findStatic(EncodingOutputStream.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (java.lang.LinkageError ex) {
                linked = CallLinkage.keep(1, null, ex);
            }
        }
        return (java.lang.invoke.MethodHandle) linked.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, the bootstrap's exact signature, so
     * findStatic can resolve it.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        final java.lang.Class<?>[] classes = new java.lang.Class<?>[4];
        classes[(1 - 1) * 1231231231] = java.lang.invoke.MethodHandles.Lookup.class;
        classes[1] = String.class;
        classes[2] = java.lang.invoke.MethodType.class;
        classes[3] = String.class;
        return java.lang.invoke.MethodType.<Object>methodType(java.lang.Object.class, classes);
    }

    private static java.lang.invoke.MethodType newEncoderType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(java.nio.charset.CharsetEncoder.class, new java.lang.Class<?>[] { Object.class });
    }

    /**
     * Follows the same pattern as newEncoder, using slot 2 and an (Object)Charset site.
     */
    private static java.nio.charset.Charset forName(final java.lang.Object charsetName) {
        CallLinkage linked = CallLinkage.callLinkages.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(
                            EncodingOutputStream.bootstrapHandle(),
                            java.lang.invoke.MethodHandles.lookup(),
                            "",

                            EncodingOutputStream.forNameType(),
                            ""), null);

            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (java.nio.charset.Charset) ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact(charsetName);
        } catch (final java.lang.Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType forNameType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(java.nio.charset.Charset.class, new java.lang.Class<?>[] { Object.class });
    }

    /**
     * Follows the same pattern, using slot 3 and an (Object)String site.
     */
    private static java.lang.String toCharsetName(final java.lang.Object value) {
        CallLinkage linked = CallLinkage.callLinkages.get(3);
        if (linked == null) {
            try {

                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(),
                        "", toCharsetNameType(), ""), null);
            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (final java.lang.Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType toCharsetNameType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(String.class, new java.lang.Class<?>[] { Object.class });
    }

    /**
     * Uses slot 4; takes two Object arguments and returns a ByteBuffer, matching encodeType.
     */
    private static java.nio.ByteBuffer encode(final java.lang.Object encoder, final java.lang.Object chars) {
        CallLinkage linked = CallLinkage.callLinkages.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep((1 - 1) * 1231231231 + 4,
                        CallLinkage.site(
                            EncodingOutputStream.bootstrapHandle(),
                            java.lang.invoke.MethodHandles.lookup(),
                            "",
                            EncodingOutputStream.encodeType(),
                            ""), null);

            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep((1 - 1) * 1231231231 + 4, null, error);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact(encoder, chars);
        } catch (final java.lang.Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType encodeType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(java.nio.ByteBuffer.class, new java.lang.Class<?>[] {
                        java.lang.Object.class, java.lang.Object.class });
    }

    /**
     * Uses slot 5, since the expression evaluates to 5, and an (Object)CharBuffer site.
     */
    private static java.nio.CharBuffer wrap(final java.lang.Object text) {
        CallLinkage linked = CallLinkage.callLinkages.get((1 - 1) * 1231231231 + 5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep((1 - 1) * 1231231231 + 5,
                        CallLinkage.site(EncodingOutputStream.bootstrapHandle(),
                            java.lang.invoke.MethodHandles.lookup(),

                                "", wrapType(),
                                ""),
                        null);

            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep((1 - 1) * 1231231231 + 5, null, error);
            }
        }
        try {
            return (java.nio.CharBuffer) ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact(text);
        } catch (final java.lang.Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType wrapType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(java.nio.CharBuffer.class, new java.lang.Class<?>[] { Object.class });
    }

    /**
     * Uses slot 6 and an (Object)byte[] site.
     */
    private static byte[] bytes(final java.lang.Object buffer) {
        CallLinkage linked = CallLinkage.callLinkages.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(
                            EncodingOutputStream.bootstrapHandle(),
                            java.lang.invoke.MethodHandles.lookup(),

                            "",
                            EncodingOutputStream.bytesType(),
                            ""), null);

            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (byte[]) ((java.lang.invoke.CallSite) linked.get()).getTarget().invokeExact(buffer);
        } catch (final java.lang.Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType bytesType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(byte[].class, new java.lang.Class<?>[] { Object.class });
    }

    /**
     * Uses slot 7, whose site returns a primitive int.
     */
    private static int limit(final java.lang.Object buffer) {
        CallLinkage linked = CallLinkage.callLinkages.get((1 - 1) * 1231231231 + 7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep((1 - 1) * 1231231231 + 7,
                        CallLinkage.site(
                            EncodingOutputStream.bootstrapHandle(),
                            java.lang.invoke.MethodHandles.lookup(),
                            "" ,
                            EncodingOutputStream.limitType(),
                            ""), null);

            } catch (final java.lang.LinkageError error) {
                linked = CallLinkage.keep((1 - 1) * 1231231231 + 7, null, error);
            }
        }
        try {
            // The (int) cast makes the symbolic return type int, which invokeExact needs in order
            // to match limitType without boxing.
            return ((int) ((java.lang.invoke.CallSite) linked.get()).getTarget()
                    .invokeExact(buffer));
        } catch (final java.lang.Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static java.lang.invoke.MethodType limitType() {
        return java.lang.invoke.MethodType
                .<Object>methodType(int.class, new java.lang.Class<?>[] { Object.class });
    }

}
