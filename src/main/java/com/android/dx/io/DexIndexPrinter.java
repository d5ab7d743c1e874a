/*
 * Reads a dex file given on the command line and prints its sections and several of its tables to
 * standard output, one text row per item. The constructor loads a DexFile and builds a
 * SectionTable from it, and main then calls the print methods in a fixed order. Each print method
 * walks one list, builds each row by nesting append calls around a fresh StringBuilder, and prints
 * the finished text. Almost every operation goes through a small static wrapper that links a call
 * site once through the private bootstrap method, caches it in a numbered CallSiteLinkage cell and
 * invokes it with invokeExact. A failed link is stored in its cell and rethrown on every later
 * use.
 */
package com.android.dx.io;

import com.android.codec.ClassDefItem;
import com.android.codec.DexFile;
import com.android.codec.DexReader;
import com.android.codec.IndexedRecord;
import com.android.codec.RowKey;
import com.android.codec.SectionHeader;
import com.android.codec.SectionTable;
import com.android.codec.StringRef;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds one loaded file and its section table, and prints them; only main creates an instance. The
 * file uses no instance state other than its two final fields.
 */
public final class DexIndexPrinter {
    /**
     * Passed as a plain Object to every list and reader wrapper, because those call sites are
     * typed with Object parameters.
     */
    private final DexFile dexFile;
    /**
     * Built once by the constructor through cell 0; printSections reads its sections list and
     * printParamLists reads its listSection header.
     */
    private final SectionTable index;

    /**
     * dexFile must be assigned before createSectionTable runs, because its value is what the
     * section table is built from; an IOException from loading the file propagates to main.
     */
    public DexIndexPrinter(File in) throws IOException {
        dexFile = new DexFile(in);
        index = createSectionTable(dexFile);
    }

    /**
     * Prints one row per section header whose offset is present, in the order the section table
     * lists them.
     */
    private void printSections() {
        for (SectionHeader header : index.sections) {
            // An offset of -1 marks an absent section, so such headers produce no row and their
            // values never reach the format wrappers.
            if (header.offset != -1) {
                // The innermost call runs first: appendStart gets the new builder, then the pieces
                // go in as literal, formatted type, literal, formatted offset, literal, formatted
                // count, literal and formatted byte count, before toText turns the builder into
                // the printed line.
                printLine(System.out, toText(appendValue(appendLabel(appendSpacer(appendSize(
                        appendNumber(appendEntry(appendHeader(appendStart(new StringBuilder(),
                        StringDecoder.decode("")), formatType(header.type)), StringDecoder.decode("")),
                        formatOffset(header.offset)),
                        StringDecoder.decode("")), formatCount(header.count)), StringDecoder.decode("")),
                        formatSize(header.byteCount))));
            }
        }
    }

    /**
     * Prints each entry of the string list with its zero-based position, so row N shows the list
     * element at index N.
     */
    private void printStrings() {
        int position = 0;
        // The raw List is cast unchecked, so a non-String element would only fail, with a
        // ClassCastException, when the loop variable is assigned.
        for (String value : (List<String>) stringList(dexFile)) {
            printRow(System.out, rowText(appendChunk(appendIndexLabel(appendIndexInt(appendCell(
                    new StringBuilder(), StringDecoder.decode("")), position), StringDecoder.decode("")), value)));
            position += 1;
        }
    }

    /**
     * Prints each type entry by position, turning its stored Integer into the string it refers to
     * in the string list.
     */
    private void printTypes() {
        int position = 0;
        for (Integer typeIndex : (List<Integer>) indexList(dexFile)) {
            // The Integer is unboxed through unboxIndex and used with List.get on the string list,
            // so an index outside that list ends the whole printout with an
            // IndexOutOfBoundsException; the string list is fetched again for every row.
            printIndexRow(System.out, indexText(appendIndexed(appendIndexSeparator(
                    appendIndexPart(appendIndexCell(new StringBuilder(), TextDecoder.decode("")),
                    position), TextDecoder.decode("")),
                    (String) stringsOf(dexFile).get(unboxIndex(typeIndex)))));
            position += 1;
        }
    }

