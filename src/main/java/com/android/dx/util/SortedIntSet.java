/*
 * Keeps a set of ints in an IntList, adding a value only when a search reports it absent and
 * removing it only when the search finds it. Each operation on that list goes through a private
 * static stub. On first use, a stub invokes a bootstrap method to link a method handle and caches
 * the resulting call site, or the linkage error, in a numbered cell of CallSiteLinkage. The
 * bootstrap, resolveHandle, decodes an owner class, member name and descriptor from a key and a
 * data string, looks the member up and wraps it in a constant call site. Later calls reuse the
 * cached cell, and a failed link is rethrown on every later call. addAll brings in another set's
 * values by a walk chosen from that set's concrete type.
 */
package com.android.dx.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Set of sorted ints.
 */

public class SortedIntSet implements IntSet {
    /**
     * Backing list for the members. addAll on another SortedIntSet reads the other instance's list
     * directly, so both sides share this layout.
     */
    final IntList list;

    public SortedIntSet() {
        list = new IntList();
        // The new list passes once through the cell 0 stub before the set is used, so a linkage
        // failure for that cell surfaces during construction.
        init(list);
    }

    @Override
    public void add(int value) {
        // A non-negative result means the value is already present, so nothing is stored twice. A
        // negative result encodes the insertion point as -(point + 1).
        int idx = search(list, value);
        if (idx < 0) {
            // Decodes the insertion point: a search result of -3 gives -(-3 + 1) = 2, and -1 gives
            // index 0, the front of the list.
            insert(list, -(idx+1), value);
        }
    }

    @Override
    public void remove(int value) {
        // Removing an absent value does nothing: only a non-negative index reaches removeAt, so a
        // negative search result is never treated as a position.
        int idx = searchForRemove(list, value);
        if (idx >= 0) {
            removeAt(list, idx);
        }
    }

    @Override
    public boolean contains(int value) {
        // Membership is just the sign of the search result; any negative value counts as absent,
        // whatever insertion point it encodes.
        int idx = searchForContains(list, value);
        return idx >= 0;
    }

    /**
     * Chooses one of three walks: a merge over both lists when the other set is a SortedIntSet, a
     * scan of set bits for IntBitSet, and one add per iterator step otherwise. The first and last
     * walks use the public add, which skips values already present. The IntBitSet walk adds
     * through the cell 17 stub instead and calls finishBits afterwards.
     */
    @Override
    public void addAll(IntSet set) {
        if (set instanceof SortedIntSet) {
            var other = (SortedIntSet) set;
            // Both sizes are captured before any insertion, so the loop bounds below use the
            // lengths as they were on entry.
            int thisSize = size(list);
            int otherSize = sizeOfOther(other.list);

            int thisIdx = 0;
            int otherIdx = 0;

            // The merge stops as soon as either side is exhausted; whatever is left of the other
            // set is handled by the tail loop below.
            while (otherIdx < otherSize && thisIdx < thisSize) {

                // Each other-side value from the cell 9 stub that compares below this side's value
                // at thisIdx leads to an add, with otherIdx moving on. If the stubs return 1 and
                // 4, one add happens; if they return 6 and 4, this loop stops.
                while (otherIdx < otherSize && elementAt(other.list, otherIdx) < thisElementAt(list, thisIdx)) {
                    add(takeElementAt(other.list, otherIdx++));
                }

                // Once every index of the other set has been used, the skip loop below must not
                // run, because it reads the other list at otherIdx without checking otherIdx <
                // otherSize.
                if (otherIdx == otherSize) {
                    // We reached the end of other
                    break;
                }

                // Moves thisIdx past every entry of this side whose value is at or below the other
                // side's current value. Because the test is >=, an equal value moves thisIdx on
                // and is never handed to add here. For values 6 and 4, thisIdx advances; for 3 and
                // 4 it stays.
                while (thisIdx < thisSize && compareElementAt(other.list, otherIdx) >= thisCompareElementAt(list, thisIdx)) {
                    thisIdx++;
                }
            }

            // Adds what the other set has left once this side ran out. When thisSize is 0 the
            // merge loop never runs, and every value of the other set goes through here.
            while (otherIdx < otherSize) {
                add(remainingElementAt(other.list, otherIdx++));
            }

            // Runs once after all additions of the SortedIntSet walk, through cell 15; the other
            // two walks do not call it.
            finish(list);
        } else if (set instanceof IntBitSet) {
            var other = (IntBitSet)set;
            // Starts at bit 0 and then asks with bit + 1 on each pass; a negative answer ends the
            // loop, so nothing is added if the first answer is negative.
            for (int bit = nextSetBit(other.words, 0); bit >= 0; bit = nextSetBit(other.words, bit + 1)) {
                // Uses the two-argument static stub, not the public add, so no search or presence
                // check happens for each bit.
                add(list, bit);
            }
            // Runs once, after the last bit has been added, through cell 18.
            finishBits(list);
        } else {
            // Generic path for any other IntSet: each value comes from the iterator's depth() and
            // goes through the public add, so ordering and duplicates are handled by add's search.
            Indentable iter = set.iterator();

            // The loop continues while hasContent reports true; no other call in its body touches
            // the iterator.
            while (iter.hasContent()) {
                add(iter.depth());
            }
        }
    }

