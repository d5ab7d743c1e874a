/*
 * Handles instructions passed in through the P interface, and does work only in b(A). Instructions
 * whose kind value is 3 are grouped by an index computed from the owner c. The first member for an
 * index is stored in array a. Later instructions have their type pair reconciled with that member
 * and a z body attached to each of their users, and are then added to set b. Most steps go through
 * private static helpers, and each one lazily links a call site through bootstrap, keeps the site
 * or its LinkageError in one of eighteen CallLinkage cells, and invokes it exactly.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Visitor that keeps the first {@code u} seen for each index and folds
 * later instructions with the same index into it.
 */
class y implements P {
    /**
     * Owner object passed as the first argument to indexFor, graphOf and targetGraph; it is set
     * once in the constructor.
     */
    final x c;
    /**
     * Per-index slots that b reads and writes with the int from indexFor, so that value must lie
     * within the array bounds or the access throws ArrayIndexOutOfBoundsException. A null entry
     * means nothing has been recorded for that index yet.
     */
    final com.android.dx.d.b.u[] a;
    /**
     * Receives an instruction only after its member has been merged into an occupied slot. The
     * first instruction stored for an index is not added, and neither is one skipped on a
     * type-pair mismatch.
     */
    final HashSet b;

    /**
     * Creates a new instance.
     */
    y(x owner, com.android.dx.d.b.u[] slots, HashSet visited) {
        // The array and set are stored by reference, so b writes straight into the caller's slots
        // and set.
        this.c = owner;
        this.a = slots;
        this.b = visited;
    }

    /**
     * Does nothing.
     */
    @Override
    public void a(A in) {
    }

    /**
     * Does nothing.
     */
    @Override
    public void a(D catches) {
    }

    /**
     * Records the member of an instruction of kind 3 for its index, or merges
     * it into the member already recorded there.
     *
     * @param mover the instruction to consider
     */
    @Override
    public void b(A mover) {
        // An instruction whose kind value, got by passing its spec to kindOf, is anything other
        // than 3 leaves all state untouched.
        if (kindOf(specOf(mover)) != 3) return;
        // The index depends on both the owner c and the instruction, so two instructions fold
        // together only when this call gives them the same slot.
        int slot = indexFor(c, mover);
        // First instruction for this index: record slotMember's result and stop, without adding
        // anything to b.
        if (a[slot] == null) {
            a[slot] = slotMember(mover);
            return;
        }
        // Merge path: current is the recorded member, and incoming comes from insnMember, a call
        // site separate from slotMember.
        com.android.dx.d.b.u current = a[slot];
        com.android.dx.d.b.u incoming = insnMember(mover);
        com.android.dx.access.TypePair mine = prototypeOf(current);
        com.android.dx.access.TypePair other = prototypeOfInsn(incoming);
        com.android.dx.access.TypePair merged;
        // A null on one side yields the other side, and two pairs that sameTypePair accepts keep
        // the recorded one. Recorded null with incoming pair1 gives pair1, and recorded pair1 with
        // incoming null gives pair1. Recorded pair1 with a non-matching pair2 returns at once,
        // with no pair applied, no users touched and nothing added to b.
        if (mine == null) {
            merged = other;
        } else if (other == null) {
            merged = mine;
        } else if (!sameTypePair(mine, other)) {
            return;
        } else {
            merged = mine;
        }
        // The merged pair goes to the node that annotatedAt returns for the recorded member's
        // index in graphOf(c); when both pairs were null, null is passed.
        applyPrototype(annotatedAt(graphOf(c), indexOfMember(current)), merged);
        // One z body, built from this visitor, the incoming member and the recorded member, is
        // shared by every user.
        z body = new z(this, incoming, current);
        // Users come from targetGraph(c), a call separate from graphOf(c), at the incoming
        // member's index.
        List users = usesOf(targetGraph(c), indexOfInsn(incoming));
        int n = users.size();
        // Walks users from last to first, so three users are visited at indices 2, 1, 0. An empty
        // list attaches nothing but still reaches the add to b.
        for (int i = n - 1; i >= 0; i--) {
            attachMerge((O) users.get(i), body);
        }
        // The instruction is marked only after its merge is applied, and the boolean result of the
        // add is ignored.
        visitedAdd(b, mover);
    }

