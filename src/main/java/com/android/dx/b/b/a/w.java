/*
 * A singleton instruction format that renders an instruction as text, tests whether a
 * constant-indexed instruction fits, and writes it out as a 16-bit index plus a first register.
 * Each call into other types goes through a private static helper that lazily links a call site in
 * one of twenty numbered slots of CallSiteLinkage.cells and then invokes that site's target with
 * exact types. Linking goes through bootstrapHandle to resolveBootstrap, which XOR-decodes a
 * string into an owner class, member name and descriptor and binds the resulting handle. Once a
 * slot holds a site or a linkage error, that outcome stays for the rest of the run, so later calls
 * reuse the site or rethrow the same error.
 */
package com.android.dx.b.b.a;

import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class w extends com.android.dx.catches.InstructionFormat {
    /**
     * Because the constructor is private, this field holds the only instance, and callers share
     * it.
     */
    public static final com.android.dx.catches.InstructionFormat b = new w();

    private w() {
    }

    @Override
    public String a(com.android.dx.b.b.l insn) {
        // The value starts as an empty StringBuilder and passes through appendFirst, appendSecond
        // and appendThird in turn, each taking the previous result as its receiver. toText then
        // converts the final builder into the returned String, so reordering these nested calls
        // changes the text.
        return w.toText(w.appendThird(
                w.appendSecond(w.appendFirst(new StringBuilder(), this.b(w.constantOf(insn))), y$c.x("")),
                this.f(insn)));
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean withDetail) {
        // Without detail the result is the empty string; with detail the work is delegated to g on
        // the same instruction.
        if (withDetail) {
            return this.g(insn);
        }

        return "";
    }

    @Override
    public int a() {
        // A fixed value that does not depend on any instruction.
        return 3;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // Any instruction that is not a CstIndexedInsn is rejected before any cast, so the casts
        // below cannot fail.
        if (!(insn instanceof com.android.dx.catches.CstIndexedInsn)) {
            return false;
        }

        com.android.dx.catches.CstIndexedInsn cstInsn = (com.android.dx.catches.CstIndexedInsn) insn;
        int index = w.primaryIndexOf(cstInsn);
        com.android.dx.d.c.a_2 cst = w.cstOf(cstInsn);
        // The primary index must pass f(int) before the constant's type is checked.
        if (!this.f(index)) {
            return false;
        }

        // Only constants that are instances of v or z are accepted; every other constant type
        // fails the format.
        if (!(cst instanceof com.android.dx.d.c.v) && !(cst instanceof z)) {
            return false;
        }

        com.android.dx.d.b.x regs = w.constantOfIndexed(cstInsn);
        w.countOf(regs);
        // An empty register list matches on its own, and the short-circuit then skips
        // memberAt(regs, 0), which would otherwise read past the end. A non-empty list must pass
        // c, then f on the first member's index, then d on bitsOf, in that order.
        return w.sizeOf(regs) == 0
                || this.c(regs) && this.f(w.memberIndex(w.memberAt(regs, 0))) && this.d(w.bitsOf(regs));
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        // The cast below is unchecked, so callers must pass only instructions that b(insn)
        // accepted.
        com.android.dx.d.b.x regs = w.constantOfInsn(insn);
        int index = w.primaryIndexOfInsn((com.android.dx.catches.CstIndexedInsn) insn);
        // An empty list yields register 0, which avoids calling memberOf(regs, 0) on a list with
        // no members.
        int firstReg = w.countIn(regs) == 0 ? 0 : w.memberIndexValue(w.memberOf(regs, 0));

        // Both values are narrowed to short. For example, 40000 wraps to -25536, and anything
        // above 65535 loses its high bits, so the index and the register must fit in 16 bits for
        // the written value to read back.
        this.a(out, this.a(insn, w.offsetOf(regs)), (short) index, (short) firstReg);
    }

    // Decodes the owner class, member name and descriptor from the encoded argument
    // and binds them to a constant call site.
    private static Object resolveBootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // The state becomes 2 before any work, so the loop body runs once. Success returns a
        // ConstantCallSite, and any caught exception uses continue to leave the loop and reach the
        // BootstrapMethodError below.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The four seeds are built from the first eight chars of name, two per int, with
                // the odd-index char in the high 16 bits. For example, chars 0x0061 and 0x0062
                // give 0x00620061. A name shorter than eight chars throws an index exception here,
                // and the catch turns it into the error below.
                int[] seeds = new int[4];
                char[] nameChars = name.toCharArray();
                seeds[0] = nameChars[1] << 16 | nameChars[0];
                seeds[1] = nameChars[3] << 16 | nameChars[2];
                seeds[2] = nameChars[5] << 16 | nameChars[4];
                seeds[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                // Every eight chars, 48 mixing rounds update the four accumulators from the seeds.
                // The accumulators carry over between blocks, so each block of eight gets new key
                // material. Int overflow wraps silently, and >> is an arithmetic shift, so sign
                // bits spread into the mix.
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (seeds[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (seeds[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (seeds[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (seeds[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one accumulator. For A and C the high
                    // half is taken through >> 16, and for B and D the cast keeps the low half.
                    // Positions 0 and 4 of a block use the same key, as do 1 and 5, 2 and 6, and 3
                    // and 7. The default branch cannot be reached, because pos is never negative.
                    switch (pos % 8) {
                        case 0:
                            data[pos] = (char) (mixA >> 16 ^ data[pos]);
                            break;
                        case 1:
                            data[pos] = (char) (mixB ^ data[pos]);
                            break;
                        case 2:
                            data[pos] = (char) (mixC >> 16 ^ data[pos]);
                            break;
                        case 3:
                            data[pos] = (char) (mixD ^ data[pos]);
                            break;
                        case 4:
                            data[pos] = (char) (mixA >> 16 ^ data[pos]);
                            break;
                        case 5:
                            data[pos] = (char) (mixB ^ data[pos]);
                            break;
                        case 6:
                            data[pos] = (char) (mixC >> 16 ^ data[pos]);
                            break;
                        case 7:
                            data[pos] = (char) (mixD ^ data[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // The decoded layout works as follows. data[0] is a kind tag, and data[1] is the
                // class-name length L, with the name in chars 2 to L+1. data[L+2] is the
                // member-name length M, with the name starting at L+3, and the descriptor runs
                // from L+M+3 to the end. For example, with L=5 and M=3, the class is at 2 to 6,
                // the name length is at 7, the name is at 8 to 10, and the descriptor starts at
                // 11.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type. If the handle cannot be
                // converted, WrongMethodTypeException is thrown, which the catch below absorbs.
                handle = found.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static String toText(Object receiver) {
        // Slot 0 is read first. Only when it is empty is a site linked and stored through keep. A
        // LinkageError is stored instead of a site, so every later call rethrows it from get
        // without retrying.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.toTextType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to be exactly (Object)String, the same as
            // toTextType. Any throwable from the target reaches the caller unchanged through pass.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle that every other slot uses. It is found as a static
        // method on w with the type from bootstrapType.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(w.class, "", w.bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is first converted to a matching LinkageError, so it can be
                // stored and rethrown like any other link failure.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // This type must match resolveBootstrap's signature exactly, which is (Lookup, String,
        // MethodType, String) returning Object, or findStatic will not find it.
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType toTextType() {
        // The call site type built here has to equal the type used by invokeExact in toText; site
        // rejects any target whose type differs.
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendThird(Object receiver, Object value) {
        // Slot 2 holds a separate site from slots 3 and 4, even though all three use appendType,
        // so each helper can bind a different target.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            // Both arguments are declared Object, which invokeExact needs for its
            // (Object,Object)StringBuilder call type.
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType appendType() {
        // This is shared by appendFirst, appendSecond and appendThird; changing it changes the
        // required type of all three sites.
        Class[] parameters = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendSecond(Object receiver, Object value) {
        // Slot 3 works like the other slots: it is linked once and reused, or its stored error is
        // rethrown.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFirst(Object receiver, Object value) {
        // Slot 4 is the first link in the chain that a(insn) builds, and its receiver is the new
        // StringBuilder.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x constantOf(Object receiver) {
        // Slots 5, 8 and 14 all use constantType but link independently, so their targets may
        // differ.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.constantType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType constantType() {
        // The return type x must be exact, because invokeExact casts the result to that class and
        // does not widen it.
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, parameters);
    }

    private static int primaryIndexOf(Object receiver) {
        // The call site type is (Object)int, so the (int) cast on invokeExact must stay primitive;
        // an Integer cast would break the exact match.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intType() {
        Class[] parameters = new Class[]{Object.class};
        // Integer.TYPE is the primitive int class. Boxed Integer would not equal the call's type
        // and would fail site's type check.
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static com.android.dx.d.c.a_2 cstOf(Object receiver) {
        // Slot 7 returns the constant that b(insn) checks against v and z.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.cstType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType cstType() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    private static com.android.dx.d.b.x constantOfIndexed(Object receiver) {
        // Slot 8 yields the register list that b(insn) tests, separately from slot 14, which
        // a(out, insn) uses.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.constantType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int countOf(Object receiver) {
        // Slot 9 uses intType.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int sizeOf(Object receiver) {
        // Slot 10's result decides the empty-list shortcut in b(insn).
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int memberIndex(Object receiver) {
        // Slot 11 reads an index from the member that memberAt returns.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u memberAt(Object receiver, int index) {
        // The second argument is a primitive int, matching the int.class entry in memberType,
        // which invokeExact needs without boxing.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType memberType() {
        // This is shared by memberAt and memberOf; both take a receiver and a primitive index.
        Class[] parameters = new Class[]{Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    private static int bitsOf(Object receiver) {
        // Slot 13's result is passed to d in b(insn).
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x constantOfInsn(Object receiver) {
        // Slot 14 supplies the register list used when writing, which is why its slot differs from
        // slot 8.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.constantType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int primaryIndexOfInsn(Object receiver) {
        // Slot 15's result is narrowed to short before it is written.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int countIn(Object receiver) {
        // A result of 0 makes a(out, insn) use register 0 and skip slot 18.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int memberIndexValue(Object receiver) {
        // Slot 17 gives the first register written by a(out, insn).
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u memberOf(Object receiver, int index) {
        // Slot 18 is only reached when countIn reports a non-empty list.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.memberType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int offsetOf(Object receiver) {
        // Slot 19 is the highest slot. The cells array has exactly 20 entries, 0 to 19, so another
        // helper would need a larger array.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(w.bootstrapHandle(), MethodHandles.lookup(), "", w.intType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    // Holds each linked call site (or the error from linking it) once per slot.
    private static final class CallSiteLinkage {
        /**
         * AtomicReferenceArray lets threads link the same slot at the same time without locking;
         * an empty slot reads as null.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(20);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot. The thread that loses a race gets back
            // the winner's entry, so every thread sees one site or one error per slot, even if the
            // bootstrap ran more than once.
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The same stored error instance is thrown on every call, never a fresh one.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are lookup, name, type and an extra string, so arguments[2] is the
                // requested MethodType.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested type exactly, because the helpers
                // call it with invokeExact.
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
                // The bootstrap must take at least two parameters, with Lookup first, before it is
                // invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] is used as a Class, and the identity handle casts the bootstrap's
                // result to it.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is, without wrapping.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default. The three checks below are for disjoint
            // exception classes, so at most one of them replaces the default.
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
            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so checked throwables pass without wrapping. Callers write
            // throw pass(...) so the compiler sees the path end, but nothing is ever returned.
            throw (T) thrown;
        }
    }
}
