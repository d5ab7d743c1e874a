/*
 * Runs a worklist pass over the blocks of the graph given to a(C). The constructor reads the block
 * list and block count, allocates the order array and the q result, and solve then repeatedly
 * takes a block index, marks it in order and hands it to processBlock until the index goes
 * negative. processBlock starts from the block's incoming set held by the result and replays the
 * block's instructions against it, recording a mapping for each defining instruction. It then
 * pushes the final set to each entry of the block's live list and passes entries whose update
 * reports true to removeOrder. Each graph, block, set and result operation goes through a private
 * static wrapper that links a call site through bootstrap on first use and caches it, or its
 * linkage error, in one of the 42 CallSiteLinkage cells.
 */
package com.android.dx.d.b;

import com.android.dx.access.TypePair;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are single-use: a(C) builds one per graph and solves it once, and every field below is
 * assigned once in the constructor.
 */
public final class p {

    /**
     * Block list read from the graph through blocksOf; processBlock looks up each block in it by
     * the index that solve takes from order.
     */
    private final d ssaBlocks;

    /**
     * Sized by blockCount and touched only through newOrder, nextIndex, markOrder and removeOrder;
     * solve keeps looping while nextIndex on it returns zero or more.
     */
    private final int[] order;

    /**
     * Holds the per-block incoming sets read by getInSet and the per-instruction mappings written
     * by mapRegister; finishAllocation runs on it before solve returns it.
     */
    private final q result;

    /**
     * The graph as passed in; after construction only solve reads it, to get the starting index.
     */
    private final C graph;

    /**
     * Entry point that builds a one-shot instance and returns the q it fills.
     */
    public static q a(C dxSsaInfo) {
        return new p(dxSsaInfo).solve();
    }

    private p(C dxSsaInfo) {
        // Checked before blocksOf runs, so a null graph fails with NullPointerException instead of
        // failing inside a linked call.
        if (dxSsaInfo == null) {
            throw new NullPointerException(f$G.E(""));
        }
        // Both values are read before any field is set, so if either call throws, the constructor
        // ends with no fields assigned.
        d ssaData = blocksOf(dxSsaInfo);
        int blockCount = blockCount(ssaData);
        this.graph = dxSsaInfo;
        this.ssaBlocks = ssaData;
        // The q result is built from the same graph object the blocks were read from.
        this.result = new q(dxSsaInfo);
        // One slot per block as reported by blockCount; a count of zero gives newOrder a size of
        // zero.
        this.order = newOrder(blockCount);
    }

    private q solve() {
        // The first index comes from the graph and every later one from nextIndex(order, 0), so
        // the search restarts from 0 each time rather than from the block just processed; a
        // negative start index means no block is processed and only finishAllocation runs.
        for (int i = startIndex(graph); i >= 0; i = nextIndex(order, 0)) {
            // The mark is applied before processing, so any removeOrder call made during
            // processBlock for this same index acts on the already-marked array.
            markOrder(order, i);
            processBlock(i);
        }
        // Runs once after the loop ends, on the same q that every processBlock call updated.
        finishAllocation(result);
        return result;
    }

