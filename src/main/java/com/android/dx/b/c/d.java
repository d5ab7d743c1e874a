/*
 * Builds and writes one section item over an entry set: a four-byte entry count followed by one
 * four-byte word per entry. The constructor sizes the item and wraps each element of the set,
 * passing dex to each wrapper. a(v) then replaces each wrapper in place with the item internItem
 * returns for the section that sectionOf gives for dex. a(X, int) hands the array to placeEntries,
 * and a_ writes whatever the array holds at that moment, adding annotations when the output has
 * marks. Nearly every call on the set, the entries or the output goes through a private static
 * helper that links a call site once via bootstrap, caches it in a CallLinkage cell and invokes
 * its target.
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
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Section item holding a set of entries. It is written as an entry count
 * followed by one word per entry.
 */
public final class d extends T {

    /** word size, in bytes */
    private static final int WORD_SIZE = 4; /* bytes */

    /** alignment requirement */
    private static final int ALIGNMENT = 4;

    /** the underlying set */
    private final com.android.dx.core.annotation.EntrySet set;

    /** the entries */
    private final a_2[] entries;

    /**
     * Constructs an instance.
     *
     * @param set  the set whose entries are wrapped
     * @param dex  passed on to each entry
     */
    public d(com.android.dx.core.annotation.EntrySet set, v dex) {
        // sizeFor is static, so it runs before any field of this item is set. The superclass gets
        // alignment 4 and the byte size: a set of 3 entries gives 3 * 4 + 4 = 16 bytes.
        super(ALIGNMENT, sizeFor(set));
        this.set = set;
        // The slot count comes from entryCount, a separate linked call from setSize, which sizeFor
        // uses. The loop below fills slots from entryCollection. If that collection yields more
        // elements than entryCount, the store throws ArrayIndexOutOfBoundsException. If it yields
        // fewer, the trailing slots stay null.
        entries = new a_2[entryCount(set)];
        {
            int i = 0;
            // This local shadows the field of the same name, which is why the store below must
            // write through this.entries.
            final Collection entries = entryCollection(set);
            // A raw Collection's iterator is assigned to a typed Iterator, so its element type is
            // not checked here. i advances in the loop update, pairing slot i with the i-th
            // element returned.
            for (Iterator<com.android.dx.d.a.a_2> j = entries.iterator();
                    j.hasNext(); i++) {
                // Each element is wrapped together with the dex passed to the constructor.
                // Iteration order decides slot order, and so the order in which entries are
                // written.
                this.entries[i] = new a_2(j.next(), dex);
            }
        }
    }

    /**
     * Returns the required size, in bytes, for the given set.
     *
     * <p>The additional WORD_SIZE is for the entry count.</p>
     *
     * @param set  the set for which space is to be obtained
     * @return     the number of bytes required
     */
    private static int sizeFor(com.android.dx.core.annotation.EntrySet set) {
        // Any NullPointerException thrown while counting the set is replaced by a new one.
        try
        {
            // The size is computed in int arithmetic. A count above (Integer.MAX_VALUE - 4) / 4
            // wraps around instead of failing.
            final int entryCount = setSize(set);
            return
                entryCount * WORD_SIZE /* entries */                                          +
                WORD_SIZE    /* entry count */;
        }
        catch (final NullPointerException exception)
        {
            // The new exception's message is whatever i$h.Z returns. The caught exception is not
            // attached to it.
            final String s = i$h.Z("");
            throw new NullPointerException(s);
        }
    }

    /**
     * @return  the set this item was built from
     */
    public com.android.dx.core.annotation.EntrySet c() { return set; }

    @Override
    public int hashCode()
    {
        // The hash depends only on set. Replacing entries in a(v) therefore leaves it unchanged,
        // and two items over sets that hash alike collide.
        return hashOf(set);
    }

    @Override
    protected int a(final T other)
    {
        // other must be a d, or the cast throws ClassCastException. The ordering compares only the
        // two sets and never the wrapped entries.
        final d that = (d) other;
        return compareEntries(this.set, that.set);
    }

