/*
 * Represents a constant whose value fits in a signed byte: the int factory checks the range, both
 * factories build instances, and the accessors read the value back through the inherited j() and
 * format it. The formatting and error-message code do not call StringBuilder directly; each step
 * goes through a small static helper that, on first use, links a call site through the private
 * bootstrap method Qw and caches it in one of twelve CallLinkage cells, so later calls reuse the
 * linked target. Qw turns its data argument into a class name, a method name and a descriptor,
 * then looks up a static or virtual method. A linkage failure is kept in its cell and rethrown by
 * later calls that read it.
 */
package com.android.dx.d.c;

import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Constant of type {@code byte}.
 */
public final class h extends q {

    /** Instance for the value {@code 0}. */
    public static final h a = a((byte) 0);

    /**
     * Makes an instance for the given value.
     *
     * @param value the constant value
     * @return an instance of this class
     */
    public static h a(byte value) {
        // Builds a new object on each call, so two constants with equal values are distinct
        // instances; only zero has a shared instance, the field a.
        return new h(value);
    }

    /**
     * Makes an instance for the given value.
     *
     * @param value the constant value, which must fit in a {@code byte}
     * @return an instance of this class
     * @throws IllegalArgumentException if the value is out of range
     */
    public static h a(int value) {
        // The narrowing cast keeps the low 8 bits, and the comparison below widens them back with
        // sign extension, so only values that survive the round trip are accepted.
        byte b = (byte) value;
        // Accepted range is -128 to 127. Example: 200 narrows to -56, which differs from 200, so
        // it throws; -1 narrows to -1 and passes.
        if (b != value) {
            // The message is built by passing a new builder through appendObject with the helper
            // text, then appendInt with the rejected value, then stringOf.
            throw new IllegalArgumentException(stringOf(appendInt(appendObject(new StringBuilder(),
                u$l.m("")),
                value)));
        }
        // Delegates to the byte factory, so both paths produce the same kind of instance.
        return a(b);
    }

