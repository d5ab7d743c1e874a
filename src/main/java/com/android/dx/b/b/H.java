/*
 * Turns one visited node at a time into instruction objects and hands them to a
 * DeferredInsnBuffer. A caller first sets the current instruction c and the range d_2 with a(b,
 * h), then calls one of the interface m overloads. Each overload reads values from its node
 * through private static site$N helpers, checks them (throwing RuntimeException on a mismatch),
 * builds I, L, CstIndexedInsn, payload and range objects, and passes them out through a(l) or
 * b(l). Each site$N helper links its target once through the bootstrap hG, and the Linkage$ cells
 * array caches the result, so later calls reuse the same link.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds per-instruction state in c and d_2, which a(b, h) replaces on each call. The overloads
 * below read that state, so the same instance must not be used for two instructions at once.
 */
class H implements com.android.dx.d.b.m {
    /**
     * Passed unchanged to helpers that derive data from it: site$11 and site$37 map it to a b,
     * site$17, site$22 and site$23 read a flag and two ints from it, and the chain in a() starts
     * at site$45 with it.
     */
    final E b;
    /**
     * Set together with c by a(b, h). The GroupNode, H and j overloads emit it directly, and a(F)
     * builds a new h from its k() value instead of emitting it.
     */
    private h d_2;
    /**
     * The only sink for built instructions: a(l) passes each insn to it through site$79 and b(l)
     * through site$80.
     */
    private final com.android.dx.catches.DeferredInsnBuffer a;
    /**
     * Read by the case-4 branch of a(s), by a(F) for its target list and by a() to find the next
     * entry. It stays unset until a(b, h) runs.
     */
    private com.android.dx.d.b.b c;

    /**
     * Stores both references as given with no checks. The object is not ready to visit until a(b,
     * h) has also been called.
     */
    public H(E blockContext, com.android.dx.catches.DeferredInsnBuffer deferredInsnBuffer) {
        this.b = blockContext;
        this.a = deferredInsnBuffer;
    }

    /**
     * Must be called before any overload that reads c or d_2. The values persist until the next
     * call, so skipping it leaves the previous instruction's state in place.
     */
    public void a(com.android.dx.d.b.b instruction, h strictRange) {
        this.c = instruction;
        this.d_2 = strictRange;
    }

    @Override
    public void a(com.android.dx.d.b.s operandNode) {
        p insn;
        com.android.dx.access.MethodHandleRef handleRef = site$0(operandNode);
        // Values 54 and 56 end the visit with nothing emitted, before the position and opcode are
        // read.
        if (site$1(handleRef) == 54) {
            return;
        }
        if (site$2(handleRef) == 56) {
            return;
        }
        com.android.dx.access.SourcePosition positionOf = site$3(operandNode);
        n opcodeInfoOf = site$4(operandNode);
        // The selector is read through a separate call site (site$5) from the two checks above,
        // even though it comes from the same handleRef.
        switch (site$5(handleRef)) {
            case 1:
            case 2:
            case 6:
                insn = new I(opcodeInfoOf, positionOf, site$6(operandNode));
                break;
            case 3:
                // Case 3 returns with nothing emitted, the same as the 54 and 56 checks.
                return;
            case 4: {
                // Reads the element at index 1 of c's IntList. For a list of [7, 3], register is
                // 3, which site$10 then resolves against site$11(this.b) to the h that the L
                // instruction carries.
                int register = site$7(site$8(this.c), 1);
                insn = new L(opcodeInfoOf, positionOf, site$9(operandNode), site$10(site$11(this.b), register));
                break;
            }
            default:
                // Any selector outside 1 to 6 is an error rather than being skipped.
                throw new RuntimeException(A$z.F(""));
        }
        // The only emission point for this overload. Every path that reaches it has assigned insn.
        a(insn);
    }

