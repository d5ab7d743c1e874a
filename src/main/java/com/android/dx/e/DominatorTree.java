/*
 * Computes immediate dominators for a control flow graph, rooted at the start block or at the exit
 * block according to the fast flag, and writes each result into the b field of the matching entry
 * of the caller's blocks array. compute builds an instance, which takes the post order from the
 * graph and sizes the node table, and then runs computeDominators. computeDominators seeds the
 * root and runs the visit. It then makes one backward pass over order that lowers semidominators,
 * links the forest and drains buckets, and one forward pass that settles blocks whose dominator is
 * not their semidominator. eval and compress answer the path-minimum queries that the backward
 * pass asks of the forest. Every graph, list, set and bit set operation goes through a private
 * static helper that links its target once through bootstrap and caches it in
 * CallSiteLinkage.cells, a static array shared by all instances and threads.
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Computes the immediate dominators of a control flow graph with the
 * Lengauer-Tarjan algorithm: semidominators, buckets and path compression.
 */
public final class DominatorTree {

    /**
     * Lazily linked call sites: each cell keeps either the linked value
     * or the error raised while linking it.
     */
    private static final class CallSiteLinkage {
        /**
         * Fifty-five slots. Each linking method reads and writes only its own fixed index, from 0
         * to 54, so an added helper needs a new, unused index and a larger array. A null slot
         * means that slot has not been linked yet.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<>(55);
        /**
         * The linked object: a CallSite for the call site helpers and a MethodHandle for slot 1.
         * It is null when error is set.
         */
        final Object value;
        /**
         * Set in place of value when linking failed. get rethrows this same instance on every
         * later call, so a failed link is never retried for that slot.
         */
        final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet stores only into an empty slot, so when two threads link the same cell at
         * once the first store wins. Reading the slot back returns that winner, which may be a
         * different linkage, or even a cached error, from the one this caller built.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }
        /**
         * Returns the value or throws the stored error. Callers cast the value to CallSite or
         * MethodHandle according to which slot they read.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }
        /**
         * Runs the bootstrap with args laid out as lookup, name, type and info, so args[2] must be
         * the MethodType the caller later uses with invokeExact. A result that is not a CallSite,
         * or whose target type is not equal to args[2], is rejected before it can be cached.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = (Object)bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals((MethodType)args[2]))
                    throw new WrongMethodTypeException();
                return result;
            }
            catch (Error ex) {
                // Errors pass through unchanged. ClassCastException and WrongMethodTypeException
                // thrown above are not Errors, so they reach the next handler and come out wrapped
                // in BootstrapMethodError.
                throw ex;
            }
            catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return (Object)MethodHandles.identity((Class<?>)args[2]).invoke((Object)bootstrap.invokeWithArguments(args));
            }
            catch (Error ex) {
                throw ex;
            }
            catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        /**
         * Turns a reflective lookup failure into a LinkageError for caching. A LinkageError cause
         * is returned as it is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to the matching error, and anything else, such as
         * ClassNotFoundException, becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError)ex.getCause();
            LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException)
                result = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                result = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                result = new NoSuchFieldError(ex.getMessage());
            // The new error's cause is ex's own cause when there is one, else ex itself, so the
            // underlying failure stays reachable in the chain.
            result.initCause(ex.getCause() == null ? ex : ex.getCause());
            return result;
        }
        /**
         * Rethrows any Throwable without wrapping it or declaring it. T is erased, so the cast is
         * unchecked and checked exceptions pass straight through. Declaring a RuntimeException
         * return lets callers write throw pass(ex) to satisfy the compiler, although this method
         * never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }

    /**
     * The graph is handed only to the post order, start block, exit block and visit helpers.
     */
    private final Q cfg;

    /**
     * The caller's array, held without copying, receives the results: computeDominators writes
     * each immediate dominator id into the b field of an entry. The forward pass then uses a
     * stored b as an index into this same array, so every id stored here must be a valid index
     * into it.
     */
    private final h[] blocks;

    /**
     * Chooses the root (the start block when true, the exit block when false) and which
     * predecessor helper getPredecessors calls. The flag is also passed to visitEdges.
     */
    private final boolean fast;

