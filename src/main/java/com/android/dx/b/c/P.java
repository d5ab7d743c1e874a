/*
 * Holds a list of items that are placed at byte offsets inside one section, and writes their
 * header, their listing and their bytes. Items enter through a() or the interning b(), which
 * reuses an equal item already present; d() visits them, e() sorts them by the owner's choice and
 * lays out offsets, and b(AnnotatedOutput) then writes them with zero padding for alignment. The
 * size field stays -1 until e() runs, and both the header writer and the byte writer rely on it
 * being set. Most list, map, string and item operations go through static helpers that link a call
 * site on first use through the bootstrap zK and cache it, or its linkage error, in a shared
 * 55-slot atomic array.
 */
package com.android.dx.b.c;

import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Section of items that are placed at offsets within it.
 */
public final class P extends X {

    /**
     * Comparator handed to sortListWith by e() when the owner's case in R.a is 2; it is created
     * once and shared by every instance.
     */
    private static final Comparator<com.android.dx.b.c.T> ORDER
        = new Q();
    /** the size of this section in bytes, or {@code -1} until offsets are assigned */
    private int size;

    /** {@code non-null;} the items in this section */
    private final ArrayList<com.android.dx.b.c.T> items =
        new ArrayList<com.android.dx.b.c.T>(100);

    /** {@code non-null;} interned items mapping item to itself */
    private final HashMap<com.android.dx.b.c.T, com.android.dx.b.c.T> interned =
        new HashMap<com.android.dx.b.c.T, com.android.dx.b.c.T>(100);

    /** decides how the items are sorted */
    private final S owner;