    /**
     * Prints one row per RowKey from descriptorList, each preceded by its zero-based position.
     */
    private void printProtos() {
        int position = 0;
        for (RowKey proto : (List<RowKey>) descriptorList(dexFile)) {
            printDescriptor(System.out, descriptorText(appendDescriptor(appendDescLabel(
                    appendDescIndex(appendDescCell(new StringBuilder(), TextDecoder.decode("")), position),
                    TextDecoder.decode("")), proto)));
            position += 1;
        }
    }

    /**
     * Iterates the ClassDefItem list from classDefList and prints one numbered row per item.
     */
    private void printFields() {
        int position = 0;
        for (ClassDefItem classDef : (List<ClassDefItem>) classDefList(dexFile)) {
            printClassDef(System.out, classDefText(appendClassDef(appendClassDefLabel(
                    appendClassDefIndex(appendClassDefCell(new StringBuilder(), TextDecoder.decode("")),
                    position), TextDecoder.decode("")), classDef)));
            position += 1;
        }
    }

    /**
     * Iterates the IndexedRecord list from fieldList and prints one numbered row per record.
     */
    private void printMethods() {
        int position = 0;
        for (IndexedRecord field : (List<IndexedRecord>) fieldList(dexFile)) {
            printField(System.out, fieldText(appendField(appendFieldLabel(appendFieldIndex(
                    appendFieldCell(new StringBuilder(), TextDecoder.decode("")), position), TextDecoder.decode("")),
                    field)));
            position += 1;
        }
    }

    /**
     * Walks the section at listSection: each entry is a count followed by that many 16-bit string
     * indices, and each entry is printed as a header line, one line per index and a closing
     * newline.
     */
    private void printParamLists() {
        // An absent section prints a single message and nothing else, and no reader is opened.
        if (index.listSection.offset == -1) {
            printEmpty(System.out, TextDecoder.decode(""));
            return;
        }
        // One reader is shared by all entries, so every read below must happen in file order;
        // reading one value too many or too few shifts every later entry.
        DexReader reader = openReader(dexFile, index.listSection.offset);
        // The loop runs exactly listSection.count times; the data itself carries no end marker.
        for (int position = 0; position < index.listSection.count; position += 1) {
            // A count of zero prints only the header line and the newline, and being even, skips
            // no padding.
            int pairCount = readCount(reader);
            printLabelLine(System.out, labelText(appendLabelText(appendLabelIndex(appendLabelCell(
                    appendLabelInt(appendLabelStart(new StringBuilder(), TextDecoder.decode("")), position),
                    TextDecoder.decode("")), pairCount), TextDecoder.decode(""))));
            // Each string index is resolved against the string table, which is fetched again for
            // every element.
            for (int i = 0; i < pairCount; i++) {
                printLabelEntry(System.out, itemText(appendItem(appendPrefix(
                        new StringBuilder(), TextDecoder.decode("")),
                        (String) stringTable(dexFile).get(readShortIndex(reader)))));
            }
            // Skip the padding after an odd number of entries.
            if (pairCount % 2 == 1) {
                // With pairCount 3, three 16-bit indices are read and one more is skipped, so each
                // entry ends after an even number of 16-bit values and the next count is read from
                // the right position.
                skipShort(reader);
            }
            // Ends each entry's block with a newline, so entries stay separate in the output.
            printNewline(System.out);
        }
    }

    /**
     * Prints each StringRef from entryList with its zero-based position; the source is an
     * Iterable, so items are counted as they are visited.
     */
    private void printAnnotations() {
        int position = 0;
        for (StringRef value : (Iterable<StringRef>) entryList(dexFile)) {
            printEntry(System.out, entryText(appendEntryCell(appendEntryLabel(
                    appendEntryNumber(appendEntryStart(new StringBuilder(), StringDecoder.decode("")), position),
                    StringDecoder.decode("")), value)));
            position += 1;
        }
    }

    /**
     * Needs the dex file path as args[0]; with no arguments, args[0] throws
     * ArrayIndexOutOfBoundsException before anything is printed.
     */
    public static void main(String[] args) throws IOException {
        // The print calls below run in a fixed order on one printer, and an exception from any of
        // them stops all later output.
        DexIndexPrinter printer = new DexIndexPrinter(new File(args[0]));
        printer.printSections();
        printer.printStrings();
        printer.printTypes();
        printer.printProtos();
        printer.printFields();
        printer.printMethods();
        printer.printParamLists();
        printer.printAnnotations();
    }