    /**
     * Constructs an instance.
     *
     * @param value the constant value
     */
    private h(byte value) {
        // The value is handed to the superclass; the accessors below read it back through j().
        super(value);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        int value = j();
        // Assembles the text in this order: a leading text, intString of the value, a second text,
        // the raw int through appendRawValue, and a closing '}', then turns the builder into a
        // String with descriptionOf.
        return descriptionOf(appendChar(appendRawValue(appendDescriptionText(appendFormattedValue(appendDescriptionStart(new StringBuilder(),
            f$A.Z(""))
            , intString(value))
            , f$A.Z(""))
            , value)
            , '}'));
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a() {
        return com.android.dx.d.d.c.n;
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        return u$l.m("");
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // Formats the int from j() through intDisplayString rather than intString; each helper has
        // its own cell and is linked separately.
        return intDisplayString(j());
    }

    /**
     * Gets the value as a {@code byte}.
     *
     * @return the value
     */
    public byte h_() {
        // Narrows the int from j() back to a byte; for values built by the factories above this is
        // lossless.
        return (byte) j();
    }

    /**
     * Bootstrap method for this class's call sites: decodes {@code data} with a key
     * taken from {@code name} and links to the static or virtual method it describes.
     */
    private static Object Qw(MethodHandles.Lookup lookup,
                             String name,
                             MethodType type,
                             String data) {
        // The loop flag is set to true inside the try before any work, which shapes how failures
        // leave the loop below.
        boolean state = false;
        Exception temp = null;
        while (!state) {
            MethodHandle handle;
            try {
                // Because state is already true when an exception is caught, the continue
                // re-checks the loop condition, finds it false and leaves the loop, so the body
                // runs once and any failure ends in the BootstrapMethodError at the end.
                state = true;
                int sum0 = 0;
                int sum1 = 0;
                int sum2 = 0;
                int sum3 = 0;
                // Output is produced in blocks of eight chars; the mixing rounds below run once at
                // the start of each block.
                int blockSize = 8;
                int block;
                int[] keys = new int[4];
                // name must have at least eight chars; a shorter one raises an index exception,
                // which is caught and turned into the BootstrapMethodError.
                char[] array_name = name.toCharArray();
                // Each key packs two chars into one int, the odd-index char in the high half.
                // Example: chars 0x41 at index 0 and 0x42 at index 1 give 0x00420041.
                keys[0] = array_name[1] << 16 | array_name[0];
                keys[1] = array_name[3] << 16 | array_name[2];
                keys[2] = array_name[5] << 16 | array_name[4];
                keys[3] = array_name[7] << 16 | array_name[6];

                // The data chars are transformed in place in this array, and the same array is
                // then parsed for the class, method and descriptor.
                char[] array_encrypted = data.toCharArray();
                for (int i = 0, length = array_encrypted.length; i < length; i++) {
                    // the key stream is advanced once per block of 8 chars
                    if (i % blockSize == 0) {
                        // Runs 48 rounds per block, so each of the four keys is used 12 times. The
                        // four sums are never reset, so each block's stream depends on all earlier
                        // rounds; data of 17 chars runs the rounds three times, at i = 0, 8 and
                        // 16.
                        for (int roundIndex = 0; roundIndex <= 47; roundIndex++) {
                            sum1 += sum0 + (sum0 << 6 ^ sum0 >> 8) + (keys[roundIndex % 4] + roundIndex);
                            sum0 += sum1 + (sum1 << 6 ^ sum1 >> 8) + (keys[roundIndex % 4] + roundIndex);
                            sum3 += sum2 + (sum2 << 6 ^ sum2 >> 8) + (keys[roundIndex % 4] + roundIndex);
                            sum2 += sum3 + (sum3 << 6 ^ sum3 >> 8) + (keys[roundIndex % 4] + roundIndex);
                        }
                    }

                    // Positions 0 to 3 and 4 to 7 read the same four sums, which do not change
                    // inside a block, so chars i and i + 4 of a block are XORed with the same 16
                    // bits.
                    block = i % blockSize;
                    switch (block) {
                        case 0:
                            // The shift by 16 selects the high half of sum0 and sum2, while the
                            // char cast for sum1 and sum3 keeps their low half.
                            array_encrypted[i] ^= (char) (sum0 >> 16);
                            break;
                        case 1:
                            array_encrypted[i] ^= (char) (sum1);
                            break;
                        case 2:
                            array_encrypted[i] ^= (char) (sum2 >> 16);
                            break;
                        case 3:
                            array_encrypted[i] ^= (char) (sum3);
                            break;
                        case 4:
                            array_encrypted[i] ^= (char) (sum0 >> 16);
                            break;
                        case 5:
                            array_encrypted[i] ^= (char) (sum1);
                            break;
                        case 6:
                            array_encrypted[i] ^= (char) (sum2 >> 16);
                            break;
                        case 7:
                            array_encrypted[i] ^= (char) (sum3);
                            break;
                    }
                }
                // After the transform, char 0 is a kind tag, char 1 is the class-name length n,
                // and chars 2 to n + 1 hold the class name.
                Class<?> clazz = Class.forName(new String(array_encrypted, 2, array_encrypted[1]));
                MethodHandle result1;
                // Tag 0xb8 selects a static lookup; any other tag value selects a virtual one.
                switch (array_encrypted[0]) {
                    case 0xb8:
                        // Char 2 + n holds the method-name length m, the name starts at 3 + n, and
                        // the descriptor runs from 3 + n + m to the end. Example: 20 chars with n
                        // = 5 and m = 3 put the name at chars 8 to 10 and a 9-char descriptor at
                        // chars 11 to 19.
                        result1 = lookup.findStatic(clazz,
                                new String(array_encrypted, 3 + array_encrypted[1],
                                        array_encrypted[2 + array_encrypted[1]]),
                                MethodType.fromMethodDescriptorString(new String(array_encrypted,
                                        3 + (array_encrypted[1] + array_encrypted[2 + array_encrypted[1]]),
                                        array_encrypted.length - (array_encrypted[1] + array_encrypted[2 + array_encrypted[1]] + 3)),
                                        h.class.getClassLoader()));
                        break;
                    default:
                        result1 = lookup.findVirtual(clazz,
                                new String(array_encrypted, 3 + array_encrypted[1],
                                        array_encrypted[2 + array_encrypted[1]]),
                                MethodType.fromMethodDescriptorString(new String(array_encrypted,
                                        3 + (array_encrypted[1] + array_encrypted[2 + array_encrypted[1]]),
                                        array_encrypted.length - (array_encrypted[1] + array_encrypted[2 + array_encrypted[1]] + 3)),
                                        h.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's type; if it cannot be adapted, the
                // exception is caught like any other and ends in the BootstrapMethodError.
                handle = result1.asType(type);
            } catch (Exception e) {
                temp = e;
                continue;
            }
            // The call site is constant, so its target never changes after linking.
            return new ConstantCallSite(handle);
        }
        // Reached only after a caught exception, and the error is thrown without a cause.
        throw new BootstrapMethodError();
    }

private static java.lang.String stringOf(java.lang.Object outArg_1_) {
    // Cell 0 belongs to this helper; each helper uses a fixed index in CallLinkage.cells.
    CallLinkage linkage = (CallLinkage.cells.get(0));
    if (linkage == null) {
        try {
            // First use links through the bootstrap handle with this helper's method type; keep
            // returns whichever cell was stored first if another thread raced here.
            linkage = CallLinkage.keep(
                0,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    stringOfType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            // The error is stored so later calls that read the cell rethrow it.
            linkage = CallLinkage.keep(0, null, error);
        }
    }
    try {
        // invokeExact needs the symbolic type to match the call site exactly, (Object)String here,
        // which is why the parameter is declared Object and the result is cast to String; changing
        // either gives a WrongMethodTypeException.
        return ((java.lang.String)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_));
    } catch (java.lang.Throwable throwable) {
        // rethrow always throws, so the cast and throw only satisfy the compiler; checked
        // throwables escape unwrapped.
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.invoke.MethodHandle bootstrapHandle() {
    // Cell 1 holds the handle to Qw itself, shared by every helper that links a call site.
    CallLinkage linkage = (CallLinkage.cells.get(1));
    if (linkage == null) {
        try {
            // Looks up Qw in this class with the bootstrap signature built by bootstrapType.
            linkage = CallLinkage.keep(
                1,
                java.lang.invoke.MethodHandles.lookup().findStatic(
                    h.class,
                    "",
                    bootstrapType()),
                null);
        } catch (java.lang.ReflectiveOperationException error) {
            // Reflective lookup failures are converted so they can be stored in the same form as
            // linkage errors.
            linkage = CallLinkage.keep(1, null, CallLinkage.toLinkageError(error));
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(1, null, error);
        }
    }
    // Throws a stored error instead of returning a handle.
    return (java.lang.invoke.MethodHandle) linkage.get();
}
private static java.lang.invoke.MethodType bootstrapType() {
    java.lang.Class<?>[] parray =
        new java.lang.Class<?>[]
            {
                java.lang.invoke.MethodHandles.Lookup.class,
                java.lang.String.class,
                java.lang.invoke.MethodType.class,
                java.lang.String.class
            };
    // Matches Qw's signature, (Lookup, String, MethodType, String) returning Object, which
    // findStatic needs to match for the lookup to succeed.
    return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parray);
}
private static java.lang.invoke.MethodType stringOfType() {
    java.lang.Class<?>[] parray =
        new java.lang.Class<?>[]
            {
                java.lang.Object.class
            };
    // The (Object)String type is shared by stringOf and descriptionOf.
    return java.lang.invoke.MethodType.methodType(java.lang.String.class, parray);
}
private static java.lang.StringBuilder appendInt(java.lang.Object outArg_1_, int outArg_2_) {
    // Cell 2; linked with the (Object, int) type.
    CallLinkage linkage = (CallLinkage.cells.get(2));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                2,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendIntType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(2, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.invoke.MethodType appendIntType() {
    java.lang.Class<?>[] parray =
        new java.lang.Class<?>[]
            {
                java.lang.Object.class,
                java.lang.Integer.TYPE
            };
    // The (Object, int)StringBuilder type is shared by appendInt and appendRawValue.
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parray);
}
private static java.lang.StringBuilder appendObject(
    java.lang.Object outArg_1_,
    java.lang.Object outArg_2_) {
    // Cell 3; linked with the (Object, Object) type.
    CallLinkage linkage = (CallLinkage.cells.get(3));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                3,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendObjectType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(3, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.invoke.MethodType appendObjectType() {
    java.lang.Class<?>[] parray =
        new java.lang.Class<?>[]
            {
                java.lang.Object.class,
                java.lang.Object.class
            };
    // The (Object, Object)StringBuilder type is shared by appendObject, appendDescriptionText,
    // appendFormattedValue and appendDescriptionStart.
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parray);
}
private static java.lang.String descriptionOf(java.lang.Object outArg_1_) {
    // Cell 4; same type as stringOf but its own cell, so it is linked separately.
    CallLinkage linkage = (CallLinkage.cells.get(4));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                4,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    stringOfType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(4, null, error);
        }
    }
    try {
        return ((java.lang.String)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.StringBuilder appendChar(java.lang.Object outArg_1_, char outArg_2_) {
    // Cell 5; the second argument is a char, matching appendCharType.
    CallLinkage linkage = (CallLinkage.cells.get(5));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                5,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendCharType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(5, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.invoke.MethodType appendCharType() {
    java.lang.Class<?>[] parray =
        new java.lang.Class<?>[]
            {
                java.lang.Object.class,
                java.lang.Character.TYPE
            };
    return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parray);
}
private static java.lang.StringBuilder appendRawValue(
    java.lang.Object outArg_1_,
    int outArg_2_) {
    // Cell 6; shares appendInt's type but has its own cell.
    CallLinkage linkage = (CallLinkage.cells.get(6));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                6,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendIntType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(6, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.StringBuilder appendDescriptionText(
    java.lang.Object outArg_1_,
    java.lang.Object outArg_2_) {
    // Cell 7, with the (Object, Object) type.
    CallLinkage linkage = (CallLinkage.cells.get(7));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                7,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendObjectType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(7, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.StringBuilder appendFormattedValue(
    java.lang.Object outArg_1_,
    java.lang.Object outArg_2_) {
    // Cell 8, with the (Object, Object) type.
    CallLinkage linkage = (CallLinkage.cells.get(8));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                8,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendObjectType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(8, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.StringBuilder appendDescriptionStart(
    java.lang.Object outArg_1_,
    java.lang.Object outArg_2_) {
    // Cell 9, with the (Object, Object) type.
    CallLinkage linkage = (CallLinkage.cells.get(9));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                9,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    appendObjectType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(9, null, error);
        }
    }
    try {
        return ((java.lang.StringBuilder)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_,
                                                                            outArg_2_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.String intString(int outArg_1_) {
    // Cell 10, with the (int)String type.
    CallLinkage linkage = (CallLinkage.cells.get(10));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                10,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    intStringType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(10, null, error);
        }
    }
    try {
        return ((java.lang.String)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}
private static java.lang.invoke.MethodType intStringType() {
    java.lang.Class<?>[] parray =
        new java.lang.Class<?>[]
            {
                java.lang.Integer.TYPE
            };
    // The (int)String type is shared by intString and intDisplayString.
    return java.lang.invoke.MethodType.methodType(java.lang.String.class, parray);
}
private static java.lang.String intDisplayString(int outArg_1_) {
    // Cell 11, the last index in the twelve-cell array.
    CallLinkage linkage = (CallLinkage.cells.get(11));
    if (linkage == null) {
        try {
            linkage = CallLinkage.keep(
                11,
                CallLinkage.link(
                    bootstrapHandle(),
                    java.lang.invoke.MethodHandles.lookup(),
                    "",
                    intStringType(),
                    ""
                    ),
                null);
        } catch (java.lang.LinkageError error) {
            linkage = CallLinkage.keep(11, null, error);
        }
    }
    try {
        return ((java.lang.String)
        ((java.lang.invoke.CallSite) linkage.get()).getTarget().invokeExact(outArg_1_));
    } catch (java.lang.Throwable throwable) {
        throw (java.lang.RuntimeException) CallLinkage.<java.lang.RuntimeException>rethrow(throwable);
    }
}

/**
 * Caches the linked call sites and the bootstrap handle, one cell each, together
 * with any linkage error met while linking them.
 */
private static final class CallLinkage {
    /**
     * Twelve cells cover indices 0 to 11; each starts null until its helper first runs.
     */
    static final java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage> cells =
        new java.util.concurrent.atomic.AtomicReferenceArray<CallLinkage>(12);
    /**
     * Each cell built by the helpers holds either a value with a null error or a null value with
     * an error.
     */
    final java.lang.Object value;
    final java.lang.LinkageError error;

    CallLinkage(java.lang.Object value, java.lang.LinkageError error) {
        this.value = value;
        this.error = error;
    }

    static CallLinkage keep(int i, java.lang.Object value, java.lang.LinkageError error) {
        // compareAndSet stores only into an empty cell, so the first store wins and a racing
        // thread's own result is dropped; every thread then returns the stored cell.
        cells.compareAndSet(i, null, new CallLinkage(value, error));
        return cells.get(i);
    }

    java.lang.Object get() {
        // A stored error is rethrown unchanged on each read of this cell.
        if (error != null) {
            throw error;
        }
        return value;
    }

    static java.lang.Object link(
        java.lang.invoke.MethodHandle handle,
        java.lang.Object... arguments) {
        try {
            // arguments are the lookup, name, method type and data, in the order Qw expects.
            final java.lang.Object result = handle.invokeWithArguments(arguments);
            if (result instanceof java.lang.invoke.CallSite) {
                // arguments[2] is the requested method type; the linked target must have exactly
                // that type.
                if (((java.lang.invoke.CallSite) result).getTarget().type().equals(arguments[2])) {  // method type
                    return result;
                }
                throw new java.lang.invoke.WrongMethodTypeException();
            }
            throw new java.lang.ClassCastException();
        } catch (java.lang.Error throwable) {
            // Errors, including LinkageError, pass through unchanged so the helpers can catch and
            // store them.
            throw throwable;
        } catch (java.lang.Throwable throwable) {
            // Other throwables are wrapped, which keeps the helpers' LinkageError catch
            // sufficient.
            throw new java.lang.BootstrapMethodError(throwable);
        }
    }

    static java.lang.Object constant(
        java.lang.invoke.MethodHandle handle,
        java.lang.Object... values) {
        try {
            if (handle.type().parameterCount() >= 2 &&
                    handle.type().parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class) {
                return java.lang.invoke.MethodHandles
                    .identity((java.lang.Class<?>) values[2])
                    .invoke(handle.invokeWithArguments(values));
            }
            throw new java.lang.BootstrapMethodError();
        } catch (java.lang.Error throwable) {
            throw throwable;
        } catch (java.lang.Throwable throwable) {
            throw new java.lang.BootstrapMethodError(throwable);
        }
    }

    static java.lang.LinkageError toLinkageError(
        java.lang.ReflectiveOperationException exception) {
        // A LinkageError cause is returned as is instead of being wrapped again.
        if (exception.getCause() instanceof java.lang.LinkageError) {
            return (java.lang.LinkageError) exception.getCause();
        }
        // Defaults to IncompatibleClassChangeError; the checks below replace it with a more
        // specific error for access, method and field failures.
        java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError
            (exception.getMessage());
        if (exception instanceof java.lang.IllegalAccessException) {
            error = new java.lang.IllegalAccessError(exception.getMessage());
        }
        if (exception instanceof java.lang.NoSuchMethodException) {
            error = new java.lang.NoSuchMethodError(exception.getMessage());
        }
        if (exception instanceof java.lang.NoSuchFieldException) {
            error = new java.lang.NoSuchFieldError(exception.getMessage());
        }
        // The new error keeps the original cause, or the exception itself when there is none.
        error.initCause(exception.getCause() == null ? exception : exception.getCause());
        return error;
    }

    static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(
        java.lang.Throwable throwable) throws T {
        // The unchecked generic cast lets any throwable, checked or not, leave without being
        // wrapped or declared.
        throw (T) throwable;
    }
}
}