    @Override
    public void a(com.android.dx.d.b.r indexedRef) {
        com.android.dx.access.SourcePosition positionOf = site$12(indexedRef);
        n opcodeInfoOf2 = site$13(indexedRef);
        com.android.dx.access.MethodHandleRef handleRefOf2 = site$14(indexedRef);
        int kindOf2 = site$15(handleRefOf2);
        // Rejects any node whose site$16 value is not 1 before anything is emitted.
        if (site$16(handleRefOf2) != 1) {
            throw new RuntimeException(d$w.K(""));
        }
        if (kindOf2 == 3) {
            // When this flag from this.b is true, kind 3 produces no instruction at all.
            if (site$17(this.b)) {
                return;
            }
            com.android.dx.d.b.u memberOf = site$18(indexedRef);
            // The cast to com.android.dx.d.c.n is applied to the a_2 value before site$19 runs, so
            // a node whose constant is not of that type fails here with ClassCastException.
            int cstIndex = site$19((com.android.dx.d.c.n) site$20(indexedRef));
            // The new index is the difference of two ints from this.b plus cstIndex. For example,
            // 10 - 4 + 2 = 8 gives site$21(8, site$24(memberOf)). site$25 then pairs that result
            // with the original member to form the I's operand.
            com.android.dx.d.b.u offsetMember = site$21((site$22(this.b) - site$23(this.b)) + cstIndex, site$24(memberOf));
            a(new I(opcodeInfoOf2, positionOf, site$25(memberOf, offsetMember)));
            return;
        }
        // Kinds other than 3 keep the node's constant and index unchanged and emit them as one
        // CstIndexedInsn.
        com.android.dx.d.b.x constant = site$26(indexedRef);
        a(new com.android.dx.catches.CstIndexedInsn(opcodeInfoOf2, positionOf, constant, site$27(indexedRef)));
    }

    /**
     * Builds a K payload that maps each case value of the node to an h target. It then emits a
     * branch to the payload through a(l) and the payload itself through b(l). It needs c's IntList
     * to hold one more entry than the node's list, with that extra final entry equal to
     * site$33(c).
     */
    @Override
    public void a(com.android.dx.d.b.F linkedConstant) {
        com.android.dx.access.SourcePosition positionOf = site$28(linkedConstant);
        com.android.dx.util.IntList listOf = site$29(linkedConstant);
        com.android.dx.util.IntList listOf2 = site$30(this.c);
        int sizeOf2 = site$31(listOf);
        int sizeOf3 = site$32(listOf2);
        int ignoredIndexOf = site$33(this.c);
        // Checks the shapes before allocating. For example, with listOf of size 3, listOf2 must
        // have size 4 and listOf2[3] must equal site$33(c), or a RuntimeException is thrown.
        if (sizeOf2 != sizeOf3 - 1 || ignoredIndexOf != site$34(listOf2, sizeOf2)) {
            throw new RuntimeException(A$z.F(""));
        }
        // Only the first sizeOf2 entries of listOf2 become targets. The checked trailing entry is
        // not mapped.
        h[] targets = new h[sizeOf2];
        for (int index = 0; index < sizeOf2; index++) {
            int label = site$35(listOf2, index);
            // site$37(this.b) is fetched again on each iteration rather than once before the loop.
            targets[index] = site$36(site$37(this.b), label);
        }
        // A fresh h at the node's position; the branch below points at it.
        h strictRange = new h(positionOf);
        // Built from d_2.k() with the flag true, in place of d_2 itself, which this overload never
        // emits.
        h strictRange2 = new h(this.d_2.k(), true);
        K switchPayload = new K(positionOf, strictRange2, listOf, targets);
        // site$38's boolean result on the built payload selects o.S when true and o.T otherwise.
        n opcode = site$38(switchPayload) ? o.S : o.T;
        L branch = new L(opcode, positionOf, site$39(linkedConstant), strictRange);
        // The order of these two streams is fixed: strictRange2 and the branch go through a(l).
        // Then ShortConstantInsn, strictRange and the payload go through b(l) in that sequence, so
        // the branch target strictRange comes immediately before switchPayload.
        a(strictRange2);
        a(branch);
        b(new com.android.dx.catches.ShortConstantInsn(positionOf));
        b(strictRange);
        b(switchPayload);
    }

    // Returns the result operand of the instruction that follows the current one, if it is of kind 56.
    private com.android.dx.d.b.u a() {
        // A negative index from c means there is no entry to inspect, and null is returned before
        // any lookup.
        int indexOf = site$40(this.c);
        if (indexOf < 0) {
            return null;
        }
        // Resolves the entry starting at this.b: site$45, then site$44, then site$43 at the index,
        // then site$42, then site$41 at position 0.
        com.android.dx.d.b.k next = site$41(site$42(site$43(site$44(site$45(this.b)), indexOf)), 0);
        // Any kind other than 56 yields null. The callers treat null as meaning no result operand
        // exists.
        if (site$46(site$47(next)) != 56) {
            return null;
        }
        return site$48(next);
    }