    // Decodes an encoded target descriptor and links the call site to the static or virtual method it names.
    private static Object bootstrap(MethodHandles.Lookup lookup, String d, MethodType type, String cs) {
        // suspended keeps the exception of a failed attempt, and resolved becomes true in the
        // catch block, so the loop runs at most twice: once to try, once to throw.
        Exception suspended = null;
        boolean resolved = false;
        while (true) {
            // On the second pass a BootstrapMethodError is thrown; CallSiteLinkage.site passes
            // Errors through unchanged, and the calling wrapper stores it in its cell, so later
            // calls rethrow it.
            if (resolved) {
                Exception bootstrapFailure = suspended;
                throw new BootstrapMethodError();
            }
            try {
                // The four accumulators start at zero on every call, so the same d and cs always
                // decode to the same text; int arithmetic wraps on overflow, and the result
                // depends on that.
                int a = 0, b = 0, c = 0, e = 0;
                // The first eight chars of d make four 32-bit keys, each packing two chars with
                // the odd-indexed char in the upper 16 bits; for chars 0x0001 at index 0 and
                // 0x0002 at index 1, keys[0] is 0x00020001.
                int[] keys = new int[4];
                // A d shorter than eight chars throws ArrayIndexOutOfBoundsException here, which
                // the catch turns into a BootstrapMethodError.
                char[] all = d.toCharArray();
                keys[0] = (all[1] << 0x10) | all[0];
                keys[1] = (all[3] << 0x10) | all[2];
                keys[2] = (all[5] << 0x10) | all[4];
                keys[3] = (all[7] << 0x10) | all[6];
                // cs is copied into a new char array and decoded in place, so the parsing below
                // reads the decoded chars.
                char[] chars = cs.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i += 1) {
                    // Before chars 0, 8, 16 and so on, the accumulators are remixed; a cs of 20
                    // chars is remixed three times, at i equal to 0, 8 and 16.
                    if (i % 8 == 0) {
                        int n = 0;
                        // Each remix is 48 rounds, n from 0 to 47, and round n uses keys[n % 4]
                        // plus n, so each key is used twelve times.
                        while (n <= 47) {
                            // a and b are mixed with each other, and c and e with each other, but
                            // the two pairs never exchange values; >> is an arithmetic shift, so a
                            // negative accumulator shifts in ones.
                            a = a + (b + ((b << 0x06) ^ (b >> 0x08)) + ((keys[n % 4]) + n));
                            b = b + (a + ((a << 0x06) ^ (a >> 0x08)) + ((keys[n % 4]) + n));
                            c = c + (e + ((e << 0x06) ^ (e >> 0x08)) + ((keys[n % 4]) + n));
                            e = e + (c + ((c << 0x06) ^ (c >> 0x08)) + ((keys[n % 4]) + n));
                            n += 1;
                        }
                    }
                    // The position within the block of eight picks the value XORed into the char:
                    // the upper half of b for 0 and 4, a for 1 and 5, the upper half of e for 2
                    // and 6, and c for 3 and 7; the cast keeps only the low 16 bits.
                    switch (i % 8) {
                    case 0:
                        chars[i] = ((char) ((b >> 0x10) ^ chars[i]));
                        break;
                    case 1:
                        chars[i] = ((char) (a ^ chars[i]));
                        break;
                    case 2:
                        chars[i] = ((char) ((e >> 0x10) ^ chars[i]));
                        break;
                    case 3:
                        chars[i] = ((char) (c ^ chars[i]));
                        break;
                    case 4:
                        chars[i] = ((char) ((b >> 0x10) ^ chars[i]));
                        break;
                    case 5:
                        chars[i] = ((char) (a ^ chars[i]));
                        break;
                    case 6:
                        chars[i] = ((char) ((e >> 0x10) ^ chars[i]));
                        break;
                    case 7:
                        chars[i] = ((char) (c ^ chars[i]));
                        break;
                    }
                }
                // Decoded layout: chars[1] is the class name length and the name starts at index
                // 2; Class.forName loads and initializes that class with this class's loader.
                Class<?> typeClass = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle handle = null;
                // The decoded chars[0] picks the lookup: the value 184 gives findStatic and any
                // other value gives findVirtual.
                switch (chars[0]) {
                case 184:
                    // The method name length sits at index chars[1] + 2 and the name starts at
                    // chars[1] + 3; with a class name of length 10 and a method name of length 4,
                    // the length is at 12, the name spans 13 to 16, and the descriptor runs from
                    // 17 to the end.
                    handle = lookup.findStatic(typeClass,
                            new String(chars, chars[1] + 3,
                                       chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars,
                                               chars[1] + chars[chars[1] + 2] + 3,
                                               chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                    DexIndexPrinter.class.getClassLoader()));
                    break;
                default:
                    // A virtual handle takes the receiver as its first parameter, so the call-site
                    // type must have a leading parameter for the receiver; the wrappers pass
                    // Object there and asType casts it.
                    handle = lookup.findVirtual(typeClass,
                            new String(chars, chars[1] + 3,
                                       chars[chars[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                    new String(chars,
                                               chars[1] + chars[chars[1] + 2] + 3,
                                               chars.length - (chars[1] + chars[chars[1] + 2] + 3)),
                                    DexIndexPrinter.class.getClassLoader()));
                    break;
                }
                // asType adapts the handle to the call site's type, casting Object arguments and
                // converting the result, which lets wrappers pass Object and cast the return
                // value; a type that cannot be adapted throws WrongMethodTypeException, which the
                // catch turns into BootstrapMethodError.
                return new ConstantCallSite(handle.asType(type));
            } catch (Exception e) {
                // Only Exception is caught, so lookup, parsing and forName failures end in
                // BootstrapMethodError, while an Error thrown during class initialization
                // propagates as it is.
                resolved = true;
                suspended = e;
            }
        }
    }

    /**
     * Links cell 0 with type (Object)SectionTable and returns the table built from the given file;
     * the constructor is its only caller. The other call-site wrappers follow the same pattern
     * with their own cell and type.
     */
    private static SectionTable createSectionTable(Object file) {
        // The atomic read returns null until this cell has been linked, so bootstrapping happens
        // on the first call only.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                // site calls the bootstrap handle with this class's lookup, a name literal, the
                // call-site type and an extra literal, and the lookup gives bootstrap access to
                // this class's private members.
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             sectionTableType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                // LinkageError also covers the BootstrapMethodError that site throws; storing it
                // makes every later call rethrow the same error without linking again.
                linked = CallSiteLinkage.keep(0, null,
                        error);
            }
        }
        try {
            // get rethrows a stored error; invokeExact requires the static type here to be exactly
            // (Object)SectionTable, which is why the parameter is Object and the result is cast,
            // and changing either throws WrongMethodTypeException.
            return (SectionTable) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            // pass rethrows any Throwable from the target, checked ones included, without wrapping
            // it, so callers see the original exception.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 is the only cell that holds a MethodHandle instead of a CallSite; it is linked when
     * the first call site is linked.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // The type from bootstrapType matches bootstrap's four parameters and Object
                // result, and bootstrap is a static method of this class, so findStatic can
                // resolve it through this lookup.
                linked = CallSiteLinkage.keep(1,
                        MethodHandles.lookup()
                                .findStatic(DexIndexPrinter.class,
                                            "",
                                            bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are checked exceptions, so failure turns them into
                // matching LinkageError subclasses that the cell can store and rethrow.
                linked = CallSiteLinkage.keep(1, null,
                        CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null,
                        error);
            }
        }
        // If resolving the bootstrap failed, get rethrows that error here, and every call site
        // linked afterwards fails with it.
        return (MethodHandle) linked.get();
    }

