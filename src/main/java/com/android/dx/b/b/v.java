/*
 * Builds an s list of u entries recording, position by position, when register specs start and
 * stop being live. Callers record changes through the public add, merge, invalidate and
 * kind-taking methods, then call a() to compact the list into the result. Three pieces of state
 * move together. The entry list a has dropped slots nulled and counted in b, c_3 holds the current
 * live values, and the register map d holds an entry index or -1 per register. Calls on other
 * types mostly go through site$ helpers. Each helper links its target once through a bootstrap
 * method and caches the outcome in Linkage$.
 */
package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Helper class for constructing {@link s} instances.
 */
public class v {
    /** {@code non-null;} the actual entries of the list */
    private final ArrayList<u> a;

    /** {@code >= 0;} number of deleted entries */
    private int b;

    /** {@code null-ok;} the currently-known register values */
    private com.android.dx.d.b.A c_3;

    /**
     * {@code null-ok;} map from register numbers to entry list indices.
     * A non-negative value is the index in the {@code a} list of an
     * entry for that register; a negative value means no such entry
     * is tracked.
     */
    private int[] d;

    /** {@code >= 0;} positions lower than this are rejected */
    private int e;

    /**
     * Constructs an instance. It will be initially empty.
     *
     * @param size {@code >= 0;} the initial capacity of the entry list
     */
    public v(int size) {
        // The list starts with the caller's capacity and no dropped slots. c_3 and d stay null
        // until the first capacity call sizes them, and a() makes that call itself, so a builder
        // that never saw a change still yields s.EMPTY.
        a = new ArrayList<u>(size);
        b = 0;
        c_3 = null;
        d = null;
        e = 0;
    }

    /**
     * Ensures that the register map and records can handle registers
     * up to and including the given register.
     *
     * @param position {@code >= 0;} position for any new values
     * @param maxReg {@code >= 0;} the maximum register that must be handled
     */
    private void a(int position, int maxReg) {
        // first tells whether the map has ever been built. While it is true, the capacity shortcut
        // below is skipped and fresh arrays are always made, even for an empty range.
        boolean first = (d == null);

        if ((position == e) && (! first)) {
            return;
        }

        // e is set only in the constructor, so with its initial 0 only a negative position reaches
        // this throw.
        if (position < e) {
            throw new RuntimeException(
                    M$J.R(""));
        }

        // Registers 0 through d.length - 1 already have slots. For example, a maxReg of 3 with a
        // map of length 4 needs no growth.
        if ((! first) && (maxReg < d.length)) {
            // We have enough capacity to handle the register.
            return;
        }

        // The new arrays cover exactly maxReg + 1 registers. For example, a map of length 4 asked
        // to cover register 6 grows to 7 slots: slots 0 to 3 come from d and slots 4 to 6 start as
        // no-entry.
        int newSize = maxReg + 1;
        com.android.dx.d.b.A newLiveValues = new com.android.dx.d.b.A(newSize);
        int[] newSlots = new int[newSize];

        // -1 is the map's no-entry value. It is passed with the new map before any old indices are
        // laid over the map's low end.
        site$0(newSlots, -1);

        // On growth, the old live values and old map are handed to the new arrays before the
        // fields are replaced. On the first call there is nothing to carry.
        if (! first) {
            site$1(newLiveValues, c_3);
            site$2(d, 0, newSlots, 0, d.length);
        }

        // Both fields are replaced at the same point, so the live values and the register map are
        // swapped together.
        c_3 = newLiveValues;
        d = newSlots;
    }

