/*
 * Finds uses of selected types and members in a parsed dex file and prints one line per hit to a
 * PrintWriter. The constructor tests every string of the file against a class pattern and a member
 * pattern, turns matching type strings into two index sets, and installs two handlers on an
 * InstructionDispatcher. reportUsages then walks the file's entries, reports exception-handler
 * types and method entries found in those sets, and streams each method's code units through the
 * dispatcher while currentMethod and currentUse mark the position. Nearly every helper call goes
 * through a lazily linked call site cached in the nested CallSiteLinkage. Construct first, then
 * call reportUsages.
 */
package com.android.dx.command.findusages;

import com.android.codec.ClassDef;
import com.android.codec.ClassDefItem;
import com.android.codec.DexFile;
import com.android.codec.EncodedMethod;
import com.android.codec.ExceptionHandler;
import com.android.codec.IndexedRecord;
import com.android.codec.MethodEntry;
import com.android.codec.StringRef;
import com.android.dx.io.InstructionDispatcher;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances are meant to be built once and then asked to report; the two index sets are fixed by
 * the constructor, while the cursor fields change during each reportUsages run, so one instance
 * carries one report at a time.
 */
public final class UsageFinder {
    /**
     * Writer that receives every report line, both from reportUsages and from the handlers built
     * in the constructor, which get the same writer.
     */
    private final PrintWriter output;
    private final DexFile dexFile;
    /**
     * After construction holds positions in the methodIdItems list whose class value is a matched
     * member string and whose prototype value is reachable from a matched type; reportUsages
     * compares each entry's method id against it. Null when either pattern matched no string.
     */
    private final Set<Integer> methodIds;
    /**
     * Despite its name, after construction holds positions in the classDefItems list produced by
     * classIndexes, not string indexes; reportUsages compares handler type values against it. Null
     * under the same condition as methodIds.
     */
    private final Set<Integer> typeIds;
    /**
     * Receives the two handlers at the end of the constructor and, during reportUsages, the code
     * units of every entry with non-zero code size.
     */
    private final InstructionDispatcher dispatcher = new InstructionDispatcher();
    /**
     * Cursor for the entry being walked; set at the top of each outer iteration of reportUsages
     * and cleared when it ends, so describeCurrent only has something to read while a report is
     * running.
     */
    private StringRef currentMethod;
    /**
     * Null while exception-handler types of the current entry are checked, then set to each method
     * entry in turn; a non-null value makes describeCurrent add the declaring type name to its
     * label.
     */
    private MethodEntry currentUse;

    public UsageFinder(DexFile dexFile, String classPart, String memberPart,
            PrintWriter output) {
        // This local deliberately shadows the field of the same name and holds string indexes; the
        // field is reached below only through the this. prefix, so dropping that prefix would mix
        // the two sets.
        Set<Integer> typeIds = new HashSet<>();
        Set<Integer> memberIds = new HashSet<>();
        this.dexFile = dexFile;
        this.output = output;

        // Both patterns are compiled once before the scan; each string is then tested against
        // both, so a single string index can land in both local sets.
        Pattern classPattern = compileTypePattern(classPart);
        Pattern memberNamePattern = compileMemberPattern(memberPart);

        // The string list is fetched once and indexed by position, so the indexes collected here
        // are positions in this list.
        List<String> strings = listStrings(dexFile);
        // Example: for three strings where index 1 matches the class pattern and indexes 1 and 2
        // match the member pattern, the loop ends with typeIds {1} and memberIds {1, 2}.
        for (int i = 0; i < strings.size(); ++i) {
            String currentString = strings.get(i);

            // The matcher for the current string is built by one call site and tested by another;
            // both use the class pattern.
            Matcher classMatcher = typeMatcherFor(classPattern, currentString);
            if (isTypeMatch(classMatcher)) {
                Integer idx = boxStringIndex(i);
                typeIds.add(idx);
            }

            // Same two-step test as above but with the member pattern and separate call sites, so
            // the member set is filled independently of the type set.
            Matcher memberMatcher = memberMatcherFor(memberNamePattern, currentString);
            if (isMemberMatch(memberMatcher)) {
                Integer idx = boxMemberIndex(i);
                memberIds.add(idx);
            }
        }

        // With no type or no member match there is nothing to report: both fields stay null, no
        // handlers are installed on the dispatcher, and reportUsages returns at once.
        if (typeIds.isEmpty() || memberIds.isEmpty()) {
            this.typeIds = null;
            this.methodIds = null;
            return;
        }

        // The fields are assigned only on this path, after the early return, so a non-null field
        // always means both patterns matched something.
        this.methodIds = new HashSet<>();
        this.typeIds = new HashSet<>();

        // Iterates the local set of string indexes; each is unboxed, boxed again and looked up in
        // the type-id list to get the matching type's position.
        for (Object id : typeIds) {
            int stringIndex = unboxStringIndex(id);
            int typeIndex = indexOfTypeId(typeIdList(dexFile), boxTypeIndex(stringIndex));
            // A negative position means the string is not in the type-id list, so that string
            // contributes nothing to either result set.
            if (typeIndex < 0) {
                continue;
            }

            // The unqualified methodIds here is the field, since no local of that name exists;
            // results from every matched type accumulate into one set, and duplicates across types
            // collapse in the HashSet.
            methodIds.addAll(methodIndexes(dexFile, memberIds, typeIndex));
            // Class-def positions for this type are merged into the field, turning its contents
            // from empty into the set later tested against handler types.
            this.typeIds.addAll(classIndexes(dexFile, memberIds, typeIndex));
        }

        // Handlers are installed only after both sets are complete; each receives this finder and
        // reads the sets through the static accessors below, so installing them earlier would
        // expose half-filled sets.
        setPrimaryHandler(dispatcher, new UsagePrinter(this, output, dexFile));
        setSecondaryHandler(dispatcher, new UsageVisitor(this, output, dexFile));
    }

