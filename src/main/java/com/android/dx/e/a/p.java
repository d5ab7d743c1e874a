/*
 * Builds a C value from a Q graph in one fixed pass: build creates an instance whose constructor
 * derives a mapping from the graph, and createMethod then runs remapping, two-pass block
 * processing, optional rotation moves, block collection and prototype building before handing the
 * result to an optimizer. Most operations on the graph, its blocks and its lists go through
 * private static helpers that link a call site on first use and then invoke its target. Each
 * helper owns one slot of a shared 61-cell table in CallSiteCache. Slot 1 holds a static handle of
 * p with the same type as bootstrap, which decodes a payload into a static or virtual method
 * lookup.
 */
package com.android.dx.e.a;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.d.b.C;
import com.android.dx.d.b.D;
import com.android.dx.e.H;
import com.android.dx.e.K;
import com.android.dx.e.O;
import com.android.dx.e.Q;
import com.android.dx.e.editor.BlockOptimizer;
import com.android.dx.e.editor.InterferenceGraph;
import com.android.dx.linkage.IntervalTable;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The shown code creates instances only in build, and each one runs createMethod once. All
 * instance state is the three final fields set in the constructor, while linked call sites live in
 * static slots shared by every instance.
 */
public class p {
    
    /**
     * Computed once in the constructor by createMapping from the graph; afterwards it is read only
     * when createMethod builds its context object.
     */
    private final InterferenceGraph mapping;
    /**
     * Input graph; createMethod, its steps and sortedOrder all read it, and access$000 hands it
     * out to holders of a p reference.
     */
    private final Q source;
    /**
     * Passed unchanged to the context built in createMethod; nothing else in this class reads it.
     */
    private final boolean strictMode;
    private static final boolean debugMode = false;

    /**
     * Each call makes a fresh instance, so the mapping is never shared between graphs, though the
     * linked call sites behind every helper are shared through the static slot table.
     */
    public static C build(Q graph, boolean strict) {
        return new p(graph, strict).createMethod();
    }

    private p(Q graph, boolean strict) {
        this.strictMode = strict;
        this.source = graph;
        // Runs last in the constructor, after both other fields are set, and reads only the graph
        // argument, through call-site slot 0.
        this.mapping = createMapping(graph);
    }

    private C createMethod() {
        // The context bundles graph, mapping and strict flag; here it feeds only the remapper and
        // the rotation test.
        b ctx = new b(source, mapping, strictMode);
        // The remapper is obtained from the context before prepareMethod runs on the graph, and is
        // applied to the graph right after through slot 4.
        H remapper = createRemapper(ctx);
        prepareMethod(source);
        applyRemapper(source, remapper);
        // Runs before the rotation test and before collectBlocks, so both of those come after
        // every block has been finished and emitted.
        processInstructions();
        // Only a true result from slot 5 leads to addRotationMoves; otherwise no table is built
        // and setPositions is never called.
        if (needsRotation(ctx)) {
            addRotationMoves();
        }
        collectBlocks();
        // Java evaluates constructor arguments left to right, so buildPrototype, with its possible
        // RuntimeException, runs before getMaxRegisters and computeSpan; computeSpan receives the
        // graph plus the int returned through slot 7.
        C liveness = new C(buildPrototype(), computeSpan(source, getMaxRegisters(source)));
        // The assembled C is wrapped in a BlockOptimizer, and the C returned through slot 8 is
        // what build returns, not the one constructed just above.
        return optimizeBlocks(new BlockOptimizer(liveness));
    }

    /**
     * Gives the q visitor this instance and a list from slot 9, then runs visitBlocks over the
     * graph with the flag false.
     */
    private void collectBlocks() {
        ArrayList<K> list = getBlockList(source);
        visitBlocks(source, false, new q(this, list));
    }

    /**
     * Two passes over one list from slot 11. The first gives every block a comparator and finishes
     * it. Only after that loop ends does the second pass emit blocks in the order the slot 15
     * iterator yields, so no block is emitted before all are finished.
     */
    private void processInstructions() {
        ArrayList<K> list = getBlockListCopy(source);
        Iterator<K> it = iterateBlocks(list);
        while (it.hasNext()) {
            K b = it.next();
            // Each block gets its own s object, and all of them are built over the same list.
            setComparator(b, new s(list));
            finishBlock(b);
        }
        Iterator<K> sorted = iterateSorted(list);
        while (sorted.hasNext()) {
            emitBlock(sorted.next());
        }
    }

    /**
     * Maps every register r in 0..total-1 to a rotated position: registers below shift wrap to the
     * top and the rest move down by shift. With total 5 and shift 2 this gives 0→3, 1→4, 2→0, 3→1,
     * 4→2. For 0 ≤ shift ≤ total each target in 0..total-1 is hit exactly once, and every entry
     * has width 1.
     */
    private void addRotationMoves() {
        int shift = getRotationCount(source);
        // The table is sized from the width returned by slot 18, separately from the register
        // total used as the loop bound.
        IntervalTable moves = new IntervalTable(getRegisterWidth(source));
        int total = getTotalRegisters(source);
        for (int r = 0; r < total; r++) {
            if (r < shift) {
                // Wrapped case: for r below shift, total - shift + r falls in total-shift ..
                // total-1.
                setRangeWrapped(moves, r, total - shift + r, 1);
            } else {
                // Shifted case: for r at or above shift, r - shift falls in 0 .. total-shift-1.
                setRangeShifted(moves, r, r - shift, 1);
            }
        }
        // The table reaches the graph only after all total entries are set, in one call through
        // slot 22.
        setPositions(source, moves);
    }

