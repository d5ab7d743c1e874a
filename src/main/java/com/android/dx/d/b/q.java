/*
 * Keeps one A object per index in a fixed-length array, plus a HashMap from k keys to u values,
 * with sizes taken from a C source when the object is built. merge folds an incoming A into the
 * stored one and reports whether the stored value changed, and the read methods fall back to a
 * single shared empty A. Each private static helper performs one operation by calling through a
 * call site that is linked on first use and cached in CallLinkage. The bootstrap method Bm turns a
 * per-site string into an owner class, a method name and a descriptor. The constructor must run
 * graphOf first, because the later sizing helpers take its result.
 */
package com.android.dx.d.b;

import com.android.dx.f.v;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Every public write calls the inherited m() before changing any state. Reads do not call it.
 */
public final class q extends v {

    /**
     * Indexed by the ints passed to set, merge, get and copyAt. A null slot means nothing has been
     * stored there yet. Its length is fixed by the constructor and never grows.
     */
    private final A[] sets;

    /**
     * Keyed store for put and get(k). Its initial capacity comes from initialCapacityOf at
     * construction.
     */
    private final HashMap<k, u> mappings;

    /**
     * Width passed to each fresh A this class creates: the shared emptySet and the blank copies
     * returned by copyAt.
     */
    private final int registerCount;

    /**
     * Single instance returned by get for every null slot, so it is shared across all empty
     * indices. dump tells it apart from other entries by reference identity.
     */
    private final A emptySet;

    /**
     * The helpers take the graph object, not source. Only the null check looks at source directly.
     */
    public q(C source) {
        if (source == null) {
            throw new NullPointerException(H$m.l(""));
        }
        // Must come first, because blockCountOf, registerCountOf and initialCapacityOf all read
        // this result.
        d graph = graphOf(source);
        int size = blockCountOf(graph);
        registerCount = registerCountOf(graph);
        emptySet = new A(registerCount);
        sets = new A[size];
        mappings = new HashMap<k, u>(initialCapacityOf(graph));
        // Runs after emptySet is built, so the shared fallback is set up before any get can return
        // it.
        initEmpty(emptySet);
    }

    /**
     * Stores the caller's object itself, without copying it. An out-of-range index shows up as an
     * ArrayIndexOutOfBoundsException, which is rethrown as IllegalArgumentException, so callers
     * see one exception type for bad indices.
     */
    public void set(int index, A set) {
        m();
        if (set == null) {
            throw new NullPointerException(d$y.E(""));
        }
        try {
            sets[index] = set;
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(d$y.E(""));
        }
    }

    /**
     * Returns true only when the slot ends up holding something different from before, which lets
     * a caller loop until no merge reports a change. Example: on an empty slot the given set is
     * stored as-is and the result is true. If the stored set equals the merged copy, nothing is
     * written and the result is false.
     */
    public boolean merge(int index, A set) {
        A current = slot(index);
        if (current == null) {
            set(index, set);
            return true;
        }
        // The merge works on a copy, so the object currently in the slot stays untouched for the
        // equalSets comparison below.
        A merged = copyOf(current);
        // When the current set has size zero, the incoming set is copied outright through
        // copyOfSpec instead of being merged in.
        if (sizeOfSet(current) != 0) {
            mergeInto(merged, set, true);
        } else {
            merged = copyOfSpec(set);
        }
        // Returning here skips finish and set, so an unchanged slot keeps its original object.
        if (equalSets(current, merged)) {
            return false;
        }
        // finish runs only on a changed result, just before it replaces the slot.
        finish(merged);
        set(index, merged);
        return true;
    }

    /**
     * Never returns null. Callers must not modify the result, since it may be the shared emptySet.
     * Use copyAt to get a separate object.
     */
    public A get(int index) {
        A found = slot(index);
        return found != null ? found : emptySet;
    }

    /**
     * The index comes from indexOfInsn(block). An index outside the array throws
     * IllegalArgumentException through slot.
     */
    public A get(b block) {
        return get(indexOfInsn(block));
    }

    /**
     * Unlike get, an empty slot yields a new A of registerCount width, and a filled slot yields
     * copyOfSet of it. Changing the result therefore never touches the array.
     */
    public A copyAt(int index) {
        A found = slot(index);
        return found != null ? copyOfSet(found) : new A(registerCount);
    }

