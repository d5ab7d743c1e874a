/*
 * Rewrites single instructions of a graph in place. rewrite builds a context that hands a u
 * visitor, made from this context and a checker, to the graph through registerVisitor, while
 * tryRewriteConstant and replaceInsn swap an instruction wrapper A for a rebuilt one in its
 * block's list. Access to the graph, its blocks, instructions and constants goes through small
 * static helpers. Each helper links a call site once, by running a bootstrap handle, and then
 * calls the site's target with invokeExact. The linked sites, or the LinkageError met while
 * linking them, sit in the shared static array CallSiteCache.cells, one slot per helper, so a
 * failed link fails the same way on every later call. bootstrap makes the handle behind a site by
 * decoding a char payload with a key built from the site name, then resolving the class, method
 * name and descriptor found in it.
 */
package com.android.dx.e;

import com.android.dx.access.MethodHandleRef;
import com.android.dx.access.SourcePosition;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class RewriteContext {
    /**
     * Graph this context rewrites; set once and passed to every graph-level helper:
     * registerVisitor, isRegisterLive, getBlocks, detachInsn and attachInsn.
     */
    private final Q graph;

    /**
     * Static entry point; each call makes a new context, so the only state shared between calls is
     * the static call-site cache.
     */
    public static void rewrite(final Q graph) {
        new RewriteContext(graph).rewriteAll();
    }

    private RewriteContext(final Q graph) {
        this.graph = graph;
    }

    /**
     * Returns true only when descriptorOf yields an instance of com.android.dx.d.c.s whose
     * literalBitsOf value is exactly 0; any other descriptor type, including null, gives false.
     */
    private static boolean isZeroLiteral(final com.android.dx.d.b.u ref) {
        final com.android.dx.d.d.d constant = descriptorOf(ref);
        if (constant instanceof com.android.dx.d.c.s) {
            final com.android.dx.d.c.s bits = (com.android.dx.d.c.s) constant;
            return literalBitsOf(bits) == 0;
        }
        return false;
    }

    private void rewriteAll() {
        // The visitor gets this context plus a fresh checker from newChecker; registerVisitor then
        // passes graph and visitor on together as one (Object, Object) call.
        final u visitor =
                new u(this, newChecker());
        registerVisitor(graph, visitor);
    }

    /**
     * Tries one rewrite on insn and reports whether it changed the graph; a false result means the
     * graph was left untouched.
     */
    private boolean tryRewriteConstant(final A insn) {
        final MethodHandleRef opc = opcodeRefOf(insnOf(insn));
        final com.android.dx.d.b.u ref = getReferenceFor(insn);

        // No reference from getReferenceFor means there is nothing to test, so the instruction is
        // kept.
        if (ref == null) {
            return false;
        }

        // A rewrite is only tried when isRegisterLive reports false for ref and the opcode number
        // of opc is not 5; opcode 5 is also the opcode written below, so an instruction that
        // already has it is skipped.
        if (!isRegisterLive(graph, ref) && opcodeOf(opc) != 5) {
            final com.android.dx.d.d.d cst = resultDescriptorOf(getReferenceAt(insn));
            // The descriptor must satisfy f() and have c() equal to 6 before it is cast to
            // com.android.dx.d.c.a_2 for the new instruction.
            if (cst.f() && cst.c() == 6) {
                // A non-null constant makes replaceInsn take its com.android.dx.d.b.r branch, so
                // the new instruction carries cst.
                replaceInsn(insn, com.android.dx.d.b.x.a, 5, (com.android.dx.d.c.a_2) cst);
                // Only when the original opcode reports 56 is a second instruction in another
                // block rewritten as well.
                if (opcodeOfRef(opc) == 56) {
                    // The first index nextSetBit returns for start 0 picks a block from
                    // getBlocks(graph); for example, a result of 3 selects the block at list index
                    // 3.
                    final int nextLiveUse = nextSetBit(liveOutOf(blockOf(insn)), 0);
                    final ArrayList<A> list =
                            insnsOf((K) elementAt(getBlocks(graph), nextLiveUse));
                    // Index sizeOf(list) - 1 takes the last instruction of that block; with 4
                    // instructions this is index 3.
                    final A canceller = (A) elementAtOf(list, sizeOf(list) - 1);
                    // A null constant sends this replacement through replaceInsn's
                    // com.android.dx.d.b.s branch with opcode 6.
                    replaceInsn(canceller, com.android.dx.d.b.x.a, 6, null);
                }
                // Reached after one or two replacements; false is returned only when no
                // replacement was made.
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds insn with opcode opc and the given result, then puts the new wrapper in the old
     * one's place in its block's list and moves the graph's registration from the old wrapper to
     * the new one.
     */
    private void replaceInsn(
            final A insn,
            final com.android.dx.d.b.x result,
            final int opc,
            final com.android.dx.d.c.a_2 ref) {
        final com.android.dx.d.b.k oldInsn = insnOfMutable(insn);
        final MethodHandleRef newOpc =
                makeOpcode(opc, referenceForOpcode(insn), result, ref);

        final com.android.dx.d.b.k newInsn;
        // With no constant, the position comes from positionOf and the operand from
        // referenceForOperand; with one, positionOfInsn and referenceForIndexed are used and ref
        // is added as the last argument.
        if (ref == null) {
            newInsn = new com.android.dx.d.b.s(
                    newOpc,
                    positionOf(oldInsn),
                    referenceForOperand(insn),
                    result);
        } else {
            newInsn = new com.android.dx.d.b.r(
                    newOpc,
                    positionOfInsn(oldInsn),
                    referenceForIndexed(insn),
                    result,
                    ref);
        }

        // The new wrapper is tied to the block that blockOfMutable reports for the old one, so it
        // stays in the same block.
        final A newWrapper = new A(newInsn, blockOfMutable(insn));
        final List<A> list = insnsOfBlock(blockOfReplaced(insn));
        // Detaching comes before the list swap and attaching after it, so the graph never sees
        // both wrappers, or neither, registered while the list changes.
        detachInsn(graph, insn);
        // lastIndexOf finds the old wrapper's slot; if it is absent, -1 makes ArrayList.set throw
        // IndexOutOfBoundsException after the detach has already happened.
        list.set(list.lastIndexOf(insn), newWrapper);
        attachInsn(graph, newWrapper);
    }

    /**
     * Package-private static forwarder that lets code outside this class call the private
     * tryRewriteConstant for a given context.
     */
    static boolean access$000(RewriteContext context, A insn) {
        return context.tryRewriteConstant(insn);
    }

    /**
     * Package-private forwarder to the private static isZeroLiteral.
     */
    static boolean access$100(com.android.dx.d.b.u ref) {
        return isZeroLiteral(ref);
    }

    /**
     * Package-private forwarder to the private replaceInsn, keeping its argument order.
     */
    static void access$200(RewriteContext context, A insn, com.android.dx.d.b.x result, int opc, com.android.dx.d.c.a_2 ref) {
        context.replaceInsn(insn, result, opc, ref);
    }

    // Decodes the payload with a key taken from the name and links the method it describes.
    private static Object bootstrap(
            final MethodHandles.Lookup caller,
            final String name,
            final MethodType type,
            final String secret) {
        // The loop runs at most once: attempts becomes 2 at the start of the try, so a caught
        // exception's continue fails the attempts == 0 test and control falls through to the final
        // throw.
        int attempts = 0;
        Exception failure = null;
        while (attempts == 0) {
            final MethodHandle target;
            try {
                attempts = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // Four 32-bit key words, each packing two consecutive name chars with the
                // higher-indexed char in the upper 16 bits. For example, chars 0x0041 and 0x0042
                // at indexes 0 and 1 give keys[0] = 0x00420041. The name must have at least eight
                // chars, or an ArrayIndexOutOfBoundsException ends the attempt.
                final int[] keys = new int[4];
                final char[] nameChars = name.toCharArray();
                keys[0] = nameChars[1] << 16 | nameChars[0];
                keys[1] = nameChars[3] << 16 | nameChars[2];
                keys[2] = nameChars[5] << 16 | nameChars[4];
                keys[3] = nameChars[7] << 16 | nameChars[6];
                final char[] payload = secret.toCharArray();
                final int length = payload.length;
                for (int index = 0; index < length; index++) {
                    // Fresh key-stream words are made only at the start of each group of eight
                    // payload chars; the four states carry over from group to group and are never
                    // reset.
                    if (index % 8 == 0) {
                        // Each refresh runs 48 rounds, from 0 through 47, and round % 4 cycles
                        // through the key words; int overflow wraps silently, as the mixing needs.
                        for (int round = 0; round <= 47; round++) {
                            // The pairs state0/state1 and state2/state3 are mixed separately;
                            // within a pair, each word is updated from the other's new value, so
                            // the order of these four statements matters.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (keys[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (keys[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (keys[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // Each position in a group of eight XORs its char with 16 bits of one state.
                    // Positions 0 and 4 use the upper half of state0, 1 and 5 the lower half of
                    // state1, 2 and 6 the upper half of state2, and 3 and 7 the lower half of
                    // state3. The char cast drops the rest.
                    switch (index % 8) {
                        case 0:
                        case 4:
                            payload[index] = (char) (state0 >> 16 ^ payload[index]);
                            break;
                        case 1:
                        case 5:
                            payload[index] = (char) (state1 ^ payload[index]);
                            break;
                        case 2:
                        case 6:
                            payload[index] = (char) (state2 >> 16 ^ payload[index]);
                            break;
                        case 3:
                        case 7:
                            payload[index] = (char) (state3 ^ payload[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: payload[0] is a kind tag, payload[1] is the owner-name length n,
                // and chars 2 to n+1 are the owner's binary class name. Class.forName uses the
                // class loader of this class.
                final Class<?> owner = Class.forName(new String(payload, 2, payload[1]));
                // payload[n+2] holds the method-name length m, and the name starts at n+3. For
                // example, with n = 5 and m = 3 the owner is chars 2 to 6 and the name is chars 8
                // to 10.
                final String methodName = new String(payload, payload[1] + 3, payload[payload[1] + 2]);
                // The descriptor runs from offset n+m+3 to the end (11 onward in the same example)
                // and is parsed with this class's loader.
                final MethodType candidateType = MethodType.fromMethodDescriptorString(
                        new String(payload,
                                payload[1] + payload[payload[1] + 2] + 3,
                                payload.length - (payload[1] + payload[payload[1] + 2] + 3)),
                        RewriteContext.class.getClassLoader());

                final MethodHandle candidate;
                switch (payload[0]) {
                    case '\u00B8':
                        candidate = caller.findStatic(owner, methodName, candidateType);
                        break;
                    default:
                        candidate = caller.findVirtual(owner, methodName, candidateType);
                        break;
                }
                // The found handle is adapted to the call site's type; if it can't be converted,
                // the exception from asType ends the attempt like any other failure.
                target = candidate.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes the target, so each helper's cached site always calls the
            // same resolved method.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Pattern shared by every call-site helper below: read the helper's slot; on a miss, link a
     * site through CallSiteCache.site with this helper's MethodType and store it; then call the
     * target with the exact static type that MethodType describes.
     */
    private static com.android.dx.d.d.d descriptorOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                // keep stores only into an empty slot and returns what the slot holds, so threads
                // that race here all use whichever entry was stored first.
                cache = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        descriptorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // site lets every Error through and wraps every other Throwable in
                // BootstrapMethodError, so every link failure it raises that is a LinkageError is
                // cached. Other Errors, such as OutOfMemoryError, propagate without being cached
                // and linking is tried again on the next call.
                cache = CallSiteCache.keep(0, null, error);
            }
        }

        // cache.get() rethrows a cached LinkageError inside this try; the cast to
        // com.android.dx.d.d.d makes the invokeExact call type equal descriptorType(), which site
        // has already checked against the target.
        try {
            return (com.android.dx.d.d.d) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            // pass rethrows the Throwable unchanged, checked or not, so callers see the target's
            // own exception; writing throw here only tells the compiler that the method ends.
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 1 holds a plain MethodHandle rather than a call site: a static method of this class
     * found with bootstrapType(), the same shape as bootstrap. Every other helper needs it before
     * linking.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(1,
                        MethodHandles.lookup().findStatic(
                        RewriteContext.class,
                        "",
                                bootstrapType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                // Reflective lookup failures are turned into the matching LinkageError by failure,
                // so they can be cached and rethrown like link errors.
                cache = CallSiteCache.keep(1, null,
                        CallSiteCache.failure(ex));
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(1,
                        null, error);
            }
        }
        // Throws the cached LinkageError on every call if the lookup failed.
        return (MethodHandle) cache.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the parameter list CallSiteCache.site
     * passes in the same order.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                MethodHandles.Lookup.class, String.class,
                MethodType.class, String.class);
    }

    /**
     * Shared by descriptorOf and resultDescriptorOf; each still links its own site in its own
     * slot.
     */
    private static MethodType descriptorType() {
        return MethodType.methodType(com.android.dx.d.d.d.class, Object.class);
    }

    /**
     * Same pattern in slot 2; the target returns a primitive long, which isZeroLiteral compares
     * with 0.
     */
    private static long literalBitsOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        longType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(2, null, error);
            }
        }

        try {
            // The (long) cast on invokeExact must stay primitive; a boxed Long type would not
            // match longType() and invokeExact would throw WrongMethodTypeException.
            return (long) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType longType() {
        return MethodType.methodType(long.class, Object.class);
    }

    /**
     * The only helper with no arguments; slot 3, and each call returns whatever the target
     * produces.
     */
    private static com.android.dx.d.b.I newChecker() {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        checkerType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(3,
                        null, error);
            }
        }
        try {
            return (com.android.dx.d.b.I) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact();
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType checkerType() {
        return MethodType.methodType(com.android.dx.d.b.I.class);
    }

    /**
     * void target taking two Objects, slot 4; the call is a bare statement so that its call type
     * has a void return.
     */
    private static void registerVisitor(Object dink, final Object jink) {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(4, null, error);
            }
        }

        try {
            ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(dink, jink);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType voidPairType() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Slot 5; returns the MethodHandleRef that tryRewriteConstant later gives to opcodeOf and
     * opcodeOfRef.
     */
    private static MethodHandleRef opcodeRefOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        opcodeRefType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(5, null, error);
            }
        }

        try {
            return (MethodHandleRef) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType opcodeRefType() {
        return MethodType.methodType(MethodHandleRef.class, Object.class);
    }

    /**
     * Slot 6; shares insnType() with insnOfMutable but links separately.
     */
    private static com.android.dx.d.b.k insnOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        insnType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(6, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.k) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType insnType() {
        return MethodType.methodType(com.android.dx.d.b.k.class, Object.class);
    }

    /**
     * Slot 7; tryRewriteConstant treats a null result as no rewrite.
     */
    private static com.android.dx.d.b.u getReferenceFor(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        memberRefType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType memberRefType() {
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class);
    }

    /**
     * Slot 8; its boolean result chooses whether tryRewriteConstant may rewrite at all.
     */
    private static boolean isRegisterLive(final Object source, final Object mref) {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        booleanPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(8, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(source, mref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType booleanPairType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Slot 9; returns the opcode number compared with 5 in tryRewriteConstant.
     */
    private static int opcodeOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 10; applied to the reference from getReferenceAt to get the constant tested with f()
     * and c().
     */
    private static com.android.dx.d.d.d resultDescriptorOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        descriptorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(10, null, error);
            }
        }

        try {
            return (com.android.dx.d.d.d) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 11; shares memberRefType() with three other helpers, each in its own slot.
     */
    private static com.android.dx.d.b.u getReferenceAt(final Object refs) {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        memberRefType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(11, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.u) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(refs);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 12; returns the opcode number compared with 56 to decide whether a second block is
     * changed.
     */
    private static int opcodeOfRef(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 13; the int parameter is passed as a primitive int to match objectIntToIntType().
     */
    private static int nextSetBit(final Object vec, int i) {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        objectIntToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(vec, i);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType objectIntToIntType() {
        return MethodType.methodType(int.class, Object.class, int.class);
    }

    /**
     * Slot 14; returns the BitSet whose first set index picks the block in tryRewriteConstant.
     */
    private static BitSet liveOutOf(final Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        bitSetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (BitSet) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType bitSetType() {
        return MethodType.methodType(BitSet.class, Object.class);
    }

    /**
     * Slot 15; returns the block of K type that tryRewriteConstant passes to liveOutOf.
     */
    private static K blockOf(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        blockType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (K) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType blockType() {
        return MethodType.methodType(K.class, Object.class);
    }

    /**
     * Slot 16; the raw ArrayList return is narrowed to ArrayList<A> at the call site without a
     * check.
     */
    private static ArrayList insnsOf(final Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(16,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        listType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType listType() {
        return MethodType.methodType(ArrayList.class, Object.class);
    }

    /**
     * Slot 17; returns a plain Object, so no cast is needed to match objectIntToObjectType().
     */
    private static Object elementAt(final Object list, final int index) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(17,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        objectIntToObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(list, index);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType objectIntToObjectType() {
        return MethodType.methodType(Object.class, Object.class, int.class);
    }

    /**
     * Slot 18; returns the list of blocks that elementAt indexes.
     */
    private static ArrayList getBlocks(final Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(18,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        listType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(graph);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 19; same call type as elementAt but a separate slot, used to take a block's last
     * instruction.
     */
    private static Object elementAtOf(final Object list, final int index) {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(19,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        objectIntToObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(list, index);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 20; its result minus one is the last index, so an empty list gives -1.
     */
    private static int sizeOf(final Object list) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(20,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(list);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 21; gives the old instruction from which replaceInsn copies the source position.
     */
    private static com.android.dx.d.b.k insnOfMutable(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(21,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        insnType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(21, null, error);
            }
        }

        try {
            return (com.android.dx.d.b.k) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 22; the int opcode is passed as a primitive and the other three arguments as Object, so
     * a null constant is allowed.
     */
    private static MethodHandleRef makeOpcode(final int opcode,
                                              final Object operand,
                                              final Object index,
                                              final Object literal) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(22,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        makeOpcodeType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(22, null, error);
            }
        }

        try {
            return (MethodHandleRef) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(opcode, operand, index, literal);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType makeOpcodeType() {
        return MethodType.methodType(MethodHandleRef.class, int.class, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 23; its result is the second argument to makeOpcode.
     */
    private static com.android.dx.d.b.u referenceForOpcode(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(23,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        memberRefType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 24; used only in the null-constant branch of replaceInsn.
     */
    private static SourcePosition positionOf(final Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(24,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        positionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(24, null, error);
            }
        }

        try {
            return (SourcePosition) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(ref);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    private static MethodType positionType() {
        return MethodType.methodType(SourcePosition.class, Object.class);
    }

    /**
     * Slot 25; gives the operand for the com.android.dx.d.b.s form.
     */
    private static com.android.dx.d.b.u referenceForOperand(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(25,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        memberRefType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 26; used only in the constant branch of replaceInsn.
     */
    private static SourcePosition positionOfInsn(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(26,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        positionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(26, null, error);
            }
        }

        try {
            return (SourcePosition) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 27; gives the operand for the com.android.dx.d.b.r form.
     */
    private static com.android.dx.d.b.u referenceForIndexed(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(27,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        memberRefType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 28; its block is given to the new A wrapper.
     */
    private static K blockOfMutable(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(28,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        blockType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (K) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 29; replaceInsn edits the returned list in place with set, so the change is visible
     * through that list.
     */
    private static ArrayList insnsOfBlock(final Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(29);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(29,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        listType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 30; gives the block whose instruction list replaceInsn edits.
     */
    private static K blockOfReplaced(final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(30);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(30,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        blockType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (K) ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 31; called before the list swap to remove the old wrapper from the graph.
     */
    private static void detachInsn(Object owner, final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(31);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(31,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(31, null, error);
            }
        }

        try {
            ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(owner, insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Slot 32, the last slot; called after the swap to register the new wrapper with the graph.
     */
    private static void attachInsn(Object owner, final Object insn) {
        CallSiteCache cache = CallSiteCache.cells.get(32);
        if (cache == null) {
            try {
                cache = CallSiteCache.keep(32,
                        CallSiteCache.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                        "",
                        voidPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                cache = CallSiteCache.keep(32, null, error);
            }
        }

        try {
            ((CallSite) cache.get())
                    .getTarget()
                    .invokeExact(owner, insn);
        } catch (Throwable ex) {
            throw CallSiteCache.pass(ex);
        }
    }

    /**
     * Holder for one slot's result: a linked value or the LinkageError met while linking it.
     */
    private static final class CallSiteCache {
        /**
         * 33 slots for indexes 0 to 32, one per helper; an index outside that range throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache>
                cells = new AtomicReferenceArray<>(33);

        /**
         * Callers store either a value with a null error or a null value with an error.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCache keep(
                final int i,
                final Object mh,
                final LinkageError il) {
            // compareAndSet keeps an entry already present, so a losing thread's freshly linked
            // site is discarded.
            cells.compareAndSet(i, null, new CallSiteCache(mh, il));
            return cells.get(i);
        }

        Object get() {
            // A stored error is thrown again on every read, so a failed link never yields a null
            // target.
            if (error != null) throw error;
            return value;
        }

        /**
         * Runs the bootstrap method with args, expected in the order (Lookup, name, MethodType,
         * payload), and checks the result before it is cached.
         */
        static Object site(final MethodHandle bootstrapMethod,
                           final Object... args) {
            Object site;
            try {
                site = bootstrapMethod.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType the helper asked for; checking equality here turns a
                // type mismatch into a cached link error instead of a failure inside invokeExact.
                if (
                        !((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors pass through unchanged, so a BootstrapMethodError from bootstrap itself
                // keeps its type; any other Throwable is wrapped so that callers only need to
                // catch LinkageError.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return site;
        }

        static Object constant(final MethodHandle bootstrapMethod,
                               final Object... args) {
            Object constant;
            try {
                if (bootstrapMethod.type().parameterCount() < 2 ||
                        bootstrapMethod.type().parameterType(0)
                                != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                constant = MethodHandles.identity((Class<?>)
                        args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return constant;
        }

        /**
         * Returns the cause directly when it is already a LinkageError; otherwise it picks
         * IncompatibleClassChangeError, then IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError to match the exception type.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError) ex.getCause();
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException)
                le = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                le = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                le = new NoSuchFieldError(ex.getMessage());
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            le.initCause(ex.getCause() == null ? ex : ex.getCause());
            return le;
        }

        /**
         * Generic rethrow: T is inferred as RuntimeException at each call, so the compiler
         * requires no throws clause for checked exceptions, and the unchecked cast leaves t as it
         * is at run time.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable>
        RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