    /**
     * Constructs an instance.
     */
    public P(String name, v file, int alignment,
            S owner) {
        super(name, file, alignment);
        this.owner = owner;
        // -1 marks the offsets as not yet assigned; the header writer throws while it is still -1,
        // and the byte writer's final size check fails for any output length.
        size = -1;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<? extends H> a() {
        // Returns the internal list itself, so callers see later additions and the order that e()
        // sorts into.
        return items;
    }

    /** {@inheritDoc} */
    @Override
    public int e_() {
        // The value is -1 until e() has run, and after that it is the end offset of the last item.
        j();
        return size;
    }

    /** {@inheritDoc} */
    @Override
    public int a(H item) {
        // The cast throws ClassCastException for an item that is not a T; the index comes from the
        // call site in cell 0.
        return itemIndex((com.android.dx.b.c.T) item);
    }

    /**
     * Gets the number of items in this instance.
     *
     * @return {@code >= 0;} the number of items
     */
    public int c() {
        // Counts through the call site in cell 2 on the item list; no duplicate filtering happens
        // here, since a() appends every item it accepts.
        return listSize(items);
    }

    /**
     * Writes the headers for this instance.
     *
     * @param out {@code non-null;} where to write to
     */
    public void a(AnnotatedOutput out) {
        j();

        // Guard for the header: it needs e() to have run, because count is taken from size.
        if (size == -1) {
            throw new RuntimeException(F$i.L(""));
        }

        // The first header int is the size field as it stands after e(), not a separate count of
        // the list.
        int count = size;
        // An empty section gets offset 0 instead of the value of h(); for example, count 0 writes
        // the pair 0, 0.
        int offset = (count == 0) ? 0 : h();
        String itemName = l();

        if (itemName == null) {
            itemName = F$i.L("");
        }

        // Pads the label to 15 columns: a name measuring 11 gives 4 spaces. The value lengthOf
        // returns must be at most 15, or the array size goes negative and the allocation throws
        // NegativeArraySizeException.
        char[] chars = new char[15 - lengthOf(itemName)];
        fillChars(chars, ' ');

        String pad = new String(chars);

        // Annotation text is built only when the output takes marks, so unmarked output skips all
        // the builder call sites.
        if (out.hasMarks()) {
            // Each annotation spans 4 bytes, matching one of the two writeInt calls below; the
            // nested helpers apply from the innermost out, starting with the fresh builder and the
            // name.
            out.annotate(4,
                stringOf(appendItemValue(appendPadding(appendEmptyLabel(appendName(new StringBuilder(), itemName),
                                    F$i.L("")), pad),
                        decimalText(count))));
            out.annotate(4,
                textOf(appendValue(appendGap(appendEmpty(appendHeading(new StringBuilder(), itemName),
                                    F$i.L("")), pad),
                        indexText(offset))));
        }

        // The header is always exactly 8 bytes: the count int followed by the offset int.
        out.writeInt(count);
        out.writeInt(offset);
    }

    /**
     * Adds an item to this instance.
     *
     * @param item {@code non-null;} the item to add
     */
    public void a(com.android.dx.b.c.T item) {
        k();
    
        try {
            // Rejects an item whose size from cell 17 is larger than g(); the list is left
            // unchanged in that case.
            if (itemSize(item) > g()) {
                throw new IllegalArgumentException(i$h.Z(""));
            }
        } catch (NullPointerException ex) {
            throw new NullPointerException(i$h.Z(""));
        }

        // Appends without checking for an equal item, so callers that need one copy per value must
        // use b().
        listAdd(items, item);
    }

    /**
     * Adds an item to this instance, if an equal item wasn't already
     * added. If an equal item was already added, this returns that one.
     *
     * @param item {@code non-null;} the item to add
     * @return {@code non-null;} the actual instance that is in the list
     */
    public synchronized <T extends com.android.dx.b.c.T> T b(T item) {
        // The whole lookup-then-add runs under this instance's lock, so two threads interning
        // equal items through b() end up with one shared instance.
        k();

        // Looks the item up by equals/hashCode in the interned map, where each key maps to itself.
        com.android.dx.b.c.T result =
            (com.android.dx.b.c.T) mapGet(interned, item);

        // An equal item already present wins; the argument is dropped and the earlier instance is
        // returned.
        if (result != null) {
            @SuppressWarnings("unchecked")
            T result0 = (T) result;
            return result0;
        }

        // Adds to the list before recording in the map, so an item that a() rejects is never
        // recorded as interned.
        a(item);
        // Key and value are the same object, which is what lets the map hand back the stored
        // instance for an equal probe.
        mapPut(interned, item, item);
        return item;
    }

    /**
     * Gets an interned item.
     *
     * @param item {@code non-null;} the item to look for
     * @return {@code non-null;} the interned instance
     */
    public <T extends com.android.dx.b.c.T> T c(T item) {
        // Uses the map through the call site in cell 21, while b() reads it through cell 19.
        j();

        // Only items that went through b() are found here; items added with a() alone are not in
        // the map.
        com.android.dx.b.c.T found =
            (com.android.dx.b.c.T) mapFind(interned, item);

        if (found != null) {
            @SuppressWarnings("unchecked")
            T found0 = (T) found;
            return found0;
        }

        // A missing item is an error rather than a null result; the message is the probe's own
        // toString().
        throw new NoSuchElementException(item.toString());
    }

    /**
     * Writes a listing of the items of the given type, sorted by key,
     * if there are any.
     *
     * @param out {@code non-null;} where to write to
     * @param itemType the item type to list
     * @param label heading written before the listing
     */
    public void a(AnnotatedOutput out,
            I itemType, String label) {
        j();

        // A TreeMap keeps the listing in key order, whatever order the list happens to be in.
        TreeMap<String, com.android.dx.b.c.T> sorted =
            new TreeMap<String, com.android.dx.b.c.T>();
        Iterator<com.android.dx.b.c.T> it = iteratorOf(items);

        while (it.hasNext()) {
            com.android.dx.b.c.T item = it.next();

            if (typeOf(item) == itemType) {
                // Keys come from the cell 25 call site; two matching items with the same key keep
                // only the later one in list order.
                treeMapPut(sorted, typeNameOf(item), item);
            }
        }

        // With no matching item, nothing is written, not even the label.
        if (mapSize(sorted) == 0) {
            return;
        }

        // The label and each listing line are annotations of width 0, so they do not cover any
        // written bytes.
        out.annotate(0, label);

        Set<Map.Entry<String, com.android.dx.b.c.T>> es =
            entrySetOf(sorted);
        for (Map.Entry<String, com.android.dx.b.c.T> entry : es) {
            String subLabel = entry.getKey();
            com.android.dx.b.c.T item = entry.getValue();
            // Builder pieces apply innermost first: the item's text, a space char, the key, then a
            // newline char.
            out.annotate(0,
                keyText(appendNewline(appendKey(appendSpace(appendValueText(new StringBuilder(), toStringOf(item)),
                            ' '), subLabel), '\n')));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void d() {
        // Every item is visited with the same value from f().
        v out = f();
        int i = 0;

        // items may be added while visiting, so go on until the list stops growing
        while (true) {
            // Reads the count again on each pass. Example: with 3 items where visiting one adds 2
            // more, the first pass covers 0 to 2, the next covers 3 and 4, and the third sees i
            // equal to 5 and returns.
            int sz = countItems(items);
            if (i >= sz) {
                return;
            }

            // Index access instead of an iterator, so items appended during a visit do not break
            // the loop.
            for (; i < sz; i++) {
                com.android.dx.b.c.T one = (com.android.dx.b.c.T) itemAt(items, i);
                visitWith(one, out);
            }
        }
    }

    /**
     * Sorts the contained items and assigns their offsets.
     */
    public void e() {
        j();

        // R.a maps the owner's ordinal to a case: 1 sorts through cell 38 with no comparator, 2
        // uses ORDER, and any other value keeps the order in which items were added.
        switch (R.a[ordinalOf(owner)]) {
            case 1: {
                sortList(items);
                break;
            }
            case 2: {
                sortListWith(items, ORDER);
                break;
            }
        }

        // Offsets are given in the order that sorting just produced, so that order decides the
        // layout.
        int sz = countList(items);
        int offset = 0;

        for (int i = 0; i < sz; i++) {
            com.android.dx.b.c.T one = (com.android.dx.b.c.T) itemAtIndex(items, i);

            try {
                // The item is handed this section and the next free offset, and it returns the
                // offset where it was placed.
                int newOffset = placeItem(one, this, offset);
                // A returned offset below the next free one would overlap the item before it, so
                // layout stops with an error.
                if (newOffset < offset) {
                    throw new RuntimeException(messageOf(appendItemText(appendMessageText(new StringBuilder(), i$h.Z("")), one)));
                }
                // The next free offset is the end of this item. Example: placed at 8 with size 6,
                // the next starts at 14; if an item at 6 returns 8, bytes 6 and 7 are left as a
                // gap.
                offset = newOffset + writeSizeOf(one);
            } catch (RuntimeException ex) {
                // Any runtime failure, including the overlap error above, is rethrown as the
                // object built by wrapDetails with the current item's text added.
                throw wrapDetails(ex, wrapText(appendCurrent(appendLabel(new StringBuilder(), i$h.Z("")), one)));
            }
        }

        // The section's size is the end of the last item, or 0 when there are none.
        size = offset;
    }

    /** {@inheritDoc} */
    @Override
    protected void b(AnnotatedOutput out) {
        // Marks are checked once up front; the separator annotations are written only when they
        // are on.
        boolean annotates = out.hasMarks();
        boolean first = true;
        v file = f();
        int outAt = 0;
        Iterator<com.android.dx.b.c.T> it = itemIterator(items);

        while (it.hasNext()) {
            com.android.dx.b.c.T item = it.next();

            if (annotates) {
                // The separator goes between items, so the first item gets none.
                if (first) {
                    first = false;
                } else {
                    out.annotate(0, o$Y.e(""));
                }
            }

            // pad with zeroes up to the item's alignment
            int alignment = alignmentOf(item);
            // The mask rounding needs a power-of-two alignment; alignment 1 gives mask 0 and never
            // pads.
            int alignMask = alignment - 1;
            // Rounds up to the alignment. Example: outAt 6 with alignment 4 gives mask 3 and (6 +
            // 3) & ~3 = 8.
            int alignedOffset = (outAt + alignMask) & ~alignMask;

            // The zero bytes fill the gap that e() left, so written positions match the offsets it
            // assigned; with outAt 6 and an aligned offset of 8, two zeros are written.
            if (outAt != alignedOffset) {
                out.writeZeros(alignedOffset - outAt);
                outAt = alignedOffset;
            }

            // Items are written in list order, which is the order e() laid out after sorting.
            writeItem(item, file, out);
            outAt += sizeOf(item);
        }

        // Checks the bytes written, padding included, against the size from e(); an unset size of
        // -1 never matches, so writing before e() fails here even for an empty section.
        if (outAt != size) {
            throw new RuntimeException(o$Y.e(""));
        }
    }

    /**
     * Bootstrap method of the call sites below: decodes the target class,
     * method name and descriptor from {@code data}, keyed by {@code name},
     * and links to that method.
     */
    private static Object zK(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        MethodHandle handle;
        try {
            // Forms four key ints from name chars 0 to 7, two per int with the odd char in the
            // high 16 bits; a name shorter than 8 chars throws, which the catch below turns into
            // BootstrapMethodError.
            int[] key = new int[4];
            char[] nameChars = name.toCharArray();
            key[0] = (int) (nameChars[1] << 16 | nameChars[0]);
            key[1] = (int) (nameChars[3] << 16 | nameChars[2]);
            key[2] = (int) (nameChars[5] << 16 | nameChars[4]);
            key[3] = (int) (nameChars[7] << 16 | nameChars[6]);
            // The data chars are changed in place by XOR with a keystream drawn from the four
            // mixing ints.
            char[] chars = data.toCharArray();
            int mixA = 0;
            int mixB = 0;
            int mixC = 0;
            int mixD = 0;
            int length = chars.length;
            // Each char depends on the key and on its position, because the mixing state carries
            // over from block to block.
            for (int i = 0; i < length; i++) {
                // At the start of each 8-char block, 48 rounds stir the four ints with shifts, XOR
                // and the key word for the round, taken as round mod 4.
                if (i % 8 == 0) {
                    for (int round = 0; round <= 47; round++) {
                        mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (key[round % 4] + round);
                        mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (key[round % 4] + round);
                        mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (key[round % 4] + round);
                        mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (key[round % 4] + round);
                    }
                }
                // Within a block, positions 0 and 4 use the high half of mixA, 1 and 5 mixB, 2 and
                // 6 the high half of mixC, and 3 and 7 mixD; the compound XOR keeps only the low
                // 16 bits.
                switch (i % 8) {
                    case 0 :
                        chars[i] ^= mixA >> 16;
                        continue;
                    case 1 :
                        chars[i] ^= mixB;
                        continue;
                    case 2 :
                        chars[i] ^= mixC >> 16;
                        continue;
                    case 3 :
                        chars[i] ^= mixD;
                        continue;
                    case 4 :
                        chars[i] ^= mixA >> 16;
                        continue;
                    case 5 :
                        chars[i] ^= mixB;
                        continue;
                    case 6 :
                        chars[i] ^= mixC >> 16;
                        continue;
                    case 7 :
                        chars[i] ^= mixD;
                        continue;
                }
            }
            // After XOR, chars[1] holds the class name's length and the name starts at index 2;
            // next comes a length char for the method name, then that name, then the method
            // descriptor filling the rest.
            Class<?> targetClass = Class.forName(new String(chars, 2, chars[1]));
            MethodHandle target;
            // The first char chooses the lookup: the value 0xb8 makes findStatic, any other value
            // findVirtual, where the receiver becomes the first parameter.
            switch (chars[0]) {
                case 0xb8:
                    target = lookup.findStatic(targetClass,
                            new String(chars, (int) chars[1] + 3, chars[(int) chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(int) chars[1] + 2] + 3, chars.length - (chars[1] + chars[(int) chars[1] + 2] + 3)), P.class.getClassLoader()));
                    break;
                default:
                    target = lookup.findVirtual(targetClass,
                            new String(chars, (int) chars[1] + 3, chars[(int) chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[(int) chars[1] + 2] + 3, chars.length - (chars[1] + chars[(int) chars[1] + 2] + 3)), P.class.getClassLoader()));
                    break;
            }
            // asType fits the found method to the call site's type, such as (Object)int, adding
            // casts or boxing where needed.
            handle = target.asType(type);
        } catch (Exception ex) {
            throw new BootstrapMethodError();
        }
        // A constant call site keeps its target, so each cell links to one method for the life of
        // the class.
        return new ConstantCallSite(handle);
    }

    /**
     * Each helper follows one pattern: read its cell, link once through site() on a miss, store
     * the call site or the LinkageError with keep(), then invoke with invokeExact. Cell 0 is for
     * the index lookup in a(H), with type (Object)int.
     */
    private static int itemIndex(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0, null, e);
            }
        }

