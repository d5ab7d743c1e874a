/*
 * Merges duplicate successor blocks in a method's block list and returns a new C built from the
 * edited list. optimize walks each position of blocks and takes each entry of the block's list as
 * a possible target. Later entries that pass the candidate test are marked in a BitSet, and
 * mergeSuccessorMoves has rewriteBlock point their listed blocks at the target. A second pass
 * clears marked entries from outputBlocks, which is reindexed and compacted. Each library call
 * goes through a static helper that links a call site once through decodeCallSite and caches it,
 * or its linkage error, in a numbered LinkageCell slot.
 */
package com.android.dx.e.editor;

import com.android.dx.d.b.C;

import java.util.BitSet;

/**
 * Merges equivalent predecessor blocks of each block into one block: the duplicates are
 * redirected to a single remaining block and then removed from the block list.
 */
public class BlockOptimizer {
    /**
     * The method given to the constructor. optimize reads its lists through successorSet and
     * successorSetOf, and takes the register count for the result from it.
     */
    private final C sourceMethod;
    /**
     * Block list obtained from sourceMethod by sourceOwner. Targets and candidates are looked up
     * here, while every write goes to outputBlocks.
     */
    private final com.android.dx.d.b.d blocks;
    /**
     * List derived from blocks by copyOwner. rewriteBlock stores replacement blocks in it, the
     * removal pass clears entries in it, and it is the list handed to the new C.
     */
    private final com.android.dx.d.b.d outputBlocks;

    /**
     * The fields are set in dependency order: blocks needs sourceMethod and outputBlocks needs
     * blocks. Swapping these assignments would pass a still-null field to the helper.
     */
    public BlockOptimizer(C method) {
        this.sourceMethod = method;
        this.blocks = sourceOwner(this.sourceMethod);
        this.outputBlocks = copyOwner(blocks);
    }

