/*
 * Holds a fixed-size list of entries of type u on top of com.android.dx.f.k. It can build such a
 * list from an InsnList, print it, and check that its entries pair up register by register. Most
 * outside calls go through private helpers. Each helper links a call site once through bootstrap24
 * and caches the result in one slot of a shared 49-slot CallSiteLinkage array. The first call of a
 * helper pays for the lookup, and later calls only invoke the stored target. A failed link is
 * cached as well, so that helper throws the same error on every later call.
 */
package com.android.dx.b.b;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Entries are written with setInsn and read back with indexError, both typed as u. The constructor
 * hands the size unchanged to the superclass.
 */
public final class s extends com.android.dx.f.k {

    /** Empty instance. */
    public static final s EMPTY = new s(0);

    private static final boolean DEBUG = false;

    /**
     * Construct an instance.
     */
    public s(int size) {
        super(size);
    }

    /**
     * Reads position index through the inherited f and casts the result to u. An object of any
     * other type stored there would fail the cast with ClassCastException.
     */
    public u indexError(int index) {
        return (u) f(index);
    }

    /**
     * Stores insn at position n through the inherited a. The explicit Object cast makes Java
     * choose the a(int, Object) overload.
     */
    public void setInsn(int n, u insn) {
        a(n, (Object) insn);
    }

    /**
     * For each position from 0 up to but not including b(), writes prefix and then the entry to
     * out. Both writes go through linked call sites, cells 0 and 2, so a link failure in either
     * one surfaces as its cached LinkageError on the first entry.
     */
    public void dump(PrintStream out, String prefix) {
        int sz = b();
        for (int i = 0; i < sz; i++) {
            writeLabel(out, prefix);
            writeElement(out, indexError(i));
        }
    }

    /**
     * Sizes a fresh v with the count returned by countInsns, then visits every instruction exactly
     * once, in list order, through getInsn.
     */
    public static s build(com.android.dx.catches.InsnList insns) {
        int positionCount = countInsns(insns);
        v builder = new v(positionCount);
        for (int i = 0; i < positionCount; i++) {
            l insn = getInsn(insns, i);
            // An instruction of type w contributes its prototype at its own index through
            // mergeFrom. One of type x contributes its operand through addValue at the index from
            // getInsnIndex. An instruction of any other type is skipped and leaves no trace in the
            // builder.
            if (insn instanceof w) {
                com.android.dx.d.b.A prototype = getPrototype((w) insn);
                int insnIndex = getIndex(insn);
                mergeFrom(builder, insnIndex, prototype);
            } else if (insn instanceof x) {
                com.android.dx.d.b.u ref = getOperand((x) insn);
                addValue(builder, getInsnIndex(insn), ref);
            }
        }
        // The result comes only from the builder's contents; the instruction list is not read
        // again after the loop.
        return buildFrom(builder);
    }

    /**
     * Verifies the list; on failure prints every entry to {@code System.err} and rethrows the
     * {@link RuntimeException}.
     */
    @SuppressWarnings("unused")
    private static void validateOrDump(s moves) {
        // The try block covers only verify, so printing happens only when verification actually
        // rejects the list.
        try {
            verify(moves);
        } catch (RuntimeException e) {
            // Every entry, not just the offending one, goes to System.err through the site in cell
            // 12 before the exception leaves.
            int count = moves.b();
            for (int i = 0; i < count; i++) {
                printElement(System.err, moves.indexError(i));
            }
            // The same exception object is rethrown, so the caller sees the original message and
            // stack trace from verify.
            throw e;
        }
    }

