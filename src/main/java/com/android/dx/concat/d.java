/*
 * Walks a path chosen at construction. Directories are listed and recursed into. Files that pass
 * any of three name checks are opened as zip archives and read entry by entry. Other files that
 * the filter accepts are read whole. Each accepted item's name, a long value and its bytes go to
 * the visitor, and the scan reports whether any visit returned true. Every library call goes
 * through a private static helper that links its call site once via bootstrap, caches the site or
 * its linking error in a numbered CallLinkage slot, and then invokes the target exactly.
 */
package com.android.dx.concat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A convenient visitation utility.
 */
public class d {

    /** the path to scan. */
    private       final String       path;
    /** the visitor. */
    private       final EntryVisitor visitor;
    /** whether the resulting file list should be sorted. */
    private       final boolean      sorted;
    /**
     * Checked against each plain file's name and each archive entry's name; directories and the
     * archives themselves are never offered to it.
     */
    private NameFilter filter;

    /** default filter. */
    public static final NameFilter DEFAULT_FILTER = new AcceptAllFilter();


    /**
     * Constructs an instance which uses the default name filter.
     *
     * @param path relative or absolute path to scan
     * @param sorted whether to sort the results
     * @param visitor the visitor
     */
    public d(String path, boolean sorted, EntryVisitor visitor) {
        // Delegates with DEFAULT_FILTER, a single static instance shared by every scanner built
        // through this constructor.
        this(path, sorted, DEFAULT_FILTER, visitor);
    }

    /**
     * Constructs an instance.
     *
     * @param path relative or absolute path to scan
     * @param sorted whether to sort the results
     * @param filter the filter to use
     * @param visitor the visitor
     */
    public d(String path, boolean sorted, NameFilter filter,
            EntryVisitor visitor) {
        // Nothing is validated here: a null path makes new File throw from scan(), while a null
        // filter only fails inside the per-file try and is reported through onError.
        this.path = path;
        this.sorted = sorted;
        this.visitor = visitor;
        this.filter = filter;
    }

    /**
     * Scans the configured path.
     *
     * @return whether any visit returned {@code true}
     */
    public boolean scan() {
        // The top call passes fileIsTop as true, which only changes which directory scanDirectory
        // lists; every recursive call passes false.
        return scan(new File(path), true);
    }

    /**
     * Scans a file, a directory or an archive.
     *
     * @param file the file to scan
     * @param fileIsTop whether the file was named at the top level
     */
    private boolean scan(File file, boolean fileIsTop) {
        // Any Exception from the steps below, including checked ones rethrown unchanged by the
        // helpers, is reported once to the visitor and becomes false. Because of this, one
        // unreadable child does not stop its siblings in scanDirectory. Errors are not caught
        // here.
        try {
            // The directory test comes first, so the archive checks and the filter never see a
            // directory's own name.
            if (isDirectory(file)) {
                return scanDirectory(file, fileIsTop);
            }

            String name = getPath(file);

            // If any of the three two-argument checks returns true, the file goes to scanZip. The
            // checks short-circuit left to right, and the archive's own name skips the filter,
            // because only its entries are filtered.
            if (matchesSuffix1(name, k$m.W("")) || matchesSuffix2(name, k$m.W(""))
                    || matchesSuffix3(name, k$m.W(""))) {
                return scanZip(file);
            }

            // A rejected plain file is skipped silently and counts as no visit.
            if (!filter.accept(name)) {
                return false;
            }
            // The whole file is read before the visit. The long passed alongside comes from a
            // separate helper call on the same file, not from bytes.length.
            byte[] bytes = readFile(file);
            return visitor.visitEntry(name, fileLength(file), bytes);
        } catch (Exception ex) {
            visitor.onError(ex);
            return false;
        }
    }

    /**
     * Compares two names after replacing every {@code '$'} with {@code '0'}
     * and applying one text replacement to each of them.
     *
     * @param one one name
     * @param two the other name
     * @return {@code compareTo()}-style result
     */
    private static int compareNames(String one, String two) {
        // Each operand goes through its own helper slots: 8 then 11 for one, and 9 then 12 for
        // two. The two sides are therefore linked separately even though their types are equal.
        one = replaceChars(one, '$', '0');
        two = replaceChars2(two, '$', '0');

        // The slot 10 result is returned unchanged, so its sign alone decides the order of the two
        // names.
        return compareStrings(replaceFirstText(one, c$j.m(""), ""),
                replaceLastText(two, c$j.m(""), ""));
    }

