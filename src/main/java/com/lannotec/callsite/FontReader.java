/*
 * Parses a little-endian byte array in two passes over length-delimited chunks that follow a
 * version-checked header. The first pass parses only type 1 chunks and keeps their string table as
 * nameTable and valueTable. The second pass turns each type 512 chunk into a MethodTable and walks
 * its type 513, 514 and 515 sub-chunks to fill templates, data blocks, token slots and a name
 * index. readValue resolves type 3 values against the first-pass tables, so the passes must run in
 * that order over the one shared buffer position. Nearly every primitive read, seek and boxing
 * step goes through small static wrappers that link a call site once through bootstrap, cache it
 * in a CallLinkage slot and invoke it with an exact signature.
 */
package com.lannotec.callsite;

import com.lannotec.cache.Header;
import com.lannotec.pool.Codes;
import com.lannotec.pool.Key;
import com.lannotec.pool.StringTable;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

/**
 * One instance parses one byte array; everything readGlyphs builds stays in the fields after it
 * returns, and the per-record fields hold whatever the last record left there.
 */
public class FontReader implements Codes {
    /**
     * While false, note() discards its message, but callers still evaluate its arguments,
     * including the wrapper calls that read and box buffer positions.
     */
    private static final boolean DEBUG=false;
    /**
     * The main header's version field must equal this value; readGlyphs throws a bare
     * RuntimeException on any other value.
     */
    static final int VERSION = 2;
    static final short ONE = 1;
    /**
     * Value type for which readValue looks up a name, and an optional key list, by index; every
     * other type keeps only its raw index, with a null name and a null list.
     */
    public static final int KIND_STRING = 3;
    /**
     * Shared cursor for every method in the class; each helper advances or repositions it, so the
     * order of reads inside a method is what fixes the layout of the input.
     */
    private ByteBuffer buffer;
    /**
     * Per-record string table, replaced at each type 512 record before its sub-chunks are parsed;
     * readGlyphMetrics indexes it with a bounds check.
     */
    private String[] strings;
    /**
     * Record currently being filled; 513, 514 and 515 sub-chunks attach to it, and it is already
     * in glyphs before any of its sub-chunks is parsed.
     */
    private MethodTable currentGlyph;
    /**
     * Result of readGlyphs; created once and never cleared, so calling readGlyphs again on the
     * same instance appends the records a second time.
     */
    private List<MethodTable> glyphs = new ArrayList<>();
    /**
     * Set from the last type 1 chunk found in the first pass, so a later type 1 chunk replaces an
     * earlier one; readValue needs it set before any type 3 value is read.
     */
    private String[] nameTable;
    /**
     * Parallel to nameTable but may be shorter; readValue takes a list only when the index also
     * falls inside this array.
     */
    List<Key>[] valueTable;
    /**
     * Per-record name table, indexed 1-based by the table index byte of 513 and 514 sub-chunks.
     */
    private String[] glyphNames;

    /**
     * Built during class initialization through the slot 2 and slot 0 call sites, so a linkage
     * failure there shows up the first time the class is used.
     */
    private static final Logger log = loggerNamed(classNameOf(FontReader.class));
    private static void note(String text, Object... values){
        if(DEBUG) printTo(System.err, formatText(text, values));
    }

    /**
     * Unlike note, always formats and prints, whatever DEBUG says; readGlyphs uses it to report
     * unexpected chunk types.
     */
    private static void log(String text, Object... values) {printTo(System.err,formatText(text, values));}

