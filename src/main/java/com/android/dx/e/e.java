/*
 * Runs a two-phase pass over the object handed to the static entry a(Q). First b() walks that
 * object's blocks and entries, filling the per-index lists in d and collecting a set of entries.
 * Then a() drains a bit set of indices as a worklist and collects a set of nodes, which it passes
 * back with the object to a final linked call. Every operation on the object, its entries, the bit
 * set and the collections goes through a private static site$N method. On first use, each of these
 * links a call site through the bootstrap method am and caches it in its own cell of Linkage$. am
 * resolves a static or virtual method named by its decoded string argument. Each instance is used
 * once: a(Q) builds it and runs it at once, and the constructor's fields are shared by a(), b()
 * and a(int, BitSet).
 */
package com.android.dx.e;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The constructor is private, so an instance exists only inside a(Q), and its fields are fixed for
 * that single run.
 */
public class e {
    /**
     * The object passed to a(Q). Every linked call in a() and b() that needs the whole structure
     * receives this field.
     */
    private final Q a;
    /**
     * Result of site$0 on the input. It is the initial capacity of c and of the BitSet that a(int,
     * BitSet) creates; a negative value would make the BitSet constructor throw
     * NegativeArraySizeException.
     */
    private final int b;
    /**
     * Worklist of indices. Before the loop in a() starts, it is handed to a new f. Inside the
     * loop, indices are read from it and site$15 is given it for each referent whose node fails
     * b(O).
     */
    private final BitSet c;
    /**
     * Lists indexed by ints that linked calls return for entries. b() appends to them before a()
     * or a(int, BitSet) reads them. An index outside the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    private final ArrayList<O>[] d;

    /**
     * The instance is not kept, so nothing built in the constructor outlives this call.
     */
    public static void a(Q cfg) {
        new e(cfg).a();
    }

    private e(Q cfg) {
        this.a = cfg;
        // Computed before c is built so that it can size the bit set.
        this.b = site$0(cfg);
        this.c = new BitSet(b);
        // The raw ArrayList[] from the linked call is cast to a generic array without any runtime
        // check of its element type. A wrong element only fails later, where an element is used as
        // an O.
        this.d = (ArrayList<O>[]) site$1(this.a);
    }

    /**
     * Runs the setup pass, then the worklist loop, then hands the collected nodes over; the order
     * is fixed because the loop reads the lists that b() fills.
     */
    private void a() {
        b();

        HashSet<O> live = new HashSet<>();

        // c is wrapped in a new f and passed with the structure to a linked call before the loop,
        // so any bits set there are the loop's starting work.
        site$2(a, new f(c));

        // Take indices from the bit set until it is empty.
        int ref;
        // The loop ends as soon as site$3 returns a negative number. Any non-negative result is
        // used directly as an index into d, so it must be below d.length.
        while (0 <= (ref = site$3(c, 0))) {
            site$4(c, ref);
            if (site$5(d[ref]) != 0 && !a(ref, null)) continue;

            // The node for ref is taken from the structure, not from d[ref]; d[ref] is only
            // consulted for the check above.
            O node = site$6(a, ref);
            if (site$7(live, node))
                continue;

            // The entries of the node. For each one, the node is filed under that entry's index,
            // and the entry may add an index back to the worklist.
            com.android.dx.d.b.x constants = site$8(node);
            int count = site$9(constants);
            for (int i = 0; i < count; ++i) {
                com.android.dx.d.b.u referent = site$10(constants, i);
                // The node is appended to the list for the referent's index, so later checks
                // through a(int, BitSet) on that index also see this node.
                site$11(d[site$12(referent)], node);
                // The node looked up for the referent is tested with b(O). A null lookup counts as
                // true, so it never leads to site$15.
                if (!b(site$13(a, site$14(referent)))) {
                    site$15(c, site$16(referent));
                }
            }

            // Runs only for nodes that got past both skips, after all their entries were handled.
            site$17(live, node);
        }

        // Hands the structure and the collected nodes to the final linked call, once the worklist
        // is exhausted.
        site$18(a, live);
    }

