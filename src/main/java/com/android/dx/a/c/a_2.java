/*
 * Parses a table of tagged, variable-length entries out of a ByteSlice and keeps one parsed object
 * per index. The constructor reads the entry count and sizes the offset array and the entry store,
 * but it does no parsing. The first call to a() or b() runs a single parse in two stages. First
 * e() walks the bytes from offset 10, recording where each entry starts and where the table ends.
 * Then d() resolves every entry through a(int, BitSet), which builds referenced entries first and
 * stores each result, and reports byte ranges to an optional observer. Calls into other classes go
 * through private static helpers, each linking a call site on first use through bootstrap and
 * caching it in CallSiteLink.cells under its own fixed cell number.
 */
package com.android.dx.a.c;

import com.android.dx.a.e.j;
import com.android.dx.a.e.k;
import com.android.dx.d.c.A;
import com.android.dx.d.c.l;
import com.android.dx.d.c.m;
import com.android.dx.d.c.n;
import com.android.dx.d.c.o;
import com.android.dx.d.c.t;
import com.android.dx.d.c.v;
import com.android.dx.d.c.w;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;
import com.android.dx.d.d.c;
import com.android.dx.util.ByteSlice;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Parses a table of tagged entries from a byte array, starting at offset 10,
 * and keeps each parsed entry by its index
 */
public final class a_2 {
    /** Source bytes */
    private final ByteSlice a;

    /** Parsed entries, by index */
    private final A b_3;

    /** Start offset of each entry, by index */
    private final int[] c;

    /** Offset just past the last entry; negative until parsed */
    private int d;

    /** Optional observer of the parse */
    private k e;

    /**
     * Construct an instance
     * @param data source bytes; the entry count is read at offset 8
     */
    public a_2(ByteSlice data) {
        // The count comes from readAt at offset 8 and sizes both the entry store and the offset
        // array. Slot 0 of each therefore exists, but both parse loops start at index 1, so slot 0
        // is never filled.
        int count = readAt(data, 8);

        // The slice is kept as given and read at absolute offsets. Every offset stored in c and in
        // d is measured from the start of this slice.
        this.a = data;
        this.b_3 = new A(count);
        this.c = new int[count];
        // The -1 is the only "not parsed yet" marker that c() tests. Any negative value would do,
        // but e() must be the only code that makes it non-negative.
        this.d = -1;
    }

    /**
     * Set the observer notified while parsing
     * @param observer observer, or null
     */
    public void a(k observer) {
        // The observer is read only inside d(), so it must be set before the first call to a() or
        // b(). Setting it after the parse has run has no effect, because the parse is not
        // repeated.
        this.e = observer;
    }

    /**
     * Get the offset just past the last entry, parsing first if needed
     * @return end offset
     */
    public int a() {
        // The end offset is the first byte after the last entry. It is set by e() even when a
        // later resolution step in d() throws.
        c();
        return d;
    }

    /**
     * Get the parsed entries, parsing first if needed
     * @return parsed entries
     */
    public A b() {
        // Returns the same store object held in the field, so callers see entries that parsing
        // added to it in place.
        c();
        return b_3;
    }

    /**
     * Parse only once
     */
    private void c() {
        // The test makes parsing lazy and one-time. If e() throws, d stays -1 and the next call
        // starts over. Once e() has completed, d is non-negative, so a failure later in d() is not
        // retried by later calls, and the store keeps whatever entries were resolved before the
        // failure.
        if (d < 0) {
            d();
        }
    }

    /**
     * Parse all entries and report them to the observer, if any
     */
    private void d() {
        // Compute all entry offsets
        e();

        // Before any entries are handled, the observer gets a two-byte range at offset 8 whose
        // text ends with the entry count. It then gets a zero-length mark at offset 10 and a call
        // with 1, which the call with -1 after the entry reports pairs with.
        if (e != null) {
            // Nesting order matters. appendText2 first appends a text to the new builder,
            // appendText then appends the count string, and stringOf turns the builder into the
            // final String.
            e.a(a, 8, 2, stringOf(appendText(appendText2(new StringBuilder(), b$b.j("")),
                            intToString(c.length))));
            e.a(a, 10, 0, b$b.j(""));

            e.a(1);
        }

        // The set collects the indices whose entry was built from tag 1. The observer pass later
        // uses it to choose how each entry is described.
        BitSet flagged = new BitSet(c.length);
        // Index i is resolved only when c[i] is non-zero. This skips slot 0 and the second slot of
        // every tag 5 or tag 6 entry, which e() never writes because it advances the index by 2
        // for those tags.
        for (int i = 1; i < c.length; i ++) {
            if (c[i] != 0) {
                // This check avoids rebuilding entries that an earlier index already resolved
                // through recursion. For example, if index 3 is tag 7 and refers to index 5,
                // resolving 3 stores 5 first, so when i reaches 5 this returns non-null and the
                // call is skipped.
                com.android.dx.d.c.a_2 cst = entryAt(b_3, i);
                if (cst == null) {
                    a(i, flagged);
                }
            }
        }

        // The second pass runs only when an observer is set. By this point every entry that has a
        // start offset has been resolved and stored.
        if (e != null) {
            for (int i = 1; i < c.length; i ++) {
                // This lookup is null for the slots that the first pass skipped, so only real
                // entries are reported.
                com.android.dx.d.c.a_2 cst = entryAt2(b_3, i);
                if (cst != null) {
                    // An entry's byte range runs from its own start to the next recorded start, or
                    // to the table end d for the last entry.
                    int from = c[i];

                    int to = d;
                    // The scan skips zero slots so that a two-slot entry gets its full width. For
                    // example, with c[2]=15 holding a tag 5 entry, c[3]=0 and c[4]=24, the range
                    // is 15 to 24, which is 9 bytes.
                    for (int idx = i + 1; idx < c.length; ++ idx) {
                        int next = c[idx];
                        if (next != 0) {
                            to = next;

                            break;
                        }
                    }

                    // Entries flagged in the set are described through stringOf3 with a trailing text
                    String text = isMarked(flagged, i)
                        ? stringOf2(appendText3(appendText4(appendText5(appendText6(new StringBuilder(), intToString2(i)), b$b.j("")), stringOf3(cst)), b$b.j("")))
                        : stringOf4(appendText7(appendText8(appendText9(new StringBuilder(), intToString3(i)), b$b.j("")), cst.toString()));

                    // Length is to minus from. For a tag 3 entry starting at 10 and followed by
                    // one at 15, the observer gets offset 10 and length 5.
                    e.a(a, from, to - from, text);
                }
            }

            // The -1 call mirrors the earlier call with 1 and is made only after every entry has
            // been reported.
            e.a(-1);

            // The final zero-length report is at the table end. It lets the observer mark where
            // the bytes after the table begin.
            e.a(a, d, 0, b$b.j(""));
        }
    }

