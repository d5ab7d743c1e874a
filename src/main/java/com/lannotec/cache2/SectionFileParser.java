/*
 * Reads a text file into named sections of item lists, and renders a title plus selected entries
 * as text. Nearly every library call goes through a private static helper that links a call site
 * the first time it is used. The class's own bootstrap method does the linking: it turns its
 * string argument into an owner class, a method name and a descriptor, then looks the method up.
 * Each linked site, or the linkage error it raised, is cached in one cell of the shared
 * CallLinker.cells array, so each helper links at most once. readSections runs three pattern
 * passes over the same text into one map and hands each matched body to splitItems.
 */
package com.lannotec.cache2;

import com.lannotec.callsite.IndexedEntries;
import com.lannotec.callsite.MarkupNode;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Instances only hold the file to read. All linking state is static and shared through
 * CallLinker.cells, so a helper linked by one instance, or by the static render, is reused by
 * every other instance.
 */
public class SectionFileParser {
    /**
     * The file that readSections reads on every call. It is set once by the constructor and never
     * reassigned in the shown code.
     */
    private File file;

    /**
     * This initializer runs during class initialization and calls getName and then getLogger. That
     * links cells 2, 1 and 0 before any other member of the class can run, so a linking failure
     * here stops the class from initializing.
     */
    private static final Logger log = getLogger(getName(SectionFileParser.class));

    /**
     * The file is only stored here; nothing is opened or checked until readSections, so a missing
     * or unreadable file fails there and not at construction.
     */
    public SectionFileParser(File file) {
        this.file = file;
    }

    /**
     * Splits one section body into items. It walks every match of a pattern over the body and adds
     * exactly one string per match, in match order. A body with no matches gives an empty list,
     * never null.
     */
    private LinkedList<String> splitItems(String itemsBody) {
        LinkedList<String> items = new LinkedList<>();
        // The pattern is compiled anew on every call, with 8 passed through as the int argument.
        // The resulting matcher is bound to this one body.
        Matcher matcher = matcher(compile(CipherTables.decryptString(""), 8), itemsBody);

        // Each find call continues scanning from where the previous match ended, so the loop
        // visits each non-overlapping match once and stops when find reports false.
        while (find(matcher)) {
            // The test compares capture group 1 with a fixed decrypted string, and only the
            // outcome picks which of the two branches adds the item.
            if (!sameText(groupOf(matcher, 1), CipherTables.decryptString(""))) {
                // Any other group-1 text goes through the trim helper before it is added, so
                // surrounding whitespace handling applies only to this branch.
                add(items, trim(groupText(matcher, 1)));
                // continue skips the second add below, which keeps the rule of one item per match.
                continue;
            }

            // This branch is reached only when group 1 equals the fixed string. It adds the result
            // of groupItem for group 1 as it is, without the trim step.
            addItem(items, groupItem(matcher, 1));
        }

        return items;
    }