    /**
     * Replays one block's instructions over its incoming set, recording mappings in result, then
     * propagates the sets to each entry of the block's live list.
     */
    private void processBlock(int blockIndex) {
        // This set comes from result and is edited in place unless a copy is taken for the last
        // instruction below.
        A inSet = getInSet(result, blockIndex);
        b block = blockAt(ssaBlocks, blockIndex);
        n insns = operandsOf(block);
        // With m equal to zero the loop is skipped, finishSet still runs on the incoming set, and
        // every live entry receives that same set.
        int m = countOf(insns);
        // A copy before the last instruction is needed only when the block reports a result
        // operand and the instruction from getInsn has a non-null register; otherwise inSet and
        // newSet stay the same object throughout.
        boolean scrambleLastInsn = hasResultOperand(block);
        scrambleLastInsn = scrambleLastInsn && registerOf(getInsn(insns)) != null;
        // keeps the set as it was before the last instruction
        A newSet = inSet;
        // last is m - 1, so with m = 4 the copy is taken just before i = 3; with m = 0 last is -1
        // and no index matches.
        for (int i = 0, last = m - 1; i < m; i++) {
            if (scrambleLastInsn && i == last) {
                // flushSet runs on the shared set before copying, so the snapshot left in newSet
                // and the new copy both start from the flushed state.
                flushSet(inSet);
                // From here on inSet is a different object, so edits for the last instruction
                // reach only the copy while newSet keeps the flushed set.
                inSet = copySet(inSet);
            }
            k insn = operandAt(insns, i);
            u destReg = resultRegister(insn);
            // Instructions with no destination only move an existing entry: when the set has an
            // entry at the source's indexOf value, the entry found at its specIndexOf value is put
            // back into the set.
            if (destReg == null) {

                u sourceReg = sourceRegister(insn);
                if (sourceReg != null) {
                    if (findSpec(inSet, indexOf(sourceReg)) != null) {
                        putSpec(inSet, getSpec(inSet, specIndexOf(sourceReg)));
                    }
                }
                continue;
            }
            u ref = regOf(destReg);
            // When sameSpec matches the destination against what the set already holds, the
            // instruction is left unmapped and the set unchanged.
            if (sameSpec(ref, findReg(inSet, ref))) {
                continue;
            }
            // Looks for an earlier entry by the destination's TypePair; a match whose
            // previousIndex equals the destination's regIndex is left alone, any other match is
            // written back with putRegister before the new spec is added.
            u sameRegRef = previousReg(inSet, pairOf(ref));
            if (sameRegRef != null) {
                if (previousIndex(sameRegRef) != regIndex(ref)) {
                    putRegister(inSet, sameRegRef);
                }
            }
            // mapRegister runs before addSpec, so the mapping is recorded while the set does not
            // yet contain the new spec.
            mapRegister(result, insn, ref);
            addSpec(inSet, ref);
        }
        // finishSet runs only on inSet, which is the copy when one was taken; the snapshot in
        // newSet is not passed to finishSet here.
        finishSet(inSet);
        // Each live entry is an int that is compared with the block's resultIndex to choose which
        // set it receives.
        com.android.dx.util.IntList live = liveRegsOf(block);
        int size = sizeOf(live);
        // This local shadows the result field, which is why the update below names this.result
        // explicitly.
        int result = resultIndex(block);
        for (int i = 0; i < size; i++) {
            int reg = regAt(live, i);
            // Only the entry equal to resultIndex gets the set after the last instruction; all
            // others get the snapshot. Example: live list [2, 5] with resultIndex 5 sends newSet
            // to entry 2 and inSet to entry 5.
            A set = reg == result ? inSet : newSet;
            // Only a true return from updateLive reaches removeOrder, so changes to order depend
            // on updateLive reporting them; a false return leaves order untouched.
            if (updateLive(this.result, reg, set)) {
                removeOrder(order, reg);
            }
        }
    }

