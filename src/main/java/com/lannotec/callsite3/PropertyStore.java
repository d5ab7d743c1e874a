/*
 * Keeps ordered key/value pairs parsed from a text source alongside that source's raw text. Keys
 * found while parsing go into entries. Keys first given to set go into pending. set and remove
 * change content by passing text built from the key and values to replaceText and
 * replaceTextRemove. save and saveAs print content, then one line per pending pair. Many
 * operations in the public methods run through private static wrappers, each of which links its
 * call once through a bootstrap handle and caches the call site, or the linkage error, in its own
 * slot of CallSiteLink.cells.
 */
package com.lannotec.callsite3;

import com.galletec.nxt.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instance state is plain, unsynchronized fields that set, remove and reload change in place. Only
 * the static link cache below uses atomic updates, so one instance shared across threads needs
 * outside locking.
 */
public class PropertyStore
{

    //   ---   FIELDO   ---
    private LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
    /**
     * Holds pairs given to set for keys not in entries. They never enter content, are printed
     * after it by save and saveAs, and are cleared by reload.
     */
    private LinkedHashMap<String, String> pending = new LinkedHashMap<String, String>();
    /**
     * Null when built from an InputStream, in which case save throws and only saveAs can write.
     * saveAs never changes it.
     */
    private File file;
    /**
     * Raw source text that save and saveAs print first. set and remove rewrite it in place, and
     * reload reads it again from file.
     */
    private String content;

    //   ---   LOGGERA   ---
    private static final Logger logger = loggerFor(className(PropertyStore.class));

    //Obtenir entrylist
    public LinkedHashMap<String, String> snapshot()
    {
        // A new map object is returned on each call, so adding or removing keys on it does not
        // change the entries or pending map objects.
        LinkedHashMap<String, String> snapshot = new LinkedHashMap<String, String>();

        clearMap(snapshot);

        // entries is handed over before pending, through separately linked slots 4 and 5, so
        // whatever those targets do to the new map happens in that order.
        putAllMain(snapshot, entries);
        putAllExtra(snapshot, pending);

        return snapshot;
    }

    /**
     * Rebuilds state from file: content is read again and both maps are emptied, so values held
     * only in pending are lost unless saved first. Lines are then parsed as in the String
     * constructor, but with pattern, marker and separator taken from TextDecryptor and with
     * reload's own link slots 6 to 11.
     */
    public void reload() throws IOException
    {
        // Reads the whole file through Apache Commons IO with the platform default charset.
        // content is assigned only on success, so a failure here leaves content and both maps as
        // they were.
        content = org.apache.commons.io.FileUtils.readFileToString(file);
        entries.clear();
        pending.clear();

        // If this second read fails, content is already refreshed and both maps are already empty.
        List<String> lines = FileUtils.readLines(file);

        // The pattern is compiled again on every reload, through slot 6.
        Pattern containsKVRegex = compilePattern(TextDecryptor.decrypt(""));

        for (String line : lines)
        {
            // A line is used only when find reports a match somewhere in it. The matcher serves no
            // purpose beyond that test.
            Matcher containsKVMatcher = matcher(containsKVRegex, line);
            if (find(containsKVMatcher))
            {
                // Matching lines that begin with the decrypted marker are skipped.
                if (!startsWith(line, TextDecryptor.decrypt("")))
                {
                    String[] parts = split(line, TextDecryptor.decrypt(""), 2); // Max 2 for k,v pair

                    // parts[1] is read without a length check, so each matching line must split
                    // into at least two pieces. Otherwise an ArrayIndexOutOfBoundsException stops
                    // the loop, and entries holds only the lines parsed before it.
                    String key = parts[0];
                    String value = parts[1];

                    // Parsed pairs go only into entries, through slot 11. pending stays empty
                    // after a reload.
                    put(entries, key, value);
                }
            }
        }

    }

    /**
     * Builds state from a named file. The text is read twice: once whole into content, for later
     * edits and output, and once as lines for parsing. An IOException from either read ends
     * construction.
     */
    public PropertyStore(String filename) throws IOException
    {
        // Initialize class fields
        file = new File(filename);

        // Read content as string
        content = org.apache.commons.io.FileUtils.readFileToString(file);

        // These lines come from the imported FileUtils, a different class from the Apache one used
        // just above for content.
        List<String> lines = FileUtils.readLines(file);

        // The pattern source comes from StringDecryptor. It is compiled through slot 12, a link
        // separate from reload's slot 6.
        Pattern KVFull = compileLinePattern(StringDecryptor.decrypt(""));

        for (String line : lines)
        {
            Matcher KVFullMatcher = createMatcher(KVFull, line);

            // Only lines where findMatch reports a match, through slot 13, are considered.
            if (findMatch(KVFullMatcher))
            {
                // Lines beginning with the StringDecryptor marker are skipped, through slot 15.
                if (!beginsWith(line, StringDecryptor.decrypt("")))
                {
                    // The split through slot 16 uses limit 2. Both pieces are read next, so a
                    // matching line must yield at least two.
                    String[] parts = splitLine(line, StringDecryptor.decrypt(""), 2);

                    String key = parts[0];
                    String value = parts[1];

                    // Only entries is filled here. pending starts empty for every new instance.
                    putEntry(entries, key, value);
                }
            }
        }
    }

