/*
 * Holds an immutable description built from an int opcode, a constant, parameter and exception
 * lists, a kind from 1 to 6, a varargs flag and an optional comment. The constructor enforces the
 * invariants, and equals and hashCode treat two instances as the same when opcode, kind, constant,
 * parameters and exceptions match. toString and hashCode do not call library methods directly;
 * they go through private static helpers, each of which links a CallSite once via the bootstrap
 * method nD. The helpers cache each linked site, or the LinkageError from linking it, in a shared
 * LinkageCell slot, so each site is linked at most once per class load.
 */
package com.android.dx.access;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class MethodHandleRef {
    /**
     * The constructor accepts kinds only from KIND_STATIC (1) through KIND_ANY (6), and toString's
     * switch selects its text by these values.
     */
    public static final int KIND_STATIC = 1;

    public static final int KIND_VIRTUAL = 1;
    
    public static final int KIND_SPECIAL = 4;
    
    public static final int KIND_CONSTRUCTOR = 5;

    /**
     * Kind 6, the only kind that allows a non-empty exception list.
     */
    public static final int KIND_ANY = 6;

    /**
     * Used by the constructors that take an exception list but no kind, so that a list with a
     * nonzero b() still passes the constructor's check.
     */
    public static final int KIND_DEFAULT = KIND_ANY;

    public static final int KIND_PRIVATE = 2;
    public static final int KIND_INTERFACE = 3;
    
    /**
     * Compared in equals, used as the seed of hashCode, and tested by isRangeable.
     */
    private final int opcode;

    /**
     * Compared by reference, not with equals, in equals; toString tests it by identity against
     * com.android.dx.d.d.c.u to choose between two texts.
     */
    private final com.android.dx.d.d.c constant;
    
    /**
     * Compared with equals; toString walks its entries by index from 0 up to b().
     */
    private final com.android.dx.d.d.e parameters;

    /**
     * Can have a nonzero b() only when kind is KIND_ANY; when b() is zero, toString prints a
     * kind-specific text instead of the list.
     */
    private final com.android.dx.d.d.e exceptions;

    /** One of the {@code KIND_*} values, from 1 to 6. */
    private final int kind;

    /**
     * Changes only toString output; equals and hashCode ignore it, so two instances that differ
     * only in this flag are equal and share a hash code.
     */
    private final boolean varargs;

    /** {@code null-ok;} text returned by {@link #getComment} instead of {@link #toString} */
    private final String comment;

    /**
     * Constructs a new instance.
     * 
     * @param opcode the opcode
     * @param constant {@code non-null}; the type of this instance
     * @param parameters {@code non-null}; the parameter types
     * @param exceptions {@code non-null}; the exception types, only non-empty for {@link #KIND_ANY}
     * @param kind one of the {@code KIND_*} values, from 1 to 6
     * @param varargs whether this is a varargs instance
     * @param comment {@code null-ok;} text returned by {@link #getComment}
     */
    public MethodHandleRef(int opcode, com.android.dx.d.d.c constant, com.android.dx.d.d.e parameters, com.android.dx.d.d.e exceptions, int kind, boolean varargs,
                           String comment) {
        // The three null checks run before the kind checks, so a null argument always gives a
        // NullPointerException, even when kind is also out of range.
        if (constant == null) {
            throw new NullPointerException(StringLookup.decrypt(""));
        }
        if (parameters == null) {
            throw new NullPointerException(StringLookup.decrypt(""));
        }
        if (exceptions == null) {
            throw new NullPointerException(StringLookup.decrypt(""));
        }
        // Kind must lie in 1..6. For example, 0 and 7 are rejected, and 6 (KIND_ANY) is the
        // highest value accepted.
        if (kind < KIND_STATIC || kind > KIND_ANY) {
            throw new IllegalArgumentException(StringLookup.decrypt(""));
        }
        // An exception list with a nonzero b() is legal only for KIND_ANY. For example, kind 4
        // with a non-empty list throws, while kind 6 with the same list is accepted.
        if (exceptions.b() != 0 && kind != KIND_ANY) {
            throw new IllegalArgumentException(StringLookup.decrypt(""));
        }
        this.opcode = opcode;
        this.constant = constant;
        this.parameters = parameters;
        this.exceptions = exceptions;
        this.kind = kind;
        this.varargs = varargs;
        this.comment = comment;
    }

    /** Constructs a non-varargs instance. */
    public MethodHandleRef(int opcode,
                           com.android.dx.d.d.c constant,
                           com.android.dx.d.d.e parameters,
                           com.android.dx.d.d.e exceptions,
                           int kind,
                           String comment) {
        // Delegates with varargs fixed to false, so the main constructor's validation still
        // applies.
        this(opcode, constant, parameters, exceptions, kind, false, comment);
    }

    /** Defaults to {@link Constant#EMPTY} exceptions. */
    public MethodHandleRef(int opcode, com.android.dx.d.d.c constant, com.android.dx.d.d.e parameters, int kind, String comment) {
        // Uses com.android.dx.d.d.b.a as the exception list; the main constructor still checks it
        // against the given kind.
        this(opcode, constant, parameters, com.android.dx.d.d.b.a, kind, false, comment);
    }

    /** Defaults to KIND_STATIC and {@link Constant#EMPTY} exceptions. */
    public MethodHandleRef(int opcode, com.android.dx.d.d.c constant, com.android.dx.d.d.e parameters, String comment) {
        // Same as the previous constructor, but the kind is fixed at KIND_STATIC.
        this(opcode, constant, parameters, com.android.dx.d.d.b.a, KIND_STATIC, false, comment);
    }

    /** Defaults to KIND_ANY. */
    public MethodHandleRef(int opcode, com.android.dx.d.d.c constant, com.android.dx.d.d.e parameters, com.android.dx.d.d.e exceptions, String comment) {
        // Because the kind is KIND_ANY, any exception list passes the constructor's exception
        // check.
        this(opcode, constant, parameters, exceptions, KIND_DEFAULT, false, comment);
    }

    /**
     * Constructs a varargs instance of kind {@link #KIND_ANY} with
     * {@link com.android.dx.d.d.c#u} and no comment.
     */
    public MethodHandleRef(int opcode, com.android.dx.d.d.e parameters, com.android.dx.d.d.e exceptions) {
        // This is the only constructor here that sets varargs to true. With a null comment,
        // getComment falls back to toString, which takes the branch for constant ==
        // com.android.dx.d.d.c.u.
        this(opcode, com.android.dx.d.d.c.u, parameters, exceptions, KIND_DEFAULT, true, null);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuit; the instanceof test below also returns false for null.
        if (this == other) {
            return true;
        }

        if (!(other instanceof MethodHandleRef)) {
            return false;
        }

        // The compared fields match those hashed in hashCode, so equal instances always have equal
        // hash codes.
        MethodHandleRef otherDesc = (MethodHandleRef) other;
        // comment and varargs are not compared
        return (opcode == otherDesc.opcode)
               && (kind == otherDesc.kind)
               && (constant == otherDesc.constant)
               && parameters.equals(otherDesc.parameters)
               && exceptions.equals(otherDesc.exceptions);
    }

    @Override
    public int hashCode() {
        // Folds fields in the same order equals compares them. For example, opcode 2 and kind 6
        // give 2*31+6 = 68, and the constant's hash is then added to 68*31.
        int result = opcode;
        result = (result * 31) + kind;
        // The constant is hashed through the call site in LinkageCell slot 0, not by a direct
        // method call.
        result = (result * 31) + hashOf(constant);
        result = (result * 31) + parameters.hashCode();
        result = (result * 31) + exceptions.hashCode();
        return result;
    }

    @Override
    public String toString() {
    	// A capacity of 40 is only an initial size; the buffer grows as the helpers append to it.
    	StringBuffer sb = new StringBuffer(40);

        // Each piece of text is fed through its own helper with its own call site, so the first
        // toString call links the sites it uses and later calls reuse them.
        appendText(sb, StringLookup.decrypt(""));
        appendOpcode(sb, opcodeToString(opcode));
        // Reference comparison: only the exact com.android.dx.d.d.c.u instance takes the else
        // branch.
        if (constant != com.android.dx.d.d.c.u) {
            appendText2(sb, StringLookup.decrypt(""));
            appendConstant(sb, constant);
        } else {
            appendText3(sb, StringLookup.decrypt(""));
        }
        appendText4(sb, StringLookup.decrypt(""));

        // With b() equal to 0 a single fixed text is appended; otherwise each entry from index 0
        // up to b() gets a space separator before it.
        int sz = parameters.b();
        if (sz == 0) {
            appendText5(sb, StringLookup.decrypt(""));
        } else {
            for (int i = 0; i < sz ; i++) {
                appendSeparator(sb, ' ');
                appendParameter(sb, parameters.a(i));
            }
        }

        // Appended after the parameters and before the exception or kind text.
        if (varargs) {
            appendText6(sb, StringLookup.decrypt(""));
        }

        // sz is reused. A nonzero b() lists the exceptions; when it is zero, the kind text is
        // printed instead.
        sz = exceptions.b();
        if (sz != 0) {
            appendText7(sb, StringLookup.decrypt(""));
            for (int i = 0; i < sz; i++) {
                appendSeparator2(sb, ' ');
                // An entry identical by reference to com.android.dx.d.d.c.D gets fixed text
                // instead of its own rendering.
                if (exceptions.a(i) == com.android.dx.d.d.c.D) {
                    appendText8(sb, StringLookup.decrypt(""));
                } else {
                    appendException(sb, exceptions.a(i));
                }
            }
        }
        else {
            // Reached only when there are no exceptions. The constructor limits kind to 1..6 and
            // cases 1–5 are listed, so only kind 6 reaches the default.
            switch (kind) {
                case KIND_STATIC:
                    appendText9(sb, StringLookup.decrypt(""));
                    break;
                case KIND_PRIVATE:
                    appendText10(sb, StringLookup.decrypt(""));
                    break;
                case KIND_INTERFACE:
                    appendText11(sb, StringLookup.decrypt(""));
                    break;
                case KIND_SPECIAL:
                    appendText12(sb, StringLookup.decrypt(""));
                    break;
                case KIND_CONSTRUCTOR:
                    appendText13(sb, StringLookup.decrypt(""));
                    break;
                // Builds text plus the decimal kind in a separate StringBuilder, then appends that
                // string to the buffer.
                default:
                    appendBuilderResult(sb, stringOf(builderAppend(builderText(new StringBuilder(), StringLookup.decrypt("")), kindToString(kind))));
                    break;
            }
        }

        // The closing brace is always appended, whichever branches ran above.
        appendChar(sb, '}');
        return bufferToString(sb);
    }

    public int getOpcode() {
        return opcode;
    }

    public com.android.dx.d.d.c getConstant() {
        return constant;
    }

    public com.android.dx.d.d.e getParameters() {
        return parameters;
    }

    public com.android.dx.d.d.e getExceptions() {
        return exceptions;
    }

    public int getKind() {
        return kind;
    }

    public boolean isVarargs() {
        return varargs;
    }

    /**
     * Gets whether the opcode is one of 14, 16, 20, 21 or 22.
     */
    public boolean isRangeable() {
        // Any opcode not among the five listed values, including negative ones, returns false.
        switch (opcode) {
            case 14:
            case 16:
            case 20:
            case 21:
            case 22:
                return true;
        }
        return false;
    }

    public String getComment() {
        // A null comment makes every call rebuild the full toString text.
        if (comment != null) {
            return comment;
        } else {
            return toString();
        }
    }

    public final boolean hasExceptions() {
        // Same test the constructor applies, so a true result implies kind is KIND_ANY.
        boolean result = exceptions.b() != 0;
        return result;
    }

    /** Bootstrap: decodes the target class, method name and descriptor and binds a constant call site. */
    private static Object nD(MethodHandles.Lookup caller, String name, MethodType type, String encoded) {
        // Bootstrap for every call site in this class. It turns name into a key, uses the key to
        // unscramble encoded in place, reads class, method name and descriptor from the result,
        // and returns a fixed call site for that method.
        MethodHandle target = null;
        boolean initialized = false;
        Exception exception = null;
        // The loop body runs once: initialized is set first, so an exception's continue ends the
        // loop and leads to the BootstrapMethodError below, without a cause attached.
        while (!initialized) {
            try {
                initialized = true;
                int stateA = 0;
                int stateB = 0;
                int stateC = 0;
                int stateD = 0;
                // Packs pairs of chars from name into four ints, with the odd-index char in the
                // high 16 bits. name must have at least 8 chars; a shorter one throws and linking
                // fails.
                int[] key = new int[4];
                char[] keyChars = name.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                // Every char is XORed with 16 bits of running state, so encoded and the decoded
                // text have the same length.
                for (int pos = 0; pos < length; pos++) {
                    // At the start of each 8-char block, 48 rounds mix the four states with the
                    // key. The state carries over from block to block, so each block's mask
                    // depends on all blocks before it.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            stateB += stateA + (stateA << 6 ^ stateA >> 8) + (key[round % 4] + round);
                            stateA += stateB + (stateB << 6 ^ stateB >> 8) + (key[round % 4] + round);
                            stateD += stateC + (stateC << 6 ^ stateC >> 8) + (key[round % 4] + round);
                            stateC += stateD + (stateD << 6 ^ stateD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 take bits 16–31 of stateA and 2 and 6 of stateC; positions
                    // 1, 5, 3 and 7 take the low 16 bits of stateB or stateD through the char
                    // cast. For example, stateA 0x12345678 gives mask 0x1234.
                    switch (pos % 8) {
                        case 0:
                            data[pos] = (char) (data[pos] ^ (stateA >> 16));
                            break;
                        case 1:
                            data[pos] = (char) (data[pos] ^ stateB);
                            break;
                        case 2:
                            data[pos] = (char) (data[pos] ^ (stateC >> 16));
                            break;
                        case 3:
                            data[pos] = (char) (data[pos] ^ stateD);
                            break;
                        case 4:
                            data[pos] = (char) (data[pos] ^ (stateA >> 16));
                            break;
                        case 5:
                            data[pos] = (char) (data[pos] ^ stateB);
                            break;
                        case 6:
                            data[pos] = (char) (data[pos] ^ (stateC >> 16));
                            break;
                        case 7:
                            data[pos] = (char) (data[pos] ^ stateD);
                            break;
                    }
                }
                // Layout: data[1] is the class-name length and the name starts at index 2. For
                // example, if data[1] is 5, the method-name length is at index 7, the name starts
                // at 8, and the descriptor runs from there to the end.
                Class<?> clazz = Class.forName(new String(data, 2, data[1]));
                // The value 184 in data[0] selects a static lookup; any other value gives a
                // virtual lookup.
                switch (data[0]) {
                    case 184:
                        target = caller.findStatic(
                                clazz,
                                new String(data, 3 + data[1], data[2 + data[1]]),
                                MethodType.fromMethodDescriptorString(new String(data, 3 + data[1] + data[2 + data[1]],
                                                                                 data.length - (3 + data[1] + data[2 + data[1]])),
                                                                      MethodHandleRef.class.getClassLoader()));
                        break;
                    default:
                        target = caller.findVirtual(
                                clazz,
                                new String(data, 3 + data[1], data[2 + data[1]]),
                                MethodType.fromMethodDescriptorString(new String(data, 3 + data[1] + data[2 + data[1]],
                                                                                 data.length - (3 + data[1] + data[2 + data[1]])),
                                                                      MethodHandleRef.class.getClassLoader()));
                        break;
                }
                // Adapting to the requested type lets linkCallSite's exact type comparison
                // succeed, and lets invokeExact calls with the helpers' erased Object parameters
                // match.
                target = target.asType(type);
            } catch (Exception e) {
                exception = e;
                continue;
            }
            // A ConstantCallSite keeps its target for good, so one bootstrap call serves every
            // later invocation through the slot.
            return new ConstantCallSite(target);
        }
        // Reached only after a caught exception, since a successful pass returns inside the loop.
        throw new BootstrapMethodError();
    }
    /**
     * Slot 1 holds the handle passed as the bootstrap to every linkCallSite call; its signature,
     * from bootstrapType, matches nD's.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell c;
        c = LinkageCell.cells.get(1);
        if (c == null) {
            // If two threads both see an empty slot, store's compareAndSet keeps the first cell,
            // so every caller ends up with the same handle.
            try {
                c = LinkageCell.store(1,
                        MethodHandles.lookup().findStatic(MethodHandleRef.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into LinkageErrors so they can be cached and
                // rethrown by resolve.
                c = LinkageCell.store(1, null, LinkageCell.toLinkageError(e));
            } catch (LinkageError e) {
                c = LinkageCell.store(1, null, e);
            }
        }
        // Throws the cached error on every call if the lookup failed once; it is never retried.
        return (MethodHandle) c.resolve();
    }
    /**
     * Lookup, name, MethodType and an extra String: the four values linkCallSite passes to the
     * bootstrap.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }
    /**
     * Type of the hashing site, taking an Object and returning an int.
     */
    private static MethodType hashType() {
        return MethodType.methodType(int.class, Object.class);
    }
    /**
     * Like every helper below, it links its call site on first use, caches the result or the
     * LinkageError in its own slot, and then calls the site's target with invokeExact.
     */
    private static int hashOf(Object v) {
        LinkageCell c;
        c = LinkageCell.cells.get(0);
        if (c == null) {
            try {
                c = LinkageCell.store(0,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", hashType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(0, null, e);
            }
        }
        try {
            // The argument is cast to Object so the call shape exactly matches hashType;
            // invokeExact fails on any mismatch.
            return (int) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v);
        } catch (Throwable t) {
            // Rethrows whatever the target throws, checked exceptions included, without wrapping,
            // through sneakyThrow.
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 2. The buffer is passed as Object, and the result is cast back to StringBuffer to match
     * appendType.
     */
    private static StringBuffer appendText(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(2);
        if (c == null) {
            try {
                c = LinkageCell.store(2,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                // A failed link is stored too, so later toString calls fail with the same error
                // without linking again.
                c = LinkageCell.store(2, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Shared by every two-Object-argument helper that returns a StringBuffer; each still gets its
     * own slot and call site.
     */
    private static MethodType appendType() {
        return MethodType.methodType(StringBuffer.class, Object.class, Object.class);
    }
    /**
     * Slot 3, used only for the opcode text in toString.
     */
    private static StringBuffer appendOpcode(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(3);
        if (c == null) {
            try {
                c = LinkageCell.store(3,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(3, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 4. The int parameter is kept primitive so invokeExact matches intToStringType.
     */
    private static String opcodeToString(int v) {
        LinkageCell c;
        c = LinkageCell.cells.get(4);
        if (c == null) {
            try {
                c = LinkageCell.store(4,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.resolve()).getTarget().invokeExact((int) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, int.class);
    }
    /**
     * Slot 5, used only when the constant differs from com.android.dx.d.d.c.u.
     */
    private static StringBuffer appendText2(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(5);
        if (c == null) {
            try {
                c = LinkageCell.store(5,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(5, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 6, which appends the constant itself.
     */
    private static StringBuffer appendConstant(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(6);
        if (c == null) {
            try {
                c = LinkageCell.store(6,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(6, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 7, the alternative to slots 5 and 6 when the constant is com.android.dx.d.d.c.u.
     */
    private static StringBuffer appendText3(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(7);
        if (c == null) {
            try {
                c = LinkageCell.store(7,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(7, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 8, used on every toString call.
     */
    private static StringBuffer appendText4(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(8);
        if (c == null) {
            try {
                c = LinkageCell.store(8,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(8, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 9, used only when parameters' b() is 0.
     */
    private static StringBuffer appendText5(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(9);
        if (c == null) {
            try {
                c = LinkageCell.store(9,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(9, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 10. The char stays primitive to match appendCharType exactly.
     */
    private static StringBuffer appendSeparator(Object v0, char v) {
        LinkageCell c;
        c = LinkageCell.cells.get(10);
        if (c == null) {
            try {
                c = LinkageCell.store(10,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(10, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (char) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Type for helpers that append a single char.
     */
    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuffer.class, Object.class, char.class);
    }
    /**
     * Slot 11, called once per parameter entry.
     */
    private static StringBuffer appendParameter(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(11);
        if (c == null) {
            try {
                c = LinkageCell.store(11,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(11, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 12, used only for varargs instances.
     */
    private static StringBuffer appendText6(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(12);
        if (c == null) {
            try {
                c = LinkageCell.store(12,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(12, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 13, which introduces a non-empty exception list.
     */
    private static StringBuffer appendText7(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(13);
        if (c == null) {
            try {
                c = LinkageCell.store(13,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(13, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 14. It links a site separate from slot 10 even though it has the same type.
     */
    private static StringBuffer appendSeparator2(Object v0, char v) {
        LinkageCell c;
        c = LinkageCell.cells.get(14);
        if (c == null) {
            try {
                c = LinkageCell.store(14,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(14, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (char) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 15, used for an entry identical to com.android.dx.d.d.c.D.
     */
    private static StringBuffer appendText8(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(15);
        if (c == null) {
            try {
                c = LinkageCell.store(15,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(15, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 16, used for every other exception entry.
     */
    private static StringBuffer appendException(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(16);
        if (c == null) {
            try {
                c = LinkageCell.store(16,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(16, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 17, the text for kind 1.
     */
    private static StringBuffer appendText9(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(17);
        if (c == null) {
            try {
                c = LinkageCell.store(17,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(17, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 18, the text for kind 2.
     */
    private static StringBuffer appendText10(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(18);
        if (c == null) {
            try {
                c = LinkageCell.store(18,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(18, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 19, the text for kind 3.
     */
    private static StringBuffer appendText11(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(19);
        if (c == null) {
            try {
                c = LinkageCell.store(19,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(19, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 20, the text for kind 4.
     */
    private static StringBuffer appendText12(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(20);
        if (c == null) {
            try {
                c = LinkageCell.store(20,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(20, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 21, the text for kind 5.
     */
    private static StringBuffer appendText13(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(21);
        if (c == null) {
            try {
                c = LinkageCell.store(21,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(21, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 22, which appends the string built by the kind-6 branch.
     */
    private static StringBuffer appendBuilderResult(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(22);
        if (c == null) {
            try {
                c = LinkageCell.store(22,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(22, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 23, which turns the StringBuilder from the kind-6 branch into a String.
     */
    private static String stringOf(Object v) {
        LinkageCell c;
        c = LinkageCell.cells.get(23);
        if (c == null) {
            try {
                c = LinkageCell.store(23,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    private static MethodType toStringType() {
        return MethodType.methodType(String.class, Object.class);
    }
    /**
     * Slot 24, which appends the kind string to the builder.
     */
    private static StringBuilder builderAppend(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(24);
        if (c == null) {
            try {
                c = LinkageCell.store(24,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(24, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Type for helpers whose receiver is a StringBuilder rather than a StringBuffer.
     */
    private static MethodType builderAppendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }
    /**
     * Slot 25, which appends the leading text to a fresh StringBuilder.
     */
    private static StringBuilder builderText(Object v0, Object v1) {
        LinkageCell c;
        c = LinkageCell.cells.get(25);
        if (c == null) {
            try {
                c = LinkageCell.store(25,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", builderAppendType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (Object) v1);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 26, which turns the kind int into text.
     */
    private static String kindToString(int v) {
        LinkageCell c;
        c = LinkageCell.cells.get(26);
        if (c == null) {
            try {
                c = LinkageCell.store(26,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.resolve()).getTarget().invokeExact((int) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 27, which appends the closing brace.
     */
    private static StringBuffer appendChar(Object v0, char v) {
        LinkageCell c;
        c = LinkageCell.cells.get(27);
        if (c == null) {
            try {
                c = LinkageCell.store(27,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(27, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v0, (char) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * Slot 28, the last index, whose result is toString's return value.
     */
    private static String bufferToString(Object v) {
        LinkageCell c;
        c = LinkageCell.cells.get(28);
        if (c == null) {
            try {
                c = LinkageCell.store(28,
                        LinkageCell.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError e) {
                c = LinkageCell.store(28, null, e);
            }
        }
        try {
            return (String) ((CallSite) c.resolve()).getTarget().invokeExact((Object) v);
        } catch (Throwable t) {
            throw LinkageCell.<RuntimeException>sneakyThrow(t);
        }
    }
    /**
     * One immutable cell per call site, holding either a linked value or the LinkageError from
     * linking it; cells are shared by all instances and threads.
     */
    private static final class LinkageCell {
        /**
         * 29 slots, indexed 0 through 28, each owned by exactly one helper above.
         */
        final static AtomicReferenceArray<LinkageCell> cells;
        static {
            cells = new AtomicReferenceArray<>(29);
        }
        /**
         * The first store to a slot wins. A losing caller gets the winner's cell back, so a value
         * linked concurrently is discarded.
         */
        static LinkageCell store(int i, Object v, LinkageError e) {
            cells.compareAndSet(i, null, new LinkageCell(v, e));
            return cells.get(i);
        }
        LinkageCell(Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }
        /**
         * Throws the stored error instead of returning a value, so a slot that failed to link
         * keeps failing the same way.
         */
        Object resolve() {
            if (error != null) {
                throw error;
            }
            return value;
        }
        final Object value;
        final LinkageError error;

        /**
         * args must be lookup, name, MethodType and the extra String, in that order; args[2] is
         * the expected target type.
         */
        static Object linkCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object t = bootstrap.invokeWithArguments(args);
                // Guards the cast below: the bootstrap is declared to return Object, so a
                // non-CallSite result is rejected.
                if (!(t instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Requires the target type to equal the requested type, so the helpers'
                // invokeExact calls cannot fail for a type mismatch.
                if (!((CallSite) t).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return t;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Requires at least two bootstrap parameters with Lookup first, then converts the result
         * to the class in args[2] through an identity handle.
         */
        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object t = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(t);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Maps a reflective failure to the matching LinkageError so it can be stored in a cell.
         */
        static LinkageError toLinkageError(ReflectiveOperationException e) {
            // A LinkageError cause is returned as is, without wrapping.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for
            // access, missing-method and missing-field failures.
            LinkageError out = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                out = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original's cause when there is one, and otherwise the exception
            // itself, so the stack trace is kept.
            out.initCause(e.getCause() != null ? e.getCause() : e);
            return out;
        }
        /**
         * T is inferred as RuntimeException at the call sites, so checked throwables leave the
         * helpers without a throws clause; the method never actually returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
    }
}
