/*
 * Maintains an array c of u values, one slot per index that the code calls a register, while the
 * instructions of one block b of a body a are handled, and then hands that array on to the block's
 * successors. The constructor takes c from a per-block table on the body and clears that slot. a()
 * first lets site$4 and the BitSet pass in b() reach the callbacks a(D), a(A) and b(A), which
 * funnel into a(O) and a(int, u) and update c. It then rewrites b's instruction list using the
 * replacement map e and the keep set d, and stores c into the first other successor's slot and
 * copies from site$15 into the rest. Every call to another type goes through a site$ wrapper,
 * which links a call site once through the bootstrap qp and caches the site or its LinkageError in
 * Linkage$.cells.
 */
package com.android.dx.e;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.access.SourcePosition;
import com.android.dx.access.TypePair;
import com.android.dx.d.b.s;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.d.c;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * One instance is tied to the body a and the block b given at construction, and every callback
 * reads and writes the same array c. Callbacks that run after a() has stored c for a successor
 * therefore change the array that successor holds.
 */
class V implements P {
    /**
     * Body passed as the first argument to the site$ calls that read the table in the constructor,
     * write the successor table at the end of a(), and produce the int results checked in a(A) and
     * a(O); it is package-visible and final.
     */
    final T a;
    /**
     * Block whose instruction list, BitSet and successor list a() reads; a() also compares
     * successors against it to skip a self-successor.
     */
    private final K b;
    /**
     * Current mapping, indexed by the int that a(int, u) receives as new_reg; it is changed in
     * place, so each callback sees what the earlier ones wrote, and the same array object goes to
     * the first other successor.
     */
    private final u[] c;
    /**
     * Instructions that a(A) sent through a(O) and passed to site$52; the only other use is
     * site$11 in a(), which decides whether an instruction flagged by site$10 survives the
     * rewrite.
     */
    private final HashSet<O> d;
    /**
     * Pairs each original instruction with the replacement built in a(A); in a() this lookup comes
     * before the removal test, so a mapped instruction is swapped at its index and never dropped.
     */
    private final HashMap<O, O> e;
    /**
     * Visitor built around this instance; a(A) and b(A) apply it to the instruction through
     * site$31 and site$53 before the destination is handled.
     */
    private final X f;

    /**
     * Reads the array selected by site$0 on the body and site$1 on the block as the mapping, and
     * then nulls the slot that site$2 and site$3 select for the same pair. The read must come
     * first: if the two pairs reach the same table, reversing the steps would leave c null.
     */
    V(T body, K block) {
        a = body;
        b = block;
        c = site$0(body)[site$1(block)];
        d = new HashSet<O>();
        e = new HashMap<O, O>();
        // f is built only after c, d and e are assigned, so all three fields are already set when
        // X receives this instance.
        f = new X(this);
        site$2(body)[site$3(block)] = null;
    }

    /**
     * Runs the whole pass in a fixed order: site$4 with this instance, then the BitSet pass in
     * b(), then the list rewrite, then the hand-off to successors. The rewrite depends on d and e,
     * and a(A) is the only place that passes them to site$52 and site$51. Running the rewrite
     * earlier would see them empty.
     */
    public void a() {
        // Runs before b() with this P implementation as its second argument, so any callback it
        // reaches updates c ahead of the BitSet pass and the list rewrite.
        site$4(b, this);
        b();
        ArrayList insns = site$5(b);
        // Walks from the last index down so that a removal at i shifts only entries that have
        // already been visited; a forward walk would skip the element after each removal. For size
        // 3 the order is 2, 1, 0, and an empty list skips the loop.
        for (int i = site$6(insns) - 1; i >= 0; i--) {
            // The cast requires every element of the list to be an O; any other element throws
            // ClassCastException here.
            O insn = (O) site$7(insns, i);
            // A non-null result from site$8 on e wins over removal. A null result falls through to
            // the removal test.
            O replacement = (O) site$8(e, insn);
            if (replacement != null) {
                // The replacement is written at the same index, so the list size and the indices
                // still to be visited stay as they are; the return value of site$9 is not used.
                site$9(insns, i, replacement);
            } else if (site$10(insn) && !site$11(d, insn)) {
                // Only instructions that site$10 flags and that site$11 does not report against d
                // reach this call, so an instruction handled only through a(dst_reg, r) in a(A) is
                // dropped when site$10 flags it; the return value of site$12 is not used.
                site$12(insns, i);
            }
        }
        // The first other block takes this mapping itself, every later one the result of site$15.
        boolean firstFlag = true;
        // site$14 gives b's successor list and site$13 an Iterator over it; an empty list stores c
        // nowhere.
        Iterator it = site$13(site$14(b));
        while (it.hasNext()) {
            K succ = (K) it.next();
            // A block listed as its own successor is skipped. Because firstFlag is cleared only
            // inside this branch, a self entry that comes first does not use up the shared array
            // c.
            if (succ != b) {
                u[] regs;
                // With exactly one other successor, that block gets c itself and site$15 is never
                // called.
                if (firstFlag) {
                    regs = c;
                } else {
                    regs = site$15(c);
                }
                // Writes into the slot chosen by site$17 for the successor in the table returned
                // by site$16 for the body; these have the same types as site$0 and site$1 in the
                // constructor.
                site$16(a)[site$17(succ)] = regs;
                firstFlag = false;
            }
        }
    }