    /**
     * The parameter order must match both bootstrap's declaration and the order site passes its
     * arguments: lookup, name, call-site type, extra string.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameterClasses = {MethodHandles.Lookup.class,
                                       String.class,
                                       MethodType.class,
                                       String.class,};
        return MethodType.methodType(Object.class, parameterClasses);
    }

    /**
     * The type of cell 0's call site; invokeExact in createSectionTable only works if its argument
     * and cast match this type exactly.
     */
    private static MethodType sectionTableType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(SectionTable.class, parameterClasses);
    }

    /**
     * Links cell 2 with type (Object,Object)void; printSections passes System.out and each
     * finished section row.
     */
    private static void printLine(Object out, Object line) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, line);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The void type with two Object parameters is shared by all ten output wrappers: cells 2, 17,
     * 24, 33, 40, 47, 53, 56, 63 and 72.
     */
    private static MethodType printType() {
        Class<?>[] parameterClasses = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameterClasses);
    }

    /**
     * Links cell 3 with type (Object)String and turns the finished section builder into the text
     * that printLine prints.
     */
    private static String toText(Object b) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(b);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)String type is shared by the nine wrappers that turn a builder into text: cells
     * 3, 18, 25, 34, 41, 48, 57, 64 and 73.
     */
    private static MethodType stringType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(String.class, parameterClasses);
    }

    /**
     * Links cell 4; as the outermost append in printSections it runs last and adds the formatted
     * byte count, returning the builder passed to toText.
     */
    private static StringBuilder appendValue(Object sb, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Each append call site takes the builder and an Object piece and returns a StringBuilder,
     * which is what lets the print methods nest the calls.
     */
    private static MethodType appendType() {
        Class<?>[] parameterClasses = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameterClasses);
    }

    /**
     * Links cell 5; in printSections it adds the literal that comes just before the formatted byte
     * count.
     */
    private static StringBuilder appendLabel(Object sb, Object label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, label);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 6; in printSections it adds the formatted entry count, after the literal from
     * cell 7.
     */
    private static StringBuilder appendSpacer(Object sb, Object spacer) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, spacer);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 7; in printSections it adds the literal between the formatted offset and the
     * formatted count.
     */
    private static StringBuilder appendSize(Object sb, Object size) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, size);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 8; in printSections it adds the formatted section offset, which is never -1 here
     * because such headers are skipped.
     */
    private static StringBuilder appendNumber(Object sb, Object number) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, number);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 9; in printSections it adds the literal between the formatted type and the
     * formatted offset.
     */
    private static StringBuilder appendEntry(Object sb, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 10; in printSections it adds the formatted section type right after the opening
     * literal.
     */
    private static StringBuilder appendHeader(Object sb, Object header) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, header);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 11; as the innermost append in printSections it runs first, receiving the new
     * StringBuilder and the opening literal.
     */
    private static StringBuilder appendStart(Object sb, Object start) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, start);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 12 with type (int)String and turns a section header's type value into the text
     * printSections appends.
     */
    private static String formatType(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             intArgStringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The int parameter stays primitive, so no boxing happens; cells 12 through 15 share this
     * type.
     */
    private static MethodType intArgStringType() {
        Class<?>[] parameterClasses = {int.class};
        return MethodType.methodType(String.class, parameterClasses);
    }

    /**
     * Links cell 13 with type (int)String and formats the section offset for printSections.
     */
    private static String formatOffset(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             intArgStringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 14 with type (int)String and formats the section's item count for printSections.
     */
    private static String formatCount(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             intArgStringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 15 with type (int)String and formats the section's byte count for printSections.
     */
    private static String formatSize(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             intArgStringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 16 and returns the raw List that printStrings walks; its elements are checked
     * only by the cast at the loop variable.
     */
    private static List stringList(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)List type is shared by the seven list wrappers: cells 16, 23, 31, 32, 39, 46 and
     * 68.
     */
    private static MethodType listType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(List.class, parameterClasses);
    }

    /**
     * Links cell 17 and prints one row from printStrings to the given stream.
     */
    private static void printRow(Object out, Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 18 and turns a printStrings builder into the text passed to printRow.
     */
    private static String rowText(Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 19; as the outermost append in printStrings it adds the string value itself,
     * after its position.
     */
    private static StringBuilder appendChunk(Object sb, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 20; in printStrings it adds the literal between the position number and the
     * string value.
     */
    private static StringBuilder appendIndexLabel(Object sb, Object label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, label);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 21 with type (Object,int)StringBuilder and adds the zero-based position to a
     * printStrings row without boxing it.
     */
    private static StringBuilder appendIndexInt(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The builder-plus-int type is shared by the eight call sites that append a position or a
     * count: cells 21, 28, 37, 44, 51, 59, 61 and 76.
     */
    private static MethodType appendIntType() {
        Class<?>[] parameterClasses = {Object.class, int.class};
        return MethodType.methodType(StringBuilder.class, parameterClasses);
    }

    /**
     * Links cell 22; as the innermost append in printStrings it runs first on the new builder and
     * adds the opening literal.
     */
    private static StringBuilder appendCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 23 and returns the list of Integer type entries that printTypes walks.
     */
    private static List indexList(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 24 and prints one type row built by printTypes.
     */
    private static void printIndexRow(Object out, Object rowText) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, rowText);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 25 and turns a printTypes builder into its printed text.
     */
    private static String indexText(Object rowText) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(rowText);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 26; as the outermost append in printTypes it adds the string looked up by the
     * entry's index.
     */
    private static StringBuilder appendIndexed(Object sb, Object value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 27; in printTypes it adds the literal between the position and the looked-up
     * string.
     */
    private static StringBuilder appendIndexSeparator(Object sb, Object separator) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, separator);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 28 with an int parameter and adds a printTypes row's zero-based position.
     */
    private static StringBuilder appendIndexPart(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 29; as the innermost append in printTypes it adds the opening literal to the new
     * builder.
     */
    private static StringBuilder appendIndexCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 30 with type (Object)int and turns each Integer from indexList into the int used
     * for List.get; the parameter is Object so the static type at invokeExact matches the call
     * site.
     */
    private static int unboxIndex(Object boxedIndex) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             intType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null,
                        error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(boxedIndex);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)int type is shared by unboxIndex (cell 30) and readCount (cell 55).
     */
    private static MethodType intType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(int.class, parameterClasses);
    }

    /**
     * Links cell 31 and returns the string list that printTypes uses to resolve each type index;
     * it runs once per row.
     */
    private static List stringsOf(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 32 and returns the list of RowKey items that printProtos walks.
     */
    private static List descriptorList(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 33 and prints one printProtos row.
     */
    private static void printDescriptor(Object out, Object descriptorText) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, descriptorText);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 34 and turns a printProtos builder into text.
     */
    private static String descriptorText(Object descriptor) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(descriptor);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 35; as the outermost append in printProtos it adds the RowKey object, after its
     * position.
     */
    private static StringBuilder appendDescriptor(Object sb, Object descriptor) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, descriptor);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 36; in printProtos it adds the literal between the position and the RowKey.
     */
    private static StringBuilder appendDescLabel(Object sb, Object label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, label);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 37 with an int parameter and adds a printProtos row's zero-based position.
     */
    private static StringBuilder appendDescIndex(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 38; as the innermost append in printProtos it adds the opening literal to the new
     * builder.
     */
    private static StringBuilder appendDescCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 39 and returns the list of ClassDefItem objects that printFields walks.
     */
    private static List classDefList(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 40 and prints one row built from a ClassDefItem.
     */
    private static void printClassDef(Object out, Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 41 and turns a ClassDefItem row's builder into text.
     */
    private static String classDefText(Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 42; as the outermost append in printFields it adds the ClassDefItem itself.
     */
    private static StringBuilder appendClassDef(Object sb, Object classDef) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, classDef);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 43; in printFields it adds the literal between the position and the ClassDefItem.
     */
    private static StringBuilder appendClassDefLabel(Object sb, Object label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, label);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 44 with an int parameter and adds the zero-based position of a ClassDefItem row.
     */
    private static StringBuilder appendClassDefIndex(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 45; as the innermost append in printFields it adds the opening literal to the new
     * builder.
     */
    private static StringBuilder appendClassDefCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 46 and returns the list of IndexedRecord objects that printMethods walks.
     */
    private static List fieldList(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 47 and prints one row built from an IndexedRecord.
     */
    private static void printField(Object out, Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 48 and turns an IndexedRecord row's builder into text.
     */
    private static String fieldText(Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 49; as the outermost append in printMethods it adds the IndexedRecord itself.
     */
    private static StringBuilder appendField(Object sb, Object field) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, field);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 50; in printMethods it adds the literal between the position and the record.
     */
    private static StringBuilder appendFieldLabel(Object sb, Object label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(50, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, label);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 51 with an int parameter and adds the zero-based position of an IndexedRecord
     * row.
     */
    private static StringBuilder appendFieldIndex(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(51, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 52; as the innermost append in printMethods it adds the opening literal to the
     * new builder.
     */
    private static StringBuilder appendFieldCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(52, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 53; its only caller is printParamLists, for an absent list section, where it
     * prints the one message.
     */
    private static void printEmpty(Object out, Object message) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(53, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 54 with type (Object,int)DexReader and opens a reader on the file at the
     * listSection offset; the offset stays a primitive int.
     */
    private static DexReader openReader(Object file, int offset) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             readerType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(54, null,
                        error);
            }
        }
        try {
            return (DexReader) ((CallSite) linked.get()).getTarget().invokeExact(file, offset);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The reader type pairs the file as Object with a primitive int offset and is used only by
     * cell 54.
     */
    private static MethodType readerType() {
        Class<?>[] parameterClasses = {Object.class, int.class};
        return MethodType.methodType(DexReader.class, parameterClasses);
    }

    /**
     * Links cell 55 and reads an entry's element count; that value sets how many indices are read
     * next and whether a padding value follows.
     */
    private static int readCount(Object reader) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(55,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             intType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(55, null,
                        error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(reader);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 56 and prints the header line of one list entry.
     */
    private static void printLabelLine(Object out, Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(56,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(56, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 57 and turns a list entry's header builder into text.
     */
    private static String labelText(Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(57,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(57, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 58; as the outermost append of the header line it adds the closing literal after
     * the element count.
     */
    private static StringBuilder appendLabelText(Object sb, Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(58,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(58, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 59 with an int parameter and adds the entry's element count to its header line.
     */
    private static StringBuilder appendLabelIndex(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(59,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(59, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 60; it adds the literal between the entry position and its element count.
     */
    private static StringBuilder appendLabelCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(60,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(60, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 61 with an int parameter and adds the entry's zero-based position to its header
     * line.
     */
    private static StringBuilder appendLabelInt(Object sb, int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(61,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(61, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 62; as the innermost append of the header line it adds the opening literal to the
     * new builder.
     */
    private static StringBuilder appendLabelStart(Object sb, Object start) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(62,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(62, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, start);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 63 and prints one element line of a list entry.
     */
    private static void printLabelEntry(Object out, Object text) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(63,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(63, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 64 and turns an element line's builder into text.
     */
    private static String itemText(Object item) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(64,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(64, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(item);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 65; it adds the string resolved from the element's 16-bit index, after the
     * prefix.
     */
    private static StringBuilder appendItem(Object sb, Object item) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(65,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(65, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 66; it adds the prefix literal to the new builder of each element line.
     */
    private static StringBuilder appendPrefix(Object sb, Object prefix) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(66,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(66, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, prefix);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 67 with type (Object)short; the short is widened with sign extension for
     * List.get, so only values below 32768 give a non-negative index.
     */
    private static short readShortIndex(Object reader) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(67,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             shortType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(67, null,
                        error);
            }
        }
        try {
            return (short) ((CallSite) linked.get()).getTarget().invokeExact(reader);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)short type is shared by readShortIndex (cell 67) and skipShort (cell 69).
     */
    private static MethodType shortType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(short.class, parameterClasses);
    }

    /**
     * Links cell 68 and returns the string list used to resolve each element index in
     * printParamLists.
     */
    private static List stringTable(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(68,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             listType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(68, null,
                        error);
            }
        }
        try {
            return (List) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 69 and reads one 16-bit value; printParamLists drops the result and calls it only
     * to move the reader past the padding.
     */
    private static short skipShort(Object reader) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(69,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             shortType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(69, null,
                        error);
            }
        }
        try {
            return (short) ((CallSite) linked.get()).getTarget().invokeExact(reader);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 70 with type (Object)void, the only output call site that takes the stream alone;
     * printParamLists uses it after each entry.
     */
    private static void printNewline(Object out) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(70,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             voidType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(70, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Single-Object void type, used only by cell 70.
     */
    private static MethodType voidType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(void.class, parameterClasses);
    }

    /**
     * Links cell 71 and returns an Iterable of StringRef items; printAnnotations only iterates it
     * and never indexes it.
     */
    private static Iterable entryList(Object file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(71,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             iterableType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(71, null,
                        error);
            }
        }
        try {
            return (Iterable) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The (Object)Iterable type, used only by cell 71.
     */
    private static MethodType iterableType() {
        Class<?>[] parameterClasses = {Object.class};
        return MethodType.methodType(Iterable.class, parameterClasses);
    }

    /**
     * Links cell 72 and prints one row built by printAnnotations.
     */
    private static void printEntry(Object out, Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(72,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             printType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(72, null,
                        error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(out, row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 73 and turns a printAnnotations builder into text.
     */
    private static String entryText(Object row) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(73,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             stringType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(73, null,
                        error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(row);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 74; as the outermost append in printAnnotations it adds the StringRef value.
     */
    private static StringBuilder appendEntryCell(Object sb, Object cell) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(74,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(74, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, cell);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 75; in printAnnotations it adds the literal between the position and the
     * StringRef.
     */
    private static StringBuilder appendEntryLabel(Object sb, Object label) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(75,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(75, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, label);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 76 with an int parameter and adds the zero-based position of a printAnnotations
     * row.
     */
    private static StringBuilder appendEntryNumber(Object sb, int number) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(76,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendIntType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(76, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, number);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Links cell 77; as the innermost append in printAnnotations it adds the opening literal to
     * the new builder.
     */
    private static StringBuilder appendEntryStart(Object sb, Object start) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(77,
                        CallSiteLinkage.site(bootstrapHandle(),
                                             MethodHandles.lookup(),
                                             "",
                                             appendType(),
                                             ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(77, null,
                        error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, start);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    // Holds, per call-site cell, the linked value or the error raised while linking it.
    private static final class CallSiteLinkage {
        /**
         * Each index from 0 to 77 is used by exactly one method of the outer class; the atomic
         * array gives every thread a current read of a cell and lets keep set it at most once.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(
                78);
        /**
         * A CallSite in every cell except cell 1, which holds the bootstrap MethodHandle; it is
         * null when linking failed.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get then throws it instead of returning value.
         */
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever result is stored first, and re-reading the cell makes
         * every caller use that one; if two threads link cell 4 at the same time, both build a
         * site, one is stored and both get the stored one back.
         */
        static CallSiteLinkage keep(int index, Object value,
                LinkageError error) {
            cells.compareAndSet(index, null,
                    new CallSiteLinkage(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the same stored LinkageError on every call, so a cell whose linking failed
         * fails the same way each time and is never linked again.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }

        /**
         * args holds the lookup, the name literal, the call-site MethodType and the extra literal,
         * in that order, and invokeWithArguments spreads them into bootstrap's four parameters.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object csObject = bsm.invokeWithArguments(args);
                // A null result also fails this check, so a cell never stores a null value as if
                // linking had succeeded.
                if (!(csObject instanceof CallSite))
                    throw new ClassCastException();
                // args[2] is the MethodType the wrapper asked for; a target of any other type
                // would make its invokeExact fail, so the mismatch is reported at link time.
                if (!((CallSite) csObject).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return csObject;
            } catch (Error bootstrapError) {
                throw bootstrapError;
            } catch (Throwable bootstrapError) {
                throw new BootstrapMethodError(bootstrapError);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2
                        || bsm.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bsm.invokeWithArguments(args));
            } catch (Error bootstrapError) {
                throw bootstrapError;
            } catch (Throwable bootstrapError) {
                throw new BootstrapMethodError(bootstrapError);
            }
        }

        /**
         * The cast to T is unchecked and erased, so any Throwable, checked ones included, is
         * thrown as it is; the RuntimeException return type lets callers write throw pass(t) so
         * the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }

        /**
         * Turns a reflective lookup failure into a LinkageError for cell 1: a cause that is
         * already a LinkageError is returned as it is, otherwise the error type follows the
         * exception type.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            // IncompatibleClassChangeError is the default; each check below replaces it when it
            // matches, giving IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with the
            // same message.
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(
                    e.getMessage());
            if (e instanceof IllegalAccessException)
                incompatibleClassChangeError = new IllegalAccessError(
                        e.getMessage());
            if (e instanceof NoSuchMethodException)
                incompatibleClassChangeError = new NoSuchMethodError(
                        e.getMessage());
            if (e instanceof NoSuchFieldException)
                incompatibleClassChangeError = new NoSuchFieldError(
                        e.getMessage());
            // The new error's cause is the exception's own cause when there is one and the
            // exception itself otherwise, so the first failure stays in the chain.
            incompatibleClassChangeError
                    .initCause(e.getCause() == null ? e : e.getCause());
            return incompatibleClassChangeError;
        }
    }
}
