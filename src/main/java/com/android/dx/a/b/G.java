/*
 * Rewrites a control-flow graph's instructions so that registers whose register set ends with the
 * current base register get freshly allocated replacements. mapBlock reads a temp and a base
 * register from a start instruction and remaps the base. It then drains a pending bit set:
 * remapInsn rewrites each pending entry's instruction and may mark more registers pending through
 * remapReg, and branch instructions start a nested mapper. The remap table and pending set belong
 * to one instance, while the graph, allocator and register-set list are shared with nested
 * instances. Every graph, list, map and bit-set operation goes through a static helper that links
 * a call site once and caches it in a numbered slot.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Maps the registers of a block to newly allocated ones and rewrites the
 * pending successors that use them.
 */
class G {

    /**
     * {@code non-null;} hands out the newly allocated registers
     */
    private final E allocator;

    /** {@code non-null;} the graph being rewritten */
    final y cfg;

    /**
     * {@code non-null;} map from original registers to remapped registers
     */
    private final HashMap<Integer, Integer> remap;

    /**
     * {@code non-null;} registers that were remapped but whose
     * instructions have not been rewritten yet
     */
    private final BitSet pending;

    /**
     * {@code only valid during a particular mapping of the block;}
     * the base register of the mapping currently in progress
     */
    private int baseReg;

    /**
     * {@code only valid during a particular mapping of the block;}
     * the register substituted for instructions that have a live range set
     */
    private int tempReg;

    /** register sets, indexed by register */
    private final ArrayList<com.android.dx.util.IntList> regSets;

    /**
     * Each instance starts with an empty remap table and a pending bit set presized from the count
     * that blockCount reads from cfg. The graph, allocator and register-set list are stored as
     * references, so nested instances created for branches write into the same structures. The raw
     * list goes into the typed field without a check, so its elements are only cast to IntList
     * where they are read.
     */
    G(y cfg, E allocator, ArrayList regSets) {
        this.cfg = cfg;
        this.remap = new HashMap<Integer, Integer>();
        // BitSet's constructor throws NegativeArraySizeException if blockCount returns a negative
        // value. The size is only an initial capacity, because the set grows when a higher bit is
        // set later.
        this.pending = new BitSet(blockCount(cfg));
        this.allocator = allocator;
        this.regSets = regSets;
    }

    /**
     * Maps the registers of the given block to newly allocated ones and
     * rewrites every pending successor, recursing into branches. The
     * results are stored back into {@code regSets}.
     */
    void mapBlock(com.android.dx.d.b.b start) {
        /*
         * Initialize internal fields relative to the block to map.
         */
        tempReg = firstRegister(registersOf(start), 0);
        // tempReg and baseReg both come from the start instruction: tempReg by passing 0 to a
        // lookup on one fetched list, baseReg by passing 1 on another. Both must be set before
        // remapReg runs, because hasSoleSource compares against baseReg and remapInsn copies
        // tempReg into instructions that have a live set.
        baseReg = secondRegister(getRegisters(start), 1);

        /*
         * Map the base register before any successor.
         */
        int mappedBase = remapReg(baseReg);

        /*
         * Rewrite each pending successor.
         */
        for (int i = firstPending(pending, 0); i >= 0; i = nextPending(pending, 0)) {
            // The bit is cleared before the instruction is rewritten because each pass restarts
            // the search at 0 rather than at i + 1. Without the clear the loop would return i
            // again and never end. Restarting also means registers that remapReg marks pending
            // during remapInsn are reached even when they lie below i.
            clearPending(pending, i);

            /*
             * Fetch the remapped index of the successor.
             */
            int newIndex = unboxRemap((Integer) remapGet(remap, boxedKey(i)));

            /*
             * Substitute instruction and replace in the live set.
             */
            remapInsn(i, newIndex);

            /*
             * If the successor is itself a branch block, recursively map
             * its targets.
             */
            if (isBranch(cfg, instructionAt(cfg, i))) {
                // The nested mapper shares cfg, allocator and regSets but has its own empty remap
                // table and pending set, so registers remapped here are not reused there. Its
                // start instruction is read at newIndex, where remapInsn has just stored the
                // rewritten branch, not at the original index i.
                new G(cfg, allocator, regSets).mapBlock(targetInstruction(cfg, newIndex));
            }
        }

        // The start instruction is replaced last, after every pending instruction has been
        // rewritten. It keeps its own index and opcode but carries only the remapped base
        // register, both as its one-element register list and as its last constructor argument.
        // The register set passed with it is the regSets entry at the index that indexOf reports
        // for start.
        replaceInstruction(cfg, new com.android.dx.d.b.b(indexOfInsn(start), opcodeOf(start), listOf(mappedBase), mappedBase), (com.android.dx.util.IntList) regSetAt(regSets, indexOf(start)));
    }

