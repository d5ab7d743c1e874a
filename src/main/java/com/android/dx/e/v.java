/*
 * Runs a worklist pass over the blocks of a Q source and fills in a w result. The static a(Q)
 * builds one instance. Its no-argument a() takes block indices one at a time, using d after the
 * first, and hands each to a(int). That method walks the block's instructions against a per-block
 * state taken from c, records instruction data into c, and marks indices in d whenever c reports a
 * change, so the loop ends only when nothing new is marked. Every call on another object goes
 * through a private site$ helper that links a call site once, with ia as bootstrap, and caches the
 * outcome in Linkage$.cells.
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
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class v {
    /** source whose blocks are processed */
    private final Q a;

    /** blocks of the source, indexed by block index */
    private final ArrayList<K> b;

    /** result being filled in */
    private final w c;

    /** indices of the blocks still to be processed */
    private final BitSet d;

    /**
     * Processes the given source and returns the result.
     *
     * @param graph the source
     * @return the result
     */
    public static w a(Q graph) {
        // Each call builds a new instance, so no pending set or result is shared between runs.
        return new v(graph).a();
    }

    private v(Q graph) {
        // Checked first, so a null source fails with NullPointerException here rather than inside
        // the linked call that reads its blocks.
        if (graph == null) {
            throw new NullPointerException(g$w.t(""));
        }

        // The block list is read once through a linked call site and kept for the whole run;
        // a(int) indexes into it by block index, so its order must agree with the indices marked
        // in d.
        ArrayList<K> blocks = site$0(graph);

        this.a = graph;
        this.b = blocks;
        // The result is built over the same source, and the per-block states read in a(int) come
        // from it.
        this.c = new w(graph);
        // The pending set is sized from a count read from the block list; BitSet grows on demand,
        // so this is only an initial capacity and does not limit which indices can be marked.
        this.d = new BitSet(site$1(blocks));
    }

    /**
     * Works through the pending blocks until none is left.
     *
     * @return the result
     */
    private w a() {
        // When the count read from the source is zero or negative, no block is processed, but the
        // result is still finished and returned below.
        if (site$2(a) > 0) {
            // The first index comes from the source itself, not from d; each later index is read
            // from d with a start argument of 0, and a negative value ends the loop.
            for (int i = site$3(a); i >= 0;
                    i = site$4(d, 0)) {
                // The call on d for index i happens before a(i) runs, so any marking a(i) then
                // does on d comes after it and is not undone by it.
                site$5(d, i);
                a(i);
            }
        }

        // Runs once, after the loop and also on the zero-count path, before c is handed back.
        site$6(c);

        return c;
    }

    /**
     * Processes the block at the given index and queues the successors
     * whose state changed.
     *
     * @param labelIndex index of the block
     */
    private void a(int labelIndex) {
        // State for this block as held in c; the loop below may replace specs with a separate
        // copy, but previousSpecs keeps this one.
        com.android.dx.d.b.A specs = site$7(c, labelIndex);
        boolean resultCanReuse;
        // The cast is needed because the linked call's type erases the list element to Object.
        K block = (K) site$8(b, labelIndex);
        List<O> insns = site$9(block);
        int sz = insns.size();
        int retIndex;

        // The block whose index equals this value from the source is left untouched. Returning
        // before the last instruction is read means that block's list may be empty, while every
        // other block must hold at least one instruction, or insns.get(sz - 1) throws
        // IndexOutOfBoundsException.
        if (labelIndex == site$10(a)) {
            return;
        }

        O lastInsn = insns.get(sz - 1);
        retIndex = sz - 1;

        // Both conditions are read from the last instruction only; when either fails, specs is
        // never replaced and previousSpecs stays the same object as specs.
        resultCanReuse =
            (site$11(site$12(lastInsn)).b() != 0) &&
            (site$13(lastInsn) != null);

        com.android.dx.d.b.A previousSpecs = specs;

        for (int i = 0; i < sz; i++) {
            // True at most once, just before the instruction at retIndex. With sz 3 the copy is
            // made when i is 2, so instructions 0 and 1 update the state that previousSpecs also
            // refers to.
            if (resultCanReuse && (i == retIndex)) {
                site$14(specs);

                // The last instruction works on a separate copy of the state.
                specs = site$15(specs);
            }

            O insn = insns.get(i);
            com.android.dx.d.b.u spec = site$16(insn);

            // An instruction with no spec may still carry a second value, which is handled apart
            // from the regular path below.
            if (spec == null) {
                com.android.dx.d.b.u fakeResult = site$17(insn);
                // Acts only when that value exists and specs returns an entry for the number read
                // from it; specs is then given the entry it returns for a second number read from
                // the same value.
                if (fakeResult != null
                        && (site$18(specs, site$19(fakeResult)) != null)) {
                    site$20(specs, site$21(specs, site$22(fakeResult)));
                }
                // Instructions without a spec never reach the recording step, so c receives
                // nothing for them.
                continue;
            }

            // The spec is replaced by what the linked call returns before it is compared or
            // stored.
            spec = site$23(spec);
            // When the call that compares the spec with the entry specs returns for it gives true,
            // the instruction is skipped and neither c nor specs is touched.
            if (site$24(spec, site$25(specs, spec))) {
                continue;
            }

            // Looks up an existing entry in specs by the TypePair read from the spec.
            com.android.dx.d.b.u oldSpec = site$26(specs, site$27(spec));
            // The existing entry is passed back to specs only when it exists and its number
            // differs from the new spec's number; equal numbers leave it alone.
            if ((oldSpec != null) && (site$28(oldSpec) != site$29(spec))) {
                site$30(specs, oldSpec);
            }

            // c records the instruction with its spec before specs takes the spec, so each kept
            // instruction is recorded on every visit of its block.
            site$31(c, insn, spec);
            site$32(specs, spec);
        }

        // Runs after every instruction, on the copy when one was made.
        site$33(specs);

        // Each listed index is offered a state; whether it equals resultRegister decides which of
        // the two states it gets.
        com.android.dx.util.IntList extras = site$34(block);
        int extraSz = site$35(extras);
        int resultRegister = site$36(block);

        for (int i = 0; i < extraSz; i++) {
            int reg = site$37(extras, i);
            // Only the index equal to resultRegister gets the state that includes the last
            // instruction's effect; all others get previousSpecs. When no copy was made both names
            // refer to the same object.
            com.android.dx.d.b.A workingSpec =
                (reg == resultRegister) ? specs : previousSpecs;
            // c reports whether the offered state changed what it holds for that index; an index
            // with no change is not marked, which is what lets the outer loop end.
            boolean changed = site$38(c, reg, workingSpec);

            if (changed) {
                site$39(d, reg);
            }
        }
    }

    /**
     * Bootstrap for the call sites: decodes the target from the encoded
     * descriptor, keyed by the call site name, and binds it.
     */
    private static Object ia(MethodHandles.Lookup caller, String name, MethodType type, String encoded) {
        // state 0 keeps the loop running, but it is set to 2 at the start of each try, so the body
        // runs once and a caught exception leads straight to the BootstrapMethodError at the end.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                // The four running values start at zero on every bootstrap call, so the same name
                // and encoded string always give the same characters.
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;
                int h3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // The key packs the first eight characters of the call site name two per int, the
                // odd-indexed one in the high 16 bits; characters 'a' then 'b' give 0x00620061. A
                // name shorter than eight characters throws ArrayIndexOutOfBoundsException, which
                // ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // Works on the new array from toCharArray, so the encoded argument string itself
                // stays unchanged.
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    // The running values are mixed with the key by 48 rounds before positions 0,
                    // 8, 16 and so on; a 20-character string gets three refreshes, at 0, 8 and 16.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // All arithmetic wraps in 32-bit int; each round updates the pairs
                            // h0/h1 and h2/h3 using key[round % 4] plus the round number, so
                            // rounds 0, 4 and 8 use key[0].
                            h1 += h0 + (h0 << 6 ^ h0 >> 8) + (key[round % 4] + round);
                            h0 += h1 + (h1 << 6 ^ h1 >> 8) + (key[round % 4] + round);
                            h3 += h2 + (h2 << 6 ^ h2 >> 8) + (key[round % 4] + round);
                            h2 += h3 + (h3 << 6 ^ h3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Even positions use the upper 16 bits of h0 or h2, odd positions the lower 16
                    // bits of h1 or h3, kept by the char cast; positions 4 to 7 reuse the same
                    // four values as 0 to 3, so one refresh serves eight characters.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (h0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (h1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (h2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (h3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (h0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (h1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (h2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (h3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // After unscrambling, chars[1] is the length n of the owner class name held at
                // chars[2] to chars[n+1]; Class.forName resolves it with v's class loader and
                // initializes the class.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle member;
                // chars[0] chooses the lookup: the character U+00B8 gives a static method, any
                // other value a virtual one.
                switch (chars[0]) {
                    case '\u00b8':
                        // After the owner, chars[n+2] is the member name length m, the name fills
                        // m characters from n+3, and the rest to the end is the method descriptor,
                        // resolved with v's loader. With n 5 and m 3 the name spans indices 8 to
                        // 10 and the descriptor starts at 11.
                        member = caller.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                    default:
                        // Same layout as the static case; findVirtual adds the owner as the
                        // handle's first parameter, which lines up with the Object receiver every
                        // site$ helper passes first.
                        member = caller.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call site type, such as casting an Object
                // receiver to the owner class; if no such conversion exists,
                // WrongMethodTypeException is thrown and caught below.
                handle = member.asType(type);
            } catch (Exception e) {
                // Any failure, such as bad access, a missing class or member, or a malformed
                // layout, lands here; continue re-tests the loop condition with state 2 and so
                // leaves the loop.
                failure = e;
                continue;
            }
            // A ConstantCallSite is returned, so the target can never be rebound after linking.
            return new ConstantCallSite(handle);
        }
        // Reached only through the catch; the error carries neither message nor cause.
        throw new BootstrapMethodError();
    }

    /**
     * Calls through cell 0 with an Object receiver and an ArrayList result; the first call links
     * the site, and later calls reuse the cached cell.
     */
    private static ArrayList site$0(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // Linkage$.site runs the bootstrap from handle$0 with a lookup on v and the type
                // from type$1, and checks the call site's target type against that type.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // instead of linking again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's signature, (Object)ArrayList here, to equal the target
            // type exactly; Linkage$.site has already checked that the target has type$1's type.
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw unchanged, checked exceptions included.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle shared by every site$ helper; if threads race, each may
     * look it up, but keep stores only the first result.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // Looks up a static method of v whose type is type$0, the same shape as ia:
                // Lookup, String, MethodType and String to Object.
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(v.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError through Linkage$.failure,
                // so they can be cached and rethrown like linkage errors.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Bootstrap shape: caller lookup, name, call site type and one extra String, returning Object.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Receivers are typed as Object; ia's asType casts them to the owner class.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ArrayList.class, parameters);
    }

    /**
     * Cell 2; (Object)int through type$2, used on the block list to size d.
     */
    private static int site$1(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            // The (int) cast fixes the expected return type of invokeExact to int, matching
            // type$2, so nothing is boxed.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 3; same (Object)int shape as site$1 but its own cell, so each call place links its own
     * call site even when the types agree.
     */
    private static int site$2(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 4; gives the first index handed to a(int).
     */
    private static int site$3(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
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

    /**
     * Cell 5; type$3 adds an int argument that is passed through unboxed.
     */
    private static int site$4(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int) to int, shared by site$4 and site$37.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 6; with the void type$4, invokeExact is written as a statement with no cast, as the
     * exact void type needs.
     */
    private static void site$5(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int) to void, shared by site$5 and site$39.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 7; one Object argument and no result, through type$5.
     */
    private static void site$6(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object) to void, shared by site$6, site$14 and site$33.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 8; returns the A state for a receiver and an int.
     */
    private static com.android.dx.d.b.A site$7(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.A) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.A.class, parameters);
    }

    /**
     * Cell 9; its result is typed Object, which a(int) casts to K.
     */
    private static Object site$8(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 10; reuses type$1, so the target must return an ArrayList, which a(int) stores as a
     * List of O.
     */
    private static ArrayList site$9(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11; the int compared with labelIndex for the early return in a(int).
     */
    private static int site$10(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 12; returns the e whose b() value is half of the resultCanReuse test.
     */
    private static com.android.dx.d.d.e site$11(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, parameters);
    }

    /**
     * Cell 13; returns the k passed on to site$11.
     */
    private static com.android.dx.d.b.k site$12(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    /**
     * Cell 14; its null or non-null result is the other half of the resultCanReuse test.
     */
    private static com.android.dx.d.b.u site$13(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object) to u, shared by site$13, site$16, site$17 and site$23, each in its own cell.
     */
    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 15; runs on specs just before the copy for the last instruction is taken.
     */
    private static void site$14(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 16; its A result replaces specs for the last instruction.
     */
    private static com.android.dx.d.b.A site$15(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.A) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.A.class, parameters);
    }

    /**
     * Cell 17; a null result sends the instruction down the separate path in a(int).
     */
    private static com.android.dx.d.b.u site$16(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 18; its result may be null, which a(int) checks before use.
     */
    private static com.android.dx.d.b.u site$17(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 19; type$12 takes an int and returns a u that may be null.
     */
    private static com.android.dx.d.b.u site$18(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int) to u, shared by site$18 and site$21.
     */
    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 20; gives the int key passed to site$18.
     */
    private static int site$19(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 21; two Object arguments, no result.
     */
    private static void site$20(Object receiver, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) to void, shared by site$20, site$30 and site$32.
     */
    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 22; gives the entry handed to site$20.
     */
    private static com.android.dx.d.b.u site$21(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 23; gives the int key passed to site$21.
     */
    private static int site$22(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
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

    /**
     * Cell 24; its result replaces the spec in a(int).
     */
    private static com.android.dx.d.b.u site$23(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 25; returns the boolean that lets a(int) skip an instruction.
     */
    private static boolean site$24(Object receiver, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) to boolean, used only by site$24.
     */
    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 26; returns the u compared with the spec in site$24.
     */
    private static com.android.dx.d.b.u site$25(Object receiver, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object) to u, shared by site$25 and site$26.
     */
    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 27; looks up by the TypePair and may return null.
     */
    private static com.android.dx.d.b.u site$26(Object receiver, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 28; returns the TypePair used as the lookup key for site$26.
     */
    private static com.android.dx.access.TypePair site$27(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (com.android.dx.access.TypePair) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.access.TypePair.class, parameters);
    }

    /**
     * Cell 29; its int is compared with the one from site$29.
     */
    private static int site$28(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 30; paired with site$28 to decide whether the old entry is passed to site$30.
     */
    private static int site$29(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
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

    /**
     * Cell 31; receives the old entry when its number differs.
     */
    private static void site$30(Object receiver, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 32; three Object arguments, used to record an instruction and its spec into c.
     */
    private static void site$31(Object receiver, Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, Object, Object) to void, used only by site$31.
     */
    private static MethodType type$17() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 33; hands the spec to specs after c has recorded it.
     */
    private static void site$32(Object receiver, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 34; runs once per a(int) call, after the instruction loop.
     */
    private static void site$33(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 35; returns the IntList of indices offered a state at the end of a(int).
     */
    private static com.android.dx.util.IntList site$34(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, parameters);
    }

    /**
     * Cell 36; gives the loop bound for that IntList.
     */
    private static int site$35(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 37; gives the index that receives the state including the last instruction.
     */
    private static int site$36(Object receiver) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 38; reads one int from the IntList by position.
     */
    private static int site$37(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 39; type$19 takes the result, an int index and a state, and returns whether c changed.
     */
    private static boolean site$38(Object receiver, int arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * (Object, int, Object) to boolean, used only by site$38.
     */
    private static MethodType type$19() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 40, the highest index in Linkage$.cells; marks an index in d for another visit.
     */
    private static void site$39(Object receiver, int arg1) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * One linking outcome, either a value or the error to throw; once stored in a cell it is never
     * replaced.
     */
    private static final class Linkage$ {
        /**
         * 41 cells, indexed 0 to 40: cell 1 holds the bootstrap handle and every other cell one
         * call site; a null cell means not yet linked.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(41);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell and the cell is then read back, so when
         * threads race, every caller gets the first stored outcome, even if it made a different
         * one.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown again on every use, so a failed link fails the same way each
         * time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * arguments[2] is the call site type from the site$ helper; the target must have exactly
         * that type for the helper's invokeExact to be valid.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite raises ClassCastException, which the catch below
                // wraps.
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
         * Variant for constant values: arguments[2] is a Class, and the bootstrap's result goes
         * through an identity handle of that class, which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, with a Lookup first.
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
         * Maps a reflective failure to a LinkageError; a LinkageError cause is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks after it replace it for
            // access, missing method and missing field, so a NoSuchMethodException becomes a
            // NoSuchMethodError with the same message.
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
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased at run time, so any throwable, checked or not, is thrown
         * unchanged; the RuntimeException return type lets each catch in a site$ helper end in a
         * throw statement.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