        try {
            // invokeExact needs the call's type to match exactly, hence the Object argument and
            // the int cast; a stored LinkageError is thrown again by get() on every call.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            // pass() rethrows whatever the target threw, checked exceptions included, without
            // wrapping.
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 1 caches the handle of the static bootstrap; every other cell needs it while linking.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                MethodType mt = bootstrapType();
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(P.class,
                    "",
                    mt), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure becomes the matching LinkageError and is stored, so later
                // calls fail the same way without a new lookup.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(1, null, e);
            }
        }

        return (MethodHandle) linked.get();
    }

    /**
     * Parameters follow the standard bootstrap shape: lookup, name, call-site type, and one extra
     * String argument.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
            new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    /**
     * Shared by cells 0, 2, 3, 17, 26, 34, 37, 40, 46, 52 and 54; site() demands that the linked
     * target's type equal it.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class,
            new Class<?>[] { Object.class });
    }

    /**
     * Cell 2, type (Object)int; c() returns its result as the item count.
     */
    private static int listSize(Object list0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(2, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 3, type (Object)int; the header writer subtracts its result from 15 to size the
     * padding.
     */
    private static int lengthOf(Object string0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(3, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(string0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 4, type (char[], char)void; the header writer calls it on the fresh padding array with
     * a space char before turning the array into a String.
     */
    private static void fillChars(char[] chars0, char value1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                MethodType mt = charsAndCharToVoidType();
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(4, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(chars0, value1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Primitive char[] and char parameters must stay exact, since invokeExact does not convert
     * them.
     */
    private static MethodType charsAndCharToVoidType() {
        return MethodType.methodType(void.class,
            new Class<?>[] { char[].class, char.class });
    }

    /**
     * Cell 5, type (Object)String; it turns the first header annotation's builder into its text.
     */
    private static String stringOf(Object sb0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(5, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 5, 11, 25, 28, 33, 43 and 48.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class,
            new Class<?>[] { Object.class });
    }

    /**
     * Cell 6, the outermost append of the first header annotation, applied to the count text.
     */
    private static StringBuilder appendItemValue(Object sb0, Object string0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(6, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, string0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Builder type shared by most append cells; the argument types are widened to Object so one
     * type serves all of them.
     */
    private static MethodType twoObjectsToBuilderType() {
        return MethodType.methodType(StringBuilder.class,
            new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 7, appends the padding in the first header annotation.
     */
    private static StringBuilder appendPadding(Object sb0, Object pad1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(7, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, pad1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 8, appends the text from F$i.L in the first header annotation, between the name and the
     * padding.
     */
    private static StringBuilder appendEmptyLabel(Object sb0, Object pad1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(8, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, pad1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 9, the innermost append of the first header annotation; it receives the new builder and
     * the item name.
     */
    private static StringBuilder appendName(Object sb0, Object itemName1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(9, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, itemName1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 10, type (int)String, applied to count for the first header annotation.
     */
    private static String decimalText(int count0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                MethodType mt = intToStringType();
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(10, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(count0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 10 and 16; the int parameter is primitive, so callers pass int values
     * directly.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class,
            new Class<?>[] { int.class });
    }

    /**
     * Cell 11, turns the second header annotation's builder into text.
     */
    private static String textOf(Object sb0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(11, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 12, the outermost append of the second header annotation, applied to the offset text.
     */
    private static StringBuilder appendValue(Object sb0, Object count1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(12, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, count1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 13, appends the padding in the second header annotation.
     */
    private static StringBuilder appendGap(Object sb0, Object pad1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(13, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, pad1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 14, appends the text from F$i.L in the second header annotation.
     */
    private static StringBuilder appendEmpty(Object sb0, Object pad1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(14, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, pad1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 15, the innermost append of the second header annotation, starting from the new builder
     * and the item name.
     */
    private static StringBuilder appendHeading(Object sb0, Object itemName1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(15, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, itemName1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 16, type (int)String, applied to the header offset.
     */
    private static String indexText(int offset0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                MethodType mt = intToStringType();
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(16, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(offset0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 17; a() compares its result with g() and rejects the item when it is larger.
     */
    private static int itemSize(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(17, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 18, type (Object, Object)boolean; a() calls it to append and ignores the boolean it
     * returns.
     */
    private static boolean listAdd(Object list0, Object item1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBooleanType();
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(18, null, e);
            }
        }

        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(list0, item1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Used only by cell 18.
     */
    private static MethodType twoObjectsToBooleanType() {
        return MethodType.methodType(boolean.class,
            new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 19, the map lookup that b() uses while it holds the lock.
     */
    private static Object mapGet(Object map0, Object key1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToObjectType();
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(19, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map0, key1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 19 and 21, the two map lookups.
     */
    private static MethodType twoObjectsToObjectType() {
        return MethodType.methodType(Object.class,
            new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 20, three Object arguments; b() calls it with the item as both key and value.
     */
    private static Object mapPut(Object map0, Object key1, Object value2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                MethodType mt = threeObjectsToObjectType();
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(20, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map0, key1, value2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 20 and 24, the HashMap and the TreeMap insertions.
     */
    private static MethodType threeObjectsToObjectType() {
        return MethodType.methodType(Object.class,
            new Class<?>[] { Object.class, Object.class, Object.class });
    }

    /**
     * Cell 21, the lookup that c() uses; its type matches cell 19, but it has its own call site.
     */
    private static Object mapFind(Object map0, Object key1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToObjectType();
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(21, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map0, key1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 22, gives the iterator for the typed listing in a(out, itemType, label).
     */
    private static Iterator iteratorOf(Object list0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                MethodType mt = objectToIteratorType();
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(22, null, e);
            }
        }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 22 and 51, the two iterators over the item list.
     */
    private static MethodType objectToIteratorType() {
        return MethodType.methodType(Iterator.class,
            new Class<?>[] { Object.class });
    }

    /**
     * Cell 23, returns the item's type as an I, which the listing compares by reference.
     */
    private static I typeOf(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                MethodType mt = objectToItemType();
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(23, null, e);
            }
        }

        try {
            return (I) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    private static MethodType objectToItemType() {
        return MethodType.methodType(I.class,
            new Class<?>[] { Object.class });
    }

    /**
     * Cell 24, inserts an entry into the sorted listing map; the previous value it returns is
     * ignored.
     */
    private static Object treeMapPut(Object map0, Object key1, Object value2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                MethodType mt = threeObjectsToObjectType();
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(24, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map0, key1, value2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 25, supplies the TreeMap key for each listed item.
     */
    private static String typeNameOf(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(25, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 26; a result of 0 makes the listing method return before writing anything.
     */
    private static int mapSize(Object map0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(26, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(map0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 27, the entry set walked in key order by the listing loop.
     */
    private static Set entrySetOf(Object map0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                MethodType mt = objectToSetType();
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(27, null, e);
            }
        }

        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(map0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Used only by cell 27.
     */
    private static MethodType objectToSetType() {
        return MethodType.methodType(Set.class,
            new Class<?>[] { Object.class });
    }

    /**
     * Cell 28, turns each listing line's builder into the annotation text.
     */
    private static String keyText(Object sb0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(28, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 29, the outermost append of each listing line, called with the newline char.
     */
    private static StringBuilder appendNewline(Object sb0, char value1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                MethodType mt = objectAndCharToBuilderType();
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(29, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, value1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 29 and 31; the char is passed as a primitive char, so invokeExact matches
     * without boxing.
     */
    private static MethodType objectAndCharToBuilderType() {
        return MethodType.methodType(StringBuilder.class,
            new Class<?>[] { Object.class, char.class });
    }

    /**
     * Cell 30, appends the sorted key to a listing line.
     */
    private static StringBuilder appendKey(Object sb0, Object key1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(30, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, key1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 31, appends the space char between the item text and the key.
     */
    private static StringBuilder appendSpace(Object sb0, char value1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                MethodType mt = objectAndCharToBuilderType();
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(31, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, value1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 32, the innermost append of a listing line; it receives the new builder and the item's
     * text.
     */
    private static StringBuilder appendValueText(Object sb0, Object string1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(32, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, string1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 33, produces the item's text for a listing line.
     */
    private static String toStringOf(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(33, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 34, read at the start of every pass of d(), so items added during visits are counted.
     */
    private static int countItems(Object list0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(34, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 35, type (Object, Object)void; d() calls it with each item and the value from f().
     */
    private static void visitWith(Object item0, Object out1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToVoidType();
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(35, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(item0, out1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 35 and 39.
     */
    private static MethodType twoObjectsToVoidType() {
        return MethodType.methodType(void.class,
            new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 36, the indexed read in d(); the index stays below the count taken for that pass.
     */
    private static Object itemAt(Object list0, int index1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                MethodType mt = objectAndIntToObjectType();
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(36, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(list0, index1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by cells 36 and 41, the two indexed reads; the index is a primitive int.
     */
    private static MethodType objectAndIntToObjectType() {
        return MethodType.methodType(Object.class,
            new Class<?>[] { Object.class, int.class });
    }

    /**
     * Cell 37; its int result indexes R.a to choose how e() orders items.
     */
    private static int ordinalOf(Object e0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(37, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(e0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 38, the sort that takes no comparator, used for owner case 1.
     */
    private static void sortList(Object list0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                MethodType mt = objectToVoidType();
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(38, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Used only by cell 38.
     */
    private static MethodType objectToVoidType() {
        return MethodType.methodType(void.class,
            new Class<?>[] { Object.class });
    }

    /**
     * Cell 39, the sort that uses ORDER, for owner case 2.
     */
    private static void sortListWith(Object list0, Object comp1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToVoidType();
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(39, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list0, comp1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 40, reads the count once before layout; unlike d(), e() does not look for growth.
     */
    private static int countList(Object list0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(40, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 41, the indexed read used during layout.
     */
    private static Object itemAtIndex(Object list0, int index1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                MethodType mt = objectAndIntToObjectType();
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(41, null, e);
            }
        }

        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(list0, index1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 42, takes the item, this section and the next free offset, and returns the offset the
     * item received.
     */
    private static int placeItem(Object one0, Object section1, int index2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                MethodType mt = objectsAndIntToIntType();
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(42, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(one0, section1, index2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Used only by cell 42; the third parameter and the result are primitive ints.
     */
    private static MethodType objectsAndIntToIntType() {
        return MethodType.methodType(int.class,
            new Class<?>[] { Object.class, Object.class, int.class });
    }

    /**
     * Cell 43, builds the message for the overlap error in e().
     */
    private static String messageOf(Object sb0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(43, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 44, the outer append that adds the item to the overlap message.
     */
    private static StringBuilder appendItemText(Object sb0, Object item1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(44, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, item1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 45, the inner append that puts the i$h.Z text on the new builder for the overlap
     * message.
     */
    private static StringBuilder appendMessageText(Object sb0, Object msg1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(45, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, msg1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 46; e() adds its result to the placed offset to get the next free offset.
     */
    private static int writeSizeOf(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(46, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 47; its result is thrown by e(), so the target must return something throwable.
     */
    private static com.android.a.a.d wrapDetails(Object ex0, Object details1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToWrapType();
                linked = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(47, null, e);
            }
        }

        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(ex0, details1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Used only by cell 47; its return type has to match the com.android.a.a.d cast at the call.
     */
    private static MethodType twoObjectsToWrapType() {
        return MethodType.methodType(com.android.a.a.d.class,
            new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 48, turns the builder with the failed item's text into the wrapping text.
     */
    private static String wrapText(Object sb0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                MethodType mt = objectToStringType();
                linked = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(48, null, e);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 49, the outer append that adds the current item to the wrapping text.
     */
    private static StringBuilder appendCurrent(Object sb0, Object item1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(49, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, item1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 50, the inner append that puts the i$h.Z text on the new builder.
     */
    private static StringBuilder appendLabel(Object sb0, Object text1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                MethodType mt = twoObjectsToBuilderType();
                linked = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(50, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb0, text1);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 51, the iterator used while writing bytes; its type matches cell 22, but it has its own
     * call site.
     */
    private static Iterator itemIterator(Object list0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                MethodType mt = objectToIteratorType();
                linked = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(51, null, e);
            }
        }

        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 52; the writer builds its mask from this value, which is why it has to be a power of
     * two.
     */
    private static int alignmentOf(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(52, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Cell 53, type (Object, Object, Object)void; it takes the item, the value from f() and the
     * output.
     */
    private static void writeItem(Object item0, Object file1, Object out2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                MethodType mt = threeObjectsToVoidType();
                linked = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(53, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(item0, file1, out2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Used only by cell 53.
     */
    private static MethodType threeObjectsToVoidType() {
        return MethodType.methodType(void.class,
            new Class<?>[] { Object.class, Object.class, Object.class });
    }

    /**
     * Cell 54; the writer adds its result to outAt, and the final total must equal size.
     */
    private static int sizeOf(Object item0) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                MethodType mt = objectToIntType();
                linked = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    mt,
                    ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(54, null, e);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(item0);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * One stored outcome per call-site slot, either a linked value or the LinkageError that
     * linking raised; once stored it never changes.
     */
    private static final class CallSiteLinkage {
        /**
         * 55 slots, indices 0 to 54, one for each helper that uses one.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(55);
        final Object value;
        final LinkageError error;
    
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
    
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet lets only the first stored outcome win; a thread that loses a race
            // reads and uses the winner's value.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }
    
        Object get() {
            if (error != null) {
                // A stored error is thrown again on every use, so a failed link is never retried.
                throw error;
            }
            return value;
        }
    
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap gets lookup, name, type and data in that order, so args[2] is the
                // call site's MethodType.
                Object result = bootstrap.invokeWithArguments(args);
                if (result instanceof CallSite) {
                    // A target whose type differs from the requested one is refused, because
                    // invokeExact at the call would fail anyway.
                    if (((CallSite) result).getTarget().type().equals(args[2])) {
                        return result;
                    }
                    // The WrongMethodTypeException and the ClassCastException thrown here are
                    // caught below and wrapped in BootstrapMethodError.
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error e) {
                // Errors, BootstrapMethodError included, pass through unchanged; every other
                // throwable is wrapped.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
    
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap taking at least two parameters, with a Lookup first.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Runs the bootstrap, then passes its result through an identity handle of the
                // class given in args[2]; invoke adapts the value to that class, so a mismatch
                // fails and ends up as BootstrapMethodError.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
    
        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError already given as the cause is returned as it is.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The default is IncompatibleClassChangeError; the exception types checked below do
            // not overlap, so at most one of them replaces it.
            LinkageError e2 = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                e2 = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                e2 = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                e2 = new NoSuchFieldError(e.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            e2.initCause(e.getCause() == null ? e : e.getCause());
            return e2;
        }
    
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is unchecked and erased, so t is thrown as it is, even when checked;
            // this never returns, and the RuntimeException return type only lets callers write
            // throw pass(t).
            throw (T) t;
        }
    }
}