    /**
     * Compute the start offset of every entry and the end offset
     */
    private void e() {
        // Start at the first entry offset
        int pos = 10;

        // The step len is decided per tag inside the switch. It is 2 for tags 5 and 6 and 1 for
        // every other accepted tag, so the slot after a wide entry keeps offset 0. A wide entry at
        // the last index makes index exceed the length, which also ends the loop.
        for (int index = 1, len; index < c.length; index += len) {
            // Mark its start
            c[index] = pos;

            // Only the tag byte is inspected in this pass. References inside entries are not
            // followed, so offsets can be computed in one linear walk.
            int tag = tagAt(a, pos);

            try {
                switch (tag) {
                    case 1:
                        // A tag 1 entry is three header bytes (tag plus a length read at pos+1)
                        // followed by that many data bytes. For example, pos 10 with length 4
                        // moves pos to 17, which matches the slice that a(int) cuts from 13 to 17.
                        len = 1;
                        // Length-prefixed data
                        pos += readAt2(a, pos + 1) + 3;

                        break;
                    case 3:
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        // These tags take five bytes: the tag plus four bytes. a(int, BitSet)
                        // reads either one four-byte value at pos+1 or two indexes at pos+1 and
                        // pos+3. For example, pos 17 becomes 22.
                        len = 1;
                        pos += 5;

                        break;
                    case 5:
                    case 6:
                        // Takes two index slots
                        len = 2;
                        // Nine bytes are the tag plus an eight-byte value, which a(int, BitSet)
                        // reads as a long at pos+1.
                        pos += 9;

                        break;
                    case 7:
                    case 8:
                        // Three bytes are the tag plus a single index, which a(int, BitSet) reads
                        // at pos+1.
                        len = 1;
                        pos += 3;

                        break;
                    // Tags 15, 16 and 18 are recognized but rejected with their own message.
                    // Offsets are computed in this pass, so parsing stops here, before any entry
                    // is resolved.
                    case 15:
                        throw new j(b$b.j(""));
                    case 16:
                        throw new j(b$b.j(""));
                    case 18:
                        throw new j(b$b.j(""));
                    // Any other tag ends the walk with a message that includes the tag number.
                    default:
                        throw new j(stringOf5(appendText10(appendText11(new StringBuilder(),
                                b$b.j("")), intToString4(tag))));
                }
            } catch (j ex) {
                // The caught exception is the same object that is rethrown, after text built from
                // the failing index and position has been added through addDetail. Because this
                // happens in e(), d stays -1.
                addDetail(ex, stringOf6(appendText12(appendText13(appendText14(appendText15(new StringBuilder(), b$b.j("")), intToString5(index)), b$b.j("")), intToString6(pos))));
                throw ex;
            }
        }

        // Mark where the last entry ended
        d = pos;
    }