    /**
     * Builds a map from section key to item list. Three patterns are each run over the whole file
     * text in turn, and every match contributes group 1 as the key and a cleaned group 2 as the
     * body. Because all three passes put into the same map, a key seen more than once keeps the
     * value from the last match. For example, a key matched by the first pattern and again by the
     * third ends up with the third pass's items.
     */
    public TMap<String, LinkedList<String>> readSections() throws IOException {
        // The map is new on each call, so repeated calls never share or accumulate sections.
        TMap<String, LinkedList<String>> sections = new THashMap();
        // All three patterns are compiled with the same int argument 8 before any text is read. A
        // compile failure therefore surfaces before the file is touched.
        Pattern headerOnly = compileFirst(CipherTables.decryptString(""), 8);
        Pattern directive = compileSecond(CipherTables.decryptString(""), 8);
        Pattern bodied = compileThird(CipherTables.decryptString(""), 8);

        // The whole file is read into one string, using a charset name taken from a decrypted
        // string. An IOException from reading propagates out of readSections and is declared in
        // its throws clause.
        String rawContent = FileUtils.readFileToString(file, CipherTables.decryptString(""));
        // The first matcher starts at the beginning of rawContent. Each pass creates its own
        // matcher, so no scan position carries over between passes.
        Matcher headerMatcher = matcherFirst(headerOnly, rawContent);

        // Group 2 of each match has every match of a decrypted expression replaced with nothing
        // before splitItems sees it. Group 1 becomes the key, and an equal key from an earlier
        // match in this pass is overwritten.
        while (findFirst(headerMatcher)) {
            sections.put(groupKey(headerMatcher, 1), splitItems(replaceAll(groupBody(headerMatcher, 2), CipherTables.decryptString(""), "")));
        }

        // The second pass scans the same unchanged rawContent from the start, so its matches may
        // cover text that the first pass already used.
        Matcher directiveMatcher = matcherSecond(directive, rawContent);

        // This pass runs after the first one, so for any key both passes find, the items from this
        // pass replace the earlier ones.
        while (findSecond(directiveMatcher)) {
            sections.put(groupKeyTwo(directiveMatcher, 1), splitItems(replaceAllSecond(groupBodyTwo(directiveMatcher, 2), CipherTables.decryptString(""), "")));
        }

        // The third pass runs last, so its entries take precedence over both earlier passes for
        // duplicate keys.
        Matcher bodiedMatcher = matcherThird(bodied, rawContent);

        // The same remove-then-split treatment as the other passes, but through its own helpers
        // and cells 26 to 30.
        while (findThird(bodiedMatcher)) {
            sections.put(groupKeyThree(bodiedMatcher, 1), splitItems(replaceAllThird(groupBodyThree(bodiedMatcher, 2), CipherTables.decryptString(""), "")));
        }

        // The map is returned as is. It may be empty when no pattern matched, and its iteration
        // order is whatever THashMap gives.
        return sections;
    }

    /**
     * Builds one string: a decoded head, the title, a decoded separator, then one line group per
     * qualifying entry, then a decoded tail. It is static and uses only its arguments, so it needs
     * no instance or file.
     */
    public static String render(String title, IndexedEntries entries) {
        // One builder collects every piece. Each helper's returned builder is passed as the first
        // argument of the next helper in a chain.
        StringBuilder rendered = new StringBuilder();
        // Read inside out: appendHead runs first, then appendText with the title, then append. So
        // the title sits between two decoded strings.
        append(appendText(appendHead(rendered, StringCipher.decode("")), title), StringCipher.decode(""));

        // The entries are read through the raw Map.Entry type. Each value is cast to MarkupNode,
        // so a value of any other class makes this loop throw ClassCastException.
        for (Map.Entry entry : entries.entries) {
            MarkupNode node = (MarkupNode) entry.getValue();

            // Only nodes whose getKind result is 3 are rendered; every other kind is skipped
            // silently. An entries set with no kind-3 node therefore produces only the head, title
            // and tail.
            if (getKind(node) != 3) {
                continue;
            }

            // Chain order for one node: appendLead adds a decoded prefix, appendEntry adds the
            // node's getText result, and appendItem adds a decoded suffix.
            appendItem(appendEntry(appendLead(rendered, StringCipher.decode("")), getText(node)), StringCipher.decode(""));
        }

        // The tail is appended once after the loop, whether or not any entry was rendered.
        appendTail(rendered, StringCipher.decode(""));

        // The builder is turned into the returned string through the build helper, cell 40.
        return build(rendered);
    }

