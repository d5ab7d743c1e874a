/*
 * Wraps one constant together with an integer index that is handed to the superclass, and gives
 * the superclass its text, comparison and binary-writing operations for that pair. Equality,
 * ordering and hashing depend only on the wrapped constant, so two instances with different
 * indices but equal constants compare as equal. The writing method emits two ints: the constant's
 * offset relative to the current instruction, then the index. Nearly every operation is routed
 * through a private static helper that links a call site once, caches it in a shared cell array,
 * and invokes its target from then on. Those call sites are resolved by a bootstrap method that
 * rebuilds a class, method name and descriptor from an encoded argument string.
 */
package com.android.dx.constant;

import com.android.dx.b.c.C;
import com.android.dx.b.c.v;
import com.android.dx.b.c.y;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;
import com.android.dx.access.TypePair;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;

/**
 * Constant pool index plus constant.
 */
public final class ConstantInsn extends y implements Comparable {

    /**
     * the actual constant
     */
    private final com.android.dx.d.c.l constant;

    /**
     * Constructs an instance.
     *
     * @param constant
     *            {@code non-null;} the constant
     * @param indexOrder
     *            the index handed to the superclass
     */
    public ConstantInsn(com.android.dx.d.c.l constant, int indexOrder) {
        // The index goes to the superclass first, so c() returns it to toString and to the writing
        // method, which places it as the second int.
        super(indexOrder);

        // Rejecting null here means hashing, comparison and every helper below always receive a
        // constant, and getConstant never returns null.
        if (constant == null) {
            throw new NullPointerException(Messages.get(""));
        }

        this.constant = constant;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The hash is taken from the constant only, the same value that compareWith uses, so
        // instances with equal constants and different indices hash through the same input.
        return hashOf(constant);
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // A null argument fails the instanceof test, so equals(null) returns false without
        // reaching compareWith.
        if (! (other instanceof ConstantInsn)) {
            return false;
        }

        // Equality is defined as a zero comparison result, which keeps equals in line with
        // compareTo and compareWith.
        return (compareWith((ConstantInsn) other) == 0);
    }

    /**
     * Compares this instance with another.
     *
     * @param other
     *            {@code non-null;} the instance to compare to
     * @return standard result of comparison
     */
    public int compareWith(ConstantInsn other) {
        // Only the two constants are passed to the comparison helper; the superclass index plays
        // no part in the order.
        return compareValues(constant, other.constant);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // The buffer starts with room for 100 characters and grows if the text is longer.
        StringBuffer buffer = new StringBuffer(100);

        // The pieces are appended in this order: the text returned by classNameOf for the runtime
        // class, '{', the text of the index from c(), ' ', the constant, then '}'; each helper
        // receives the buffer and returns a StringBuffer that is ignored.
        appendObject(buffer, classNameOf(getClass()));
        appendChar(buffer, '{');
        appendIndexText(buffer, intToString(c()));
        appendSeparator(buffer, ' ');
        appendConstant(buffer, constant);
        appendClosing(buffer, '}');

        // The final text comes from a helper that takes the buffer and returns a String, not from
        // a direct call on the buffer.
        return buildString(buffer);
    }

    /** {@inheritDoc} */
    @Override
    public void a(v dexWriter) {
        // The writer is first passed through classWriterOf, and that result goes to addToVerifier
        // together with the constant; the value addToVerifier returns is discarded.
        addToVerifier(classWriterOf(dexWriter), constant);
    }

    /** {@inheritDoc} */
    @Override
    public Utf8Constant a() {
        // The constant is converted in two steps, first to a TypePair and then from that pair to a
        // Utf8Constant, and each step runs through its own cached call site.
        return toUtf8(toTypePair(constant));
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // The text comes from the describe helper applied to the constant, not from toString, so
        // it does not include the index.
        return describe(constant);
    }

    /** {@inheritDoc} */
    @Override
    public void a(PrintWriter out, boolean verbose) {
        // The verbose flag is not used: the same toString text is sent to the writer whether it is
        // true or false.
        printTo(out, toString());
    }

    /**
     * Gets the constant.
     *
     * @return {@code non-null;} the constant
     */
    public com.android.dx.d.c.l getConstant() {
        return constant;
    }

