/*
 * Supplies the InstructionFormat overrides for one instruction shape: a string built from the two
 * members of the instruction's constant, an acceptance test, a two-bit BitSet and an output step,
 * all on the one instance held in b. Each public method gets its values through private static
 * helpers. Each helper reaches its target only through a CallSite that is linked on first use and
 * then cached in its own slot of CallSiteLinkage.cells. The callee of each helper is therefore
 * fixed at link time by bootstrap16, not by the helper's name. Linking runs bootstrap16 through
 * the handle cached in slot 1, checks the type of the returned site, and stores either the site or
 * the LinkageError, which later calls reuse. Slots 0 through 32 each belong to exactly one method,
 * matching the array length of 33.
 */
package com.android.dx.b.b.a;

import com.android.dx.catches.CstIndexedInsn;
import com.android.dx.catches.InstructionFormat;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.c.z;
import com.android.dx.util.AnnotatedOutput;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format with two 4-bit registers and a 16-bit constant index.
 */
public final class l extends InstructionFormat {
    /**
     * Single shared instance; the constructor is private, so this is the only object of the class.
     */
    public static final InstructionFormat b =
            new l();
    
    /**
     * Constructs an instance. This class is not publicly instantiable.
     * Use {@link #b} instead.
     */
    private l() {
        // This space intentionally left blank.
    }
    
    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        // Arguments are evaluated innermost first, so the order is: constant lookup, then member 0
        // and its string, then a new StringBuilder through appendFifth, then the remaining helpers
        // outward. Each of those helpers receives the builder returned by the one inside it, and
        // stringOf's result is what this method returns. Because each helper's callee is fixed
        // when it links, reordering this nesting changes which call site sees which value.
        x cst = constantOf(insn);
        return stringOf(
                appendFirst(
                        appendSecond(
                                appendThird(
                                        appendFourth(
                                                appendFifth(new StringBuilder(),
                                                        firstString(memberAt(cst, 0))),
                                                s$t.K("")),
                                        secondString(memberAtSecond(cst, 1))),
                                s$t.K("")),
                        f(insn)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean noteIndices) {
        if (noteIndices) {
            return g(insn);
        } else {
            return "";
        }
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        // The checks short-circuit left to right. The member lookups at positions 0 and 1 run only
        // once the operand count is exactly 2, and a false from the first member's test skips the
        // second.
        x cst = constantOfInsn(insn);
        if (!(insn instanceof CstIndexedInsn
                && operandCount(cst) == 2
                && b(memberIndexOf(
                        memberAtFirst(cst, 0)))
                && b(indexOfSecond(
                        memberAtSecondOp(cst, 1))))) {
            return false;
        }

        // Reaching this line required the instanceof test above to pass, so the cast cannot fail
        // here.
        CstIndexedInsn index = (CstIndexedInsn) insn;

        // The instruction's index must pass f before the constant's kind is examined; a failing
        // index rejects the instruction outright.
        if (!f(shortIndexOf(index))) {
            return false;
        }

        // Accepts only when the indexed constant is a z or a com.android.dx.d.c.l; any other
        // value, including null, fails both instanceof tests and yields false.
        com.android.dx.d.c.a_2 cst2 = cstOf(index);
        return cst2 instanceof z
                || cst2 instanceof com.android.dx.d.c.l;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        // Sized for two bits, one per member of the constant; bit 0 is paired with member 0 and
        // bit 1 with member 1 below.
        x cst = constantOfArg(insn);
        BitSet result = new BitSet(2);

        // Each helper receives the BitSet, the bit position and the outcome of b on that member's
        // index, in that order, matching the (Object, int, boolean) shape of voidType.
        setBit(result, 0,
                b(indexOfFirstMember(
                        memberAtFirstAgain(cst, 0))));
        // Uses slot 24 rather than reusing slot 21 from setBit, so the two positions are linked
        // independently.
        setBitSecond(result, 1,
                b(indexOfSecondMember(
                        memberAtSecondAgain(cst, 1))));

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void a(AnnotatedOutput out, com.android.dx.b.b.l insn) {
        // The cast on the next statement needs a CstIndexedInsn; any other instruction throws
        // ClassCastException, a case that b(insn) already rejects.
        x cst = constantOfArgAgain(insn);
        int index =
                primaryIndexOf((CstIndexedInsn) insn);

        // The int index is narrowed to short, keeping its low 16 bits. For example, 40000 becomes
        // -25536 with the same 16-bit pattern, while 65536 wraps to 0.
        a(
                out,
                a(
                        insn,
                        b(
                                indexOfFirst(memberAtFirstOp(cst, 0)),
                                indexOfSecondFirst(
                                        memberAtSecondFirst(cst, 1)))),
                (short) index);
    }

    /** bootstrap method */
    private static Object bootstrap16(MethodHandles.Lookup lookup, String name,
            MethodType type, String cookie) {
        // Bootstrap for every call site in this class. It decodes cookie with a key taken from
        // name, then reads an owner class, a member name and a descriptor out of the decoded text.
        // It looks the member up through lookup and returns a fixed CallSite adapted to type.
        try {
            // Four 32-bit mixing states start at zero and are never reset between blocks, so each
            // block's keystream depends on every earlier block.
            int a = 0;
            int b = 0;
            int c = 0;
            int d = 0;

            // Packs the first eight chars of name into four ints, with the odd-indexed char in the
            // high half; for example, key[0] is keyCh[1] shifted up 16 bits, ORed with keyCh[0].
            int[] key = new int[4];
            char[] keyCh = name.toCharArray();
            key[0] = keyCh[1] << 16 | keyCh[0];
            key[1] = keyCh[3] << 16 | keyCh[2];
            key[2] = keyCh[5] << 16 | keyCh[4];
            key[3] = keyCh[7] << 16 | keyCh[6];

            // Decoding works in place on the array from toCharArray, which is a fresh copy, so
            // cookie itself is left unchanged.
            char[] data = cookie.toCharArray();
            for (int i = 0; i < data.length; ++i) {
                // A new block of eight chars starts whenever i is a multiple of 8. Then 48 rounds
                // stir a, b, c and d, each round adding key[j % 4] + j, so rounds 0, 4, 8 and so
                // on use key[0].
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        b += a + (a << 6 ^ a >> 8) + (key[j % 4] + j);
                        a += b + (b << 6 ^ b >> 8) + (key[j % 4] + j);
                        d += c + (c << 6 ^ c >> 8) + (key[j % 4] + j);
                        c += d + (d << 6 ^ d >> 8) + (key[j % 4] + j);
                    }
                }
                // Each position in the block XORs with one state. Positions 0 and 4 take the high
                // half of a, 1 and 5 the low half of b, 2 and 6 the high half of c, and 3 and 7
                // the low half of d. The compound assignment narrows to char, so only the low 16
                // bits count, and shifting right by 16 is how an upper half reaches them.
                switch (i % 8) {
                case 0:
                    data[i] ^= a >> 16;
                    break;
                case 1:
                    data[i] ^= b;
                    break;
                case 2:
                    data[i] ^= c >> 16;
                    break;
                case 3:
                    data[i] ^= d;
                    break;
                case 4:
                    data[i] ^= a >> 16;
                    break;
                case 5:
                    data[i] ^= b;
                    break;
                case 6:
                    data[i] ^= c >> 16;
                    break;
                case 7:
                    data[i] ^= d;
                    break;
                }
            }

            // In the decoded text, data[1] holds the owner name length L, and the name occupies
            // indices 2 to L+1; forName resolves it with this class's defining loader.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));

            MethodHandle handle = null;

            // data[0] selects the lookup kind: 184 means a static method, and any other value
            // means a virtual one.
            switch (data[0]) {
            case 184: {
                // After the owner, data[L+2] holds the member name length N, and the name starts
                // at L+3; the descriptor fills the rest from L+N+3. For L = 5 and N = 3, the owner
                // is chars 2 to 6, the length sits at 7, the name is 8 to 10, and the descriptor
                // starts at 11.
                handle = lookup.findStatic(owner,
                    new String(data, data[1] + 3, data[data[1] + 2]),
                    MethodType.fromMethodDescriptorString(
                    new String(data, data[1] + data[data[1] + 2] + 3,
                    data.length - (data[1] + data[data[1] + 2] + 3)), l.class.getClassLoader()));
                break;
            }
            default:
                            // Parses the same layout as the static branch; only the kind of lookup
                            // differs.
                            handle = lookup.findVirtual(owner,
                            new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                            new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), l.class.getClassLoader()));
                            break;
            }

