/*
 * Reads a counted list of entries from a byte source: a two-byte count at a fixed offset, then
 * that many entries, each a six-byte header of three values followed by data consumed by a nested
 * reader c. Each entry is passed, in index order, to the subclass hook a(int, int, w, l). Reading
 * is lazy. d() and e() start a() only while e is still negative, and a() stores the end offset in
 * e only after every entry succeeds. An optional listener f receives byte ranges and text as each
 * part is read. Most operations on other objects go through private site$ helpers, which link a
 * call site through the static bootstrap wo on first use and cache it, or its linkage error, in
 * the shared Linkage$ cell array.
 */
package com.android.dx.a.d;

import com.android.dx.d.c.w;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Reads a counted list of entries. Each entry has a six byte header
 * followed by data that is read with a nested reader; every entry is then
 * handed to {@link #a(int, int, w, com.android.dx.a.e.b)}.
 */
abstract class n {

    /** non-null; source that the entries are read from */
    private final k a;

    /** value handed out by {@link #g()} */
    private final z b;

    /** {@code >= 0;} offset of the entry count in the source */
    private final int c_3;

    /** non-null; passed on to each nested reader */
    private final com.android.dx.concat.InstructionDecoder d;

    /**
     * offset just past the last entry, or {@code -1} if the entries
     * have not been read yet
     */
    private int e;

    /** null-ok; listener informed of the bytes that are read */
    private com.android.dx.a.e.k f;

    /**
     * Construct an instance.
     *
     * @param source {@code non-null;} source to read from
     * @param owner value handed out by {@link #g()}
     * @param offset {@code >= 0;} offset of the entry count in {@code source}
     * @param policy {@code non-null;} passed on to each nested reader
     */
    public n(k source, z owner, int offset, com.android.dx.concat.InstructionDecoder policy) {

        // All three checks run before any field is assigned, so a rejected argument leaves no
        // partly set instance; owner is stored without any check.
        if (source == null) {
            throw new NullPointerException(k$m.W(""));
        }

        // Offset zero is accepted; the first entry header then starts at 2, just past the count.
        if (offset < 0) {
            throw new IllegalArgumentException(k$m.W(""));
        }

        if (policy == null) {
            throw new NullPointerException(k$m.W(""));
        }

        this.a = source;
        this.b = owner;
        this.c_3 = offset;
        this.d = policy;
        // -1 means the entries have not been read; e() tests e < 0, so any end offset a() stores,
        // which is at least c_3 + 2, stops further reads.
        this.e = -1;
    }

    /**
     * Gets the offset just past the last entry, reading the entries
     * first if that has not happened yet.
     *
     * @return the end offset
     */
    public int d() {
        // The read is forced first so the caller never sees the -1 marker; if the read throws, the
        // exception leaves here and e keeps its marker.
        e();
        return e;
    }

    /**
     * Sets the (null-ok) listener to inform while the entries are read.
     *
     * @param listener null-ok; the new listener
     */
    public final void a(com.android.dx.a.e.k listener) {
        // a() reads f as it goes, so a listener must be set before d() or e() first starts the
        // read to see any output; after a completed read the entries are not read again, so a
        // listener set then receives nothing.
        f = listener;
    }

    /**
     * Reads the entries if that has not happened yet.
     */
    protected final void e() {
        // After a read that threw, e is still negative, so the next call reads every entry again
        // from the count onward.
        if (e < 0) {
            a();
        }
    }

    /**
     * Reads the entry count.
     *
     * @return the count
     */
    protected final int f() {
        // Not cached: each call fetches the bytes from the source through site$1 and reads the
        // value at c_3 through site$0; a() calls this once per read.
        return site$0(site$1(a), c_3);
    }

    /**
     * Gets the value that this instance was constructed with.
     *
     * @return the value
     */
    protected final z g() {
        // Kept for subclasses, which reach it only through this accessor.
        return b;
    }

    /**
     * Subclass hook: text naming the kind of entry, used in every listener line about the list or
     * an entry and in the context text given to exceptions thrown while an entry is read.
     */
    protected abstract String b();
    /**
     * Subclass hook: turns an entry's first header value into text; a() uses it only for listener
     * output, so it is not called when f is null.
     */
    protected abstract String a(int idx);
    /**
     * Subclass hook: a() calls it once per read and passes the result as the second constructor
     * argument of every nested reader c.
     */
    protected abstract int c();
    /**
     * Subclass hook called once per entry, in index order, with the entry index, its first header
     * value, a w pair of the two pool constants and the list the nested reader produced; its
     * result goes only to the listener.
     */
    protected abstract com.android.dx.a.e.g a(
            int idx, int lbl, w pair, com.android.dx.a.e.b lst);

    /**
     * Reads all entries. This sets {@link #e} to the offset just past
     * the last entry.
     */
    private void a() {
        // base and count are fetched once, before any entry is read; at then moves forward through
        // the list and ends as the end offset.
        int base = c();
        int count = f();
        // The count occupies the two bytes at c_3, so the first header starts right after it.
        // Example: with c_3 = 10 the first header is at 12; its data starts at 18, and if the
        // nested reader stops at 40, the second header starts at 40.
        int at = c_3 + 2;
        // bytes is used both to read the header fields and to show byte ranges to the listener;
        // pool turns the two index fields into constants.
        com.android.dx.util.ByteSlice bytes = site$2(a);
        com.android.dx.d.c.b pool = site$3(a);

        // Listener output for the count: the two bytes at c_3, with text built from b(), a c$j.m
        // piece and the count.
        if (f != null) {
            f.a(bytes, c_3, 2, site$4(site$5(site$6(site$7(new StringBuilder(), b()), c$j.m("")), site$8(count))));
        }

        // A count of zero skips the loop, so e becomes c_3 + 2 and the hook is never called.
        for (int i = 0; i < count; i++) {
            try {
                // Header layout: three values two bytes apart, read at at, at + 2 and at + 4; the
                // second and third are used as constant-pool indexes.
                int lbl = site$9(bytes, at);
                int mKey = site$10(bytes, at + 2);
                int mTyp = site$11(bytes, at + 4);
                // Both pool entries must be Utf8Constant; any other constant type throws
                // ClassCastException, which the RuntimeException handler below wraps in a j
                // carrying the entry index.
                Utf8Constant mk = (Utf8Constant) pool.a(mKey);
                Utf8Constant mt = (Utf8Constant) pool.a(mTyp);
                if (f != null) {
                    // With a listener, each entry gets, in order: a call with the two pool
                    // strings, a header line naming the entry index, a(1), then one two-byte range
                    // for each header field with its own text.
                    f.a(bytes, at, site$12(mk), site$13(mt));
                    f.a(bytes, at, 0, site$14(site$15(site$16(site$17(site$18(site$19(new StringBuilder(), c$j.m("")), b()), c$j.m("")), i), c$j.m(""))));
                    // Matched by the a(-1) call after the hook returns for this entry.
                    f.a(1);
                    // The first header field is shown through the subclass text from a(lbl), not
                    // as a raw number.
                    f.a(bytes, at, 2, site$20(site$21(site$22(new StringBuilder(), c$j.m("")), a(lbl))));
                    f.a(bytes, at + 2, 2, site$23(site$24(site$25(new StringBuilder(), c$j.m("")), site$26(mk))));
                    f.a(bytes, at + 4, 2, site$27(site$28(site$29(new StringBuilder(), c$j.m("")), site$30(mt))));
                }
                // Skips the six header bytes so the nested reader starts at the entry's data.
                at += 6;
                // A fresh reader for each entry, sharing the source and d; it starts at at and
                // later reports the offset where it stopped.
                c reader = new c(a, base, at, d);
                // The listener, possibly null, is handed to the reader before site$32 asks for its
                // end offset.
                site$31(reader, f);
                // at now points just past this entry's nested data, which is where the next header
                // begins; the entry length is therefore known only after the reader has run.
                at = site$32(reader);
                com.android.dx.a.e.l cs = site$33(reader);
                // site$34 is applied to the reader's list before the hook receives it.
                site$34(cs);
                // The hook sees indexes 0 to count - 1 in order, each with a new w built from this
                // entry's two constants.
                com.android.dx.a.e.g annot = a(i, lbl, new w(mk, mt), cs);

                if (f != null) {
                    // Closes the a(1) opened for this entry, before the closing line at the offset
                    // just past the entry.
                    f.a(-1);
                    f.a(bytes, at, 0, site$35(site$36(site$37(site$38(site$39(site$40(new StringBuilder(), c$j.m("")), b()), c$j.m("")), i), c$j.m(""))));
                    // Full-entry listener call made after the hook, so it can include the hook's
                    // result annot.
                    f.a(bytes, at, site$41(mk), site$42(mt), annot);
                }
            } catch (com.android.dx.a.e.j ex) {
                // A j from any step of this entry is rethrown as it is, after site$43 gives it
                // text built from b() and the index i.
                site$43(ex, site$44(site$45(site$46(site$47(site$48(site$49(new StringBuilder(), c$j.m("")), b()), c$j.m("")), i), c$j.m(""))));
                throw ex;
            } catch (RuntimeException ex) {
                // Any other runtime exception, such as the ClassCastException from a non-Utf8 pool
                // entry, is wrapped in a new j with the same kind of context text, so callers
                // catch one exception type for a failing entry.
                com.android.dx.a.e.j de = new com.android.dx.a.e.j(ex);
                site$50(de, site$51(site$52(site$53(site$54(site$55(site$56(new StringBuilder(), c$j.m("")), b()), c$j.m("")), i), c$j.m(""))));
                throw de;
            }
        }

        // Stored only after every entry succeeded; an exception from any entry leaves e at -1.
        this.e = at;
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, member
     * name and descriptor from {@code encoded} using {@code key}, and binds
     * the static or virtual method found that way.
     */
    private static Object wo(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // Bootstrap whose shape matches type$0: lookup, name, call-site type and an encoded
        // String, returning an Object. Only one attempt is made before giving up.
        int index = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                // state is set before the work, so the continue in the catch makes the loop test
                // fail and ends the loop rather than retrying.
                state = 2;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int h4 = 0;
                // key must have at least eight chars, or indexing throws and the bootstrap fails.
                // Each pair of chars forms a 32-bit word with the odd-index char in the high half;
                // chars 0x0001 and 0x0002 at indexes 0 and 1 give 0x00020001.
                int[] keyWords = new int[4];
                char[] keyChars = key.toCharArray();
                keyWords[0] = keyChars[1] << 16 | keyChars[0];
                keyWords[1] = keyChars[3] << 16 | keyChars[2];
                keyWords[2] = keyChars[5] << 16 | keyChars[4];
                keyWords[3] = keyChars[7] << 16 | keyChars[6];
                // The transform works in place on this char array copy; the encoded String itself
                // is unchanged.
                char[] data = encoded.toCharArray();
                int length = data.length;
                for (int pos = 0; pos < length; pos = pos + 1) {
                    // Before each group of eight chars (pos 0, 8, 16, ...), the four state ints
                    // advance by 48 more rounds, so each group's mask depends on the key and on
                    // how many groups came before it.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round = round + 1) {
                            // Each round adds the partner value, a shift mix of it, a key word
                            // chosen by round % 4 and the round number; int overflow wraps as Java
                            // defines.
                            h2 = h2 + h1 + (h1 << 6 ^ h1 >> 8) + ((keyWords[round % 4]) + round);
                            h1 = h1 + h2 + (h2 << 6 ^ h2 >> 8) + ((keyWords[round % 4]) + round);
                            h4 = h4 + h3 + (h3 << 6 ^ h3 >> 8) + ((keyWords[round % 4]) + round);
                            h3 = h3 + h4 + (h4 << 6 ^ h4 >> 8) + ((keyWords[round % 4]) + round);
                        }
                    }
                    // Within a group, positions 0 and 4 use bits 16 to 31 of h1, 1 and 5 the low
                    // 16 bits of h2, 2 and 6 bits 16 to 31 of h3, and 3 and 7 the low 16 bits of
                    // h4; the (char) cast keeps only the low 16 bits of each XOR.
                    switch (pos % 8) {
                        case 0:
                            data[pos] = (char) (data[pos] ^ (h1 >> 16));
                            break;
                        case 1:
                            data[pos] = (char) (data[pos] ^ h2);
                            break;
                        case 2:
                            data[pos] = (char) (data[pos] ^ (h3 >> 16));
                            break;
                        case 3:
                            data[pos] = (char) (data[pos] ^ h4);
                            break;
                        case 4:
                            data[pos] = (char) (data[pos] ^ (h1 >> 16));
                            break;
                        case 5:
                            data[pos] = (char) (data[pos] ^ h2);
                            break;
                        case 6:
                            data[pos] = (char) (data[pos] ^ (h3 >> 16));
                            break;
                        case 7:
                            data[pos] = (char) (data[pos] ^ h4);
                            break;
                        // pos is never negative, so pos % 8 is always 0 to 7 and this branch is
                        // not taken.
                        default:
                            break;
                    }
                }
                // Layout of the transformed chars: data[0] picks the lookup kind, data[1] is the
                // length of the owner class name, and the name follows from index 2. Example:
                // data[1] = 5 puts the class name at indexes 2 to 6 and the member name length at
                // index 7.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // A data[0] of 184 selects findStatic; every other value selects findVirtual,
                // whose handle takes the receiver as its first parameter.
                switch (data[0]) {
                    case 184:
                        // The member name starts at data[1] + 3 and is data[data[1] + 2] chars
                        // long; the descriptor is everything after it. Continuing the example with
                        // a name length of 3, the name is at 8 to 10 and the descriptor runs from
                        // 11 to the end; its classes resolve through n's class loader.
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), n.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), n.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type, so each site's invokeExact
                // sees exactly the type it requests; an incompatible type throws here and ends in
                // BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // The target of a ConstantCallSite cannot change, which fits Linkage$ keeping each
            // linked site for good.
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        // Reached only after the single attempt failed; the error is created without a cause.
        throw new BootstrapMethodError();
    }

    private static int site$0(Object receiver, int argument) {
        // Cell 0 caches this site. The first call builds the call site through the bootstrap
        // handle from handle$0, with this class's lookup and type$1; every later call reuses the
        // cell.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // If two threads link at the same time, keep stores only the first result and both
                // go on with that one.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError, including a BootstrapMethodError from Linkage$.site, is cached,
                // so every later call rethrows the same error without linking again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the static types here, Object and int in and int out, to equal
            // type$1 exactly; changing the cast or an argument type fails at run time. f() uses
            // this site to read the entry count at c_3.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, unchanged; the throw
            // keyword is only there for the compiler.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        // Cell 1 holds the bootstrap handle that every site$ method passes to Linkage$.site: a
        // static method of n whose type is type$0, the same shape as wo.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(n.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures become the matching LinkageError through failure and
                // are cached like any other linkage error.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get() rethrows a cached error, so a failed lookup here also fails every site that asks
        // for the bootstrap.
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // Bootstrap shape: lookup, name, call-site type and one extra String, returning Object.
        Class<?>[] args = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, args);
    }

    private static MethodType type$1() {
        // Shared by site$0 and site$9 to site$11, which all take an Object and an int and return
        // an int.
        Class<?>[] args = {Object.class, int.class};
        return MethodType.methodType(int.class, args);
    }

    private static com.android.dx.util.ByteSlice site$1(Object receiver) {
        // Cell 2; f() uses the slice returned here as the bytes it reads the count from.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.util.ByteSlice) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        // Shared by site$1 and site$2, which both take the source and return its byte slice.
        Class<?>[] args = {Object.class};
        return MethodType.methodType(com.android.dx.util.ByteSlice.class, args);
    }

    private static com.android.dx.util.ByteSlice site$2(Object receiver) {
        // Cell 3; a() takes the bytes it reads header fields from, and shows to the listener, from
        // this site.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (com.android.dx.util.ByteSlice) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.c.b site$3(Object receiver) {
        // Cell 4; gives a() the pool whose a(int) turns the two header indexes into constants.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.b) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.b.class, args);
    }

    private static String site$4(Object receiver) {
        // Last link of the first listener chain: turns the finished builder into the String handed
        // to f. type$4, Object to String, is shared by every site that yields a String from one
        // object.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(String.class, args);
    }

    private static StringBuilder site$5(Object receiver, Object argument) {
        // Each StringBuilder site takes the builder and one value and returns a builder, so a()
        // can nest them; the innermost call in a chain handles the first piece of text. Sites of
        // the same type still have separate cells, so each is linked and cached on its own.
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] args = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder site$6(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$7(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$8(int value) {
        // The only int-to-String site, with type$6; a() uses it for the entry count in the first
        // listener line.
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] args = {int.class};
        return MethodType.methodType(String.class, args);
    }

    private static int site$9(Object receiver, int argument) {
        // Cell 10; a() reads the first header field at at with this site.
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$10(Object receiver, int argument) {
        // Cell 11; reads the header field at at + 2, the pool index of the first constant.
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$11(Object receiver, int argument) {
        // Cell 12; reads the header field at at + 4, the pool index of the second constant.
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$12(Object receiver) {
        // Cell 13; turns mk into the first String of the per-entry listener call; site$13 does the
        // same for mt.
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$13(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$14(Object receiver) {
        // Cell 15; ends the header line that names the entry index before a(1).
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$15(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$16(Object receiver, int argument) {
        // Takes an int rather than an Object, matching type$7; a() passes the entry index i here.
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        // Shared by site$16, site$37, site$46 and site$53, the links that take the entry index i.
        Class<?>[] args = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder site$17(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$18(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$19(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$20(Object receiver) {
        // Cell 21; ends the line for the first header field, built around the text from a(lbl).
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$21(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$22(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$23(Object receiver) {
        // Cell 24; ends the line for the two bytes at at + 2, whose text comes from site$26
        // applied to mk.
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$24(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$25(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$26(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$27(Object receiver) {
        // Cell 28; ends the line for the two bytes at at + 4, whose text comes from site$30
        // applied to mt.
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$28(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$29(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$30(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$31(Object receiver, Object argument) {
        // Cell 32; hands the listener, possibly null, to the nested reader. Its void result
        // matches type$8.
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        // Shared by the three void sites taking two objects: site$31, site$43 and site$50.
        Class<?>[] args = {Object.class, Object.class};
        return MethodType.methodType(void.class, args);
    }

    private static int site$32(Object receiver) {
        // Cell 33; returns the offset where the nested reader stopped, which becomes the next
        // value of at.
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(int.class, args);
    }

    private static com.android.dx.a.e.l site$33(Object receiver) {
        // Cell 34; returns the list produced by the nested reader, passed on to the hook.
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.l) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.l.class, args);
    }

    private static void site$34(Object receiver) {
        // Cell 35; the void call a() makes on the reader's list before handing it to the hook.
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] args = {Object.class};
        return MethodType.methodType(void.class, args);
    }

    private static String site$35(Object receiver) {
        // Cell 36; ends the closing line written at the offset just past an entry.
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$36(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$37(Object receiver, int argument) {
        // Cell 38; adds the entry index to the closing line.
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$38(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$39(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$40(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$41(Object receiver) {
        // Cell 42; turns mk into text for the full-entry listener call, with site$42 doing the
        // same for mt.
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$42(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$43(Object receiver, Object argument) {
        // Cell 44; gives context text to a j that a() then rethrows.
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$44(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$45(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$46(Object receiver, int argument) {
        // Cell 47; adds the entry index to the context text for a rethrown j.
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$47(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$48(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$49(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$50(Object receiver, Object argument) {
        // Cell 51; gives context text to the new j that wraps another runtime exception.
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$51(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$52(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$53(Object receiver, int argument) {
        // Cell 54; adds the entry index to the context text of the wrapping j.
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$54(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$55(Object receiver, Object argument) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$56(Object receiver, Object argument) {
        // Cell 57, the last of the 58 cells; innermost link of the wrapping exception's context
        // text.
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /** Lazily linked call sites, one cell per site. */
    private static final class Linkage$ {
        /**
         * One slot per linked item: cell 1 for the bootstrap handle and cells 0 and 2 to 57 for
         * the 57 sites. A slot is null until first use and fixed after that.
         */
        static final AtomicReferenceArray<Linkage$> cells;

        static {
            cells = new AtomicReferenceArray<>(58);
        }

        /**
         * Every shown call to keep passes either a value with a null error or a null value with an
         * error.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int slot, Object value, LinkageError error) {
            // compareAndSet from null lets only the first stored linkage stick; the cell returned
            // may hold another thread's result, which every caller then uses.
            cells.compareAndSet(slot, null, new Linkage$(value, error));
            return cells.get(slot);
        }

        Object get() {
            // A cached error is thrown again on every use, as the same error object each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args are lookup, name, type and the extra String, so args[2] is the call-site
                // type that the target must equal exactly.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    // A result that is not a CallSite ends as a BootstrapMethodError, because the
                    // catch below wraps this exception.
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                // Errors, including LinkageErrors from the bootstrap, pass through unchanged so
                // the site$ catch blocks can cache them; anything else becomes a
                // BootstrapMethodError.
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters and a Lookup first; its result
                // goes through the identity handle for the class in args[2], and invoke converts
                // it to that type.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException failure) {
            // A LinkageError already wrapped in the reflective failure is returned as it is,
            // without a new error around it.
            if (failure.getCause() instanceof LinkageError) {
                return (LinkageError) failure.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the three instanceof checks replace it
            // for access, method and field failures.
            LinkageError out = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
                out = new IllegalAccessError(failure.getMessage());
            }
            if (failure instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(failure.getMessage());
            }
            if (failure instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(failure.getMessage());
            }
            // The cause is the reflective failure's own cause when it has one, otherwise the
            // failure itself.
            out.initCause(failure.getCause() == null ? failure : failure.getCause());
            return out;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            // The cast to T is erased, so this throws failure itself, checked or unchecked,
            // without wrapping; it never returns, and the RuntimeException return type lets
            // callers write throw pass(...).
            throw (T) failure;
        }
    }
}
