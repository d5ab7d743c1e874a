package com.android.dx.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An immutable slice of an array of bytes, with big-endian multibyte
 * accessors (regardless of the actual underlying endianness of the host).
 */
public final class ByteSlice {
    /** the underlying data */
    private final byte[] data;

    /** the offset into {@link #data} */
    private final int offset;

    /** the length */
    private final int length;

    /**
     * Constructs an instance which refers to the subrange of the given array
     * beginning at the given offset and ending just before the given end.
     *
     * @param data {@code non-null;} the actual data
     * @param offset {@code >= 0;} the offset to the start of the slice
     * @param end {@code >= offset; <= data.length;} the offset to the end of the
     * slice (exclusive)
     */
    public ByteSlice(byte[] data, int offset, int end) {
        if (data == null) {
            throw new NullPointerException(ErrorMessages.get(""));
        }
        if (offset < 0) {
            throw new IllegalArgumentException(ErrorMessages.get(""));
        }
        if (end < offset) {
            throw new IllegalArgumentException(ErrorMessages.get(""));
        }
        if (end > data.length) {
            throw new IllegalArgumentException(ErrorMessages.get(""));
        }

        this.data = data;
        this.offset = offset;
        this.length = end - offset;
    }

    /**
     * Constructs an instance which corresponds to the entirety of the given
     * array.
     *
     * @param data {@code non-null;} the actual data
     */
    public ByteSlice(byte[] data) {
        this(data, 0, data.length);
    }

    /**
     * Returns the length of this instance.
     *
     * @return {@code >= 0;} the length
     */
    public int length() {
        return this.length;
    }

    /**
     * Extracts and returns a slice of this instance, given a start and end
     * offset to define the new slice (relative to the original slice).
     *
     * @param start {@code >= 0;} the start offset (inclusive)
     * @param end {@code >= start <= length();} the end offset (exclusive)
     * @return {@code non-null;} the extracted section
     */
    public ByteSlice subSlice(int start, int end) {
        checkRange(start, end);
        return new ByteSlice(data, offset + start, offset + end);
    }

    /**
     * Returns the absolute offset corresponding to the given relative offset.
     * The absolute offset will be an offset into the array that backs this
     * instance.
     *
     * @param relativeOffset {@code >= 0, <= length();} the relative offset
     * @param data {@code non-null;} the array that must back this instance
     * @return {@code >= 0;} the absolute offset
     */
    public int absoluteOffset(int relativeOffset, byte[] data) {
        if (data != this.data) {
            throw new IllegalArgumentException(Messages.get(""));
        }

        return offset + relativeOffset;
    }

    /**
     * Reads a signed byte value.
     *
     * @param offset {@code >= 0;} the offset to the value in question
     * @return {@code -128..127;} the value in question
     */
    public int readByte(int offset) {
        checkRange(offset, offset + 1);
        return byteAt(offset);
    }

    /**
     * Reads a signed short value.
     *
     * @param offset {@code >= 0;} the offset to the value in question
     * @return {@code -32768..32767;} the value in question
     */
    public int readShort(int offset) {
        checkRange(offset, offset + 2);
        int b0 = byteAt(offset);
        int b1 = unsignedByteAt(offset + 1);

        return (b0 << 8) | b1;
    }

    /**
     * Reads a signed int value.
     *
     * @param offset {@code >= 0;} the offset to the value in question
     * @return the value in question
     */
    public int readInt(int offset) {
        checkRange(offset, offset + 4);
        int b0 = byteAt(offset);
        int b1 = unsignedByteAt(offset + 1);
        int b2 = unsignedByteAt(offset + 2);
        int b3 = unsignedByteAt(offset + 3);

        return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
    }

    /**
     * Reads a signed long value.
     *
     * @param offset {@code >= 0;} the offset to the value in question
     * @return the value in question
     */
    public long readLong(int offset) {
        checkRange(offset, offset + 8);
        int i0 = readInt(offset);
        int i1 = readInt(offset + 4);

        return ((long) i0 << 32) | (((long) i1) & 0xffffffffL);
    }

    /**
     * Reads an unsigned byte value.
     *
     * @param offset {@code >= 0;} the offset to the value in question
     * @return {@code 0..255;} the value in question
     */
    public int readUnsignedByte(int offset) {
        checkRange(offset, offset + 1);
        return unsignedByteAt(offset);
    }

