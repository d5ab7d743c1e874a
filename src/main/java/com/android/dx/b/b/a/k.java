/*
 * Implements an instruction format whose public methods render an instruction as text, test
 * whether an instruction fits, build its two-bit register mask and write it out. Every helper
 * operation those methods need goes through a private static wrapper that owns one slot of
 * CallSiteCache.cells and links that slot lazily on first use. Linking fetches the bootstrap
 * handle kept in slot 1, lets bootstrap15 decode a payload and resolve a static or virtual method,
 * and checks the resulting target type. The cell then holds the CallSite, or the LinkageError that
 * linking produced, and later calls reuse it through invokeExact.
 */
package com.android.dx.b.b.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.BitSet;

public final class k extends com.android.dx.catches.InstructionFormat {

    /**
     * Shared instance of this format; the constructor is private, so this field holds the only
     * instance.
     */
    public static final com.android.dx.catches.InstructionFormat b = new k();

    private k() {
    }

    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The constant and literal are each fetched once and reused below; the cast to s throws
        // ClassCastException for any other literal type.
        com.android.dx.d.b.x method = constantOf(insn);
        com.android.dx.d.c.s literal = (com.android.dx.d.c.s) literalOf((com.android.dx.catches.CstIndexedInsn) insn);

        // The nested wrapper calls run innermost first: a new StringBuilder goes to appendTail
        // with the string from slot 9, that result goes to appendDetail with a K piece, then to
        // appendSpacer with the slot 11 string, then to appendPart with another K piece, and
        // finally to beginBuild with the text of a(literal) before stringOf produces the result.
        return stringOf(beginBuild(
                appendPart(
                        appendSpacer(
                                appendDetail(
                                        appendTail(new StringBuilder(), memberHeadString(
                                                memberAt(method, 0))),
                                        s$t.K("")),
                                memberTailString(
                                        memberAtTail(method, 1))),
                        s$t.K("")),
                a(literal)));
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean deep) {
        // Uses its own call-site slot (13) rather than slot 2, which the text method uses, so the
        // two paths link independently.
        com.android.dx.d.c.s literal = (com.android.dx.d.c.s) literalOfInsn((com.android.dx.catches.CstIndexedInsn) insn);
        // The literal and the fixed value 8 are passed on to the inherited a(literal, int)
        // overload.
        return a(literal, 8);
    }

    @Override
    public int a() {
        // Fixed value 2 for every instruction of this format.
        return 2;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // This constant lookup runs before the instanceof test, so it is evaluated for any
        // instruction passed in, not only CstIndexedInsn ones.
        com.android.dx.d.b.x method = constantOfInsn(insn);
        // The && chain short-circuits, so a wrapper whose test comes later is linked only when
        // every earlier test has passed. For example, if operandCount returns 3, memberAtZero is
        // never linked by this call.
        if (insn instanceof com.android.dx.catches.CstIndexedInsn && (operandCount(method) == 2)
                && d(firstOperandIndex(memberAtZero(method, 0)))
                && d(secondOperandIndex(memberAtOneAgain(method, 1)))) {
            // Fetched as the wider a_2 type so a non-s literal yields false here instead of the
            // ClassCastException that the other methods would raise.
            com.android.dx.d.c.a_2 cst= literalOfInsnAgain((com.android.dx.catches.CstIndexedInsn) insn);
            if (!(cst instanceof com.android.dx.d.c.s)) return false;
            com.android.dx.d.c.s cstLiteralBits =  (com.android.dx.d.c.s) cst;

            // Both the isSequentialLiteral result and c applied to literalWidth must be true for
            // the instruction to be accepted.
            return isSequentialLiteral(cstLiteralBits) && c(literalWidth(cstLiteralBits));
        }
        return false;
    }

    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x method = constantOfInsnThird(insn);
        // Sized for two bits: bit 0 comes from the first member's test and bit 1 from the
        // second's.
        BitSet registerSet = new BitSet(2);

        // The BitSet is passed as Object, because the call site's type is (Object, int, boolean)
        // void.
        setBit(registerSet, 0, d(firstOperandWidth(memberAtZeroAgain(method, 0))));
        setBitSecond(registerSet, 1, d(secondOperandWidth(memberAtOneThird(method, 1))));
        return registerSet;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput output, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x method = constantOfInsnFourth(insn);
        // The literal is cast to s before use, so a literal of another type throws
        // ClassCastException here rather than returning false as the fit test does.
        int value = operandCountAgain((com.android.dx.d.c.s) literalOfInsnFifth((com.android.dx.catches.CstIndexedInsn) insn));

        // Only the low 8 bits of value are passed on; for example, value 0x1A3 (419) becomes 0xA3
        // (163).
        a(
                output,
                a(insn, firstOperandIndexAgain(memberAtZeroThird(method, 0))),
                a(
                        secondOperandIndexAgain(memberAtOneFourth(method, 1)),
                        value & 0xff));
    }

    // Decodes the encoded call-site payload with a key taken from the site name and resolves the target handle.
    private static java.lang.Object bootstrap15(java.lang.invoke.MethodHandles.Lookup lookup, java.lang.String name, java.lang.invoke.MethodType type, java.lang.String payload) {
        // Stays null until one of the two lookups below assigns it; it is then adapted to the
        // call-site type.
        java.lang.invoke.MethodHandle handle = null;
        int status;
        java.lang.Exception failure = null;
        status = 0;
        // Status is set to 2 at the start of the try, so the loop body runs at most once. Success
        // returns from inside the loop, while a caught exception continues, fails the test and
        // reaches the final BootstrapMethodError, which carries no cause.
        while (!(status != 0)) {
            try {
                status = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] key = new int[4];
                // The key comes from the first eight characters of the site name, so a shorter
                // name throws ArrayIndexOutOfBoundsException, which the catch turns into the final
                // BootstrapMethodError.
                char[] keyChars = name.toCharArray();
                // Each key word packs two characters, the odd-indexed one in the high half; for
                // example, characters 0x61 then 0x62 give key[0] = 0x00620061.
                key[0] = (keyChars[1] << 16 | keyChars[0]);
                key[1] = (keyChars[3] << 16 | keyChars[2]);
                key[2] = (keyChars[5] << 16 | keyChars[4]);
                key[3] = (keyChars[7] << 16 | keyChars[6]);
                // Decoding works in place on this copy of the payload's characters.
                char[] chars = payload.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At indexes 0, 8, 16 and so on, the four state words advance 48 rounds. They
                    // are never reset, so each block's keystream depends on every earlier block,
                    // and payload characters must be decoded in order from the start.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Int arithmetic wraps silently on overflow, and >> sign-extends, so
                            // negative states feed their sign bits back into the mix.
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[round % 4] + round);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[round % 4] + round);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[round % 4] + round);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 share bits 16 to 31 of state0, positions 1
                    // and 5 share the low 16 bits of state1, and likewise state2 and state3 for
                    // positions 2, 6, 3 and 7. The char cast keeps only the low 16 bits of each
                    // XOR.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (chars[index] ^ (state0 >> 16));
                            break;
                        case 1:
                            chars[index] = (char) (chars[index] ^ state1);
                            break;
                        case 2:
                            chars[index] = (char) (chars[index] ^ (state2 >> 16));
                            break;
                        case 3:
                            chars[index] = (char) (chars[index] ^ state3);
                            break;
                        case 4:
                            chars[index] = (char) (chars[index] ^ (state0 >> 16));
                            break;
                        case 5:
                            chars[index] = (char) (chars[index] ^ state1);
                            break;
                        case 6:
                            chars[index] = (char) (chars[index] ^ (state2 >> 16));
                            break;
                        case 7:
                            chars[index] = (char) (chars[index] ^ state3);
                            break;
                    }
                }
                // In the decoded layout, chars[1] holds the owner name's length n and the owner
                // name occupies chars[2] to chars[n + 1].
                java.lang.Class owner = java.lang.Class.forName(new java.lang.String(chars, 2, chars[1]));
                // The decoded first character chooses between a static lookup and a virtual
                // lookup.
                switch (chars[0]) {

                    // 0xb8 marks a static target
                    case '\u00b8':
                        // chars[n + 2] holds the method name's length m, and the name starts at n
                        // + 3. The descriptor runs from n + m + 3 to the end; for example, with n
                        // = 5 and m = 3 the name is chars[8..10] and the descriptor starts at
                        // chars[11]. It is parsed with this class's loader.
                        handle = lookup.findStatic(owner, new java.lang.String(chars, chars[1] + 3, chars[chars[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), k.class.getClassLoader()));
                        break;
                    default:
                        // Same slicing as the static branch; findVirtual gives a handle whose
                        // first parameter is the receiver.
                        handle = lookup.findVirtual(owner, new java.lang.String(chars, chars[1] + 3, chars[chars[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new java.lang.String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), k.class.getClassLoader()));
                        break;
                }
                // Adapts the handle to the exact type the call site was requested with; if no
                // conversion exists, the exception is caught and ends in BootstrapMethodError.
                handle = handle.asType(type);
            } catch (java.lang.Exception caught) {
                failure = caught;
                continue;
            }
            // A ConstantCallSite fixes the target, so the handle resolved here is used for every
            // later call through this slot.
            return new java.lang.invoke.ConstantCallSite(handle);
        }
        throw new java.lang.BootstrapMethodError();
    }

    // Holds each call site once it is linked, or the error its linking failed with.
    private static final class CallSiteCache {
        /**
         * One cell per wrapper, indexed 0 to 36: cell 1 holds the bootstrap MethodHandle and each
         * other cell holds a CallSite. A cell stays null until its first use.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CallSiteCache> cells
                = new java.util.concurrent.atomic.AtomicReferenceArray<>(37);

        /**
         * Holds the linked result; callers in this class store either a result with a null error,
         * or null with an error.
         */
        final java.lang.Object value;

        /**
         * When set, get throws this instead of returning the value.
         */
        final java.lang.LinkageError error;

        CallSiteCache(java.lang.Object value, java.lang.LinkageError exception) {
            this.value = value;
            this.error = exception;
        }

        static CallSiteCache keep(int cell, java.lang.Object value,
                                  java.lang.LinkageError exception) {
            // Only the first entry stored in a cell is kept. A thread that loses the race has its
            // entry discarded and receives the winner's, so every thread sees one entry per cell,
            // and a stored error is never replaced by a later retry.
            cells.compareAndSet(cell, null, new CallSiteCache(value, exception));
            return cells.get(cell);
        }

        java.lang.Object get() {
            // A cached linking failure is rethrown on every call, so a slot that failed once keeps
            // failing the same way.
            if (error != null)
                throw error;
            return value;
        }

        static java.lang.Object bindSite(java.lang.invoke.MethodHandle bootstrap,
                                         java.lang.Object... arguments) {
            try {
                // Arguments are expected in the order lookup, name, MethodType, payload, which is
                // why arguments[2] is compared with the target's type.
                java.lang.Object value = bootstrap.invokeWithArguments(arguments);
                if (value instanceof java.lang.invoke.CallSite) {
                    // A target type that differs from the requested type is rejected; otherwise
                    // the wrapper's invokeExact would fail later with a less direct error.
                    if (!((java.lang.invoke.CallSite)value).getTarget().type().equals(arguments[2])) {
                        throw new java.lang.invoke.WrongMethodTypeException();
                    }
                    return value;
                }
                throw new java.lang.ClassCastException();
            } catch (java.lang.Error rethrow) {
                throw rethrow;
            } catch (java.lang.Throwable exception) {
                throw new java.lang.BootstrapMethodError(exception);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is Lookup. Its result is
         * passed through an identity handle typed by the Class in arguments[2], which converts it
         * to that type. Any other bootstrap shape ends in BootstrapMethodError.
         */
        static java.lang.Object bindConstant(java.lang.invoke.MethodHandle bootstrap,
                                             java.lang.Object... arguments) {
            try {
                java.lang.invoke.MethodType type = bootstrap.type();
                if (type.parameterCount() >= 2 && type.parameterType(0) == java.lang.invoke.MethodHandles.Lookup.class) {
                    return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
            } catch (java.lang.Error rethrow) {
                throw rethrow;
            } catch (java.lang.Throwable exception) {
                throw new java.lang.BootstrapMethodError(exception);
            }
            throw new java.lang.BootstrapMethodError();
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the later checks override the
         * IncompatibleClassChangeError default, so, for example, a NoSuchMethodException becomes
         * NoSuchMethodError. The new error's cause is the original cause, or the exception itself
         * when there is none.
         */
        static java.lang.LinkageError toLinkageError(java.lang.ReflectiveOperationException exception) {
            if (exception.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) exception.getCause();
            java.lang.LinkageError linkageError = new java.lang.IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof java.lang.IllegalAccessException)
                linkageError = new java.lang.IllegalAccessError(exception.getMessage());
            if (exception instanceof java.lang.NoSuchMethodException)
                linkageError = new java.lang.NoSuchMethodError(exception.getMessage());
            if (exception instanceof java.lang.NoSuchFieldException)
                linkageError = new java.lang.NoSuchFieldError(exception.getMessage());
            linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
            return linkageError;
        }

        /**
         * At call sites T is inferred as an unchecked type, so any Throwable, checked or not,
         * propagates unwrapped without a throws clause. The declared return type lets callers
         * write throw and satisfy flow analysis.
         */
        static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable exception) throws T {
            throw (T)exception;
        }
    }

    /**
     * Slot 0, linked with constantReturnType (Object) to x; this slot serves only the text method,
     * while the fit, mask and write methods use slots 14, 23 and 30.
     */
    private static com.android.dx.d.b.x constantOf(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(0);
        try {
            // Two threads can both find the cell empty and both link; keep retains whichever entry
            // is stored first, and both continue with it.
            if (csc == null)
                csc = CallSiteCache.keep(0, CallSiteCache.bindSite(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", constantReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            // A failed link is stored, so later calls rethrow this error from get without linking
            // again.
            csc = CallSiteCache.keep(0, null, linkageError);
        }
        try {
            // invokeExact needs the symbolic type (Object) x to match the target exactly; bindSite
            // has already compared the target with constantReturnType, and the declared Object
            // parameter keeps the argument type matching.
            return (com.android.dx.d.b.x) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 1 holds the bootstrap MethodHandle that every other slot needs for linking, so a
     * failure here is cached and resurfaces in every wrapper's first link.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache c = CallSiteCache.cells.get(1);
        try {
            if (c == null)
                c = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(k.class, "", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            // Reflective lookup failures are converted to their LinkageError counterparts before
            // caching, so get only ever throws unchecked errors.
            c = CallSiteCache.keep(1, null, CallSiteCache.toLinkageError(e));
        } catch (LinkageError e) {
            c = CallSiteCache.keep(1, null, e);
        }
        return (MethodHandle) c.get();
    }

    /**
     * Four parameters (Lookup, String, MethodType, String) returning Object, matching the four
     * arguments bindSite passes on.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
                Object.class,
                new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    /**
     * Shape for slots 0, 14, 23 and 30: one Object argument returning x.
     */
    private static MethodType constantReturnType() {
        return MethodType.methodType(
                com.android.dx.d.b.x.class, new Class[] { Object.class });
    }

    /**
     * Slot 2, linked with literalReturnType; its result is cast to s by the text method.
     */
    private static com.android.dx.d.c.a_2 literalOf(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(2);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(2, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", literalReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(2, null, linkageError);
        }
        try {
            // The target's exceptions, checked or not, reach the caller unchanged through rethrow.
            return (com.android.dx.d.c.a_2) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Shape for slots 2, 13, 20 and 32: one Object argument returning a_2.
     */
    private static MethodType literalReturnType() {
        return MethodType.methodType(
                com.android.dx.d.c.a_2.class, new Class[] { Object.class });
    }

    /**
     * Slot 3 converts the finished builder chain to the String that the text method returns.
     */
    private static String stringOf(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(3);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(3, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(3, null, linkageError);
        }
        try {
            return (String) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Shared by slots 3, 9 and 11: one Object argument returning String.
     */
    private static MethodType stringReturnType() {
        return MethodType.methodType(
                String.class, new Class[] { Object.class });
    }

    /**
     * Slot 4 is the outermost link of the builder chain; it receives the builder from appendPart
     * and the text of a(literal).
     */
    private static StringBuilder beginBuild(Object callee, Object part) {
        CallSiteCache csc = CallSiteCache.cells.get(4);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(4, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(4, null, linkageError);
        }
        try {
            // Both arguments are typed Object, so the exact call shape is (Object, Object)
            // StringBuilder, as builderType declares.
            return (StringBuilder) ((CallSite) csc.get()).getTarget().invokeExact(callee, part);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Shared by slots 4 to 8, the five builder steps: two Object arguments returning
     * StringBuilder.
     */
    private static MethodType builderType() {
        return MethodType.methodType(
                StringBuilder.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Slot 5 receives the builder from appendSpacer and the second K piece.
     */
    private static StringBuilder appendPart(Object a1, Object a2) {
        CallSiteCache csc = CallSiteCache.cells.get(5);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(5, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(5, null, linkageError);
        }
        try {
            return (StringBuilder) ((CallSite) csc.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 6 receives the builder from appendDetail and the string from memberTailString.
     */
    private static StringBuilder appendSpacer(Object a1, Object a2) {
        CallSiteCache csc = CallSiteCache.cells.get(6);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(6, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(6, null, linkageError);
        }
        try {
            return (StringBuilder) ((CallSite) csc.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 7 receives the builder from appendTail and the first K piece.
     */
    private static StringBuilder appendDetail(Object a1, Object a2) {
        CallSiteCache csc = CallSiteCache.cells.get(7);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(7, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(7, null, linkageError);
        }
        try {
            return (StringBuilder) ((CallSite) csc.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 8 is the innermost builder step and is the first to receive the new StringBuilder.
     */
    private static StringBuilder appendTail(Object a1, Object a2) {
        CallSiteCache csc = CallSiteCache.cells.get(8);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(8, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(8, null, linkageError);
        }
        try {
            return (StringBuilder) ((CallSite) csc.get()).getTarget().invokeExact(a1, a2);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 9 turns the member from slot 10 into the first string of the text.
     */
    private static String memberHeadString(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(9);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(9, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(9, null, linkageError);
        }
        try {
            return (String) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 10 takes the constant and the index 0 from the text method; the int goes to the call
     * site unboxed, as memberAtType requires.
     */
    private static com.android.dx.d.b.u memberAt(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(10);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(10, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(10, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Shared by slots 10, 12, 17, 19, 26, 29, 34 and 36: an Object and a primitive int returning
     * u.
     */
    private static MethodType memberAtType() {
        return MethodType.methodType(
                com.android.dx.d.b.u.class, new Class[] { Object.class, Integer.TYPE });
    }

    /**
     * Slot 11 turns the member from slot 12 into the second string of the text.
     */
    private static String memberTailString(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(11);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(11, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", stringReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(11, null, linkageError);
        }
        try {
            return (String) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 12 receives index 1 from the text method.
     */
    private static com.android.dx.d.b.u memberAtTail(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(12);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(12, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(12, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 13 serves only the two-argument b method.
     */
    private static com.android.dx.d.c.a_2 literalOfInsn(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(13);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(13, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", literalReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(13, null, linkageError);
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 14 runs for every instruction given to the fit test, before its instanceof check.
     */
    private static com.android.dx.d.b.x constantOfInsn(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(14);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(14, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", constantReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(14, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 15; the fit test goes on only when this returns exactly 2.
     */
    private static int operandCount(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(15);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(15, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(15, null, linkageError);
        }
        try {
            // The target returns a primitive int, so the exact shape is (Object) int, and no
            // boxing takes place.
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Shared by slots 15, 16, 18, 22, 25, 28, 31, 33 and 35: one Object argument returning a
     * primitive int.
     */
    private static MethodType intReturnType() {
        return MethodType.methodType(
                Integer.TYPE, new Class[] { Object.class });
    }

    /**
     * Slot 16; its int goes to d in the fit test.
     */
    private static int firstOperandIndex(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(16);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(16, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(16, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 17, used by the fit test with index 0.
     */
    private static com.android.dx.d.b.u memberAtZero(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(17);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(17, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(17, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 18; its int goes to d for the second member in the fit test.
     */
    private static int secondOperandIndex(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(18);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(18, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(18, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 19, used by the fit test with index 1.
     */
    private static com.android.dx.d.b.u memberAtOneAgain(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(19);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(19, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(19, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 20 is reached only after all four earlier checks of the fit test pass.
     */
    private static com.android.dx.d.c.a_2 literalOfInsnAgain(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(20);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(20, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", literalReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(20, null, linkageError);
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 21; together with c on literalWidth, it decides the fit test's final answer.
     */
    private static boolean isSequentialLiteral(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(21);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(21, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", booleanReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(21, null, linkageError);
        }
        try {
            // The target returns a primitive boolean, so the exact shape is (Object) boolean.
            return (boolean) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Used only by slot 21: one Object argument returning a primitive boolean.
     */
    private static MethodType booleanReturnType() {
        return MethodType.methodType(
                Boolean.TYPE, new Class[] { Object.class });
    }

    /**
     * Slot 22; its int goes to c in the fit test.
     */
    private static int literalWidth(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(22);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(22, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(22, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 23 supplies the constant for the register mask method.
     */
    private static com.android.dx.d.b.x constantOfInsnThird(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(23);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(23, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", constantReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(23, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 24 sets bit 0 of the mask; with a void return type, the invokeExact call is a statement
     * whose result is not used.
     */
    private static void setBit(Object a1, int a2, boolean a3) {
        CallSiteCache csc = CallSiteCache.cells.get(24);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(24, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(24, null, linkageError);
        }
        try {
            ((CallSite) csc.get()).getTarget().invokeExact(a1, a2, a3);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Shared by slots 24 and 27: Object, int and boolean arguments with a void return.
     */
    private static MethodType setBitType() {
        return MethodType.methodType(
                Void.TYPE, new Class[] { Object.class, Integer.TYPE, Boolean.TYPE });
    }

    /**
     * Slot 25; its int goes to d to decide mask bit 0.
     */
    private static int firstOperandWidth(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(25);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(25, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(25, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 26 receives index 0 from the mask method.
     */
    private static com.android.dx.d.b.u memberAtZeroAgain(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(26);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(26, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(26, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 27 sets bit 1 of the mask; it is linked separately from slot 24 even though both share
     * one shape.
     */
    private static void setBitSecond(Object a1, int a2, boolean a3) {
        CallSiteCache csc = CallSiteCache.cells.get(27);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(27, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(27, null, linkageError);
        }
        try {
            ((CallSite) csc.get()).getTarget().invokeExact(a1, a2, a3);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 28; its int goes to d to decide mask bit 1.
     */
    private static int secondOperandWidth(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(28);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(28, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(28, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 29 receives index 1 from the mask method.
     */
    private static com.android.dx.d.b.u memberAtOneThird(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(29);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(29, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(29, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 30 supplies the constant for the write method.
     */
    private static com.android.dx.d.b.x constantOfInsnFourth(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(30);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(30, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", constantReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(30, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 31 yields the int whose low 8 bits the write method passes on.
     */
    private static int operandCountAgain(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(31);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(31, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(31, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 32 gives the write method its literal, which is then cast to s.
     */
    private static com.android.dx.d.c.a_2 literalOfInsnFifth(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(32);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(32, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", literalReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(32, null, linkageError);
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 33 yields the first int that the write method passes, with the instruction, to a(insn,
     * int).
     */
    private static int firstOperandIndexAgain(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(33);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(33, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(33, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 34 receives index 0 from the write method.
     */
    private static com.android.dx.d.b.u memberAtZeroThird(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(34);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(34, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(34, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 35 yields the int that the write method pairs with the masked value.
     */
    private static int secondOperandIndexAgain(Object callee) {
        CallSiteCache csc = CallSiteCache.cells.get(35);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(35, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", intReturnType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(35, null, linkageError);
        }
        try {
            return (int) ((CallSite) csc.get()).getTarget().invokeExact(callee);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

    /**
     * Slot 36, the last cell of the 37, receives index 1 from the write method.
     */
    private static com.android.dx.d.b.u memberAtOneFourth(Object callee, int op) {
        CallSiteCache csc = CallSiteCache.cells.get(36);
        try {
            if (csc == null)
                csc = CallSiteCache.keep(36, CallSiteCache.bindSite(bootstrapHandle(), MethodHandles.lookup(), "", memberAtType(), ""), null);
        }
        catch (LinkageError linkageError) {
            csc = CallSiteCache.keep(36, null, linkageError);
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) csc.get()).getTarget().invokeExact(callee, op);
        } catch (Throwable rethrow) {
            throw CallSiteCache.rethrow(rethrow);
        }

    }

}
