/*
 * Holds an integer index with an ordered list of Integer-keyed MarkupNode entries, and compares
 * and hashes groups by both. toString builds its text through eleven private helpers. Each helper
 * links its own call site on first use, caches the link or the linkage error in a shared slot
 * array, and then invokes the linked target with its arguments. Linking goes through a static
 * bootstrap method. It turns an encoded text into an owner class, member name and descriptor, and
 * wraps the found handle in a ConstantCallSite, so every helper keeps its first resolved target
 * for the life of the class.
 */
package com.lannotec.callsite;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** An index together with its keyed entries. */
public class IndexedEntries {

    /**
     * Fixed at construction; it takes part in equals and hashCode together with entries.
     */
    public final int index;
    /**
     * Public and mutable, so changing the list after an instance is stored in a hashed collection
     * changes its hash code and can make it unreachable there.
     */
    public List<Map.Entry<Integer, MarkupNode>> entries = new ArrayList<>();

    /** Creates an indexed entry group. */
    public IndexedEntries(final int index) {
        this.index = index;
    }

    /**
     * Uses instanceof rather than a class check, so an instance of a subclass can compare equal to
     * a plain IndexedEntries with the same index and entries.
     */
    @Override
    public boolean equals(final Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof IndexedEntries))
            return false;
        IndexedEntries other = (IndexedEntries) obj;
        // A null list equals only another null list; otherwise comparison follows List.equals,
        // which is element by element in order.
        if (entries == null) {
            if (other.entries != null)
                return false;
        } else if (!entries.equals(other.entries))
            return false;
        // Compared last, after the list check, so two groups with equal entries but different
        // indexes are still unequal.
        if (index != other.index)
            return false;
        return true;
    }

    /**
     * Combines the same two fields that equals compares, keeping equal objects at equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Worked example: an empty entries list has List hash 1, so with index 2 the result is 31
        // * (31 * 1 + 1) + 2 = 994.
        result = prime * result + ((entries == null) ? 0 : entries.hashCode());
        result = prime * result + index;
        return result;
    }

    /**
     * The builder is passed as the first argument to each linked call, and the call order fixes
     * the order of the pieces: the formatted index first, then for each entry its formatted key, a
     * separator and its value, then a closing piece.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        appendObject(builder, formatPattern(LiteralConstants.literal(""), new Object[] {
            boxIndex(index)
        }));
        // Entries are visited in list order, and duplicate keys are each emitted, since the list
        // does not deduplicate.
        for (Map.Entry<Integer, MarkupNode> entry : entries) {
            appendPart(appendText(builder, LiteralConstants.literal("")),
                    formatKey(LiteralConstants.literal(""), new Object[] {
                        entry.getKey()
                    }));
            appendSeparator(builder, LiteralConstants.literal(""));
            appendEntryValue(builder, entry.getValue());
        }
        // The closing piece is appended before the final conversion, so an empty entries list
        // still yields the index piece plus the closing piece.
        return toText(appendClosing(builder, LiteralConstants.literal("")));
    }

    /** Resolves an encoded call site target: the text holds the owner class, member name and descriptor. */
    private static Object bootstrap(final MethodHandles.Lookup lookup, final String callerType, final MethodType type, final String text) {
        // A one-slot array serves as a mutable flag inside the retry loop: the first pass sets it
        // before any work, so a second pass can only happen after a failure.
        final boolean[] runtimeResolutionFailed = {
            false
        };

        Exception bootstrapFailure = null;
        for (;;) {
            if (!runtimeResolutionFailed[0]) {
                try {
                    // Set before the work rather than after, so any exception below leads the next
                    // loop pass straight to the BootstrapMethodError branch.
                    runtimeResolutionFailed[0] = true;
                    int state1 = 0x0;
                    int state2 = 0x0;
                    int state3 = 0x0;
                    int state4 = 0x0;
                    // Eight characters of callerType are packed pairwise into four 32-bit words,
                    // the higher-indexed char in the top half. For example, chars 'A' (0x41) and
                    // 'B' (0x42) at positions 0 and 1 give key[0] = 0x00420041. A callerType
                    // shorter than eight chars throws here and ends in BootstrapMethodError.
                    final int[] key = new int[4];
                    final char[] chars = callerType.toCharArray();
                    key[0] = chars[0x1] << 0x10 | chars[0x0];
                    key[0x1] = chars[0x3] << 0x10 | chars[0x2];
                    key[2] = chars[0x5] << 0x10 | chars[0x4];
                    key[3] = chars[0x7] << 0x10 | chars[0x6];
                    final char[] data = text.toCharArray();
                    // The text is changed in place in a copy of its characters; the input String
                    // itself is untouched.
                    for (int i = 0x0; i < data.length; i++) {
                        // Every eighth character, 48 mixing rounds advance the four state words
                        // from the key. The state carries over from block to block and is never
                        // reset, so each block of eight uses fresh values.
                        if (i % 0x8 == 0x0) {
                            for (int j = 0x0; j <= 0x2F; j++) {
                                state2 += state1 + (state1 << 0x6 ^ state1 >> 0x8) + (key[j % 0x4] + j);
                                state1 += state2 + (state2 << 0x6 ^ state2 >> 0x8) + (key[j % 0x4] + j);
                                state4 += state3 + (state3 << 0x6 ^ state3 >> 0x8) + (key[j % 0x4] + j);
                                state3 += state4 + (state4 << 0x6 ^ state4 >> 0x8) + (key[j % 0x4] + j);
                            }
                        }
                        // Each position is XORed with one state word: positions 0 and 4 use the
                        // high half of state1, positions 1 and 5 state2, positions 2 and 6 the
                        // high half of state3, and positions 3 and 7 state4. The char cast keeps
                        // only the low 16 bits of each result.
                        switch (i % 0x8) {
                        case 0x0:
                            data[i] = (char) (data[i] ^ state1 >> 0x10);
                            break;
                        case 0x1:
                            data[i] = (char) (data[i] ^ state2);
                            break;
                        case 0x2:
                            data[i] = (char) (data[i] ^ state3 >> 0x10);
                            break;
                        case 0x3:
                            data[i] = (char) (data[i] ^ state4);
                            break;
                        case 0x4:
                            data[i] = (char) (data[i] ^ state1 >> 0x10);
                            break;
                        case 0x5:
                            data[i] = (char) (data[i] ^ state2);
                            break;
                        case 0x6:
                            data[i] = (char) (data[i] ^ state3 >> 0x10);
                            break;
                        case 0x7:
                            data[i] = (char) (data[i] ^ state4);
                            break;
                        }
                    }

                    // After the transform, data[1] is the owner class length n, and the class name
                    // occupies chars 2 to n+1. Resolution uses the caller's defining loader
                    // through Class.forName.
                    final Class<?> c = Class.forName(new String(data, 0x2, data[0x1]));
                    MethodHandle mh;
                    switch (data[0x0]) {
                    case '\u00b8':
                        // data[n+2] holds the member name length m, the name starts at n+3, and
                        // the descriptor fills the rest. For example, n=5, m=3 and 20 chars in
                        // total put the name at 8 to 10 and a 9-char descriptor at 11 to 19.
                        mh = lookup.findStatic(c, new String(data, data[0x1] + 0x3, data[data[0x1] + 0x2]),
                                        MethodType.fromMethodDescriptorString(
                                                        new String(data,
                                                                        data[0x1] + data[data[0x1] + 0x2]
                                                                                        + 0x3,
                                                                        data.length - (data[0x1]
                                                                                        + data[data[0x1]
                                                                                                        + 0x2]
                                                                                        + 0x3)),
                                                        IndexedEntries.class.getClassLoader()));
                        break;

                    // Same layout as the static case; only the lookup kind differs, so the
                    // receiver becomes the handle's first parameter.
                    default:
                        mh = lookup.findVirtual(c, new String(data, data[0x1] + 0x3, data[data[0x1] + 0x2]),
                                        MethodType.fromMethodDescriptorString(
                                                        new String(data,
                                                                        data[0x1] + data[data[0x1] + 0x2]
                                                                                        + 0x3,
                                                                        data.length - (data[0x1]
                                                                                        + data[data[0x1]
                                                                                                        + 0x2]
                                                                                        + 0x3)),
                                                        IndexedEntries.class.getClassLoader()));
                        break;
                    }
                    // asType adapts the found handle to the call site's exact type. A mismatch
                    // that cannot be converted throws and goes through the retry path to
                    // BootstrapMethodError.
                    return new ConstantCallSite(mh.asType(type));
                } catch (final Exception error) {
                    bootstrapFailure = error;
                }
            } else {
                throw new BootstrapMethodError();
            }
        }
    }

    /**
     * Slot 0. Links on the first call only; later calls reuse whichever link won the slot,
     * including a cached LinkageError, which is rethrown on every call.
     */
    private static StringBuilder appendObject(final Object left, final Object right) {
        CallSiteLink link = CallSiteLink.cells.get(0x0);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x0, null, e);
            }
        }
        // invokeExact requires the target type to match the declared (Object, Object)StringBuilder
        // exactly; CallSiteLink.site already checked this at link time.
        try {
            final Object callSite = link.get();
            return (StringBuilder) ((CallSite) callSite).getTarget().invokeExact(left, right);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the bootstrap handle itself: a static method of this class with the shape from
     * lookupType. Every other slot depends on it on first link.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(0x1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x1, MethodHandles.lookup().findStatic(IndexedEntries.class, "",
                                lookupType()), null);
            } catch (final ReflectiveOperationException e) {
                // A reflective lookup failure is turned into the matching LinkageError so it can
                // be cached and rethrown like the other linkage failures.
                link = CallSiteLink.keep(0x1, null, CallSiteLink.failure(e));
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x1, null, e);
            }
        }
        return (MethodHandle) link.get();
    }

    /**
     * The bootstrap shape, (Lookup, String, MethodType, String)Object, matching the signature of
     * bootstrap above.
     */
    private static MethodType lookupType() {
        final Class<?>[] types = {
            MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, types);
    }

    /**
     * Shared by the five two-argument append helpers; each still links its own slot.
     */
    private static MethodType appendType() {
        final Class<?>[] types = {
            Object.class, Object.class
        };
        return MethodType.methodType(StringBuilder.class, types);
    }

    /**
     * Slot 2, the formatted index text; it takes a pattern object and an argument array.
     */
    private static String formatPattern(final Object arg0, final Object[] arg1) {
        CallSiteLink link = CallSiteLink.cells.get(0x2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x2, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (String) ((CallSite) callSite).getTarget().invokeExact(arg0, arg1);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    private static MethodType formatType() {
        final Class<?>[] types = {
            Object.class, Object[].class
        };
        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 3; the int is passed unboxed and the linked target returns the Integer handed to
     * formatPattern.
     */
    private static Integer boxIndex(final int index) {
        CallSiteLink link = CallSiteLink.cells.get(0x3);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x3, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (Integer) ((CallSite) callSite).getTarget().invokeExact(index);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    private static MethodType intType() {
        final Class<?>[] types = {
            int.class
        };
        return MethodType.methodType(Integer.class, types);
    }

    /**
     * Slot 4; its left argument is whatever appendText returned, not necessarily the original
     * builder.
     */
    private static StringBuilder appendPart(final Object left, final Object right) {
        CallSiteLink link = CallSiteLink.cells.get(0x4);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x4, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (StringBuilder) ((CallSite) callSite).getTarget().invokeExact(left, right);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 5, called before appendPart for each entry.
     */
    private static StringBuilder appendText(final Object left, final Object right) {
        CallSiteLink link = CallSiteLink.cells.get(0x5);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x5, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (StringBuilder) ((CallSite) callSite).getTarget().invokeExact(left, right);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 6, the formatted entry key; it has the same shape as formatPattern but its own link.
     */
    private static String formatKey(final Object arg0, final Object[] arg1) {
        CallSiteLink link = CallSiteLink.cells.get(0x6);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x6, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (String) ((CallSite) callSite).getTarget().invokeExact(arg0, arg1);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 7, appended between an entry's key and its value.
     */
    private static StringBuilder appendSeparator(final Object left, final Object right) {
        CallSiteLink link = CallSiteLink.cells.get(0x7);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x7, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (StringBuilder) ((CallSite) callSite).getTarget().invokeExact(left, right);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 8; the MarkupNode value is passed as a plain Object.
     */
    private static StringBuilder appendEntryValue(final Object left, final Object right) {
        CallSiteLink link = CallSiteLink.cells.get(0x8);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x8, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (StringBuilder) ((CallSite) callSite).getTarget().invokeExact(left, right);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 9 turns the final builder result into the returned String.
     */
    private static String toText(final Object arg0) {
        CallSiteLink link = CallSiteLink.cells.get(0x9);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0x9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0x9, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (String) ((CallSite) callSite).getTarget().invokeExact(arg0);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    private static MethodType toTextType() {
        final Class<?>[] types = {
            Object.class
        };
        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 10, the last slot of the eleven-cell array.
     */
    private static StringBuilder appendClosing(final Object left, final Object right) {
        CallSiteLink link = CallSiteLink.cells.get(0xA);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0xA, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (final LinkageError e) {
                link = CallSiteLink.keep(0xA, null, e);
            }
        }
        try {
            final Object callSite = link.get();
            return (StringBuilder) ((CallSite) callSite).getTarget().invokeExact(left, right);
        } catch (final Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Immutable record of a link result: either a value or the LinkageError that prevented it,
     * never replaced once stored in its slot.
     */
    private static final class CallSiteLink {

        /**
         * Sized to 11, the exact count of slots 0 to 10 used by the helpers.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(11);

        final Object value;
        final LinkageError error;

        CallSiteLink(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the candidate only into an empty slot. The method then returns
         * the slot's current content, so threads that race on the first call all use the first
         * winner's result.
         */
        static CallSiteLink keep(final int index, final Object value, final LinkageError error) {
            final CallSiteLink candidate = new CallSiteLink(value, error);
            cells.compareAndSet(index, null, candidate);
            return cells.get(index);
        }

        /**
         * Rethrows the cached error on every access, so a failed link keeps failing the same way
         * and is never retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type, text) and returns the result only if
         * it is a CallSite whose target type equals args[2], the requested type.
         */
        static Object site(final MethodHandle handle, final Object... args) {
            try {
                final Object result = handle.invokeWithArguments(args);
                if (result instanceof CallSite
                                && ((CallSite) result).getTarget().type().equals(args[2])) {
                    return result;
                }
                // A CallSite with the wrong type gives WrongMethodTypeException, and any other
                // object gives ClassCastException. Both are then wrapped in BootstrapMethodError
                // by the catch below.
                throw result instanceof CallSite ? new WrongMethodTypeException() : new ClassCastException();
            } catch (final Error error) {
                // Errors such as LinkageError pass through unwrapped so the callers' LinkageError
                // handlers can cache them.
                throw error;
            } catch (final Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        /**
         * Runs a bootstrap handle meant to produce a plain value rather than a call site.
         */
        static Object constant(final MethodHandle handle, final Object... args) {
            try {
                // Requires at least two parameters with Lookup first, the minimum bootstrap shape.
                if (handle.type().parameterCount() < 2
                                || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // args[2] is treated as a Class, and the identity handle casts the bootstrap
                // result to it, throwing ClassCastException if it does not fit.
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (final Error error) {
                throw error;
            } catch (final Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        /**
         * Maps reflective exceptions to their LinkageError counterparts.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
            // A LinkageError already present as the cause is returned as is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Falls back to IncompatibleClassChangeError for any other reflective exception, and
            // the later checks narrow it by type.
            LinkageError result = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                result = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original exception's cause when there is one, or else the exception
            // itself.
            result.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return result;
        }

        /**
         * Throws any Throwable, checked or not, without wrapping. The declared RuntimeException
         * return type lets callers write throw pass(e) so the compiler sees the branch end, though
         * the method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable error) throws T {
            throw (T) error;
        }
    }

}
