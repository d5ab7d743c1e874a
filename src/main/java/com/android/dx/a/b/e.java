/*
 * Keeps a fixed-size list of f elements, each built from two register numbers, a category and a
 * com.android.dx.d.c.z value. It reports the list's byte size, reads and sets elements, filters
 * the list, and derives an IntList and a com.android.dx.d.d.e list from it. Calls into other
 * classes go through private site$ helpers. Each helper links its call once through the bootstrap
 * qR and caches the linked site or its error in a Linkage$ slot. Lists built by b and a_ fill
 * every slot before running their final step and returning.
 */
package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A list of {@link f} elements.
 */
public final class e extends com.android.dx.f.k {
    /** {@code non-null;} the empty instance */
    public static final e a = new e(0);

    /**
     * Constructs an instance.
     *
     * @param size the size of the list
     */
    public e(int size) {
        // The size fixes how many slots a(n) and the setters may address.
        super(size);
    }

    /**
     * Gets the byte size of this instance: 2 plus 8 for each element.
     *
     * @return the byte size
     */
    public int a() {
        // Example: a list of 3 elements gives 3 * 8 + 2 = 26 bytes, and the empty instance gives
        // 2.
        return (b() * 8) + 2;
    }

    /**
     * Returns the {@link f} instance at the given list index.
     *
     * @param n {@code n >= 0, n < size;} which instance
     * @return the indicated instance
     */
    public f a(int n) {
        // The cast relies on slot n holding an f, which both setters in this class ensure.
        return (f) f(n);
    }

    /**
     * Sets the element at the given list index.
     *
     * @param n {@code n >= 0, n < size;} which instance
     * @param edge {@code non-null;} the element
     */
    public void a(int n, f edge) {
        // Null is rejected before storing, so a null can never be placed through this setter.
        if (edge == null) {
            throw new NullPointerException(
                    h$B.w(""));
        }

        // The Object cast selects the superclass's generic setter; without it this call would
        // resolve to this same method and recurse.
        a(n, (Object) edge);
    }

    /**
     * Convenience method to construct and set an {@link f} element.
     *
     * @param n {@code n >= 0, n < size;} which element to set
     */
    public void a(int n, int fromReg, int toReg, int category,
            com.android.dx.d.c.z constant) {
        // No null check is needed here because a newly built f is always stored; the Object cast
        // again routes to the generic setter.
        a(n, (Object) new f(fromReg, toReg, category, constant));
    }

    /**
     * Gets a filtered version of this list. An element is kept if it is
     * accepted for {@code categoriesMask} and passes the check of
     * {@link #a(f, f[], int)} against the elements kept before it.
     * {@link #a} is returned if the filtered list would be empty.
     *
     * @param categoriesMask the value each element is tested against
     * @return the filtered list
     */
    public e b(int categoriesMask) {
        int origSize = b();
        // The scratch array is sized for the case where every element is kept; only its first
        // newSize slots are filled.
        f[] entries = new f[origSize];
        int newSize = 0;

        for (int i = 0; i < origSize; i++) {
            f entry = a(i);

            // Both tests must pass, and the second compares only against entries kept so far.
            // Example: with elements A, B, C where B yields the same value as A, A is kept, B is
            // dropped and C is checked against A alone.
            if (site$0(entry, categoriesMask)
                    && a(entry, entries, newSize)) {
                entries[newSize] = entry;
                newSize++;
            }
        }

        // Returning the shared empty instance avoids building a zero-size list.
        if (newSize == 0) {
            return e.a;
        }

        // The result is sized to exactly the kept count, so the loop below fills every slot.
        e result = new e(newSize);

        for (int j = 0 ; j < newSize ; j++) {
            result.a(j, entries[j]);
        }

        // Called only once every slot is filled, as the last step before the list is returned.
        result.c_();

        return result;
    }