    @Override
    public I a() {
        // Every instance returns the same constant, whatever its set holds.
        return I.k;
    }

    @Override
    public String b() {
        // The text is derived only from set, through describe.
        return describe(set);
    }

    @Override
    public void a(final v dex) {
        // The section is fetched once per call, then applied to every slot in turn.
        final P section = sectionOf(dex);
        for (int i = 0, entriesCount = entries.length; i < entriesCount; i++) {
            // Each slot now holds the item internItem returned, cast back to a_2. A result of any
            // other type throws ClassCastException. Later sizing and writing use these returned
            // items, not the ones built in the constructor.
            entries[i] = (a_2) internItem(section, entries[i]);
        }
    }

    @Override
    protected void a(final X dex, final int offset) {
        // Both dex and offset are ignored here. Only the entry array is passed on.
        placeEntries(entries);
    }

    @Override
    protected void a_(final v dex, final com.android.dx.util.AnnotatedOutput out)
    {
        // Annotation text is built only when the output has marks. A plain write skips all of the
        // string building below.
        final boolean verbose = out.hasMarks();

        // write out the entry count
        final int entryCount = entries.length;
        // The annotation widths follow the bytes written: 0 for the header, 4 for the count, 4 per
        // entry. For 3 entries that is 4 + 12 = 16, matching sizeFor.
        if (verbose)
        {
            // The nested calls run innermost first. appendHeader adds the result of i() to an
            // empty builder, appendHeaderLabel adds a label from F$i.L, and headerText turns the
            // builder into a string. The resulting annotation covers zero bytes.
            out.annotate(0, headerText(appendHeaderLabel(appendHeader(new StringBuilder(), i()), F$i.L(""))));
            // This annotation spans WORD_SIZE bytes, the count word written next. It is built from
            // a label, then the count converted by countString.
            out.annotate(WORD_SIZE, countText(appendCount(appendCountLabel(new StringBuilder(), F$i.L("")), countString(entryCount))));
        }
        // The count word must come before the entry words, because readers take it as the number
        // of words that follow.
        out.writeInt(entryCount);

        // write out the entry array
        for (int i = 0; i < entryCount; i++)
        {
            // The word written for each entry is whatever sizeOfEntry returns for the entry
            // currently in that slot.
            final int entrySize = sizeOfEntry(entries[i]);

            if (verbose)
            {
                // Built innermost first: the entry label, the index string for i, a second label,
                // then the entry's value from sizeString. The annotation spans the one word this
                // entry writes.
                out.annotate(WORD_SIZE, entryText(appendEntrySize(appendSizeLabel(appendEntryIndex(appendEntryLabel(new StringBuilder(),
                        F$i.L("")), indexString(i)),
                        F$i.L("")), sizeString(entrySize))));
                // Runs only when verbose, with the entry, the output and a label. It is called
                // after the entry's annotation and before the entry's word is written.
                writeEntry(entries[i], out, F$i.L(""));
            }

            // Each entry adds exactly WORD_SIZE bytes, which keeps the output equal to the size
            // passed to the superclass.
            out.writeInt(entrySize);
        }
    }