    /**
     * Stores new_value at new_reg and also in every slot whose site$20 value equals the site$18
     * value of new_value. For example, with four slots, new_reg 2 and rop 7, if slots 0 and 3
     * report 7, slots 0, 2 and 3 end up holding new_value and slot 1 keeps its value. A new_reg
     * outside c throws ArrayIndexOutOfBoundsException before any slot changes.
     */
    private void a(int new_reg, u new_value) {
        int rop = site$18(new_value);
        TypePair tp = site$19(new_value);
        c[new_reg] = new_value;
        // The scan also revisits new_reg and changes each slot only when its site$20 value equals
        // rop; the direction does not affect the result, because each slot is decided on its own.
        for (int i = c.length - 1; i >= 0; i--) {
            if (rop == site$20(c[i])) {
                c[i] = new_value;
            }
        }
        // Runs only when new_value has a TypePair: site$21 receives the body and new_value. Each
        // slot whose site$22 value differs from rop and for which site$23 holds between tp and
        // that slot's TypePair is then replaced. With tp null, both the call and this second scan
        // are skipped.
        if (tp != null) {
            site$21(a, new_value);
            for (int i = c.length - 1; i >= 0; i--) {
                u rop2 = c[i];
                // Reads c[i] after the first scan, so slots already set to new_value are tested
                // here too, and they are skipped whenever site$22 reports rop for them.
                if (rop != site$22(rop2) && site$23(tp, site$24(rop2))) {
                    // The replacement comes from site$25 on the old slot with a null second
                    // argument, so the slot is replaced by a new value rather than left in place.
                    c[i] = site$25(rop2, null);
                }
            }
        }
    }

    @Override
    public void a(D insn) {
        // Sends D instructions unchanged down the common path; the cast requires every D passed
        // here to also be an O.
        a((O) insn);
    }