    /**
     * Bootstrap for the call sites below. Decodes {@code manifest} with a key
     * built from the first eight characters of {@code name}; the decoded text
     * holds the lookup kind (184 = static, otherwise virtual), the owner class
     * name, the member name and its descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String manifest) {
        // The loop body runs once: it either returns a call site or reaches the throw after the
        // catch, so every exception inside the try ends as that BootstrapMethodError.
        Exception failure = null;
        for (;;) {
            try {
                // Each of the four seed ints packs two characters of name, with the higher-index
                // character in the upper 16 bits. For example, 'a' (97) at 0 and 'b' (98) at 1
                // give 98 << 16 | 97 = 6422625. A name shorter than eight characters makes the
                // indexing throw.
                int[] seed = new int[4];
                char[] seedChars = name.toCharArray();
                seed[0] = (seedChars[1] << 16 | seedChars[0]);
                seed[1] = (seedChars[3] << 16 | seedChars[2]);
                seed[2] = (seedChars[5] << 16 | seedChars[4]);
                seed[3] = (seedChars[7] << 16 | seedChars[6]);
                // The key words start at zero and carry over between blocks, so each block's keys
                // depend on every block mixed before it.
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
                char[] chars = manifest.toCharArray();
                for (int i = 0, n = chars.length; i < n; i++) {
                    // At the start of every block of eight characters, 48 rounds mix the seed
                    // words (cycled by j % 4) plus the round number into the key words. A
                    // 20-character manifest triggers the rounds at positions 0, 8 and 16.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            k0 += k1 + (k1 << 6 ^ k1 >> 8) + (seed[j % 4] + j);
                            k1 += k0 + (k0 << 6 ^ k0 >> 8) + (seed[j % 4] + j);
                            k2 += k3 + (k3 << 6 ^ k3 >> 8) + (seed[j % 4] + j);
                            k3 += k2 + (k2 << 6 ^ k2 >> 8) + (seed[j % 4] + j);
                        }
                    }
                    // Each character is XORed with one key word: the high halves of k1 and k3, or
                    // the low 16 bits of k0 and k2 once the result narrows to char. Positions 4 to
                    // 7 reuse the keys of positions 0 to 3.
                    switch (i % 8) {
                        case 0: chars[i] ^= k1 >> 16; break;
                        case 1: chars[i] ^=        k0; break;
                        case 2: chars[i] ^= k3 >> 16; break;
                        case 3: chars[i] ^=        k2; break;
                        case 4: chars[i] ^= k1 >> 16; break;
                        case 5: chars[i] ^=        k0; break;
                        case 6: chars[i] ^= k3 >> 16; break;
                        case 7: chars[i] ^=        k2; break;
                    }
                }
                // The decoded layout is as follows: chars[0] holds the kind, chars[1] the owner
                // name length L, and the owner name starts at 2. chars[2 + L] holds the member
                // name length M, the member name starts at 3 + L, and the descriptor fills the
                // rest. With L = 5 and M = 3, the name starts at 8 and the descriptor at 11.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                ClassLoader loader = y.class.getClassLoader();
                MethodHandle target;
                // Kind 184 selects findStatic, and every other value selects findVirtual, whose
                // handle takes the receiver as its first parameter.
                switch (chars[0]) {
                    default: target = caller.findVirtual(owner, new String(chars, 3 + chars[1], chars[2 + chars[1]]), MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])), loader)); break;
                    case 184: target = caller.findStatic(owner, new String(chars, 3 + chars[1], chars[2 + chars[1]]), MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]], chars.length - (3 + chars[1] + chars[2 + chars[1]])), loader)); break;
                }
                // asType adapts the handle to the type the site requested and throws
                // WrongMethodTypeException when no conversion exists. ConstantCallSite then fixes
                // that target for good.
                target = target.asType(type);
                return new ConstantCallSite(target);
            } catch (Exception e) {
                failure = e;
            }
            throw new BootstrapMethodError();
        }
    }

    /**
     * Lazily links cell 0 to a site of type (Object)int through the shared bootstrap handle and
     * then invokes it. A LinkageError during linking is stored, so every later call rethrows it,
     * and any Throwable from the call itself is rethrown unchanged through pass. Each helper below
     * follows this pattern with its own cell.
     */
    private static int kindOf(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(0);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs this exact int cast to match the site's type; casting to Integer
            // would throw WrongMethodTypeException.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Caches in cell 1 a handle to a static method of y with the type from bootstrapType.
     * Reflective lookup failures become the matching LinkageError through failure, so later calls
     * rethrow it from get.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(1);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(1, MethodHandles.lookup().findStatic(y.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException x) {
                cell = CallLinkage.keep(1, null, CallLinkage.failure(x));
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Matches bootstrap's parameters: the lookup, name, requested type and manifest, returning
     * Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Shared by cells 0, 12 and 15.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, new Class[] {Object.class});
    }

    /**
     * Cell 2, of type (Object) to MethodHandleRef; b feeds its result into kindOf.
     */
    private static com.android.dx.access.MethodHandleRef specOf(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(2);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSpecType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(2, null, linkageError);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    private static MethodType objectToSpecType() {
        return MethodType.methodType(com.android.dx.access.MethodHandleRef.class, new Class[] {Object.class});
    }

    /**
     * Cell 3, of type (Object, Object) to int; b passes the owner c and the instruction, and the
     * result indexes array a.
     */
    private static int indexFor(Object a0, Object a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(3);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToIntType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(3, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    private static MethodType objectPairToIntType() {
        return MethodType.methodType(int.class, new Class[] {Object.class, Object.class});
    }

    /**
     * Cell 4, of type (Object) to the slot member type; b calls it only while the slot is still
     * null.
     */
    private static com.android.dx.d.b.u slotMember(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(4);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToMemberType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(4, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Shared by cells 4 and 5, which still link separate call sites.
     */
    private static MethodType objectToMemberType() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class[] {Object.class});
    }

    /**
     * Cell 5, with the same type as cell 4 but its own site; it supplies the incoming member on
     * the merge path.
     */
    private static com.android.dx.d.b.u insnMember(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(5);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToMemberType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(5, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Cell 6, of type (Object) to TypePair, applied to the recorded member; b accepts a null
     * result.
     */
    private static com.android.dx.access.TypePair prototypeOf(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(6);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPairType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(6, null, linkageError);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Shared by cells 6 and 7.
     */
    private static MethodType objectToPairType() {
        return MethodType.methodType(com.android.dx.access.TypePair.class, new Class[] {Object.class});
    }

    /**
     * Cell 7, of type (Object) to TypePair, applied to the incoming member; b also accepts null
     * here.
     */
    private static com.android.dx.access.TypePair prototypeOfInsn(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(7);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPairType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(7, null, linkageError);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Cell 8, of type (Object, Object) to boolean; a false result makes b return without merging.
     */
    private static boolean sameTypePair(Object a0, Object a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(8);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(8, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Shared by cells 8 and 17.
     */
    private static MethodType objectPairToBooleanType() {
        return MethodType.methodType(boolean.class, new Class[] {Object.class, Object.class});
    }

    /**
     * Cell 9, of type (Object, Object) with no result; it receives the node from annotatedAt and
     * the merged pair.
     */
    private static void applyPrototype(Object a0, Object a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(9);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(9, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Shared by cells 9 and 16.
     */
    private static MethodType objectPairToVoidType() {
        return MethodType.methodType(void.class, new Class[] {Object.class, Object.class});
    }

    /**
     * Cell 10, of type (Object, int) to O; the index stays a primitive int so the exact invoke
     * matches.
     */
    private static O annotatedAt(Object a0, int a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(10);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToAnnotatedType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(10, null, linkageError);
            }
        }
        try {
            return (O) ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    private static MethodType objectIntToAnnotatedType() {
        return MethodType.methodType(O.class, new Class[] {Object.class, int.class});
    }

    /**
     * Cell 11, of type (Object) to Q; b passes the owner c.
     */
    private static Q graphOf(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(11);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToGraphType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(11, null, linkageError);
            }
        }
        try {
            return (Q) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Shared by cells 11 and 14.
     */
    private static MethodType objectToGraphType() {
        return MethodType.methodType(Q.class, new Class[] {Object.class});
    }

    /**
     * Cell 12, of type (Object) to int, giving the index b uses for the recorded member.
     */
    private static int indexOfMember(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(12);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(12, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Cell 13, of type (Object, int) to a raw List; b casts each element to O.
     */
    private static List usesOf(Object a0, int a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(13);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToListType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(13, null, linkageError);
            }
        }
        try {
            return (List) ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    private static MethodType objectIntToListType() {
        return MethodType.methodType(List.class, new Class[] {Object.class, int.class});
    }

    /**
     * Cell 14, with the same type as cell 11 but its own site; it gives the graph whose users list
     * b walks.
     */
    private static Q targetGraph(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(14);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToGraphType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(14, null, linkageError);
            }
        }
        try {
            return (Q) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Cell 15, of type (Object) to int, giving the index of the incoming member.
     */
    private static int indexOfInsn(Object a0) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(15);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(15, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(a0);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Cell 16, of type (Object, Object) with no result; b calls it once per user with the shared z
     * body.
     */
    private static void attachMerge(Object a0, Object a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(16);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoidType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(16, null, linkageError);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Cell 17, of type (Object, Object) to boolean; b passes set b and the instruction.
     */
    private static boolean visitedAdd(Object a0, Object a1) {
        CallLinkage cell = (CallLinkage) CallLinkage.cells.get(17);
        if (cell == null) {
            try {
                cell = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
            } catch (LinkageError linkageError) {
                cell = CallLinkage.keep(17, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable x) {
            throw CallLinkage.pass(x);
        }
    }

    /**
     * Holds one link result per cell: either the linked value or the LinkageError raised while
     * linking.
     */
    private static final class CallLinkage {
        /**
         * Eighteen slots: slot 1 holds the bootstrap handle, and slots 0 and 2 to 17 hold call
         * sites.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray(18);
        final Object value;

        final LinkageError error;

        CallLinkage(Object v, LinkageError e) { this.value = v; this.error = e; }

        static CallLinkage keep(int slot, Object v, LinkageError e) {
            // compareAndSet succeeds only while the slot is null, so when two threads link the
            // same slot, the first stored cell wins and both read it back.
            cells.compareAndSet(slot, null, new CallLinkage(v, e));
            return (CallLinkage) cells.get(slot);
        }

        Object get() {
            // A stored error is rethrown on every access, so a failed link fails each later call
            // the same way without linking again.
            if (error != null) throw error;
            return value;
        }

        /**
         * args are the lookup, name, requested MethodType and manifest, in that order, so args[2]
         * is the exact type the new site's target must have. Errors pass through unchanged, and
         * other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object result = boot.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap handle with at least two parameters whose first is a Lookup. It
         * then runs the handle and passes the result through an identity handle for the Class in
         * args[2], which converts it to that type.
         */
        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                Class type = (Class) args[2];
                return MethodHandles.identity(type).invoke(boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to IllegalAccessError,
         * NoSuchMethodError and NoSuchFieldError, any other kind maps to
         * IncompatibleClassChangeError, and the message is kept.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            IncompatibleClassChangeError base = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) base = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) base = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) base = new NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause when one exists, otherwise the
            // reflective exception itself.
            base.initCause(e.getCause() == null ? e : e.getCause());
            return base;
        }

        /**
         * Rethrows any Throwable, checked or not, without wrapping, because the cast to T is
         * erased at run time. It never returns; callers write throw pass(x) so the compiler sees
         * the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
