/*
 * For each visited value, derives an index from it and tests that index against a key set taken
 * from the finder. On a match it builds one text line from the finder's name, the dex file's list
 * entry at that index and a second index read from the value, then hands the writer and the line
 * to a void call. Every one of these operations runs through a dynamic call site that is linked on
 * first use rather than through a direct call. Each helper owns one slot in a shared sixteen-cell
 * cache, and links its site through the private bootstrap method, reached via the handle cached in
 * cell 1. The cell then keeps either the site or the LinkageError, so later calls reuse the site
 * or rethrow the same error.
 */
package com.android.dx.command.findusages;

import com.android.codec.DexFile;
import com.android.dx.io.c;
import com.android.dx.io.intmap.f;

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

/**
 * The callback a is the only instance behaviour; all other members are static helpers with one
 * cache cell each, plus the bootstrap that links them.
 */
class UsageVisitor implements c {

    /**
     * Read only through dynamic call sites: cell 3 maps it to the key set and cell 12 maps it to
     * the name text.
     */
    final UsageFinder finder;
    /**
     * Passed as the first argument to the void call site in cell 4 once a line is built.
     */
    final PrintWriter writer;
    /**
     * Mapped to a List through cell 13, which is then indexed by the value's index.
     */
    final DexFile dexFile;

    UsageVisitor(
            UsageFinder finder,
            PrintWriter writer,
            DexFile dexFile) {
        this.finder = finder;
        this.writer = writer;
        this.dexFile = dexFile;
    }

    /**
     * Tests one visited value against the finder and, on a match, builds and emits one line; with
     * no match nothing is built and no call after the key test runs.
     */
    @Override
    public void a(
            f[] map,
            f value) {
        // Obtained through cell 0; used both as the key tested below and as the position read from
        // the dex file's list, so both must use the same numbering.
        int propertyIndex = indexOf(value);

        // Set.contains compares with equals, so a match needs an Integer key of the same value. If
        // the index is outside the list, get throws IndexOutOfBoundsException. The appends run
        // innermost first: cells 11, 10, 9, 8, 7, 6, then 5 turns the builder into text.
        if (keysOf(finder).contains(boxIndex(propertyIndex)))
            print(writer, stringOf(appendText(appendPart(appendDetail(appendSpace(
                    appendLabel(appendValue(new StringBuilder(), nameOf(finder)),
                                    TextUtil.decode("")),
                            listOf(dexFile).get(propertyIndex)), TextUtil.decode("")),
                            describeIndex(indexOfValue(value))), TextUtil.decode(""))));
    }