    /**
     * Returns false if any of the first {@code otherCount} elements of
     * {@code otherEntries} yields the same value as {@code entry}, or yields
     * {@code com.android.dx.d.c.z.a}; true otherwise.
     *
     * @param entry the element to examine
     * @param otherEntries the elements kept so far
     * @param otherCount how many of {@code otherEntries} are in use
     * @return whether {@code entry} may be kept
     */
    private static boolean a(f entry, f[] otherEntries, int otherCount) {
        // The value for entry is fetched once and reused in every comparison.
        com.android.dx.d.c.z constant = site$1(entry);

        for (int i = 0; i < otherCount; i++) {
            com.android.dx.d.c.z thatConstant = site$2(otherEntries[i]);
            // The comparison uses ==, so only the identical object counts as a match. Once a kept
            // entry yields com.android.dx.d.c.z.a, no later entry can be kept, because that test
            // does not depend on entry.
            if ((thatConstant == constant)
                    || (thatConstant == com.android.dx.d.c.z.a)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Gets an int list built from the elements of this instance, with
     * {@code thisReg} added when it is not negative.
     *
     * @param thisReg {@code >= -1;} the extra value to add, or {@code -1} for none
     * @return an appropriate instance
     */
    public com.android.dx.util.IntList c(int thisReg) {
        // -1 is the only allowed negative value; anything lower fails before any work is done.
        if (thisReg < -1) {
            throw new IllegalArgumentException(
                    h$B.w(""));
        }

        boolean extra = (thisReg >= 0);
        int size = b();

        // With no elements the result is either a one-value list from site$3 or the shared
        // IntList.EMPTY, and no new list is sized.
        if (size == 0) {
            return (extra) ? site$3(thisReg) : com.android.dx.util.IntList.EMPTY;
        }

        // The capacity includes the extra slot: 2 elements with thisReg 5 give a capacity of 3.
        com.android.dx.util.IntList result = new com.android.dx.util.IntList(size + (extra ? 1 : 0));

        for (int i = 0; i < size; i++) {
            // Elements are visited in index order; each one's int value from site$5 is handed to
            // site$4 along with result.
            site$4(result, site$5(a(i)));
        }

        if (extra) {
            // thisReg is handed over only after all element values.
            site$6(result, thisReg);
        }

        // site$7 runs on the result after every value has been handed over and before the result
        // is returned.
        site$7(result);

        return result;
    }

    /**
     * Gets a list with one element derived from each element of this instance.
     *
     * @return an appropriate instance
     */
    public com.android.dx.d.d.e a_() {
        int size = b();

        if (size == 0) {
            // An empty list yields the shared com.android.dx.d.d.b.a instead of a new instance.
            return com.android.dx.d.d.b.a;
        }

        com.android.dx.d.d.b result = new com.android.dx.d.d.b(size);

        for (int i = 0; i < size; i++) {
            // Each element passes through site$10 and then site$9, and the output is stored at the
            // same index i, so result positions match this list's positions.
            site$8(result, i, site$9(site$10(a(i))));
        }

        // As with c_ in b, site$11 runs once, after every slot is filled.
        site$11(result);

        return result;
    }

    /**
     * Bootstrap method for the call sites of this class: decodes the owner
     * class, method name and descriptor from {@code NOTSTRING}, keyed by the
     * characters of {@code name}, and makes one attempt to link them.
     */
    private static Object qR(MethodHandles.Lookup caller, String name, MethodType type,
            final String NOTSTRING) {
        // retry is cleared at the start of the first pass, so the body runs at most once. A caught
        // exception then ends the loop, and the method throws BootstrapMethodError.
        boolean retry = true;
        Object result = null;
        Exception ex = null;
        do {
            try {
                retry = false;
                // The key words come from the first eight chars of name, packed in pairs with the
                // low char first: TEMP[0] = chars[1] << 16 | chars[0]. A name shorter than eight
                // chars throws ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                int[] TEMP = new int[4];
                char[] chars = name.toCharArray();
                TEMP[0] = (chars[1] << 16) | chars[0];
                TEMP[1] = (chars[3] << 16) | chars[2];
                TEMP[2] = (chars[5] << 16) | chars[4];
                TEMP[3] = (chars[7] << 16) | chars[6];
                // The state starts at zero on every call, so the same name and NOTSTRING always
                // decode to the same chars. toCharArray returns a new array, so decoding in place
                // leaves NOTSTRING unchanged.
                chars = NOTSTRING.toCharArray();
                int INDEX = 0;
                int S11 = 0;
                int S12 = 0;
                int S21 = 0;
                int S22 = 0;
                int size = chars.length;
                while (INDEX < size) {
                    // The state advances by 48 rounds before positions 0, 8, 16 and so on, so each
                    // block of eight chars uses freshly mixed state words. Round r mixes in TEMP[r
                    // % 4] + r, which cycles through the four key words twelve times.
                    if ((INDEX % 8) == 0) {
                        for (int round = 0; round <= 47; round++) {
                            S12 += S11 + (S11 << 6 ^ S11 >> 8) + (TEMP[round % 4] + round);
                            S11 += S12 + (S12 << 6 ^ S12 >> 8) + (TEMP[round % 4] + round);
                            S22 += S21 + (S21 << 6 ^ S21 >> 8) + (TEMP[round % 4] + round);
                            S21 += S22 + (S22 << 6 ^ S22 >> 8) + (TEMP[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of S11, 1 and 5 use S12,
                    // 2 and 6 use the high half of S21, and 3 and 7 use S22. The compound ^= on a
                    // char keeps only the low 16 bits.
                    switch (INDEX % 8) {
                        case 0:
                            chars[INDEX] ^= S11 >> 16; break;
                        case 1:
                            chars[INDEX] ^= S12; break;
                        case 2:
                            chars[INDEX] ^= S21 >> 16; break;
                        case 3:
                            chars[INDEX] ^= S22; break;
                        case 4:
                            chars[INDEX] ^= S11 >> 16; break;
                        case 5:
                            chars[INDEX] ^= S12; break;
                        case 6:
                            chars[INDEX] ^= S21 >> 16; break;
                        case 7:
                            chars[INDEX] ^= S22; break;
                    }
                    ++INDEX;
                }
            // In the decoded chars, chars[0] is a tag and chars[1] is the owner name length L. The
            // owner class name is the L chars starting at index 2.
            Class<?> owner = Class.forName(new String(chars, 2, chars[1]));

            // Tag 0xb8 selects a static lookup, and any other tag selects a virtual one.
            switch (chars[0]) {
                case 0xb8:
                    // The method name length sits at 2 + L and the name starts at 3 + L; the
                    // descriptor fills the rest. Example: with L = 3 and a name length of 2, the
                    // owner is chars 2 to 4, the name length is at 5, the name is chars 6 and 7,
                    // and the descriptor starts at 8.
                    result = caller.findStatic(owner,
                            new String(chars, 3 + chars[1],
                                    chars[2 + chars[1]]),
                            MethodType.fromMethodDescriptorString(
                                             new String(chars, 3 + chars[1] + chars[2 + chars[1]],
                                             chars.length - (3 + chars[1] + chars[2 + chars[1]])),
                                             e.class.getClassLoader()));
                    break;
                default:
                    // A virtual handle gains the receiver as its first parameter, which lines up
                    // with the leading Object argument of the site$ signatures.
                    result = caller.findVirtual(owner,
                            new String(chars, 3 + chars[1],
                                    chars[2 + chars[1]]),
                            MethodType.fromMethodDescriptorString(new String(chars, 3 + chars[1] + chars[2 + chars[1]],
                                                                      chars.length - (3 + chars[1] + chars[2 + chars[1]])),
                                                                      e.class.getClassLoader()));
                    break;
            }
            // asType adapts the found handle to the call site's type, for example casting an
            // Object first argument to the owner class. It throws if the types can't be converted.
            result = ((MethodHandle) result).asType(type);
            } catch (Exception e) {
                ex = e;
                continue;
            }
            // A ConstantCallSite never changes its target, so each site needs linking only once.
            return new ConstantCallSite((MethodHandle) result);
        } while (retry);
        // Reached only after a caught exception, which is not attached as the cause.
        throw new BootstrapMethodError();
    }

    // Each site$ method links its dynamic call through qR on first use,
    // caches the result in its Linkage$ slot and then invokes it.
    private static boolean site$0(Object first, int second) {
        CallSite site;
        // Slot 0 of Linkage$.cells; each site$ method and handle$0 owns a distinct slot from 0 to
        // 12.
        Linkage$ handle = Linkage$.cells.get(0);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$1(),
                                      "");
                // keep stores only the first result to reach the slot. If two threads link at
                // once, both continue with whichever result was stored first.
                handle = Linkage$.keep(0, site, null);
            } catch (LinkageError linkFailed) {
                // A linking error is cached too, so every later call rethrows the same error
                // instead of linking again.
                handle = Linkage$.keep(0, null, linkFailed);
            }
        }

        // get() throws the cached error if linking failed.
        site = (CallSite) handle.get();

        try {
            // invokeExact needs the target type to equal type$1 exactly, which Linkage$.site
            // checked before the site was cached.
            return (boolean) site.getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            // pass rethrows t unchanged, including checked exceptions, so the target's exceptions
            // reach the caller as they were thrown.
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodHandle handle$0() {
        // Slot 1 caches the bootstrap handle that every site$ method shares, so it is looked up
        // only once.
        Linkage$ handle = Linkage$.cells.get(1);
        if (handle == null) {
            try {
                // type$0 matches qR's parameter list: Lookup, String, MethodType and String,
                // returning Object.
                MethodHandle site = MethodHandles.lookup().findStatic(e.class,
                                                          "",
                                                          type$0());
                handle = Linkage$.keep(1, site, null);
            } catch (ReflectiveOperationException linkFailed) {
                // failure turns a reflective exception into a LinkageError, so it can be cached
                // and rethrown like a link error.
                handle = Linkage$.keep(1, null,
                                   Linkage$.failure(linkFailed));
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(1, null, linkFailed);
            }
        }

        return (MethodHandle) handle.get();
    }

    private static MethodType type$0() {
        // These four types match the arguments each site$ method passes to Linkage$.site after the
        // bootstrap handle.
        return MethodType.methodType(                          Object.class,
                                                                    new Class<?>[] {
                                                                   MethodHandles.Lookup.class,
                                                                    String.class,
                                                                    MethodType.class,
                                                                    String.class});
    }

    private static MethodType type$1() {
        // Matches site$0's (Object, int) returning boolean.
        return MethodType.methodType(                      boolean.class,
                                                                    new Class<?>[] {
                                                                    Object.class,
                                                                    int.class});
    }

    private static com.android.dx.d.c.z site$1(Object first) {
        CallSite site;
        // Slot 2, used for each entry examined by a(f, f[], int).
        Linkage$ handle = Linkage$.cells.get(2);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$2(),
                                      "");
                handle = Linkage$.keep(2, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(2, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            return (com.android.dx.d.c.z) site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by site$1, site$2 and site$10; each has its own slot, so each links separately.
     */
    private static MethodType type$2() {
        return MethodType.methodType(                com.android.dx.d.c.z.class,
                                                                    new Class<?>[] {Object.class});
    }

    private static com.android.dx.d.c.z site$2(Object first) {
        CallSite site;
        // Slot 3; same type as site$1 but a separate call site, run once per kept entry being
        // compared.
        Linkage$ handle = Linkage$.cells.get(3);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$2(),
                                      "");
                handle = Linkage$.keep(3, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(3, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            return (com.android.dx.d.c.z) site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static com.android.dx.util.IntList site$3(int first) {
        CallSite site;
        // Slot 4, reached only from c when the list is empty and thisReg is not negative.
        Linkage$ handle = Linkage$.cells.get(4);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$3(),
                                      "");
                handle = Linkage$.keep(4, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(4, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            return (com.android.dx.util.IntList) site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(                            com.android.dx.util.IntList.class,
                                                                    new Class<?>[] {int.class});
    }

    private static void site$4(Object first, int second) {
        CallSite site;
        // Slot 5, run once per element from c.
        Linkage$ handle = Linkage$.cells.get(5);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$4(),
                                      "");
                handle = Linkage$.keep(5, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(5, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            site.getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by site$4 and site$6.
     */
    private static MethodType type$4() {
        return MethodType.methodType(                       void.class,
                                                                    new Class<?>[] {
                                                                    Object.class,
                                                                    int.class});
    }

    private static int site$5(Object first) {
        CallSite site;
        // Slot 6, yields the int value for one element in c.
        Linkage$ handle = Linkage$.cells.get(6);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$5(),
                                      "");
                handle = Linkage$.keep(6, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(6, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            return (int) site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(                        int.class,
                                                                    new Class<?>[] {Object.class});
    }

    private static void site$6(Object first, int second) {
        CallSite site;
        // Slot 7; same type as site$4 but a separate call site.
        Linkage$ handle = Linkage$.cells.get(7);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$4(),
                                      "");
                handle = Linkage$.keep(7, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(7, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            site.getTarget().invokeExact(first, second);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static void site$7(Object first) {
        CallSite site;
        // Slot 8, run once per non-empty result of c.
        Linkage$ handle = Linkage$.cells.get(8);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$6(),
                                      "");
                handle = Linkage$.keep(8, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(8, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    /**
     * Shared by site$7 and site$11.
     */
    private static MethodType type$6() {
        return MethodType.methodType(                       void.class,
                                                                    new Class<?>[] {Object.class});
    }

    private static void site$8(Object first, int second, Object third) {
        CallSite site;
        // Slot 9, the only site here that takes three arguments.
        Linkage$ handle = Linkage$.cells.get(9);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$7(),
                                      "");
                handle = Linkage$.keep(9, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(9, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            site.getTarget().invokeExact(first, second, third);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(                       void.class,
                                                                    new Class<?>[] {
                                                                    Object.class,
                                                                    int.class,
                                                                    Object.class});
    }

    private static com.android.dx.d.d.c site$9(Object first) {
        CallSite site;
        // Slot 10, applied to the output of site$10 in a_.
        Linkage$ handle = Linkage$.cells.get(10);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$8(),
                                      "");
                handle = Linkage$.keep(10, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(10, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            return (com.android.dx.d.d.c) site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(        com.android.dx.d.d.c.class,
                                                                    new Class<?>[] {Object.class});
    }

    private static com.android.dx.d.c.z site$10(Object first) {
        CallSite site;
        // Slot 11, the first step for each element in a_.
        Linkage$ handle = Linkage$.cells.get(11);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$2(),
                                      "");
                handle = Linkage$.keep(11, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(11, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            return (com.android.dx.d.c.z) site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    private static void site$11(Object first) {
        CallSite site;
        // Slot 12, the highest index of the 13 cells.
        Linkage$ handle = Linkage$.cells.get(12);
        if (handle == null) {
            try {
                site = (CallSite) Linkage$.site(
                                      e.handle$0(),
                                      MethodHandles.lookup(),
                                      "",
                                      type$6(),
                                      "");
                handle = Linkage$.keep(12, site, null);
            } catch (LinkageError linkFailed) {
                handle = Linkage$.keep(12, null, linkFailed);
            }
        }

        site = (CallSite) handle.get();

        try {
            site.getTarget().invokeExact(first);
        } catch (Throwable t) {
            throw Linkage$.<RuntimeException>pass(t);
        }
    }

    /**
     * Holds, per slot, the linked call site or bootstrap handle, or the
     * error raised while linking it.
     */
    private static final class Linkage$ {
        /**
         * Thirteen slots: slot 1 holds the bootstrap handle, and slots 0 and 2 to 12 hold the
         * twelve call sites. Each slot stays null until first use.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(13);

        /**
         * keep is called either with a value and a null error or with a null value and an error.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int which, Object value, LinkageError error) {
            // compareAndSet succeeds only while the slot is null, so the first stored cell is
            // never replaced.
            cells.compareAndSet(           which,
                                                 null,
                                new Linkage$(                                      value,
                                                                error));
            // Reading back returns the stored cell, which may be another thread's result rather
            // than the one just built.
            return cells.get(which);
        }

        Object get() {
            // A failed link rethrows the same error object on every call.
            if (error != null) {
                throw error;
            }

            return value;
        }

        static Object site(MethodHandle bootstrap, Object... params) {
            try {
                // The params are the lookup, name, type and extra string, in the order the
                // bootstrap expects.
                Object result = bootstrap.invokeWithArguments(params);
                if (CallSite.class.isInstance(result)) {
                    // The target type must equal params[2], the requested MethodType, because the
                    // site$ methods call it with invokeExact.
                    if (CallSite.class.cast(result).getTarget()
                                        .type().equals(params[2])) {
                        return result;
                    } else {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }

            } catch (Error vme) {
                // Errors pass through unwrapped. Any other throwable, including the
                // ClassCastException and WrongMethodTypeException above, is wrapped in
                // BootstrapMethodError.
                throw vme;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... params) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; otherwise
                // BootstrapMethodError is thrown before it is invoked.
                if ((bootstrap.type().parameterCount() < 2) ||
                            (bootstrap.type()
                                  .parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }

                // The bootstrap result goes through an identity handle for the Class in params[2],
                // which converts it to that type or fails.
                return MethodHandles.identity(
                                                 (Class<?>) params[2])
                                      .invoke(bootstrap.invokeWithArguments(params));
            } catch (Error vme) {
                throw vme;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is, so the original error is kept.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }

            // Starts with IncompatibleClassChangeError; the checks below replace it for specific
            // exception types, so a NoSuchMethodException becomes NoSuchMethodError.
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

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The cast to T is erased, so t is thrown as is even when it is checked. The declared
            // return type lets callers write throw pass(t).
            throw (T) t;
        }
    }
}