    /**
     * Bootstrap for the call sites below: decodes the packed class, method name and descriptor
     * with a key taken from the call site name and links the static or virtual target.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String obfuscated) {
        // Set to true at the start of the try, so a failure at any step leaves the loop after one
        // attempt and ends in BootstrapMethodError; there is no retry.
        boolean noException = false;
        Exception e = null;
        MethodHandle methodHandle = null;
        while (!noException) {
            try {
                noException = true;
                // The four mixing words start at zero on every call and carry their state across
                // each 8-char block of the string.
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0, delta = 0;
                int[] key = new int[4];
                // Each key word packs two chars of the call site name, the higher-indexed char in
                // the upper 16 bits; the name needs at least 8 chars, otherwise indexing throws
                // and linking ends in BootstrapMethodError.
                key[0] = (name.toCharArray()[1] << 16) | name.toCharArray()[0];
                key[1] = (name.toCharArray()[3] << 16) | name.toCharArray()[2];
                key[2] = (name.toCharArray()[5] << 16) | name.toCharArray()[4];
                key[3] = (name.toCharArray()[7] << 16) | name.toCharArray()[6];
                char[] arr = obfuscated.toCharArray();
                int len = arr.length;
                for (int i = 0; i < len; i++) {
                    // At positions 0, 8, 16 and so on, 48 more mixing rounds advance all four
                    // words, each round adding key[j % 4] + j; int arithmetic wraps on overflow
                    // and >> keeps the sign.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (key[j % 4] + j);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[j % 4] + j);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key[j % 4] + j);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Even positions take the top 16 bits of k0 or k2, while odd positions take k1
                    // or k3 whole, and the char cast below keeps only their low 16 bits.
                    switch (i % 8) {
                        case 0:
                            delta = k0 >> 16;
                            break;
                        case 1:
                            delta = k1;
                            break;
                        case 2:
                            delta = k2 >> 16;
                            break;
                        case 3:
                            delta = k3;
                            break;
                        case 4:
                            delta = k0 >> 16;
                            break;
                        case 5:
                            delta = k1;
                            break;
                        case 6:
                            delta = k2 >> 16;
                            break;
                        case 7:
                            delta = k3;
                            break;
                    }
                    // Decoding works in place, so afterwards arr holds the layout that the lookups
                    // below read.
                    arr[i] ^= (char) delta;
                }

                // After decoding, arr[0] selects the lookup kind, arr[1] is the class name length,
                // then come the class name, a method name length, the method name, and the
                // descriptor to the end. Example: arr[1] = 5 puts the class name at arr[2..6] and
                // its length char at arr[7]; with arr[7] = 3 the method name is arr[8..10] and the
                // descriptor starts at arr[11].
                Class<?> clazz = Class.forName(new String(arr, 2, (int) arr[1]));

                {
                    // A first char equal to 184 gives a static lookup and any other value gives a
                    // virtual one, whose handle takes the receiver as its first parameter; both
                    // resolve the descriptor with p's class loader.
                    methodHandle = (arr[0] == (char) 184)
                            ? lookup.findStatic(
                            clazz,
                            new String(arr, (int) arr[1] + 3, (int) arr[(int) arr[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(arr, (int) arr[1] + (int) arr[(int) arr[1] + 2] + 3,
                                    arr.length - ((int) arr[1] + (int) arr[(int) arr[1] + 2] + 3)), p.class.getClassLoader()))
                            : lookup.findVirtual(
                            clazz,
                            new String(arr, (int) arr[1] + 3, (int) arr[(int) arr[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(arr, (int) arr[1] + (int) arr[(int) arr[1] + 2] + 3,
                                    arr.length - ((int) arr[1] + (int) arr[(int) arr[1] + 2] + 3)), p.class.getClassLoader()));
                }
                // asType adapts the found handle to the type the call site requested; a type that
                // cannot be adapted throws here and ends in BootstrapMethodError.
                methodHandle = methodHandle.asType(type);
            } catch (Exception ex) {
                e = ex;
                // continue re-tests the loop condition, which is already false, so control falls
                // through to the throw below.
                continue;
            }
            // A ConstantCallSite fixes the target, so each linked site keeps its first handle for
            // as long as the cell holding it lives.
            return new ConstantCallSite(methodHandle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Calls through cell 0: the first call links a site of type (Object)d through bootstrap and
     * stores it, and later calls reuse the stored CallSite. A LinkageError during linking is
     * stored instead, so every later call rethrows that same error from get().
     */
    private static d blocksOf(Object graph) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)blocksOfType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's types to match the target exactly; site() has already
            // checked that the target type equals blocksOfType(), and the (d) cast with the Object
            // argument keeps this call on that type.
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (d)bound.invokeExact(graph);
        } catch (Throwable throwable) {
            // Any Throwable from the target, checked or not, is rethrown unchanged through pass;
            // the throw keyword is there only to satisfy the compiler.
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Holds the bootstrap handle in cell 1, resolved once as a static method of p with
     * bootstrapType. A ReflectiveOperationException becomes a LinkageError through failure and is
     * cached; because wrappers call this inside their own LinkageError handler, that error is also
     * cached in the calling wrapper's cell.
     */
    private static MethodHandle bootstrapMethod() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, (Object)MethodHandles.lookup().findStatic(p.class, "", p.bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(ex));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Mirrors bootstrap's signature: a lookup, a name, the requested type and the packed string
     * in, Object out.
     */
    private static MethodType bootstrapType() {
        Class[] _parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, _parameters);
    }

    /**
     * Type (Object)d requested for cell 0, which site() compares against the linked target.
     */
    private static MethodType blocksOfType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(d.class, _parameters);
    }

    /**
     * Cell 2, type (Object)int; its value sizes the order array.
     */
    private static int blockCount(Object graph) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(graph);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Shared by cells 2, 4, 11, 21, 24, 30, 31, 37 and 38, each of which still links its own site;
     * site() compares types with equals, so a fresh MethodType per call still matches.
     */
    private static MethodType objectToIntType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(Integer.TYPE, _parameters);
    }

    /**
     * Cell 3, type (int)int[]; called once per instance, from the constructor.
     */
    private static int[] newOrder(int size) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.intToIntArrayType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int[])bound.invokeExact(size);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * new int[0].getClass() yields int[].class, so the return type is an int array.
     */
    private static MethodType intToIntArrayType() {
        Class[] _parameters = new Class[]{Integer.TYPE};
        return MethodType.methodType(new int[0].getClass(), _parameters);
    }

    /**
     * Cell 4; a negative return means the solve loop body never runs.
     */
    private static int startIndex(Object graph) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(graph);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 5, type (int[], int)int; solve always passes 0 as the second argument.
     */
    private static int nextIndex(int[] order, int previous) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.intArrayIntToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(order, previous);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 5.
     */
    private static MethodType intArrayIntToIntType() {
        Class[] _parameters = new Class[]{new int[0].getClass(), Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, _parameters);
    }

    /**
     * Cell 6, type (int[], int)void; called with the index about to be processed.
     */
    private static void markOrder(int[] order, int flag) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.intArrayIntToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(order, flag);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used by cells 6 and 41, which both take the order array and one int.
     */
    private static MethodType intArrayIntToVoidType() {
        Class[] _parameters = new Class[]{new int[0].getClass(), Integer.TYPE};
        return MethodType.methodType(Void.TYPE, _parameters);
    }

    /**
     * Cell 7, type (Object)void; the q is passed as Object so the call matches that type for
     * invokeExact.
     */
    private static void finishAllocation(Object result) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(result);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used by cells 7, 15 and 35.
     */
    private static MethodType objectToVoidType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(Void.TYPE, _parameters);
    }

    /**
     * Cell 8; returns the set that processBlock edits in place for the given block index.
     */
    private static A getInSet(Object result, int blockIndex) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntToSetType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (A)bound.invokeExact(result, blockIndex);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectIntToSetType() {
        Class[] _parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(A.class, _parameters);
    }

    /**
     * Cell 9; its declared return type b is the one objectIntToInsnType builds, so the (b) cast
     * keeps invokeExact matching.
     */
    private static b blockAt(Object ssaBlocks, int blockIndex) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntToInsnType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (b)bound.invokeExact(ssaBlocks, blockIndex);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectIntToInsnType() {
        Class[] _parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(b.class, _parameters);
    }

    /**
     * Cell 10; returns the n whose count and entries drive the instruction loop.
     */
    private static n operandsOf(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToOperandsType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (n)bound.invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectToOperandsType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(n.class, _parameters);
    }

    /**
     * Cell 11; its value m bounds the loop and sets last to m - 1.
     */
    private static int countOf(Object insns) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(insns);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 12; the first half of the test for copying the set before the last instruction.
     */
    private static boolean hasResultOperand(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToBooleanType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (boolean)bound.invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectToBooleanType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(Boolean.TYPE, _parameters);
    }

    /**
     * Cell 13, applied to the k from getInsn; a null result means no copy is taken.
     */
    private static u registerOf(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectToRegisterType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(u.class, _parameters);
    }

    /**
     * Cell 14, type (Object)k; called once per block with the whole n.
     */
    private static k getInsn(Object insns) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToOperandType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (k)bound.invokeExact(insns);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectToOperandType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(k.class, _parameters);
    }

    /**
     * Cell 15; runs on the original set just before it is copied.
     */
    private static void flushSet(Object set) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(set);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 16; its result replaces inSet for the last instruction only.
     */
    private static A copySet(Object set) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToSetType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (A)bound.invokeExact(set);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectToSetType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(A.class, _parameters);
    }

    /**
     * Cell 17; fetches the instruction at position i, with i running from 0 to m - 1.
     */
    private static k operandAt(Object insns, int i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntToOperandType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (k)bound.invokeExact(insns, i);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectIntToOperandType() {
        Class[] _parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(k.class, _parameters);
    }

    /**
     * Cell 18; a null result selects the branch that only moves an existing entry.
     */
    private static u resultRegister(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 19; it links its own site even though it shares objectToRegisterType with cells 13, 18
     * and 25.
     */
    private static u sourceRegister(Object insn) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(insn);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 20; a non-null result is the condition for calling putSpec.
     */
    private static u findSpec(Object set, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(set, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used by cells 20 and 23.
     */
    private static MethodType objectIntToRegisterType() {
        Class[] _parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(u.class, _parameters);
    }

    /**
     * Cell 21; gives the index passed to findSpec.
     */
    private static int indexOf(Object spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 22, type (Object, Object)void, the same type as cells 32 and 34.
     */
    private static void putSpec(Object set, Object spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectPairToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(set, spec);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    private static MethodType objectPairToVoidType() {
        Class[] _parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, _parameters);
    }

    /**
     * Cell 23; it has the same type as cell 20 but is its own site, and is called with
     * specIndexOf's value rather than indexOf's.
     */
    private static u getSpec(Object set, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(set, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 24; supplies the index passed to getSpec.
     */
    private static int specIndexOf(Object spec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(spec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 25; its result is the spec that is compared, looked up, mapped and added for a defining
     * instruction.
     */
    private static u regOf(Object reg) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(reg);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 26; a true result skips the rest of that instruction's handling.
     */
    private static boolean sameSpec(Object ref, Object registerRef) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectPairToBooleanType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (boolean)bound.invokeExact(ref, registerRef);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 26.
     */
    private static MethodType objectPairToBooleanType() {
        Class[] _parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, _parameters);
    }

    /**
     * Cell 27; its result, null or not, is passed as the second argument of sameSpec.
     */
    private static u findReg(Object set, Object ref) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectPairToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(set, ref);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used by cells 27 and 28.
     */
    private static MethodType objectPairToRegisterType() {
        Class[] _parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(u.class, _parameters);
    }

    /**
     * Cell 28; takes the TypePair from pairOf, and a null result skips the putRegister step.
     */
    private static u previousReg(Object set, Object pair) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectPairToRegisterType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (u)bound.invokeExact(set, pair);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 29; the only site that returns the imported TypePair type.
     */
    private static TypePair pairOf(Object ref) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToPairType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (TypePair)bound.invokeExact(ref);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 29.
     */
    private static MethodType objectToPairType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(TypePair.class, _parameters);
    }

    /**
     * Cell 30; compared with regIndex of the new spec to decide whether putRegister runs.
     */
    private static int previousIndex(Object regSpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(regSpec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 31; when it equals previousIndex, the earlier entry is left untouched.
     */
    private static int regIndex(Object regSpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(regSpec);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 32; writes the earlier entry back into the set before the new spec is added.
     */
    private static void putRegister(Object set, Object regSpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectPairToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(set, regSpec);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 33, type (Object, Object, Object)void, the only three-argument void site; called once
     * for each instruction that gets past the sameSpec test.
     */
    private static void mapRegister(Object result, Object insn, Object regSpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectTripleToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(result, insn, regSpec);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 33.
     */
    private static MethodType objectTripleToVoidType() {
        Class[] _parameters = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, _parameters);
    }

    /**
     * Cell 34; the last change made to the set for each defining instruction.
     */
    private static void addSpec(Object set, Object regSpec) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectPairToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(set, regSpec);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 35; called once per block, after the instruction loop.
     */
    private static void finishSet(Object set) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(set);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 36; returns the list whose int entries are compared with resultIndex.
     */
    private static com.android.dx.util.IntList liveRegsOf(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntListType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (com.android.dx.util.IntList)bound.invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 36.
     */
    private static MethodType objectToIntListType() {
        Class[] _parameters = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, _parameters);
    }

    /**
     * Cell 37; a size of zero means no updateLive calls and no order changes for this block.
     */
    private static int sizeOf(Object live) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(live);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 38; read once per block, after the instruction loop.
     */
    private static int resultIndex(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(block);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Cell 39, type (Object, int)int; i runs from 0 to size - 1.
     */
    private static int regAt(Object live, int i) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntToIntType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (int)bound.invokeExact(live, i);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 39.
     */
    private static MethodType objectIntToIntType() {
        Class[] _parameters = new Class[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, _parameters);
    }

    /**
     * Cell 40; its boolean decides whether removeOrder runs for that entry.
     */
    private static boolean updateLive(Object result, int reg, Object set) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.objectIntObjectToBooleanType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            return (boolean)bound.invokeExact(result, reg, set);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /**
     * Used only by cell 40.
     */
    private static MethodType objectIntObjectToBooleanType() {
        Class[] _parameters = new Class[]{Object.class, Integer.TYPE, Object.class};
        return MethodType.methodType(Boolean.TYPE, _parameters);
    }

    /**
     * Cell 41; receives the live entry value, not the index of the block being processed.
     */
    private static void removeOrder(int[] order, int reg) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site((MethodHandle) bootstrapMethod(), (Object)MethodHandles.lookup(), (Object)"", (Object)p.intArrayIntToVoidType(), (Object)""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            MethodHandle bound = ((CallSite)linked.get()).getTarget();
            bound.invokeExact(order, reg);
            return;
        } catch (Throwable throwable) {
            throw CallSiteLinkage.<RuntimeException>pass(throwable);
        }
    }

    /** Links each call site once and caches either the result or the linkage error. */
    private static final class CallSiteLinkage {
        /**
         * 42 slots, indexes 0 to 41: cell 1 holds the bootstrap handle and each other cell belongs
         * to one wrapper; a slot goes from null to a fixed entry once and is never replaced.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray(42);
        /**
         * The linked CallSite, or for cell 1 the bootstrap MethodHandle; wrappers store null here
         * when they store an error.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet installs only into an empty slot, so when two threads link at once the
            // first entry wins and both callers get it back from cells.get; the other thread's
            // freshly linked value is dropped.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * A cached error is thrown again on every call, so a site that failed to link fails the
         * same way each time without trying to relink.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap for one wrapper and checks its result before the wrapper caches it.
         */
        static Object site(MethodHandle bootstrap, Object ...arguments) {
            try {
                // The arguments arrive in bootstrap's order: lookup, name, requested type, packed
                // string.
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; requiring an exact match here is what
                // lets the wrappers call the target with invokeExact.
                if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle method, Object ...arguments) {
            try {
                if (method.type().parameterCount() < 2 || method.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)arguments[2]).invoke(method.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError that a wrapper can cache: an
         * existing LinkageError cause is returned as is, otherwise the checks below pick a
         * matching Error subclass.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the fallback, and each later instanceof test
            // overwrites it for its specific case; for example, a NoSuchMethodException becomes a
            // NoSuchMethodError.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The new error's cause is the exception's own cause when there is one, else the
            // exception itself, so the stack trace still leads back to the reflective failure.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        /**
         * Relies on erasure: the cast to T is unchecked, so any Throwable, checked ones included,
         * is thrown unchanged, and the RuntimeException return type lets callers write throw
         * pass(t) so the compiler sees the method end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T)error;
        }
    }
}
