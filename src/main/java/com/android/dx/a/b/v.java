/*
 * Merges pairs of w values and pairs of m values slot by slot, merges two d types into one, and
 * tests with b whether a relation holds between the base c types of two d values. The public
 * methods hold all the logic. Every operation they run on w, m, d, c or StringBuilder objects goes
 * through a private helper. On first use, that helper links a CallSite through the bootstrap Aj,
 * stores it in its own fixed cell of Linkage.cells, and afterwards invokes the stored target
 * exactly. The first value or linkage error stored in a cell is kept for the life of the class, so
 * a failed link fails the same way on every later call.
 */
package com.android.dx.a.b;

import com.android.dx.d.d.c;
import com.android.dx.d.d.d;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds only static members. The private constructor means no instance is ever created.
 */
public final class v {
    private v() {
    }

    /**
     * Merges two register sets slot by slot. Returns {@code a} when no slot changes,
     * otherwise a finished copy of {@code a} holding the merged slots.
     */
    public static w a(w a, w b) {
        // When both arguments are the same reference, no helper runs and nothing is copied.
        if (a == b) {
            return a;
        }
        // The two sizes are read through separate call sites (cells 0 and 2), even though both
        // have the (Object)int shape.
        int size = sizeOfFirst(a);
        // Stays null until the first slot whose merged type differs from a's own. A merge that
        // changes nothing therefore allocates nothing and returns a itself.
        w copy = null;
        // Sets of different sizes are rejected before any slot is read, so no partial copy is ever
        // made.
        if (sizeOfSecond(b) != size) {
            throw new I(h$B.w(""));
        }
        for (int i = 0; i < size; i++) {
            d aType = typeAtFirst(a, i);
            d bType = typeAtSecond(b, i);
            // The type merge below returns aType itself when b adds nothing. That makes the
            // reference test on the next line a reliable change check.
            d mergedType = a(aType, bType);
            // Example: if slot 3 holds the same type in both sets, the merge returns aType, the
            // branch is skipped, and the slot keeps the value it has in a.
            if (mergedType != aType) {
                if (copy == null) {
                    // The copy is taken from a on the first change only. Later changed slots reuse
                    // the same copy, and a is never written.
                    copy = copyRegSet(a);
                }
                // A null merge means the two slot types cannot be combined. For w values the slot
                // is cleared rather than raising an error, unlike the m version below.
                if (mergedType == null) {
                    clearRegAt(copy, i);
                } else {
                    setRegAt(copy, i, mergedType);
                }
            }
        }
        // Reached with copy still null only when every slot merged back to a's own type.
        if (copy == null) {
            return a;
        }
        // Runs once, after every slot write, and only on the new copy. A copy returned without
        // this step would skip whatever finishing the w helper in cell 8 performs.
        finishRegSet(copy);
        return copy;
    }

    /**
     * Merges two stacks slot by slot. A slot that cannot be merged raises {@link I}
     * with the slot index added as context.
     */
    public static m a(m a, m b) {
        if (a == b) {
            return a;
        }
        // Sizes come from cells 9 and 10, so the m path shares no call site with the w path above.
        int size = sizeOfFirstStack(a);
        m copy = null;
        // Stacks of unequal size cannot be merged slot by slot. This throws before any copy
        // exists.
        if (sizeOfSecondStack(b) != size) {
            throw new I(o$u.u(""));
        }
        // The walk runs from slot 0 upward, so an error always reports the lowest slot whose types
        // cannot be merged.
        for (int i = 0; i < size; i++) {
            d aType = typeAtFirstStack(a, i);
            d bType = typeAtSecondStack(b, i);
            d mergedType = a(aType, bType);
            // Same change test as for w values: only a merged type that is not aType itself causes
            // a copy and a write.
            if (mergedType != aType) {
                if (copy == null) {
                    copy = copyStack(a);
                }
                try {
                    if (mergedType == null) {
                        // Builds the message from two text pieces and the two slot types, appended
                        // in order through four call sites and turned into text through cell 14.
                        throw new I(toText(appendFirst(appendSecond(appendThird(appendFourth(new StringBuilder(), o$u.u("")), aType), o$u.u("")), bType)));
                    }
                    setStackAt(copy, i, mergedType);
                } catch (I ex) {
                    // Appends text holding the slot index to the caught exception. For example, a
                    // failure at slot 2 carries the text of intText(2). The same exception object
                    // is then rethrown rather than wrapped.
                    addContext(ex, toTextTail(appendFifth(appendSixth(appendSeventh(new StringBuilder(), o$u.u("")), intText(i)), o$u.u(""))));
                    throw ex;
                }
            }
        }
        if (copy == null) {
            return a;
        }
        // As in the w path, the finishing call runs only on a fresh copy and only after the loop
        // has written every changed slot.
        finishStack(copy);
        return copy;
    }