    /**
     * Runs both passes and returns a new C. The visited BitSet is local, so marks from one call do
     * not carry over to the next.
     */
    public C optimize() {
        // Number of positions walked in the first pass. The same count bounds the removal pass, so
        // both passes cover the same range of positions.
        int bCount = blockCount(blocks);
        // Bits are keyed by block index values (from indexOfBlock, sindex and kindex), not by loop
        // positions. The size given is only a starting capacity, because a BitSet grows when a
        // higher bit is set.
        BitSet visited = new BitSet(registerCount(blocks));

        for (int i = 0; i < bCount; i++) {
            // Block at position i of blocks.
            com.android.dx.d.b.b b = firstBlock(blocks, i);
            // A block already marked as merged into another is skipped whole, so its list is never
            // scanned for targets.
            if (!isSetBit(visited, indexOfBlock(b))) {
                // List of block indices obtained from sourceMethod for b's index. Each entry is a
                // possible merge target or merge candidate.
                com.android.dx.util.IntList s = successorSet(sourceMethod, blockBlockIndex(b));
                int successorsSize = setSize(s);

                // Entries are tried as targets in list order. That order decides which of a group
                // of matching blocks survives: the earliest qualifying one keeps its place and the
                // later ones are marked.
                for (int j = 0; j < successorsSize; j++) {
                    int sindex = setMember(s, j);
                    // c is the target block, looked up by sindex in blocks.
                    com.android.dx.d.b.b c = blockAtIndex(blocks, sindex);
                    /*
                     * Only unmarked blocks with at most one successor whose
                     * instruction does not have opcode 55 are merge targets.
                     */
                    if (!isMarked(visited, sindex)
                            && successorCount(successorsOf(c)) <= 1 && opcodeOf(refOf(insnOf(c))) != 55) {
                        // A fresh list for each target, so candidates collected for one target
                        // never feed another.
                        com.android.dx.util.IntList mergeCandidates = new com.android.dx.util.IntList();
                        /*
                         * Later blocks with exactly one successor that match
                         * the target block are collected and marked for removal.
                         */
                        for (int k = j + 1; k < successorsSize; k++) {
                            // Worked example: s holds 4, 7 and 9, and 4 is the target at j = 0.
                            // Only 7 and 9 are compared against 4. If 7 matches it is marked, so
                            // at j = 1 the isMarked test fails and 7 never becomes a target
                            // itself.
                            int kindex = memberAt(s, k);
                            // Candidates are fetched from blocks, the same list the target came
                            // from.
                            com.android.dx.d.b.b mergeCandidate = blockAtMember(blocks, kindex);
                            // successorsSize must return exactly 1 for the candidate, whereas the
                            // target test above accepts up to 1. hasSameSuccessor must also report
                            // equal values.
                            if (successorsSize(successorsOfBlock(mergeCandidate)) == 1 && hasSameSuccessor(c, mergeCandidate)) {
                                // The candidate's index is saved for mergeSuccessorMoves.
                                appendMember(mergeCandidates, kindex);
                                // Marking at once stops this candidate from being chosen as a
                                // target at a later j, and makes the removal pass drop it.
                                markBit(visited, kindex);
                            }
                        }
                        // Called even when no candidate matched. mergeCandidates is then empty and
                        // mergeSuccessorMoves changes nothing.
                        mergeSuccessorMoves(sindex, mergeCandidates);
                    }
                }
            }
        }
        // Drop every block that was merged into another one.
        for (int i = bCount - 1; i >= 0; i--) {
            // The mark is looked up by the index value that indexOfInsn reads from the entry at
            // position i of outputBlocks. An entry is therefore dropped because its index was
            // marked, wherever it sits; the positions are visited from last to first.
            if (isMarkedBit(visited, indexOfInsn(insnAt(outputBlocks, i)))) {
                // clearAt receives null as the new value for position i.
                clearAt(outputBlocks, i, null);
            }
        }
        // Called only after every marked entry has been cleared, and before compact. Both act on
        // outputBlocks before it is passed to the new C.
        rebuildIndex(outputBlocks);
        compact(outputBlocks);
        // The register count is taken from the source method, so merging blocks leaves it
        // unchanged.
        return new C(outputBlocks, registerCountOf(sourceMethod));
    }

    /**
     * Compares the target's value from extraOf with the candidate's value from extraOf2 through
     * equalsNullable. The two readers are separately linked slots, 33 and 34, with the same method
     * type.
     */
    private static boolean hasSameSuccessor(com.android.dx.d.b.b mi1,
            com.android.dx.d.b.b mi2) {
        return equalsNullable(extraOf(mi1), extraOf2(mi2));
    }

    /**
     * Points the predecessors of every merge candidate at the block with the given index.
     */
    private void mergeSuccessorMoves(int index, com.android.dx.util.IntList mergeCandidates) {
        // mSize is fixed before the loop, and rewriteBlock never adds to mergeCandidates.
        int mSize = memberCount(mergeCandidates);
        for (int i = 0; i < mSize; i++) {
            // cIndex is the index of a block being merged away; index is the surviving target.
            int cIndex = memberAt2(mergeCandidates, i);
            com.android.dx.d.b.b bCandidate = blockAt2(blocks, cIndex), b;
            // The blocks whose lists must stop naming cIndex. They come from sourceMethod, keyed
            // by the candidate's index from blockIndexOf2.
            com.android.dx.util.IntList predecessors = successorSetOf(this.sourceMethod, blockIndexOf2(bCandidate));
            int pSize = setCount(predecessors);

            for (int j = 0; j < pSize; j++) {
                // Each listed block is fetched from outputBlocks, the list rewriteBlock stores
                // into. A block rewritten for an earlier candidate is therefore fetched from the
                // list that received its replacement.
                b = blockAt3(outputBlocks, memberAt3(predecessors, j));
                // Redirects one listed block from cIndex to index.
                rewriteBlock(b, cIndex, index);
            }
        }
    }

