/*
 * Describes a two-register instruction layout that carries a literal, through one shared instance.
 * It answers whether an instruction fits, which of its two registers pass b, how it reads as text,
 * and how it is written out. Almost every operand, literal and text step goes through a private
 * helper that links a dynamic call site through bootstrapCall on first use and then invokes its
 * target exactly. Links are cached in CallSiteLinkage's 33-cell atomic array, one fixed cell per
 * helper. Cell 1 holds the bootstrap method handle that every linking helper reuses. A failed link
 * is cached too, so later calls through that cell rethrow the same error instead of retrying.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.L;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format with two nibble registers and a 16-bit literal.
 *
 * <p>Format: {@code { vA, vB | #+CCCC }}</p>
 */
public final class n extends com.android.dx.catches.InstructionFormat {

    /** {@code non-null;} the actual instance */
    public static final com.android.dx.catches.InstructionFormat b = new n();

    /**
     * This class is not instantiable except by its containing class.
     */
    private n() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The operand list is fetched once through cell 0 and then read at positions 0 and 1; this
        // method does not check that count itself.
        com.android.dx.d.b.x regs = constantOf(insn);
        // Evaluation runs from the innermost call outward. appendHead gets a fresh builder plus
        // the text for operand 0. appendSeparator2, appendSecond, appendSeparator and
        // appendDescription each then receive the builder returned by the step before plus one
        // more piece. finish turns the final builder into the returned String. Both separator
        // pieces come from i$f.U and the last piece from d(insn), so reordering the nesting
        // reorders the output.
        return finish(appendDescription(appendSeparator(appendSecond(appendSeparator2(appendHead(new StringBuilder(),
                describeFirst(memberAt(regs, 0))), i$f.U("")), describeSecond(memberAt2(regs, 1))), i$f.U("")), d(insn)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean altFormat) {
        // The altFormat flag is not consulted, so both forms give the same result: whatever e
        // returns for this instruction.
        return e(insn);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // A fixed value, the same for every instruction using this format.
        return 2;
    }

    /**
     * Returns {@code true} if the instruction is an {@link L} with exactly two
     * registers that both fit in a nibble and, where a check is required,
     * whose literal passes {@link #a(L)}.
     */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // The operand list is fetched through cell 12 before the type test, so it is read for any
        // instruction, not only for L instances.
        com.android.dx.d.b.x regs = constantOf2(insn);

        // Conditions are checked left to right and stop at the first failure. A non-L instruction
        // is rejected before its operands are counted, and operand 1 is tested only after operand
        // 0 has passed b. Example: an L instruction with three operands fails on the count and
        // never reaches the register tests.
        if (!(insn instanceof L)
                || operandCount(regs) != 2
                || !b(registerOf(memberAt3(regs, 0)))
                || !b(registerOf2(memberAt4(regs, 1)))) {
            return false;
        }

        // The instanceof test above guarantees this cast succeeds.
        L ci = (L) insn;
        // When isFixable reports false the literal is not examined and the instruction is
        // accepted; only when it reports true does the answer depend on a(ci).
        return isFixable(ci)
            ? a(ci)
            : true;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // Cell 19 supplies the operand list; as in the other methods, positions 0 and 1 are read
        // without a count check.
        com.android.dx.d.b.x regs = constantOf3(insn);
        // Two bits, one per operand, indexed 0 and 1.
        BitSet bits = new BitSet(2);
        // The b result for operand 0's register is passed, with index 0 and the BitSet, to the
        // cell 20 target.
        setRegister(bits, 0, b(registerOf3(memberAt5(regs, 0))));
        // The same for operand 1 at index 1, through its own cell 23, so a link failure here is
        // cached apart from cell 20.
        setRegister2(bits, 1, b(registerOf4(memberAt6(regs, 1))));
        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public boolean a(L ir) {
        // Cell 26 reads an int from the instruction.
        int v = fixupValue(ir);
        // Zero is rejected outright and e is not called for it; any other value is accepted only
        // if e accepts it. Example: v = 0 gives false, v = 5 gives e(5).
        return (v != 0) && e(v);
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        // The operand list comes through cell 27; positions 0 and 1 are then fetched through cells
        // 30 and 32 and their register numbers read through cells 29 and 31.
        com.android.dx.d.b.x regs = constantOf4(insn);
        // The cast to L has no instanceof guard, so an instruction of another type throws
        // ClassCastException here; the int literal is read through cell 28.
        int v = literalValue((L) insn);
        // The literal is narrowed to short, so only its low 16 bits are passed on: 70000 (0x11170)
        // becomes 4464 (0x1170) and 40000 becomes -25536. The two register numbers are combined by
        // b(int, int), then by a(insn, ...), and that result goes to a(out, ...) with the narrowed
        // literal.
        a(out, a(insn, b(registerOf5(memberAt7(regs, 0)), registerOf6(memberAt8(regs, 1)))), (short) v);
    }

    /**
     * Call-site bootstrap: the target's owner class, name and descriptor are
     * decoded from {@code encoded} with a key taken from the call-site name,
     * and the first decoded char selects a static or a virtual lookup.
     */
    private static Object bootstrapCall(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // Any Exception raised below, including index errors from a name shorter than eight chars
        // or from bad lengths, becomes a BootstrapMethodError; Errors are not caught and propagate
        // as they are.
        try {
            // Four int state words, all starting at zero, that are stirred with the keys and then
            // used to mask the encoded chars.
            int vA = 0;
            int vB = 0;
            int vC = 0;
            int vD = 0;
            char[] nameChars = name.toCharArray();
            // Chars 0 to 7 of the call-site name are packed in pairs into four int keys, the
            // odd-indexed char in the high 16 bits; a shorter name throws
            // ArrayIndexOutOfBoundsException, which the catch turns into BootstrapMethodError.
            int[] keys = new int[]{nameChars[0] | nameChars[1] << 16, nameChars[2] | nameChars[3] << 16, nameChars[4] | nameChars[5] << 16, nameChars[6] | nameChars[7] << 16};
            // The transformed text overwrites this array in place; toCharArray returns a fresh
            // copy, so the argument string itself is unchanged.
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // The state is re-stirred at the start of each block of eight chars, before char 0
                // of the block is masked, so each block gets new mask values.
                if ((i % 8) == 0) {
                    // 48 rounds; each adds key round % 4 plus the round number, updating vB from
                    // vA, then vA from the new vB, and likewise vD from vC and vC from the new vD,
                    // with int overflow wrapping silently.
                    for (int round = 0; round <= 47; round++) {
                        vB += (vA + (((vA << 6) ^ (vA >> 8)) + (keys[(round % 4)] + round)));
                        vA += (vB + (((vB << 6) ^ (vB >> 8)) + (keys[(round % 4)] + round)));
                        vD += (vC + (((vC << 6) ^ (vC >> 8)) + (keys[(round % 4)] + round)));
                        vC += (vD + (((vD << 6) ^ (vD >> 8)) + (keys[(round % 4)] + round)));
                    }
                }
                // Positions in a block cycle through the state words: 0 and 4 use the high 16 bits
                // of vA, 1 and 5 the low 16 bits of vB (the char cast keeps only those), 2 and 6
                // the high bits of vC, and 3 and 7 the low bits of vD.
                switch (i % 8) {
                    case 0:
                        chars[i] = (char) (chars[i] ^ (vA >> 16));
                        break;
                    case 1:
                        chars[i] = (char) (chars[i] ^ vB);
                        break;
                    case 2:
                        chars[i] = (char) (chars[i] ^ (vC >> 16));
                        break;
                    case 3:
                        chars[i] = (char) (chars[i] ^ vD);
                        break;
                    case 4:
                        chars[i] = (char) (chars[i] ^ (vA >> 16));
                        break;
                    case 5:
                        chars[i] = (char) (chars[i] ^ vB);
                        break;
                    case 6:
                        chars[i] = (char) (chars[i] ^ (vC >> 16));
                        break;
                    case 7:
                        chars[i] = (char) (chars[i] ^ vD);
                        break;
                }
            }
            // Layout after masking: char 0 is the lookup kind, char 1 the class-name length L, the
            // class name starts at 2, the method-name length M sits at 2 + L, the method name
            // starts at 3 + L, and the descriptor runs from 3 + L + M to the end. Example: L = 5,
            // M = 3 puts the class name at 2 to 6, M at 7, the method name at 8 to 10, and the
            // descriptor from 11 on.
            Class<?> cls = Class.forName(new String(chars, 2, chars[1]));
            String methodName = new String(chars, 3 + chars[1], chars[2 + chars[1]]);
            MethodHandle methodHandle;
            // A kind of 184 selects a static lookup; every other value selects a virtual one,
            // whose handle takes the receiver as an extra first parameter.
            switch (chars[0]) {
                case 184:
                    // The descriptor is resolved with n's class loader, so any types it names must
                    // be visible to that loader.
                    methodHandle = lookup.findStatic(cls, methodName, MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])), n.class.getClassLoader()));
                    break;
                default:
                    methodHandle = lookup.findVirtual(cls, methodName, MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])), n.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the type the call site asks for; if no adaptation
            // exists, the exception becomes BootstrapMethodError. A ConstantCallSite's target
            // never changes afterwards.
            return new ConstantCallSite(methodHandle.asType(type));
        } catch (Exception e) {
            // No cause is attached, so the original exception's detail is not carried by this
            // error.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Each helper below follows one protocol on its own cell: read the cached entry, link and
     * store it on first use, then invoke the call site's target. Cell 0 serves a(insn) and yields
     * its operand list.
     */
    private static com.android.dx.d.b.x constantOf(Object obj) {
        // A null cell means nothing has been stored yet; a stored failure is not null and is never
        // retried.
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(0);
        if (linkage == null) {
            try {
                // The bootstrap receives this class's lookup, the name, the expected type and the
                // extra string, matching bootstrapCall's four parameters; link then checks that
                // the site's target has exactly constantType().
                linkage = CallSiteLinkage.store(0, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                // Caching the error makes every later call through cell 0 throw the same
                // LinkageError instance from get.
                linkage = CallSiteLinkage.store(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static type to match the target exactly, here one
            // Object returning x; changing the argument's static type or the cast would raise
            // WrongMethodTypeException at run time.
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // rethrow throws the Throwable as is, without wrapping, so checked exceptions from the
            // target also escape this method undeclared.
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 1 caches the bootstrap method handle itself, not a call site, and every linking helper
     * shares it, so after the first stored result no further lookup happens.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(1);
        if (linkage == null) {
            try {
                // The handle is looked up in n with bootstrapType(), which must stay in step with
                // bootstrapCall's signature.
                linkage = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(n.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into LinkageError by toError so they can be
                // cached and rethrown like the others.
                linkage = CallSiteLinkage.store(1, null, CallSiteLinkage.toError(e));
            } catch (LinkageError e2) {
                linkage = CallSiteLinkage.store(1, null, e2);
            }
        }
        // If cell 1 holds an error, get throws it here; the calling helper catches it as a
        // LinkageError and caches it in its own cell too.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // The same parameter list as bootstrapCall; link passes exactly four arguments in this
        // order.
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType constantType() {
        // Used by cells 0, 12, 19 and 27: one Object in, the operand list out.
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class[]{Object.class});
    }

    /**
     * Cell 2 turns the finished builder from a(insn) into the result string.
     */
    private static String finish(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(2);
        if (linkage == null) {
            try {
                // Linked with stringType(), the same type as cells 8 and 10, though each keeps its
                // own cell and its own target.
                linkage = CallSiteLinkage.store(2, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(2, null, e);
            }
        }
        try {
            // The cast to String makes the call's return type match stringType exactly, as
            // invokeExact requires.
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    private static MethodType stringType() {
        // One Object in, a String out.
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Cell 3 makes the last append in a(insn), taking the builder and the piece from d(insn).
     */
    private static StringBuilder appendDescription(Object obj, Object obj2) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(3, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(3, null, e);
            }
        }
        try {
            // Both arguments have static type Object, matching builderType's two Object parameters
            // for invokeExact.
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    private static MethodType builderType() {
        // Shared by cells 3 to 7, the builder steps: two Objects in, a StringBuilder out.
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 4 adds the second separator piece, after the text of operand 1.
     */
    private static StringBuilder appendSeparator(Object obj, Object obj2) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(4, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 5 adds the text for operand 1 to the builder returned by cell 6.
     */
    private static StringBuilder appendSecond(Object obj, Object obj2) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(5, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 6 adds the first separator piece after the text of operand 0.
     */
    private static StringBuilder appendSeparator2(Object obj, Object obj2) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(6, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 7 starts the chain: it receives the fresh StringBuilder and the text for operand 0.
     */
    private static StringBuilder appendHead(Object obj, Object obj2) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(7, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 8 gives the text for operand 0 from the element fetched through cell 9.
     */
    private static String describeFirst(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(8, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 9 fetches the element at index i of the operand list for a(insn).
     */
    private static com.android.dx.d.b.u memberAt(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(9, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(9, null, e);
            }
        }
        try {
            // The index must stay a primitive int: memberType declares int, and boxing it would
            // break the exact type match.
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    private static MethodType memberType() {
        // Object and int in, an element of type u out; shared by cells 9, 11, 15, 17, 22, 25, 30
        // and 32.
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 10 gives the text for operand 1 from the element fetched through cell 11.
     */
    private static String describeSecond(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(10, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 11 fetches operand 1 for a(insn).
     */
    private static com.android.dx.d.b.u memberAt2(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(11, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(11, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 12 is the operand-list lookup for b(insn), kept apart from cell 0 so each caller links
     * and fails on its own.
     */
    private static com.android.dx.d.b.x constantOf2(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(12, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(12, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 13 gives the operand count that b(insn) compares with 2.
     */
    private static int operandCount(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(13, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    private static MethodType intType() {
        // Object in, int out; shared by cells 13, 14, 16, 21, 24, 26, 28, 29 and 31.
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 14 gives operand 0's register number for the first b test in b(insn).
     */
    private static int registerOf(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(14, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 15 fetches operand 0 for b(insn).
     */
    private static com.android.dx.d.b.u memberAt3(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(15, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(15, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 16 gives operand 1's register number, reached only after operand 0 has passed.
     */
    private static int registerOf2(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(16, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 17 fetches operand 1 for b(insn); it is not linked at all while every tested
     * instruction fails an earlier check.
     */
    private static com.android.dx.d.b.u memberAt4(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(17, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(17, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 18 decides whether b(insn) consults a(ci) or accepts at once.
     */
    private static boolean isFixable(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(18, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(18, null, e);
            }
        }
        try {
            // The (boolean) cast sets the call's return type to primitive boolean, matching
            // booleanType.
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    private static MethodType booleanType() {
        // Object in, boolean out; used only by cell 18.
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 19 is the operand-list lookup for c(insn).
     */
    private static com.android.dx.d.b.x constantOf3(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(19, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 20 receives the BitSet, index 0 and the b result for operand 0.
     */
    private static void setRegister(Object obj, int i, boolean z) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(20, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(20, null, e);
            }
        }
        // The target returns void, so it is called as a plain statement; adding a cast would
        // change the exact type and make the call fail.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    private static MethodType setType() {
        // Object, int and boolean in, nothing out; used by cells 20 and 23.
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Boolean.TYPE});
    }

    /**
     * Cell 21 gives operand 0's register number for c(insn).
     */
    private static int registerOf3(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(21, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(21, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 22 fetches operand 0 for c(insn).
     */
    private static com.android.dx.d.b.u memberAt5(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(22, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 23 receives the BitSet, index 1 and the b result for operand 1.
     */
    private static void setRegister2(Object obj, int i, boolean z) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(23, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(23, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 24 gives operand 1's register number for c(insn).
     */
    private static int registerOf4(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(24, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 25 fetches operand 1 for c(insn).
     */
    private static com.android.dx.d.b.u memberAt6(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(25, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 26 reads the value that a(L) tests against zero.
     */
    private static int fixupValue(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(26, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 27 is the operand-list lookup for a(out, insn).
     */
    private static com.android.dx.d.b.x constantOf4(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(27, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 28 reads the int literal that a(out, insn) narrows to short.
     */
    private static int literalValue(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(28, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 29 gives operand 0's register number for a(out, insn).
     */
    private static int registerOf5(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(29, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(29, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 30 fetches operand 0 for a(out, insn).
     */
    private static com.android.dx.d.b.u memberAt7(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(30, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(30, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 31 gives operand 1's register number for a(out, insn).
     */
    private static int registerOf6(Object obj) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(31, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * Cell 32, the last of the 33 cells, fetches operand 1 for a(out, insn).
     */
    private static com.android.dx.d.b.u memberAt8(Object obj, int i) {
        CallSiteLinkage linkage = CallSiteLinkage.cache.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.store(32, CallSiteLinkage.link(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.store(32, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallSiteLinkage.rethrow(th);
        }
    }

    /**
     * An immutable cache of a linked call site value or a {@link LinkageError}
     * thrown during an attempt.
     */
    private static final class CallSiteLinkage {
        /** Cached resolutions of call sites, indexed by cell number. */
        static final AtomicReferenceArray<CallSiteLinkage> cache = new AtomicReferenceArray<CallSiteLinkage>(33);

        /** The linked value, or {@code null} if an error was thrown. */
        final Object value;

        /** The linkage error, or {@code null} if a value was resolved. */
        final LinkageError error;

        /**
         * Constructs an immutable instance with the specified value and linkage error.
         * @param value the resolved value or {@code null} if an error was thrown
         * @param error the linkage error or {@code null} if a value was resolved
         */
        CallSiteLinkage(final Object value, final LinkageError error) {
            // Nothing is checked here; every store caller passes either a value or an error, with
            // the other null.
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a linked call site value or linkage error in the given cell unless
         * the cell is already set, and returns the cell's entry.
         * @param index the cache cell index
         * @param value the resolved value or {@code null}
         * @param error the linkage error or {@code null}
         * @return the entry held by the cell after the attempt
         */
        static CallSiteLinkage store(int index, Object value, LinkageError error) {
            // compareAndSet installs the new entry only if the cell is still empty, so the first
            // stored result wins. When two threads link at once, the loser's value or error is
            // dropped and the winner's entry, read back here, is returned. Example: if one thread
            // stores an error and another a call site, both then see whichever got in first.
            cache.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cache.get(index);
        }

        /** Returns the value or rethrows a {@link LinkageError}. */
        Object get() {
            // The same stored error instance is thrown on every call, so its stack trace records
            // the first failure, not the current caller.
            if (error != null) { throw error; }
            return value;
        }

        /** Bootstraps a {@link CallSite} instance. */
        static Object link(MethodHandle handle, Object... args) {
            try {
                // args holds the lookup, name, expected type and extra string, so args[2] is the
                // MethodType the caller requires.
                Object result = handle.invokeWithArguments(args);
                // Both checks throw RuntimeExceptions inside the try, so they reach the Throwable
                // catch and come out wrapped in BootstrapMethodError.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                // Errors, including BootstrapMethodError from bootstrapCall, pass through
                // unwrapped, so the helpers can catch them as LinkageError and cache them.
                throw e;
            } catch (Throwable e) {
                // Any other Throwable, checked or not, becomes the cause of a new
                // BootstrapMethodError.
                throw new BootstrapMethodError(e);
            }
        }

        /** Bootstraps a constant value from a constant {@link MethodHandle} . */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                // The handle must take at least two parameters with a Lookup first, or
                // BootstrapMethodError is thrown before it is invoked.
                if (handle.type().parameterCount() < 2) {
                    throw new BootstrapMethodError();
                } else if (handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The handle's result goes through an identity handle for the class in args[2];
                // invoke, unlike invokeExact, adapts the argument to that class, so a result of
                // another type fails with an exception that becomes BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Returns a {@link LinkageError} instance for a {@link ReflectiveOperationException}.
         * If the given exception wraps a linkage error, then the cause is returned. Otherwise,
         * a new instance is created encapsulating the given {@code cause}.
         */
        static LinkageError toError(ReflectiveOperationException cause) {
            // A cause that is already a LinkageError is returned unchanged, without a new wrapper.
            if (cause.getCause() instanceof LinkageError) { return (LinkageError) cause.getCause(); }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for three
            // more specific exception types, keeping the message. Example: a NoSuchMethodException
            // becomes a NoSuchMethodError with the same message.
            LinkageError e = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                e = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the exception's own cause when it has one, otherwise the
            // exception itself, so the underlying reason stays reachable.
            e.initCause(cause.getCause() == null ? cause : cause.getCause());
            return e;
        }

        /** Rethrows {@code cause} unchecked; declared to return so callers can write {@code throw rethrow(cause)}. */
        static <T extends Throwable> RuntimeException rethrow(final Throwable cause) throws T { throw (T) cause; }
    }
}
