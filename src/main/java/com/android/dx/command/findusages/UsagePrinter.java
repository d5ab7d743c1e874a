/*
 * Reports usages: for each entry handed to a(), it reads an int key from the entry and checks that
 * key against a set taken from the finder. When the key is in the set, it builds one line of text
 * and writes it to the writer. Every outside call goes through a private static helper. The helper
 * lazily links a CallSite through the bootstrap GP, caches it in its own slot of
 * CallSiteLink.cells (slots 0 to 15), then invokes the target with invokeExact. Slot 1 holds the
 * bootstrap handle that all other slots share. A link failure is cached as well, so later calls
 * through that helper rethrow the same LinkageError instead of retrying.
 */
package com.android.dx.command.findusages;

import com.android.codec.DexFile;
import com.android.dx.io.intmap.f;
import com.android.dx.io.c;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/** {@link c} that finds certain usages and prints each. */
class UsagePrinter implements c {

    /**
     * Passed to reportedKeys for the set that decides whether a key is reported, and to
     * describeCurrent for the leading text of each line.
     */
    final UsageFinder finder;
    final PrintWriter writer;
    /**
     * Passed to methodIds; the resulting list is indexed by the entry key, so that key must lie
     * within the list's bounds or get throws.
     */
    final DexFile names;

    /**
     * Stores the three collaborators without null checks, so a null only surfaces when a() hands
     * it to a linked call.
     */
    UsagePrinter(UsageFinder finder, PrintWriter writer, DexFile names) {
        this.finder = finder;
        this.writer = writer;
        this.names = names;
    }

    /**
     * Only ent is used; the array argument is ignored.
     */
    @Override 
    public void a(f[] inBytecodeIndexToMergedEntry, f ent) {
        // The key comes from slot 0 and is also the index into the methodIds list further down.
        final int methodId = entryKey(ent);
        // Set.contains takes an Object, so the int is boxed through slot 2 first; a key outside
        // the set makes the whole call a no-op.
        if (reportedKeys(finder).contains(boxKey(methodId))) {
            // Reading inside out, describeCurrent(finder) starts a new builder, and each append
            // helper then receives the builder returned by the previous one. The values go in this
            // order: a decoded string, the list entry for the key, another decoded string,
            // describeIndex of entryIndex(ent), and a final decoded string. toText then turns the
            // builder into the line that emit writes.
            emit(writer, 
                    toText(appendSuffix(appendPrefix(appendValue(appendLabel(appendItem(
                            appendText(new StringBuilder(), describeCurrent(finder)), Strings.decode("")), 
                            methodIds(names).get(methodId)), Strings.decode("")), 
                            describeIndex(entryIndex(ent))), Strings.decode(""))));
        }
    }

