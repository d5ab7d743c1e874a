/*
 * Keeps a non-null owner, a non-null kind and a TreeMap of entries keyed by Utf8Constant, and
 * gives them equality, a hash, an ordering of owner then kind then entries, and a text form.
 * Nearly every operation on those fields goes through a private static helper that links a
 * CallSite on first use and caches that site, or the LinkageError from linking, in its own cell of
 * the shared CallSiteLinker array. iP, whose parameter list matches bootstrapType(), decodes its
 * string argument with a key built from the site name and looks up the static or virtual method it
 * describes. a(e) stores an item with no duplicate check, while b(e) throws
 * IllegalArgumentException when a lookup for its key finds something.
 */
package com.android.dx.d.a;

import com.android.dx.d.c.z;
import com.android.dx.f.v;
import com.android.dx.f.y;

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

/**
 * Owner, kind and a key-sorted map of entries. Instances compare by owner,
 * then kind, then entries in key order.
 */
public final class a_2 extends v
        implements y, Comparable {

    /** {@code non-null;} owner given to the constructor */
    private final z a;

    /** {@code non-null;} kind given to the constructor */
    private final b b_3;

    /** {@code non-null;} entries sorted by their key */
    private final TreeMap<com.android.dx.constant2.Utf8Constant, e> c_3;

    /**
     * Constructs an instance.
     *
     * @param owner {@code non-null;} the owner
     * @param kind {@code non-null;} the kind
     */
    public a_2(z owner, b kind) {
        // Both arguments are checked before any field is set, so a null owner or kind fails with
        // NullPointerException and no instance is built.
        if (owner == null) {
            throw new NullPointerException(c$b.e(""));
        }

        if (kind == null) {
            throw new NullPointerException(c$b.e(""));
        }

        this.a = owner;
        this.b_3 = kind;
        // Each instance gets its own empty map with no comparator, so entries are kept in the
        // natural order of their keys.
        this.c_3 = new TreeMap<com.android.dx.constant2.Utf8Constant, e>();
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null and for every other class, so both give false here rather
        // than throwing.
        if (!(other instanceof a_2)) {
            return false;
        }

        a_2 otherSet = (a_2) other;
        z otherOwner = otherSet.a;
        // The kind is compared by reference, so two kinds that are distinct objects make the
        // instances unequal; the owner goes through the ownerEquals call site instead.
        if (!ownerEquals(a, otherOwner) || (b_3 != otherSet.b_3)) {
            return false;
        }

        // Reached only when owner and kind both match, so the entry comparison alone decides the
        // answer.
        return entriesEqual(c_3, otherSet.c_3);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Combines the three hashes with multiplier 31, and overflow wraps silently: with owner
        // hash 1, entry hash 2 and kind hash 3 the result is (1*31+2)*31+3 = 1026.
        return ((ownerHash(a) * 31) + entriesHash(c_3))
                * 31 + kindHash(b_3);
    }

    /**
     * Compares this instance with another: first by owner, then by kind,
     * then by the entries in key order.
     *
     * @param other {@code non-null;} instance to compare to
     * @return standard result of comparison
     */
    public int a(a_2 other) {
        // The owner decides first; only a tie there lets the kind decide, and only a tie on both
        // reaches the entries.
        int result = compareOwners(a, other.a);

        if (result != 0) {
            return result;
        }

        result = compareKinds(b_3, other.b_3);

        if (result != 0) {
            return result;
        }

        // Both collections are walked in step, and the first pair of entries that compares unequal
        // decides the result.
        Iterator<e> i1 = thisValues(c_3).iterator();
        Iterator<e> i2 = otherValues(other.c_3).iterator();
        while (i1.hasNext() && i2.hasNext()) {
            e a1 = i1.next();
            e a2 = i2.next();
            result = compareEntries(a1, a2);
            if (result != 0) {
                return result;
            }
        }

        // When every shared position ties, the instance with more entries sorts after: entries [x,
        // y, z] against [x, y] give 1, the reverse gives -1, and equal lengths give 0.
        if (i1.hasNext()) {
            return 1;
        } else if (i2.hasNext()) {
            return -1;
        }

        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // toString and e() return the same string, built by e().
        return e();
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        StringBuilder sb = new StringBuilder();

        // The text is laid out as kind text, a label, owner text and a spacer, then the entries,
        // then closing text; each piece is appended by its own call site onto the one builder sb.
        appendKind(sb, kindText(b_3));
        appendLabel(sb, d$d.X(""));
        appendOwner(sb, ownerText(a));
        appendSpacer(sb, d$d.X(""));

        // first keeps the delimiter out before the first entry, so n entries get n - 1 delimiters
        // and an empty collection gets none.
        boolean first = true;
        // The loop variable a hides the owner field a inside this loop, so entryKey(a) and
        // entryValue(a) receive the current element, not the owner.
        for (Object a : describedValues(c_3)) {
            if (first) {
                first = false;
            } else {
                appendDelimiter(sb, d$d.X(""));
            }

            // Each element adds its key text, a separator and its value text, in that order.
            appendKeyText(sb, keyString(entryKey(a)));
            appendArrow(sb, d$d.X(""));
            appendValue(sb, valueString(entryValue(a)));
        }

        appendClose(sb, d$d.X(""));
        return builderToString(sb);
    }

    /**
     * Gets the owner.
     *
     * @return {@code non-null;} the owner
     */
    public z b() {
        return a;
    }

    /**
     * Gets the kind.
     *
     * @return {@code non-null;} the kind
     */
    public b c() {
        return b_3;
    }

    /**
     * Stores an item under its key.
     *
     * @param a {@code non-null;} the item to add
     */
    public void a(e a) {
        m();

        // A null item is rejected before its key is read.
        if (a == null) {
            throw new NullPointerException(d$d.X(""));
        }

        // No lookup comes before the store, so unlike b(e) this path raises no
        // IllegalArgumentException when the key is already in the map.
        com.android.dx.constant2.Utf8Constant key = entryKeyOf(a);

        putEntry(c_3, key, a);
    }

    /**
     * Adds an item. It is invalid to call this method with the same key
     * as that of an already-added item.
     *
     * @param a {@code non-null;} the item to add
     */
    public void b(e a) {
        m();

        if (a == null) {
            throw new NullPointerException(d$d.X(""));
        }

        // The key is read once and used for both the duplicate check and the store, so the two
        // steps agree on the key.
        com.android.dx.constant2.Utf8Constant key = keyOf(a);

        // A non-null lookup result counts as a duplicate; the message is the start text followed
        // by the key, built by chained appends on one fresh StringBuilder, and the map is left as
        // it was.
        if (lookupEntry(c_3, key) != null) {
            throw new IllegalArgumentException(
                    exceptionMessage(appendKey(appendMessage(new StringBuilder(), d$d.X("")), key)));
        }

        // Reached only when the lookup found nothing under key.
        putUnique(c_3, key, a);
    }

    /**
     * Gets the entries contained in this instance.
     *
     * @return {@code non-null;} the entries
     */
    public Collection<e> f() {
        // What mapValues returns for the map is passed through the unmodifiable call site before
        // it is handed out.
        return unmodifiable(mapValues(c_3));
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(Object other) {
        // The cast makes an argument that is not an a_2 fail with ClassCastException, and a null
        // argument fails with NullPointerException when a(a_2) reads other.a.
        return a((a_2) other);
    }

    /**
     * Bootstrap method of the call sites below: decodes the static argument
     * with a key built from the site name, then links the static or virtual
     * method it describes.
     */
    private static Object iP(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // state starts at 0 so the loop body runs; it is set to 2 at the top of the try, so the
        // body runs once whether it succeeds or not.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                // The four accumulators carry over from one eight-char block to the next; they are
                // not reset per block.
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // The key packs the first eight chars of name two per int, the higher-index char
                // in the upper 16 bits, so key[0] holds name[1] over name[0]. A name shorter than
                // eight chars throws ArrayIndexOutOfBoundsException here, which the catch turns
                // into the BootstrapMethodError below.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // Decoding works in place on a char array made from the argument.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At the start of each block of eight chars, 48 rounds update all four
                    // accumulators from each other and from the key word for round % 4 plus the
                    // round number.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Within a block each char is XORed with an accumulator: positions 0 and 4 use
                    // the upper half of mixA, 1 and 5 mixB, 2 and 6 the upper half of mixC, 3 and
                    // 7 mixD; the char cast keeps only the low 16 bits.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: char 0 picks the lookup kind, char 1 is the class-name length n,
                // chars 2 to n + 1 the class name, char n + 2 the method-name length m, the next m
                // chars the method name, and the rest the descriptor. With n = 5 and m = 3 the
                // class name is chars 2 to 6, m sits at 7, the name at 8 to 10 and the descriptor
                // starts at 11.
                Class targetClass = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // the first decoded char selects a static (0xb8) or virtual lookup
                switch (chars[0]) {
                    case '\u00b8':
                        // The descriptor is resolved with this class's class loader, so the types
                        // it names must be visible from that loader.
                        found = lookup.findStatic(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), a_2.class.getClassLoader()));
                        break;
                    default:
                        // Any first char other than 0xb8 lands here and is looked up as a virtual
                        // method.
                        found = lookup.findVirtual(targetClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), a_2.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type and throws
                // WrongMethodTypeException when no conversion exists, which the catch handles like
                // any lookup failure.
                target = found.asType(type);
            } catch (Exception ex) {
                // Any exception from decoding, class loading, lookup or adaptation is kept, and
                // the loop is left because state is no longer 0.
                failure = ex;
                continue;
            }
            // A ConstantCallSite's target never changes once linked.
            return new ConstantCallSite(target);
        }
        // Reached only after a failure in the try block.
        throw new BootstrapMethodError();
    }

    /**
     * Holds one cached linking result per cell: either a value or the LinkageError from trying to
     * produce it, never replaced once set.
     */
    private static final class CallSiteLinker {
        /**
         * Thirty-eight cells indexed 0 to 37; cell 1 holds the bootstrap handle and each call site
         * helper owns one other cell, so no two helpers share a cell.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells  = new AtomicReferenceArray<CallSiteLinker>(38);
        final Object        value;
        final LinkageError  error;

        CallSiteLinker(Object value_, LinkageError error_) {
            value = value_;
            error = error_;
        }
        /** Keeps a winner array cell to reuse later, or re-get another winner. */
        static CallSiteLinker keep(int cell, Object value, LinkageError e) {
            // compareAndSet installs only into an empty cell, and the get that follows returns
            // whatever the cell holds, so threads racing on first use all end up with the same
            // record and the losers' results are dropped.
            cells.compareAndSet(cell, null, new CallSiteLinker(value, e));
            return cells.get(cell);
        }
        /** Gets the cached and saved resolved-value, or rethrows a link failure. */
        Object get()
        {
            // A cached failure is rethrown on every call, so a cell that failed once is not linked
            // again.
            if (error != null)
                throw error;
            return value;
        }
        /** Invokes a bootstrap method handle with the given arguments and checks the call site type. */
        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                // arguments[2] is the MethodType the caller asked for; the linked target must have
                // exactly that type, which is what lets the helpers' invokeExact calls match.
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)site).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /** Makes a constant that is initialized by the bootstrap method handle. */
        static Object constant(MethodHandle bootstrap, Object ... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first, otherwise
                // BootstrapMethodError is thrown.
                if (bootstrap.type().parameterCount() < 2 ||
                        bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // The identity handle for the class in arguments[2] checks the bootstrap result
                // against that class on the way out.
                return MethodHandles.identity((Class<?>)arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /** Cleans up a {@code ReflectiveOperationException} as a {@code LinkageError}. */
        static LinkageError failure(ReflectiveOperationException roe) {
            // A LinkageError already present as the cause is returned as it is; otherwise the
            // exception type picks the error: IllegalAccessException gives IllegalAccessError,
            // NoSuchMethodException NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and
            // anything else IncompatibleClassChangeError, each keeping the message.
            if (roe.getCause() instanceof LinkageError)
                return (LinkageError)roe.getCause();
            LinkageError le = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException)
                le = new IllegalAccessError(roe.getMessage());
            if (roe instanceof NoSuchMethodException)
                le = new NoSuchMethodError(roe.getMessage());
            if (roe instanceof NoSuchFieldException)
                le = new NoSuchFieldError(roe.getMessage());
            // The new error's cause is the original cause when there is one and the exception
            // itself otherwise, so the underlying failure stays reachable.
            le.initCause(roe.getCause() != null ? roe.getCause() : roe);
            return le;
        }
        /** Rethrow a throwable without the compiler checks. */
        static <T extends Throwable> RuntimeException pass(Throwable t)
            throws T {
            // The cast to T is erased at run time, so t is rethrown unchanged, checked or not; the
            // RuntimeException return type lets callers write throw pass(t) so the compiler sees
            // that path end.
            throw (T) t;
        }
    }

    /** Resolves and caches the handle of the bootstrap method {@link #iP}. */
    private static MethodHandle bootstrapHandle() {
        // Cell 1 is read without locking; null means nothing has been cached yet.
        CallSiteLinker lazy = CallSiteLinker.cells.get(1);
        if (lazy == null)
            try {
                // The looked-up type comes from bootstrapType(), which matches the parameter list
                // of iP.
                lazy = CallSiteLinker.keep(1,
                    MethodHandles.lookup().findStatic(a_2.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A failed lookup is cached as a LinkageError, so every later caller gets the same
                // error instead of a new attempt.
                lazy = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(1, null, e);
            }
        // Returns the cached handle or throws the cached error.
        return (MethodHandle)lazy.get();
    }

    /** Method type of the bootstrap method {@link #iP}. */
    private static MethodType bootstrapType() {
        // Lookup, site name, requested type and encoded string, returning Object; this is the
        // shape site() invokes with its four-element argument list.
        Class<?>[] pt = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, pt);
    }

    /** Method type of {@link #ownerEquals} and {@link #entriesEqual}. */
    private static MethodType equalsType() {
        // Two Object arguments returning boolean, the exact type the equality helpers pass to
        // invokeExact.
        Class<?>[] pt = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, pt);
    }

    /** Call site testing the owners for equality. */
    private static boolean ownerEquals(java.lang.Object a0, java.lang.Object a1) {
        // Pattern shared by every call site helper below: read the helper's own cell, link once if
        // it is empty, cache either the CallSite or the LinkageError, then invoke the target.
        CallSiteLinker lazy = CallSiteLinker.cells.get(0);
        if (lazy == null)
            try {
                // Linking needs the bootstrap handle first, so an error cached in cell 1 is thrown
                // here as well and then cached in this cell too.
                lazy = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(0, null, e);
            }
        // invokeExact needs the static types here, (Object, Object)boolean, to match equalsType()
        // exactly, which site() has checked; any throwable from the target is rethrown unchanged
        // through pass.
        try { return (boolean)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site testing the entry maps for equality. */
    private static boolean entriesEqual(java.lang.Object a0, java.lang.Object a1) {
        // Same shape as ownerEquals but with its own cell 2, so the two sites link and cache
        // independently.
        CallSiteLinker lazy = CallSiteLinker.cells.get(2);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(2, null, e);
            }
        try { return (boolean)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of the call sites appending to a {@code StringBuilder}. */
    private static MethodType appendType() {
        // Two Object arguments returning StringBuilder, so append sites can be chained as in the
        // message built by b(e).
        Class<?>[] pt = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, pt);
    }

    /** Method type of {@link #compareOwners}, {@link #compareKinds} and {@link #compareEntries}. */
    private static MethodType compareType() {
        // Two Object arguments returning int; a(a_2) treats any nonzero result as decisive.
        Class<?>[] pt = {Object.class, Object.class};
        return MethodType.methodType(int.class, pt);
    }

    /** Call site hashing the owner. */
    private static int ownerHash(java.lang.Object a0) {
        // Cell 3; its result feeds the first factor of hashCode().
        CallSiteLinker lazy = CallSiteLinker.cells.get(3);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(3, null, e);
            }
        try { return (int)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of the hash call sites. */
    private static MethodType hashType() {
        // One Object argument returning int, matched exactly by the three hash helpers.
        Class<?>[] pt = {Object.class};
        return MethodType.methodType(int.class, pt);
    }

    /** Call site hashing the entry map. */
    private static int entriesHash(java.lang.Object a0) {
        // Cell 4; its result is added after the owner hash is multiplied by 31.
        CallSiteLinker lazy = CallSiteLinker.cells.get(4);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(4, null, e);
            }
        try { return (int)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site hashing the kind. */
    private static int kindHash(java.lang.Object a0) {
        // Cell 5; its result is added last in hashCode(), after the second multiplication.
        CallSiteLinker lazy = CallSiteLinker.cells.get(5);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(5, null, e);
            }
        try { return (int)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site comparing two owners. */
    private static int compareOwners(java.lang.Object a0, java.lang.Object a1) {
        // Cell 6; a nonzero result ends a(a_2) before the kind is consulted.
        CallSiteLinker lazy = CallSiteLinker.cells.get(6);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(6, null, e);
            }
        try { return (int)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site comparing two kinds. */
    private static int compareKinds(java.lang.Object a0, java.lang.Object a1) {
        // Cell 7; reached in a(a_2) only when compareOwners returned 0.
        CallSiteLinker lazy = CallSiteLinker.cells.get(7);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(7, null, e);
            }
        try { return (int)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the entries of this instance's map. */
    private static Collection thisValues(java.lang.Object a0) {
        // Cell 8; its collection supplies the iterator for this instance's side of the entry walk
        // in a(a_2).
        CallSiteLinker lazy = CallSiteLinker.cells.get(8);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(8, null, e);
            }
        try { return (Collection)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of the call sites returning a collection. */
    private static MethodType collectionType() {
        // One Object argument returning the raw Collection type, which matches the helpers'
        // declared return types exactly.
        Class<?>[] pt = {Object.class};
        return MethodType.methodType(Collection.class, pt);
    }

    /** Call site getting the entries of the other instance's map. */
    private static Collection otherValues(java.lang.Object a0) {
        // Cell 9, separate from thisValues, so the two sides of the walk are linked through
        // different sites.
        CallSiteLinker lazy = CallSiteLinker.cells.get(9);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(9, null, e);
            }
        try { return (Collection)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site comparing two entries. */
    private static int compareEntries(java.lang.Object a0, java.lang.Object a1) {
        // Cell 10; called once per pair of entries in a(a_2) until a nonzero result appears.
        CallSiteLinker lazy = CallSiteLinker.cells.get(10);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(10, null, e);
            }
        try { return (int)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the kind text. */
    private static StringBuilder appendKind(java.lang.Object a0, java.lang.Object a1) {
        // Cell 11; the first append in e(), onto the freshly made builder.
        CallSiteLinker lazy = CallSiteLinker.cells.get(11);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(11, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of the call sites returning a string. */
    private static MethodType stringType() {
        // One Object argument returning String, shared by every text and message helper.
        Class<?>[] pt = {Object.class};
        return MethodType.methodType(String.class, pt);
    }

    /** Call site getting the text of the kind. */
    private static String kindText(java.lang.Object a0) {
        // Cell 12; its text is what appendKind adds first in e().
        CallSiteLinker lazy = CallSiteLinker.cells.get(12);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(12, null, e);
            }
        try { return (String)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the label after the kind. */
    private static StringBuilder appendLabel(java.lang.Object a0, java.lang.Object a1) {
        // Cell 13; the label goes between the kind text and the owner text.
        CallSiteLinker lazy = CallSiteLinker.cells.get(13);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(13, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the owner text. */
    private static StringBuilder appendOwner(java.lang.Object a0, java.lang.Object a1) {
        // Cell 14; appends the string that ownerText produced.
        CallSiteLinker lazy = CallSiteLinker.cells.get(14);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(14, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the text of the owner. */
    private static String ownerText(java.lang.Object a0) {
        // Cell 15; receives the owner field a, not a loop element.
        CallSiteLinker lazy = CallSiteLinker.cells.get(15);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(15, null, e);
            }
        try { return (String)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the text before the entries. */
    private static StringBuilder appendSpacer(java.lang.Object a0, java.lang.Object a1) {
        // Cell 16; the last fixed piece before the entries.
        CallSiteLinker lazy = CallSiteLinker.cells.get(16);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(16, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the entries to describe. */
    private static Collection describedValues(java.lang.Object a0) {
        // Cell 17; e() loops over the elements of this collection, so its iteration order is the
        // order of the entries in the text.
        CallSiteLinker lazy = CallSiteLinker.cells.get(17);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(17, null, e);
            }
        try { return (Collection)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the delimiter between entries. */
    private static StringBuilder appendDelimiter(java.lang.Object a0, java.lang.Object a1) {
        // Cell 18; called once for each entry after the first.
        CallSiteLinker lazy = CallSiteLinker.cells.get(18);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(18, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the text of an entry's key. */
    private static StringBuilder appendKeyText(java.lang.Object a0, java.lang.Object a1) {
        // Cell 19; appends the string from keyString for the current entry.
        CallSiteLinker lazy = CallSiteLinker.cells.get(19);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(19, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the text of an entry's key. */
    private static String keyString(java.lang.Object a0) {
        // Cell 20; turns the key returned by entryKey into text.
        CallSiteLinker lazy = CallSiteLinker.cells.get(20);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(20, null, e);
            }
        try { return (String)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of {@link #entryKey}, {@link #entryKeyOf} and {@link #keyOf}. */
    private static MethodType utf8Type() {
        // One Object argument returning Utf8Constant, the declared key type of the map.
        Class<?>[] pt = {Object.class};
        return MethodType.methodType(com.android.dx.constant2.Utf8Constant.class, pt);
    }

    /** Call site getting the key of an entry while describing. */
    private static com.android.dx.constant2.Utf8Constant entryKey(java.lang.Object a0) {
        // Cell 21; used only while building the text in e(), separate from the two key sites used
        // when storing.
        CallSiteLinker lazy = CallSiteLinker.cells.get(21);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(21, null, e);
            }
        try { return (com.android.dx.constant2.Utf8Constant)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the separator between key and value. */
    private static StringBuilder appendArrow(java.lang.Object a0, java.lang.Object a1) {
        // Cell 22; appended between each entry's key text and value text.
        CallSiteLinker lazy = CallSiteLinker.cells.get(22);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(22, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the text of an entry's value. */
    private static StringBuilder appendValue(java.lang.Object a0, java.lang.Object a1) {
        // Cell 23; appends the string from valueString.
        CallSiteLinker lazy = CallSiteLinker.cells.get(23);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(23, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the text of an entry's value. */
    private static String valueString(java.lang.Object a0) {
        // Cell 24; turns the result of entryValue into text.
        CallSiteLinker lazy = CallSiteLinker.cells.get(24);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(24, null, e);
            }
        try { return (String)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of {@link #entryValue}. */
    private static MethodType constantType() {
        // The return type is the a_2 class of package com.android.dx.d.c, not this class; the two
        // share only a simple name.
        Class<?>[] pt = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, pt);
    }

    /** Call site getting the value of an entry. */
    private static com.android.dx.d.c.a_2 entryValue(java.lang.Object a0) {
        // Cell 25; its result has the type from constantType(), which invokeExact must see
        // exactly.
        CallSiteLinker lazy = CallSiteLinker.cells.get(25);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(25, null, e);
            }
        try { return (com.android.dx.d.c.a_2)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the closing text. */
    private static StringBuilder appendClose(java.lang.Object a0, java.lang.Object a1) {
        // Cell 26; the final append in e() before the text is taken.
        CallSiteLinker lazy = CallSiteLinker.cells.get(26);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(26, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the text of the builder. */
    private static String builderToString(java.lang.Object a0) {
        // Cell 27; yields the string that e() returns.
        CallSiteLinker lazy = CallSiteLinker.cells.get(27);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(27, null, e);
            }
        try { return (String)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of {@link #putEntry} and {@link #putUnique}. */
    private static MethodType putType() {
        // Three Object arguments returning Object: map, key and item, in the order a(e) and b(e)
        // pass them.
        Class<?>[] pt = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, pt);
    }

    /** Call site storing an entry in the map. */
    private static java.lang.Object putEntry(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        // Cell 28; used by a(e), which ignores the returned value.
        CallSiteLinker lazy = CallSiteLinker.cells.get(28);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(28, null, e);
            }
        try { return (java.lang.Object)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1, a2); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the key of an entry to store. */
    private static com.android.dx.constant2.Utf8Constant entryKeyOf(java.lang.Object a0) {
        // Cell 29; gives the key under which a(e) stores its item.
        CallSiteLinker lazy = CallSiteLinker.cells.get(29);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(29, null, e);
            }
        try { return (com.android.dx.constant2.Utf8Constant)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the key of an entry to add uniquely. */
    private static com.android.dx.constant2.Utf8Constant keyOf(java.lang.Object a0) {
        // Cell 30; b(e) reads the key through this site, separate from the one a(e) uses.
        CallSiteLinker lazy = CallSiteLinker.cells.get(30);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(30, null, e);
            }
        try { return (com.android.dx.constant2.Utf8Constant)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Method type of {@link #lookupEntry}. */
    private static MethodType lookupType() {
        // Two Object arguments returning Object: map and key, in that order.
        Class<?>[] pt = {Object.class, Object.class};
        return MethodType.methodType(Object.class, pt);
    }

    /** Call site looking up the entry stored under a key. */
    private static java.lang.Object lookupEntry(java.lang.Object a0, java.lang.Object a1) {
        // Cell 31; b(e) treats any non-null result as an existing entry under the key.
        CallSiteLinker lazy = CallSiteLinker.cells.get(31);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", lookupType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(31, null, e);
            }
        try { return (java.lang.Object)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the text of the exception message builder. */
    private static String exceptionMessage(java.lang.Object a0) {
        // Cell 32; produces the IllegalArgumentException message in b(e).
        CallSiteLinker lazy = CallSiteLinker.cells.get(32);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(32, null, e);
            }
        try { return (String)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending a key to the exception message. */
    private static StringBuilder appendKey(java.lang.Object a0, java.lang.Object a1) {
        // Cell 33; appends the duplicate key after the start of the message.
        CallSiteLinker lazy = CallSiteLinker.cells.get(33);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(33, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site appending the start of the exception message. */
    private static StringBuilder appendMessage(java.lang.Object a0, java.lang.Object a1) {
        // Cell 34; the first append onto the new message builder in b(e).
        CallSiteLinker lazy = CallSiteLinker.cells.get(34);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(34, null, e);
            }
        try { return (StringBuilder)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site storing an entry added uniquely. */
    private static java.lang.Object putUnique(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
        // Cell 35; the store in b(e), reached only after lookupEntry returned null.
        CallSiteLinker lazy = CallSiteLinker.cells.get(35);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(35, null, e);
            }
        try { return (java.lang.Object)((CallSite)lazy.get()).getTarget().invokeExact(a0, a1, a2); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site wrapping the entries returned by {@link #f}. */
    private static Collection unmodifiable(java.lang.Object a0) {
        // Cell 36; its result is what f() returns to callers.
        CallSiteLinker lazy = CallSiteLinker.cells.get(36);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(36, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(36, null, e);
            }
        try { return (Collection)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

    /** Call site getting the entries of the map. */
    private static Collection mapValues(java.lang.Object a0) {
        // Cell 37, the last cell of the array; supplies the collection that f() passes on.
        CallSiteLinker lazy = CallSiteLinker.cells.get(37);
        if (lazy == null)
            try {
                lazy = CallSiteLinker.keep(37, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", collectionType(),""), null);
            } catch (LinkageError e) {
                lazy = CallSiteLinker.keep(37, null, e);
            }
        try { return (Collection)((CallSite)lazy.get()).getTarget().invokeExact(a0); }
            catch (Throwable t) { throw CallSiteLinker.pass(t); }
    }

}