    /**
     * Scans a directory.
     *
     * @param dir the file to scan
     * @param dirIsTop whether the directory was named at the top level
     */
    private boolean scanDirectory(File dir, boolean dirIsTop) {
        // Only a top-level directory is replaced, before listing, by a child of itself named by a
        // constant; nested directories are listed directly.
        if (dirIsTop) {
            dir = new File(dir, c$j.m(""));
        }

        // If the listing comes back null, the exception at .length is caught by scan, reported,
        // and turned into false for this directory.
        File[] subfiles = listFiles(dir);
        int sz = subfiles.length;
        boolean result = false;

        // The listed array is sorted in place before the loop, so visiting order follows the
        // comparator, which is given this instance.
        if (sorted) {
            // Sort the files before visiting them.
            sortFiles(subfiles, new FileComparator(this));
        }
        for (int index = 0; index < sz; index++) {
            // The non-short-circuit |= keeps visiting every child after one returns true, and each
            // child recurses with fileIsTop false.
            result |= scan(subfiles[index], false);
        }
        return result;
    }

    /**
     * Processes a zip file. Subroutine of {@link #scan}.
     *
     * @param file the file to process
     */
    private boolean scanZip(File file) throws IOException {
        // The archive is opened before visitFile, so a file that cannot be opened reaches onError
        // in scan without visitFile ever being called.
        ZipFile zip = new ZipFile(file);
        // Entries are copied into a list so that they can be sorted; the enumeration itself is not
        // used again.
        ArrayList<ZipEntry> list = toList(entries(zip));

        if (sorted) {
            // Sort the entries before visiting them.
            sortEntries(list, new ZipEntryComparator(this));
        }

        // visitFile runs once per archive, after sorting and before any entry, whether or not any
        // entry passes the filter.
        visitor.visitFile(file);

        // One output buffer and one 20000-byte read chunk are shared by all entries. The 40000 is
        // only an initial capacity, which the stream grows beyond for larger entries.
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(40000);
        byte[] buf = new byte[20000];

        boolean result = false;

        Iterator entryIterator = iterator(list);
        while (entryIterator.hasNext()) {
            ZipEntry entry = (ZipEntry) entryIterator.next();
            boolean isDir = isEntryDirectory(entry);
            String name = getEntryName(entry);
            byte[] bytes;

            // The filter applies to entry names, directory entries included.
            if (!filter.accept(name)) {
                continue;
            }
            if (!isDir) {
                // Read the whole entry into memory.
                InputStream stream = openEntry(zip, entry);
                // Resetting before each entry keeps bytes from the previous entry out of this one.
                resetStream(bytesOut);
                for (;;) {
                    // A result of -1 ends the entry. Any other count, including 0, appends that
                    // many bytes from the front of buf.
                    int amt = readInto(stream, buf);
                    if (amt == -1) {
                        break;
                    }
                    writeBytes(bytesOut, buf, 0, amt);
                }
                closeStream(stream);
                bytes = toByteArray(bytesOut);
            } else {
                // Directory entries are still visited, but with an empty array rather than any
                // content.
                bytes = new byte[0];
            }
            // The long comes from the entry through slot 27. Results are OR-ed, so every accepted
            // entry is visited even after one returns true.
            result |= visitor.visitEntry(name, getEntryLong(entry), bytes);
        }

        // The archive is closed after the last entry is visited, so every visitEntry call in the
        // loop runs while it is open.
        closeZip(zip);
        return result;
    }

    /**
     * Exposes compareNames at package access and adds no logic of its own.
     */
    static int access$000(String one, String two) {
        return compareNames(one, two);
    }