    public FontReader(byte[] binaryRepresentation) {
        // The input array goes to wrap, and the result, together with ByteOrder.LITTLE_ENDIAN,
        // goes to withOrder; no parsing happens until readGlyphs is called.
        buffer = withOrder(wrap(binaryRepresentation), ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Returns the glyphs field itself rather than a copy, so a caller that changes the list
     * changes the reader's own list.
     */
    public List<MethodTable> readGlyphs() {
        // Starts from offset 0, so the header is read from the start of the buffer whatever an
        // earlier call left the position at.
        seekHeader(buffer, 0);
        Header typefaceHeader = new Header(buffer);
        if (typefaceHeader.version != VERSION) throw new RuntimeException();
        // Read right after the header; it fixes how many type 512 records the second pass must
        // find.
        int glyphCount = readGlyphCount(buffer);
        // The chunk region starts at the header's signature plus its count field; signature 16 and
        // count 12 put the first chunk at 28. Both passes restart from here.
        int dataPortionStart = typefaceHeader.signature + typefaceHeader.count;
        seekChunks(buffer,dataPortionStart);
        // First pass: walks every chunk up to the end of the buffer, parsing only type 1 and
        // skipping each chunk by its own extent.
        while (hasRemaining(buffer)) {
            Header header = new Header(buffer);
            switch (header.version) {
                case 1: {
                    // Repositions to the chunk's signature field before reading the table; the
                    // skip below then moves on however much the table read consumed.
                    seekStringTable(buffer, header.signature);
                    StringTable stringTable = readStringTable(buffer);
                    this.nameTable = namesOf(stringTable);
                    this.valueTable = valuesOf(stringTable);
                    break;
                }
            }
            // The next chunk starts at signature plus offset of this one, e.g. 28 + 100 = 128,
            // independent of how far the parse above got.
            skipChunk(buffer, header.signature + header.offset);
        }
        // The second pass must seek back, because the first pass leaves the buffer at its end.
        seekGlyphs(buffer, dataPortionStart);
        // i advances only on type 512 chunks, so the loop ends after glyphCount records however
        // many type 1 or unknown chunks lie between them.
        for (int i = 0; i < glyphCount; ) {
            Header header = new Header(buffer);
            switch (header.version) {
                case 512: {
                    // readGlyphRecord may return early on an unknown sub-chunk; the skip below
                    // still lands on this record's end, so the next chunk is read from the right
                    // place.
                    readGlyphRecord(buffer, header);
                    i++;
                    break;
                }
                case 1:
                    break;
                default: {
                    // Reports the found type together with the two expected ones, then falls
                    // through to the same skip as every other chunk, so parsing goes on.
                    log(ChunkText.decode(""),boxType(header.version),boxGlyphType(512),boxSkipType(1));
                    break;
                }
            }
            skipGlyphChunk(buffer, header.signature + header.offset);
        }
        return glyphs;
    }

    /**
     * Reads one table entry of a 513 sub-chunk at the current position into dataBlock.lookup under
     * token: a start field that is only logged, a flags short, a name index into strings, then
     * either one value or an indexed list of keyed values. Uses the buffer field, the same object
     * readGlyphRecord was handed by readGlyphs.
     */
    private void readGlyphMetrics(DataBlock dataBlock, Token token) {
        note(MetricsText.decode(""),boxMetricsPosition(metricsPosition(buffer)));
        short metricsStart = readMetricsStart(buffer);
        note(MetricsText.decode(""),boxMetricsStart(metricsStart));
        short flags = readFlags(buffer);
        int metricsNameIndex = readNameIndex(buffer);
        // The index must address the current record's strings; out of range aborts the whole parse
        // with a RuntimeException.
        if (metricsNameIndex < 0 || metricsNameIndex >= strings.length) throw new RuntimeException();
        applyName(token, strings[metricsNameIndex]);
        TaggedValue taggedValue = new TaggedValue();
        // Bit value 2 only sets the flag and is independent of bit 1: flags 3 give a flagged
        // indexed list, flags 2 a flagged single value, flags 0 an unflagged single value.
        taggedValue.flag = 0 != (flags & 2);
        // Bit value 1 selects the indexed form: an index, a count, then count pairs of key and
        // value read back to back.
        if (0 != (flags & 1)) {
            int index = readEntriesIndex(buffer);
            int count = readEntryCount(buffer);
            IndexedEntries indexedEntries = new IndexedEntries(index);
            for (int i = 0; i < count; i++) {
                // The key is read before its value, which fixes their order in the input; the cast
                // holds because readValue always returns a MarkupNode.
                AbstractMap.SimpleEntry<Integer, MarkupNode> simpleEntry = new AbstractMap.SimpleEntry<>(boxEntryKey(readEntryKey(buffer)), (MarkupNode) readValue());
                indexedEntries.entries.add(simpleEntry);
            }
            taggedValue.value = indexedEntries;
        } else {
            taggedValue.value = readValue();
        }
        // Stored only after the whole entry has been read, so a failure part-way leaves lookup
        // without this token.
        dataBlock.lookup.put(token, taggedValue);
    }

    /**
     * Parses one type 512 record: an id, a fixed-width name, four skipped fields, two string
     * tables, then sub-chunks up to the record's end. Sub-chunk types 0 and 1 are ignored, 513
     * builds a Template with a DataBlock of entries, 514 fills token slots of a Template, 515 adds
     * names to the record's indexByName, and any other type ends the record at once.
     */
    private void readGlyphRecord(ByteBuffer buffer, Header header) {
        // Java's remainder keeps the sign, so ids stay within -254 to 254; 300 becomes 45 and -300
        // becomes -45.
        int glyphId = readGlyphId(buffer) % 255;
        String glyphName = readString(buffer);
        currentGlyph = new MethodTable(glyphId, glyphName);
        // Added before the body is parsed, so a record cut short by an unknown sub-chunk still
        // appears in the result.
        glyphs.add(currentGlyph);
        // The four returned values are discarded; the calls matter only for moving the buffer past
        // four fields.
        skipFirstWord(buffer);
        skipSecondWord(buffer);
        skipThirdWord(buffer);
        skipFourthWord(buffer);
        // Both tables are replaced for each record, so the indexes in a record's sub-chunks always
        // refer to that record's own tables.
        glyphNames = glyphNamesOf(readGlyphNameTable(buffer));
        strings = stringsOf(readStringsTable(buffer));
        // The body starts at signature plus count of the record header and ends at signature plus
        // offset; with signature 200, count 40 and offset 600, sub-chunks are read from 240 until
        // the position reaches 800.
        seekRecordBody(buffer, header.signature + header.count);
        int tocEnd = header.signature + header.offset;
        while (recordPosition(buffer) < tocEnd) {
            Header tableHeader = new Header(buffer);
            // Each sub-chunk header's signature, count and offset play the same roles as in the
            // record header: start, start of body relative to it, and extent.
            switch (tableHeader.version) {
                case 0:
                case 1:
                    break;
                case 513: {
                    note(RecordText.decode(""));
                    note(RecordText.decode(""),boxBlockPosition(blockPosition(buffer)-8));
                    // Masked to 0 to 255 so a byte read as negative still gives a positive index;
                    // -1 gives 255, which the check below rejects unless glyphNames holds at least
                    // 255 names.
                    int tableIndex = readBlockTableIndex(buffer) & 0xFF;
                    skipBlockByte(buffer);
                    skipBlockShort(buffer);
                    int entryCount = readBlockEntryCount(buffer);
                    // Table indexes are 1-based: 1 selects glyphNames[0], and 0 or anything past
                    // the table's length aborts the parse.
                    if (tableIndex < 1 || tableIndex > glyphNames.length) throw new RuntimeException();
                    // Caps the int array allocated below at one element per four bytes of input,
                    // so a huge count cannot cause an oversized allocation before any entry is
                    // read.
                    if (entryCount < 0 || entryCount > buffer.limit() / 4) throw new RuntimeException();
                    Template template = blockTemplate(currentGlyph, tableIndex, glyphNames[tableIndex-1], entryCount);
                    int dataStart = readDataStart(buffer);
                    note(RecordText.decode(""),boxDataPosition(dataPosition(buffer)));
                    int dataStartAbs = readDataOffset(buffer);
                    int dataEnd = readDataSize(buffer);
                    // The start must lie inside the buffer and the size must fit in what remains
                    // after it; comparing against limit minus start avoids int overflow in start
                    // plus size. With limit 1000, start 900 and size 200, the size exceeds the 100
                    // bytes left and the parse aborts.
                    if (dataStartAbs < 0 || dataStartAbs > buffer.limit() || dataEnd < 0 || dataEnd > buffer.limit() - dataStartAbs) throw new RuntimeException();
                    byte[] bytes = new byte[dataEnd];
                    // This seek leaves the table area, which is why the next step seeks back to
                    // the sub-chunk body before the entries are read.
                    seekData(buffer, dataStartAbs);
                    readBytes(buffer, bytes);
                    DataBlock dataBlock = new DataBlock(dataEnd,bytes);
                    seekBlockTable(buffer, tableHeader.signature + tableHeader.count);
                    note(RecordText.decode(""),boxTablePosition(tablePosition(buffer)));
                    // All entries are read first, because each readGlyphMetrics call moves the
                    // buffer and would lose the position inside the table.
                    int[] tocEntries = new int[entryCount];
                    for (int i = 0; i < entryCount; i++) {
                        tocEntries[i] = readTableEntry(buffer);
                    }
                    note(RecordText.decode(""),boxTableEnd(tableEndPosition(buffer)));
                    for (int i = 0; i < tocEntries.length; i++) {
                        // -1 marks an empty slot; skipping it keeps token index i tied to the
                        // entry's place in the table rather than to how many entries were read.
                        if (tocEntries[i] != -1) {
                            // Entry offsets are relative to the sub-chunk start plus dataStart:
                            // signature 500, dataStart 32 and entry 16 put the entry at 548.
                            seekEntry(buffer, tableHeader.signature + dataStart + tocEntries[i]);
                            readGlyphMetrics(dataBlock, blockToken(template, i));
                        }
                    }
                    // Attached only after every entry is parsed, so the template receives a fully
                    // filled DataBlock.
                    attach(template,dataBlock);
                    break;
                }
                case 514: {
                    note(RecordText.decode(""));
                    note(RecordText.decode(""),boxTemplatePosition(templatePosition(buffer)-8));
                    int tableIndex = readTemplateTableIndex(buffer) & 0xFF;
                    skipTemplateByte(buffer);
                    skipTemplateShort(buffer);
                    int entryCount = readTemplateEntryCount(buffer);
                    // Same 1-based index check as for 513 sub-chunks.
                    if (tableIndex < 1 || tableIndex > glyphNames.length) throw new RuntimeException();
                    // Same allocation cap as for 513 sub-chunks, one slot per four bytes of input
                    // at most.
                    if (entryCount < 0 || entryCount > buffer.limit() / 4) throw new RuntimeException();
                    // The slots follow the body start directly, so the template can be built right
                    // after this seek.
                    seekTemplateSlots(buffer, tableHeader.signature + tableHeader.count);
                    Template template = templateFor(currentGlyph, tableIndex, glyphNames[tableIndex-1], entryCount);
                    for (int i = 0; i < entryCount; i++) {
                        // Slots are assigned in table order, one int per token index from 0 to
                        // entryCount minus 1.
                        templateToken(template, i).slot = readSlot(buffer);
                    }
                    break;
                }
                case 515: {
                    note(RecordText.decode(""),boxNameBlockSize(tableHeader.offset));
                    // The count is read before seeking to the body; each name then consumes an int
                    // followed by a 256-byte name field.
                    int nameCount = readNameCount(buffer);
                    seekNames(buffer, tableHeader.signature + tableHeader.count);
                    for (int i = 0; i < nameCount; i++) {
                        int nameValue = readNameValue(buffer);
                        String name = readString(buffer);
                        // Each name goes into the current record's indexByName with its boxed
                        // value, and every pair is also logged at info level.
                        putName(currentGlyph.indexByName, name, boxNameValue(nameValue));
                        logInfo(log, formatMessage(RecordText.decode(""), new Object[]{name, boxLoggedValue(nameValue)}));
                    }
                    break;
                }
                // An unknown sub-chunk type ends the record at once without skipping it;
                // readGlyphs then repositions to the record's end.
                default: return;
            }
            // Moves to the next sub-chunk by its extent, independent of how much the case
            // consumed; types 0 and 1 rely on this alone.
            skipRecordChunk(buffer, tableHeader.signature + tableHeader.offset);
        }
    }

    // Reads a zero-terminated name of 16-bit chars from a fixed 256-byte field.
    private String readString(ByteBuffer buffer) {
        // The end of the field is computed before any char is read, so the field always consumes
        // exactly 256 bytes.
        int stringStart = stringPosition(buffer)+256;
        StringBuilder stringBuilder = new StringBuilder(32);
        // 128 chars of two bytes fill the 256-byte field; a name with no terminator yields all 128
        // chars.
        for (int i = 0; i < 128; i++) {
            short token = readChar(buffer);
            if (token == 0) {
                break;
            }
            appendChar(stringBuilder, (char) token);
        }
        String value = builtString(stringBuilder);
        // Jumps over whatever follows the terminator; for "AB" the loop reads 3 chars, 6 bytes,
        // and this seek skips the remaining 250.
        seekPastString(buffer, stringStart);
        return value;
    }

    /**
     * Reads one value at the current position: a length short, one skipped byte, a type byte and
     * an int index. Only type 3 resolves a name from nameTable and, when the index also fits
     * valueTable, its key list; the result is always a MarkupNode holding the type, the raw index
     * and those two, either of which may be null.
     */
    private Object readValue() {
        // The start is kept so the length is measured from the value's first byte, not from where
        // the fields read here end.
        int valueStart = valuePosition(buffer);
        short valueLength = readValueLength(buffer);
        skipValueByte(buffer);
        // Masked to 0 to 255 so the comparison with KIND_STRING works for any byte.
        int type = readValueType(buffer) & 0xFF;
        int listIndex = readValueIndex(buffer);
        String string = null;
        List<Key> list = null;
        if (type == KIND_STRING) {
            // The index must fit nameTable; a shorter valueTable only leaves the list null.
            if (listIndex < 0 || listIndex >= nameTable.length) throw new RuntimeException();
            string = nameTable[listIndex];
            if (listIndex < valueTable.length) {
                list = valueTable[listIndex];
            }
        }
        // Skips any bytes of the value beyond the fields read, so values of different lengths can
        // follow one another.
        seekPastValue(buffer, valueStart + valueLength);
        return new MarkupNode(type, listIndex, string, list);
    }

    // Resolves a call site whose owner class, member name and descriptor are encoded in the bootstrap argument.
    @SuppressWarnings("all")
    private static Object bootstrap(MethodHandles.Lookup caller, String $name, MethodType $type, String kc) {
        Exception ex = null;
        // state becomes 2 before any work, so the body runs once: success returns a call site, and
        // any exception leaves through continue to the BootstrapMethodError below.
        int state = 0;
        while (0 == state) {
            Class<?> owner = null;
            MethodHandle target = null;
            try {
                state = 2;
                int f0, f1, f2, f3, a0, a1, a2;
                f0 = 0; f1 = 0; f2 = 0; f3 = 0; a0 = 0; a1 = 0; a2 = 0;
                // The key packs the first eight chars of the name argument into four ints, two
                // chars each with the higher-indexed char in the top 16 bits; chars 1 and 2 at
                // indexes 0 and 1 give key[0] = 0x00020001. A name shorter than eight chars
                // throws, which also ends in BootstrapMethodError.
                int[] key = new int[4];
                char[] kcArray = $name.toCharArray();
                char[] codeChars;
                key[0] = kcArray[1] << 16 | kcArray[0];
                key[1] = kcArray[3] << 16 | kcArray[2];
                key[2] = kcArray[5] << 16 | kcArray[4];
                key[3] = kcArray[7] << 16 | kcArray[6];
                // Each char of kc is XORed with 16 bits taken from four running accumulators; they
                // start at 0 and are never reset, so every char's mask depends on all the blocks
                // before it.
                for (codeChars = kc.toCharArray(), a0 = 0, a1 = codeChars.length; a0 < a1; a0++) {
                    // At the start of each block of eight chars, 48 rounds update the accumulators
                    // in pairs, each round adding the key word chosen by the round number modulo 4
                    // plus the round number itself.
                    if (0 == a0 % 8) {
                        for (a2 = 0; a2 <= 47; a2++) {
                            f1 += (f0 + ((f0 << 6) ^ (f0 >> 8)) + (key[a2 % 4] + a2));
                            f0 += (f1 + ((f1 << 6) ^ (f1 >> 8)) + (key[a2 % 4] + a2));
                            f3 += (f2 + ((f2 << 6) ^ (f2 >> 8)) + (key[a2 % 4] + a2));
                            f2 += (f3 + ((f3 << 6) ^ (f3 >> 8)) + (key[a2 % 4] + a2));
                        }
                    }
                    // Positions 0 and 4 of a block use the top half of f0, 1 and 5 the low half of
                    // f1, 2 and 6 the top half of f2, 3 and 7 the low half of f3; the char cast
                    // keeps only 16 bits.
                    switch (a0 % 8) {
                        case 0: codeChars[a0] = (char) ((f0 >> 16) ^ codeChars[a0]); break;
                        case 1: codeChars[a0] = (char) ((f1) ^ codeChars[a0]); break;
                        case 2: codeChars[a0] = (char) ((f2 >> 16) ^ codeChars[a0]); break;
                        case 3: codeChars[a0] = (char) ((f3) ^ codeChars[a0]); break;
                        case 4: codeChars[a0] = (char) ((f0 >> 16) ^ codeChars[a0]); break;
                        case 5: codeChars[a0] = (char) ((f1) ^ codeChars[a0]); break;
                        case 6: codeChars[a0] = (char) ((f2 >> 16) ^ codeChars[a0]); break;
                        case 7: codeChars[a0] = (char) ((f3) ^ codeChars[a0]); break;
                    }
                }
                // The resulting chars hold a kind char, a class-name length n, the class name at
                // chars 2 to n+1, a member-name length m at char n+2, the member name from char
                // n+3, and the method descriptor in the rest. With n = 5 and m = 3 the member name
                // spans chars 8 to 10 and the descriptor starts at 11.
                owner = Class.forName(new String(codeChars, 2, codeChars[1]));
                // One kind value selects a static lookup; any other value looks up a virtual
                // method, whose handle takes the receiver as its first parameter.
                switch (codeChars[0]) {
                    case '\u00b8':
                        // The descriptor is resolved with this class's loader, so the types it
                        // names must be visible to that loader; access is checked against the
                        // caller Lookup passed in.
                        target = caller.findStatic(owner, new String(codeChars, 3 + codeChars[1], codeChars[2 + codeChars[1]]), MethodType.fromMethodDescriptorString(new String(codeChars, 3 + codeChars[1] + codeChars[2 + codeChars[1]], codeChars.length - (3 + codeChars[1] + codeChars[2 + codeChars[1]])), FontReader.class.getClassLoader()));
                        break;
                    default:
                        target = caller.findVirtual(owner, new String(codeChars, 3 + codeChars[1], codeChars[2 + codeChars[1]]), MethodType.fromMethodDescriptorString(new String(codeChars, 3 + codeChars[1] + codeChars[2 + codeChars[1]], codeChars.length - (3 + codeChars[1] + codeChars[2 + codeChars[1]])), FontReader.class.getClassLoader()));
                        break;
                }
                // Adapts the handle to the requested call site type by the conversions asType
                // allows; a type it cannot adapt to throws and ends in BootstrapMethodError.
                target = target.asType($type);
            } catch (Exception $ex) {
                ex = $ex;
                continue;
            }
            // A constant site, so its target never changes once linked.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }
/**
 * Shape of every wrapper below: read the slot, link through bootstrapHandle on first use and store
 * either the site or the LinkageError, then call the target with invokeExact. The Object parameter
 * and the (Logger) cast make the call's type exactly (Object)Logger, matching loggerSignature;
 * other static types would fail with WrongMethodTypeException. Anything the target throws passes
 * through rethrow unchanged.
 */
private static Logger loggerNamed(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(0); if (Ch==null ) { try { Ch = CallLinkage.store(0, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", loggerSignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(0, null, ex);}} try { return (Logger) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Slot 1 holds a MethodHandle rather than a CallSite; reflective lookup failures become matching
 * LinkageErrors through errorFor and are cached like any other failure.
 */
private static MethodHandle bootstrapHandle() { CallLinkage Ch; Ch = CallLinkage.slots.get(1); if (Ch==null ) { try { Ch = CallLinkage.store(1, MethodHandles.lookup().findStatic(FontReader.class, "", bootstrapSignature()), null);} catch (ReflectiveOperationException ex) { Ch = CallLinkage.store(1, null, CallLinkage.errorFor(ex));} catch (LinkageError ex) { Ch = CallLinkage.store(1, null, ex);}} return (MethodHandle) Ch.get();}
/**
 * Has the same parameter and return types as bootstrap above: Lookup, String, MethodType and
 * String, returning Object.
 */
private static MethodType bootstrapSignature() { Class<?>[] types = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class}; return MethodType.methodType(Object.class, types);}
/**
 * Passed as the third bootstrap argument; link then checks that the linked target's type equals it
 * exactly.
 */
private static MethodType loggerSignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(Logger.class, types);}
/**
 * Same pattern on slot 2 with an (Object)String type; together with loggerNamed it runs during
 * class initialization to build the log field.
 */
private static String classNameOf(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(2); if (Ch==null ) { try { Ch = CallLinkage.store(2, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", ObjecttoStringsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(2, null, ex);}} try { return (String) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType ObjecttoStringsignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(String.class, types);}
/**
 * A void wrapper: invokeExact with no cast gives a call type returning void, matching
 * voidObjectsignature.
 */
private static void printTo(Object Prm0, Object Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(3); if (Ch==null ) { try { Ch = CallLinkage.store(3, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(3, null, ex);}} try { ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType voidObjectsignature() { Class<?>[] types = { Object.class, Object.class}; return MethodType.methodType(void.class, types);}
/**
 * The second parameter is Object[], so a varargs array from note or log passes as a single
 * argument, matching formatsignature.
 */
private static String formatText(Object Prm0, Object[] Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(4); if (Ch==null ) { try { Ch = CallLinkage.store(4, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", formatsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(4, null, ex);}} try { return (String) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType formatsignature() { Class<?>[] types = { Object.class, Object[].class}; return MethodType.methodType(String.class, types);}
/**
 * Both parameters are Object, so the ByteBuffer and ByteOrder arguments widen to match
 * ObjectsByteBuffersignature exactly.
 */
private static ByteBuffer withOrder(Object Prm0, Object Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(5); if (Ch==null ) { try { Ch = CallLinkage.store(5, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", ObjectsByteBuffersignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(5, null, ex);}} try { return (ByteBuffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType ObjectsByteBuffersignature() { Class<?>[] types = { Object.class, Object.class}; return MethodType.methodType(ByteBuffer.class, types);}
private static ByteBuffer wrap(byte[] Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(6); if (Ch==null ) { try { Ch = CallLinkage.store(6, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", wrapsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(6, null, ex);}} try { return (ByteBuffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType wrapsignature() { Class<?>[] types = { byte[].class}; return MethodType.methodType(ByteBuffer.class, types);}
/**
 * Wrappers sharing this (Object, int)Buffer type are still linked separately, one slot each, so
 * each can resolve to its own target.
 */
private static Buffer seekHeader(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(7); if (Ch==null ) { try { Ch = CallLinkage.store(7, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(7, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType bufferSeeksignature() { Class<?>[] types = { Object.class, int.class}; return MethodType.methodType(Buffer.class, types);}
/**
 * The (int) cast in front of invokeExact makes the call return int, as intsignature requires; a
 * cast to Integer would not match.
 */
private static int readGlyphCount(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(8); if (Ch==null ) { try { Ch = CallLinkage.store(8, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(8, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType intsignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(int.class, types);}
private static Buffer seekChunks(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(9); if (Ch==null ) { try { Ch = CallLinkage.store(9, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(9, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static boolean hasRemaining(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(10); if (Ch==null ) { try { Ch = CallLinkage.store(10, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", booleansignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(10, null, ex);}} try { return (boolean) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType booleansignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(boolean.class, types);}
private static Buffer seekStringTable(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(11); if (Ch==null ) { try { Ch = CallLinkage.store(11, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(11, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static StringTable readStringTable(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(12); if (Ch==null ) { try { Ch = CallLinkage.store(12, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", StringTablesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(12, null, ex);}} try { return (StringTable) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType StringTablesignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(StringTable.class, types);}
private static String[] namesOf(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(13); if (Ch==null ) { try { Ch = CallLinkage.store(13, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", StringsArraysignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(13, null, ex);}} try { return (String[]) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType StringsArraysignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(String[].class, types);}
/**
 * Returns a raw List[] because the signature uses List[].class; readGlyphs assigns it to the
 * List<Key>[] field without a checked conversion.
 */
private static List[] valuesOf(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(14); if (Ch==null ) { try { Ch = CallLinkage.store(14, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", ListsArraysignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(14, null, ex);}} try { return (List[]) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType ListsArraysignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(List[].class, types);}
private static Buffer skipChunk(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(15); if (Ch==null ) { try { Ch = CallLinkage.store(15, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(15, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekGlyphs(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(16); if (Ch==null ) { try { Ch = CallLinkage.store(16, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(16, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * The parameter is a primitive int because the signature starts with int.class; callers pass the
 * primitive and receive an Integer.
 */
private static Integer boxType(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(17); if (Ch==null ) { try { Ch = CallLinkage.store(17, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(17, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType IntegersignatureI() { Class<?>[] types = { int.class}; return MethodType.methodType(Integer.class, types);}
private static Integer boxGlyphType(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(18); if (Ch==null ) { try { Ch = CallLinkage.store(18, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(18, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxSkipType(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(19); if (Ch==null ) { try { Ch = CallLinkage.store(19, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(19, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer skipGlyphChunk(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(20); if (Ch==null ) { try { Ch = CallLinkage.store(20, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(20, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxMetricsPosition(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(21); if (Ch==null ) { try { Ch = CallLinkage.store(21, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(21, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int metricsPosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(22); if (Ch==null ) { try { Ch = CallLinkage.store(22, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(22, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static short readMetricsStart(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(23); if (Ch==null ) { try { Ch = CallLinkage.store(23, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", shortsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(23, null, ex);}} try { return (short) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType shortsignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(short.class, types);}
private static Integer boxMetricsStart(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(24); if (Ch==null ) { try { Ch = CallLinkage.store(24, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(24, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static short readFlags(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(25); if (Ch==null ) { try { Ch = CallLinkage.store(25, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", shortsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(25, null, ex);}} try { return (short) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readNameIndex(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(26); if (Ch==null ) { try { Ch = CallLinkage.store(26, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(26, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static void applyName(Object Prm0, Object Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(27); if (Ch==null ) { try { Ch = CallLinkage.store(27, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(27, null, ex);}} try { ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readEntriesIndex(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(28); if (Ch==null ) { try { Ch = CallLinkage.store(28, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(28, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readEntryCount(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(29); if (Ch==null ) { try { Ch = CallLinkage.store(29, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(29, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxEntryKey(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(30); if (Ch==null ) { try { Ch = CallLinkage.store(30, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(30, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readEntryKey(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(31); if (Ch==null ) { try { Ch = CallLinkage.store(31, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(31, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readGlyphId(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(32); if (Ch==null ) { try { Ch = CallLinkage.store(32, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(32, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Returns int, but readGlyphRecord discards it; only the move of the buffer position matters
 * there.
 */
private static int skipFirstWord(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(33); if (Ch==null ) { try { Ch = CallLinkage.store(33, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(33, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int skipSecondWord(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(34); if (Ch==null ) { try { Ch = CallLinkage.store(34, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(34, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int skipThirdWord(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(35); if (Ch==null ) { try { Ch = CallLinkage.store(35, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(35, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int skipFourthWord(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(36); if (Ch==null ) { try { Ch = CallLinkage.store(36, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(36, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static String[] glyphNamesOf(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(37); if (Ch==null ) { try { Ch = CallLinkage.store(37, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", StringsArraysignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(37, null, ex);}} try { return (String[]) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static StringTable readGlyphNameTable(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(38); if (Ch==null ) { try { Ch = CallLinkage.store(38, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", StringTablesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(38, null, ex);}} try { return (StringTable) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static String[] stringsOf(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(39); if (Ch==null ) { try { Ch = CallLinkage.store(39, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", StringsArraysignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(39, null, ex);}} try { return (String[]) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static StringTable readStringsTable(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(40); if (Ch==null ) { try { Ch = CallLinkage.store(40, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", StringTablesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(40, null, ex);}} try { return (StringTable) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekRecordBody(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(41); if (Ch==null ) { try { Ch = CallLinkage.store(41, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(41, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int recordPosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(42); if (Ch==null ) { try { Ch = CallLinkage.store(42, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(42, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxBlockPosition(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(43); if (Ch==null ) { try { Ch = CallLinkage.store(43, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(43, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int blockPosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(44); if (Ch==null ) { try { Ch = CallLinkage.store(44, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(44, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Returns a signed byte; callers mask it with 0xFF when they need 0 to 255.
 */
private static byte readBlockTableIndex(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(45); if (Ch==null ) { try { Ch = CallLinkage.store(45, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bytesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(45, null, ex);}} try { return (byte) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType bytesignature() { Class<?>[] types = { Object.class}; return MethodType.methodType(byte.class, types);}
private static byte skipBlockByte(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(46); if (Ch==null ) { try { Ch = CallLinkage.store(46, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bytesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(46, null, ex);}} try { return (byte) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static short skipBlockShort(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(47); if (Ch==null ) { try { Ch = CallLinkage.store(47, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", shortsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(47, null, ex);}} try { return (short) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readBlockEntryCount(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(48); if (Ch==null ) { try { Ch = CallLinkage.store(48, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(48, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Template blockTemplate(Object Prm0, int Prm1, Object Prm2, int Prm3){CallLinkage Ch; Ch = CallLinkage.slots.get(49); if (Ch==null ) { try { Ch = CallLinkage.store(49, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", Templatesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(49, null, ex);}} try { return (Template) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1,Prm2,Prm3);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Four-argument shape shared by blockTemplate and templateFor: record, int table index, name, int
 * entry count.
 */
private static MethodType Templatesignature() { Class<?>[] types = { Object.class, int.class, Object.class, int.class}; return MethodType.methodType(Template.class, types);}
private static int readDataStart(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(50); if (Ch==null ) { try { Ch = CallLinkage.store(50, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(50, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxDataPosition(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(51); if (Ch==null ) { try { Ch = CallLinkage.store(51, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(51, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int dataPosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(52); if (Ch==null ) { try { Ch = CallLinkage.store(52, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(52, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readDataOffset(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(53); if (Ch==null ) { try { Ch = CallLinkage.store(53, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(53, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readDataSize(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(54); if (Ch==null ) { try { Ch = CallLinkage.store(54, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(54, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekData(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(55); if (Ch==null ) { try { Ch = CallLinkage.store(55, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(55, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * The second parameter is typed exactly byte[], matching ByteArraysignature.
 */
private static ByteBuffer readBytes(Object Prm0, byte[] Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(56); if (Ch==null ) { try { Ch = CallLinkage.store(56, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", ByteArraysignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(56, null, ex);}} try { return (ByteBuffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType ByteArraysignature() { Class<?>[] types = { Object.class, byte[].class}; return MethodType.methodType(ByteBuffer.class, types);}
private static Buffer seekBlockTable(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(57); if (Ch==null ) { try { Ch = CallLinkage.store(57, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(57, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxTablePosition(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(58); if (Ch==null ) { try { Ch = CallLinkage.store(58, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(58, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int tablePosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(59); if (Ch==null ) { try { Ch = CallLinkage.store(59, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(59, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readTableEntry(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(60); if (Ch==null ) { try { Ch = CallLinkage.store(60, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(60, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxTableEnd(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(61); if (Ch==null ) { try { Ch = CallLinkage.store(61, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(61, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int tableEndPosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(62); if (Ch==null ) { try { Ch = CallLinkage.store(62, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(62, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekEntry(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(63); if (Ch==null ) { try { Ch = CallLinkage.store(63, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(63, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Token blockToken(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(64); if (Ch==null ) { try { Ch = CallLinkage.store(64, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", Tokensignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(64, null, ex);}} try { return (Token) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Shared by blockToken and templateToken: an object and an int index, returning Token.
 */
private static MethodType Tokensignature() { Class<?>[] types = { Object.class, int.class}; return MethodType.methodType(Token.class, types);}
private static void attach(Object Prm0, Object Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(65); if (Ch==null ) { try { Ch = CallLinkage.store(65, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(65, null, ex);}} try { ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxTemplatePosition(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(66); if (Ch==null ) { try { Ch = CallLinkage.store(66, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(66, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int templatePosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(67); if (Ch==null ) { try { Ch = CallLinkage.store(67, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(67, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static byte readTemplateTableIndex(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(68); if (Ch==null ) { try { Ch = CallLinkage.store(68, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bytesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(68, null, ex);}} try { return (byte) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static byte skipTemplateByte(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(69); if (Ch==null ) { try { Ch = CallLinkage.store(69, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bytesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(69, null, ex);}} try { return (byte) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static short skipTemplateShort(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(70); if (Ch==null ) { try { Ch = CallLinkage.store(70, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", shortsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(70, null, ex);}} try { return (short) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readTemplateEntryCount(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(71); if (Ch==null ) { try { Ch = CallLinkage.store(71, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(71, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekTemplateSlots(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(72); if (Ch==null ) { try { Ch = CallLinkage.store(72, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(72, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Template templateFor(Object Prm0, int Prm1, Object Prm2, int Prm3){CallLinkage Ch; Ch = CallLinkage.slots.get(73); if (Ch==null ) { try { Ch = CallLinkage.store(73, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", Templatesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(73, null, ex);}} try { return (Template) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1,Prm2,Prm3);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Token templateToken(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(74); if (Ch==null ) { try { Ch = CallLinkage.store(74, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", Tokensignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(74, null, ex);}} try { return (Token) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readSlot(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(75); if (Ch==null ) { try { Ch = CallLinkage.store(75, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(75, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxNameBlockSize(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(76); if (Ch==null ) { try { Ch = CallLinkage.store(76, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(76, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readNameCount(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(77); if (Ch==null ) { try { Ch = CallLinkage.store(77, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(77, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekNames(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(78); if (Ch==null ) { try { Ch = CallLinkage.store(78, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(78, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readNameValue(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(79); if (Ch==null ) { try { Ch = CallLinkage.store(79, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(79, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Three Object parameters returning Object; the caller in readGlyphRecord ignores the result.
 */
private static Object putName(Object Prm0, Object Prm1, Object Prm2){CallLinkage Ch; Ch = CallLinkage.slots.get(80); if (Ch==null ) { try { Ch = CallLinkage.store(80, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", TrisignatureO(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(80, null, ex);}} try { return (Object) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1,Prm2);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static MethodType TrisignatureO() { Class<?>[] types = { Object.class, Object.class, Object.class}; return MethodType.methodType(Object.class, types);}
private static Integer boxNameValue(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(81); if (Ch==null ) { try { Ch = CallLinkage.store(81, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(81, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static void logInfo(Object Prm0, Object Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(82); if (Ch==null ) { try { Ch = CallLinkage.store(82, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", voidObjectsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(82, null, ex);}} try { ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static String formatMessage(Object Prm0, Object[] Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(83); if (Ch==null ) { try { Ch = CallLinkage.store(83, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", formatsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(83, null, ex);}} try { return (String) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Integer boxLoggedValue(int Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(84); if (Ch==null ) { try { Ch = CallLinkage.store(84, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", IntegersignatureI(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(84, null, ex);}} try { return (Integer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer skipRecordChunk(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(85); if (Ch==null ) { try { Ch = CallLinkage.store(85, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(85, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int stringPosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(86); if (Ch==null ) { try { Ch = CallLinkage.store(86, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(86, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Returns short; readString casts it to char, so values from 0x8000 up come back as the matching
 * char rather than a negative number.
 */
private static short readChar(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(87); if (Ch==null ) { try { Ch = CallLinkage.store(87, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", shortsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(87, null, ex);}} try { return (short) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static StringBuilder appendChar(Object Prm0, char Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(88); if (Ch==null ) { try { Ch = CallLinkage.store(88, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", charsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(88, null, ex);}} try { return (StringBuilder) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * The char parameter is primitive, so appendChar passes the cast value without boxing.
 */
private static MethodType charsignature() { Class<?>[] types = { Object.class, char.class}; return MethodType.methodType(StringBuilder.class, types);}
private static String builtString(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(89); if (Ch==null ) { try { Ch = CallLinkage.store(89, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", ObjecttoStringsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(89, null, ex);}} try { return (String) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static Buffer seekPastString(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(90); if (Ch==null ) { try { Ch = CallLinkage.store(90, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(90, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int valuePosition(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(91); if (Ch==null ) { try { Ch = CallLinkage.store(91, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(91, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static short readValueLength(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(92); if (Ch==null ) { try { Ch = CallLinkage.store(92, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", shortsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(92, null, ex);}} try { return (short) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static byte skipValueByte(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(93); if (Ch==null ) { try { Ch = CallLinkage.store(93, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bytesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(93, null, ex);}} try { return (byte) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static byte readValueType(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(94); if (Ch==null ) { try { Ch = CallLinkage.store(94, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bytesignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(94, null, ex);}} try { return (byte) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
private static int readValueIndex(Object Prm0){CallLinkage Ch; Ch = CallLinkage.slots.get(95); if (Ch==null ) { try { Ch = CallLinkage.store(95, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", intsignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(95, null, ex);}} try { return (int) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
/**
 * Last wrapper, on slot 96, the highest index the 97-entry slot array holds.
 */
private static Buffer seekPastValue(Object Prm0, int Prm1){CallLinkage Ch; Ch = CallLinkage.slots.get(96); if (Ch==null ) { try { Ch = CallLinkage.store(96, CallLinkage.link( bootstrapHandle(), MethodHandles.lookup(), "", bufferSeeksignature(), ""), null);} catch (LinkageError ex) { Ch = CallLinkage.store(96, null, ex);}} try { return (Buffer) ((CallSite)Ch.get()).getTarget().invokeExact(Prm0,Prm1);} catch (Throwable ex) { throw CallLinkage.rethrow(ex);}}
// Caches each linked call site, or the linkage error, once per slot.
private static final class CallLinkage {static final AtomicReferenceArray<CallLinkage> slots = new AtomicReferenceArray<>(97);
/**
 * The linked CallSite, or for slot 1 a MethodHandle; null when error is set.
 */
private final Object value;
/**
 * Cached failure; get rethrows this same instance on every later call, so a slot that failed once
 * keeps failing.
 */
private final LinkageError error;

	CallLinkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet from null means the first store wins; when two threads link the same slot
		 * at once, both return the winner's entry and the other result is dropped.
		 */
		static CallLinkage store(int index, Object value, LinkageError error) {
			slots.compareAndSet(index, null, new CallLinkage(value, error));
			return slots.get(index);
		}

		/**
		 * Throws the stored error instead of returning, so wrappers never receive a null target
		 * from a failed slot.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Invokes the bootstrap with the given arguments, then checks that it returned a CallSite
		 * whose target type equals argument 2, the requested MethodType. Errors pass through
		 * unchanged; any other Throwable, including the ClassCastException and
		 * WrongMethodTypeException raised here, is wrapped in BootstrapMethodError, so callers
		 * need to catch only LinkageError.
		 */
		static Object link(MethodHandle bootstrap, Object... staticArguments) {
			try {
				Object value = bootstrap.invokeWithArguments(staticArguments);
				if (!(value instanceof java.lang.invoke.CallSite)) {
					throw new ClassCastException();
				}
				if (!((java.lang.invoke.CallSite) value).getTarget().type().equals(staticArguments[2])) {
					throw new WrongMethodTypeException();
				}
				return value;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Requires a bootstrap with at least two parameters whose first is a Lookup, invokes it,
		 * and passes the result through an identity handle for the class given as argument 2,
		 * which converts or casts it to that class. Failures end in BootstrapMethodError as in
		 * link.
		 */
		static Object constantLink(MethodHandle bootstrap, Object... staticArguments) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				// invoke applies its usual conversions to the identity handle, so a result of an
				// incompatible class throws, and that exception is then wrapped below.
				return MethodHandles.identity((Class<?>) staticArguments[2])
						.invoke(bootstrap.invokeWithArguments(staticArguments));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * A LinkageError cause is returned as it is; otherwise the exception's class picks the
		 * error: IllegalAccessException gives IllegalAccessError, NoSuchMethodException
		 * NoSuchMethodError, NoSuchFieldException NoSuchFieldError, and anything else
		 * IncompatibleClassChangeError.
		 */
		static LinkageError errorFor(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError result = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException) {
				result = new IllegalAccessError(e.getMessage());
			}
			if (e instanceof NoSuchMethodException) {
				result = new NoSuchMethodError(e.getMessage());
			}
			if (e instanceof NoSuchFieldException) {
				result = new NoSuchFieldError(e.getMessage());
			}
			// The new error's cause is the original cause when there is one, otherwise the
			// exception itself, so the reflective details stay in the chain.
			result.initCause(e.getCause() == null ? e : e.getCause());
			return result;
		}

		/**
		 * The unchecked cast lets any Throwable, checked or not, leave without wrapping, since T
		 * is inferred as an unchecked type at the call sites; the RuntimeException return type
		 * lets callers write throw rethrow(ex) so the compiler sees that path end.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			throw (T) t;
		}
	}
}
