/*
 * Implements one InstructionFormat, shared through the single instance b, for instructions whose
 * getConstant list has exactly two entries and whose own constant is an s literal. It checks
 * whether an instruction fits, renders the two entries and the literal as text, reports in a
 * BitSet which entries pass b(int), and writes the encoded form to an AnnotatedOutput. The format
 * methods reach every operation they use through private static wrappers; each wrapper links one
 * call site on first use through bootstrap17 and caches the site, or the LinkageError from linking
 * it, in its own cell of Linkage.cells. The other format methods repeat the casts and reads of
 * entries 0 and 1 that b(insn) checks first, but do not check them themselves.
 */
package com.android.dx.b.b.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class m extends com.android.dx.catches.InstructionFormat {
    /**
     * Shared instance of this format; the private constructor below keeps it the only one.
     */
    public static final com.android.dx.catches.InstructionFormat b = new m();

    /**
     * Private so that b stays the only instance.
     */
    private m() {
    }

    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The list whose entries 0 and 1 supply the two operand strings.
        com.android.dx.d.b.x constant = getConstant(insn);
        // Throws ClassCastException if the instruction's constant is not an s; b(insn) rejects
        // such instructions.
        com.android.dx.d.c.s constantValue = (com.android.dx.d.c.s) getInsnConstant((com.android.dx.catches.CstIndexedInsn) insn);
        // The appends run innermost first: append8 adds the string of entry 0, append7 a separator
        // from s$t.K, append6 the string of entry 1, append5 a second separator, and append the
        // text that a(constantValue) returns, so the result reads entry 0, separator, entry 1,
        // separator, literal.
        StringBuilder builder = append(append5(append6(append7(append8(new StringBuilder(), stringOf9(getMemberRef(constant, 0))), s$t.K("")),
                stringOf10(getMemberRef11(constant, 1))), s$t.K("")),
                a(constantValue));
        // Turns the finished builder into the returned String through the wrapper bound to cell 3.
        String text = stringOf(builder);
        return text;
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean verbose) {
        // The verbose flag is not read; the result depends only on the literal constant.
        com.android.dx.d.c.s constantValue = (com.android.dx.d.c.s) getInsnConstant12((com.android.dx.catches.CstIndexedInsn) insn);
        // Passes 16 as the second argument of the inherited a(s, int) that renders the literal.
        String text = a(constantValue, 16);
        return text;
    }

    @Override
    public int a() {
        // Constant 2 for every instruction, whatever its operands.
        return 2;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // Read before the instanceof test, so this wrapper runs even for instructions that the
        // test then rejects.
        com.android.dx.d.b.x constant = getConstant13(insn);
        // Short-circuit order matters: the instanceof test comes before any cast, the count of 2
        // is confirmed before entries 0 and 1 are read, and each entry's int value must pass
        // b(int); any failed test ends the check with false.
        if (!(insn instanceof com.android.dx.catches.CstIndexedInsn)
                || intValueOf(constant) != 2
                || !b(intValueOf16(getMemberRef17(constant, 0)))
                || !b(intValueOf18(getMemberRef18(constant, 1)))) {
            return false;
        } else {
            // Safe to cast here because the instanceof test above has already passed.
            com.android.dx.d.c.a_2 constantValue = getInsnConstant19((com.android.dx.catches.CstIndexedInsn) insn);
            // A constant of any other type makes the instruction unfit for this format.
            if (constantValue instanceof com.android.dx.d.c.s) {
                com.android.dx.d.c.s literalBits = (com.android.dx.d.c.s) constantValue;
                // The literal must pass isValid and its int value must pass e(int); the cast to
                // short in the writer keeps only the low 16 bits of that value.
                if (isValid(literalBits) && e(intValueOf22(literalBits))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // Entries 0 and 1 of this list give bits 0 and 1 of the result.
        com.android.dx.d.b.x constant = getConstant23(insn);
        // Sized for two bits; BitSet grows on demand if more are set.
        BitSet bitSet = new BitSet(2);
        // Bit 0 is set exactly when b(int) accepts the int value of entry 0; a false value clears
        // it.
        setBit(bitSet, 0, b(intValueOf25(getMemberRef26(constant, 0))));
        // Bit 1 follows entry 1 in the same way, so a result of {0} means only entry 0 passed.
        setBit27(bitSet, 1, b(intValueOf28(getMemberRef29(constant, 1))));
        return bitSet;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput annotatedOutput, com.android.dx.b.b.l insn) {
        // The list that provides the two entries packed into the written word.
        com.android.dx.d.b.x constant = getConstant30(insn);
        // The literal's int value, later cast to short.
        int intValue = intValueOf31((com.android.dx.d.c.s) getInsnConstant32((com.android.dx.catches.CstIndexedInsn) insn));
        // Int value of entry 0, the first argument to b(int, int).
        int intValue2 = intValueOf33(getMemberRef34(constant, 0));
        // Int value of entry 1, the second argument to b(int, int).
        int intValue3 = intValueOf35(getMemberRef36(constant, 1));
        // b(int, int) combines the two entry values, a(insn, ...) builds the word from it, and the
        // literal goes out as a short, keeping only its low 16 bits: 70000 is written as 4464
        // (70000 minus 65536).
        a(annotatedOutput, a(insn, b(intValue2, intValue3)), (short) intValue);
    }

    // Decodes the call-site descriptor with a key taken from the name and links the static or virtual method it names.
    private static Object bootstrap17(MethodHandles.Lookup lookup, String name, MethodType type, final String s) {
        // Holds the last exception; it is never rethrown, and the error thrown below carries no
        // cause.
        Exception failure = null;
        // Loop guard: 0 means not yet attempted.
        int state = 0;
        while (state == 0) {
            try {
                MethodHandle mh;
                // Set before any work, so one failure ends the loop after a single attempt instead
                // of retrying.
                state = 2;
                // Four accumulators that keep their values across blocks of eight characters.
                int a0 = 0, b0 = 0, c0 = 0, d0 = 0;
                int[] keys = new int[4];
                final char[] name0 = name.toCharArray();
                // The key packs the first eight characters of the name into four ints, two
                // characters per int with the higher-index one in the upper half; a name shorter
                // than eight characters throws here and ends in BootstrapMethodError.
                keys[0] = ((name0[1] << 16) | name0[0]);
                keys[1] = ((name0[3] << 16) | name0[2]);
                keys[2] = ((name0[5] << 16) | name0[4]);
                keys[3] = ((name0[7] << 16) | name0[6]);
                // Works on a private copy of the descriptor characters, decoded in place.
                final char[] s0 = s.toCharArray();
                final int length = (((int) s0.length) + 0);
                for (int it = 0; it < length; it++) {
                    // Once per block of eight characters, starting at index 0, the accumulators
                    // are stirred.
                    if ((it % 8) == 0) {
                        // Runs 48 mixing rounds; each round cycles through the four key ints and
                        // adds the round number, with int overflow wrapping silently.
                        for (int i = 0; i <= 47; i++) {
                            b0 += a0 + ((a0 << 6) ^ (a0 >> 8)) + (keys[(i % 4)] + i);
                            a0 += b0 + ((b0 << 6) ^ (b0 >> 8)) + (keys[(i % 4)] + i);
                            d0 += c0 + ((c0 << 6) ^ (c0 >> 8)) + (keys[(i % 4)] + i);
                            c0 += d0 + ((d0 << 6) ^ (d0 >> 8)) + (keys[(i % 4)] + i);
                        }
                    }
                    // Each character position within a block XORs with a different 16-bit slice:
                    // positions 0 and 4 use the upper half of a0, 1 and 5 the low bits of b0, 2
                    // and 6 the upper half of c0, 3 and 7 the low bits of d0; the char cast drops
                    // everything above 16 bits.
                    switch (it % 8) {
                        case 0: {
                            s0[it] = (char) (s0[it] ^ (a0 >> 16));
                            break;
                        }
                        case 4: {
                            s0[it] = (char) (s0[it] ^ (a0 >> 16));
                            break;
                        }
                        case 1: {
                            s0[it] = (char) (s0[it] ^ (b0));
                            break;
                        }
                        case 5: {
                            s0[it] = (char) (s0[it] ^ (b0));
                            break;
                        }
                        case 2: {
                            s0[it] = (char) (s0[it] ^ (c0 >> 16));
                            break;
                        }
                        case 6: {
                            s0[it] = (char) (s0[it] ^ (c0 >> 16));
                            break;
                        }
                        case 3: {
                            s0[it] = (char) (s0[it] ^ (d0));
                            break;
                        }
                        case 7: {
                            s0[it] = (char) (s0[it] ^ (d0));
                            break;
                        }
                    }
                }
                // Decoded layout: s0[0] picks the lookup kind, s0[1] holds the class-name length
                // L, and the class name fills the L characters from index 2.
                final Class target = Class.forName(new String(s0, 2, s0[1]));
                // Value 184 selects findStatic; any other value selects findVirtual.
                if (s0[0] != 184) {
                    // With method-name length M stored at s0[L + 2], the name starts at L + 3 and
                    // the descriptor takes the rest from L + M + 3; for L = 5 and M = 3 the name
                    // is at 8 to 10 and the descriptor begins at 11.
                    mh = lookup.findVirtual(target, new String(s0, (s0[1] + 3), s0[(s0[1] + 2)]), MethodType.fromMethodDescriptorString(new String(s0, ((s0[1] + s0[(s0[1] + 2)]) + 3), (s0.length - ((s0[1] + s0[(s0[1] + 2)]) + 3))), m.class.getClassLoader()));
                } else {
                    // Same layout as the virtual branch; the descriptor string is resolved with
                    // the class loader of m.
                    mh = lookup.findStatic(target, new String(s0, (s0[1] + 3), s0[(s0[1] + 2)]), MethodType.fromMethodDescriptorString(new String(s0, ((s0[1] + s0[(s0[1] + 2)]) + 3), (s0.length - ((s0[1] + s0[(s0[1] + 2)]) + 3))), m.class.getClassLoader()));
                }
                // Adapts the found handle to the exact type the call site asks for; asType throws
                // WrongMethodTypeException if no conversion exists, which the catch below turns
                // into BootstrapMethodError.
                final MethodHandle adapted = mh.asType(type);
                // A constant call site keeps this target for good, so later calls do no further
                // lookup.
                return new ConstantCallSite(adapted);
            } catch (Exception e) {
                failure = e;
            }
        }
        // Reached only after a failed attempt, since success returns from inside the loop.
        throw new BootstrapMethodError();
    }

    // Each call-site helper links its site once through the bootstrap method and caches it in its own cell.
    private static com.android.dx.d.b.x getConstant(final Object insn) {
        // Cell 0; this wrapper serves a(insn).
        Linkage keyValue = Linkage.cells.get(0);
        // An empty cell means no thread has linked this site yet.
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                0,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        constantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                // The linkage error itself is cached, so every later call rethrows it through
                // get() without trying to link again.
                keyValue = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static shape, an Object argument and a cast to x, to
            // equal constantType() exactly; changing the parameter type or the cast makes the call
            // throw WrongMethodTypeException.
            return ((com.android.dx.d.b.x) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            // Rethrows whatever the target threw unchanged, checked exceptions included; the throw
            // keyword only satisfies the compiler, since pass never returns.
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Resolves the handle of the static bootstrap method in m that every wrapper hands to
     * Linkage.site, caching it in cell 1.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cached = Linkage.cells.get(1);
        if (cached == null) {
            try {
                cached =
                        Linkage.keep(
                                1,
                                MethodHandles.lookup()
                                        .findStatic(
                                                m.class,
                                                "",
                                                bootstrapType()),
                                null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are converted to the matching LinkageError before being
                // cached.
                cached = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                // A LinkageError from the lookup is cached as it is.
                cached = Linkage.keep(1, null, e);
            }
        }
        // Rethrows the cached error on every call if the lookup failed.
        return (MethodHandle) cached.get();
    }

    /**
     * Signature of the bootstrap method: lookup, name, requested type and descriptor string,
     * returning Object.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = {
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Call-site type for the wrappers returning x; it must match their invokeExact shape.
     */
    private static MethodType constantType() {
        Class[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    private static com.android.dx.d.c.a_2 getInsnConstant(final Object insn) {
        // Cell 2; this wrapper reads the instruction's constant for a(insn).
        Linkage keyValue = Linkage.cells.get(2);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                2,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        insnConstantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(2, null, e);
            }
        }
        try {
            // The cast to a_2 and the Object argument must match insnConstantType() exactly.
            return ((com.android.dx.d.c.a_2) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape of the wrappers that read an instruction's constant: Object in, a_2 out.
     */
    private static MethodType insnConstantType() {
        Class[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    private static String stringOf(final Object value) {
        // Cell 3; this wrapper turns the builder into the final text of a(insn).
        Linkage keyValue = Linkage.cells.get(3);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                3,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        stringType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(3, null, e);
            }
        }
        try {
            // Returns String to match stringType().
            return ((String) ((CallSite) keyValue.get()).getTarget().invokeExact(value));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape shared by the three string wrappers: Object in, String out.
     */
    private static MethodType stringType() {
        Class[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder append(final Object sb, final Object part) {
        // Cell 4; the outermost append in a(insn), which adds the literal text last.
        Linkage keyValue = Linkage.cells.get(4);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                4,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        appendType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(4, null, e);
            }
        }
        try {
            // The StringBuilder cast and both Object arguments must match appendType().
            return ((StringBuilder)
                    ((CallSite) keyValue.get())
                            .getTarget()
                            .invokeExact(sb, part));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape shared by the five append wrappers: builder and part as Object, StringBuilder out.
     */
    private static MethodType appendType() {
        Class[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder append5(final Object sb, final Object s) {
        // Cell 5; adds the second separator, after the string of entry 1.
        Linkage keyValue = Linkage.cells.get(5);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                5,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        appendType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(5, null, e);
            }
        }
        try {
            return ((StringBuilder) ((CallSite) keyValue.get()).getTarget().invokeExact(sb, s));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static StringBuilder append6(final Object sb, final Object part) {
        // Cell 6; adds the string of entry 1.
        Linkage keyValue = Linkage.cells.get(6);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                6,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        appendType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(6, null, e);
            }
        }
        try {
            return ((StringBuilder) ((CallSite) keyValue.get()).getTarget().invokeExact(sb, part));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static StringBuilder append7(final Object sb, final Object part) {
        // Cell 7; adds the first separator, after entry 0.
        Linkage keyValue = Linkage.cells.get(7);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                7,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        appendType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(7, null, e);
            }
        }
        try {
            return ((StringBuilder) ((CallSite) keyValue.get()).getTarget().invokeExact(sb, part));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static StringBuilder append8(final Object sb, final Object part) {
        // Cell 8; the first append to run, adding the string of entry 0 to the new builder.
        Linkage keyValue = Linkage.cells.get(8);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                8,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        appendType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(8, null, e);
            }
        }
        try {
            return ((StringBuilder) ((CallSite) keyValue.get()).getTarget().invokeExact(sb, part));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static String stringOf9(final Object value) {
        // Cell 9; gives the string of entry 0 for a(insn).
        Linkage keyValue = Linkage.cells.get(9);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                9,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        stringType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(9, null, e);
            }
        }
        try {
            return ((String) ((CallSite) keyValue.get()).getTarget().invokeExact(value));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef(final Object insn, final int index) {
        // Cell 10; reads entry 0 of the list in a(insn).
        Linkage keyValue = Linkage.cells.get(10);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                10,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(10, null, e);
            }
        }
        try {
            // The int index must stay a primitive int argument, since memberRefType() declares int
            // and invokeExact does not box.
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape of the entry readers: list as Object plus an int index, u out.
     */
    private static MethodType memberRefType() {
        Class[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    private static String stringOf10(final Object value) {
        // Cell 11; gives the string of entry 1 for a(insn).
        Linkage keyValue = Linkage.cells.get(11);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                11,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        stringType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(11, null, e);
            }
        }
        try {
            return ((String) ((CallSite) keyValue.get()).getTarget().invokeExact(value));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef11(final Object insn, final int index) {
        // Cell 12; reads entry 1 of the list in a(insn).
        Linkage keyValue = Linkage.cells.get(12);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                12,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(12, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.c.a_2 getInsnConstant12(final Object insn) {
        // Cell 13; reads the literal constant for b(insn, verbose).
        Linkage keyValue = Linkage.cells.get(13);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                13,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        insnConstantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(13, null, e);
            }
        }
        try {
            return ((com.android.dx.d.c.a_2) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.x getConstant13(final Object insn) {
        // Cell 14; reads the list that b(insn) checks.
        Linkage keyValue = Linkage.cells.get(14);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                14,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        constantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(14, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.x) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static int intValueOf(final Object cst) {
        // Cell 15; gives the count that b(insn) requires to be exactly 2.
        Linkage keyValue = Linkage.cells.get(15);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                15,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(15, null, e);
            }
        }
        try {
            // The int cast keeps the result primitive so that it matches intType().
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape of the int wrappers: Object in, primitive int out.
     */
    private static MethodType intType() {
        Class[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int intValueOf16(final Object cst) {
        // Cell 16; int value of entry 0 in the check of b(insn).
        Linkage keyValue = Linkage.cells.get(16);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                16,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(16, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef17(final Object insn, final int index) {
        // Cell 17; reads entry 0 in b(insn), reached only after the count of 2 is confirmed.
        Linkage keyValue = Linkage.cells.get(17);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                17,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(17, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static int intValueOf18(final Object cst) {
        // Cell 18; int value of entry 1 in the check of b(insn).
        Linkage keyValue = Linkage.cells.get(18);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                18,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(18, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef18(final Object insn, final int index) {
        // Cell 19; reads entry 1 in b(insn).
        Linkage keyValue = Linkage.cells.get(19);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                19,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(19, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.c.a_2 getInsnConstant19(final Object insn) {
        // Cell 20; reads the constant that b(insn) tests for being an s.
        Linkage keyValue = Linkage.cells.get(20);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                20,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        insnConstantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(20, null, e);
            }
        }
        try {
            return ((com.android.dx.d.c.a_2) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static boolean isValid(final Object insn) {
        // Cell 21; the literal check in b(insn), reached only after the instanceof s test.
        Linkage keyValue = Linkage.cells.get(21);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                21,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        booleanType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(21, null, e);
            }
        }
        try {
            // Returns primitive boolean to match booleanType().
            return ((boolean) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape of the boolean wrapper: Object in, boolean out.
     */
    private static MethodType booleanType() {
        Class[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int intValueOf22(final Object literalBits) {
        // Cell 22; the literal's int value that b(insn) passes to e(int).
        Linkage keyValue = Linkage.cells.get(22);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                22,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(22, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(literalBits));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.x getConstant23(final Object insn) {
        // Cell 23; reads the list for c(insn).
        Linkage keyValue = Linkage.cells.get(23);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                23,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        constantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(23, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.x) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static void setBit(final Object set, final int index, final boolean value) {
        // Cell 24; sets or clears bit 0 of the BitSet in c(insn).
        Linkage keyValue = Linkage.cells.get(24);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                24,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        setBitType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(24, null, e);
            }
        }
        try {
            ((CallSite) keyValue.get()).getTarget().invokeExact(set, index, value);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shape of the bit setters: set as Object, int index and boolean value, void out.
     */
    private static MethodType setBitType() {
        Class[] parameters = {Object.class, int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int intValueOf25(final Object cst) {
        // Cell 25; int value of entry 0 for c(insn).
        Linkage keyValue = Linkage.cells.get(25);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                25,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(25, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef26(final Object insn, final int index) {
        // Cell 26; reads entry 0 for c(insn).
        Linkage keyValue = Linkage.cells.get(26);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                26,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(26, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static void setBit27(final Object set, final int index, final boolean value) {
        // Cell 27; sets or clears bit 1 of the BitSet in c(insn).
        Linkage keyValue = Linkage.cells.get(27);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                27,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        setBitType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(27, null, e);
            }
        }
        try {
            ((CallSite) keyValue.get()).getTarget().invokeExact(set, index, value);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static int intValueOf28(final Object cst) {
        // Cell 28; int value of entry 1 for c(insn).
        Linkage keyValue = Linkage.cells.get(28);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                28,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(28, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef29(final Object insn, final int index) {
        // Cell 29; reads entry 1 for c(insn).
        Linkage keyValue = Linkage.cells.get(29);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                29,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(29, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.x getConstant30(final Object insn) {
        // Cell 30; reads the list for the writer a(output, insn).
        Linkage keyValue = Linkage.cells.get(30);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                30,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        constantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(30, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.x) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static int intValueOf31(final Object cst) {
        // Cell 31; the literal's int value before the short cast in the writer.
        Linkage keyValue = Linkage.cells.get(31);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                31,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(31, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.c.a_2 getInsnConstant32(final Object insn) {
        // Cell 32; reads the literal constant in the writer, cast there to s without a check.
        Linkage keyValue = Linkage.cells.get(32);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                32,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        insnConstantType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(32, null, e);
            }
        }
        try {
            return ((com.android.dx.d.c.a_2) ((CallSite) keyValue.get()).getTarget().invokeExact(insn));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static int intValueOf33(final Object cst) {
        // Cell 33; int value of entry 0 in the writer.
        Linkage keyValue = Linkage.cells.get(33);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                33,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(33, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef34(final Object insn, final int index) {
        // Cell 34; reads entry 0 in the writer.
        Linkage keyValue = Linkage.cells.get(34);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                34,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(34, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static int intValueOf35(final Object cst) {
        // Cell 35; int value of entry 1 in the writer.
        Linkage keyValue = Linkage.cells.get(35);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                35,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        intType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(35, null, e);
            }
        }
        try {
            return ((int) ((CallSite) keyValue.get()).getTarget().invokeExact(cst));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.d.b.u getMemberRef36(final Object insn, final int index) {
        // Cell 36, the last of the 37 cells; reads entry 1 in the writer.
        Linkage keyValue = Linkage.cells.get(36);
        if (keyValue == null) {
            try {
                keyValue =
                        Linkage.keep(
                                36,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        memberRefType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                keyValue = Linkage.keep(36, null, e);
            }
        }
        try {
            return ((com.android.dx.d.b.u) ((CallSite) keyValue.get()).getTarget().invokeExact(insn, index));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    // Holds one linked value or its linkage failure per cell; the first stored result wins.
    private static final class Linkage {
        /**
         * One slot per wrapper plus the bootstrap handle, indexes 0 to 36; a slot stays null until
         * first use.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(37);

        /**
         * The linked object, a CallSite or MethodHandle; null when linking failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed, in which case value is null.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new entry only into an empty slot, and reading the slot back
         * hands every racing thread the same winner, even one whose own result lost.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * Rethrows the same stored error on each call, so a failed site keeps failing the same
         * way.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs the bootstrap with lookup, name, requested type and descriptor, then requires a
         * CallSite whose target type equals the requested type exactly.
         */
        static Object site(MethodHandle handle, Object lookup, Object method, Object type, Object args) {
            try {
                Object result = handle.invokeWithArguments(lookup, method, type, args);
                // A non-CallSite result becomes a ClassCastException, which the catch below wraps
                // in BootstrapMethodError.
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(type)) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                // Errors, including BootstrapMethodError from bootstrap17, pass through unwrapped
                // so the caller's LinkageError catch can cache them.
                throw e;
            } catch (Throwable t) {
                // Any other throwable is wrapped, which keeps it a LinkageError for the wrappers
                // to cache.
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle handle, Object... arguments) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError of the same kind; a cause that is
         * already a LinkageError is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            // Default for reflective exceptions that the checks below do not match.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause when there is one, otherwise the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it: the unchecked cast to T is erased, so even a
         * checked exception escapes, and the RuntimeException return type lets callers write throw
         * pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