    /**
     * Reads an unsigned short value.
     *
     * @param offset {@code >= 0;} the offset to the value in question
     * @return {@code 0..65535;} the value in question
     */
    public int readUnsignedShort(int offset) {
        checkRange(offset, offset + 2);
        int b0 = unsignedByteAt(offset);
        int b1 = unsignedByteAt(offset + 1);

        return (b0 << 8) | b1;
    }

    /**
     * Copies the contents of this slice into the given array.
     *
     * @param out {@code non-null;} where to copy to
     * @param offset {@code >= 0;} the offset in {@code out} at
     * which to start the copy
     */

    public void copyTo(byte[] out, int offset) {
        int sz = out.length - offset;
        if (sz < length) {
            throw new IndexOutOfBoundsException(Messages.get(""));
        }
        copyRange(data, this.offset, out, offset, length);
    }

    /**
     * Makes sure that the given start (inclusive) and end (exclusive) in
     * {@code (0..length)} are properly realigned (that is, start
     * comes before or at the same place as end, and both are in-range for this
     * instance).
     *
     * @param start {@code >= 0;} the start offset (inclusive)
     * @param end {@code >= start <= length();} the end offset (exclusive)
     */
    private void checkRange(int start, int end) {
        if ((start < 0) || (end < start) || (end > length)) {
            throw new IllegalArgumentException(toStringValue(appendLength(appendBeforeLength(appendEnd(
                    appendBeforeEnd(appendStart(appendBeforeStart(new StringBuilder(),
                    Messages.get("")), start), Messages.get("")),
                    end), Messages.get("")), length)));
        }
    }

    /**
     * Gets the byte at the given position of {@link #data}, with an
     * offset indexed position given in {@link #offset}.
     *
     * @param position {@code >= 0;} the unadjusted position to get from
     * @return the byte value at that position
     */
    private int byteAt(int position) {
        return data[offset + position];
    }

    /**
     * Gets the unsigned byte at the given position of {@link #data},
     * with an offset indexed position given in {@link #offset}.
     *
     * @param position {@code >= 0;} the unadjusted position to get from
     * @return the unsigned byte value at that position
     */
    private int unsignedByteAt(int position) {
        return data[offset + position] & 0xff;
    }

    public ByteSliceInputStream newInputStream() {
        return new ByteSliceInputStream(newCursor());
    }

    public SourceInputStream newCursor() {
        return new SourceInputStream(this);
    }