    @Override
    public void a(A insn) {
        u dst = site$26(insn);
        int dst_reg = site$27(dst);
        // src_reg is read before f is applied, and the same chain of calls after site$31 gives
        // mapped_src_reg. src_reg indexes c, while mapped_src_reg feeds site$37 and site$39, so
        // moving this line after site$31 would index c with the other value.
        int src_reg = site$28(site$29(site$30(insn), 0));
        site$31(insn, f);
        int mapped_src_reg = site$32(site$33(site$34(insn), 0));
        // Takes the TypePair of the mapping entry for the source as c stood before this
        // instruction; a null slot there is passed straight to site$35.
        TypePair src_tp = site$35(c[src_reg]);
        TypePair ctrnt = site$36(dst);
        // The destination's own TypePair takes precedence; without one, the source entry's pair is
        // used, and both may be null.
        if (ctrnt == null) {
            ctrnt = src_tp;
        }
        TypePair src_seg_c = site$37(a, mapped_src_reg);
        boolean matches = true;
        // matches turns false only when both pairs are non-null and site$38 rejects them; a null
        // on either side counts as a match. For example, ctrnt null with src_seg_c non-null leaves
        // matches true.
        if (!(src_seg_c == null || ctrnt == null || site$38(ctrnt, src_seg_c))) {
            matches = false;
        }
        // r combines the mapped source index, site$40 of the destination and the chosen pair; both
        // mapping-update paths below store this same r at dst_reg.
        u r = site$39(mapped_src_reg, site$40(dst), ctrnt);
        // Short-circuit order matters: when site$41 is false nothing else in the test runs,
        // site$42 is called only when matches is true, and site$43 only when site$42 also held.
        if (site$41() && (!matches || !site$42(ctrnt, src_tp) || site$43(a) != 0)) {
            if (matches && src_tp == null && site$44(a) == 0) {
                // specs is site$45 over site$46 of r's site$47 value, r's site$48 value and ctrnt.
                // The new s takes site$50 of r, NO_POSITION and a null third argument, and site$49
                // ties it to b.
                x specs = site$45(site$46(site$47(r), site$48(r), ctrnt));
                O op = site$49(new s(site$50(r), SourcePosition.NO_POSITION, null, specs), b);
                // The pair goes into e before a(dst_reg, r) runs; a() later puts op at the
                // original's index instead of removing it.
                site$51(e, insn, op);
                a(dst_reg, r);
            } else {
                // Falls back to the common path, which changes c only when site$54 yields a value
                // and site$56 is false; the cast requires this A to also be an O.
                a((O) insn);
                // Passing the instruction with d to site$52 is what lets the site$11 check in a()
                // keep it; the boolean result is not used.
                site$52(d, insn);
            }
        } else {
            // Leaves no entry in d or e, so only the mapping records this instruction, and a()
            // removes it later if site$10 flags it.
            a(dst_reg, r);
        }
    }

    @Override
    public void b(A insn) {
        // Applies f before a(O), so f works against c as it stood before this instruction's result
        // is recorded; swapping the two calls would let f see the new entry.
        site$53(insn, f);
        a((O) insn);
    }

    /**
     * Does nothing when site$54 yields null, and leaves c untouched when site$56 holds for
     * new_reg. Otherwise it updates the instruction through site$57 with site$58 of the body and
     * records site$59 of the instruction, read after that update, at new_reg. site$60 runs last,
     * after site$58 was read, and its int result is not used.
     */
    void a(O insn) {
        u r = site$54(insn);
        if (r != null) {
            int new_reg = site$55(r);
            if (!site$56(a, new_reg)) {
                site$57(insn, site$58(a));
                a(new_reg, site$59(insn));
                site$60(a);
            }
        }
    }

    /**
     * Builds one W around this instance and, for each index the loop yields from b's BitSet, gets
     * the K from site$65 over site$66 of site$67 of the body and passes it with that W to site$64.
     */
    private void b() {
        W v = new W(this);
        BitSet live = site$61(b);
        // The loop starts with site$62 at 0, starts each later query one past the index just
        // handled, and stops at the first negative result; a negative first result skips the loop.
        // The cast to K throws if the element at that index is not a K.
        for (int i = site$62(live, 0); i >= 0; i = site$63(live, i + 1)) {
            site$64((K) site$65(site$66(site$67(a)), i), v);
        }
    }

    /**
     * Returns the live array c itself, so a caller that writes into it changes the mapping this
     * instance and its first successor use.
     */
    static u[] access$000(V v) {
        return v.c;
    }

    /**
     * Gives code that holds a V read access to the private block b.
     */
    static K access$100(V v) {
        return v.b;
    }