    /**
     * Merges the spec set found at the given position into the current
     * state.
     *
     * @param position {@code >= 0;} position the change applies to
     * @param set {@code non-null;} the spec set
     */
    public void a(int position, com.android.dx.d.b.A set) {
        // setSize bounds both the capacity request and the loop. A set of size 0 asks for register
        // -1, which builds empty arrays on a first call and returns at once otherwise, since -1 is
        // below any map length.
        int setSize = site$3(set);

        a(position, setSize - 1);

        // Each register of the set is compared with what c_3 holds there. A value that appears is
        // only added, a value that vanishes is only invalidated, a changed value is invalidated
        // and then the new one added, and an equal value is left alone. For example, register 2
        // holding spec p live and spec q in the set gives an invalidation of p followed by an add
        // of q at the same position.
        for (int i = 0; i < setSize; i++) {
            com.android.dx.d.b.u oldSpec = site$4(c_3, i);
            // The incoming spec goes through the same type filter as added specs, so a spec of
            // type c.v is compared in its c.A form, matching how live values were stored.
            com.android.dx.d.b.u newSpec = a(site$5(set, i));

            if (oldSpec == null) {
                if (newSpec != null) {
                    a(position, newSpec);
                }
            } else if (newSpec == null) {
                b(position, oldSpec);
            } else if (! site$6(newSpec, oldSpec)) {
                // The old spec is ended before the new one is added, so any end entry it gets
                // comes before the new start entry in the list.
                b(position, oldSpec);
                a(position, newSpec);
            }
        }
    }

    /**
     * Adds a local association corresponding to the given spec.
     *
     * @param position {@code >= 0;} position the change applies to
     * @param spec {@code non-null;} the register spec to add
     */
    public void a(int position, com.android.dx.d.b.u spec) {
        int reg = site$7(spec);
        com.android.dx.d.b.u addedSpec = a(spec);

        // The capacity call must come before any read of c_3 or d at reg, because on the first
        // call both are still null.
        a(position, reg);

        // previousSpec is what c_3 reports live in this register. The early return on a site$9
        // match makes adding the same spec again a no-op at any position.
        com.android.dx.d.b.u previousSpec = site$8(c_3, reg);
        if (site$9(addedSpec, previousSpec)) {
            // It's already defined exactly this way. So, we're done.
            return;
        }

        // site$10 looks the filtered spec up in c_3 without giving a register. A non-null result
        // is ended with kind t.d through the folding helper b(int, t, u).
        com.android.dx.d.b.u doubleSpec = site$10(c_3, addedSpec);
        if (doubleSpec != null) {
            // A matching spec is live in another register; end it there.
            b(position, t.d, doubleSpec);
        }

        /*
         * If the register's pending entry was made at this same position,
         * it is dropped or mutated instead of being followed by a new one.
         */
        int index = d[reg];
        // entry is assigned only inside the else-if condition below, so it holds a real entry only
        // within that branch.
        u entry = null;

        // When something is live in the register, it gets an end entry of kind t.c appended
        // directly, without folding. That append points d[reg] at the new entry until the final
        // start entry resets it to -1.
        if (previousSpec != null) {
            // We've got an old value to end.
            a(position, t.c, previousSpec);
        } else if ((index >= 0)
                && (site$12(entry = (u) site$11(a, index)) == position)) {
            // site$13 compares that pending entry with the new spec. On a match, the two cancel:
            // the slot is nulled and counted in b, c_3 is updated through site$15, and the
            // register is left with nothing pending. For example, an entry for spec p at position
            // 9 followed by adding p at 9 leaves no entry for either.
            if (site$13(entry, addedSpec)) {
                // The pending entry matches the new spec; drop it.
                site$14(a, index, null);
                b++;
                site$15(c_3, addedSpec);
                d[reg] = -1;
                return;
            }
            // Mutate the entry, so it ends the previous value.
            entry = site$16(entry, t.c);
            site$17(a, index, entry);
        }

        // The spec in the preceding register may have to be ended.
        if (reg > 0) {
            // reg > 0 keeps reg - 1 inside the map. A live spec one register below is ended with
            // kind t.f when site$19 is true for it. The folding helper rekinds a matching entry
            // already at this position instead of adding a twin.
            com.android.dx.d.b.u prevSpec = site$18(c_3, reg - 1);
            if ((prevSpec != null) && site$19(prevSpec)) {
                b(position, t.f, prevSpec);
            }
        }

        // The spec in the following register may have to be ended.
        if (site$20(addedSpec)) {
            // When site$20 is true for the new spec, whatever c_3 holds at reg + 1 is ended with
            // kind t.e through the same folding helper.
            com.android.dx.d.b.u nextSpec = site$21(c_3, reg + 1);

            if (nextSpec != null) {
                b(position, t.e, nextSpec);
            }
        }

        // The start entry is appended last, after every end entry made for this position, and it
        // resets d[reg] to -1.
        a(position, t.a, addedSpec);
    }