    /**
     * The stream is read once into lines, and those lines serve both to rebuild content and to
     * parse pairs, because a stream cannot be read a second time. file stays null, so save throws
     * until saveAs is used.
     */
    public PropertyStore(InputStream in)
    {
        file = null;

        // Read content as string
        List<String> lines = FileUtils.readLines(in, StringDecryptor.decrypt(""));
        // content is rebuilt by appending each line and then the decrypted separator, so the last
        // line is followed by one as well. For lines a and b the result is a, separator, b,
        // separator.
        StringBuilder sb = new StringBuilder();
        for (String line : lines)
        {
            appendLine(sb, line);
            appendNewline(sb, StringDecryptor.decrypt(""));
        }

        // Slot 20 turns the builder into the content string that set, remove and saving later use.
        content = builderToString(sb);

        // Compiled through slot 21. Matching, the marker test and splitting use slots 22 to 25,
        // and storing uses slot 26, all linked apart from the String constructor's slots.
        Pattern KVFull = compileEntryPattern(StringDecryptor.decrypt(""));

        for (String line : lines)
        {
            Matcher KVFullMatcher = matchEntry(KVFull, line);

            if (findEntry(KVFullMatcher))
            {
                if (!beginsWithMarker(line, StringDecryptor.decrypt("")))
                {
                    // Limit-2 split as in the file constructor. parts[1] is read next, so it must
                    // exist.
                    String[] parts = splitEntry(line, StringDecryptor.decrypt(""), 2);

                    String key = parts[0];
                    String value = parts[1];

                    putParsed(entries, key, value);
                }
            }
        }
    }

    /**
     * entries is checked before pending, so a key present in both returns the parsed value.
     * defaultValue, which may be null, comes back only when neither map has the key.
     */
    public String getOrDefault(String key, String defaultValue)
    {
        if (containsKey(entries, key))
        {
            // containsKey and get go through slots 27 and 28, while the pending branch below calls
            // the LinkedHashMap directly.
            return (String) get(entries, key);
        }
        if (pending.containsKey(key))
        {
            return pending.get(key);
        }
        return defaultValue;
    }

    /**
     * A key already in entries has its pair rewritten inside content and its value replaced in
     * entries. Any other key goes to pending only, so it reaches the output only when save or
     * saveAs appends it after content.
     */
    public void set(String key, String value)
    {
        if (hasEntry(entries, key))
        {
            // Read from the inside out. One builder gets the key, the separator and the current
            // value from lookup to form the old text. A second builder gets the key, the separator
            // and the new value. replaceText receives content and both texts. Example: key port,
            // stored value 80, new value 8080 gives old text port, separator, 80 and new text
            // port, separator, 8080.
            content =
                replaceText(content,
                    toOldText(
                        appendOldValue(
                            appendEquals(appendOldKey(new StringBuilder(), key), StringDecryptor.decrypt("")),
                        (String) lookup(entries, key))),
                    toNewText(
                        appendNewValue(
                            appendNewEquals(appendNewKey(new StringBuilder(), key), StringDecryptor.decrypt("")),
                        value)));
            // entries is updated only after content is rewritten, because lookup must still return
            // the old value while the old text is built.
            entries.put(key, value);
        }
        else
        {
            // pending is not checked first. Every value for a key absent from entries is handed to
            // putPending, slot 40.
            putPending(pending, key, value);
        }
    }

