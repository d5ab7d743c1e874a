/*
 * Keeps a sorted table of ad items keyed by com.android.dx.d.d.c descriptors, returns one shared
 * ad per descriptor, turns descriptors or refs into indexes, and writes a header of two ints,
 * count then offset. The synchronized a(c) and a(z) methods intern entries after calling k(),
 * while the readers a(a_2), b(c), b(z) and the writer a(AnnotatedOutput) call j() first. b()
 * numbers entries from zero in the order a() yields them, and b(c) reads a number back from the
 * found entry. Map reads and stores, string building and index access go through private static
 * helpers, each of which links a call site on first use through the bootstrap chain, caches it in
 * its own CallSiteLink slot, and invokes the target with invokeExact.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Subclass of ag whose entries live only in the map below; a() exposes them to ag and b() is the
 * override that numbers them.
 */
public final class ae extends ag {

    /**
     * With no comparator, TreeMap orders keys by their natural ordering, so every key must be
     * comparable with the others; one ad per distinct key is what lets both interning methods
     * return the same instance for equal descriptors.
     */
    private final TreeMap<com.android.dx.d.d.c, ad> entries =
            new TreeMap<>();

    public ae(v out) {
        // Passes ag a value from F$i.L, the output and the constant 4; this class reads none of
        // them back itself.
        super(F$i.L(""), out, 4);
    }

    @Override
    public Collection<? extends H> a() {
        // Returns whatever the slot 0 call site produces from the map; b() iterates this result,
        // so its order decides each entry's index.
        return values(entries);
    }

    @Override
    public G a(com.android.dx.d.c.a_2 item) {
        // A null item fails with NullPointerException before j() or any map access runs.
        if (item == null) {
            throw new NullPointerException(o$Y.e(""));
        }

        // j() runs before the read, as in every reading method here; the interning methods call
        // k() instead.
        j();

        // The cast to z throws ClassCastException for any other a_2 subtype; the descriptor
        // derived from it is the map key, and the cast to G expects the stored ad to be a G.
        G result = (G) lookup(entries, toDescriptor((com.android.dx.d.c.z) item));

        // A descriptor that was never interned gives null, which becomes IllegalArgumentException
        // with the item appended to the message, so callers never see a null result.
        if (result == null) {
            throw new IllegalArgumentException(describe(appendObject(appendString(new StringBuilder(),
                    o$Y.e("")), item)));
        }

        return result;
    }

    public void a(com.android.dx.util.AnnotatedOutput out) {
        // j() runs first, as in the other reading methods.
        j();

        int sz = size(entries);
        // An empty table writes offset 0 without asking h(); only a non-empty table takes its
        // offset from h().
        int off = (sz == 0) ? 0 : h();

        // Counts up to and including 65536 pass, while 65537 throws com.android.a.v before
        // anything is written; the message is built as text, sz, text, 65536, text, then
        // limitNote's string.
        if (sz > 65536) {
            throw new com.android.a.v(toText(appendValue(appendText(appendCount(appendLabel(appendMax(appendSpacer(new StringBuilder(),
                    T$aa.O("")),
                    sz), T$aa.O("")), 65536),
                    T$aa.O("")), limitNote())));
        }

        // The annotation strings are built only when hasMarks reports true, so that work is
        // skipped otherwise; each annotate call covers 4, one for each int written below, count
        // first and offset second.
        if (out.hasMarks()) {
            out.annotate(4, finish(appendTrail(appendHead(new StringBuilder(),
                    T$aa.O("")),
                    sizeText(sz))));
            out.annotate(4, finishB(appendTail(appendStart(new StringBuilder(),
                    T$aa.O("")),
                    offsetText(off))));
        }

        // Count is written before offset, and both writes happen even when both values are 0.
        out.writeInt(sz);
        out.writeInt(off);
    }