            // Adapts the found handle to the requested type, which CallSiteLinkage.site later
            // compares with the MethodType it passed in. A mismatch that asType cannot bridge
            // throws and ends as a BootstrapMethodError.
            handle = handle.asType(type);

            // A ConstantCallSite fixes the target, so each slot stays linked to one method for the
            // life of the class.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            // Only Exceptions are converted; Errors raised by class loading or lookup pass through
            // unchanged.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Slot 0 helper, and the pattern every helper below follows. If the slot is empty, it links a
     * site by running the slot-1 bootstrap with this class's lookup and an (Object) -> x type,
     * then stores the site, or the LinkageError if linking fails. It then invokes the stored
     * site's target.
     */
    private static x constantOf(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(0);
        // Concurrent first calls may each link a site, but keep stores only the first, and every
        // caller then uses that stored one.
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            bootstrapType1(),
                            ""),
                        null);
            } catch (LinkageError e) {
                // The error is cached rather than thrown here; cl.get() below throws it, and every
                // later call for slot 0 throws the same instance without trying to link again.
                cl = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match the site type exactly. The Object
            // argument and the cast to x mirror bootstrapType1, and changing either raises
            // WrongMethodTypeException at run time.
            return (x)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked or not, so callers see the target's own exception
            // rather than a wrapper; the leading throw only satisfies the compiler, since pass
            // never returns.
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Resolves and caches in slot 1 the static method of this class with the bootstrapType shape,
     * the handle that links every other slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(1);
        if (cl == null) { 
            try {
            cl = CallSiteLinkage.keep(1,
                (MethodHandle) MethodHandles.lookup().findStatic(l.class, "", bootstrapType()),
                null);
            } catch (ReflectiveOperationException e) {
                // A ReflectiveOperationException cannot be cached directly, so failure turns it
                // into a LinkageError that is stored and rethrown like the other slots' errors.
                cl = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(1, null, e);
            }
        }
        // Throws the cached error if resolution failed, so the first linking attempt of each
        // helper fails the same way.
        return (MethodHandle) cl.get();
    }

    /**
     * Matches the parameters of bootstrap16 in order: the lookup, the name, the requested
     * MethodType and the cookie, with an Object return.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
            Object.class,
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class);
    }

    /**
     * Call-site type for the four constant helpers in slots 0, 12, 20 and 27: one Object in, x
     * out.
     */
    private static MethodType bootstrapType1() {
        return MethodType.methodType(
            x.class,
            Object.class);
    }

    /**
     * Slot 2 receives the builder returned by appendFirst in a(insn), and its String result is
     * what that method returns.
     */
    private static String stringOf(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(2);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            stringType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            // The String cast must stay, because with invokeExact the cast is what gives the call
            // its String return type.
            return (String)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * The (Object) -> String shape, used by slots 2, 8 and 10.
     */
    private static MethodType stringType() {
        return MethodType.methodType(
            String.class,
            Object.class);
    }

    /**
     * Slot 3 is the outermost step of the chain in a(insn); it receives the builder plus the
     * result of f(insn).
     */
    private static StringBuilder appendFirst(Object o1, Object o2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(3);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            appendType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            // Both arguments are passed as Object to match appendType exactly, whatever their
            // declared types were at the call in a(insn).
            return (StringBuilder)((CallSite) cl.get()).getTarget().invokeExact(o1, o2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * The (Object, Object) -> StringBuilder shape, shared by the five chain helpers in slots 3 to
     * 7.
     */
    private static MethodType appendType() {
        return MethodType.methodType(
            StringBuilder.class,
            Object.class,
            Object.class);
    }

    /**
     * Slot 4 is second from the outside in the chain; it gets the builder and the value from the
     * second s$t.K call.
     */
    private static StringBuilder appendSecond(Object o1, Object o2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(4);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            appendType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite) cl.get()).getTarget().invokeExact(o1, o2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 5 receives the builder and the String that secondString derived from member 1.
     */
    private static StringBuilder appendThird(Object o1, Object o2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(5);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            appendType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite) cl.get()).getTarget().invokeExact(o1, o2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 6 receives the builder returned by appendFifth and the value from the first s$t.K call.
     */
    private static StringBuilder appendFourth(Object o1, Object o2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(6);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            appendType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite) cl.get()).getTarget().invokeExact(o1, o2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 7 is innermost in the chain and runs first; it gets the new StringBuilder and the
     * String from member 0.
     */
    private static StringBuilder appendFifth(Object o1, Object o2) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(7);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            appendType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder)((CallSite) cl.get()).getTarget().invokeExact(o1, o2);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 8 maps the member-0 value to the String passed into appendFifth.
     */
    private static String firstString(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(8);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            stringType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            return (String)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 9 is called with the constant and position 0 in a(insn); its u result feeds
     * firstString.
     */
    private static u memberAt(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(9);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            // The position stays a primitive int, because memberType declares int and a boxed
            // Integer would fail invokeExact.
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * The (Object, int) -> u shape, shared by the eight member-position helpers. Each still owns
     * its slot, so one that fails to link does not affect the others.
     */
    private static MethodType memberType() {
        return MethodType.methodType(
            u.class,
            Object.class,
            int.class);
    }

    /**
     * Slot 10 is the member-1 counterpart of firstString and feeds appendThird.
     */
    private static String secondString(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(10);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            stringType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (String)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 11 fetches position 1 of the constant for a(insn).
     */
    private static u memberAtSecond(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(11);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 12 is the constant lookup for b(insn); it runs before that method's instanceof test, so
     * it receives every instruction passed in.
     */
    private static x constantOfInsn(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(12);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            bootstrapType1(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (x)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 13's int result must equal 2 for b(insn) to look at the members at all.
     */
    private static int operandCount(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(13);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            // The int cast mirrors the return type of intType, so invokeExact matches and the
            // result is not boxed on the way out.
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * The (Object) -> int shape, shared by the nine helpers in slots 13, 14, 16, 18, 22, 25, 28,
     * 29 and 31.
     */
    private static MethodType intType() {
        return MethodType.methodType(
            int.class,
            Object.class);
    }

    /**
     * Slot 14 gives the member-0 index in b(insn), which is tested with b before member 1 is
     * looked up.
     */
    private static int memberIndexOf(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(14);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 15 looks up position 0 for b(insn) and is reached only after the operand-count test
     * passes.
     */
    private static u memberAtFirst(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(15);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 16 gives the member-1 index in b(insn), the last of the operand checks.
     */
    private static int indexOfSecond(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(16);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 17 looks up position 1 for b(insn).
     */
    private static u memberAtSecondOp(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(17);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 18 receives the instruction already cast to CstIndexedInsn. Its result must pass f, or
     * b(insn) returns false before cstOf runs.
     */
    private static int shortIndexOf(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(18);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 19 yields the value whose runtime class decides the final answer of b(insn).
     */
    private static com.android.dx.d.c.a_2 cstOf(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(19);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            typedConstantType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * The (Object) -> com.android.dx.d.c.a_2 shape, used only by slot 19.
     */
    private static MethodType typedConstantType() {
        return MethodType.methodType(
            com.android.dx.d.c.a_2.class,
            Object.class);
    }

    /**
     * Slot 20 is the constant lookup for c(insn). It is linked apart from slots 0, 12 and 27, even
     * though all four share one type.
     */
    private static x constantOfArg(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(20);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            bootstrapType1(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            return (x)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 21 receives the BitSet from c(insn), position 0 and the member-0 test result.
     */
    private static void setBit(Object o, int i, boolean z) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(21);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            voidType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(21, null, e);
            }
        }
        // There is no cast or result, because voidType declares void, and invokeExact used as a
        // statement matches a void return.
        try {
            ((CallSite) cl.get()).getTarget().invokeExact(o, i, z);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * The (Object, int, boolean) -> void shape for slots 21 and 24; the boolean is primitive, so
     * the results of b pass without boxing.
     */
    private static MethodType voidType() {
        return MethodType.methodType(
            void.class,
            Object.class,
            int.class,
            boolean.class);
    }

    /**
     * Slot 22 gives the member-0 index for the bit-0 test in c(insn).
     */
    private static int indexOfFirstMember(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(22);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 23 looks up position 0 for c(insn).
     */
    private static u memberAtFirstAgain(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(23);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 24 receives the same BitSet with position 1 and the member-1 test result.
     */
    private static void setBitSecond(Object o, int i, boolean z) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(24);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            voidType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            ((CallSite) cl.get()).getTarget().invokeExact(o, i, z);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 25 gives the member-1 index for the bit-1 test.
     */
    private static int indexOfSecondMember(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(25);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 26 looks up position 1 for c(insn).
     */
    private static u memberAtSecondAgain(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(26);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 27 is the constant lookup for a(out, insn).
     */
    private static x constantOfArgAgain(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(27);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            bootstrapType1(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (x)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 28 gives the index that a(out, insn) later narrows to short.
     */
    private static int primaryIndexOf(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(28);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 29 gives the member-0 index, the first argument of the two-int b call in a(out, insn).
     */
    private static int indexOfFirst(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(29);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(29, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 30 looks up position 0 for a(out, insn).
     */
    private static u memberAtFirstOp(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(30);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(30, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 31 gives the member-1 index, the second argument of that b call.
     */
    private static int indexOfSecondFirst(Object o) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(31);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            intType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(31, null, e);
            }
        }
        try {
            return (int)((CallSite) cl.get()).getTarget().invokeExact(o);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Slot 32 is the last slot of the 33-entry array.
     */
    private static u memberAtSecondFirst(Object o, int i) {
        CallSiteLinkage cl = CallSiteLinkage.cells.get(32);
        if (cl == null) { 
            try {
                cl = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(
                            bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            memberType(),
                            ""),
                        null);
            } catch (LinkageError e) {
                cl = CallSiteLinkage.keep(32, null, e);
            }
        }
        try {
            return (u)((CallSite) cl.get()).getTarget().invokeExact(o, i);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>pass(t);
        }
    }
    /**
     * Holds the link outcome for one slot, either the linked value or the LinkageError; the static
     * array maps slot numbers to these outcomes.
     */
    private static final class CallSiteLinkage {
        /**
         * Length 33 covers slots 0 to 32. A helper using a higher index makes cells.get throw
         * IndexOutOfBoundsException, and one reusing an index shares that slot's site.
         */
        static final AtomicReferenceArray<CallSiteLinkage>
            cells = new AtomicReferenceArray<CallSiteLinkage>(33);
        /**
         * Every keep call in this class passes either a value with a null error or a null value
         * with an error, never both.
         */
        final Object value;
        final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) {
          this.value = value;
          this.error = error;
        }
        /**
         * compareAndSet only fills an empty cell, so the first stored outcome wins, and later
         * callers get it back even if their own value or error differs.
         */
        static CallSiteLinkage keep(
            int cell, Object value, LinkageError error) {
          cells.<CallSiteLinkage>compareAndSet(
              cell, null, new CallSiteLinkage(value, error));
          return cells.get(cell);
        }
        /**
         * Rethrows the cached error on every call, so a slot that failed to link fails the same
         * way each time instead of relinking.
         */
        Object get() {
          if (error != null) {
            throw error;
          }
          return value;
        }
        /**
         * args mirrors the parameters of bootstrap16 after the handle, so args[2] is the requested
         * MethodType. The returned object must be a CallSite whose target type equals it exactly.
         */
        static Object site(MethodHandle bsm, Object... args) {
          try {
            Object result = bsm.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
              // A result that is not a CallSite is rejected; the ClassCastException is caught
              // below and wrapped as BootstrapMethodError.
              throw new ClassCastException();
            }
            if (!((CallSite)result)
                .getTarget().type().equals(args[2])) {
              throw new WrongMethodTypeException();
            }
            return result;
          } catch (Error e) {
            // Errors, including a BootstrapMethodError from bootstrap16, pass through unwrapped;
            // anything else is wrapped.
            throw e;
          } catch (Throwable t) {
            throw new BootstrapMethodError(t);
          }
        }
        static Object constant(MethodHandle bsm, Object... args) {
          try {
            if (bsm.type().parameterCount() < 2 ||
                 bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
              throw new BootstrapMethodError();
            }
            return MethodHandles.identity(((Class<?>)args[2])).
                invoke(bsm.invokeWithArguments(args));
          } catch (Error e) {
            throw e;
          } catch (Throwable t) {
            throw new BootstrapMethodError(t);
          }
        }
        /**
         * Maps a reflective failure to a LinkageError. A cause that is already a LinkageError is
         * returned as is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException get their matching errors, and any other exception gets
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
          if (e.getCause() instanceof LinkageError) {
            return (LinkageError)e.getCause();
          }
          LinkageError error = new IncompatibleClassChangeError(e.getMessage());
          if (e instanceof IllegalAccessException) {
            error = new IllegalAccessError(e.getMessage());
          }
          if (e instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(e.getMessage());
          }
          if (e instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(e.getMessage());
          }
          // Chains the exception's own cause when it has one, else the exception itself, so the
          // original failure stays reachable from the returned error.
          error.initCause(e.getCause() == null ? e : e.getCause());
          return error;
        }
        /**
         * T is inferred as RuntimeException at each call, so the compiler lets any Throwable
         * through undeclared; at run time the unchecked cast does nothing and t is thrown as it
         * is.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException
            pass(Throwable t) throws T {
          throw ((T) t);
        }
      }

}