    /**
     * Drops the key from both maps. content is rewritten only when the key was parsed into
     * entries; a key held only in pending is dropped without touching content.
     */
    public void remove(String key)
    {
        if (hasEntryToRemove(entries, key))
        {
            // The search text is key, separator and current value. The replacement text is a
            // leading string from LiteralDecryptor followed by key, separator and value again.
            // Both values are looked up, through slots 47 and 53, before entries loses the key.
            content =
                replaceTextRemove(content,
                    toRemovedText(
                        appendRemovedValue(
                            appendSeparator(
                                appendKey(
                                    new StringBuilder(),
                                    key),
                            LiteralDecryptor.decrypt("")),
                        (String) lookupForRemoval(entries, key))),

                    replacementText(
                        appendReplacementValue(
                            appendSeparatorRepl(
                                appendKeyRepl(
                                    appendLeadingSep(
                                        new StringBuilder(),
                                        LiteralDecryptor.decrypt("")),
                                    key),
                            LiteralDecryptor.decrypt("")),
                        (String) lookupForPrefix(entries, key))));
            // This must follow the rewrite above, since both lookups read the value from entries.
            entries.remove(key);
        }
        // Runs whether or not entries held the key. Removing a missing key from a LinkedHashMap
        // leaves it unchanged.
        pending.remove(key);
    }

