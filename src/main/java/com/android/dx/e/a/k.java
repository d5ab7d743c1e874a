/*
 * Builds an interference graph for a method Q, sized by the method's register count. buildGraph
 * runs a fresh k walker for each register index. The walker starts at each use site of its
 * register and scans instructions backwards, crossing block tops into the blocks whose bits
 * liveOut returns, and records a conflict with each result register it passes until hasRegister
 * accepts an instruction. The walk is a small state machine: handlers set the field state, and
 * drain dispatches through l.a until state returns to m.d, with currentBlock, walkIndex, visited
 * and pending shared among the handlers. Each data-structure access goes through a private static
 * helper that links a call site once through bootstrap, caches it in a CallLinkage cell, and
 * invokes its target exactly.
 */
package com.android.dx.e.a;

import com.android.dx.d.b.u;
import com.android.dx.e.D;
import com.android.dx.e.K;
import com.android.dx.e.O;
import com.android.dx.e.Q;
import com.android.dx.e.editor.InterferenceGraph;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Interference graph builder.
 */
public class k {

    /** the method being analyzed */
    private final Q method;

    /** the register index being analyzed */
    private final int registerIndex;

    /** the resultant interference graph */
    private final InterferenceGraph graph;

    /** set of basic blocks already visited this iteration */
    private final BitSet visited;

    /** set of basic blocks remaining to be visited this iteration */
    private final BitSet pending;

    /** current block, during processing */
    private K currentBlock;

    /** index of the instruction within the current block, during processing */
    private int walkIndex;

    /** current work state, during processing */
    private m state;

    /**
     * Builds the interference graph for the given method.
     */
    public static InterferenceGraph buildGraph(Q method) {
        // The count sizes the graph and bounds the loop below; with zero registers no walker runs,
        // and only addInterferences can add edges.
        int szRegs = registerCount(method);
        InterferenceGraph result = new InterferenceGraph(szRegs);

        // A new k per register index gives each walk empty visited and pending sets, while every
        // walker writes into the same result graph.
        for (int i = 0; i < szRegs; i++) {
            new k(method, i, result).run();
        }

        // Runs once after all walkers have finished, so the per-block use-list edges are added on
        // top of the conflicts the walks recorded.
        addInterferences(method, result);

        return result;
    }

    /**
     * Used internally.
     */
    private k(Q method, int registerIndex,
            InterferenceGraph interferenceGraph) {
        // The block count only sets the initial size of the two bit sets; a BitSet grows if a
        // larger index is set later.
        int blocks = sizeOf(blocksOf(method));

        this.method = method;
        this.registerIndex = registerIndex;
        // visited holds blocks already entered by this walker and pending holds blocks queued but
        // not yet entered; both start empty for every register.
        this.visited = new BitSet(blocks);
        this.pending = new BitSet(blocks);
        // The graph is shared, not owned: buildGraph passes the same instance to every walker, so
        // conflicts from all registers accumulate in it.
        this.graph = interferenceGraph;
    }

    /**
     * Processing loop: Performs whatever processing is indicated, until there
     * is no pending work left.
     */
    private void drain() {
        // Each handler either sets the next state or leaves it at m.d. Resetting state to m.d
        // before each call is what ends the loop when a handler has no further work, such as a
        // block that was already visited or a walk that hasRegister has stopped.
        while (state != m.d) {
            // The case number comes from the table l.a, indexed by what ordinalOf returns for the
            // current state, so that table fixes which handler each state runs.
            switch (l.a[ordinalOf(state)]) {
                case 1: {
                    state = m.d;
                    walkPredecessors();
                    break;
                }
                case 2: {
                    state = m.d;
                    propagateUse();
                    break;
                }
                case 3: {
                    state = m.d;
                    visitRegister();
                    break;
                }
            }
        }
    }

