/*
 * Serializes a list of MethodTable inputs into one little-endian byte array in three ordered
 * passes that toByteArray runs in turn. buildClassEntries wraps each input in a SymbolTable and
 * registers every name and string with the shared Pool and with per-class helpers. computeLayout
 * turns the sizes those helpers then report into absolute and relative offsets. writeFile emits
 * the bytes and throws whenever the buffer position differs from one of those precomputed offsets.
 * Nearly every helper call goes through a private static wrapper that links a CallSite through the
 * bootstrap method on first use and caches it in the shared Linkage table.
 */
package com.lannotec.callsite;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import com.lannotec.pool.Codes;
import com.lannotec.pool.Key;
import com.lannotec.pool.Pool;
import com.lannotec.pool.Symbol;

public class DexWriter implements Codes {
    private static final boolean DEBUG = false;

    /**
     * One SymbolTable per entry of inputClasses, appended by buildClassEntries in input order;
     * computeLayout and writeFile both walk this list, so the class order in the layout and in the
     * output is the same.
     */
    private List<SymbolTable> classes = new ArrayList<>(5);

    /**
     * Stored as given by the constructor and read only when toByteArray runs, so the tables must
     * be complete by then.
     */
    private List<MethodTable> inputClasses;
    /**
     * Shared by all classes: strings and prototypes from every class are interned here, and the
     * pool is written once, right after the file header and before any class.
     */
    private Pool pool = new Pool();
    /**
     * Read only inside buildClassEntries, where it configures each resolver, each fallback and the
     * pool; it starts true, so the toggle methods change the output only if called before
     * toByteArray.
     */
    boolean preserveOrder = true;

    /**
     * Built during class initialization through the call sites in cells 2 and 0, so a linkage
     * failure for either surfaces as soon as DexWriter is initialized.
     */
    private static final Logger LOG = getLogger(getName(DexWriter.class));

    // Intentionally empty: debug logging is disabled.
    private static void log(final String s, Object... args) {
    }

    /**
     * Does no work; all processing is deferred to toByteArray.
     */
    public DexWriter(List<MethodTable> list) {
        inputClasses = list;
    }

    /**
     * Interns s in the shared pool through cell 3; the returned Symbol is dropped, and indexes are
     * fetched later by lookupSymbol and resolveSymbol while values are written.
     */
    private void addString(String s) {
        internInPool(pool, s);
    }

    /**
     * Assigns every offset writeFile later checks and returns the total size used to allocate the
     * buffer. dexSize counts the bytes before the current class and classSize the bytes inside it.
     * version, flags and marker are absolute; mode, count and limit on a class, and limit and
     * offset on a part, are relative. Must run after buildClassEntries, because the pool, fallback
     * and resolver sizes depend on what was registered. Example: with a 100-byte pool the first
     * class starts at 112 and its fixed header ends 284 bytes later.
     */
    private int computeLayout() {
        int dexSize = 0;

        // Fixed 12-byte file header, matched in writeFile by the item header of type 2 and the
        // class count that follows it.
        dexSize += 12;
        // The pool follows the header, so the first class starts at 12 plus the pool size.
        dexSize += poolSize(pool);
        for (SymbolTable cls : classes) {
            // Absolute start of this class; writeFile throws if the buffer is anywhere else when
            // it reaches the class.
            cls.version = dexSize;
            int classSize = 0;
            // 268 plus 16 gives the 284-byte class header that writeFile declares, which includes
            // a fixed 256-byte field for the class name.
            classSize += 268;
            classSize += 16;
            // mode is the fallback start relative to the class and is always 284, because nothing
            // varies before it.
            cls.mode = classSize;
            classSize += fallbackSize(cls.fallback);
            // count is the resolver start relative to the class, 284 plus the fallback size;
            // writeFile checks it right after writing the fallback.
            cls.count = classSize;
            classSize += resolverSize(cls.resolver);
            // The index block exists only when there are entries: 12 bytes declared as its header,
            // plus 260 per entry, which writeFile fills with a value and a 256-byte name field.
            // Example: 3 entries take 12 + 780 = 792 bytes.
            int indexEntries = indexSize(cls.config.indexByName);
            if (indexEntries > 0) {
                classSize += 12 + 260 * indexEntries;
            }
            // writeFile reaches the same methodsById map through a different wrapper and compares
            // each template's position with flags, so both iterations must yield the templates in
            // the same order.
            for (Template m : methodValues(cls.config.methodsById)) {
                // Absolute offset of the template header.
                m.flags = dexSize + classSize;
                // 16 bytes of header plus one 4-byte slot per token; 3 tokens give 28 bytes.
                classSize += 16 + 4 * m.tokens.length;
                for (DataBlock mi : m.parts) {
                    // Absolute start of the part, compared with the buffer position before the
                    // part is written.
                    mi.marker = classSize + dexSize;
                    int partStart = classSize;
                    // Fixed 20-byte part header; writeFile declares its header size as 20 plus the
                    // padded data size.
                    classSize += 20;
                    // The data block is at least 36 bytes and padded to a multiple of 4.
                    int dataSizeFiltered = mi.data.length;
                    // Example: a 30-byte block is raised to 36, while a 38-byte block is left at
                    // 38 here and padded to 40 below.
                    if (dataSizeFiltered < 36) {
                        dataSizeFiltered = 36;
                    }
                    // Rounds up to the next multiple of 4; 36 is already one, so only lengths
                    // above 36 can reach this with a remainder.
                    if (dataSizeFiltered % 4 != 0) {
                        dataSizeFiltered += 4 - (dataSizeFiltered % 4);
                    }
                    // The padded data is followed by a second per-token table, one 4-byte field
                    // per token holding an entry slot or -1.
                    classSize += dataSizeFiltered + 4 * m.tokens.length;
                    // limit runs from the part start to the end of that table; with 3 tokens and a
                    // 30-byte block it is 20 + 36 + 12 = 68.
                    mi.limit = classSize - partStart;
                    // Entries follow the slot table in lookup iteration order, which writeFile
                    // repeats when writing them.
                    int entriesStart = classSize;
                    // Slots are relative to the first entry of the part.
                    for (TaggedValue en : mi.lookup.values()) {
                        // Example: a first plain entry gets slot 0 and takes 16 bytes, so the next
                        // entry gets slot 16.
                        en.slot = classSize - entriesStart;
                        // 8 bytes for the kind, the flag word and the key's symbol index, written
                        // before the value.
                        classSize += 8;
                        if (en.value instanceof IndexedEntries) {
                            IndexedEntries cal = (IndexedEntries) en.value;
                            // Indexed values add 8 bytes for the base index and count, plus 12 per
                            // entry: a key and an encoded value of the same 8 bytes budgeted for a
                            // plain value. Example: 2 entries give 8 + 8 + 24 = 40 bytes after the
                            // entry's own 8.
                            classSize += 8 + cal.entries.size() * 12;
                        } else {
                            // A plain value is one writeEncodedValue record.
                            classSize += 8;
                        }
                    }
                    // offset is the part's total size, entries included, and becomes the
                    // total-size field of the part header. Continuing the examples, 68 + 16 + 48
                    // gives 132.
                    mi.offset = classSize - partStart;
                }
            }
            // limit is the whole class size and becomes the total-size field of the class header.
            cls.limit = classSize;
            // Advancing dexSize puts the next class's version directly after this class, with no
            // gap.
            dexSize += classSize;
        }
        // Becomes the buffer capacity in toByteArray, so everything writeFile emits has to fit in
        // exactly this many bytes.
        return dexSize;
    }