    /**
     * Sizes a d prototype from the parameter count, fills it with one record per parameter block,
     * and finally checks the return block's result list.
     */
    private com.android.dx.d.b.d buildPrototype() {
        ArrayList<K> blocks = getOrderedBlocks(source);
        K returnBlock = findReturnBlock(source);
        // The return block is looked up before prepareReturn runs on the graph. It may be null,
        // and every later use checks for that first.
        prepareReturn(source);
        int paramCount = getParamCount(source);
        // One slot is taken off the parameter count when a return block exists and reports a
        // register result. For example, paramCount 4 with such a block gives a prototype of size
        // 3, and without one it gives 4.
        int outParams = (returnBlock != null && hasRegisterResult(returnBlock)) ? 1 : 0;
        com.android.dx.d.b.d proto = new com.android.dx.d.b.d(paramCount - outParams);
        int pos = 0;
        Iterator<K> it = iterateInstructions(blocks);
        while (it.hasNext()) {
            K b = it.next();
            // pos advances only for parameter blocks other than the return block, so positions are
            // dense from 0 in the order the slot 28 iterator yields.
            if (isParamBlock(b) && b != returnBlock) {
                setParamAt(proto, pos++, buildParam(b));
            }
        }
        // After filling, a non-null return block whose result list counts as non-zero aborts the
        // build with a RuntimeException. A null return block skips the check.
        if (returnBlock != null && countResults(getResultInstructions(returnBlock)) != 0) {
            throw new RuntimeException(s$j.f(""));
        }
        return proto;
    }

    /**
     * Accepts a block only when the reference of its final instruction has opcode value 2 or is
     * the very D.bD object, compared by identity; any other case throws RuntimeException. The
     * final element is fetched at index size-1 through slots 36 and 35.
     */
    private void validateReturn(K block) {
        ArrayList<O> list = getBlockInstructions(block);
        O last = (O) listGet(list, listSize(list) - 1);
        MethodHandleRef opcode = getOpcodeRef(last);
        if (opcodeOf(opcode) != 2 && opcode != D.bD) {
            throw new RuntimeException(s$j.f(""));
        }
    }

    /**
     * Builds the parameter record for a block from its register list, result register, position
     * and source instructions. The last-block test can clear the list and the result before the
     * record is made.
     */
    private com.android.dx.d.b.b buildParam(K block) {
        com.android.dx.util.IntList ops = getRegisterList(block);
        int result = getResultRegister(block);
        K last = findLastBlock(source);
        // lastId is 1 when the register list contains the index reported by the last block. With
        // no last block, the probe value is -1.
        int lastId = containsRegister(ops, (last == null) ? -1 : getLastIndex(last)) ? 1 : 0;
        if (lastId != 0) {
            // A block that holds the last index together with any other register is rejected, with
            // a message built from a literal followed by the block index formatted through slot
            // 47.
            if (sizeOf(ops) > 1) {
                StringBuilder sb = appendLiteral(new StringBuilder(), s$j.f(""));
                throw new RuntimeException(toStringValue(appendValue(sb, formatIndex(getBlockIndex(block)))));
            }
            // A lone match instead replaces the list with IntList.EMPTY and sets the result
            // register to -1, and the block must then pass validateReturn.
            ops = com.android.dx.util.IntList.EMPTY;
            result = -1;
            validateReturn(block);
        }
        // normalizeList runs on whichever list survives, IntList.EMPTY included, before the record
        // is built.
        normalizeList(ops);
        // Constructor order is position, converted source instructions, register list, result
        // register.
        return new com.android.dx.d.b.b(getPosition(block), buildRegisterList(getSourceList(block)), ops, result);
    }

    /**
     * Sizes the n object by the count from slot 52, fills index i with the i-th item converted
     * through slot 54, then calls finishOperands once. A zero count yields an empty n that is
     * still finished.
     */
    private com.android.dx.d.b.n buildRegisterList(ArrayList<O> list) {
        int count = sourceCount(list);
        com.android.dx.d.b.n ins = new com.android.dx.d.b.n(count);
        for (int i = 0; i < count; i++) {
            setOperand(ins, i, toInsn((O) listItemAt(list, i)));
        }
        finishOperands(ins);
        return ins;
    }