    /**
     * Remaps a particular instruction's set of registers.
     *
     * @param insnIndex    index of the instruction
     * @param targetIndex  index to move the resulting instruction to
     */
    private void remapInsn(int insnIndex, int targetIndex) {
        // The instruction is fetched at insnIndex, its old position, while the result is stored at
        // targetIndex. When mapBlock is the caller, these are a pending register and the register
        // it was remapped to.
        com.android.dx.d.b.b insn = sourceInstruction(cfg, insnIndex);
        com.android.dx.util.IntList origRegs = sourceRegisters(insn);
        com.android.dx.util.IntList newRegs;
        // -1 stays as the extra register of the result unless the live-set branch or a matching
        // register in the general loop sets it, and the special-instruction branch never sets it.
        int newTempReg = -1;

        // Three cases are chosen in order: a special instruction, an instruction with a live set
        // recorded at its index, and every other instruction. Each case builds newRegs by a
        // different rule, so the stored instruction may get two registers, one, or as many as it
        // had before.
        if (isSpecialInsn(cfg, insn)) {
            /*
             * Only the first register is remapped; the second is kept.
             */
            newRegs = pairOf(remapReg(firstRegisterIn(origRegs, 0)), secondRegisterIn(origRegs, 1));
        } else {
            // A null result means no live set is stored for insnIndex, and the instruction goes to
            // the general per-register loop.
            F ranges = registerSetAtOrNull(cfg, insnIndex);
            if (null != ranges) {
                // The live set's register count must equal baseReg exactly. Any mismatch aborts
                // the whole mapping with a RuntimeException, and nothing here undoes the
                // instructions already stored by earlier passes.
                if (registerCountOf(ranges) != baseReg) {
                    // The message is built by chained appends: a label, the live register count as
                    // text, a separator, and baseReg as text. The count in the message comes from
                    // a separate read of the live set, not from the value tested above.
                    throw new RuntimeException(toText(appendDetail(appendSeparator(appendRegCount(appendLabel(new StringBuilder(), j$g.y("")), liveRegisterCountText(liveRegisterCount(ranges))), j$g.y("")), baseRegText(baseReg))));
                }
                // With a live set, the instruction's own registers are dropped and replaced by
                // tempReg alone, which is also recorded as the extra register. No remapReg call
                // happens, so this branch never marks new registers pending.
                newRegs = singleListOf(tempReg);
                newTempReg = tempReg;
            } else {
                // ignoredIndex is read once per instruction, and inside the loop it is compared
                // with original registers, not remapped ones.
                int ignoredIndex = ignoredIndex(insn);
                int size = sizeOf(origRegs);
                // The new list is presized to the old size and gets one remapped entry per
                // original entry in the same order, so positions line up.
                newRegs = new com.android.dx.util.IntList(size);
                for (int i = 0; i < size; i++) {
                    int reg = registerAt(origRegs, i);
                    // Each remapReg call may allocate a register and set a pending bit, which
                    // mapBlock's loop then processes.
                    int mappedReg = remapReg(reg);
                    appendRegister(newRegs, mappedReg);
                    // Example: with registers [3, 5], ignoredIndex 5 and 5 remapped to 9, the list
                    // becomes [r(3), 9] and the extra register is 9. If the value occurs twice,
                    // the last match wins; if it never occurs, the extra register stays -1.
                    if (ignoredIndex == reg) {
                        newTempReg = mappedReg;
                    }
                }
                // freeze runs only after the loop has appended every entry, and before the list is
                // handed to putInstruction.
                freeze(newRegs);
            }
        }

        /*
         * Store the rewritten instruction at the target index together
         * with the register set kept for that index.
         */
        putInstruction(cfg, new com.android.dx.d.b.b(targetIndex, remapOpcode(cfg, currentOpcode(insn)), newRegs, newTempReg), (com.android.dx.util.IntList) regSetFor(regSets, targetIndex));
    }