    /**
     * Taken once from the graph in the constructor. The bits returned by getPredecessors are read
     * as positions in this list.
     */
    private final ArrayList<K> postOrder;

    /**
     * Search order. The root is appended first when there is one, and each block's semidom value
     * is used as a position in this list to find its semidominator block.
     */
    private final ArrayList<K> order;

    /**
     * Per-block data reached through the index helpers. An entry left null marks a predecessor
     * that the backward pass skips.
     */
    private final DomNode[] nodes;

    /**
     * Construct a new instance.
     *
     * @param cfg control flow graph of basic blocks
     * @param blocks in the graph (caller provides these for reuse)
     * @param fast {@code true} to root the search at {@link #startBlock}, else at {@link #exitBlock}
     */
    private DominatorTree(Q cfg, h[] blocks, boolean fast) {
        this.cfg = cfg;
        this.blocks = blocks;
        this.fast = fast;

        // The post order must exist before nodes is sized, because its reported size plus two sets
        // the table length. Every index that the index helpers return for a block must therefore
        // stay below that length.
        this.postOrder = computePostOrder(this.cfg);
        this.nodes = new DomNode[postOrderSize(this.postOrder) + 2];
        // order starts empty. computeDominators appends the root to it first.
        this.order = new ArrayList<>();
    }

    /**
     * Constructs and computes the dominator tree for a control flow graph.
     *
     * @param cfg control flow graph of basic blocks
     * @param blocks in the graph
     * @param fast {@code true} to root the search at {@link #startBlock}, else at {@link #exitBlock}
     * @return the computed tree
     */
    public static DominatorTree compute(Q cfg, h[] blocks, boolean fast) {
        // The constructor alone records no dominator. Running computeDominators here is what fills
        // the b fields of the caller's blocks entries.
        DominatorTree tree = new DominatorTree(cfg, blocks, fast);
        tree.computeDominators();
        return tree;
    }

    /**
     * Collects predecessors of a block, in the form selected by {@link #fast}.
     *
     * @param block
     * @return a bit set of block indices
     */
    private BitSet getPredecessors(K block) {
        // Returns the bits of the fast or the normal predecessor helper. computeDominators reads
        // each set bit as a position in postOrder and looks up the block there.
        if (fast)
            return fastPredecessorBits(block);
        else
            return predecessorBits(block);
    }

    /**
     * Collects successors of a block, in the form selected by {@link #fast}.
     *
     * @param block
     * @return a bit set with indices into the post order traversal of the graph
     */
    private BitSet getSuccessors(K block) {
        if (fast)
            return fastSuccessorBits(block);
        else
            return successorBits(block);
    }

    /**
     * Path compression: moves the ancestors on the path from {@code v} up
     * to the root of its tree in the forest, keeping the label with the
     * smallest semidominator.
     *
     * @param v the start of the search path
     */
    private void compress(K v) {
        // data is read only for the guard below: v's ancestor must itself have an ancestor. When v
        // links directly to a forest root, there is nothing to compress.
        DomNode data = nodes[blockIndex(v)];

        // A path of length one already holds the least ancestor
        if (nodes[domBlockIndex(data.ancestor)].ancestor != null) {
            // Work stack of the blocks on the path, and the blocks already pushed
            ArrayList<K> list = new ArrayList<>();
            // Holds the ancestors already reached. A stack entry whose ancestor is in this set is
            // being seen for the second time, after its ancestor was handled.
            HashSet<K> set = new HashSet<>();
            addToList(list, v);

            // Worked path v to a to r, with r a forest root. With v on top, a is recorded and
            // pushed. With a on top, r is recorded, but r has no ancestor, so a is popped
            // unchanged. With v on top again, a is already recorded, so v is popped, takes a's
            // label if that label has a smaller semidom, and v's ancestor jumps to r.
            while (!listIsEmpty(list)) {
                int last = listSize(list) - 1;
                K p = (K) listGet(list, last);
                DomNode prev = nodes[predBlockIndex(p)];
                // pred is the node of p's current ancestor. When p is popped on its second visit,
                // that ancestor's label and link have already been compressed.
                DomNode pred = nodes[domNodeIndex(prev.ancestor)];
                // && runs addToSet first on every look at the top. The second time an entry is on
                // top, its ancestor is already recorded, so the entry is popped instead of being
                // pushed again; this is what ends each descent.
                if (addToSet(set, prev.ancestor) && pred.ancestor != null)
                    pushToList(list, prev.ancestor);
                else {
                    listRemoveAt(list, last);
                    // When p's ancestor is a forest root, there is no shorter link to take and no
                    // label to inherit.
                    if (pred.ancestor == null)
                        continue;
                    K u = pred.label;
                    p = prev.label;
                    // Keeps whichever label has the smaller semidom. For example, 3 at the
                    // ancestor against 5 here takes the ancestor's label; equal values keep p's
                    // own label.
                    if (nodes[candidateIndex(u)].semidom < nodes[currentIndex(p)].semidom)
                        prev.label = u;
                    // p now links straight to its former grandparent, which shortens every later
                    // eval over this path.
                    prev.ancestor = pred.ancestor;
                }
            }
        }
    }

