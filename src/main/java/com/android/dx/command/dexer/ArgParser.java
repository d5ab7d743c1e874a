/*
 * Walks an array of command-line arguments with a cursor: a caller steps through options with
 * nextOption, tests the loaded argument against option names with matchesOption, reads any paired
 * value with getOptionValue, and finally collects the unconsumed tail with getRemaining. The
 * shared state is the argument array, the cursor index, the current argument and the last option
 * value. Both nextOption and matchesOption can move the cursor, so matchesOption always works on
 * whatever argument was loaded last. Every helper the parser calls is linked on first use through
 * a handle to the static bootstrap method, which decodes a target class, name and descriptor and
 * returns a constant call site. The call site, or the LinkageError from linking it, is kept once
 * per slot in a shared atomic array, and later calls reuse it.
 */
package com.android.dx.command.dexer;

import com.android.dx.command.c;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Simple class to parse the arguments for a command line tool.
 */
class ArgParser {
    /** {@code non-null;} list of all the arguments */
    private final String[] args;

    /** {@code >= 0;} the index of the next argument to process */
    private int index;

    /** {@code non-null;} current argument */
    private String current;

    /** value of the last matched option */
    private String optionValue;

    /**
     * Constructs an instance.
     *
     * @param args {@code non-null;} the list of command-line arguments
     */
    public ArgParser(String[] args) {
        // The array is held by reference, not copied, and the cursor starts before the first
        // argument.
        this.args = args;
        this.index = 0;
    }

    /**
     * Get the current option.
     *
     * @return {@code non-null;} the current option
     */
    public String getCurrent() {
        // Returns the argument loaded by the last nextOption or advance call, or null if neither
        // has loaded one yet.
        return current;
    }

    /**
     * Get the value paired with the matched option if the
     * '=' character is used to separate the option and its value
     *
     * @return {@code non-null;} the option value
     */
    public String getOptionValue() {
        // A later failed match does not clear this field, so it still holds the value from the
        // last successful '=' match.
        return optionValue;
    }

    /**
     * Advances to the next option if there is one.
     *
     * @return {@code true} if there is another option to process,
     * {@code false} if not
     */
    public boolean nextOption() {
        // Once the cursor reaches the end, current keeps the last argument it loaded.
        if (index >= args.length) {
            return false;
        }

        // Current is loaded before the test, so on a false result getCurrent still shows the
        // argument that stopped the scan, while the index still points at it and getRemaining
        // includes it.
        current = args[index];
        // The argument is taken as an option only when excludesOption returns false and
        // marksOption returns true, and only then does the cursor move past it.
        if (!excludesOption(current, EncodedStrings.decode("")) && marksOption(current, EncodedStrings.decode(""))) {
            index++;
            return true;
        }

        return false;
    }

    /**
     * Advances the current index by one and gets the corresponding
     * element, returning {@code true} if it was possible to advance.
     *
     * @return {@code true} if successful, or {@code false} if not
     */
    private boolean advance() {
        if (index >= args.length) {
            return false;
        }
        // Unlike nextOption, this consumes the argument without testing it, which lets
        // matchesOption take a separate value argument.
        current = args[index];
        index += 1;
        return true;
    }

    /**
     * Return a list of all arguments which have not yet been
     * processed.
     *
     * @return {@code non-null;} list of all unprocessed arguments
     */
    public String[] getRemaining() {
        // This counts the arguments not yet consumed; for example, with five arguments and index
        // 3, n is 2 and the result covers positions 3 and 4. When the index equals the length, n
        // is 0 and an empty array is returned.
        int n = args.length - index;
        String[] result = new String[n];
        if (n > 0) {
            // The arguments are passed in the order source, source start, destination, destination
            // start, count.
            copyArgs(args, index, result, 0, n);
        }
        return result;
    }

