/*
 * Records, in a shared bit set, an index for each visited item that passes a check, routing every
 * operation through lazily linked call sites. Each visit method asks a predicate whether to skip
 * the item, fetches a reference from it, maps that reference to an int and sets that position
 * through a mark operation. Every helper links its call site once through a bootstrap that turns a
 * coded descriptor into a static or virtual method handle. The site, or the linkage error that
 * linking raised, is cached in its own slot of a shared atomic array, so a failed link fails the
 * same way on every later call.
 */
package com.android.dx.e;

import com.android.dx.d.b.u;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Visitor that records, in a bit set, the index of each visited item's reference.
 */
class f implements P {

    /**
     * The set all three visit methods mark; the constructor stores the caller's reference, so
     * marks land directly in the caller's set.
     */
    BitSet bits;

    public f(BitSet bits) {
        this.bits = bits;
    }

    @Override
    public void a(A item) {
        // The check runs before the reference is fetched, so an excluded item costs no lookup and
        // leaves the set untouched.
        if (!isExcluded(item)) {
            // Order matters: the reference is fetched first, then mapped to an index, then that
            // index is marked; each step uses its own cached call site (slots 4, 3 and 2).
            markLive(bits, indexOf(referenceOf(item)));
        }
    }

    @Override
    public void a(D item) {
        // Same flow as the other overload but through slots 5 to 8, so this route links
        // independently and a link failure here does not affect visits of the other item type.
        if (!isOtherExcluded(item)) {
            markOtherLive(bits, otherIndexOf(otherReferenceOf(item)));
        }
    }

    @Override
    public void b(A item) {
        // Unlike the other overloads, the reference is fetched before the check, and a null
        // reference means nothing is marked.
        u r = optionalReferenceOf(item);
        // Short-circuit order: an excluded item is skipped before the null test is reached.
        if (!isOptionalExcluded(item) && r != null) {
            markOptionalLive(bits, optionalIndexOf(r));
        }
    }