    /**
     * Links one call site. It decodes info with a key built from the first eight chars of name,
     * reads the owner class, method name and descriptor from the decoded chars, resolves a static
     * or virtual method through caller and adapts it to type. Name must have at least eight chars;
     * a shorter one throws inside the try and ends in BootstrapMethodError. The result is a
     * ConstantCallSite, so its target never changes after linking.
     */
    private static Object bootstrap(
            MethodHandles.Lookup caller,
            String name,
            MethodType type,
            String info) {
        int attempt = 0;

        // Runs once; any resolution failure ends in a BootstrapMethodError.
        while (attempt == 0) {
            MethodHandle handle;

            try {
                // Set before any work so that the continue in the catch re-tests the loop
                // condition, finds it false and falls through to the throw instead of retrying.
                attempt = 2;

                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;

                final int[] key = new int[4];
                final char[] seed = name.toCharArray();

                // Packs two chars into each key word, with the second char in the high half: chars
                // with codes 1 and 2 give 0x00020001.
                key[0] = seed[1] << 16 | seed[0];
                key[1] = seed[3] << 16 | seed[2];
                key[2] = seed[5] << 16 | seed[4];
                key[3] = seed[7] << 16 | seed[6];

                // toCharArray returns a fresh array, so decoding in place leaves info itself
                // unchanged.
                final char[] payload = info.toCharArray();

                // The four states are never reset between blocks, so each block's keystream
                // depends on all blocks before it, and chars must be decoded strictly in order
                // from index 0.
                for (int i = 0, length = payload.length; i < length; i++) {
                    // At the start of each eight-char block (i = 0, 8, 16, ...) the states are
                    // stirred through 48 rounds, each adding a key word chosen by j % 4 plus j.
                    if (i % 8 == 0)
                        for (int j = 0; j <= 47; j++) {
                            // Sums wrap silently on int overflow, and >> keeps the sign, so a
                            // negative state shifts in ones.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[j % 4] + j);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[j % 4] + j);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[j % 4] + j);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[j % 4] + j);
                        }

                    // Even slots XOR in the high 16 bits of state0 or state2; odd slots take the
                    // low 16 bits of state1 or state3 through the char cast. For i = 9, i % 8 is
                    // 1, so that char is XORed with the low half of state1 as stirred at i = 8.
                    switch (i % 8) {
                        case 0:
                            payload[i] = (char) (state0 >> 16 ^ payload[i]);
                            break;
                        case 1:
                            payload[i] = (char) (state1 ^ payload[i]);
                            break;
                        case 2:
                            payload[i] = (char) (state2 >> 16 ^ payload[i]);
                            break;
                        case 3:
                            payload[i] = (char) (state3 ^ payload[i]);
                            break;
                        case 4:
                            payload[i] = (char) (state0 >> 16 ^ payload[i]);
                            break;
                        case 5:
                            payload[i] = (char) (state1 ^ payload[i]);
                            break;
                        case 6:
                            payload[i] = (char) (state2 >> 16 ^ payload[i]);
                            break;
                        case 7:
                            payload[i] = (char) (state3 ^ payload[i]);
                            break;
                    }
                }

                // Char 0 is a tag and char 1 the class name length, with the name from char 2.
                // With length 10 the name is chars 2 to 11, char 12 holds the method name length,
                // the method name starts at char 13 and the descriptor runs from just after the
                // method name to the end.
                final Class<?> owner =
                        Class.forName(new String(payload, 2, payload[1]));

                final MethodHandle resolved;

                // One specific tag value selects a static lookup; any other tag is resolved as a
                // virtual method on the owner class.
                switch (payload[0]) {
                    case '\u00b8':
                        // Descriptor types are resolved with this class's class loader, so every
                        // class named there must be visible to it.
                        resolved =
                                caller.findStatic(
                                        owner,
                                        new String(
                                                payload,
                                                payload[1] + 3,
                                                payload[payload[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(
                                                        payload,
                                                        payload[1]
                                                                + payload[payload[1] + 2]
                                                                + 3,
                                                        payload.length
                                                                - (payload[1]
                                                                + payload[payload[1] + 2]
                                                                + 3)),
                                                UsageVisitor.class.getClassLoader()));
                        break;

                    default:
                        resolved =
                                caller.findVirtual(
                                        owner,
                                        new String(
                                                payload,
                                                payload[1] + 3,
                                                payload[payload[1] + 2]),
                                        MethodType.fromMethodDescriptorString(
                                                new String(
                                                        payload,
                                                        payload[1]
                                                                + payload[payload[1] + 2]
                                                                + 3,
                                                        payload.length
                                                                - (payload[1]
                                                                + payload[payload[1] + 2]
                                                                + 3)),
                                                UsageVisitor.class.getClassLoader()));
                        break;
                }

                // asType adapts the resolved handle to the site's requested type. An incompatible
                // type throws WrongMethodTypeException, which the catch turns into
                // BootstrapMethodError.
                handle = resolved.asType(type);
            } catch (Exception e) {
                continue;
            }

            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Runs the value through the site in cell 0 and returns its int result. The first call links
     * the site; if linking fails the error is stored, and this and every later call rethrows it
     * through get.
     */
    private static int indexOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(0);

        // A null cell means not yet linked. Two threads may both link here, but keep stores only
        // the first result and both then use it.
        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                0,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.objectToIntType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                // Only LinkageError is cached here. site rethrows other Errors uncached and wraps
                // the rest in BootstrapMethodError, which is itself a LinkageError.
                linkage = CallLinkage.keep(0, null, e);
            }

        try {
            // invokeExact needs the call's symbolic type to match the site exactly: the Object
            // parameter and the (int) cast give (Object)int, matching objectToIntType; changing
            // either throws WrongMethodTypeException.
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(
                            value);
        } catch (Throwable t) {
            // pass rethrows the target's throwable unchanged, checked or not; the throw keyword
            // only satisfies the compiler, since pass never returns.
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Finds the static bootstrap of this class, typed by bootstrapType, and caches the handle in
     * cell 1. Each other helper calls this before linking its own site, so a failure here is
     * thrown inside that helper's try and cached in its cell too.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage linkage = CallLinkage.cells.get(1);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                1,
                                MethodHandles.lookup().findStatic(
                                        UsageVisitor.class,
                                        "",
                                        UsageVisitor.bootstrapType()),
                                null);
            } catch (ReflectiveOperationException e) {
                // ReflectiveOperationException is checked, so failure turns it into a matching
                // LinkageError before it is cached.
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(1, null, e);
            }

        return (MethodHandle) linkage.get();
    }

    /**
     * Must match the bootstrap's parameters exactly, (Lookup, String, MethodType, String)
     * returning Object, or the findStatic lookup in bootstrapHandle fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
                Object.class,
                new Class<?>[] {
                        MethodHandles.Lookup.class, String.class, MethodType.class, String.class
                });
    }

    /**
     * (Object)int, shared by cells 0 and 15.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }

    /**
     * Turns the int index into an Integer through cell 2's (int)Integer site; the result is the
     * key a tests against the set.
     */
    private static Integer boxIndex(int index) {
        CallLinkage linkage = CallLinkage.cells.get(2);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                2,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.intToIntegerType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(2, null, e);
            }

        try {
            return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(index);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType intToIntegerType() {
        return MethodType.methodType(Integer.class, new Class<?>[] {int.class});
    }

    /**
     * Maps the finder to a Set through cell 3; the (Set) cast on invokeExact fixes the return type
     * so it matches objectToSetType.
     */
    private static Set keysOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(3);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                3,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.objectToSetType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(3, null, e);
            }

        try {
            return (Set) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType objectToSetType() {
        return MethodType.methodType(Set.class, new Class<?>[] {Object.class});
    }

    /**
     * Hands two objects to cell 4's void target; a passes the writer first and the finished line
     * second.
     */
    private static void print(
            Object value,
            Object value1) {
        CallLinkage linkage = CallLinkage.cells.get(4);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                4,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToVoidType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(4, null, e);
            }

        // With no cast and the result unused, the symbolic return type is void, as invokeExact
        // requires for this (Object,Object)void site.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(value, value1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType twoObjectsToVoidType() {
        return MethodType.methodType(
                void.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Converts the finished builder to a String through cell 5, typed (Object)String.
     */
    private static String stringOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(5);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                5,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.objectToStringType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(5, null, e);
            }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {Object.class});
    }