    /**
     * Writes to file: content, with a decrypted string printed before it and another after it when
     * the ending checks say so, then one line per pending key. pending and content are left
     * untouched, and the file is truncated on open, so saving again writes the same output rather
     * than adding the pending lines a second time.
     */
    public void save() throws IOException
    {
        if (file != null)
        {
            // Opening the PrintWriter creates or truncates the file. PrintWriter's print calls
            // report errors through checkError instead of throwing, so the declared IOException
            // comes from opening the file or from the null-file branch.
            PrintWriter writer = new PrintWriter(file);

            // The check before content (slot 54) and the check after it (slot 57) both test
            // content, each with its own decrypted string and its own link.
            if (!endsWithNewline(content, StringDecryptor.decrypt("")))
            {
                printPrefix(writer, StringDecryptor.decrypt(""));
            }

            printContent(writer, content);

            if (!endsWithLineBreak(content, StringDecryptor.decrypt("")))
            {
                printSuffix(writer, StringDecryptor.decrypt(""));
            }

            // Write new entry
            for (String key : (Set<String>) keySet(pending))
            {
                printEntry(writer,
                    entryText(
                        appendValueEntry(
                            appendEqualsEntry(
                                appendKeyEntry(
                                    new StringBuilder(),
                                key), StringDecryptor.decrypt("")),
                        (String) getPending(pending, key))));
            }

            // Flush and close go through slots 66 and 67, in that order.
            flushWriter(writer);

            closeWriter(writer);
        }
        else
        {
            // Reached for instances built from an InputStream, whose file is null.
            throw new IOException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Produces the same output as save but at the given path. file is not changed, so a later save
     * still writes the original file, or still throws if there is none.
     */
    public void saveAs(String fileName) throws IOException
    {
        // A null name throws IOException with a decrypted message rather than reaching the
        // PrintWriter constructor.
        if (fileName != null)
        {
            // Opening by name truncates an existing file. Every write in this method goes through
            // slots 68 to 81, linked apart from save's slots.
            PrintWriter writer = new PrintWriter(fileName);

            if (!endsWithNewlinePath(content, StringDecryptor.decrypt("")))
            {
                printPrefixPath(writer, StringDecryptor.decrypt(""));
            }

            printContentPath(writer, content);

            if (!endsWithLineBreakPath(content, StringDecryptor.decrypt("")))
            {
                printSuffixPath(writer, StringDecryptor.decrypt(""));
            }

            // Write new entry
            for (String key : (Set<String>) keySetPath(pending))
            {
                printEntryPath(writer,
                    entryTextPath(
                        appendValueEntryPath(
                            appendEqualsEntryPath(
                                appendKeyEntryPath(
                                    new StringBuilder(), 
                                key), StringDecryptor.decrypt("")),
                        (String) getPendingPath(pending, key))));
            }

            flushWriterPath(writer);

            closeWriterPath(writer);

        }
        else
        {
            throw new IOException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * Holds one cached link result per slot, either a value or a LinkageError. Its static helpers
     * run a bootstrap, turn reflection failures into linkage errors, and rethrow checked
     * exceptions unchanged.
     */
    private final static class CallSiteLink {
        /**
         * 82 slots, indices 0 to 81, one for each wrapper below. A slot stays null until the first
         * call through that wrapper stores a value or an error.
         */
        final static AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(82); final Object value; final LinkageError error; CallSiteLink(Object v, LinkageError e) { value = v; error = e; }
        /**
         * compareAndSet lets only the first store win when threads race. Each caller then reads
         * the slot back, so all of them use the same link even if several bootstraps ran.
         */
        static CallSiteLink keep(int idx, Object v, LinkageError e) { cells.compareAndSet(idx, null, new CallSiteLink(v, e)); return cells.get(idx); }
        /**
         * A cached error is rethrown on every later call, so a link that failed once is never
         * tried again.
         */
        Object get() { if (error != null) throw error; return value; }
        /**
         * args are lookup, name, requested MethodType and encoded string. The bootstrap's result
         * must be a CallSite whose target type equals args[2] exactly. Errors pass through as they
         * are. Any other throwable, including the ClassCastException or WrongMethodTypeException
         * raised by these checks, becomes the cause of a BootstrapMethodError.
         */
        static Object site(MethodHandle bsm, Object... args) { try { Object r = bsm.invokeWithArguments(args); if (!(r instanceof CallSite)) throw new ClassCastException(); if (!((CallSite) r).getTarget().type().equals(args[2])) throw new WrongMethodTypeException(); return r; } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
        /**
         * Requires the bootstrap to take at least two parameters, the first a Lookup. It invokes
         * the bootstrap, then passes the result through an identity handle for the class in
         * args[2], which casts it to that class. Failures are wrapped as in site.
         */
        static Object constant(MethodHandle bsm, Object... args) { try { if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError(); return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args)); } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
        /**
         * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause
         * is that exception, and an IllegalAccessException becomes an IllegalAccessError. If the
         * cause is already a LinkageError, that cause is returned unwrapped. Any other kind, such
         * as ClassNotFoundException, becomes an IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) { if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause(); LinkageError r = new IncompatibleClassChangeError(e.getMessage()); if (e instanceof IllegalAccessException) r = new IllegalAccessError(e.getMessage()); if (e instanceof NoSuchMethodException) r = new NoSuchMethodError(e.getMessage()); if (e instanceof NoSuchFieldException) r = new NoSuchFieldError(e.getMessage()); r.initCause(e.getCause() == null ? e : e.getCause()); return r; }
        /**
         * The cast to T is erased, so any Throwable, checked ones included, leaves this method
         * unwrapped. The RuntimeException return type only lets callers write throw pass(t); the
         * method never returns normally.
         */
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }

    // Bootstrap method for the call sites below: decodes the owner class, member name and
    // descriptor from the encoded argument, keyed by the call site name
    private static Object EH(MethodHandles.Lookup lookup, String name, MethodType type, String encoded)
    {
        int unusedCounter = 0;
        Object unusedResult = null;
        int state = 0;
        Exception failure = null;

        // state is set to 2 at the top of the body, so the body runs once. A caught exception
        // jumps to the loop condition, which then fails, and the method ends with the
        // BootstrapMethodError below.
        while (state == 0)
        {
            MethodHandle target;
            try
            {
                state = 2;
                // The four running hashes start at zero and are never reset, so each block of
                // eight chars is decoded with state carried over from the blocks before it.
                int hashA = 0, hashB = 0, hashC = 0, hashD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // The key packs the first eight chars of the call-site name two per int, with the
                // higher-indexed char in the upper 16 bits. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i++)
                {
                    // At every eighth position, starting from 0, the hashes are mixed again for 48
                    // rounds, each round adding key[round % 4] plus the round number. For a
                    // 20-char string this happens at positions 0, 8 and 16.
                    if (i % 8 == 0)
                    {
                        for (int round = 0; round <= 47; round++)
                        {
                            hashB += hashA + (hashA << 6 ^ hashA >> 8) + (key[round % 4] + round);
                            hashA += hashB + (hashB << 6 ^ hashB >> 8) + (key[round % 4] + round);
                            hashD += hashC + (hashC << 6 ^ hashC >> 8) + (key[round % 4] + round);
                            hashC += hashD + (hashD << 6 ^ hashD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one hash chosen by position mod 8, and
                    // the compound assignment narrows the result back to char. Odd positions use
                    // the low 16 bits of hashB or hashD; even positions use the high 16 bits of
                    // hashA or hashC.
                    switch (i % 8)
                    {
                        case 0: case 4: chars[i] ^= hashA >> 16; break;
                        case 1: case 5: chars[i] ^= hashB; break;
                        case 2: case 6: chars[i] ^= hashC >> 16; break;
                        case 3: case 7: chars[i] ^= hashD; break;
                        default: break;
                    }
                }
                // Decoded layout: chars[0] is a tag, chars[1] is the length L of the class name
                // starting at index 2, chars[L+2] is the length M of the member name starting at
                // L+3, and the method descriptor fills the rest from L+M+3. With L=16 and M=3, the
                // member name spans indices 19 to 21 and the descriptor starts at 22.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle resolved;
                // Tag 184 selects a static lookup. Any other tag selects a virtual lookup, whose
                // handle takes the receiver as its first parameter.
                switch (chars[0])
                {
                    case 184:
                        // The descriptor is parsed with PropertyStore's class loader, and the
                        // lookup's access checks apply, so the member must be accessible from this
                        // class.
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), PropertyStore.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), PropertyStore.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the wrapper's Object-typed shape. It inserts casts
                // that throw ClassCastException at call time if an argument has the wrong class,
                // and it throws WrongMethodTypeException here, ending in BootstrapMethodError,
                // when no conversion exists.
                target = resolved.asType(type);
            }
            catch (Exception error)
            {
                // The exception is kept in failure but not attached to the error thrown below, so
                // that BootstrapMethodError carries no cause.
                failure = error;
                continue;
            }
            // A ConstantCallSite never changes its target, so each wrapper's cached link stays
            // fixed for as long as this class is loaded.
            return new ConstantCallSite(target);
        }
        Exception lastFailure = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Supplies the logger field during static initialization, right after className. A linkage
     * failure in either call therefore makes initialization of PropertyStore itself fail.
     */
    private static Logger loggerFor(Object callerObj)
    {
        // Fast path: once the slot is set, no bootstrap runs, and the cached call site or error is
        // used directly.
        CallSiteLink linked = CallSiteLink.cells.get(0);
        if (linked == null)
        {
            try
            {
                // The bootstrap handle receives this class's lookup, the call-site name, the
                // requested type and the encoded string, in that order, and site checks that the
                // result's type equals loggerType().
                linked = CallSiteLink.keep(0, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""), null);
            }
            catch (LinkageError error)
            {
                // A BootstrapMethodError from site, or a LinkageError already cached in slot 1,
                // lands here and is cached in slot 0 as well.
                linked = CallSiteLink.keep(0, null, error);
            }
        }
        try
        {
            // invokeExact needs the static call shape, one Object in and a Logger out, to equal
            // loggerType(). Changing the cast or the argument type breaks the call with
            // WrongMethodTypeException.
            return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(callerObj);
        }
        catch (Throwable thrown)
        {
            // Whatever the target throws, checked or not, is rethrown unchanged through pass.
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Resolves once the static method of this class with bootstrapType's shape and caches it in
     * slot 1. Every other wrapper calls this while linking, so a failure here is repeated in each
     * slot that links afterward.
     */
    private static MethodHandle bootstrapHandle()
    {
        CallSiteLink linked = CallSiteLink.cells.get(1);
        if (linked == null)
        {
            try
            {
                // Unlike the other slots, this one stores a MethodHandle rather than a CallSite.
                linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(PropertyStore.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                // Reflection failures are turned into matching LinkageError subclasses by failure
                // before being cached.
                linked = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match the bootstrap's parameters, Lookup, name, requested MethodType and encoded
     * String, with an Object result.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Shape of slot 0's call: one Object in, a Logger out.
     */
    private static MethodType loggerType()
    {
        return MethodType.methodType(Logger.class, Object.class);
    }

    /**
     * Slot 2. It is called with PropertyStore.class, and its String result is the argument the
     * logger field passes to loggerFor.
     */
    private static String className(Object callerObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(2, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(2, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(callerObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by className, builderToString and the other builder-to-String wrappers, though each
     * one is still linked in its own slot.
     */
    private static MethodType stringFromObjectType()
    {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 3. snapshot passes its new map here before anything is added. The target is void, so
     * invokeExact is written as a bare statement with no cast.
     */
    private static void clearMap(Object mapObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(3, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(3, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(mapObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * A void shape must be invoked without a result cast, as all void wrappers here do.
     */
    private static MethodType voidFromObjectType()
    {
        return MethodType.methodType(void.class, Object.class);
    }

    /**
     * Slot 4. It receives the snapshot map first and entries second.
     */
    private static void putAllMain(Object mapObj, Object mapObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(4);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(4, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(4, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(mapObj, mapObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Used by the two snapshot fillers and by every print call in save and saveAs.
     */
    private static MethodType voidFromTwoObjectsType()
    {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Slot 5. Same shape as putAllMain but linked separately; snapshot calls it with pending after
     * entries.
     */
    private static void putAllExtra(Object mapObj, Object mapObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(5);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(5, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(5, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(mapObj, mapObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 6, used only by reload. The Pattern cast on the result is part of the exact call shape.
     */
    private static Pattern compilePattern(Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(6, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(6, null, error);
            }
        }
        try
        {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by the three pattern-compiling wrappers, one for each parsing path.
     */
    private static MethodType patternType()
    {
        return MethodType.methodType(Pattern.class, Object.class);
    }

    /**
     * Slot 7, reload's match test. The primitive boolean cast keeps the exact shape of one Object
     * in and boolean out.
     */
    private static boolean find(Object matcherObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(7);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(7, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(7, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcherObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by find, findMatch and findEntry, each linked in its own slot.
     */
    private static MethodType booleanFromObjectType()
    {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Slot 8. reload passes the pattern first and the line second.
     */
    private static Matcher matcher(Object patternObj, Object lineRegexObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(8);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(8, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(8, null, error);
            }
        }
        try
        {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(patternObj, lineRegexObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Two Object arguments in and a Matcher out, for the three matcher-creating wrappers.
     */
    private static MethodType matcherType()
    {
        return MethodType.methodType(Matcher.class, Object.class, Object.class);
    }

    /**
     * Slot 9, reload's marker test, with the line first and the marker second.
     */
    private static boolean startsWith(Object lineObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(9);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(9, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(9, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(lineObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by every two-argument boolean test: marker checks, key-presence checks and the ending
     * checks in save and saveAs.
     */
    private static MethodType booleanFromTwoObjectsType()
    {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    /**
     * Slot 10. The limit is passed as a primitive int to match int.class in stringArrayType;
     * reload passes 2.
     */
    private static String[] split(Object strObj, Object strObj0, int countNum)
    {
        CallSiteLink linked = CallSiteLink.cells.get(10);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(10, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(10, null, error);
            }
        }
        try
        {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0, countNum);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Two Objects and a primitive int in, a String array out.
     */
    private static MethodType stringArrayType()
    {
        return MethodType.methodType(String[].class, Object.class, Object.class, int.class);
    }

    /**
     * Slot 11, reload's store into entries. The Object result is ignored by the caller.
     */
    private static Object put(Object mapObj, Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(11);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(11, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromThreeType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(11, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Three Objects in, an Object out, for the map-store wrappers.
     */
    private static MethodType objectFromThreeType()
    {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 12, used only by the String constructor.
     */
    private static Pattern compileLinePattern(Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(12);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(12, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(12, null, error);
            }
        }
        try
        {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 13, the String constructor's match test. Same shape as find but its own link.
     */
    private static boolean findMatch(Object matcherObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(13);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(13, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(13, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcherObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 14. The String constructor passes the pattern first and the line second.
     */
    private static Matcher createMatcher(Object patternObj, Object lineRegexObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(14);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(14, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(14, null, error);
            }
        }
        try
        {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(patternObj, lineRegexObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 15, the String constructor's marker test on each matching line.
     */
    private static boolean beginsWith(Object lineObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(15);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(15, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(15, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(lineObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 16. The String constructor passes the line, the decrypted separator and limit 2.
     */
    private static String[] splitLine(Object strObj, Object strObj0, int countNum)
    {
        CallSiteLink linked = CallSiteLink.cells.get(16);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(16, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(16, null, error);
            }
        }
        try
        {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0, countNum);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 17, the String constructor's store into entries.
     */
    private static Object putEntry(Object mapObj, Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(17);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(17, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromThreeType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(17, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 18. The InputStream constructor appends each line to the content builder; the returned
     * builder is not used there.
     */
    private static StringBuilder appendLine(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(18);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(18, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(18, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Builder and text in, builder out, for every append wrapper. This lets set, remove and save
     * nest the appends inside one another.
     */
    private static MethodType stringBuilderType()
    {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 19. Appends the decrypted separator after every line in the InputStream constructor.
     */
    private static StringBuilder appendNewline(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(19);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(19, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(19, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 20. Produces the content string from the InputStream constructor's builder.
     */
    private static String builderToString(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(20);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(20, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(20, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 21, the pattern for the InputStream constructor.
     */
    private static Pattern compileEntryPattern(Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(21);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(21, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(21, null, error);
            }
        }
        try
        {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 22, the InputStream constructor's match test.
     */
    private static boolean findEntry(Object matcherObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(22);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(22, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(22, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcherObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 23, a matcher per line for the InputStream constructor.
     */
    private static Matcher matchEntry(Object patternObj, Object lineRegexObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(23);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(23, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(23, null, error);
            }
        }
        try
        {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(patternObj, lineRegexObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 24, the InputStream constructor's marker test.
     */
    private static boolean beginsWithMarker(Object lineObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(24);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(24, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(24, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(lineObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 25, the InputStream constructor's limit-2 split.
     */
    private static String[] splitEntry(Object strObj, Object strObj0, int countNum)
    {
        CallSiteLink linked = CallSiteLink.cells.get(25);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(25, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringArrayType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(25, null, error);
            }
        }
        try
        {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0, countNum);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 26, the InputStream constructor's store into entries.
     */
    private static Object putParsed(Object mapObj, Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(26);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(26, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromThreeType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(26, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 27. getOrDefault's check on entries, tried before pending.
     */
    private static boolean containsKey(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(27);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(27, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(27, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 28. The value lookup in entries for getOrDefault; its Object result is cast to String
     * by the caller.
     */
    private static Object get(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(28);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(28, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromTwoType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(28, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Two Objects in, an Object out, for every value-lookup wrapper.
     */
    private static MethodType objectFromTwoType()
    {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }

    /**
     * Slot 29. Its result decides whether set rewrites content or only stores into pending.
     */
    private static boolean hasEntry(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(29);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(29, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(29, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 30. Receives content, the old text and the new text, and its String result becomes
     * content in set.
     */
    private static String replaceText(Object strObj, Object strObj0, Object strObj1)
    {
        CallSiteLink linked = CallSiteLink.cells.get(30);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(30, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromThreeType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(30, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0, strObj1);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Three Objects in, a String out, shared by replaceText and replaceTextRemove.
     */
    private static MethodType stringFromThreeType()
    {
        return MethodType.methodType(String.class, Object.class, Object.class, Object.class);
    }

    /**
     * Slot 31, the outermost step that builds set's old text.
     */
    private static String toOldText(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(31);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(31, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(31, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 32. Adds the stored value from lookup as the last part of set's old text.
     */
    private static StringBuilder appendOldValue(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(32);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(32, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(32, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 33. Adds the decrypted separator after the key in set's old text.
     */
    private static StringBuilder appendEquals(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(33);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(33, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(33, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 34, the innermost call of the old text. It puts the key into a fresh builder.
     */
    private static StringBuilder appendOldKey(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(34);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(34, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(34, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 35. Reads the current value from entries while set builds the old text, before
     * entries.put changes it.
     */
    private static Object lookup(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(35);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(35, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromTwoType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(35, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 36, the outermost step that builds set's new text.
     */
    private static String toNewText(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(36);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(36, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(36, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 37. Adds the caller's new value at the end of set's new text.
     */
    private static StringBuilder appendNewValue(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(37);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(37, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(37, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 38, the separator in set's new text, linked apart from slot 33.
     */
    private static StringBuilder appendNewEquals(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(38);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(38, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(38, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 39, the innermost call of the new text, starting it with the key.
     */
    private static StringBuilder appendNewKey(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(39);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(39, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(39, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 40. set's store into pending for keys not yet in entries.
     */
    private static Object putPending(Object mapObj, Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(40);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(40, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromThreeType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(40, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 41. Its result decides whether remove rewrites content before removing the key from
     * entries.
     */
    private static boolean hasEntryToRemove(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(41);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(41, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(41, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 42. Receives content, the removed text and the replacement text, and its result becomes
     * content in remove.
     */
    private static String replaceTextRemove(Object strObj, Object strObj0, Object strObj1)
    {
        CallSiteLink linked = CallSiteLink.cells.get(42);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(42, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromThreeType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(42, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0, strObj1);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 43. Finishes remove's search text of key, separator and value.
     */
    private static String toRemovedText(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(43);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(43, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(43, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 44. Adds the value from lookupForRemoval to the search text.
     */
    private static StringBuilder appendRemovedValue(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(44);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(44, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(44, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 45. Adds the LiteralDecryptor separator after the key in the search text.
     */
    private static StringBuilder appendSeparator(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(45);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(45, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(45, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 46, the innermost call of the search text, putting the key into a fresh builder.
     */
    private static StringBuilder appendKey(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(46);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(46, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(46, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 47. Reads the value for the search text while the key is still in entries.
     */
    private static Object lookupForRemoval(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(47);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(47, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromTwoType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(47, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 48. Finishes remove's replacement text.
     */
    private static String replacementText(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(48);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(48, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(48, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 49. Adds the value from lookupForPrefix at the end of the replacement text.
     */
    private static StringBuilder appendReplacementValue(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(49);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(49, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(49, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 50, the separator between key and value in the replacement text.
     */
    private static StringBuilder appendSeparatorRepl(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(50);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(50, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(50, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 51. Adds the key after the leading string.
     */
    private static StringBuilder appendKeyRepl(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(51);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(51, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(51, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 52, the innermost call of the replacement text. It puts the leading LiteralDecryptor
     * string into a fresh builder before the key.
     */
    private static StringBuilder appendLeadingSep(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(52);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(52, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(52, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 53. A second value lookup in entries, for the replacement text, made before
     * entries.remove.
     */
    private static Object lookupForPrefix(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(53);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(53, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromTwoType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(53, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 54. save's check on how content ends, which decides whether the prefix is printed.
     */
    private static boolean endsWithNewline(Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(54);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(54, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(54, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 55. Prints save's decrypted string before content when slot 54's check is false.
     */
    private static void printPrefix(Object printerObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(55);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(55, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(55, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printerObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 56. Prints content itself in save.
     */
    private static void printContent(Object printobj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(56);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(56, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(56, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 57. save's second ending check, which decides whether the suffix is printed after
     * content.
     */
    private static boolean endsWithLineBreak(Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(57);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(57, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(57, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 58. Prints save's suffix when slot 57's check is false.
     */
    private static void printSuffix(Object printobj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(58);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(58, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(58, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 59. Supplies the keys of pending for save's loop as a raw Set.
     */
    private static Set keySet(Object mapObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(59);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(59, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(59, null, error);
            }
        }
        try
        {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(mapObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * One Object in, a raw Set out, shared by keySet and keySetPath.
     */
    private static MethodType setType()
    {
        return MethodType.methodType(Set.class, Object.class);
    }

    /**
     * Slot 60. Prints one finished pending entry in save.
     */
    private static void printEntry(Object printobj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(60);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(60, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(60, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 61. Turns the builder for a pending entry into the String that is printed.
     */
    private static String entryText(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(61);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(61, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(61, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 62. Adds the pending value from getPending after the separator.
     */
    private static StringBuilder appendValueEntry(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(62);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(62, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(62, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 63, the decrypted separator between key and value for a pending entry.
     */
    private static StringBuilder appendEqualsEntry(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(63);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(63, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(63, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 64, the innermost call of a pending entry, starting a fresh builder with the key.
     */
    private static StringBuilder appendKeyEntry(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(64);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(64, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(64, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 65. Looks up each pending key's value during save's loop.
     */
    private static Object getPending(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(65);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(65, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromTwoType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(65, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 66. Flushes save's writer before it is closed.
     */
    private static void flushWriter(Object printobj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(66);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(66, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(66, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 67, the final step of save.
     */
    private static void closeWriter(Object printobj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(67);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(67, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(67, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 68, saveAs's counterpart of slot 54's ending check.
     */
    private static boolean endsWithNewlinePath(Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(68);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(68, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(68, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 69. Prints saveAs's prefix when slot 68's check is false.
     */
    private static void printPrefixPath(Object printerObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(69);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(69, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(69, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printerObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 70. Prints content in saveAs.
     */
    private static void printContentPath(Object printobj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(70);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(70, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(70, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 71, saveAs's counterpart of slot 57's ending check.
     */
    private static boolean endsWithLineBreakPath(Object strObj, Object strObj0)
    {
        CallSiteLink linked = CallSiteLink.cells.get(71);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(71, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(71, null, error);
            }
        }
        try
        {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(strObj, strObj0);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 72. Prints saveAs's suffix when slot 71's check is false.
     */
    private static void printSuffixPath(Object printobj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(72);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(72, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(72, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 73. Supplies pending's keys for saveAs's loop.
     */
    private static Set keySetPath(Object mapObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(73);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(73, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(73, null, error);
            }
        }
        try
        {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(mapObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 74. Prints one pending entry in saveAs.
     */
    private static void printEntryPath(Object printobj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(74);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(74, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoObjectsType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(74, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 75. Turns saveAs's entry builder into its printed String.
     */
    private static String entryTextPath(Object strbObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(75);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(75, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(75, null, error);
            }
        }
        try
        {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(strbObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 76. Adds the value from getPendingPath to the entry.
     */
    private static StringBuilder appendValueEntryPath(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(76);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(76, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(76, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 77, the separator in a saveAs entry.
     */
    private static StringBuilder appendEqualsEntryPath(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(77);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(77, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(77, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 78, the innermost call of a saveAs entry, starting it with the key.
     */
    private static StringBuilder appendKeyEntryPath(Object strbObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(78);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(78, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(78, null, error);
            }
        }
        try
        {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(strbObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 79. Looks up each pending value during saveAs's loop.
     */
    private static Object getPendingPath(Object mapObj, Object strObj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(79);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(79, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", objectFromTwoType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(79, null, error);
            }
        }
        try
        {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(mapObj, strObj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 80. Flushes saveAs's writer before closing.
     */
    private static void flushWriterPath(Object printobj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(80);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(80, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(80, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Slot 81, the last index the 82-slot array holds, so another wrapper would need a larger
     * array in CallSiteLink.
     */
    private static void closeWriterPath(Object printobj)
    {
        CallSiteLink linked = CallSiteLink.cells.get(81);
        if (linked == null)
        {
            try
            {
                linked = CallSiteLink.keep(81, CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromObjectType(), ""), null);
            }
            catch (LinkageError error)
            {
                linked = CallSiteLink.keep(81, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(printobj);
        }
        catch (Throwable thrown)
        {
            throw CallSiteLink.pass(thrown);
        }
    }
}
