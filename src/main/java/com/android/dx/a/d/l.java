/*
 * Represents a fixed-length list of constants stored as consecutive two-byte entries in a byte
 * slice, each resolved through a constant table. The constructor cuts a slice of count*2 bytes,
 * then reads each entry index, looks it up in the table and checks that it is a z, optionally
 * reporting each entry to a parsing context. Accessors re-read an entry from the slice on demand
 * and convert its constant to a com.android.dx.d.d.c, so no looked-up constants are stored. Each
 * slice, read, lookup, text and conversion helper goes through a call site that is linked on first
 * use and cached in a shared ten-slot array, with linkage failures cached the same way.
 */
package com.android.dx.a.d;

import com.android.dx.d.c.A;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/* package */
class l implements com.android.dx.d.d.e {
    /** {@code non-null;} bytes of the list's representation */
    private final com.android.dx.util.ByteSlice slice;

    /** {@code >= 0;} number of constants in the list */
    private final int count;

    /** {@code non-null;} table to pull actual constants from */
    private final A table;

    /**
     * Constructs an instance.
     *
     * @param bytes {@code non-null;} the bytes of the list
     * @param offset offset in {@code bytes} of the representation
     * @param count {@code >= 0;} number of constants in the list
     * @param table {@code non-null;} table to pull actual constants from
     * @param context {@code null-ok;} context to use when parsing
     */
    public l(com.android.dx.util.ByteSlice bytes, int offset, int count, A table, com.android.dx.a.e.k context) {
        // Negative counts are rejected up front; a count of zero yields an empty slice and skips
        // the loop below.
        if (count < 0) {
            throw new IllegalArgumentException(c$j.m(""));
        }

        // Each entry takes two bytes, so count 3 at offset 10 gives a slice ending at 16 that
        // covers bytes 10 through 15; all later offsets are relative to this slice.
        this.slice = sliceBytes(bytes, offset, offset + (count * 2));
        this.count = count;
        this.table = table;

        // Every entry is checked eagerly, so a bad index or a constant of the wrong kind fails at
        // construction rather than at a later a(int) call.
        for (int i = 0; i < count; i++) {
            int rel = i * 2;
            int idx = readIndex(slice, rel);
            z constant;

            try {
                // The lookup result is cast to z; a constant of another kind raises
                // ClassCastException, which is rethrown as a RuntimeException that keeps it as the
                // cause.
                constant = (z) constantAt(table, idx);
            } catch (ClassCastException ex) {
                throw new RuntimeException(c$j.m(""), ex);
            }

            // The context is optional; when present it is told about the two bytes at rel, along
            // with a text built from a label followed by the constant.
            if (context != null) {
                context.a(slice, rel, 2, asString(appendConstant(appendLabel(new StringBuilder(), c$j.m("")), constant)));
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean b_() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public int b() {
        // Same value as c(); both report the number of entries fixed at construction.
        return count;
    }

    /** {@inheritDoc} */
    @Override
    public int c() {
        return count;
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a(int n) {
        // Entry n sits at byte 2n of the slice, so n = 4 reads offset 8; callers must pass n in
        // 0..count-1, since it is not checked against count here.
        int idx = readListIndex(slice, n * 2);
        return typeOf((z) entryAt(table, idx));
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.e a(com.android.dx.d.d.c type) {
        // Deriving a new list with an added type is not supported; every call throws.
        throw new UnsupportedOperationException(c$j.m(""));
    }

    /** Decodes the packed target descriptor and links the call site to that method. */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String spec) {
        Exception terminal = null;
        boolean complete = false;
        // The body runs once: complete is set true before the try, so a return leaves with the
        // call site and any caught exception ends the loop and reaches the BootstrapMethodError
        // below.
        while (!complete) {
            complete = true;
            try {
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                // Packs the first eight characters of name into four ints, two 16-bit chars per
                // int with the odd-index char in the high half; a shorter name makes the array
                // read throw, which ends in BootstrapMethodError.
                key[0] = (keyChars[1] << 16) | keyChars[0];
                key[1] = (keyChars[3] << 16) | keyChars[2];
                key[2] = (keyChars[5] << 16) | keyChars[4];
                key[3] = (keyChars[7] << 16) | keyChars[6];
                char[] input = spec.toCharArray();
                int n = input.length;
                for (int i = 0; i < n; ++i) {
                    // At the start of each block of eight characters, the four running state words
                    // are stirred through 48 rounds that mix in the key, so each block uses fresh
                    // values.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            k1 += k0 + (k0 << 6 ^ k0 >> 8) + (j + key[j % key.length]);
                            k0 += k1 + (k1 << 6 ^ k1 >> 8) + (j + key[j % key.length]);
                            k3 += k2 + (k2 << 6 ^ k2 >> 8) + (j + key[j % key.length]);
                            k2 += k3 + (k3 << 6 ^ k3 >> 8) + (j + key[j % key.length]);
                        }
                    }
                    // Each character is XORed with the low 16 bits of one state word, using the
                    // word shifted right by 16 for positions 0, 2, 4 and 6; cases 4 to 7 repeat
                    // cases 0 to 3.
                    switch (i % 8) {
                        case 0:
                            {
                                input[i] ^= k0 >> 16;
                                break;
                            }
                        case 1:
                            {
                                input[i] ^= k1;
                                break;
                            }
                        case 2:
                            {
                                input[i] ^= k2 >> 16;
                                break;
                            }
                        case 3:
                            {
                                input[i] ^= k3;
                                break;
                            }
                        case 4:
                            {
                                input[i] ^= k0 >> 16;
                                break;
                            }
                        case 5:
                            {
                                input[i] ^= k1;
                                break;
                            }
                        case 6:
                            {
                                input[i] ^= k2 >> 16;
                                break;
                            }
                        case 7:
                            {
                                input[i] ^= k3;
                                break;
                            }
                        default:
                            break;
                    }
                }
                // The transformed characters are laid out as a selector char, a class-name length
                // L, L chars of class name from index 2, a method-name length M at index L+2, M
                // chars of method name from index L+3, and the method descriptor filling the rest.
                Class<?> owner = Class.forName(new String(input, 2, input[1]));
                MethodHandle handle = null;
                // A selector of 184 resolves a static method; any other value resolves a virtual
                // method, whose handle takes the receiver as its first parameter. The descriptor
                // is resolved with this class's loader.
                switch (input[0]) {
                    case 184:
                        {
                            handle = lookup.findStatic(owner, new String(input, input[1] + 3, input[input[1] + 2]), MethodType.fromMethodDescriptorString(new String(input, input[1] + input[input[1] + 2] + 3, input.length - (input[1] + input[input[1] + 2] + 3)), l.class.getClassLoader()));
                            break;
                        }
                    default:
                        {
                            handle = lookup.findVirtual(owner, new String(input, input[1] + 3, input[input[1] + 2]), MethodType.fromMethodDescriptorString(new String(input, input[1] + input[input[1] + 2] + 3, input.length - (input[1] + input[input[1] + 2] + 3)), l.class.getClassLoader()));
                            break;
                        }
                }
                // asType adapts the handle to the call site's requested type, such as Object
                // parameters, and throws WrongMethodTypeException if that conversion is
                // impossible.
                handle = handle.asType(type);
                // A ConstantCallSite fixes the target, so each site stays linked to one method.
                return new ConstantCallSite(handle);
            } catch (Exception e) {
                terminal = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /** Lazily linked call sites, one cell per site. */
    private static final class CallSiteCell {
        /**
         * Ten slots: 0 for sliceBytes, 1 for the bootstrap handle, and 2 to 9 for the other
         * helpers in declaration order; each slot is filled at most once.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(10);

        /**
         * A successful link sets value with a null error; a failed one sets error with a null
         * value.
         */
        final Object value;

        final LinkageError error;

        CallSiteCell(Object resolved, LinkageError failure) {
            value = resolved;
            error = failure;
        }

        /**
         * The first writer wins: compareAndSet installs only into an empty slot, and the slot is
         * re-read so racing threads all get the same cell, even when their own result was
         * discarded.
         */
        static CallSiteCell keep(int slot, Object object, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteCell(object, error));
            return cells.get(slot);
        }

        Object get() {
            // A cached linkage failure is rethrown on every use, so a site that failed to link
            // keeps failing the same way instead of retrying.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap factory with lookup, name, type and spec, then requires a CallSite
         * whose target type equals the requested type passed as arguments[2].
         */
        static Object site(MethodHandle factory, Object... arguments) {
            try {
                Object fallback = factory.invokeWithArguments(arguments);
                if (!(fallback instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) fallback;
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return fallback;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(MethodHandle factory, Object... arguments) {
            try {
                if (factory.type().parameterCount() < 2 || factory.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(factory.invokeWithArguments(arguments));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException become IllegalAccessError,
         * NoSuchMethodError and NoSuchFieldError, and any other reflective failure becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException failure) {
            if (failure.getCause() instanceof LinkageError) {
                return ((LinkageError) failure.getCause());
            }
            LinkageError le = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                le = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(failure.getMessage());
            }
            // The new error's cause is the underlying cause when there is one, else the reflective
            // exception itself.
            le.initCause(failure.getCause() == null ? failure : failure.getCause());
            return le;
        }

        /**
         * Rethrows any throwable, checked ones included, without wrapping: the cast to T erases to
         * Throwable, and the RuntimeException return type lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw ((T) t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Resolves the static bootstrap method in this class once and caches its handle in slot 1;
        // a lookup failure is converted and cached, so later calls rethrow it.
        CallSiteCell entry = CallSiteCell.cells.get(1);
        if (entry == null) try {
            entry = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(l.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException ex) {
            entry = CallSiteCell.keep(1, null, CallSiteCell.failure(ex));
        } catch (LinkageError le) {
            entry = CallSiteCell.keep(1, null, le);
        }
        return (MethodHandle) entry.get();
    }

    /**
     * Matches the parameter list of bootstrap: Lookup, String, MethodType and String, returning
     * Object.
     */
    private static MethodType bootstrapType() {
        Class<?>[] para = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        };
        return MethodType.methodType(Object.class, para);
    }

    /**
     * Call-site types use Object for reference parameters so callers can pass any value; the
     * linked method is adapted to this shape by asType in bootstrap.
     */
    private static MethodType subSliceType() {
        Class<?>[] para = {
            Object.class,
            int.class,
            int.class
        };
        return MethodType.methodType(com.android.dx.util.ByteSlice.class, para);
    }

    private static MethodType intType() {
        Class<?>[] para = {
            Object.class,
            int.class
        };
        return MethodType.methodType(int.class, para);
    }

    private static MethodType constantType() {
        Class<?>[] para = {
            Object.class,
            int.class
        };
        return MethodType.methodType(com.android.dx.d.c.a_2.class, para);
    }

    private static MethodType stringType() {
        Class<?>[] para = {
            Object.class
        };
        return MethodType.methodType(String.class, para);
    }

    private static MethodType appendType() {
        Class<?>[] para = {
            Object.class,
            Object.class
        };
        return MethodType.methodType(StringBuilder.class, para);
    }

    private static MethodType typeDescriptorType() {
        Class<?>[] para = {
            Object.class
        };
        return MethodType.methodType(com.android.dx.d.d.c.class, para);
    }

    private static com.android.dx.util.ByteSlice sliceBytes(Object value, int offset, int end) {
        Object result;
        // Links slot 0 on first use, storing either the call site or the linkage error.
        // invokeExact needs the argument and return types to match subSliceType exactly, which the
        // declared types here do.
        if (CallSiteCell.cells.get(0) == null) {
            try {
                result = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", subSliceType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(0, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(0);
        }
        try {
            return (com.android.dx.util.ByteSlice) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(value, offset, end);
        } catch (Throwable t) {
            // Throwables from the target, including checked ones, propagate unchanged through
            // pass.
            throw CallSiteCell.pass(t);
        }
    }

    private static int readIndex(Object value, int offset) {
        Object result;
        // Same pattern as sliceBytes on slot 2, with the (Object, int) to int shape from intType.
        if (CallSiteCell.cells.get(2) == null) {
            try {
                result = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(2, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(2);
        }
        try {
            return (int) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(value, offset);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static com.android.dx.d.c.a_2 constantAt(Object table, int value) {
        Object result;
        // Slot 3, used by the constructor to look up each entry; a(int) uses the separately linked
        // slot 9 instead.
        if (CallSiteCell.cells.get(3) == null) {
            try {
                result = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(3, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(3);
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(table, value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static String asString(Object value) {
        Object result;
        // Slot 4 turns the built description into the text passed to the parsing context.
        if (CallSiteCell.cells.get(4) == null) {
            try {
                result = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(4, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(4);
        }
        try {
            return (String) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static StringBuilder appendConstant(Object builder, Object value) {
        Object result;
        // Slot 5 appends the constant; appendLabel uses slot 6 with the same shape, and the
        // constructor applies the label first, then the constant.
        if (CallSiteCell.cells.get(5) == null) {
            try {
                result = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(5, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(5);
        }
        try {
            return (StringBuilder) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static StringBuilder appendLabel(Object builder, Object value) {
        Object result;
        if (CallSiteCell.cells.get(6) == null) {
            try {
                result = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(6, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(6);
        }
        try {
            return (StringBuilder) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static int readListIndex(Object value, int off) {
        Object result;
        // Slot 7 is the entry read used by a(int); it has the same shape as readIndex but links
        // its own site.
        if (CallSiteCell.cells.get(7) == null) {
            try {
                result = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(7, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(7);
        }
        try {
            return (int) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(value, off);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static com.android.dx.d.d.c typeOf(Object value) {
        Object result;
        // Slot 8 converts a looked-up constant to the type returned by a(int).
        if (CallSiteCell.cells.get(8) == null) {
            try {
                result = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeDescriptorType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(8, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(8);
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }

    private static com.android.dx.d.c.a_2 entryAt(Object table, int value) {
        Object result;
        // Slot 9 is the table lookup used by a(int); failures from it are not wrapped the way the
        // constructor wraps its own lookups.
        if (CallSiteCell.cells.get(9) == null) {
            try {
                result = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError ex) {
                result = CallSiteCell.keep(9, null, ex);
            }
        } else {
            result = CallSiteCell.cells.get(9);
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) ((CallSiteCell) result).get()).getTarget().invokeExact(table, value);
        } catch (Throwable t) {
            throw CallSiteCell.pass(t);
        }
    }
}