    /**
     * Last step of the chain in a: passes the builder and a decoded text to cell 6 and returns the
     * builder for stringOf.
     */
    private static StringBuilder appendText(
            Object builder,
            Object text) {
        CallLinkage linkage = CallLinkage.cells.get(6);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                6,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToBuilderType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(6, null, e);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                    text);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cells 6 to 11 all share this (Object,Object)StringBuilder type; each takes the builder
     * returned by the step before it.
     */
    private static MethodType twoObjectsToBuilderType() {
        return MethodType.methodType(
                StringBuilder.class, new Class<?>[] {Object.class, Object.class});
    }

    /**
     * Fifth step: adds describeIndex's text through cell 7.
     */
    private static StringBuilder appendPart(
            Object builder,
            Object part) {
        CallLinkage linkage = CallLinkage.cells.get(7);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                7,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToBuilderType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(7, null, e);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                    part);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Fourth step: adds a decoded text through cell 8.
     */
    private static StringBuilder appendDetail(
            Object builder,
            Object detail) {
        CallLinkage linkage = CallLinkage.cells.get(8);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                8,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToBuilderType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(8, null, e);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                    detail);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Third step: receives the dex list entry at the matched index, passed through cell 9.
     */
    private static StringBuilder appendSpace(
            Object builder,
            Object space) {
        CallLinkage linkage = CallLinkage.cells.get(9);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                9,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToBuilderType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(9, null, e);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                    space);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Second step: adds a decoded text after the finder's name, through cell 10.
     */
    private static StringBuilder appendLabel(
            Object builder,
            Object label) {
        CallLinkage linkage = CallLinkage.cells.get(10);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                10,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToBuilderType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(10, null, e);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                    label);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * First step: receives the new StringBuilder and the finder's name text through cell 11.
     */
    private static StringBuilder appendValue(
            Object builder,
            Object text) {
        CallLinkage linkage = CallLinkage.cells.get(11);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                11,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.twoObjectsToBuilderType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(11, null, e);
            }

        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(builder,
                    text);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Second read of the finder, through cell 12. It has the same (Object)String type as cell 5
     * but is linked separately, so the two sites can resolve to different methods.
     */
    private static String nameOf(Object finder) {
        CallLinkage linkage = CallLinkage.cells.get(12);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                12,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.objectToStringType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(12, null, e);
            }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(finder);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Maps the dex file to a List through cell 13; a indexes it with the same index it tested
     * against the key set.
     */
    private static List listOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(13);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                13,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.objectToListType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(13, null, e);
            }

        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType objectToListType() {
        return MethodType.methodType(List.class, new Class<?>[] {Object.class});
    }

    /**
     * (int)String site in cell 14; turns the value's second index into the text added in the fifth
     * step.
     */
    private static String describeIndex(int index) {
        CallLinkage linkage = CallLinkage.cells.get(14);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                14,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.intToStringType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(14, null, e);
            }

        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, new Class<?>[] {int.class});
    }

    /**
     * Second int read from the visited value, through cell 15. It shares objectToIntType with cell
     * 0 but links its own site, so the two results can differ.
     */
    private static int indexOfValue(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(15);

        if (linkage == null)
            try {
                linkage =
                        CallLinkage.keep(
                                15,
                                CallLinkage.site(
                                        UsageVisitor.bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "",
                                        UsageVisitor.objectToIntType(),
                                        ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(15, null, e);
            }

        try {
            return (int) ((CallSite) linkage.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Holds the outcome of one lazy link: a value (a CallSite, or the bootstrap MethodHandle in
     * cell 1) or the LinkageError that linking raised; the shown callers always pass one of the
     * two as null.
     */
    private static final class CallLinkage {
        /**
         * One cell per helper, indices 0 to 15, each used by exactly one helper; a new helper
         * needs the array grown and an unused index.
         */
        final static AtomicReferenceArray<UsageVisitor.CallLinkage> cells =
                new AtomicReferenceArray<>(16);
        final LinkageError error;
        final Object value;

        CallLinkage(
                Object value,
                LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty cell, so the first stored outcome wins.
         * Returning the cell's current content gives every caller that winner, even one whose own
         * result lost the race.
         */
        static UsageVisitor.CallLinkage keep(
                int index,
                Object value,
                LinkageError error) {
            cells.compareAndSet(index, null, new UsageVisitor.CallLinkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the cached error on each call, so a failed link is never retried.
         */
        Object get() {
            if (error != null)
                throw error;

            return value;
        }

        /**
         * Runs the bootstrap handle with (lookup, name, type, info) and checks that the result is
         * a CallSite whose target type equals arguments[2], the requested MethodType. A
         * non-CallSite result or a type mismatch is wrapped in BootstrapMethodError; Errors from
         * the bootstrap pass through unwrapped.
         */
        static Object site(
                MethodHandle handle,
                Object... arguments) {
            try {
                final Object target = handle.invokeWithArguments(arguments);

                if (!(target instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) target).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();

                return target;
            } catch (Error ERROR) {
                throw ERROR;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(
                MethodHandle handle,
                Object... arguments) {
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(handle.invokeWithArguments(arguments));
            } catch (Error ERROR) {
                throw ERROR;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts a reflective lookup failure into a LinkageError. A cause that already is a
         * LinkageError is returned as is. Otherwise the type depends on the exception:
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError for anything else.
         */
        static LinkageError failure(
                ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError)
                return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException)
                error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException)
                error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException)
                error = new NoSuchFieldError(exception.getMessage());
            // Keeps the underlying cause, or the exception itself when it has none, so the stack
            // trace still shows the reflective failure.
            error.initCause(
                    exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so the throwable leaves unchanged with no throws
         * clause at the call site; the RuntimeException return type only lets callers write throw
         * pass(t).
         */
        static <T extends Throwable> RuntimeException pass(
                Throwable t)
                throws T {
            throw (T) t;
        }
    }
}