    /**
     * Invalidates any live values corresponding to the given spec.
     *
     * @param position {@code >= 0;} position the change applies to
     * @param spec {@code non-null;} the register spec to invalidate
     */
    public void b(int position, com.android.dx.d.b.u spec) {
        // Invalidation is the kind-taking method with kind t.b. The argument order, spec before
        // kind, selects the public overload rather than the private appender.
        a(position, spec, t.b);
    }

    /**
     * Adds an entry of the given kind for the given spec, unless it
     * would be redundant.
     *
     * @param position {@code >= 0;} position the change applies to
     * @param spec {@code non-null;} the register spec to add
     * @param kind kind of the entry to add
     */
    public void a(int position, com.android.dx.d.b.u spec, t kind) {
        // As in the add path, the register is read from the unfiltered spec, and the map is sized
        // before d[reg] is read.
        int reg = site$22(spec);
        com.android.dx.d.b.u addedSpec = a(spec);

        a(position, reg);

        /*
         * Nothing to do if the register already has a tracked entry, or if
         * a matching entry at this position could be dropped instead.
         */
        if (d[reg] >= 0) {
            // A register whose map slot already holds an index gets no second entry here, whatever
            // kind was asked for.
            return;
        }
        // c returns true only after it has removed a matching same-position entry. In that case
        // this request and that entry cancel, and nothing new is appended.
        if (c(position, addedSpec)) {
            return;
        }

        // The entry is appended only when neither shortcut applies. Unless kind is t.a, the append
        // leaves d[reg] at the new entry's index.
        a(position, kind, addedSpec);
    }

    /**
     * Drops the given spec if it already appears in the entry list at
     * the given position, returning {@code true} if it actually is dropped.
     *
     * @param position {@code >= 0;} position the change applies to
     * @param spec {@code non-null;} the spec to drop
     * @return {@code true} if the element is dropped, or
     * {@code false} if not
     */
    private boolean c(int position, com.android.dx.d.b.u spec) {
        // Find the index of the matching entry in the entry list
        boolean found = false;
        // The backward scan starts at the last slot and skips slots nulled by earlier drops.
        int index = site$23(a) - 1;

        for (; index >= 0; index--) {
            u entry = (u) site$24(a, index);
            if (entry == null) {
                continue;
            }

            // The scan stops at the first remaining entry whose position differs, so only the
            // trailing run of entries at this position is searched.
            if (site$25(entry) != position) {
                // There's no earlier matching spec.
                return false;
            }

            if (site$26(entry, spec)) {
                found = true;
                break;
            }
        }

        // For example, take entries [(4, r1), (7, r2), (7, r3)] and a drop of r2 at 7. The scan
        // checks index 2, then matches index 1. That slot is nulled, b rises by one, and the
        // search for an earlier r2 entry finds none.
        if (! found) {
            return false;
        }

        // We found the spec. Delete its entry and remove it from the live values.

        site$27(c_3, spec);
        // The slot is nulled rather than removed so the indices stored in d for other registers
        // stay valid. b keeps the count that a() subtracts when sizing the result.
        site$28(a, index, null);
        b++;

        // found is reused for the second search, and reg comes from the dropped spec itself.
        int reg = site$29(spec);
        found = false;

        // Locate a previous entry for the register and use it.

        u previous = null;

        // The second scan continues below the dropped slot. It looks for the closest earlier entry
        // whose spec (site$32) is in the same register (site$31), ignoring nulled slots.
        for (index--; index >= 0; index--) {
            previous = (u) site$30(a, index);

            if ((previous != null) && (site$31(site$32(previous)) == reg)) {
                found = true;
                break;
            }
        }

        // When no earlier entry exists, d[reg] is left as it was.
        if (found) {
            // We found a previous entry.
            d[reg] = index;

            // An earlier entry at a different position is only pointed at by d and is not changed.
            if (site$33(previous) == position) {
                /*
                 * The previous entry is at the same position as the entry
                 * that we dropped, so it is turned into an entry of the
                 * kind used for invalidation.
                 */
                site$34(a, index, site$35(previous, t.b));
            }
        }

        // true tells the caller that its request was absorbed by the drop.
        return true;
    }