    /**
     * Walks the entries once, in order, keeping per register the latest open entry. Example: A on
     * register 3 passes isStart, so fix[3] = A. Next, B on register 3 fails isStart; fix[3] is
     * non-null, so B's run of followers is checked and fix[3] becomes null. If C on register 3
     * also fails isStart, fix[3] is now null and verify throws. Any entry whose register lies
     * outside 0 to 65535 throws ArrayIndexOutOfBoundsException from the table access.
     */
    private static void verify(s moves) {
        int movesCount = moves.b();
        // One slot for each register number from 0 through 65535. A slot holds the newest entry
        // that passed isStart and has not yet been closed by a later entry on the same register.
        // The table is allocated fresh on every call.
        u[] fix = new u[65536];
        for (int i = 0; i < movesCount; ++i) {
            u insn1 = moves.indexError(i);
            // Register number that keys fix for this entry; it is reused below to spot followers
            // on the same register.
            int container = getReg(insn1);
            // An entry that fails isStart must close an open entry on its register. Any other
            // entry opens one in the else branch.
            if (!isStart(insn1)) {
                // A null slot means no open entry exists on this register, so the list is
                // rejected. The message is built on a fresh StringBuilder from the result of A$z.F
                // and the text of getRegNumber.
                if (fix[container] == null) {
                    throw new RuntimeException(buildString(append(appendLabel(new StringBuilder(),
                            A$z.F("")), toIntText(getRegNumber(insn1)))));
                }
                // Base value of the closing entry. It bounds the run of following entries that are
                // examined below.
                int baseRegNum1 = getBaseReg(insn1);
                boolean found = false;
                /*
                 * Check the following entries that share this entry's base value for one on the
                 * same register.
                 */
                for (int j = i + 1; j < movesCount; ++j) {
                    u insn2 = moves.indexError(j);
                    // The scan stops at the first following entry whose base value differs. Only
                    // the unbroken run right after position i is examined, and a matching entry
                    // further on is never seen.
                    if (getBaseRegOf(insn2) != baseRegNum1) {
                        break;
                    }
                    // Only followers on the same register matter. Their register comes from
                    // getSpec and then getRegIndex, a different route from getReg used for the
                    // entry itself.
                    if (getRegIndex(getSpec(insn2)) == container) {
                        // A matching follower must pass isStartOther, and the closing entry must
                        // report kind t.c. Either condition failing rejects the list with its own
                        // message carrying the base value.
                        if (isStartOther(insn2)) {
                            if (getKind(insn1) == t.c) {
                                // found is never reset inside the run. A second matching follower
                                // is checked the same way and, if it passes, leaves found true.
                                found = true;
                            } else {
                                throw new RuntimeException(
                                        buildLabel(appendKind(appendSeparator(new StringBuilder(),
                                                A$z.F("")), toKindText(baseRegNum1))));
                            }
                        } else {
                            throw new RuntimeException(buildMessage(appendReg(
                                    appendIndex(new StringBuilder(), A$z.F("")),
                                    toIndexText(baseRegNum1))));
                        }
                    }
                }
                // With no accepted follower in the run, an entry whose getClashKind is t.c is
                // rejected. Any other kind closes without a partner.
                if (!found && getClashKind(insn1) == t.c) {
                    throw new RuntimeException(buildTail(appendBase(appendEnd(new StringBuilder(),
                            A$z.F("")), toBaseText(baseRegNum1))));
                }
                // Freeing the slot means the next entry on this register that fails isStart will
                // now throw, unless an entry passing isStart reopens the slot first.
                fix[container] = null;
            } else {
                // Entry that passed isStart: it is compared against any entry still open on the
                // same register.
                u lastInsn = fix[container];
                // A second open entry on a register is allowed only when overlaps reports false
                // for the pair. Otherwise the message names the register value and both entries.
                if ((lastInsn != null && overlaps(insn1, lastInsn))) {
                    throw new RuntimeException(buildOverlap(appendSpace(appendOther(appendClash(
                            appendFirst(appendSecond(appendValue(new StringBuilder(), A$z.F("")),
                                    toRegText(getRegValue(insn1))), A$z.F("")), insn1), A$z.F("")),
                            lastInsn)));
                }
                // The newest open entry replaces the earlier one, so only it is compared against
                // the entries that come later.
                fix[container] = insn1;
            }
        }
    }

