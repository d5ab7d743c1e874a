/*
 * Decides whether an operation with its operands qualifies, through two entry points. The
 * three-argument a first checks the first argument's type, then finds which operand is a constant
 * of type n, and applies a size test chosen by the operation code. The two-argument a rejects a
 * disabled instance or an operation that is not accepted, and otherwise compares the summed
 * element sizes of a list against a minimum. Every query on operands or operations goes through a
 * private static helper that invokes a lazily linked call site held in its own slot of the shared
 * CallLinkage.cells array. A failed link is cached in that slot, so later calls rethrow the same
 * error.
 */
package com.android.dx.d.b;

import com.android.dx.access.MethodHandleRef;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class h implements I {
    /** {@code non-null;} standard instance of this class */
    public static final h a = new h();

    /** {@code non-null;} disabled version of the instance */
    public static final h b = new h(true);

    /** minimum summed size of the list elements for {@link #a(MethodHandleRef, x)} to accept */
    private static final int MIN_SIZE = 6;

    /** whether this instance is disabled */
    private final boolean disabled;

    /**
     * Constructs the standard instance.
     */
    private h() {
        disabled = false;
    }

    /**
     * Constructs an instance.
     *
     * @param disabled {@code true} for the disabled version
     */
    private h(boolean disabled) {
        // Only the shared instance b passes true here.
        this.disabled = disabled;
    }

    /** {@inheritDoc} */
    @Override
    public boolean a(
            MethodHandleRef op, u method, u local) {
        // A first argument whose type is not c.r is rejected before either operand is looked at.
        if ((typeOf(method) != com.android.dx.d.d.c.r)) {
            return false;
        }

        // The second operand is tested first, so when both operands are constants only this branch
        // runs and the first-operand branch is skipped.
        if (ownerOfSecond(local) instanceof com.android.dx.d.c.n) {
            // The cast reads the operand through its own call site, slot 7, which is separate from
            // the slot 2 site used for the instanceof test.
            com.android.dx.d.c.n right = (com.android.dx.d.c.n) ownerOfSecondCast(local);
            // Codes not listed here fall out of the switch and reach the final false.
            switch (switchOpcode(op)) {
                case 14:
                case 16:
                case 17:
                case 18:
                case 20:
                case 21:
                case 22: {
                    // These seven codes share the same small-range test on the constant.
                    return fitsSmall(right);
                }
                case 15: {
                    // Code 15 tests the negated int value, wrapped again as a constant; for
                    // example a value of 5 is tested as -5. By Java int arithmetic, negating
                    // Integer.MIN_VALUE gives Integer.MIN_VALUE again.
                    return fitsNegated(constantOf(-intValueOf(right)));
                }
                case 23:
                case 24:
                case 25: {
                    // Codes 23 to 25 use the separate fitsLong test instead of the small-range
                    // one.
                    return fitsLong(right);
                }
            }
        } else if (ownerOfFirst(method) instanceof com.android.dx.d.c.n) {
            // With the constant on the first operand, only code 15 can be accepted; the code is
            // read through opcodeOf, a different call site from the switchOpcode used above.
            if (opcodeOf(op)==15) {
                com.android.dx.d.c.n left = (com.android.dx.d.c.n) ownerOfFirstCast(method);
                return isNarrow(left);
            }
        }

        // Reached when the type check passes but no constant branch accepted, including codes the
        // switch does not list.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean a(MethodHandleRef op, x constant) {
        // The disabled flag is read only here; the three-argument overload does not consult it.
        if (disabled || (!acceptsOpcode(op))) {
            return false;
        }

        // Accept only when the element sizes add up to at least the minimum.
        return sumSizes(constant) >= MIN_SIZE;
    }

    /**
     * Returns the sum of the sizes of the elements in the given list.
     *
     * @param list the list to walk
     * @return the sum of the sizes of the elements in {@code list}
     */
    private int sumSizes(x list) {
        // Walks indices 0 to len-1 and adds each element's size. Example: sizes 2, 2 and 2 sum to
        // 6 and pass the minimum of 6, while sizes 2 and 3 sum to 5 and fail. An empty list sums
        // to 0 and is rejected.
        int len = lengthOf(list);
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += sizeOf(elementAt(list, i));
        }
        return sum;
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        // Same constant on every call, for both the enabled and the disabled instance.
        return 16;
    }

    // Decodes the call target from jtype, keyed by inline, and binds it to a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String inline, MethodType mtype, String jtype) {
        MethodHandle site;
        try {
            // The first eight characters of inline are paired into four 32-bit key words, with the
            // odd-indexed char supplying the high 16 bits; for example chunk is (id[1] << 16) |
            // id[0]. A shorter inline throws inside the try and is reported as
            // BootstrapMethodError.
            char[] id = inline.toCharArray();
            int chunk = id[1] << 16 | id[0];
            int edge = id[3] << 16 | id[2];
            int color1 = id[5] << 16 | id[4];
            int color2 = id[7] << 16 | id[6];
            char[] step = jtype.toCharArray();
            // The four state words start at zero and carry across blocks, so each block's
            // keystream depends on all mixing rounds done before it.
            int a = 0, b = 0, c = 0, d = 0;
            for (int pos = 0; pos < step.length; pos++) {
                // At the start of every 8-character block the state is stirred for 48 rounds, and
                // each round adds the round index plus one key word chosen by i % 4.
                if (pos % 8 == 0) {
                    for (int i = 0; i <= 47; i++) {
                        int sum = i % 4;
                        b += a + (a << 6 ^ a >> 8) + (i + (sum == 0 ? chunk : sum == 1 ? edge : sum == 2 ? color1 : color2));
                        a += b + (b << 6 ^ b >> 8) + (i + (sum == 0 ? chunk : sum == 1 ? edge : sum == 2 ? color1 : color2));
                        d += c + (c << 6 ^ c >> 8) + (i + (sum == 0 ? chunk : sum == 1 ? edge : sum == 2 ? color1 : color2));
                        c += d + (d << 6 ^ d >> 8) + (i + (sum == 0 ? chunk : sum == 1 ? edge : sum == 2 ? color1 : color2));
                    }
                }
                // Each character is XORed with one state word. The compound assignment on a char
                // keeps only the low 16 bits, so positions using a and c take those words' upper
                // halves through the >> 16 shift, and positions using b and d take their lower
                // halves.
                switch (pos % 8) {
                    case 0:
                        step[pos] ^= a >> 16;
                        break;
                    case 1:
                        step[pos] ^= b;
                        break;
                    case 2:
                        step[pos] ^= c >> 16;
                        break;
                    case 3:
                        step[pos] ^= d;
                        break;
                    case 4:
                        step[pos] ^= a >> 16;
                        break;
                    case 5:
                        step[pos] ^= b;
                        break;
                    case 6:
                        step[pos] ^= c >> 16;
                        break;
                    case 7:
                        step[pos] ^= d;
                        break;
                }
            }
            // The decoded buffer is laid out as follows: step[0] is a kind code, and step[1] is
            // the class-name length L, with the name at 2 to L+1. step[L+2] is the member-name
            // length M, with the name starting at L+3, and from L+M+3 to the end comes a method
            // descriptor. Example: with L = 3 the class name is chars 2 to 4, M sits at index 5
            // and the member name starts at index 6.
            String string = new String(step, 2, step[1]);
            Class<?> klass = Class.forName(string);
            // A kind code of 184 resolves a static method; any other value resolves a virtual
            // method on the loaded class.
            switch (step[0]) {
                case (int) 184:
                    // The descriptor's types are resolved with h's class loader, so the classes it
                    // names must be reachable from that loader.
                    site = lookup.findStatic(klass, new String(step, step[1] + 3, step[step[1] + 2]), MethodType.fromMethodDescriptorString(new String(step, step[1] + step[step[1] + 2] + 3, step.length - (step[1] + step[step[1] + 2] + 3)), h.class.getClassLoader()));
                    break;
                default:
                    site = lookup.findVirtual(klass, new String(step, step[1] + 3, step[step[1] + 2]), MethodType.fromMethodDescriptorString(new String(step, step[1] + step[step[1] + 2] + 3, step.length - (step[1] + step[step[1] + 2] + 3)), h.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the type the call site asks for, and throws if the
            // two are not convertible; that fixed type is what the helper's invokeExact later has
            // to match.
            site = site.asType(mtype);
        } catch (Exception e) {
            // Any failure in decoding, class loading, lookup or adaptation surfaces as a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite never changes its target, so each slot stays bound to one method for
        // the life of the class.
        return new ConstantCallSite(site);
    }

    /**
     * The helpers that link through CallLinkage.site all follow this pattern. Read the slot; if it
     * is empty, link a call site from bootstrapHandle, a lookup, a name, the helper's MethodType
     * and an extra string. A LinkageError is stored in the slot instead, so get() rethrows it on
     * every later call. This one uses slot 0 and returns a c for one Object argument.
     */
    private static com.android.dx.d.d.c typeOf(Object arg1){
        CallLinkage target = CallLinkage.cells.get(0);

        // Two threads may both link here; keep stores only the first cell, and both threads then
        // use that one.
        if (target == null) {
            try {
                target = CallLinkage.keep(0, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToTypeDescriptor(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(0, null, err);
            }
        }

        try {
            // invokeExact needs the exact call-site type, so the argument stays typed as Object
            // and the result is cast to the return type given by typeToTypeDescriptor.
            return (com.android.dx.d.d.c) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            // pass rethrows the Throwable unchanged, checked or not, without wrapping it.
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 1 caches the handle to a static method of h whose type matches bootstrapType; every
     * other slot links through it. A reflective lookup failure is converted into a LinkageError so
     * it can be cached the same way as the others.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage target = CallLinkage.cells.get(1);

        if (target == null) {
            try {
                target = CallLinkage.keep(1, MethodHandles.lookup().findStatic(h.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException err) {
                target = CallLinkage.keep(1, null, CallLinkage.failure(err));
            } catch (LinkageError err) {
                target = CallLinkage.keep(1, null, err);
            }
        }

        // After a failed lookup, get() rethrows the cached error on every call, and so does each
        // slot that links through this handle.
        return (MethodHandle) target.get();
    }

    private static MethodType bootstrapType() {
        // These are the parameters of bootstrap in order (Lookup, String, MethodType, String),
        // with an Object return.
        Class<?>[] arity = {MethodHandles.Lookup.class, String.class,
                                   MethodType.class, String.class};
        return MethodType.methodType(Object.class, arity);
    }

    private static MethodType typeToTypeDescriptor() {
        Class<?>[] arity = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, arity);
    }

    /**
     * Slot 2: returns a d for one Object argument; the three-argument a uses it for the instanceof
     * test on its second operand.
     */
    private static com.android.dx.d.d.d ownerOfSecond(Object arg1){
        CallLinkage target = CallLinkage.cells.get(2);

        if (target == null) {
            try {
                target = CallLinkage.keep(2, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToClassRef(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(2, null, err);
            }
        }

        try {
            return (com.android.dx.d.d.d) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType typeToClassRef() {
        Class<?>[] arity = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.d.class, arity);
    }

    /**
     * Slot 3: same shape as slot 2, used for the instanceof test on the first operand.
     */
    private static com.android.dx.d.d.d ownerOfFirst(Object arg1){
        CallLinkage target = CallLinkage.cells.get(3);

        if (target == null) {
            try {
                target = CallLinkage.keep(3, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToClassRef(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(3, null, err);
            }
        }

        try {
            return (com.android.dx.d.d.d) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 4: yields an int for one Object argument; typeToInt supplies the exact type that
     * invokeExact relies on.
     */
    private static int opcodeOf(Object arg1){
        CallLinkage target = CallLinkage.cells.get(4);

        if (target == null) {
            try {
                target = CallLinkage.keep(4, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(4, null, err);
            }
        }

        try {
            return (int) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType typeToInt() {
        Class<?>[] arity = {Object.class};
        return MethodType.methodType(int.class, arity);
    }

    /**
     * Slot 5: boolean test, used only on the first-operand constant for code 15.
     */
    private static boolean isNarrow(Object arg1){
        CallLinkage target = CallLinkage.cells.get(5);

        if (target == null) {
            try {
                target = CallLinkage.keep(5, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToBoolean(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(5, null, err);
            }
        }

        try {
            return (boolean) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType typeToBoolean() {
        Class<?>[] arity = {Object.class};
        return MethodType.methodType(boolean.class, arity);
    }

    /**
     * Slot 6: its result is cast to n by the caller after the slot 3 instanceof check has passed.
     */
    private static com.android.dx.d.d.d ownerOfFirstCast(Object arg1){
        CallLinkage target = CallLinkage.cells.get(6);

        if (target == null) {
            try {
                target = CallLinkage.keep(6, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToClassRef(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(6, null, err);
            }
        }

        try {
            return (com.android.dx.d.d.d) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.d.d.d ownerOfSecondCast(Object arg1){
        CallLinkage target = CallLinkage.cells.get(7);

        if (target == null) {
            try {
                target = CallLinkage.keep(7, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToClassRef(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(7, null, err);
            }
        }

        try {
            return (com.android.dx.d.d.d) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 8: yields the int that the switch in the three-argument a branches on.
     */
    private static int switchOpcode(Object arg1){
        CallLinkage target = CallLinkage.cells.get(8);

        if (target == null) {
            try {
                target = CallLinkage.keep(8, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(8, null, err);
            }
        }

        try {
            return (int) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 9: the boolean test shared by the seven small-range codes.
     */
    private static boolean fitsSmall(Object arg1){
        CallLinkage target = CallLinkage.cells.get(9);

        if (target == null) {
            try {
                target = CallLinkage.keep(9, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToBoolean(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(9, null, err);
            }
        }

        try {
            return (boolean) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 10: the boolean test applied to the negated constant for code 15.
     */
    private static boolean fitsNegated(Object arg1){
        CallLinkage target = CallLinkage.cells.get(10);

        if (target == null) {
            try {
                target = CallLinkage.keep(10, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToBoolean(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(10, null, err);
            }
        }

        try {
            return (boolean) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 11: the only site that takes an int argument; typeFromInt gives its (int) to n type.
     */
    private static com.android.dx.d.c.n constantOf(int arg1){
        CallLinkage target = CallLinkage.cells.get(11);

        if (target == null) {
            try {
                target = CallLinkage.keep(11, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeFromInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(11, null, err);
            }
        }

        try {
            return (com.android.dx.d.c.n) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType typeFromInt() {
        Class<?>[] arity = {int.class};
        return MethodType.methodType(com.android.dx.d.c.n.class, arity);
    }

    /**
     * Slot 12: reads the int that code 15 negates.
     */
    private static int intValueOf(Object arg1){
        CallLinkage target = CallLinkage.cells.get(12);

        if (target == null) {
            try {
                target = CallLinkage.keep(12, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(12, null, err);
            }
        }

        try {
            return (int) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 13: the boolean test for codes 23 to 25.
     */
    private static boolean fitsLong(Object arg1){
        CallLinkage target = CallLinkage.cells.get(13);

        if (target == null) {
            try {
                target = CallLinkage.keep(13, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToBoolean(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(13, null, err);
            }
        }

        try {
            return (boolean) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 14: the gate the two-argument a checks before summing sizes.
     */
    private static boolean acceptsOpcode(Object arg1){
        CallLinkage target = CallLinkage.cells.get(14);

        if (target == null) {
            try {
                target = CallLinkage.keep(14, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToBoolean(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(14, null, err);
            }
        }

        try {
            return (boolean) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 15: the element count that bounds the loop in sumSizes.
     */
    private static int lengthOf(Object arg1){
        CallLinkage target = CallLinkage.cells.get(15);

        if (target == null) {
            try {
                target = CallLinkage.keep(15, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(15, null, err);
            }
        }

        try {
            return (int) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 16: the per-element size added up in sumSizes.
     */
    private static int sizeOf(Object arg1){
        CallLinkage target = CallLinkage.cells.get(16);

        if (target == null) {
            try {
                target = CallLinkage.keep(16, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeToInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(16, null, err);
            }
        }

        try {
            return (int) ((CallSite) target.get()).getTarget().invokeExact(arg1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 17: the only two-argument site, so invokeExact passes (Object, int) as
     * typeFromObjectInt declares.
     */
    private static u elementAt(Object arg1, int arg2){
        CallLinkage target = CallLinkage.cells.get(17);

        if (target == null) {
            try {
                target = CallLinkage.keep(17, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                            typeFromObjectInt(), ""), null);
            } catch (LinkageError err) {
                target = CallLinkage.keep(17, null, err);
            }
        }

        try {
            return (u) ((CallSite) target.get()).getTarget().invokeExact(arg1, arg2);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType typeFromObjectInt() {
        Class<?>[] arity = {Object.class, int.class};
        return MethodType.methodType(u.class, arity);
    }

    /** Lazily linked call sites, one cell per site. */
    private static final class CallLinkage {
        /**
         * Holds one slot for each linked site, indices 0 to 17, and each index is used by exactly
         * one helper; a slot goes from null to a filled cell once and is not written again.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(18);
        /**
         * In each cell built in this file, exactly one of value and error is non-null.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first cell stored for a slot. Re-reading afterwards returns that
         * winner even when this call lost the race, so every caller sees the same link or the same
         * error.
         */
        static CallLinkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallLinkage(value, error));
            return cells.get(slot);
        }

        /**
         * A failed cell throws the same error object on each use instead of retrying the link.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * The arguments follow the bootstrap order (lookup, name, type, extra), so arguments[2] is
         * the expected MethodType, and the result must be a CallSite whose target type equals it.
         * Errors pass through unchanged; any other throwable, including the two thrown here, is
         * wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            Object value;
            try {
                if (!((value = bootstrap.invokeWithArguments(arguments)) instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) value).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return value;
                }
            } catch (Error e){
                throw e;
            } catch (Throwable t) {
                    throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and Lookup first. It then invokes the
         * bootstrap and passes the result through an identity handle for the Class in
         * arguments[2], so a result not convertible to that type throws.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error e){
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. Otherwise the exception kind picks the error:
         * an access failure gives IllegalAccessError, a missing method NoSuchMethodError, a
         * missing field NoSuchFieldError, and anything else IncompatibleClassChangeError. The new
         * error's cause is the original cause, or the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException err) {
            if (err.getCause() instanceof LinkageError) return (LinkageError) err.getCause();
            LinkageError on = new IncompatibleClassChangeError(err.getMessage());
            if (err instanceof IllegalAccessException) on = new IllegalAccessError(err.getMessage());
            if (err instanceof NoSuchMethodException) on = new NoSuchMethodError(err.getMessage());
            if (err instanceof NoSuchFieldException) on = new NoSuchFieldError(err.getMessage());
            on.initCause(err.getCause() == null ? err : err.getCause());
            return on;
        }

        /**
         * The cast to T is erased at run time, so e is rethrown unchanged even when it is checked.
         * Callers write throw pass(e) so the compiler treats the path as ending, and the declared
         * RuntimeException is never actually returned.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }

    }

}
