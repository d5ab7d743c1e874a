/*
 * Runs one pass of a worker over a graph object of type Q. The constructor sizes a table of
 * per-slot arrays, fills the entry slot's array with `limit` fresh refs and sets a cursor just
 * past them. `run` hands the worker to a `U` visitor, then passes the final cursor on and finishes
 * the graph. `U` reaches the worker's private state through the static `access$` bridges: the slot
 * table, the cursor (which hands out new indices), the depth threshold and a list of pending
 * prototypes indexed by ref. Calls to other types go through private static helpers, each of which
 * links one call site lazily and caches it in a `CallSiteLinkage` cell.
 */
package com.android.dx.e;

import com.android.dx.access.TypePair;
import com.android.dx.d.b.u;
import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class T implements Runnable {

    /**
     * The graph passed to every helper call; `U` reads it through `access$1000`.
     */
    private final Q context;

    /**
     * Row count comes from `lengthOf(blockList(context))`. The constructor fills only the entry
     * row, so other rows stay null until `U` stores into them through `access$000`.
     */
    private final u[][] slots;

    /**
     * Number of initial refs made by the constructor; also the bound tested by `isBelowLimit`.
     */
    private final int limit;

    /**
     * Indexed by ref index; positions never stored hold null.
     */
    private final ArrayList<TypePair> pending;

    /**
     * Next index to hand out; starts at `limit` and only moves forward through `access$800`.
     */
    private int cursor;

    /**
     * Threshold for `isBelowDepth`; with the default 0 that test is false for every non-negative
     * index.
     */
    private int depth;

    private IntList result;

    private static final boolean verbose = false;

    public T(Q context) {
        // Computed first because the cursor and the initial-ref loop both depend on it.
        limit = countBlocks(context);
        this.context = context;
        // Fresh indices start right after the initial refs: with limit 4, refs 0 to 3 are made
        // here and the first index `access$800` hands out is 4.
        cursor = limit;
        depth = 0;
        slots = new u[lengthOf(blockList(context))][];

        pending = new ArrayList<TypePair>();
        u[] initial = new u[limit];

        // Each initial ref gets its own index `i` but the same constant second argument.
        for (int i = 0; i < limit; i++) {
            initial[i] = newRef(i, com.android.dx.d.d.c.u);
        }

        // The entry row is the only one set here; an entry index outside the table's length throws
        // `ArrayIndexOutOfBoundsException`.
        slots[entryIndex(context)] = initial;
    }

    public T(Q graph, int depth) {
        this(graph);
        // Overwrites the 0 set by the delegated constructor, so the depth given here is the one in
        // effect.
        this.depth = depth;
    }

    @Override
    public void run() {
        // The visitor holds this worker and may advance `cursor` while it walks the graph.
        visitAll(context, new U(this));
        // Read after `visitAll`, so it passes on the cursor as the visitor left it, not the
        // starting `limit`.
        rewindTo(context, cursor);
        finishGraph(context);
    }

    /**
     * Returns a new array of the same length, filled through `copyElements` from index 0 over the
     * full length; an empty source yields an empty array.
     */
    private static u[] copyArray(u[] source) {
        u[] copy = new u[source.length];
        copyElements(source, 0, copy, 0, source.length);
        return copy;
    }

    /**
     * Returns null both for an index past the list's end and for a gap that was padded with null,
     * so callers cannot tell the two apart.
     */
    private TypePair pendingAt(int index) {
        if (index < sizeOf(pending)) {
            return (TypePair) listGet(pending, index);
        }
        return null;
    }

    /**
     * Records a ref's prototype at the ref's own index, growing the list as needed.
     */
    private void storePending(u ref) {
        int index = refIndex(ref);
        TypePair prototype = refPrototype(ref);

        setSize(pending, index + 1);
        // Pads with nulls until the list has more than `index` entries, so the replacement below
        // stays in range. For example, with index 3 and size 1, nulls go in at 1, 2 and 3, then
        // slot 3 is replaced.
        while (countOf(pending) <= index) {
            appendItem(pending, null);
        }
        replaceAt(pending, index, prototype);
    }

    private boolean isBelowDepth(int index) {
        return index < depth;
    }

    private boolean isBelowLimit(int index) {
        return index < limit;
    }

    /**
     * Null-safe equality: two nulls compare equal through `==`, and a null left side with a
     * non-null right side gives false without calling `equals`.
     */
    private static boolean equalValues(Object left, Object right) {
        return left == right || left != null && left.equals(right);
    }

    /**
     * Static bridges that let the visitor reach this class's private fields and methods; each one
     * forwards to a single member.
     */
    static u[][] access$000(T worker) {
        return worker.slots;
    }

    static int access$100(T worker) {
        return worker.cursor;
    }

    static u[] access$200(u[] source) {
        return copyArray(source);
    }

    static void access$300(T worker, u ref) {
        worker.storePending(ref);
    }

    static TypePair access$400(T worker, int index) {
        return worker.pendingAt(index);
    }

    static boolean access$500(Object left, Object right) {
        return equalValues(left, right);
    }

    static int access$600(T worker) {
        return worker.depth;
    }

    static boolean access$700(T worker, int index) {
        return worker.isBelowDepth(index);
    }

    /**
     * Returns the current cursor and then advances it. With cursor 10, this returns 10 and the
     * next call returns 11.
     */
    static int access$800(T worker) {
        return worker.cursor++;
    }

    static boolean access$900(T worker, int index) {
        return worker.isBelowLimit(index);
    }

    static Q access$1000(T worker) {
        return worker.context;
    }

    // Decodes the payload with the seed into owner class, member name and descriptor, then links a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String seed, MethodType type, String payload) {
        // Set when a step fails, but it is not rethrown; a failure ends in the
        // `BootstrapMethodError` below.
        Exception lastFailure = null;

        int state = 0;

        // Runs one pass only, because `state` becomes 2 before any step that can throw; `continue`
        // then re-tests the condition and leaves the loop.
        while (state == 0) {
            MethodHandle resolvedHandle;
            try {
                state = 2;
                int w3 = 0;
                int w2 = 0;
                int w1 = 0;
                int w0 = 0;
                // Packs the first eight seed chars into four ints, odd char high and even char
                // low. A seed shorter than eight chars throws here, which leads to
                // `BootstrapMethodError`.
                int[] keys = new int[4];
                char[] seedChars = seed.toCharArray();
                keys[0] = seedChars[1] << 16 | seedChars[0];
                keys[1] = seedChars[3] << 16 | seedChars[2];
                keys[2] = seedChars[5] << 16 | seedChars[4];
                keys[3] = seedChars[7] << 16 | seedChars[6];
                char[] data = payload.toCharArray();
                int dataLength = data.length;
                // Every eight chars, the four state words are advanced before the next group is
                // masked.
                for (int pos = 0; pos < dataLength; pos++) {
                    if (pos % 8 == 0) {
                        // Each refresh runs 48 rounds, cycling through the keys by `round % 4`.
                        // The state words are never reset, so each group's masks depend on all
                        // earlier groups.
                        for (int round = 0; round <= 47; round++) {
                            w1 += w0 + (w0 << 6 ^ w0 >> 8) + (keys[round % 4] + round);
                            w0 += w1 + (w1 << 6 ^ w1 >> 8) + (keys[round % 4] + round);
                            w3 += w2 + (w2 << 6 ^ w2 >> 8) + (keys[round % 4] + round);
                            w2 += w3 + (w3 << 6 ^ w3 >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // The compound `^=` narrows to `char`, so only the low 16 bits of each shifted
                    // word apply. Positions k and k+4 in a group use the same word and shift, so
                    // they get the same mask.
                    switch (pos % 8) {
                        case 0: data[pos] ^= w0 >> 16; break;
                        case 1: data[pos] ^= w1; break;
                        case 2: data[pos] ^= w2 >> 16; break;
                        case 3: data[pos] ^= w3; break;
                        case 4: data[pos] ^= w0 >> 16; break;
                        case 5: data[pos] ^= w1; break;
                        case 6: data[pos] ^= w2 >> 16; break;
                        case 7: data[pos] ^= w3; break;
                    }
                }
                // Layout after unmasking: char 0 selects the lookup kind, char 1 is the owner name
                // length, and the owner name starts at index 2.
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // The value 184 selects `findStatic`; every other value selects `findVirtual`.
                switch (data[0]) {
                    default:
                        // Worked layout: if `data[1]` is 5, the owner name is chars 2 to 6 and
                        // `data[7]` holds the member name length. If that length is 3, the name is
                        // chars 8 to 10 and the descriptor runs from 11 to the end. The descriptor
                        // is resolved with `T`'s class loader.
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), T.class.getClassLoader()));
                        break;
                    case 184:
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), T.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's type; an incompatible type throws,
                // and that also ends in `BootstrapMethodError`.
                resolvedHandle = found.asType(type);
            }catch (Exception caught){ lastFailure = caught; continue; }
            return new ConstantCallSite(resolvedHandle);
        }
        throw new BootstrapMethodError();
    }

    // Lazily linked call sites and handles, cached once per cell.
    private static final class CallSiteLinkage {

        /**
         * Eighteen cells; the helpers below each use a distinct index from 0 to 17.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<CallSiteLinkage>(18);

        /**
         * Callers fill exactly one of `value` and `error`; the other is null.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first store into an empty cell takes effect. Reading the cell back means every
         * racing thread ends up with the same linkage, success or failure.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A failed linkage rethrows the same stored error on every use instead of retrying.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with all arguments and insists on a `CallSite` whose target type
         * equals the third argument. Errors pass through unchanged; any other throwable is wrapped
         * in `BootstrapMethodError`.
         */
        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // In every caller shown, `arguments[2]` is the expected `MethodType`, so a
                // mismatch here is caught before `invokeExact` would fail.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a `Lookup` and that has at least two
         * parameters, then runs it.
         */
        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passes the bootstrap's result through an identity handle of the class in
                // `arguments[2]`, which converts or casts it to that type.
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective failure into a `LinkageError`. A cause that is already a
         * `LinkageError` is returned as is; otherwise the exception type picks the error,
         * defaulting to `IncompatibleClassChangeError`.
         */
        static LinkageError failure(ReflectiveOperationException t) {
            if (t.getCause() instanceof LinkageError) {
                return (LinkageError) t.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(t.getMessage());
            if (t instanceof IllegalAccessException) {
                error = new IllegalAccessError(t.getMessage());
            }
            if (t instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(t.getMessage());
            }
            if (t instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(t.getMessage());
            }
            // Chains the original cause when there is one, else the reflective exception itself.
            error.initCause(t.getCause() == null ? t : t.getCause());
            return error;
        }
        /**
         * Rethrows any throwable, checked ones included, without declaring it, through an
         * unchecked generic cast. It never returns; the return type only lets callers write `throw
         * pass(t)`.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Links cell 0 on first use, with an (Object)int call site, then invokes its target exactly.
     * Later calls skip linking and reuse the cached site or rethrow its cached error.
     */
    private static int countBlocks(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // `invokeExact` needs the call site's type exactly, which `site` has already checked
            // against `intOfObjectType`.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            // Throwables from the target propagate unchanged, without wrapping.
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Resolves a static method handle in `T` with the shape from `bootstrapType`, caching it in
     * cell 1. A reflective failure is stored as the `LinkageError` made by `failure`.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(T.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the parameter list of the decoding
     * bootstrap above.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{ MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intOfObjectType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class };
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Cell 2, same pattern as `countBlocks` with an (Object)int site; the constructor applies it
     * to the list from `blockList` to size the slot table.
     */
    private static int lengthOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 3: an (Object)ArrayList call site whose result feeds `lengthOf`.
     */
    private static ArrayList blockList(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType listType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class };
        return MethodType.methodType(ArrayList.class, parameters);
    }

    /**
     * Cell 4: takes an index and a value and returns a `u`. The constructor calls it once per
     * initial ref.
     */
    private static u newRef(int p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType refType() {
        Class<?>[] parameters = new Class<?>[]{ Integer.TYPE, Object.class };
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Cell 5: its result picks which row of the slot table gets the initial refs.
     */
    private static int entryIndex(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 6: a void two-argument site; `run` passes the graph and the visitor.
     */
    private static void visitAll(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidPairType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class, Object.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 7: takes the graph and the cursor that `run` reads after visiting.
     */
    private static void rewindTo(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjIntType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidObjIntType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 8: the last call in `run`.
     */
    private static void finishGraph(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidObjType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 9: a void site taking a source, a start, a destination, a start and a count;
     * `copyArray` passes offsets 0 and the full length.
     */
    private static void copyElements(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", copyType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType copyType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 10: its result is the bound `pendingAt` checks before reading.
     */
    private static int sizeOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 11: returns an element by index. `pendingAt` casts the result to `TypePair`.
     */
    private static Object listGet(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objAtType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objAtType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class, Integer.TYPE };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 12: gives the index under which `storePending` files a ref.
     */
    private static int refIndex(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 13: gives the prototype that `storePending` records for a ref.
     */
    private static TypePair refPrototype(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", prototypeType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType prototypeType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class };
        return MethodType.methodType(TypePair.class, parameters);
    }

    /**
     * Cell 14: called with index + 1 before the padding loop in `storePending`.
     */
    private static void setSize(Object p0, int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidObjIntType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 15: re-read on each pass of the padding loop in `storePending`, so the loop stops once
     * the list is long enough.
     */
    private static int countOf(Object p0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Cell 16: appends one item; `storePending` ignores the boolean result.
     */
    private static boolean appendItem(Object p0, Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boolPairType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType boolPairType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class, Object.class };
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Cell 17: sets an element by index; `storePending` ignores the returned object.
     */
    private static Object replaceAt(Object p0, int p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", replaceType(), ""), null);
            } catch(LinkageError e) {
                linked = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType replaceType() {
        Class<?>[] parameters = new Class<?>[]{ Object.class, Integer.TYPE, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }
}