    /**
     * Returns a description of the current class and method for use in the usage output.
     */
    private String describeCurrent() {
        // Looks up the name string at the index taken from currentMethod, so this requires
        // reportUsages to have set the cursor; outside a report currentMethod is null.
        String sourceName = stringTable(dexFile).get(nameIndexOf(currentMethod));
        // With a method entry active, the label becomes name, separator and the type name found by
        // following the entry's method id to its record and the record's type index; the builder
        // calls run inside-out, label first.
        if (currentUse != null) {
            IndexedRecord useMethodId = methodIdTable(dexFile).get(methodIdOf(currentUse));
            return toText(appendTypeName(appendSeparator(appendLabel(new StringBuilder(), sourceName), Main.Strings.decode("")),
                    typeIdTable(dexFile).get(typeIndexOf(useMethodId))));
        }
        // Without an active method entry, as while exception handlers are checked, only the bare
        // name is returned.
        return sourceName;
    }

    /**
     * Walks every entry of the file once, printing handler-type and method matches and passing
     * code to the dispatcher; results depend on the sets fixed in the constructor.
     */
    public void reportUsages() {
        // Null sets are the constructor's signal that a pattern matched nothing; checking both
        // keeps the loops below from dereferencing null.
        if (typeIds == null || methodIds == null) {
            return;
        }

        // Each reference becomes the cursor before any test, so even skipped entries leave
        // currentMethod pointing at them until the next iteration.
        for (StringRef currentString : allStringRefs(dexFile)) {
            currentMethod = currentString;
            // Reset so a method entry left over from the previous entry cannot leak into the
            // handler lines printed for this one.
            this.currentUse = null;

            // Entries whose flag value is zero are skipped before their class definition is
            // fetched.
            if (flagsOf(currentString) == 0) {
                continue;
            }

            ClassDef classDef = classDefinitionOf(dexFile, currentString);

            // Each handler type value is looked up in typeIds, which at this point holds class-def
            // positions from classIndexes.
            for (ExceptionHandler handler : handlersOf(classDef)) {
                int ty = handlerTypeOf(handler);
                if (typeIds.contains(boxHandlerType(ty))) {
                    // The line is describeCurrent (bare name, since currentUse is null here), a
                    // separator, and the entry at the handler type value in the string table.
                    printLine(output, toTextAgain(appendEntry(appendSeparatorAgain(appendLabelAgain(new StringBuilder(), describeCurrent()), Main.Strings.decode("")),
                            stringTableAgain(dexFile).get(ty))));
                }
            }

            /* examine each per-class method */
            for (MethodEntry meth : methodsOf(classDef)) {
                // Set before both the membership test and the dispatch, so describeCurrent and any
                // handler called by the dispatcher see this entry.
                currentUse = meth;
                int methodIdx = entryMethodId(meth);
                // A hit is reported whether or not the entry has code; the name printed is taken
                // from usageNameList at the same method index.
                if (methodIds.contains(boxEntryMethodId(methodIdx))) {
                    printUsage(output, usageText(appendUsageEntry(appendUsageSeparator(appendUsageStart(new StringBuilder(), describeCurrent()), Main.Strings.decode("")), usageNameList(dexFile).get(methodIdx))));
                }

                // Entries with zero code size have nothing to stream, and codeItemOf is reached
                // only for entries that pass this test.
                if (entryCodeSize(meth) == 0) {
                    continue;
                }

                EncodedMethod encodedMethod = codeItemOf(dexFile, meth);
                // The code units go to the handlers installed in the constructor, which may print
                // their own lines using the cursor fields set above.
                dispatchInstructions(dispatcher, codeUnitsOf(encodedMethod));
            }
        }

        // Clearing both cursors after the walk keeps a later describeCurrent call from reporting a
        // stale position.
        currentMethod = null;
        currentUse = null;
    }