    /**
     * Links a call site: {@code info} is decoded with a key taken from
     * {@code name} into a kind flag, a class name, a method name and a
     * method descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        // done is set to true at the start of the body, so the body runs once. An exception leaves
        // it through continue, the loop condition then fails, and the method throws the
        // BootstrapMethodError below, which carries no cause.
        boolean done = false;
        Exception failure = null;

        while (!done) {
            MethodHandle call;
            try {
                done = true;
                // The four 32-bit states start at zero on every call and carry over between 8-char
                // blocks, so each char's key stream depends on every block before it.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                char[] nameChars = name.toCharArray();
                // Packs the first eight chars of name into four ints, with the odd-position char
                // in the high half. For example, 'a' at 0 and 'b' at 1 give 0x00620061. A name
                // shorter than eight chars throws here and ends in BootstrapMethodError.
                int[] key = new int[] {
                    nameChars[1] << 16 | nameChars[0],
                    nameChars[3] << 16 | nameChars[2],
                    nameChars[5] << 16 | nameChars[4],
                    nameChars[7] << 16 | nameChars[6],
                };

                char[] data = info.toCharArray();
                int length = data.length;

                for (int index = 0; index < length; index++) {
                    // Before each block of eight chars, starting at index 0, the states are
                    // remixed for 48 rounds.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round updates state1/state0 and state3/state2 in turn, using
                            // shifts, XOR and key[round % 4] + round. All of this is wrapping int
                            // arithmetic, and rounds 0 to 47 cycle through the four key words
                            // twelve times.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }

                    // Positions 0 and 4 XOR with bits 16-31 of state0, positions 1 and 5 with the
                    // low 16 bits of state1, positions 2 and 6 with bits 16-31 of state2, and
                    // positions 3 and 7 with the low bits of state3. The char cast drops
                    // everything above 16 bits.
                    switch (index % 8) {
                        case 0: data[index] = (char) (state0 >> 16 ^ data[index]); break;
                        case 1: data[index] = (char) (state1 ^ data[index]);       break;
                        case 2: data[index] = (char) (state2 >> 16 ^ data[index]); break;
                        case 3: data[index] = (char) (state3 ^ data[index]);       break;
                        case 4: data[index] = (char) (state0 >> 16 ^ data[index]); break;
                        case 5: data[index] = (char) (state1 ^ data[index]);       break;
                        case 6: data[index] = (char) (state2 >> 16 ^ data[index]); break;
                        case 7: data[index] = (char) (state3 ^ data[index]);       break;
                        default: break;
                    }
                }

                // The result is laid out as follows: data[0] is a kind flag and data[1] is the
                // class-name length n. The class name is at 2 to n+1, data[n+2] is the method-name
                // length m, the name is at n+3 to n+m+2, and the descriptor fills the rest. For
                // n=5 and m=3: class chars 2-6, data[7]=3, name chars 8-10, descriptor from 11 to
                // the end.
                Class<?> cls = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;

                // Only this one flag value selects a static lookup. Any other value gives a
                // virtual lookup, whose handle takes the receiver as its first argument.
                if (data[0] == '\u00b8') {
                    // The descriptor is parsed with d's class loader, so every type it names must
                    // be visible from there.
                    found = caller.findStatic(
                            cls,
                            new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(data, data[1] + data[data[1] + 2] + 3,
                                            data.length - (data[1] + data[data[1] + 2] + 3)),
                                    d.class.getClassLoader()));
                } else {
                    found = caller.findVirtual(
                            cls,
                            new String(data, data[1] + 3, data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(data, data[1] + data[data[1] + 2] + 3,
                                            data.length - (data[1] + data[data[1] + 2] + 3)),
                                    d.class.getClassLoader()));
                }

                // asType adapts the found handle to the call-site type, which the helpers build
                // from Object parameters, so the casts happen inside the handle. A type that
                // cannot be adapted throws and ends in BootstrapMethodError.
                call = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            // A ConstantCallSite fixes its target, so each slot keeps one target for as long as
            // the cache holds it.
            return new ConstantCallSite(call);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0, typed (Object)boolean; scan uses it to decide whether to descend into a directory.
     * Every helper below repeats this link-once, cache, invoke pattern with its own slot and type.
     */
    private static boolean isDirectory(Object file) {
        CallLinkage link = CallLinkage.cells.get(0);
        // A null cell means the slot has never been linked and has no cached failure.
        if (link == null) {
            try {
                // Linking passes the bootstrap handle this class's lookup, a name, the
                // (Object)boolean type and an info string. site rejects any result whose target
                // type differs.
                link = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A LinkageError, including the BootstrapMethodError raised by site, is cached
                // instead, so every later call rethrows the same error without relinking.
                link = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to equal the site type exactly. Here the
            // Object parameter and the boolean cast match (Object)boolean, so changing either one
            // makes the call throw WrongMethodTypeException.
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged through pass; a cached linking error
            // thrown by get() also takes this path.
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds a handle to a static method of d with the four-parameter bootstrap type.
        // Every other slot links through this handle.
        CallLinkage link = CallLinkage.cells.get(1);
        if (link == null) {
            try {
                link = CallLinkage.keep(1, MethodHandles.lookup().findStatic(d.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective failure becomes the matching LinkageError through failure before it
                // is cached.
                link = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                link = CallLinkage.keep(1, null, error);
            }
        }
        // get() rethrows a cached error. In the other helpers that happens inside their own
        // linking try, so the same error is then cached in their slot as well.
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        // Builds (Lookup, String, MethodType, String)Object, the same shape as bootstrap, and is
        // used only for the slot 1 lookup.
        Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };

        return MethodType.methodType(Object.class, p);
    }

    private static MethodType objectToBoolean() {
        // Builds (Object)boolean, shared by slots 0 and 19.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(Boolean.TYPE, p);
    }

    private static String getPath(Object file) {
        // Slot 2, typed (Object)String. Its result is the name that scan checks, filters and
        // passes to visitEntry.
        CallLinkage link = CallLinkage.cells.get(2);
        if (link == null) {
            try {
                link = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToString() {
        // Builds (Object)String, shared by slots 2 and 20.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(String.class, p);
    }

    private static boolean matchesSuffix1(Object file, Object suffix) {
        // Slot 3, typed (Object, Object)boolean; in scan its result alone can send a file to
        // scanZip.
        CallLinkage link = CallLinkage.cells.get(3);
        if (link == null) {
            try {
                link = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBoolean(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(file, suffix);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType pairToBoolean() {
        // Builds (Object, Object)boolean, shared by slots 3, 4 and 5.
        Class<?>[] p = { Object.class, Object.class };

        return MethodType.methodType(Boolean.TYPE, p);
    }

    private static boolean matchesSuffix2(Object file, Object suffix) {
        // Slot 4, with the same type as slot 3 but linked and cached separately.
        CallLinkage link = CallLinkage.cells.get(4);
        if (link == null) {
            try {
                link = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBoolean(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(file, suffix);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static boolean matchesSuffix3(Object file, Object suffix) {
        // Slot 5, the last of the three archive checks, again with its own link.
        CallLinkage link = CallLinkage.cells.get(5);
        if (link == null) {
            try {
                link = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBoolean(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(file, suffix);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static byte[] readFile(Object file) {
        // Slot 6, typed (Object)byte[]. Checked exceptions from its target reach scan's catch
        // through pass.
        CallLinkage link = CallLinkage.cells.get(6);
        if (link == null) {
            try {
                link = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBytes(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToBytes() {
        // Builds (Object)byte[], shared by slots 6 and 26.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(byte[].class, p);
    }

    private static long fileLength(Object file) {
        // Slot 7, typed (Object)long; for plain files its result is visitEntry's second argument.
        CallLinkage link = CallLinkage.cells.get(7);
        if (link == null) {
            try {
                link = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLong(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (long) ((CallSite) link.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToLong() {
        // Builds (Object)long, shared by slots 7 and 27.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(Long.TYPE, p);
    }

    private static String replaceChars(Object text, char oldChar, char newChar) {
        // Slot 8. The char parameters keep their primitive type so that the static call type is
        // exactly (Object, char, char)String.
        CallLinkage link = CallLinkage.cells.get(8);
        if (link == null) {
            try {
                link = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charReplaceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(text, oldChar, newChar);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType charReplaceType() {
        // Builds (Object, char, char)String, shared by slots 8 and 9.
        Class<?>[] p = { Object.class, Character.TYPE, Character.TYPE };

        return MethodType.methodType(String.class, p);
    }

    private static String replaceChars2(Object text, char oldChar, char newChar) {
        // Slot 9, with the same type as slot 8 but linked separately; compareNames uses it for its
        // second operand.
        CallLinkage link = CallLinkage.cells.get(9);
        if (link == null) {
            try {
                link = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charReplaceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(text, oldChar, newChar);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int compareStrings(Object first, Object second) {
        // Slot 10, typed (Object, Object)int; its result is compareNames' result.
        CallLinkage link = CallLinkage.cells.get(10);
        if (link == null) {
            try {
                link = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType pairToInt() {
        // Builds (Object, Object)int, used only by slot 10.
        Class<?>[] p = { Object.class, Object.class };

        return MethodType.methodType(Integer.TYPE, p);
    }

    private static String replaceFirstText(Object text, Object target, Object replacement) {
        // Slot 11, typed (Object, Object, Object)String, applied to compareNames' first operand.
        CallLinkage link = CallLinkage.cells.get(11);
        if (link == null) {
            try {
                link = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(text, target, replacement);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType tripleToString() {
        // Builds (Object, Object, Object)String, shared by slots 11 and 12.
        Class<?>[] p = { Object.class, Object.class, Object.class };

        return MethodType.methodType(String.class, p);
    }

    private static String replaceLastText(Object text, Object target, Object replacement) {
        // Slot 12, with the same type as slot 11, applied to compareNames' second operand.
        CallLinkage link = CallLinkage.cells.get(12);
        if (link == null) {
            try {
                link = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", tripleToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(text, target, replacement);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static File[] listFiles(Object file) {
        // Slot 13. The File[] cast must match the site's return type exactly for invokeExact.
        CallLinkage link = CallLinkage.cells.get(13);
        if (link == null) {
            try {
                link = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToFiles(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (File[]) ((CallSite) link.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToFiles() {
        // Builds (Object)File[], used only by slot 13.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(File[].class, p);
    }

    private static void sortFiles(Object[] array, Object comparator) {
        // Slot 14. array is declared Object[], so passing a File[] still gives the exact static
        // type (Object[], Object)void.
        CallLinkage link = CallLinkage.cells.get(14);
        if (link == null) {
            try {
                link = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sortType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(array, comparator);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType sortType() {
        // Builds (Object[], Object)void, used only by slot 14.
        Class<?>[] p = { Object[].class, Object.class };

        return MethodType.methodType(Void.TYPE, p);
    }

    private static ArrayList toList(Object entries) {
        // Slot 15, typed (Object)ArrayList; scanZip sorts and iterates the list it returns.
        CallLinkage link = CallLinkage.cells.get(15);
        if (link == null) {
            try {
                link = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToList(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (ArrayList) ((CallSite) link.get()).getTarget().invokeExact(entries);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToList() {
        // Builds (Object)ArrayList, used only by slot 15.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(ArrayList.class, p);
    }

    private static Enumeration entries(Object zipFile) {
        // Slot 16, typed (Object)Enumeration, called once per archive.
        CallLinkage link = CallLinkage.cells.get(16);
        if (link == null) {
            try {
                link = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToEnumeration(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (Enumeration) ((CallSite) link.get()).getTarget().invokeExact(zipFile);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToEnumeration() {
        // Builds (Object)Enumeration, used only by slot 16.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(Enumeration.class, p);
    }

    private static void sortEntries(Object list, Object comparator) {
        // Slot 17, typed (Object, Object)void. Nothing is returned, so scanZip's later iteration
        // sees the sorted order only if the target changes list itself.
        CallLinkage link = CallLinkage.cells.get(17);
        if (link == null) {
            try {
                link = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(list, comparator);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType pairToVoid() {
        // Builds (Object, Object)void, used only by slot 17.
        Class<?>[] p = { Object.class, Object.class };

        return MethodType.methodType(Void.TYPE, p);
    }

    private static Iterator iterator(Object list) {
        // Slot 18, typed (Object)Iterator, over the list built in scanZip.
        CallLinkage link = CallLinkage.cells.get(18);
        if (link == null) {
            try {
                link = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIterator(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) link.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToIterator() {
        // Builds (Object)Iterator, used only by slot 18.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(Iterator.class, p);
    }

    private static boolean isEntryDirectory(Object entry) {
        // Slot 19, with the same type as slot 0; its result decides whether an entry is read or
        // given an empty array.
        CallLinkage link = CallLinkage.cells.get(19);
        if (link == null) {
            try {
                link = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String getEntryName(Object entry) {
        // Slot 20; the String it returns is both filtered and passed to visitEntry.
        CallLinkage link = CallLinkage.cells.get(20);
        if (link == null) {
            try {
                link = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static InputStream openEntry(Object zipFile, Object zipEntry) {
        // Slot 21, typed (Object, Object)InputStream, with the archive as the first argument and
        // the entry as the second.
        CallLinkage link = CallLinkage.cells.get(21);
        if (link == null) {
            try {
                link = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToStream(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (InputStream) ((CallSite) link.get()).getTarget().invokeExact(zipFile, zipEntry);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType pairToStream() {
        // Builds (Object, Object)InputStream, used only by slot 21.
        Class<?>[] p = { Object.class, Object.class };

        return MethodType.methodType(InputStream.class, p);
    }

    private static void resetStream(Object os) {
        // Slot 22, called once per file entry before reading.
        CallLinkage link = CallLinkage.cells.get(22);
        if (link == null) {
            try {
                link = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(os);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectToVoid() {
        // Builds (Object)void, shared by slots 22, 25 and 28.
        Class<?>[] p = { Object.class };

        return MethodType.methodType(Void.TYPE, p);
    }

    private static int readInto(Object is, byte[] buffer) {
        // Slot 23, typed (Object, byte[])int; scanZip treats its result as a byte count, with -1
        // as the end.
        CallLinkage link = CallLinkage.cells.get(23);
        if (link == null) {
            try {
                link = CallLinkage.keep(23,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectBytesToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(is, buffer);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectBytesToInt() {
        // Builds (Object, byte[])int, used only by slot 23.
        Class<?>[] p = { Object.class, byte[].class };

        return MethodType.methodType(Integer.TYPE, p);
    }

    private static void writeBytes(Object os, byte[] buffer, int offset, int count) {
        // Slot 24. offset and count stay int so that the call type is exactly (Object, byte[],
        // int, int)void.
        CallLinkage link = CallLinkage.cells.get(24);
        if (link == null) {
            try {
                link = CallLinkage.keep(24,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(os, buffer, offset, count);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType writeType() {
        // Builds (Object, byte[], int, int)void, used only by slot 24.
        Class<?>[] p = { Object.class, byte[].class, Integer.TYPE, Integer.TYPE };

        return MethodType.methodType(Void.TYPE, p);
    }

    private static void closeStream(Object is) {
        // Slot 25, called after each entry's read loop finishes.
        CallLinkage link = CallLinkage.cells.get(25);
        if (link == null) {
            try {
                link = CallLinkage.keep(25,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(25, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(is);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static byte[] toByteArray(Object os) {
        // Slot 26, with the same type as slot 6; its array is what visitEntry receives for an
        // entry.
        CallLinkage link = CallLinkage.cells.get(26);
        if (link == null) {
            try {
                link = CallLinkage.keep(26,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBytes(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) link.get()).getTarget().invokeExact(os);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static long getEntryLong(Object entry) {
        // Slot 27, with the same type as slot 7, applied to zip entries.
        CallLinkage link = CallLinkage.cells.get(27);
        if (link == null) {
            try {
                link = CallLinkage.keep(27,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLong(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(27, null, error);
            }
        }
        try {
            return (long) ((CallSite) link.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static void closeZip(Object zip) {
        // Slot 28, the highest index. cells has exactly 29 entries, so any new helper needs a
        // larger array and an unused index.
        CallLinkage link = CallLinkage.cells.get(28);
        if (link == null) {
            try {
                link = CallLinkage.keep(28,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                link = CallLinkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(zip);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    /**
     * Caches, per index, a linked call site or handle or the error that
     * linking it raised.
     */
    private static final class CallLinkage {

        /**
         * Holds one cell per helper, indices 0 to 28, each used by exactly one helper. A cell goes
         * from null to an entry once and is never cleared.
         */
        static final AtomicReferenceArray<CallLinkage> cells =
                new AtomicReferenceArray<>(29);

        /**
         * Callers pass either a value with a null error or a null value with an error.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, final Object value, final LinkageError error) {
            // compareAndSet keeps the first stored entry. When two threads link the same slot at
            // once, both may run the bootstrap, but the later result is dropped and both threads
            // get the winner's entry.
            cells.compareAndSet(index, null, new CallLinkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached error is rethrown on every get, so a failed slot never retries linking.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                // args are the lookup, name, type and info in that order; args[2] is the expected
                // MethodType that is checked below.
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested type exactly, because the helpers
                // call it with invokeExact.
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (final Error e) {
                throw e;
            } catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (final Error e) {
                throw e;
            } catch (final Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(final ReflectiveOperationException fault) {
            // A LinkageError cause is returned as is. Otherwise the error type follows the
            // exception: for example, a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError whose cause is that exception.
            if (fault.getCause() instanceof LinkageError) {
                return (LinkageError) fault.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(fault.getMessage());
            if (fault instanceof IllegalAccessException) {
                error = new IllegalAccessError(fault.getMessage());
            }
            if (fault instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(fault.getMessage());
            }
            if (fault instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(fault.getMessage());
            }
            // When the fault has a cause, that cause is attached instead of the fault itself.
            error.initCause(fault.getCause() == null ? fault : fault.getCause());
            return error;
        }

        /**
         * Rethrows t unchanged without declaring it, because T is inferred as RuntimeException at
         * each call. It never returns; the return type only lets callers write throw pass(t) so
         * that the compiler sees the catch block end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