    /**
     * Replaces the given block with a copy whose successor cIndex is changed to index.
     */
    private void rewriteBlock(com.android.dx.d.b.b block, int cIndex, int index) {
        // Redirect the successor entry that points at the removed block.
        com.android.dx.util.IntList newSuccessors = copyList(successorsOf2(block));
        set(newSuccessors, memberAt4(newSuccessors, cIndex), index);
        // nexts is the block's separate next index, and it is redirected the same way as the list
        // entry. Example: cIndex 7 and index 4 turn nexts 7 into 4, while nexts 9 stays 9.
        int nexts = blockIndexOf3(block);
        if (nexts == cIndex) {
            nexts = index;
        }

        // Sorted after the write because the new value can land out of order. With entries 2, 7
        // and 9, replacing 7 by 1 gives 2, 1, 9, which sorting turns into 1, 2, 9.
        sortList(newSuccessors);
        // The replacement keeps the old block's positionOf and extraOf2Block values; only the list
        // and nexts change.
        com.android.dx.d.b.b newBlock = new com.android.dx.d.b.b(positionOf(block), extraOf2Block(block), newSuccessors, nexts);

        // The slot to overwrite is found by indexOf over outputBlocks, using the old block's index
        // from blockIndexOf, rather than by reusing cIndex or index.
        replaceAt(outputBlocks, indexOf(outputBlocks, blockIndexOf(block)), newBlock);
    }