    /**
     * Bootstrap for every helper. It gets the first eight characters of indySignature as a key,
     * decrypts args into a small record, and resolves the method it names. The result is a
     * ConstantCallSite whose target is that method adapted to invokedType. Its parameter list must
     * stay equal to bootstrapType(), because bootstrapHandle looks it up with that type.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String indySignature, MethodType invokedType, String args) {
        int i = 0;
        int x;
        int y;
        int z;
        int w;

        // This holds the call site on success. On failure it briefly holds the exception, which is
        // then dropped.
        Object caught_it = null;

        // The loop can run only once: attempt becomes 2 at the start of the try, so the while test
        // fails after any pass through the body.
        int attempt = 0;

        // decrypt

        while (attempt == 0) {
            try {
                // attempt is set before anything that can throw. The catch's continue therefore
                // always ends the loop and reaches the final throw; there is no retry.
                attempt = 2;
                x = 0;
                y = 0;
                z = 0;
                w = 0;
                // Four 32-bit key words are built from eight characters, each word from two
                // characters with the second in the high half. For example, characters 0x0041 and
                // 0x0042 give 0x00420041. A signature shorter than eight characters throws
                // ArrayIndexOutOfBoundsException, which ends in the BootstrapMethodError below.
                int[] sum = new int[4];
                char[] indy = indySignature.toCharArray();

                sum[0] = (indy[1] << 16) | indy[0];
                sum[1] = (indy[3] << 16) | indy[2];
                sum[2] = (indy[5] << 16) | indy[4];
                sum[3] = (indy[7] << 16) | indy[6];

                // The characters are decrypted in place in this copy of args; args itself is not
                // changed.
                char[] dindy = args.toCharArray();

                for (i = 0; i < dindy.length; ++i) {
                    if ((i % 8) == 0) {
                        // Advance the key stream every eight characters
                        for (int j = 0; j <= 47; ++j) {
                            // These additions wrap around silently in int arithmetic. The mixing
                            // depends only on the four key words and j, so the same signature
                            // always gives the same stream.
                            y += ((x << 6) ^ (x >> 8)) + x + (sum[j % 4] + j);
                            x += ((y << 6) ^ (y >> 8)) + y + (sum[j % 4] + j);
                            w += ((z << 6) ^ (z >> 8)) + z + (sum[j % 4] + j);
                            z += ((w << 6) ^ (w >> 8)) + w + (sum[j % 4] + j);
                        }
                    }

                    // XOR on a char keeps only the low 16 bits of the int. Positions 0 and 4 use
                    // the upper half of x and positions 2 and 6 use the upper half of z, shifted
                    // down, while y and w give their low half directly.
                    switch (i % 8) {
                        case 0:
                            dindy[i] ^= x >> 16;
                            break;
                        case 1:
                            dindy[i] ^= y;
                            break;
                        case 2:
                            dindy[i] ^= z >> 16;
                            break;
                        case 3:
                            dindy[i] ^= w;
                            break;
                        case 4:
                            dindy[i] ^= x >> 16;
                            break;
                        case 5:
                            dindy[i] ^= y;
                            break;
                        case 6:
                            dindy[i] ^= z >> 16;
                            break;
                        case 7:
                            dindy[i] ^= w;
                            break;
                        default:
                            break;
                    }
                }

                // Resolve the owner class and the target method

                Class<?> owner = Class.forName(new String(dindy, 2, dindy[1]));

                // The decrypted record is laid out as: selector character, owner name length n, n
                // owner characters, method name length m, m name characters, then the descriptor.
                // For example, n=5 and m=3 put the owner at indices 2 to 6, m at index 7, the name
                // at 8 to 10, and the descriptor from 11 to the end.
                MethodHandle result;

                // The first decrypted character picks the lookup kind. Only 0xb8 selects a static
                // lookup.
                switch (dindy[0]) {
                    case 0xb8: // INVOKESTATIC
                        // The descriptor is parsed with this class's loader, so the types it names
                        // must be visible from that loader.
                        result = caller.findStatic(owner, new String(dindy, dindy[1] + 3, dindy[dindy[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(dindy,
                                        dindy[1] + dindy[dindy[1] + 2] + 3,
                                        dindy.length - (dindy[1] + dindy[dindy[1] + 2] + 3)), SectionFileParser.class.getClassLoader()));
                        break;
                    default:
                        // Every selector other than 0xb8 falls back to a virtual lookup, whose
                        // handle takes the receiver as an extra first parameter.
                        result = caller.findVirtual(owner, new String(dindy, dindy[1] + 3, dindy[dindy[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(dindy,
                                        dindy[1] + dindy[dindy[1] + 2] + 3,
                                        dindy.length - (dindy[1] + dindy[dindy[1] + 2] + 3)), SectionFileParser.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact type the helper asked for, for
                // example boxing or casting to Object parameters. ConstantCallSite fixes that
                // target for good.
                caught_it = new ConstantCallSite(result.asType(invokedType));
            } catch (Exception e) {
                // Any failure in lookup, parsing or adaptation is caught here. The exception is
                // not passed on as a cause.
                caught_it = e;
                continue;
            }
            return caught_it;
        }
        // Reached only after a caught exception, so every bootstrap failure shows up as a
        // BootstrapMethodError without a cause.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 has type (Object)Logger, from loggerType(). On first use it links a site from the
     * bootstrap handle, this class's lookup, a name, the type and an argument string. Later calls
     * reuse the cached site. invokeExact needs the call's static types to match loggerType
     * exactly: one Object argument and a cast to Logger.
     */
    private static Logger getLogger(Object first) {
        CallLinker linked = CallLinker.cells.get(0);

        // The check and the store are not atomic. Two threads may both link, but keep stores only
        // the first result and both use it.
        if (linked == null) {
            try {
                linked = CallLinker.keep(0, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        loggerType(),
                        ""), null);
            } catch (LinkageError error) {
                // A linkage failure is cached as well, so every later call throws the same error
                // again without trying to link again.
                linked = CallLinker.keep(0, null, error);
            }
        }