    /**
     * Filters the given spec for values which get added to the live values
     * and the entry list: a spec of type {@code c.v} is retyped to
     * {@code c.A}, any other spec is returned as it is.
     *
     * @param spec {@code null-ok;} the spec in question
     * @return {@code null-ok;} the converted result
     */
    private static com.android.dx.d.b.u a(com.android.dx.d.b.u spec) {
        // A null spec passes through unchanged, so the merge path can filter registers absent from
        // a set without its own check. A spec of any type other than c.v is also returned as
        // given.
        if (spec == null || site$36(spec) != com.android.dx.d.d.c.v) {
            return spec;
        }

        // site$37 supplies the spec retyped to c.A.
        return site$37(spec, com.android.dx.d.d.c.A);
    }

    /**
     * Appends a new entry onto the entry list.
     *
     * @param position {@code >= 0;} position to which this entry is attached
     * @param kind kind of the entry
     * @param spec {@code non-null;} the spec in question
     */
    private void a(int position, t kind, com.android.dx.d.b.u spec) {
        // The register is read before the append so d can be updated for it afterwards.
        int reg = site$38(spec);

        // The entry goes at the end of the list, so its index afterwards is size - 1.
        site$39(a, new u(position, kind, spec));

        // A start entry (t.a) updates c_3 through site$40 and leaves the register with nothing
        // pending. Any other kind updates c_3 through site$41 and points d at the new entry. For
        // example, appending an end entry to a list of 5 puts it at index 5, site$42 then reports
        // 6, and d[reg] becomes 5.
        if (kind == t.a) {
            site$40(c_3, spec);
            d[reg] = -1;
        } else {
            site$41(c_3, spec);
            d[reg] = site$42(a) - 1;
        }
    }

    /**
     * Adds the given spec as an entry, but first tries to fold it into
     * the register's existing entry at the same position.
     *
     * @param position {@code >= 0;} position to which this entry is attached
     * @param kind kind of the entry
     * @param spec {@code non-null;} the spec in question
     */
    private void b(int position, t kind, com.android.dx.d.b.u spec) {
        // Start entries may not go through this folding path. Passing kind t.a throws a
        // RuntimeException.
        if (kind == t.a) {
            throw new RuntimeException(A$z.F(""));
        }

        int reg = site$43(spec);
        // index is the entry d records for the register, or negative when none is tracked.
        int index = d[reg];

        if (index >= 0) {
            u entry = (u) site$44(a, index);

            // Folding needs both the same position and an equal spec: site$46 compares the entry's
            // spec (site$47) with spec. The entry is then rebuilt with the new kind in place and
            // c_3 is updated through site$50, with no new entry. For example, an entry for p at
            // position 12 asked to end with t.e at 12 takes that kind instead of gaining a twin.
            if ((site$45(entry) == position)
                    && site$46(site$47(entry), spec)) {
                site$48(a, index, site$49(entry, kind));
                site$50(c_3, spec);
                return;
            }
        }

        // Otherwise the public kind-taking method decides. It returns at once when d[reg] is
        // non-negative, so an unfolded request for a register whose tracked entry is at another
        // position or holds another spec adds nothing.
        a(position, spec, kind);
    }

