/*
 * Keeps a table of r elements, read through f for indices below b(), alongside an IntList store
 * whose position for each element's a() value holds that element's index, with -1 written where a
 * position has no element. put and the i() override keep the store in step with the table: put
 * clears the position of the replaced element and records the new one, while i() re-records every
 * non-null element after the superclass call. Store operations, message building and sorting go
 * through static helpers that each link one call site on first use and cache it in
 * CallSiteLink.cells. Each site comes from the bootstrap method, which decodes an owner class,
 * member name and descriptor and binds a constant call site to that member.
 */
package com.android.dx.f;

import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Pairs the element table held through k with the store, so a lookup by a() value can answer with
 * an index or -1 through d.
 */
public class s extends k {
    /**
     * Indexed by an element's a() value; each entry is an index into the element table, or -1 for
     * a padded or cleared position.
     */
    private final IntList store;

    /**
     * The store gets maxSize as its constructor argument, the same value the superclass receives.
     */
    public s(int maxSize) {
        super(maxSize);
        this.store = new IntList(maxSize);
    }

    /**
     * Builds a copy from clone: the store is passed through copyStore, then each non-null element
     * f(i) is handed to a with its index. Null entries are skipped, so only occupied indices are
     * passed on.
     */
    public s(s clone) {
        super(clone.b());
        this.store = copyStore(clone.store);
        int sz = clone.b();
        for (int i = 0; i < sz; i++) {
            Object elt = clone.f(i);
            if (elt != null) {
                a(i, elt);
            }
        }
    }

    /**
     * Drops trailing negative store entries and returns the resulting length, so a later d call
     * with an index at or past that length gets -1 without reaching the store.
     */
    public final int compactSize() {
        int last;
        // Walk back over trailing unassigned (negative) entries.
        for (last = storeSize(this.store) - 1; last >= 0 && storeGet(this.store, last) < 0; last--) {
        }
        // With five entries where storeGet yields 7, -1 and -1 for positions 2, 3 and 4, last
        // stops at 2 and newSize is 3. If every entry is negative, last ends at -1 and the store
        // is cut to length 0.
        int newSize = last + 1;
        storeTruncate(this.store, newSize);
        return newSize;
    }

    /**
     * Writes -1 at the given position; put calls this with the a() value of the element it
     * replaces, so that value no longer points at any index.
     */
    private void indexError(int index) {
        storeSet(this.store, index, -1);
    }

    /**
     * Before inserting at index, the store is padded with -1 entries up to and including that
     * index. With a count of 2 and an index of 4, the loop runs for i = 0, 1 and 2, adding three
     * -1 entries. When index is below the count, the loop body does not run.
     */
    private void ensureAndPut(int index, int value) {
        int insertionPoint = storeCount(this.store);
        for (int i = 0; i <= index - insertionPoint; i++) {
            storeAdd(this.store, -1);
        }
        storeInsert(this.store, index, value);
    }

    /**
     * Returns -1 for any n at or past storeLimit instead of calling storeAt, so callers can probe
     * values the store has not grown to cover.
     */
    public final int d(int n) {
        if (n >= storeLimit(this.store)) {
            return -1;
        }
        return storeAt(this.store, n);
    }

    /**
     * Gathers the a() value of every element into an array of b() entries and sorts it before
     * returning. A null element stops the method with a NullPointerException whose message joins
     * the text from d$g.G with the offending index.
     */
    public final int[] toIndexArray() {
        int sz = b();
        int[] result = new int[sz];
        for (int i = 0; i < sz; i++) {
            r elt = (r) f(i);
            if (elt == null) {
                throw new NullPointerException(
                        builderToString(appendInt(appendObject(new StringBuilder(), d$g.G("")), i)));
            }
            result[i] = elt.a();
        }
        sortInts(result);
        return result;
    }

    @Override
    public void i() {
        // The superclass call runs first so that rebuildIndex reads elements through f after i()
        // has finished with the table.
        super.i();
        rebuildIndex();
    }

    /**
     * Records each non-null element's index at its a() position through storeAssign. Positions of
     * null elements are left as they are, because this loop writes nothing for them.
     */
    private void rebuildIndex() {
        int sz = b();
        for (int i = 0; i < sz; i++) {
            r elt = (r) f(i);
            if (elt != null) {
                storeAssign(this.store, elt.a(), i);
            }
        }
    }

    /**
     * The old element is read through g before a is called with the new value. Its position is
     * cleared before the new one is recorded, so when old and new share one a() value the store
     * ends up holding idx rather than -1.
     */
    protected void put(int idx, r value) {
        r old = (r) g(idx);
        a(idx, (Object) value);
        if (old != null) {
            indexError(old.a());
        }
        if (value != null) {
            ensureAndPut(value.a(), idx);
        }
    }

