/*
 * Holds HandlerEntry values by index and builds new tables either by appending one table to
 * another or by rewriting one table's entries with matches found in a second table. Lookups scan
 * the indexes in order and return the first entry that passes a test. The matching, covering,
 * payload and remapping tests are not plain calls. Each is bound once through a method-handle
 * bootstrap, cached in a LinkCell slot and then invoked with invokeExact. The slots are static and
 * never cleared, so the first success or failure stored in slots 0 to 4 stays for the life of the
 * class.
 */
package com.android.dx.liveness;

import com.android.dx.constant2.Utf8Constant;
import com.android.dx.f.k;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class HandlerTable extends k {
    /**
     * Shared table with no entries; concat tests for it by identity, so only this instance is
     * skipped and other empty tables still go through the copy.
     */
    public static final HandlerTable EMPTY = new HandlerTable(0);

    /**
     * Returns right itself when left is EMPTY; otherwise left's entries fill indexes
     * 0..leftCount-1 and right's follow them. For example, 2 and 3 entries give indexes 0-1 from
     * left and 2-4 from right. An EMPTY right still goes through the copy.
     */
    public static HandlerTable concat(HandlerTable left, HandlerTable right) {
        if (left == EMPTY) {
            return right;
        }
        int leftCount = left.b();
        int rightCount = right.b();
        HandlerTable combined = new HandlerTable(leftCount + rightCount);
        for (int i = 0; i < leftCount; i++) {
            // Because set refuses null, a null entry read from either input throws
            // NullPointerException here.
            combined.set(i, left.indexError(i));
        }
        for (int j = 0; j < rightCount; j++) {
            combined.set(j + leftCount, right.indexError(j));
        }
        combined.i();
        return combined;
    }

    /**
     * Builds a table of outer's size. Each outer entry that has a first match in inner is replaced
     * by remapEntry applied to it and that match's payload. An unmatched entry is kept unchanged
     * at the same index.
     */
    public static HandlerTable compose(HandlerTable outer, HandlerTable inner) {
        int count = outer.b();
        HandlerTable result = new HandlerTable(count);
        for (int i = 0; i < count; i++) {
            HandlerEntry entry = outer.indexError(i);
            // findMatch skips null entries in inner and stops at the first one matchesEntry
            // accepts.
            HandlerEntry match = inner.findMatch(entry);
            if (match != null) {
                entry = remapEntry(entry, entryPayload(match));
            }
            result.set(i, entry);
        }
        result.i();
        return result;
    }

    public HandlerTable(int i) {
        super(i);
    }

    /**
     * Casts whatever g returns for index; an object of another type there would throw
     * ClassCastException.
     */
    public HandlerEntry indexError(int index) {
        return (HandlerEntry) g(index);
    }

    /**
     * Rejecting null here means only indexes never given a value can be null, which is why
     * findMatch and findCovering check for null.
     */
    public void set(int index, HandlerEntry entry) {
        if (entry == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        a(index, (Object) entry);
    }

    /**
     * Wraps the fields in a new HandlerEntry, in the same argument order as its constructor, so no
     * null check is needed.
     */
    public void add(int index, int start, int end, Utf8Constant first, Utf8Constant second, Utf8Constant kind, int shiftAmt) {
        a(index, (Object) new HandlerEntry(start, end, first, second, kind, shiftAmt));
    }

    /**
     * Linear scan that skips null entries and returns the first one matchesEntry accepts against
     * other, or null if none does.
     */
    public HandlerEntry findMatch(HandlerEntry other) {
        int count = b();
        for (int i = 0; i < count; i++) {
            HandlerEntry entry = (HandlerEntry) g(i);
            if (entry != null && matchesEntry(entry, other)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the first non-null entry for which coversAt accepts target and modifiers, or null;
     * the cost grows linearly with the entry count.
     */
    public HandlerEntry findCovering(int target, int modifiers) {
        int count = b();
        for (int i = 0; i < count; i++) {
            HandlerEntry entry = (HandlerEntry) g(i);
            if (entry != null && coversAt(entry, target, modifiers)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Bootstrap whose parameter list matches bootstrapType. It derives a key from name and decodes
     * s with it. From the decoded chars it reads a class, a member name and a method descriptor,
     * resolves that member through lookup and returns a ConstantCallSite adapted to type. Any
     * exception becomes a BootstrapMethodError without a cause, including a name shorter than
     * eight chars.
     */
    private static Object bootstrap4(MethodHandles.Lookup lookup, String name, MethodType type, String s) {
        Exception error = null;
        try {
            int high0 = 0;
            int low0 = 0;
            int high1 = 0;
            int low1 = 0;
            int[] data = new int[4];
            char[] key = name.toCharArray();

            // Packs the first eight chars of name into four ints: data[k] has char 2k in its low
            // half and char 2k+1 in its high half.
            data[0] = (key[1] << 16) | key[0];
            data[1] = (key[3] << 16) | key[2];
            data[2] = (key[5] << 16) | key[4];
            data[3] = (key[7] << 16) | key[6];

            char[] bytes = s.toCharArray();
            int len = bytes.length;

            // decrypt
            for (int j = 0; j < len; j++) {
                // At the start of each block of eight chars, 48 mixing rounds advance the four
                // accumulators. They are never reset, so each block's values depend on every
                // earlier block.
                if ((j % 8) == 0) {
                    for (int round = 0; round <= 47; round++) {
                        low0 += high0 + (high0 << 6 ^ high0 >> 8) + (data[round % 4] + round);
                        high0 += low0 + (low0 << 6 ^ low0 >> 8) + (data[round % 4] + round);
                        low1 += high1 + (high1 << 6 ^ high1 >> 8) + (data[round % 4] + round);
                        high1 += low1 + (low1 << 6 ^ low1 >> 8) + (data[round % 4] + round);
                    }
                }

                // Each char is XORed with the upper half of high0 or high1 or the low bits of low0
                // or low1, cycling through the four twice per block. Storing the result into a
                // char keeps only its low 16 bits.
                switch (j % 8) {
                    case 0: {
                        bytes[j] ^= high0 >> 16;
                        break;
                    }
                    case 1: {
                        bytes[j] ^= low0;
                        break;
                    }
                    case 2: {
                        bytes[j] ^= high1 >> 16;
                        break;
                    }
                    case 3: {
                        bytes[j] ^= low1;
                        break;
                    }
                    case 4: {
                        bytes[j] ^= high0 >> 16;
                        break;
                    }
                    case 5: {
                        bytes[j] ^= low0;
                        break;
                    }
                    case 6: {
                        bytes[j] ^= high1 >> 16;
                        break;
                    }
                    case 7: {
                        bytes[j] ^= low1;
                        break;
                    }
                }
            }

            // The decoded chars are laid out as follows. Char 0 picks the lookup kind and char 1
            // is the class name length n, with the class name at 2..n+1. Char n+2 is the member
            // name length m, the name sits at n+3..n+m+2, and the rest is the descriptor. For
            // example, n=5 and m=3 put the class at 2-6, the length at 7, the name at 8-10 and the
            // descriptor from 11.
            Class cls = Class.forName(new String(bytes, 2, bytes[1]));
            MethodHandle mh;
            // A first char of 184 resolves a static method; any other value resolves a virtual
            // one, whose handle takes the receiver as an extra first parameter.
            switch (bytes[0]) {
                case 184: {
                    mh = lookup.findStatic(cls, new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]),
                                           MethodType.fromMethodDescriptorString(new String(bytes, bytes[1] + bytes[bytes[1] + 2] + 3,
                                                   bytes.length - (bytes[1] + bytes[bytes[1] + 2] + 3)),
                                                   HandlerTable.class.getClassLoader()));
                    break;
                }
                default: {
                    mh = lookup.findVirtual(cls, new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]),
                                            MethodType.fromMethodDescriptorString(new String(bytes, bytes[1] + bytes[bytes[1] + 2] + 3,
                                                    bytes.length - (bytes[1] + bytes[bytes[1] + 2] + 3)),
                                                    HandlerTable.class.getClassLoader()));
                    break;
                }
            }
            // asType adapts the handle to the requested call-site type, and a ConstantCallSite
            // keeps that target fixed after linking.
            return new ConstantCallSite(mh.asType(type));
        } catch (Exception x) {
            error = x;
        }

        throw new BootstrapMethodError();
    }

    /**
     * Immutable result of one linking step, holding either a value or the LinkageError that
     * stopped it. The cells array has one slot per use: 0 remapEntry, 1 bootstrapHandle, 2
     * entryPayload, 3 matchesEntry, 4 coversAt. Adding a use needs a larger array.
     */
    private static final class LinkCell {
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(5);
        final Object value;
        final LinkageError error;

        LinkCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new cell only if the slot is still null, then returns whatever the slot holds.
         * When threads race, every thread gets the first stored cell and later results are
         * dropped.
         */
        static LinkCell keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new LinkCell(value, error));
            return cells.get(slot);
        }

        Object get() {
            // A stored failure is rethrown on every use, so a failed link is never retried.
            if (error != null) throw error;
            return value;
        }

        /**
         * Invokes the bootstrap with args and requires a CallSite whose target type equals
         * args[2], the MethodType the callers pass. Errors propagate as thrown; any other
         * Throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)callSite).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle for the class in args[2], which casts it to that
         * class.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException each get their
         * matching error, and anything else becomes IncompatibleClassChangeError. The cause, or
         * the exception itself if it has none, is attached.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() != null ? e.getCause() : e);
            return error;
        }

        /**
         * Rethrows t unchanged, checked or not, because the cast to T is erased; the
         * RuntimeException return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }

    /**
     * Links slot 0 on first use, then calls its target. invokeExact needs exactly the (Object,
     * Object)HandlerEntry type from remapType, so the Object parameters and the HandlerEntry cast
     * must stay as written or the call throws WrongMethodTypeException.
     */
    private static HandlerEntry remapEntry(Object entry, Object name) {
        LinkCell cell = LinkCell.cells.get(0);
        if (cell == null) {
            try {
                cell = LinkCell.keep(0,
                        LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", remapType(), ""),
                        null);
            } catch (LinkageError e) {
                // The failure is cached as well, so every later call rethrows the same error from
                // cell.get().
                cell = LinkCell.keep(0, null, e);
            }
        }

        try {
            CallSite callSite = (CallSite)cell.get();
            return (HandlerEntry)((MethodHandle)callSite.getTarget()).invokeExact(entry, name);
        } catch (Throwable t) {
            // Anything the target throws escapes unwrapped through pass.
            throw LinkCell.pass(t);
        }
    }

    /**
     * Looks up a static method of HandlerTable with bootstrapType and caches the handle or the
     * failure in slot 1. A ReflectiveOperationException is first turned into the matching
     * LinkageError by failure.
     */
    private static MethodHandle bootstrapHandle() {
        LinkCell cell = LinkCell.cells.get(1);
        if (cell == null) {
            try {
                cell = LinkCell.keep(1,
                        MethodHandles.lookup().findStatic(HandlerTable.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                cell = LinkCell.keep(1, null, LinkCell.failure(e));
            } catch (LinkageError e) {
                cell = LinkCell.keep(1, null, e);
            }
        }
        return (MethodHandle)cell.get();
    }

    /**
     * The shape (Lookup, String, MethodType, String)Object is the same as bootstrap4's, and site
     * receives its arguments in this order.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = { MethodHandles.Lookup.class
, String.class
, MethodType.class
, String.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType remapType() {
        Class[] parameters = { Object.class
, Object.class };
        return MethodType.methodType(HandlerEntry.class, parameters);
    }

    /**
     * Same linking pattern as remapEntry, on slot 2 with the exact type (Object)Utf8Constant from
     * payloadType.
     */
    private static Utf8Constant entryPayload(Object entry) {
        LinkCell cell = LinkCell.cells.get(2);
        if (cell == null) {
            try {
                cell = LinkCell.keep(2,
                        LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", payloadType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = LinkCell.keep(2, null, e);
            }
        }

        try {
            CallSite callSite = (CallSite)cell.get();
            return (Utf8Constant)((MethodHandle)callSite.getTarget()).invokeExact(entry);
        } catch (Throwable t) {
            throw LinkCell.pass(t);
        }
    }

    private static MethodType payloadType() {
        Class[] parameters = { Object.class };
        return MethodType.methodType(Utf8Constant.class, parameters);
    }

    /**
     * Slot 3 with the exact type (Object, Object)boolean; findMatch relies on this result to
     * choose an entry.
     */
    private static boolean matchesEntry(Object entry, Object other) {
        LinkCell cell = LinkCell.cells.get(3);
        if (cell == null) {
            try {
                cell = LinkCell.keep(3,
                        LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", matchType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = LinkCell.keep(3, null, e);
            }
        }

        try {
            CallSite callSite = (CallSite)cell.get();
            return (boolean)((MethodHandle)callSite.getTarget()).invokeExact(entry, other);
        } catch (Throwable t) {
            throw LinkCell.pass(t);
        }
    }

    private static MethodType matchType() {
        Class[] parameters = { Object.class
, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 4 with the exact type (Object, int, int)boolean; the ints stay primitive so the
     * invokeExact call matches coverType.
     */
    private static boolean coversAt(Object entry, int n1, int n2) {
        LinkCell cell = LinkCell.cells.get(4);
        if (cell == null) {
            try {
                cell = LinkCell.keep(4,
                        LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), "", coverType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = LinkCell.keep(4, null, e);
            }
        }

        try {
            CallSite callSite = (CallSite)cell.get();
            return (boolean)((MethodHandle)callSite.getTarget()).invokeExact(entry, n1, n2);
        } catch (Throwable t) {
            throw LinkCell.pass(t);
        }
    }

    private static MethodType coverType() {
        Class[] parameters = { Object.class
, int.class
, int.class };
        return MethodType.methodType(boolean.class, parameters);
    }
}