    /**
     * Both null checks run before putMapping, so a rejected call leaves mappings unchanged.
     * Whatever putMapping returns is thrown away.
     */
    public void put(k key, u value) {
        m();
        if (key == null) {
            throw new NullPointerException(s$d.p(""));
        }
        if (value == null) {
            throw new NullPointerException(s$d.p(""));
        }
        putMapping(mappings, key, value);
    }

    /**
     * Looks up in mappings only. The cast assumes every stored value is a u, which put enforces
     * through its parameter type.
     */
    public u get(k key) {
        return (u) getMapping(mappings, key);
    }

    /**
     * The count comes from mappings through sizeOfMappings. The indexed array is not part of it.
     */
    public int size() {
        return sizeOfMappings(mappings);
    }

    /**
     * Null slots are skipped. A slot that holds emptySet itself gets the single-argument format
     * with only the boxed index. Any other slot prints its index together with its set.
     */
    public void dump() {
        for (int i = 0; i < sets.length; i++) {
            if (sets[i] != null) {
                if (sets[i] == emptySet) {
                    printf(System.out, f$G.E(""), new Object[]{boxIndex(i)});
                } else {
                    printfPair(System.out,
                            f$G.E(""), new Object[]{boxValue(i), sets[i]});
                }
            }
        }
    }

    /**
     * Shared bounds guard for merge, get and copyAt. It turns an array index error into
     * IllegalArgumentException.
     */
    private A slot(int index) {
        try {
            return sets[index];
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(s$d.p(""));
        }
    }