    /**
     * Bootstrap for the dynamic call sites below: decodes the target class,
     * method name and descriptor from {@code data}, keyed by {@code desc}.
     */
    private static Object bootstrap(
            MethodHandles.Lookup caller,
            String desc,
            MethodType type,
            String data)
    {
        int attempts = 0;
        while (attempts == 0) {
            MethodHandle target;
            try {
                attempts = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] keyChars = desc.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = data.toCharArray();
                int count = chars.length;
                for (int index = 0; index < count; index++) {
                    if (index % 8 == 0) {
                        // re-mix the state from the key every eight characters
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (index % 8) {
                        case 0:
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                int classLength = chars[1];
                Class<?> owner = Class.forName(new String(chars, 2, classLength));
                int nameLength = chars[classLength + 2];
                String methodName = new String(chars, classLength + 3, nameLength);
                int descriptorStart = classLength + nameLength + 3;
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        new String(chars, descriptorStart, chars.length - descriptorStart),
                        ByteSlice.class.getClassLoader());
                MethodHandle handle;
                // 0xb8 is the invokestatic opcode
                if (chars[0] == '\u00b8') {
                    handle = caller.findStatic(owner, methodName, methodType);
                } else {
                    handle = caller.findVirtual(owner, methodName, methodType);
                }
                target = handle.asType(type);
            } catch (Exception e) {
                continue;
            }
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    private static void copyRange(
            Object arg0, int arg1, Object arg2, int arg3, int arg4)
    {
        CallSiteCache cell = CallSiteCache.cells.get(0);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", copyType(), "");
                cell = CallSiteCache.store(0, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(0, null, e);
            }
        }

        try {
            ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCache cell = CallSiteCache.cells.get(1);
        if (cell == null) {
            try {
                MethodHandle lookup = MethodHandles.lookup().findStatic(
                        ByteSlice.class, "", bootstrapType());
                cell = CallSiteCache.store(1, lookup, null);
            } catch (ReflectiveOperationException e) {
                cell = CallSiteCache.store(1, null, CallSiteCache.failureOf(e));
            } catch (LinkageError e) {
                cell = CallSiteCache.store(1, null, e);
            }
        }

        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() { return (MethodType) MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class }); }

    private static MethodType copyType() { return (MethodType) MethodType.methodType(void.class, new Class<?>[] { Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE }); }

    private static String toStringValue(Object arg0) {
        CallSiteCache cell = CallSiteCache.cells.get(2);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringType(), "");
                cell = CallSiteCache.store(2, linkageError, null);
            } catch (LinkageError e) { cell = CallSiteCache.store(2, null, e); }
        }

        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg0);
        } catch (Throwable e) { throw CallSiteCache.rethrow(e); }
    }

    private static MethodType stringType() { return (MethodType) MethodType.methodType(String.class, new Class<?>[] { Object.class }); }

    private static StringBuilder appendLength(Object arg0, final int arg1)
    {
        CallSiteCache cell = CallSiteCache.cells.get(3);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendIntType(), "");
                cell = CallSiteCache.store(3, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(3, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static MethodType appendIntType() { return (MethodType) MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Integer.TYPE }); }

    private static StringBuilder appendBeforeLength(
            Object arg0, final Object arg1)
    {
        CallSiteCache cell = CallSiteCache.cells.get(4);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendObjectType(), "");
                cell = CallSiteCache.store(4, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(4, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static MethodType appendObjectType() { return (MethodType) MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class }); }

    private static StringBuilder appendEnd(Object arg0, final int arg1)
    {
        CallSiteCache cell = CallSiteCache.cells.get(5);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendIntType(), "");
                cell = CallSiteCache.store(5, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(5, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static StringBuilder appendBeforeEnd(
            Object arg0, final Object arg1)
    {
        CallSiteCache cell = CallSiteCache.cells.get(6);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendObjectType(), "");
                cell = CallSiteCache.store(6, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(6, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static StringBuilder appendStart(Object arg0, final int arg1)
    {
        CallSiteCache cell = CallSiteCache.cells.get(7);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendIntType(), "");
                cell = CallSiteCache.store(7, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(7, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static StringBuilder appendBeforeStart(
            Object arg0, final Object arg1)
    {
        CallSiteCache cell = CallSiteCache.cells.get(8);
        if (cell == null) {
            try {
                Object linkageError = CallSiteCache.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendObjectType(), "");
                cell = CallSiteCache.store(8, linkageError, null);
            } catch (LinkageError e) {
                cell = CallSiteCache.store(8, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable e) {
            throw CallSiteCache.rethrow(e);
        }
    }

    private static final class CallSiteCache {
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(9);

        final Object value;

        final LinkageError error;

        CallSiteCache(Object callSite, LinkageError linkageError) {
            this.value = callSite;
            this.error = linkageError;
        }

        static CallSiteCache store(
                int index, Object callSite, LinkageError linkageError)
        {
            cells.compareAndSet(index, null,
                    new CallSiteCache(callSite, linkageError));
            return cells.get(index);
        }

        Object get() {
            if (error != null)
                throw error;

            return value;
        }

        static Object link(
                MethodHandle bootstrapMethod,
                Object caller, Object name, Object methodType, Object staticArgs)
        {
            try {
                Object callSite = bootstrapMethod.invokeWithArguments(
                        caller, name, methodType, staticArgs);

                if (!(callSite instanceof CallSite))
                    throw new ClassCastException();

                if (!((CallSite) callSite).getTarget().type()
                        .equals(methodType))
                    throw new WrongMethodTypeException();

                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(
                MethodHandle bootstrapMethod, Object... arguments)
        {
            try {
                if (bootstrapMethod.type().parameterCount() < 2
                        || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrapMethod.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failureOf(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();

            LinkageError linkageError = new IncompatibleClassChangeError(e
                    .getMessage());
            if (e instanceof IllegalAccessException)
                linkageError = new IllegalAccessError(e.getMessage());

            if (e instanceof NoSuchMethodException)
                linkageError = new NoSuchMethodError(e.getMessage());

            if (e instanceof NoSuchFieldException)
                linkageError = new NoSuchFieldError(e.getMessage());

            linkageError.initCause(e.getCause() == null ? e : e.getCause());
            return linkageError;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable e)
                throws T
        {
            throw (T) e;
        }
    }
}