    /**
     * Checks whether the register set of the given register is non-empty
     * and ends with the given predecessor.
     *
     * @param reg         register to check
     * @param predecessor predecessor to check for
     * @return whether the last entry of the register's set is the predecessor
     */
    private boolean hasSoleSource(int reg, int predecessor) {
        // A register with no set, an empty set, or a set whose last element differs yields false.
        com.android.dx.util.IntList set = (com.android.dx.util.IntList) regSetOf(regSets, reg);
        // Only the last element is compared, so earlier occurrences of predecessor do not count.
        // Example: the set [2, 7] with predecessor 7 gives true and [7, 2] gives false. An empty
        // set gives false without reading an element, because && stops at the size test.
        return (set != null) && (regSetSize(set) > 0) && (lastOf(set) == predecessor);
    }

    /**
     * Remaps a single register.
     *
     * @param reg the register to remap
     * @return the corresponding remapped register
     */
    private int remapReg(int reg) {
        // The lookup key is the original register, under which an earlier call in the same
        // instance stored its replacement.
        Integer stored = (Integer) remapFetch(remap, boxedIndex(reg));
        int result;

        // Reuse keeps every occurrence of one original register mapped to the same new register,
        // and stops a register from being allocated or marked pending twice.
        if (stored != null) {
            /* This register has been noted before, so just reuse it. */
            result = unboxedRemap(stored);
        } else if (!hasSoleSource(reg, baseReg)) {
            // Registers whose set does not end with baseReg keep their number and are not recorded
            // in remap, so each later call for them runs the hasSoleSource test again.
            result = reg;
        } else {
            /*
             * This register hasn't been noted before, so allocate it as
             * a new register and make note of it.
             */
            result = allocateReg(allocator);
            // Every register marked pending here is stored in remap on the next line, which is why
            // mapBlock's lookup for a pending index always finds an entry. Marking it makes
            // mapBlock later rewrite the instruction at this register's index and move it to
            // result.
            setPending(pending, reg);
            // Recording the replacement before returning sends the next call for reg into the
            // reuse branch.
            remapPut(remap, boxedKeyOf(reg), boxedValue(result));

            /*
             * Grow the register set list and copy the original register's
             * set to the new register.
             */
            while (regSetCount(regSets) <= result) {
                // Null entries pad the list until its count exceeds result, so result is a valid
                // index for the write below. Example: a count of 10 and a result of 12 take three
                // padding calls, filling slots 10, 11 and 12.
                addNullRegSet(regSets, null);
            }
            // The new register receives the entry currently stored for the original register, so
            // hasSoleSource and later lookups see the same set for both.
            setRegSet(regSets, result, regSetGet(regSets, reg));
        }

        return result;
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, name
     * and descriptor from {@code words} using {@code pad} as key.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String pad, MethodType callType, String words) {
        // An exception in the try block below, from a short key to an unknown class or method,
        // ends as a BootstrapMethodError without a cause. Errors are not caught by the Exception
        // handler and propagate unchanged.
        MethodHandle mh;
        try {
            // Only the first eight characters of pad are read, two per seed. A shorter pad throws
            // ArrayIndexOutOfBoundsException, which the handler turns into a BootstrapMethodError.
            char[] key = pad.toCharArray();
            int[] seed = new int[4];
            // Each seed packs two chars into one int, with the odd-position char in the high 16
            // bits: key[1] = 0x0001 and key[0] = 0x0002 give 0x00010002.
            seed[0] = (key[1] << 16) | key[0];
            seed[1] = (key[3] << 16) | key[2];
            seed[2] = (key[5] << 16) | key[4];
            seed[3] = (key[7] << 16) | key[6];
            char[] data = words.toCharArray();
            // The four accumulators start at zero on every call, so the same pad and words always
            // give the same result characters.
            int s1 = 0;
            int s2 = 0;
            int s3 = 0;
            int s4 = 0;
            for (int i = 0; i < data.length; i++) {
                // The accumulators are advanced only at positions 0, 8, 16 and so on, so each run
                // of eight characters is combined with a freshly mixed state.
                if (i % 8 == 0) {
                    // Each of the 48 rounds feeds s1 and s2 into each other and s3 and s4 into
                    // each other, adding seed[j % 4] plus the round number, so the four seeds are
                    // cycled through twelve times per block. Int overflow wraps silently, and >>
                    // keeps the sign bit.
                    for (int j = 0; j <= 47; j++) {
                        s2 += s1 + ((s1 << 6) ^ (s1 >> 8)) + (seed[j % 4] + j);
                        s1 += s2 + ((s2 << 6) ^ (s2 >> 8)) + (seed[j % 4] + j);
                        s4 += s3 + ((s3 << 6) ^ (s3 >> 8)) + (seed[j % 4] + j);
                        s3 += s4 + ((s4 << 6) ^ (s4 >> 8)) + (seed[j % 4] + j);
                    }
                }
                // Positions in a block alternate between the high halves of s1 and s3 and the low
                // halves of s2 and s4. The compound ^= narrows the int back to char, keeping only
                // its low 16 bits.
                switch (i % 8) {
                    case 0:
                        data[i] ^= (s1 >> 16);
                        break;
                    case 1:
                        data[i] ^= s2;
                        break;
                    case 2:
                        data[i] ^= (s3 >> 16);
                        break;
                    case 3:
                        data[i] ^= s4;
                        break;
                    case 4:
                        data[i] ^= (s1 >> 16);
                        break;
                    case 5:
                        data[i] ^= s2;
                        break;
                    case 6:
                        data[i] ^= (s3 >> 16);
                        break;
                    case 7:
                        data[i] ^= s4;
                        break;
                }
            }
            // After the XOR pass the characters follow a fixed layout. data[1] gives the class
            // name length, with the name starting at index 2; the char after the name gives the
            // method name length; the method name follows, and the rest is the method descriptor.
            // Example: if data[1] is 5, the class name is data[2..6], the name length is data[7]
            // and the name starts at data[8].
            Class<?> cl = Class.forName(new String(data, 2, data[1]));
            // data[0] selects the lookup kind: the value 184 uses findStatic, and any other value
            // uses findVirtual, whose handle takes the receiver as an extra leading parameter.
            switch (data[0]) {
                case 184:
                    // The descriptor is resolved against G's class loader, so every type it names
                    // must be visible from that loader.
                    mh = caller.findStatic(cl, new String(data, 3 + data[1], data[2 + data[1]]), MethodType.fromMethodDescriptorString(new String(data, 3 + data[1] + data[2 + data[1]], data.length - (3 + data[1] + data[2 + data[1]])), G.class.getClassLoader()));
                    break;
                default:
                    mh = caller.findVirtual(cl, new String(data, 3 + data[1], data[2 + data[1]]), MethodType.fromMethodDescriptorString(new String(data, 3 + data[1] + data[2 + data[1]], data.length - (3 + data[1] + data[2 + data[1]])), G.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the exact call-site type the linker asked for. A
            // mismatch that cannot be adapted throws WrongMethodTypeException, which is handled
            // like any other failure.
            mh = mh.asType(callType);
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite never changes its target, so each linked site stays bound to one
        // method for the life of the class.
        return new ConstantCallSite(mh);
    }

    /**
     * Returns the int that the linked target computes from receiver; the constructor uses it as
     * the pending set's initial size. Like every helper below, it owns one fixed slot of
     * CallLinkage.cells, here slot 0.
     */
    private static int blockCount(Object receiver) {
        // A null slot means no linking attempt has finished yet. A non-null slot holds either the
        // linked call site or the error from a failed attempt.
        CallLinkage lk = CallLinkage.cells.get(0);
        if (lk == null) {
            try {
                // The call site is built with the shared bootstrap handle and the int(Object)
                // type. site checks that the returned target has exactly that type, which
                // invokeExact below depends on.
                lk = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                // The LinkageError is stored in the slot instead of being thrown here, so this
                // call and every later one rethrow the same error from get without retrying the
                // link. keep's compare-and-set lets the first stored outcome win when threads
                // race.
                lk = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // get throws the stored error, if there is one, before the cast; otherwise the slot
            // holds the CallSite built above.
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            // The (int) cast and the Object parameter make the call's symbolic type match the
            // target exactly; changing either would throw WrongMethodTypeException.
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            // pass rethrows whatever the target threw, checked or not, unchanged and without
            // wrapping. The throw keyword only satisfies the compiler, because pass never returns.
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Resolves the static method on G with the bootstrap signature once, and caches it in slot 1
     * for every helper that links a call site.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage lk = CallLinkage.cells.get(1);
        if (lk == null) {
            try {
                // findStatic reports failure as a ReflectiveOperationException, so failure first
                // converts it to a LinkageError. Both kinds are then cached as in the call-site
                // helpers.
                lk = CallLinkage.keep(1, MethodHandles.lookup().findStatic(G.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                lk = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                lk = CallLinkage.keep(1, null, e);
            }
        }
        // Returns the cached handle or throws the cached error. Every helper linking for the first
        // time calls this, so one failure here makes all of them fail.
        return (MethodHandle) lk.get();
    }

    /**
     * The bootstrap shape is lookup, name, requested type and one extra string, returning Object.
     * It must match the bootstrap method's declared parameters exactly, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * The type for helpers that take one object and return int, such as blockCount, sizeOf and
     * allocateReg.
     */
    private static MethodType objToIntType() {
        return MethodType.methodType(int.class, Object.class);
    }

    /**
     * Slot 2. mapBlock passes the list from registersOf and the value 0, and the int result
     * becomes tempReg.
     */
    private static int firstRegister(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(2);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(2, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * The type for the helpers that take an object and an int and return an int, such as the
     * register and pending lookups.
     */
    private static MethodType objIntToIntType() {
        return MethodType.methodType(int.class, Object.class, int.class);
    }

    /**
     * Slot 3. Given the start instruction, returns the list that tempReg is read from.
     */
    private static com.android.dx.util.IntList registersOf(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(3);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToListType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(3, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.util.IntList) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objToListType() {
        return MethodType.methodType(com.android.dx.util.IntList.class, Object.class);
    }

    /**
     * Slot 4. Given the list from getRegisters and the value 1, supplies baseReg.
     */
    private static int secondRegister(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(4);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(4, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 5. Fetched separately from registersOf, through its own call site, although both
     * receive start.
     */
    private static com.android.dx.util.IntList getRegisters(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(5);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToListType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(5, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.util.IntList) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 6. Gives the first pending index for mapBlock's loop; a negative result ends the loop
     * before it starts.
     */
    private static int firstPending(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(6);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(6, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 7. mapBlock always passes 0, relying on clearPending to have removed the current index.
     */
    private static int nextPending(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(7);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(7, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 8. Returns nothing, so its call site has the void(Object, int) type.
     */
    private static void clearPending(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(8);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToVoidType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(8, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objIntToVoidType() {
        return MethodType.methodType(void.class, Object.class, int.class);
    }

    /**
     * Slot 9. Turns the Integer from remapGet into an int; the cast to Integer in mapBlock happens
     * first.
     */
    private static int unboxRemap(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(9);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(9, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 10. Looks up the remap table with a boxed key. Its Object(Object, Object) type means
     * the caller must cast the result.
     */
    private static Object remapGet(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(10);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(10, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objPairToObjType() {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }

    /**
     * Slot 11. Boxes the pending index for the remap lookup in mapBlock.
     */
    private static Integer boxedKey(int value) {
        CallLinkage lk = CallLinkage.cells.get(11);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(11, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Integer) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType intToIntegerType() {
        return MethodType.methodType(Integer.class, int.class);
    }

    /**
     * Slot 12. mapBlock tests the instruction read at the original index i, after remapInsn has
     * already run for it.
     */
    private static boolean isBranch(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(12);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBoolType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(12, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (boolean) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objPairToBoolType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Slot 13. Reads the instruction at i for the branch test.
     */
    private static com.android.dx.d.b.b instructionAt(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(13);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInsnType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(13, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.d.b.b) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objIntToInsnType() {
        return MethodType.methodType(com.android.dx.d.b.b.class, Object.class, int.class);
    }

    /**
     * Slot 14. Reads the instruction at newIndex, which becomes the start of the nested mapping.
     */
    private static com.android.dx.d.b.b targetInstruction(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(14);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInsnType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(14, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.d.b.b) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 15. mapBlock ignores the boolean result.
     */
    private static boolean replaceInstruction(Object receiver, Object first, Object second) {
        CallLinkage lk = CallLinkage.cells.get(15);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", triObjToBoolType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(15, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (boolean) target.invokeExact(receiver, first, second);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType triObjToBoolType() {
        return MethodType.methodType(boolean.class, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 16. Supplies the index that the rebuilt start instruction keeps.
     */
    private static int indexOfInsn(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(16);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(16, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 17. The start instruction's opcode is kept as it is, while remapInsn passes other
     * instructions' opcodes through remapOpcode.
     */
    private static com.android.dx.d.b.n opcodeOf(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(17);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToOpcodeType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(17, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.d.b.n) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objToOpcodeType() {
        return MethodType.methodType(com.android.dx.d.b.n.class, Object.class);
    }

    /**
     * Slot 18. Builds the one-element register list holding mappedBase.
     */
    private static com.android.dx.util.IntList listOf(int value) {
        CallLinkage lk = CallLinkage.cells.get(18);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToListType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(18, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.util.IntList) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType intToListType() {
        return MethodType.methodType(com.android.dx.util.IntList.class, int.class);
    }

    /**
     * Slot 19. mapBlock casts the element to IntList, so a non-list entry at that index throws
     * ClassCastException.
     */
    private static Object regSetAt(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(19);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(19, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objIntToObjType() {
        return MethodType.methodType(Object.class, Object.class, int.class);
    }

    /**
     * Slot 20. Read separately from indexOfInsn and used only to pick the register set for the
     * rebuilt start instruction.
     */
    private static int indexOf(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(20);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(20, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 21. Fetches the instruction that remapInsn rewrites.
     */
    private static com.android.dx.d.b.b sourceInstruction(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(21);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToInsnType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(21, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.d.b.b) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 22. Returns the original register list, which remapInsn only reads; each case builds a
     * new list.
     */
    private static com.android.dx.util.IntList sourceRegisters(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(22);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToListType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(22, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.util.IntList) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 23. This is the first test in remapInsn, so it takes precedence over any live set
     * recorded for the same index.
     */
    private static boolean isSpecialInsn(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(23);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBoolType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(23, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (boolean) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 24. Builds a two-register list from two ints for the special case in remapInsn.
     */
    private static com.android.dx.util.IntList pairOf(int first, int second) {
        CallLinkage lk = CallLinkage.cells.get(24);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intPairToListType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(24, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.util.IntList) target.invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * The type for building a list from two ints, used only by pairOf.
     */
    private static MethodType intPairToListType() {
        return MethodType.methodType(com.android.dx.util.IntList.class, int.class, int.class);
    }

    /**
     * Slot 25. Index 0 of the original list, the only register a special instruction has remapped.
     */
    private static int firstRegisterIn(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(25);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(25, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 26. Index 1 of the original list, copied to the result unchanged.
     */
    private static int secondRegisterIn(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(26);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(26, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 27. May return null, which remapInsn treats as no live set.
     */
    private static F registerSetAtOrNull(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(27);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToLiveSetType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(27, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (F) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objIntToLiveSetType() {
        return MethodType.methodType(F.class, Object.class, int.class);
    }

    /**
     * Slot 28. The count that must equal baseReg.
     */
    private static int registerCountOf(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(28);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(28, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 29. Turns the finished builder into the exception message.
     */
    private static String toText(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(29);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToStringType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(29, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (String) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objToStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 30. The last append in the chain, adding baseReg's text.
     */
    private static StringBuilder appendDetail(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(30);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBuilderType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(30, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (StringBuilder) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objPairToBuilderType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 31. Appends the text placed between the count and baseReg.
     */
    private static StringBuilder appendSeparator(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(31);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBuilderType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(31, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (StringBuilder) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 32. Appends the live register count's text.
     */
    private static StringBuilder appendRegCount(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(32);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBuilderType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(32, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (StringBuilder) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 33. The first append, made onto the fresh builder.
     */
    private static StringBuilder appendLabel(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(33);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBuilderType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(33, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (StringBuilder) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 34. Converts an int to text for the message.
     */
    private static String liveRegisterCountText(int value) {
        CallLinkage lk = CallLinkage.cells.get(34);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(34, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Slot 35. Read from the live set only while the message is built.
     */
    private static int liveRegisterCount(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(35);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(35, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 36. Has the same int-to-text type as slot 34 but links through a separate call site.
     */
    private static String baseRegText(int value) {
        CallLinkage lk = CallLinkage.cells.get(36);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(36, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (String) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 37. Builds the one-element list holding tempReg.
     */
    private static com.android.dx.util.IntList singleListOf(int value) {
        CallLinkage lk = CallLinkage.cells.get(37);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToListType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(37, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.util.IntList) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 38. Read once per instruction in the general case.
     */
    private static int ignoredIndex(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(38);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(38, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 39. Bounds the per-register loop and presizes the new list.
     */
    private static int sizeOf(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(39);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(39, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(39, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 40. Element i of the original list.
     */
    private static int registerAt(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(40);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(40, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(40, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 41. Appends each remapped register in order.
     */
    private static void appendRegister(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(41);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(41, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToVoidType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(41, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 42. A void(Object) call made once the list is complete.
     */
    private static void freeze(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(42);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(42, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToVoidType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(42, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objToVoidType() {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Slot 43. Stores the rewritten instruction together with its register set, returning nothing.
     */
    private static void putInstruction(Object receiver, Object first, Object second) {
        CallLinkage lk = CallLinkage.cells.get(43);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(43, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", triObjToVoidType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(43, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            target.invokeExact(receiver, first, second);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType triObjToVoidType() {
        return MethodType.methodType(void.class, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 44. Maps the instruction's opcode through cfg, so the stored instruction may carry a
     * different opcode.
     */
    private static com.android.dx.d.b.n remapOpcode(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(44);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(44, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToOpcodeType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(44, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.d.b.n) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objPairToOpcodeType() {
        return MethodType.methodType(com.android.dx.d.b.n.class, Object.class, Object.class);
    }

    /**
     * Slot 45. Supplies the opcode passed to remapOpcode.
     */
    private static com.android.dx.d.b.n currentOpcode(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(45);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(45, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToOpcodeType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(45, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (com.android.dx.d.b.n) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 46. Looks up, at targetIndex, the register set stored with the rewritten instruction.
     */
    private static Object regSetFor(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(46);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(46, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(46, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 47. Supplies the set that hasSoleSource inspects.
     */
    private static Object regSetOf(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(47);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(47, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(47, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 48. Read before lastOf, so lastOf is never called for an empty set.
     */
    private static int regSetSize(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(48);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(48, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(48, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 49. The final element, compared against the predecessor.
     */
    private static int lastOf(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(49);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(49, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(49, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 50. The lookup in remapReg; a null result sends remapReg to its other branches.
     */
    private static Object remapFetch(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(50);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(50, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(50, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 51. Boxes the register for remapFetch.
     */
    private static Integer boxedIndex(int value) {
        CallLinkage lk = CallLinkage.cells.get(51);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(51, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(51, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Integer) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 52. Unboxes a stored replacement register.
     */
    private static int unboxedRemap(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(52);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(52, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(52, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 53. Takes a register from the allocator, which remapReg does only the first time this
     * instance remaps a register.
     */
    private static int allocateReg(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(53);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(53, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(53, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 54. Marks a register pending in the bit set passed as receiver.
     */
    private static void setPending(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(54);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(54, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToVoidType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(54, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 55. Records the replacement; remapReg ignores the previous value it returns.
     */
    private static Object remapPut(Object receiver, Object first, Object second) {
        CallLinkage lk = CallLinkage.cells.get(55);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(55, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", triObjToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(55, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, first, second);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType triObjToObjType() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 56. Boxes the key for remapPut, through a call site separate from the lookup boxing in
     * slot 51.
     */
    private static Integer boxedKeyOf(int value) {
        CallLinkage lk = CallLinkage.cells.get(56);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(56, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(56, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Integer) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 57. Boxes the newly allocated register.
     */
    private static Integer boxedValue(int value) {
        CallLinkage lk = CallLinkage.cells.get(57);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(57, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(57, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Integer) target.invokeExact(value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 58. The list's current count, checked again on every padding pass.
     */
    private static int regSetCount(Object receiver) {
        CallLinkage lk = CallLinkage.cells.get(58);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(58, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objToIntType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(58, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (int) target.invokeExact(receiver);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 59. Called with null as the element; the boolean result is ignored.
     */
    private static boolean addNullRegSet(Object receiver, Object value) {
        CallLinkage lk = CallLinkage.cells.get(59);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(59, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objPairToBoolType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(59, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (boolean) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Slot 60. Writes at an index that the padding loop has made valid.
     */
    private static Object setRegSet(Object receiver, int index, Object element) {
        CallLinkage lk = CallLinkage.cells.get(60);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(60, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntObjToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(60, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, index, element);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType objIntObjToObjType() {
        return MethodType.methodType(Object.class, Object.class, int.class, Object.class);
    }

    /**
     * Slot 61, the highest slot in use, so all 62 cells of CallLinkage.cells are taken.
     */
    private static Object regSetGet(Object receiver, int value) {
        CallLinkage lk = CallLinkage.cells.get(61);
        if (lk == null) {
            try {
                lk = CallLinkage.keep(61, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objIntToObjType(), ""), null);
            } catch (LinkageError e) {
                lk = CallLinkage.keep(61, null, e);
            }
        }
        try {
            MethodHandle target = ((CallSite) lk.get()).getTarget();
            return (Object) target.invokeExact(receiver, value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Holds the outcome of one link attempt, either a value or a LinkageError, plus the static
     * array whose slots the helpers above index by their fixed numbers.
     */
    private static final class CallLinkage {
        /**
         * Slots start null and are written at most once each, through keep.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(62);
        final Object value;

        final LinkageError error;

        CallLinkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        /**
         * compareAndSet fills only an empty slot, so when two threads link the same slot at once
         * the loser's record is dropped and both return the winner's.
         */
        static CallLinkage keep(int i, Object object, LinkageError linkageError) {
            cells.compareAndSet(i, null, new CallLinkage(object, linkageError));
            return cells.get(i);
        }

        Object get() {
            // A stored error is rethrown on every call, and it is the same instance each time.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * arguments goes to the bootstrap unchanged, so arguments[2] is the requested MethodType.
         * The returned object is rejected unless it is a CallSite whose target type equals that
         * type exactly.
         */
        static Object site(MethodHandle target, Object... arguments) {
            Object value;
            try {
                value = target.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) value).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors pass through unchanged. The ClassCastException and
                // WrongMethodTypeException thrown by the checks above are not Errors, so they are
                // wrapped in BootstrapMethodError like any other failure.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return value;
        }

        /**
         * Runs a bootstrap that must take at least two parameters, the first being a Lookup. Its
         * result goes through an identity handle for the class in arguments[2], so a result of
         * another type fails with ClassCastException, which is wrapped in BootstrapMethodError.
         */
        static Object constant(MethodHandle target, Object... arguments) {
            Object value;
            try {
                if ((target.type().parameterCount() < 2) || (target.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                value = MethodHandles.identity((Class<?>) arguments[2]).invoke(target.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return value;
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError already carried as the cause is returned as it is, with no new
            // wrapper.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default. The three checks below test exception
            // classes that do not overlap, so at most one of them replaces it.
            LinkageError result = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                result = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(e.getMessage());
            }
            // The cause is set to the original cause when there is one, and otherwise to the
            // reflective exception itself.
            result.initCause((e.getCause() == null)
                    ? e : e.getCause());
            return result;
        }

        /**
         * T is inferred as RuntimeException at each call site, so a checked Throwable is thrown
         * without being declared or wrapped. The method never returns normally; its
         * RuntimeException return type only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