    /**
     * Fills the lists in d by visiting every entry of every block that site$22 does not reject. It
     * also collects the entries that have at least one referent and hands them to the structure at
     * the end.
     */
    private void b() {
        // Entries whose referent count is nonzero. They are passed with the structure to site$37
        // once all blocks are walked.
        HashSet<O> marked = new HashSet<>();

        // Called on the structure before any block is read.
        site$19(a);
        // Blocks are visited in the iteration order of the list returned by site$21.
        Iterator<K> blocks = site$20(site$21(a));
        while (blocks.hasNext()) {
            K block = blocks.next();
            // A true result skips the whole block, so its entries add nothing to d or marked.
            if (site$22(block))
                continue;
            // The bound is recomputed by two linked calls on every pass. An entry list that
            // changes size during the walk changes how many entries are visited.
            for (int i = 0; i < site$23(site$24(block)); ++i) {
                // The element is cast to O, so any other type in the list throws
                // ClassCastException here.
                O instruction = (O) site$25(site$26(block), i);
                com.android.dx.d.b.x constants = site$27(instruction);
                int count = site$28(constants);

                if (count != 0)
                    site$29(marked, instruction);

                for (int j = 0; j < count; ++j) {
                    com.android.dx.d.b.u ref = site$30(constants, j);
                    // Filing happens while blocks are walked in order, so each list holds only the
                    // entries visited so far.
                    site$31(d[site$32(ref)], instruction);
                }

                // A null here ends work on this entry; otherwise the list for its index is walked
                // below.
                com.android.dx.d.b.u ref = site$33(instruction);
                if (ref == null)
                    continue;

                // Because d is filled as the walk goes on, this loop sees only entries appended
                // before this point. A later entry filed under the same index is not visited for
                // this one.
                for (Iterator<O> cur = site$34(d[site$35(ref)]); cur.hasNext(); ) {
                    O predecessor = cur.next();

                    // Entries that are not instances of D are passed over; each D in the list is
                    // given to site$36 with ref.
                    if (predecessor instanceof D)
                        site$36((D) predecessor, ref);
                }
            }
        }

        // Runs once, after every block, with every collected entry.
        site$37(a, marked);
    }

    /**
     * Checks index {@code index} and, recursively, the indices that its entries refer to.
     *
     * @param index index into {@code d}.
     * @param active indices already visited; {@code null} on the first call.
     * @return {@code false} if any entry passes {@link #b(O)} or refers to nothing.
     */
    private boolean a(int index, BitSet active) {
        // active is shared by the whole recursion and is never cleared, so a revisited index
        // returns true. For example, if 3 refers to 5 and 5 back to 3, a(3, null) marks 3, a(5,
        // active) marks 5, and the inner a(3, active) stops here.
        if (active != null && site$38(active, index))
            return true;

        // All entries of the list are tested with b(O) before any recursion, so one true result
        // makes the call false whatever the referents give.
        for (Iterator<O> pc = site$39(d[index]); pc.hasNext(); ) {
            if (b(pc.next()))
                return false;
        }

        // Created only on the outermost call. Nested calls reuse this one set, sized by the field
        // b.
        if (active == null) active = new BitSet(b);
        site$40(active, index);

        // The list is walked a second time, now following each entry's referent; the first false
        // result stops the walk.
        for (Iterator<O> pc = site$41(d[index]); pc.hasNext(); ) {
            com.android.dx.d.b.u name = site$42(pc.next());
            // The || short-circuits, so a null referent returns false without recursing. Otherwise
            // the referent's index from site$43 is checked with the shared set.
            if (name == null || !a(site$43(name), active))
                return false;
        }
        return true;
    }

    /**
     * @param node may be {@code null}.
     * @return {@code true} if {@code node} is {@code null}, else the result of the linked call.
     */
    private static boolean b(O node) {
        // The || short-circuits, so site$44 is never called with null.
        return node == null || site$44(node);
    }

    /**
     * Package-visible static route to the private b(O), for callers outside this class in the same
     * package.
     */
    static boolean access$000(O node) {
        return b(node);
    }