    /** {@inheritDoc} */
    @Override
    public int a(v dexWriter, AnnotatedOutput annotatedOutput, int insnIndex, int addressCount) {
        // The constant's offset is looked up through the writer returned by classWriterForEncode,
        // and that offset is also what the method returns.
        int offsetInstr = constantOffset(classWriterForEncode(dexWriter), constant);
        // The first value written is relative to the current instruction; for example, an offset
        // of 40 with insnIndex 12 gives a delta of 28.
        int delta = offsetInstr - insnIndex;
        // The second value written is the superclass index, written as is rather than relative to
        // anything.
        int offsetData = c();

        // The notes are built only when the output reports marks; otherwise neither the message
        // formatting nor the string-building helpers are called, and only the two ints are
        // written.
        if (annotatedOutput.hasMarks()) {
            // This note passes 0 as its first argument, while the two notes after it pass values
            // derived from delta and offsetData; its text is formatted from the boxed addressCount
            // and the constant's description.
            annotatedOutput.annotate(0,
                    formatMessage(Messages.get(""),
                            new Object[] {boxInt(addressCount), describeConstant(constant)}));

            // Java evaluates arguments left to right, so the message is appended to a fresh
            // StringBuilder before offsetInstr is turned into text and appended; buildOffsetText
            // then turns the builder into the note.
            annotatedOutput.annotate(encodeInt(delta),
                    buildOffsetText(appendString(appendStringAt(new StringBuilder(), Messages.get("")),
                            intToStringAt(offsetInstr))));
            // This note follows the same pattern as the one before it, but uses the index from c()
            // and its own chain of cached call sites.
            annotatedOutput.annotate(encodeIntAt(offsetData),
                    buildStringAt(appendStringTo(appendStringLast(new StringBuilder(), Messages.get("")),
                            intToStringLast(offsetData))));
        }

        // The order is fixed: delta first, then the index; a reader of the output expects the two
        // ints in this order.
        annotatedOutput.writeInt(delta);
        annotatedOutput.writeInt(offsetData);

        // The caller receives the absolute constant offset, not the delta that was written.
        return offsetInstr;
    }

    /**
     * The cast means an argument that is not a ConstantInsn throws ClassCastException, and a null
     * argument throws NullPointerException when compareWith reads its constant.
     */
    @Override
    public int compareTo(Object other) {
        return compareWith((ConstantInsn) other);
    }