    /**
     * Parse the entry at the given index, parsing referenced entries first.
     * @param index entry index
     * @param flagged set of indices whose entry has tag 1
     * @return parsed entry
     * @throws j if the entry cannot be parsed
     */
    private com.android.dx.d.c.a_2 a(int index, BitSet flagged) {
        // This memo check means each index is built at most once, even when several entries refer
        // to it. It also lets d() and this method call each other without building duplicates.
        com.android.dx.d.c.a_2 entry = entryAt3(b_3, index);
        if (entry != null) {
            // Already parsed
            return entry;
        }

        // The start offset comes from c, so e() must have run first. Every caller reaches this
        // method only through d(), after e() has completed.
        int pos = c[index];

        try {
            // The tag is read again here rather than remembered from e(), because only offsets
            // were stored.
            int tag = tagAt2(a, pos);

            switch (tag) {
                case 1:
                    // Tag 1 is the only case that marks the index in the flagged set. This set is
                    // what the observer pass later uses to choose the text form.
                    entry = a(pos);
                    mark(flagged, index);

                    break;
                case 3:
                    // The four bytes at pos+1 are read as an int and passed to intConstantOf.
                    entry = intConstantOf(readAt3(a, pos + 1));

                    break;
                case 4:
                    // The value is read as a raw int and handed to floatConstantOf, which receives
                    // the bits unconverted.
                    entry = floatConstantOf(readAt4(a, pos + 1));

                    break;
                case 5:
                    // The eight bytes at pos+1 are read as a long, matching the nine-byte step
                    // that e() takes for tag 5.
                    entry = longConstantOf(readLongAt(a, pos + 1));

                    break;
                case 6:
                    // Tag 6 uses the same eight-byte read as tag 5, but passes the raw long to
                    // doubleConstantOf.
                    entry = doubleConstantOf(readLongAt2(a, pos + 1));

                    break;
                case 7: {
                    // The index at pos+1 is resolved recursively and cast to Utf8Constant. If the
                    // referenced entry is not tag 1, the ClassCastException is caught below and
                    // wrapped in j.
                    Utf8Constant name = (Utf8Constant) a(readAt5(a, pos + 1), flagged);

                    // The stored object is a z built from the type descriptor derived from the
                    // referenced text.
                    entry = new z(typeDescriptorOf(stringOf7(name)));

                    break;
                }
                case 8:
                    // Tag 8 stores the referenced entry itself. The same object therefore sits at
                    // two indices, and the flagged mark stays only on the referenced index.
                    entry = a(readAt6(a, pos + 1), flagged);

                    break;
                case 9: {
                    // The two indexes at pos+1 and pos+3 are resolved first and cast. The first
                    // must yield a z (tag 7) and the second a w (tag 12).
                    z cst = (z) a(readAt7(a, pos + 1), flagged);
                    w desc = (w) a(readAt8(a, pos + 3), flagged);

                    // Tags 9, 10 and 11 share one layout and the same operand types and differ
                    // only in the class they build: l here, v and o below.
                    entry = new l(cst, desc);

                    break;
                }
                case 10: {
                    // Same two-reference layout as tag 9, combined into a v.
                    z cst = (z) a(readAt9(a, pos + 1), flagged);
                    w desc = (w) a(readAt10(a, pos + 3), flagged);

                    entry = new v(cst, desc);

                    break;
                }
                case 11: {
                    // Same two-reference layout as tag 9, combined into an o.
                    z cst = (z) a(readAt11(a, pos + 1), flagged);
                    w desc = (w) a(readAt12(a, pos + 3), flagged);

                    entry = new o(cst, desc);

                    break;
                }
                case 12: {
                    // Both references at pos+1 and pos+3 must resolve to tag 1 entries. For
                    // example, an entry at 30 reads its name index at 31 and its type index at 33.
                    Utf8Constant name = (Utf8Constant) a(readAt13(a, pos + 1), flagged);
                    Utf8Constant type = (Utf8Constant) a(readAt14(a, pos + 3), flagged);

                    entry = new w(name, type);

                    break;
                }
                case 15:
                    // As in e(), tags 15, 16 and 18 throw j with a fixed message.
                    throw new j(b$b.j(""));
                case 16:
                    throw new j(b$b.j(""));
                case 18:
                    throw new j(b$b.j(""));
                default: {
                    // An unknown tag throws j with the tag number appended to the message.
                    throw new j(stringOf8(appendText16(
                                            appendText17(new StringBuilder(), b$b.j("")),
                                            intToString7(tag))));
                }
            }
        } catch (j ex) {
            // Each recursion level that fails adds its own index and position before rethrowing. A
            // failure three references deep therefore carries three context lines, from the
            // innermost level outward.
            addDetail2(ex, stringOf9(appendText18(appendText19(appendText20(appendText21(new StringBuilder(), b$b.j("")), intToString8(index)), b$b.j("")), intToString9(pos))));
            throw ex;
        } catch (RuntimeException rte) {
            // Any other runtime failure, such as a bad cast of a referenced entry or a read past
            // the slice, is wrapped in j. Callers then see a single exception type, with the same
            // context added.
            j wrapped = new j(rte);

            addDetail3(wrapped, stringOf10(appendText22(appendText23(appendText24(appendText25(
                                    new StringBuilder(), b$b.j("")), intToString10(index)),
                                    b$b.j("")), intToString11(pos))));
            throw wrapped;
        }

        // The entry is stored only after it is fully built. A failed build leaves the slot empty,
        // and a later lookup of that index tries again.
        putEntry(b_3, index, entry);

        return entry;
    }

    /**
     * Parse a length-prefixed tag 1 entry
     * @param offset offset of the entry's tag
     * @return parsed entry
     */
    private Utf8Constant a(int offset) {
        // The length is read at offset+1, and the data begins after the tag and the two-byte
        // length. For example, offset 10 and size 4 give the slice 13 to 17.
        int size = readAt15(a, offset + 1);
        // Skip tag and length
        int at = offset + 3;
        // subSliceOf receives absolute start and end offsets, so its bounds are at and at + size.
        ByteSlice from = subSliceOf(a, at, at + size);

        try {
            // IllegalArgumentException from the Utf8Constant constructor is turned into j. The
            // caller a(int, BitSet) then adds index and position to it.
            return new Utf8Constant(from);
        } catch (IllegalArgumentException iae) {
            throw new j(iae);
        }
    }