    /**
     * Finds the block with the smallest semidominator on the path from a
     * node to the root of its tree in the forest.
     *
     * @param v the path end point
     * @return the node with the least ancestor
     */
    private K eval(K v) {
        // data is the same object that compress updates, so after compress its label holds the
        // minimum over the whole path.
        DomNode data = nodes[inputBlockIndex(v)];
        // A block not yet linked into the forest is its own answer.
        if (data.ancestor == null)
            return v;
        else {
            compress(v);
            return data.label;
        }
    }

    /** The main algorithm to compute immediate dominators. */
    private void computeDominators() {
        // With no root block, nothing is seeded before the visit.
        K root = fast ? startBlock(cfg) : exitBlock(cfg);

        if (root != null) {
            addToOrder(order, root);
            blocks[startIndex(root)].b = blockId(root); // the root is its own immediate dominator
        }

        // The backward pass reads entries of order past the root and entries of nodes, none of
        // which the code above fills. It depends on what this visit leaves there. The visit is
        // handed the graph, the direction flag and a visitor built on this tree.
        visitEdges(cfg, fast, new l(this));

        // The size is read once, and both passes assume that order no longer changes.
        int orderSize = orderSize(order);
        // The pass goes backward down to position 2. Positions 0 and 1 are never treated here, so
        // apart from the root seeded above, only blocks at position 2 and later get a dominator
        // from this method.
        for (int i = orderSize - 1; i >= 2; --i) {
            K w = (K) orderGet(order, i);
            DomNode data = nodes[orderBlockIndex(w)];
            BitSet predIter = getPredecessors(w);
            int pred = firstSetBit(predIter, 0);
            while (pred >= 0) {
                K v = (K) postOrderAt(postOrder, pred);
                // A predecessor with no nodes entry is skipped and cannot lower the semidominator.
                if (nodes[blockIndexOfPred(v)] != null) {
                    // eval returns the block with the least semidom on v's forest path, or v
                    // itself while v is unlinked, and the least value over all predecessors
                    // becomes w's semidom. For example, a start of 6 with evals giving 4 and 7
                    // leaves 4.
                    K u = eval(v);
                    int semidom = nodes[evalIndex(u)].semidom;
                    if (semidom < data.semidom)
                        data.semidom = semidom;
                }
                pred = nextSetBit(predIter, pred+1);
            }
            // semidom is a position in order, so this finds the semidominator block. w waits in
            // that block's bucket until the forest can answer for it.
            K node = (K) orderAt(order, data.semidom);
            addToBucket(nodes[bucketIndex(node)].bucket, w);
            // This link must come before the drain below. The drain calls eval on the parent's
            // bucket entries, and w is one of them when its semidominator is the parent.
            data.ancestor = data.parent; // link w to its parent in the forest

            ArrayList<K> parentList = nodes[parentIndex(data.parent)].bucket;
            // Every block waiting on the parent is settled now. Entries are taken from the end
            // until the bucket is empty.
            while (!bucketIsEmpty(parentList)) {
                int last = bucketSize(parentList) - 1;
                K v = (K) bucketRemoveAt(parentList, last);
                K u = eval(v);
                // If the path minimum u has a smaller semidom than v, v's dominator is recorded as
                // u for now and corrected by the forward pass. Otherwise the semidominator, which
                // is this parent, is already v's dominator.
                if (nodes[evalResultIndex(u)].semidom < nodes[bucketEntryIndex(v)].semidom)
                    blocks[infoIndexOfPred(v)].b = evalResultId(u);
                else
                    blocks[infoIndexOfCurrent(v)].b = parentId(data.parent);
            }
        }

        // Where the immediate dominator is not the semidominator, take the one of the dominator
        for (int i = 2; i <= orderSize - 1; ++i) {
            // Going forward means that a block's recorded dominator, which sits earlier in order,
            // is already final when this block is checked.
            K node = (K) orderItemAt(order, i);
            // Compares the recorded id with the id of the block at position semidom in order. When
            // they differ, the entry takes the b found through the recorded one: if the entry at
            // parentIdOfBlock holds 7, the new value is blocks[7].b.
            if (blocks[infoIndexOfNode(node)].b
                    != orderEntryId((K) orderEntryAt(order, nodes[dominanceIndex(node)].semidom)))
                blocks[infoIndexOfBlock(node)].b = blocks[blocks[parentIdOfBlock(node)].b].b;
        }
    }