    /**
     * Returns whether or not the current argument matches the given
     * option name. For a name ending in '=', the option's value is
     * stored for {@link #getOptionValue}, taken from the following
     * argument if needed.
     *
     * @param name {@code non-null;} the name of the option to look for
     * @return whether the current element matches the given name
     */
    public boolean matchesOption(String name) {
        // The nameLen > 0 check keeps charAtIndex from being called with index -1 when the name is
        // empty.
        int nameLen = lengthOf(name);
        boolean searchPrefix =
            (nameLen > 0) &&
            (charAtIndex(name, nameLen - 1) == '=');

        boolean match;

        if (searchPrefix) {
            // First form: the value is inside the same argument. valueAfter receives nameLen,
            // which is the offset just past the '=' in the name. For example, with name "--out="
            // (length 6) and argument "--out=a.dex", the offset is 6.
            match = matchesWithValue(current, name);
            if (match) {
                optionValue = valueAfter(current, nameLen);
                return true;
            }
            // Second form: the option and its value are separate arguments. namePart is called
            // with the range 0 to nameLen - 1, which stops before the trailing '=' index.
            String nameNoEq = namePart(name, 0, nameLen - 1);
            match = matchesName(current, nameNoEq);
            if (match) {
                // advance consumes the value argument as well. For example, with arguments "--out"
                // and "a.dex", nextOption leaves the index at 1 and advance moves it to 2, with
                // current now "a.dex".
                if (advance()) {
                    optionValue = current;
                    return true;
                } else {
                    // The option is the last argument, so its value is missing. A message built by
                    // appendMessage and then appendName is printed to standard error before
                    // failing.
                    printLine(System.err,
                            asString(appendName(appendMessage(new StringBuilder(),
                            EncodedStrings.decode("")),
                            nameNoEq)));
                    // This method does not catch the exception, so the cursor stays past the
                    // option when it propagates to the caller.
                    throw new c();
                }
            } else {
                // Neither form matched, so the cursor and optionValue are left unchanged.
                return false;
            }
        } else {
            // A name without a trailing '=' takes no value, and optionValue is not touched.
            return matchesExactly(current, name);
        }
    }