    // Resolves an encoded call-site descriptor into a static or virtual method handle.
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup lookup,
                                    String name, java.lang.invoke.MethodType type,
                                    String info) {
        // This class's loader resolves the parameter and return types named in the decoded method
        // descriptor.
        final Class<?> thisClass =
                f.class;
        // The loop body runs once; any exception inside it is swallowed, and control falls through
        // to the BootstrapMethodError at the end.
        for (int i = 0; i < 1; i++) {
            try {
                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;
                // Four 32-bit key words are packed from the first eight chars of name, two per
                // word, with the odd-index char in the high half; a name shorter than eight chars
                // throws, which ends in BootstrapMethodError.
                int[] s = new int[4];
                char[] n = name.toCharArray();
                int start = 0;
                // For example, n[0] = 0x0041 and n[1] = 0x0042 give s[0] = 0x00420041.
                s[start++] = n[1] << 16 | n[0];
                s[start++] = n[3] << 16 | n[2];
                s[start++] = n[5] << 16 | n[4];
                s[start++] = n[7] << 16 | n[6];
                char[] v = info.toCharArray();
                int len = v.length;
                for (int j = 0; j < len; j++) {
                    // At the start of every eight-char block the four accumulators are stirred for
                    // 48 rounds, mixing in the key words; they are never reset, so each block's
                    // keystream depends on all earlier blocks.
                    if (j % 8 == 0) {
                        for (int k = 0; k <= 47; k++) {
                            b += a + (a << 6 ^ a >> 8) + (s[k % 4] + k);
                            a += b + (b << 6 ^ b >> 8) + (s[k % 4] + k);
                            d += c + (c << 6 ^ c >> 8) + (s[k % 4] + k);
                            c += d + (d << 6 ^ d >> 8) + (s[k % 4] + k);
                        }
                    }
                    // Each char is XORed with 16 bits of one accumulator: positions 0 and 4 use
                    // the high half of a, 1 and 5 the low half of b, 2 and 6 the high half of c, 3
                    // and 7 the low half of d; the char cast keeps only the low 16 bits.
                    switch (j % 8) {
                        case 0:
                            v[j] = (char) (v[j] ^ (a >> 16));
                            break;
                        case 1:
                            v[j] = (char) (v[j] ^ b);
                            break;
                        case 2:
                            v[j] = (char) (v[j] ^ (c >> 16));
                            break;
                        case 3:
                            v[j] = (char) (v[j] ^ d);
                            break;
                        case 4:
                            v[j] = (char) (v[j] ^ (a >> 16));
                            break;
                        case 5:
                            v[j] = (char) (v[j] ^ b);
                            break;
                        case 6:
                            v[j] = (char) (v[j] ^ (c >> 16));
                            break;
                        case 7:
                            v[j] = (char) (v[j] ^ d);
                            break;
                        // Never reached, since j is never negative and j % 8 therefore stays in 0
                        // to 7.
                        default:
                            break;
                    }
                }

                // Decoded layout: v[0] is the lookup kind, v[1] the owner name length L, chars 2
                // to L+1 the owner, v[L+2] the method name length M, then the name, then the
                // descriptor to the end. With L = 5 and M = 3, the owner is chars 2 to 6, M is at
                // 7, the name is 8 to 10, and the descriptor starts at 11.
                Class<?> owner = Class.forName
                        (new String
                                (v, 2, v[1]));
                java.lang.invoke.MethodHandle handle;
                // Kind 184 selects findStatic; any other value selects findVirtual, whose handle
                // takes the receiver as its first parameter.
                switch (v[0]) {
                    case 184:
                        handle = lookup.findStatic(owner, new String(v, v[1] + 3, v[v[1] + 2]),
                                java.lang.invoke.MethodType.fromMethodDescriptorString(new String(v, v[1] + v[v[1] + 2] + 3, v.length - (v[1] + v[v[1] + 2] + 3)), thisClass.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(owner, new String(v, v[1] + 3, v[v[1] + 2]),
                                java.lang.invoke.MethodType.fromMethodDescriptorString(new String(v, v[1] + v[v[1] + 2] + 3, v.length - (v[1] + v[v[1] + 2] + 3)), thisClass.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's requested type, such as Object
                // parameters cast to the owner's types; a ConstantCallSite keeps this target for
                // good.
                return new java.lang.invoke.ConstantCallSite(handle.asType(type));
            } catch (Exception ex) {
            }
        }
        throw new java.lang.BootstrapMethodError();
    }

    /**
     * Slot 0 caches this call site. If two threads link at once, store keeps only the first cell,
     * so every caller sees the same site or the same error.
     */
    private static boolean isExcluded(Object item) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(0, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToBooleanType(),
                        ""), null);
            } catch (LinkageError e) {
                // A link failure is cached as an error cell, so later calls rethrow it from get
                // without linking again.
                cell = CallSiteCell.store(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's type to be exactly (Object)boolean; the Object
            // parameter and the boolean cast fix that type, which bootstrapSite has already
            // checked against the site's target.
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (java.lang.Throwable e) {
            // rethrow throws the Throwable unchanged, checked or not; the throw keyword only
            // satisfies the compiler.
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 1 caches the handle to the bootstrap method, which every other helper needs before it
     * can link its own site.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(1, MethodHandles.lookup()
                        .findStatic(f.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException e) {
                // Reflective lookup failures are converted so that every cached failure is a
                // LinkageError that get can throw unchecked.
                cell = CallSiteCell.store(1, null, CallSiteCell.toLinkageError(e));
            } catch (java.lang.LinkageError e) {
                cell = CallSiteCell.store(1, null, e);
            }
        }
        // Throws the cached error if the lookup failed.
        return (java.lang.invoke.MethodHandle) cell.get();
    }

    /**
     * Must match the bootstrap method's parameters and return type exactly, or findStatic fails.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class<?>[] params = {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, String.class};
        return java.lang.invoke.MethodType.methodType(Object.class, params);
    }

    private static java.lang.invoke.MethodType objectToBooleanType() {
        java.lang.Class<?>[] params = {Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, params);
    }

    /**
     * Slot 2; the set is typed Object so the call matches the exact (Object,int)void type the site
     * was checked against.
     */
    private static void markLive(Object set, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(2, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectIntToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(2, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(set, index);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    private static java.lang.invoke.MethodType objectIntToVoidType() {
        java.lang.Class<?>[] params = {Object.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, params);
    }

    /**
     * Slot 3; maps a reference to the bit position to mark, with exact type (Object)int.
     */
    private static int indexOf(Object reference) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(3, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(reference);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    private static java.lang.invoke.MethodType objectToIntType() {
        java.lang.Class<?>[] params = {Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, params);
    }

    /**
     * Slot 4; the u cast fixes the exact return type the site was linked with.
     */
    private static u referenceOf(Object item) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(4, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToReferenceType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(4, null, e);
            }
        }
        try {
            return (u) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    private static java.lang.invoke.MethodType objectToReferenceType() {
        java.lang.Class<?>[] params = {Object.class};
        return java.lang.invoke.MethodType.methodType(u.class, params);
    }

    /**
     * Slot 5; the check used for the second item type, linked separately from slot 0 although it
     * has the same type.
     */
    private static boolean isOtherExcluded(Object item) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(5, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToBooleanType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(5, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 6; marks for the second item type.
     */
    private static void markOtherLive(Object set, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(6, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectIntToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(6, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(set, index);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 7; index lookup for the second item type.
     */
    private static int otherIndexOf(Object reference) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(7, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(reference);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 8; reference lookup for the second item type.
     */
    private static u otherReferenceOf(Object item) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(8, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToReferenceType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(8, null, e);
            }
        }
        try {
            return (u) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 9; its result may be null, which b(A) tests before marking.
     */
    private static u optionalReferenceOf(Object item) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(9, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToReferenceType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(9, null, e);
            }
        }
        try {
            return (u) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 10; the check used by b(A).
     */
    private static boolean isOptionalExcluded(Object item) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(10, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToBooleanType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(10, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(item);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 11; marks for b(A).
     */
    private static void markOptionalLive(Object set, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(11, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectIntToVoidType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(11, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(set, index);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Slot 12, the last of the array's 13 slots; each slot index must stay owned by exactly one
     * helper, or two helpers would share a site of the wrong type.
     */
    private static int optionalIndexOf(Object reference) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.store(12, CallSiteCell.bootstrapSite(bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "",
                        objectToIntType(),
                        ""), null);
            } catch (LinkageError e) {
                cell = CallSiteCell.store(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(reference);
        } catch (java.lang.Throwable e) {
            throw CallSiteCell.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Holds the outcome of one link attempt, either a value or an error; once a slot is filled it
     * is never replaced.
     */
    private static final class CallSiteCell {
        static final AtomicReferenceArray<CallSiteCell> cells =
                new AtomicReferenceArray<>(13);

        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell store(int i, Object value, LinkageError error) {
            // Only the first store into an empty slot takes effect; reading the slot back returns
            // the winning cell, so losers of a race use the same outcome.
            cells.compareAndSet(i, null, new CallSiteCell(value, error));
            return cells.get(i);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The bootstrap must return a CallSite whose target type equals args[2], the requested
         * MethodType. Errors pass through unchanged, and any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static Object bootstrapSite(java.lang.invoke.MethodHandle bsm, Object... args) {
            Object out;
            try {
                out = bsm.invokeWithArguments(args);
                if (!(out instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                if (!((java.lang.invoke.CallSite) out).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
            return out;
        }

        /**
         * Requires a bootstrap with at least two parameters, the first a Lookup; args[2] is taken
         * as a Class, and its identity handle converts the result, so a primitive class unboxes
         * it.
         */
        static Object bootstrapConstant(java.lang.invoke.MethodHandle bsm, Object... args) {
            Object out;
            try {
                if (bsm.type().parameterCount() < 2 ||
                        bsm.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                Class<?> c = (Class<?>) args[2];
                out = MethodHandles.identity(c).invoke(bsm.invokeWithArguments(args));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable e) {
                throw new java.lang.BootstrapMethodError(e);
            }
            return out;
        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the default
         * IncompatibleClassChangeError is replaced by the matching error for access, method or
         * field failures, and the original cause, or the exception itself, is attached.
         */
        static LinkageError toLinkageError(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            } else {
                LinkageError out = new IncompatibleClassChangeError(e.getMessage());
                if (e instanceof IllegalAccessException) {
                    out = new IllegalAccessError(e.getMessage());
                }
                if (e instanceof NoSuchMethodException) {
                    out = new NoSuchMethodError(e.getMessage());
                }
                if (e instanceof NoSuchFieldException) {
                    out = new NoSuchFieldError(e.getMessage());
                }
                out.initCause(e.getCause() == null ? e : e.getCause());
                return out;
            }
        }

        /**
         * The cast to T is erased, so t is thrown exactly as given; the declared return type lets
         * callers write throw rethrow(e) so the compiler sees the method end.
         */
        static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable t) throws T {
            throw (T) t;
        }
    }
}
