/*
 * Decides whether an instruction can use a register-list encoding and, if so, formats and writes
 * it. The encoding holds up to five register slots and a constant index. b(insn) accepts an
 * instruction only when it is a CstIndexedInsn, its index passes f, its constant is a
 * com.android.dx.d.c.v or z, and d finds the registers fit. c(insn) reports a per-argument
 * register check, and a(out, insn) writes the encoded units. Calls on other objects go through the
 * site$N helpers, which link lazily through the ZB bootstrap and cache each call site, or its
 * linkage error, in the shared Linkage$ cells.
 */
package com.android.dx.b.b.dispatch;

import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Stateless singleton: the private constructor means the only instance is the one held in b.
 */
public final class v extends com.android.dx.catches.InstructionFormat {
    /**
     * Shared instance handed to callers in place of constructing new formats.
     */
    public static final com.android.dx.catches.InstructionFormat b = new v();
    private static final int c_3 = 5;

    private v() {}

    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The list is expanded by e before formatting, so each two-slot argument is shown together
        // with the placeholder register that follows it.
        com.android.dx.d.b.x args = e(site$0(insn));
        // The text is built on one fresh StringBuilder: site$4 combines it with a(args), site$3
        // with s$t.K(""), site$2 with f(insn), and site$1 turns the finished builder into the
        // returned String.
        return site$1(site$2(site$3(site$4(new StringBuilder(), a(args)), s$t.K("")), f(insn)));
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean verbose) {
        // Non-verbose output is always the empty string; only the verbose path reaches g.
        return verbose ? g(insn) : "";
    }

    @Override
    public int a() {
        // Fixed value of 3 for every instruction; it does not depend on the instruction's
        // registers.
        return 3;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // Any instruction that is not a CstIndexedInsn is rejected before any cast, so the cast
        // below cannot fail.
        if (!(insn instanceof com.android.dx.catches.CstIndexedInsn)) {
            return false;
        }
        com.android.dx.catches.CstIndexedInsn ii = (com.android.dx.catches.CstIndexedInsn) insn;
        // The index check runs before the constant is read, so an instruction whose index fails f
        // never has its constant inspected.
        if (!f(site$5(ii))) {
            return false;
        }
        com.android.dx.d.c.a_2 c = site$6(ii);
        // Only these two constant types can use this encoding; any other constant returns false
        // even when the registers would fit.
        if ((c instanceof com.android.dx.d.c.v) || (c instanceof z)) {
            // d returns -1 for a list that does not fit, so any count from 0 to 5 accepts the
            // instruction.
            return d(site$7(ii)) >= 0;
        }
        return false;
    }

    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // This reads the unexpanded list, so bit i matches argument i of the instruction rather
        // than an expanded slot.
        com.android.dx.d.b.x args = site$8(insn);
        int sz = site$9(args);
        // One bit per argument; bits not set by the loop stay false.
        BitSet result = new BitSet(sz);
        for (int i = 0; i < sz; i++) {
            com.android.dx.d.b.u ref = site$10(args, i);
            // Checks the same last-register expression that d uses: two values read from the
            // argument, summed, minus one. For example, 4 and 2 give 5, and b(5) decides the bit.
            site$11(result, i, b(site$12(ref) + site$13(ref) - 1));
        }
        return result;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        // The cast assumes the caller only writes instructions that b(insn) accepted; anything
        // else throws ClassCastException here.
        int opcodeIndex = site$14((com.android.dx.catches.CstIndexedInsn) insn);
        // Registers are taken from the expanded list, so a two-slot argument fills two consecutive
        // fields.
        com.android.dx.d.b.x args = e(site$15(insn));
        int sz = site$16(args);
        // Fields past the list size default to 0. For example, with sz = 2, reg2 through reg4 are
        // all written as zero.
        int reg0 = sz > 0 ? site$17(site$18(args, 0)) : 0;
        int reg1 = sz > 1 ? site$19(site$20(args, 1)) : 0;
        int reg2 = sz > 2 ? site$21(site$22(args, 2)) : 0;
        int reg3 = sz > 3 ? site$23(site$24(args, 3)) : 0;
        int reg4 = sz > 4 ? site$25(site$26(args, 4)) : 0;
        // reg4 and the slot count go to b(reg4, sz), and the first four registers go to a(reg0,
        // reg1, reg2, reg3). The index is cast to short, which keeps only its low 16 bits.
        a(out, a(insn, b(reg4, sz)), (short) opcodeIndex, a(reg0, reg1, reg2, reg3));
    }

    // Number of register slots the list needs, or -1 if it does not fit this format.
    private static int d(com.android.dx.d.b.x list) {
        int slots = 0;
        int n = site$27(list);
        // More than five entries is rejected before any argument is read, since each entry takes
        // at least one slot.
        if (n > 5) {
            return -1;
        }
        int i = 0;
        while (i < n) {
            com.android.dx.d.b.u arg = site$28(list, i);
            // The running total counts slots, not arguments, so one two-slot argument adds 2.
            slots += site$29(arg);
            // Every argument's last register must pass b. The first one that fails ends the scan
            // with -1.
            if (!b(site$30(arg) + site$31(arg) - 1)) {
                return -1;
            }
            i++;
        }
        // The argument count alone is not enough. Three arguments of width 2 pass the n <= 5 check
        // but total 6 slots, so the result is -1.
        return slots <= 5 ? slots : -1;
    }

    // Expands the list so that every two-slot register is followed by a placeholder register.
    private static com.android.dx.d.b.x e(com.android.dx.d.b.x list) {
        // Expects a list that d accepts, because its slot count becomes the size of the new list.
        int slots = d(list);
        int n = site$32(list);
        // When every argument takes one slot, the slot count equals the argument count and the
        // original list is returned as is.
        if (slots == n) {
            return list;
        }
        com.android.dx.d.b.x result = new com.android.dx.d.b.x(slots);
        int slot = 0;
        // slot advances by 1 or 2 per argument, so for an accepted list it ends exactly at slots.
        for (int i = 0; i < n; i++) {
            com.android.dx.d.b.u arg = site$33(list, i);
            site$34(result, slot, arg);
            if (site$35(arg) == 2) {
                // The extra entry is built from the argument's register plus one and
                // com.android.dx.d.d.c.u. For example, a width-2 argument at register 0 followed
                // by one at register 2 yields three slots: register 0, a new entry for register 1,
                // then register 2.
                site$36(result, slot + 1, site$37(site$38(arg) + 1, com.android.dx.d.d.c.u));
                slot += 2;
            } else {
                slot++;
            }
        }
        // Runs only after the loop has filled every slot from 0 to slots - 1.
        site$39(result);
        return result;
    }

    // Bootstrap for the call sites below: decodes the target class, member name and descriptor from data.
    private static Object ZB(MethodHandles.Lookup caller, String name, MethodType type, String data) {
        // state is set to 2 at the start of the attempt, so a caught exception's continue fails
        // the loop test. There is exactly one attempt, and any failure ends in
        // BootstrapMethodError.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int b0 = 0;
                int b1 = 0;
                int b2 = 0;
                int b3 = 0;
                int[] k = new int[4];
                // Four 32-bit keys are packed from the first eight characters of the call-site
                // name, two per key, with the odd-indexed character in the upper 16 bits. A name
                // shorter than eight characters throws here, which leads to BootstrapMethodError.
                char[] c = name.toCharArray();
                k[0] = (c[1] << 16) | c[0];
                k[1] = (c[3] << 16) | c[2];
                k[2] = (c[5] << 16) | c[4];
                k[3] = (c[7] << 16) | c[6];
                char[] s = data.toCharArray();
                int n = s.length;
                // The accumulators b0 to b3 are never reset, so the mask for each later character
                // depends on every earlier block.
                for (int i2 = 0; i2 < n; i2++) {
                    // At the start of each block of eight characters, all four accumulators
                    // advance through 48 rounds that mix in k[j % 4] + j.
                    if (i2 % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            b1 += b0 + (((b0 << 6) ^ (b0 >> 8)) + (k[j % 4] + j));
                            b0 += b1 + (((b1 << 6) ^ (b1 >> 8)) + (k[j % 4] + j));
                            b3 += b2 + (((b2 << 6) ^ (b2 >> 8)) + (k[j % 4] + j));
                            b2 += b3 + (((b3 << 6) ^ (b3 >> 8)) + (k[j % 4] + j));
                        }
                    }
                    // Each position XORs the character with a 16-bit slice: the high half of b0 or
                    // b2 at even positions, and the low half of b1 or b3 at odd positions.
                    // Positions 4 to 7 reuse the pattern of 0 to 3, and default is never reached
                    // because i2 % 8 stays in 0..7.
                    switch (i2 % 8) {
                        case 0:
                            s[i2] = (char) ((b0 >> 16) ^ s[i2]);
                            break;
                        case 1:
                            s[i2] = (char) (b1 ^ s[i2]);
                            break;
                        case 2:
                            s[i2] = (char) ((b2 >> 16) ^ s[i2]);
                            break;
                        case 3:
                            s[i2] = (char) (b3 ^ s[i2]);
                            break;
                        case 4:
                            s[i2] = (char) ((b0 >> 16) ^ s[i2]);
                            break;
                        case 5:
                            s[i2] = (char) (b1 ^ s[i2]);
                            break;
                        case 6:
                            s[i2] = (char) ((b2 >> 16) ^ s[i2]);
                            break;
                        case 7:
                            s[i2] = (char) (b3 ^ s[i2]);
                            break;
                        default:
                            break;
                    }
                }
                // The transformed array is read by layout. s[0] selects the lookup kind, s[1] is
                // the class-name length, and the class name starts at index 2. For example, with
                // s[1] = 3 and s[5] = 4, the class is at 2..4, the member-name length at 5, the
                // name at 6..9, and the descriptor runs from 10 to the end.
                Class clazz = Class.forName(new String(s, 2, s[1]));
                MethodHandle resolved;
                // The value 184 selects a static lookup; every other value takes the virtual
                // branch.
                switch (s[0]) {
                    case 184:
                        // The descriptor string is resolved with this class's loader, so its types
                        // must be visible to that loader.
                        resolved = caller.findStatic(clazz, new String(s, s[1] + 3, s[s[1] + 2]), MethodType.fromMethodDescriptorString(new String(s, (s[1] + s[s[1] + 2]) + 3, (s.length - s[1]) - (s[s[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                    default:
                        resolved = caller.findVirtual(clazz, new String(s, s[1] + 3, s[s[1] + 2]), MethodType.fromMethodDescriptorString(new String(s, (s[1] + s[s[1] + 2]) + 3, (s.length - s[1]) - (s[s[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact type the call site was linked with.
                // A mismatch throws WrongMethodTypeException, which ends in BootstrapMethodError.
                handle = resolved.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite fixes the target, so each helper's first successful link is
            // final.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static com.android.dx.d.b.x site$0(Object object) {
        // Cell 0 belongs to this helper. Once it is filled, later calls skip linking entirely.
        Linkage$ cell = Linkage$.cells.get(0);
        if (cell == null) {
            try {
                // The bootstrap gets the caller's lookup, a name, the expected type type$1, and a
                // data string. Linkage$.site checks that the resulting target matches type$1.
                cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                // A linkage error is stored instead of retried, so every later call rethrows the
                // same error through cell.get().
                cell = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match type$1 exactly, so the argument
            // stays Object and the result is cast to x.
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            // pass rethrows the original throwable unwrapped, so checked exceptions from the
            // target reach the caller unchanged.
            throw Linkage$.pass(t);
        }
    }

    private static MethodHandle handle$0() {
        // Cell 1 holds the bootstrap handle shared by all 40 call-site helpers. It is looked up
        // once and then reused.
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) {
            try {
                // The lookup uses type$0, whose parameter and return types are the same as ZB's.
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(v.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are converted to the matching LinkageError by failure before
                // being stored.
                cell = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e2) {
                cell = Linkage$.keep(1, null, e2);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType type$0() {
        // Bootstrap shape: (Lookup, String, MethodType, String) returning Object.
        Class<?>[] clsArr = new Class[4];
        clsArr[0] = MethodHandles.Lookup.class;
        clsArr[1] = String.class;
        clsArr[2] = MethodType.class;
        clsArr[3] = String.class;
        return MethodType.methodType(Object.class, clsArr);
    }

    private static MethodType type$1() {
        // (Object) returning x, shared by site$0, site$7, site$8 and site$15.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.b.x.class, clsArr);
    }

    private static String site$1(Object object) {
        // Cell 2 backs the final step of the text building in a(insn).
        Linkage$ cell = Linkage$.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$2() {
        // (Object) returning String, used only by site$1.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(String.class, clsArr);
    }

    private static StringBuilder site$2(Object object, Object object2) {
        // Cells 3 to 5 back the three chained steps in a(insn). All three share type$3.
        Linkage$ cell = Linkage$.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$3() {
        // (Object, Object) returning StringBuilder: the builder together with one piece to add.
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, clsArr);
    }

    private static StringBuilder site$3(Object object, Object object2) {
        Linkage$ cell = Linkage$.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$4(Object object, Object object2) {
        // Cell 5 is the first step of the chain; it receives the fresh StringBuilder.
        Linkage$ cell = Linkage$.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$5(Object object) {
        // Cell 6 supplies the int that b(insn) passes to f.
        Linkage$ cell = Linkage$.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$4() {
        // (Object) returning int, the shape used by every int-valued helper in this class.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, clsArr);
    }

    private static com.android.dx.d.c.a_2 site$6(Object object) {
        // Cell 7 supplies the constant that b(insn) tests against v and z.
        Linkage$ cell = Linkage$.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$5() {
        // (Object) returning a_2, used only by site$6.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.c.a_2.class, clsArr);
    }

    private static com.android.dx.d.b.x site$7(Object object) {
        // Cell 8 supplies the register list that b(insn) hands to d.
        Linkage$ cell = Linkage$.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.x site$8(Object object) {
        // Cell 9 supplies the unexpanded list used by c(insn).
        Linkage$ cell = Linkage$.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$9(Object object) {
        // Cell 10 gives the count that sizes the BitSet in c(insn) and bounds its loop.
        Linkage$ cell = Linkage$.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$10(Object object, int i) {
        // Cell 11 returns the argument at a given position of a list.
        Linkage$ cell = Linkage$.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(11, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$6() {
        // (Object, int) returning u, shared by every indexed-argument helper.
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        return MethodType.methodType(com.android.dx.d.b.u.class, clsArr);
    }

    private static void site$11(Object object, int i, boolean z) {
        // Cell 12 stores one bit into the result of c(insn).
        Linkage$ cell = Linkage$.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(12, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(object, i, z);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$7() {
        // (Object, int, boolean) returning void, matching a set-bit-at-index call.
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static int site$12(Object object) {
        // Cells 13 and 14 give the two values that c(insn) sums for each argument's last register.
        Linkage$ cell = Linkage$.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$13(Object object) {
        Linkage$ cell = Linkage$.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$14(Object object) {
        // Cell 15 supplies the index that a(out, insn) writes as a short.
        Linkage$ cell = Linkage$.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.x site$15(Object object) {
        // Cell 16 supplies the list that a(out, insn) expands with e.
        Linkage$ cell = Linkage$.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$16(Object object) {
        // Cell 17 gives the slot count that decides which of reg0 to reg4 are read.
        Linkage$ cell = Linkage$.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$17(Object object) {
        // Cells 18 to 27 pair up in a(out, insn): each even-numbered helper fetches an argument
        // and the following odd-numbered one reads a register from it.
        Linkage$ cell = Linkage$.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$18(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$19(Object object) {
        Linkage$ cell = Linkage$.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$20(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$21(Object object) {
        Linkage$ cell = Linkage$.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$22(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$23(Object object) {
        Linkage$ cell = Linkage$.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$24(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$25(Object object) {
        Linkage$ cell = Linkage$.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$26(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$27(Object object) {
        // Cells 28 to 32 serve d: the list length, each argument, its slot count, and the two
        // values summed for its last register.
        Linkage$ cell = Linkage$.cells.get(28);
        if (cell == null) {
            try {
                cell = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$28(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(29);
        if (cell == null) {
            try {
                cell = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(29, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$29(Object object) {
        // Cell 30 supplies each argument's slot contribution, which d adds to slots.
        Linkage$ cell = Linkage$.cells.get(30);
        if (cell == null) {
            try {
                cell = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$30(Object object) {
        Linkage$ cell = Linkage$.cells.get(31);
        if (cell == null) {
            try {
                cell = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$31(Object object) {
        Linkage$ cell = Linkage$.cells.get(32);
        if (cell == null) {
            try {
                cell = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static int site$32(Object object) {
        // Cells 33 to 40 serve e: the list length, argument access, storing into the new list, the
        // width test, and building the placeholder entry.
        Linkage$ cell = Linkage$.cells.get(33);
        if (cell == null) {
            try {
                cell = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$33(Object object, int i) {
        Linkage$ cell = Linkage$.cells.get(34);
        if (cell == null) {
            try {
                cell = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(34, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(object, i);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static void site$34(Object object, int i, Object object2) {
        // Cell 35 places an argument into the new list at a given slot.
        Linkage$ cell = Linkage$.cells.get(35);
        if (cell == null) {
            try {
                cell = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(35, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(object, i, object2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$8() {
        // (Object, int, Object) returning void: list, slot, entry.
        Class<?>[] clsArr = new Class[3];
        clsArr[0] = Object.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Object.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    private static int site$35(Object object) {
        // Cell 36 gives the value compared with 2 to decide whether an argument needs a
        // placeholder slot.
        Linkage$ cell = Linkage$.cells.get(36);
        if (cell == null) {
            try {
                cell = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(36, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static void site$36(Object object, int i, Object object2) {
        // Cell 37 stores the placeholder entry at slot + 1.
        Linkage$ cell = Linkage$.cells.get(37);
        if (cell == null) {
            try {
                cell = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(37, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(object, i, object2);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static com.android.dx.d.b.u site$37(int i, Object object) {
        // Cell 38 builds the placeholder entry from a register number and com.android.dx.d.d.c.u.
        Linkage$ cell = Linkage$.cells.get(38);
        if (cell == null) {
            try {
                cell = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(38, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(i, object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$9() {
        // (int, Object) returning u. The int comes first, unlike the indexed helpers.
        Class<?>[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Object.class;
        return MethodType.methodType(com.android.dx.d.b.u.class, clsArr);
    }

    private static int site$38(Object object) {
        // Cell 39 gives the register that is incremented by one for the placeholder.
        Linkage$ cell = Linkage$.cells.get(39);
        if (cell == null) {
            try {
                cell = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(39, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static void site$39(Object object) {
        // Cell 40 is called once on the finished list, just before e returns it.
        Linkage$ cell = Linkage$.cells.get(40);
        if (cell == null) {
            try {
                cell = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(40, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(object);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static MethodType type$10() {
        // (Object) returning void, used only by site$39.
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = Object.class;
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    // Lazily linked call sites, one cell per helper above; a linkage failure is kept and rethrown.
    private static final class Linkage$ {
        /**
         * 41 cells: index 0 for site$0, index 1 for the bootstrap handle, and indexes 2 to 40 for
         * site$1 to site$39.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(41);
        final Object value;
        final LinkageError error;

        /**
         * Every call to keep in this class passes either a value with a null error or a null value
         * with an error, never both.
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int id, Object site, LinkageError error) {
            // compareAndSet installs a cell only into an empty slot. If two threads link the same
            // id at once, both read back the winner's cell, so all callers share one outcome.
            cells.compareAndSet(id, null, new Linkage$(site, error));
            return cells.get(id);
        }

        Object get() {
            // A stored error is thrown on every access, not only the first, so a failed link is
            // never attempted again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... bootstrapArgs) {
            try {
                // bootstrapArgs is passed through whole: lookup, name, expected type, data.
                Object result = bootstrap.invokeWithArguments(bootstrapArgs);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) result).getTarget().type().equals(bootstrapArgs[2])) {
                    return result;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... bootstrapArgs) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) bootstrapArgs[2]).invoke(bootstrap.invokeWithArguments(bootstrapArgs));
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            LinkageError result;
            // A LinkageError already sitting inside the reflective exception is returned directly,
            // with no new error created.
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it, and a
            // later match overrides an earlier one.
            LinkageError result2 = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                result = new IllegalAccessError(cause.getMessage());
            } else {
                result = result2;
            }
            if (cause instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(cause.getMessage());
            }
            // The new error's cause is the underlying cause when there is one, otherwise the
            // reflective exception itself.
            result.initCause(cause.getCause() == null ? cause : cause.getCause());
            return result;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Because T is erased, the cast does nothing at run time, so t is thrown exactly as it
            // was, even if checked. The RuntimeException return type only lets callers write throw
            // pass(t); the method never returns.
            throw (T) t;
        }
    }
}