    /**
     * Constructs and returns the instance as a {@link s}.
     *
     * @return {@code non-null;} the constructed instance
     */
    public s a() {
        // Position Integer.MAX_VALUE passes the position check for any e. maxReg 0 makes sure the
        // map and live values exist even if no change was ever recorded.
        a(Integer.MAX_VALUE, 0);

        int size = site$51(a);
        // Nulled slots are left out of the count. For example, 6 slots with b = 2 give 4 result
        // entries.
        int resultSize = size - b;

        // A list that is empty, or whose entries were all dropped, yields the shared s.EMPTY
        // rather than a new object.
        if (resultSize == 0) {
            return s.EMPTY;
        }

        u[] entries = new u[resultSize];

        // With nothing dropped, every slot is non-null, and the whole list goes to site$52 with an
        // array of matching size. Otherwise the loop copies only non-null slots, keeping list
        // order.
        if (size == resultSize) {
            site$52(a, entries);
        } else {
            int at = 0;
            Iterator iterator = site$53(a);

            while (iterator.hasNext()) {
                u entry = (u) iterator.next();
                if (entry != null) {
                    entries[at] = entry;
                    at++;
                }
            }
        }

        // entries is passed to site$54 before any of it is copied into the result, so the result
        // receives the entries in whatever order that call leaves.
        site$54(entries);

        // The result is filled slot by slot through site$55, and site$56 is called on it once
        // every slot is set.
        s result = new s(resultSize);
        for (int i = 0; i < resultSize; i++) {
            site$55(result, i, entries[i]);
        }
        site$56(result);

        return result;
    }