    /**
     * Merges two types; {@code null} means they cannot be merged.
     */
    public static d a(d a, d b) {
        // A null first type merges to null. A type equal to the second one comes back as the same
        // reference, which the slot loops above rely on.
        if (a == null || a.equals(b)) {
            return a;
        }
        // A non-null type merged with null cannot be combined, so the result is null.
        if (b == null) {
            return null;
        }
        // From here on only the base c values of the two types are compared, and by reference.
        c aBase = a.a();
        c bBase = b.a();
        // Equal bases return that base rather than either argument, so the result is a different
        // reference from a and counts as a change to the callers.
        if (aBase == bBase) {
            return aBase;
        }
        boolean aPrimitiveLike = isPrimitiveLike(aBase);
        // The second test runs only when the first holds. Both flags are true only when both bases
        // pass their respective checks.
        boolean bPrimitiveLike = aPrimitiveLike && isPrimitiveLikeOther(bBase);
        if (aPrimitiveLike && bPrimitiveLike) {
            // c.v is absorbed by the other side. For example, base c.v merged with base X gives X,
            // and X merged with c.v also gives X.
            if (aBase == c.v) {
                return bBase;
            }
            if (bBase == c.v) {
                return aBase;
            }
            boolean aArrayLike = isArrayLike(aBase);
            // Again the second check runs only when the first passed, so both flags being true
            // means both bases pass.
            boolean bArrayLike = aArrayLike && isArrayLikeOther(bBase);
            if (aArrayLike && bArrayLike) {
                // Recurses on the element types of both bases. Because c is usable as a d, the
                // recursion goes through this same method.
                d abase = a(elementTypeOf(aBase), elementTypeOfOther(bBase));
                // If the element types cannot be merged, the pair falls back to c.A, the same
                // result as a pair that fails the array checks at the else branch.
                if (abase == null) {
                    return c.A;
                }
                // For example, if both element types merge to base E, the result is
                // arrayTypeOf(E). If they merge to null, the result is c.A instead.
                return arrayTypeOf((c) abase);
            } else {
                return c.A;
            }
        }
        // The flag variables are reused for a second pair of tests. Both tests passing merges the
        // pair to c.r.
        aPrimitiveLike = isWideLike(aBase);
        bPrimitiveLike = aPrimitiveLike && isWideLikeOther(bBase);
        if (aPrimitiveLike && bPrimitiveLike) {
            return c.r;
        }
        // A pair that passes neither group of tests cannot be merged.
        return null;
    }

