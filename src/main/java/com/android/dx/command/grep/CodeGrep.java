/*
 * Searches the strings of a DexFile with a regular expression and prints every place where a
 * matching string is referenced, returning how many references were printed. The constructor tests
 * every string once and keeps the positions that matched. countMatches then walks each StringRef
 * item from iterateStrings. For each item it scans its tagged data with scanInstructions, then
 * feeds each method's instruction array to a shared InstructionDispatcher, whose listener receives
 * this instance. Found references go to printMatch, which reads the shared currentMethod and
 * currentEntry fields to build the location text. Every library operation goes through a static
 * stub that links a call site once per CallLinkage cell via bootstrap and then invokes it with
 * exact types.
 */
package com.android.dx.command.grep;

import com.android.codec.IndexedRecord;
import com.android.codec.MethodEntry;
import com.android.codec.StringRef;
import com.android.codec.ClassDataItem;
import com.android.codec.ClassDef;
import com.android.codec.DexFile;
import com.android.codec.DexReader;
import com.android.codec.TaggedReader;
import com.android.dx.io.InstructionDispatcher;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CodeGrep {
    /**
     * Source for every lookup: the string lists used for matching and printing, the items walked
     * by countMatches and the records used for method names.
     */
    private final DexFile dexFile;
    /**
     * Positions of the strings the pattern found, filled once by findMatchingStrings. printMatch
     * only tests membership, so scanning never reruns the regex.
     */
    private final Set<Integer> matchingIndices;
    private final PrintWriter out;
    /**
     * Raised by one for each line printMatch writes. It is never reset, so a second countMatches
     * call returns the running total of both walks.
     */
    private int matchCount = 0;
    /**
     * One decoder reused for every method body. Its listener is attached once in the constructor
     * rather than per method.
     */
    private final InstructionDispatcher decoder = new InstructionDispatcher();
    /**
     * Item that countMatches is walking. locationPrefix passes it to getNameIndex, so it must be
     * set whenever a match can be printed.
     */
    private StringRef currentMethod;
    /**
     * Method entry being decoded, or null while the item's own data is scanned. It decides whether
     * locationPrefix adds a method name.
     */
    private MethodEntry currentEntry;

    public CodeGrep(DexFile paramDexFile, Pattern paramPattern, PrintWriter paramPrintWriter) {
        this.dexFile = paramDexFile;
        this.out = paramPrintWriter;
        // The full regex pass over the string list happens here, before countMatches runs, so
        // construction cost grows with the size of the string table.
        this.matchingIndices = findMatchingStrings(paramDexFile, paramPattern);
        // The listener is handed this instance, which links decoded instructions back to this
        // object. Call-site cell 0 is linked on the first construction, and later instances reuse
        // it.
        attachListener(this.decoder, new InstructionListener(this));
    }

    /**
     * Reads a count, then that many tagged elements from the same reader. Tag 23 is followed by an
     * int position that goes to printMatch. Tag 28 starts a nested sequence with its own count,
     * read by recursion. Any other tag's value is skipped, so the reader stays aligned on the next
     * tag. Recursion depth equals nesting depth.
     */
    private void scanInstructions(TaggedReader paramTaggedReader) {
        // A count of zero reads nothing further and returns at once.
        int i = readArrayLength(paramTaggedReader);
        for (int j = 0; j < i; ++j) {
            switch (readTag(paramTaggedReader)) {
                case 23:
                    // The position is printed only if the pattern matched it; other positions are
                    // consumed silently.
                    printMatch(readIndex(paramTaggedReader));
                    break;
                case 28:
                    // The nested call consumes its whole sequence before the loop goes on, so j
                    // counts only this level. For example, an outer count of 2 holding [28 with
                    // count 3, 23] runs the outer loop twice and the inner loop three times.
                    scanInstructions(paramTaggedReader);
                    break;
                default:
                    // Without this, the next readTag would start inside this element's bytes and
                    // misread the rest of the sequence.
                    skipValue(paramTaggedReader);
                    break;
            }
        }
    }

    /**
     * Writes one line for a referenced string position, but only if that position is in
     * matchingIndices; other positions produce no output and leave matchCount unchanged.
     */
    private void printMatch(int paramInt) {
        // The int is boxed through boxIndex so it can be looked up in the Set<Integer> built by
        // findMatchingStrings.
        if (this.matchingIndices.contains(boxIndex(paramInt))) {
            // Each append helper takes a builder and a value and returns a StringBuilder, so the
            // chain reads inside-out. It holds the location from locationPrefix, then a literal
            // from Main.LiteralStrings, then the string that getStrings holds at the same
            // position. The result is turned into text and written to out by printLine.
            printLine(this.out, toText(appendSource(appendSeparator(appendLocation(new StringBuilder(), locationPrefix()), Main.LiteralStrings.of("")), (String) getStrings(this.dexFile).get(paramInt))));
            // This counts printed references, not distinct strings: one string referenced from
            // three places adds 3.
            this.matchCount++;
        }
    }

    /**
     * Builds the location from the name that listStrings holds at currentMethod's name index. With
     * a current entry it follows entry, then getMethodIndex, then a record from getIndexedRecords,
     * then getValueIndex, then a string from listStringsFor. It joins the base name, a delimiter
     * literal and that string. Without an entry it returns the base name alone.
     */
    private String locationPrefix() {
        String str1 = (String) listStrings(this.dexFile).get(getNameIndex(this.currentMethod));
        // currentEntry is null while countMatches scans an item's own data, so matches found there
        // carry only the base name.
        if (this.currentEntry != null) {
            IndexedRecord ref = (IndexedRecord) getIndexedRecords(this.dexFile).get(getMethodIndex(this.currentEntry));

            String str2 = (String) listStringsFor(this.dexFile).get(getValueIndex(ref));
            return toLocationText(appendMethodName(appendDelimiter(appendBase(new StringBuilder(), str1), Main.LiteralStrings.of("")), str2));
        }
        return str1;
    }

    /**
     * Walks every item, scans its data, then decodes each method body. Matches are printed as they
     * are found, while this call runs, and the total is returned.
     */
    public int countMatches() {
        for (StringRef localStringRef : (Iterable<StringRef>) iterateStrings(this.dexFile)) {
            this.currentMethod = localStringRef;
            // Reset before the size check, so a match in this item's data never reports a method
            // left over from the previous item.
            this.currentEntry = null;
            // Items with size zero are skipped completely: neither their data nor their methods
            // are examined.
            if (getSize(localStringRef) == 0) {
                continue;
            }
            // Looked up before the data scan but used only afterwards, for the method list.
            ClassDef localClassDef = findClassDef(this.dexFile, localStringRef);
            int i = getDataIndex(localStringRef);
            // A data index of 0 means there is nothing to scan; any other value is where
            // openReader starts reading.
            if (i != 0) {
                DexReader localDexReader = openReader(this.dexFile, i);
                scanInstructions(new TaggedReader(localDexReader));
            }
            // Each method's entry is stored before its body is decoded, so decoder callbacks
            // report the right method name.
            MethodEntry[] arrayOfMethodEntry = (MethodEntry[]) getMethods(localClassDef);
            for (MethodEntry localMethodEntry : arrayOfMethodEntry) {
                this.currentEntry = localMethodEntry;
                // A code offset of 0 means no body, and nothing is decoded. currentEntry still
                // points at that method until the next one replaces it.
                if (getCodeOffset(localMethodEntry) != 0) {
                    short[] arrayOfShort = (short[]) getInstructions(findCodeItem(this.dexFile, localMethodEntry));
                    // Decoding runs synchronously, so every match in this body is printed through
                    // the listener before the next method is handled.
                    decodeAndDispatch(this.decoder, arrayOfShort);
                }
            }
        }
        // Clearing both fields after the walk means no stale item or method reaches
        // locationPrefix. A callback after this point would pass null to getNameIndex.
        this.currentMethod = null;
        this.currentEntry = null;
        // Because matchCount is never reset, this is the total across all countMatches calls on
        // this instance.
        return this.matchCount;
    }

    /**
     * Returns the positions in listStringsAll's order of every string the pattern finds. For
     * example, if only the first and third strings match, the set is {0, 2}. An empty string list
     * gives an empty set.
     */
    private Set<Integer> findMatchingStrings(DexFile paramDexFile, Pattern paramPattern) {
        HashSet localHashSet = new HashSet();
        // Counts every string, not just the matching ones, so stored values are list positions.
        int i = 0;

        List<Object> localList = (List<Object>) listStringsAll(paramDexFile);
        for (Iterator<Object> localIterator = localList.iterator(); localIterator.hasNext(); ) {
            String str = (String) localIterator.next();
            // matcher pairs the pattern with this string, and find decides whether the position is
            // kept.
            Matcher localMatcher = matcher(paramPattern, str);
            if (find(localMatcher))
                localHashSet.add(boxMatchIndex(i));
            // Incremented whether or not the string matched, which keeps positions aligned with
            // the list.
            ++i;
        }
        return localHashSet;
    }

    /**
     * Static forwarder to the private printMatch for callers that hold a CodeGrep. The same
     * membership filter and counting apply.
     */
    static void access$000(CodeGrep paramCodeGrep, int paramInt) {
        paramCodeGrep.printMatch(paramInt);
    }

    // Decodes the encoded call-site descriptor and resolves it to a static or virtual method handle.
    private static Object bootstrap(MethodHandles.Lookup paramLookup, String paramString, MethodType paramMethodType, String varArgs) {
        // Records the exception caught below. The BootstrapMethodError thrown at the end is
        // created without a cause.
        Exception localObject2 = null;
        // state becomes 2 as soon as the body starts, so the loop runs at most once. Success
        // returns. An exception reaches continue, the condition fails, and BootstrapMethodError is
        // thrown.
        int state = 0;
        while (state == 0) {
            MethodHandle localObject1;
            try {
                state = 2;
                // The four accumulators start at zero for each call site and carry over between
                // refreshes, so each block of eight characters is XORed with different values.
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                int mix4 = 0;
                // The first eight characters of paramString form four 32-bit words, with the
                // odd-position character in the high half. For example, 0x41 at index 0 and 0x42
                // at index 1 give 0x00420041. A name shorter than eight characters throws, which
                // ends in BootstrapMethodError.
                int[] type = new int[4];
                char[] arrayOfChar1 = paramString.toCharArray();
                type[0] = arrayOfChar1[1] << 16 | arrayOfChar1[0];
                type[1] = arrayOfChar1[3] << 16 | arrayOfChar1[2];
                type[2] = arrayOfChar1[5] << 16 | arrayOfChar1[4];
                type[3] = arrayOfChar1[7] << 16 | arrayOfChar1[6];

                // toCharArray returns a new array, so the transform below works in place without
                // touching the varArgs string.
                char[] arrayOfChar2 = varArgs.toCharArray();
                int length = arrayOfChar2.length;
                for (int i = 0; i < length; ++i) {
                    // Refresh the key stream every eight characters.
                    if (i % 8 == 0) {
                        // 48 rounds per refresh. Round r adds word r % 4 plus r, so each word is
                        // used 12 times. All additions wrap in int arithmetic.
                        for (int round = 0; round <= 47; round++) {
                            // The pairs feed each other: mix2 takes in mix1, then mix1 takes in
                            // the new mix2. mix3 and mix4 do the same, separately from the first
                            // pair.
                            mix2 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (type[round % 4] + round);
                            mix1 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (type[round % 4] + round);
                            mix4 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (type[round % 4] + round);
                            mix3 += mix4 + (mix4 << 6 ^ mix4 >> 8) + (type[round % 4] + round);
                        }
                    }
                    // Each position XORs with 16 bits of one accumulator. Positions 0 and 4 use
                    // bits 16 to 31 of mix1, 1 and 5 the low bits of mix2, 2 and 6 bits 16 to 31
                    // of mix3, and 3 and 7 the low bits of mix4. The char cast keeps 16 bits.
                    switch (i % 8) {
                        case 0:
                            arrayOfChar2[i] = (char) ((mix1 >> 16) ^ arrayOfChar2[i]);
                            break;
                        case 1:
                            arrayOfChar2[i] = (char) (mix2 ^ arrayOfChar2[i]);
                            break;
                        case 2:
                            arrayOfChar2[i] = (char) ((mix3 >> 16) ^ arrayOfChar2[i]);
                            break;
                        case 3:
                            arrayOfChar2[i] = (char) (mix4 ^ arrayOfChar2[i]);
                            break;
                        case 4:
                            arrayOfChar2[i] = (char) ((mix1 >> 16) ^ arrayOfChar2[i]);
                            break;
                        case 5:
                            arrayOfChar2[i] = (char) (mix2 ^ arrayOfChar2[i]);
                            break;
                        case 6:
                            arrayOfChar2[i] = (char) ((mix3 >> 16) ^ arrayOfChar2[i]);
                            break;
                        case 7:
                            arrayOfChar2[i] = (char) (mix4 ^ arrayOfChar2[i]);
                            break;
                        // Never reached, because i % 8 is 0 to 7 for the non-negative i of this
                        // loop.
                        default:
                            break;
                    }
                }

                // After the transform, character 1 holds the class-name length n, and the class
                // name fills characters 2 through n + 1. For example, n = 5 uses characters 2 to
                // 6.
                Class localClass = Class.forName(new String(arrayOfChar2, 2, arrayOfChar2[1]));

                MethodHandle handle;
                // Character 0 picks a static lookup for the one marker character and a virtual
                // lookup for any other value.
                switch (arrayOfChar2[0]) {
                    case '¸':
                        // Character n + 2 holds the method-name length m. The name starts at n +
                        // 3, and the descriptor runs from n + m + 3 to the end. For example, with
                        // n = 5 and m = 3, the length is at 7, the name at 8 to 10, and the
                        // descriptor from 11. The descriptor is resolved with CodeGrep's class
                        // loader.
                        handle = paramLookup.findStatic(localClass, new String(arrayOfChar2, arrayOfChar2[1] + 3, arrayOfChar2[(arrayOfChar2[1] + 2)]), MethodType.fromMethodDescriptorString(new String(arrayOfChar2, arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3, arrayOfChar2.length - (arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3)), CodeGrep.class.getClassLoader()));
                        break;
                    default:
                        handle = paramLookup.findVirtual(localClass, new String(arrayOfChar2, arrayOfChar2[1] + 3, arrayOfChar2[(arrayOfChar2[1] + 2)]), MethodType.fromMethodDescriptorString(new String(arrayOfChar2, arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3, arrayOfChar2.length - (arrayOfChar2[1] + arrayOfChar2[(arrayOfChar2[1] + 2)] + 3)), CodeGrep.class.getClassLoader()));
                        break;
                }

                // asType adapts the handle to the requested call-site type, so CallLinkage.site's
                // type check passes. A handle that cannot be adapted throws and ends in
                // BootstrapMethodError.
                localObject1 = handle.asType(paramMethodType);
            } catch (Exception localException) {
                localObject2 = localException;
                continue;
            }

            // A ConstantCallSite's target is fixed, so each cell is linked once and reused for the
            // life of the class.
            return new ConstantCallSite(localObject1);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Invokes through cell 0 with type (Object, Object) void. invokeExact requires the arguments
     * to keep the static type Object and the result to be void; changing either fails with
     * WrongMethodTypeException.
     */
    private static void attachListener(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(0);
        if (localCallLinkage == null)
            try {
                // bootstrapHandle runs inside this try, so a LinkageError from it is also cached
                // in cell 0 and rethrown on every later call.
                localCallLinkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError localLinkageError) {
                // Storing the error instead of leaving the cell empty means later calls rethrow it
                // rather than trying to link again.
                localCallLinkage = CallLinkage.keep(0, null, localLinkageError);
            }
        try {
            ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, checked exceptions included.
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 1 caches one static method handle of CodeGrep with the type bootstrapType(), which
     * every other stub uses to link its call site. A ReflectiveOperationException is turned into a
     * LinkageError by failure and cached, so all stubs linked later fail with that same error.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(1);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(CodeGrep.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException localReflectiveOperationException) {
                localCallLinkage = CallLinkage.keep(1, null, CallLinkage.failure(localReflectiveOperationException));
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(1, null, localLinkageError);
            }
        // get throws the cached error if there is one; otherwise it returns the handle.
        return (MethodHandle) localCallLinkage.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String) returning Object, the same shape as bootstrap's
     * parameter list. site passes its arguments in this order, which is why it reads the
     * MethodType from position 2.
     */
    private static MethodType bootstrapType() {
        Class[] arrayOfClass = {MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class};
        return MethodType.methodType(Object.class, arrayOfClass);
    }

    /**
     * (Object, Object) void, shared by attachListener in cell 0 and printLine in cell 6.
     */
    private static MethodType voidType() {
        Class[] arrayOfClass = {Object.class,
                Object.class};
        return MethodType.methodType(Void.TYPE, arrayOfClass);
    }

    /**
     * Cell 2, type (Object) int. The (int) cast on invokeExact is part of the call's type; without
     * it the expected return type changes and exact invocation fails.
     */
    private static int readArrayLength(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(2);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(2, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) int, shared by cells 2, 3, 4, 12, 14, 20, 23, 25 and 28.
     */
    private static MethodType intType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(Integer.TYPE, arrayOfClass);
    }

    /**
     * Cell 3. Each stub owns its own cell index, so stubs with the same MethodType still link
     * separate call sites.
     */
    private static int readTag(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(3);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(3, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 4. The int it returns is used directly as a string position by printMatch.
     */
    private static int readIndex(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(4);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(4, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 36, the last of the 37 cells, with a void result, so nothing is cast after invokeExact.
     */
    private static void skipValue(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(36);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", skipType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(36, null, localLinkageError);
            }
        try {
            ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) void, used only by skipValue.
     */
    private static MethodType skipType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(Void.TYPE, arrayOfClass);
    }

    /**
     * Cell 5, type (int) Integer. The primitive parameter matches the int in the type, so
     * invokeExact receives it without boxing.
     */
    private static Integer boxIndex(int paramInt) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(5);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(5, null, localLinkageError);
            }
        try {
            return (Integer) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramInt);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (int) Integer, shared by boxIndex in cell 5 and boxMatchIndex in cell 35.
     */
    private static MethodType boxType() {
        Class[] arrayOfClass = {Integer.TYPE};
        return MethodType.methodType(Integer.class, arrayOfClass);
    }

    /**
     * Cell 6; receives the output writer and the finished line text.
     */
    private static void printLine(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(6);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(6, null, localLinkageError);
            }
        try {
            ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 7, type (Object) String; turns the finished builder in printMatch into the line to
     * print.
     */
    private static String toText(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(7);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(7, null, localLinkageError);
            }
        try {
            return (String) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) String, shared by toText in cell 7 and toLocationText in cell 16.
     */
    private static MethodType stringType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(String.class, arrayOfClass);
    }

    /**
     * Cell 8. The return type is StringBuilder, which lets printMatch nest this call directly in
     * the next one.
     */
    private static StringBuilder appendSource(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(8);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(8, null, localLinkageError);
            }
        try {
            return (StringBuilder) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) StringBuilder, shared by cells 8, 9, 10, 17, 18 and 19.
     */
    private static MethodType builderType() {
        Class[] arrayOfClass = {Object.class,
                Object.class};
        return MethodType.methodType(StringBuilder.class, arrayOfClass);
    }

    /**
     * Cell 9; used between the location and the string text in printMatch.
     */
    private static StringBuilder appendSeparator(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(9);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(9, null, localLinkageError);
            }
        try {
            return (StringBuilder) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 10; innermost call in printMatch, receiving the new builder and the location text.
     */
    private static StringBuilder appendLocation(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(10);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(10, null, localLinkageError);
            }
        try {
            return (StringBuilder) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 11; the list it returns is indexed by the same position that printMatch tested.
     */
    private static List getStrings(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(11);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(11, null, localLinkageError);
            }
        try {
            return (List) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) List, shared by cells 11, 13, 15, 21 and 32.
     */
    private static MethodType listType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(List.class, arrayOfClass);
    }

    /**
     * Cell 12; gives the index into listStrings for the current item's base name.
     */
    private static int getNameIndex(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(12);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(12, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 13; list read by locationPrefix for the base name.
     */
    private static List listStrings(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(13);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(13, null, localLinkageError);
            }
        try {
            return (List) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 14; gives the record index for the current method entry.
     */
    private static int getMethodIndex(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(14);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(14, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 15; list of IndexedRecord values that locationPrefix casts each element to.
     */
    private static List getIndexedRecords(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(15);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(15, null, localLinkageError);
            }
        try {
            return (List) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 16; converts the joined base and method name into the location string.
     */
    private static String toLocationText(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(16);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(16, null, localLinkageError);
            }
        try {
            return (String) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 17; outermost append in the longer location form.
     */
    private static StringBuilder appendMethodName(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(17);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(17, null, localLinkageError);
            }
        try {
            return (StringBuilder) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 18; places the delimiter literal after the base name.
     */
    private static StringBuilder appendDelimiter(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(18);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(18, null, localLinkageError);
            }
        try {
            return (StringBuilder) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 19; innermost append in the longer location form, receiving the new builder and the
     * base name.
     */
    private static StringBuilder appendBase(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(19);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(19, null, localLinkageError);
            }
        try {
            return (StringBuilder) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 20; gives the index into listStringsFor for the method name.
     */
    private static int getValueIndex(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(20);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(20, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 21; list that supplies the method name in the longer location form.
     */
    private static List listStringsFor(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(21);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(21, null, localLinkageError);
            }
        try {
            return (List) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 22; the raw Iterable it returns is cast to Iterable<StringRef> by countMatches, so
     * elements of another type fail there.
     */
    private static Iterable iterateStrings(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(22);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iterableType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(22, null, localLinkageError);
            }
        try {
            return (Iterable) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) Iterable, used only by iterateStrings.
     */
    private static MethodType iterableType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(Iterable.class, arrayOfClass);
    }

    /**
     * Cell 23; a result of zero makes countMatches skip the item entirely.
     */
    private static int getSize(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(23);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(23, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 24; takes the DexFile and the current item, and returns the ClassDef whose methods are
     * decoded.
     */
    private static ClassDef findClassDef(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(24);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classDefType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(24, null, localLinkageError);
            }
        try {
            return (ClassDef) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) ClassDef, used only by findClassDef.
     */
    private static MethodType classDefType() {
        Class[] arrayOfClass = {Object.class,
                Object.class};
        return MethodType.methodType(ClassDef.class, arrayOfClass);
    }

    /**
     * Cell 25; zero means the item has no data to scan.
     */
    private static int getDataIndex(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(25);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(25, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 26, type (Object, int) DexReader. The second parameter is a primitive int to match the
     * type exactly.
     */
    private static DexReader openReader(Object paramObject, int paramInt) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(26);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", openReaderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(26, null, localLinkageError);
            }
        try {
            return (DexReader) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, int) DexReader, used only by openReader.
     */
    private static MethodType openReaderType() {
        Class[] arrayOfClass = {Object.class,
                Integer.TYPE};
        return MethodType.methodType(DexReader.class, arrayOfClass);
    }

    /**
     * Cell 27; the array it returns is walked in order, with currentEntry set for each element.
     */
    private static MethodEntry[] getMethods(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(27);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodsType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(27, null, localLinkageError);
            }
        try {
            return (MethodEntry[]) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) MethodEntry[], used only by getMethods.
     */
    private static MethodType methodsType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(MethodEntry[].class, arrayOfClass);
    }

    /**
     * Cell 28; zero means the method has no body to decode.
     */
    private static int getCodeOffset(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(28);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(28, null, localLinkageError);
            }
        try {
            return (int) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 29; takes the decoder and a method's instruction array, and returns only after dispatch
     * of that array completes.
     */
    private static void decodeAndDispatch(Object paramObject, short[] paramArrayOfShort) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(29);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", decodeType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(29, null, localLinkageError);
            }
        try {
            ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject, paramArrayOfShort);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, short[]) void, used only by decodeAndDispatch.
     */
    private static MethodType decodeType() {
        Class[] arrayOfClass = {Object.class,
                short[].class};
        return MethodType.methodType(Void.TYPE, arrayOfClass);
    }

    /**
     * Cell 30; extracts the short[] instruction array that is passed to the decoder.
     */
    private static short[] getInstructions(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(30);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", instructionsType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(30, null, localLinkageError);
            }
        try {
            return (short[]) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) short[], used only by getInstructions.
     */
    private static MethodType instructionsType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(short[].class, arrayOfClass);
    }

    /**
     * Cell 31; takes the DexFile and a method entry, and its ClassDataItem result is passed
     * straight to getInstructions.
     */
    private static ClassDataItem findCodeItem(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(31);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", findCodeType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(31, null, localLinkageError);
            }
        try {
            return (ClassDataItem) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) ClassDataItem, used only by findCodeItem.
     */
    private static MethodType findCodeType() {
        Class[] arrayOfClass = {Object.class,
                Object.class};
        return MethodType.methodType(ClassDataItem.class, arrayOfClass);
    }

    /**
     * Cell 32; the list whose order sets the positions stored in matchingIndices.
     */
    private static List listStringsAll(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(32);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(32, null, localLinkageError);
            }
        try {
            return (List) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * Cell 33, type (Object) boolean; its result alone decides whether a position is kept.
     */
    private static boolean find(Object paramObject) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(33);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(33, null, localLinkageError);
            }
        try {
            return (boolean) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object) boolean, used only by find.
     */
    private static MethodType booleanType() {
        Class[] arrayOfClass = {Object.class};
        return MethodType.methodType(Boolean.TYPE, arrayOfClass);
    }

    /**
     * Cell 34; receives the pattern first and the string second, in that order.
     */
    private static Matcher matcher(Object paramObject1, Object paramObject2) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(34);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(34, null, localLinkageError);
            }
        try {
            return (Matcher) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    /**
     * (Object, Object) Matcher, used only by matcher.
     */
    private static MethodType matcherType() {
        Class[] arrayOfClass = {Object.class,
                Object.class};
        return MethodType.methodType(Matcher.class, arrayOfClass);
    }

    /**
     * Cell 35; boxes positions for the set built by findMatchingStrings.
     */
    private static Integer boxMatchIndex(int paramInt) {
        CallLinkage localCallLinkage = (CallLinkage) CallLinkage.cells.get(35);
        if (localCallLinkage == null)
            try {
                localCallLinkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallLinkage = CallLinkage.keep(35, null, localLinkageError);
            }
        try {
            return (Integer) ((CallSite) localCallLinkage.get()).getTarget().invokeExact(paramInt);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    // Lazily linked call-site cache; each cell holds either a linked value or the error raised while linking it.
    private static final class CallLinkage {
        /**
         * 37 slots, indices 0 to 36, each owned by one stub. Adding a stub needs a new index and a
         * larger length. The atomic array lets threads race on first linking without locks.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray(37);
        /**
         * The linked result: a CallSite, or a MethodHandle for cell 1. It is null when linking
         * failed.
         */
        final Object value;
        /**
         * Non-null when linking failed. get checks it before value.
         */
        final LinkageError error;

        CallLinkage(Object paramObject, LinkageError paramLinkageError) {
            this.value = paramObject;
            this.error = paramLinkageError;
        }

        /**
         * compareAndSet installs only into an empty slot, so when threads link the same cell at
         * once, the first one stored wins. Every caller re-reads and gets that stored cell, and
         * any result a losing thread built is discarded.
         */
        static CallLinkage keep(int paramInt, Object paramObject, LinkageError paramLinkageError) {
            cells.compareAndSet(paramInt, null, new CallLinkage(paramObject, paramLinkageError));
            return (CallLinkage) cells.get(paramInt);
        }

        /**
         * A cached failure rethrows the same error object on every call, so a failed link stays
         * failed for the life of the class.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Invokes the handle with the arguments in order (lookup, name, type, extra). A result
         * that is not a CallSite causes a ClassCastException, and a target type different from the
         * requested type causes a WrongMethodTypeException. Both are wrapped in
         * BootstrapMethodError by the second catch, while other Errors pass through unchanged.
         */
        static Object site(MethodHandle paramMethodHandle, Object... paramVarArgs) {
            try {
                Object localObject = paramMethodHandle.invokeWithArguments(paramVarArgs);
                if (!(localObject instanceof CallSite))
                    throw new ClassCastException();
                // Position 2 holds the MethodType the stub asked for, matching bootstrapType's
                // parameter order.
                if (!((CallSite) localObject).getTarget().type().equals(paramVarArgs[2]))
                    throw new WrongMethodTypeException();
                return localObject;
            } catch (Error localError) {
                throw localError;
            } catch (Throwable localThrowable) {
                throw new BootstrapMethodError(localThrowable);
            }
        }

        /**
         * Requires a handle with at least two parameters and Lookup first, otherwise it throws
         * BootstrapMethodError. It invokes the handle and passes the result through identity for
         * the Class at position 2, which checks the value against that class. Errors are rethrown
         * as they are, and other throwables are wrapped.
         */
        static Object constant(MethodHandle paramMethodHandle, Object... paramVarArgs) {
            try {
                if (paramMethodHandle.type().parameterCount() < 2 || paramMethodHandle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) paramVarArgs[2]).invoke(paramMethodHandle.invokeWithArguments(paramVarArgs));
            } catch (Error localError) {
                throw localError;
            } catch (Throwable localThrowable) {
                throw new BootstrapMethodError(localThrowable);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError: its cause is returned if that cause is
         * already a LinkageError. Otherwise access failures become IllegalAccessError, missing
         * methods NoSuchMethodError, missing fields NoSuchFieldError, and anything else
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException paramReflectiveOperationException) {
            if (paramReflectiveOperationException.getCause() instanceof LinkageError)
                return (LinkageError) paramReflectiveOperationException.getCause();
            IncompatibleClassChangeError localIncompatibleClassChangeError = new IncompatibleClassChangeError(paramReflectiveOperationException.getMessage());
            if (paramReflectiveOperationException instanceof IllegalAccessException)
                localIncompatibleClassChangeError = new IllegalAccessError(paramReflectiveOperationException.getMessage());
            if (paramReflectiveOperationException instanceof NoSuchMethodException)
                localIncompatibleClassChangeError = new NoSuchMethodError(paramReflectiveOperationException.getMessage());
            if (paramReflectiveOperationException instanceof NoSuchFieldException)
                localIncompatibleClassChangeError = new NoSuchFieldError(paramReflectiveOperationException.getMessage());
            // The cause is the exception's own cause when there is one, otherwise the exception
            // itself, so the cause chain stays intact.
            localIncompatibleClassChangeError.initCause((paramReflectiveOperationException.getCause() == null) ? paramReflectiveOperationException : paramReflectiveOperationException.getCause());
            return localIncompatibleClassChangeError;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable paramThrowable) throws T {
            // T is erased, so this cast does nothing at run time and the throwable leaves
            // unchanged. The RuntimeException return type lets callers write throw pass(t),
            // although the method never returns normally.
            throw (T) paramThrowable;
        }
    }
}