    /**
     * Bootstrap method: decodes {@code linkData} with a key taken from {@code linkName} and
     * looks up the static or virtual method it names.
     */
    private static Object am(MethodHandles.Lookup caller, String linkName, MethodType linkType,
            String linkData) {
        int tries = 0;
        Object linked = null;
        int done = 0;
        Exception store = null;
        while (done == 0) {
            MethodHandle target;
            try {
                done = 2;
                // The four state words start at zero on every call, so the same name and data
                // always give the same result.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;

                // Each key word packs two chars of the name, with the lower-indexed char in the
                // low 16 bits. For example, chars 0x61 and 0x62 give 0x00620061. A name shorter
                // than eight chars throws ArrayIndexOutOfBoundsException, which is caught below.
                int[] key = new int[4];
                char[] name = linkName.toCharArray();
                key[0] = name[1] << 16 | name[0];
                key[1] = name[3] << 16 | name[2];
                key[2] = name[5] << 16 | name[4];
                key[3] = name[7] << 16 | name[6];
                char[] ciph = linkData.toCharArray();
                int length = ciph.length;
                // Each char of the data is XORed in place with 16 bits taken from the state words,
                // so the array ends up holding the decoded text.
                for (int pos = 0; pos < length; pos++) {
                    // The state is mixed again before every group of eight chars. It carries over
                    // from group to group instead of being reset, so each group depends on all
                    // earlier rounds.
                    if (pos % 8 == 0) {
                        // 48 rounds per group. Each round updates the two state pairs with shifts,
                        // XORs and the key word chosen by round % 4, plus the round number.
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 to 3 of a group take the high half of state0, the low half of
                    // state1, the high half of state2 and the low half of state3. Positions 4 to 7
                    // reuse the same four values, since the state changes only once per group.
                    switch (pos % 8) {
                        case 0:
                            // The cast to char keeps the low 16 bits, so after the arithmetic
                            // shift by 16 this is the high half of the 32-bit state, whatever its
                            // sign.
                            ciph[pos] = (char) (state0 >> 16 ^ ciph[pos]);
                            break;
                        case 1:
                            ciph[pos] = (char) (state1 ^ ciph[pos]);
                            break;
                        case 2:
                            ciph[pos] = (char) (state2 >> 16 ^ ciph[pos]);
                            break;
                        case 3:
                            ciph[pos] = (char) (state3 ^ ciph[pos]);
                            break;
                        case 4:
                            ciph[pos] = (char) (state0 >> 16 ^ ciph[pos]);
                            break;
                        case 5:
                            ciph[pos] = (char) (state1 ^ ciph[pos]);
                            break;
                        case 6:
                            ciph[pos] = (char) (state2 >> 16 ^ ciph[pos]);
                            break;
                        case 7:
                            ciph[pos] = (char) (state3 ^ ciph[pos]);
                            break;
                        default:
                            break;
                    }
                }

                // Decoded layout: kind, owner length, owner, name length, name, descriptor.
                Class owner = Class.forName(new String(ciph, 2, ciph[1]));
                // ciph[1] is the owner length L and ciph[L + 2] the name length N. For example, L
                // = 5 and N = 3 put the owner at chars 2 to 6, the name at 8 to 10, and the
                // descriptor from 11 to the end.
                MethodHandle impl;
                // Only one value of the first decoded char selects findStatic; every other value,
                // including unexpected ones, falls through to findVirtual.
                switch (ciph[0]) {
                    case '\u00b8':
                        // The descriptor's class names are resolved with this class's loader, as
                        // is the owner through Class.forName.
                        impl = caller.findStatic(owner, new String(ciph, ciph[1] + 3, ciph[ciph[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ciph, ciph[1] + ciph[ciph[1] + 2] + 3,
                                ciph.length - (ciph[1] + ciph[ciph[1] + 2] + 3)), e.class.getClassLoader()));
                        break;
                    default:
                        // A virtual handle takes the receiver as its first parameter, so linkType
                        // must have one more leading parameter than the descriptor.
                        impl = caller.findVirtual(owner, new String(ciph, ciph[1] + 3, ciph[ciph[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ciph, ciph[1] + ciph[ciph[1] + 2] + 3,
                                ciph.length - (ciph[1] + ciph[ciph[1] + 2] + 3)), e.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type. A mismatch throws
                // WrongMethodTypeException, which is caught below like any lookup failure.
                target = impl.asType(linkType);
            } catch (Exception exp) {
                // Only Exceptions are caught here. Errors such as a LinkageError from loading the
                // owner class escape am directly.
                store = exp;
                continue;
            }
            // The call site is constant, so its target can never be rebound after linking.
            return new ConstantCallSite(target);
        }
        Exception last = store;
        // The error carries no cause, so the stored exception is not reported with it.
        throw new BootstrapMethodError();
    }

    /**
     * Links on first use: it reads cell 0 and, if that is empty, runs the bootstrap through
     * Linkage$.site with type$1 as the site's type. A LinkageError is cached in the cell, so every
     * later call rethrows that same error instead of linking again.
     */
    private static int site$0(Object p0) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // If two threads link at once, keep stores only the first result, and both go on
                // with the stored one.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static call type to match exactly: an Object argument and a
            // cast to int give (Object)int, which is type$1. Changing the cast or the parameter
            // type fails with WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            // Whatever the target throws, checked or not, is rethrown unchanged through pass.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle that every site$N passes to Linkage$.site. It is resolved
     * once, as a static method of this class with type$0.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // A lookup failure is turned into a LinkageError by failure and cached like any
                // other linking error.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(e.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        // get rethrows the cached error, so a failed lookup fails every site the same way.
        return (MethodHandle) linked.get();
    }

    /**
     * Matches am's parameters and return type: lookup, name, call-site type, data string,
     * returning Object.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The call-site type shared by every site$N that takes one Object and returns int, though each
     * such site keeps its own cell.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Same linking pattern as site$0, in cell 2, with type$2. The raw array type in the cast must
     * match type$2's return type for invokeExact to succeed.
     */
    private static ArrayList[] site$1(Object p0) {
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
            return (ArrayList[]) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ArrayList[].class, parameters);
    }

    /**
     * Cell 3. With no result used, the exact call type is (Object, Object)void, which type$3
     * provides.
     */
    private static void site$2(Object p0, Object p1) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4. The int parameter stays primitive, so it matches type$4's int slot without boxing.
     */
    private static int site$3(Object p0, int p1) {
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 5. Same type as site$15 and site$40, but a separate cell, so each links and fails on
     * its own.
     */
    private static void site$4(Object p0, int p1) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 6, reusing type$1. A failure here does not affect cell 0, which uses the same type.
     */
    private static int site$5(Object p0) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 7. The cast to O sets the return type that invokeExact checks against type$6.
     */
    private static O site$6(Object p0, int p1) {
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
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(O.class, parameters);
    }

    /**
     * Cell 8. The cast to boolean must stay primitive to match type$7.
     */
    private static boolean site$7(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 9. The return type is a class in the com.android.dx.d.b package, so type$8 must name
     * that same class.
     */
    private static com.android.dx.d.b.x site$8(Object p0) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    /**
     * Cell 10, type$1. Its int result is the bound of the entry loop in a().
     */
    private static int site$9(Object p0) {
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
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11. Its result is used as a referent in a() and is not checked for null there.
     */
    private static com.android.dx.d.b.u site$10(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 12. The boolean result is ignored by its caller in a().
     */
    private static boolean site$11(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13. Its int is used as an index into d, and that index is not range-checked here.
     */
    private static int site$12(Object p0) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 14. A null result is allowed, because b(O) treats null as true.
     */
    private static O site$13(Object p0, int p1) {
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
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 15. Its int is the index passed with the structure to site$13.
     */
    private static int site$14(Object p0) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16, type$5. It receives the worklist and an index in a().
     */
    private static void site$15(Object p0, int p1) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 17. It supplies the index given to site$15, separate from the index used with d.
     */
    private static int site$16(Object p0) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18. The boolean result is ignored by its caller in a().
     */
    private static boolean site$17(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19. It is the last linked call that a() makes.
     */
    private static void site$18(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 20, with the void one-argument type$10. It is called once per run, at the start of b().
     */
    private static void site$19(Object p0) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 21. The raw Iterator return type must stay raw to match type$11.
     */
    private static Iterator site$20(Object p0) {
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
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Cell 22. Its result is only passed to site$20.
     */
    private static ArrayList site$21(Object p0) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ArrayList.class, parameters);
    }

    /**
     * Cell 23. A true result makes b() skip a whole block.
     */
    private static boolean site$22(Object p0) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 24. It is called on every pass of b()'s entry loop, not once per block.
     */
    private static int site$23(Object p0) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25. Cells 25 and 27 share type$12 but are linked separately.
     */
    private static ArrayList site$24(Object p0) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 26. The explicit Object cast keeps the call type at (Object, int)Object, matching
     * type$14; the caller casts to O afterwards.
     */
    private static Object site$25(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 27. It is called once per entry visited, inside b()'s inner loop.
     */
    private static ArrayList site$26(Object p0) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 28, type$8, the same type as cell 9 but linked on its own.
     */
    private static com.android.dx.d.b.x site$27(Object p0) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 29. Its result decides whether the entry is collected in b().
     */
    private static int site$28(Object p0) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 30. The boolean result is ignored in b().
     */
    private static boolean site$29(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 31, with the same type as cell 11.
     */
    private static com.android.dx.d.b.u site$30(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 32. The boolean result is ignored, like that of cell 12.
     */
    private static boolean site$31(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 33. Its int indexes d in b(), so it must be below d.length.
     */
    private static int site$32(Object p0) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 34, type$15. A null result is expected: b() checks for it.
     */
    private static com.android.dx.d.b.u site$33(Object p0) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 35. The iterator it returns is walked fully unless something it calls throws.
     */
    private static Iterator site$34(Object p0) {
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
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 36. Its int selects which list in d is walked for the entry.
     */
    private static int site$35(Object p0) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 37. Only D instances reach it, after the cast in b().
     */
    private static void site$36(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 38. It runs once at the end of b().
     */
    private static void site$37(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 39, type$16. A true result stops a(int, BitSet) before any list is read.
     */
    private static boolean site$38(Object p0, int p1) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 40. It iterates the list for the first, b(O)-only loop in a(int, BitSet).
     */
    private static Iterator site$39(Object p0) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 41. It marks an index in the shared set before recursion.
     */
    private static void site$40(Object p0, int p1) {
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
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 42. A fresh iterator over the same list is needed, because the first loop has used up
     * its own.
     */
    private static Iterator site$41(Object p0) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 43. A null result makes a(int, BitSet) return false.
     */
    private static com.android.dx.d.b.u site$42(Object p0) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 44. Its int is the index that a(int, BitSet) recurses into.
     */
    private static int site$43(Object p0) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 45, the last of the 46 cells. It is reached only through b(O), which has already ruled
     * out null.
     */
    private static boolean site$44(Object p0) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /** Caches each call site or handle linked on first use, or the error its linking failed with. */
    private static final class Linkage$ {
        /**
         * Cells 0 to 45: cell 1 holds the bootstrap handle, and each of the others belongs to one
         * site$N method. An empty cell means not linked yet.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(46);
        /**
         * Set when linking succeeded, and null when error is set.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so the first result stored wins. Reading the
            // cell back returns that winner to every caller, even one whose own result was
            // dropped.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every use, so linking is never retried.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments[2] is the call-site type passed by the site$N method, so the check
                // below compares the target with the type its caller will use with invokeExact.
                Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap result that is not a call site fails as ClassCastException, which
                // the catch below wraps in BootstrapMethodError.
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A reflective exception that already wraps a LinkageError yields that error itself.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The later checks replace this default, so each exception maps to the most specific
            // error. For example, NoSuchMethodException becomes NoSuchMethodError with the same
            // message.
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
            // The cause is the exception's own cause when it has one, else the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is unchecked, so the original throwable escapes unchanged. The declared
            // RuntimeException return lets callers write throw pass(...) to satisfy the compiler.
            throw (T) thrown;
        }
    }
}