    /**
     * Returns a boolean relation between the base c values of a and b. Unlike the merge above,
     * this method does not accept null: a.a() would fail on a null argument.
     */
    public static boolean b(d a, d b) {
        c aBase = a.a();
        c bBase = b.a();
        // The sameType call site (cell 36) is checked first, and a true result skips every kind
        // test.
        if (sameType(aBase, bBase)) {
            return true;
        }
        int aKind = kindOf(aBase);
        int bKind = kindOfOther(bBase);
        // Kind 10 is folded into kind 9 with base c.A, so the branch below sees both sides as kind
        // 9 after this step.
        if (aKind == 10) {
            aBase = c.A;
            aKind = 9;
        }
        if (bKind == 10) {
            bBase = c.A;
            bKind = 9;
        }
        // Inside this branch the order of checks decides the result. Base c.v on the a side gives
        // false. Otherwise base c.v on the b side gives true. Otherwise base c.A on the a side
        // gives true.
        if (aKind == 9 && bKind == 9) {
            if (aBase == c.v) {
                return false;
            }
            if (bBase == c.v) {
                return true;
            }
            if (aBase == c.A) {
                return true;
            }
            // When a's base passes the array check, b's base must pass its own array check or the
            // result is false.
            if (isArrayType(aBase)) {
                if (!isArrayTypeOther(bBase)) {
                    return false;
                }
                // Each pass takes the next element type from both sides. The loop stops as soon as
                // either side fails its hasElement test, then recurses on the remaining pair. The
                // do-while always strips at least one level.
                do {
                    aBase = nextElementType(aBase);
                    bBase = nextElementTypeOther(bBase);
                } while (hasElement(aBase) && hasElementOther(bBase));
                return b(aBase, bBase);
            }
            // When b's base passes this test, the result is true only if a's base is exactly c.B
            // or c.z.
            if (isInterfaceLike(bBase)) {
                return aBase == c.B || aBase == c.z;
            }
            // Any other pair of kind-9 bases that reaches this point gives true.
            return true;
        }
        // Pairs outside kind 9 give true only when both bases pass their class checks, the second
        // test running only if the first passed.
        return isClassLike(aBase) && isClassLikeOther(bBase);
    }