    /**
     * Walks back from every use of the register being analyzed. This method is
     * called once for every register in the method. Instructions are scanned
     * backwards, and further blocks are queued when the top of a block is
     * reached.
     */
    public void run() {

        // loop over all use-sites of this register and walk backwards
        for (O useSite : (List<O>) usesOf(method, registerIndex)) {
            // Each use site begins from the idle state; each branch below then picks the state
            // that starts its own walk.
            state = m.d;

            // A use site of type D does not start from a position inside a block: each block
            // catchBlocksFor returns is entered in state m.c, the same way a queued block is
            // entered.
            if ((useSite instanceof D)) {
                List<K> catchBlocks =
                        catchBlocksFor((D) useSite, registerIndex, method);

                // Each returned block gets its own drain, so their walks run one after another and
                // share the same visited and pending sets.
                for (K cb : catchBlocks) {
                    currentBlock = cb;
                    state = m.c;
                    drain();
                }
            } else {
                // An ordinary use starts the walk at the use instruction itself, inside the block
                // that holds it.
                currentBlock = blockOf(useSite);
                // indexOf gives a negative value when the instruction is absent from its block's
                // list, and the check below treats that as fatal.
                walkIndex = indexOf(insnsOf(currentBlock), useSite);

                // A negative index would otherwise become the walk position, so the method stops
                // with an exception instead of scanning instructions that do not exist.
                if (walkIndex < 0) { // sanity check
                    throw new RuntimeException(h$l.J(""));
                }

                // This is the same state propagateUse sets after passing an instruction, so the
                // first step from the use site is taken exactly as every later step is.
                state = m.a;
                drain();
            }
        }

        // process all remaining blocks
        int nextSetBit;
        // Blocks queued during the walks are drained here. The search restarts at bit 0 each time
        // because draining one block can set bits anywhere in pending, including bits below the
        // one just taken.
        while ((nextSetBit = nextSetBit(pending, 0)) >= 0) {
            currentBlock = (K) elementAt(blockListOf(method), nextSetBit);
            // The bit is cleared before draining, so a walk that queues this block again sets it
            // afresh and the block is not lost.
            clearBit(pending, nextSetBit);
            // Queued blocks enter in state m.c, the same entry used for the blocks catchBlocksFor
            // returns.
            state = m.c;
            drain();
        }
    }

    /**
     * Visits a block not yet seen this iteration: marks it visited and starts
     * walking its instructions.
     */
    private void visitRegister() {
        // visited is read with blockIndex here but written with blockSlot below. The early return
        // leaves state at m.d, so drain ends without scanning this block again.
        if (getBit(visited, blockIndex(currentBlock))) {
            // blocks are traversed once per iteration
            return;
        }

        // The bit is set before the scan starts, so the block already counts as visited while its
        // own walk is still in progress.
        setBit(visited, blockSlot(currentBlock));

        // Records registerIndex on the block through setLiveIn before any of its instructions is
        // examined.
        setLiveIn(currentBlock, registerIndex);

        // walk upwards starting from the last instruction
        walkIndex = countOf(insnListOf(currentBlock)) - 1;
        // State m.b passes the last instruction to its handler; walkPredecessors also sets m.b
        // after each step back, so the scan moves upward from here.
        state = m.b;
    }

    /**
     * Steps back one instruction. At the top of the block, marks the register
     * on the block and queues the blocks of its bit set as pending.
     */
    private void walkPredecessors() {
        // At index 0 there is no earlier instruction, so the walk leaves the block: the register
        // is marked on it and each block set in its liveOut bits is queued. State stays at m.d,
        // which ends this drain.
        if (walkIndex == 0) {
            markActive(currentBlock, registerIndex);

            BitSet liveOut = liveOut(currentBlock);
            // The bits are OR-ed in, so a block that is already pending stays queued only once;
            // run later takes the queued blocks in ascending index order.
            orInto(pending, liveOut);
        } else {
            // Otherwise the walk steps to the previous instruction, and state m.b has that
            // instruction examined next.
            walkIndex--;
            state = m.b;
        }
    }

    /**
     * Propagates a single use of a register.
     */
    private void propagateUse() {
        // Reads the instruction at walkIndex in the current block, which is the one the walk is
        // passing over.
        O insn = (O) insnAt(blockInsns(currentBlock), walkIndex);
        u regSpec = resultOf(insn);

        // While hasRegister rejects the instruction the walk goes on. An instruction it accepts
        // ends the walk, because state is left at m.d.
        if (!hasRegister(insn, registerIndex)) {
            // An instruction with a result register conflicts with the walked register. For
            // example, walking register 3 past a result whose index is 5 adds the pair (3, 5). A
            // null result adds nothing, but the walk still continues.
            if (regSpec != null) {
                addConflict(graph, registerIndex, indexOfRef(regSpec));
            }

            // This is the same state run uses to start a walk, so the next step is taken from the
            // current position.
            state = m.a;
        }
    }

