/*
 * Defines an abstract section that refuses to write more than 65536 items and otherwise visits
 * each item with its position. Before any visit, b() checks the size. When the size is over the
 * limit, c() groups the items by a string taken from each item's class pool and formats a message
 * with the per-group counts. Most helpers in this class call through an invokedynamic-style call
 * site, linked on first use and cached in a fixed slot of CallSiteCell.cells. Each call site is
 * linked through the handle from bootstrapHandle(), and a failed link is stored so every later
 * call fails the same way.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Subclasses supply the items through a(). This class enforces the count limit and drives
 * visitItem once per item in iteration order.
 */
public abstract class L extends ag {
    public L(String str, v dexWriter) {
        // The constructor forwards the name and writer unchanged and always passes 4 as the third
        // argument to ag.
        super(str, dexWriter, 4);
    }

    @Override
    protected void b() {
        int i = 0;
        if (a().size() > 65536) {
            // The exception message is built by c() only on this failing path, so the grouping
            // cost is paid only when the limit is exceeded.
            throw new com.android.a.v(c());
        }
        Iterator it = a().iterator();
        while (it.hasNext()) {
            // Each item gets its zero-based index. With three items, the indices are 0, 1 and 2 in
            // the order a() iterates.
            visitItem((K) it.next(), i);
            i++;
        }
    }

