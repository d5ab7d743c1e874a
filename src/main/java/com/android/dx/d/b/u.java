/*
 * Holds an immutable, interned value made of a non-negative index, a required owner of type
 * com.android.dx.d.d.d and an optional TypePair, and compares, hashes and orders values on those
 * three parts. Every public factory funnels into d. Under the lock on table b, d fills the shared
 * scratch key c, probes the table through site$1 and, on a miss, builds an instance from the
 * scratch key and stores it as both key and value. The derivation methods (b(int), c(int),
 * a(owner), a(TypePair), o() and the merge a(u, boolean)) return this when nothing would change,
 * and otherwise go back through the same interning path. Many calls go through site$ helpers, each
 * of which links a call site once via the bootstrap ca, caches the result or its LinkageError in a
 * fixed cell of Linkage$.cells, and then invokes the target with invokeExact.
 */
package com.android.dx.d.b;

import com.android.dx.access.TypePair;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * An interned value made of a non-negative index, a type and an optional
 * {@code o} item.
 */
public final class u
        implements com.android.dx.d.d.d, com.android.dx.f.y, Comparable {
    /**
     * Computed once during class initialization by d$y.E. Because the value comes from a method
     * call, it is not a compile-time constant, so other classes read it at run time rather than
     * inlining it.
     */
    public static final String a = d$y.E("");

    /**
     * {@code non-null;} map used to
     * intern all instances
     */
    private static final HashMap<Object, u> b =
        new HashMap<Object, u>(1000);

    /** {@code non-null;} scratch object used for sake of interning */
    private static final w c = new w();

    /** {@code >= 0;} the index */
    private final int d_2;

    /** {@code non-null;} the type */
    private final com.android.dx.d.d.d e;

    /** {@code null-ok;} the optional item */
    private final TypePair f_2;

    /**
     * Interns an instance. This passes the parts to the scratch key and
     * then does a lookup. If an equal instance is found, it is returned.
     * If not, a new instance is built from the scratch key and stored
     * in the table.
     *
     * @param index {@code >= 0;} the index
     * @param owner {@code non-null;} the type
     * @param prototype {@code null-ok;} the item, if any
     *
     * @return {@code non-null;} the instance
     */
    private static u d(int index,
                       com.android.dx.d.d.d owner, TypePair prototype) {
        u result;

        // Every step below runs inside the lock on b because the scratch key c is one shared
        // object. Two unlocked callers could overwrite each other's parts between filling it and
        // probing the table.
        synchronized (b) {
            /*
             * Look for an instance, populating the scratch key for possible
             * usage.
             */
            site$0(c, index, owner, prototype);
            // site$1 receives the table and the freshly filled scratch key, and a non-null answer
            // is taken as the already-interned instance for these parts. Matching a stored u
            // against a w key is supported by equals, which reads the key's parts through site$7,
            // site$8 and site$9.
            result = (u) site$1(b, c);
            // A hit returns the existing object, so repeated requests with equal parts share one
            // reference, which lets identity checks such as this == other in the merge
            // short-circuit.
            if (result != null) {
                return result;
            }

            // On a miss, site$2 builds the new instance from the scratch key, which is why the key
            // must still hold these exact parts at this point.
            result = site$2(c);
            // The instance is passed as both key and value, so later probes compare scratch keys
            // against a real u and get that same u back. No shown code removes entries, so stored
            // instances stay reachable as long as the table does.
            site$3(b, result, result);
            return result;
        }
    }

    /**
     * Returns the interned instance without an item.
     *
     * @param index {@code >= 0;} the index
     * @param owner {@code non-null;} the type
     *
     * @return {@code non-null;} an appropriately-constructed instance
     */
    public static u a(final int index, final com.android.dx.d.d.d owner) {
        // Passes null as the item, so the result has no TypePair and is the same interned value
        // that b(index, owner, null) yields.
        return d(index, owner, null);
    }

    /**
     * Returns the interned instance. This method checks that the item
     * is not null.
     *
     * @param index {@code >= 0;} the index
     * @param owner {@code non-null;} the type
     * @param prototype {@code non-null;} the item
     *
     * @return {@code non-null;} an appropriately-constructed instance
     */
    public static u a(final int index,
                      final com.android.dx.d.d.d owner,
                      TypePair prototype) {
        // Rejects a null item before the table is touched, so a caller of this form cannot
        // silently get an item-less value; the two-argument form exists for that case.
        if (prototype == null) {
            throw new NullPointerException(H$m.l(""));
        }

        return d(index, owner, prototype);
    }

    /**
     * Returns the interned instance. This method does not do any argument
     * validation.
     *
     * @param index {@code >= 0;} the index
     * @param owner {@code non-null;} the type
     * @param prototype {@code null-ok;} the item
     *
     * @return {@code non-null;} an appropriately-constructed instance
     */
    public static u b(final int index,
                      final com.android.dx.d.d.d owner,
                      final TypePair prototype) {
        // Unlike the three-argument a, a null item is accepted here and yields the same instance
        // as a(index, owner).
        return d(index, owner, prototype);
    }

    /**
     * Returns the given index as a string with a prefix.
     *
     * @param index the index
     * @return {@code non-null;} the description
     */
    public static String a(int index) {
        // The builder variable is reassigned from each site$ result, so the chain continues on
        // whatever builder each call returns.
        StringBuilder result = new StringBuilder();

        // The prefix text goes in first through site$6 and the index second through site$5, so for
        // index 7 the prefix text comes before the 7.
        result = site$6(result, H$m.l(""));
        result = site$5(result, index);

        // site$4 produces the final String from the builder.
        return site$4(result);
    }

    /**
     * Constructs an instance.
     *
     * @param index {@code >= 0;} the index
     * @param owner {@code non-null;} the type
     * @param prototype {@code null-ok;} the item
     */
    u(int index, com.android.dx.d.d.d owner, TypePair prototype) {
        // Index 0 is allowed, while -1 and below throw IllegalArgumentException before any field
        // is set, so this constructor never creates an instance with a negative index.
        if (index < 0) {
            throw new IllegalArgumentException(H$m.l(""));
        }

        // A null owner is refused because equals, hashCode, the plain-type accessors and the
        // description code all dereference e without a null check.
        if (owner == null) {
            throw new NullPointerException(H$m.l(""));
        }

        // The item is stored without a check, so null is allowed and means no item.
        this.d_2 = index;
        this.e = owner;
        this.f_2 = prototype;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object other) {
        // Besides another u, an instance also compares equal to a w whose parts match, which lets
        // a scratch key be matched against stored instances. Null and any other type give false.
        if (!(other instanceof u)) {
            if (other instanceof w) {
                w builder = (w) other;

                // The scratch key's index, owner and item are read through site$7, site$8 and
                // site$9 and go through the same helper used for two u values, so both paths apply
                // identical rules.
                return e(site$7(builder),
                         site$8(builder),
                         site$9(builder));
            }

            return false;
        }

        // Two instances are compared part by part through e rather than by reference, so equal
        // parts still compare equal even when the objects differ.
        u otherReg = (u) other;
        return e(otherReg.d_2, otherReg.e, otherReg.f_2);
    }

    /**
     * Returns whether {@code other} has the same type, item and index.
     *
     * @param other {@code null-ok;} instance to compare
     * @return whether all three parts match
     */
    public boolean a(u other) {
        // Checks the owners' plain types and the items first through b(u), which also handles
        // null. The index is compared only when those match.
        if (!b(other)) return false;
        return (d_2 == other.d_2);
    }

    /**
     * Returns whether {@code other} has the same type and item, not
     * looking at the index.
     *
     * @param other {@code null-ok;} instance to compare
     * @return {@code false} if {@code other} is null or differs
     */
    public boolean b(u other) {
        // A null other gives false here, so both a(u) and this method return false for null
        // instead of throwing.
        if (other == null) return false;
        // Owners are compared by their plain types (e.a()) through site$10, not by e itself, so
        // two owners that differ but share a plain type still match. Items match when both are
        // null or are the same reference; otherwise site$11 decides, and it is skipped when this
        // item is null while the other is not, giving false.
        return
            site$10(e.a(), other.e.a()) &&
            ((f_2 == other.f_2)
                || (f_2 != null &&
                    site$11(f_2, other.f_2)));
    }

    /**
     * Helper for {@link #equals}, which does the actual comparison
     * work.
     *
     * @param theirIndex {@code >= 0;} the index
     * @param theirOwner {@code non-null;} the type
     * @param theirPrototype {@code null-ok;} their item
     *
     * @return {@code true} iff this instance matches the given parts
     */
    private boolean e(int theirIndex, com.android.dx.d.d.d theirOwner,
                      TypePair theirPrototype) {
        // The index is tested first. Owners are compared with equals on the full owner, unlike
        // b(u), which looks only at plain types. Items match on the same reference, including both
        // null; a null item here against a non-null one gives false without calling site$12.
        return (d_2 == theirIndex)
            && e.equals(theirOwner)
            && ((f_2 == theirPrototype)
                || (f_2 != null
                 && site$12(f_2, theirPrototype)));
    }

    /**
     * Compares {@code this} with the given instance. The index is
     * compared first, then the type, then the item; a missing item
     * sorts first.
     * @param other {@code non-null;} object to compare this instance with.
     * @return an integer less than, equal to, or greater than zero if {@code
     * this} is less than, equal to, or greater than {@code other}.
     */
    public int c(u other) {
        // Ordering is by index first, so index 2 sorts before index 5 whatever their owners or
        // items. other must be non-null, since its index is read without a check.
        if (d_2 < other.d_2) {
            return -1;
        }

        if (d_2 > other.d_2) {
            return 1;
        }

        // Only for equal indices are the plain types of both owners compared, through site$13; a
        // non-zero result decides the order.
        int c = site$13(e.a(), other.e.a());
        if (c != 0) return c;

        // A missing item sorts before any present item. This null and other non-null gives -1,
        // both null gives 0, and this non-null against other null gives 1.
        if (f_2 == null) {
            return (other.f_2 == null) ? 0 : -1;
        }

        if (other.f_2 == null) {
            return 1;
        }

        // With both items present, site$14 decides the final order.
        return site$14(f_2, other.f_2);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Uses the static helper f, which access$100 also exposes, so anything hashing the same
        // three parts through it gets the same value as this instance.
        return f(d_2, e, f_2);
    }

    /**
     * gets the combined hash code of the given fields
     * @param theirIndex {@code >= 0;} the index
     * @param theirOwner {@code non-null;} the type
     * @param theirPrototype {@code null-ok;} their item
     * @return the combined hash code of the given fields
     */
    private static int f(int theirIndex, com.android.dx.d.d.d theirOwner,
                         TypePair theirPrototype) {
        // A missing item contributes 0. Trace with no item, an owner hash of 7 and index 3: 0,
        // then 0*31+7 = 7, then 7*31+3 = 220. With an item hashing to p, the result is (p*31 +
        // owner hash)*31 + index, and int overflow simply wraps.
        int hash = (theirPrototype != null) ? site$15(theirPrototype) : 0;
        hash = (hash * 31) + theirOwner.hashCode();
        hash = (hash * 31) + theirIndex;
        return hash;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // The non-human form: whenever the owner differs from its plain type, the owner object
        // itself is appended.
        return a(false);
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // The human form: a Utf8Constant owner contributes the text from site$30, and an owner of
        // type a_2 contributes e.e(), in place of the owner object.
        return a(true);
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a() {
        // Forwards to the owner, so this value reports the owner's plain type; the width, wide and
        // primitive checks below are all derived from it.
        return e.a();
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.d b() {
        return e.b();
    }

    /** {@inheritDoc} */
    @Override
    public final int c() {
        // Forwarded to the owner unchanged, like d() below.
        return e.c();
    }

    /** {@inheritDoc} */
    @Override
    public final int d() {
        return e.d();
    }

    /** {@inheritDoc} Always {@code false} here. */
    @Override
    public final boolean f() {
        // Fixed at false whatever the owner is, unlike the four methods above, which forward to e.
        return false;
    }

    /**
     * Gets the index of this instance.
     *
     * @return the index
     */
    public int g() {
        return d_2;
    }

    /**
     * Gets the type.
     *
     * @return {@code non-null;} the type
     */
    public com.android.dx.d.d.d h() {
        return e;
    }

    /**
     * Gets the item.
     *
     * @return {@code null-ok;} the item
     */
    public TypePair i() {
        // May be null, so callers must check it before dereferencing.
        return f_2;
    }

    /**
     * Gets the end index of this instance: the index plus {@link #k()}.
     *
     * @return the end index
     */
    public int j() {
        // Adds the width from k() to the index: for index 4 and width 2 this gives 6. Very large
        // values wrap in int addition.
        return d_2 + k();
    }

    /**
     * Gets the width, as given by the type.
     *
     * @return the width
     */
    public int k() {
        // The width comes from site$16 applied to the owner's plain type, not to the owner itself.
        return site$16(e.a());
    }

    /**
     * Gets whether the type is "wide".
     *
     * @return whether this instance is wide
     */
    public boolean l() {
        // Also decided by the owner's plain type, through site$17.
        return site$17(e.a());
    }

    /**
     * Gets whether the type is primitive.
     *
     * @return whether this is a primitive value
     */
    public boolean m() {
        // Uses a(), which is the same plain type e.a() that the two methods above use.
        return site$18( a() );
    }

    /**
     * Gets the index as a string.
     *
     * @return {@code non-null;} the string form
     */
    public String n() {
        // Formats the index with the static helper a(int), so the text equals what a(int) gives
        // for the same number.
        return a(d_2);
    }

    /**
     * Merges this instance with another one of the same index. The item is
     * kept only if both share it, and the type falls back to the plain type
     * unless both types are equal.
     *
     * @param other {@code null-ok;} the other instance to merge with
     * @param commonOnly whether a differing item makes the merge fail
     * @return {@code null-ok;} the merged instance, or null if the indices
     * or plain types differ, or if {@code commonOnly} is set and the items
     * differ
     */
    public u a(u other, boolean commonOnly) {
        // The same reference merges to itself without further checks, even when commonOnly is set.
        if (this == other) return this;

        // Values at different indices never merge, and a null other also gives null rather than
        // throwing.
        if (other == null || d_2 != other.g()) {
            return null;
        }

        // The item survives only when this item is non-null and site$19 reports that it matches
        // the other's item. In every other case, including this item being null, the merged item
        // becomes null.
        TypePair myPrototype = f_2;
        if (myPrototype != null &&
            site$19(myPrototype, other.i())) {
            // myPrototype is the shared item
        } else myPrototype = null;

        // samePrototype is true when the item was kept or was null to begin with, so two item-less
        // values count as sharing their item.
        boolean samePrototype = (myPrototype == f_2);
        // With commonOnly set, losing an item makes the whole merge fail instead of dropping it.
        if (commonOnly && !samePrototype) return null;

        // Plain types are compared by reference, so the merge proceeds only when both owners
        // report the identical plain-type object.
        com.android.dx.d.d.c desc = a();
        if (desc != other.a()) return null;

        // When the owners differ by equals, the merged owner falls back to the shared plain type.
        // Example: both at index 3 with plain type P, owners X and Y with X not equal to Y, and a
        // shared item T give index 3, owner P, item T.
        com.android.dx.d.d.d myOwner = e;
        if (!e.equals(other.h())) myOwner = desc;

        // If nothing changed, this is returned as is. Otherwise a new value is interned, using the
        // two-argument factory when the item was dropped, because the three-argument a rejects
        // null.
        if (myOwner == e && samePrototype) return this;
        return myPrototype == null ? a(d_2, myOwner) :
                                     a(d_2, myOwner, myPrototype);
    }

    /**
     * Returns an instance that's like this one but with the given
     * index in place of the index of this instance. If the given
     * index matches this instance, then {@code this} is returned.
     *
     * @param index {@code >= 0;} the new index
     * @return {@code non-null;} the appropriately-constructed instance
     */
    public u b(int index) {
        // An unchanged index returns this without touching the interning table.
        if (d_2 == index) {
            return this;
        }

        // Owner and item are carried over, and b is used rather than a because the item may be
        // null.
        return b(index, e, f_2);
    }

    /**
     * Returns an instance that's like this one, but using the given type,
     * instead of this instance's type.
     *
     * @param owner {@code non-null;} the new type
     * @return {@code non-null;} the appropriately-constructed instance
     */
    public u a(com.android.dx.d.d.d owner) {
        // There is no early return here, so even an unchanged owner goes through the table lock.
        // The index and the possibly null item are kept.
        return b(d_2, owner, f_2);
    }

    /**
     * Returns an instance that's like this one but with an index that
     * is offset from the index of this instance by the given amount.
     * This is equivalent to {@code b(g() + delta)}.
     *
     * @param delta the amount to offset this instance's index by
     * @return {@code non-null;} the appropriately-constructed instance
     */
    public u c(int delta) {
        // A zero delta returns this directly. Any other delta becomes an absolute index: index 5
        // with delta -2 asks b(int) for index 3.
        if (delta == 0) {
            return this;
        }

        return b(d_2 + delta);
    }

    /**
     * Returns an instance whose type is replaced by its plain type,
     * converted first where the plain type asks for it.
     *
     * @return {@code non-null;} this instance if nothing changes, else
     * a new one
     */
    public u o() {
        // An owner that is itself a com.android.dx.d.d.c is used directly as the plain type; any
        // other owner supplies one through a().
        com.android.dx.d.d.d owner = e;
        com.android.dx.d.d.c type =
            (owner instanceof com.android.dx.d.d.c) ? (com.android.dx.d.d.c) owner :
                                                      owner.a();

        // When site$20 reports true for the plain type, that type is replaced by the result of
        // site$21 before use.
        if (site$20(type)) {
            type = site$21(type);
        }

        // This is a reference comparison. Only when the final type is the very owner object is
        // this returned, so an owner that is already its own plain type and needs no replacement
        // costs no table access.
        if (type == owner) {
            return this;
        }

        // Otherwise a value with the same index and item but the new type is interned.
        return b(d_2, type, f_2);
    }

    /**
     * Returns an instance that's like this one but with the given
     * item in place of the item of this instance.
     * If the given item matches this instance, then
     * {@code this} is returned.
     *
     * @param prototype {@code null-ok;} the new item
     * @return {@code non-null;} the appropriately-constructed instance
     */
    public u a(TypePair prototype) {
        // Items match when they are the same reference or, if this item is non-null, when site$22
        // says so. A null current item with a non-null argument therefore never matches.
        if ((f_2 == prototype)
            || ((f_2 != null)
                    && site$22(f_2, prototype))) {
            return this;
        }

        // The argument may be null, which produces the item-less value; b is used because the
        // three-argument a would reject null.
        return b(d_2, e, prototype);
    }

    /**
     * Returns whether the index is even.
     *
     * @return {@code true} if this instance has an even index, or
     * {@code false} if not
     */
    public boolean p() {
        // Bit 0 of the index decides: index 6 gives 0 and true, index 7 gives 1 and false.
        return (g() & 1) == 0;
    }

    /** {@inheritDoc} */
    @Override
    public int compareTo(Object other) {
        // Casts to u, so any other type throws ClassCastException. Null passes the cast but throws
        // NullPointerException inside c when its index is read.
        return c((u) other);
    }

    /**
     * Helper method for {@code toString()} and {@code e()}, which
     * does all the work in creating their return strings.
     *
     * @param human whether to be human-oriented
     * @return {@code non-null;} the corresponding string description
     */
    private String a(boolean human) {
        // The buffer starts with room for 40 characters and grows if the description is longer.
        StringBuffer description = new StringBuffer(40);

        // The index text comes first, then a separator from f$G.E, then the item's text from
        // site$26 when an item exists, and then the owner's plain type.
        site$23(description, n());
        site$24(description, f$G.E(""));

        if (f_2 != null) {
            site$25(description, site$26(f_2));
        }

        com.android.dx.d.d.c op = e.a();
        site$27(description, op);

        /*
         * If the type is not its own plain type, show more
         * information.
         */
        if (op != e) {
            // A second separator precedes the extra owner text. The text that follows depends on
            // human and on the owner's runtime class, with Utf8Constant checked first and a_2
            // second.
            site$28(description, f$G.E(""));
            if ((human) && (e instanceof com.android.dx.constant2.Utf8Constant)) {
                com.android.dx.constant2.Utf8Constant stringBearer = (com.android.dx.constant2.Utf8Constant) e;
                site$29(description, site$30(stringBearer));
            } else if ((human) && (e instanceof com.android.dx.d.c.a_2)) {
                site$31(description, e.e());
            } else {
                // The non-human form, and any other owner class, append the owner object itself.
                site$32(description, e);
            }
        }

        // site$33 turns the buffer into the returned String.
        return site$33(description);
    }

    /** Package-level access to the private matcher. */
    static boolean access$000(u target, int index, com.android.dx.d.d.d owner, TypePair prototype) {
        // Gives package code the same matching rules that equals applies, so a scratch key can
        // test its parts against an instance without a u on its own side.
        return target.e(index, owner, prototype);
    }

    /** Package-level access to the private hash helper. */
    static int access$100(int index, com.android.dx.d.d.d owner, TypePair prototype) {
        // Exposes the hash formula f, so package code can hash a set of parts exactly as hashCode
        // does for an instance holding them. Table b is a HashMap, which finds entries by hash
        // before equals, so the two must agree.
        return f(index, owner, prototype);
    }

    /**
     * Bootstrap for the call sites below: decodes {@code callsiteToken}
     * with a key taken from {@code name} into a class name, a method name
     * and a descriptor, and binds the matching static or virtual method.
     */
    private static Object ca(final MethodHandles.Lookup lookup,
                             final String name,
                             final MethodType type,
                             final String callsiteToken) {
        // The do-while body runs once: retry is set to true on entry, so after any caught
        // exception the loop ends and the BootstrapMethodError below is thrown without a cause.
        Exception x;
        boolean retry = false;
        do {
            try {
                retry = true;
                char[] retc;
                // Four int key words come from the first eight chars of name, two chars per word,
                // with the odd-indexed char in the high half; for chars c0 to c7, key[0] is c1<<16
                // | c0 and key[3] is c7<<16 | c6. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                final int[] key = new int[4];

                char[] keyChars = name.toCharArray();
                for (int cx = 0; cx < 4; cx++) {
                    key[cx] = (keyChars[(cx * 2) + 1] << 16) |
                               keyChars[cx * 2];
                }

                // The token is transformed in a copy of its chars, and the same array is then
                // parsed for the target.
                retc = callsiteToken.toCharArray();

                // These four words carry the generator state across the whole token and are never
                // reset between blocks.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                for (int cx = 0, streamLength = retc.length;
                     cx < streamLength; cx++) {
                    // At the start of each block of eight chars, the state is stirred by 48
                    // rounds. Each round updates the pairs (state0, state1) and (state2, state3)
                    // with shifts, xors and key[round % 4] + round, all in wrapping int
                    // arithmetic.
                    if (cx % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 +
                                      (state0 << 6 ^ state0 >> 8)
                                       + (key[round % 4] + round);
                            state0 += state1 +
                                      (state1 << 6 ^ state1 >> 8)
                                       + (key[round % 4] + round);
                            state3 += state2 +
                                      (state2 << 6 ^ state2 >> 8)
                                       + (key[round % 4] + round);
                            state2 += state3 +
                                      (state3 << 6 ^ state3 >> 8)
                                       + (key[round % 4] + round);
                        }
                    }

                    // Within a block, positions 0 and 4 are xored with bits 16-31 of state0,
                    // positions 1 and 5 with the low 16 bits of state1, positions 2 and 6 with
                    // bits 16-31 of state2, and positions 3 and 7 with the low 16 bits of state3.
                    // The char cast keeps only the low 16 bits of each xor.
                    switch (cx % 8) {
                    case 0:
                    case 4: {
                        retc[cx] = (char)((state0 >> 16) ^ retc[cx]);
                        break;
                    }

                    case 1:
                    case 5: {
                        retc[cx] = (char)(state1 ^ retc[cx]);
                        break;
                    }

                    case 2:
                    case 6: {
                        retc[cx] = (char)((state2 >> 16) ^ retc[cx]);
                        break;
                    }

                    case 3:
                    case 7: {
                        retc[cx] = (char)(state3 ^ retc[cx]);
                        break;
                    }

                    default: {
                        break;
                    }
                    }
                }

                // The transformed chars are read as a layout. Char 1 is the class-name length n,
                // and the class name fills chars 2 to n+1. Char n+2 is the method-name length m,
                // and the name fills chars n+3 to n+m+2. The descriptor runs from n+m+3 to the
                // end. For n = 5 and m = 3, the class is chars 2-6, the length sits at 7, the name
                // is chars 8-10 and the descriptor starts at 11.
                Class<?> target = Class.forName(new String(retc, 2, retc[1]));
                String methodName = new String(retc, retc[1] + 3, retc[retc[1] + 2]);
                int descriptorStart = retc[1] + retc[retc[1] + 2] + 3;
                // The descriptor is resolved with this class's loader, so every type it names must
                // be visible to that loader.
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        new String(retc, descriptorStart, retc.length - descriptorStart),
                        (u.class).getClassLoader());

                // Char 0 selects the lookup kind: 0xB8 binds a static method, and any other value
                // binds a virtual one, whose receiver becomes the first parameter.
                switch (retc[0]) {
                case 0xB8: {
                    // asType adapts the found handle to the call site's type, which Linkage$.site
                    // then checks for exact equality. The ConstantCallSite binds that target
                    // permanently.
                    return new ConstantCallSite(lookup.findStatic(target, methodName,
                                                                  methodType).asType(type));
                }

                default: {
                    MethodHandle mh =
                        lookup.findVirtual(target, methodName, methodType);
                    MethodHandle fixedUp = mh.asType(type);
                    return new ConstantCallSite(fixedUp);
                }
                }
            } catch (Exception ex) {
                x = ex;
            }
        } while (!retry);
        throw new BootstrapMethodError();
    }

    /*
     * Each site$ method links its call site once through ca and then
     * invokes the linked target.
     */
    private static void site$0(final Object target, final int first,
                               final Object second, final Object third) {
        // Reads cell 0 and, if it is empty, links once and stores the call site or the
        // LinkageError. Under a race, keep lets the first stored entry win and returns it, so
        // every thread ends up using the same entry.
        Linkage$ linked = Linkage$.cells.get(0);

        if (linked == null) {
            try {
                // The shared bootstrap handle from handle$0 is called with this class's lookup, a
                // name, the expected type type$1 and a token. Linkage$.site rejects a result whose
                // target type differs from type$1.
                CallSite site =
                    (CallSite) Linkage$.site(
                        handle$0(), MethodHandles.lookup(), "",
                        type$1(), "");
                linked = Linkage$.keep(0, site, null);
            } catch (LinkageError ex) {
                // A linking failure is cached too, so later calls rethrow the same error from
                // get() instead of retrying.
                linked = Linkage$.keep(0, null, ex);
            }
        }

        try {
            // get() throws a cached LinkageError, which the catch below passes on unchanged.
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            // invokeExact requires the call's static shape, (Object, int, Object, Object)
            // returning void, to match the target type exactly. Changing a parameter type or
            // adding a result cast here would throw WrongMethodTypeException.
            mh.invokeExact(target, first, second, third);
        } catch (Throwable x) {
            // pass rethrows any Throwable, checked or not, without wrapping. It never returns, and
            // its RuntimeException return type only lets this line be written as a throw.
            throw Linkage$.pass(x);
        }
    }

    private static MethodHandle handle$0() {
        // Uses cell 1 to cache one handle to the static bootstrap with signature type$0, shared by
        // every site$ method.
        Linkage$ linked = Linkage$.cells.get(1);

        if (linked == null) {
            try {
                MethodHandle interfaceHandle =
                    MethodHandles.lookup().findStatic(u.class,
                                                      "",
                                                      type$0());
                linked = Linkage$.keep(1, interfaceHandle, null);
            } catch (ReflectiveOperationException ex) {
                // Reflective lookup failures are turned into the matching LinkageError by failure,
                // so every cached failure is a LinkageError that get() can throw.
                linked =
                    Linkage$.keep(1, null, Linkage$.failure(ex));
            } catch (LinkageError ex) {
                linked = Linkage$.keep(1, null, ex);
            }
        }

        // Throws the cached error if the lookup failed, so every site$ method that still needs
        // linking fails the same way.
        MethodHandle shared = (MethodHandle) linked.get();
        return shared;
    }

    private static MethodType type$0() {
        // Matches ca's parameters: Lookup, String, MethodType and String, returning Object.
        return MethodType.methodType(Object.class,
                                     new Class<?>[] { MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class });
    }

    private static MethodType type$1() {
        // The shape of site$0's call: Object, int, Object and Object, returning void.
        return MethodType.methodType(void.class, new Class<?>[] {
                                         Object.class, int.class,
                Object.class,
                Object.class });
    }

    private static Object site$1(final Object target, final Object first) {
        // Same link-once pattern as site$0, in cell 2, with type$2 (Object, Object) returning
        // Object. Whatever this target returns is what d treats as the stored instance.
        Linkage$ linked = Linkage$.cells.get(2);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$2(),
                                    "");
                linked = Linkage$.keep(2, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(2, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            Object result = mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(Object.class,
                                     new Class<?>[] { Object.class,
                Object.class });
    }

    private static u site$2(final Object target) {
        // Cell 3. The cast to u on invokeExact is part of the exact call shape and must match
        // type$3, which returns u.
        Linkage$ linked = Linkage$.cells.get(3);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$3(),
                                    "");
                linked = Linkage$.keep(3, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(3, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            u result = (u) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(u.class,
                                     new Class<?>[] { Object.class });
    }

    private static Object site$3(final Object target, final Object first,
                                 final Object second) {
        // Cell 4, with three Object arguments. Its Object result is returned, but d does not use
        // it.
        Linkage$ linked = Linkage$.cells.get(4);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$4(),
                                    "");
                linked = Linkage$.keep(4, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(4, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            Object result = mh.invokeExact(target, first, second);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(Object.class,
                                     new Class<?>[] { Object.class,
                Object.class, Object.class });
    }

    private static String site$4(final Object target) {
        // Cell 5. type$5, (Object) returning String, is shared with site$26, site$30 and site$33,
        // and each of them still links its own call site in its own cell.
        Linkage$ linked = Linkage$.cells.get(5);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$5(),
                                    "");
                linked = Linkage$.keep(5, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(5, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            String result = (String) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(String.class,
                                     new Class<?>[] { Object.class });
    }

    private static StringBuilder site$5(final Object target,
                                        final int first) {
        // Cell 6. The int argument keeps the call shape (Object, int) in line with type$6, so it
        // must stay an int for invokeExact.
        Linkage$ linked = Linkage$.cells.get(6);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$6(),
                                    "");
                linked = Linkage$.keep(6, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(6, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(StringBuilder.class,
                                     new Class<?>[] { Object.class,
                int.class });
    }

    private static StringBuilder site$6(final Object target,
                                        final Object first) {
        // Cell 7, with the (Object, Object) shape returning StringBuilder declared by type$7.
        Linkage$ linked = Linkage$.cells.get(7);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$7(),
                                    "");
                linked = Linkage$.keep(7, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(7, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuilder result = (StringBuilder) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(StringBuilder.class,
                                     new Class<?>[] { Object.class,
                Object.class });
    }

    private static int site$7(final Object target) {
        // Cell 8. equals uses it to read the index part of a scratch key as an int.
        Linkage$ linked = Linkage$.cells.get(8);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$8(),
                                    "");
                linked = Linkage$.keep(8, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(8, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            int result = (int) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class });
    }

    private static com.android.dx.d.d.d site$8(final Object target) {
        // Cell 9. It supplies the owner part of a scratch key to equals, typed as
        // com.android.dx.d.d.d.
        Linkage$ linked = Linkage$.cells.get(9);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$9(),
                                    "");
                linked = Linkage$.keep(9, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(9, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            com.android.dx.d.d.d result = (com.android.dx.d.d.d) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$9() {
        return MethodType.methodType(com.android.dx.d.d.d.class,
                                     new Class<?>[] { Object.class });
    }

    private static TypePair site$9(final Object target) {
        // Cell 10. It supplies the scratch key's TypePair part to equals.
        Linkage$ linked = Linkage$.cells.get(10);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$10(),
                                    "");
                linked = Linkage$.keep(10, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(10, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            TypePair result = (TypePair) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$10() {
        return MethodType.methodType(TypePair.class,
                                     new Class<?>[] { Object.class });
    }

    private static boolean site$10(final Object target,
                                   final Object first) {
        // Cell 11. b(u) uses it to compare plain types. type$11, (Object, Object) returning
        // boolean, is reused by site$11, site$12, site$19 and site$22, though each has its own
        // cell.
        Linkage$ linked = Linkage$.cells.get(11);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$11(),
                                    "");
                linked = Linkage$.keep(11, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(11, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(boolean.class,
                                     new Class<?>[] { Object.class,
                Object.class });
    }

    private static boolean site$11(final Object target,
                                   final Object first) {
        // Cell 12. It compares items in b(u) and is reached only when this item is non-null and
        // not the same reference as the other.
        Linkage$ linked = Linkage$.cells.get(12);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$11(),
                                    "");
                linked = Linkage$.keep(12, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(12, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static boolean site$12(final Object target,
                                   final Object first) {
        // Cell 13. It does the item comparison inside the equality helper e.
        Linkage$ linked = Linkage$.cells.get(13);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$11(),
                                    "");
                linked = Linkage$.keep(13, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(13, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static int site$13(final Object target,
                               final Object first) {
        // Cell 14. It yields the int that orders plain types in c when the indices are equal.
        Linkage$ linked = Linkage$.cells.get(14);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$12(),
                                    "");
                linked = Linkage$.keep(14, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(14, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            int result = (int) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(int.class, new Class<?>[] {
                                         Object.class, Object.class });
    }

    private static int site$14(final Object target,
                               final Object first) {
        // Cell 15. It is the last tie-breaker in c, comparing two non-null items.
        Linkage$ linked = Linkage$.cells.get(15);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$12(),
                                    "");
                linked = Linkage$.keep(15, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(15, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            int result = (int) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static int site$15(final Object target) {
        // Cell 16. It gives the item's contribution to the hash in f and is called only when the
        // item is non-null.
        Linkage$ linked = Linkage$.cells.get(16);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$8(),
                                    "");
                linked = Linkage$.keep(16, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(16, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            int result = (int) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static int site$16(final Object target) {
        // Cell 17. k() passes it the plain type to get the width that j() adds to the index.
        Linkage$ linked = Linkage$.cells.get(17);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$8(),
                                    "");
                linked = Linkage$.keep(17, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(17, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            int result = (int) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static boolean site$17(final Object target) {
        // Cell 18. l() returns its boolean for the plain type.
        Linkage$ linked = Linkage$.cells.get(18);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$13(),
                                    "");
                linked = Linkage$.keep(18, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(18, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$13() {
        return MethodType.methodType(boolean.class,
                                     new Class<?>[] { Object.class });
    }

    private static boolean site$18(final Object target) {
        // Cell 19. m() passes it the plain type from a().
        Linkage$ linked = Linkage$.cells.get(19);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$13(),
                                    "");
                linked = Linkage$.keep(19, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(19, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static boolean site$19(final Object target,
                                   final Object first) {
        // Cell 20. It does the item test in the merge, with the other value's item, which may be
        // null, as the second argument.
        Linkage$ linked = Linkage$.cells.get(20);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$11(),
                                    "");
                linked = Linkage$.keep(20, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(20, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static boolean site$20(final Object target) {
        // Cell 21. o() asks it whether the plain type needs replacing.
        Linkage$ linked = Linkage$.cells.get(21);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$13(),
                                    "");
                linked = Linkage$.keep(21, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(21, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static com.android.dx.d.d.c site$21(final Object target) {
        // Cell 22. o() takes its com.android.dx.d.d.c result as the new type, and the cast sets
        // the exact return type to match type$14.
        Linkage$ linked = Linkage$.cells.get(22);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$14(),
                                    "");
                linked = Linkage$.keep(22, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(22, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            com.android.dx.d.d.c result = (com.android.dx.d.d.c) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$14() {
        return MethodType.methodType(com.android.dx.d.d.c.class,
                                     new Class<?>[] { Object.class });
    }

    private static boolean site$22(final Object target,
                                   final Object first) {
        // Cell 23. It does the item test in a(TypePair), where the argument may be null.
        Linkage$ linked = Linkage$.cells.get(23);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$11(),
                                    "");
                linked = Linkage$.keep(23, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(23, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            boolean result = (boolean) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$23(final Object target,
                                        final Object first) {
        // Cell 24. It is the first StringBuffer call in a(boolean) and is given the index text.
        Linkage$ linked = Linkage$.cells.get(24);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(24, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(24, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static MethodType type$15() {
        return MethodType.methodType(StringBuffer.class,
                                     new Class<?>[] { Object.class,
                Object.class });
    }

    private static StringBuffer site$24(final Object target,
                                        final Object first) {
        // Cell 25. It receives the first separator in a(boolean).
        Linkage$ linked = Linkage$.cells.get(25);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(25, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(25, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$25(final Object target,
                                        final Object first) {
        // Cell 26. It is called only when an item exists, with the text that site$26 produced for
        // it.
        Linkage$ linked = Linkage$.cells.get(26);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(26, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(26, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static String site$26(final Object target) {
        // Cell 27. It produces the item's text used in descriptions.
        Linkage$ linked = Linkage$.cells.get(27);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$5(),
                                    "");
                linked = Linkage$.keep(27, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(27, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            String result = (String) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$27(final Object target,
                                        final Object first) {
        // Cell 28. It receives the owner's plain type object in every description.
        Linkage$ linked = Linkage$.cells.get(28);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(28, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(28, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$28(final Object target,
                                        final Object first) {
        // Cell 29. It receives the second separator, only when the owner is not its own plain
        // type.
        Linkage$ linked = Linkage$.cells.get(29);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(29, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(29, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$29(final Object target,
                                        final Object first) {
        // Cell 30. In the human form, it receives the text that site$30 gives for a Utf8Constant
        // owner.
        Linkage$ linked = Linkage$.cells.get(30);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(30, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(30, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static String site$30(final Object target) {
        // Cell 31. It reads the text of a Utf8Constant owner.
        Linkage$ linked = Linkage$.cells.get(31);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$5(),
                                    "");
                linked = Linkage$.keep(31, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(31, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            String result = (String) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$31(final Object target,
                                        final Object first) {
        // Cell 32. In the human form, it receives e.e() for an owner of type a_2.
        Linkage$ linked = Linkage$.cells.get(32);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(32, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(32, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static StringBuffer site$32(final Object target,
                                        final Object first) {
        // Cell 33. It receives the owner object itself in every remaining case.
        Linkage$ linked = Linkage$.cells.get(33);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$15(),
                                    "");
                linked = Linkage$.keep(33, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(33, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            StringBuffer result = (StringBuffer) mh.invokeExact(target, first);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    private static String site$33(final Object target) {
        // Cell 34, the last of the 35 cells. It produces the String that a(boolean) returns.
        Linkage$ linked = Linkage$.cells.get(34);

        if (linked == null) {
            try {
                CallSite site = (CallSite) Linkage$.site(
                                    handle$0(), MethodHandles.lookup(),
                                    "", type$5(),
                                    "");
                linked = Linkage$.keep(34, site, null);
            } catch (LinkageError ex) {
                linked = Linkage$.keep(34, null, ex);
            }
        }

        try {
            CallSite site = (CallSite) linked.get();
            MethodHandle mh = (MethodHandle) site.getTarget();
            String result = (String) mh.invokeExact(target);
            return result;
        } catch (Throwable x) {
            throw Linkage$.pass(x);
        }
    }

    /**
     * Caches linked call sites and the bootstrap handle by cell index,
     * together with any linkage error.
     */
    private static final class Linkage$ {
        /**
         * Holds 35 slots: cell 0 and cells 2 to 34 serve the site$ methods (site$N uses cell N+1
         * for N of 1 or more), and cell 1 holds the bootstrap handle. An empty slot means not
         * linked yet.
         */
        static final AtomicReferenceArray<Linkage$> cells =
            new AtomicReferenceArray<Linkage$>(35);

        /**
         * The linked CallSite or MethodHandle. In the shown calls to keep, exactly one of value
         * and error is non-null.
         */
        final Object value;

        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value,
                             LinkageError error) {
            // compareAndSet stores only into an empty slot, so when two threads link at once, the
            // first stored entry wins.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            // The re-read returns the winning entry, which may hold a different value than the one
            // this call offered.
            return cells.get(cell);
        }

        Object get() {
            // A stored failure is thrown again on every call, so a site that failed to link keeps
            // failing the same way.
            if (error != null) {
                throw error;
            }

            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments is (lookup, name, type, token). The bootstrap must return a CallSite
                // whose target type equals arguments[2], the requested MethodType, or linking
                // fails.
                Object result = bootstrap.invokeWithArguments(arguments);

                // A result that is not a CallSite is refused with ClassCastException, which the
                // catch below wraps.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return result;
            } catch (Error e) {
                // Errors pass through unchanged, and any other Throwable is wrapped in
                // BootstrapMethodError, itself a LinkageError, so the site$ methods' LinkageError
                // catch sees both.
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        @SuppressWarnings("unused")
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap that takes at least two parameters with a Lookup first;
                // otherwise BootstrapMethodError is thrown before any call.
                if ((bootstrap.type().parameterCount() < 2) ||
                        (bootstrap.type().parameterType(0) !=
                             MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }

                Object value = bootstrap.invokeWithArguments(arguments);
                // arguments[2] is taken as a Class. Passing the bootstrap result through identity
                // for that class casts it, so a value of another type fails with
                // ClassCastException, which is then wrapped.
                MethodHandle constantReceiver =
                    MethodHandles.identity((Class<?>) arguments[2]);
                Object constant = constantReceiver.invoke(value);
                return constant;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as is.
            if (ex.getCause() instanceof LinkageError) {
                LinkageError error = (LinkageError) ex.getCause();
                return error;
            }

            // Starts from IncompatibleClassChangeError and narrows it: IllegalAccessException
            // becomes IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError, and
            // NoSuchFieldException becomes NoSuchFieldError. Each keeps the message.
            LinkageError error =
                new IncompatibleClassChangeError(ex.getMessage());

            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }

            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }

            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }

            // The cause is the original exception's cause when it has one, else the exception
            // itself.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            // The unchecked cast to T is erased, so any Throwable, checked ones included, leaves
            // here as is, and the method never returns normally.
            throw (T) t;
        }
    }
}