    /**
     * Returns the indexes of the entries whose name index is in {@code memberIds}
     * and whose declaring type is {@code type}.
     */
    private Set<Integer> classIndexes(DexFile dexFile, Set<Integer> memberIds, int type) {
        // Gets its result by a single pass over classDefItems, keeping a running position
        // alongside the for-each loop.
        Set<Integer> result = new HashSet<>();
        int index = 0;
        for (ClassDefItem classDefItem : classDefItems(dexFile)) {
            // An item qualifies only when both tests pass: its class value is one of the member
            // string indexes and its type id equals the given type position.
            if(memberIds.contains(boxClassType(classTypeOf(classDefItem)))
                && type == classDefTypeIdOf(classDefItem)) {
                result.add(boxClassIndex(index));
            }
            // The counter advances for every item, matched or not, so the stored numbers are real
            // positions in the list; for items A, B, C with only B matching the result is {1}.
            index++;
        }

        return result;
    }

    /**
     * Returns the indexes of the method entries whose name index is in
     * {@code memberIds} and whose declaring type is reachable from {@code type}.
     */
    private Set<Integer> methodIndexes(DexFile dexFile, Set<Integer> memberIds, int type) {
        // The reachable set is computed once per type and reused for every method record below.
        Set<Integer> reachableStrings = reachableStringIndexes(dexFile, type);

        Set<Integer> result = new HashSet<>();
        int index = 0;
        // A record is kept when its class value is a matched member string index and its prototype
        // value is in the reachable set; position counting works as in classIndexes.
        for (IndexedRecord methodId : methodIdItems(dexFile)) {
            if (memberIds.contains(boxMethodClass(methodClassOf(methodId))) &&
                    reachableStrings.contains(boxMethodProto(methodProtoOf(methodId)))) {
                result.add(boxMatchIndex(index));
            }
            index++;
        }

        return result;
    }

    /**
     * Returns {@code type} together with the indexes reachable from it.
     */
    private Set<Integer> reachableStringIndexes(DexFile dexFile, int type) {
        // Starts from the type position itself, so a record whose prototype value equals the type
        // always qualifies.
        Set<Integer> reachable = new HashSet<>();
        reachable.add(boxStartIndex(type));

        // Single pass in list order: an entry can only join through values added by earlier
        // entries or the start value, so an entry whose key is added later is not revisited.
        for (Object typeRef : stringRefsOf(dexFile)) {
            // First rule: when the reference's type value is already reachable, its data value is
            // added.
            if (reachable.contains(boxStringRefType(stringRefTypeOf(typeRef)))) {
                reachable.add(boxStringRefData(stringRefDataOf((StringRef) typeRef)));
            } else {
                // Second rule: otherwise its code units are scanned, and the first unit already in
                // the set adds the extra value and stops the scan; units are shorts widened with
                // sign extension, so 0x8001 is looked up as -32767.
                for (short code : stringRefData((StringRef) typeRef)) {
                    if (reachable.contains(boxCodeUnit(code))) {
                        reachable.add(boxStringRefExtra(stringRefExtraOf((StringRef) typeRef)));
                        // One matching unit is enough; stopping avoids re-adding the same extra
                        // value.
                        break;
                    }
                }
            }
        }

        // Example: start 5; an entry with type 5 and data 9 adds 9; a following entry with type 7
        // and units {9, 3} adds its extra value, giving {5, 9, extra}.
        return reachable;
    }

    // Accessors used by the usage handlers of this package.
    static Set access$000(UsageFinder finder) {
        return finder.typeIds;
    }

    /**
     * Forwards to describeCurrent, so handlers get a meaningful label only while reportUsages has
     * set the cursor.
     */
    static String access$100(UsageFinder finder) {
        return finder.describeCurrent();
    }

    /**
     * Exposes the method-index set built by methodIndexes; null when construction took the early
     * return.
     */
    static Set access$200(UsageFinder finder) {
        return finder.methodIds;
    }