    /**
     * Links every helper call site. It mixes a key taken from the call-site name into the
     * descriptor text, character by character, then reads an owner class, a method name and a
     * method descriptor from the result. It resolves that method as static or virtual, adapts it
     * to the requested type, and returns it wrapped in a ConstantCallSite. Any failure along the
     * way ends in BootstrapMethodError.
     */
    private static Object bootstrap(
            MethodHandles.Lookup caller,
            String name,
            MethodType type,
            String descriptor) {
        Exception failingEx = null;

        // pending is cleared at the start of the body, so the loop body runs once. The continue
        // after a caught exception leaves the loop, which leads to the error thrown at the end.
        boolean pending = true;
        while (pending) {
            MethodHandle handle;

            try {
                pending = false;

                // The four state words start at zero for each link, so equal name and descriptor
                // inputs always produce the same text.
                int sk0 = 0;
                int sk1 = 0;
                int sk2 = 0;
                int sk3 = 0;

                // Key from the first eight chars of the name
                int[] ik = new int[4];
                // The first eight characters of the name are required. A shorter name throws
                // ArrayIndexOutOfBoundsException, which the catch below turns into a failed link.
                char[] nameArr = name.toCharArray();

                // Each key word packs two characters, with the odd-indexed character in the high
                // 16 bits. For example, characters 0x61 and 0x62 at indexes 0 and 1 give
                // 0x00620061.
                ik[0] = nameArr[1] << 16 | nameArr[0];
                ik[1] = nameArr[3] << 16 | nameArr[2];
                ik[2] = nameArr[5] << 16 | nameArr[4];
                ik[3] = nameArr[7] << 16 | nameArr[6];

                // toCharArray gives a private copy, so the in-place changes below never touch the
                // descriptor argument.
                char[] buf = descriptor.toCharArray();

                int magBuf = buf.length;

                // Decode the descriptor in place
                for (int z = 0; z < magBuf; ++z) {
                    // At the start of each block of eight characters, the state advances by 48
                    // rounds, each using key word round % 4. The state carries over from block to
                    // block, so a character's result depends on its position as well as the key.
                    if (z % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            sk1 += sk0 + (sk0 << 6 ^ sk0 >> 8) + (ik[round % 4] + round);
                            sk0 += sk1 + (sk1 << 6 ^ sk1 >> 8) + (ik[round % 4] + round);
                            sk3 += sk2 + (sk2 << 6 ^ sk2 >> 8) + (ik[round % 4] + round);
                            sk2 += sk3 + (sk3 << 6 ^ sk3 >> 8) + (ik[round % 4] + round);
                        }
                    }

                    // Positions 0 and 4 of a block use the high half of sk0, positions 2 and 6 the
                    // high half of sk2, and the odd positions the low bits of sk1 and sk3. The
                    // char cast keeps only the low 16 bits of each XOR.
                    switch (z % 8) {
                        case 0:
                            buf[z] = (char) (sk0 >> 16 ^ buf[z]);

                            break;
                        case 1:
                            buf[z] = (char) (sk1 ^ buf[z]);

                            break;
                        case 2:
                            buf[z] = (char) (sk2 >> 16 ^ buf[z]);

                            break;
                        case 3:
                            buf[z] = (char) (sk3 ^ buf[z]);

                            break;
                        case 4:
                            buf[z] = (char) (sk0 >> 16 ^ buf[z]);

                            break;
                        case 5:
                            buf[z] = (char) (sk1 ^ buf[z]);

                            break;
                        case 6:
                            buf[z] = (char) (sk2 >> 16 ^ buf[z]);

                            break;
                        case 7:
                            buf[z] = (char) (sk3 ^ buf[z]);

                            break;
                        default:
                            break;
                    }
                }

                // Owner class name
                String className = new String(buf, 2, buf[1]);
                // Class.forName with a single argument loads through the class loader that defined
                // a_2.
                Class owner = Class.forName(className);

                // Find method handle
                MethodHandle found;
                // Only the value 0xb8 leads to findStatic. Every other value leads to findVirtual,
                // whose handle takes the receiver as its first parameter.
                switch (buf[0]) {
                    case 0xb8: {
                        found = caller.findStatic(owner,
                                new String(buf, buf[1] + 3, buf[buf[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(buf, buf[1] + buf[buf[1] + 2] + 3, buf.length - (buf[1] + buf[buf[1] + 2] + 3)), a_2.class.getClassLoader()));

                        break;
                    }
                    default: {
                        found = caller.findVirtual(owner,
                                new String(buf, buf[1] + 3, buf[buf[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(buf, buf[1] + buf[buf[1] + 2] + 3, buf.length - (buf[1] + buf[buf[1] + 2] + 3)), a_2.class.getClassLoader()));

                        break;
                    }
                }

                // asType must reach exactly the call site's type, because the helpers call the
                // target with invokeExact. A mismatch throws WrongMethodTypeException, which the
                // catch turns into a failed link.
                handle = found.asType(type);
            } catch (Exception ex) {
                // The last failure is kept in failingEx, but no later code reads it.
                failingEx = ex;
                continue;
            }

            // Link
            return new ConstantCallSite(handle);
        }

        Exception ex = failingEx;

        // The error is thrown without a cause, so the underlying exception does not show in the
        // stack trace.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 links an (Object, int) to int target, and the constructor uses it to read the entry
     * count at offset 8. Like every helper below, it links on first use, caches the link in
     * CallSiteLink.cells, and afterwards only fetches the cached target.
     */
    private static int readAt(Object arg0, int arg1)
    {
        // A null cell means no thread has linked this site yet. Two threads can both pass this
        // test, which is why the result is always taken from keep.
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // site runs the bootstrap with the lookup, a name, the type and a descriptor, and
                // checks that the returned CallSite has exactly that type.
                link = CallSiteLink.keep(
                        0,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                // The LinkageError is stored in the cell, so every later call rethrows the same
                // error from get() instead of trying to link again.
                link = CallSiteLink.keep(0, null, le);
            }
        }
        try
        {
            // The cast to int and the argument types must match intAtType exactly, because
            // invokeExact does not convert. The stored CallSite is a ConstantCallSite, so
            // getTarget returns the same handle on every call.
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            // pass rethrows the original throwable unchanged, including checked ones, so
            // exceptions from the target reach the caller without wrapping.
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 1 caches the handle of the bootstrap method itself. Every other helper needs it on its
     * first link, so a failure here makes all of them fail.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle()
    {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        1,
                        MethodHandles.lookup().findStatic(a_2.class, "", 
                        bootstrapType()),
                        null);
            }
            catch (ReflectiveOperationException roe) {
                // A reflective lookup failure is turned into the matching LinkageError by failure,
                // so that it can be stored in the cell like any other link error.
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(roe));
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(1, null, le);
            }
        }
        // get() rethrows a stored error, so a failed lookup fails again on every later link
        // attempt.
        return (MethodHandle) link.get();
    }

    /**
     * The bootstrap type is (Lookup, String, MethodType, String) returning Object, which must
     * match bootstrap's declared parameters for findStatic to succeed.
     */
    private static MethodType bootstrapType()
    {
        Class<?>[] params = new Class<?>[] {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class
        };

        return MethodType.methodType(Object.class, params);
    }

    /**
     * (Object, int) to int is the shared type for every offset read: readAt, tagAt, tagAt2 and
     * readAt2 to readAt15.
     */
    private static MethodType intAtType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class      
        };