    /**
     * Links a call site. The descriptor is decoded with a key taken from the
     * invocation name; it names a class, a method and its descriptor, and the
     * first character selects a static or a virtual lookup.
     *
     * @param hull              lookup used to resolve the method
     * @param invocationName    name of the call; its first eight characters form the key
     * @param invocationType    type the call site is adapted to
     * @param descriptorArray   encoded descriptor
     * @return                  a call site bound to the resolved method
     * @throws BootstrapMethodError   if the method cannot be resolved
     */
    private static Object bootstrap(
            final MethodHandles.Lookup hull,
            final String invocationName,
            final MethodType invocationType,
            final String descriptorArray)
    {
        // control starts at 0 so the loop body runs. Setting it to 2 at the start of the attempt
        // means a caught exception's continue leaves the loop at once, so only one attempt is ever
        // made.
        int control = 0;
        Exception failure = null;
        while (control == 0) {
            final MethodHandle call;

            try
            {
                control = 2;

                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                int i = 0;
                // Four 32-bit key words, filled from the first eight characters of the invocation
                // name.
                final int[] k = new int[4];

                // key from the invocation name
                final char[] s = invocationName.toCharArray();
                {
                    // Each key word packs two chars, the odd-index char in the high 16 bits. Chars
                    // 0x41 and 0x42 give 0x00420041. A name shorter than eight chars throws
                    // ArrayIndexOutOfBoundsException, which ends the attempt.
                    k[i++] = (s[1] << 16) | s[0];
                    k[i++] = (s[3] << 16) | s[2];
                    k[i++] = (s[5] << 16) | s[4];
                    k[i++] = (s[7] << 16) | s[6];
                }

                // toCharArray returns a new array, so decoding in place leaves descriptorArray
                // itself untouched.
                final char[] t = descriptorArray.toCharArray();

                // decode the descriptor in place, refreshing the keystream every eight characters
                {
                    for (int j = 0, l = t.length; j < l; j++)
                    {
                        // The state words a, b, c and d persist across blocks. They are remixed
                        // for 48 rounds at positions 0, 8, 16 and so on, so each eight-char block
                        // uses fresh values.
                        if ((j % 8) == 0)
                        {
                            for (int r = 0; r <= 47; ++r)
                            {
                                // Each round adds a shift-and-xor of one word, the key word at r %
                                // 4, and r itself. int overflow simply wraps, as Java int
                                // arithmetic always does.
                                b += (a) + (((a << 6) ^ (a >> 8)) + k[(r) % 4] + (r));
                                a += (b) + (((b << 6) ^ (b >> 8)) + k[(r) % 4] + (r));
                                d += (c) + (((c << 6) ^ (c >> 8)) + k[(r) % 4] + (r));
                                c += (d) + (((d << 6) ^ (d >> 8)) + k[(r) % 4] + (r));
                            }
                        }

                        // Within a block the state does not change, so positions 4 to 7 reuse the
                        // words of positions 0 to 3. Even positions take the high 16 bits of a or
                        // c, odd positions the low bits of b or d. The compound xor keeps the low
                        // 16 bits. Position 9 uses case 1 and so b.
                        switch (j % 8)
                        {
                            case 0: t[j] ^= (a >> 16); break;
                            case 1: t[j] ^= (b >> 00); break;
                            case 2: t[j] ^= (c >> 16); break;
                            case 3: t[j] ^= (d >> 00); break;
                            case 4: t[j] ^= (a >> 16); break;
                            case 5: t[j] ^= (b >> 00); break;
                            case 6: t[j] ^= (c >> 16); break;
                            case 7: t[j] ^= (d >> 00); break;
                        }
                    }
                }

                /*
                 * Decoded layout:
                 * [0] kind of lookup
                 * [1] length of the class name, followed by the class name
                 * then the length of the method name, followed by the method name
                 * the rest is the method descriptor
                 */
                final String t_e =
                    new String(t, 2, t[1]);
                // Class.forName is static even though it is reached through a String instance. It
                // resolves the name with d's class loader and initializes the class. The name
                // occupies t[2] up to t[2 + t[1]].
                final Class t_n =
                    t_e.getClass().forName(t_e);

                final MethodHandle t_u;
                // A first char of 184 selects a static lookup. Every other value falls to a
                // virtual lookup.
                switch (t[0])
                {
                    case 184:
                        // Layout, with L = t[1]: the method name's length M sits at t[L + 2], the
                        // name starts at t[L + 3], and the descriptor runs from L + M + 3 to the
                        // end. With L = 3 and M = 2, the name is t[6..7] and the descriptor starts
                        // at t[8].
                        t_u =
                            hull.findStatic(
                                t_n,
                                new String(
                                    t,
                                    t[1] + 3,
                                    t[t[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                    new String(
                                        t,
                                        t[1] + t[t[1] + 2] + 3,
                                        t.length -
                                            (t[1] + t[t[1] + 2] + 3)),
                                    d.class.getClassLoader()));
                        // The descriptor string is parsed with d's class loader, so every type it
                        // names must be visible to that loader.
                        break;

                    default:
                        // A virtual handle takes the receiver as its first parameter, so
                        // invocationType must include it for asType to succeed.
                        t_u =
                            hull.findVirtual(
                                t_n,
                                new String(
                                    t,
                                    t[1] + 3,
                                    t[t[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                    new String(
                                        t,
                                        t[1] + t[t[1] + 2] + 3,
                                        t.length -
                                            (t[1] + t[t[1] + 2] + 3)),
                                    d.class.getClassLoader()));
                        break;
                }

                // asType throws WrongMethodTypeException when the handle cannot be converted. The
                // catch below treats that like any other failure of this attempt.
                call = t_u.asType(invocationType);
            }
            catch (final Exception throwable)
            {
                failure = throwable;
                continue;
            }

            // A ConstantCallSite keeps this target for good, so each cell links exactly one
            // method.
            return new ConstantCallSite(call);
        }

        // Reached only after the single attempt has thrown.
        throw new BootstrapMethodError();
    }

    /*
     * Each helper below links its call site once through the bootstrap method,
     * caches the call site or the linkage error in its own cell, and then
     * invokes the call site's target.
     */

    private static int entryCount(final Object cs) {
        // Cell 0. If two threads link at once, keep stores only the first result and both use it.
        // A linkage error is cached the same way, so every later call rethrows it without trying
        // to link again.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the symbolic type (Object)int to equal the site's type from
            // objectToInt. Changing the cast or the argument's static type makes the call throw
            // WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            // pass rethrows any throwable unchanged, checked ones included. The throw keyword only
            // tells the compiler the method ends here.
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle()
    {
        // Cell 1 caches the bootstrap MethodHandle itself, not a call site. Every other helper
        // links through it, so a failure here makes every helper fail.
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try
            {
                linked = CallLinkage.keep(
                        1,
                        MethodHandles.lookup().findStatic(
                                d.class,
                                "",
                                bootstrapType()),
                        null);
            }
            catch (final ReflectiveOperationException throwable)
            {
                // A reflective lookup failure is converted into the matching LinkageError and
                // cached, so later calls rethrow it.
                linked = CallLinkage.keep(
                        1,
                        null,
                        CallLinkage.failure(throwable));
            }
            catch (final LinkageError throwable_)
            {
                linked = CallLinkage.keep(
                        1,
                        null,
                        throwable_);
            }
        }

        // get throws the cached error instead of returning a value when linking failed.
        return (MethodHandle) linked.get();
    }

    /**
     * @return  the type {@code (MethodHandles.Lookup, String, MethodType, String)Object}
     */
    private static MethodType bootstrapType()
    {
        return
            MethodType.methodType(
                Object.class,
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class);
    }

    /**
     * The (Object)int type shared by cells 0, 3, 4 and 17.
     */
    private static MethodType objectToInt() {
        return
            MethodType.methodType(
                int.class,
                Object.class);
    }

    private static Collection entryCollection(final Object cs) {
        // Cell 2. The result is cast to Collection to match the objectToCollection return type
        // exactly.
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToCollection(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToCollection() {
        return
            MethodType.methodType(
                Collection.class,
                Object.class);
    }

    /**
     * Cell 3. sizeFor turns a NullPointerException from this call into one with its own message.
     */
    private static int setSize(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 4, giving the int that hashCode returns.
     */
    private static int hashOf(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 5. It takes two Object arguments, matching objectsToInt exactly.
     */
    private static int compareEntries(final Object cs_a, final Object cs_b) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToInt(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cs_a, cs_b);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectsToInt() {
        return
            MethodType.methodType(
                int.class,
                Object.class,
                Object.class);
    }

    /**
     * Cell 6, producing the text returned by b().
     */
    private static String describe(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToString() {
        return
            MethodType.methodType(
                String.class,
                Object.class);
    }

    /**
     * Cell 7. The result is cast to P, which must equal objectToSection's return type.
     */
    private static P sectionOf(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSection(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (P) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToSection() {
        return
            MethodType.methodType(
                P.class,
                Object.class);
    }

    /**
     * Cell 8. The returned T is what a(v) casts to a_2 and stores back into the slot.
     */
    private static T internItem(
            final Object cs_a,
            final Object cs_b) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToItem(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (T) ((CallSite) linked.get()).getTarget().invokeExact(cs_a, cs_b);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectsToItem() {
        return
            MethodType.methodType(
                T.class,
                Object.class,
                Object.class);
    }

    /**
     * Cell 9. The parameter's static type is a_2[], not Object, because arrayToVoid declares a_2[]
     * and invokeExact compares types exactly.
     */
    private static void placeEntries(final a_2[] cs) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayToVoid(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The void return means the invoking statement takes no cast.
     */
    private static MethodType arrayToVoid() {
        return
            MethodType.methodType(
                void.class,
                a_2[].class);
    }

    /**
     * Cell 10, turning the header builder into the annotation string.
     */
    private static String headerText(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 11, the outer append of the header chain.
     */
    private static StringBuilder appendHeaderLabel(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The (Object, Object)StringBuilder type shared by cells 11, 12, 14, 15, 19, 20, 21 and 22.
     */
    private static MethodType objectsToBuilder() {
        return
            MethodType.methodType(
                StringBuilder.class,
                Object.class,
                Object.class);
    }

    /**
     * Cell 12, the first append of the header chain, called on a new empty builder.
     */
    private static StringBuilder appendHeader(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 13, turning the count builder into its annotation string.
     */
    private static String countText(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 14, adding the count text after the count label.
     */
    private static StringBuilder appendCount(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 15, the first append of the count chain.
     */
    private static StringBuilder appendCountLabel(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 16. It takes a primitive int, so the argument must stay int and not be boxed.
     */
    private static String countString(final int value) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The (int)String type shared by cells 16, 23 and 24.
     */
    private static MethodType intToString() {
        return
            MethodType.methodType(
                String.class,
                int.class);
    }

    /**
     * Cell 17. It is called once per entry on every write, whether or not the output is verbose.
     */
    private static int sizeOfEntry(final Object cs_entry) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cs_entry);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 18, turning the entry builder into its annotation string.
     */
    private static String entryText(final Object cs) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(cs);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 19, the outermost append of the entry chain, adding the size text.
     */
    private static StringBuilder appendEntrySize(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 20, adding the label that precedes the size.
     */
    private static StringBuilder appendSizeLabel(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 21, adding the index text after the entry label.
     */
    private static StringBuilder appendEntryIndex(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 22, the first append of the entry chain.
     */
    private static StringBuilder appendEntryLabel(final Object cs_builder, final Object cs_text) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilder(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(cs_builder, cs_text);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 23, converting the entry index for the annotation.
     */
    private static String indexString(final int value) {
        CallLinkage linked = CallLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 24, converting the entry's written value for the annotation.
     */
    private static String sizeString(final int value) {
        CallLinkage linked = CallLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Cell 25, the highest index. Together with cells 0 to 24 it fills all 26 slots of the cell
     * array.
     */
    private static void writeEntry(
            final Object cs,
            final Object cs_,
            final Object cs_entryOutput) {
        CallLinkage linked = CallLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToVoid(),
                        ""),
                        null);
            } catch (final LinkageError error) {
                linked = CallLinkage.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cs, cs_, cs_entryOutput);
        } catch (final Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * The (Object, Object, Object)void type used only by cell 25.
     */
    private static MethodType objectsToVoid() {
        return
            MethodType.methodType(
                void.class,
                Object.class,
                Object.class,
                Object.class);
    }

    /** Holds a linked call site, or the error from linking it, per cell. */
    private static final class CallLinkage
    {
        /**
         * One slot per helper, indexed 0 to 25 by constants in the code. A new helper needs an
         * unused index and a larger array.
         */
        static final AtomicReferenceArray<CallLinkage> cells =
            new AtomicReferenceArray<>(26);

        /**
         * Holds the CallSite for most cells and the bootstrap MethodHandle for cell 1. It is null
         * when linking failed.
         */
        final Object value;

        /**
         * Non-null only when linking failed. get then throws it.
         */
        final LinkageError error;

        CallLinkage(
                final Object value,
                final LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /** Stores the result unless the cell is already set, and returns what the cell holds. */
        static CallLinkage keep(
                final int cell,
                final Object value,
                final LinkageError error)
        {
            // The swap succeeds only while the slot is still null. A thread that loses the race
            // drops its own result and returns the one already stored, so each cell ends up with
            // exactly one result.
            cells.compareAndSet(
                cell,
                /* expected */ null,
                new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * @return  the linked value
         * @throws LinkageError    the error obtained during linkage
         */
        Object get()
        {
            // The same error instance is rethrown on every call through a failed cell.
            if (error != null) throw error;

            return value;
        }

        static Object site(
                final MethodHandle hull,
                final Object... arguments)
        {
            try
            {
                final Object made =
                    hull.invokeWithArguments(arguments);

                // arguments holds the lookup, name, type and descriptor in that order, so
                // arguments[2] is the requested MethodType. The result must be a CallSite whose
                // target has exactly that type. A mismatch fails here, not later inside
                // invokeExact.
                if (!(made instanceof CallSite))
                {
                    throw new ClassCastException();
                }

                // the target must have the type requested for the call
                if (!((CallSite) made).
                        getTarget().
                            type().
                            equals(arguments[2]))
                {
                    throw new WrongMethodTypeException();
                }

                return made;
            }
            catch (final Error error)
            {
                // Errors, including BootstrapMethodError and the WrongMethodTypeException's
                // wrapper below, pass through unchanged.
                throw error;
            }
            catch (final Throwable thrown)
            {
                // Any other throwable, such as the ClassCastException or WrongMethodTypeException
                // thrown above, is wrapped so the caller sees a LinkageError.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(
                final MethodHandle hull,
                final Object... arguments)
        {
            try
            {
                if (hull.type().parameterCount() < 2 ||
                        hull.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) arguments[2]).
                    invoke(hull.invokeWithArguments(arguments));
            }
            catch (final Error error)
            {
                throw error;
            }
            catch (final Throwable throwable)
            {
                throw new BootstrapMethodError(throwable);
            }
        }

        /** Maps a reflective failure to the matching linkage error. */
        static LinkageError failure(
                final ReflectiveOperationException throwable)
        {
            final LinkageError result;
            // A cause that is already a LinkageError is returned as it is, without wrapping.
            if (throwable.getCause() instanceof LinkageError)
            {
                result = (LinkageError) throwable.getCause();
            }
            else
            {
                LinkageError error;
                {
                    // IncompatibleClassChangeError is the default. The three checks below replace
                    // it, and their exception types are separate classes, so at most one matches.
                    error =
                        new IncompatibleClassChangeError(
                            throwable.getMessage());

                    if (throwable instanceof IllegalAccessException)
                    {
                        error =
                            new IllegalAccessError(throwable.getMessage());
                    }

                    if (throwable instanceof NoSuchMethodException)
                    {
                        error =
                            new NoSuchMethodError(throwable.getMessage());
                    }

                    if (throwable instanceof NoSuchFieldException)
                    {
                        error =
                            new NoSuchFieldError(throwable.getMessage());
                    }
                }
                // The cause is the underlying cause if there is one, otherwise the exception
                // itself. A NoSuchMethodException without a cause becomes a NoSuchMethodError
                // caused by that exception.
                error.initCause(
                    throwable.getCause() == null ?
                        throwable :
                        throwable.getCause());

                result = error;
            }
            return result;
        }

        /** Rethrows any throwable without declaring it. */
        static <T extends Throwable> RuntimeException pass(
                final Throwable throwable) throws T
        {
            // The cast to T is unchecked and erased, so a checked exception leaves without being
            // declared. The RuntimeException return type lets callers write throw pass(x).
            throw (T) throwable;
        }
    }
}