    /**
     * Bootstrap method for the call sites of this class. The characters of {@code name} form the
     * key that decodes {@code operand} into the owner class, the method name and the method
     * descriptor. A first decoded character of {@code 0xb8} selects a static method, anything
     * else a virtual one.
     *
     * <p>The found {@link MethodHandle} is converted to {@code type}.
     *
     * @return a {@link ConstantCallSite}, on success
     */
    private static Object bootstrap24(MethodHandles.Lookup lookup, String name, MethodType type,
            String operand) {

        // Holds the converted handle between the try block and the return that follows it.
        MethodHandle cachedDescriptor;
        // Set only by the catch block. The loop body therefore runs at most once: it either
        // returns a call site or sets this value, which ends the loop and is thrown below.
        Error fallbackThrowable = null;
        while (fallbackThrowable == null) {
            try {
                char[] payload;
                {
                    // Four 32-bit mixing states, all starting at zero, so the key from name alone
                    // decides the whole key stream.
                    int state0 = 0;
                    int state1 = 0;
                    int state2 = 0;
                    int state3 = 0;
                    // key packs the first eight characters of name, two per int, with the higher
                    // index in the upper 16 bits. A name shorter than eight characters throws
                    // ArrayIndexOutOfBoundsException, and a null name throws NullPointerException.
                    // The catch below turns either into BootstrapMethodError.
                    int[] key = new int[4];
                    {
                        char[] nameChars = name.toCharArray();
                        // For characters c0 and c1, key[0] is c1 * 65536 + c0. For example, c0 =
                        // 0x0001 and c1 = 0x0002 give 0x00020001. The other three ints follow the
                        // same rule for character pairs 2–3, 4–5 and 6–7.
                        key[0] = nameChars[1] << 16 | nameChars[0];
                        key[1] = nameChars[3] << 16 | nameChars[2];
                        key[2] = nameChars[5] << 16 | nameChars[4];
                        key[3] = nameChars[7] << 16 | nameChars[6];
                    }
                    // toCharArray returns a new array, so the character-by-character rewrite below
                    // happens in place without touching operand itself.
                    char[] data = operand.toCharArray();
                    int length = data.length;
                    for (int index = 0; index < length; index++) {
                        // the key stream is renewed every eight characters
                        if (index % 8 == 0) {
                            // Rounds 0 through 47, so each key int is used 12 times per refresh.
                            // Each round feeds state0 into state1 and back, then state2 into
                            // state3 and back. The states carry over between refreshes instead of
                            // restarting from zero, so each block of eight gets new masks.
                            for (int round = 0; round <= 47; round++) {
                                // Additions wrap on int overflow, and >> keeps the sign bit. Every
                                // output character therefore depends on exact 32-bit int
                                // arithmetic; doing the sums in long or with >>> would change
                                // them.
                                state1 += state0 + ((state0 << 6) ^ (state0 >> 8))
                                        + (key[round % 4] + round);
                                state0 += state1 + ((state1 << 6) ^ (state1 >> 8))
                                        + (key[round % 4] + round);
                                state3 += state2 + ((state2 << 6) ^ (state2 >> 8))
                                        + (key[round % 4] + round);
                                state2 += state3 + ((state3 << 6) ^ (state3 >> 8))
                                        + (key[round % 4] + round);
                            }
                        }
                        // The states do not change inside a block, so positions 0 and 4 share the
                        // upper 16 bits of state0. Positions 1 and 5 share the lower 16 bits of
                        // state1, because the char cast drops the rest. Positions 2 and 6 use the
                        // upper half of state2, and positions 3 and 7 the lower half of state3.
                        switch (index % 8) {
                            case 0:
                                data[index] = (char) ((state0 >> 16) ^ data[index]);
                                break;
                            case 1:
                                data[index] = (char) (state1 ^ data[index]);
                                break;
                            case 2:
                                data[index] = (char) ((state2 >> 16) ^ data[index]);
                                break;
                            case 3:
                                data[index] = (char) (state3 ^ data[index]);
                                break;
                            case 4:
                                data[index] = (char) ((state0 >> 16) ^ data[index]);
                                break;
                            case 5:
                                data[index] = (char) (state1 ^ data[index]);
                                break;
                            case 6:
                                data[index] = (char) ((state2 >> 16) ^ data[index]);
                                break;
                            case 7:
                                data[index] = (char) (state3 ^ data[index]);
                                break;
                            // index is never negative, so index % 8 always falls in 0 to 7 and
                            // this branch is not taken.
                            default:
                                break;
                        }
                    }
                    payload = data;
                }
                // Decoded layout: payload[0] picks the lookup kind, and payload[1] is the length
                // of the class name that starts at index 2. The char right after the name gives
                // the method name length, the method name follows, and the descriptor runs to the
                // end. Example: payload[1] = 5 puts the class name at 2 to 6 and the name length
                // at 7. A name length of 3 then puts the method name at 8 to 10 and starts the
                // descriptor at 11 = 5 + 3 + 3.
                Class<?> clazz =
                        Class.forName(
                                new String(
                                        payload, 2,
                                        payload[1]));
                MethodHandle mh;
                // 0xb8 leads to findStatic. Every other value leads to findVirtual, whose handle
                // takes the receiver as an extra first parameter; the site's type has to allow for
                // that.
                switch (payload[0]) {
                    case 0xb8:
                        // The descriptor is parsed with the class loader of s, so the types named
                        // in it resolve as they would from this class.
                        mh = lookup.findStatic(clazz, new String(payload, payload[1] + 3,
                                payload[payload[1] + 2]), MethodType
                                .fromMethodDescriptorString(new String(payload, payload[1]
                                        + payload[payload[1] + 2] + 3, payload.length
                                        - (payload[1] + payload[payload[1] + 2] + 3)),
                                        s.class.getClassLoader()));
                        break;
                    default:
                        mh = lookup.findVirtual(clazz, new String(payload, payload[1] + 3,
                                payload[payload[1] + 2]), MethodType
                                .fromMethodDescriptorString(new String(payload, payload[1]
                                        + payload[payload[1] + 2] + 3, payload.length
                                        - (payload[1] + payload[payload[1] + 2] + 3)),
                                        s.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type. A mismatch that cannot
                // be bridged throws WrongMethodTypeException, which the catch below handles like
                // the lookup failures.
                cachedDescriptor = mh.asType(type);
            } catch (Exception exception) {
                // Only Exception is caught, so Errors from Class.forName or the lookups leave the
                // method unchanged. The new error carries no cause.
                fallbackThrowable = new BootstrapMethodError();
                continue;
            }
            // A ConstantCallSite keeps its target fixed for its whole life, which fits the helpers
            // caching each site once in its own cell.
            return new ConstantCallSite(cachedDescriptor);
        }
        throw fallbackThrowable;
    }

    /*
     * Each call helper below links its call site once through bootstrap24, caches the result
     * in its own cell and invokes the site's target.
     */
    private static void writeLabel(Object prefix, Object data) {
        // Cell 0 caches this site. Its type, two Objects returning void, matches the declared
        // parameters so that invokeExact sees exactly that type.
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(0);
        // Two threads may both find the cell empty and both link. keep stores only the first
        // result, and both threads go on with that stored one.
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", voidOfTwoObjects(), "");
                linkage = CallSiteLinkage.keep(0,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        0, null,
                        e);
            }
        }
        try {
            // get throws the cached error before the target is read when linking failed.
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            // invokeExact needs the types written at this call to equal the target's type exactly,
            // which is why the helper declares both parameters as Object.
            mh.invokeExact(prefix, data);
        } catch (Throwable thrown) {
            // rethrow passes any Throwable on unchanged, checked ones included. The throw keyword
            // only lets Java accept this as the end of the catch block, since rethrow never
            // returns normally.
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Cell 1 caches the handle of a static method of s with the shape (Lookup, String, MethodType,
     * String) returning Object. Every helper in this class passes that handle to makeCallSite.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                Class<?> caller = s.class;
                String name = "";
                MethodType type = bootstrapType();
                MethodHandle handle = MethodHandles.lookup().findStatic(caller, name, type);
                linkage = CallSiteLinkage.keep(1,
                                handle, null);
            } catch (ReflectiveOperationException e) {
                linkage = CallSiteLinkage.keep(
                        1, null,
                        CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        1, null,
                        e);
            }
        }
        // Throws the cached error when the lookup failed. Otherwise the result is cast to
        // MethodHandle.
        return (MethodHandle) linkage.get();
    }

