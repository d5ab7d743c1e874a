/*
 * Keeps a sorted map from descriptor keys to V items, creating an item on the first request for a
 * key and returning that same item for later requests with an equal key. b() gives items indices
 * in the order the item collection yields them, and b(descriptor) reads an item's index back.
 * a(output) writes a header of two ints, the item count and an offset, and adds annotations when
 * the output has marks. Every map, builder and item operation goes through one of the lazily
 * linked call sites kept in CallSiteCell slots, each stored once and then reused. The synchronized
 * insert method calls k() before touching the map, while the readers call j() first.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class W extends ag {
    /**
     * No comparator is given, so keys are ordered by their natural ordering and must be mutually
     * comparable; iteration follows key order rather than insertion order.
     */
    private final TreeMap<com.android.dx.d.d.a_2, V> a;

    /**
     * The writer and the constant 4 go straight to the superclass. The map starts empty, so a
     * header written before any insert has a count of zero and an offset of zero.
     */
    public W(v writer) {
        super(F$i.L(""), writer, 4);
        this.a = new TreeMap<>();
    }

    /**
     * Gets the item collection by passing the map through the slot 0 call site; b() numbers the
     * items in the order this collection yields them.
     */
    @Override
    public Collection<? extends H> a() {
        return valuesOf(this.a);
    }

    /**
     * Items cannot be looked up by a general constant here: this always throws, and items are
     * reached only through the descriptor-keyed methods below.
     */
    @Override
    public G a(com.android.dx.d.c.a_2 constant) {
        throw new UnsupportedOperationException(T$aa.O(""));
    }

    /**
     * Writes the header as two ints, the item count followed by the offset.
     */
    public void a(com.android.dx.util.AnnotatedOutput output) {
        // Called before the map is read, in the same way as in b(descriptor).
        j();
        int count = countOf(this.a);
        // An empty section writes offset zero instead of asking h() for one. For example, a count
        // of 0 gives the header (0, 0), while a count of 3 gives (3, h()).
        int offset = count == 0 ? 0 : h();
        // Counts up to 65536 pass. A count of 65537 or more throws before anything is written, so
        // the output is left untouched.
        if (count > 65536) {
            throw new UnsupportedOperationException(o$Y.e(""));
        }
        // Annotation text is built only when the output records marks. The width 4 given to each
        // annotation matches one int field below: the first annotation labels the count and the
        // second labels the offset.
        if (output.hasMarks()) {
            output.annotate(4, toStringOf(appendFirst(appendSecond(new StringBuilder(),
                    o$Y.e("")),
                    intToString(count))));
            output.annotate(4, objectToStringValue(appendThird(appendFourth(new StringBuilder(),
                    o$Y.e("")),
                    intToStringValue(offset))));
        }
        // The count is written before the offset, in the same order as the annotations above.
        output.writeInt(count);
        output.writeInt(offset);
    }

    /**
     * Returns the stored item for the descriptor, creating and storing a new V only when none
     * exists, so repeated calls with equal keys give the same object. The method is synchronized
     * so that two threads asking for the same new key cannot both create and store an item.
     */
    public synchronized V a(com.android.dx.d.d.a_2 descriptor) {
        V item;
        // Null is rejected before k() runs or the map is touched.
        if (descriptor == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        // k() runs before the lookup and the insert, even when the key already exists.
        k();
        item = (V) getEntry(this.a, descriptor);
        // Only a missing entry creates an item; a duplicate key falls through and returns the item
        // already stored.
        if (item == null) {
            item = new V(descriptor);
            putEntry(this.a, descriptor, item);
        }
        return item;
    }

    /**
     * Returns the index held by the descriptor's item, read through slot 14. A null key throws
     * NullPointerException and an unknown key throws IllegalArgumentException; unlike
     * a(descriptor), neither case creates an entry.
     */
    public int b(com.android.dx.d.d.a_2 descriptor) {
        if (descriptor == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        j();
        V item = (V) findEntry(this.a, descriptor);
        // A descriptor that was never passed to a(descriptor) has no entry, so it is rejected
        // rather than added.
        if (item == null) {
            throw new IllegalArgumentException(i$h.Z(""));
        }
        return indexOfValue(item);
    }

    /**
     * Numbers the items consecutively from zero in the order a() yields them. For example, three
     * items sorted by key get 0, 1 and 2.
     */
    @Override
    protected void b() {
        int index = 0;
        Iterator it = a().iterator();
        while (it.hasNext()) {
            setItemIndex((V) it.next(), index);
            index++;
        }
    }

    // Bootstrap for the call sites below: decodes owner, name and descriptor of the target and links it.
    private static Object SI(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // The loop runs at most once. state is set to 2 before any work, so after a caught
        // exception the continue re-tests the condition and leaves the loop.
        int zero = 0;
        Object unusedResult = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int h4 = 0;
                // The first eight chars of the key are packed in pairs into four ints, with the
                // odd-positioned char in the high half. A key shorter than eight chars throws here
                // and ends in BootstrapMethodError.
                int[] keys = new int[4];
                char[] keyChars = key.toCharArray();
                keys[0] = keyChars[1] << 16 | keyChars[0];
                keys[1] = keyChars[3] << 16 | keyChars[2];
                keys[2] = keyChars[5] << 16 | keyChars[4];
                keys[3] = keyChars[7] << 16 | keyChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // Each char of the encoded text is XORed in place with 16 bits taken from one of
                // four running accumulators, chosen by the char's position modulo 8.
                for (int i = 0; i < length; i++) {
                    // At the start of each block of eight chars, 48 rounds advance all four
                    // accumulators using the key ints, and the accumulators carry over between
                    // blocks. So positions 0 to 7 use the state after 48 rounds and positions 8 to
                    // 15 use the state after 96.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            h2 += h1 + (h1 << 6 ^ h1 >> 8) + (keys[round % 4] + round);
                            h1 += h2 + (h2 << 6 ^ h2 >> 8) + (keys[round % 4] + round);
                            h4 += h3 + (h3 << 6 ^ h3 >> 8) + (keys[round % 4] + round);
                            h3 += h4 + (h4 << 6 ^ h4 >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // Even positions in a block take the high 16 bits of h1 or h3, and odd
                    // positions take the low 16 bits of h2 or h4, because the cast to char keeps
                    // only the low 16 bits.
                    switch (i % 8) {
                        case 0:
                            chars[i] = (char) (h1 >> 16 ^ chars[i]);
                            break;
                        case 1:
                            chars[i] = (char) (h2 ^ chars[i]);
                            break;
                        case 2:
                            chars[i] = (char) (h3 >> 16 ^ chars[i]);
                            break;
                        case 3:
                            chars[i] = (char) (h4 ^ chars[i]);
                            break;
                        case 4:
                            chars[i] = (char) (h1 >> 16 ^ chars[i]);
                            break;
                        case 5:
                            chars[i] = (char) (h2 ^ chars[i]);
                            break;
                        case 6:
                            chars[i] = (char) (h3 >> 16 ^ chars[i]);
                            break;
                        case 7:
                            chars[i] = (char) (h4 ^ chars[i]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded text is laid out as a tag char, the owner-name length, the owner
                // name, the name length, the name, and then a method descriptor that fills the
                // rest. For example, if chars[1] is 5, the owner name is chars 2 to 6, the name
                // length is at index 7 and the name starts at index 8.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle resolved;
                // One tag value selects a static lookup; any other value is looked up as a virtual
                // method on the owner.
                switch (chars[0]) {
                    case '\u00b8':
                        // The descriptor starts right after the name, at chars[1] + name length +
                        // 3, and runs to the end. It is parsed with W's class loader, so the owner
                        // and parameter types resolve through that loader.
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), W.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), W.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's requested type and throws if
                // they cannot be converted. The constant call site then fixes that target
                // permanently.
                handle = resolved.asType(type);
            } catch (Exception caught) {
                // Any failure in decoding, class loading, lookup or adaptation ends up here and
                // surfaces as BootstrapMethodError after the loop.
                failure = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception rethrown = failure;
        throw new BootstrapMethodError();
    }

    /**
     * This is the slot 0 helper, and each helper below follows the same pattern. It reads its
     * slot, links on first use through the bootstrap and stores either the call site or the
     * LinkageError, then invokes the target exactly and rethrows anything thrown unchanged.
     */
    private static Collection valuesOf(Object map) {
        CallSiteCell linked = CallSiteCell.cells.get(0);
        // If two threads link at once, store keeps whichever result arrived first and both threads
        // use it, so a slot only ever serves one call site.
        if (linked == null) {
            try {
                linked = CallSiteCell.store(0, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", collectionOfObjectType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types here (Object in, Collection out) to match the
            // call-site type exactly, and collectionOfObjectType supplies that type.
            return (Collection) ((CallSite) linked.resolve()).getTarget().invokeExact(map);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 1 caches the bootstrap method handle itself rather than a call site. Every other helper
     * calls this when it first links its own slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell linked = CallSiteCell.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(1, MethodHandles.lookup().findStatic(W.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCell.store(1, null, CallSiteCell.toLinkageError(error));
            } catch (LinkageError error) {
                linked = CallSiteCell.store(1, null, error);
            }
        }
        return (MethodHandle) linked.resolve();
    }

    /**
     * Matches SI's parameter list, so the looked-up handle can be invoked with the lookup, key,
     * type and encoded text.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType collectionOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    /**
     * Slot 2 gives an int result from one Object argument; the header writer uses it as the item
     * count.
     */
    private static int countOf(Object map) {
        CallSiteCell linked = CallSiteCell.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(2, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", intOfObjectType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.resolve()).getTarget().invokeExact(map);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 2 and 14, which both return an int from one Object.
     */
    private static MethodType intOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 3 turns the finished count builder into the first annotation text.
     */
    private static String toStringOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(3, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", stringOfObjectType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.resolve()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 3 and 7.
     */
    private static MethodType stringOfObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 4 is the outer append of the count annotation. appendSecond runs first on the fresh
     * builder, and its result comes here together with the formatted count.
     */
    private static StringBuilder appendFirst(Object builder, Object text) {
        CallSiteCell linked = CallSiteCell.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(4, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", stringBuilderOfTwoType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.resolve()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 4, 5, 8 and 9; each of these slots links separately even though the types
     * are the same.
     */
    private static MethodType stringBuilderOfTwoType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 5 receives the fresh builder and the label text for the count.
     */
    private static StringBuilder appendSecond(Object builder, Object text) {
        CallSiteCell linked = CallSiteCell.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(5, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", stringBuilderOfTwoType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.resolve()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 6 formats the count for the first annotation.
     */
    private static String intToString(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(6, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", intToStringType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.resolve()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] parameters = {Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 7 produces the offset annotation's text from the builder returned by appendThird.
     */
    private static String objectToStringValue(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(7, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", stringOfObjectType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.resolve()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 8 is the outer append for the offset annotation, receiving appendFourth's builder and
     * the formatted offset.
     */
    private static StringBuilder appendThird(Object builder, Object text) {
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(8, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", stringBuilderOfTwoType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.resolve()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 9 is the first append on the fresh builder for the offset annotation.
     */
    private static StringBuilder appendFourth(Object builder, Object text) {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(9, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", stringBuilderOfTwoType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.resolve()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 10 formats the offset. It is linked apart from slot 6, although both take an int and
     * return a String.
     */
    private static String intToStringValue(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(10, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", intToStringType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.resolve()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 11 is the lookup used by a(descriptor); a null result means there is no entry, and one
     * is then created.
     */
    private static Object getEntry(Object map, Object key) {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(11, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", objectOfTwoType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(11, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.resolve()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    private static MethodType objectOfTwoType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 12 stores the new item under its descriptor; the caller ignores the returned value.
     */
    private static Object putEntry(Object map, Object key, Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(12, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", objectOfThreeType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(12, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.resolve()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Object, Object, Object to Object; used only by slot 12.
     */
    private static MethodType objectOfThreeType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 13 is the lookup used by b(descriptor), linked separately from slot 11.
     */
    private static Object findEntry(Object map, Object key) {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(13, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", objectOfTwoType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.resolve()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 14 reads an item's index back for b(descriptor).
     */
    private static int indexOfValue(Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(14, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", intOfObjectType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.resolve()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    /**
     * Slot 15 sets an item's index during b() and returns nothing.
     */
    private static void setItemIndex(Object item, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCell.store(15, CallSiteCell.createCallSite(bootstrapHandle(), new Object[]{MethodHandles.lookup(), "", voidOfObjectIntType(), ""}), null);
            } catch (LinkageError error) {
                linked = CallSiteCell.store(15, null, error);
            }
        }
        try {
            ((CallSite) linked.resolve()).getTarget().invokeExact(item, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.rethrow(thrown);
        }
    }

    private static MethodType voidOfObjectIntType() {
        Class<?>[] parameters = {Object.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    // Holds each linked call site (or its linkage failure) once per slot.
    private static final class CallSiteCell {
        /**
         * Holds one entry for each slot from 0 to 15; null means the slot has not been linked yet.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(16);
        final Object target;
        final LinkageError linkError;

        CallSiteCell(Object target, LinkageError linkError) {
            this.target = target;
            this.linkError = linkError;
        }

        /**
         * compareAndSet installs a cell only while the slot is still empty, and the get afterwards
         * returns whichever cell won. A losing thread's result, including a failure, is therefore
         * discarded.
         */
        static CallSiteCell store(int cell, Object target, LinkageError linkError) {
            cells.compareAndSet(cell, null, new CallSiteCell(target, linkError));
            return cells.get(cell);
        }

        /**
         * A stored failure is rethrown on every call, so a slot that failed to link keeps failing
         * the same way instead of retrying.
         */
        Object resolve() {
            if (linkError != null) {
                throw linkError;
            }
            return target;
        }

        /**
         * Runs the bootstrap and checks that the result is a CallSite whose target type equals the
         * requested type in arguments[2]. Errors pass through unchanged, and other throwables are
         * wrapped in BootstrapMethodError.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires the bootstrap to take at least two parameters with a Lookup first. It then
         * invokes the bootstrap and passes the result through an identity handle for the class in
         * arguments[2], which converts the result to that type or rejects it.
         */
        static Object createConstant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * An existing LinkageError cause is returned as it is. Otherwise the error is picked by
         * exception kind, with later checks overriding the default IncompatibleClassChangeError,
         * and the cause is attached, or the exception itself when it has no cause.
         */
        static LinkageError toLinkageError(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any throwable, checked or not, without declaring it. The RuntimeException return
         * type only lets callers write throw before the call; the method never returns normally.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