        return MethodType.methodType(int.class, params);
    }

    /**
     * Cell 2 turns the header builder into the String that d() passes to the observer.
     */
    private static String stringOf(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        2,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(2, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object) to String is the shared type of stringOf to stringOf10 and of stringOf7, which d(),
     * e() and a(int, BitSet) use to finish builders or to read text from an entry.
     */
    private static MethodType objectToStringType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class
        };

        return MethodType.methodType(String.class, params);
    }

    /**
     * Cell 3 appends the entry-count string to the header builder, as the outer of the two header
     * appends.
     */
    private static StringBuilder appendText(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        3,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(3, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, Object) to StringBuilder is the shared type of every appendText helper. Each
     * returns the builder, so calls can nest.
     */
    private static MethodType twoObjectsToBuilderType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class, Object.class
        };

        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Cell 4 is the inner header append. It receives the new builder and the leading text.
     */
    private static StringBuilder appendText2(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        4,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(4, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 5 turns the entry count, c.length, into the text used in the header report.
     */
    private static String intToString(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        5,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(5, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (int) to String is the shared type of intToString to intToString11, which turn an index, a
     * position, a tag or a count into message text.
     */
    private static MethodType intToStringType()
    {
        Class<?>[] params = new Class<?>[] {
            int.class
        };

        return MethodType.methodType(String.class, params);
    }

    /**
     * Cell 6 looks up the stored entry for an index. The first pass in d() uses it to skip indices
     * that recursion has already resolved.
     */
    private static com.android.dx.d.c.a_2 entryAt(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        6,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(6, null, le);
            }
        }
        try
        {
            return (com.android.dx.d.c.a_2) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, int) returning the entry type is shared by the three lookups entryAt, entryAt2 and
     * entryAt3.
     */
    private static MethodType objIntToConstantType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class      
        };

        return MethodType.methodType(com.android.dx.d.c.a_2.class, params);
    }

    /**
     * Cell 7 is the observer-pass lookup, and null for the slots that the first pass skipped.
     */
    private static com.android.dx.d.c.a_2 entryAt2(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(7);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        7,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(7, null, le);
            }
        }
        try
        {
            return (com.android.dx.d.c.a_2) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 8 tests the flagged set for an index and chooses between the two text forms in the
     * observer pass.
     */
    private static boolean isMarked(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(8);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        8,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToBooleanType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(8, null, le);
            }
        }
        try
        {
            return (boolean) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, int) to boolean is used only by isMarked.
     */
    private static MethodType objIntToBooleanType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class      
        };

        return MethodType.methodType(boolean.class, params);
    }

    /**
     * Cell 9 finishes the text for a flagged entry.
     */
    private static String stringOf2(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(9);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        9,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(9, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 10 is the outermost append of the flagged-entry text and adds its trailing text.
     */
    private static StringBuilder appendText3(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(10);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        10,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(10, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 11 appends the string from stringOf3 for the flagged entry.
     */
    private static StringBuilder appendText4(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(11);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        11,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(11, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 12 appends the text between the index and the entry's string.
     */
    private static StringBuilder appendText5(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(12);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        12,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(12, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 13 is the innermost append of the flagged-entry text. It puts the index string into the
     * new builder.
     */
    private static StringBuilder appendText6(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(13);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        13,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(13, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 14 turns the index into text for the flagged-entry description.
     */
    private static String intToString2(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(14);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        14,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(14, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 15 gets the string for a flagged entry. It is used in place of toString for those
     * entries.
     */
    private static String stringOf3(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(15);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        15,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(15, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 16 finishes the text for an unflagged entry, which ends with the entry's toString.
     */
    private static String stringOf4(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(16);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        16,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(16, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 17 appends the unflagged entry's toString as the last part of its text.
     */
    private static StringBuilder appendText7(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(17);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        17,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(17, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 18 appends the text between the index and the entry's toString.
     */
    private static StringBuilder appendText8(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(18);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        18,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(18, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 19 puts the index string into the new builder for an unflagged entry.
     */
    private static StringBuilder appendText9(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(19);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        19,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(19, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 20 turns the index into text for the unflagged-entry description.
     */
    private static String intToString3(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(20);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        20,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(20, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 21 reads the tag at an entry's start in e(). Its result picks the byte width of the
     * entry.
     */
    private static int tagAt(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(21);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        21,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(21, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 22 reads the length field of a tag 1 entry in e(). The walk adds 3 to it to reach the
     * next entry.
     */
    private static int readAt2(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(22);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        22,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(22, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 23 finishes the message for an unknown tag in e().
     */
    private static String stringOf5(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(23);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        23,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(23, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 24 appends the tag number to the unknown-tag message in e().
     */
    private static StringBuilder appendText10(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(24);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        24,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(24, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 25 puts the leading text of the unknown-tag message into the new builder.
     */
    private static StringBuilder appendText11(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(25);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        25,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(25, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 26 turns the rejected tag into text for that message.
     */
    private static String intToString4(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(26);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        26,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(26, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 27 adds context text to a j thrown during the offset walk before e() rethrows it.
     */
    private static void addDetail(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(27);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        27,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToVoidType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(27, null, le);
            }
        }
        try
        {
            ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, Object) to void is the type of addDetail, addDetail2 and addDetail3, which all take
     * the exception and the context string.
     */
    private static MethodType twoObjectsToVoidType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class, Object.class
        };

        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 28 finishes the context string for a failure in e().
     */
    private static String stringOf6(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(28);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        28,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(28, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 29 appends the position string as the last part of e()'s context text.
     */
    private static StringBuilder appendText12(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(29);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        29,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(29, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 30 appends the text between the index and the position in e()'s context.
     */
    private static StringBuilder appendText13(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(30);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        30,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(30, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 31 appends the index string in e()'s context text.
     */
    private static StringBuilder appendText14(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(31);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        31,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(31, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 32 puts the leading text of e()'s context into the new builder.
     */
    private static StringBuilder appendText15(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(32);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        32,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(32, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 33 turns the failing index into text for e()'s context.
     */
    private static String intToString5(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(33);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        33,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(33, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 34 turns the failing position into text for e()'s context.
     */
    private static String intToString6(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(34);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        34,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(34, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 35 is the memo lookup at the start of a(int, BitSet). It must see entries stored by
     * putEntry, cell 78, in the same store.
     */
    private static com.android.dx.d.c.a_2 entryAt3(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(35);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        35,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(35, null, le);
            }
        }
        try
        {
            return (com.android.dx.d.c.a_2) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 36 reads the tag again when an entry is resolved, since e() kept only offsets.
     */
    private static int tagAt2(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(36);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        36,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(36, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 37 sets the bit for a tag 1 index in the flagged set.
     */
    private static void mark(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(37);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        37,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToVoidType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(37, null, le);
            }
        }
        try
        {
            ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, int) to void is used only by mark.
     */
    private static MethodType objIntToVoidType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class      
        };

        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 38 builds the tag 3 entry from the int read at pos+1.
     */
    private static n intConstantOf(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(38);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        38,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToIntConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(38, null, le);
            }
        }
        try
        {
            return (n) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (int) returning n is used only by intConstantOf.
     */
    private static MethodType intToIntConstantType()
    {
        Class<?>[] params = new Class<?>[] {
            int.class
        };

        return MethodType.methodType(n.class, params);
    }

    /**
     * Cell 39 reads the four-byte value of a tag 3 entry at pos+1.
     */
    private static int readAt3(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(39);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        39,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(39, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 40 builds the tag 4 entry from the raw int read at pos+1.
     */
    private static m floatConstantOf(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(40);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        40,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToFloatConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(40, null, le);
            }
        }
        try
        {
            return (m) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (int) returning m is used only by floatConstantOf.
     */
    private static MethodType intToFloatConstantType()
    {
        Class<?>[] params = new Class<?>[] {
            int.class
        };

        return MethodType.methodType(m.class, params);
    }

    /**
     * Cell 41 reads the four raw bytes of a tag 4 entry at pos+1.
     */
    private static int readAt4(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(41);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        41,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(41, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 42 builds the tag 5 entry from the long read at pos+1.
     */
    private static t longConstantOf(long arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(42);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        42,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        longToLongConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(42, null, le);
            }
        }
        try
        {
            return (t) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (long) returning t is used only by longConstantOf.
     */
    private static MethodType longToLongConstantType()
    {
        Class<?>[] params = new Class<?>[] {
            long.class
        };

        return MethodType.methodType(t.class, params);
    }

    /**
     * Cell 43 reads the eight-byte value of a tag 5 entry at pos+1.
     */
    private static long readLongAt(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(43);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        43,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToLongType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(43, null, le);
            }
        }
        try
        {
            return (long) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, int) to long is shared by the two eight-byte reads, readLongAt and readLongAt2.
     */
    private static MethodType objIntToLongType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class      
        };

        return MethodType.methodType(long.class, params);
    }

    /**
     * Cell 44 builds the tag 6 entry from the raw long read at pos+1.
     */
    private static com.android.dx.d.c.j doubleConstantOf(long arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(44);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        44,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        longToDoubleConstantType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(44, null, le);
            }
        }
        try
        {
            return (com.android.dx.d.c.j) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (long) returning this package's j is used only by doubleConstantOf. That j is a different
     * class from the exception j imported from com.android.dx.a.e.
     */
    private static MethodType longToDoubleConstantType()
    {
        Class<?>[] params = new Class<?>[] {
            long.class
        };

        return MethodType.methodType(com.android.dx.d.c.j.class, params);
    }

    /**
     * Cell 45 reads the eight raw bytes of a tag 6 entry at pos+1.
     */
    private static long readLongAt2(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(45);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        45,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntToLongType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(45, null, le);
            }
        }
        try
        {
            return (long) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 46 reads the referenced index of a tag 7 entry at pos+1.
     */
    private static int readAt5(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(46);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        46,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(46, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 47 builds the c from the text of the referenced tag 1 entry. The tag 7 case then wraps
     * it in a z.
     */
    private static c typeDescriptorOf(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(47);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        47,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objToTypeDescriptorType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(47, null, le);
            }
        }
        try
        {
            return (c) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object) returning c is used only by typeDescriptorOf.
     */
    private static MethodType objToTypeDescriptorType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class
        };

        return MethodType.methodType(c.class, params);
    }

    /**
     * Cell 48 reads the text of the Utf8Constant referenced by a tag 7 entry.
     */
    private static String stringOf7(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(48);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        48,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(48, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 49 reads the index of a tag 8 entry at pos+1, whose resolved entry is stored unchanged.
     */
    private static int readAt6(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(49);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        49,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(49, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 50 reads the first reference of a tag 9 entry at pos+1. It must resolve to a z.
     */
    private static int readAt7(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(50);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        50,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(50, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 51 reads the second reference of a tag 9 entry at pos+3. It must resolve to a w.
     */
    private static int readAt8(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(51);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        51,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(51, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 52 reads the first reference of a tag 10 entry at pos+1.
     */
    private static int readAt9(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(52);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        52,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(52, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 53 reads the second reference of a tag 10 entry at pos+3.
     */
    private static int readAt10(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(53);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        53,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(53, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 54 reads the first reference of a tag 11 entry at pos+1.
     */
    private static int readAt11(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(54);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        54,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(54, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 55 reads the second reference of a tag 11 entry at pos+3.
     */
    private static int readAt12(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(55);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        55,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(55, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 56 reads the name reference of a tag 12 entry at pos+1.
     */
    private static int readAt13(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(56);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        56,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(56, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 57 reads the type reference of a tag 12 entry at pos+3.
     */
    private static int readAt14(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(57);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        57,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(57, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 58 finishes the unknown-tag message in a(int, BitSet).
     */
    private static String stringOf8(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(58);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        58,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(58, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 59 appends the tag number to that message.
     */
    private static StringBuilder appendText16(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(59);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        59,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(59, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 60 puts the leading text of that message into the new builder.
     */
    private static StringBuilder appendText17(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(60);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        60,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(60, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 61 turns the rejected tag into text for that message.
     */
    private static String intToString7(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(61);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        61,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(61, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 62 adds index and position context to a j before a(int, BitSet) rethrows it. This runs
     * once at each recursion level that the exception passes through.
     */
    private static void addDetail2(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(62);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        62,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToVoidType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(62, null, le);
            }
        }
        try
        {
            ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 63 finishes the context string for a rethrown j.
     */
    private static String stringOf9(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(63);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        63,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(63, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 64 appends the position string as the last part of that context.
     */
    private static StringBuilder appendText18(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(64);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        64,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(64, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 65 appends the text between index and position.
     */
    private static StringBuilder appendText19(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(65);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        65,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(65, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 66 appends the index string.
     */
    private static StringBuilder appendText20(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(66);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        66,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(66, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 67 puts the leading context text into the new builder.
     */
    private static StringBuilder appendText21(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(67);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        67,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(67, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 68 turns the failing index into text for the rethrown j.
     */
    private static String intToString8(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(68);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        68,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(68, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 69 turns the failing position into text for the rethrown j.
     */
    private static String intToString9(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(69);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        69,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(69, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 70 adds the same kind of context to the j that wraps a runtime exception.
     */
    private static void addDetail3(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(70);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        70,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToVoidType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(70, null, le);
            }
        }
        try
        {
            ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 71 finishes the context string for that wrapping j.
     */
    private static String stringOf10(Object arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(71);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        71,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objectToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(71, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 72 appends the position string as the last part of the wrapper's context.
     */
    private static StringBuilder appendText22(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(72);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        72,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(72, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 73 appends the text between index and position for the wrapper.
     */
    private static StringBuilder appendText23(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(73);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        73,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(73, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 74 appends the index string for the wrapper.
     */
    private static StringBuilder appendText24(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(74);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        74,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(74, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 75 puts the leading context text into the new builder for the wrapper.
     */
    private static StringBuilder appendText25(Object arg0, Object arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(75);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        75,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        twoObjectsToBuilderType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(75, null, le);
            }
        }
        try
        {
            return (StringBuilder) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 76 turns the failing index into text for the wrapper.
     */
    private static String intToString10(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(76);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        76,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(76, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 77 turns the failing position into text for the wrapper.
     */
    private static String intToString11(int arg0)
    {
        CallSiteLink link = CallSiteLink.cells.get(77);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        77,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intToStringType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(77, null, le);
            }
        }
        try
        {
            return (String) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 78 stores a built entry at its index. It is the only write to the store in this class
     * and runs only after a build succeeds.
     */
    private static void putEntry(Object arg0, int arg1, Object arg2)
    {
        CallSiteLink link = CallSiteLink.cells.get(78);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        78,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntObjToVoidType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(78, null, le);
            }
        }
        try
        {
            ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1, arg2);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, int, Object) to void is used only by putEntry.
     */
    private static MethodType objIntObjToVoidType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class,
            Object.class
        };

        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 79 reads the length of a tag 1 entry at offset+1 in a(int). It must agree with readAt2
     * in e() for the slice to end where the walk assumed.
     */
    private static int readAt15(Object arg0, int arg1)
    {
        CallSiteLink link = CallSiteLink.cells.get(79);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        79,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        intAtType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(79, null, le);
            }
        }
        try
        {
            return (int) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * Cell 80 cuts the data bytes of a tag 1 entry as an absolute start and end pair. It is the
     * highest cell, which is why the cell array holds 81 slots.
     */
    private static ByteSlice subSliceOf(Object arg0, int arg1, int arg2)
    {
        CallSiteLink link = CallSiteLink.cells.get(80);
        if (link == null) {
            try {
                link = CallSiteLink.keep(
                        80,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", 
                        objIntIntToByteSliceType(), ""),
                        null);
            }
            catch (LinkageError le) {
                link = CallSiteLink.keep(80, null, le);
            }
        }
        try
        {
            return (ByteSlice) ((java.lang.invoke.CallSite) link.get()).getTarget()
                .invokeExact(arg0, arg1, arg2);

        } catch (Throwable error)
        {
            throw CallSiteLink.pass(error);
        }
    }

    /**
     * (Object, int, int) returning ByteSlice is used only by subSliceOf.
     */
    private static MethodType objIntIntToByteSliceType()
    {
        Class<?>[] params = new Class<?>[] {
            Object.class,
            int.class,
            int.class      
        };

        return MethodType.methodType(ByteSlice.class, params);
    }

    /**
     * Holds the outcome of linking one call site or handle, either a value or the LinkageError
     * raised while linking. A failed link therefore fails the same way on every later call.
     */
    private static final class CallSiteLink
    {
        /**
         * There is one slot per helper cell, 0 to 80. AtomicReferenceArray makes a published link
         * visible to every thread without locking.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = 
            new AtomicReferenceArray<CallSiteLink>(81);
        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        static CallSiteLink keep(int cell, Object value, LinkageError error)
        {
            // compareAndSet stores the new link only into an empty slot. When threads race, the
            // first link stored wins, and every thread continues with that stored one.
            cells.compareAndSet(cell, null, new CallSiteLink(value, error));
            return cells.get(cell);
        }

        Object get()
        {
            if (error != null) {
                // The stored error is rethrown as the same instance each time, so later failures
                // share one stack trace.
                throw error;
            }
            return value;
        }

        /**
         * args must be the lookup, name, type and descriptor in that order. args[2] is the
         * MethodType that the returned CallSite's target must equal exactly.
         */
        static Object site(MethodHandle bootstrap, Object... args)
        {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Accepts only a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. Its result is then passed through an identity handle of the class in
         * args[2], which converts or checks it against that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args)
        {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the exception maps to
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by its subtype, falling back
         * to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e)
        {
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
            // The new error keeps the original cause when there is one, and otherwise the
            // exception itself, so the reflective failure stays in the chain.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets any throwable, checked or not, escape without being
         * declared. The RuntimeException return type lets callers write throw pass(...), although
         * the method always throws before returning.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T
        {
            throw (T) throwable;
        }
    }
}