    /**
     * Bootstrap method: decodes the owner class, method name and descriptor from the
     * encoded argument and links a constant call site to that method.
     */
    private static Object decodeCallSite(java.lang.invoke.MethodHandles.Lookup lookup, String name,
            java.lang.invoke.MethodType type, String blob) {
        // Stays null unless every step succeeds, and that alone decides between returning and
        // throwing at the end.
        Object result = null;
        // Any exception from decoding, class loading or lookup is stored here and is not rethrown.
        Exception captured = null;
        // done is set true as the first statement of the try, so the loop body runs once whether
        // or not it throws.
        boolean done = false;
        while (!done) {
            try {
                done = true;
                // The four int state words start at zero on every call, so the same name and blob
                // always give the same decoded chars.
                int s0 = 0, s1 = 0, s2 = 0, s3 = 0;
                // The key has four ints, built from the first eight chars of name.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Two chars are packed per int, with the higher-numbered char in the upper 16
                // bits: chars 0x0061 then 0x0062 give 0x00620061. name must be at least eight
                // chars long, or the array read throws inside the try and the call ends in
                // BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The chars are decoded in place in this array.
                char[] data = blob.toCharArray();
                int dataLen = data.length;
                for (int i = 0; i < dataLen; i++) {
                    // The state is remixed before chars 0, 8, 16 and so on, so each group of eight
                    // chars uses freshly mixed words.
                    if (i % 8 == 0) {
                        // Forty-eight rounds. Each round picks a key int by j % 4 and adds j, and
                        // int overflow simply wraps.
                        for (int j = 0; j <= 47; j++) {
                            // Words are updated in pairs, s0 with s1 and s2 with s3. Each update
                            // uses a left shift by 6 XORed with an arithmetic right shift by 8 of
                            // its partner.
                            s1 += s0 + ((s0 << 6) ^ (s0 >> 8)) + (key[j % 4] + j);
                            s0 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (key[j % 4] + j);
                            s3 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (key[j % 4] + j);
                            s2 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Each char is XORed with one state word chosen by i % 8. The compound
                    // assignment keeps only the low 16 bits, so unshifted words give their low
                    // half and words shifted right by 16 give their high half.
                    switch (i % 8) {
                    // Offsets 3 and 7 in a group both use the low half of s3.
                    case 7: {
                        data[i] ^= s3;
                        break;
                    }
                    // Offsets 2 and 6 both use the high half of s2.
                    case 6: {
                        data[i] ^= s2 >> 16;
                        break;
                    }
                    // Offsets 1 and 5 both use the low half of s1.
                    case 5: {
                        data[i] ^= s1;
                        break;
                    }
                    // Offsets 0 and 4 both use the high half of s0.
                    case 4: {
                        data[i] ^= s0 >> 16;
                        break;
                    }
                    case 3: {
                        data[i] ^= s3;
                        break;
                    }
                    case 2: {
                        data[i] ^= s2 >> 16;
                        break;
                    }
                    case 1: {
                        data[i] ^= s1;
                        break;
                    }
                    case 0: {
                        data[i] ^= s0 >> 16;
                        break;
                    }
                  }
                }
                // In the decoded chars, data[0] picks the lookup kind, data[1] is the owner name's
                // length, and the owner name starts at index 2. Example: data[1] = 5 puts the
                // owner name at indices 2 to 6.
                Class owner = Class.forName(new String(data, 2, data[1]));
                java.lang.invoke.MethodHandle handle;
                switch (data[0]) {
                case '\u00b8': {
                    // After the owner name comes one char holding the method name's length, then
                    // the name, then the descriptor up to the end. Continuing the example with
                    // data[7] = 3, the name spans 8 to 10 and the descriptor starts at 11. The
                    // descriptor is resolved with this class's class loader.
                    handle = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), (BlockOptimizer.class).getClassLoader()));
                    break;
                }
                default: {
                    // Same layout, but resolves an instance method, whose handle takes the
                    // receiver as an extra leading parameter.
                    handle = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), java.lang.invoke.MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), (BlockOptimizer.class).getClassLoader()));
                    break;
                }
              }
                // Adapts the handle to the type the call site was requested with. A type that
                // cannot be converted throws inside the try and ends in BootstrapMethodError.
                handle = handle.asType(type);
                // A constant call site, so its target stays this handle for good.
                result = new java.lang.invoke.ConstantCallSite(handle);
            } catch (Exception e) {
                captured = e;
            }
        }
        // Null means some step threw. A new BootstrapMethodError with no cause is thrown in that
        // case.
        if (result != null) {
            return result;
        } else {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Slot 0. Every numbered helper follows this shape: read its slot, link on first use, cache
     * the call site or the LinkageError, then invoke the target with the helper's own arguments.
     * The constructor keeps this result as blocks.
     */
    private static com.android.dx.d.b.d sourceOwner(Object audit0) {
        // An empty slot means no earlier call has linked it. Two threads can both reach the
        // linking step, but keep lets only the first stored cell stick.
        LinkageCell slot = LinkageCell.cells.get(0);
        if (slot == null) {
            try {
                // Links through the handle from bootstrapHandle, passing a fresh lookup, a name,
                // graphType and a string argument. site checks that the resulting target type
                // equals graphType.
                slot = LinkageCell.keep(0, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError e) {
                // A linkage failure is cached, so every later call rethrows that same error
                // instead of linking again.
                slot = LinkageCell.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match graphType exactly, hence the
            // Object argument and the cast to d. get rethrows a cached error before any
            // invocation.
            return (com.android.dx.d.b.d) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            // pass always throws the throwable itself, checked or not. The throw written here is
            // never executed and only satisfies the compiler.
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 1 holds a method handle rather than a call site. It is a static method of this class
     * found by bootstrapType, which has the parameter shape of decodeCallSite, and every other
     * slot links through it.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        LinkageCell slot = LinkageCell.cells.get(1);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic((BlockOptimizer.class), "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                // Reflective failures are turned into a LinkageError by failure, so the cell can
                // hold them like any other linkage error.
                slot = LinkageCell.keep(1, null, LinkageCell.failure(e));
            } catch (LinkageError e) {
                slot = LinkageCell.keep(1, null, e);
            }
        }
        // Throws the cached error if the lookup failed, so every helper that needs this handle
        // fails with that same error.
        return (java.lang.invoke.MethodHandle) slot.get();
    }

    /**
     * Takes (Lookup, String, MethodType, String) and returns Object, the same order in which site
     * passes its arguments.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class[] classes0 = { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class };
        return java.lang.invoke.MethodType.methodType(
                java.lang.Object.class, classes0);
    }

    /**
     * Takes (Object) and returns d; shared by slots 0 and 2.
     */
    private static java.lang.invoke.MethodType graphType() {
        java.lang.Class[] classes1 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.d.b.d.class, classes1);
    }

    /**
     * Slot 2, linked the same way as slot 0 with graphType. The constructor passes it blocks and
     * keeps the result as outputBlocks.
     */
    private static com.android.dx.d.b.d copyOwner(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(2);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(2, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(2, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 3. optimize uses the int as the number of positions in blocks for both of its passes.
     */
    private static int blockCount(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(3);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(3, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(3, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object) and returns int, the shape of most single-argument helpers in this class.
     */
    private static java.lang.invoke.MethodType intObjectType() {
        java.lang.Class[] classes2 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                int.class, classes2);
    }

    /**
     * Slot 4. Its result sets the starting size of the visited BitSet.
     */
    private static int registerCount(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(4);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(4, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(4, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 5, taking (Object, int) and returning b. optimize fetches the entry at each position i
     * with it.
     */
    private static com.android.dx.d.b.b firstBlock(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(5);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(5, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(5, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int) and returns b; shared by slots 5, 12, 20, 27, 37 and 41.
     */
    private static java.lang.invoke.MethodType instructionType() {
        java.lang.Class[] classes3 = { java.lang.Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.d.b.b.class, classes3);
    }

    /**
     * Slot 6. Tested with visited and a block's index, it lets optimize skip blocks already
     * marked.
     */
    private static boolean isSetBit(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(6);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(6, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(6, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int) and returns boolean; shared by slots 6, 13 and 25.
     */
    private static java.lang.invoke.MethodType booleanIntType() {
        java.lang.Class[] classes4 = { java.lang.Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(
                boolean.class, classes4);
    }

    /**
     * Slot 7. Gives the index value under which a block's mark is kept in visited.
     */
    private static int indexOfBlock(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(7);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(7, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(7, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 8. Called with sourceMethod and a block's index, it yields the list scanned for
     * targets.
     */
    private static com.android.dx.util.IntList successorSet(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(8);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(8, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intListIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(8, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int) and returns IntList; shared by slots 8 and 38.
     */
    private static java.lang.invoke.MethodType intListIntType() {
        java.lang.Class[] classes5 = { java.lang.Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.util.IntList.class, classes5);
    }

    /**
     * Slot 9. Gives the index that is passed together with sourceMethod to slot 8.
     */
    private static int blockBlockIndex(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(9);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(9, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(9, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 10. Its result bounds both the j loop and the k loop over s.
     */
    private static int setSize(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(10);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(10, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(10, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 11. Reads entry j of s as the target index.
     */
    private static int setMember(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(11);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(11, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(11, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int) and returns int; shared by slots 11, 19, 36, 42, 46 and 52.
     */
    private static java.lang.invoke.MethodType intIntType() {
        java.lang.Class[] classes6 = { java.lang.Object.class, int.class };
        return java.lang.invoke.MethodType.methodType(
                int.class, classes6);
    }

    /**
     * Slot 12. Fetches the target block from blocks by its index value.
     */
    private static com.android.dx.d.b.b blockAtIndex(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(12);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(12, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(12, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 13, a separate call site from slot 6 with the same type. It rejects targets that are
     * already marked.
     */
    private static boolean isMarked(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(13);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(13, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(13, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 14. Applied to the target's list, whose result must be at most 1.
     */
    private static int successorCount(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(14);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(14, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(14, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 15. Supplies the list that slot 14 measures.
     */
    private static com.android.dx.util.IntList successorsOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(15);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(15, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intListType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(15, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object) and returns IntList; shared by slots 15, 22, 43 and 44.
     */
    private static java.lang.invoke.MethodType intListType() {
        java.lang.Class[] classes7 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.util.IntList.class, classes7);
    }

    /**
     * Slot 16, the last step of the chain from the target block through slots 18 and 17. Its int
     * is compared with 55.
     */
    private static int opcodeOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(16);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(16, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(16, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 17. Turns the value from slot 18 into the MethodHandleRef handed to slot 16.
     */
    private static com.android.dx.access.MethodHandleRef refOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(17);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(17, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(17, null, e);
            }
        }
        try {
            return (com.android.dx.access.MethodHandleRef) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object) and returns MethodHandleRef; used only by slot 17.
     */
    private static java.lang.invoke.MethodType refType() {
        java.lang.Class[] classes8 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.access.MethodHandleRef.class, classes8);
    }

    /**
     * Slot 18, the first step of the chain applied to the target block.
     */
    private static com.android.dx.d.b.k insnOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(18);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(18, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", insnType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(18, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object) and returns k; used only by slot 18.
     */
    private static java.lang.invoke.MethodType insnType() {
        java.lang.Class[] classes9 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.d.b.k.class, classes9);
    }

    /**
     * Slot 19. Reads entry k of s as a candidate index.
     */
    private static int memberAt(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(19);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(19, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(19, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 20. Fetches the candidate block from blocks.
     */
    private static com.android.dx.d.b.b blockAtMember(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(20);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(20, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(20, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 21. Must return exactly 1 for a candidate to be collected.
     */
    private static int successorsSize(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(21);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(21, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(21, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 22. Supplies the candidate's list that slot 21 measures.
     */
    private static com.android.dx.util.IntList successorsOfBlock(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(22);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(22, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intListType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 23. Appends a candidate index to mergeCandidates.
     */
    private static void appendMember(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(23);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(23, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(23, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int) and returns void; shared by slots 23 and 24.
     */
    private static java.lang.invoke.MethodType voidIntType() {
        java.lang.Class[] classes10 = { java.lang.Object.class,
                int.class };
        return java.lang.invoke.MethodType.methodType(
                void.class, classes10);
    }

    /**
     * Slot 24. Sets the mark in visited for a collected candidate.
     */
    private static void markBit(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(24);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(24, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(24, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 25. Tests marks during the removal pass.
     */
    private static boolean isMarkedBit(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(25);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(25, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(25, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 26. Reads the index value of an output entry for the mark test.
     */
    private static int indexOfInsn(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(26);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(26, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(26, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 27. Fetches the entry at a position of outputBlocks during removal.
     */
    private static com.android.dx.d.b.b insnAt(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(27);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(27, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 28. Called with a position and null for each marked entry.
     */
    private static void clearAt(Object audit0, int audit1, Object audit2) {
        LinkageCell slot = LinkageCell.cells.get(28);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(28, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidIntObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(28, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1, audit2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int, Object) and returns void; shared by slots 28 and 51.
     */
    private static java.lang.invoke.MethodType voidIntObjectType() {
        java.lang.Class[] classes11 = { java.lang.Object.class,
                int.class, java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                void.class, classes11);
    }

    /**
     * Slot 29. Called on outputBlocks once, after all clearing and before slot 30.
     */
    private static void rebuildIndex(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(29);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(29, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(29, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object) and returns void; shared by slots 29, 30 and 48.
     */
    private static java.lang.invoke.MethodType voidType() {
        java.lang.Class[] classes12 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                void.class, classes12);
    }

    /**
     * Slot 30. The last call on outputBlocks before it goes to the new C.
     */
    private static void compact(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(30);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(30, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(30, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 31. Gives the register count of sourceMethod for the new C.
     */
    private static int registerCountOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(31);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(31, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(31, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 32. The equality test behind hasSameSuccessor.
     */
    private static boolean equalsNullable(Object audit0, Object audit1) {
        LinkageCell slot = LinkageCell.cells.get(32);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(32, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", booleanObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(32, null, e);
            }
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, Object) and returns boolean; used only by slot 32.
     */
    private static java.lang.invoke.MethodType booleanObjectType() {
        java.lang.Class[] classes13 = { java.lang.Object.class,
                java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                boolean.class, classes13);
    }

    /**
     * Slot 33. Reads the target block's value for the comparison.
     */
    private static com.android.dx.d.b.n extraOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(33);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(33, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", extraType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(33, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object) and returns n; shared by slots 33, 34 and 50.
     */
    private static java.lang.invoke.MethodType extraType() {
        java.lang.Class[] classes14 = { java.lang.Object.class };
        return java.lang.invoke.MethodType.methodType(
                com.android.dx.d.b.n.class, classes14);
    }

    /**
     * Slot 34. Reads the candidate block's value for the comparison.
     */
    private static com.android.dx.d.b.n extraOf2(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(34);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(34, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", extraType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(34, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 35. Gives the number of collected candidates.
     */
    private static int memberCount(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(35);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(35, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(35, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 36. Reads one candidate index.
     */
    private static int memberAt2(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(36);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(36, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(36, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 37. Fetches the candidate block from blocks.
     */
    private static com.android.dx.d.b.b blockAt2(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(37);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(37, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(37, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 38. Gives the list of blocks to redirect, from sourceMethod and the candidate's index.
     */
    private static com.android.dx.util.IntList successorSetOf(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(38);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(38, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intListIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(38, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 39. Gives the candidate's index that is passed to slot 38.
     */
    private static int blockIndexOf2(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(39);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(39, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(39, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 40. Gives the size of the list from slot 38.
     */
    private static int setCount(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(40);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(40, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(40, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 41. Fetches each block to redirect from outputBlocks.
     */
    private static com.android.dx.d.b.b blockAt3(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(41);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(41, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", instructionType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(41, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 42. Reads one entry of the list from slot 38.
     */
    private static int memberAt3(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(42);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(42, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(42, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 43. Produces the list that rewriteBlock writes into and then sorts.
     */
    private static com.android.dx.util.IntList copyList(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(43);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(43, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intListType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(43, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 44. Gives the old block's list, to which slot 43 is applied.
     */
    private static com.android.dx.util.IntList successorsOf2(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(44);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(44, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intListType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(44, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 45. Called with a list, a position and a value; rewriteBlock passes index as the value.
     */
    private static void set(Object audit0, int audit1, int audit2) {
        LinkageCell slot = LinkageCell.cells.get(45);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(45, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidIntIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(45, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1, audit2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Takes (Object, int, int) and returns void; used only by slot 45.
     */
    private static java.lang.invoke.MethodType voidIntIntType() {
        java.lang.Class[] classes15 = { java.lang.Object.class,
                int.class, int.class };
        return java.lang.invoke.MethodType.methodType(
                void.class, classes15);
    }

    /**
     * Slot 46. Turns cIndex into the position that is passed to slot 45.
     */
    private static int memberAt4(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(46);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(46, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(46, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 47. Gives the old block's nexts value.
     */
    private static int blockIndexOf3(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(47);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(47, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(47, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 48. Applied to the edited list after the write.
     */
    private static void sortList(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(48);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(48, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(48, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 49. Gives the first constructor argument of the replacement block.
     */
    private static int positionOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(49);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(49, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(49, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 50, with the same type as slots 33 and 34. Gives the second constructor argument of the
     * replacement block.
     */
    private static com.android.dx.d.b.n extraOf2Block(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(50);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(50, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", extraType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(50, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 51. Stores the replacement block at a position of outputBlocks.
     */
    private static void replaceAt(Object audit0, int audit1, Object audit2) {
        LinkageCell slot = LinkageCell.cells.get(51);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(51, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", voidIntObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(51, null, e);
            }
        }
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1, audit2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 52. Maps the old block's index to the position that slot 51 writes.
     */
    private static int indexOf(Object audit0, int audit1) {
        LinkageCell slot = LinkageCell.cells.get(52);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(52, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intIntType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(52, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0, audit1);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Slot 53. Gives the old block's index that is fed to slot 52.
     */
    private static int blockIndexOf(Object audit0) {
        LinkageCell slot = LinkageCell.cells.get(53);
        if (slot == null) {
            try {
                slot = LinkageCell.keep(53, LinkageCell.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "", intObjectType(), ""), null);
            } catch (LinkageError e) {
                slot = LinkageCell.keep(53, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(audit0);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Caches each linked call site (or the linkage error it produced) in its own slot.
     */
    private static final class LinkageCell {
        /**
         * One entry for each helper index from 0 through 53. A null entry means not yet linked,
         * and once set an entry is never replaced.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<LinkageCell> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(54);

        /**
         * compareAndSet installs the new cell only into an empty entry. The read after it returns
         * whichever cell got in first, so racing callers all end up with the same value or error.
         */
        static LinkageCell keep(int audit0, Object audit1, LinkageError audit2) {
            cells.compareAndSet(audit0, null, new LinkageCell(audit1, audit2));
            return cells.get(audit0);
        }

        static java.lang.Object constant(java.lang.invoke.MethodHandle audit0, java.lang.Object... audit1) {
            try {
                if (audit0.type().parameterCount() < 2 || audit0.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) audit1[2]).invoke(audit0.invokeWithArguments(audit1));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception type picks the error:
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and any other gives
         * IncompatibleClassChangeError.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException audit0) {
            if (audit0.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) audit0.getCause();
            }
            java.lang.LinkageError linkageError = new java.lang.IncompatibleClassChangeError(audit0.getMessage());
            if (audit0 instanceof java.lang.IllegalAccessException) {
                linkageError = new java.lang.IllegalAccessError(audit0.getMessage());
            }
            if (audit0 instanceof java.lang.NoSuchMethodException) {
                linkageError = new java.lang.NoSuchMethodError(audit0.getMessage());
            }
            if (audit0 instanceof java.lang.NoSuchFieldException) {
                linkageError = new java.lang.NoSuchFieldError(audit0.getMessage());
            }
            // The new error's cause is the original cause, or the exception itself when it has
            // none.
            linkageError.initCause(audit0.getCause() == null ? audit0 : audit0.getCause());
            return linkageError;
        }

        /**
         * The cast to a type variable is erased, so the throwable leaves unchanged even when it is
         * checked. The RuntimeException return type lets callers write throw pass(ex).
         */
        static <T extends Throwable> RuntimeException pass(Throwable audit0) throws T {
            throw (T) audit0;
        }

        /**
         * The linked object: a call site for most slots, and a method handle for slot 1.
         */
        final Object value;
        /**
         * Non-null when linking failed, in which case value is null.
         */
        final LinkageError error;

        LinkageCell(Object audit0, LinkageError audit1) { this.value = audit0; this.error = audit1; } 

        /**
         * Runs the handle with the given arguments. It accepts the result only if it is a CallSite
         * whose target type equals the third argument, the requested MethodType.
         */
        static Object site(java.lang.invoke.MethodHandle audit0, java.lang.Object... audit1) {
            try {
                Object callSite = audit0.invokeWithArguments(audit1);
                if (!(callSite instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) callSite).getTarget().type().equals(audit1[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                // Errors pass through unchanged. Other throwables, including the
                // ClassCastException and WrongMethodTypeException raised by the checks above, are
                // wrapped.
                throw e;
            } catch (Throwable t) {
                // BootstrapMethodError is a LinkageError, so the helpers' catch blocks store it in
                // their slot.
                throw new java.lang.BootstrapMethodError(t);
            }
        }
        /**
         * Rethrows the cached error on every call, so a slot that failed never retries linking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }
    }
}