    /**
     * Bootstrap for the call sites below: decodes {@code data} with a key taken from
     * {@code methodName} into owner class, member name and descriptor, then links the member.
     */
    private static Object Aj(MethodHandles.Lookup lookup, String methodName, MethodType methodType, String data) {
        // The loop body runs once. The flag is set before any work, so an exception leads to
        // continue, the condition then fails, and a BootstrapMethodError without a cause is
        // thrown; the original exception is lost.
        boolean attempted = false;
        while (!attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                int i0 = 0;
                int i1 = 0;
                int i2 = 0;
                int i3 = 0;
                // Packs the first eight chars of methodName into four ints, the odd-index char in
                // the high 16 bits. A methodName shorter than eight chars makes the indexing
                // throw, so linking fails.
                int[] key = {(methodName.toCharArray()[1] << 16) | methodName.toCharArray()[0], (methodName.toCharArray()[3] << 16) | methodName.toCharArray()[2], (methodName.toCharArray()[5] << 16) | methodName.toCharArray()[4], (methodName.toCharArray()[7] << 16) | methodName.toCharArray()[6]};
                // Decoding works in place on a char array copied from data, so the data string
                // itself is left unchanged.
                char[] croot = data.toCharArray();
                // Empty data skips the loop, and the read of croot[1] below then throws, which
                // ends in BootstrapMethodError.
                int size = croot.length;
                int idx = 0;
                while (idx < size) {
                    // At the start of every 8-char block the four state ints advance 48 more
                    // rounds, mixed with the key. State carries over between blocks, so chars must
                    // be processed from index 0 in order.
                    if (idx % 8 == 0) {
                        for (int round = 0; round < 48; round++) {
                            // The int arithmetic overflows and wraps by design of Java int math.
                            // The order of the four updates matters, because each one reads the
                            // value the previous update just wrote.
                            i1 += i0 + (i0 << 6 ^ i0 >> 8) + (key[round % 4] + round);
                            i0 += i1 + (i1 << 6 ^ i1 >> 8) + (key[round % 4] + round);
                            i3 += i2 + (i2 << 6 ^ i2 >> 8) + (key[round % 4] + round);
                            i2 += i3 + (i3 << 6 ^ i3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 to 3 and 4 to 7 of each block use the same four state words: the
                    // high 16 bits of i0 and i2, and the low 16 bits of i1 and i3. XOR makes the
                    // same steps both encode and decode.
                    switch ((int) (idx % 8)) {
                        case 0:
                            croot[idx] ^= (char) (i0 >> 16);
                            break;
                        case 1:
                            croot[idx] ^= (char) i1;
                            break;
                        case 2:
                            croot[idx] ^= (char) (i2 >> 16);
                            break;
                        case 3:
                            croot[idx] ^= (char) i3;
                            break;
                        case 4:
                            croot[idx] ^= (char) (i0 >> 16);
                            break;
                        case 5:
                            croot[idx] ^= (char) i1;
                            break;
                        case 6:
                            croot[idx] ^= (char) (i2 >> 16);
                            break;
                        case 7:
                            croot[idx] ^= (char) i3;
                            break;
                    }
                    idx++;
                }
                // Decoded layout: croot[0] selects the lookup kind, and croot[1] is the class name
                // length n, with the name in chars 2 to n+1. For example, with n=3 and a member
                // name length of 2 at croot[5], the member name is chars 6 and 7 and the
                // descriptor starts at 8.
                Class<?> clazz = Class.forName(new String(croot, 2, croot[1]));
                // Any selector value other than the one handled first falls to the virtual lookup.
                switch (croot[0]) {
                    // 184 is the invokestatic opcode
                    case 184:
                        // The descriptor text is turned into a MethodType using v's own class
                        // loader, so the classes it names must be visible to that loader.
                        handle = lookup.findStatic(clazz, new String(croot, croot[1] + 3, croot[croot[1] + 2]), MethodType.fromMethodDescriptorString(new String(croot, croot[1] + croot[croot[1] + 2] + 3, croot.length - (croot[1] + croot[croot[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(clazz, new String(croot, croot[1] + 3, croot[croot[1] + 2]), MethodType.fromMethodDescriptorString(new String(croot, croot[1] + croot[croot[1] + 2] + 3, croot.length - (croot[1] + croot[croot[1] + 2] + 3)), v.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the type the call site asked for. If that type cannot
                // be matched, the exception is caught above and linking ends in
                // BootstrapMethodError.
                handle = handle.asType(methodType);
            } catch (Exception ex) {
                continue;
            }
            // A constant call site keeps this target for good, so each helper's cell holds one
            // fixed link.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0. Every helper below follows this same pattern. It reads its cell, and if the cell is
     * empty it links a call site through Aj and stores the site, or stores the LinkageError raised
     * while linking. Either way it keeps whatever the cell ends up holding.
     */
    private static int sizeOfFirst(Object object) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call-site type to match exactly, here (Object)int. The cast to
            // int is part of that match, so changing it would throw WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            // Any throwable from the target, including checked ones and a stored LinkageError, is
            // rethrown unchanged.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the MethodHandle for the bootstrap itself, not a CallSite. Every other helper
     * obtains the bootstrap through this method.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(v.class, "", linkMethodType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure is turned into the matching LinkageError and stored, so
                // later calls rethrow it instead of retrying the lookup.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches Aj's parameter list (Lookup, String, MethodType, String) and its Object return type.
     * The findStatic lookup needs this exact type to succeed.
     */
    private static MethodType linkMethodType() {
        return MethodType.methodType(Object.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    /**
     * The (Object)int shape, shared by the two size helpers of each path and the two kind helpers.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] { Object.class });
    }

    /**
     * Cell 2, the size read for the second w argument.
     */
    private static int sizeOfSecond(Object object) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 3, reading the type at a slot of the first w. The int argument is the slot index from
     * the merge loop.
     */
    private static d typeAtFirst(Object object, int value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (d) ((CallSite) linked.get()).getTarget().invokeExact(object, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object,int) to d shape, shared by the four slot-read helpers for w and m values.
     */
    private static MethodType objectIntToTypeType() {
        return MethodType.methodType(d.class, new Class<?>[] { Object.class, int.class });
    }

    /**
     * Cell 4, the slot read for the second w argument.
     */
    private static d typeAtSecond(Object object, int value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (d) ((CallSite) linked.get()).getTarget().invokeExact(object, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 5, the lazy copy of the first w. It is called at most once per merge.
     */
    private static w copyRegSet(Object object) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToRegSetType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (w) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object) to w shape used only by copyRegSet.
     */
    private static MethodType objectToRegSetType() {
        return MethodType.methodType(w.class, new Class<?>[] { Object.class });
    }

    /**
     * Cell 6, clearing one slot of the copy when the merge result is null.
     */
    private static void clearRegAt(Object object, int value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object,int)void shape used only by clearRegAt.
     */
    private static MethodType objectIntToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class });
    }

    /**
     * Cell 7, writing a merged type into one slot of the copy.
     */
    private static void setRegAt(Object object, int value, Object object2) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, value, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object,int,Object)void shape, shared by the slot writers for w (cell 7) and m (cell
     * 19).
     */
    private static MethodType objectIntObjectToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, int.class, Object.class });
    }

    /**
     * Cell 8, the finishing step applied to a w copy after all its writes.
     */
    private static void finishRegSet(Object object) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)void shape, shared by the two finishing helpers (cells 8 and 26).
     */
    private static MethodType objectToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class });
    }

    /**
     * Cell 9, the size read for the first m argument.
     */
    private static int sizeOfFirstStack(Object object) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10, the size read for the second m argument. It is compared against cell 9's result
     * before any slot is read.
     */
    private static int sizeOfSecondStack(Object object) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11, reading a slot type from the first m.
     */
    private static d typeAtFirstStack(Object object, int value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (d) ((CallSite) linked.get()).getTarget().invokeExact(object, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 12, reading a slot type from the second m.
     */
    private static d typeAtSecondStack(Object object, int value) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToTypeType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (d) ((CallSite) linked.get()).getTarget().invokeExact(object, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13, the lazy copy of the first m. It is called only once a slot actually changes.
     */
    private static m copyStack(Object object) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStackType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (m) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object) to m shape used only by copyStack.
     */
    private static MethodType objectToStackType() {
        return MethodType.methodType(m.class, new Class<?>[] { Object.class });
    }

    private static String toText(Object object) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object) to String shape, shared by the two text helpers (cells 14 and 21).
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class<?>[] { Object.class });
    }

    /**
     * Cell 15. It is the outermost of the four appends for the unmergeable-slot message, so it
     * runs last and appends bType.
     */
    private static StringBuilder appendFirst(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object,Object) to StringBuilder shape, shared by all seven append helpers. Each helper
     * returns the builder, so the calls nest.
     */
    private static MethodType twoObjectsToStringBuilderType() {
        return MethodType.methodType(StringBuilder.class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 16, the third append of the message chain, adding the second text piece.
     */
    private static StringBuilder appendSecond(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 17, the second append of the chain, adding aType.
     */
    private static StringBuilder appendThird(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 18, the innermost append, so it runs first on the new builder.
     */
    private static StringBuilder appendFourth(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void setStackAt(Object object, int value, Object object2) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntObjectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, value, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 20 attaches the context text to the caught exception before the same exception is
     * rethrown.
     */
    private static void addContext(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object,Object)void shape used only by addContext.
     */
    private static MethodType twoObjectsToVoidType() {
        return MethodType.methodType(void.class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 21 turns the builder holding the slot index into the context text.
     */
    private static String toTextTail(Object object) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 22, the outermost append of the context chain, adding the closing text piece.
     */
    private static StringBuilder appendFifth(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 23, the middle append, adding the slot index text produced by intText.
     */
    private static StringBuilder appendSixth(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 24, the innermost append of the context chain, so it runs first on its new builder.
     */
    private static StringBuilder appendSeventh(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToStringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25 turns the slot index into text. It takes a primitive int, so its call-site type is
     * (int)String.
     */
    private static String intText(int value) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (int)String shape used only by intText.
     */
    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[] { int.class });
    }

    /**
     * Cell 26, the finishing step for an m copy. It runs once, after the slot loop completes
     * without error.
     */
    private static void finishStack(Object object) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoidType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 27, the first predicate the type merge applies to a's base.
     */
    private static boolean isPrimitiveLike(Object object) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object)boolean shape, shared by every single-argument predicate helper.
     */
    private static MethodType objectToBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[] { Object.class });
    }

    /**
     * Cell 28. It runs only when cell 27's test passed, because of the && in the merge.
     */
    private static boolean isPrimitiveLikeOther(Object object) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29, the first array test inside the merge. When it fails, the pair merges to c.A.
     */
    private static boolean isArrayLike(Object object) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30. It runs only after cell 29 passed.
     */
    private static boolean isArrayLikeOther(Object object) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 31 gives the c element of the first array base, which feeds the recursive merge.
     */
    private static c elementTypeOf(Object object) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object) to c shape, shared by the element, array and next-element helpers.
     */
    private static MethodType objectToTypeDescriptorType() {
        return MethodType.methodType(c.class, new Class<?>[] { Object.class });
    }

    /**
     * Cell 32 gives the c element of the second array base.
     */
    private static c elementTypeOfOther(Object object) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 33 builds the c array type around the merged element type.
     */
    private static c arrayTypeOf(Object object) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 34, the first test of the merge's second group. Passing it with cell 35 gives c.r.
     */
    private static boolean isWideLike(Object object) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 35. It runs only after cell 34 passed.
     */
    private static boolean isWideLikeOther(Object object) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 36, the two-argument check that lets b return true at once.
     */
    private static boolean sameType(Object object, Object object2) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Object,Object)boolean shape used only by sameType.
     */
    private static MethodType twoObjectsToBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[] { Object.class, Object.class });
    }

    /**
     * Cell 37 gives the int kind of a's base. b compares it with 9 and 10.
     */
    private static int kindOf(Object object) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 38 gives the int kind of b's base.
     */
    private static int kindOfOther(Object object) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 39, the array test on a's base inside b.
     */
    private static boolean isArrayType(Object object) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 40, the array test on b's base. When it fails, b returns false.
     */
    private static boolean isArrayTypeOther(Object object) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 41 strips one level from a's base on each loop pass.
     */
    private static c nextElementType(Object object) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 42 strips one level from b's base on each loop pass.
     */
    private static c nextElementTypeOther(Object object) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToTypeDescriptorType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (c) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 43, the loop's continue test for a's side.
     */
    private static boolean hasElement(Object object) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 44. It runs only when cell 43's test held, because of the &&.
     */
    private static boolean hasElementOther(Object object) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 45, which limits a true result to the c.B and c.z bases.
     */
    private static boolean isInterfaceLike(Object object) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46, the first class test for pairs outside kind 9.
     */
    private static boolean isClassLike(Object object) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 47, the highest cell index in use. It runs only when cell 46's test passed.
     */
    private static boolean isClassLikeOther(Object object) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Lazily linked call sites: one cell per site, holding either the linked value
     * or the linkage error raised while linking it.
     */
    private static final class Linkage {
        /**
         * Indices 0 to 47 are each bound to exactly one helper. A new helper needs a new index,
         * and the array length must cover it.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(48);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only into an empty cell. The read-back means a thread
         * that lost a race uses the winner's entry, error or value, so all callers see one result.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown again on every call, so a cell that failed to link never tries
         * again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, data). The result must be a CallSite whose
         * target type equals arguments[2], the requested MethodType. Errors pass through
         * unchanged, and anything else is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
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
         * Accepts only a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. It runs the bootstrap, then passes the result through an identity handle for
         * the class in arguments[2], which converts the result to that type.
         */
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
         * A cause that is already a LinkageError is returned as is. Otherwise the error type
         * follows the exception class, with IncompatibleClassChangeError as the default, and the
         * cause is set to the underlying cause or to the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchanged without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // T is erased, so the cast performs no check and the original throwable propagates as
            // is. The RuntimeException return type lets callers write throw Linkage.pass(thrown),
            // but the method never returns normally.
            throw (T) thrown;
        }
    }
}
