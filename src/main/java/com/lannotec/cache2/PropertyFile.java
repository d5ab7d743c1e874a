/*
 * Reads and writes a text file of string keys and values through a map. load reads the whole file
 * into one string and scans it twice with two multiline patterns: first for matches whose groups 1
 * and 2 become key and value, then for key-only matches stored with a null value. save truncates
 * the file, writes leading text, then one line per key in sorted order, then closing text; each
 * line takes one of three shapes depending on the value. Most calls go through private static
 * wrappers, and each wrapper owns one slot of a static 42-entry LinkageCell array shared by all
 * instances. On first use a wrapper links a call site through bootstrap, caches the site or the
 * failure, and then invokes the site's target with invokeExact.
 */
package com.lannotec.cache2;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class PropertyFile {

    /**
     * Built during class initialization, so the first use of PropertyFile already links two sites:
     * cell 2 runs getName on the class object, then cell 0 runs getLogger on that result. A
     * failure in either makes class initialization fail.
     */
    private static final Logger logger = getLogger(getName(PropertyFile.class));

    /**
     * The one file that both load and save use; only the constructor sets it.
     */
    private File file;

    /**
     * Does no I/O, so the file need not exist until load is called; save creates the file or
     * truncates it.
     */
    public PropertyFile(File file) {
        this.file = file;
    }

    /**
     * Returns a new map on every call. A later key-only match for a key already seen replaces that
     * key's value with null, because put overwrites. An IOException from reading propagates
     * directly, and exceptions from linked targets come through LinkageCell.pass unchanged, even
     * checked ones.
     */
    public TMap<String, String> load() throws IOException {
        TMap<String, String> raw = new THashMap<>();

        // Both patterns are compiled with MULTILINE, so any ^ and $ anchors in the pattern text
        // match at each line of the file rather than only at its ends.
        Pattern p = compileKeyValue(b$g.G(""), Pattern.MULTILINE);
        Pattern p2 = compileKeyOnly(b$g.G(""), Pattern.MULTILINE);

        // The whole file is read into memory at once and decoded with the charset named by the
        // second argument. Both passes below scan this same string.
        String rawProperties = FileUtils.readFileToString(this.file, b$g.G(""));

        // First pass: cell 5 takes the pattern and the text and returns the Matcher that the loop
        // walks.
        Matcher m = matchKeyValue(p, rawProperties);
        // Each successful find moves past the previous match, so the loop ends when no further
        // match exists. Empty text gives no iterations.
        while (find(m)) {
            // Branch one applies when group 2 passes the cell 7 test against a b$g.G value. The
            // key from group 1 and the value from group 2 are read through cells 9 and 10.
            if (isBlank(groupTwo(m, 2), b$g.G(""))) {
                // Group indexes are fixed, with 1 stored as the key and 2 as the value. Changing
                // the group layout of the patterns affects both branches.
                raw.put(groupOne(m, 1), groupTwoValue(m, 2));
            }
            else if (!isEmpty(groupTwoRaw(m, 2), b$g.G(""))) {
                // Reached only when group 2 fails the first test and passes the negated cell 11
                // test. A match that fails both adds nothing. This branch reads the same two
                // groups through its own cells, 13 and 14.
                raw.put(groupOneRaw(m, 1), groupTwoStored(m, 2));
            }
        }

        // Second pass over the same text with the second pattern; m is replaced by a new matcher
        // rather than reused.
        m = matchKeysOnly(p2, rawProperties);
        // Cell 16 is linked separately from cell 6, so the two loops never share a call site.
        while (findKey(m)) {
            // here we want to add keys with no value assigned
            raw.put(groupOneKey(m, 1), null);
        }

        // Entry order is whatever THashMap iteration gives. save sorts keys itself, so the order
        // here does not affect the written file.
        return raw;
    }

    /**
     * Rewrites the file in full. No IOException is declared, yet any failure, checked ones
     * included, leaves through rethrow unchanged. A null value selects the first line shape.
     */
    public void save(TMap<String,String> properties){

        try {
            // A FileOutputStream opened on an existing file truncates it at once, so the old
            // contents are gone before any line is written.
            FileOutputStream fos = new FileOutputStream(this.file);
            // The charset name is the second argument; OutputStreamWriter rejects an unknown name
            // with UnsupportedEncodingException, and by then the file is already truncated.
            OutputStreamWriter out = new OutputStreamWriter(fos, b$g.G(""));

            // Two writes of b$g.G values, through cells 18 and 19, come before any entry.
            write(out, b$g.G(""));
            writeLine(out, b$g.G(""));

            // Keys are copied into a TreeSet, so lines come out in natural String order. For
            // example, keys "a", "b" and "B" are written as "B", "a", "b", because uppercase sorts
            // first. A null key makes the TreeSet throw NullPointerException.
            for (String key : new TreeSet<>(properties.keySet())) {
                // Values are read from the passed map one key at a time rather than from a
                // snapshot.
                String value = properties.get(key);
                // Null value: the line is built from a b$g.G start, the key and a b$g.G separator,
                // then written through cell 20.
                if (value == null) {
                    // The calls nest, so they run from the innermost out: new StringBuilder,
                    // appendStart, appendKey, appendSep, and finally toText, which turns the
                    // builder into the string that is written.
                    writeKey(out, toText(appendSep(appendKey(appendStart(new StringBuilder(), b$g.G("")), key), b$g.G(""))));
                } else if (isEmptyString(value, b$g.G(""))) {
                    // Chosen when the value passes the cell 25 test against a b$g.G value. It has
                    // the same start, key and separator order as the null case but uses its own
                    // cells 30, 29, 28, 27 and 26, run in that order.
                    writeKeyEmpty(out, toLine(appendSepB(appendKeyB(appendHead(new StringBuilder(), b$g.G("")), key), b$g.G(""))));
                } else {
                    // Any other value: appendBegin, appendKeyC, appendSepC, appendValueC and
                    // appendSepD run in that order, innermost first, so the key precedes the value
                    // in the line. toEntry then builds the string and writeEntry writes it.
                    writeEntry(out,
                            toEntry(appendSepD(appendValueC(appendSepC(appendKeyC(appendBegin(new StringBuilder(), b$g.G("")), key), b$g.G("")), value), b$g.G(""))));
                }
            }

            // Closing text is written once after all entries, so an empty map still produces the
            // leading and closing text.
            writeEnd(out, b$g.G(""));

            // Flushing before the closes pushes characters buffered in the writer down to the
            // stream.
            flush(out);
            // Closes run in wrapper-first order: the writer, then the stream underneath it.
            closeWriter(out);
            closeStream(fos);

        } catch (Throwable thrown) {
            // rethrow throws the caught Throwable itself. Its RuntimeException return type only
            // lets this throw statement compile; no value is ever returned.
            throw rethrow(thrown);
        }
    }

    // Resolves an encoded call site: the decoded text holds the call kind, owner class, method name and descriptor.
    private static Object bootstrap(MethodHandles.Lookup l, String n, MethodType t, String i) {
        int s = 0, m = 0;
        Object cs = null;
        Exception lx = null;
        // m becomes 2 at the start of the first pass, so the loop body runs once. Success returns
        // from inside, and any Exception is stored in lx and falls through to the
        // BootstrapMethodError below.
        while (m == 0) {
            try {
                MethodHandle mh;
                m = 2;
                int u, w0 = 0, w1 = 0, w2 = 0, w3 = 0;
                int[] k = new int[4];
                char[] n0 = n.toCharArray();
                // The key is four ints built from the first eight chars of the name, two chars
                // each, with the odd-indexed char in the high half. For example, n0[0]=0x0041 and
                // n0[1]=0x0042 give k[0]=0x00420041. A name shorter than eight chars throws here
                // and ends in BootstrapMethodError.
                k[0] = n0[1] << 16 | n0[0];
                k[1] = n0[3] << 16 | n0[2];
                k[2] = n0[5] << 16 | n0[4];
                k[3] = n0[7] << 16 | n0[6];
                // The data string is transformed in place in this char array, so the layout read
                // below uses the same positions.
                char[] j = i.toCharArray();
                int length = j.length;
                for (u = 0; u < length; u++) {
                    // At every eighth char the four state words go through 48 more mixing rounds.
                    // They are never reset, so each block's masks depend on every earlier block.
                    if (u % 8 == 0) {
                        for (int v = 0; v <= 47; v++) {
                            // Each round adds one word's shift-xor mix plus k[v % 4] plus the
                            // round number into its partner; sums wrap on int overflow. w0/w1 and
                            // w2/w3 form two pairs that never read each other.
                            w1 += w0 + (w0 << 6 ^ w0 >> 8)
                                    + (k[v % 4] + v);
                            w0 += w1 + (w1 << 6 ^ w1 >> 8)
                                    + (k[v % 4] + v);
                            w3 += w2 + (w2 << 6 ^ w2 >> 8)
                                    + (k[v % 4] + v);
                            w2 += w3 + (w3 << 6 ^ w3 >> 8)
                                    + (k[v % 4] + v);
                        }
                    }
                    // Each char is xored with a 16-bit slice: positions 0 and 4 use the high half
                    // of w0, 1 and 5 the low half of w1, 2 and 6 the high half of w2, and 3 and 7
                    // the low half of w3. The words change only at block starts, so positions u
                    // and u+4 of a block get the same mask.
                    switch (u % 8) {
                        case 0:
                            j[u] ^= (char) (w0 >> 16);
                            break;
                        case 1:
                            j[u] ^= (char) w1;
                            break;
                        case 2:
                            j[u] ^= (char) (w2 >> 16);
                            break;
                        case 3:
                            j[u] ^= (char) w3;
                            break;
                        case 4:
                            j[u] ^= (char) (w0 >> 16);
                            break;
                        case 5:
                            j[u] ^= (char) w1;
                            break;
                        case 6:
                            j[u] ^= (char) (w2 >> 16);
                            break;
                        case 7:
                            j[u] ^= (char) w3;
                            break;
                    }
                }
                // Layout: j[0] is the call kind, j[1] the owner class name length, and the name
                // itself starts at index 2. For example, with j[1]=5 the class name is j[2..6].
                // Class.forName(String) loads it through PropertyFile's own loader.
                Class<?> owner = Class.forName(new String(j, 2, j[1]));
                // Kind 184 selects a static lookup; any other value is treated as virtual, so the
                // receiver becomes the handle's first parameter.
                switch (j[0]) {
                    case 184:
                        // The method name length sits right after the owner, at j[2+j[1]], and the
                        // name starts at 3+j[1]. With j[1]=5 and j[7]=4, the name is j[8..11] and
                        // the descriptor runs from index 12 to the end.
                        mh = l.findStatic(owner,
                                new String(j, 3 + j[1], j[2 + j[1]]),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                j,
                                                3 + j[1]
                                                        + j[2 + j[1]],
                                                j.length
                                                        - (3 + j[1]
                                                        + j[2 + j[1]])),
                                        PropertyFile.class.getClassLoader()));
                        break;
                    default:
                        // Name and descriptor are sliced as in the static case, and descriptor
                        // types resolve through PropertyFile's class loader in both cases.
                        mh = l.findVirtual(owner,
                                new String(j, 3 + j[1], j[2 + j[1]]),
                                MethodType.fromMethodDescriptorString(
                                        new String(
                                                j,
                                                3 + j[1]
                                                        + j[2 + j[1]],
                                                j.length
                                                        - (3 + j[1]
                                                        + j[2 + j[1]])),
                                        PropertyFile.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type, for example
                // (Object,int)Pattern, by inserting casts on the receiver and arguments. An
                // incompatible type throws, which leads to BootstrapMethodError.
                mh = mh.asType(t);
                // A ConstantCallSite fixes its target, so each linked site keeps one target for
                // its whole life.
                return new ConstantCallSite(mh);
            } catch (Exception e) {
                lx = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * The throw is unchecked: T is inferred as RuntimeException where it is called, so callers
     * need no throws clause while the real Throwable, checked or not, propagates as it is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no type check happens at run time.
        throw (T) thrown;
    }

    /**
     * Cell 0: links an (Object)Logger call once and invokes it with invokeObj. Only the static
     * logger field's initializer calls it.
     */
    private static Logger getLogger(Object invokeObj) {
        // Reading the cell first skips linking once any thread has stored a result, whether
        // success or failure.
        LinkageCell localInvoke = LinkageCell.cells.get(0);
        if (localInvoke == null) {
            try {
                // site calls bootstrap through the cell 1 handle with this class's lookup, a name,
                // loggerType and a data string, then checks the type of the returned site.
                localInvoke = LinkageCell.keep(0,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", loggerType(), ""), null);
            } catch (java.lang.LinkageError er) {
                // A LinkageError, including a BootstrapMethodError from site, is cached in the
                // cell, so every later call rethrows that same error without linking again.
                localInvoke = LinkageCell.keep(0, null, er);
            }
        }
        try {
            // invokeExact needs the Logger cast and the Object argument to match loggerType
            // exactly; changing one without the type helper throws WrongMethodTypeException.
            return (Logger) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            // Errors from get() and anything the target throws leave through pass unchanged,
            // checked exceptions included.
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 1 holds the handle for bootstrap itself; every other wrapper uses it to build its call
     * site, and it is looked up once.
     */
    private static MethodHandle bootstrapHandle() {
        LinkageCell localInvoke = LinkageCell.cells.get(1);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(1,
                        MethodHandles.lookup().findStatic(PropertyFile.class, "",
                                bootstrapType()),
                        null);
            } catch (java.lang.ReflectiveOperationException re) {
                // failure turns reflection exceptions into the matching LinkageError, so this cell
                // caches only LinkageErrors.
                localInvoke = LinkageCell.keep(1, null, LinkageCell.failure(re));
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(1, null, er);
            }
        }
        // Returns the cached handle or rethrows the cached error. Because that error is a
        // LinkageError thrown inside a caller's try, the calling wrapper caches it in its own cell
        // too.
        return (MethodHandle) localInvoke.get();
    }

    /**
     * The parameter order must match the order in which site passes its arguments: lookup, name,
     * type, data.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Call type for cell 0: one Object in, Logger out.
     */
    private static MethodType loggerType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(Logger.class, parameters);
    }

    /**
     * Cell 2: an (Object)String call, used once on PropertyFile.class to give getLogger its
     * argument.
     */
    private static java.lang.String getName(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(2);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(2,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(2, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 2, 21, 27 and 32: one Object in, String out.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Cell 3: load calls it with a b$g.G value and Pattern.MULTILINE and gets the Pattern for the
     * first pass.
     */
    private static java.util.regex.Pattern compileKeyValue(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(3);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(3,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", patternType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(3, null, er);
            }
        }
        try {
            return (java.util.regex.Pattern) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 3 and 4; the second parameter stays a primitive int, so the flag is passed
     * without boxing.
     */
    private static MethodType patternType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(java.util.regex.Pattern.class, parameters);
    }

    /**
     * Cell 4: same call type as cell 3 but linked separately; it gives the Pattern for the
     * key-only pass.
     */
    private static java.util.regex.Pattern compileKeyOnly(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(4);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(4,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", patternType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(4, null, er);
            }
        }
        try {
            return (java.util.regex.Pattern) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 5: pattern and text in as Object, Matcher out; the first pass walks this matcher.
     */
    private static java.util.regex.Matcher matchKeyValue(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(5);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(5,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", matcherType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(5, null, er);
            }
        }
        try {
            return (java.util.regex.Matcher) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 5 and 15: two Objects in, Matcher out.
     */
    private static MethodType matcherType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(java.util.regex.Matcher.class, parameters);
    }

    /**
     * Cell 6: a one-argument boolean test that drives the first loop in load; false ends the loop.
     */
    private static boolean find(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(6);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(6,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", predicateType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(6, null, er);
            }
        }
        try {
            // The boolean cast sets the call's return type to boolean; without it invokeExact
            // would expect an Object return and fail.
            return (boolean) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 6 and 16.
     */
    private static MethodType predicateType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 7: a two-argument test. load passes group 2 and a b$g.G value, and true takes the first
     * branch.
     */
    private static boolean isBlank(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(7);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(7,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", biPredicateType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(7, null, er);
            }
        }
        try {
            return (boolean) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 7, 11 and 25: two Objects in, boolean out.
     */
    private static MethodType biPredicateType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 8: an (Object,int)String call. load calls it with index 2, only to feed the cell 7
     * test.
     */
    private static java.lang.String groupTwo(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(8);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(8,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(8, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 8, 9, 10, 12, 13, 14 and 17, which load calls with group index 1 or 2.
     */
    private static MethodType groupType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Cell 9: the key for the first branch, called with index 1.
     */
    private static java.lang.String groupOne(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(9);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(9,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(9, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 10: the value stored in the first branch, called with index 2 after the cell 7 test
     * passed.
     */
    private static java.lang.String groupTwoValue(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(10);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(10,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(10, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 11: load negates its result, so false is what admits a match to the second branch.
     */
    private static boolean isEmpty(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(11);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(11,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", biPredicateType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(11, null, er);
            }
        }
        try {
            return (boolean) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 12: group 2 read again for the second branch's test; reached only after the cell 7 test
     * failed.
     */
    private static java.lang.String groupTwoRaw(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(12);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(12,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(12, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 13: the key for the second branch, index 1.
     */
    private static java.lang.String groupOneRaw(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(13);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(13,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(13, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 14: the stored value for the second branch, index 2.
     */
    private static java.lang.String groupTwoStored(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(14);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(14,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(14, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 15: builds the Matcher for the key-only pass from the second pattern and the same file
     * text.
     */
    private static java.util.regex.Matcher matchKeysOnly(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(15);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(15,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", matcherType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(15, null, er);
            }
        }
        try {
            return (java.util.regex.Matcher) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 16: the loop test for the key-only pass; each true adds one key with a null value.
     */
    private static boolean findKey(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(16);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(16,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", predicateType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(16, null, er);
            }
        }
        try {
            return (boolean) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 17: the key read with index 1 in the key-only pass; a repeated key overwrites the same
     * null entry.
     */
    private static java.lang.String groupOneKey(Object invokeObj, int invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(17);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(17,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", groupType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(17, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 18: writer and a b$g.G value in, nothing returned. It is the first output save produces
     * after truncating the file.
     */
    private static void write(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(18);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(18,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", binaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(18, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 18, 19, 20, 26, 31 and 38: two Objects in, void out.
     */
    private static MethodType binaryVoidType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 19: the second leading write in save, right after cell 18.
     */
    private static void writeLine(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(19);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(19,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", binaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(19, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 20: writes the line built for a key whose value is null.
     */
    private static void writeKey(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(20);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(20,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", binaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(20, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 21: turns the null-value builder into the String that cell 20 writes.
     */
    private static java.lang.String toText(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(21);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(21,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(21, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 22: the last append of the null-value line, after the key.
     */
    private static java.lang.StringBuilder appendSep(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(22);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(22,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(22, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by every builder step, cells 22 to 24, 28 to 30 and 33 to 37: builder and piece in,
     * builder out, so the calls chain.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = new Class<?>[] { Object.class, Object.class };
        return MethodType.methodType(java.lang.StringBuilder.class, parameters);
    }

    /**
     * Cell 23: appends the key to the null-value line.
     */
    private static java.lang.StringBuilder appendKey(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(23);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(23,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(23, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 24: the first append on the new StringBuilder for the null-value line.
     */
    private static java.lang.StringBuilder appendStart(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(24);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(24,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(24, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 25: value and a b$g.G value in. true picks the middle line shape; false picks the full
     * key-and-value shape.
     */
    private static boolean isEmptyString(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(25);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(25,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", biPredicateType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(25, null, er);
            }
        }
        try {
            return (boolean) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 26: writes the line for values that pass the cell 25 test.
     */
    private static void writeKeyEmpty(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(26);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(26,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", binaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(26, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 27: turns the builder into the String for the cell 26 write.
     */
    private static java.lang.String toLine(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(27);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(27,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(27, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 28: the last append of the middle-shape line.
     */
    private static java.lang.StringBuilder appendSepB(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(28);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(28,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(28, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 29: appends the key to the middle-shape line.
     */
    private static java.lang.StringBuilder appendKeyB(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(29);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(29,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(29, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 30: the first append on the builder for the middle-shape line.
     */
    private static java.lang.StringBuilder appendHead(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(30);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(30,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(30, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 31: writes the full key-and-value line.
     */
    private static void writeEntry(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(31);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(31,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", binaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(31, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 32: turns the builder into the String for the full line.
     */
    private static java.lang.String toEntry(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(32);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(32,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(32, null, er);
            }
        }
        try {
            return (java.lang.String) ((CallSite) localInvoke.get())
                    .getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 33: the final append of the full line, after the value.
     */
    private static java.lang.StringBuilder appendSepD(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(33);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(33,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(33, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 34: appends the value itself; no other builder step receives the map's value.
     */
    private static java.lang.StringBuilder appendValueC(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(34);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(34,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(34, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 35: the separator appended between key and value.
     */
    private static java.lang.StringBuilder appendSepC(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(35);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(35,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(35, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 36: appends the key to the full line.
     */
    private static java.lang.StringBuilder appendKeyC(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(36);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(36,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(36, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 37: the first append on the builder for the full line.
     */
    private static java.lang.StringBuilder appendBegin(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(37);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(37,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", appendType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(37, null, er);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) localInvoke.get()).getTarget()
                    .invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 38: the closing write after all entries.
     */
    private static void writeEnd(Object invokeObj, Object invokeObj2) {
        LinkageCell localInvoke = LinkageCell.cells.get(38);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(38,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", binaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(38, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj, invokeObj2);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 39: a single-argument void call; save calls it on the writer before closing.
     */
    private static void flush(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(39);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(39,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", unaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(39, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Shared by cells 39, 40 and 41: one Object in, void out.
     */
    private static MethodType unaryVoidType() {
        Class<?>[] parameters = new Class<?>[] { Object.class };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 40: called on the writer; runs before cell 41.
     */
    private static void closeWriter(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(40);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(40,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", unaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(40, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    /**
     * Cell 41, the last slot of the 42-entry array; called on the FileOutputStream.
     */
    private static void closeStream(Object invokeObj) {
        LinkageCell localInvoke = LinkageCell.cells.get(41);
        if (localInvoke == null) {
            try {
                localInvoke = LinkageCell.keep(41,
                        LinkageCell.site(bootstrapHandle(), MethodHandles.lookup(),
                                "", unaryVoidType(), ""), null);
            } catch (java.lang.LinkageError er) {
                localInvoke = LinkageCell.keep(41, null, er);
            }
        }
        try {
            ((CallSite) localInvoke.get()).getTarget().invokeExact(invokeObj);
        } catch (Throwable ex) {
            throw LinkageCell.pass(ex);
        }
    }

    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown.
    private static final class LinkageCell {
        /**
         * Each index from 0 to 41 belongs to exactly one method here; a new wrapper needs a larger
         * array and an unused index.
         */
        static final AtomicReferenceArray<LinkageCell> cells = new AtomicReferenceArray<>(
                42);
        /**
         * The linked object: a CallSite, or the bootstrap MethodHandle for cell 1. It is null
         * whenever error is set.
         */
        final Object value;
        /**
         * Set when linking failed; once stored, get() throws it on every call.
         */
        final LinkageError error;

        LinkageCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only into an empty slot, so when threads race, the first stored
         * cell wins and every caller gets that same cell back. A later success never replaces a
         * cached failure.
         */
        static LinkageCell keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new LinkageCell(value, error));
            return cells.get(index);
        }

        /**
         * An error takes precedence over the value, so a cell holding a failure never yields a
         * value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are lookup, name, MethodType and data, in the order bootstrap takes them. args[2]
         * is the requested type, which the linked target must match exactly.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                // A result that is not a CallSite, or whose target type differs from args[2],
                // throws here; the catch below turns it into BootstrapMethodError.
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Invokes a handle whose first parameter is a Lookup and passes the result through an
         * identity handle for the class in args[2], which casts it to that type. A handle with
         * fewer than two parameters, or another first parameter type, is refused.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps reflection failures to LinkageErrors: a LinkageError cause is returned as it is;
         * otherwise the default is IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException x) {
            if (x.getCause() instanceof LinkageError) return (LinkageError) x.getCause();
            LinkageError le = new IncompatibleClassChangeError(x.getMessage());
            // For example, IllegalAccessException becomes IllegalAccessError,
            // NoSuchMethodException becomes NoSuchMethodError and NoSuchFieldException becomes
            // NoSuchFieldError; other kinds keep the default.
            if (x instanceof IllegalAccessException) {
                le = new IllegalAccessError(x.getMessage());
            }
            if (x instanceof NoSuchMethodException) {
                le = new NoSuchMethodError(x.getMessage());
            }
            if (x instanceof NoSuchFieldException) {
                le = new NoSuchFieldError(x.getMessage());
            }
            // The new error's cause is the exception's own cause if it has one, otherwise the
            // exception itself, so the reflective detail is kept.
            le.initCause(x.getCause() == null ? x : x.getCause());
            return le;
        }

        /**
         * The same unchecked rethrow as rethrow in the outer class. The call wrappers use it so
         * that the targets' checked exceptions reach load and save unchanged.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }

    }
}