    /**
     * Creates one SymbolTable per input table and registers every name and string the writer will
     * later look up. It then configures and finishes each class's resolver and fallback, and
     * finally the shared pool. It must run before computeLayout, because section sizes depend on
     * what was registered. The pool is finished only after the last class, so strings from every
     * class end up in it.
     */
    private List<SymbolTable> buildClassEntries() {
        for (MethodTable cls  : inputClasses) {
            SymbolTable clsObj = new SymbolTable();
            // config links the table back to its input, so the later passes read methodsById and
            // indexByName through it.
            clsObj.config = cls;
            classes.add(clsObj);
            for (Template methodValue : methodValuesOf(cls.methodsById)) {
                // Records the title at count minus one, so a template with count 1 goes to
                // position 0.
                recordTemplate(clsObj, methodValue.count - 1, methodValue.title);
                for (Token token : methodValue.tokens) {
                    // A token without a name goes through a separate call that takes a substitute
                    // value in place of the null name.
                    if (null == token.name) {
                        addEmptyToken(clsObj, k$C.l(""));
                    } else {
                        addToken(clsObj, token.name);
                    }
                }
                // Every value in every part is scanned, indexed ones entry by entry, so that its
                // strings are in the pool before the pool is finished.
                for (DataBlock data : methodValue.parts) {
                    for (TaggedValue valueItem : data.lookup.values()) {
                        if (valueItem.value instanceof IndexedEntries) {
                            collectStrings((IndexedEntries) valueItem.value);
                        } else {
                            // Any value that is not an IndexedEntries is cast to MarkupNode; a
                            // value of another type would throw ClassCastException here.
                            collectStrings((MarkupNode) valueItem.value);
                        }
                    }
                }
            }
            // The resolver is configured with the order flag and then finished; the fallback and
            // the pool follow the same configure-then-finish order.
            configureResolver(clsObj.resolver, preserveOrder);
            finishResolver(clsObj.resolver);
            // The fallback is linked to this class's names before it is configured and finished.
            linkFallback(clsObj.fallback, clsObj.names);
            configureFallback(clsObj.fallback, preserveOrder);
            finishFallback(clsObj.fallback);
        }
        // Runs once, after the loop, so the pool is configured and finished only when all classes
        // have contributed.
        configurePool(pool, preserveOrder);
        finishPool(pool);
        // Returns the same list held in classes; toByteArray does not use the result.
        return classes;
    }

    /**
     * Must be called before toByteArray to have any effect, since the flag is read only during
     * buildClassEntries.
     */
    public void enablePreserveOrder() {
        this.preserveOrder = true;
    }

    /**
     * Same timing rule as enablePreserveOrder; the flag reaches the pool and every class's
     * resolver and fallback.
     */
    public void disablePreserveOrder() {
        this.preserveOrder = false;
    }

    /**
     * Runs the whole pipeline in the order it needs: register names, compute the layout, allocate
     * a buffer of exactly the computed size, write into it, and copy the bytes out.
     */
    public byte[] toByteArray() {
        buildClassEntries();
        int dexSize = computeLayout();
        // Little-endian order applies to every multi-byte value written afterwards.
        ByteBuffer buf = orderBuffer(allocateBuffer(dexSize), ByteOrder.LITTLE_ENDIAN);
        // Throws RuntimeException at the first precomputed offset that disagrees with the buffer
        // position.
        writeFile(buf, dexSize);
        return toArrayBytes(buf);
    }

    /**
     * Interns the strings of each MarkupNode inside an indexed value; the integer keys are not
     * interned.
     */
    private void collectStrings(IndexedEntries library) {
        for (Map.Entry<Integer, MarkupNode> v : library.entries) {
            collectStrings(v.getValue());
        }
    }

    /**
     * A node with no text adds nothing. A node with text and a non-empty fragment list is
     * registered as a prototype with its fragments; any other node with text has its plain text
     * interned as a string.
     */
    private void collectStrings(MarkupNode entity) {
        if (null != getText(entity)) {
            // A null list and a list of size 0 both take the plain-string path.
            if (null == getFragments(entity)
                    || 0 >= fragmentList(entity).size()) {
                addString(plainText(entity));
            } else {
                addProto(textOf(entity), fragmentsOf(entity));
            }
        }
    }

    /**
     * Interns each argument key's label as a string first, then registers p0 together with the
     * whole argument list as one pool entry through internProto.
     */
    private void addProto(String p0, List<Key> argTypes) {
        for(Key argType : argTypes) {
            addString(argType.label);
        }
        internProto(pool, p0, argTypes);
    }

    /**
     * Writes a section header: type and header size, both narrowed to short, then offset as an
     * int. The three calls chain, each receiving the buffer returned by the previous one. Example:
     * writeItemHeader(out, 514, 16, 28) starts a template with 3 tokens.
     */
    private void writeItemHeader(ByteBuffer buffer, int type, int size, int offset) {
        putInt(putShortAfter(putShort(buffer, (short)type), (short)size), offset);
    }