    /**
     * Adds an edge between every pair of entries in each block's use list.
     */
    private static void addInterferences(Q graph,
                               InterferenceGraph interferenceGraph) {
        // Every block that allBlocks yields is handled on its own; the edges from one block do not
        // depend on any other block.
        Iterator blocks = iteratorOf(allBlocks(graph));
        while (blocks.hasNext()) {
            List<O> useList = blockUses((K) blocks.next());
            // A list of n entries gives n*(n-1) addEdge calls because each ordered pair is
            // visited: 3 entries give 6 calls, and lists of 0 or 1 entries add nothing.
            int uses = useList.size();

            for (int i = 0; i < uses; i++) {
                for (int j = 0; j < uses; j++) {
                    // Skipping i == j keeps an entry from being paired with itself.
                    if (i == j) {
                        continue;
                    }

                    // The first index comes from entry i through memberOf and regIndexOf, and the
                    // second from entry j through memberAt and ownerIndex. Since both (i, j) and
                    // (j, i) are visited, each pair is passed in both orders.
                    addEdge(interferenceGraph, regIndexOf(memberOf(useList.get(i))),
                            ownerIndex(memberAt(useList.get(j))));
                }
            }
        }
    }

    /**
     * Links one call site. It derives a four-word key from the first eight characters of name,
     * runs a keyed mixing pass over the characters of constant to recover a record naming a class,
     * a method and a descriptor, resolves that method through caller, and returns a
     * ConstantCallSite adapted to type.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type,
                             String constant) {
        // The loop body runs only once: it either returns or falls through to the throw, so any
        // exception caught below ends in a BootstrapMethodError that carries no cause.
        for (Exception missing = null; ; missing = null) {
            MethodHandle method = null;
            try {
                // Each key word packs two characters, with the odd-indexed one in the high 16
                // bits. name must therefore have at least eight characters, or the array access
                // throws and linking fails.
                int[] key = new int[4];
                char[] seed = name.toCharArray();
                key[0] = seed[1] << 16 | seed[0];
                key[1] = seed[3] << 16 | seed[2];
                key[2] = seed[5] << 16 | seed[4];
                key[3] = seed[7] << 16 | seed[6];
                // a, b, c and d carry the mixing state across the whole string; they start at zero
                // and are only remixed, never reset.
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                // The pass works on a copy, since toCharArray returns a new array, so constant
                // itself is left unchanged.
                char[] data = constant.toCharArray();
                for (int i = 0, length = data.length; i < length; i++) {
                    // The state is remixed with 48 rounds before every group of eight characters,
                    // that is, at indexes 0, 8, 16 and so on.
                    if (i % 8 == 0) {
                        for (int r = 0; r <= 47; r++) {
                            // Each round adds to one word a shifted mix of its partner plus a key
                            // word offset by the round number; with r % 4, each key word is used
                            // twelve times per remix.
                            b += a
                                    + (a << 6 ^ a >> 8)
                                    + (key[r % 4] + r);
                            a += b
                                    + (b << 6 ^ b >> 8)
                                    + (key[r % 4] + r);
                            d += c
                                    + (c << 6 ^ c >> 8)
                                    + (key[r % 4] + r);
                            c += d
                                    + (d << 6 ^ d >> 8)
                                    + (key[r % 4] + r);
                        }
                    }
                    // Within a group, positions 0 and 4 use the high half of a, 1 and 5 the low
                    // bits of b, 2 and 6 the high half of c, and 3 and 7 the low bits of d. The
                    // cast to char keeps only 16 bits of each XOR.
                    switch (i % 8) {
                    case 0:
                        data[i] = (char) (data[i] ^ a >> 16);
                        break;
                    case 1:
                        data[i] = (char) (data[i] ^ b);
                        break;
                    case 2:
                        data[i] = (char) (data[i] ^ c >> 16);
                        break;
                    case 3:
                        data[i] = (char) (data[i] ^ d);
                        break;
                    case 4:
                        data[i] = (char) (data[i] ^ a >> 16);
                        break;
                    case 5:
                        data[i] = (char) (data[i] ^ b);
                        break;
                    case 6:
                        data[i] = (char) (data[i] ^ c >> 16);
                        break;
                    case 7:
                        data[i] = (char) (data[i] ^ d);
                        break;
                    }
                }
                // The recovered record is laid out as follows: data[0] selects the lookup kind,
                // data[1] is the length of the class name that starts at index 2, the next
                // character gives the method name length, and the rest is the descriptor. With
                // data[1] = 5, for example, the class name fills indexes 2 to 6, index 7 holds the
                // name length n, the name starts at 8, and the descriptor runs from 8 + n to the
                // end.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                switch (data[0]) {
                    case 184:
                        // A kind of 184 resolves a static method. The lookup's access rules apply,
                        // and the descriptor's types are resolved with k's class loader.
                        method = caller
                                .findStatic(
                                        owner,
                                        new String(data, data[1] + 3, data[data[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(data, data[1]
                                                        + data[data[1]
                                                                + 2]
                                                        + 3,
                                                        data.length
                                                                - (data[1]
                                                                        + data[data[1] + 2] + 3)),
                                                k.class
                                                        .getClassLoader()));
                        break;
                    default:
                        // Any other kind resolves a virtual method, whose handle takes the
                        // receiver as an extra leading parameter.
                        method = caller
                                .findVirtual(
                                        owner,
                                        new String(data, data[1]
                                                + 3, data[data[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(data, data[1]
                                                        + data[data[1] + 2] + 3,
                                                        data.length
                                                                - (data[1]
                                                                        + data[data[1] + 2] + 3)),
                                                k.class
                                                        .getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site's type. If no conversion exists it
                // throws, and the catch turns that into a BootstrapMethodError like any lookup
                // failure.
                return new ConstantCallSite(method.asType(type));
            } catch (Exception loaded) {
                // Failures to find the class, the method or the descriptor types, and failures to
                // adapt the handle, all land here.
                missing = loaded;
            }
            // Reached only after a caught exception, because a successful pass returns above.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Fetches cell 0 and links it on first use. A LinkageError raised while linking is stored in
     * place of a call site, so later calls rethrow that same error without trying to link again.
     */
    private static int registerCount(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(0);
        // Two threads may both find the cell empty and both link; keep stores only the first
        // result and returns it to both.
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        0,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(0, null, failure);
            }
        }
        try {
            // invokeExact requires exactly the type from callType1, one Object argument returning
            // int, which is why the argument is declared Object and the result is cast to int.
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            // pass rethrows the original throwable unchanged, checked ones included; the throw
            // keyword here only satisfies the compiler.
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Supplies the handle that every helper passes to CallLinkage.site as the bootstrap, cached in
     * cell 1 like the call sites.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage0 = CallLinkage.cells.get(1);
        if (linkage0 == null) {
            try {
                // Looks up a static method of k whose type comes from callType0; that type matches
                // the parameters and result of bootstrap.
                linkage0 = CallLinkage
                        .keep(1, MethodHandles.lookup().findStatic(
                                k.class, "", callType0()),
                                null);
            } catch (ReflectiveOperationException found) {
                // Reflective failures are turned into the matching LinkageError, so they can be
                // stored and rethrown like errors from linking.
                linkage0 = CallLinkage.keep(1, null, CallLinkage.failure(found));
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(1, null, failure);
            }
        }
        // A stored failure is rethrown by get, so every later request fails with the same error
        // object.
        return (MethodHandle) linkage0.get();
    }

    /**
     * Bootstrap shape: lookup, name, call-site type and one string argument, returning Object.
     */
    private static MethodType callType0() {
        return MethodType.methodType(
                Object.class,
                new Class<?>[] { java.lang.invoke.MethodHandles.Lookup.class,
                        java.lang.String.class,
                        java.lang.invoke.MethodType.class,
                        java.lang.String.class });
    }

    /**
     * Shared by every helper that takes one Object and returns an int, such as registerCount and
     * ordinalOf.
     */
    private static MethodType callType1() {
        return MethodType.methodType(int.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 2 follows the same link-once, invoke-exact pattern as registerCount; the constructor
     * uses its result as the block count.
     */
    private static int sizeOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(2);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        2,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(2, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 3; the constructor passes the list it returns to sizeOf.
     */
    private static ArrayList blocksOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(3);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        3,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType2(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(3, null, failure);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Shared by every helper that takes one Object and returns an ArrayList.
     */
    private static MethodType callType2() {
        return MethodType.methodType(ArrayList.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 4; drain uses its result as the index into l.a.
     */
    private static int ordinalOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(4);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        4,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(4, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 5; run iterates the list it returns for the register being walked.
     */
    private static List usesOf(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(5);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        5,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType3(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(5, null, failure);
            }
        }
        try {
            return (List) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * The second parameter is Integer.TYPE, the primitive int, so the int argument passes to
     * invokeExact without boxing.
     */
    private static MethodType callType3() {
        return MethodType.methodType(
                List.class,
                new Class<?>[] { java.lang.Object.class, Integer.TYPE });
    }

    /**
     * Cell 6; run passes it the use site, the register index and the method, in that order.
     */
    private static List catchBlocksFor(Object arg0, int arg1, Object arg2) {
        CallLinkage linkage0 = CallLinkage.cells.get(6);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        6,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType4(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(6, null, failure);
            }
        }
        try {
            return (List) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0, arg1, arg2);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Object, int and Object returning List, used by catchBlocksFor.
     */
    private static MethodType callType4() {
        return MethodType.methodType(
                List.class,
                new Class<?>[] { java.lang.Object.class, Integer.TYPE,
                        java.lang.Object.class });
    }

    /**
     * Cell 7; gives the block in which run starts an ordinary walk.
     */
    private static K blockOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(7);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        7,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType5(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(7, null, failure);
            }
        }
        try {
            return (K) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * One Object returning K, used by blockOf.
     */
    private static MethodType callType5() {
        return MethodType.methodType(K.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 8; run treats a negative result as a failure.
     */
    private static int indexOf(Object arg0, Object arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(8);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        8,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType6(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(8, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Two Object parameters returning int, used by indexOf.
     */
    private static MethodType callType6() {
        return MethodType.methodType(
                int.class,
                new Class<?>[] { java.lang.Object.class, java.lang.Object.class });
    }

    /**
     * Cell 9; gives the list that run searches for the use site.
     */
    private static ArrayList insnsOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(9);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        9,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType2(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(9, null, failure);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 10; run passes pending and 0, and stops draining when the result is negative.
     */
    private static int nextSetBit(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(10);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        10,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType7(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(10, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Object and primitive int returning int, used by nextSetBit.
     */
    private static MethodType callType7() {
        return MethodType.methodType(
                int.class,
                new Class<?>[] { java.lang.Object.class, Integer.TYPE });
    }

    /**
     * Cell 11; run casts its result to K.
     */
    private static Object elementAt(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(11);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        11,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType8(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(11, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Object and int returning Object, shared by elementAt and insnAt.
     */
    private static MethodType callType8() {
        return MethodType.methodType(
                Object.class,
                new Class<?>[] { java.lang.Object.class, Integer.TYPE });
    }

    /**
     * Cell 12; gives the list that run indexes with the pending bit numbers.
     */
    private static ArrayList blockListOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(12);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        12,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType2(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(12, null, failure);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 13; because it returns void, invokeExact is called as a bare statement with no cast,
     * which matches callType9.
     */
    private static void clearBit(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(13);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        13,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType9(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(13, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Object and int returning void, shared by clearBit, setBit, setLiveIn and markActive.
     */
    private static MethodType callType9() {
        return MethodType.methodType(
                void.class,
                new Class<?>[] { java.lang.Object.class, Integer.TYPE });
    }

    /**
     * Cell 14; the test that visitRegister makes against visited.
     */
    private static boolean getBit(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(14);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        14,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType10(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(14, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Object and int returning boolean, shared by getBit and hasRegister.
     */
    private static MethodType callType10() {
        return MethodType.methodType(
                boolean.class,
                new Class<?>[] { java.lang.Object.class, Integer.TYPE });
    }

    /**
     * Cell 15; gives the index read from visited.
     */
    private static int blockIndex(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(15);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        15,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(15, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 16; writes a bit in visited.
     */
    private static void setBit(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(16);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        16,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType9(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(16, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 17; gives the index written to visited, obtained separately from the one blockIndex
     * gives for the read.
     */
    private static int blockSlot(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(17);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        17,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(17, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 18; visitRegister calls it once each time it enters a block.
     */
    private static void setLiveIn(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(18);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        18,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType9(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(18, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 19; its result minus one is the walkIndex a visited block starts from.
     */
    private static int countOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(19);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        19,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(19, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 20; gives the list whose size countOf returns in visitRegister.
     */
    private static ArrayList insnListOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(20);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        20,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType2(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(20, null, failure);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 21; called when a walk reaches index 0 of a block.
     */
    private static void markActive(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(21);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        21,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType9(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(21, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 22; gives the bits that walkPredecessors ORs into pending.
     */
    private static BitSet liveOut(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(22);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        22,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType11(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(22, null, failure);
            }
        }
        try {
            return (BitSet) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * One Object returning BitSet, used by liveOut.
     */
    private static MethodType callType11() {
        return MethodType.methodType(BitSet.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 23; with pending as the first argument, the bits of the second argument are added to
     * it.
     */
    private static void orInto(Object arg0, Object arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(23);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        23,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType12(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(23, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Two Objects returning void, used by orInto.
     */
    private static MethodType callType12() {
        return MethodType.methodType(
                void.class,
                new Class<?>[] { java.lang.Object.class, java.lang.Object.class });
    }

    /**
     * Cell 24; gives the instruction that propagateUse examines.
     */
    private static Object insnAt(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(24);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        24,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType8(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(24, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 25; gives the instruction list that insnAt indexes with walkIndex.
     */
    private static ArrayList blockInsns(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(25);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        25,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType2(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(25, null, failure);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 26; when its result is null, propagateUse skips the conflict.
     */
    private static u resultOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(26);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        26,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType13(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(26, null, failure);
            }
        }
        try {
            return (u) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * One Object returning u, shared by resultOf, memberOf and memberAt.
     */
    private static MethodType callType13() {
        return MethodType.methodType(u.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 27; a true result ends the walk in propagateUse.
     */
    private static boolean hasRegister(Object arg0, int arg1) {
        CallLinkage linkage0 = CallLinkage.cells.get(27);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        27,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType10(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(27, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0, arg1);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 28; takes the graph and two register indexes.
     */
    private static void addConflict(Object arg0, int arg1, int arg2) {
        CallLinkage linkage0 = CallLinkage.cells.get(28);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        28,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType14(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(28, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1,
                    arg2);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Three-parameter void shape shared by addConflict and addEdge.
     */
    private static MethodType callType14() {
        return MethodType
                .methodType(
                        void.class,
                        new Class<?>[] { java.lang.Object.class, Integer.TYPE,
                                Integer.TYPE });
    }

    /**
     * Cell 29; turns the result register into the second index for addConflict.
     */
    private static int indexOfRef(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(29);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage
                        .keep(29,
                                CallLinkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        callType1(), ""), null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(29, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 30; gives the iterator that addInterferences drives.
     */
    private static Iterator iteratorOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(30);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        30,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType15(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(30, null, failure);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * One Object returning Iterator, used by iteratorOf.
     */
    private static MethodType callType15() {
        return MethodType.methodType(Iterator.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 31; gives the block list whose iterator addInterferences walks.
     */
    private static ArrayList allBlocks(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(31);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        31,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType2(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(31, null, failure);
            }
        }
        try {
            return (ArrayList) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 32; gives a block's use list for addInterferences.
     */
    private static List blockUses(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(32);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        32,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType16(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(32, null, failure);
            }
        }
        try {
            return (List) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * One Object returning List, used by blockUses.
     */
    private static MethodType callType16() {
        return MethodType.methodType(List.class,
                new Class<?>[] { java.lang.Object.class });
    }

    /**
     * Cell 33; takes the graph and the two indexes of one ordered pair.
     */
    private static void addEdge(Object arg0, int arg1, int arg2) {
        CallLinkage linkage0 = CallLinkage.cells.get(33);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        33,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType14(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(33, null, failure);
            }
        }
        try {
            ((CallSite) linkage0.get()).getTarget().invokeExact(arg0, arg1,
                    arg2);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 34; gives the first index of each pair in addInterferences.
     */
    private static int regIndexOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(34);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        34,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType1(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(34, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 35; gives the value that regIndexOf reads.
     */
    private static u memberOf(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(35);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        35,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType13(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(35, null, failure);
            }
        }
        try {
            return (u) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 36; gives the second index of each pair in addInterferences.
     */
    private static int ownerIndex(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(36);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage
                        .keep(36,
                                CallLinkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        callType1(), ""), null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(36, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage0.get()).getTarget().invokeExact(
                    arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Cell 37, the last of the 38 cells.
     */
    private static u memberAt(Object arg0) {
        CallLinkage linkage0 = CallLinkage.cells.get(37);
        if (linkage0 == null) {
            try {
                linkage0 = CallLinkage.keep(
                        37,
                        CallLinkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", callType13(), ""),
                        null);
            } catch (LinkageError failure) {
                linkage0 = CallLinkage.keep(37, null, failure);
            }
        }
        try {
            return (u) ((CallSite) linkage0.get()).getTarget()
                    .invokeExact(arg0);
        } catch (Throwable complaint) {
            throw CallLinkage.pass(complaint);
        }
    }

    /**
     * Holds the outcome of linking one helper, either a value or the LinkageError raised while
     * producing it, kept in a fixed array of cells shared by all threads.
     */
    private static final class CallLinkage {
        /**
         * There is one cell per index from 0 to 37. A null entry means the cell is not yet linked,
         * and an entry, once set, is never replaced.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(
                38);

        /**
         * A CallSite for the call-site cells, or a MethodHandle for cell 1.
         */
        final Object value;
        /**
         * Non-null when linking failed; get then throws it instead of returning value.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only succeeds on an empty cell, so the first of several concurrent
            // writers wins and the others' results are dropped.
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            // Reading the cell back returns the winning entry, which may differ from the one just
            // built.
            return cells.get(cell);
        }

        Object get() {
            // The same error object is thrown on every call.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args are passed in bootstrap order: lookup, name, type, extra argument.
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the MethodType the caller asked for. A site with any other target
                // type is rejected, since the helpers' invokeExact calls would fail against it.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error failure) {
                // Errors, LinkageError included, pass through unchanged so callers can store them;
                // other throwables, such as the two thrown above, are wrapped.
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Runs a bootstrap that produces a constant rather than a call site. The handle must take
         * a Lookup first and have at least two parameters, and the result is converted to the
         * class in args[2].
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                MethodType type = bootstrap.type();
                if (type.parameterCount() < 2
                        || type.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke on the identity handle casts or unboxes the bootstrap result to the type
                // in args[2], and throws if the value does not fit.
                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        bootstrap.invokeWithArguments(args));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError so that it can be stored in a cell and
         * rethrown by get.
         */
        static LinkageError failure(ReflectiveOperationException found) {
            // A LinkageError already present as the cause is returned as it is, keeping its own
            // cause.
            if (found.getCause() instanceof LinkageError) {
                return (LinkageError) found.getCause();
            }
            // Default for other reflective failures. The checks below replace it for three
            // specific kinds, and at most one of them can match, since those exception types are
            // unrelated.
            LinkageError failure = new IncompatibleClassChangeError(
                    found.getMessage());
            if (found instanceof IllegalAccessException) {
                failure = new IllegalAccessError(found.getMessage());
            }
            if (found instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(found.getMessage());
            }
            if (found instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(found.getMessage());
            }
            // The cause is the underlying cause when there is one, and otherwise the reflective
            // exception itself, so the first stack trace is kept.
            failure.initCause(found.getCause() == null ? found : found.getCause());
            return failure;
        }

        /**
         * Rethrows any throwable without wrapping: T is erased, so the cast does nothing at run
         * time and checked exceptions escape methods that do not declare them. The
         * RuntimeException return type lets callers write throw pass(x) to satisfy flow analysis,
         * though the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable failure)
                throws T {
            throw (T) failure;
        }
    }
}
