/*
 * Keeps a set of int values in the array field words, which add, remove, contains, addAll, size
 * and toString hand to private static helpers instead of indexing it themselves. On first use,
 * each helper links a call site through the bootstrap method in this class and stores it, or the
 * linkage error, in its own numbered slot of CallLinkage.cells; later calls reuse that slot and
 * invoke the site's target. The bootstrap decodes its descriptor string into a class name, a
 * method name and a method type, then binds a static or virtual method handle. Writes that may
 * reach past the current array run ensureCapacity first, so the array is replaced before the
 * linked setter sees an index.
 */
package com.android.dx.util;

import com.android.dx.f.d$g;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Set of integers implemented using a bit set.
 */
public class IntBitSet implements IntSet {
    /** the bit set itself */
    int[] words;

    /**
     * Constructs an instance.
     *
     * @param maxSize the maximum value required in the set
     */
    public IntBitSet(int maxSize) {
        // The initial array comes from the call site in slot 0, invoked with maxSize.
        words = newWords(maxSize);
    }

    /** {@inheritDoc} */
    @Override
    public void add(int value) {
        // Growth has to happen before the write, since setBit receives the array as it stands and
        // cannot replace the field.
        ensureCapacity(value);
        setBit(words, value, true);
    }

    /**
     * Grows the stored data when the given value does not fit into it.
     *
     * @param minimumCapacity the value that has to fit
     */
    private void ensureCapacity(int minimumCapacity) {
        // Growth is triggered only when the value reaches the result of capacity(words), so an add
        // that already fits leaves the array untouched.
        if (minimumCapacity >= capacity(words)) {
            // The first argument makes room for the value itself, and the second is twice
            // length(words); for example, minimumCapacity 100 and a length of 4 give max(101, 8).
            int size = max(minimumCapacity + 1, 2 * length(words));
            int[] newWords = grownWords(size);

            // Only words.length entries are copied, into the start of the new array, so existing
            // contents keep their positions.
            arraycopy(words, 0, newWords, 0, words.length);

            // The field is swapped only after the copy, so the old array is complete until it is
            // dropped.
            words = newWords;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void remove(int value) {
        // Values at or above removeLimit(words) are ignored rather than triggering growth, so
        // removing something never enlarged the set is a no-op.
        if (value < removeLimit(words)) {
            resetBit(words, value, false);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean contains(int value) {
        // The && short-circuits, so getBit runs only for values below containsLimit(words);
        // anything past it answers false without touching the array.
        return value < containsLimit(words) && getBit(words, value);
    }

    /** {@inheritDoc} */
    @Override
    public void addAll(IntSet set) {
        // Three paths are chosen by the argument's runtime type: a word-wise merge for another
        // IntBitSet, a list walk for SortedIntSet, and element-by-element add for anything else.
        if (set instanceof IntBitSet) {
            IntBitSet other = (IntBitSet) set;
            // Capacity is sized from lastBit of the other set's words plus one before orWords, so
            // the merge writes into an array that is already large enough.
            ensureCapacity(lastBit(other.words) + 1);
            orWords(words, other.words);
        } else if (set instanceof SortedIntSet) {
            SortedIntSet other = (SortedIntSet) set;
            int size = listSize(other.list);
            // An empty list skips the capacity call, because index size - 1 would be -1.
            if (size > 0) {
                // Only the element at index size - 1 is used as the capacity bound, so earlier
                // elements must be no larger for the markBit calls below to fit.
                ensureCapacity(listGet(other.list, size - 1));
            }
            // markBit is used directly instead of add, because capacity was settled once before
            // the loop.
            for (int i = 0; i < listLength(other.list); i++) {
                markBit(words, listElement(other.list, i), true);
            }
        } else {
            // The generic path goes through add, so each element gets its own capacity check.
            Indentable iter = set.iterator();
            while (iter.hasContent()) {
                add(iter.depth());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public int size() {
        return bitCount(words);
    }

    /** {@inheritDoc} */
    @Override
    public Indentable iterator() {
        return new c(this);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendChar(sb, '{');
        // first starts at 1 and drops to 0 after the first element, so a separator goes before
        // each element but the first; the walk stops when findSetBit or nextSetBit returns a
        // negative value. For indices 2 and 5 the calls run appendInt(2), appendSeparator,
        // appendInt(5).
        for (int i = findSetBit(words, 0), first = 1; i >= 0; i = nextSetBit(words, i + 1)) {
            if (first == 0) appendSeparator(sb, d$g.G(""));
            first = 0;
            appendInt(sb, i);
        }
        appendEnd(sb, '}');
        return builderString(sb);
    }

    /**
     * Bootstrap for the call sites of this class: decodes the descriptor with a key
     * taken from the name and links the static or virtual method it describes.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String descriptor) {
        // state is 0 only on entry; the try sets it to 2 at once, so the loop body runs at most
        // one time.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;

                int v0 = 0;
                int v1 = 0;
                int v2 = 0;
                int v3 = 0;

                int[] key = new int[4];

                char[] chars = name.toCharArray();

                // Each key word packs two chars of name, the odd-index char in the high 16 bits,
                // so the first eight chars are read; a shorter name throws inside the try and ends
                // in BootstrapMethodError.
                key[0] = chars[1] << Character.SIZE | chars[0];
                key[1] = chars[3] << Character.SIZE | chars[2];
                key[2] = chars[5] << Character.SIZE | chars[4];
                key[3] = chars[7] << Character.SIZE | chars[6];

                chars = descriptor.toCharArray();

                final int length = chars.length;
                // Decoding runs in place over the descriptor's chars, and the accumulators v0 to
                // v3 are never reset, so each block's values depend on every earlier block.
                for (int j = 0; j < length; j++) {
                    // At the start of each block of eight chars, the four accumulators are stirred
                    // for 48 rounds, cycling through the key words by l % 4.
                    if (j % 8 == 0) {
                        for (int l = 0; l <= 47; l++) {
                            v1 += v0 + (v0 << 6 ^ v0 >> 8) + (key[l % 4] + l);
                            v0 += v1 + (v1 << 6 ^ v1 >> 8) + (key[l % 4] + l);
                            v3 += v2 + (v2 << 6 ^ v2 >> 8) + (key[l % 4] + l);
                            v2 += v3 + (v3 << 6 ^ v3 >> 8) + (key[l % 4] + l);
                        }
                    }
                    // The position within the block picks the accumulator: positions 0 and 4 use
                    // the high half of v0, 1 and 5 the low half of v1, 2 and 6 the high half of
                    // v2, and 3 and 7 the low half of v3; the char cast keeps the low 16 bits.
                    switch (j % 8) {
                        case 0:
                        case 4:
                            chars[j] = (char) (v0 >> Character.SIZE ^ chars[j]);
                            break;
                        case 1:
                        case 5:
                            chars[j] = (char) (v1 ^ chars[j]);
                            break;
                        case 2:
                        case 6:
                            chars[j] = (char) (v2 >> Character.SIZE ^ chars[j]);
                            break;
                        default:
                            chars[j] = (char) (v3 ^ chars[j]);
                            break;
                    }
                }

                // In the decoded layout, chars[0] is a kind tag, chars[1] is the class-name length
                // n, and the class name follows from index 2; the method-name length sits at n +
                // 2, the name starts at n + 3, and the rest is the method descriptor. With n = 3
                // and a name length of 2, the name fills indices 6 and 7 and the descriptor starts
                // at 8.
                Class<?> client = Class.forName(new String(chars, 2, chars[1]));

                MethodHandle target;
                switch (chars[0]) {
                    case '\u00b8':
                        target = lookup.findStatic(client,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), IntBitSet.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(client,
                            new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                            chars.length - (chars[1] + chars[chars[1] + 2] + 3)), IntBitSet.class.getClassLoader()));
                        break;
                }
                // asType adapts the bound handle to the call-site type, so the later invokeExact
                // calls see exactly the type their helper declared.
                handle = target.asType(type);
            } catch (Exception e) {
                // failure is recorded, but after continue the loop test fails because state is 2,
                // so control falls to the throw below, and that error carries no cause.
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes the target, so relinking never happens once the slot holds
            // this site.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows this pattern: read its own slot, link it on the first call, store
     * the site or the LinkageError with keep, then invokeExact the target. Since invokeExact
     * matches the symbolic type exactly, the cast and the static argument types must agree with
     * the MethodType passed to site, or a WrongMethodTypeException results.
     */
    private static int[] newWords(int size) {
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToWordsType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // Storing the error means later calls rethrow the same LinkageError through get
                // instead of retrying the link.
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // get throws the stored error, if any, before getTarget is reached.
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(size);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked exceptions included, without
            // wrapping them.
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle to this class's own static bootstrap, so the first site linked pays
     * for the findStatic and every later one reuses it.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(IntBitSet.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError through failure, so each
                // slot stores only LinkageError.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The parameter order matches bootstrap: lookup, name, call-site type, and descriptor.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intToWordsType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(int[].class, parameters);
    }

    /**
     * The target is linked under slot 2, and the type must stay void (int[], int, boolean).
     */
    private static void setBit(int[] bits, int index, boolean value) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(bits, index, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType setBitType() {
        Class<?>[] parameters = {int[].class, int.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Both capacity and length share wordsToIntType but use separate slots, so each may bind a
     * different target.
     */
    private static int capacity(int[] bits) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wordsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType wordsToIntType() {
        Class<?>[] parameters = {int[].class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * grownWords has the same type as newWords but its own slot 4, so its link is independent of
     * the constructor's.
     */
    private static int[] grownWords(int size) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToWordsType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(size);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int max(int first, int second) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoIntsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType twoIntsToIntType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int length(int[] bits) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wordsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * source and destination are declared Object to match arraycopyType exactly; narrowing them
     * would break invokeExact.
     */
    private static void arraycopy(Object source, int sourceStart, Object destination, int destinationStart, int count) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arraycopyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(source, sourceStart, destination, destinationStart, count);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType arraycopyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int removeLimit(int[] bits) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wordsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * resetBit, setBit and markBit share one type but use slots 9, 2 and 17, each linked from its
     * own descriptor.
     */
    private static void resetBit(int[] bits, int index, boolean value) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(bits, index, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int containsLimit(int[] bits) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wordsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The boolean cast is required by invokeExact, because getBitType returns boolean.
     */
    private static boolean getBit(int[] bits, int index) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(bits, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType getBitType() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int lastBit(int[] bits) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wordsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static void orWords(int[] target, int[] source) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", orWordsType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, source);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType orWordsType() {
        Class<?>[] parameters = {int[].class, int[].class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * list is typed Object so the call matches objectToIntType exactly.
     */
    private static int listSize(Object list) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int listGet(Object list, int index) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listGetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType listGetType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int listLength(Object list) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static void markBit(int[] bits, int index, boolean value) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(bits, index, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int listElement(Object list, int index) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listGetType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list, index);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int bitCount(int[] bits) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", wordsToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * builder is declared Object to match appendCharType; the StringBuilder return type is part of
     * the exact type too.
     */
    private static StringBuilder appendChar(Object builder, char value) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * findSetBit and nextSetBit share nextSetBitType but use slots 21 and 22, so toString links
     * two sites for its walk.
     */
    private static int findSetBit(int[] bits, int start) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextSetBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits, start);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType nextSetBitType() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int nextSetBit(int[] bits, int start) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextSetBitType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(bits, start);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSeparator(Object builder, Object value) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType appendObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendInt(Object builder, int value) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType appendIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendEnd(Object builder, char value) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Slot 26 is the last of the 27 slots in CallLinkage.cells.
     */
    private static String builderString(Object builder) {
        CallLinkage linked = CallLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType builderStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /** Holds each linked call site, or the error that linking it raised, by call index. */
    private static final class CallLinkage {
        /**
         * There are 27 slots, indexed 0 to 26, and each helper owns exactly one; giving two
         * helpers the same index would hand one the other's site.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(27);
        /**
         * value holds the linked call site or method handle; it is null whenever error is set.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first writer fill a slot; a thread that loses a race
         * receives the winner's entry from cells.get, so all callers share one result.
         */
        static CallLinkage keep(int n, Object value, LinkageError error) {
            cells.compareAndSet(n, null, new CallLinkage(value, error));
            return cells.get(n);
        }

        /**
         * A stored error is rethrown on each call, so a failed link keeps failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are passed in bootstrap order, so args[2] is the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // A site whose target type differs from the requested type is rejected here,
                // before any invokeExact could fail later with a less direct error.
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
         * The bootstrap must take at least two parameters with Lookup first; its result then goes
         * through an identity handle for the class in args[2], which checks it against that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         * A LinkageError already present as the cause is returned as it is; otherwise, the
         * exception type picks the error: IllegalAccessError, NoSuchMethodError, NoSuchFieldError,
         * or IncompatibleClassChangeError by default.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError linker = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                linker = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                linker = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                linker = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause when there is one, or else the reflective exception
            // itself.
            linker.initCause(e.getCause() == null ? e : e.getCause());
            return linker;
        }

        /**
         * The cast to T is erased at runtime, so t is thrown as it is, even when checked, and the
         * RuntimeException return type lets callers write throw pass(...) to satisfy flow
         * analysis.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