    /**
     * Interns by descriptor: returns the ad already stored for td, or builds one wrapping a new z
     * made from td and stores it. Being synchronized, two threads interning the same td get one
     * shared instance.
     */
    public synchronized ad a(com.android.dx.d.d.c td) {
        if (td == null) {
            throw new NullPointerException(T$aa.O(""));
        }

        // k() runs before the map is read or changed.
        k();

        ad method = (ad) mapGet(entries, td);

        // Only a missing key creates an ad; a repeated td returns the first instance unchanged.
        if (method == null) {
            method = new ad(new com.android.dx.d.c.z(td));
            mapPut(entries, td, method);
        }

        return method;
    }

    /**
     * Interns by ref: the key is the descriptor derived from ref, but the new ad wraps ref itself,
     * so the first ref seen for a key is the one kept and later refs with an equal key receive
     * that earlier ad.
     */
    public synchronized ad a(com.android.dx.d.c.z ref) {
        if (ref == null) {
            throw new NullPointerException(i$h.Z(""));
        }

        k();

        // Slot 26 derives the key; a(c) would store under td directly.
        com.android.dx.d.d.c td = toDescriptorOf(ref);
        ad method = (ad) mapFind(entries, td);

        if (method == null) {
            method = new ad(ref);
            mapStore(entries, td, method);
        }

        return method;
    }

    /**
     * Returns the int that indexOfItem obtains from td's entry, the same entries b() passes to
     * assignIndex; unlike the interning methods this is not synchronized.
     */
    public int b(com.android.dx.d.d.c td) {
        if (td == null) {
            throw new NullPointerException(i$h.Z(""));
        }

        j();

        ad method = (ad) mapLookup(entries, td);

        // An unknown descriptor throws IllegalArgumentException naming td; there is no sentinel
        // such as -1.
        if (method == null) {
            throw new IllegalArgumentException(describeKey(appendKey(appendKeyPart(new StringBuilder(),
                    i$h.Z("")), td)));
        }

        return indexOfItem(method);
    }

    /**
     * Derives a key from ref through slot 34 and delegates to b(c), so it shares that method's
     * null and missing-entry rules.
     */
    public int b(com.android.dx.d.c.z ref) {
        if (ref == null) {
            throw new NullPointerException(T$aa.O(""));
        }
        return b(toDescriptorFrom(ref));
    }

    @Override
    protected void b() {
        // Numbers entries 0, 1, 2 and so on in the order a() yields them: with three entries the
        // first gets 0 and the last gets 2. The cast to ad expects a() to yield the stored ad
        // items.
        int index = 0;

        for (H item : a()) {
            assignIndex((ad) item, index);
            index++;
        }
    }