    // Bootstrap for the call sites below: the target class, method name and descriptor
    // are decoded from the last argument, keyed by the call site's name.
    private static Object GP(MethodHandles.Lookup lookup, 
            String dynamic, MethodType constructorType, String seed) {
        // The loop body runs once. Any exception falls out of the try to the throw at the end, so
        // the loop never repeats.
        while (true) {
            try {
                // The four state words start at zero on every call, so the result depends only on
                // the call-site name and the seed.
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0, key[] = new int[4];
                {
                    // Characters 0 to 7 of the name are read, so a name shorter than eight
                    // characters throws here and ends in BootstrapMethodError.
                    final char[] k = dynamic.toCharArray();
                    // Two characters are packed per key word, with the odd-indexed one in the high
                    // half. For example, characters 0x41 and 0x42 give 0x00420041.
                    key[0] = k[1] << 16 | k[0];
                    key[1] = k[3] << 16 | k[2];
                    key[2] = k[5] << 16 | k[4];
                    key[3] = k[7] << 16 | k[6];
                }
                char[] key2 = seed.toCharArray();
                {
                    // Each seed character is XORed with a value drawn from the state, in place, so
                    // key2 ends up holding the decoded text.
                    for (int i = 0, l = key2.length; i < l; i++) {
                        // The state moves forward 48 rounds before each block of eight characters.
                        // Characters 0 to 7 therefore use one state, characters 8 to 15 the next,
                        // and so on.
                        if (i % 8 == 0) {
                            for (int round = 0; round <= 47; round++) {
                                // Each round adds key[round % 4] + round; int overflow simply
                                // wraps, and the shifts mix high and low bits.
                                k1 += k0 + (k0 << 6 ^ k0 >> 8) + (key[round % 4] + round);
                                k0 += k1 + (k1 << 6 ^ k1 >> 8) + (key[round % 4] + round);
                                k3 += k2 + (k2 << 6 ^ k2 >> 8) + (key[round % 4] + round);
                                k2 += k3 + (k3 << 6 ^ k3 >> 8) + (key[round % 4] + round);
                            }
                        }
                        // Positions 0 and 4 use k0 >> 16, positions 1 and 5 use k1, 2 and 6 use k2
                        // >> 16, and 3 and 7 use k3. The compound XOR narrows to char, keeping
                        // only the low 16 bits. The default case is never reached, because i % 8
                        // is always 0 to 7.
                        switch (i % 8) {
                            case 6:
                                key2[i] ^= k2 >> 16;
                                break;
                            case 7:
                                key2[i] ^= k3;
                                break;
                            case 0:
                                key2[i] ^= k0 >> 16;
                                break;
                            case 1:
                                key2[i] ^= k1;
                                break;
                            case 2:
                                key2[i] ^= k2 >> 16;
                                break;
                            case 3:
                                key2[i] ^= k3;
                                break;
                            case 4:
                                key2[i] ^= k0 >> 16;
                                break;
                            case 5:
                                key2[i] ^= k1;
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The decoded layout is: char 0 is the kind, char 1 is the class-name length L,
                // and the class name starts at index 2. Char L+2 holds the method-name length n,
                // the name starts at L+3, and the descriptor runs from L+3+n to the end. For
                // example, with L = 5 the class name is chars 2 to 6, n sits at char 7, and the
                // name starts at char 8.
                final Class<?> clazz = Class.forName(new String(key2, 2, key2[1]));
                final MethodHandle unproxied;
                // Only the one kind value selects a static lookup; any other value resolves a
                // virtual method.
                switch (key2[0]) {

                    case '\u00b8':
                        // The descriptor is resolved with this class's loader, so every type it
                        // names must be visible to that loader.
                        unproxied = lookup.findStatic(clazz, 
                                new String(key2, key2[1] + 3, key2[key2[1] + 2]), 
                                MethodType.fromMethodDescriptorString(
                                        new String(key2, key2[1] + key2[key2[1] + 2] + 3, 
                                                key2.length - (key2[1] + key2[key2[1] + 2] + 3)), 
                                        UsagePrinter.class.getClassLoader()));
                        break;
                    default:
                        // With findVirtual, the receiver becomes the handle's first parameter,
                        // which is why the single-argument types such as objectToInt can describe
                        // instance calls.
                        unproxied = lookup.findVirtual(clazz, 
                                new String(key2, key2[1] + 3, key2[key2[1] + 2]), 
                                MethodType.fromMethodDescriptorString(
                                        new String(key2, key2[1] + key2[key2[1] + 2] + 3, 
                                                key2.length - (key2[1] + key2[key2[1] + 2] + 3)), 
                                        UsagePrinter.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the requested type, for example by casting an Object
                // argument to the real receiver class. Because the site is constant, the cached
                // link never needs relinking.
                return new ConstantCallSite(unproxied.asType(constructorType));
            } catch (Exception bootstrapMethodError) {
                // any failure ends in the BootstrapMethodError below
            }
            // All failures, including index and lookup errors, become a BootstrapMethodError
            // without a cause.
            throw new BootstrapMethodError();
        }
    }

    private static int entryKey(Object ent) {
        // This is the fast path once the slot is filled; the same pattern repeats in every helper
        // below with its own slot number.
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                // makeCallSite rejects a site whose target type differs from objectToInt(), which
                // keeps the invokeExact below valid.
                link = CallSiteLink.store(0, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError error) {
                // Caching the error means every later call fails the same way instead of
                // bootstrapping again.
                link = CallSiteLink.store(0, null, error);
            }
        }
        try {
            // invokeExact requires the exact (Object)int shape, hence the int cast and the Object
            // parameter.
            return (int) ((CallSite) link.get()).getTarget().invokeExact(ent);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unwrapped.
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Slot 1 holds the handle to the bootstrap method that all the other slots use to build their
     * call sites.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.store(
                        1, 
                        MethodHandles.lookup().findStatic(UsagePrinter.class, "", bootstrapType()), 
                        null);
            } catch (ReflectiveOperationException error) {
                // A reflective lookup failure is turned into the matching LinkageError so it can
                // be cached like the others.
                link = CallSiteLink.store(1, null, CallSiteLink.toLinkageError(error));
            } catch (LinkageError error) {
                link = CallSiteLink.store(1, null, error);
            }
        }
        // get rethrows a cached lookup error, so a failed lookup stops every helper that needs the
        // bootstrap.
        return (MethodHandle) link.get();
    }

    /**
     * This must match GP's parameters and return type, or the findStatic lookup above fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, 
                String.class, MethodType.class, String.class});
    }

    private static MethodType objectToInt() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }

    /**
     * Boxes through slot 2; the result is compared by the set, so its equals decides membership.
     */
    private static Integer boxKey(int key) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.store(2, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", intToInteger(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(2, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) link.get()).getTarget().invokeExact(key);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static MethodType intToInteger() {
        return MethodType.methodType(Integer.class, new Class<?>[] {int.class});
    }

    /**
     * Slot 3; the returned set is only queried with contains.
     */
    private static Set reportedKeys(Object finder) {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLink.store(3, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", objectToSet(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(3, null, error);
            }
        }
        try {
            return (Set) ((CallSite) link.get()).getTarget().invokeExact(finder);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static MethodType objectToSet() {
        return MethodType.methodType(Set.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 4; the target returns void, so the invokeExact is a bare statement.
     */
    private static void emit(Object writer, Object value) {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLink
                        .store(4, CallSiteLink.makeCallSite(bootstrapHandle(), 
                                MethodHandles.lookup(), "", twoObjectsToVoid(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(4, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(writer, value);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static MethodType twoObjectsToVoid() {
        return MethodType.methodType(void.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Slot 5 turns the finished builder into the line passed to emit.
     */
    private static String toText(Object builder) {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLink.store(5, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static MethodType objectToString() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 11 is the innermost link of the chain in a(). The append helpers use slots 11 down to 6
     * in the order they run.
     */
    private static StringBuilder appendText(Object describeCurrent, Object label) {
        CallSiteLink link = CallSiteLink.cells.get(11);
        if (link == null) {
            try {
                link = CallSiteLink.store(11, CallSiteLink.makeCallSite(
                        bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), 
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(describeCurrent, 
                    label);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * This type is shared by all six append helpers; each target takes the builder and a value and
     * returns a builder for the next link.
     */
    private static MethodType twoObjectsToBuilder() {
        return MethodType.methodType(StringBuilder.class, 
                new Class<?>[] {Object.class, Object.class});
    }

    private static StringBuilder appendItem(Object appendText, Object cls) {
        CallSiteLink link = CallSiteLink.cells.get(10);
        if (link == null) {
            try {
                link = CallSiteLink.store(10, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(appendText, cls);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static StringBuilder appendLabel(Object appendItem, Object typeIds) {
        CallSiteLink link = CallSiteLink.cells.get(9);
        if (link == null) {
            try {
                link = CallSiteLink.store(9, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(appendItem, 
                    typeIds);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static StringBuilder appendValue(Object appendLabel, Object idx) {
        CallSiteLink link = CallSiteLink.cells.get(8);
        if (link == null) {
            try {
                link = CallSiteLink.store(8, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(appendLabel, 
                    idx);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static StringBuilder appendPrefix(Object appendValue, Object firstArg) {
        CallSiteLink link = CallSiteLink.cells.get(7);
        if (link == null) {
            try {
                link = CallSiteLink.store(7, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(appendValue, 
                    firstArg);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static StringBuilder appendSuffix(Object appendPrefix, Object idx) {
        CallSiteLink link = CallSiteLink.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLink.store(6, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) link.get()).getTarget().invokeExact(appendPrefix, 
                    idx);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Slot 12 uses the same (Object)String shape as toText but its own call site.
     */
    private static String describeCurrent(Object finder) {
        CallSiteLink link = CallSiteLink.cells.get(12);
        if (link == null) {
            try {
                link = CallSiteLink.store(12, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(finder);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Slot 13 returns the list that a() indexes by the entry key.
     */
    private static List methodIds(Object names) {
        CallSiteLink link = CallSiteLink.cells.get(13);
        if (link == null) {
            try {
                link = CallSiteLink.store(13, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", objectToList(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(13, null, error);
            }
        }
        try {
            return (List) ((CallSite) link.get()).getTarget().invokeExact(names);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static MethodType objectToList() {
        return MethodType.methodType(List.class, new Class<?>[] {Object.class});
    }

    /**
     * Slot 14 turns the int from entryIndex into the text placed after the second decoded string.
     */
    private static String describeIndex(int usage) {
        CallSiteLink link = CallSiteLink.cells.get(14);
        if (link == null) {
            try {
                link = CallSiteLink.store(14, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", intToString(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(usage);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    private static MethodType intToString() {
        return MethodType.methodType(String.class, new Class<?>[] {int.class});
    }

    /**
     * Slot 15 has the same type as slot 0 but is a separate call site, so the two can resolve to
     * different targets.
     */
    private static int entryIndex(Object ent) {
        CallSiteLink link = CallSiteLink.cells.get(15);
        if (link == null) {
            try {
                link = CallSiteLink.store(15, CallSiteLink.makeCallSite(bootstrapHandle(), 
                        MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError error) {
                link = CallSiteLink.store(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(ent);
        } catch (Throwable thrown) {
            throw CallSiteLink.<RuntimeException> rethrow(thrown);
        }
    }

    /**
     * Each slot holds either a linked object or the LinkageError raised while linking it, never
     * both in practice, since the callers pass null for one of them.
     */
    private static final class CallSiteLink {

        /**
         * Sixteen slots cover indices 0 to 15, one per helper.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(16);
        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first store win when threads race. Reading the slot back
         * gives every thread that same winner.
         */
        static CallSiteLink store(int idx, Object value, LinkageError error) {
            cells.compareAndSet(idx, null, new CallSiteLink(value, error));
            return cells.get(idx);
        }

        /**
         * A cached error is thrown on every access, so a failed link stays failed.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object makeConstant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() >= 2
                        && boot.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) args[2]).invoke(
                            boot.invokeWithArguments(args));
                }
                throw new BootstrapMethodError();
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * The bootstrap result must be a CallSite whose target type equals args[2], the type the
         * caller will use with invokeExact. Errors pass through unchanged, and any other Throwable
         * is wrapped in BootstrapMethodError.
         */
        static Object makeCallSite(MethodHandle boot, Object... args) {
            try {
                final Object callSite = boot.invokeWithArguments(args);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * An existing LinkageError cause is returned as is. Otherwise the exception is mapped by
         * kind; for example, a NoSuchMethodException becomes a NoSuchMethodError with the same
         * message.
         */
        static LinkageError toLinkageError(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            final LinkageError error = ex instanceof IllegalAccessException 
                    ? new IllegalAccessError(ex.getMessage()) : 
                        ex instanceof NoSuchMethodException ? 
                                new NoSuchMethodError(ex.getMessage()) : 
                                    ex instanceof NoSuchFieldException ? 
                                            new NoSuchFieldError(ex.getMessage()) : 
                                                new IncompatibleClassChangeError(ex.getMessage());
            // The cause is the original cause when there is one, else the exception itself.
            error.initCause(ex.getCause() != null ? ex.getCause() : ex);
            return error;
        }

        /**
         * The cast to T is erased, so the original Throwable is thrown unchanged. The
         * RuntimeException return type only lets callers write throw at the call.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
