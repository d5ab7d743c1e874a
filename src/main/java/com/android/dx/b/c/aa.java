/*
 * Writes one Utf8Constant as a length-prefixed, zero-terminated item through an AnnotatedOutput,
 * sizes it up front in the constructor, and orders instances by their constant. Nearly every
 * operation on the constant reaches its target through a private static helper that links a call
 * site on first use and then invokes it exactly. The linking goes through bootstrap, which
 * rebuilds an owner class, member name and descriptor from an encoded string. The outcome of each
 * link, success or LinkageError, is kept in a shared fifteen-slot table so later calls reuse it.
 */
package com.android.dx.b.c;

import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final
class aa
extends T {

    /**
     * the spec
     */
    private final Utf8Constant spec;

    /** constructs the instance. */
    public aa(Utf8Constant spec) {
        // The size passed to the superclass is computed before the field is assigned, so codeSize
        // works from the argument alone.
        super(1, codeSize(spec));
        this.spec = spec;
    }

    /**
     * Adds three parts: the slot-0 helper applied to the slot-2 helper's value, the slot-3
     * helper's value, and one byte. For example, values 1 and 5 plus the terminator give 7. a_
     * writes the same three parts, so the two must stay in step.
     */
    private static int codeSize(Utf8Constant spec) {
        int data = encodedLength(spec);
        // the "+1" is for the trailing zero byte written after the data
        return uleb128Size(data) + rawLength(spec) +1;
    }

    /** {@inheritDoc} */
    @Override
    public I a() {
        return I.n;
    }

    /** {@inheritDoc} */
    @Override
    public void a(v writer) {
        // no further visit necessary
    }


    /** {@inheritDoc} */
    @Override
    public void a_(v writer, AnnotatedOutput out) {
        // The slice and the length are fetched once and used both for the annotations and for the
        // writes, so the labels describe exactly the bytes emitted.
        ByteSlice bs = asByteSlice(spec);
        int len = contentLength(spec);

        // Annotation is optional; when the output has no marks, only the three writes below run,
        // and the byte stream is the same either way.
        if (out.hasMarks()) {
            // The first annotation covers the width that the slot-6 helper gives for len, and is
            // labelled with len in text form.
            out.annotate(encodeUleb128(len), buildString(appendText(appendLabel(new StringBuilder(), T$aa.O("")), intToString(len))));
            // The second annotation spans the slice plus one, so it also covers the zero byte
            // written last.
            out.annotate(sliceLength(bs) + 1, quotedText(spec));
        }

        // Order matters: the length prefix, then the bytes, then a single zero. codeSize counts
        // exactly these three parts, so changing the layout here without changing codeSize leaves
        // the superclass with a wrong size.
        out.writeUleb128(len);
        out.write(bs);
        out.writeByte(0);
    }

    /** {@inheritDoc} */
    @Override
    public String b() {
        // The text comes from the slot-13 helper applied to the constant.
        return typeNameOf(spec);
    }

    /** {@inheritDoc} */
    @Override
    protected int a(T other) {
        // The cast assumes other is an aa; any other subclass of T raises ClassCastException here.
        // The ordering is that of the two constants as given by the slot-14 helper.
        aa otherWriter = (aa) other;
        return compareValues(spec, otherWriter.spec);
    }

    /**
     * Bootstrap used by every helper. It derives four 32-bit key words from the first eight chars
     * of name, each word packing two chars with the higher-index one in the upper 16 bits. It then
     * decodes encoded in place, looks up the target through caller and adapts it to type. name
     * needs at least eight chars, or the indexing throws and the exception lands in the catch.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String encoded) {
        Exception ex = null;
        int state = 0;
        // state is set to 2 before any work, so the loop body runs once. A failure in it is
        // caught, the loop ends, and a BootstrapMethodError without a cause is thrown.
        while (state == 0) {
            try {
                state = 2;
                int[] key = new int[4];
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                char[] c = name.toCharArray();
                key[0] = (c[1] << 16) | c[0];
                key[1] = (c[3] << 16) | c[2];
                key[2] = (c[5] << 16) | c[4];
                key[3] = (c[7] << 16) | c[6];
                // decode the owner class, member name and descriptor of the call target
                c = encoded.toCharArray();
                // At every eighth char (i = 0, 8, 16, …) the four running words h0 to h3 are
                // stirred for 48 rounds with the key, cycling through key[m % 4]. The words keep
                // their values between blocks, so each block's mask depends on all earlier ones.
                for (int i = 0, len = c.length; i < len; i++) {
                    if ((i % 8) == 0) {
                        for (int m = 0; m <= 47; m++) {
                            h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + (key[m % 4] + m);
                            h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (key[m % 4] + m);
                            h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (key[m % 4] + m);
                            h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (key[m % 4] + m);
                        }
                    }

                    // The position within the block picks the mask: positions 0 and 4 use the
                    // upper half of h0, 1 and 5 use h1, 2 and 6 use the upper half of h2, and 3
                    // and 7 use h3. Only the low 16 bits take effect, since c[i] is a char.
                    switch (i % 8) {
                        case 0:
                            c[i] ^= (h0 >> 16);
                            break;
                        case 1:
                            c[i] ^= h1;
                            break;
                        case 2:
                            c[i] ^= (h2 >> 16);
                            break;
                        case 3:
                            c[i] ^= h3;
                            break;
                        case 4:
                            c[i] ^= (h0 >> 16);
                            break;
                        case 5:
                            c[i] ^= h1;
                            break;
                        case 6:
                            c[i] ^= (h2 >> 16);
                            break;
                        case 7:
                            c[i] ^= h3;
                            break;
                    }
                }
                // Decoded layout: c[0] is a kind marker, c[1] is the owner name length, and the
                // owner name starts at index 2. The char after it holds the member name length,
                // the member name follows, and the rest of the array is the method descriptor.
                // With c[1] = 10 and a member name length of 3, the name sits at 13..15 and the
                // descriptor starts at 16.
                Class<?> owner = Class.forName(new String(c, 2, c[1]));
                MethodHandle handle;
                // A marker of 0xB8 selects a static lookup; any other value selects a virtual
                // lookup, whose handle takes the receiver as its first argument.
                switch (c[0]) {
                    case 0xB8:
                        handle = caller.findStatic(owner, new String(c, c[1] + 3, c[c[1] + 2]), MethodType.fromMethodDescriptorString(new String(c, c[1] + c[c[1] + 2] + 3, c.length - (c[1] + c[c[1] + 2] + 3)), aa.class.getClassLoader()));
                        break;
                    default:
                        handle = caller.findVirtual(owner, new String(c, c[1] + 3, c[c[1] + 2]), MethodType.fromMethodDescriptorString(new String(c, c[1] + c[c[1] + 2] + 3, c.length - (c[1] + c[c[1] + 2] + 3)), aa.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested type, for example by widening a
                // parameter to Object, and throws if the two cannot be matched. The returned
                // ConstantCallSite never changes its target.
                handle = handle.asType(type);
                return new ConstantCallSite(handle);
            } catch (Exception e) {
                ex = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * Helper in slot 0, and the pattern every helper below follows: read the slot, link on first
     * use and store the result or LinkageError, then call the target with invokeExact. invokeExact
     * requires the call's static type, here (int)int, to equal the type given at link time, so the
     * cast and the arguments must match intType().
     */
    private static int uleb128Size(int arg0) {
        Linkage result = Linkage.cells.get(0);
        if (result == null) {
            try {
                result = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(0, null, e);
            }
        }
        try {
            // get rethrows a stored LinkageError on every call, so a failed link fails the same
            // way each time without retrying. pass rethrows any Throwable from the target
            // unchanged.
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Handle to bootstrap itself, cached in slot 1. failure turns a ReflectiveOperationException
     * from the lookup into a matching LinkageError, so it is stored and rethrown like any other
     * link failure.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage result = Linkage.cells.get(1);
        if (result == null) {
            try {
                result = Linkage.keep(1, MethodHandles.lookup().findStatic(aa.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                result = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                result = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) result.get();
    }

    /**
     * Must match bootstrap's parameter list exactly (Lookup, String, MethodType, String, returning
     * Object), or findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class, new Class<?>[]{int.class});
    }

    /**
     * Slot 2, typed (Object)int, so the Utf8Constant argument is passed as Object and the result
     * is cast to int.
     */
    private static int encodedLength(Object arg0) {
        Linkage result = Linkage.cells.get(2);
        if (result == null) {
            try {
                result = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType objectToInt() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 3, with the same (Object)int shape as slot 2 but its own call site.
     */
    private static int rawLength(Object arg0) {
        Linkage result = Linkage.cells.get(3);
        if (result == null) {
            try {
                result = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 4, typed (Object)ByteSlice; it returns the target's result as a ByteSlice.
     */
    private static ByteSlice asByteSlice(Object arg0) {
        Linkage result = Linkage.cells.get(4);
        if (result == null) {
            try {
                result = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToByteSlice(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(4, null, e);
            }
        }
        try {
            return (ByteSlice) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType objectToByteSlice() {
        return MethodType.methodType(ByteSlice.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 5, typed (Object)int; it supplies the length prefix written by a_.
     */
    private static int contentLength(Object arg0) {
        Linkage result = Linkage.cells.get(5);
        if (result == null) {
            try {
                result = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 6, typed (int)int; it gives the width of the first annotation from the length value.
     */
    private static int encodeUleb128(int arg0) {
        Linkage result = Linkage.cells.get(6);
        if (result == null) {
            try {
                result = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 7, typed (Object)String; it takes the builder that slots 9 and 8 filled in.
     */
    private static String buildString(Object arg0) {
        Linkage result = Linkage.cells.get(7);
        if (result == null) {
            try {
                result = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType objectToString() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 8, typed (Object, Object)StringBuilder. Both builder helpers share this type but link
     * separately, so their targets may differ.
     */
    private static StringBuilder appendText(Object arg0, Object arg1) {
        Linkage result = Linkage.cells.get(8);
        if (result == null) {
            try {
                result = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType twoObjectsToBuilder() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 9. In a_ it is applied first, to a new StringBuilder, and its result feeds slot 8.
     */
    private static StringBuilder appendLabel(Object arg0, Object arg1) {
        Linkage result = Linkage.cells.get(9);
        if (result == null) {
            try {
                result = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) result.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 10, typed (int)String; it turns the length into text for the label.
     */
    private static String intToString(int arg0) {
        Linkage result = Linkage.cells.get(10);
        if (result == null) {
            try {
                result = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{int.class});
    }

    /**
     * Slot 11, typed (Object)int; it gives the slice width before the +1 for the terminator.
     */
    private static int sliceLength(Object arg0) {
        Linkage result = Linkage.cells.get(11);
        if (result == null) {
            try {
                result = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 12, typed (Object)String; it gives the text of the second annotation.
     */
    private static String quotedText(Object arg0) {
        Linkage result = Linkage.cells.get(12);
        if (result == null) {
            try {
                result = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 13, typed (Object)String; its result is what b() returns.
     */
    private static String typeNameOf(Object arg0) {
        Linkage result = Linkage.cells.get(13);
        if (result == null) {
            try {
                result = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) result.get()).getTarget().invokeExact(arg0);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 14, typed (Object, Object)int; the comparison in a(T) uses it.
     */
    private static int compareValues(Object arg0, Object arg1) {
        Linkage result = Linkage.cells.get(14);
        if (result == null) {
            try {
                result = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToInt(), ""), null);
            } catch (LinkageError e) {
                result = Linkage.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) result.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType twoObjectsToInt() {
        return MethodType.methodType(int.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * One cached link outcome, in which the error, when present, overrides the value. The table
     * has 15 slots, numbered 0 to 14: slot 1 holds the bootstrap handle and each other slot serves
     * one helper above.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int x, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when threads race, the first stored
            // outcome wins. Every caller returns that same outcome, even if its own attempt
            // differed.
            cells.compareAndSet(x, null, new Linkage(value, error));
            return cells.get(x);
        }

        /**
         * Throws the stored error instead of returning the value, so callers never receive a
         * result from a failed link.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with args (lookup, name, type, encoded). It accepts the result only
         * if it is a CallSite whose target type equals args[2], the requested type, which keeps
         * the later invokeExact from failing on a type mismatch.
         */
        static Object site(final MethodHandle handle, final Object... args) {
            try {
                final Object result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (final Error x) {
                // Errors pass through as they are. Anything else, including the ClassCastException
                // and WrongMethodTypeException thrown above, is wrapped in BootstrapMethodError, a
                // LinkageError that the callers can store.
                throw x;
            } catch (final Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        static Object constant(final MethodHandle handle, final Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (final Error x) {
                throw x;
            } catch (final Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        /**
         * Maps a lookup failure to a LinkageError. A LinkageError cause is returned as is;
         * otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError r = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                r = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                r = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                r = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause when there is one, otherwise the exception itself,
            // so the lookup failure stays visible in the chain.
            r.initCause(e.getCause() == null ? e : e.getCause());
            return r;
        }

        /**
         * Rethrows any Throwable, checked or not, without wrapping, because the cast to T is
         * erased. It never returns; the RuntimeException return type only lets callers write throw
         * pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