    /**
     * Emits the bytes in exactly the order computeLayout measured them. After the file header and
     * the pool, each class writes its header, fallback, resolver, an optional index block and its
     * templates with their parts. At each point whose offset the layout recorded, the buffer
     * position is compared with it, and the first mismatch throws a RuntimeException. Positions
     * are read through several separate wrappers, each with its own call site.
     */
    private void writeFile(ByteBuffer out, int fileSize) {
        writeItemHeader(out, 2, 12, fileSize);
        // The class count follows the file header's item header.
        putCount(out, classes.size());
        writePool(pool, out);
        for (SymbolTable table : classes) {
            // Fails for the first class if the pool wrote a different number of bytes than
            // poolSize reported, and for later classes if the previous class overran or underran
            // its limit.
            if (position(out) != table.version) {
                throw new RuntimeException();
            }
            // version holds the class start, so the later checks can measure class-relative
            // offsets from it.
            int version = mark(out);
            // 284 matches the 268 + 16 header budget; table.limit is the whole class size from
            // computeLayout.
            writeItemHeader(out, 512, 284, table.limit);
            putOwnerId(out, table.config.ownerId);
            int nameA = tellPosition(out);
            // The encoded name is written and the position is then set to 256 bytes past the start
            // of the name field, so the name occupies a fixed 256-byte field whatever its encoded
            // length.
            putBytes(out, encodeString(table.config.name, u$J.u("")));
            setPosition(out, nameA + 256);
            // The remaining header fields hold the fallback start, the fallback's count, the
            // resolver start and the resolver's count.
            putMode(out, table.mode);
            putFallbackCode(out, table.fallback.count);
            putSize(out, table.count);
            putResolverCode(out, table.resolver.count);
            // Confirms the fixed header ended exactly where computeLayout placed the fallback.
            if (endPosition(out) - version != table.mode) {
                throw new RuntimeException();
            }
            writeFallback(table.fallback, out);
            // Confirms the fallback wrote as many bytes as fallbackSize reported.
            if (endOfFallback(out) - version != table.count) {
                throw new RuntimeException();
            }
            // The resolver's end is not checked directly; a size mismatch only shows up at a later
            // position check, if one follows.
            writeResolver(table.resolver, out);
            // indexCount here and indexSize in computeLayout are separate wrappers over the same
            // map; the layout and this block agree only if both report the same count.
            int indexEntries = indexCount(table.config.indexByName);
            if (indexEntries > 0) {
                logMessage(LOG, u$J.u(""));
                // Total size 12 + 260 per entry, the same amount computeLayout reserved.
                writeItemHeader(out, 515, 12, 12 + 260 * indexEntries);
                putIndexCount(out, indexEntries);
                // Each entry is written as its value followed by its name in a fixed 256-byte
                // field, the position being moved 256 bytes past the name start after writing it.
                for (Map.Entry<String, Integer> index : entrySetOf(table.config.indexByName)) {
                    putIndex(out, intValueOf(index.getValue()));
                    int indexName = startOfEntry(out);
                    putEntryName(out, encodeEntryName(index.getKey(), u$J.u("")));
                    setEntryEnd(out, indexName + 256);
                }
            }
            // Iterates the templates again through templateValues; the flags check below enforces
            // that the order matches the one computeLayout used.
            for (Template m : templateValues(table.config.methodsById)) {
                // log ignores its arguments, but they are still evaluated, so the position and
                // boxing wrappers are linked and invoked even though nothing is logged.
                log(u$J.u(""), boxed(bufferPosition(out)), m.title);
                if (m.flags != flagsPosition(out)) {
                    throw new RuntimeException();
                }
                // Declares a 16-byte header and a total of 16 plus 4 per token, the sizes
                // computeLayout used.
                writeItemHeader(out, 514, 16, 16 + 4 * m.tokens.length);
                putTemplateCount(out, m.count);
                putTokenLength(out, m.tokens.length);
                // Writes each token's slot, as held on the Token, in template order.
                for (Token id : m.tokens) {
                    putTokenSlot(out, id.slot);
                }
                for (DataBlock data : m.parts) {
                    log(u$J.u(""), boxedValue(partPosition(out)));
                    int methodCodeStats = partStart(out);
                    // data.marker is absolute, so it is compared with the absolute position of the
                    // part start.
                    if (data.marker != methodCodeStats) {
                        throw new RuntimeException();
                    }
                    // Repeats the padding rule from computeLayout; the two copies must stay
                    // identical or the limit check below fails.
                    int dataSizeFiltered = data.data.length;
                    if (dataSizeFiltered < 36) {
                        dataSizeFiltered = 36;
                    }
                    if (dataSizeFiltered % 4 != 0) {
                        dataSizeFiltered += 4 - (dataSizeFiltered % 4);
                    }
                    // The header size covers the 20 fixed bytes plus the padded data; data.offset
                    // is the total part size, entries included.
                    writeItemHeader(out, 513, 20 + dataSizeFiltered, data.offset);
                    // The part header repeats the template count and token count and then gives
                    // limit, where the entry section starts within the part.
                    putPartCount(out, m.count);
                    putPartTokenLength(out, m.tokens.length);
                    putPartLimit(out, data.limit);
                    log(u$J.u(""), boxedValue2(dataPosition(out)));
                    // Short blocks get their size field rewritten to the padded size.
                    if (data.data.length < 36) {
                        // Example: a 30-byte block writes 36 in place of its first four bytes,
                        // then its bytes 4 to 29, then 6 zero bytes of padding.
                        putDataLength(out, dataSizeFiltered);
                        putDataRange(out, data.data, 4, data.data.length - 4);
                    } else {
                        // Blocks of 36 bytes or more are written unchanged, keeping their own
                        // first four bytes.
                        putData(out, data.data);
                    }
                    // new byte[] is zero-filled, so the padding is zeros; a 38-byte block gets 2
                    // of them.
                    if (dataSizeFiltered > data.data.length) {
                        byte[] pad = new byte[dataSizeFiltered - data.data.length];
                        putPadding(out, pad);
                    }
                    log(u$J.u(""), boxedOffset(tokenPosition(out)));
                    // For each token, in template order, writes the entry's slot relative to the
                    // entry section, or -1 when this part has no entry for that token. Example:
                    // tokens a, b, c with entries only for a and c at slots 0 and 16 give 0, -1,
                    // 16.
                    for (int mti = 0; mti < m.tokens.length; mti++) {
                        TaggedValue en = data.lookup.get(m.tokens[mti]);
                        if (en == null) {
                            putSlot(out, -1);
                        } else {
                            putSlotOffset(out, en.slot);
                        }
                    }
                    // Confirms that header, data and slot table together took exactly limit bytes.
                    if (endOfData(out) - methodCodeStats != data.limit) {
                        throw new RuntimeException();
                    }
                    log(u$J.u(""), boxedCount(valuesPosition(out)));
                    // Entries are written in lookup iteration order, the same order computeLayout
                    // used to assign their slots.
                    for (Map.Entry<Token, TaggedValue> v : data.lookup.entrySet()) {
                        TaggedValue en = v.getValue();
                        Token key = v.getKey();
                        log(u$J.u(""), boxedFlag(flagPosition(out)));
                        // Indexed values get kind 16 and bit 1 in the flag word, and bit 2 copies
                        // the entry's own flag. Example: an indexed entry with flag set writes 16
                        // and then 3.
                        boolean special = en.value instanceof IndexedEntries;
                        int kindFlag = 0;
                        putShortKind(out, (short) (special ? 16 : 8));
                        if (special) {
                            kindFlag |= 1;
                        }
                        if (en.flag) {
                            kindFlag |= 2;
                        }
                        putShortFlag(out, (short) kindFlag);
                        // The key is found by name in this class's symbols; a null name is looked
                        // up under a substitute key instead.
                        int ls = table.symbols.get(key.name == null ? u$J.u("") : key.name).index;
                        putValueSlot(out, ls);
                        if (special) {
                            IndexedEntries cal = (IndexedEntries) en.value;
                            // An indexed value writes its base index and entry count, then for
                            // each entry the key converted by keyIndex and its encoded value.
                            putIndexBase(out, cal.index);
                            putEntryCount(out, cal.entries.size());
                            for (Map.Entry<Integer, MarkupNode> calPos : cal.entries) {
                                putEntryKey(out, keyIndex(calPos.getKey()));
                                writeEncodedValue(calPos.getValue(), out);
                            }
                        } else {
                            // A plain value is written as a single encoded record.
                            writeEncodedValue((MarkupNode) en.value, out);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one value record: a header of 8, a zero byte, the node's level narrowed to a byte,
     * and one int-typed field. For kind 3 that field is a pool index, the prototype's when
     * hasFragments returns a list and the string's otherwise. For every other kind it is
     * levelValue. Both pool lookups expect entries registered during buildClassEntries.
     */
    private void writeEncodedValue(MarkupNode in, ByteBuffer out) {
        putShortHeader(out, (short) 8);
        putByte(out, (byte) 0);
        putByteKind(out, (byte) getLevel(in));
        if (getKind(in) == 3) {
            if (null != hasFragments(in)) {
                putTypeIndex(out, resolveSymbol(pool, textOfKey(in), fragmentsOfKey(in)).index);
            } else {
                putSymbolIndex(out, lookupSymbol(pool, textOfNode(in)).index);
            }
        } else {
            putValue(out, levelValue(in));
        }
    }

    /**
     * Bootstrap for every call site in this class. It derives a key from aName, unscrambles aData
     * with it, and reads a class name, member name and method descriptor out of the result. It
     * then looks the member up through the caller's Lookup and wraps it, adapted to aType, in a
     * ConstantCallSite. Any exception inside the try ends in a BootstrapMethodError with no cause,
     * and the caught exception stays in a local variable.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String aName,
                                    MethodType aType, String aData) {
        MethodHandle target = null;
        Exception error = null;
        // state is set to 2 at the top of the body, so the loop runs at most once and never
        // retries; continue after a failure exits straight to the throw.
        int state = 0;
        while (state == 0) {
            try {
                state = 2;
                int lowMix = 0;
                int highMix = 0;
                int _writeEnd1 = 0;
                int _writeEnd2 = 0;
                // The seed packs the first eight chars of aName in pairs, the odd-index char
                // shifted into the upper 16 bits; a name shorter than eight chars throws inside
                // the try and ends in BootstrapMethodError.
                int[] seed = new int[4];
                char[] chars = aName.toCharArray();
                seed[0] = chars[1] << 16 | chars[0];
                seed[1] = chars[3] << 16 | chars[2];
                seed[2] = chars[5] << 16 | chars[4];
                seed[3] = chars[7] << 16 | chars[6];
                chars = aData.toCharArray();
                // At index 0 and every eighth index after it, 48 more mixing rounds run; the four
                // accumulators are never reset, so each block of eight chars gets fresh key values
                // that continue from the previous state.
                for (int i = 0, l = chars.length; i < l; i++) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            // Each round adds one accumulator's shifted mix and seed[j % 4] + j
                            // into its partner; int overflow wraps.
                            highMix += lowMix + (lowMix << 6 ^ lowMix >> 8) + (seed[j % 4] + j);
                            lowMix += highMix + (highMix << 6 ^ highMix >> 8) + (seed[j % 4] + j);
                            _writeEnd2 += _writeEnd1
                                    + (_writeEnd1 << 6 ^ _writeEnd1 >> 8)
                                    + (seed[j % 4] + j);
                            _writeEnd1 += _writeEnd2
                                    + (_writeEnd2 << 6 ^ _writeEnd2 >> 8)
                                    + (seed[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 use the upper half of lowMix, 1 and 5 the lower 16 bits of
                    // highMix, 2 and 6 the upper half of _writeEnd1, 3 and 7 the lower 16 bits of
                    // _writeEnd2; the compound XOR on a char keeps only the low 16 bits of the
                    // int.
                    switch (i % 8) {
                        case 0:
                            chars[i] ^= lowMix >> 16;
                            break;
                        case 1:
                            chars[i] ^= highMix;
                            break;
                        case 2:
                            chars[i] ^= _writeEnd1 >> 16;
                            break;
                        case 3:
                            chars[i] ^= _writeEnd2;
                            break;
                        case 4:
                            chars[i] ^= lowMix >> 16;
                            break;
                        case 5:
                            chars[i] ^= highMix;
                            break;
                        case 6:
                            chars[i] ^= _writeEnd1 >> 16;
                            break;
                        case 7:
                            chars[i] ^= _writeEnd2;
                            break;
                    }
                }

                int ch0;
                MethodHandle inv0 = null;
                // The unscrambled chars are laid out as follows: chars[0] picks the lookup kind
                // and chars[1] is the class-name length L, with the class name in chars 2 to L+1.
                // chars[L+2] is the member-name length M, the member name starts at L+3, and the
                // descriptor runs from L+3+M to the end. Example: L = 5 and M = 3 put the member
                // name in chars 8 to 10 and the descriptor from 11 on. Class.forName with one
                // argument loads through DexWriter's own loader.
                Class clazz = Class.forName(aData = new String(chars, 2, chars[1]));

                // A leading char of 184 selects findStatic and any other value findVirtual; both
                // parse the descriptor with DexWriter's class loader.
                switch (chars[0]) {
                    case 184:
                        inv0 = lookup
                                .findStatic(
                                        clazz,
                                        aData = new String(chars, (ch0 = chars[1]) + 3,
                                                chars[ch0 + 2]),
                                        MethodType
                                                .fromMethodDescriptorString(
                                                        aData = new String(chars,
                                                                chars[(ch0 = chars[1]) + 2]
                                                                        + ch0 + 3,
                                                                chars.length
                                                                        - (chars[(ch0 = chars[1])
                                                                        + 2]
                                                                        + ch0 + 3)),
                                                        DexWriter.class
                                                                .getClassLoader()));
                        break;
                    default:
                        inv0 = lookup
                                .findVirtual(
                                        clazz,
                                        aData = new String(chars, (ch0 = chars[1]) + 3,
                                                chars[ch0 + 2]),
                                        MethodType
                                                .fromMethodDescriptorString(
                                                        aData = new String(chars,
                                                                chars[(ch0 = chars[1]) + 2]
                                                                        + ch0 + 3,
                                                                chars.length
                                                                        - (chars[(ch0 = chars[1])
                                                                        + 2]
                                                                        + ch0 + 3)),
                                                        DexWriter.class
                                                                .getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the exact type requested, which is what lets
                // each wrapper call invokeExact with its own parameter types; an incompatible type
                // throws and ends in BootstrapMethodError.
                target = inv0.asType(aType);
            } catch (Exception ex) {
                error = ex;
                continue;
            }
            // A ConstantCallSite never changes its target, so a wrapper's cached site stays fixed
            // once it is linked.
            return new ConstantCallSite(target);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Wrapper on cell 0 with type (Object)Logger, used once to build LOG. Like every wrapper
     * below, it links its call site on first use by handing bootstrapHandle, a Lookup on
     * DexWriter, a name, the expected MethodType and a data string to Linkage.site. It stores the
     * site or the LinkageError through keep and then calls the site's target with invokeExact. A
     * stored error is rethrown on every later call without relinking, and any Throwable from the
     * target reaches the caller unchanged through Linkage.pass.
     */
    private static Logger getLogger(Object aCaller) {
        Linkage error = Linkage.cells.get(0);
        // Two threads can both find the cell empty and link; keep stores only the first result,
        // and both continue with what the cell holds.
        if (null == error) {
            try {
                error = Linkage
                        .keep(0,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        loggerOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                // Only LinkageError is cached here; BootstrapMethodError is one, so a failed
                // bootstrap is remembered and rethrown on later calls.
                error = Linkage.keep(0, null, e);
            }
        }
        try {
            // The invokeExact call must use exactly (Object)Logger, the type given by
            // loggerOfObject, or it throws WrongMethodTypeException.
            return (Logger) ((CallSite) error.get())
                    .getTarget().invokeExact(aCaller);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Cell 1 holds a MethodHandle rather than a CallSite: a static method of DexWriter with the
     * signature built by bootstrapType, the same shape as bootstrap. Reflective failures are
     * turned into a LinkageError by failure and cached like any other.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage c = Linkage.cells.get(1);
        if (null == c) {
            try {
                c = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(DexWriter.class, "",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                c = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                c = Linkage.keep(1, null, e);
            }
        }
        // Rethrows the cached error, if there is one, on every call, which then stops every
        // wrapper that is not linked yet from linking.
        return (MethodHandle) c.get();
    }

    /**
     * (Lookup, String, MethodType, String)Object, matching bootstrap's parameters; Linkage.site
     * passes its arguments in this order, so aData[2] is the MethodType it checks.
     */
    private static MethodType bootstrapType() {
        return MethodType
                .methodType(
                        Object.class,
                        new Class[]{MethodHandles.Lookup.class,
                                String.class, MethodType.class, String.class});
    }

    /**
     * Call-site type for getLogger.
     */
    private static MethodType loggerOfObject() {
        return MethodType.methodType(Logger.class,
                new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 2 with type (Object)String; its result is passed to getLogger in LOG's
     * initializer.
     */
    private static String getName(Object aHolder) {
        Linkage error = Linkage.cells.get(2);
        if (null == error) {
            try {
                error = Linkage
                        .keep(2,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        stringOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared call-site type for the String-returning wrappers: getName, getText, textOf,
     * plainText, textOfKey and textOfNode.
     */
    private static MethodType stringOfObject() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 3 with type (Object, Object)Symbol; addString calls it with the pool and a
     * string and drops the returned Symbol.
     */
    private static Symbol internInPool(Object aHolder, Object aName) {
        Linkage error = Linkage.cells.get(3);
        if (null == error) {
            try {
                error = Linkage
                        .keep(3,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        symbolOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(3, null, e);
            }
        }
        try {
            return (Symbol) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Call-site type for internInPool and lookupSymbol.
     */
    private static MethodType symbolOfObjects() {
        return MethodType.methodType(Symbol.class, new Class[]{Object.class,
                Object.class});
    }

    /**
     * Wrapper on cell 4; computeLayout adds its result after the 12-byte header, so it fixes where
     * the first class starts and what the first version check in writeFile expects.
     */
    private static int poolSize(Object aHolder) {
        Linkage error = Linkage.cells.get(4);
        if (null == error) {
            try {
                error = Linkage.keep(
                        4,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(4, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for every int-returning wrapper with one Object argument, including all the
     * position readers used by writeFile.
     */
    private static MethodType intOfObject() {
        return MethodType.methodType(Integer.TYPE,
                new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 5; its result is the fallback length that goes into count and is checked in
     * writeFile right after writeFallback.
     */
    private static int fallbackSize(Object aHolder) {
        Linkage error = Linkage.cells.get(5);
        if (null == error) {
            try {
                error = Linkage.keep(
                        5,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 6; its result shifts everything after the resolver, though writeFile checks
     * the resolver's end only indirectly.
     */
    private static int resolverSize(Object aHolder) {
        Linkage error = Linkage.cells.get(6);
        if (null == error) {
            try {
                error = Linkage.keep(
                        6,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 7; a result above 0 adds 12 + 260 per entry to the class size, and it must
     * agree with indexCount in writeFile.
     */
    private static int indexSize(Object aHolder) {
        Linkage error = Linkage.cells.get(7);
        if (null == error) {
            try {
                error = Linkage.keep(
                        7,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 8 with type (Object)Collection; supplies the templates computeLayout
     * iterates, in the order writeFile has to repeat.
     */
    private static Collection<Template> methodValues(Object aHolder) {
        Linkage error = Linkage.cells.get(8);
        if (null == error) {
            try {
                error = Linkage
                        .keep(8,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        collectionOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(8, null, e);
            }
        }
        try {
            return (java.util.Collection) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for methodValues, methodValuesOf and templateValues; the unchecked cast to
     * Collection<Template> is checked only when elements are read as Template.
     */
    private static MethodType collectionOfObject() {
        return MethodType.methodType(
                java.util.Collection.class, new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 9; supplies the templates buildClassEntries iterates while registering
     * titles, tokens and strings.
     */
    private static Collection<Template> methodValuesOf(Object aHolder) {
        Linkage error = Linkage.cells.get(9);
        if (null == error) {
            try {
                error = Linkage
                        .keep(9,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        collectionOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(9, null, e);
            }
        }
        try {
            return (java.util.Collection) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 10 with type (Object, int, Object)void; called with a SymbolTable, the
     * template count minus one and the template title.
     */
    private static void recordTemplate(Object aHolder, int aSlot,
                                       Object aValue) {
        Linkage error = Linkage.cells.get(10);
        if (null == error) {
            try {
                error = Linkage.keep(

                        10,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                voidOfObjectIntObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(10, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aSlot,
                    aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Call-site type for recordTemplate.
     */
    private static MethodType voidOfObjectIntObject() {
        return MethodType.methodType(Void.TYPE, new Class[]{
                Object.class, Integer.TYPE, Object.class});
    }

    /**
     * Wrapper on cell 11; receives tokens whose name is null, with a substitute value in place of
     * the name.
     */
    private static void addEmptyToken(Object aHolder, Object aValue) {
        Linkage error = Linkage.cells.get(11);
        if (null == error) {
            try {
                error = Linkage
                        .keep(11,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(11, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the two-argument void wrappers: addEmptyToken, addToken, linkFallback,
     * writePool, writeFallback, writeResolver and logMessage.
     */
    private static MethodType voidOfObjects() {
        return MethodType.methodType(Void.TYPE, new Class[]{
                Object.class, Object.class});
    }

    /**
     * Wrapper on cell 12; receives the SymbolTable and the name of each named token of a template.
     */
    private static void addToken(Object aHolder, Object aValue) {
        Linkage error = Linkage.cells.get(12);
        if (null == error) {
            try {
                error = Linkage
                        .keep(12,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(12, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 13 with type (Object, boolean)void; receives the resolver and the
     * preserveOrder flag before finishResolver runs.
     */
    private static void configureResolver(Object aHolder, boolean aValue) {
        Linkage error = Linkage.cells.get(13);
        if (null == error) {
            try {
                error = Linkage.keep(13, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidOfObjectBoolean(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(13, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for configureResolver, configureFallback and configurePool.
     */
    private static MethodType voidOfObjectBoolean() {
        return MethodType.methodType(Void.TYPE, new Class[]{
                Object.class, Boolean.TYPE});
    }

    /**
     * Wrapper on cell 14; called after configureResolver and before computeLayout reads
     * resolverSize.
     */
    private static void finishResolver(Object aHolder) {
        Linkage error = Linkage.cells.get(14);
        if (null == error) {
            try {
                error = Linkage.keep(14, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidOfObject(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(14, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the one-argument void wrappers: finishResolver, finishFallback and
     * finishPool.
     */
    private static MethodType voidOfObject() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 15; receives the fallback and the class's names before the fallback is
     * configured.
     */
    private static void linkFallback(Object aHolder, Object aValue) {
        Linkage error = Linkage.cells.get(15);
        if (null == error) {
            try {
                error = Linkage
                        .keep(15,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(15, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 16; passes preserveOrder to the fallback after linkFallback.
     */
    private static void configureFallback(Object aHolder, boolean aValue) {
        Linkage error = Linkage.cells.get(16);
        if (null == error) {
            try {
                error = Linkage.keep(16, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidOfObjectBoolean(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(16, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 17; the last fallback step in buildClassEntries, run before computeLayout
     * reads the fallback's size.
     */
    private static void finishFallback(Object aHolder) {
        Linkage error = Linkage.cells.get(17);
        if (null == error) {
            try {
                error = Linkage.keep(17, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidOfObject(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(17, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 18; passes preserveOrder to the pool once every class has been processed.
     */
    private static void configurePool(Object aHolder, boolean aValue) {
        Linkage error = Linkage.cells.get(18);
        if (null == error) {
            try {
                error = Linkage.keep(18, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidOfObjectBoolean(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(18, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aValue);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 19; the final step of buildClassEntries, run before poolSize is read.
     */
    private static void finishPool(Object aHolder) {
        Linkage error = Linkage.cells.get(19);
        if (null == error) {
            try {
                error = Linkage.keep(19, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", voidOfObject(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(19, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 20 with type (Object, Object)ByteBuffer; toByteArray passes the new buffer
     * and ByteOrder.LITTLE_ENDIAN and then writes to whatever buffer it returns.
     */
    private static ByteBuffer orderBuffer(Object aHolder, Object aName) {
        Linkage error = Linkage.cells.get(20);
        if (null == error) {
            try {
                error = Linkage
                        .keep(20,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        bufferOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(20, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType bufferOfObjects() {
        return MethodType.methodType(java.nio.ByteBuffer.class,
                new Class[]{Object.class, Object.class});
    }

    /**
     * Wrapper on cell 21 with type (int)ByteBuffer; receives the exact total size from
     * computeLayout.
     */
    private static ByteBuffer allocateBuffer(int aName) {
        Linkage error = Linkage.cells.get(21);
        if (null == error) {
            try {
                error = Linkage.keep(21, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfInt(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(21, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType bufferOfInt() {
        return MethodType.methodType(java.nio.ByteBuffer.class,
                new Class[]{Integer.TYPE});
    }

    /**
     * Wrapper on cell 22 with type (Object)byte[]; turns the written buffer into the array
     * toByteArray returns.
     */
    private static byte[] toArrayBytes(Object aName) {
        Linkage error = Linkage.cells.get(22);
        if (null == error) {
            try {
                error = Linkage.keep(22, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bytesOfObject(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(22, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) error.get()).getTarget().invokeExact(
                    aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType bytesOfObject() {
        return MethodType.methodType(byte[].class,
                new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 23; collectStrings skips a node for which this returns null.
     */
    private static String getText(Object aNode) {
        Linkage error = Linkage.cells.get(23);
        if (null == error) {
            try {
                error = Linkage
                        .keep(23,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        stringOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) error.get()).getTarget().invokeExact(
                    aNode);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 24 with type (Object)List; a null result sends collectStrings down the
     * plain-string path.
     */
    private static List getFragments(Object aNode) {
        Linkage error = Linkage.cells.get(24);
        if (null == error) {
            try {
                error = Linkage
                        .keep(24,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        listOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(24, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) error.get()).getTarget()
                    .invokeExact(aNode);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the List-returning wrappers over a node.
     */
    private static MethodType listOfObject() {
        return MethodType.methodType(java.util.List.class,
                new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 25; collectStrings registers a prototype only if this list has a size above
     * 0.
     */
    private static List fragmentList(Object aNode) {
        Linkage error = Linkage.cells.get(25);
        if (null == error) {
            try {
                error = Linkage
                        .keep(25,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        listOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(25, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) error.get()).getTarget()
                    .invokeExact(aNode);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 26; supplies the text passed to addProto as the prototype's first argument.
     */
    private static String textOf(Object aNode) {
        Linkage error = Linkage.cells.get(26);
        if (null == error) {
            try {
                error = Linkage
                        .keep(26,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        stringOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) error.get()).getTarget().invokeExact(
                    aNode);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 27; supplies the argument keys whose labels addProto interns.
     */
    private static List fragmentsOf(Object aNode) {
        Linkage error = Linkage.cells.get(27);
        if (null == error) {
            try {
                error = Linkage
                        .keep(27,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        listOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(27, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) error.get()).getTarget()
                    .invokeExact(aNode);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 28; supplies the string interned for nodes without fragments.
     */
    private static String plainText(Object aNode) {
        Linkage error = Linkage.cells.get(28);
        if (null == error) {
            try {
                error = Linkage
                        .keep(28,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        stringOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(28, null, e);
            }
        }
        try {
            return (String) ((CallSite) error.get()).getTarget().invokeExact(
                    aNode);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 29 with type (Object, Object, Object)Symbol; addProto calls it with the
     * pool, the text and the argument list after every label is interned.
     */
    private static Symbol internProto(Object aHolder, Object aName,
                                      Object aData) {
        Linkage error = Linkage.cells.get(29);
        if (null == error) {
            try {
                error = Linkage
                        .keep(29,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        symbolOfObjectsThree(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(29, null, e);
            }
        }
        try {
            return (Symbol) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder, aName, aData);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for internProto and resolveSymbol.
     */
    private static MethodType symbolOfObjectsThree() {
        return MethodType.methodType(Symbol.class, new Class[]{
                Object.class, Object.class, Object.class});
    }

    /**
     * Wrapper on cell 30; the last call in writeItemHeader, taking a section's total size or the
     * file size.
     */
    private static ByteBuffer putInt(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(30);
        if (null == error) {
            try {
                error = Linkage.keep(30, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(30, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the wrappers that take the buffer and an int and return a ByteBuffer.
     */
    private static MethodType bufferOfObjectInt() {
        return MethodType.methodType(
                java.nio.ByteBuffer.class, new Class[]{Object.class,
                        Integer.TYPE});
    }

    /**
     * Wrapper on cell 31; the second call in writeItemHeader, taking the header size narrowed to
     * short.
     */
    private static ByteBuffer putShortAfter(Object aHolder,
                                            short aName) {
        Linkage error = Linkage.cells.get(31);
        if (null == error) {
            try {
                error = Linkage.keep(31, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectShort(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(31, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the short-valued writers.
     */
    private static MethodType bufferOfObjectShort() {
        return MethodType.methodType(java.nio.ByteBuffer.class,
                new Class[]{Object.class, Short.TYPE});
    }

    /**
     * Wrapper on cell 32; the first call in writeItemHeader, taking the section type.
     */
    private static ByteBuffer putShort(Object aHolder, short aName) {
        Linkage error = Linkage.cells.get(32);
        if (null == error) {
            try {
                error = Linkage.keep(32, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectShort(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(32, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 33; writes the class count right after the file's item header.
     */
    private static ByteBuffer putCount(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(33);
        if (null == error) {
            try {
                error = Linkage.keep(33, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(33, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 34; writes the pool after the file header, and the first class's version
     * check depends on where it stops.
     */
    private static void writePool(Object aHolder, Object aName) {
        Linkage error = Linkage.cells.get(34);
        if (null == error) {
            try {
                error = Linkage
                        .keep(34,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(34, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 35; read before each class and compared with table.version.
     */
    private static int position(Object aHolder) {
        Linkage error = Linkage.cells.get(35);
        if (null == error) {
            try {
                error = Linkage.keep(
                        35,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(35, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 36; its result is kept as the class start for the class-relative checks that
     * follow.
     */
    private static int mark(Object aHolder) {
        Linkage error = Linkage.cells.get(36);
        if (null == error) {
            try {
                error = Linkage.keep(
                        36,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(36, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 37; writes the owner id, the first field after the class's item header.
     */
    private static ByteBuffer putOwnerId(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(37);
        if (null == error) {
            try {
                error = Linkage.keep(37, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(37, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 38; marks the start of the class-name field so the position can be set
     * exactly 256 bytes past it.
     */
    private static int tellPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(38);
        if (null == error) {
            try {
                error = Linkage.keep(
                        38,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(38, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 39 with type (Object, byte[])ByteBuffer; writes the encoded class name.
     */
    private static ByteBuffer putBytes(Object aHolder, byte[] aName) {
        Linkage error = Linkage.cells.get(39);
        if (null == error) {
            try {
                error = Linkage.keep(39, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectBytes(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(39, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the writers that take a byte array.
     */
    private static MethodType bufferOfObjectBytes() {
        return MethodType.methodType(java.nio.ByteBuffer.class,
                new Class[]{Object.class, byte[].class});
    }

    /**
     * Wrapper on cell 40 with type (Object, Object)byte[]; encodes the class name together with a
     * second argument supplied by writeFile.
     */
    private static byte[] encodeString(Object aHolder,
                                       Object aName) {
        Linkage error = Linkage.cells.get(40);
        if (null == error) {
            try {
                error = Linkage.keep(40, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bytesOfObjects(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(40, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for encodeString and encodeEntryName.
     */
    private static MethodType bytesOfObjects() {
        return MethodType.methodType(byte[].class, new Class[]{
                Object.class, Object.class});
    }

    /**
     * Wrapper on cell 41 with type (Object, int)Buffer; sets the position to the end of the
     * 256-byte class-name field.
     */
    private static Buffer setPosition(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(41);
        if (null == error) {
            try {
                error = Linkage.keep(41, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferViewOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(41, null, e);
            }
        }
        try {
            return (java.nio.Buffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the position setters, which return Buffer rather than ByteBuffer.
     */
    private static MethodType bufferViewOfObjectInt() {
        return MethodType.methodType(
                java.nio.Buffer.class, new Class[]{Object.class,
                        Integer.TYPE});
    }

    /**
     * Wrapper on cell 42; writes mode, which computeLayout always sets to 284.
     */
    private static ByteBuffer putMode(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(42);
        if (null == error) {
            try {
                error = Linkage.keep(42, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(42, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 43; writes the fallback's count field.
     */
    private static ByteBuffer putFallbackCode(Object aHolder,
                                              int aName) {
        Linkage error = Linkage.cells.get(43);
        if (null == error) {
            try {
                error = Linkage.keep(43, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(43, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 44; writes table.count, the resolver start relative to the class.
     */
    private static ByteBuffer putSize(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(44);
        if (null == error) {
            try {
                error = Linkage.keep(44, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(44, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 45; writes the resolver's count, the last field of the class header.
     */
    private static ByteBuffer putResolverCode(Object aHolder,
                                              int aName) {
        Linkage error = Linkage.cells.get(45);
        if (null == error) {
            try {
                error = Linkage.keep(45, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(45, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 46; read after the class header and expected to be mode bytes past the class
     * start.
     */
    private static int endPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(46);
        if (null == error) {
            try {
                error = Linkage.keep(
                        46,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(46, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 47; writes the fallback section, which must take the bytes fallbackSize
     * reported.
     */
    private static void writeFallback(Object aHolder, Object aName) {
        Linkage error = Linkage.cells.get(47);
        if (null == error) {
            try {
                error = Linkage
                        .keep(47,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(47, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 48; read after the fallback and expected to be count bytes past the class
     * start.
     */
    private static int endOfFallback(Object aHolder) {
        Linkage error = Linkage.cells.get(48);
        if (null == error) {
            try {
                error = Linkage.keep(
                        48,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(48, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 49; writes the resolver section directly after the fallback.
     */
    private static void writeResolver(Object aHolder, Object aName) {
        Linkage error = Linkage.cells.get(49);
        if (null == error) {
            try {
                error = Linkage
                        .keep(49,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(49, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 50; a result above 0 makes writeFile emit the index block.
     */
    private static int indexCount(Object aHolder) {
        Linkage error = Linkage.cells.get(50);
        if (null == error) {
            try {
                error = Linkage.keep(
                        50,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(50, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 51; called with LOG and a message once per class that has an index block,
     * and, unlike log, it is actually invoked.
     */
    private static void logMessage(Object aHolder, Object aName) {
        Linkage error = Linkage.cells.get(51);
        if (null == error) {
            try {
                error = Linkage
                        .keep(51,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        voidOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(51, null, e);
            }
        }
        try {
            ((CallSite) error.get()).getTarget().invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 52; writes the entry count after the index block's item header.
     */
    private static ByteBuffer putIndexCount(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(52);
        if (null == error) {
            try {
                error = Linkage.keep(52, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(52, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 53 with type (Object)Set; yields the name-to-value entries of indexByName,
     * each written as a value and a 256-byte name field.
     */
    private static Set<Map.Entry<String, Integer>> entrySetOf(Object aHolder) {
        Linkage error = Linkage.cells.get(53);
        if (null == error) {
            try {
                error = Linkage
                        .keep(53,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        setOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(53, null, e);
            }
        }
        try {
            return (java.util.Set) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Call-site type for entrySetOf.
     */
    private static MethodType setOfObject() {
        return MethodType.methodType(java.util.Set.class,
                new Class[]{Object.class});
    }

    /**
     * Wrapper on cell 54; writes an index entry's value ahead of its name.
     */
    private static ByteBuffer putIndex(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(54);
        if (null == error) {
            try {
                error = Linkage.keep(54, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(54, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 55; receives the boxed Integer value of an index entry and returns it as an
     * int.
     */
    private static int intValueOf(Object aHolder) {
        Linkage error = Linkage.cells.get(55);
        if (null == error) {
            try {
                error = Linkage.keep(
                        55,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(55, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 56; marks the start of an index entry's name field.
     */
    private static int startOfEntry(Object aHolder) {
        Linkage error = Linkage.cells.get(56);
        if (null == error) {
            try {
                error = Linkage.keep(
                        56,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(56, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 57; writes the encoded index name.
     */
    private static ByteBuffer putEntryName(Object aHolder,
                                           byte[] aName) {
        Linkage error = Linkage.cells.get(57);
        if (null == error) {
            try {
                error = Linkage.keep(57, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectBytes(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(57, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 58; encodes an index name, with a second argument supplied by writeFile.
     */
    private static byte[] encodeEntryName(Object aHolder,
                                          Object aName) {
        Linkage error = Linkage.cells.get(58);
        if (null == error) {
            try {
                error = Linkage.keep(58, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bytesOfObjects(), ""), null);
            } catch (LinkageError e) {
                error = Linkage.keep(58, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 59; moves to 256 bytes past the name start, so every index name takes a
     * field of the same size.
     */
    private static Buffer setEntryEnd(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(59);
        if (null == error) {
            try {
                error = Linkage.keep(59, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferViewOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(59, null, e);
            }
        }
        try {
            return (java.nio.Buffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 60; supplies the templates writeFile iterates, each checked against the
     * flags set while iterating methodValues.
     */
    private static Collection<Template> templateValues(Object aHolder) {
        Linkage error = Linkage.cells.get(60);
        if (null == error) {
            try {
                error = Linkage
                        .keep(60,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        collectionOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(60, null, e);
            }
        }
        try {
            return (java.util.Collection) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 61 with type (int)Integer; boxes a position only to pass it to log.
     */
    private static Integer boxed(int aHolder) {
        Linkage error = Linkage.cells.get(61);
        if (null == error) {
            try {
                error = Linkage
                        .keep(61,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        integerOfInt(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(61, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the six boxing wrappers whose results go only to log.
     */
    private static MethodType integerOfInt() {
        return MethodType.methodType(Integer.class,
                new Class[]{Integer.TYPE});
    }

    /**
     * Wrapper on cell 62; position passed to log before each template.
     */
    private static int bufferPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(62);
        if (null == error) {
            try {
                error = Linkage.keep(
                        62,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(62, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 63; compared with m.flags before each template header is written.
     */
    private static int flagsPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(63);
        if (null == error) {
            try {
                error = Linkage.keep(
                        63,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(63, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 64; writes the template's count, the value that recordTemplate received
     * minus one.
     */
    private static ByteBuffer putTemplateCount(Object aHolder,
                                               int aName) {
        Linkage error = Linkage.cells.get(64);
        if (null == error) {
            try {
                error = Linkage.keep(64, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(64, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 65; writes how many token slots follow.
     */
    private static ByteBuffer putTokenLength(Object aHolder,
                                             int aName) {
        Linkage error = Linkage.cells.get(65);
        if (null == error) {
            try {
                error = Linkage.keep(65, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(65, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 66; writes one token's slot into the table computeLayout sized at 4 bytes
     * per token.
     */
    private static ByteBuffer putTokenSlot(Object aHolder,
                                           int aName) {
        Linkage error = Linkage.cells.get(66);
        if (null == error) {
            try {
                error = Linkage.keep(66, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(66, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 67; boxes the part position for log.
     */
    private static Integer boxedValue(int aHolder) {
        Linkage error = Linkage.cells.get(67);
        if (null == error) {
            try {
                error = Linkage
                        .keep(67,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        integerOfInt(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(67, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 68; read only to feed log.
     */
    private static int partPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(68);
        if (null == error) {
            try {
                error = Linkage.keep(
                        68,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(68, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 69; the absolute part start, compared with data.marker and reused for the
     * limit check.
     */
    private static int partStart(Object aHolder) {
        Linkage error = Linkage.cells.get(69);
        if (null == error) {
            try {
                error = Linkage.keep(
                        69,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(69, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 70; repeats the template count in each part header.
     */
    private static ByteBuffer putPartCount(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(70);
        if (null == error) {
            try {
                error = Linkage.keep(70, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(70, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 71; repeats the token count in each part header.
     */
    private static ByteBuffer putPartTokenLength(Object aHolder,
                                                 int aName) {
        Linkage error = Linkage.cells.get(71);
        if (null == error) {
            try {
                error = Linkage.keep(71, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(71, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 72; writes limit, where the entries start relative to the part.
     */
    private static ByteBuffer putPartLimit(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(72);
        if (null == error) {
            try {
                error = Linkage.keep(72, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(72, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 73; boxes the data position for log.
     */
    private static Integer boxedValue2(int aHolder) {
        Linkage error = Linkage.cells.get(73);
        if (null == error) {
            try {
                error = Linkage
                        .keep(73,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        integerOfInt(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(73, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 74; read only to feed log before the data block.
     */
    private static int dataPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(74);
        if (null == error) {
            try {
                error = Linkage.keep(
                        74,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(74, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 75; used only for blocks under 36 bytes, writing the padded size in place of
     * the block's first four bytes.
     */
    private static ByteBuffer putDataLength(Object aHolder,
                                            int aName) {
        Linkage error = Linkage.cells.get(75);
        if (null == error) {
            try {
                error = Linkage.keep(75, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(75, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 76 with type (Object, byte[], int, int)ByteBuffer; writes aLength bytes
     * starting at offset aData, which writeFile sets to 4 and to the block length minus 4.
     */
    private static ByteBuffer putDataRange(Object aHolder,
                                           byte[] aName, int aData, int aLength) {
        Linkage error = Linkage.cells.get(76);
        if (null == error) {
            try {
                error = Linkage.keep(76, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectBytesRange(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(76, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName, aData, aLength);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Call-site type for putDataRange.
     */
    private static MethodType bufferOfObjectBytesRange() {
        return MethodType.methodType(
                java.nio.ByteBuffer.class, new Class[]{Object.class,
                        byte[].class, Integer.TYPE, Integer.TYPE});
    }

    /**
     * Wrapper on cell 77; writes blocks of 36 bytes or more whole.
     */
    private static ByteBuffer putData(Object aHolder, byte[] aName) {
        Linkage error = Linkage.cells.get(77);
        if (null == error) {
            try {
                error = Linkage.keep(77, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectBytes(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(77, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 78; writes the zero bytes that bring a block up to its padded size.
     */
    private static ByteBuffer putPadding(Object aHolder, byte[] aName) {
        Linkage error = Linkage.cells.get(78);
        if (null == error) {
            try {
                error = Linkage.keep(78, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectBytes(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(78, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 79; boxes the slot-table position for log.
     */
    private static Integer boxedOffset(int aHolder) {
        Linkage error = Linkage.cells.get(79);
        if (null == error) {
            try {
                error = Linkage
                        .keep(79,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        integerOfInt(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(79, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 80; read only to feed log.
     */
    private static int tokenPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(80);
        if (null == error) {
            try {
                error = Linkage.keep(
                        80,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(80, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 81; writes -1 for a token that has no entry in this part.
     */
    private static ByteBuffer putSlot(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(81);
        if (null == error) {
            try {
                error = Linkage.keep(81, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(81, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 82; writes an entry's slot, relative to the start of the entry section.
     */
    private static ByteBuffer putSlotOffset(Object aHolder,
                                            int aName) {
        Linkage error = Linkage.cells.get(82);
        if (null == error) {
            try {
                error = Linkage.keep(82, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(82, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 83; read after the slot table and expected to be limit bytes past the part
     * start.
     */
    private static int endOfData(Object aHolder) {
        Linkage error = Linkage.cells.get(83);
        if (null == error) {
            try {
                error = Linkage.keep(
                        83,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(83, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 84; boxes the entry-section position for log.
     */
    private static Integer boxedCount(int aHolder) {
        Linkage error = Linkage.cells.get(84);
        if (null == error) {
            try {
                error = Linkage
                        .keep(84,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        integerOfInt(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(84, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 85; read only to feed log.
     */
    private static int valuesPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(85);
        if (null == error) {
            try {
                error = Linkage.keep(
                        85,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(85, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 86; boxes each entry's position for log.
     */
    private static Integer boxedFlag(int aHolder) {
        Linkage error = Linkage.cells.get(86);
        if (null == error) {
            try {
                error = Linkage
                        .keep(86,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        integerOfInt(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(86, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 87; read before each entry only to feed log.
     */
    private static int flagPosition(Object aHolder) {
        Linkage error = Linkage.cells.get(87);
        if (null == error) {
            try {
                error = Linkage.keep(
                        87,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(87, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 88; writes 16 for indexed values and 8 for plain ones.
     */
    private static ByteBuffer putShortKind(Object aHolder,
                                           short aName) {
        Linkage error = Linkage.cells.get(88);
        if (null == error) {
            try {
                error = Linkage.keep(88, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectShort(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(88, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 89; writes the flag word with bit 1 for indexed values and bit 2 for the
     * entry flag.
     */
    private static ByteBuffer putShortFlag(Object aHolder,
                                           short aName) {
        Linkage error = Linkage.cells.get(89);
        if (null == error) {
            try {
                error = Linkage.keep(89, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectShort(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(89, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 90; writes the key's index from the class's symbols.
     */
    private static ByteBuffer putValueSlot(Object aHolder,
                                           int aName) {
        Linkage error = Linkage.cells.get(90);
        if (null == error) {
            try {
                error = Linkage.keep(90, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(90, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 91; writes the indexed value's base index.
     */
    private static ByteBuffer putIndexBase(Object aHolder,
                                           int aName) {
        Linkage error = Linkage.cells.get(91);
        if (null == error) {
            try {
                error = Linkage.keep(91, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(91, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 92; writes how many key and value pairs follow.
     */
    private static ByteBuffer putEntryCount(Object aHolder,
                                            int aName) {
        Linkage error = Linkage.cells.get(92);
        if (null == error) {
            try {
                error = Linkage.keep(92, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(92, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 93; writes one entry key after keyIndex has converted it.
     */
    private static ByteBuffer putEntryKey(Object aHolder,
                                          int aName) {
        Linkage error = Linkage.cells.get(93);
        if (null == error) {
            try {
                error = Linkage.keep(93, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(93, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 94; receives the boxed Integer key of an indexed entry and returns it as an
     * int.
     */
    private static int keyIndex(Object aHolder) {
        Linkage error = Linkage.cells.get(94);
        if (null == error) {
            try {
                error = Linkage.keep(
                        94,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(94, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 95; writes the first field of every encoded value, always 8.
     */
    private static ByteBuffer putShortHeader(Object aHolder,
            short aName) {
        Linkage error = Linkage.cells.get(95);
        if (null == error) {
            try {
                error = Linkage.keep(95, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectShort(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(95, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 96; writes the zero byte after the value header.
     */
    private static ByteBuffer putByte(Object aHolder, byte aName) {
        Linkage error = Linkage.cells.get(96);
        if (null == error) {
            try {
                error = Linkage.keep(96, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectByte(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(96, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Shared type for the byte writers.
     */
    private static MethodType bufferOfObjectByte() {
        return MethodType.methodType(java.nio.ByteBuffer.class,
                new Class[]{Object.class, Byte.TYPE});
    }

    /**
     * Wrapper on cell 97; writes the node's level after the cast to byte, so a level of 200
     * arrives as -56.
     */
    private static ByteBuffer putByteKind(Object aHolder, byte aName) {
        Linkage error = Linkage.cells.get(97);
        if (null == error) {
            try {
                error = Linkage.keep(97, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectByte(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(97, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 98; supplies the level written into each value record.
     */
    private static int getLevel(Object aHolder) {
        Linkage error = Linkage.cells.get(98);
        if (null == error) {
            try {
                error = Linkage.keep(
                        98,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(98, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 99; a result of 3 makes writeEncodedValue write a pool index instead of
     * levelValue.
     */
    private static int getKind(Object aHolder) {
        Linkage error = Linkage.cells.get(99);
        if (null == error) {
            try {
                error = Linkage.keep(
                        99,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(99, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 100; writeEncodedValue checks only whether it returns null, not how many
     * elements the list has.
     */
    private static List hasFragments(Object aHolder) {
        Linkage error = Linkage.cells.get(100);
        if (null == error) {
            try {
                error = Linkage
                        .keep(100,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        listOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(100, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 101; writes the index of the prototype found by resolveSymbol.
     */
    private static ByteBuffer putTypeIndex(Object aHolder,
                                           int aName) {
        Linkage error = Linkage.cells.get(101);
        if (null == error) {
            try {
                error = Linkage.keep(101, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(101, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 102; finds a prototype in the pool by text and fragment list, and
     * writeEncodedValue reads its index.
     */
    private static Symbol resolveSymbol(Object aHolder,
                                        Object aName, Object aData) {
        Linkage error = Linkage.cells.get(102);
        if (null == error) {
            try {
                error = Linkage
                        .keep(102,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        symbolOfObjectsThree(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(102, null, e);
            }
        }
        try {
            return (Symbol) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName, aData);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 103; supplies the text for the prototype lookup.
     */
    private static String textOfKey(Object aHolder) {
        Linkage error = Linkage.cells.get(103);
        if (null == error) {
            try {
                error = Linkage
                        .keep(103,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        stringOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(103, null, e);
            }
        }
        try {
            return (String) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 104; supplies the fragment list for the prototype lookup.
     */
    private static List fragmentsOfKey(Object aHolder) {
        Linkage error = Linkage.cells.get(104);
        if (null == error) {
            try {
                error = Linkage
                        .keep(104,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        listOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(104, null, e);
            }
        }
        try {
            return (java.util.List) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 105; writes the index of the string found by lookupSymbol.
     */
    private static ByteBuffer putSymbolIndex(Object aHolder,
                                             int aName) {
        Linkage error = Linkage.cells.get(105);
        if (null == error) {
            try {
                error = Linkage.keep(105, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(105, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 106; finds a string in the pool, and writeEncodedValue reads its index.
     */
    private static Symbol lookupSymbol(Object aHolder,
                                       Object aName) {
        Linkage error = Linkage.cells.get(106);
        if (null == error) {
            try {
                error = Linkage
                        .keep(106,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        symbolOfObjects(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(106, null, e);
            }
        }
        try {
            return (Symbol) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 107; supplies the text for the string lookup.
     */
    private static String textOfNode(Object aHolder) {
        Linkage error = Linkage.cells.get(107);
        if (null == error) {
            try {
                error = Linkage
                        .keep(107,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        stringOfObject(), ""),
                                null);
            } catch (LinkageError e) {
                error = Linkage.keep(107, null, e);
            }
        }
        try {
            return (String) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 108; writes levelValue for any value whose kind is not 3.
     */
    private static ByteBuffer putValue(Object aHolder, int aName) {
        Linkage error = Linkage.cells.get(108);
        if (null == error) {
            try {
                error = Linkage.keep(108, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", bufferOfObjectInt(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(108, null, e);
            }
        }
        try {
            return (java.nio.ByteBuffer) ((CallSite) error.get()).getTarget()
                    .invokeExact(aHolder, aName);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Wrapper on cell 109; supplies the int written for values whose kind is not 3.
     */
    private static int levelValue(Object aHolder) {
        Linkage error = Linkage.cells.get(109);
        if (null == error) {
            try {
                error = Linkage.keep(
                        109,
                        Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intOfObject(), ""),
                        null);
            } catch (LinkageError e) {
                error = Linkage.keep(109, null, e);
            }
        }
        try {
            return (int) ((CallSite) error.get()).getTarget().invokeExact(
                    aHolder);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Holds one linking result per wrapper: either a value, which is a CallSite or, in cell 1, the
     * bootstrap MethodHandle, or the LinkageError that linking raised.
     */
    private static final class Linkage {
        /**
         * 110 slots, one for each wrapper index from 0 to 109; keep's compareAndSet from null is
         * the only write, so a filled slot never changes.
         */
        static final AtomicReferenceArray<DexWriter.Linkage> cells = new AtomicReferenceArray<>(110);
        final Object value;
        final LinkageError error;

        Linkage(Object aValue, LinkageError aError) {
            this.value = aValue;
            this.error = aError;
        }

        /**
         * Publishes a new Linkage only if the cell is still empty, then returns whatever the cell
         * holds, so every caller racing on first use gets the winner's value or error.
         */
        static DexWriter.Linkage keep(int aIndex, Object aSite, LinkageError aReason) {
            DexWriter.Linkage newVal = new DexWriter.Linkage(aSite, aReason);
            cells.compareAndSet(aIndex, null, newVal);
            return cells.get(aIndex);
        }

        /**
         * Rethrows the stored error on each call that finds one; otherwise the caller casts the
         * value to what its cell holds.
         */
        Object get() {
            if (null != this.error) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap with aData spread as its arguments, in the order Lookup, name,
         * MethodType, data. The result is accepted only if it is a CallSite whose target has
         * exactly the requested type. Errors pass through unchanged; any other Throwable,
         * including the exceptions from those two checks, becomes a BootstrapMethodError with it
         * as the cause.
         */
        static Object site(MethodHandle aBootstrap, Object... aData) {
            try {
                Object value = aBootstrap.invokeWithArguments(aData);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // aData[2] is the MethodType argument; equals demands an identical type, so a
                // merely compatible target is rejected.
                if (!((CallSite) value).getTarget().type()
                        .equals(aData[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (java.lang.Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Returns a value instead of a call site. It requires a bootstrap whose first of at least
         * two parameters is a Lookup, invokes it, and passes the result through an identity handle
         * for the class in aData[2], which rejects values not of that class. Errors are handled as
         * in site.
         */
        static Object constant(MethodHandle aBootstrap, Object... aData) {
            try {
                if (2 > aBootstrap.type().parameterCount()
                        || aBootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) aData[2]).invoke(
                        aBootstrap.invokeWithArguments(aData));
            } catch (java.lang.Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError. A LinkageError cause is returned
         * as it is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException map to IllegalAccessError, NoSuchMethodError and NoSuchFieldError,
         * and anything else to IncompatibleClassChangeError. Example: a NoSuchMethodException
         * becomes a NoSuchMethodError with the same message.
         */
        static LinkageError failure(ReflectiveOperationException aCause) {
            LinkageError error;
            if (aCause.getCause() instanceof LinkageError) {
                error = (LinkageError) aCause.getCause();
            } else {
                error = new IncompatibleClassChangeError(aCause.getMessage());
                if (aCause instanceof IllegalAccessException) {
                    error = new IllegalAccessError(aCause.getMessage());
                }
                if (aCause instanceof NoSuchMethodException) {
                    error = new NoSuchMethodError(aCause.getMessage());
                }
                if (aCause instanceof NoSuchFieldException) {
                    error = new NoSuchFieldError(aCause.getMessage());
                }
                // The cause set is the original exception's own cause when it has one, and the
                // exception itself otherwise.
                error
                        .initCause(null == aCause.getCause() ? aCause : aCause
                                .getCause());
            }
            return error;
        }

        /**
         * Throws aError as it is, checked or not: the cast to T is erased, so nothing is checked
         * at run time. The RuntimeException return type only lets callers write throw
         * Linkage.pass(e); the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable aError) throws T {
            throw (T) aError;
        }
    }
}