    /**
     * Emits d_2 and then one constant-bearing instruction. On the short path, site$54 true, it
     * uses the node's own x. Otherwise it derives the operand from a() and requires that a result
     * operand exists exactly when the opcode flag or kind 43 demands one.
     */
    @Override
    public void a(com.android.dx.access.GroupNode groupNode) {
        com.android.dx.access.SourcePosition positionOf = site$49(groupNode);
        n opcodeInfoOf3 = site$50(groupNode);
        com.android.dx.access.MethodHandleRef handleRefOf4 = site$51(groupNode);
        com.android.dx.d.c.a_2 cstOf3 = site$52(groupNode);
        // The node's handle must report 6, or the visit fails before anything is emitted.
        if (site$53(handleRefOf4) != 6) {
            throw new RuntimeException(M$J.R(""));
        }
        // d_2 is emitted before the branch is chosen, so it precedes the instruction on both
        // paths. It is also already emitted if the check below throws.
        a(this.d_2);
        // The short path skips a() and the result check entirely.
        if (site$54(handleRefOf4)) {
            a(new com.android.dx.catches.CstIndexedInsn(opcodeInfoOf3, positionOf, site$55(groupNode), cstOf3));
            return;
        }
        // Either null or a u operand. It is passed to site$56 even when null, which the Object
        // parameter permits under invokeExact.
        com.android.dx.d.b.u moveResult = a();
        com.android.dx.d.b.x constantFrom2 = site$56(groupNode, moveResult);
        // Needs a result exactly when site$57(opcode) is true or the kind is 43. For example, kind
        // 43 with a null moveResult throws, and so does a false flag with a kind other than 43 and
        // a non-null moveResult.
        if ((site$57(opcodeInfoOf3) || site$58(handleRefOf4) == 43) != (moveResult != null)) {
            // The message is the M$J.R prefix followed by the node. The chain is site$61, then
            // site$60, then site$59.
            throw new RuntimeException(site$59(site$60(site$61(new StringBuilder(), M$J.R("")), groupNode)));
        }
        p insn;
        if (site$62(handleRefOf4) == 41 && site$63(opcodeInfoOf3) != 35) {
            insn = new I(opcodeInfoOf3, positionOf, constantFrom2);
        } else {
            insn = new com.android.dx.catches.CstIndexedInsn(opcodeInfoOf3, positionOf, constantFrom2, cstOf3);
        }
        a(insn);
    }

    @Override
    public void a(com.android.dx.d.b.H handlerNode) {
        com.android.dx.access.SourcePosition positionOf = site$64(handlerNode);
        n opcodeInfoOf4 = site$65(handlerNode);
        // Checks the handle kind before a() is consulted.
        if (site$66(site$67(handlerNode)) != 6) {
            throw new RuntimeException(m$C.n(""));
        }
        com.android.dx.d.b.u moveResult = a();
        // The flag from site$68 and the presence of moveResult must agree. For example, a true
        // flag with a null moveResult throws.
        if (site$68(opcodeInfoOf4) != (moveResult != null)) {
            throw new RuntimeException(site$69(site$70(site$71(new StringBuilder(), m$C.n("")), handlerNode)));
        }
        // Unlike the GroupNode overload, d_2 is emitted here only after both checks pass.
        a(this.d_2);
        a(new I(opcodeInfoOf4, positionOf, site$72(handlerNode, moveResult)));
    }

    /**
     * Builds an a_2 payload from the node's item list and constant and branches to it with o.N.
     * The kind must be 1. The emission shape matches a(F), except that d_2 itself goes out first
     * rather than a new h.
     */
    @Override
    public void a(com.android.dx.d.b.j itemList) {
        com.android.dx.access.SourcePosition positionOf = site$73(itemList);
        com.android.dx.d.c.a_2 cstOf4 = site$74(itemList);
        ArrayList itemsOf = site$75(itemList);
        // A kind other than 1 throws before any object is built.
        if (site$76(site$77(itemList)) != 1) {
            throw new RuntimeException(m$C.n(""));
        }
        // The branch target, emitted later through b(l) just ahead of the payload.
        h strictRange = new h(positionOf);
        // The payload receives d_2 as well as the items and constant.
        a_2 payload = new a_2(positionOf, this.d_2, itemsOf, cstOf4);
        L branch = new L(o.N, positionOf, site$78(itemList), strictRange);
        // d_2 and the branch go through a(l). ShortConstantInsn, strictRange and payload then go
        // through b(l) in that fixed order.
        a(this.d_2);
        a(branch);
        b(new com.android.dx.catches.ShortConstantInsn(positionOf));
        b(strictRange);
        b(payload);
    }