    /**
     * Bootstrap method for the call sites of this class. Decodes the target's
     * class, name and descriptor from {@code str}, using a key taken from
     * {@code cn}, and links a constant call site to it.
     *
     * @param cs {@link MethodHandles.Lookup} lookup
     * @param cn {@link String} call site name, used as key
     * @param mt {@link MethodType} call site type
     * @param str {@link String} encoded target
     * @return {@link Object} the linked call site
     */
    private static Object bootstrap(java.lang.invoke.MethodHandles.Lookup cs, String cn, MethodType mt, String str) {
        // State 0 means no attempt has been made yet. It is set to 2 before any work, so an
        // exception caught below ends the loop after one pass and leads to the
        // BootstrapMethodError at the end.
        int state = 0;
        while (state == 0) {
            MethodHandle linkedHandle;
            try {
                state = 2;
                int h0 = 0, h1 = 0, h2 = 0, h3 = 0;
                int[] k = new int[4];
                char[] cn2 = cn.toCharArray();
                // The key packs the first eight characters of cn into four ints, two per int, with
                // the odd-indexed character in the upper 16 bits; for example, k[0] is (cn2[1] <<
                // 16) | cn2[0]. A name shorter than eight characters throws here, and that
                // exception is caught as a link failure.
                k[0] = (cn2[1] << 16) | cn2[0];
                k[1] = (cn2[3] << 16) | cn2[2];
                k[2] = (cn2[5] << 16) | cn2[4];
                k[3] = (cn2[7] << 16) | cn2[6];
                final char[] ht = str.toCharArray();
                // Each character is XORed in place with a 16-bit keystream word taken from four
                // running int states.
                for (int i = 0, length = ht.length; i < length; ++i) {
                    // Every eight characters (at i = 0, 8, 16, ...), the four states are mixed for
                    // 48 more rounds with the key, so each block of eight characters gets fresh
                    // keystream.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + (k[j % 4] + j);
                            h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (k[j % 4] + j);
                            h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (k[j % 4] + j);
                            h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (k[j % 4] + j);
                        }
                    }
                    // The position within the block picks the state. Positions 0 and 4 use bits 16
                    // to 31 of h0, positions 1 and 5 use the low 16 bits of h1 because the char
                    // cast truncates, and h2 and h3 follow the same pattern.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            ht[i] = (char) (h0 >> 16 ^ ht[i]);
                            break;
                        case 1:
                        case 5:
                            ht[i] = (char) (h1 ^ ht[i]);
                            break;
                        case 2:
                        case 6:
                            ht[i] = (char) (h2 >> 16 ^ ht[i]);
                            break;
                        case 3:
                        case 7:
                            ht[i] = (char) (h3 ^ ht[i]);
                            break;
                    }
                }
                // Decoded layout: ht[0] is the kind, ht[1] is the class-name length, and the class
                // name starts at index 2. The method-name length is at ht[1] + 2, the name follows
                // it, and the descriptor takes the rest. For example, with a class-name length of
                // 5 and a method-name length of 3, the length char is at 7, the name is at 8 to
                // 10, and the descriptor starts at 11.
                Class<?> cls = Class.forName(new String(ht, 2, ht[1]));
                MethodHandle returnedHandle;
                // A kind of 184 resolves a static method, and any other value resolves a virtual
                // one.
                switch (ht[0]) {
                    case 184:
                        returnedHandle = cs.findStatic(cls, new String(ht,
                                        ht[1] + 3, ht[ht[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ht,
                                                ht[1] + ht[ht[1] + 2] + 3,
                                                ht.length
                                                        - (ht[1] + ht[ht[1] + 2] + 3)),
                                        ArgParser.class.getClassLoader()));
                        break;
                    default:
                        returnedHandle = cs.findVirtual(cls, new String(ht,
                                        ht[1] + 3, ht[ht[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(ht,
                                                ht[1] + ht[ht[1] + 2] + 3,
                                                ht.length
                                                        - (ht[1] + ht[ht[1] + 2] + 3)),
                                        ArgParser.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call site's type, and a mismatch throws
                // and is caught like any other link failure.
                linkedHandle = returnedHandle.asType(mt);
            } catch (Exception e) {
                // state is no longer 0, so the loop ends
                continue;
            }
            return new ConstantCallSite(linkedHandle);
        }
        // Reached only after a caught failure.
        throw new BootstrapMethodError();
    }

    /*
     * The following methods each link one call lazily through the bootstrap
     * method and cache the call site, or the linkage failure, in
     * CallSiteCell.cells.
     */

    private static boolean excludesOption(Object p0, Object p1) {
        // Slot 0. Each linking helper reads its slot first, and on an empty slot it links through
        // site and stores the result with keep. A LinkageError is stored as well, so later calls
        // rethrow the same error instead of linking again.
        CallSiteCell linked = CallSiteCell.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(0,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact type: the (Object, Object) arguments and the boolean
            // cast must match binaryPredicateType, or a WrongMethodTypeException is thrown. get
            // rethrows a stored link error.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the handle to the bootstrap method itself, which every other slot uses to
     * link. A reflective lookup failure is converted by failure into a LinkageError and stored.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell linked = CallSiteCell.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(ArgParser.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the bootstrap method's signature exactly, or the findStatic lookup in
     * bootstrapHandle fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by slots 0, 2, 6, 9 and 14. The caller's casts and argument types must stay in line
     * with it.
     */
    private static MethodType binaryPredicateType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 2, linked and invoked with the same pattern as slot 0.
     */
    private static boolean marksOption(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(2,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 3. The call returns nothing, so only failures are reported.
     */
    private static void copyArgs(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteCell linked = CallSiteCell.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(3,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", copyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Parameter order matches the argument order getRemaining passes to copyArgs.
     */
    private static MethodType copyType() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 4, invoked with one Object and cast to int.
     */
    private static int lengthOf(Object p0) {
        CallSiteCell linked = CallSiteCell.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(4,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", toIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType toIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 5. The result is cast to char, which matchesOption compares with '='.
     */
    private static char charAtIndex(Object p0, int p1) {
        CallSiteCell linked = CallSiteCell.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(5,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", toCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType toCharType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * Slot 6, used for the same-argument form in matchesOption.
     */
    private static boolean matchesWithValue(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(6,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 7. The String cast must match indexToStringType.
     */
    private static String valueAfter(Object p0, int p1) {
        CallSiteCell linked = CallSiteCell.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(7,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", indexToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType indexToStringType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 8, taking an Object and two int bounds.
     */
    private static String namePart(Object p0, int p1, int p2) {
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(8,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", rangeToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType rangeToStringType() {
        Class<?>[] parameters = {Object.class, int.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 9, used for the separate-argument form in matchesOption.
     */
    private static boolean matchesName(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(9,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 10. matchesOption passes System.err as the first argument.
     */
    private static void printLine(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(10,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryVoidType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType binaryVoidType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 11. It turns the built message into the String passed to printLine.
     */
    private static String asString(Object p0) {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(11,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType toStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 12. matchesOption nests appendMessage inside this call, so the message part is appended
     * before the option name.
     */
    private static StringBuilder appendName(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(12,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 13. It shares appendType with slot 12 but caches its own call site.
     */
    private static StringBuilder appendMessage(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(13,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 14, the only check used for names that do not end in '='.
     */
    private static boolean matchesExactly(Object p0, Object p1) {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(14,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryPredicateType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(14, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Lazy cache for call site instances and linkage exceptions.
     */
    private static final class CallSiteCell {

        /**
         * Array with keys for constants, call sites and linkage failures.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(15);

        /**
         * Initialized constant or call site.
         */
        final Object value;

        /**
         * LinkageError to be thrown for initialization failures.
         */
        final LinkageError error;

        /**
         * Create cell with value or error.
         */
        CallSiteCell(Object value, LinkageError error) {
            // A cell holds either a linked value or the error from linking it. The linking helpers
            // pass null for whichever one is absent.
            this.value = value;
            this.error = error;
        }

        /**
         * Put cell into results atomically; the first stored cell wins.
         */
        static CallSiteCell keep(int id, Object value, LinkageError error) {
            // compareAndSet only succeeds on an empty slot, so when threads race the first stored
            // cell wins and the losers' cells are discarded.
            cells.compareAndSet(id, null, new CallSiteCell(value, error));
            // Reading the slot again returns the winning cell, so all threads use one call site or
            // one error per slot.
            return cells.get(id);
        }

        /**
         * Produce object or raise exception depending on resolution result.
         */
        Object get() {
            // A stored error takes priority, so the same error is thrown on every later call.
            if (null != error) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle mh, Object... parameters) {
            try {
                // The parameters are the lookup, name, type and encoded string, and parameters[2]
                // is the expected MethodType. The result is accepted only if it is a CallSite
                // whose target has exactly that type.
                Object value = mh.invokeWithArguments(parameters);
                if (value instanceof CallSite) {
                    if (!((CallSite) value).getTarget().type().equals(parameters[2])) {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }
                return value;
            } catch (Error value2) {
                throw value2;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle mh, Object... parameters) {
            try {
                // The bootstrap handle must take at least two parameters, the first being a
                // Lookup. The result is then passed through an identity handle for the class in
                // parameters[2], which casts it to that type.
                if (mh.type().parameterCount() < 2
                        || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) parameters[2])
                        .invoke(mh.invokeWithArguments(parameters));
            } catch (Error value) {
                throw value;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // An existing LinkageError cause is returned as is. Otherwise
            // IncompatibleClassChangeError is the default, and each later matching check replaces
            // it with a more specific error.
            if (ex.getCause() instanceof LinkageError)
                return (LinkageError) ex.getCause();
            LinkageError result = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException)
                result = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException)
                result = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException)
                result = new NoSuchFieldError(ex.getMessage());
            // The cause is the original exception's cause when there is one, otherwise the
            // exception itself.
            result.initCause(null == ex.getCause() ? ex : ex.getCause());
            return result;
        }

        /**
         * Rethrows any throwable without declaring it.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            // The cast to T is erased, so the throwable is rethrown as is, even if it is checked.
            // The RuntimeException return type lets callers write throw pass(x), and the method
            // never returns normally.
            throw (T) x;
        }
    }
}