    /**
     * Bootstrap method: decodes the target class, method name and descriptor
     * from the encoded parameters and links a constant call site to it.
     *
     * @param caller the caller's lookup context
     * @param indyName the call site name, whose first characters form the key
     * @param indyType the type of the call site
     * @param parameters the encoded target
     * @return the CallSite target
     * @throws BootstrapMethodError if the target cannot be resolved
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String indyName, MethodType indyType, String parameters) {
        int unusedCount = 0;
        Object unusedValue = null;
        // The loop runs while state is 0, and the first statement of the try sets it to 2, so
        // there is exactly one attempt. A success returns from inside the loop, and any exception
        // ends the loop.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                // The key is four ints, each packing two consecutive characters of the call site
                // name as high << 16 | low; for example, key[0] takes character 1 in its upper
                // half and character 0 in its lower half. A name shorter than eight characters
                // throws, which goes to the catch block.
                int[] key = new int[4];
                char[] nameChars = indyName.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The parameter characters are transformed in place, and first through fourth
                // accumulate across the whole string; they are never reset between blocks.
                char[] chars = parameters.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i++) {
                    // Every eight characters, starting at index 0, the four accumulators are mixed
                    // through 48 rounds with the key. For example, a 20-character string triggers
                    // mixing at indices 0, 8 and 16.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            second += first + (first << 6 ^ first >> 8) + (key[j % 4] + j);
                            first += second + (second << 6 ^ second >> 8) + (key[j % 4] + j);
                            fourth += third + (third << 6 ^ third >> 8) + (key[j % 4] + j);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[j % 4] + j);
                        }
                    }
                    // Within each block of eight, even positions are XORed with the upper 16 bits
                    // of first or third, and odd positions with second or fourth, which the char
                    // cast cuts to their lower 16 bits.
                    switch (i % 8) {
                        case 0:
                            chars[i] = (char) (first >> 16 ^ chars[i]);
                            break;
                        case 1:
                            chars[i] = (char) (second ^ chars[i]);
                            break;
                        case 2:
                            chars[i] = (char) (third >> 16 ^ chars[i]);
                            break;
                        case 3:
                            chars[i] = (char) (fourth ^ chars[i]);
                            break;
                        case 4:
                            chars[i] = (char) (first >> 16 ^ chars[i]);
                            break;
                        case 5:
                            chars[i] = (char) (second ^ chars[i]);
                            break;
                        case 6:
                            chars[i] = (char) (third >> 16 ^ chars[i]);
                            break;
                        case 7:
                            chars[i] = (char) (fourth ^ chars[i]);
                            break;
                    }
                }
                // After the transform, chars[1] holds the length of the class name, which starts
                // at index 2; for example, if chars[1] is 5, the class name is chars[2] through
                // chars[6].
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                // 184 (the invokestatic opcode) selects a static lookup, anything else a virtual one
                switch (chars[0]) {
                    case 184:
                        // The method name length is stored right after the class name, at chars[1]
                        // + 2, and the name starts one slot later; the descriptor runs from there
                        // to the end of the array. With chars[1] = 5 and chars[7] = 4, the name is
                        // chars[8..11] and the descriptor starts at 12. The descriptor is resolved
                        // with this class's loader.
                        target = caller.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, (chars.length) - (chars[1] + chars[chars[1] + 2] + 3)), ConstantInsn.class.getClassLoader()));
                        break;
                    default:
                        // Same layout as the static case, but the handle is found with
                        // findVirtual, so its first parameter is the receiver of type owner.
                        target = caller.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, (chars.length) - (chars[1] + chars[chars[1] + 2] + 3)), ConstantInsn.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact type of the call site; if that
                // conversion is not possible it throws, and the exception goes to the catch block
                // like any other failure.
                handle = target.asType(indyType);
            } catch (Exception thrown) {
                failure = thrown;
                // The continue goes back to the loop test, which fails because state is already 2,
                // so control reaches the throw below.
                continue;
            }
            // The call site is constant, so its target is fixed once linked.
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        // Every failure path ends here as a BootstrapMethodError.
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows this pattern with its own fixed cell index and its own
     * MethodType. On the first call, the helper links a call site through bootstrapHandle and
     * stores it; if linking throws a LinkageError, that error is stored instead. Later calls reuse
     * whatever the cell holds.
     */
    private static int hashOf(Object first) {
        // Cell 0 is used only by this helper, so its stored call site always has type (Object)int.
        LinkageCells ret = LinkageCells.cells.get(0);
        if (ret == null) {
            try {
                // If two threads race here, both may link a site, but store keeps only the first
                // one, so every caller ends up using the same stored cell.
                ret = LinkageCells.store(0,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", hashCodeType(), ""),
                        null);
            } catch (LinkageError error) {
                // A stored error is thrown again by get on this call and on every later call, so
                // linking is never retried.
                ret = LinkageCells.store(0, null, error);
            }
        }
        try {
            // invokeExact requires the call shape to match the site type exactly, (Object)int;
            // bootstrapSite checks this when linking.
            return (int) ((CallSite) ret.get()).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            // rethrow passes any Throwable from the target through unchanged, including checked
            // exceptions, without wrapping it.
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Resolves a handle to a static method of this class with the four-argument shape from
     * bootstrapType, and caches it in cell 1 so that all helpers share one lookup.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCells ret = LinkageCells.cells.get(1);
        if (ret == null) {
            try {
                // A failed reflective lookup is turned into the matching LinkageError by failure
                // before it is stored, so get throws an Error and not a checked exception.
                ret = LinkageCells.store(1, MethodHandles.lookup().findStatic(ConstantInsn.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                ret = LinkageCells.store(1, null, LinkageCells.failure(error));
            } catch (LinkageError error) {
                ret = LinkageCells.store(1, null, error);
            }
        }
        return (MethodHandle) ret.get();
    }

    /**
     * The shape (Lookup, String, MethodType, String) returning Object matches the parameters of
     * bootstrap.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * (Object)int, the site shape used by hashOf.
     */
    private static MethodType hashCodeType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Cell 2; the (Object, Object)int shape from compareType is also used by constantOffset in
     * cell 18.
     */
    private static int compareValues(Object first, Object second) {
        LinkageCells ret = LinkageCells.cells.get(2);
        if (ret == null) {
            try {
                ret = LinkageCells.store(2,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) ret.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Built fresh on every call; the cells cache linked sites, not MethodType objects.
     */
    private static MethodType compareType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Cell 3; the appendObjectType shape is also used by cells 6 and 9.
     */
    private static StringBuffer appendObject(Object self, Object toAppend) {
        LinkageCells ret = LinkageCells.cells.get(3);
        if (ret == null) {
            try {
                ret = LinkageCells.store(3,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(3, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) ret.get()).getTarget().invokeExact(self, toAppend);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Two Object parameters returning StringBuffer; the buffer is passed as a plain Object.
     */
    private static MethodType appendObjectType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuffer.class, parameterTypes);
    }

    /**
     * Cell 4; it uses the describeType shape (Object)String, which is shared by cells 11, 16, 22,
     * 24 and 29.
     */
    private static String classNameOf(Object value) {
        LinkageCells ret = LinkageCells.cells.get(4);
        if (ret == null) {
            try {
                ret = LinkageCells.store(4,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * (Object)String, the most widely shared shape in this class.
     */
    private static MethodType describeType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 5; the char parameter keeps the character unboxed, and cells 8 and 10 share this shape.
     */
    private static StringBuffer appendChar(Object self, char toAppend) {
        LinkageCells ret = LinkageCells.cells.get(5);
        if (ret == null) {
            try {
                ret = LinkageCells.store(5,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(5, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) ret.get()).getTarget().invokeExact(self, toAppend);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, char.class };
        return MethodType.methodType(StringBuffer.class, parameterTypes);
    }

    /**
     * Cell 6, used by toString for the index text; it has the same shape as cell 3 but is a
     * separate site.
     */
    private static StringBuffer appendIndexText(Object self, Object toAppend) {
        LinkageCells ret = LinkageCells.cells.get(6);
        if (ret == null) {
            try {
                ret = LinkageCells.store(6,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(6, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) ret.get()).getTarget().invokeExact(self, toAppend);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 7; the (int)String shape is shared by cells 27 and 32.
     */
    private static String intToString(int i) {
        LinkageCells ret = LinkageCells.cells.get(7);
        if (ret == null) {
            try {
                ret = LinkageCells.store(7,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] parameterTypes = new Class<?>[] { int.class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 8; separate from cell 5 although it has the same type.
     */
    private static StringBuffer appendSeparator(Object self, char toAppend) {
        LinkageCells ret = LinkageCells.cells.get(8);
        if (ret == null) {
            try {
                ret = LinkageCells.store(8,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(8, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) ret.get()).getTarget().invokeExact(self, toAppend);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 9; the constant is passed as an Object.
     */
    private static StringBuffer appendConstant(Object self, Object toAppend) {
        LinkageCells ret = LinkageCells.cells.get(9);
        if (ret == null) {
            try {
                ret = LinkageCells.store(9,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(9, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) ret.get()).getTarget().invokeExact(self, toAppend);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 10; the last append in toString.
     */
    private static StringBuffer appendClosing(Object self, char toAppend) {
        LinkageCells ret = LinkageCells.cells.get(10);
        if (ret == null) {
            try {
                ret = LinkageCells.store(10,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(10, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) ret.get()).getTarget().invokeExact(self, toAppend);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 11; it takes the StringBuffer as an Object and returns its String result.
     */
    private static String buildString(Object buff) {
        LinkageCells ret = LinkageCells.cells.get(11);
        if (ret == null) {
            try {
                ret = LinkageCells.store(11,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(buff);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 12; its return type is CallSiteVerifier, which the writing method ignores.
     */
    private static CallSiteVerifier addToVerifier(Object callSiteVerifier, Object typeLinker) {
        LinkageCells ret = LinkageCells.cells.get(12);
        if (ret == null) {
            try {
                ret = LinkageCells.store(12,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toVerifierType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(12, null, error);
            }
        }
        try {
            return (CallSiteVerifier) ((CallSite) ret.get()).getTarget().invokeExact(callSiteVerifier, typeLinker);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType toVerifierType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(CallSiteVerifier.class, parameterTypes);
    }

    /**
     * Cell 13; it returns a C built from the writer, used by a(v).
     */
    private static C classWriterOf(Object dexWriter) {
        LinkageCells ret = LinkageCells.cells.get(13);
        if (ret == null) {
            try {
                ret = LinkageCells.store(13,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toClassWriterType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(13, null, error);
            }
        }
        try {
            return (C) ((CallSite) ret.get()).getTarget().invokeExact(dexWriter);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType toClassWriterType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(C.class, parameterTypes);
    }

    /**
     * Cell 14; the second step of a().
     */
    private static Utf8Constant toUtf8(Object utf8Linker) {
        LinkageCells ret = LinkageCells.cells.get(14);
        if (ret == null) {
            try {
                ret = LinkageCells.store(14,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toUtf8Type(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(14, null, error);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) ret.get()).getTarget().invokeExact(utf8Linker);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType toUtf8Type() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(Utf8Constant.class, parameterTypes);
    }

    /**
     * Cell 15; the first step of a().
     */
    private static TypePair toTypePair(Object constant) {
        LinkageCells ret = LinkageCells.cells.get(15);
        if (ret == null) {
            try {
                ret = LinkageCells.store(15,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toTypePairType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(15, null, error);
            }
        }
        try {
            return (TypePair) ((CallSite) ret.get()).getTarget().invokeExact(constant);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType toTypePairType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(TypePair.class, parameterTypes);
    }

    /**
     * Cell 16; used by e().
     */
    private static String describe(Object linker) {
        LinkageCells ret = LinkageCells.cells.get(16);
        if (ret == null) {
            try {
                ret = LinkageCells.store(16,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(linker);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 17; the only site with a void return, so invokeExact is written as a statement with no
     * cast.
     */
    private static void printTo(Object out, Object text) {
        LinkageCells ret = LinkageCells.cells.get(17);
        if (ret == null) {
            try {
                ret = LinkageCells.store(17,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", printType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(17, null, error);
            }
        }
        try {
            ((CallSite) ret.get()).getTarget().invokeExact(out, text);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType printType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Cell 18; its int result is the absolute constant offset used by the writing method.
     */
    private static int constantOffset(Object dexWriter, Object linker) {
        LinkageCells ret = LinkageCells.cells.get(18);
        if (ret == null) {
            try {
                ret = LinkageCells.store(18,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", compareType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) ret.get()).getTarget().invokeExact(dexWriter, linker);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 19; it has the same type as cell 13 but is a separate site, used only while writing.
     */
    private static C classWriterForEncode(Object dexWriter) {
        LinkageCells ret = LinkageCells.cells.get(19);
        if (ret == null) {
            try {
                ret = LinkageCells.store(19,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", toClassWriterType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(19, null, error);
            }
        }
        try {
            return (C) ((CallSite) ret.get()).getTarget().invokeExact(dexWriter);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 20; the Object[] parameter is passed as a single array argument, not spread into
     * separate arguments.
     */
    private static String formatMessage(Object format, Object[] params) {
        LinkageCells ret = LinkageCells.cells.get(20);
        if (ret == null) {
            try {
                ret = LinkageCells.store(20,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(format, params);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType formatType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object[].class };
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 21; it boxes addressCount for the message array.
     */
    private static Integer boxInt(int i) {
        LinkageCells ret = LinkageCells.cells.get(21);
        if (ret == null) {
            try {
                ret = LinkageCells.store(21,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", boxIntType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(21, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) ret.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType boxIntType() {
        Class<?>[] parameterTypes = new Class<?>[] { int.class };
        return MethodType.methodType(Integer.class, parameterTypes);
    }

    /**
     * Cell 22; it describes the constant for the first note.
     */
    private static String describeConstant(Object constant) {
        LinkageCells ret = LinkageCells.cells.get(22);
        if (ret == null) {
            try {
                ret = LinkageCells.store(22,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(constant);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 23; (int)int, shared with cell 28, and gives the amount passed with the delta note.
     */
    private static int encodeInt(int i) {
        LinkageCells ret = LinkageCells.cells.get(23);
        if (ret == null) {
            try {
                ret = LinkageCells.store(23,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", encodeIntType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) ret.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType encodeIntType() {
        Class<?>[] parameterTypes = new Class<?>[] { int.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Cell 24; it turns the first builder chain into the note text.
     */
    private static String buildOffsetText(Object builder) {
        LinkageCells ret = LinkageCells.cells.get(24);
        if (ret == null) {
            try {
                ret = LinkageCells.store(24,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 25; the (Object, Object)StringBuilder shape is shared by cells 26, 30 and 31.
     */
    private static StringBuilder appendString(Object builder, Object string) {
        LinkageCells ret = LinkageCells.cells.get(25);
        if (ret == null) {
            try {
                ret = LinkageCells.store(25,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) ret.get()).getTarget().invokeExact(builder, string);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    private static MethodType appendStringType() {
        Class<?>[] parameterTypes = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }

    /**
     * Cell 26; the innermost append of the first builder chain.
     */
    private static StringBuilder appendStringAt(Object builder, Object string) {
        LinkageCells ret = LinkageCells.cells.get(26);
        if (ret == null) {
            try {
                ret = LinkageCells.store(26,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) ret.get()).getTarget().invokeExact(builder, string);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 27; the text of offsetInstr.
     */
    private static String intToStringAt(int i) {
        LinkageCells ret = LinkageCells.cells.get(27);
        if (ret == null) {
            try {
                ret = LinkageCells.store(27,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 28; the amount passed with the index note.
     */
    private static int encodeIntAt(int i) {
        LinkageCells ret = LinkageCells.cells.get(28);
        if (ret == null) {
            try {
                ret = LinkageCells.store(28,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", encodeIntType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) ret.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 29; it turns the second builder chain into the note text.
     */
    private static String buildStringAt(Object buff) {
        LinkageCells ret = LinkageCells.cells.get(29);
        if (ret == null) {
            try {
                ret = LinkageCells.store(29,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(buff);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 30; the outer append of the second chain.
     */
    private static StringBuilder appendStringTo(Object builder, Object string) {
        LinkageCells ret = LinkageCells.cells.get(30);
        if (ret == null) {
            try {
                ret = LinkageCells.store(30,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) ret.get()).getTarget().invokeExact(builder, string);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 31; the inner append of the second chain, applied to a fresh builder.
     */
    private static StringBuilder appendStringLast(Object builder, Object string) {
        LinkageCells ret = LinkageCells.cells.get(31);
        if (ret == null) {
            try {
                ret = LinkageCells.store(31,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) ret.get()).getTarget().invokeExact(builder, string);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Cell 32, the highest index, which is why the cell array has 33 slots.
     */
    private static String intToStringLast(int i) {
        LinkageCells ret = LinkageCells.cells.get(32);
        if (ret == null) {
            try {
                ret = LinkageCells.store(32,
                        LinkageCells.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                ret = LinkageCells.store(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) ret.get()).getTarget().invokeExact(i);
        } catch (Throwable thrown) {
            throw LinkageCells.rethrow(thrown);
        }
    }

    /**
     * Lazily linked call sites, one cell per site; a cell keeps either the
     * linked value or the error raised while linking it.
     */
    private static final class LinkageCells {
        /**
         * Exactly one of value and error is expected to be set: store calls pass either a value
         * with a null error or a null value with an error.
         */
        final Object value;
        final LinkageError error;

        /**
         * Each slot starts as null, which the helpers read as "not yet linked"; a slot is written
         * at most once because store only replaces null.
         */
        static final AtomicReferenceArray<LinkageCells> cells = new AtomicReferenceArray<>(33);

        LinkageCells(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Returning cells.get rather than the new object means that a caller who loses the race
         * gets the winner's cell.
         */
        static LinkageCells store(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCells(value, error));
            return cells.get(index);
        }

        /**
         * Callers cast the result to the type they expect, so the cell itself does no type
         * checking.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * The arguments are expected in bootstrap order, so args[2] is the requested MethodType.
         */
        static Object bootstrapSite(MethodHandle bcp, Object... args) {
            try {
                // invokeWithArguments spreads the array into the handle's parameters and adapts
                // types as needed.
                Object caller = bcp.invokeWithArguments(args);
                if (!(caller instanceof CallSite))
                    throw new ClassCastException();
                // A site whose target type differs from the requested type is rejected here, so
                // the later invokeExact calls never see a type mismatch.
                if (!((CallSite) caller).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return caller;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs a bootstrap that produces a plain value instead of a call site, and converts the
         * result to the class given in args[2].
         */
        static Object bootstrapConstant(MethodHandle bcp, Object... args) {
            try {
                // The handle must take at least two parameters and start with a Lookup, or the
                // call fails before anything is invoked.
                if (bcp.type().parameterCount() < 2 ||
                        bcp.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // Invoking identity for the class in args[2] through invoke casts the result to
                // that class, or unboxes it if the class is a primitive; a value that does not fit
                // throws, and that exception is wrapped below.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bcp.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to the LinkageError that a linking failure would raise, so
         * callers deal only with Errors.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as it is, without a new wrapper.
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError) ex.getCause();
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            // These checks run in sequence, so a later match replaces an earlier one;
            // IncompatibleClassChangeError remains only when none of them match.
            if (ex instanceof IllegalAccessException)
                le = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                le = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                le = new NoSuchFieldError(ex.getMessage());
            // The new error's cause is the exception's own cause when it has one, and otherwise
            // the exception itself.
            le.initCause(ex.getCause() == null ? ex : ex.getCause());
            return le;
        }

        /**
         * Because T is inferred as unchecked at the call site, any Throwable is thrown without
         * being declared. The RuntimeException return type lets callers write throw rethrow(t),
         * although the method never returns normally.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