    /**
     * Bootstrap for the call sites below: decodes the target's owner class,
     * name and descriptor from the encoded string, using the given key.
     */
    private static Object Py(MethodHandles.Lookup lookup, String key, MethodType type, String encoded) {
        // state becomes 2 at the start of the first pass, so the loop body runs once. Success
        // returns a ConstantCallSite. Any exception is stored in failure, and the continue then
        // leaves the loop and reaches the BootstrapMethodError below, which is thrown without it
        // as cause.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int s0 = 0;
                int s1 = 0;
                int s2 = 0;
                int s3 = 0;
                // The first eight chars of key are packed into four ints, two chars each, with the
                // odd-index char in the upper 16 bits. A key shorter than eight chars throws here
                // and ends in the BootstrapMethodError.
                int[] k = new int[4];
                char[] keyChars = key.toCharArray();
                k[0] = keyChars[1] << 16 | keyChars[0];
                k[1] = keyChars[3] << 16 | keyChars[2];
                k[2] = keyChars[5] << 16 | keyChars[4];
                k[3] = keyChars[7] << 16 | keyChars[6];
                char[] data = encoded.toCharArray();
                int n = data.length;
                // At every eighth char (j = 0, 8, 16 and so on), the four accumulators advance
                // through 48 mixing rounds that cycle through k by i % 4. The chars in between
                // reuse those values.
                for (int j = 0; j < n; ++j) {
                    if (j % 8 == 0) {
                        for (int i = 0; i <= 47; ++i) {
                            s1 += s0 + (s0 << 6 ^ s0 >> 8) + (k[i % 4] + i);
                            s0 += s1 + (s1 << 6 ^ s1 >> 8) + (k[i % 4] + i);
                            s3 += s2 + (s2 << 6 ^ s2 >> 8) + (k[i % 4] + i);
                            s2 += s3 + (s3 << 6 ^ s3 >> 8) + (k[i % 4] + i);
                        }
                    }
                    // Each char is XORed with a 16-bit slice of one accumulator chosen by j % 8.
                    // Slots 0, 2, 4 and 6 take the upper half of s0 or s2, and odd slots take the
                    // low bits of s1 or s3, kept to 16 by the char cast. j % 8 is never outside 0
                    // to 7, so the default branch is not reached.
                    switch (j % 8) {
                        case 0: {
                            data[j] = (char) ((s0 >> 16) ^ data[j]);
                            break;
                        }
                        case 1: {
                            data[j] = (char) (s1 ^ data[j]);
                            break;
                        }
                        case 2: {
                            data[j] = (char) ((s2 >> 16) ^ data[j]);
                            break;
                        }
                        case 3: {
                            data[j] = (char) (s3 ^ data[j]);
                            break;
                        }
                        case 4: {
                            data[j] = (char) ((s0 >> 16) ^ data[j]);
                            break;
                        }
                        case 5: {
                            data[j] = (char) (s1 ^ data[j]);
                            break;
                        }
                        case 6: {
                            data[j] = (char) ((s2 >> 16) ^ data[j]);
                            break;
                        }
                        case 7: {
                            data[j] = (char) (s3 ^ data[j]);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The result is read as a layout. data[0] picks the lookup kind, data[1] is the
                // length of the owner class name starting at index 2, the next char gives the
                // member name length, and the rest is the method descriptor. With data[1] = 5, the
                // class name is chars 2 to 6, its length char for the name sits at index 7, and
                // the name starts at index 8.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                String name = new String(data, data[1] + 3, data[data[1] + 2]);
                // The descriptor's types are resolved with the loader of v.
                MethodType descriptor = MethodType.fromMethodDescriptorString(
                        new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)),
                        v.class.getClassLoader());
                // Only the one char value in the case below selects a static lookup. Any other
                // value selects a virtual lookup on owner.
                switch (data[0]) {
                    case '\u00b8': {
                        found = lookup.findStatic(owner, name, descriptor);
                        break;
                    }
                    default: {
                        found = lookup.findVirtual(owner, name, descriptor);
                        break;
                    }
                }
                // asType adapts the found handle to the type the call site asked for, so each
                // site$ helper can call invokeExact with its own Object-based signature.
                handle = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static void site$0(int[] array, int value) {
        // Cell 0 caches the link for this helper. The first call links it, and a LinkageError
        // raised while linking is stored, so later calls rethrow that error instead of linking
        // again.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Linking hands the bootstrap handle, a lookup in this class, the call name, the
                // expected type and the encoded target string to Linkage$.site, which checks the
                // call site before it is kept.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types here to equal type$1, (int[], int) returning
        // void, which is why the helper's parameters mirror it. The capacity method calls it with
        // the new map and -1.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(array, value);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable from the target as it is, checked ones included, without
            // wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        // Cell 1 holds the single bootstrap handle that every call site of this class links
        // through.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // The handle is a static method of v with type$0's shape, (Lookup, String,
                // MethodType, String) returning Object, the same signature as Py.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(v.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError by
                // Linkage$.failure and cached like linking errors.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // These four parameters are what Linkage$.site passes in order: the lookup, the name, the
        // expected type and the encoded target.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {int[].class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$1(Object receiver, Object argument) {
        // Cell 2. The capacity method calls it with the new live values first and the old c_3
        // second when the map grows.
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
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$2(Object from, int fromIndex, Object to, int toIndex, int count) {
        // Cell 3. Its arguments are the old map from 0, the new map from 0, and the old length.
        // This is the call that moves existing register indices into the grown map.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(from, fromIndex, to, toIndex, count);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int site$3(Object receiver) {
        // Cell 4. Gives the size of the set passed to the merge method. That one value sets both
        // the register range requested and the loop count.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static com.android.dx.d.b.u site$4(Object receiver, int index) {
        // Cell 5. Reads register i of c_3 during a merge. The merge treats a null result as
        // nothing live.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    private static com.android.dx.d.b.u site$5(Object receiver, int index) {
        // Cell 6. Shares type$5 with site$4 but has its own cell, because each call point links
        // separately. It reads register i of the incoming set.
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
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$6(Object receiver, Object argument) {
        // Cell 7. The merge passes the new spec first and the old one second. A false result means
        // the register changed value.
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int site$7(Object receiver) {
        // Cell 8. Gives the register of the spec being added. That number indexes d directly, so
        // it must be non-negative for the map reads that follow.
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u site$8(Object receiver, int index) {
        // Cell 9. Reads what c_3 holds at the added spec's register, before anything is changed.
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$9(Object receiver, Object argument) {
        // Cell 10. Compares the filtered new spec with the previous one, which may be null here. A
        // true result ends the add early.
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u site$10(Object receiver, Object argument) {
        // Cell 11. Searches c_3 for the added spec. The add path ends any non-null result with
        // kind t.d.
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    private static Object site$11(Object receiver, int index) {
        // Cell 12. Fetches a list entry by index. The Object it returns is cast to u by the
        // caller.
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static int site$12(Object receiver) {
        // Cell 13. Gives an entry's position, which the add path compares with the current
        // position.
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$13(Object receiver, Object argument) {
        // Cell 14. Called with the pending entry and the added spec. A true result makes them
        // cancel.
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$14(Object receiver, int index, Object value) {
        // Cell 15. Stores null into a list slot. The Object it returns is ignored.
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static void site$15(Object receiver, Object argument) {
        // Cell 16. Updates c_3 with the added spec right after its cancelling entry is nulled.
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static u site$16(Object receiver, Object argument) {
        // Cell 17. Builds a u from an entry and a kind. The add path stores the result back at the
        // same index.
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(u.class, parameters);
    }

    private static Object site$17(Object receiver, int index, Object value) {
        // Cell 18. Writes the rebuilt entry back into its slot.
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u site$18(Object receiver, int index) {
        // Cell 19. Reads the live value one register below the added one.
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
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$19(Object receiver) {
        // Cell 20. A boolean test on the spec below. A true result is what triggers its t.f end
        // entry.
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean site$20(Object receiver) {
        // Cell 21. A boolean test on the added spec. A true result makes the add end the value one
        // register above.
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u site$21(Object receiver, int index) {
        // Cell 22. Reads the live value at reg + 1.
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
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$22(Object receiver) {
        // Cell 23. Register of the kind-taking method's spec, read before filtering.
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$23(Object receiver) {
        // Cell 24. List size at the start of the backward scan. The scan begins at size - 1.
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$24(Object receiver, int index) {
        // Cell 25. Fetches each slot the scan examines. The scan skips null results.
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$25(Object receiver) {
        // Cell 26. Position of a scanned entry. A mismatch ends the scan with false.
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$26(Object receiver, Object argument) {
        // Cell 27. Tests a scanned entry against the spec to drop.
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$27(Object receiver, Object argument) {
        // Cell 28. Updates c_3 with the dropped spec before its slot is nulled.
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$28(Object receiver, int index, Object value) {
        // Cell 29. Nulls the dropped slot. The returned Object is not used.
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$29(Object receiver) {
        // Cell 30. Register of the dropped spec, used for the earlier-entry search and as the
        // index into d.
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$30(Object receiver, int index) {
        // Cell 31. Fetches each slot below the dropped one.
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$31(Object receiver) {
        // Cell 32. Register of an earlier entry's spec, compared with the dropped spec's register.
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u site$32(Object receiver) {
        // Cell 33. Spec held by an earlier entry, passed straight to site$31.
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    private static int site$33(Object receiver) {
        // Cell 34. Position of the earlier entry. If it equals the current position, the entry is
        // rebuilt with kind t.b.
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$34(Object receiver, int index, Object value) {
        // Cell 35. Stores the rebuilt earlier entry back in place.
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static u site$35(Object receiver, Object argument) {
        // Cell 36. Builds the t.b version of the earlier entry.
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c site$36(Object receiver) {
        // Cell 37. Type of the spec being filtered, compared by reference with c.v.
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    private static com.android.dx.d.b.u site$37(Object receiver, Object argument) {
        // Cell 38. Produces the c.A-typed spec for the filter.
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
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$38(Object receiver) {
        // Cell 39. Register of the spec being appended.
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$39(Object receiver, Object argument) {
        // Cell 40. Adds the new entry to the list. The boolean it returns is not used.
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$40(Object receiver, Object argument) {
        // Cell 41. Updates c_3 for a start entry.
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$41(Object receiver, Object argument) {
        // Cell 42. Updates c_3 for every entry that is not a start.
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$42(Object receiver) {
        // Cell 43. List size after the append. Minus one gives the new entry's index.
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$43(Object receiver) {
        // Cell 44. Register of the spec in the folding helper.
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$44(Object receiver, int index) {
        // Cell 45. Fetches the entry d records for that register.
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$45(Object receiver) {
        // Cell 46. Position of that entry.
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$46(Object receiver, Object argument) {
        // Cell 47. Compares that entry's spec with the spec to end.
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u site$47(Object receiver) {
        // Cell 48. Spec held by the recorded entry.
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$48(Object receiver, int index, Object value) {
        // Cell 49. Writes the rekinded entry back in place.
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static u site$49(Object receiver, Object argument) {
        // Cell 50. Builds the entry with the requested end kind.
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$50(Object receiver, Object argument) {
        // Cell 51. Updates c_3 after a fold.
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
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

    private static int site$51(Object receiver) {
        // Cell 52. Raw list size in a(), with nulled slots included.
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object[] site$52(Object receiver, Object[] array) {
        // Cell 53. Takes the list and an array of the same length. It is used only when nothing
        // was dropped.
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (Object[]) ((CallSite) linked.get()).getTarget().invokeExact(receiver, array);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, Object[].class};
        return MethodType.methodType(Object[].class, parameters);
    }

    private static Iterator site$53(Object receiver) {
        // Cell 54. Iterator over the list for the compacting copy.
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    private static void site$54(Object[] array) {
        // Cell 55. Receives the compacted array before it is copied into the result.
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(array);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {Object[].class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$55(Object receiver, int index, Object value) {
        // Cell 56. Sets one result slot by index.
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        // Same parameters as type$9 but returning void, so site$55 needs its own type.
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void site$56(Object receiver) {
        // Cell 57, the last of the 58 cells. It is called once on the result after every slot is
        // filled.
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Caches each linked call site or method handle, or the error that
     * linking it raised.
     */
    private static final class Linkage$ {
        /**
         * One cell per link point, 58 in all: cell 0 for site$0, cell 1 for the bootstrap handle,
         * and cell k + 1 for each site$k from site$1 on.
         */
        static final AtomicReferenceArray<Linkage$> cells;
        /**
         * In every keep call shown, one of value and error is null.
         */
        final Object value;
        final LinkageError error;

        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet fills only an empty cell. When two threads link the same point at
            // once, the first stored result wins and both callers get it back.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached error is rethrown on every use, so a failed link is never retried.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle boot, final Object... args) {
            try {
                // invokeWithArguments spreads args into the bootstrap in order: lookup, name,
                // expected type, encoded target.
                final Object site = boot.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the expected MethodType. A call site with a different target type is
                // rejected here rather than failing later at invokeExact.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                // Errors pass through unchanged. Any other throwable is wrapped in
                // BootstrapMethodError, a LinkageError, which the helpers then cache.
                throw error;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static Object constant(final MethodHandle boot, final Object... args) {
            try {
                // constant accepts only a bootstrap whose first parameter is a Lookup and that
                // takes at least two parameters. Its result goes through identity of the class in
                // args[2], which casts it to that type.
                if (boot.type().parameterCount() < 2
                        || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable err) {
                throw new BootstrapMethodError(err);
            }
        }

        static LinkageError failure(final ReflectiveOperationException ex) {
            // A LinkageError already present as the cause is returned as it is.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the fallback. The checks below replace it for
            // access, missing-method and missing-field failures, and the cause is attached, or the
            // exception itself when it has none.
            LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                err = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(ex.getMessage());
            }
            err.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return err;
        }

        static <T extends Throwable> RuntimeException pass(final Throwable toss) throws T {
            // The unchecked cast to T lets a checked throwable leave a method that declares none.
            // The RuntimeException return type only lets callers write throw pass(...).
            throw (T) toss;
        }

        static {
            // The length must cover the highest cell index in use, 57.
            cells = new AtomicReferenceArray<>(58);
        }
    }
}
