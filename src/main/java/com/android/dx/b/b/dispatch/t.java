/*
 * Defines an instruction format whose operations reach their collaborators through call sites that
 * are linked on first use instead of through direct calls. Each private helper owns one numbered
 * slot in CallLinkage.cells. On its first call it asks the tb bootstrap, reached through
 * bootstrapHandle, for a ConstantCallSite, stores either that site or the LinkageError in its
 * slot, and then calls the site's target with invokeExact. The overridden format methods chain
 * these helpers to build text, test whether an instruction fits, compute a one-bit set, and write
 * output, so each helper's argument and return types must match exactly the MethodType it passes
 * when linking.
 */
package com.android.dx.b.b.dispatch;

import com.android.dx.b.b.L;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class t extends com.android.dx.catches.InstructionFormat {
    /**
     * Shared instance; the constructor is private, so this is the only instance that can exist.
     */
    public static final com.android.dx.catches.InstructionFormat b =
            new t();

    private t() {
    }

    @Override
    public String a(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x constant = asConstant(insn);
        // Read from the inside out: the first member of the constant becomes text through
        // toTextValue and is appended to a fresh builder by appendTail. appendDesc then adds the
        // i$f.U result, appendText adds d(insn), and toText turns the builder into the returned
        // String.
        return toText(appendText(
                appendDesc(appendTail(new StringBuilder(), toTextValue(memberAt(constant, 0))), i$f.U("")),
                d(insn)));
    }

    @Override
    public String b(com.android.dx.b.b.l insn, boolean verbose) {
        // The verbose flag is not used, so both settings give the same text.
        return e(insn);
    }

    @Override
    public int a() {
        return 3;
    }

    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x constant = constantOf(insn);
        // Short-circuiting means countOf and the index test run only for L instances, although
        // constantOf has already run for any instruction. A count of 2, for example, returns false
        // before memberAtIndex is ever called.
        return (insn instanceof L) && (countOf(constant) == 1)
                && d(indexOf(memberAtIndex(constant, 0)));
    }

    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x constant = constantFor(insn);
        // The capacity of 1 is only a sizing hint. Only bit 0 is ever written, and if the test is
        // false the returned set stays empty.
        BitSet set = new BitSet(1);
        setFlag(set, 0, d(indexFor(memberFor(constant, 0))));
        return set;
    }

    @Override
    public boolean a(L insn) {
        // Every L is accepted, with no condition.
        return true;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x constant = constantFrom(insn);
        // The cast throws ClassCastException if insn is not an L.
        int index = registerOf((L) insn);
        // The literal of the first member goes through a(insn, int), and the register number from
        // registerOf is passed as the last argument of the output call.
        a(out, a(insn, literalOf(memberOf(constant, 0))), index);
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, member name and
     * descriptor from the call-site argument and binds a static or virtual handle.
     */
    private static Object tb(MethodHandles.Lookup lookup, String encoded, MethodType type, String key) {
        try {
            // Four running state words start at zero, are remixed by the loop below, and carry
            // over from one eight-character block to the next.
            int first = 0;
            int second = 0;
            int third = 0;
            int fourth = 0;
            int[] seed = new int[4];
            char[] seedChars = encoded.toCharArray();
            // Each seed word packs two characters, with the higher-index one in the upper 16 bits;
            // for example, characters 0x0001 and 0x0002 give 0x00020001. encoded needs at least
            // eight characters, because a shorter array throws here and the catch turns that into
            // a BootstrapMethodError.
            seed[0] = seedChars[1] << 16 | seedChars[0];
            seed[1] = seedChars[3] << 16 | seedChars[2];
            seed[2] = seedChars[5] << 16 | seedChars[4];
            seed[3] = seedChars[7] << 16 | seedChars[6];
            char[] data = key.toCharArray();
            int length = data.length;
            // The key is transformed in place, one character at a time, and the result is then
            // parsed as the lookup description.
            for (int i = 0; i < length; i++) {
                // The state is remixed before positions 0, 8, 16 and so on, so a 20-character key
                // is remixed three times.
                if (i % 8 == 0) {
                    for (int q = 0; q <= 47; q++) {
                        // Each of the 48 rounds cycles through seed words 0, 1, 2 and 3 and adds
                        // the round number. Integer overflow simply wraps, so the arithmetic never
                        // fails.
                        second += first + (first << 6 ^ first >> 8) + (seed[q % 4] + q);
                        first += second + (second << 6 ^ second >> 8) + (seed[q % 4] + q);
                        fourth += third + (third << 6 ^ third >> 8) + (seed[q % 4] + q);
                        third += fourth + (fourth << 6 ^ fourth >> 8) + (seed[q % 4] + q);
                    }
                }
                // The position within the block picks a state word and whether its upper half
                // (shifted by 16) or its lower bits are used. Positions 4 to 7 repeat the pattern
                // of 0 to 3, and the char cast keeps only the low 16 bits.
                switch (i % 8) {
                    case 0:
                        data[i] = (char) (first >> 16 ^ data[i]);
                        break;
                    case 1:
                        data[i] = (char) (second ^ data[i]);
                        break;
                    case 2:
                        data[i] = (char) (third >> 16 ^ data[i]);
                        break;
                    case 3:
                        data[i] = (char) (fourth ^ data[i]);
                        break;
                    case 4:
                        data[i] = (char) (first >> 16 ^ data[i]);
                        break;
                    case 5:
                        data[i] = (char) (second ^ data[i]);
                        break;
                    case 6:
                        data[i] = (char) (third >> 16 ^ data[i]);
                        break;
                    case 7:
                        data[i] = (char) (fourth ^ data[i]);
                        break;
                    // Cannot be reached, because i is never negative and i % 8 is therefore always
                    // 0 to 7.
                    default:
                        break;
                }
            }
            // data[1] holds the owner name's length, and the name starts at index 2; for example,
            // with data[1] = 5 the owner is characters 2 to 6.
            Class<?> owner = Class.forName(new String(data, 2, data[1]));
            MethodHandle target;
            // One specific value in data[0] selects findStatic; every other value selects
            // findVirtual.
            switch (data[0]) {
                case '\u00b8':
                    // The member-name length is stored just after the owner, and the name follows
                    // it; the descriptor is everything that remains. With data[1] = 5 the length
                    // is at index 7; if it is 3, the name is characters 8 to 10 and the descriptor
                    // runs from 11 to the end. It is resolved with this class's loader.
                    target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), t.class.getClassLoader()));
                    break;
                default:
                    target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                            data.length - (data[1] + data[data[1] + 2] + 3)), t.class.getClassLoader()));
                    break;
            }
            // asType adapts the target to the requested call-site type so that the helpers'
            // invokeExact calls match. An impossible conversion throws and falls into the catch.
            return new ConstantCallSite(
            target.asType(type));
        } catch (Exception e) {
            // any decoding or lookup failure ends in the bootstrap error below
        }
        // Reached only when something in the try throws, because a successful path always returns
        // the call site.
        throw new BootstrapMethodError();
    }

    private static com.android.dx.d.b.x asConstant(Object value) {
        // Slot 0 belongs to this helper; null means the slot has not been linked yet.
        CallLinkage linked = CallLinkage.cells.get(0);
        if (linked == null) {
            try {
                // The arguments follow bootstrapType's order of lookup, name, type and key, and
                // site checks the resulting target against the type in position 2.
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asConstantType(), ""),
                        null);
            } catch (LinkageError error) {
                // Storing the error means later calls rethrow that same error instead of trying to
                // link again.
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact is signature-polymorphic, so the cast to x and the Object argument form
            // the type (Object)x, which exactly matches asConstantType. A different cast would
            // throw WrongMethodTypeException.
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            // pass rethrows the original throwable unchanged, checked ones included; the throw
            // keyword only satisfies the compiler.
            throw CallLinkage.pass(th);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle itself, which every other helper shares, so it is
        // resolved only once.
        CallLinkage linked = CallLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(1, MethodHandles.lookup().findStatic(t.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are converted by failure so that the slot can only hold a
                // LinkageError.
                linked = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallLinkage.keep(1, null, error);
            }
        }
        // get rethrows a cached error instead of returning a null handle.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match tb's parameter list exactly, or findStatic cannot resolve it.
        return MethodType.methodType(Object.class,
                new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType asConstantType() {
        return MethodType.methodType(com.android.dx.d.b.x.class, new Class<?>[]{Object.class});
    }

    /**
     * Slot 2; the linked target must take one Object and return a String.
     */
    private static String toText(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            // The String cast fixes the return type that invokeExact checks against textType.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType textType() {
        return MethodType.methodType(String.class, new Class<?>[]{Object.class});
    }

    /**
     * Slots 3, 4 and 5 share appendType, but each has its own slot and so its own call site, which
     * may bind a different target.
     */
    private static StringBuilder appendText(Object obj, Object obj2) {
        CallLinkage linked = CallLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            // Both arguments are statically Object, matching the two Object parameters of
            // appendType.
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 4; same shape as appendText but an independently linked site.
     */
    private static StringBuilder appendDesc(Object obj, Object obj2) {
        CallLinkage linked = CallLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Innermost step of the text chain in a(l): it receives the new StringBuilder first.
     */
    private static StringBuilder appendTail(Object obj, Object obj2) {
        CallLinkage linked = CallLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 6; it has the same type as toText but its own call site.
     */
    private static String toTextValue(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 7; i stays a primitive int because memberType declares int.class, and a boxed argument
     * would not match exactly.
     */
    private static com.android.dx.d.b.u memberAt(Object obj, int i) {
        CallLinkage linked = CallLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType memberType() {
        return MethodType.methodType(com.android.dx.d.b.u.class, new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 8; used by the fitness test instead of sharing asConstant's slot 0.
     */
    private static com.android.dx.d.b.x constantOf(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asConstantType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * The (int) cast makes the return type primitive int, matching Integer.TYPE in intType.
     */
    private static int countOf(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(Integer.TYPE, new Class<?>[]{Object.class});
    }

    /**
     * Slot 10; its result is the value tested by d in b(l).
     */
    private static int indexOf(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 11; called only after countOf has reported exactly one member.
     */
    private static com.android.dx.d.b.u memberAtIndex(Object obj, int i) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 12; supplies the constant for the register-set computation.
     */
    private static com.android.dx.d.b.x constantFor(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asConstantType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 13; there is no result cast, so invokeExact sees a void return, matching Void.TYPE. The
     * BitSet arrives typed as Object.
     */
    private static void setFlag(Object obj, int i, boolean z) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", flagType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType flagType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Object.class, Integer.TYPE, Boolean.TYPE});
    }

    /**
     * Slot 14; gives the value whose d result sets bit 0.
     */
    private static int indexFor(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 15; reads member 0 for c(l).
     */
    private static com.android.dx.d.b.u memberFor(Object obj, int i) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 16; supplies the constant used when writing output.
     */
    private static com.android.dx.d.b.x constantFrom(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asConstantType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 17; the L argument is statically Object here, so the call type stays (Object)int.
     */
    private static int registerOf(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 18; turns the first member into the int passed on to a(insn, int).
     */
    private static int literalOf(Object obj) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 19 is the highest index, and the slot array holds exactly 20 entries, so a new helper
     * would require a larger array.
     */
    private static com.android.dx.d.b.u memberOf(Object obj, int i) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /** Holds each lazily linked call site (or its linkage error) in its own cell. */
    private static final class CallLinkage {
        /**
         * Twenty slots, indexed 0 to 19, each used by exactly one helper.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(20);
        /**
         * Every keep call in this class passes null for one of value and error.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, Object value, LinkageError error) {
            // Only the first thread to replace null succeeds. A thread that loses a concurrent
            // first link discards its own object and returns the winner's, so every caller ends up
            // using one entry.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored linkage failure is rethrown on every access.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the MethodType, since callers pass lookup, name, type and key in that order.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object cs = handle.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // equals requires an exact type match, and tb's asType is what makes the target
                // meet this check.
                if (!((CallSite) cs).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is, without wrapping.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // The checks run in order and a later match replaces the earlier one. An exception
            // matching none of them, such as InstantiationException, keeps
            // IncompatibleClassChangeError.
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
            // The new error's cause is the original cause if there is one, and otherwise the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at the call sites, so no throws clause is needed. The
         * cast is erased, so any throwable is thrown unchanged and the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