    // Decodes the target class, member name and descriptor, then links a constant call site to that member.
    private static Object bootstrap(MethodHandles.Lookup lookup, String keyText, MethodType type, String encoded) {
        // state starts at 0 and is set to 2 on entry to the try block. Any exception leaves it at
        // 2, so the next pass throws BootstrapMethodError, and the body therefore runs at most
        // once.
        Exception e = null;
        int state = 0;
        while (true) {
            // Reached only on the second pass after a caught exception; the saved exception e is
            // not attached to the thrown error.
            if (state != 0) {
                throw new BootstrapMethodError();
            }
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] keyChars = keyText.toCharArray();
                // Packs the first eight chars of keyText into four ints, with the even-position
                // char in the low 16 bits and the next char in the high 16 bits. A keyText shorter
                // than eight chars fails here and ends in BootstrapMethodError.
                key[0] = (keyChars[1] << 16) | keyChars[0];
                key[1] = (keyChars[3] << 16) | keyChars[2];
                key[2] = (keyChars[5] << 16) | keyChars[4];
                key[3] = (keyChars[7] << 16) | keyChars[6];
                char[] chars = encoded.toCharArray();
                // The four mix words are not reset between blocks, so each block of eight chars
                // depends on the state left by every earlier block.
                for (int pos = 0; pos < chars.length; pos++) {
                    if (pos % 8 == 0) {
                        for (int i = 0; i <= 47; i++) {
                            // Runs 48 rounds per block, cycling through the four key words with i
                            // % 4 and adding the round number i. The A/B pair and the C/D pair are
                            // updated independently of each other.
                            mixB += (((mixA << 6) ^ (mixA >> 8)) + (key[i % 4] + i)) + mixA;
                            mixA += (((mixB << 6) ^ (mixB >> 8)) + (key[i % 4] + i)) + mixB;
                            mixD += (((mixC << 6) ^ (mixC >> 8)) + (key[i % 4] + i)) + mixC;
                            mixC += (((mixD << 6) ^ (mixD >> 8)) + (key[i % 4] + i)) + mixD;
                        }
                    }
                    // Positions 0 to 3 and 4 to 7 use the same pattern: even positions XOR with
                    // the upper 16 bits of mixA or mixC, odd positions with mixB or mixD. The char
                    // cast keeps only the low 16 bits.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (chars[pos] ^ (mixA >> 16));
                            break;
                        case 1:
                            chars[pos] = (char) (chars[pos] ^ mixB);
                            break;
                        case 2:
                            chars[pos] = (char) (chars[pos] ^ (mixC >> 16));
                            break;
                        case 3:
                            chars[pos] = (char) (chars[pos] ^ mixD);
                            break;
                        case 4:
                            chars[pos] = (char) (chars[pos] ^ (mixA >> 16));
                            break;
                        case 5:
                            chars[pos] = (char) (chars[pos] ^ mixB);
                            break;
                        case 6:
                            chars[pos] = (char) (chars[pos] ^ (mixC >> 16));
                            break;
                        case 7:
                            chars[pos] = (char) (chars[pos] ^ mixD);
                            break;
                    }
                }
                // In the decoded layout, chars[1] gives the owner name length and the name starts
                // at index 2. For a length of 5, the name fills indices 2 to 6.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                // Continuing the same example, the member name length sits at index chars[1] + 2 =
                // 7 and the name starts at index 8.
                String memberName = new String(chars, chars[1] + 3, chars[chars[1] + 2]);
                return new ConstantCallSite((chars[0] == '\u00b8' ?
                        lookup.findStatic(owner, memberName, MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                s.class.getClassLoader())) :
                        lookup.findVirtual(owner, memberName, MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                s.class.getClassLoader())))
                        .asType(type));
            } catch (Exception ex) {
                e = ex;
            }
        }
    }

    /**
     * Like each helper below, this links its site once into a fixed slot (slot 0 here), and later
     * calls reuse the cached link. invokeExact needs the argument and the cast result to match the
     * site type exactly, here (Object)IntList from bootstrapType1.
     */
    private static IntList copyStore(Object invoker) {
        IntList intList;
        try {
            CallSiteLink link = CallSiteLink.cells.get(0);
            if (link == null) {
                try {
                    // A LinkageError from linking is stored in the slot instead of a site, so
                    // every later call rethrows that same error from get rather than retrying.
                    link = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", bootstrapType1(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(0, null, e);
                }
            }
            intList = (IntList) ((CallSite) link.get()).getTarget().invokeExact(invoker);
        } catch (Throwable th) {
            // Any throwable from linking or the target is rethrown as is through pass, without
            // wrapping.
            throw CallSiteLink.pass(th);
        }
        return intList;
    }

    /**
     * Slot 1 caches the handle to the static bootstrap method. Every other helper fetches it from
     * here when linking its own slot for the first time.
     */
    private static MethodHandle bootstrapHandle() {
        MethodHandle mh;
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(s.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are converted to a LinkageError so they can be stored and
                // rethrown by get.
                link = CallSiteLink.keep(1, null, CallSiteLink.failure(e));
            } catch (LinkageError e2) {
                link = CallSiteLink.keep(1, null, e2);
            }
        }
        mh = (MethodHandle) link.get();
        return mh;
    }

    /**
     * Must match bootstrap's parameter list (Lookup, String, MethodType, String) and Object
     * result, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType bootstrapType1() {
        return MethodType.methodType(IntList.class, Object.class);
    }

    /**
     * Slot 2; the int result must be read with an int cast to satisfy invokeExact against
     * typeObjectToInt.
     */
    private static int storeSize(Object invoker) {
        int i;
        try {
            CallSiteLink link = CallSiteLink.cells.get(2);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(2, null, e);
                }
            }
            i = (int) ((CallSite) link.get()).getTarget().invokeExact(invoker);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return i;
    }

    private static MethodType typeObjectToInt() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 3; compactSize calls this for each trailing position and treats negative results as
     * empty.
     */
    private static int storeGet(Object invoker, int arg1) {
        int i;
        try {
            CallSiteLink link = CallSiteLink.cells.get(3);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToInt(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(3, null, e);
                }
            }
            i = (int) ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return i;
    }

    private static MethodType typeObjectIntToInt() {
        return MethodType.methodType(Integer.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 4; called by compactSize with the computed new length.
     */
    private static void storeTruncate(Object invoker, int arg1) {
        try {
            CallSiteLink link = CallSiteLink.cells.get(4);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToVoid(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(4, null, e);
                }
            }
            ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
    }

    private static MethodType typeObjectIntToVoid() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE);
    }

    /**
     * Slot 5; the only caller is indexError, which passes -1 as the last argument.
     */
    private static void storeSet(Object invoker, int arg1, int arg2) {
        try {
            CallSiteLink link = CallSiteLink.cells.get(5);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntIntToVoid(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(5, null, e);
                }
            }
            ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1, arg2);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
    }

    private static MethodType typeObjectIntIntToVoid() {
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Integer.TYPE);
    }

    /**
     * Slot 6, sharing typeObjectToInt with slots 2 and 9 but linked separately; ensureAndPut pads
     * the store based on this count.
     */
    private static int storeCount(Object invoker) {
        int i;
        try {
            CallSiteLink link = CallSiteLink.cells.get(6);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(6, null, e);
                }
            }
            i = (int) ((CallSite) link.get()).getTarget().invokeExact(invoker);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return i;
    }

    /**
     * Slot 7; ensureAndPut calls it once per padding entry with -1.
     */
    private static void storeAdd(Object invoker, int arg1) {
        try {
            CallSiteLink link = CallSiteLink.cells.get(7);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToVoid(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(7, null, e);
                }
            }
            ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
    }

    /**
     * Slot 8; receives the position and the table index after padding in ensureAndPut.
     */
    private static void storeInsert(Object invoker, int arg1, int arg2) {
        try {
            CallSiteLink link = CallSiteLink.cells.get(8);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntIntToVoid(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(8, null, e);
                }
            }
            ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1, arg2);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
    }

    /**
     * Slot 9; d compares its argument against this value before reading through storeAt.
     */
    private static int storeLimit(Object invoker) {
        int i;
        try {
            CallSiteLink link = CallSiteLink.cells.get(9);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(9, null, e);
                }
            }
            i = (int) ((CallSite) link.get()).getTarget().invokeExact(invoker);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return i;
    }

    /**
     * Slot 10; reached from d only when n is below storeLimit.
     */
    private static int storeAt(Object invoker, int arg1) {
        int i;
        try {
            CallSiteLink link = CallSiteLink.cells.get(10);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToInt(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(10, null, e);
                }
            }
            i = (int) ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return i;
    }

    /**
     * Slot 11; produces the NullPointerException message in toIndexArray from the builder returned
     * by appendInt.
     */
    private static String builderToString(Object invoker) {
        String str;
        try {
            CallSiteLink link = CallSiteLink.cells.get(11);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToString(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(11, null, e);
                }
            }
            str = (String) ((CallSite) link.get()).getTarget().invokeExact(invoker);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return str;
    }

    private static MethodType typeObjectToString() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 12; the returned StringBuilder is passed straight to builderToString, so the result
     * cast must be StringBuilder for invokeExact.
     */
    private static StringBuilder appendInt(Object invoker, int arg1) {
        StringBuilder sb;
        try {
            CallSiteLink link = CallSiteLink.cells.get(12);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToBuilder(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(12, null, e);
                }
            }
            sb = (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return sb;
    }

    private static MethodType typeObjectIntToBuilder() {
        return MethodType.methodType(StringBuilder.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 13; the first call in toIndexArray's message chain, given a new StringBuilder and the
     * text from d$g.G.
     */
    private static StringBuilder appendObject(Object invoker, Object arg1) {
        StringBuilder sb;
        try {
            CallSiteLink link = CallSiteLink.cells.get(13);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToBuilder(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(13, null, e);
                }
            }
            sb = (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
        return sb;
    }

    private static MethodType typeObjectObjectToBuilder() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 14; the call takes the array and returns nothing, so toIndexArray relies on it changing
     * the array in place before returning it.
     */
    private static void sortInts(int[] invoker) {
        try {
            CallSiteLink link = CallSiteLink.cells.get(14);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntArrayToVoid(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(14, null, e);
                }
            }
            ((CallSite) link.get()).getTarget().invokeExact(invoker);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
    }

    private static MethodType typeIntArrayToVoid() {
        return MethodType.methodType(Void.TYPE, int[].class);
    }

    /**
     * Slot 15; rebuildIndex passes the element's a() value and its table index.
     */
    private static void storeAssign(Object invoker, int arg1, int arg2) {
        try {
            CallSiteLink link = CallSiteLink.cells.get(15);
            if (link == null) {
                try {
                    link = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntIntToVoid(), ""), null);
                } catch (LinkageError e) {
                    link = CallSiteLink.keep(15, null, e);
                }
            }
            ((CallSite) link.get()).getTarget().invokeExact(invoker, arg1, arg2);
        } catch (Throwable th) {
            throw CallSiteLink.pass(th);
        }
    }

    /**
     * Holds one linked value or one linkage error per slot. The 16-entry array matches slots 0 to
     * 15, each of which is used by exactly one helper above.
     */
    private static final class CallSiteLink {
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(16);
        final LinkageError error;
        final Object value;

        CallSiteLink(Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }

        /**
         * Rethrows the stored error on every call, so a failed link fails the same way each time
         * it is used.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Store a freshly created link, or return whatever we put in first if we lost a
         * creation race.
         */
        static CallSiteLink keep(int slot, Object v, LinkageError e) {
            // compareAndSet succeeds only while the slot is still null, so when threads race, all
            // of them return the link stored first, whether it holds a site or an error.
            cells.compareAndSet(slot, null, new CallSiteLink(v, e));
            return cells.get(slot);
        }

        /**
         * Call the bootstrap handle to mint a CallSite instance with appropriate
         * validation.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                // args[2] is the MethodType given by the helper, so the linked target's type must
                // equal the exact type that helper later uses with invokeExact.
                Object s = boot.invokeWithArguments(args);
                if (!(s instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (((CallSite) s).getTarget().type().equals(args[2])) {
                    return s;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors, including the WrongMethodTypeException thrown above, pass through
                // unchanged. Other throwables, such as the ClassCastException for a non-CallSite
                // result, are wrapped in BootstrapMethodError.
                throw e;
            } catch (Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        /**
         * Call the bootstrap handle to mint a dynamic constant with appropriate
         * validation.
         */
        static Object constant(MethodHandle boot, Object... args) {
            try {
                // Rejects handles with fewer than two parameters or a first parameter other than
                // Lookup before invoking. The result is passed through an identity handle for the
                // class in args[2], so it is checked against that type.
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Repackage any reflective exception in a collectable LinkageError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // Prefer the original LinkageError cause where available.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; each later instanceof check replaces it
            // with the matching error type for access, method and field failures.
            LinkageError ret = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                ret = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                ret = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                ret = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the wrapped exception's own cause when it has one, otherwise the
            // exception itself, so the reflective detail stays reachable.
            ret.initCause((e.getCause() == null) ? e : e.getCause());
            return ret;
        }

        /**
         * Sneakily throw a throwable without the need for a throws declaration in the
         * function signature.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Because of erasure the cast to T is unchecked, so t is thrown unchanged. The
            // RuntimeException return type lets callers write throw pass(th) and satisfy the
            // compiler that the block ends there.
            throw ((T) ((Throwable) t));
        }
    }
}