    /**
     * Routes through site$79 to the buffer. Being protected, subclasses can redirect the main
     * stream.
     */
    protected void a(l insn) {
        site$79(this.a, insn);
    }

    /**
     * The second route to the buffer, through site$80. All three overloads that build payloads
     * place their trailing objects here.
     */
    protected void b(l insn) {
        site$80(this.a, insn);
    }

    // Bootstrap for the call sites below: unmasks the descriptor with a keystream seeded by the name and links the target.
    private static Object hG(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        int unusedCount = 0;
        Object unusedResult = null;
        // state is set to 2 as the first statement inside try, so the loop body runs at most once.
        // Either it returns a call site or it leaves the loop after one caught exception.
        int state = 0;
        Exception lastError = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] seed = new int[4];
                char[] nameChars = name.toCharArray();
                // The first eight chars of name fill four ints, two chars per int, with the odd
                // index in the high half. A name shorter than eight chars fails here and takes the
                // catch path.
                seed[0] = nameChars[1] << 16 | nameChars[0];
                seed[1] = nameChars[3] << 16 | nameChars[2];
                seed[2] = nameChars[5] << 16 | nameChars[4];
                seed[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                // Each char is XORed in place with 16 bits of the running state. Casting to char
                // keeps only the low 16 bits of each mixed value.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        // Every eighth char (index 0, 8, 16 and so on) runs 48 rounds that advance
                        // all four mix values. The values are never reset, so each block of eight
                        // continues from the previous block's state. int arithmetic wraps on
                        // overflow.
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seed[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seed[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seed[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Positions 0 and 4 use the high half of mixA, 1 and 5 the low half of mixB, 2
                    // and 6 the high half of mixC, and 3 and 7 the low half of mixD. For example,
                    // index 9 uses mixB refreshed at index 8.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Layout after unmasking: chars[0] is a tag, chars[1] is the owner name length n,
                // and the owner name is chars[2..n+1]. The method name length sits at chars[n+2],
                // the name follows at n+3, and the rest is the descriptor. For example, with n = 5
                // and a name length of 4, the descriptor starts at index 12.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle resolved;
                switch (chars[0]) {
                    case '\u00b8':
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), H.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), H.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact call-site type. A mismatch that
                // cannot be adapted throws and takes the catch path.
                handle = resolved.asType(type);
            } catch (Exception caught) {
                // After one failure the loop condition is false, because state is already 2, so
                // control falls through to the BootstrapMethodError below.
                lastError = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception pending = lastError;
        throw new BootstrapMethodError();
    }

    /**
     * Every site$N helper follows this pattern. It reads its own cell, and if the cell is empty it
     * links a call site by passing handle$0, a lookup, a name, a type$N and a data string through
     * Linkage$.site. A LinkageError is stored in the cell instead, so every later call rethrows
     * it. invokeExact requires the cast and arguments to match the type$N exactly. This one uses
     * cell 0 and type$1 and supplies a(s)'s handleRef.
     */
    private static com.android.dx.access.MethodHandleRef site$0(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(0, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Caches in cell 1 a static handle on H with the four-argument type$0 shape that hG has.
     * Reflective failures are converted by Linkage$.failure, so the cell only ever holds a handle
     * or a LinkageError.
     */
    private static MethodHandle handle$0() {
        Linkage$ callSiteLinkage = Linkage$.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(H.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                callSiteLinkage = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e2) {
                callSiteLinkage = Linkage$.keep(1, null, e2);
            }
        }
        return (MethodHandle) callSiteLinkage.get();
    }

    /**
     * Lookup, String, MethodType, String returning Object: the parameter list that hG declares,
     * which handle$0 must match for findStatic to succeed.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, (Class<?>[]) new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * (Object)MethodHandleRef, shared by the sites that read a handle from a node: site$0,
     * site$14, site$47, site$51, site$67 and site$77.
     */
    private static MethodType type$1() {
        return MethodType.methodType(com.android.dx.access.MethodHandleRef.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 2, type$2. The int it yields is compared with 54 in a(s). It links its own call site
     * even though site$2 has the same type.
     */
    private static int site$1(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)int. Used by the sites whose results are compared with kinds, indexes or sizes.
     */
    private static MethodType type$2() {
        return MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 3, type$2. Its result is compared with 56 in a(s), after the 54 check has passed.
     */
    private static int site$2(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.access.SourcePosition site$3(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (com.android.dx.access.SourcePosition) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)SourcePosition. Used once per overload to read the node's position.
     */
    private static MethodType type$3() {
        return MethodType.methodType(com.android.dx.access.SourcePosition.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 5, type$4. Yields the n passed as the first constructor argument of a(s)'s
     * instructions.
     */
    private static n site$4(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (n) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)n, for the opcode-like value read from each node.
     */
    private static MethodType type$4() {
        return MethodType.methodType(n.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 6, type$2. Its int drives the switch in a(s); values outside 1 to 6 reach the throwing
     * default.
     */
    private static int site$5(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.x site$6(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(7);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)x, shared by the sites that read an x operand straight from a node.
     */
    private static MethodType type$5() {
        return MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 8, type$6. a(s) calls it with index 1 on c's IntList to obtain the register.
     */
    private static int site$7(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(8);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, int)int. Used for indexed reads from an IntList: site$7, site$34 and site$35.
     */
    private static MethodType type$6() {
        return MethodType.methodType(Integer.TYPE, (Class<?>[]) new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 9, type$7. Yields the IntList of c that case 4 of a(s) indexes.
     */
    private static com.android.dx.util.IntList site$8(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(9);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)IntList, shared by site$8, site$29 and site$30.
     */
    private static MethodType type$7() {
        return MethodType.methodType(com.android.dx.util.IntList.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 10, type$5. Supplies the x operand that the case-4 L carries.
     */
    private static com.android.dx.d.b.x site$9(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(10);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 11, type$8. Maps the register obtained from c to an h, resolved against
     * site$11(this.b).
     */
    private static h site$10(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(11);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (h) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, int)h, shared by site$10 and site$36, which both look up an h by an int.
     */
    private static MethodType type$8() {
        return MethodType.methodType(h.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 12, type$9. Derives from this.b the b object that site$10 indexes.
     */
    private static b site$11(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(12);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (b) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)b, shared by site$11 and site$37, which both take a b from this.b.
     */
    private static MethodType type$9() {
        return MethodType.methodType(b.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 13, type$3. Position for whichever instruction a(r) emits.
     */
    private static com.android.dx.access.SourcePosition site$12(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(13);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.access.SourcePosition) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static n site$13(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(14);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (n) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 15, type$1. The handle whose kind and site$16 value a(r) tests.
     */
    private static com.android.dx.access.MethodHandleRef site$14(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(15);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 16, type$2. kindOf2, where 3 selects the rebasing branch of a(r).
     */
    private static int site$15(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(16);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 17, type$2. a(r) throws unless this value is 1.
     */
    private static int site$16(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(17);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 18, type$10. When it returns true for this.b, kind-3 nodes emit nothing.
     */
    private static boolean site$17(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(18);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)boolean, shared by the flag-reading sites site$17, site$38, site$54, site$57 and
     * site$68.
     */
    private static MethodType type$10() {
        return MethodType.methodType(Boolean.TYPE, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 19, type$11. The member u that a(r) rebases.
     */
    private static com.android.dx.d.b.u site$18(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(19);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)u, shared by site$18 and site$48.
     */
    private static MethodType type$11() {
        return MethodType.methodType(com.android.dx.d.b.u.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 20, type$2. Reads cstIndex from the constant after the caller's cast to
     * com.android.dx.d.c.n.
     */
    private static int site$19(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(20);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 21, type$12. Yields the constant that a(r) casts before site$19 reads it.
     */
    private static com.android.dx.d.c.a_2 site$20(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(21);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)a_2, shared by the constant-reading sites site$20, site$27, site$52 and site$74.
     */
    private static MethodType type$12() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 22, type$13. Takes the int first and the object second, matching the order in type$13.
     * It returns the rebased u.
     */
    private static com.android.dx.d.b.u site$21(int i, Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(22);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(i, obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (int, Object)u. It is the only type here whose int parameter comes first.
     */
    private static MethodType type$13() {
        return MethodType.methodType(com.android.dx.d.b.u.class, (Class<?>[]) new Class[]{Integer.TYPE, Object.class});
    }

    /**
     * Cell 23, type$2. The minuend of the rebasing difference in a(r).
     */
    private static int site$22(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(23);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 24, type$2. The subtrahend of the same difference.
     */
    private static int site$23(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(24);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 25, type$14. Yields the d.d.c value from memberOf that accompanies the new index into
     * site$21.
     */
    private static com.android.dx.d.d.c site$24(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(25);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)com.android.dx.d.d.c, used only by site$24.
     */
    private static MethodType type$14() {
        return MethodType.methodType(com.android.dx.d.d.c.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 26, type$15. Combines the original and rebased members into the x operand of a(r)'s I.
     */
    private static com.android.dx.d.b.x site$25(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(26);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, Object)x, shared by site$25, site$56 and site$72, which each combine two values
     * into an operand.
     */
    private static MethodType type$15() {
        return MethodType.methodType(com.android.dx.d.b.x.class, (Class<?>[]) new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 27, type$5. Supplies the constant operand for a(r)'s CstIndexedInsn when the kind is
     * not 3.
     */
    private static com.android.dx.d.b.x site$26(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(27);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 28, type$12. Supplies the a_2 value that accompanies that operand.
     */
    private static com.android.dx.d.c.a_2 site$27(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(28);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 29, type$3. Position shared by every object a(F) builds.
     */
    private static com.android.dx.access.SourcePosition site$28(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(29);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(29, null, e);
            }
        }
        try {
            return (com.android.dx.access.SourcePosition) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 30, type$7. The node's IntList, which becomes the payload's case values.
     */
    private static com.android.dx.util.IntList site$29(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(30);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 31, type$7. c's IntList, which must be one entry longer than the node's list.
     */
    private static com.android.dx.util.IntList site$30(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(31);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 32, type$2. Its result, applied to listOf, becomes sizeOf2, the target count.
     */
    private static int site$31(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(32);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 33, type$2. Its result, applied to listOf2, must equal sizeOf2 + 1.
     */
    private static int site$32(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(33);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 34, type$2. The value that must equal the final entry of c's list.
     */
    private static int site$33(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(34);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 35, type$6. Reads listOf2 at sizeOf2, its last index once the size check holds.
     */
    private static int site$34(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(35);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(35, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 36, type$6. Reads each label from c's list inside the loop.
     */
    private static int site$35(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(36);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(36, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 37, type$8. Converts a label into the h target stored in targets.
     */
    private static h site$36(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(37);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (h) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 38, type$9. Fetched once per loop iteration from this.b.
     */
    private static b site$37(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(38);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (b) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 39, type$10. Tests the built payload, and its answer chooses o.S or o.T.
     */
    private static boolean site$38(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(39);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 40, type$5. The x operand carried by a(F)'s branch.
     */
    private static com.android.dx.d.b.x site$39(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(40);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 41, type$2. c's index, where a negative value makes a() return null at once.
     */
    private static int site$40(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(41);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(41, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 42, type$16. The last step of a()'s chain, always called with 0.
     */
    private static com.android.dx.d.b.k site$41(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(42);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(42, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, int)k, used only by site$41.
     */
    private static MethodType type$16() {
        return MethodType.methodType(com.android.dx.d.b.k.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 43, type$17. Turns the indexed b into the n that site$41 reads.
     */
    private static com.android.dx.d.b.n site$42(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(43);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(43, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)com.android.dx.d.b.n, used only by site$42.
     */
    private static MethodType type$17() {
        return MethodType.methodType(com.android.dx.d.b.n.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 44, type$18. Indexes the d from site$44 at c's index.
     */
    private static com.android.dx.d.b.b site$43(Object obj, int i) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(44);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(44, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, int)com.android.dx.d.b.b, used only by site$43.
     */
    private static MethodType type$18() {
        return MethodType.methodType(com.android.dx.d.b.b.class, (Class<?>[]) new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 45, type$19. Derives a d from the C that site$45 returns.
     */
    private static com.android.dx.d.b.d site$44(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(45);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(45, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)d, used only by site$44.
     */
    private static MethodType type$19() {
        return MethodType.methodType(com.android.dx.d.b.d.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 46, type$20. The innermost call of a()'s chain, applied to this.b.
     */
    private static com.android.dx.d.b.C site$45(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(46);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(46, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.C) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)C, used only by site$45.
     */
    private static MethodType type$20() {
        return MethodType.methodType(com.android.dx.d.b.C.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 47, type$2. Its result must be 56 for a() to return an operand.
     */
    private static int site$46(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(47);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(47, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 48, type$1. Reads the handle of the entry found by a().
     */
    private static com.android.dx.access.MethodHandleRef site$47(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(48);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(48, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 49, type$11. The u that a() returns once the kind check passes.
     */
    private static com.android.dx.d.b.u site$48(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(49);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(49, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 50, type$3. Position for both instruction forms of the GroupNode overload.
     */
    private static com.android.dx.access.SourcePosition site$49(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(50);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(50, null, e);
            }
        }
        try {
            return (com.android.dx.access.SourcePosition) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 51, type$4. The n that both forms carry, and that site$57 and site$63 also test.
     */
    private static n site$50(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(51);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(51, null, e);
            }
        }
        try {
            return (n) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 52, type$1. The handle whose kind must be 6.
     */
    private static com.android.dx.access.MethodHandleRef site$51(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(52);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(52, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 53, type$12. cstOf3, kept by both CstIndexedInsn forms.
     */
    private static com.android.dx.d.c.a_2 site$52(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(53);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(53, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 54, type$2. Must return 6, or the GroupNode visit throws.
     */
    private static int site$53(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(54);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(54, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 55, type$10. True selects the short path that bypasses a().
     */
    private static boolean site$54(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(55);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(55, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 56, type$5. The operand used on the short path.
     */
    private static com.android.dx.d.b.x site$55(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(56);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(56, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 57, type$15. Derives the operand from the node and a possibly null result operand.
     */
    private static com.android.dx.d.b.x site$56(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(57);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(57, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 58, type$10. One half of the condition that requires a result operand.
     */
    private static boolean site$57(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(58);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(58, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 59, type$2. The other half, true when it equals 43.
     */
    private static int site$58(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(59);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(59, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 60, type$21. Converts the built message into the String thrown by the GroupNode check.
     */
    private static String site$59(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(60);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(60, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)String, shared by site$59 and site$69, which finish the error messages.
     */
    private static MethodType type$21() {
        return MethodType.methodType(String.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 61, type$22. The second link of the message chain, taking the builder and the node.
     */
    private static StringBuilder site$60(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(61);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(61, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, Object)StringBuilder, shared by the four message-building sites.
     */
    private static MethodType type$22() {
        return MethodType.methodType(StringBuilder.class, (Class<?>[]) new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 62, type$22. The first link, taking a fresh builder and the M$J.R prefix.
     */
    private static StringBuilder site$61(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(62);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(62, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static int site$62(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(63);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(63, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 64, type$2. Equal to 35 keeps the CstIndexedInsn form even when the kind is 41.
     */
    private static int site$63(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(64);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(64, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.access.SourcePosition site$64(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(65);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(65, null, e);
            }
        }
        try {
            return (com.android.dx.access.SourcePosition) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 66, type$4. The n whose site$68 flag decides whether a result operand is required.
     */
    private static n site$65(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(66);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(66, null, e);
            }
        }
        try {
            return (n) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 67, type$2. Must return 6 for the handler node's handle.
     */
    private static int site$66(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(67);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(67, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 68, type$1. Reads that handle from the node.
     */
    private static com.android.dx.access.MethodHandleRef site$67(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(68);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(68, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 69, type$10. Must agree with whether a() found a result operand.
     */
    private static boolean site$68(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(69);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(69, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 70, type$21. Finishes the handler node's error message.
     */
    private static String site$69(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(70);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(70, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 71, type$22. Adds the node to the message.
     */
    private static StringBuilder site$70(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(71);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(71, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 72, type$22. Starts the message with the m$C.n prefix.
     */
    private static StringBuilder site$71(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(72);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(72, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static com.android.dx.d.b.x site$72(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(73);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(73, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 74, type$3. Position shared by the range, payload and branch of the j overload.
     */
    private static com.android.dx.access.SourcePosition site$73(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(74);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(74, null, e);
            }
        }
        try {
            return (com.android.dx.access.SourcePosition) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 75, type$12. The a_2 value placed in the payload.
     */
    private static com.android.dx.d.c.a_2 site$74(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(75);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(75, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 76, type$23. The node's items, handed to the payload as they are.
     */
    private static ArrayList site$75(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(76);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(76, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object)ArrayList, used only by site$75.
     */
    private static MethodType type$23() {
        return MethodType.methodType(ArrayList.class, (Class<?>[]) new Class[]{Object.class});
    }

    /**
     * Cell 77, type$2. Must be 1, or the j overload throws.
     */
    private static int site$76(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(77);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(77, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(77, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 78, type$1. Reads the handle that site$76 tests.
     */
    private static com.android.dx.access.MethodHandleRef site$77(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(78);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(78, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(78, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 79, type$5. The x operand carried by the o.N branch.
     */
    private static com.android.dx.d.b.x site$78(Object obj) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(79);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(79, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(79, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Cell 80, type$24. A void call taking the buffer and the instruction, and the only route used
     * by a(l).
     */
    private static void site$79(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(80);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(80, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(80, null, e);
            }
        }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, Object)void, shared by site$79 and site$80.
     */
    private static MethodType type$24() {
        return MethodType.methodType(Void.TYPE, (Class<?>[]) new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 81, type$24. The highest cell index in use, and the route used by b(l).
     */
    private static void site$80(Object obj, Object obj2) {
        Linkage$ callSiteLinkage = Linkage$.cells.get(81);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = Linkage$.keep(81, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = Linkage$.keep(81, null, e);
            }
        }
        try {
            ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    // One lazily linked cell per call site; a failed link is remembered and rethrown on every use.
    private static final class Linkage$ {
        /**
         * Cells 0 to 81 are each used by exactly one helper: site$0 uses 0, handle$0 uses 1, and
         * site$N uses N + 1 from site$1 on. A new helper needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(82);
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of the two fields is meaningful. keep is given either a value or an error,
         * and get checks the error first.
         */
        Linkage$(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        static Linkage$ keep(int i, Object obj, LinkageError linkageError) {
            // compareAndSet stores only into an empty cell, and the method returns whatever the
            // cell holds. When threads race, they all end up with the first stored entry, whether
            // it is a success or a failure.
            cells.compareAndSet(i, null, new Linkage$(obj, linkageError));
            return cells.get(i);
        }

        /**
         * A stored error is thrown again on every call, so a site that once failed to link never
         * retries.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) {
                throw linkageError;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with lookup, name, type and data, in that order. objArr[2] is
         * therefore the MethodType that the produced call site's target must equal.
         */
        static Object site(MethodHandle methodHandle, Object... objArr) {
            try {
                Object invokeWithArguments = methodHandle.invokeWithArguments(objArr);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Exact equality is required because the helpers call the target with invokeExact.
                // A site whose type differs is rejected here rather than at invocation.
                if (!((CallSite) invokeWithArguments).getTarget().type().equals(objArr[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which takes at least two
         * parameters. It then invokes it and passes the result through identity of the class in
         * objArr[2].
         */
        static Object constant(MethodHandle methodHandle, Object... objArr) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke on the identity handle casts the bootstrap's result to the requested
                // class, so a result of the wrong class fails here.
                return MethodHandles.identity((Class<?>) objArr[2]).invoke(methodHandle.invokeWithArguments(objArr));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError already attached as the cause is returned as it is, without wrapping.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // The default is IncompatibleClassChangeError, replaced by the more specific error
            // when the exception type matches. For example, NoSuchMethodException becomes
            // NoSuchMethodError.
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the exception's own cause when present, otherwise the
            // exception itself. For example, a NoSuchMethodException with no cause becomes the
            // cause of the new NoSuchMethodError.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            // At each call site T is inferred as RuntimeException, so the compiler accepts any
            // throwable here. The declared return type lets callers write throw Linkage$.pass(th),
            // which marks the path as ending.
            throw (T) th;
        }
    }
}