    @Override
    public int size() {
        // The size is read from the list through cell 19 on each call, not from a stored count.
        return currentSize(list);
    }

    @Override
    public Indentable iterator() {
        // The iterator is constructed from this set itself.
        return new SortedIntIterator(this);
    }

    public String toString() {
        // The text comes from the cell 20 stub applied to the backing list.
        return describe(list);
    }

    /**
     * Bootstrap method: decodes the owner class, member name and descriptor from {@code data}
     * using {@code key}, and links a constant call site to that member.
     */
    private static Object resolveHandle(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String data) {
        // The body runs once: tried becomes true on entry. Either a handle is built and returned,
        // or the caught exception ends the loop and BootstrapMethodError is thrown.
        boolean tried = false;
        Exception failure = null;
        while (!tried) {
            MethodHandle handle;
            try {
                tried = true;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                // Packs the first eight chars of key into four ints, two chars each, with the
                // odd-indexed char in the high 16 bits. Chars 0x0001 and 0x0002 at positions 0 and
                // 1 give 0x00020001. A key shorter than eight chars throws here and ends as
                // BootstrapMethodError.
                keyWords[0] = (int) keyChars[1] << 16 | (int) keyChars[0];
                keyWords[1] = (int) keyChars[3] << 16 | (int) keyChars[2];
                keyWords[2] = (int) keyChars[5] << 16 | (int) keyChars[4];
                keyWords[3] = (int) keyChars[7] << 16 | (int) keyChars[6];
                char[] chars = data.toCharArray();
                // Works on the fresh array from toCharArray, so data itself is left unchanged.
                for (int pos = 0, length = chars.length; pos < length; ++pos) {
                    // Every eighth position, starting at 0, the four accumulators go through 48
                    // more rounds. Each block of eight chars is therefore masked with values that
                    // depend on every earlier block.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            // Each round folds one accumulator into its partner using shifts, XOR
                            // and the key word at round % 4 plus the round number. Int arithmetic
                            // wraps on overflow and >> keeps the sign, so the same key and data
                            // always give the same masks.
                            mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (keyWords[round % 4] + round);
                            mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (keyWords[round % 4] + round);
                            mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (keyWords[round % 4] + round);
                            mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (keyWords[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of mixA, 1 and 5 mixB, 2
                    // and 6 the high half of mixC, and 3 and 7 mixD. The char cast keeps only the
                    // low 16 bits of each mask.
                    switch (pos % 8) {
                        case 0: { chars[pos] = (char)(chars[pos] ^ (mixA >> 16)); break; }
                        case 1: { chars[pos] = (char)(chars[pos] ^ mixB); break; }
                        case 2: { chars[pos] = (char)(chars[pos] ^ (mixC >> 16)); break; }
                        case 3: { chars[pos] = (char)(chars[pos] ^ mixD); break; }
                        case 4: { chars[pos] = (char)(chars[pos] ^ (mixA >> 16)); break; }
                        case 5: { chars[pos] = (char)(chars[pos] ^ mixB); break; }
                        case 6: { chars[pos] = (char)(chars[pos] ^ (mixC >> 16)); break; }
                        case 7: { chars[pos] = (char)(chars[pos] ^ mixD); break; }
                    }
                }
                // In the decoded layout, chars[0] selects the lookup kind, chars[1] is the owner
                // name's length, and the owner name starts at index 2.
                Class<?> owner = Class.forName(new String(chars, 2, (int) chars[1]));
                MethodHandle found;
                // A selector of 184 looks up a static method; any other value looks up a virtual
                // method, whose handle takes the receiver as its first parameter.
                switch (chars[0]) {
                    case 184: {
                        // With n = chars[1] and m = chars[n + 2], the member name is the m chars
                        // from n + 3, and the descriptor runs from n + m + 3 to the end. For n = 3
                        // and m = 4, the name covers indices 6 to 9 and the descriptor starts at
                        // 10. Descriptor types resolve through this class's loader.
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, (int) chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + (int) chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + (int) chars[chars[1] + 2] + 3)), SortedIntSet.class.getClassLoader()));
                        break;
                    }
                    default: {
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, (int) chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + (int) chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + (int) chars[chars[1] + 2] + 3)), SortedIntSet.class.getClassLoader()));
                    }
                }
                // asType adapts the found handle to the type the call site requested, and throws
                // if it cannot; CallSiteLinkage.site later demands that the target type equal that
                // type exactly.
                handle = found.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception in the body, since a successful pass returns directly.
        throw new BootstrapMethodError();
    }

    /** Call site. */
    private static void init(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 0 caches this stub's link. The first caller bootstraps with the (Object)void type,
        // and a caller that loses the race inside keep receives the result stored first.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.voidObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(0, null, error); }
        }
        lnk = linked;
        try {
            // get rethrows a stored LinkageError on every call, so a failed first link fails every
            // later call of this stub the same way.
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            // invokeExact needs the static types to match the site type exactly: one Object
            // argument and no result. pass rethrows any Throwable unchanged, checked or not.
            handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Bootstrap handle. */
    private static MethodHandle bootstrapHandle() {
        final CallSiteLinkage lnk;
        // Cell 1 caches the bootstrap handle that every other stub uses: a static method of this
        // class looked up by the type that bootstrapType returns.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup()
                        .findStatic(SortedIntSet.class, "", bootstrapType()), null);
            } catch (final ReflectiveOperationException error) {
                // A reflective failure is converted to a matching LinkageError, so every cell
                // holds either a value or a LinkageError.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (final LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        lnk = linked;
        // Returns the cached handle or throws the stored error.
        return (MethodHandle) lnk.get();
    }

    /** Bootstrap type. */
    private static MethodType bootstrapType() {
        // Lookup, String, MethodType and String returning Object: the same order as the four
        // arguments that each stub passes to site after the handle.
        final MethodType type =
            MethodType.methodType(Object.class, new Class<?>[] {
                MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
        return type;
    }

    private static MethodType voidObjectType() {
        // Site type for the single-argument void stubs in cells 0, 15 and 18.
        final MethodType type = MethodType.methodType(void.class, new Class<?>[] { Object.class });
        return type;
    }

    /** Call site. */
    private static int search(final Object target, final int value) {
        final CallSiteLinkage lnk;
        // Cell 2 serves the public add, which decides between skipping and inserting by the sign
        // of this result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(2, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, value);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /**
     * Shared by cells 2, 4, 6 and 9 through 14: one Object, one int and an int result.
     */
    private static MethodType intObjectIntType() {
        final MethodType type = MethodType.methodType(int.class, new Class<?>[] { Object.class, int.class });
        return type;
    }

    /** Call site. */
    private static void insert(final Object target, final int index, final int value) {
        final CallSiteLinkage lnk;
        // Cell 3: add calls it only with an index decoded from a negative search result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.voidObjectIntIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(3, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            handle.invokeExact(target, index, value);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /**
     * Three-parameter void type, used only by cell 3.
     */
    private static MethodType voidObjectIntIntType() {
        final MethodType type = MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class, int.class });
        return type;
    }

    /** Call site. */
    private static int searchForRemove(final Object target, final int value) {
        final CallSiteLinkage lnk;
        // Cell 4 is separate from the search cells used by add and contains, so each of the three
        // is linked and cached on its own.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(4, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, value);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static void removeAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 5: remove reaches it only with a non-negative index.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.voidObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(5, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /**
     * Shared by cells 5 and 17.
     */
    private static MethodType voidObjectIntType() {
        final MethodType type = MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class });
        return type;
    }

    /** Call site. */
    private static int searchForContains(final Object target, final int value) {
        final CallSiteLinkage lnk;
        // Cell 6 serves contains, which uses only the sign of the result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(6, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, value);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int size(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 7 is read once, at the start of the SortedIntSet merge, for this set's own list.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(7, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /**
     * Shared by cells 7, 8 and 19.
     */
    private static MethodType intObjectType() {
        final MethodType type = MethodType.methodType(int.class, new Class<?>[] { Object.class });
        return type;
    }

    /** Call site. */
    private static int sizeOfOther(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 8 is applied to the other set's list, and its result bounds otherIdx for the whole
        // merge.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(8, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int elementAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 9 reads the other list in the add loop's condition, after that condition has
        // checked otherIdx < otherSize.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(9, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int thisElementAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 10 reads this list at thisIdx; the merge loop's condition keeps thisIdx below
        // thisSize.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(10, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int takeElementAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 11 supplies the value actually passed to add; the caller post-increments otherIdx
        // in the same expression.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(11, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int compareElementAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 12 gives the other-side value in the skip loop, where only the earlier break keeps
        // otherIdx below otherSize.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(12, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int thisCompareElementAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 13 gives this side's value at thisIdx in the skip loop.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(13, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int remainingElementAt(final Object target, final int index) {
        final CallSiteLinkage lnk;
        // Cell 14 feeds the tail loop after the merge has stopped.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(14, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target, index);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static void finish(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 15: called only at the end of the SortedIntSet walk.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.voidObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(15, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int nextSetBit(final int[] words, final int from) {
        final CallSiteLinkage lnk;
        // Cell 16 takes the bit set's word array rather than the IntBitSet, hence its own int[]
        // and int type.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intArrayIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(16, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(words, from);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /**
     * Used only by cell 16.
     */
    private static MethodType intArrayIntType() {
        final MethodType type = MethodType.methodType(int.class, new Class<?>[] { int[].class, int.class });
        return type;
    }

    /** Call site. */
    private static void add(final Object target, final int value) {
        final CallSiteLinkage lnk;
        // Cell 17 adds without the search that the public add performs; only the IntBitSet walk
        // uses it.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.voidObjectIntType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(17, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            handle.invokeExact(target, value);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static void finishBits(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 18: called only at the end of the IntBitSet walk.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.voidObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(18, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static int currentSize(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 19 backs size().
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.intObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(19, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (int) handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /** Call site. */
    private static String describe(final Object target) {
        final CallSiteLinkage lnk;
        // Cell 20 is the only stub with a String result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(
                    SortedIntSet.bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    SortedIntSet.stringObjectType(),
                    ""), null);
            } catch (LinkageError error) { linked = CallSiteLinkage.keep(20, null, error); }
        }
        lnk = linked;
        try {
            final CallSite site = (CallSite) lnk.get();
            final MethodHandle handle = site.getTarget();
            return (String) handle.invokeExact(target);
        } catch (Throwable ex) { throw CallSiteLinkage.pass(ex); }
    }

    /**
     * Used only by cell 20.
     */
    private static MethodType stringObjectType() {
        final MethodType type = MethodType.methodType(String.class, new Class<?>[] { Object.class });
        return type;
    }

    /** Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on use. */
    private static final class CallSiteLinkage {
        /**
         * 21 cells, indices 0 to 20, one for each stub. Each starts null and is set at most once,
         * through keep.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(21);

        /**
         * Holds the linked CallSite or MethodHandle. Each keep call that stores an error passes
         * null here.
         */
        final Object value;

        final LinkageError error;

        CallSiteLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty cell. When two threads link the same site at once, the
         * first result stored wins and both return it; any later result is dropped.
         */
        static CallSiteLinkage keep(final int index, final Object o, final LinkageError e) {
            cells.compareAndSet(index, null, new CallSiteLinkage(o, e));
            return cells.get(index);
        }

        Object get() {
            // A failed link is never retried: the stored error is thrown to every caller.
            if (error != null) throw error;
            return value;
        }

        /** Runs the bootstrap handle and checks that it returns a call site of the requested type. */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            // The arguments come in the order lookup, name, type and data, so arguments[2] is the
            // requested MethodType.
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                // The target's type must equal the requested type, not merely convert to it,
                // because the stubs call it with invokeExact.
                if (((CallSite) made).getTarget().type().equals(arguments[2])) return made;
                throw new WrongMethodTypeException();
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /** Runs the bootstrap handle for a constant value of the requested type. */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // Rejects a bootstrap handle unless it takes a Lookup first and at least one more
                // parameter, before invoking it.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                final Object made = bootstrap.invokeWithArguments(arguments);
                // Here arguments[2] must be a Class; invoking its identity handle converts the
                // produced value to that class and fails if the value does not fit.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(made);
            } catch (final Error error) {
                throw error;
            } catch (final Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(final ReflectiveOperationException thrown) {
            // When the reflective exception already wraps a LinkageError, that error is returned
            // as it is.
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            // Defaults to IncompatibleClassChangeError. Each of the three checks below replaces it
            // with a more specific error, and at most one can match because those exception
            // classes are unrelated.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable e) throws T {
            throw (T) e;
        }
    }
}
