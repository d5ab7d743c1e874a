/*
 * Holds a constant together with an associated item, and writes the pair as two 32-bit ints: the
 * constant's index and a value taken from the item. Equality, hashing and ordering use only the
 * constant. Every call this class makes on other types goes through a private static helper. On
 * first use, each helper links a call site through the string-deciphering bootstrap method and
 * keeps the result, or the linkage error, in its own cell of a shared 29-slot atomic array. Later
 * calls reuse that cell.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Pairs a constant with an associated item.
 */
public final class M
        implements com.android.dx.f.y, Comparable {

    /** non-null; the constant */
    private final com.android.dx.d.c.v constant;

    /** non-null; the associated item */
    private d position;

    /**
     * Constructs an instance.
     * 
     * @param constant non-null; the constant.
     * @param position non-null; the associated item.
     */
    public M(com.android.dx.d.c.v constant, d position) {
        // Both arguments are checked before any field is set, so an instance never holds a null
        // constant or item; register later replaces the item but assumes it stays non-null.
        if (constant == null)
            throw new NullPointerException(i$h.Z(""));
        if (position == null)
            throw new NullPointerException(i$h.Z(""));
        this.constant = constant;
        this.position = position;
    }

    /**
     * The hash comes from the constant alone, and equals also compares only the constants, so two
     * instances that differ only in their item hash and compare alike.
     */
    @Override
    public int hashCode() {
        return hashOf(constant);
    }

    @Override
    public boolean equals(Object object) {
        // A null argument or any object that is not an M gives false without touching the
        // constant.
        if (!(object instanceof M)) {
            return false;
        }
        return equalsOf(this.constant, ((M) object).constant);
    }

    /**
     * @param that non-null; other instance.
     * @return the result of comparing the two constants.
     */
    public int compareWith(M that) {
        // The items play no part, so two pairs with the same constant but different items order as
        // equal under the helper's comparison.
        return compareValues(this.constant, that.constant);
    }

    /**
     * Adds the constant to the given file and replaces the item with the one
     * the file's section returns for it.
     * 
     * @param file non-null; the file to add to.
     */
    public void register(v file) {
        // The file is queried twice, once for a member cache and once for an item section, and
        // both results are used in the next two steps.
        com.android.dx.constant.MemberCache memberCache = memberCacheOf(file);
        P itemCache = itemSectionOf(file);
        // The value returned here is discarded; only the call's effect on the member cache
        // matters, and it happens before the item is replaced.
        dispatcherFor(memberCache, constant);
        // The current item is passed in and the returned object is cast to d and stored, which is
        // why the field cannot be final; a result of another type would throw ClassCastException
        // here.
        position = (d) pickItem(itemCache, this.position);
    }

    /**
     * Writes the constant's index and the item's value, annotating them
     * when the output asks for it.
     * 
     * @param file non-null; the file the constant belongs to.
     * @param out output to write to.
     */
    public void writeTo(v file, com.android.dx.util.AnnotatedOutput out) {
        // The member cache is fetched through a different cell from the one register uses,
        // although both helpers have the same call shape.
        com.android.dx.constant.MemberCache memberCache = memberCacheFor(file);
        int index = indexIn(memberCache, constant);
        // This local shadows the field of the same name; from here on, position is the int taken
        // from the item, not the item itself.
        int position = templateSize(this.position);
        // Annotations are built only when the output wants them, so the string-building helpers
        // run only in that case.
        if (out.hasMarks()) {
            // The first annotation spans zero bytes and only labels the entry; the next two span
            // four bytes each, matching the two writeInt calls below for a total of eight.
            out.annotate(0, toText(appendValue(startBuilder(new StringBuilder(),
                    F$i.L("")), describeConstant(constant))));
            out.annotate(4, formatLine(appendField(
                    startField(new StringBuilder(), F$i.L("")),
                    formatInt(index))));
            out.annotate(4, formatEntry(appendIndex(
                    startIndex(new StringBuilder(), F$i.L("")),
                    formatIndex(position))));
        }
        // The index is written first and the item's value second; keep this order in step with the
        // two annotations above, or the notes will describe the wrong bytes.
        out.writeInt(index);
        out.writeInt(position);
    }

    @Override
    public String e() {
        // Builds the text in one chain: a builder started with the constant's label, then a fixed
        // piece of text, then the item, and finally turned into a String.
        return finish(appendTemplate(appendText(startText(new StringBuilder(),
                labelOf(constant)), o$Y.e("")), position));
    }

    /**
     * @return constant itself.
     */
    public com.android.dx.d.c.v getConstant() {
        return constant;
    }

    /**
     * @return the value derived from the associated item.
     */
    public com.android.dx.core.annotation.EntrySet getPosition() {
        // Returns what the helper derives from the item rather than the stored item object itself.
        return entrySetOf(position);
    }

    @Override
    public int compareTo(Object other) {
        // A non-M argument fails with ClassCastException before any comparison runs.
        return compareWith((M) other);
    }

    /**
     * Bootstrap method: deciphers the target's owner, name and descriptor
     * from the key and value and links the call site to that target.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String key,
            MethodType type, String value) {
        // Any exception raised while deciphering, resolving the class or finding the method is
        // caught below and turned into a BootstrapMethodError with no cause. A key shorter than
        // eight chars also lands there.
        try {
            int state2 = 0, state3 = 0, state4 = 0, state5 = 0;
            int state0 = 0, state1 = 0;
            // Only the first eight chars of the key are used, packed in pairs into four 32-bit
            // words with the second char of each pair in the high half. Any chars after the eighth
            // are ignored.
            int[] inner = new int[4];
            char[] inner2 = key.toCharArray();
            inner[0] = inner2[0] | inner2[1] << 16;
            inner[1] = inner2[2] | inner2[3] << 16;
            inner[2] = inner2[4] | inner2[5] << 16;
            inner[3] = inner2[6] | inner2[7] << 16;
            inner2 = value.toCharArray();
            // Deciphers the value in place, one char at a time, by XOR with a keystream that is
            // refreshed at the start of every block of eight chars.
            for (int i = 0, length = inner2.length; i < length; i++) {
                // The 48 mixing rounds run again at i = 0, 8, 16 and so on. The state words are
                // never reset, so each block's keystream depends on every earlier round as well as
                // on the key.
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        // Each round folds one key word (cycling through all four as j % 4) plus
                        // the round number into the running state. The signed shift right keeps
                        // the sign bit, and int overflow simply wraps.
                        state0 += (state1 + ((state1 << 6) ^ (state1 >> 8))
                                + (inner[j % 4] + j));
                        state1 += (state0 + ((state0 << 6) ^ (state0 >> 8))
                                + (inner[j % 4] + j));
                        state2 += (state3 + ((state3 << 6) ^ (state3 >> 8))
                                + (inner[j % 4] + j));
                        state3 += (state2 + ((state2 << 6) ^ (state2 >> 8))
                                + (inner[j % 4] + j));
                    }
                }
                // Within a block, chars at offsets 0 and 4 use the high half of state1, 1 and 5
                // the low half of state0, 2 and 6 the high half of state3, and 3 and 7 the low
                // half of state2. The cast to char keeps only the low 16 bits.
                switch (i % 8) {
                case 0:
                    inner2[i] = (char) (state1 >> 16 ^ inner2[i]);
                    break;
                case 1:
                    inner2[i] = (char) (state0 ^ inner2[i]);
                    break;
                case 2:
                    inner2[i] = (char) (state3 >> 16 ^ inner2[i]);
                    break;
                case 3:
                    inner2[i] = (char) (state2 ^ inner2[i]);
                    break;
                case 4:
                    inner2[i] = (char) (state1 >> 16 ^ inner2[i]);
                    break;
                case 5:
                    inner2[i] = (char) (state0 ^ inner2[i]);
                    break;
                case 6:
                    inner2[i] = (char) (state3 >> 16 ^ inner2[i]);
                    break;
                case 7:
                    inner2[i] = (char) (state2 ^ inner2[i]);
                    break;
                default:
                    break;
                }
            }
            // The deciphered chars form a length-prefixed record. Char 0 picks the lookup kind,
            // char 1 gives the owner class name's length L, and the owner name starts at index 2.
            // Char L+2 gives the method name's length N, the name starts at L+3, and the
            // descriptor runs from L+N+3 to the end. For example, with L = 5 and N = 3, the name
            // occupies chars 8 to 10 and the descriptor starts at 11.
            Class<?> owner = Class.forName(
                    new String(inner2, 2, inner2[1]));
            // The descriptor is resolved against M's own class loader, so every type it names must
            // be visible from there.
            MethodType targetType = MethodType.fromMethodDescriptorString(
                    new String(inner2, inner2[1] + inner2[inner2[1] + 2]
                            + 3, inner2.length
                            - (inner2[1] + inner2[inner2[1] + 2] + 3)),
                    M.class.getClassLoader());
            MethodHandle target = null;
            // A selector of 0xb8 resolves a static method, and any other value resolves a virtual
            // one. Both searches use the caller's lookup, so access is checked as that caller.
            switch (inner2[0]) {
            case 0xb8:
                target = lookup.findStatic(owner,
                        new String(inner2, inner2[1] + 3, inner2[inner2[1]
                                + 2]),
                        targetType);
                break;
            default:
                target = lookup.findVirtual(owner,
                        new String(inner2, inner2[1] + 3, inner2[inner2[1]
                                + 2]),
                        targetType);
                break;
            }
            // The target is adapted to the call site's expected type, so the site check in
            // CallSiteCache sees an exact type match; a ConstantCallSite means the link is fixed
            // after this first call.
            return new ConstantCallSite(target.asType(type));
        } catch (Exception e) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Lazily linked call sites and handles, kept per cell index together
     * with any linkage error.
     */
    private static final class CallSiteCache {
        /**
         * One slot per helper: cell 1 holds the bootstrap handle, and each of cells 0 and 2 to 28
         * holds the call site of exactly one helper, so the array size must match the highest
         * index used plus one.
         */
        static final AtomicReferenceArray<CallSiteCache> cells
                = new AtomicReferenceArray<CallSiteCache>(29);

        /**
         * At most one of these is meaningful per entry: value on success, error on a failed link.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first entry stored for an index survives, because compareAndSet writes only
         * into an empty slot. Threads that race to link the same site all return whichever entry
         * won, so they share one call site or one error.
         */
        static CallSiteCache keep(int index, Object value,
                LinkageError error) {
            cells.compareAndSet(index, null,
                    new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is thrown again on every call, so a failed link is never retried for the
         * life of the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the lookup, key, type and value, in that order. It then requires
         * a CallSite whose target type equals args[2], the requested MethodType. Errors pass
         * through unchanged; any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object returnValue = bootstrap.invokeWithArguments(args);
                if (!(returnValue instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) returnValue).getTarget().type().equals(
                        args[2])) {
                    throw new WrongMethodTypeException();
                }
                return returnValue;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a bootstrap with fewer than two parameters or whose first parameter is not a
         * Lookup. It then runs the bootstrap and passes the result through an identity handle for
         * the class in args[2], which casts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)
                        != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(
                        bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to the matching linkage error. A cause that is already a
         * LinkageError is returned as is; otherwise access, method and field lookups get their own
         * error types, and everything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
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
            // The error's cause is the original exception's cause when there is one, and the
            // exception itself otherwise.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Throws any throwable, checked or not, without wrapping it, because the generic cast is
         * unchecked. The RuntimeException return type only lets callers write throw pass(t) so the
         * compiler sees the path end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }
    }

    /**
     * Uses cell 0. The helper's (int) cast and single Object argument must match objectToIntType
     * exactly, because invokeExact rejects any other type with WrongMethodTypeException. The same
     * rule holds for every helper below.
     */
    private static int hashOf(Object self0) {
        CallSite callSite0;
        CallSiteCache cache = CallSiteCache.cells.get(0);
        if (cache == null) {
            try {
                callSite0 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToIntType(), "");
                cache = CallSiteCache.keep(0, callSite0, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(0, null, e);
            }
        }
        // Both the stored linkage error and anything the target throws are rethrown unchanged
        // through pass, so callers see the original exception.
        try {
            return (int) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 1 to keep a handle to the bootstrap method, found on M itself with bootstrapType.
     * A reflective failure is converted by failure and stored, so later calls throw the same
     * error.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cache = CallSiteCache.cells.get(1);
        if (cache == null) {
            try {
                MethodHandle mh = MethodHandles.lookup().findStatic(
                        M.class, "", bootstrapType());
                cache = CallSiteCache.keep(1, mh, null);
            } catch (ReflectiveOperationException e) {
                cache = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(1, null, e);
            }
        }
        return (MethodHandle) cache.get();
    }

    /**
     * Must match the bootstrap method's signature of Lookup, String, MethodType and String
     * returning Object, or the findStatic above fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = new Class<?>[] { MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, params);
    }

    private static MethodType objectToIntType() {
        Class<?>[] params = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, params);
    }

    /**
     * Uses cell 2 and a two-Object boolean type; equals relies on it for comparing the two
     * constants.
     */
    private static boolean equalsOf(Object self0, Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(2);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBooleanType(), "");
                cache = CallSiteCache.keep(2, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0,
                            arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType pairToBooleanType() {
        Class<?>[] params = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(boolean.class, params);
    }

    /**
     * Uses cell 3. It shares pairToIntType with indexIn, but each keeps its own cell and so its
     * own linked target.
     */
    private static int compareValues(Object self0, Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(3);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToIntType(), "");
                cache = CallSiteCache.keep(3, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(self0,
                    arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType pairToIntType() {
        Class<?>[] params = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(int.class, params);
    }

    /**
     * Uses cell 4 and is called only from register; memberCacheFor links the same shape separately
     * through cell 9.
     */
    private static com.android.dx.constant.MemberCache memberCacheOf(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(4);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToMemberCacheType(),
                        "");
                cache = CallSiteCache.keep(4, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            return (com.android.dx.constant.MemberCache) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectToMemberCacheType() {
        Class<?>[] params = new Class<?>[] { Object.class };
        return MethodType.methodType(com.android.dx.constant.MemberCache.class, params);
    }

    /**
     * Uses cell 5 and returns the item section that register hands to pickItem.
     */
    private static P itemSectionOf(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(5);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToItemSectionType(),
                        "");
                cache = CallSiteCache.keep(5, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            return (P) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectToItemSectionType() {
        Class<?>[] params = new Class<?>[] { Object.class };
        return MethodType.methodType(P.class, params);
    }

    /**
     * Uses cell 6; its N result is ignored by register.
     */
    private static N dispatcherFor(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(6);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToDispatcherType(), "");
                cache = CallSiteCache.keep(6, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            return (N) ((CallSite) cache.get()).getTarget()
                    .invokeExact(
                    self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType pairToDispatcherType() {
        Class<?>[] params = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(N.class, params);
    }

    /**
     * Uses cell 7. The target receives the section and the current item, and its T result is cast
     * to d by register.
     */
    private static T pickItem(Object self0, Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(7);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToItemType(), "");
                cache = CallSiteCache.keep(7, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(7, null, e);
            }
        }
        try {
            return (T) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0,
                    arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType pairToItemType() {
        Class<?>[] params = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(T.class, params);
    }

    /**
     * Uses cell 8 and gives the int that writeTo both annotates and writes as the first value.
     */
    private static int indexIn(Object self0, Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(8);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToIntType(), "");
                cache = CallSiteCache.keep(8, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget().invokeExact(self0,
                    arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 9 and is called only from writeTo.
     */
    private static com.android.dx.constant.MemberCache memberCacheFor(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(9);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToMemberCacheType(),
                        "");
                cache = CallSiteCache.keep(9, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.constant.MemberCache) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 10 and takes the stored item, turning it into the int that writeTo writes second.
     */
    private static int templateSize(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(10);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToIntType(), "");
                cache = CallSiteCache.keep(10, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 11 and turns the first annotation's builder into its final String.
     */
    private static String toText(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(11);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToStringType(), "");
                cache = CallSiteCache.keep(11, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectToStringType() {
        Class<?>[] params = new Class<?>[] { Object.class };
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses cell 12 and returns a builder so the first annotation can be chained.
     */
    private static StringBuilder appendValue(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(12);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(12, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType pairToBuilderType() {
        Class<?>[] params = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * Uses cell 13 and starts the first annotation from a new builder and a piece of text.
     */
    private static StringBuilder startBuilder(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(13);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(13, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(13, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 14 and describes the constant for the first annotation.
     */
    private static String describeConstant(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(14);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToStringType(), "");
                cache = CallSiteCache.keep(14, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 15 and finishes the second annotation's text.
     */
    private static String formatLine(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(15);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToStringType(), "");
                cache = CallSiteCache.keep(15, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 16 and adds the formatted index to the second annotation.
     */
    private static StringBuilder appendField(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(16);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(16, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 17 and starts the second annotation's builder.
     */
    private static StringBuilder startField(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(17);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(17, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(17, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 18. Its parameter is a primitive int, so intToStringType must stay int-based for
     * invokeExact to accept the call.
     */
    private static String formatInt(int self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(18);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", intToStringType(), "");
                cache = CallSiteCache.keep(18, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] params = new Class<?>[] { int.class };
        return MethodType.methodType(String.class, params);
    }

    /**
     * Uses cell 19 and finishes the third annotation's text.
     */
    private static String formatEntry(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(19);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToStringType(), "");
                cache = CallSiteCache.keep(19, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 20 and adds the item's formatted value to the third annotation.
     */
    private static StringBuilder appendIndex(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(20);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(20, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(20, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 21 and starts the third annotation's builder.
     */
    private static StringBuilder startIndex(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(21);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(21, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 22 and formats the item's int for the third annotation with the same int-to-String
     * shape as formatInt.
     */
    private static String formatIndex(int self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(22);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", intToStringType(), "");
                cache = CallSiteCache.keep(22, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(22, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 23 and gives the final String returned by e().
     */
    private static String finish(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(23);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToStringType(), "");
                cache = CallSiteCache.keep(23, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 24 and adds the item object to the builder in e().
     */
    private static StringBuilder appendTemplate(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(24);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(24, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(24, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 25 and adds the fixed text between the label and the item in e().
     */
    private static StringBuilder appendText(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(25);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(25, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(25, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 26 and starts e()'s builder from the constant's label.
     */
    private static StringBuilder startText(Object self0,
            Object arg0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(26);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", pairToBuilderType(), "");
                cache = CallSiteCache.keep(26, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(26, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0, arg0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 27 and produces the constant's label used by e().
     */
    private static String labelOf(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(27);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToStringType(), "");
                cache = CallSiteCache.keep(27, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(27, null, e);
            }
        }
        try {
            return (String) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Uses cell 28, the last slot in the array, and derives the value that getPosition returns
     * from the stored item.
     */
    private static com.android.dx.core.annotation.EntrySet entrySetOf(Object self0) {
        CallSite callSite00;
        CallSiteCache cache = CallSiteCache.cells.get(28);
        if (cache == null) {
            try {
                callSite00 = (CallSite) CallSiteCache.site((bootstrapHandle()),
                        MethodHandles.lookup(), "", objectToEntrySetType(), "");
                cache = CallSiteCache.keep(28, callSite00, null);
            } catch (LinkageError e) {
                cache = CallSiteCache.keep(28, null, e);
            }
        }
        try {
            return (com.android.dx.core.annotation.EntrySet) ((CallSite) cache.get()).getTarget()
                    .invokeExact(self0);
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    private static MethodType objectToEntrySetType() {
        Class<?>[] params = new Class<?>[] { Object.class };
        return MethodType.methodType(com.android.dx.core.annotation.EntrySet.class, params);
    }
}