    /**
     * Bootstrap shape whose four parameters match the order in which makeCallSite receives the
     * lookup, the name, the type and the operand.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String
                .class};
        Class<?> rtype = Object.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site type for cells 0, 2 and 12: two Object arguments and no result.
     */
    private static MethodType voidOfTwoObjects() {
        Class<?>[] parameters = {Object.class, Object.class};
        Class<?> rtype = void.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Same steps as writeLabel, but cached in cell 2, so the two sites link and fail independently
     * of each other.
     */
    private static void writeElement(Object prefix, Object data) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", voidOfTwoObjects(), "");
                linkage = CallSiteLinkage.keep(2,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        2, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(prefix, data);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 3. build uses its int result both as the loop bound and as the size handed to
     * v.
     */
    private static int countInsns(Object insns) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(3,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        3, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(insns);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for cells 3, 7, 10, 13, 19, 20, 21, 22 and 48: one Object argument and an int
     * result.
     */
    private static MethodType intOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = int.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 4. The (l) cast makes the call's written return type l, which invokeExact needs
     * to match insnOfObjectInt.
     */
    private static l getInsn(Object insns, int index) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", insnOfObjectInt(), "");
                linkage = CallSiteLinkage.keep(4,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        4, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            // index stays an int rather than a boxed Integer so that the call type is (Object,
            // int)l.
            return (l) mh.invokeExact(insns, index);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Type for cell 4 only: an Object and an int in, an l out.
     */
    private static MethodType insnOfObjectInt() {
        Class<?>[] parameters = {Object.class, int.class};
        Class<?> rtype = l.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 5. build calls it only for instructions of type w, and its result goes straight
     * to mergeFrom.
     */
    private static com.android.dx.d.b.A getPrototype(Object op) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", specOfObject(), "");
                linkage = CallSiteLinkage.keep(5,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        5, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (com.android.dx.d.b.A) mh.invokeExact(op);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Type for cell 5 only, returning com.android.dx.d.b.A.
     */
    private static MethodType specOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = com.android.dx.d.b.A.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 6. The unboxed int parameter keeps the call type at (Object, int, Object)void,
     * as the cached site requires.
     */
    private static void mergeFrom(Object dx, int insnIndex, Object prototype) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", voidOfObjectIntObject(), "");
                linkage = CallSiteLinkage.keep(6,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        6, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(dx, insnIndex, prototype);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type shared by cells 6 and 9, used by mergeFrom and addValue.
     */
    private static MethodType voidOfObjectIntObject() {
        Class<?>[] parameters = {Object.class, int.class, Object.class};
        Class<?> rtype = void.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 7. Its result is the index at which mergeFrom records a prototype.
     */
    private static int getIndex(Object insn) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(7,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        7, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 8. build calls it only for instructions of type x.
     */
    private static com.android.dx.d.b.u getOperand(Object value) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", registerOfObject(), "");
                linkage = CallSiteLinkage.keep(8,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        8, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (com.android.dx.d.b.u) mh.invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for cells 8 and 23. The result type com.android.dx.d.b.u is not the same type as
     * the u entries of this list.
     */
    private static MethodType registerOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = com.android.dx.d.b.u.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 9. It records ref in the builder at the index computed by getInsnIndex.
     */
    private static void addValue(Object dx, int insnIndex, Object ref) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", voidOfObjectIntObject(), "");
                linkage = CallSiteLinkage.keep(9,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        9, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(dx, insnIndex, ref);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 10. It supplies the index for addValue from its own site, separate from
     * getIndex.
     */
    private static int getInsnIndex(Object insn) {
        CallSiteLinkage linkage = CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(10,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        10, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(insn);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 11. Its result is the list that build returns.
     */
    private static s buildFrom(Object moves) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", insnListOfObject(), "");
                linkage = CallSiteLinkage.keep(11,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        11, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (s) mh.invokeExact(moves);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Type for cell 11 only, returning an s.
     */
    private static MethodType insnListOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = s.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 12. validateOrDump uses it once for each entry, writing to System.err.
     */
    private static void printElement(Object optional, Object data) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", voidOfTwoObjects(), "");
                linkage = CallSiteLinkage.keep(12,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        12, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            mh.invokeExact(optional, data);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 13. Its int result indexes fix in verify, so it must lie between 0 and 65535.
     */
    private static int getReg(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(13,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        13, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 14. It decides whether verify opens a register slot or closes it.
     */
    private static boolean isStart(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", booleanOfObject(), "");
                linkage = CallSiteLinkage.keep(14,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        14, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for cells 14 and 24: one Object argument and a boolean result.
     */
    private static MethodType booleanOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = boolean.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 15. It turns the builder for the missing-open-entry message into the exception
     * text.
     */
    private static String buildString(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfObject(), "");
                linkage = CallSiteLinkage.keep(15,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        15, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for cells 15, 25, 30, 35 and 40. verify uses each of them to produce the text of
     * one kind of rejection.
     */
    private static MethodType stringOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = String.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 16. It adds the register text as the last step of the missing-open-entry
     * message.
     */
    private static StringBuilder append(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(16,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        16, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for the 14 builder-chaining cells 16, 17, 26, 27, 31, 32, 36, 37 and 41 through
     * 46. Each takes a builder and a value and returns a builder.
     */
    private static MethodType stringBuilderOfTwo() {
        Class<?>[] parameters = {Object.class, Object.class};
        Class<?> rtype = StringBuilder.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 17. It adds the result of A$z.F to a fresh StringBuilder for the
     * missing-open-entry message.
     */
    private static StringBuilder appendLabel(Object sb, Object prefix) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(17,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        17, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 18. It renders the number from getRegNumber as text.
     */
    private static String toIntText(int x) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfInt(), "");
                linkage = CallSiteLinkage.keep(18,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        18, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for cells 18, 28, 33, 38 and 47: an int argument and a String result.
     */
    private static MethodType stringOfInt() {
        Class<?>[] parameters = {int.class};
        Class<?> rtype = String.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 19. It is read only when building a message, and through its own site, apart
     * from the key given by getReg.
     */
    private static int getRegNumber(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(19,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        19, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 20. It reads the base value of the closing entry once, before the scan starts.
     */
    private static int getBaseReg(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(20,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        20, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 21. It reads each follower's base value; the scan stops at the first one that
     * differs from baseRegNum1.
     */
    private static int getBaseRegOf(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(21,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        21, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 22. It takes the result of getSpec, not the follower itself, and its value is
     * compared with the register key.
     */
    private static int getRegIndex(Object operand) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(22,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        22, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(operand);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 23. It returns the follower's com.android.dx.d.b.u, which getRegIndex then
     * reads.
     */
    private static com.android.dx.d.b.u getSpec(Object operand) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", registerOfObject(), "");
                linkage = CallSiteLinkage.keep(23,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        23, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (com.android.dx.d.b.u) mh.invokeExact(operand);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 24. A matching follower has to pass it before the kind check.
     */
    private static boolean isStartOther(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", booleanOfObject(), "");
                linkage = CallSiteLinkage.keep(24,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        24, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 25. It gives the text for a matching follower that fails isStartOther.
     */
    private static String buildMessage(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfObject(), "");
                linkage = CallSiteLinkage.keep(25,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        25, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 26. It adds the base value text for the failed isStartOther message.
     */
    private static StringBuilder appendReg(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(26,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        26, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 27. It starts the failed isStartOther message with the result of A$z.F.
     */
    private static StringBuilder appendIndex(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(27,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        27, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 28. It renders baseRegNum1 as text for that same message.
     */
    private static String toIndexText(int x) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfInt(), "");
                linkage = CallSiteLinkage.keep(28,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        28, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 29. It is compared with t.c using ==, so only that exact instance counts as a
     * match.
     */
    private static t getKind(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", kindOfObject(), "");
                linkage = CallSiteLinkage.keep(29,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        29, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (t) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site type for cells 29 and 34, returning a t.
     */
    private static MethodType kindOfObject() {
        Class<?>[] parameters = {Object.class};
        Class<?> rtype = t.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 30. It gives the text for a match whose kind is not t.c.
     */
    private static String buildLabel(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfObject(), "");
                linkage = CallSiteLinkage.keep(30,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        30, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 31. It adds the base value text for that message.
     */
    private static StringBuilder appendKind(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(31,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        31, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 32. It starts that message with the result of A$z.F.
     */
    private static StringBuilder appendSeparator(Object sb, Object x16) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(32,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        32, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, x16);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 33. It renders baseRegNum1 as text for the kind message.
     */
    private static String toKindText(int x) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfInt(), "");
                linkage = CallSiteLinkage.keep(33,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        33, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 34. It is read only after the scan, and only when no follower was accepted.
     */
    private static t getClashKind(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", kindOfObject(), "");
                linkage = CallSiteLinkage.keep(34,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        34, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (t) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 35. It gives the text for a closing entry of kind t.c that has no accepted
     * follower.
     */
    private static String buildTail(Object move) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfObject(), "");
                linkage = CallSiteLinkage.keep(35,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        35, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(move);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 36. It adds the base value text for that message.
     */
    private static StringBuilder appendBase(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(36,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        36, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 37. It starts that message with the result of A$z.F.
     */
    private static StringBuilder appendEnd(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(37,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        37, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 38. It renders baseRegNum1 for the message about the missing follower.
     */
    private static String toBaseText(int primary) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(38);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfInt(), "");
                linkage = CallSiteLinkage.keep(38,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        38, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(primary);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 39. A true result for the new start entry and the still-open one rejects the
     * list.
     */
    private static boolean overlaps(Object insn1, Object insn2) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(39);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", booleanOfTwoObjects(), "");
                linkage = CallSiteLinkage.keep(39,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        39, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (boolean) mh.invokeExact(insn1, insn2);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Type for cell 39 only: two Objects in, a boolean out.
     */
    private static MethodType booleanOfTwoObjects() {
        Class<?>[] parameters = {Object.class, Object.class};
        Class<?> rtype = boolean.class;
        return MethodType.methodType(rtype, parameters);
    }

    /**
     * Site in cell 40. It gives the text for the overlap message.
     */
    private static String buildOverlap(Object insn1) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(40);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfObject(), "");
                linkage = CallSiteLinkage.keep(40,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        40, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(insn1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 41. It appends the earlier open entry, lastInsn, last.
     */
    private static StringBuilder appendSpace(Object sb, Object insn1) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(41);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(41,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        41, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, insn1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 42. It appends the result of A$z.F between the two entries.
     */
    private static StringBuilder appendOther(Object sb, Object insn1) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(42);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(42,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        42, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, insn1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 43. It appends the new start entry, insn1.
     */
    private static StringBuilder appendClash(Object sb, Object insn1) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(43);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(43,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        43, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, insn1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 44. It appends the result of A$z.F after the register text.
     */
    private static StringBuilder appendFirst(Object sb, Object insn1) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(44);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(44,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        44, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, insn1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 45. It appends the register text from toRegText.
     */
    private static StringBuilder appendSecond(Object sb, Object insn1) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(45);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(45,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        45, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, insn1);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 46. It starts the overlap message with the result of A$z.F on a fresh
     * StringBuilder.
     */
    private static StringBuilder appendValue(Object sb, Object message) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(46);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringBuilderOfTwo(), "");
                linkage = CallSiteLinkage.keep(46,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        46, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (StringBuilder) mh.invokeExact(sb, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 47. It renders the value from getRegValue as text.
     */
    private static String toRegText(int x) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(47);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", stringOfInt(), "");
                linkage = CallSiteLinkage.keep(47,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        47, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (String) mh.invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Site in cell 48. It gives the register value shown in the overlap message.
     */
    private static int getRegValue(Object operand) {
        CallSiteLinkage linkage =
                CallSiteLinkage.cells.get(48);
        if (linkage == null) {
            try {
                Object site = CallSiteLinkage.makeCallSite(bootstrapHandle(), MethodHandles
                        .lookup(), "", intOfObject(), "");
                linkage = CallSiteLinkage.keep(48,
                                site, null);
            } catch (LinkageError e) {
                linkage = CallSiteLinkage.keep(
                        48, null,
                        e);
            }
        }
        try {
            MethodHandle mh = ((CallSite) linkage.get()).getTarget();
            return (int) mh.invokeExact(operand);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Result of one linking attempt: either a value or a LinkageError, shared through the static
     * cells array by every helper of s.
     */
    private static final class CallSiteLinkage {

        /**
         * One cached linkage result per call site, plus one for the bootstrap method handle.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<>(49);

        /**
         * The linked CallSite or, for cell 1, the bootstrap MethodHandle; null when linking
         * failed.
         */
        final Object value;
        /**
         * Stored failure that get rethrows on every later read; null on success.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so the first stored result wins and later
         * attempts are dropped. Reading the slot back gives every racing caller that same winning
         * object.
         */
        static CallSiteLinkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * A failed link keeps failing: the same error instance is thrown on each call.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args arrive as lookup, name, type, operand, so args[2] is the MethodType the site must
         * have.
         */
        static Object makeCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object cs = bootstrap.invokeWithArguments(args);
                // A bootstrap result that is not a CallSite is rejected before its target is used.
                if (!(cs instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested type exactly. A match here is what
                // lets the helpers rely on invokeExact.
                if (!((CallSite) cs).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error threwError) {
                throw threwError;
            } catch (Throwable threwAnything) {
                throw new BootstrapMethodError(threwAnything);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is MethodHandles.Lookup.
         * It reads args[2] as a Class and passes the bootstrap's result through an identity handle
         * of that class, so a value of the wrong type fails with ClassCastException inside the try
         * block.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Class<?> constantType = (Class<?>) args[2];
                MethodHandle x1 = MethodHandles.identity(constantType);
                return x1.invoke(bootstrap.invokeWithArguments(args));
            } catch (Error threwError) {
                throw threwError;
            } catch (Throwable threwAnything) {
                throw new BootstrapMethodError(threwAnything);
            }
        }

        /**
         * A LinkageError already set as the cause is returned as it is. Otherwise
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException become their
         * matching Errors, and any other exception becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                failure = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(e.getMessage());
            }
            // The cause is e's own cause when there is one, else e itself, so the original failure
            // stays in the chain.
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        /**
         * The unchecked cast to T lets a checked Throwable leave without being declared. The
         * RuntimeException return type lets callers write throw in front of the call.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
            throw (T) x;
        }
    }

}