    // Bootstrap for the call sites below: decodes owner class, method name and descriptor from the encoded constant.
    private static Object bk(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // state is set to 2 as soon as the try starts, so the loop body runs once; after a caught
        // exception, continue re-tests the condition, leaves the loop and reaches the
        // BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // The key comes from the call-site name's first eight chars packed two per int,
                // the higher-indexed char in the upper 16 bits: chars 'A' and 'B' at positions 0
                // and 1 give seed[0] = 0x00420041. The name needs at least eight chars, or
                // indexing throws and the catch turns that into BootstrapMethodError.
                int[] seed = new int[4];
                char[] keyChars = name.toCharArray();
                seed[0] = keyChars[1] << 16 | keyChars[0];
                seed[1] = keyChars[3] << 16 | keyChars[2];
                seed[2] = keyChars[5] << 16 | keyChars[4];
                seed[3] = keyChars[7] << 16 | keyChars[6];
                // toCharArray returns a new array, so the unmasking below works in place without
                // touching the encoded string.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                // At positions 0, 8, 16 and so on the four states advance by 48 rounds, state0
                // with state1 as one pair and state2 with state3 as another, each round adding
                // seed[round % 4] + round; states carry over between blocks, so later blocks
                // depend on all earlier rounds.
                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (seed[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (seed[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (seed[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (seed[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one state: positions 0 and 4 take the
                    // high half of state0, 2 and 6 the high half of state2, while 1, 5 and 3, 7
                    // take the low half of state1 and state3 through the char cast, so one
                    // 48-round step masks eight chars and uses each state twice.
                    switch (i % 8) {
                        case 0:
                            chars[i] = (char) (state0 >> 16 ^ chars[i]);
                            break;
                        case 1:
                            chars[i] = (char) (state1 ^ chars[i]);
                            break;
                        case 2:
                            chars[i] = (char) (state2 >> 16 ^ chars[i]);
                            break;
                        case 3:
                            chars[i] = (char) (state3 ^ chars[i]);
                            break;
                        case 4:
                            chars[i] = (char) (state0 >> 16 ^ chars[i]);
                            break;
                        case 5:
                            chars[i] = (char) (state1 ^ chars[i]);
                            break;
                        case 6:
                            chars[i] = (char) (state2 >> 16 ^ chars[i]);
                            break;
                        case 7:
                            chars[i] = (char) (state3 ^ chars[i]);
                            break;
                        default:
                            break;
                    }
                }
                // The unmasked chars form a record: chars[0] is a kind tag, chars[1] is the
                // class-name length L with the name at 2 to L+1, chars[L+2] is the method-name
                // length M with the name starting at L+3, and the descriptor runs from L+M+3 to
                // the end. With L = 5 and M = 3, the name is read from 8 to 10 and the descriptor
                // from 11.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                switch (chars[0]) {
                    case '\u00b8':
                        target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ae.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), ae.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's declared type; when no
                // conversion exists it throws WrongMethodTypeException, which the catch also turns
                // into BootstrapMethodError.
                handle = target.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes the target for good, so each slot resolves its method once.
            return new ConstantCallSite(handle);
        }
        // Reached only after a caught exception, and the error carries no cause.
        throw new BootstrapMethodError();
    }

    /**
     * Every helper from here on follows one pattern: read its own slot in CallSiteLink.cells, link
     * on first use by calling the bootstrap handle with a lookup, a name, the expected MethodType
     * and an extra string, store the CallSite or the LinkageError with keep, then invoke the
     * target with invokeExact. This one uses slot 0 and type (Object)Collection.
     */
    private static Collection values(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(0);
        if (linked == null) {
            try {
                // keep uses compare-and-set, so when two threads link at once the first stored
                // result wins and both go on with it.
                linked = CallSiteLink.keep(0,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linking failure is cached as well, so every later call rethrows the same
                // LinkageError from get() without retrying.
                linked = CallSiteLink.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static argument and result types to match the call-site type
            // exactly, which is why the parameter is Object and the result is cast inline; rethrow
            // passes any Throwable on unchanged, checked or not.
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 1 caches a handle to a static method of this class with the type bootstrapType builds,
     * the same shape as bk. Every other slot links through it, so if it failed, its cached error
     * is thrown inside each helper's link attempt and cached in that helper's slot too.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink linked = CallSiteLink.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(ae.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // failure turns a reflective exception into the matching LinkageError, so only
                // LinkageErrors are ever cached.
                linked = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the arguments link passes to the bootstrap: lookup, name, expected type and an
        // extra string, returning Object.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type for slot 0: one Object in, Collection out.
     */
    private static MethodType collectionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Collection.class, parameters);
    }

    /**
     * Slot 2, type (Object)c; a(a_2) uses it to turn the z into a map key.
     */
    private static com.android.dx.d.d.c toDescriptor(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(2,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 2, 26 and 34, each producing a descriptor from one Object.
     */
    private static MethodType descriptorType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    /**
     * Slot 3, type (Object,Object)Object; a(a_2) calls it with the map and the key and treats null
     * as a missing entry.
     */
    private static Object lookup(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(3,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(3, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by the two-argument helpers that return Object: slots 3, 24, 27 and 29.
     */
    private static MethodType objectPairType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 4, type (Object)String; turns the builder from a(a_2) into its exception message.
     */
    private static String describe(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(4,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 4, 8, 16, 20 and 30, each turning one Object into a String.
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 5; a(a_2) passes it the builder and the rejected item.
     */
    private static StringBuilder appendObject(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(5,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 5, 6, 9, 10, 12, 14, 17, 18, 21, 22, 31 and 32, each taking a builder and
     * one Object and returning a builder.
     */
    private static MethodType pairToBuilderType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 6; receives the fresh StringBuilder and a text from o$Y.e in a(a_2), and its result
     * feeds slot 5.
     */
    private static StringBuilder appendString(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(6,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 7, type (Object)int; its result becomes sz in a(AnnotatedOutput), which drives the
     * 65536 check, the offset choice and the first written int.
     */
    private static int size(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(7,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 7 and 33.
     */
    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 8; produces the message for the com.android.a.v thrown when sz exceeds 65536.
     */
    private static String toText(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(8,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 9; appends limitNote's string as the last step of that message.
     */
    private static StringBuilder appendValue(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(9,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 10; appends a T$aa.O text after 65536 in that message.
     */
    private static StringBuilder appendText(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(10,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 11, type (Object,int)StringBuilder; in a(AnnotatedOutput) it appends the 65536 limit,
     * not sz.
     */
    private static StringBuilder appendCount(Object receiver, int argument) {
        CallSiteLink linked = CallSiteLink.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(11,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 11 and 13; the int parameter lets sz and 65536 pass without boxing.
     */
    private static MethodType objectIntToBuilderType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 12; appends the T$aa.O text that sits between sz and 65536.
     */
    private static StringBuilder appendLabel(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(12,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 13; in a(AnnotatedOutput) this slot receives sz, the actual count, while slot 11
     * receives the limit.
     */
    private static StringBuilder appendMax(Object receiver, int argument) {
        CallSiteLink linked = CallSiteLink.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(13,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 14; starts the over-limit message with a T$aa.O text on a fresh builder.
     */
    private static StringBuilder appendSpacer(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(14,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 15 takes no arguments; its String ends the over-limit message.
     */
    private static String limitNote() {
        CallSiteLink linked = CallSiteLink.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(15,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", noArgStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Type used by slot 15 only.
     */
    private static MethodType noArgStringType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 16; yields the first annotation, the one covering the count.
     */
    private static String finish(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(16,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 17; appends sizeText's result after slot 18's text.
     */
    private static StringBuilder appendTrail(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(17,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 18; puts a T$aa.O text at the start of the count annotation.
     */
    private static StringBuilder appendHead(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(18,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 19, type (int)String; formats sz for the count annotation.
     */
    private static String sizeText(int argument) {
        CallSiteLink linked = CallSiteLink.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(19,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 19 and 23, which format the count and the offset.
     */
    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 20; yields the second annotation, the one covering the offset.
     */
    private static String finishB(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(20,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 21; appends offsetText's result after slot 22's text.
     */
    private static StringBuilder appendTail(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(21,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 22; begins the offset annotation on a fresh builder.
     */
    private static StringBuilder appendStart(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(22,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 23; formats off, which is 0 for an empty table.
     */
    private static String offsetText(int argument) {
        CallSiteLink linked = CallSiteLink.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(23,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 24; a(c) reads the existing entry for td through it, null meaning none.
     */
    private static Object mapGet(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(24,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(24, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 25, three Objects in; a(c) stores the new ad under td through it and ignores its return
     * value.
     */
    private static Object mapPut(Object receiver, Object key, Object value) {
        CallSiteLink linked = CallSiteLink.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(25,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", tripleType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(25, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, key, value);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Shared by slots 25 and 28: map, key and value.
     */
    private static MethodType tripleType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 26; a(z) derives its key from ref here.
     */
    private static com.android.dx.d.d.c toDescriptorOf(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(26,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 27; a(z) looks up the derived key through it.
     */
    private static Object mapFind(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(27,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(27, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 28; a(z) stores the new ad under the derived key, not under ref.
     */
    private static Object mapStore(Object receiver, Object key, Object value) {
        CallSiteLink linked = CallSiteLink.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(28,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", tripleType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(28, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, key, value);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 29; the read in b(c), made without the lock that a(c) and a(z) hold around slots 24 and
     * 27.
     */
    private static Object mapLookup(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(29,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(29, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 30; produces the IllegalArgumentException message for an unknown td.
     */
    private static String describeKey(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(30,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 31; appends td after slot 32's text.
     */
    private static StringBuilder appendKey(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(31,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 32; starts that message on a fresh builder.
     */
    private static StringBuilder appendKeyPart(Object receiver, Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(32,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 33, type (Object)int; b(c) returns exactly what this yields for the found entry.
     */
    private static int indexOfItem(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(33,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 34; b(z) derives its key here, a separate slot from a(z)'s slot 26 though both use
     * descriptorType.
     */
    private static com.android.dx.d.d.c toDescriptorFrom(Object argument) {
        CallSiteLink linked = CallSiteLink.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(34,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", descriptorType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(34, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Slot 35, type (Object,int)void; b() passes each entry with its running index.
     */
    private static void assignIndex(Object receiver, int argument) {
        CallSiteLink linked = CallSiteLink.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLink.keep(35,
                        CallSiteLink.link(bootstrapHandle(), MethodHandles.lookup(), "", objectIntVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Type for slot 35; the void return is why that invokeExact is used as a statement.
     */
    private static MethodType objectIntVoidType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds one linking outcome per slot, either a value (a CallSite, or for slot 1 a
     * MethodHandle) or the LinkageError raised while producing it; a slot is never replaced once
     * set.
     */
    private static final class CallSiteLink {
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<CallSiteLink> cells;

        static {
            // Indexes 0 to 35, one per helper; a new helper needs an unused index, and the array
            // must grow if that index passes 35.
            cells = new AtomicReferenceArray<>(36);
        }

        CallSiteLink(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static CallSiteLink keep(int n, Object object, LinkageError linkageError) {
            // compareAndSet fills only an empty slot, so a slot is written at most once; returning
            // cells.get(n) instead of the new object makes a thread that lost the race use the
            // winner's result.
            cells.compareAndSet(n, null, new CallSiteLink(object, linkageError));
            return cells.get(n);
        }

        /**
         * A cached failure is rethrown on every call, so the helpers never retry a failed link.
         */
        Object get() {
            LinkageError linkageError = this.error;
            if (linkageError != null) throw linkageError;
            return this.value;
        }

        /**
         * Runs the bootstrap with lookup, name, type and the extra string, and requires a CallSite
         * whose target type equals objectArray[2], the MethodType the helper will use with
         * invokeExact; a wrong kind or a type mismatch is wrapped in BootstrapMethodError by the
         * Throwable catch.
         */
        static Object link(MethodHandle methodHandle, Object... objectArray) {
            try {
                Object object = methodHandle.invokeWithArguments(objectArray);
                if (!(object instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) object).getTarget().type().equals(objectArray[2])) throw new WrongMethodTypeException();
                return object;
            }
            catch (Error error) {
                // Errors such as a BootstrapMethodError from bk pass through as they are; since
                // that is a LinkageError, the helper catches and caches it.
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * For bootstrap methods that yield a constant rather than a call site: the handle must
         * take at least two parameters, the first a Lookup, and its result is passed through
         * identity on the class in objectArray[2], which converts it to that type.
         */
        static Object constant(MethodHandle methodHandle, Object... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError: a LinkageError cause is returned as is;
         * otherwise IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and any other gives
         * IncompatibleClassChangeError, each with the same message.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause is the original's cause when it has one, else the original itself, so the
            // reflective failure's stack stays reachable.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // The cast to T is erased, so any Throwable, checked or not, leaves unchanged without
            // being declared; the method never returns, and the RuntimeException return type only
            // lets callers write throw rethrow(...).
            throw (T) throwable;
        }
    }
}
