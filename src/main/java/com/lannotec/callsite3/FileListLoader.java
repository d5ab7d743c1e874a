/*
 * Reads a list file line by line, keeps each line the compiled pattern matches, and turns its
 * first capture group into a path by substituting the root directory's absolute path and
 * normalizing separators. Paths that exist and pass the filter become FileEntry objects, gathered
 * in one HashMap keyed by primary or secondary key, and an entry whose key is already present is
 * handed to a merge call instead of being stored. Every library step goes through a private
 * wrapper that owns one fixed slot in the shared CallSiteLinkage.cells array. On first use the
 * wrapper links a call site through the bootstrap method, which decodes a payload into an owner
 * class, member name and descriptor, then looks up a static or virtual handle. The first stored
 * outcome of a slot, site or LinkageError, is what all later calls use.
 */
package com.lannotec.callsite3;

import com.galletec.nxt.utils.FileUtils;
import com.galletec.nxt.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class FileListLoader {

    /**
     * Built during class initialization by passing the class through slot 2 and that result
     * through slot 0, so a linkage failure in either surfaces the first time the class is
     * initialized and leaves the class unusable afterwards.
     */
    private static final Logger logger = loggerFor(className(FileListLoader.class));

    /**
     * Reads the source file list, resolves each matching line against the root directory and
     * collects the existing files that pass the filter. Entries sharing a primary or secondary
     * key with an already collected entry are merged into it.
     */
    public static List<FileEntry> collectFiles(File sourceFileList, File rootDir, String filter) {
        // One try covers the whole method so every Throwable, checked or not, leaves through
        // rethrow unchanged rather than wrapped.
        try {
            // The whole list is read into memory before any matching starts; the charset comes
            // from slot 3 through charsetOf.
            List<String> fileListStrings = IOUtils.readLines(new FileInputStream(sourceFileList), charsetOf(StringDecryptor.decrypt("")));

            // Primary and secondary keys share this one map, so a secondary key equal to some
            // stored primary key counts as already present in the duplicate check below.
            Map<String, FileEntry> collectedFilesMap = new HashMap<>();

            // Compiled once before the loop and reused for every line.
            Pattern filePattern = compilePattern(StringDecryptor.decrypt(""));
            for (String fileListLine : fileListStrings) {
                Matcher filePathMatcher = matcherOf(filePattern, fileListLine);
                // Lines the pattern does not match are skipped silently, so a list with no
                // matching line yields an empty result, not an error.
                if ((matchFound(filePathMatcher))) {
                    // Only capture group 1 is kept; the rest of the line is discarded.
                    String noAsteriskFile = groupOf(filePathMatcher, 1);
                    // Slot 7 receives the captured text, a search value and the root directory's
                    // absolute path; this runs before fixSeparator, so separators coming from the
                    // root path are normalized along with the rest.
                    noAsteriskFile = replaceSeparator(noAsteriskFile, StringDecryptor.decrypt(""), absolutePathOf(rootDir));
                    noAsteriskFile = FileUtils.fixSeparator(noAsteriskFile);

                    File file = new File(noAsteriskFile);
                    // Paths missing on disk are dropped before the filter is consulted, so
                    // matchesFilter only sees existing files.
                    if (isExisting(file)) {
                        FileEntry entry = new FileEntry(file);

                        if (!matchesFilter(entry, filter)) continue;

                        // Example: with an entry already stored under primary key "p1", a new
                        // entry whose primary key is "p1" takes this branch, and the new entry
                        // itself is never put into the map.
                        if (containsPrimary(collectedFilesMap, entry.primaryKey) || containsSecondary(collectedFilesMap, entry.secondaryKey)) {
                            // The primary key is tried first; the secondary branch runs only when
                            // nothing is stored under the primary key, so an entry with a new
                            // primary key but a known secondary key merges through the secondary
                            // branch.
                            if (peekPrimary(collectedFilesMap, entry.primaryKey) != null) {
                                mergePrimary((FileEntry) getPrimary(collectedFilesMap, entry.primaryKey), entry);
                                // The log text is assembled inside-out: the head wrapper runs
                                // first on a fresh builder, then the key wrapper, then the tail
                                // wrapper, and the built string is passed to the logger.
                                logPrimaryMerged(logger, buildPrimaryMerged(appendPrimaryMergedTail(appendPrimaryMergedKey(appendPrimaryMergedHead(new StringBuilder(), StringDecryptor.decrypt("")), entry.primaryKey), StringDecryptor.decrypt(""))));
                            } else if (peekSecondary(collectedFilesMap, entry.secondaryKey) != null) {
                                mergeSecondary((FileEntry) getSecondary(collectedFilesMap, entry.secondaryKey), entry);
                                logSecondaryMerged(logger, buildSecondaryMerged(appendSecondaryMergedTail(appendSecondaryMergedKey(appendSecondaryMergedHead(new StringBuilder(), StringDecryptor.decrypt("")), entry.secondaryKey), StringDecryptor.decrypt(""))));
                            }
                        } else {
                            // A new entry is stored under its primary key when it has one,
                            // otherwise under its secondary key; an entry stored by primary key is
                            // not indexed by its secondary key, so a later entry sharing only that
                            // secondary key is not merged with it. An entry with both keys null is
                            // dropped with no log line.
                            if (entry.primaryKey != null) {
                                putPrimary(collectedFilesMap, entry.primaryKey, entry);
                                logPrimaryAdded(logger, buildPrimaryAdded(appendPrimaryAddedTail(appendPrimaryKey(appendPrimaryAddedHead(new StringBuilder(), StringDecryptor.decrypt("")), entry.primaryKey), StringDecryptor.decrypt(""))));
                            } else if (entry.secondaryKey != null) {
                                putSecondary(collectedFilesMap, entry.secondaryKey, entry);
                                logSecondaryAdded(logger, buildSecondaryAdded(appendSecondaryAddedTail(appendSecondaryKey(appendSecondaryAddedHead(new StringBuilder(), StringDecryptor.decrypt("")), entry.secondaryKey), StringDecryptor.decrypt(""))));
                            }
                        }
                    }
                }
            }

            // The list follows the HashMap's iteration order, not the order of the list file, and
            // as an ArrayList copy it does not change when the map does.
            return new ArrayList<>(valuesOf(collectedFilesMap));
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only tells the compiler this path ends.
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is erased, so t is thrown exactly as given, checked exceptions included,
     * without a declared throws clause; the RuntimeException return type exists only so callers
     * can write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Holds the resolved call site (or the linkage error) of each slot; the first result stored wins.
     */
    private static final class CallSiteLinkage {
        /**
         * Forty-three slots, indexed 0 to 42; each wrapper below reads and fills one fixed index,
         * and index 1 holds the bootstrap MethodHandle rather than a call site. A new wrapper
         * needs an unused index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(43);

        /**
         * Each keep call in this class passes null for one of value and error, so exactly one of
         * them is meaningful.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot, so when two threads link the same slot at
         * once both build a result but both return whichever was stored first; the caller's own
         * result may be discarded.
         */
        static CallSiteLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is rethrown on every call, always the same instance, so a slot that
         * failed once is never linked again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] must be the MethodType the wrapper expects, because the built site's target
         * type is compared with it by equals; a site typed (Object)String for a slot expecting
         * (Object)Logger fails here.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // ClassCastException and WrongMethodTypeException are not Errors, so the last
                // catch turns them into BootstrapMethodError, a LinkageError that the calling
                // wrapper then caches.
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective lookup failure into a LinkageError so keep can cache it. A cause
         * that is already a LinkageError is returned as it is. Example: a NoSuchMethodException
         * with no cause becomes a NoSuchMethodError with the same message and the exception as its
         * cause, while a ClassNotFoundException or any other unlisted type becomes an
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // The three checked types are unrelated classes, so at most one of these checks
            // replaces the default.
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is the original cause when there is one, else the exception itself, so the
            // reflective stack trace is kept either way.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Same erased-cast throw as rethrow; the wrappers use it so whatever a target throws
         * reaches their caller unchanged.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Decodes the payload with a key taken from the call-site name; the decoded text holds the
     * invocation kind, the owner class, the member name and its descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String payload) {
        // Four running state words for the keystream. They are never reset between blocks, so each
        // block's values depend on all earlier blocks and the payload must be decoded from its
        // first character in order.
        try {
            int a = 0;
            int b = 0;
            int c = 0;
            int d = 0;

            // The first eight characters of the call-site name become four 32-bit keys, two
            // characters each with the higher-index one in the top half; characters 'A' then 'B'
            // give keys[0] = 0x00420041. A name shorter than eight characters throws here, which
            // ends in the BootstrapMethodError below.
            int[] keys = new int[4];
            char[] nameChars = name.toCharArray();
            keys[0] = (nameChars[1] << 16) | nameChars[0];
            keys[1] = (nameChars[3] << 16) | nameChars[2];
            keys[2] = (nameChars[5] << 16) | nameChars[4];
            keys[3] = (nameChars[7] << 16) | nameChars[6];

            char[] data = payload.toCharArray();
            // At the start of every eight-character block the state runs through 48 mixing rounds
            // that cycle keys[j % 4] plus the round number; int overflow wraps silently and is
            // part of the result.
            for (int i = 0, len = data.length; i < len; i++) {
                if (i % 8 == 0) {
                    for (int j = 0; j <= 47; j++) {
                        b += a + ((a << 6) ^ (a >> 8)) + (keys[j % 4] + j);
                        a += b + ((b << 6) ^ (b >> 8)) + (keys[j % 4] + j);
                        d += c + ((c << 6) ^ (c >> 8)) + (keys[j % 4] + j);
                        c += d + ((d << 6) ^ (d >> 8)) + (keys[j % 4] + j);
                    }
                }

                // A compound XOR on a char keeps only the low 16 bits: positions 0 and 4 use the
                // high half of a, 2 and 6 the high half of c, 1 and 5 the low half of b, 3 and 7
                // the low half of d. Example: index 9 gives 9 % 8 = 1, so it is XORed with the low
                // half of b as refreshed at index 8.
                switch (i % 8) {
                    case 0 -> data[i] ^= a >> 16;
                    case 1 -> data[i] ^= b;
                    case 2 -> data[i] ^= c >> 16;
                    case 3 -> data[i] ^= d;
                    case 4 -> data[i] ^= a >> 16;
                    case 5 -> data[i] ^= b;
                    case 6 -> data[i] ^= c >> 16;
                    case 7 -> data[i] ^= d;
                }
            }

            // Decoded layout: char 0 picks the lookup kind, char 1 is the owner name length, the
            // owner name starts at index 2, then come one length char for the member name, the
            // member name, and the method descriptor running to the end. Class.forName resolves
            // the owner through this class's loader and initializes it.
            Class<?> ownerClass = Class.forName(new String(data, 2, data[1]));
            // The value 184 selects findStatic; any other value selects findVirtual, whose handle
            // takes the receiver as its first parameter.
            MethodHandle mh = switch (data[0]) {
                case 184 -> {
                    // Example: owner length 5 and member length 3 place the owner at 2..6, the
                    // member length at 7, the member name at 8..10 and the descriptor from 11;
                    // member_offset and type_offset are both 11.
                    int owner_length = data[1];
                    int member_length = data[owner_length + 2];
                    int member_offset = (owner_length + member_length + 3);
                    int type_offset = owner_length + member_length + 3;
                    int type_length = data.length - member_offset;
                    yield lookup.findStatic(
                            ownerClass,
                            new String(data, owner_length + 3, member_length),
                            MethodType.fromMethodDescriptorString(
                                    new String(data, type_offset, type_length), FileListLoader.class.getClassLoader()
                            )
                    );
                }
                default -> {
                    int owner_length = data[1];
                    int member_length = data[owner_length + 2];
                    int member_offset = (owner_length + member_length + 3);
                    int type_offset = owner_length + member_length + 3;
                    int type_length = data.length - member_offset;
                    yield lookup.findVirtual(
                            ownerClass,
                            new String(data, owner_length + 3, member_length),
                            MethodType.fromMethodDescriptorString(
                                    new String(data, type_offset, type_length), FileListLoader.class.getClassLoader()
                            )
                    );
                }
            };

            // asType adapts the handle to the call-site type by adding casts, boxing or unboxing,
            // for instance a handle taking (SomeClass, String) and returning String becomes
            // (Object, Object)String. site() later compares the target type with the requested
            // one, and this conversion is what makes them equal; an impossible conversion throws
            // and reaches the error below.
            return new ConstantCallSite(mh.asType(type));
        } catch (Exception e) {
            // Any failure to resolve the target ends in the BootstrapMethodError below
        }

        // Thrown without a cause, so the reason a decode or lookup failed is not carried with it.
        throw new BootstrapMethodError();
    }

    private static Logger loggerFor(Object value) {
        // Every wrapper below follows this shape: read its own slot, link and store on first use,
        // then call the stored target. A LinkageError from linking is stored as well, so later
        // calls rethrow it instead of linking again.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Arguments go to site() in the bootstrap's parameter order, lookup, name, type,
                // payload, and index 2 is the type it checks.
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerForType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static shape to equal the site type: the Object
            // argument and the Logger cast give (Object)Logger, which loggerForType builds, and
            // changing either one throws WrongMethodTypeException.
            return (Logger) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle every other slot links through; whichever wrapper runs first
        // fills it.
        CallSiteLinkage carrier = CallSiteLinkage.cells.get(1);
        if (carrier == null) {
            try {
                // The lookup belongs to this class, so the private bootstrap method is reachable;
                // a reflective failure is converted by failure() and cached like any other error.
                carrier = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(FileListLoader.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                carrier = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError error) {
                carrier = CallSiteLinkage.keep(1, null, error);
            }
        }

        return (MethodHandle) carrier.get();
    }

    private static MethodType bootstrapType() {
        // Must equal bootstrap's parameter and return types, since findStatic matches the method
        // by its exact type.
        return MethodType.methodType((Class<?>) (Class) Object.class, Stream.of(MethodHandles.Lookup.class, String.class, MethodType.class, String.class).toArray(Class<?>[]::new));
    }

    private static MethodType loggerForType() {
        // The raw double casts change no type; the result is (Object)Logger.
        return MethodType.methodType((Class<?>) (Class) Logger.class, Stream.of((Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static String className(Object value) {
        // Slot 2 has the shape (Object)String, which it shares with slots 9, 16, 22, 30 and 38.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            // Each slot has its own call site, so slots that share a type still link on their own
            // and may reach different targets.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType stringFromObjectType() {
        // Six slots use this type; changing it changes the expected site type for all of them.
        return MethodType.methodType((Class<?>) (Class) String.class, Stream.of((Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static Charset charsetOf(Object value) {
        // Slot 3 has the shape (Object)Charset; collectFiles hands the returned charset straight
        // to readLines.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsetType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (Charset) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType charsetType() {
        return MethodType.methodType((Class<?>) (Class) Charset.class, Stream.of((Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static Pattern compilePattern(Object value) {
        // Slot 4 is linked once, and collectFiles calls it only once per run.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType patternType() {
        return MethodType.methodType((Class<?>) (Class) Pattern.class, Stream.of((Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static Matcher matcherOf(Object pattern, Object input) {
        // Slot 5 takes two Object arguments; their order here must match the target's parameter
        // order once asType has adapted it.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(pattern, input);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType matcherType() {
        // Both parameters are Object, so an argument of the wrong kind fails inside the target's
        // cast, not at compile time.
        return MethodType.methodType((Class<?>) (Class) Matcher.class, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static boolean matchFound(Object matcher) {
        // Slot 6 runs once for every line of the list.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            // The (boolean) cast keeps a primitive return in the call shape; a Boolean cast would
            // no longer match booleanFromObjectType.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcher);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType booleanFromObjectType() {
        // Boolean.TYPE is primitive boolean, not the Boolean class; slots 6 and 10 share this
        // type.
        return MethodType.methodType((Class<?>) (Class<?>) (Class) Boolean.TYPE, Stream.of((Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static String replaceSeparator(Object value, Object search, Object replacement) {
        // Slot 7 is the only wrapper with three Object arguments and a String result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", replaceType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value, search, replacement);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType replaceType() {
        return MethodType.methodType((Class<?>) (Class) String.class, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static String groupOf(Object matcher, int group) {
        // Slot 8 passes the group number as a primitive int, so the call shape is
        // (Object,int)String.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", groupType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            // The int argument goes through without boxing because groupType declares
            // Integer.TYPE.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, group);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType groupType() {
        // Integer.TYPE keeps the second parameter primitive; using Integer.class would make every
        // call fail the exact match.
        return MethodType.methodType((Class<?>) (Class) String.class, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class<?>) (Class) Integer.TYPE).toArray(Class<?>[]::new));
    }

    private static String absolutePathOf(Object file) {
        // Slot 9 has the same type as slot 2 but is a separate cache cell and call site.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean isExisting(Object file) {
        // Slot 10 shares booleanFromObjectType with slot 6 but links independently.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean matchesFilter(Object entry, Object filter) {
        // Slot 11 receives the FileEntry and the caller's filter string as plain Objects;
        // collectFiles skips the entry when the result is false.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(entry, filter);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType booleanFromTwoType() {
        // Shared by slots 11, 12 and 13.
        return MethodType.methodType((Class<?>) (Class<?>) (Class) Boolean.TYPE, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static boolean containsPrimary(Object map, Object key) {
        // Slot 12 takes the map and a key; collectFiles passes the entry's primary key, which may
        // be null.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static boolean containsSecondary(Object map, Object key) {
        // Slot 13 has the same shape as slot 12 but links separately; collectFiles passes the
        // secondary key.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Object putPrimary(Object map, Object key, Object value) {
        // Slot 14 returns Object, and collectFiles discards the returned value.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        // The (Object) cast keeps Object as the call's return type, matching putType.
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType putType() {
        // Shared by slots 14 and 20.
        return MethodType.methodType((Class<?>) (Class) Object.class, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static void logPrimaryAdded(Object logger, Object message) {
        // Slot 15 has a void result.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        // invokeExact used as a plain statement gives the call a void return, matching
        // voidFromTwoType; assigning its result would break the exact match.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType voidFromTwoType() {
        // Void.TYPE marks a void return; six slots share this type: 15, 21, 27, 29, 35 and 37.
        return MethodType.methodType((Class<?>) (Class<?>) (Class) Void.TYPE, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static String buildPrimaryAdded(Object builder) {
        // Slot 16 receives the finished builder and returns the String that goes to
        // logPrimaryAdded.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendPrimaryAddedTail(Object builder, Object text) {
        // Slot 17 returns a StringBuilder, which is how the nested calls in collectFiles chain one
        // wrapper's result into the next.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType stringBuilderType() {
        // Twelve slots share this type: 17 to 19, 23 to 25, 31 to 33 and 39 to 41.
        return MethodType.methodType((Class<?>) (Class) StringBuilder.class, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static StringBuilder appendPrimaryKey(Object builder, Object key) {
        // Slot 18 receives the primary key as an Object between the head and tail wrappers.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendPrimaryAddedHead(Object builder, Object text) {
        // Slot 19 is the innermost call of its chain and receives the new StringBuilder created in
        // collectFiles.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Object putSecondary(Object map, Object key, Object value) {
        // Slot 20 runs only for entries with a null primary key, and its result is ignored as
        // well.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static void logSecondaryAdded(Object logger, Object message) {
        // Slot 21 is void, like slot 15, and is called once per entry stored by secondary key.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String buildSecondaryAdded(Object builder) {
        // Slot 22 turns the secondary-added builder into the log text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendSecondaryAddedTail(Object builder, Object text) {
        // Slot 23 is the last append in the secondary-added chain.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendSecondaryKey(Object builder, Object key) {
        // Slot 24 receives the secondary key between the head and tail wrappers.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendSecondaryAddedHead(Object builder, Object text) {
        // Slot 25 starts the secondary-added chain on a fresh builder.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Object peekPrimary(Object map, Object key) {
        // Slot 26 returns Object; collectFiles compares it with null to pick between the primary
        // and secondary merge branches.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType getType() {
        // Shared by slots 26, 28, 34 and 36.
        return MethodType.methodType((Class<?>) (Class) Object.class, Stream.of((Class<?>) (Class) Object.class, (Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }

    private static void mergePrimary(Object target, Object source) {
        // Slot 27 is void; collectFiles passes the stored entry first and the new entry second.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, source);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Object getPrimary(Object map, Object key) {
        // Slot 28 has the same type as slot 26 but is its own call site; collectFiles casts its
        // result to FileEntry before merging.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static void logPrimaryMerged(Object logger, Object message) {
        // Slot 29 is void and logs after the merge has run.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String buildPrimaryMerged(Object builder) {
        // Slot 30 turns the primary-merged builder into the log text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendPrimaryMergedTail(Object builder, Object text) {
        // Slot 31 is the last append in the primary-merged chain.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendPrimaryMergedKey(Object builder, Object key) {
        // Slot 32 receives the primary key of the entry being merged.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendPrimaryMergedHead(Object builder, Object text) {
        // Slot 33 starts the primary-merged chain on a fresh builder.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Object peekSecondary(Object map, Object key) {
        // Slot 34 is consulted only after slot 26 has returned null for the primary key.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static void mergeSecondary(Object target, Object source) {
        // Slot 35 is void, with the stored entry as the first argument and the new one as the
        // second.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(target, source);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Object getSecondary(Object map, Object key) {
        // Slot 36 is read only after slot 34 has returned a non-null value, and its result is cast
        // to FileEntry.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static void logSecondaryMerged(Object logger, Object message) {
        // Slot 37 logs after a secondary merge.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidFromTwoType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(logger, message);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String buildSecondaryMerged(Object builder) {
        // Slot 38 turns the secondary-merged builder into the log text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromObjectType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendSecondaryMergedTail(Object builder, Object text) {
        // Slot 39 is the last append in the secondary-merged chain.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendSecondaryMergedKey(Object builder, Object key) {
        // Slot 40 receives the secondary key of the entry being merged.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, key);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static StringBuilder appendSecondaryMergedHead(Object builder, Object text) {
        // Slot 41 starts the secondary-merged chain on a fresh builder.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static Collection valuesOf(Object map) {
        // Slot 42, the last index in the 43-slot array, returns a raw Collection that collectFiles
        // copies into the result list.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valuesType(), ""), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) linked.get()).getTarget().invokeExact(map);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType valuesType() {
        // Raw Collection return with one Object parameter; this type is used only by slot 42.
        return MethodType.methodType((Class<?>) (Class) Collection.class, Stream.of((Class<?>) (Class) Object.class).toArray(Class<?>[]::new));
    }
}