    // Each of the following call site methods links its site once through
    // the bootstrap method and then invokes the linked target.

    private static void visitEdges(Object expander, boolean fast, Object visitor) {
        // Cell 26. The linked target must have the type (Object, boolean, Object)void built by
        // visitType, because invokeExact checks the exact static types of expander, fast and
        // visitor and the void result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                // site receives the bootstrap handle, this class's own lookup, the name and info
                // strings, and visitType at args[2], where site's type check expects it.
                linked = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitType(), ""),
                        null);
            } catch (LinkageError ex) {
                // A LinkageError from linking is stored, so this call and every later call rethrow
                // it through get.
                linked = CallSiteLinkage.keep(26, null, ex);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(expander, fast, visitor);
        } catch (Throwable ex) {
            // pass rethrows whatever the target throws, checked or not, without wrapping it.
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Slot 1 holds a static handle on this class found with bootstrapType. A
     * ReflectiveOperationException is turned into a LinkageError by failure and cached like any
     * other link error, so after such a failure every helper that is still unlinked fails the same
     * way.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage result = CallSiteLinkage.cells.get(1);
        if (result == null) {
            try {
                result = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(DominatorTree.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                result = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(ex));
            }
            catch (LinkageError ex) {
                result = CallSiteLinkage.keep(1, null, ex);
            }
        }
        return (MethodHandle)result.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, matching bootstrap's parameters and the four
     * args that each helper hands to site.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType((Class)Object.class, (Class<?>[])new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * Bootstrap for the call sites of this class. The info string, decoded with a
     * key taken from the name, holds the owner class, the member name and its
     * descriptor; its first char selects a static ({@code 0xb8}) or a virtual lookup.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // stage is set to 2 at the top of the attempt, so the body runs once. Success returns a
        // ConstantCallSite. Any Exception is stored in error, the continue re-tests stage and ends
        // the loop, and a BootstrapMethodError without a cause follows.
        int stage = 0;
        Exception error = null;
        while (stage == 0) {
            MethodHandle impl;
            try {
                stage = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // The key is the first eight chars of name, packed two per int with the
                // higher-indexed char in the upper half: key[0] is name[1] << 16 | name[0]. name
                // must therefore hold at least eight chars.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = info.toCharArray();
                int n = chars.length;
                // Each char of info is XORed in place with state derived from the key. At every
                // eighth position the four state words run 48 more mixing rounds over the key.
                // Positions 0 to 7 of each group then take, in turn, the high half of state0, the
                // low half of state1, the high half of state2 and the low half of state3, and the
                // same four again.
                for (int j = 0; j < n; ++j) {
                    if (j % 8 == 0) {
                        for (int k = 0; k <= 47; ++k) {
                            // int arithmetic wraps silently, and the state carries across groups.
                            // Each mask therefore depends on every earlier round, and the chars
                            // can only be processed in sequence from the start.
                            state1 += state0 + ((state0 << 6) ^ (state0 >> 8)) + (key[k % 4] + k);
                            state0 += state1 + ((state1 << 6) ^ (state1 >> 8)) + (key[k % 4] + k);
                            state3 += state2 + ((state2 << 6) ^ (state2 >> 8)) + (key[k % 4] + k);
                            state2 += state3 + ((state3 << 6) ^ (state3 >> 8)) + (key[k % 4] + k);
                        }
                    }
                    switch (j % 8) {
                        case 0: {
                            chars[j] = (char)((state0 >> 16) ^ chars[j]);
                            break;
                        }
                        case 1: {
                            chars[j] = (char)(state1 ^ chars[j]);
                            break;
                        }
                        case 2: {
                            chars[j] = (char)((state2 >> 16) ^ chars[j]);
                            break;
                        }
                        case 3: {
                            chars[j] = (char)(state3 ^ chars[j]);
                            break;
                        }
                        case 4: {
                            chars[j] = (char)((state0 >> 16) ^ chars[j]);
                            break;
                        }
                        case 5: {
                            chars[j] = (char)(state1 ^ chars[j]);
                            break;
                        }
                        case 6: {
                            chars[j] = (char)((state2 >> 16) ^ chars[j]);
                            break;
                        }
                        case 7: {
                            chars[j] = (char)(state3 ^ chars[j]);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // Layout after the XOR: chars[0] holds the lookup kind and chars[1] the class name
                // length n. The class name starts at 2, the member length m sits at n+2, the
                // member starts at n+3 and the descriptor runs from n+m+3 to the end. For example,
                // n = 5 and m = 3 put the class at 2..6, the length at 7, the member at 8..10 and
                // the descriptor from 11.
                int start = (int)chars[1];
                Class<?> cls = Class.forName(new String(chars, 2, start));
                int len = (int)chars[start + 2];
                String descriptor = new String(chars, start + len + 3, chars.length - (start + len + 3));
                // The descriptor is parsed with this class's loader, so every type it names must
                // be visible to that loader.
                MethodType arguments = MethodType.fromMethodDescriptorString(descriptor, DominatorTree.class.getClassLoader());
                String member = new String(chars, start + 3, len);
                switch (chars[0]) {
                    case '\u00b8': {
                        // Both lookups go through caller, so access is checked against the lookup
                        // that the helper passed, which is this class's own.
                        impl = caller.findStatic(cls, member, arguments);
                        break;
                    }
                    default: {
                        impl = caller.findVirtual(cls, member, arguments);
                    }
                }
                // asType adapts the handle to the call site type, for example by casting or boxing
                // to Object, so helpers declared with Object parameters can reach targets with
                // narrower types. A type that cannot be adapted throws, and that ends in
                // BootstrapMethodError.
                impl = impl.asType(type);
            }
            catch (Exception ex) {
                error = ex;
                continue;
            }
            // ConstantCallSite fixes the target, so a linkage cached in cells never changes
            // afterwards.
            return new ConstantCallSite(impl);
        }
        throw new BootstrapMethodError();
    }

    /**
     * (Object)ArrayList, used only by computePostOrder. The (ArrayList) cast on that helper's
     * invokeExact result must stay in step with this type.
     */
    private static MethodType postOrderType() {
        return MethodType.methodType((Class)ArrayList.class, (Class<?>[])new Class<?>[] {Object.class});
    }

    /**
     * Cell 0. On the first compute ever, this is the first helper to run, and because
     * bootstrapHandle is evaluated as an argument, slot 1 is linked just before slot 0.
     */
    private static ArrayList computePostOrder(Object graph) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", postOrderType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(0, null, ex);
            }
        }
        try {
            return (ArrayList)((CallSite)linked.get()).getTarget().invokeExact(graph);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object)int, shared by every helper that turns a block, node, list or bucket into an index,
     * an id or a size. Each of those helpers casts its invokeExact result to int to match.
     */
    private static MethodType intOfObjectType() {
        return MethodType.methodType((Class)Integer.TYPE, (Class<?>[])new Class<?>[] {Object.class});
    }

    /**
     * Cell 2. Only the constructor calls it, to size nodes.
     */
    private static int postOrderSize(Object order) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(2, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(order);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object)BitSet, shared by the predecessor and successor helpers.
     */
    private static MethodType bitSetType() {
        return MethodType.methodType((Class)BitSet.class, (Class<?>[])new Class<?>[] {Object.class});
    }

    /**
     * Cell 3. getPredecessors calls it when fast is true.
     */
    private static BitSet fastPredecessorBits(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(3, null, ex);
            }
        }
        try {
            return (BitSet)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 4. The predecessor source when fast is false.
     */
    private static BitSet predecessorBits(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(4, null, ex);
            }
        }
        try {
            return (BitSet)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    private static BitSet fastSuccessorBits(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(5, null, ex);
            }
        }
        try {
            return (BitSet)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    private static BitSet successorBits(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", bitSetType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(6, null, ex);
            }
        }
        try {
            return (BitSet)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 7. compress uses it to find v's node for the guard.
     */
    private static int blockIndex(Object arg) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(7, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 8. Indexes nodes with v's ancestor in compress's guard.
     */
    private static int domBlockIndex(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(8, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object, Object)boolean, for the helpers that add an item to a list, set, bucket or order.
     * In this class only addToSet's result is read.
     */
    private static MethodType pairBooleanType() {
        return MethodType.methodType((Class)Boolean.TYPE, (Class<?>[])new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Cell 9. Seeds compress's work stack with v.
     */
    private static boolean addToList(Object list, Object item) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(9, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, item);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object)boolean, for the emptiness tests that end compress's loop and the bucket drain.
     */
    private static MethodType booleanType() {
        return MethodType.methodType((Class)Boolean.TYPE, (Class<?>[])new Class<?>[] {Object.class});
    }

    /**
     * Cell 10. compress loops until this reports true.
     */
    private static boolean listIsEmpty(Object list) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(10, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 11. The result minus one is the top position, which compress reads and later removes
     * at.
     */
    private static int listSize(Object list) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(11, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object, int)Object, shared by the positional get and remove helpers. Callers cast the
     * Object result to K themselves, outside the exact call.
     */
    private static MethodType objectAtIndexType() {
        return MethodType.methodType((Class)Object.class, (Class<?>[])new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Cell 12. Reads the top of compress's stack.
     */
    private static Object listGet(Object list, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(12, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 13. Finds the node of the stack top p in compress.
     */
    private static int predBlockIndex(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(13, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 14. Finds the node of p's ancestor.
     */
    private static int domNodeIndex(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(14, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 15. compress pushes only when this returns true, so it relies on true meaning that the
     * block was newly recorded.
     */
    private static boolean addToSet(Object set, Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(15, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(set, block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 16. Pushes an ancestor onto compress's stack, using a slot separate from addToList's
     * although the two share a type.
     */
    private static boolean pushToList(Object list, Object item) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(16, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, item);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 17. Pops the entry at the top position read before the branch.
     */
    private static Object listRemoveAt(Object list, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(17, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 18. Indexes nodes with the ancestor's label u for the semidom comparison.
     */
    private static int candidateIndex(Object c) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(18, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(c);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 19. Indexes nodes with p's own label for the other side of that comparison.
     */
    private static int currentIndex(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(19, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 20. eval uses it to find v's node.
     */
    private static int inputBlockIndex(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(20, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object)K for the start and exit block helpers. Their (K) casts on invokeExact results must
     * match this type.
     */
    private static MethodType blockType() {
        return MethodType.methodType((Class)K.class, (Class<?>[])new Class<?>[] {Object.class});
    }

    /**
     * Cell 21. Supplies the root when fast is true; a null result leaves the tree unseeded.
     */
    private static K startBlock(Object cfg) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", blockType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(21, null, ex);
            }
        }
        try {
            return (K)((CallSite)linked.get()).getTarget().invokeExact(cfg);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 22. Supplies the root when fast is false.
     */
    private static K exitBlock(Object cfg) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", blockType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(22, null, ex);
            }
        }
        try {
            return (K)((CallSite)linked.get()).getTarget().invokeExact(cfg);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 23. Appends the root to order.
     */
    private static boolean addToOrder(Object order, Object root) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(23, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(order, root);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 24. Picks the root's entry in blocks.
     */
    private static int startIndex(Object root) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(24, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(root);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 25. Gives the id stored as the root's own dominator.
     */
    private static int blockId(Object root) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(25, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(root);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object, boolean, Object)void. It is the only call site type with a primitive boolean
     * parameter and no result, and only visitEdges uses it.
     */
    private static MethodType visitType() {
        return MethodType.methodType((Class)Void.TYPE, (Class<?>[])new Class<?>[] {Object.class, Boolean.TYPE, Object.class});
    }

    /**
     * Cell 27. computeDominators reads it once to bound both passes.
     */
    private static int orderSize(Object order) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(27, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(order);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 28. Fetches w at each backward step.
     */
    private static Object orderGet(Object order, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(28, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(order, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 29. Finds w's node.
     */
    private static int orderBlockIndex(Object entry) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(29, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * (Object, int)int, for the two bit scan helpers.
     */
    private static MethodType intAtIndexType() {
        return MethodType.methodType((Class)Integer.TYPE, (Class<?>[])new Class<?>[] {Object.class, Integer.TYPE});
    }

    /**
     * Cell 30. Starts the predecessor scan at bit 0, and the loop ends on a negative result.
     */
    private static int firstSetBit(Object bits, int bit) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(30, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(bits, bit);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 31. Continues from pred + 1, so the bit just handled is not returned again.
     */
    private static int nextSetBit(Object bits, int bit) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(31, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(bits, bit);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 32. Turns a predecessor bit into a block through postOrder.
     */
    private static Object postOrderAt(Object order, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(32, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(order, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 33. Indexes nodes for the null test on a predecessor.
     */
    private static int blockIndexOfPred(Object pred) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(33, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(pred);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 34. Reads the semidom of eval's result.
     */
    private static int evalIndex(Object u) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(34, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(u);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 35. Defers w into the bucket of its semidominator.
     */
    private static boolean addToBucket(Object bucket, Object w) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairBooleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(35, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(bucket, w);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 36. Picks the semidominator's node, whose bucket receives w.
     */
    private static int bucketIndex(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(36, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 37. Maps w's semidom position back to a block.
     */
    private static Object orderAt(Object order, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(37, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(order, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 38. Picks the parent's node, whose bucket is drained.
     */
    private static int parentIndex(Object block) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(38, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(block);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 39. Ends the drain.
     */
    private static boolean bucketIsEmpty(Object bucket) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(39, null, ex);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(bucket);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 41. bucketRemoveAt below holds cell 40, so slot numbers do not follow the order of
     * declaration here.
     */
    private static int bucketSize(Object bucket) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(41, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(bucket);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 40. Removes the last entry, and its result is the block v being settled.
     */
    private static Object bucketRemoveAt(Object bucket, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(40, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(bucket, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 42. Gives the semidom of the path minimum u in the drain.
     */
    private static int evalResultIndex(Object v) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(42, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 43. Gives the semidom of the bucket entry v itself.
     */
    private static int bucketEntryIndex(Object v) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(43, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 44. v's entry in blocks when it takes u's id.
     */
    private static int infoIndexOfPred(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(44, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 45. The id of u, stored as v's provisional dominator.
     */
    private static int evalResultId(Object result) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(45, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(result);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 46. v's entry in blocks when the parent is its dominator.
     */
    private static int infoIndexOfCurrent(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(46, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 47. The id of w's parent, stored as v's dominator.
     */
    private static int parentId(Object parent) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(47, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(parent);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 48. The block at each step of the forward pass.
     */
    private static Object orderItemAt(Object order, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(48, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(order, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 49. The entry whose recorded dominator is compared.
     */
    private static int infoIndexOfNode(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(49, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 50. The id of the semidominator block in that comparison.
     */
    private static int orderEntryId(Object entry) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(50, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(entry);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 51. Fetches the semidominator block from order by position.
     */
    private static Object orderEntryAt(Object order, int index) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectAtIndexType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(51, null, ex);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(order, index);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 52. Finds the block's node to read its semidom.
     */
    private static int dominanceIndex(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(52, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 53. The entry rewritten when the comparison finds a difference.
     */
    private static int infoIndexOfBlock(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(53, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

    /**
     * Cell 54, the highest slot, which is why cells holds 55 entries. Its result indexes blocks
     * for the inner lookup of the forward pass.
     */
    private static int parentIdOfBlock(Object node) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.keep(54, null, ex);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        } catch (Throwable ex) {
            throw CallSiteLinkage.pass(ex);
        }
    }

}