    /**
     * Returns the block indices 0..n-1 rearranged by an r comparator bound to this instance.
     * Boxing, sorting and unboxing all go through call sites. With n equal to 0 the result is an
     * empty array, and sortIndices is still called on the empty array.
     */
    public int[] sortedOrder() {
        int n = getBlockCount(source);
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) {
            // order[i] starts as i, so the sort rearranges indices rather than blocks.
            order[i] = boxIndex(i);
        }
        sortIndices(order, new r(this));
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            // out[i] is the int read back from whatever order[i] holds after sortIndices returns.
            out[i] = unboxIndex(order[i]);
        }
        return out;
    }

    /**
     * Static accessor for the source field. It takes the instance explicitly, so any code in the
     * package holding a p reference can read the graph.
     */
    static Q access$000(p outer) {
        return outer.source;
    }

    // Decodes the payload with a key taken from the call-site name and binds the described method.
    private static Object bootstrap(
        MethodHandles.Lookup l, String name, MethodType type, String payload) {
        Object callSite = null;
        int myNoTouchy = 0;
        Exception ize = null;
        MethodHandle mh = null;
        // The body runs once. The flag becomes 2 before any work, so after an exception the
        // continue re-tests the condition, leaves the loop and reaches the BootstrapMethodError
        // below.
        while (myNoTouchy == 0) {
            try {
                myNoTouchy = 2;
                // Four running state words, carried across the whole payload and never reset
                // between blocks of eight characters.
                int key0 = 0;
                int key1 = 0;
                int key2 = 0;
                int key3 = 0;
                // Packs the first eight characters of the name into four ints, with the
                // higher-indexed character in the upper half: key[k] = name[2k+1] << 16 |
                // name[2k]. A name shorter than eight characters throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] invalid = name.toCharArray();
                key[0] = invalid[1] << 16 | invalid[0];
                key[1] = invalid[3] << 16 | invalid[2];
                key[2] = invalid[5] << 16 | invalid[4];
                key[3] = invalid[7] << 16 | invalid[6];
                char[] encoded = payload.toCharArray();
                int fooLen = encoded.length;
                // Decodes the char array in place, one char at a time. The state is remixed before
                // every eighth char, at i = 0, 8, 16 and so on.
                for (int i = 0; i < fooLen; i++) {
                    if (i % 8 == 0) {
                        // Each remix runs 48 rounds. Because j % 4 cycles through key[0..3], each
                        // key word is used 12 times per remix, always with j added.
                        for (int j = 0; j <= 47; j++) {
                            // Each step adds the partner word plus a shifted mix of it and a key
                            // word; int arithmetic wraps silently on overflow.
                            key1 += key0 + (key0 << 6 ^ key0 >> 8) + (key[j % 4] + j);
                            key0 += key1 + (key1 << 6 ^ key1 >> 8) + (key[j % 4] + j);
                            key3 += key2 + (key2 << 6 ^ key2 >> 8) + (key[j % 4] + j);
                            key2 += key3 + (key3 << 6 ^ key3 >> 8) + (key[j % 4] + j);
                        }
                    }
                    // Positions 0-3 and 4-7 of each block of eight use the same four masks: key0
                    // and key2 give their high 16 bits, and key1 and key3 give their low 16 bits
                    // through the char cast.
                    switch (i % 8) {
                        case 0:
                            encoded[i] = ((char)(encoded[i] ^ (key0 >> 16)));
                            break;
                        case 1:
                            encoded[i] = ((char)(encoded[i] ^ key1));
                            break;
                        case 2:
                            encoded[i] = ((char)(encoded[i] ^ (key2 >> 16)));
                            break;
                        case 3:
                            encoded[i] = ((char)(encoded[i] ^ key3));
                            break;
                        case 4:
                            encoded[i] = ((char)(encoded[i] ^ (key0 >> 16)));
                            break;
                        case 5:
                            encoded[i] = ((char)(encoded[i] ^ key1));
                            break;
                        case 6:
                            encoded[i] = ((char)(encoded[i] ^ (key2 >> 16)));
                            break;
                        case 7:
                            encoded[i] = ((char)(encoded[i] ^ key3));
                            break;
                    }
                }
                // In the decoded layout, char 0 picks the lookup kind and char 1 is the owner-name
                // length L, with the owner class name in chars 2 .. L+1. Class.forName resolves
                // that name with the defining class loader of p.
                Class<?> owner = Class.forName(new String(encoded, 2, encoded[1]));
                // Value 184 selects findStatic. Any other value in char 0 selects findVirtual,
                // with the same name and descriptor layout.
                switch (encoded[0]) {
                    case 184:
                        // Char L+2 holds the method-name length M, and the name fills L+3 ..
                        // L+M+2; the descriptor is everything from L+M+3 to the end, parsed
                        // against p's class loader. For example, with 20 chars, L = 5 and M = 3,
                        // the owner is chars 2-6, M sits at 7, the name is 8-10, and the
                        // descriptor is chars 11-19, length 20 - 11 = 9.
                        mh = l.findStatic(
                            owner,
                            new String(
                                encoded,
                                encoded[1] + 3,
                                encoded[1 + encoded[1] + 1]),
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    encoded,
                                    encoded[1] + encoded[encoded[1] + 2] + 3,
                                    encoded.length
                                        - (encoded[encoded[1] + 2] + encoded[1] + 3)),
                                p.class.getClassLoader()));
                        break;
                    default:
                        // A findVirtual handle takes the receiver as its leading parameter, so the
                        // call site type must list the receiver first.
                        mh = l.findVirtual(
                            owner,
                            new String(
                                encoded,
                                encoded[1] + 3,
                                encoded[1 + encoded[1] + 1]),
                            MethodType.fromMethodDescriptorString(
                                new String(
                                    encoded,
                                    encoded[1] + encoded[encoded[1] + 2] + 3,
                                    encoded.length
                                        - (encoded[encoded[1] + 2] + encoded[1] + 3)),
                                p.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's exact type. If the types cannot be
                // converted, WrongMethodTypeException is thrown and the failure path is taken.
                mh = mh.asType(type);
            } catch (Exception jdk) {
                // Only Exception is caught here; an Error raised by class loading or lookup leaves
                // the method directly.
                ize = jdk;
                continue;
            }
            // A ConstantCallSite fixes the target for good, so the first successful link settles
            // each slot's behaviour.
            return new ConstantCallSite(mh);
        }
        // Reached only after a failed attempt; the error carries no cause or message.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0, and the template for every call-site helper below. The helper reads its slot, and if
     * the slot is empty it links a call site by running the slot 1 handle with a lookup, a name,
     * the helper's exact MethodType and a payload, then stores it. A LinkageError while linking is
     * stored instead. It then invokes the target with invokeExact and casts the result.
     */
    private static InterferenceGraph createMapping(
        Object graph) {
        // A null cell means no thread has linked this slot yet; after keep, the cell is never null
        // again.
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            0,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToMapping(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                // The failure is cached, so every later call rethrows this same error from get()
                // without trying to link again.
                cache = CallSiteCache.keep(0, null, wrapperT2);
            }
        }
        try {
            // invokeExact demands that the static types used here, the (Object) argument and the
            // InterferenceGraph cast, match the slot's MethodType exactly; changing either throws
            // WrongMethodTypeException.
            return ((InterferenceGraph) ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) graph));
        } catch (Throwable t) {
            // cache.get() sits inside this try, so a cached LinkageError and anything the target
            // throws pass through rethrow unwrapped, checked exceptions included.
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 1 holds a MethodHandle rather than a call site: a static method of p found with the
     * type from bootstrapType. Every other helper calls this while linking and catches
     * LinkageError there, so a failure here is cached both in slot 1 and in the calling helper's
     * slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            1,
                            MethodHandles.lookup()
                                    .findStatic(
                                        p.class,
                                        "",
                                        bootstrapType()),
                            null);
            } catch (ReflectiveOperationException wrapper) {
                // Reflective lookup failures are mapped to the matching LinkageError subtype
                // before being cached, so callers only ever see errors.
                cache = CallSiteCache.keep(1, null, CallSiteCache.toLinkageError(wrapper));
            } catch (LinkageError wrapperT0) {
                cache = CallSiteCache.keep(1, null, wrapperT0);
            }
        }
        return ((MethodHandle) cache.get());
    }

    /**
     * Lookup, String, MethodType, String returning Object. This is the order in which
     * createCallSite passes its arguments and in which bootstrap takes its parameters.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params =
                new Class<?>[] {
                    MethodHandles.Lookup.class,
                    java.lang.String.class,
                    MethodType.class,
                    java.lang.String.class,
                };
        return MethodType.methodType(
            java.lang.Object.class,
            params);
    }

    /**
     * Type for slot 0, Object to InterferenceGraph. It must stay in step with the argument cast
     * and the result cast in createMapping.
     */
    private static MethodType objectToMapping() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                InterferenceGraph.class,
                params);
    }

    /**
     * Slot 2 passes the context as Object and casts the target's result to H; createMethod calls
     * it once per build.
     */
    private static H createRemapper(
        Object context) {
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            2,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToRemapper(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(2, null, wrapperT2);
            }
        }
        try {
            return ((H) ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) context));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)H type, used only by slot 2.
     */
    private static MethodType objectToRemapper() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                H.class,
                params);
    }

    /**
     * Slot 3, a void target run on the graph. createMethod calls it after the remapper exists and
     * before applying it.
     */
    private static void prepareMethod(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            3,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(3, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) graph);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)void type, shared by slots 3, 14, 16, 25, 49 and 56. Each of those slots still
     * links and caches its own call site.
     */
    private static MethodType objectToVoid() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Void.TYPE, params);
    }

    /**
     * Slot 4, a void target taking the graph and then the remapper, both typed as Object for
     * invokeExact.
     */
    private static void applyRemapper(Object graph, Object remapper) {
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            4,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(4, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) graph, (Object) remapper);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,Object)void type, shared by slots 4, 13 and 22.
     */
    private static MethodType objectObjectToVoid() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class, java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Void.TYPE, params);
    }

    /**
     * Slot 5. The primitive boolean cast on the result is required by invokeExact, because the
     * target type returns boolean, not Boolean.
     */
    private static boolean needsRotation(Object context) {
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            5,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToBoolean(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(5, null, wrapperT2);
            }
        }
        try {
            return ((boolean) ((CallSite) cache.get()).getTarget().invokeExact((Object) context));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)boolean type, shared by slots 5, 27 and 29.
     */
    private static MethodType objectToBoolean() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Boolean.TYPE, params);
    }

    /**
     * Slot 6 takes the graph and an int and returns an int. The explicit (int) cast keeps the
     * argument's static type equal to the descriptor.
     */
    private static int computeSpan(Object graph, int max) {
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            6,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(6, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph, (int) max));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,int)int type, used only by slot 6.
     */
    private static MethodType objectIntToInt() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class, java.lang.Integer.TYPE,
                };
        return MethodType.methodType(java.lang.Integer.TYPE, params);
    }

    /**
     * Slot 7; createMethod feeds its result straight into computeSpan.
     */
    private static int getMaxRegisters(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            7,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(7, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)int type, the most widely shared: slots 7, 17, 18, 19, 26, 31, 36, 37, 39, 42,
     * 43, 48, 50, 52, 57 and 60.
     */
    private static MethodType objectToInt() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Integer.TYPE, params);
    }

    /**
     * Slot 8 receives the BlockOptimizer as Object, and its C result is what build finally
     * returns.
     */
    private static C optimizeBlocks(
        Object optimizer) {
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            8,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToBlockLiveness(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(8, null, wrapperT2);
            }
        }
        try {
            return ((C)
                    ((CallSite) cache.get()).getTarget().invokeExact((Object) optimizer));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)C type, used only by slot 8.
     */
    private static MethodType objectToBlockLiveness() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                C.class,
                params);
    }

    /**
     * Slot 9. The raw ArrayList cast matches the descriptor's ArrayList return type exactly; the K
     * element type is unchecked.
     */
    private static ArrayList<K> getBlockList(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            9,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToArrayList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(9, null, wrapperT2);
            }
        }
        try {
            return ((ArrayList) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)ArrayList type, shared by slots 9, 11, 23, 32, 33 and 51.
     */
    private static MethodType objectToArrayList() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.util.ArrayList.class, params);
    }

    /**
     * Slot 10. The arguments go in the order graph, primitive boolean, visitor, matching
     * objectBooleanObjectToVoid.
     */
    private static void visitBlocks(
        Object graph, boolean bTactical, Object visitor) {
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            10,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectBooleanObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(10, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) graph, (boolean) bTactical, (Object) visitor);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,boolean,Object)void type, used only by slot 10.
     */
    private static MethodType objectBooleanObjectToVoid() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                    java.lang.Boolean.TYPE,
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Void.TYPE, params);
    }

    /**
     * Slot 11 has the same type as slot 9 but its own cached call site; processInstructions walks
     * the list it returns in two passes.
     */
    private static ArrayList<K> getBlockListCopy(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            11,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToArrayList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(11, null, wrapperT2);
            }
        }
        try {
            return ((ArrayList) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 12 produces the iterator for the first pass of processInstructions.
     */
    private static Iterator<K> iterateBlocks(
        Object blocks) {
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            12,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToIterator(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(12, null, wrapperT2);
            }
        }
        try {
            return ((Iterator) ((CallSite) cache.get()).getTarget().invokeExact((Object) blocks));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)Iterator type, shared by slots 12, 15 and 28.
     */
    private static MethodType objectToIterator() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.util.Iterator.class, params);
    }

    /**
     * Slot 13 takes the block first, then its comparator object.
     */
    private static void setComparator(Object block, Object comparator) {
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            13,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(13, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) block, (Object) comparator);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 14 is called once per block in the first pass, right after setComparator for that
     * block.
     */
    private static void finishBlock(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            14,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(14, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) block);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 15 yields the blocks for the emit pass, which starts only after every block has been
     * finished.
     */
    private static Iterator<K> iterateSorted(
        Object blocks) {
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            15,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToIterator(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(15, null, wrapperT2);
            }
        }
        try {
            return ((Iterator) ((CallSite) cache.get()).getTarget().invokeExact((Object) blocks));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 16, a void target called once for each element the slot 15 iterator yields.
     */
    private static void emitBlock(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            16,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(16, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) block);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 17 supplies the shift used by addRotationMoves.
     */
    private static int getRotationCount(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            17,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(17, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 18 supplies the size passed to the IntervalTable constructor.
     */
    private static int getRegisterWidth(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            18,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(18, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 19 bounds the loop in addRotationMoves, so a value of 0 or less adds no entries.
     */
    private static int getTotalRegisters(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            19,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(19, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 20 receives the table, source register, target register and width 1 for registers below
     * the shift.
     */
    private static void setRangeWrapped(
        Object map, int from, int to, int width) {
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            20,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntIntIntToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(20, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) map, (int) from, (int) to, (int) width);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,int,int,int)void type, shared by slots 20 and 21. The three int casts at each
     * call keep the static types exact.
     */
    private static MethodType objectIntIntIntToVoid() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                };
        return MethodType.methodType(java.lang.Void.TYPE, params);
    }

    /**
     * Slot 21 uses the same argument order as slot 20 and handles registers at or above the shift.
     */
    private static void setRangeShifted(
        Object map, int from, int to, int width) {
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            21,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntIntIntToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(21, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) map, (int) from, (int) to, (int) width);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 22 takes the graph and then the filled table.
     */
    private static void setPositions(Object graph, Object moves) {
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            22,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(22, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) graph, (Object) moves);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 23 supplies the list that buildPrototype iterates.
     */
    private static ArrayList<K> getOrderedBlocks(
        Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            23,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToArrayList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(23, null, wrapperT2);
            }
        }
        try {
            return ((ArrayList) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 24. A null result is valid, and buildPrototype treats it as having no return block.
     */
    private static K findReturnBlock(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            24,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToBasicBlock(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(24, null, wrapperT2);
            }
        }
        try {
            return ((K)
                    ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)K type, shared by slots 24 and 40.
     */
    private static MethodType objectToBasicBlock() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                K.class,
                params);
    }

    /**
     * Slot 25, a void target on the graph, called after findReturnBlock.
     */
    private static void prepareReturn(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            25,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(25, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) graph);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 26 gives the base prototype size before the possible reduction by one.
     */
    private static int getParamCount(Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            26,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(26, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 27 is reached only when the return block is non-null, because && short-circuits.
     */
    private static boolean hasRegisterResult(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            27,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToBoolean(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(27, null, wrapperT2);
            }
        }
        try {
            return ((boolean) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 28 iterates the slot 23 list inside buildPrototype.
     */
    private static Iterator<K> iterateInstructions(
        Object blocks) {
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            28,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToIterator(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(28, null, wrapperT2);
            }
        }
        try {
            return ((Iterator) ((CallSite) cache.get()).getTarget().invokeExact((Object) blocks));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 29 is evaluated before the identity check against the return block.
     */
    private static boolean isParamBlock(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(29);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            29,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToBoolean(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(29, null, wrapperT2);
            }
        }
        try {
            return ((boolean) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 30 takes the prototype, the position and the parameter record, in that order.
     */
    private static void setParamAt(
        Object proto, int pos, Object param) {
        CallSiteCache cache = CallSiteCache.cells.get(30);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            30,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(30, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) proto, (int) pos, (Object) param);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,int,Object)void type, shared by slots 30 and 53.
     */
    private static MethodType objectIntObjectToVoid() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                    java.lang.Integer.TYPE,
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Void.TYPE, params);
    }

    /**
     * Slot 31. Any non-zero value for the return block's result list aborts buildPrototype.
     */
    private static int countResults(
        Object details) {
        CallSiteCache cache = CallSiteCache.cells.get(31);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            31,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(31, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) details));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 32; its list goes only to countResults.
     */
    private static ArrayList<O> getResultInstructions(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(32);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            32,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToArrayList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(32, null, wrapperT2);
            }
        }
        try {
            return ((ArrayList) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 33; validateReturn reads the last element of its list.
     */
    private static ArrayList<O> getBlockInstructions(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(33);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            33,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToArrayList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(33, null, wrapperT2);
            }
        }
        try {
            return ((ArrayList) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 34. The returned reference is compared by identity with D.bD in validateReturn.
     */
    private static MethodHandleRef getOpcodeRef(Object ann) {
        CallSiteCache cache = CallSiteCache.cells.get(34);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            34,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToMethodHandleRef(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(34, null, wrapperT2);
            }
        }
        try {
            return ((MethodHandleRef)
                    ((CallSite) cache.get()).getTarget().invokeExact((Object) ann));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)MethodHandleRef type, used only by slot 34.
     */
    private static MethodType objectToMethodHandleRef() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                MethodHandleRef.class,
                params);
    }

    /**
     * Slot 35 takes the index as a primitive int; validateReturn casts the Object result to O.
     */
    private static Object listGet(Object list, int index) {
        CallSiteCache cache = CallSiteCache.cells.get(35);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            35,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntToObject(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(35, null, wrapperT2);
            }
        }
        try {
            return ((Object) ((CallSite) cache.get()).getTarget().invokeExact((Object) list, (int) index));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,int)Object type, shared by slots 35 and 55.
     */
    private static MethodType objectIntToObject() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class, java.lang.Integer.TYPE,
                };
        return MethodType.methodType(
                java.lang.Object.class,
                params);
    }

    /**
     * Slot 36; validateReturn subtracts one from its result to address the final element.
     */
    private static int listSize(Object list) {
        CallSiteCache cache = CallSiteCache.cells.get(36);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            36,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(36, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) list));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 37; validateReturn accepts a result of 2 without checking the identity against D.bD.
     */
    private static int opcodeOf(Object ref) {
        CallSiteCache cache = CallSiteCache.cells.get(37);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            37,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(37, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) ref));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 38. buildParam may replace the list it returns with IntList.EMPTY.
     */
    private static com.android.dx.util.IntList getRegisterList(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(38);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            38,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToIntList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(38, null, wrapperT2);
            }
        }
        try {
            return ((com.android.dx.util.IntList) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)IntList type, used only by slot 38.
     */
    private static MethodType objectToIntList() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                com.android.dx.util.IntList.class,
                params);
    }

    /**
     * Slot 39. buildParam overwrites its result with -1 when the last-index test matches a
     * single-entry list.
     */
    private static int getResultRegister(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(39);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            39,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(39, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 40. A null result makes buildParam probe the register list with -1.
     */
    private static K findLastBlock(
        Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(40);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            40,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToBasicBlock(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(40, null, wrapperT2);
            }
        }
        try {
            return ((K)
                    ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 41 takes the list and the probe index and returns a primitive boolean.
     */
    private static boolean containsRegister(
        Object ops, int last) {
        CallSiteCache cache = CallSiteCache.cells.get(41);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            41,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntToBoolean(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(41, null, wrapperT2);
            }
        }
        try {
            return ((boolean)
                    ((CallSite) cache.get())
                            .getTarget()
                            .invokeExact((Object) ops, (int) last));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,int)boolean type, used only by slot 41.
     */
    private static MethodType objectIntToBoolean() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class, java.lang.Integer.TYPE,
                };
        return MethodType.methodType(java.lang.Boolean.TYPE, params);
    }

    /**
     * Slot 42 is called only when findLastBlock returned non-null.
     */
    private static int getLastIndex(
        Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(42);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            42,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(42, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 43. A result above 1 raises the RuntimeException in buildParam.
     */
    private static int sizeOf(Object ops) {
        CallSiteCache cache = CallSiteCache.cells.get(43);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            43,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(43, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) ops));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 44 turns the builder into the exception message.
     */
    private static String toStringValue(
        Object sb) {
        CallSiteCache cache = CallSiteCache.cells.get(44);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            44,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToString(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(44, null, wrapperT2);
            }
        }
        try {
            return ((String) ((CallSite) cache.get()).getTarget().invokeExact((Object) sb));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)String type, used only by slot 44.
     */
    private static MethodType objectToString() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.String.class, params);
    }

    /**
     * Slot 45 appends the formatted index, and its StringBuilder result is passed on to slot 44.
     */
    private static StringBuilder appendValue(
        Object sb, Object v) {
        CallSiteCache cache = CallSiteCache.cells.get(45);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            45,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectObjectToStringBuilder(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(45, null, wrapperT2);
            }
        }
        try {
            return ((StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact((Object) sb, (Object) v));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object,Object)StringBuilder type, shared by slots 45 and 46.
     */
    private static MethodType objectObjectToStringBuilder() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class, java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.StringBuilder.class, params);
    }

    /**
     * Slot 46 is applied first, to a new StringBuilder, with the literal from s$j.f.
     */
    private static StringBuilder appendLiteral(
        Object sb, Object v) {
        CallSiteCache cache = CallSiteCache.cells.get(46);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            46,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectObjectToStringBuilder(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(46, null, wrapperT2);
            }
        }
        try {
            return ((StringBuilder) ((CallSite) cache.get()).getTarget().invokeExact((Object) sb, (Object) v));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 47 takes a primitive int and returns a String. Apart from boxIndex, it is the only
     * helper whose single argument is not Object.
     */
    private static String formatIndex(
        int blockIndex) {
        CallSiteCache cache = CallSiteCache.cells.get(47);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            47,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToString(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(47, null, wrapperT2);
            }
        }
        try {
            return ((String) ((CallSite) cache.get()).getTarget().invokeExact((int) blockIndex));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (int)String type, used only by slot 47.
     */
    private static MethodType intToString() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Integer.TYPE,
                };
        return MethodType.methodType(java.lang.String.class, params);
    }

    /**
     * Slot 48 supplies the number formatted into buildParam's error message.
     */
    private static int getBlockIndex(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(48);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            48,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(48, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 49, a void target run on the register list just before the parameter record is built.
     */
    private static void normalizeList(Object ops) {
        CallSiteCache cache = CallSiteCache.cells.get(49);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            49,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(49, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) ops);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 50 supplies the first constructor argument of the parameter record.
     */
    private static int getPosition(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(50);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            50,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(50, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 51 supplies the list handed to buildRegisterList.
     */
    private static ArrayList<O> getSourceList(Object block) {
        CallSiteCache cache = CallSiteCache.cells.get(51);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            51,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToArrayList(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(51, null, wrapperT2);
            }
        }
        try {
            return ((ArrayList) ((CallSite) cache.get()).getTarget().invokeExact((Object) block));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 52 sizes the n object and bounds the fill loop in buildRegisterList.
     */
    private static int sourceCount(
        Object list) {
        CallSiteCache cache = CallSiteCache.cells.get(52);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            52,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(52, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) list));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 53 takes the target object, the index and the converted item, in that order.
     */
    private static void setOperand(
        Object list, int index, Object i) {
        CallSiteCache cache = CallSiteCache.cells.get(53);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            53,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(53, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(
                (Object) list, (int) index, (Object) i);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 54 converts each item into a k before it is stored.
     */
    private static com.android.dx.d.b.k toInsn(Object ann) {
        CallSiteCache cache = CallSiteCache.cells.get(54);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            54,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInsn(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(54, null, wrapperT2);
            }
        }
        try {
            return ((com.android.dx.d.b.k) ((CallSite) cache.get()).getTarget().invokeExact((Object) ann));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object)k type, used only by slot 54.
     */
    private static MethodType objectToInsn() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object.class,
                };
        return MethodType.methodType(
                com.android.dx.d.b.k.class,
                params);
    }

    /**
     * Slot 55 has the same type as slot 35 but its own call site and cache entry.
     */
    private static Object listItemAt(Object list, int index) {
        CallSiteCache cache = CallSiteCache.cells.get(55);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            55,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectIntToObject(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(55, null, wrapperT2);
            }
        }
        try {
            return ((Object) ((CallSite) cache.get()).getTarget().invokeExact((Object) list, (int) index));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 56 is called once, after every operand has been set.
     */
    private static void finishOperands(Object list) {
        CallSiteCache cache = CallSiteCache.cells.get(56);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            56,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(56, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact((Object) list);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 57 supplies n for sortedOrder.
     */
    private static int getBlockCount(
        Object graph) {
        CallSiteCache cache = CallSiteCache.cells.get(57);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            57,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(57, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) graph));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 58 turns a primitive int into an Integer.
     */
    private static Integer boxIndex(int value) {
        CallSiteCache cache = CallSiteCache.cells.get(58);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            58,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToInteger(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(58, null, wrapperT2);
            }
        }
        try {
            return ((Integer) ((CallSite) cache.get()).getTarget().invokeExact((int) value));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (int)Integer type, used only by slot 58.
     */
    private static MethodType intToInteger() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Integer.TYPE,
                };
        return MethodType.methodType(java.lang.Integer.class, params);
    }

    /**
     * Slot 59. The array is passed without a cast, because its static type Object[] already
     * matches the descriptor's first parameter.
     */
    private static void sortIndices(Object[] objs, Object comparator) {
        CallSiteCache cache = CallSiteCache.cells.get(59);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            59,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectArrayObjectToVoid(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(59, null, wrapperT2);
            }
        }
        try {
            ((CallSite) cache.get()).getTarget().invokeExact(objs, (Object) comparator);
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The (Object[],Object)void type, used only by slot 59.
     */
    private static MethodType objectArrayObjectToVoid() {
        Class<?>[] params =
                new Class<?>[] {
                    java.lang.Object[].class, java.lang.Object.class,
                };
        return MethodType.methodType(java.lang.Void.TYPE, params);
    }

    /**
     * Slot 60, the last cell of the table; the boxed value goes in as Object and comes back as a
     * primitive int.
     */
    private static int unboxIndex(Object value) {
        CallSiteCache cache = CallSiteCache.cells.get(60);
        if (cache == null) {
            try {
                cache =
                        CallSiteCache.keep(
                            60,
                            CallSiteCache.createCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToInt(),
                                ""),
                            null);
            } catch (LinkageError wrapperT2) {
                cache = CallSiteCache.keep(60, null, wrapperT2);
            }
        }
        try {
            return ((int) ((CallSite) cache.get()).getTarget().invokeExact((Object) value));
        } catch (Throwable t) {
            throw CallSiteCache.<RuntimeException>rethrow(t);
        }
    }

    // Holds each linked call site, or the linkage error it failed with, once per slot.
    private static final class CallSiteCache {

        /**
         * One cell for each of slots 0..60. An installed entry is never replaced, so each slot
         * ends up linked or failed for good; racing threads may build extra call sites that are
         * then discarded.
         */
        static final AtomicReferenceArray<CallSiteCache>
                cells = new AtomicReferenceArray<>(61);

        /**
         * The linked object, a CallSite or, for slot 1, a MethodHandle; null when linking failed.
         */
        final Object value;
        /**
         * Non-null when linking failed; get() then throws it on every call.
         */
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty cell, and the cell is read again afterwards.
         * When threads race, both therefore return the first entry stored, and any later one is
         * dropped.
         */
        static CallSiteCache keep(int n, Object v, LinkageError e) {
            cells.compareAndSet(n, null, new CallSiteCache(v, e));
            return cells.get(n);
        }

        /**
         * Either throws the cached linkage error or returns the stored object, never both.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type, payload), so args[2] is the
         * requested MethodType, and the result must be a CallSite whose target has exactly that
         * type. Errors pass through unchanged. Any other throwable, including the
         * ClassCastException and WrongMethodTypeException raised here, becomes a
         * BootstrapMethodError, which the helpers catch and cache as a LinkageError.
         */
        static Object createCallSite(MethodHandle handle, Object... args) {
            try {
                Object ret = handle.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) ret).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object createConstant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Returns a LinkageError cause as it is. Otherwise the default is
         * IncompatibleClassChangeError, replaced by IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError for the matching exception kinds, each with the reflective message.
         */
        static LinkageError toLinkageError(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError er = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                er = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                er = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                er = new NoSuchFieldError(cause.getMessage());
            }
            // Attaches the inner cause when there is one, and otherwise the reflective exception
            // itself.
            er.initCause(cause.getCause() == null ? cause : cause.getCause());
            return er;
        }

        /**
         * Throws t exactly as it is: the cast to T is unchecked and erased, so checked exceptions
         * escape undeclared and unwrapped. The RuntimeException return type only lets callers
         * write throw rethrow(t); the method never returns.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