        try {
            // The cast to Logger and the Object argument are part of the exact signature that
            // invokeExact checks; changing either throws WrongMethodTypeException.
            return (Logger) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw unchanged, including checked exceptions,
            // without wrapping it.
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 1 caches the handle of the bootstrap method itself. Every other helper calls this first
     * when it links, so a failure here is cached and makes every later link attempt fail.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinker linked = CallLinker.cells.get(1);

        if (linked == null) {
            try {
                // The lookup is for a static method of this class with bootstrapType(). A change
                // to bootstrap's parameters that is not mirrored there breaks every helper.
                linked = CallLinker.keep(1, MethodHandles.lookup()
                        .findStatic(SectionFileParser.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException thrown) {
                // Reflective lookup failures are turned into the matching LinkageError so they can
                // be cached like the other cells' errors.
                linked = CallLinker.keep(1, null, CallLinker.failure(thrown));
            } catch (LinkageError error) {
                linked = CallLinker.keep(1, null, error);
            }
        }

        // get() rethrows a cached error instead of returning a value.
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrap's signature exactly: Lookup, String, MethodType and String in, Object out.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[] {
            MethodHandles.Lookup.class, String.class, MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Used for cell 0. getLogger passes one Object and casts the result to Logger, which matches
     * this type.
     */
    private static MethodType loggerType() {
        Class[] parameters = new Class[] {
            Object.class
        };
        return MethodType.methodType(Logger.class, parameters);
    }

    /**
     * Cell 2 has type (Object)String, from stringType(). It is called only by the log initializer,
     * and its result is passed straight to getLogger.
     */
    private static String getName(Object first) {
        CallLinker linked = CallLinker.cells.get(2);

        if (linked == null) {
            try {
                linked = CallLinker.keep(2, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(2, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by cells 2, 9, 38 and 40, each of which takes one Object and returns a String.
     */
    private static MethodType stringType() {
        Class[] parameters = new Class[] {
            Object.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 3: splitItems uses it to pair the compiled Pattern with the body text and get the
     * Matcher it loops over.
     */
    private static Matcher matcher(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(3);

        if (linked == null) {
            try {
                linked = CallLinker.keep(3, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        matcherType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(3, null, error);
            }
        }

        try {
            return (Matcher) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by the three Matcher-producing cells 3, 16, 21 and 26, all of which take two Object
     * arguments.
     */
    private static MethodType matcherType() {
        Class[] parameters = new Class[] {
            Object.class, Object.class
        };
        return MethodType.methodType(Matcher.class, parameters);
    }

    /**
     * Cell 4 gives splitItems its Pattern from a decrypted string and the int 8. The int stays
     * primitive in the type, so callers must pass an int.
     */
    private static Pattern compile(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(4);

        if (linked == null) {
            try {
                linked = CallLinker.keep(4, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        patternType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(4, null, error);
            }
        }

        try {
            return (Pattern) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Used by cells 4, 13, 14 and 15; the int parameter must not become Object, or the exact
     * invocation fails.
     */
    private static MethodType patternType() {
        Class[] parameters = new Class[] {
            Object.class, int.class
        };
        return MethodType.methodType(Pattern.class, parameters);
    }

    /**
     * Cell 5 drives the splitItems loop. Its boolean result decides whether another match is
     * handled.
     */
    private static boolean find(Object first) {
        CallLinker linked = CallLinker.cells.get(5);

        if (linked == null) {
            try {
                linked = CallLinker.keep(5, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(5, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by cells 5, 17, 22 and 27, which each take one Object and return a primitive boolean.
     */
    private static MethodType booleanType() {
        Class[] parameters = new Class[] {
            Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 6 decides which branch splitItems takes for a match by comparing two values for a
     * boolean.
     */
    private static boolean sameText(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(6);

        if (linked == null) {
            try {
                linked = CallLinker.keep(6, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanPairType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(6, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by cells 6, 8 and 11, all with two Object arguments and a boolean result.
     */
    private static MethodType booleanPairType() {
        Class[] parameters = new Class[] {
            Object.class, Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 7 returns the group text that splitItems compares in its branch test.
     */
    private static String groupOf(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(7);

        if (linked == null) {
            try {
                linked = CallLinker.keep(7, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(7, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by every cell that takes a matcher and a group number and returns a String: 7, 10,
     * 12, 18, 20, 23, 25, 28 and 30.
     */
    private static MethodType stringIntType() {
        Class[] parameters = new Class[] {
            Object.class, int.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 8 adds the trimmed text to the item list. Its boolean result is ignored by splitItems.
     */
    private static boolean add(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(8);

        if (linked == null) {
            try {
                linked = CallLinker.keep(8, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanPairType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(8, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 9 is applied only to text that goes through splitItems' first branch.
     */
    private static String trim(Object first) {
        CallLinker linked = CallLinker.cells.get(9);

        if (linked == null) {
            try {
                linked = CallLinker.keep(9, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(9, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 10 supplies the group text passed to trim in splitItems' first branch.
     */
    private static String groupText(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(10);

        if (linked == null) {
            try {
                linked = CallLinker.keep(10, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(10, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 11 is the add path for the second branch. It is a separate cell from cell 8, so the two
     * branches link independently.
     */
    private static boolean addItem(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(11);

        if (linked == null) {
            try {
                linked = CallLinker.keep(11, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanPairType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(11, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 12 supplies the untrimmed group text for splitItems' second branch.
     */
    private static String groupItem(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(12);

        if (linked == null) {
            try {
                linked = CallLinker.keep(12, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(12, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 13 compiles the pattern for readSections' first pass.
     */
    private static Pattern compileFirst(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(13);

        if (linked == null) {
            try {
                linked = CallLinker.keep(13, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        patternType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(13, null, error);
            }
        }

        try {
            return (Pattern) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 14 compiles the pattern for readSections' second pass.
     */
    private static Pattern compileSecond(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(14);

        if (linked == null) {
            try {
                linked = CallLinker.keep(14, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        patternType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(14, null, error);
            }
        }

        try {
            return (Pattern) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 15 compiles the pattern for readSections' third pass, whose results win on duplicate
     * keys.
     */
    private static Pattern compileThird(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(15);

        if (linked == null) {
            try {
                linked = CallLinker.keep(15, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        patternType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(15, null, error);
            }
        }

        try {
            return (Pattern) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 16 binds the first-pass pattern to the whole file text.
     */
    private static Matcher matcherFirst(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(16);

        if (linked == null) {
            try {
                linked = CallLinker.keep(16, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        matcherType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(16, null, error);
            }
        }

        try {
            return (Matcher) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 17 advances the first-pass matcher and ends that loop when it returns false.
     */
    private static boolean findFirst(Object first) {
        CallLinker linked = CallLinker.cells.get(17);

        if (linked == null) {
            try {
                linked = CallLinker.keep(17, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(17, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 18 gives group 1, the map key, for first-pass matches.
     */
    private static String groupKey(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(18);

        if (linked == null) {
            try {
                linked = CallLinker.keep(18, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(18, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 19 takes three Objects (text, expression and replacement) and returns the cleaned body
     * for the first pass.
     */
    private static String replaceAll(Object first, Object second, Object third) {
        CallLinker linked = CallLinker.cells.get(19);

        if (linked == null) {
            try {
                linked = CallLinker.keep(19, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringTripleType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(19, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by cells 19, 24 and 29. All three arguments are Object, so the String arguments
     * passed by readSections match without conversion.
     */
    private static MethodType stringTripleType() {
        Class[] parameters = new Class[] {
            Object.class, Object.class, Object.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 20 gives group 2, the raw body, which is cleaned before it is split.
     */
    private static String groupBody(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(20);

        if (linked == null) {
            try {
                linked = CallLinker.keep(20, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(20, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 21 binds the second-pass pattern to the same unchanged file text.
     */
    private static Matcher matcherSecond(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(21);

        if (linked == null) {
            try {
                linked = CallLinker.keep(21, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        matcherType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(21, null, error);
            }
        }

        try {
            return (Matcher) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 22 advances the second-pass matcher.
     */
    private static boolean findSecond(Object first) {
        CallLinker linked = CallLinker.cells.get(22);

        if (linked == null) {
            try {
                linked = CallLinker.keep(22, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(22, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 23 gives the second pass's key, which replaces any first-pass value stored under it.
     */
    private static String groupKeyTwo(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(23);

        if (linked == null) {
            try {
                linked = CallLinker.keep(23, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(23, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 24 cleans second-pass bodies in the same way as cell 19 but is linked separately.
     */
    private static String replaceAllSecond(Object first, Object second, Object third) {
        CallLinker linked = CallLinker.cells.get(24);

        if (linked == null) {
            try {
                linked = CallLinker.keep(24, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringTripleType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(24, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 25 gives the raw second-pass body.
     */
    private static String groupBodyTwo(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(25);

        if (linked == null) {
            try {
                linked = CallLinker.keep(25, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(25, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 26 binds the third-pass pattern to the file text.
     */
    private static Matcher matcherThird(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(26);

        if (linked == null) {
            try {
                linked = CallLinker.keep(26, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        matcherType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(26, null, error);
            }
        }

        try {
            return (Matcher) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 27 advances the third-pass matcher.
     */
    private static boolean findThird(Object first) {
        CallLinker linked = CallLinker.cells.get(27);

        if (linked == null) {
            try {
                linked = CallLinker.keep(27, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(27, null, error);
            }
        }

        try {
            return (boolean) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 28 gives third-pass keys; these are the last puts into the map.
     */
    private static String groupKeyThree(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(28);

        if (linked == null) {
            try {
                linked = CallLinker.keep(28, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(28, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 29 cleans third-pass bodies before splitting.
     */
    private static String replaceAllThird(Object first, Object second, Object third) {
        CallLinker linked = CallLinker.cells.get(29);

        if (linked == null) {
            try {
                linked = CallLinker.keep(29, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringTripleType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(29, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second, third);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 30 gives the raw third-pass body.
     */
    private static String groupBodyThree(Object first, int second) {
        CallLinker linked = CallLinker.cells.get(30);

        if (linked == null) {
            try {
                linked = CallLinker.keep(30, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringIntType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(30, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 31 is the last step of render's head chain; its argument is the builder returned by
     * appendText.
     */
    private static StringBuilder append(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(31);

        if (linked == null) {
            try {
                linked = CallLinker.keep(31, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(31, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Shared by every render helper from cell 31 to cell 39 except getKind. All of them take two
     * Objects and return the StringBuilder used in the next step of the chain.
     */
    private static MethodType stringBuilderType() {
        Class[] parameters = new Class[] {
            Object.class, Object.class
        };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 32 appends the title that render was given.
     */
    private static StringBuilder appendText(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(32);

        if (linked == null) {
            try {
                linked = CallLinker.keep(32, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(32, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 33 is the first write into the new builder in render.
     */
    private static StringBuilder appendHead(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(33);

        if (linked == null) {
            try {
                linked = CallLinker.keep(33, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(33, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 34 returns an int kind for a node; render handles only the value 3.
     */
    private static int getKind(Object first) {
        CallLinker linked = CallLinker.cells.get(34);

        if (linked == null) {
            try {
                linked = CallLinker.keep(34, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(34, null, error);
            }
        }

        try {
            return (int) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 34's type. The return type is primitive int, so the cast in getKind must stay (int) for
     * invokeExact to match.
     */
    private static MethodType intType() {
        Class[] parameters = new Class[] {
            Object.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 35 closes each rendered entry.
     */
    private static StringBuilder appendItem(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(35);

        if (linked == null) {
            try {
                linked = CallLinker.keep(35, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(35, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 36 appends one node's text between the lead and the item suffix.
     */
    private static StringBuilder appendEntry(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(36);

        if (linked == null) {
            try {
                linked = CallLinker.keep(36, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(36, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 37 starts each rendered entry.
     */
    private static StringBuilder appendLead(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(37);

        if (linked == null) {
            try {
                linked = CallLinker.keep(37, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(37, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 38 extracts the text of a kind-3 node for rendering.
     */
    private static String getText(Object first) {
        CallLinker linked = CallLinker.cells.get(38);

        if (linked == null) {
            try {
                linked = CallLinker.keep(38, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(38, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 39 appends the closing text once per render call.
     */
    private static StringBuilder appendTail(Object first, Object second) {
        CallLinker linked = CallLinker.cells.get(39);

        if (linked == null) {
            try {
                linked = CallLinker.keep(39, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringBuilderType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(39, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) (linked.get())).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    /**
     * Cell 40 turns the finished builder into the String that render returns.
     */
    private static String build(Object first) {
        CallLinker linked = CallLinker.cells.get(40);

        if (linked == null) {
            try {
                linked = CallLinker.keep(40, CallLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        stringType(),
                        ""), null);
            } catch (LinkageError error) {
                linked = CallLinker.keep(40, null, error);
            }
        }

        try {
            return (String) ((CallSite) (linked.get())).getTarget().invokeExact(first);
        } catch (Throwable thrown) {
            throw CallLinker.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per call
    private static final class CallLinker {
        /**
         * One cell per helper. Indices 0 to 40 are used, so a new helper needs a new index and a
         * larger array. A null cell means the helper has not been linked yet.
         */
        static final AtomicReferenceArray<CallLinker> cells = new AtomicReferenceArray<>(41);
        /**
         * The linked result, either a CallSite or, in cell 1, a MethodHandle. It is null when
         * error is set.
         */
        final Object value;
        final LinkageError error;

        /**
         * compareAndSet stores only if the cell is still empty, and the method then returns
         * whatever the cell holds. So when two threads race, both end up with the first stored
         * result, success or error.
         */
        static CallLinker keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinker(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown on every call, so a failed link stays failed for the life of
         * the class.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with lookup, name, type and extra argument. It accepts the result
         * only if it is a CallSite whose target type equals arguments[2], the requested type.
         * Errors pass through unchanged; any other Throwable, including the two checks' own
         * exceptions, is wrapped in BootstrapMethodError, which the helpers catch as a
         * LinkageError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);

                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters and starts with Lookup. It then
         * passes the bootstrap's result through an identity handle for the class in arguments[2],
         * which converts it to that type or fails.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError. A cause that is already a LinkageError
         * is returned as is. Otherwise IncompatibleClassChangeError is the default, and the later
         * checks replace it: IllegalAccessException gives IllegalAccessError,
         * NoSuchMethodException gives NoSuchMethodError, and NoSuchFieldException gives
         * NoSuchFieldError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself, so the reflective detail stays reachable.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at each call, so the compiler lets any Throwable,
         * checked or not, be rethrown unchecked. The RuntimeException return type lets callers
         * write throw pass(...), but the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

        CallLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
    }
}