    private String c() {
        // A TreeMap keeps the groups sorted by key, so the report lists them in key order whatever
        // order the items came in.
        TreeMap treeMap = new TreeMap();
        Iterator it = a().iterator();
        while (it.hasNext()) {
            // Each item is reduced to its class pool, and then to a string key. Items whose pools
            // yield equal keys share one counter.
            String keyOf = keyOf(classPoolOf((K) it.next()));
            AtomicInteger atomicInteger = (AtomicInteger) treeMap.get(keyOf);
            // The first item with a key creates its counter. For items keyed X, Y, X, the map ends
            // as X:2 and Y:1.
            if (atomicInteger == null) {
                atomicInteger = new AtomicInteger();
                treeMap.put(keyOf, atomicInteger);
            }
            // The return value of increment is ignored; only the counter's new state matters.
            increment(atomicInteger);
        }
        // The Formatter is closed in the finally block, so it is released even if formatting or a
        // call-site link throws.
        Formatter formatter = new Formatter();
        try {
            // The header label depends only on whether this section is a MemberCache. Both
            // branches call the same helper.
            String str = this instanceof com.android.dx.constant.MemberCache ? F$i.L("") : F$i.L("");
            // The builder calls nest, so appendFourth runs first on the empty builder, then
            // appendThird, appendSecond and appendFirst. The header gets three arguments: the
            // label, the current item count and the fixed limit 65536.
            format(formatter, toStringOf(appendFirst(appendSecond(appendThird(appendFourth(new StringBuilder(), F$i.L("")), separator()), F$i.L("")), F$i.L(""))), new Object[]{str, boxSize(a().size()), boxLimit(65536)});
            // One formatted line is written per group, in sorted key order, with the boxed count
            // first and the key second.
            for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                formatEntry(formatter, F$i.L(""), new Object[]{boxCount(countOf((AtomicInteger) entry.getValue())), entry.getKey()});
            }
            // The accumulated text is read out before the finally block closes the formatter.
            return formatResult(formatter);
        } finally {
            closeFormatter(formatter);
        }
    }

    // Decodes a class name, method name and descriptor from the data string and binds the resolved method as a constant call site.
    private static Object bootstrap27(MethodHandles.Lookup lookup, String key, MethodType type, String data) {
        int unusedCount = 0;
        Object unusedValue = null;
        // state is set to 2 on entry to the try, so the loop body runs at most once. A caught
        // exception hits continue, the loop condition fails, and control drops to the final throw.
        int state = 0;
        Exception exc = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int h4 = 0;
                // The first eight characters of the name argument are packed into four ints, two
                // characters each, with the odd-index character in the high 16 bits. For example,
                // characters 0x0041 then 0x0042 give 0x00420041. A shorter name throws and ends in
                // BootstrapMethodError.
                int[] keys = new int[4];
                char[] keyChars = key.toCharArray();
                keys[0] = (keyChars[1] << 16) | keyChars[0];
                keys[1] = (keyChars[3] << 16) | keyChars[2];
                keys[2] = (keyChars[5] << 16) | keyChars[4];
                keys[3] = (keyChars[7] << 16) | keyChars[6];
                char[] chars = data.toCharArray();
                int length = chars.length;
                // The transform works in blocks of eight characters. At the start of each block,
                // the four accumulators run 48 more mixing rounds. Their state carries over from
                // block to block, so each block gets different values.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round feeds one accumulator into its partner. The key words
                            // cycle through indices 0 to 3, and the round number is added so that
                            // repeated key words still differ per round.
                            h2 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (keys[round % 4] + round);
                            h1 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (keys[round % 4] + round);
                            h4 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (keys[round % 4] + round);
                            h3 += h4 + ((h4 << 6) ^ (h4 >> 8)) + (keys[round % 4] + round);
                        }
                    }
                    // Each character is XORed with one 16-bit slice. Positions 0 and 4 use the
                    // high half of h1, 1 and 5 the low half of h2, 2 and 6 the high half of h3,
                    // and 3 and 7 the low half of h4. The char cast drops the other bits.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (chars[pos] ^ (h1 >> 16));
                            break;
                        case 1:
                            chars[pos] = (char) (chars[pos] ^ h2);
                            break;
                        case 2:
                            chars[pos] = (char) (chars[pos] ^ (h3 >> 16));
                            break;
                        case 3:
                            chars[pos] = (char) (chars[pos] ^ h4);
                            break;
                        case 4:
                            chars[pos] = (char) (chars[pos] ^ (h1 >> 16));
                            break;
                        case 5:
                            chars[pos] = (char) (chars[pos] ^ h2);
                            break;
                        case 6:
                            chars[pos] = (char) (chars[pos] ^ (h3 >> 16));
                            break;
                        case 7:
                            chars[pos] = (char) (chars[pos] ^ h4);
                            break;
                        // pos is never negative, so pos % 8 always falls in 0..7 and this branch
                        // is not taken.
                        default:
                            break;
                    }
                }
                // The transformed array has this layout: chars[0] is a selector, chars[1] is the
                // class-name length n, the class name sits at 2..n+1, chars[n+2] is the
                // method-name length m, the name starts at n+3, and the descriptor runs to the
                // end. With n=5 and m=3, the name is at 8..10 and the descriptor starts at 11.
                Class<?> cls = Class.forName(new String(chars, 2, (int) chars[1]));
                MethodHandle target;
                // A selector of 184 resolves a static method. Any other value resolves a virtual
                // method on the same class.
                switch (chars[0]) {
                    case 184:
                        // The descriptor is parsed with L's own class loader, so the types it
                        // names must be visible from there.
                        target = lookup.findStatic(cls, new String(chars, chars[1] + 3, (int) chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), L.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(cls, new String(chars, chars[1] + 3, (int) chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), L.class.getClassLoader()));
                        break;
                }
                // asType adapts the resolved handle to the call site's type. An impossible
                // conversion throws, which is caught like any other failure.
                handle = target.asType(type);
            } catch (Exception e) {
                exc = e;
                continue;
            }
            // A ConstantCallSite fixes the target for good, so this work happens once per linked
            // site.
            return new ConstantCallSite(handle);
        }
        Exception failure = exc;
        // The final throw carries no cause, so the original exception held in exc is not visible
        // to callers.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 holds the call site used to visit one item. Its type is (Object, int) returning void,
     * which invokeExact requires exactly.
     */
    private static void visitItem(Object obj, int i) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(0);
        // A null slot means the site has never been linked. A LinkageError is stored instead of a
        // site, so later calls rethrow that error without trying to link again.
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(0, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", visitType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            // rethrow passes any throwable through unchanged, checked or not, so the target's own
            // exceptions reach the caller as they were.
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * Slot 1 caches the bootstrap MethodHandle itself rather than a call site, and every other
     * slot is linked through it.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(1);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(L.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are turned into the matching LinkageError so that
                // they can be stored and thrown by CallSiteCell.get().
                callSiteCell = CallSiteCell.keep(1, null, CallSiteCell.failureOf(e));
            } catch (LinkageError e2) {
                callSiteCell = CallSiteCell.keep(1, null, e2);
            }
        }
        return (MethodHandle) callSiteCell.get();
    }

    /**
     * This is the bootstrap signature (Lookup, String, MethodType, String) returning Object, the
     * same shape as bootstrap27.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType visitType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Slot 2 maps a class pool object to the string used as the grouping key in c().
     */
    private static String keyOf(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(2);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(2, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Slot 3 maps an item to its class pool.
     */
    private static com.android.dx.d.c.z classPoolOf(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(3);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(3, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", classPoolType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType classPoolType() {
        return MethodType.methodType(com.android.dx.d.c.z.class, new Class[]{Object.class});
    }

    /**
     * Slot 4 updates a counter. The int it returns is not used by c().
     */
    private static int increment(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(4);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(4, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Slot 5 writes the header. It takes the formatter, the format text and the argument array,
     * and returns the Formatter.
     */
    private static Formatter format(Object obj, Object obj2, Object[] objArr) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(5);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(5, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (Formatter) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2, objArr);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType formatType() {
        return MethodType.methodType(Formatter.class, new Class[]{Object.class, Object.class, Object[].class});
    }

    /**
     * stringType is shared with keyOf and formatResult, but each has its own slot, so each one
     * links and caches a separate call site.
     */
    private static String toStringOf(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(6);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(6, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * The four append helpers share appendType but use slots 7 to 10. Each one returns the builder
     * so the calls can nest.
     */
    private static StringBuilder appendFirst(Object obj, Object obj2) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(7);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(7, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    private static StringBuilder appendSecond(Object obj, Object obj2) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(8);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(8, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(8, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static StringBuilder appendThird(Object obj, Object obj2) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(9);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(9, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static StringBuilder appendFourth(Object obj, Object obj2) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(10);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(10, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(10, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * Slot 11 takes no arguments and supplies a string placed between the header's parts.
     */
    private static String separator() {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(11);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(11, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType noArgStringType() {
        return MethodType.methodType(String.class, new Class[0]);
    }

    /**
     * boxSize, boxLimit and boxCount (slots 12, 13 and 15) each turn an int into an Integer so it
     * can go into the Object[] passed to the formatter.
     */
    private static Integer boxSize(int i) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(12);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(12, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", integerType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(12, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) callSiteCell.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType integerType() {
        return MethodType.methodType(Integer.class, new Class[]{Integer.TYPE});
    }

    private static Integer boxLimit(int i) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(13);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(13, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", integerType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(13, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) callSiteCell.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * Slot 14 has the same shape as format but a separate call site. It writes one line per group.
     */
    private static Formatter formatEntry(Object obj, Object obj2, Object[] objArr) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(14);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(14, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(14, null, e);
            }
        }
        try {
            return (Formatter) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj, obj2, objArr);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static Integer boxCount(int i) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(15);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(15, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", integerType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(15, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) callSiteCell.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * Slot 16 reads the current value from a group's counter.
     */
    private static int countOf(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(16);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(16, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * Slot 17 takes the accumulated text from the formatter.
     */
    private static String formatResult(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(17);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(17, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    /**
     * Slot 18 closes the formatter. It runs from c()'s finally block.
     */
    private static void closeFormatter(Object obj) {
        CallSiteCell callSiteCell = (CallSiteCell) CallSiteCell.cells.get(18);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(18, CallSiteCell.link(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError e) {
                callSiteCell = CallSiteCell.keep(18, null, e);
            }
        }
        try {
            ((CallSite) callSiteCell.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallSiteCell.rethrow(th);
        }
    }

    private static MethodType voidType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class});
    }

    /**
     * Caches the outcome of each link attempt: either the linked object or the error that stopped
     * it.
     */
    private static final class CallSiteCell {
        /**
         * There are 19 slots because the highest index used in this class is 18, and every index
         * from 0 to 18 is used by exactly one helper.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(19);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot, so the first cell stored wins. Threads
         * racing to link all get the same stored cell back, and a later success never replaces a
         * stored failure.
         */
        static CallSiteCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return cells.get(index);
        }

        /**
         * A failed cell throws the same stored error on every call, so a broken link keeps failing
         * the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] must be the call site's MethodType. The bootstrap must return a CallSite whose
         * target has exactly that type, or linking fails. Errors pass through as they are; any
         * other throwable is wrapped in BootstrapMethodError.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take at least two parameters, with Lookup first. Its result is passed
         * through an identity handle for the class in args[2], which converts it to that type.
         */
        static Object linkConstant(MethodHandle bootstrap, Object... args) {
            try {
                Class<?>[] params = bootstrap.type().parameterArray();
                if (params.length < 2 || params[0] != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the error type follows the
         * exception type, with IncompatibleClassChangeError as the fallback. The new error's cause
         * is the original cause, or the exception itself when there is none.
         */
        static LinkageError failureOf(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The cast to the erased type parameter means a checked throwable is thrown without being
         * declared. The method never returns normally; its RuntimeException return type only lets
         * callers write throw in front of the call.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