    // Bootstrap for the call sites below: unpacks the target class, method name and descriptor from the packed string.
    private static Object qp(MethodHandles.Lookup procedure, String state, MethodType args, String edge) {
        // stage becomes 2 at the top of the try, so the while body runs only once. The continue
        // after a failure therefore leaves the loop and reaches the BootstrapMethodError below
        // instead of retrying.
        int stage = 0;
        while (stage == 0) {
            MethodHandle handle;
            try {
                stage = 2;
                int v1 = 0;
                int v2 = 0;
                int v3 = 0;
                int v4 = 0;
                // Packs the first eight chars of state into four ints, two per int with the
                // odd-position char in the high half. Chars 0x0041 and 0x0042 at positions 0 and 1
                // give sequence[0] = 0x00420041. A state shorter than eight chars throws an index
                // exception, which ends in BootstrapMethodError.
                int[] sequence = new int[4];
                char[] ss = state.toCharArray();
                sequence[0] = (ss[1] << 16) | ss[0];
                sequence[1] = (ss[3] << 16) | ss[2];
                sequence[2] = (ss[5] << 16) | ss[4];
                sequence[3] = (ss[7] << 16) | ss[6];
                // The chars of edge are changed in place in this copy. An empty edge leaves
                // nothing to change, and the later reads of data[0] and data[1] then fail into
                // BootstrapMethodError.
                char[] sourceChars = edge.toCharArray();
                int length = sourceChars.length;
                for (int index = 0; index < length; index++) {
                    // Before each group of eight chars, at indices 0, 8, 16 and so on, v1 to v4
                    // advance by 48 rounds. They are never reset, so each group continues from the
                    // values the previous group left.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds sequence[round % 4] plus the round number, so rounds
                            // 0, 4 and 8 all use sequence[0], with 0, 4 and 8 added; int overflow
                            // wraps silently.
                            v2 += v1 + ((v1 << 6) ^ (v1 >> 8)) + (sequence[round % 4] + round);
                            v1 += v2 + ((v2 << 6) ^ (v2 >> 8)) + (sequence[round % 4] + round);
                            v4 += v3 + ((v3 << 6) ^ (v3 >> 8)) + (sequence[round % 4] + round);
                            v3 += v4 + ((v4 << 6) ^ (v4 >> 8)) + (sequence[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one of the four ints. Positions 0 and 4
                    // use the high half of v1, 1 and 5 the low half of v2 through the char cast, 2
                    // and 6 the high half of v3, and 3 and 7 the low half of v4. For example,
                    // index 13 gives 13 % 8 = 5 and uses v2.
                    switch (index % 8) {
                        case 0:
                            sourceChars[index] = (char) ((v1 >> 16) ^ sourceChars[index]);
                            break;
                        case 1:
                            sourceChars[index] = (char) (v2 ^ sourceChars[index]);
                            break;
                        case 2:
                            sourceChars[index] = (char) ((v3 >> 16) ^ sourceChars[index]);
                            break;
                        case 3:
                            sourceChars[index] = (char) (v4 ^ sourceChars[index]);
                            break;
                        case 4:
                            sourceChars[index] = (char) ((v1 >> 16) ^ sourceChars[index]);
                            break;
                        case 5:
                            sourceChars[index] = (char) (v2 ^ sourceChars[index]);
                            break;
                        case 6:
                            sourceChars[index] = (char) ((v3 >> 16) ^ sourceChars[index]);
                            break;
                        case 7:
                            sourceChars[index] = (char) (v4 ^ sourceChars[index]);
                            break;
                        // index is never negative, so index % 8 is always 0 to 7 and this branch
                        // is never taken.
                        default:
                            break;
                    }
                }
                char[] data = sourceChars;
                // data[0] picks the lookup kind, data[1] holds the class name length n, and the
                // name fills data[2] to data[n + 1]; Class.forName resolves it with the loader
                // that defined this class.
                Class target = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // One selector value resolves a static method with findStatic, and every other
                // value a virtual method with findVirtual; both read the name and descriptor the
                // same way.
                switch (data[0]) {
                    case '\u00b8':
                        // After the class name, data[n + 2] holds the method name length m, the
                        // name fills data[n + 3] to data[n + m + 2], and the rest is the
                        // descriptor. For n = 5 and m = 3, the length is at index 7, the name at 8
                        // to 10, and the descriptor runs from 11 to the end.
                        found = procedure.findStatic(target, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), V.class.getClassLoader()));
                        break;
                    default:
                        found = procedure.findVirtual(target, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), V.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type the call site asked for; a type that
                // cannot be adapted throws here and is handled like any other failure.
                handle = found.asType(args);
            } catch (Exception error) {
                // Any Exception lands here, from a bad index to a missing class or method. Errors
                // are not caught and propagate out of qp.
                continue;
            }
            // A ConstantCallSite fixes the target, so later calls through the site never resolve
            // it again.
            return new ConstantCallSite(handle);
        }
        // Reached only after a failure inside the try block.
        throw new BootstrapMethodError();
    }

    /**
     * Link-once wrapper for cell 0. The first call links a site through the handle from handle$0,
     * with the type u[][] from Object, and caches either the CallSite or the LinkageError. Each
     * call then invokes the target exactly with that type. The constructor indexes its result with
     * site$1 to obtain c.
     */
    private static u[][] site$0(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(0);
        if (siteLinker == null) {
            try {
                // The bootstrap receives the lookup, a name, the type and a packed string in that
                // order; Linkage$.site compares the built site's type with the third of these,
                // type$1.
                siteLinker = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                // The failure is stored, so later calls rethrow the same error from get() without
                // linking again; a racing thread that stored first wins, through keep.
                siteLinker = Linkage$.keep(0, null, e);
            }
        }
        try {
            // get() throws a stored error inside this try, so that error is rethrown unchanged
            // through pass, and so are exceptions from the target itself.
            return (u[][]) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Resolves a static method of V with type$0's shape once and caches it in cell 1. A
     * ReflectiveOperationException is turned into a LinkageError by failure and cached. Each site
     * wrapper calls this during its own first link, so a failure here is cached again in every
     * wrapper's cell.
     */
    private static MethodHandle handle$0() {
        Linkage$ siteLinker = Linkage$.cells.get(1);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(1, MethodHandles.lookup().findStatic(V.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                siteLinker = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e2) {
                siteLinker = Linkage$.keep(1, null, e2);
            }
        }
        return (MethodHandle) siteLinker.get();
    }

    /**
     * Same parameter list as qp, Lookup, String, MethodType and String, with an Object result, so
     * findStatic can match a method of that shape.
     */
    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * u[][] from one Object; shared by site$0, site$2 and site$16, the three table reads on the
     * body.
     */
    private static MethodType type$1() {
        return MethodType.methodType(u[][].class, new Class[]{Object.class});
    }

    /**
     * Cell 2, int from Object; the constructor uses its result on the block as the index into the
     * array from site$0.
     */
    private static int site$1(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(2);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * int from one Object; every single-argument wrapper that returns int uses this type.
     */
    private static MethodType type$2() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 3, with the same type as site$0; the constructor writes null into the slot of its
     * result that site$3 picks.
     */
    private static u[][] site$2(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(3);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (u[][]) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 4; gives the index that the constructor nulls, computed from the block.
     */
    private static int site$3(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(4);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 5, void from two Objects; the exact invocation has no cast because the site's return
     * type is void.
     */
    private static void site$4(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(5);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(5, null, e);
            }
        }
        try {
            ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * void from two Objects; used by site$4, site$21, site$31, site$53 and site$64.
     */
    private static MethodType type$3() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 6; a() casts nothing here, because the exact type already returns ArrayList, and then
     * edits that list by index.
     */
    private static ArrayList site$5(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(6);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * ArrayList from one Object; shared by site$5, site$14 and site$66.
     */
    private static MethodType type$4() {
        return MethodType.methodType(ArrayList.class, new Class[]{Object.class});
    }

    /**
     * Cell 7; a() starts its backward walk at this result minus one, so a result of 0 skips the
     * loop.
     */
    private static int site$6(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(7);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 8, Object from Object and int; a() casts the result to O.
     */
    private static Object site$7(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(8);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (Object) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Object from Object and int; shared by site$7, site$12 and site$65.
     */
    private static MethodType type$5() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 9; a() treats a null result as having no replacement.
     */
    private static Object site$8(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(9);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (Object) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Object from two Objects; only site$8 uses it.
     */
    private static MethodType type$6() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 10, Object from Object, int and Object; a() ignores the result.
     */
    private static Object site$9(Object arg0, int arg1, Object arg2) {
        Linkage$ siteLinker = Linkage$.cells.get(10);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (Object) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Object from Object, int and Object; only site$9 uses it.
     */
    private static MethodType type$7() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Integer.TYPE, Object.class});
    }

    /**
     * Cell 11; a() checks this boolean before site$11, so site$11 runs only for flagged
     * instructions.
     */
    private static boolean site$10(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(11);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * boolean from one Object; only site$10 uses it.
     */
    private static MethodType type$8() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 12; a true result keeps a flagged instruction in the list.
     */
    private static boolean site$11(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(12);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(12, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * boolean from two Objects; shared by site$11, site$23, site$38, site$42 and site$52.
     */
    private static MethodType type$9() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 13, with the same type as site$7; the removal's result is ignored by a().
     */
    private static Object site$12(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(13);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (Object) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 14; a() drives the successor hand-off with the Iterator it returns.
     */
    private static Iterator site$13(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(14);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (Iterator) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Iterator from one Object; only site$13 uses it.
     */
    private static MethodType type$10() {
        return MethodType.methodType(Iterator.class, new Class[]{Object.class});
    }

    /**
     * Cell 15; its result is passed straight to site$13 and not kept.
     */
    private static ArrayList site$14(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(15);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 16, u[] to u[] with an exact array parameter, so the argument must be statically typed
     * u[]; a() passes it c for every successor after the first.
     */
    private static u[] site$15(u[] arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(16);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (u[]) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * u[] from u[]; only site$15 uses it.
     */
    private static MethodType type$11() {
        return MethodType.methodType(u[].class, new Class[]{u[].class});
    }

    /**
     * Cell 17; a() writes into its result at the index from site$17.
     */
    private static u[][] site$16(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(17);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (u[][]) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 18; gives the slot index for each successor.
     */
    private static int site$17(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(18);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 19; its int is the rop that both scans in a(int, u) compare against.
     */
    private static int site$18(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(19);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 20; a null result skips the second scan and site$21 in a(int, u).
     */
    private static TypePair site$19(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(20);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * TypePair from one Object; shared by site$19, site$24, site$35 and site$36.
     */
    private static MethodType type$12() {
        return MethodType.methodType(TypePair.class, new Class[]{Object.class});
    }

    /**
     * Cell 21; called once for every slot of c in the first scan, including slots that may be
     * null.
     */
    private static int site$20(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(21);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 22; called once per a(int, u) that has a non-null TypePair, before the second scan.
     */
    private static void site$21(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(22);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(22, null, e);
            }
        }
        try {
            ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 23; a slot reporting rop here is skipped by the second scan.
     */
    private static int site$22(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(23);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 24; its boolean decides, with the site$22 test, whether a slot is replaced.
     */
    private static boolean site$23(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(24);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(24, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 25; supplies each slot's TypePair to site$23.
     */
    private static TypePair site$24(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(25);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 26, u from two Objects; a(int, u) always passes null as the second argument.
     */
    private static u site$25(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(26);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * u from two Objects; only site$25 uses it.
     */
    private static MethodType type$13() {
        return MethodType.methodType(u.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 27; gives the destination that a(A) reads first.
     */
    private static u site$26(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(27);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * u from one Object; shared by site$26, site$54 and site$59.
     */
    private static MethodType type$14() {
        return MethodType.methodType(u.class, new Class[]{Object.class});
    }

    /**
     * Cell 28; its result is the dst_reg handed to a(int, u).
     */
    private static int site$27(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(28);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 29; applied to the first element of the instruction's x, before f is applied.
     */
    private static int site$28(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(29);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(29, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 30, u from Object and int; a(A) always passes index 0.
     */
    private static u site$29(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(30);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * u from Object and int; shared by site$29 and site$33.
     */
    private static MethodType type$15() {
        return MethodType.methodType(u.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 31; read before site$31 runs.
     */
    private static x site$30(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(31);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (x) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * x from one Object; shared by site$30, site$34 and site$45.
     */
    private static MethodType type$16() {
        return MethodType.methodType(x.class, new Class[]{Object.class});
    }

    /**
     * Cell 32; applies f in a(A), between the two reads of the source.
     */
    private static void site$31(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(32);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(32, null, e);
            }
        }
        try {
            ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 33; gives mapped_src_reg after f has run.
     */
    private static int site$32(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(33);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 34; same type as site$29, but linked separately in its own cell.
     */
    private static u site$33(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(34);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 35; the x read after site$31.
     */
    private static x site$34(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(35);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(35, null, e);
            }
        }
        try {
            return (x) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 36; applied to the mapping entry c[src_reg].
     */
    private static TypePair site$35(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(36);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(36, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 37; gives the destination's own pair, which may be null.
     */
    private static TypePair site$36(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(37);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 38, TypePair from Object and int; looks up the pair for mapped_src_reg on the body.
     */
    private static TypePair site$37(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(38);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (TypePair) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * TypePair from Object and int; only site$37 uses it.
     */
    private static MethodType type$17() {
        return MethodType.methodType(TypePair.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 39; called only when both pairs are non-null.
     */
    private static boolean site$38(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(39);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 40; its int parameter must be passed as a primitive int, because invokeExact matches
     * the type exactly.
     */
    private static u site$39(int arg0, Object arg1, Object arg2) {
        Linkage$ siteLinker = Linkage$.cells.get(40);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * u from int, Object and Object; shared by site$39 and site$46.
     */
    private static MethodType type$18() {
        return MethodType.methodType(u.class, new Class[]{Integer.TYPE, Object.class, Object.class});
    }

    /**
     * Cell 41; reads the destination for r.
     */
    private static c site$40(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(41);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(41, null, e);
            }
        }
        try {
            return (c) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * c from one Object; shared by site$40 and site$48.
     */
    private static MethodType type$19() {
        return MethodType.methodType(c.class, new Class[]{Object.class});
    }

    /**
     * Cell 42; takes no arguments, so its result does not depend on the instruction being handled.
     */
    private static boolean site$41() {
        Linkage$ siteLinker = Linkage$.cells.get(42);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(42, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact();
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * boolean with no parameters; only site$41 uses it.
     */
    private static MethodType type$20() {
        return MethodType.methodType(Boolean.TYPE, new Class[0]);
    }

    /**
     * Cell 43; called only when site$41 is true and matches holds.
     */
    private static boolean site$42(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(43);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(43, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 44; any non-zero result forces the outer branch in a(A).
     */
    private static int site$43(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(44);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(44, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 45; a non-zero result sends the instruction down the a(O) path.
     */
    private static int site$44(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(45);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(45, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 46; wraps site$46's u into the x used as specs.
     */
    private static x site$45(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(46);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(46, null, e);
            }
        }
        try {
            return (x) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 47; same type as site$39, linked in its own cell.
     */
    private static u site$46(int arg0, Object arg1, Object arg2) {
        Linkage$ siteLinker = Linkage$.cells.get(47);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(47, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 48; supplies r's int to site$46.
     */
    private static int site$47(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(48);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(48, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 49; supplies r's c to site$46.
     */
    private static c site$48(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(49);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(49, null, e);
            }
        }
        try {
            return (c) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 50, O from two Objects; ties the new s to block b.
     */
    private static O site$49(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(50);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(50, null, e);
            }
        }
        try {
            return (O) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * O from two Objects; only site$49 uses it.
     */
    private static MethodType type$21() {
        return MethodType.methodType(O.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 51; its MethodHandleRef is the first argument of the new s.
     */
    private static MethodHandleRef site$50(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(51);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(51, null, e);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * MethodHandleRef from one Object; only site$50 uses it.
     */
    private static MethodType type$22() {
        return MethodType.methodType(MethodHandleRef.class, new Class[]{Object.class});
    }

    /**
     * Cell 52, three Objects; a(A) passes e, the original and its replacement, and ignores the
     * result.
     */
    private static Object site$51(Object arg0, Object arg1, Object arg2) {
        Linkage$ siteLinker = Linkage$.cells.get(52);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$23(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(52, null, e);
            }
        }
        try {
            return (Object) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Object from three Objects; only site$51 uses it.
     */
    private static MethodType type$23() {
        return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
    }

    /**
     * Cell 53; a(A) ignores its boolean result.
     */
    private static boolean site$52(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(53);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(53, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 54; applies f in b(A) before a(O).
     */
    private static void site$53(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(54);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(54, null, e);
            }
        }
        try {
            ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 55; a null result makes a(O) return without any change.
     */
    private static u site$54(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(55);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(55, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 56; gives the new_reg that a(O) tests and then writes.
     */
    private static int site$55(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(56);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(56, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 57; a true result leaves the instruction and c untouched.
     */
    private static boolean site$56(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(57);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$24(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(57, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * boolean from Object and int; only site$56 uses it.
     */
    private static MethodType type$24() {
        return MethodType.methodType(Boolean.TYPE, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 58, void from Object and int; receives the instruction and site$58's value.
     */
    private static void site$57(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(58);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$25(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(58, null, e);
            }
        }
        try {
            ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * void from Object and int; only site$57 uses it.
     */
    private static MethodType type$25() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 59; read before site$60 runs.
     */
    private static int site$58(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(59);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(59, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 60; read after site$57, so it sees the updated instruction.
     */
    private static u site$59(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(60);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(60, null, e);
            }
        }
        try {
            return (u) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 61; a(O) ignores its int result.
     */
    private static int site$60(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(61);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(61, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 62; gives the BitSet that b() iterates.
     */
    private static BitSet site$61(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(62);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$26(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(62, null, e);
            }
        }
        try {
            return (BitSet) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * BitSet from one Object; only site$61 uses it.
     */
    private static MethodType type$26() {
        return MethodType.methodType(BitSet.class, new Class[]{Object.class});
    }

    /**
     * Cell 63; gives the first index, queried from 0.
     */
    private static int site$62(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(63);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$27(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(63, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * int from Object and int; shared by site$62 and site$63.
     */
    private static MethodType type$27() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 64; gives each next index, queried from one past the last.
     */
    private static int site$63(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(64);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$27(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(64, null, e);
            }
        }
        try {
            return (int) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 65; receives each K together with the shared W.
     */
    private static void site$64(Object arg0, Object arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(65);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(65, null, e);
            }
        }
        try {
            ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 66; the index comes straight from the BitSet loop.
     */
    private static Object site$65(Object arg0, int arg1) {
        Linkage$ siteLinker = Linkage$.cells.get(66);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(66, null, e);
            }
        }
        try {
            return (Object) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 67; gives the list that site$65 indexes.
     */
    private static ArrayList site$66(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(67);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(67, null, e);
            }
        }
        try {
            return (ArrayList) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Cell 68, the last cell in Linkage$.cells.
     */
    private static Q site$67(Object arg0) {
        Linkage$ siteLinker = Linkage$.cells.get(68);
        if (siteLinker == null) {
            try {
                siteLinker = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$28(), ""), null);
            } catch (LinkageError e) {
                siteLinker = Linkage$.keep(68, null, e);
            }
        }
        try {
            return (Q) ((CallSite) siteLinker.get()).getTarget().invokeExact(arg0);
        } catch (Throwable fail) {
            throw Linkage$.pass(fail);
        }
    }

    /**
     * Q from one Object; only site$67 uses it.
     */
    private static MethodType type$28() {
        return MethodType.methodType(Q.class, new Class[]{Object.class});
    }

    /**
     * Cache entry holding either a linked value or the LinkageError from linking it. It is set
     * once per cell and never replaced, so a failed link is never retried.
     */
    private static final class Linkage$ {
        /**
         * 69 cells: index 0 belongs to site$0, index 1 to handle$0, and index n + 1 to each site$n
         * from site$1 to site$67, so every cell has exactly one owner.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(69);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell and the cell is then re-read, so when two
         * threads race, both use whichever entry was stored first.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the stored error on every call, so each use of a cell that failed to link fails
         * the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with the lookup, name, type and extra argument, and accepts only a
         * CallSite whose target type equals arguments[2], the requested MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    // A non-CallSite result becomes a ClassCastException, which the Throwable
                    // catch below wraps in BootstrapMethodError, a LinkageError that the calling
                    // wrapper then caches.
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

        /**
         * Turns a ReflectiveOperationException into a LinkageError. A cause that is already a
         * LinkageError is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Starts from IncompatibleClassChangeError and lets the later checks override it, so
            // IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
            // NoSuchMethodError and NoSuchFieldException to NoSuchFieldError.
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
            // The cause is the original cause when there is one, otherwise the exception itself,
            // so the reflective failure stays reachable from the error.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each throw site, so any Throwable, checked or not,
         * is rethrown unchanged without a throws clause; the method never returns, and the throw
         * at each call site exists only to satisfy the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