    /**
     * Resolves an encoded call site: the name holds the key, the data the encoded target.
     */
    private static Object bootstrapCallSite(MethodHandles.Lookup caller, String invocationName,
            MethodType invocationType, String bootstrapData) {
        // Serves as the target of bootstrapHandle: each call site is resolved once to a
        // ConstantCallSite, so its target never changes afterwards.
        MethodHandle mh;
        try {
            // The first eight characters of the name are read as four 32-bit keys, two characters
            // each with the second in the high half; a shorter name throws inside the try and ends
            // as BootstrapMethodError.
            char[] init = invocationName.toCharArray();
            int[] keys = new int[4];
            keys[0] = init[1] << 16 | init[0];
            keys[1] = init[3] << 16 | init[2];
            keys[2] = init[5] << 16 | init[4];
            keys[3] = init[7] << 16 | init[6];
            // Four running states start at zero for every call and carry over between blocks, so
            // the mask for one block depends on all earlier mixing rounds.
            int seed = 0;
            int lastState = 0;
            int initial = 0;
            int state2 = 0;
            char[] chars = bootstrapData.toCharArray();
            // The data array is unmasked in place, character by character, before any of it is
            // read as a name.
            for (int j = 0, k = chars.length; j < k; j++) {
                // A fresh mixing burst runs at the start of each eight-character block; a
                // 20-character input mixes at positions 0, 8 and 16.
                if (j % 8 == 0) {
                    // Forty-eight rounds per burst; each round updates the four states from one
                    // another with shifts, xors and keys[r % 4] + r, all in wrapping int
                    // arithmetic.
                    for (int r = 0; r <= 47; r++) {
                        lastState += seed + (seed << 6 ^ seed >> 8)
                                + (keys[r % 4] + r);
                        seed += lastState + (lastState << 6 ^ lastState >> 8)
                                + (keys[r % 4] + r);
                        state2 += initial + (initial << 6 ^ initial >> 8)
                                + (keys[r % 4] + r);
                        initial += state2 + (state2 << 6 ^ state2 >> 8)
                                + (keys[r % 4] + r);
                    }
                }
                // Each position in the block is xored with one state, using the high half of seed
                // and initial and the low bits of the others; the char cast keeps only the low 16
                // bits of the result.
                switch (j % 8) {
                case 0 : chars[j] = (char) (((int) chars[j]) ^ (seed >> 16)); break;
                case 1 : chars[j] = (char) (((int) chars[j]) ^ lastState); break;
                case 2 : chars[j] = (char) (((int) chars[j]) ^ (initial >> 16)); break;
                case 3 : chars[j] = (char) (((int) chars[j]) ^ state2); break;
                case 4 : chars[j] = (char) (((int) chars[j]) ^ (seed >> 16)); break;
                case 5 : chars[j] = (char) (((int) chars[j]) ^ lastState); break;
                case 6 : chars[j] = (char) (((int) chars[j]) ^ (initial >> 16)); break;
                case 7 : chars[j] = (char) (((int) chars[j]) ^ state2); break;
                default: break;
                }
            }
            // Unmasked layout: chars[1] is the class-name length n and the class name starts at
            // index 2.
            Class<?> declaringClass = Class.forName(new String(chars, 2, (int) chars[1]));
            // chars[0] chooses the lookup: 0xb8 gives findStatic, any other value gives
            // findVirtual.
            switch (chars[0]) {
            case 0xb8:
                // The method name length m sits at index n + 2 and the name starts at n + 3; the
                // descriptor runs from n + m + 3 to the end, so n = 3 and m = 2 put the name at
                // 6..7 and the descriptor from 8.
                mh = caller.findStatic(
                    declaringClass,
                    new String(chars, ((int) chars[1]) + 3, (int) chars[((int) chars[1]) + 2]),
                    MethodType.fromMethodDescriptorString(new String(chars, ((int) chars[1]) + ((int) chars[((int) chars[1]) + 2]) + 3, chars.length - (((int) chars[1]) + ((int) chars[((int) chars[1]) + 2]) + 3)), UsageFinder.class.getClassLoader()));
                break;
            default:
                mh = caller.findVirtual(
                    declaringClass,
                    new String(chars, ((int) chars[1]) + 3, (int) chars[((int) chars[1]) + 2]),
                    MethodType.fromMethodDescriptorString(new String(chars, ((int) chars[1]) + ((int) chars[((int) chars[1]) + 2]) + 3, chars.length - (((int) chars[1]) + ((int) chars[((int) chars[1]) + 2]) + 3)), UsageFinder.class.getClassLoader()));
                break;
            }
            // Adapting to the invocation type lets CallSiteLinkage.bootstrap find a target whose
            // type equals the requested one; asType fails when the two cannot be converted.
            mh = mh.asType(invocationType);
        } catch (Exception ex) {
            // Any exception, from a short name to a missing class or method, is reported as a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(mh);
    }

    /**
     * Cell 0 with type (Object)Pattern; the same lazy-link pattern is repeated by every wrapper
     * below, each owning its own cell.
     */
    private static Pattern compileTypePattern(Object p1) {
        // A null cell means this site was never linked; afterwards the stored result, value or
        // error, is reused for every call.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // Linking runs the bootstrap method through CallSiteLinkage.bootstrap, which also
                // checks the produced target has exactly patternType().
                linked = CallSiteLinkage.store(0,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""),
                        null);
            } catch (LinkageError e) {
                // A linkage failure is cached too, so every later call rethrows the same error
                // instead of retrying the link.
                linked = CallSiteLinkage.store(0, null, e);
            }
        }
        try {
            // invokeExact demands the exact symbolic type, here an Object argument and a Pattern
            // result from the cast; changing the parameter type or the cast makes the call fail
            // with WrongMethodTypeException.
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            // Whatever the target throws, checked or not, passes through unchanged; rethrow never
            // returns, and the throw only satisfies the compiler.
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Returns the bootstrap method handle shared by all call sites of this class.
     */
    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the bootstrap handle itself rather than a call site, and every other
        // wrapper asks for it when linking its own cell.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // The handle is a static method of this class looked up with bootstrapType(),
                // whose four parameters match bootstrapCallSite.
                linked = CallSiteLinkage.store(1, MethodHandles.lookup().findStatic(UsageFinder.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted to a LinkageError before caching, so
                // get() can throw them without a checked exception.
                linked = CallSiteLinkage.store(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(1, null, e);
            }
        }
        // Throws the cached error when the lookup failed, which makes every wrapper linking
        // afterwards fail the same way.
        return (MethodHandle) linked.get();
    }

    /**
     * Shape of bootstrapCallSite: lookup, name, requested type and data, returning Object.
     */
    private static final MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }

    /**
     * Each type helper builds its MethodType on every call; its result is both what the bootstrap
     * must produce and what invokeExact in the wrapper must match.
     */
    private static MethodType patternType() {
        return MethodType.methodType(Pattern.class, new Class[] { Object.class });
    }

    /**
     * Parameters are typed Object throughout so every wrapper can pass its arguments as declared
     * Object values and still match exactly.
     */
    private static MethodType listType() {
        return MethodType.methodType(List.class, new Class[] { Object.class });
    }

    /**
     * Primitive boolean result, matched in isTypeMatch and isMemberMatch by a (boolean) cast on
     * invokeExact.
     */
    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, new Class[] { Object.class });
    }

    private static MethodType matcherType() {
        return MethodType.methodType(Matcher.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Takes a primitive int and returns Integer, so the int argument reaches the target unboxed
     * and the boxing happens inside the linked target.
     */
    private static MethodType boxType() {
        return MethodType.methodType(Integer.class, new Class[] { int.class });
    }

    /**
     * Object in, primitive int out; used by every wrapper that reads a numeric value from a
     * record.
     */
    private static MethodType intType() {
        return MethodType.methodType(int.class, new Class[] { Object.class });
    }

    private static MethodType intPairType() {
        return MethodType.methodType(int.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Two Object arguments and no result; wrappers using it call invokeExact as a plain statement,
     * which gives the required void symbolic type.
     */
    private static MethodType voidPairType() {
        return MethodType.methodType(void.class, new Class[] { Object.class, Object.class });
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class[] { Object.class });
    }

    /**
     * Two Object arguments returning StringBuilder, the shape of every append step in the nested
     * label-building calls.
     */
    private static MethodType builderType() {
        return MethodType.methodType(StringBuilder.class, new Class[] { Object.class, Object.class });
    }

    private static MethodType iterableType() {
        return MethodType.methodType(Iterable.class, new Class[] { Object.class });
    }

    private static MethodType classDefType() {
        return MethodType.methodType(ClassDef.class, new Class[] { Object.class, Object.class });
    }

    private static MethodType handlerArrayType() {
        return MethodType.methodType(ExceptionHandler[].class, new Class[] { Object.class });
    }

    private static MethodType methodEntryArrayType() {
        return MethodType.methodType(MethodEntry[].class, new Class[] { Object.class });
    }

    /**
     * Keeps short[] as the exact second parameter, matching dispatchInstructions' declared short[]
     * argument.
     */
    private static MethodType codeUnitsSinkType() {
        return MethodType.methodType(void.class, new Class[] { Object.class, short[].class });
    }

    /**
     * Object in, short[] out; shared by codeUnitsOf and stringRefData.
     */
    private static MethodType codeUnitsType() {
        return MethodType.methodType(short[].class, new Class[] { Object.class });
    }

    private static MethodType encodedMethodType() {
        return MethodType.methodType(EncodedMethod.class, new Class[] { Object.class, Object.class });
    }

    /**
     * Cell 2, type (Object)Pattern; produces the pattern used to build memberMatcherFor's
     * matchers.
     */
    private static Pattern compileMemberPattern(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(2,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(2, null, e);
            }
        }
        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 3, type (Object)List; the list it returns is scanned by position in the constructor, so
     * the indexes there are positions in it.
     */
    private static List<String> listStrings(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(3,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(3, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 4, boolean result; decides whether a string index enters the local type set.
     */
    private static boolean isTypeMatch(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(4,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(4, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 5, two Object arguments returning Matcher; receives the class pattern and the current
     * string, and its result goes straight to isTypeMatch.
     */
    private static Matcher typeMatcherFor(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(5,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(5, null, e);
            }
        }
        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 6, int to Integer; boxes the loop index before it is added to the local type set.
     */
    private static Integer boxStringIndex(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(6,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(6, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 7, boolean result; decides whether a string index enters the member set.
     */
    private static boolean isMemberMatch(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(7,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(7, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 8, same type as cell 5 but a separate site, called with the member pattern.
     */
    private static Matcher memberMatcherFor(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(8,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(8, null, e);
            }
        }
        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 9, int to Integer; boxes the loop index before it is added to the member set.
     */
    private static Integer boxMemberIndex(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(9,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(9, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 10, Object to int; turns an element of the local type set back into a primitive before
     * it is re-boxed for the lookup.
     */
    private static int unboxStringIndex(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(10,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 11, two Object arguments returning int; the constructor treats a negative result as not
     * found.
     */
    private static int indexOfTypeId(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(11,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intPairType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 12, type (Object)List; supplies the list searched by indexOfTypeId.
     */
    private static List typeIdList(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(12,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(12, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 13, int to Integer; boxes the string index passed as the search key.
     */
    private static Integer boxTypeIndex(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(13,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(13, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 14, void with two Object arguments; receives the dispatcher and the UsagePrinter built
     * in the constructor.
     */
    private static void setPrimaryHandler(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(14,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(14, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 15, same type as cell 14; receives the dispatcher and the UsageVisitor, and runs after
     * cell 14.
     */
    private static void setSecondaryHandler(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(15,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(15, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 16, Object to int; its result indexes the list from stringTable inside describeCurrent.
     */
    private static int nameIndexOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(16,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 17, type (Object)List; describeCurrent reads the name string from it.
     */
    private static List<String> stringTable(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(17,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(17, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 18, Object to int; reads the method id from the current method entry for
     * describeCurrent.
     */
    private static int methodIdOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(18,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 19, type (Object)List; describeCurrent indexes it with the method id to get a record.
     */
    private static List<IndexedRecord> methodIdTable(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(19,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(19, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 20, Object to String; turns the finished builder from describeCurrent into its return
     * value.
     */
    private static String toText(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(20,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(20, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 21, builder type; the outermost append in describeCurrent, adding the entry of
     * typeIdTable.
     */
    private static StringBuilder appendTypeName(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(21,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(21, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 22, builder type; appends the decoded separator between label and type name.
     */
    private static StringBuilder appendSeparator(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(22,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(22, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 23, builder type; innermost call, so it runs first on the fresh StringBuilder with the
     * source name.
     */
    private static StringBuilder appendLabel(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(23,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(23, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 24, Object to int; reads the type index from the record found through methodIdTable.
     */
    private static int typeIndexOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(24,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 25, type (Object)List; indexed by typeIndexOf to get the appended type name.
     */
    private static List<String> typeIdTable(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(25,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(25, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 26, type (Object)Iterable; the sequence that drives the outer loop of reportUsages.
     */
    private static Iterable<StringRef> allStringRefs(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(26,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", iterableType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(26, null, e);
            }
        }
        try {
            return (Iterable) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 27, Object to int; a zero result makes reportUsages skip the entry.
     */
    private static int flagsOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(27,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(27, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 28, two Object arguments returning ClassDef; called with the dex file and the current
     * reference.
     */
    private static ClassDef classDefinitionOf(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(28,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", classDefType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(28, null, e);
            }
        }
        try {
            return (ClassDef) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 29, returns ExceptionHandler[]; its elements are checked before the method entries of
     * the same class.
     */
    private static ExceptionHandler[] handlersOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(29,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", handlerArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(29, null, e);
            }
        }
        try {
            return (ExceptionHandler[]) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 30, Object to int; the value is both the set key and the index into stringTableAgain.
     */
    private static int handlerTypeOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(30,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 31, int to Integer; boxes the handler type for the lookup in typeIds.
     */
    private static Integer boxHandlerType(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(31,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(31, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 32, void with two Object arguments; receives the writer and the finished handler line.
     */
    private static void printLine(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(32,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(32, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 33, a separate String-producing site for the handler line, distinct from cell 20.
     */
    private static String toTextAgain(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(33,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 34, builder type; outermost append of the handler line, adding the string-table entry.
     */
    private static StringBuilder appendEntry(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(34,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(34, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 35, builder type; appends the separator after the describeCurrent text in the handler
     * line.
     */
    private static StringBuilder appendSeparatorAgain(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(35,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(35, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 36, builder type; innermost step of the handler line, starting from describeCurrent's
     * text.
     */
    private static StringBuilder appendLabelAgain(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(36,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(36, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 37, type (Object)List; indexed with the handler type value to get the printed entry.
     */
    private static List stringTableAgain(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(37,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(37, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 38, returns MethodEntry[]; each element becomes currentUse in turn.
     */
    private static MethodEntry[] methodsOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(38,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", methodEntryArrayType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(38, null, e);
            }
        }
        try {
            return (MethodEntry[]) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 39, Object to int; its result is the set key and the index into usageNameList.
     */
    private static int entryMethodId(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(39,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(39, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 40, int to Integer; boxes the method index for the lookup in methodIds.
     */
    private static Integer boxEntryMethodId(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(40,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(40, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 41, void with two Object arguments; prints the method-match line to the writer.
     */
    private static void printUsage(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(41,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(41, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 42, Object to String; finishes the method-match builder.
     */
    private static String usageText(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(42,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(42, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 43, builder type; outermost append of the method-match line, adding the usageNameList
     * entry.
     */
    private static StringBuilder appendUsageEntry(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(43,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(43, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 44, builder type; appends the separator of the method-match line.
     */
    private static StringBuilder appendUsageSeparator(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(44,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(44, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 45, builder type; starts the method-match line from describeCurrent, which now includes
     * the type name because currentUse is set.
     */
    private static StringBuilder appendUsageStart(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(45,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(45, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 46, type (Object)List; indexed by the method index when a hit is printed.
     */
    private static List usageNameList(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(46,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(46, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 47, Object to int; zero means the entry's code is not fetched or dispatched.
     */
    private static int entryCodeSize(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(47,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(47, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 48, takes Object and short[]; hands the code units to the dispatcher, which calls the
     * handlers installed in the constructor.
     */
    private static void dispatchInstructions(Object p1, short[] p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(48,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", codeUnitsSinkType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(48, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 49, Object to short[]; reads the code units of the encoded method.
     */
    private static short[] codeUnitsOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(49,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", codeUnitsType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(49, null, e);
            }
        }
        try {
            return (short[]) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 50, two Object arguments returning EncodedMethod; called with the dex file and the
     * current method entry.
     */
    private static EncodedMethod codeItemOf(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(50,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", encodedMethodType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(50, null, e);
            }
        }
        try {
            return (EncodedMethod) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 51, type (Object)List; the list whose positions classIndexes records.
     */
    private static List<ClassDefItem> classDefItems(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(51,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(51, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 52, int to Integer; boxes an item's class value for the member-set test.
     */
    private static Integer boxClassType(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(52,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(52, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 53, Object to int; the class value tested against the member string indexes.
     */
    private static int classTypeOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(53,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(53, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 54, Object to int; compared with the type position passed to classIndexes.
     */
    private static int classDefTypeIdOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(54,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(54, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 55, int to Integer; boxes a matching position before it joins the class-def result set.
     */
    private static Integer boxClassIndex(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(55,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(55, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 56, type (Object)List; the list whose positions methodIndexes records.
     */
    private static List<IndexedRecord> methodIdItems(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(56,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", listType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(56, null, e);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 57, int to Integer; boxes a record's class value for the member-set test.
     */
    private static Integer boxMethodClass(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(57,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(57, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 58, Object to int; the class value of a method record.
     */
    private static int methodClassOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(58,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(58, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 59, int to Integer; boxes a prototype value for the reachable-set test.
     */
    private static Integer boxMethodProto(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(59,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(59, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 60, Object to int; the prototype value of a method record.
     */
    private static int methodProtoOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(60,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(60, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 61, int to Integer; boxes a matching position before it joins the method result set.
     */
    private static Integer boxMatchIndex(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(61,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(61, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 62, int to Integer; boxes the starting type position that seeds the reachable set.
     */
    private static Integer boxStartIndex(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(62,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(62, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 63, type (Object)Iterable; its order decides which entries join the reachable set,
     * since the scan makes one pass.
     */
    private static Iterable stringRefsOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(63,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", iterableType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(63, null, e);
            }
        }
        try {
            return (Iterable) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 64, int to Integer; boxes a reference's type value for the first reachability rule.
     */
    private static Integer boxStringRefType(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(64,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(64, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 65, Object to int; the key tested by the first rule.
     */
    private static int stringRefTypeOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(65,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(65, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 66, int to Integer; boxes the data value added by the first rule.
     */
    private static Integer boxStringRefData(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(66,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(66, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 67, Object to int; called with the reference cast to StringRef, so a non-StringRef
     * element fails with ClassCastException.
     */
    private static int stringRefDataOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(67,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(67, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 68, Object to short[]; the units scanned by the second reachability rule.
     */
    private static short[] stringRefData(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(68,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", codeUnitsType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(68, null, e);
            }
        }
        try {
            return (short[]) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 69, int to Integer; boxes each sign-extended code unit for the set test.
     */
    private static Integer boxCodeUnit(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(69,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(69, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 70, int to Integer; boxes the extra value added by the second rule.
     */
    private static Integer boxStringRefExtra(int p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(70,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(70, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

    /**
     * Cell 71, Object to int; the highest cell index used, matching the 72 slots of the cell
     * array.
     */
    private static int stringRefExtraOf(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(71,
                        CallSiteLinkage.bootstrap(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.store(71, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.rethrow(t);
        }
    }

/**
 * Orchestrates convenient call site linkage.
 */
private static final class CallSiteLinkage {

    /**
     * 72 slots, indexes 0 through 71, one per wrapper plus cell 1 for the bootstrap handle; an
     * index outside this range throws IndexOutOfBoundsException on get.
     */
    static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(72);
    /**
     * The linked result, a CallSite for most cells and a MethodHandle for cell 1; null when
     * linking failed.
     */
    final Object value;
    /**
     * Set instead of value when linking failed; a cell holds one or the other.
     */
    final LinkageError error;

    CallSiteLinkage(final Object value, final LinkageError error) {
        this.value = value;
        this.error = error;
    }

    static CallSiteLinkage store(final int index, Object value, LinkageError error) {
        // compareAndSet keeps the first result stored: when two threads link the same site, the
        // loser's result is dropped and both go on with the winner's.
        CallSiteLinkage.cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
        // Re-reading the slot returns the winning entry, which may differ from the one built in
        // this call.
        return CallSiteLinkage.cells.get(index);
    }

    Object get() {
        // A cached failure is thrown on every access, so a site that failed once never links on a
        // later call.
        if (error != null) {
            throw error;
        }
        return value;
    }

    /**
     * Invokes a bootstrap method and checks that it produced a call site of the
     * requested type, which is passed as the third argument.
     */
    static Object bootstrap(final MethodHandle mh, final Object... args) {
        try {
            // args[2] is the requested MethodType by convention of every caller above: lookup,
            // name, type, data.
            Object result = mh.invokeWithArguments(args);
            // A result that is not a call site, or whose target type differs from the requested
            // type, is rejected here, before any invokeExact could fail on it later.
            if (!(result instanceof CallSite)) {
                throw new ClassCastException();
            } else if (!((CallSite) result).getTarget().type().equals(args[2])) {
                throw new WrongMethodTypeException();
            }
            return result;
        } catch (final Error e) {
            throw e;
        } catch (final Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    /**
     * Invokes a bootstrap method that supplies a constant of the type passed as
     * the third argument.
     *
     * @param mh a callable method handle
     * @param args arguments to the bootstrap method
     * @return the constant
     */
    static Object constant(final MethodHandle mh, final Object... args) {
        try {
            // The handle must take at least two parameters and start with a Lookup; otherwise a
            // BootstrapMethodError is thrown before invoking it.
            if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            // Passing the result through identity on the class in args[2] casts it to that type,
            // so a result of the wrong class fails with ClassCastException, wrapped below.
            return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    /**
     * Converts lookup exceptions into passable ones.
     */
    static LinkageError failure(final ReflectiveOperationException ex) {
        // A cause that already is a LinkageError is returned as-is rather than wrapped again.
        if (ex.getCause() instanceof LinkageError) {
            return (LinkageError) ex.getCause();
        } else {
            // Defaults to IncompatibleClassChangeError, then overrides by exception kind: access,
            // missing method and missing field each map to their matching error, keeping the
            // original message.
            LinkageError converted = new IncompatibleClassChangeError(ex.getMessage());
            converted = ex instanceof IllegalAccessException ? new IllegalAccessError(ex.getMessage()) : converted;
            converted = ex instanceof NoSuchMethodException ? new NoSuchMethodError(ex.getMessage()) : converted;
            converted = ex instanceof NoSuchFieldException ? new NoSuchFieldError(ex.getMessage()) : converted;
            // The cause points at the exception's own cause when present, else at the exception,
            // so the stack of the lookup failure is kept.
            converted.initCause(ex.getCause() != null ? ex.getCause() : ex);
            return converted;
        }
    }

    /**
     * Rethrows the given throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause; callers
        // write throw rethrow(t) so the compiler sees the method end.
        throw (T) t;
    }
}
}