    // Bootstrap for the call sites below: decodes the target's owner, name and descriptor, then links it.
    private static Object Bm(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // The call-site name is the key. Only its first eight chars are used, and a shorter name
        // fails inside the try with an index exception, which becomes BootstrapMethodError.
        MethodHandle handle;
        try {
            int stateA = 0;
            int stateB = 0;
            int stateC = 0;
            int stateD = 0;
            int[] keyWords = new int[4];
            char[] keyChars = key.toCharArray();
            // Packs char pairs into four 32-bit words, with the odd char in the high half. For
            // example, chars 0 and 1 form word 0.
            keyWords[0] = keyChars[1] << 16 | keyChars[0];
            keyWords[1] = keyChars[3] << 16 | keyChars[2];
            keyWords[2] = keyChars[5] << 16 | keyChars[4];
            keyWords[3] = keyChars[7] << 16 | keyChars[6];
            char[] data = encoded.toCharArray();
            int length = data.length;
            // The encoded chars are changed in place, eight at a time.
            for (int i = 0; i < length; i++) {
                // At the start of each group of eight chars, the four state ints are mixed for 48
                // rounds with the key words. The state carries over between groups, so each group
                // depends on all the groups before it.
                if (i % 8 == 0) {
                    for (int round = 0; round <= 47; round++) {
                        stateB += stateA + (stateA << 6 ^ stateA >> 8) + (keyWords[round % 4] + round);
                        stateA += stateB + (stateB << 6 ^ stateB >> 8) + (keyWords[round % 4] + round);
                        stateD += stateC + (stateC << 6 ^ stateC >> 8) + (keyWords[round % 4] + round);
                        stateC += stateD + (stateD << 6 ^ stateD >> 8) + (keyWords[round % 4] + round);
                    }
                }
                // Each of the eight positions XORs its char with the low 16 bits of one state int.
                // Positions 0, 2, 4 and 6 shift stateA or stateC right by 16 first, so they use
                // the high half.
                switch (i % 8) {
                    case 0:
                        data[i] = (char) (stateA >> 16 ^ data[i]);
                        break;
                    case 1:
                        data[i] = (char) (stateB ^ data[i]);
                        break;
                    case 2:
                        data[i] = (char) (stateC >> 16 ^ data[i]);
                        break;
                    case 3:
                        data[i] = (char) (stateD ^ data[i]);
                        break;
                    case 4:
                        data[i] = (char) (stateA >> 16 ^ data[i]);
                        break;
                    case 5:
                        data[i] = (char) (stateB ^ data[i]);
                        break;
                    case 6:
                        data[i] = (char) (stateC >> 16 ^ data[i]);
                        break;
                    case 7:
                        data[i] = (char) (stateD ^ data[i]);
                        break;
                    default:
                        break;
                }
            }
            // Layout after transformation: data[0] is a tag, data[1] is the owner name length, and
            // the owner name starts at index 2. Example: with data[1] = 3, the owner is chars 2 to
            // 4, the method name length is at index 5, the name starts at 6, and the descriptor
            // fills the rest.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            MethodHandle found;
            // One tag value selects findStatic. Every other tag falls to findVirtual.
            switch (data[0]) {
                case '\u00b8':
                    found = lookup.findStatic(owner,
                            new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(data,
                                            data[1] + data[data[1] + 2] + 3,
                                            data.length - (data[1] + data[data[1] + 2] + 3)),
                                    q.class.getClassLoader()
                            ));
                    break;
                default:
                    found = lookup.findVirtual(owner,
                            new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(data,
                                            data[1] + data[data[1] + 2] + 3,
                                            data.length - (data[1] + data[data[1] + 2] + 3)),
                                    q.class.getClassLoader()
                            ));
                    break;
            }
            // asType adapts the handle to the exact type the caller asked for. A shape it cannot
            // adapt throws here and becomes BootstrapMethodError.
            handle = found.asType(type);
        } catch (Exception ex) {
            // Every failure in the block ends here without a cause attached, so the original
            // exception is not available to callers.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite never changes target, so each site is linked exactly once.
        return new ConstantCallSite(handle);
    }

    /**
     * Cell 1 holds this handle. Every other cell from 0 to 20 holds a linked call site. Reflective
     * lookup failures are turned into LinkageError through failure and stored, so later calls
     * rethrow that same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(q.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                linked = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError le) {
                linked = CallLinkage.keep(1, null, le);
            }
        }
        // get rethrows a stored LinkageError instead of returning null.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(
                Object.class,
                new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class}
        );
    }

    /**
     * Same pattern as every helper below. Read the cell; if it is empty, link through site and
     * store the result or the LinkageError with keep; then call the target. invokeExact needs the
     * static types at the call to match the site type exactly, which is why the result is cast to
     * d inside the expression.
     */
    private static d graphOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", graphType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(0, null, le);
            }
        }
        try {
            return (d) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            // pass rethrows the target's Throwable unchanged, checked or not. The throw keyword is
            // only there to satisfy the compiler's flow analysis.
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType graphType() {
        return MethodType.methodType(d.class, new Class[]{Object.class});
    }

    /**
     * Uses cell 2 with the int(Object) type. The constructor uses the result as the length of the
     * sets array, so a negative value would fail in the array allocation.
     */
    private static int blockCountOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(2, null, le);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class, new Class[]{Object.class});
    }

    /**
     * Cell 3. The constructor uses the result as the width for new A objects.
     */
    private static int registerCountOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(3, null, le);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 4. The result becomes the initial capacity of mappings, so a negative value would make
     * the HashMap constructor throw.
     */
    private static int initialCapacityOf(Object target) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(4, null, le);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(target);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 5 with the void(Object) type. Only the constructor calls it, on the fresh emptySet.
     */
    private static void initEmpty(Object set) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(5, null, le);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType voidType() {
        return MethodType.methodType(void.class, new Class[]{Object.class});
    }

    /**
     * Cell 6. merge uses it to copy the current set before modifying the copy.
     */
    private static A copyOf(Object set) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", specSetType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(6, null, le);
            }
        }
        try {
            return (A) ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType specSetType() {
        return MethodType.methodType(A.class, new Class[]{Object.class});
    }

    /**
     * Cell 7. merge compares its result with zero to choose between merging and a plain copy.
     */
    private static int sizeOfSet(Object set) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(7, null, le);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 8. The boolean is passed through to the target as given; merge always passes true.
     */
    private static void mergeInto(Object target, Object other, boolean flag) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mergeType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(8, null, le);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, other, flag);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType mergeType() {
        return MethodType.methodType(void.class, new Class[]{Object.class, Object.class, boolean.class});
    }

    /**
     * Cell 9. Used by merge only when the current set has size zero.
     */
    private static A copyOfSpec(Object set) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", specSetType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(9, null, le);
            }
        }
        try {
            return (A) ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 10. Its result decides whether merge reports a change.
     */
    private static boolean equalSets(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(10, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType equalType() {
        return MethodType.methodType(boolean.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 11. merge calls it on the merged copy before storing it.
     */
    private static void finish(Object set) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(11, null, le);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 12. Its result is used as an array index by get(b).
     */
    private static int indexOfInsn(Object block) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(12, null, le);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 13. copyAt calls it so the caller gets an object that is separate from the stored one.
     */
    private static A copyOfSet(Object set) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", specSetType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(13, null, le);
            }
        }
        try {
            return (A) ((CallSite) linked.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 14, with three Object parameters. put ignores the returned Object.
     */
    private static Object putMapping(Object map, Object key, Object value) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(14, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType putType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    /**
     * Cell 15. The Object result is cast to u by the caller.
     */
    private static Object getMapping(Object map, Object key) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(15, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType getType() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 16. Only size() calls it.
     */
    private static int sizeOfMappings(Object map) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(16, null, le);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(map);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 17. Cells 17 and 19 have the same type but are linked separately, so each print call in
     * dump has its own target.
     */
    private static PrintStream printf(Object stream, Object format, Object[] args) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printfType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(17, null, le);
            }
        }
        try {
            return (PrintStream) ((CallSite) linked.get()).getTarget().invokeExact(stream, format, args);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType printfType() {
        return MethodType.methodType(PrintStream.class, new Class[]{Object.class, Object.class, Object[].class});
    }

    /**
     * Cell 18. Boxes the index for the single-argument print in dump.
     */
    private static Integer boxIndex(int value) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(18, null, le);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType boxType() {
        return MethodType.methodType(Integer.class, new Class[]{int.class});
    }

    private static PrintStream printfPair(Object stream, Object format, Object[] args) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printfType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(19, null, le);
            }
        }
        try {
            return (PrintStream) ((CallSite) linked.get()).getTarget().invokeExact(stream, format, args);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 20. Boxes the index for the two-argument print in dump.
     */
    private static Integer boxValue(int value) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError le) {
                linked = CallLinkage.keep(20, null, le);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    // Caches each linked call site (or the linkage error) once per cell.
    private static final class CallLinkage {

        /**
         * Length 21 matches cells 0 to 20 used above. Each slot is written at most once, through
         * keep.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(21);

        /**
         * Either a linked CallSite or a MethodHandle. Which one depends on the cell.
         */
        final Object value;

        /**
         * When set, value is null and get throws this error every time.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty cell, and the cell is then read back. When
         * threads race, all of them use whichever entry was stored first, even if their own
         * linking gave a different result.
         */
        static CallLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are lookup, name, requested MethodType and the per-site string, in that order. The
         * target type must equal args[2], because invokeExact at the helpers depends on that exact
         * type. Errors pass through unwrapped, and anything else is wrapped in
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error serious) {
                throw serious;
            } catch (Throwable chain) {
                throw new BootstrapMethodError(chain);
            }
        }

        /**
         * Accepts only a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. The bootstrap's result is passed through an identity handle of class
         * args[2], which checks its type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() >= 2
                        && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) args[2])
                            .invoke(bootstrap.invokeWithArguments(args));
                }
                throw new BootstrapMethodError();
            } catch (Error serious) {
                throw serious;
            } catch (Throwable chain) {
                throw new BootstrapMethodError(chain);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as-is. Otherwise the default is
         * IncompatibleClassChangeError, replaced by a more specific error for access, method and
         * field failures. Example: a NoSuchMethodException with no cause becomes a
         * NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError e = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                e = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(exception.getMessage());
            }
            e.initCause(exception.getCause() == null ? exception : exception.getCause());
            return e;
        }

        /**
         * The unchecked cast lets T be inferred as RuntimeException at each call, so a checked
         * Throwable escapes without being declared. At runtime the original object is thrown, not
         * a wrapper.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable fatal) throws T {
            throw (T) fatal;
        }
    }

}
