/*
 * Parses a binary string pool chunk from a ByteBuffer into offset arrays and a raw byte block,
 * then decodes single strings on demand and groups style entries into Key lists. read checks the
 * header and counts, then fills stringOffsets, the optional groupOffsets, the data bytes and the
 * optional groupEntries in that order, so the buffer must be positioned at the chunk start.
 * getString picks a header parser by the wide flag, bounds-checks the resulting span and decodes
 * it with the matching decoder; readGroups reuses getString for the first value of each triple.
 * Most library calls go through private helpers that lazily resolve a method handle through
 * bootstrapCallSite and cache it, or its linkage failure, in a shared LinkCell slot array.
 */
package com.lannotec.pool;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * String table reader for APK resources.
 */
public class StringTable implements Codes {
    
    /**
     * Bit 8 of the flags word; when set, read marks the table wide, so getString uses
     * readUtf8Header and decodeAt uses wideDecoder.
     */
    static final int WIDE_FLAG = 1 << 8;
    
    /**
     * Byte offsets into data, one per string; the length of this array is what size reports.
     */
    private int[] stringOffsets;
    private byte[] data;
    /**
     * Byte offsets into groupEntries, indexed by string; groupTriples divides them by 4 to get int
     * indices. Null when the chunk declares no styles.
     */
    private int[] groupOffsets;
    /**
     * Style section read as ints, with each group ended by a -1 entry; null when stylesStart is 0.
     */
    private int[] groupEntries;
    private boolean wide;
    /**
     * One slot per string, allocated and filled with -1 by read.
     */
    private int[] markers;

    /**
     * Each table builds its own pair of decoders once, from charsets resolved through the cached
     * call sites; decodeAt picks one by the wide flag.
     */
    private final CharsetDecoder narrowDecoder = narrowDecoderOf(
        narrowCharset(StringDecryptor.decryptString("")));
    private final CharsetDecoder wideDecoder = wideDecoderOf(
        wideCharset(StringDecryptor.decryptString("")));

    /**
     * Resolved during class initialization, so an exception thrown by these helpers here stops
     * StringTable from initializing at all.
     */
    private static final Logger LOG = logger(className(StringTable.class));
    
    /**
     * Read string table from an input buffer.
     * 
     * @param buffer An input buffer.
     * @return String table.
     * @throws IOException If string table reading failed.
     */
    public static StringTable read(ByteBuffer buffer) throws IOException {
        // Passing 0 as fakeType lets one leading tag of 0 be skipped before the expected tag must
        // appear.
        verifyHeader(buffer, 1835009, 0); //chunk type and header size
        
        // Total chunk size, measured from the chunk start; it later bounds the data and style
        // sections.
        int chunkSize = readTotalSize(buffer);
        
        int stringCount = readStringCount(buffer);
        int styleCount = readGroupCount(buffer);
        int flags = readFlags(buffer);
        
        // Both start values are offsets from the chunk start; a stylesStart of 0 means the chunk
        // has no style section.
        int stringsStart = readDataStart(buffer);
        int stylesStart  = readMarkerOffset(buffer);
        
        // Each offset entry takes 4 bytes, and long arithmetic keeps the sum from wrapping: 2^30
        // strings plus 2^30 styles times 4 is 2^33, which would overflow an int.
        if (stringCount < 0 || styleCount < 0
            || ((long) stringCount + styleCount) * 4 > buffer.remaining())
            throw new IOException("Invalid string pool entry count");
        
        StringTable table = new StringTable();
        // The flag has to be set before any getString call, since it selects both the header
        // parser and the decoder.
        table.wide = (flags & WIDE_FLAG) != 0;
        table.stringOffsets = readInts(buffer, stringCount);
        // markers gets one slot per string, sized from the same count as stringOffsets.
        table.markers = new int[stringCount];
        fillInts(table.markers, -1);
        // groupOffsets stays null when there are no styles, and groupTriples treats that as having
        // no groups.
        if (styleCount != 0)
            table.groupOffsets = readInts(buffer, styleCount);
        
        // If stylesStart is 0, strings section goes till the end of entire table chunk.
        long dataSize = (long) (stylesStart == 0 ? chunkSize : stylesStart) -
            stringsStart;
        // Example: chunkSize 1000, stringsStart 200 and stylesStart 0 give 800 bytes. The bytes
        // are read from the current position, so the string data must follow the offset arrays
        // directly.
        if (dataSize < 0 || dataSize > buffer.remaining())
            throw new IOException("Invalid string pool data size");
        table.data = new byte[(int) dataSize];
        // A short buffer fails here rather than later, because the size was already checked
        // against remaining().
        readBytes(buffer, table.data);
        
        if (stylesStart != 0) {
            // Example: chunkSize 1000 and stylesStart 900 give 100 bytes, which is 25 ints with no
            // remainder; with stylesStart 898 it is 102 bytes, so 25 ints plus 2 bytes to skip.
            int styleSize = chunkSize - stylesStart;
            if (styleSize < 0 || styleSize > buffer.remaining())
                throw new IOException("Invalid string pool style size");
            // Integer division drops the trailing bytes that do not form a whole int; the loop
            // below consumes them.
            table.groupEntries = readInts(buffer, styleSize / 4);
            int over = styleSize % 4;
            // Consuming the remainder leaves the buffer positioned at the end of the chunk for
            // whoever reads next.
            if (over >= 1)
                while (over-- > 0)
                    readByte(buffer); //skip padding bytes to keep things aligned
        }
        return table;
    }

    /**
     * Read groups of tags associated with keys.
     * 
     * @return List of tags grouped by keys.
     */
    public List<Key>[] readGroups() {
        // The array is sized by the string count, not the style count, so string indices past the
        // end of groupOffsets get null from groupTriples.
        List<Key>[] groups = new List[size()];
        for (int tagsIdx = 0; tagsIdx < size(); tagsIdx++) {
            // A null result means the group is absent, negative, empty or not a multiple of three,
            // and the slot stays null.
            int[] stringRefs = groupTriples(tagsIdx);
            if (stringRefs != null) {
                List<Key> group = null;
                // Each triple holds a string index followed by two ints, passed in that order to
                // makeKey.
                for (int refIdx = 0; refIdx < stringRefs.length; refIdx += 3) {                  
                    if (group == null)
                        group = new ArrayList<>();
                    // getString returns null for an out-of-range index, and that null goes to
                    // makeKey unchanged.
                    group.add(makeKey(
                        getString(stringRefs[refIdx]),
                        stringRefs[refIdx + 1],
                        stringRefs[refIdx + 2]));
                }
                groups[tagsIdx] = group;
            } else
                groups[tagsIdx] = null;
        }
        return groups;
    }

    /**
     * Read all strings as array.
     * 
     * @return String array.
     */
    public String[] getStrings() {
        // Entries are null wherever getString could not parse or decode the string.
        String[] strings = new String[size()];
        for (int i = 0; i < size(); i++)
            strings[i] = getString(i);
        return strings;
    }

    /**
     * Returns the raw ints of one group without its -1 terminator, or null when there is no usable
     * group for that index.
     */
    private int[] groupTriples(int tagsIdx) {
        // Is it possible to group strings by keys?
        if (groupOffsets == null
            || groupEntries == null
            || tagsIdx >= groupOffsets.length) {
            return null;
        }

        // Count items in group until (int32)0xFFFFFFFF encountered.
        // Count should always be divisible by 3.
        int keyIdx = groupOffsets[tagsIdx] / 4;
        // A negative byte offset gives a negative int index, which is treated as having no group.
        if (keyIdx < 0)
            return null;
        // The first pass only counts. It stops at the -1 terminator or at the end of groupEntries,
        // so a group with no terminator runs to the end of the array.
        int rawEntries = 0;
        for (/*empty*/;
            keyIdx < groupEntries.length && groupEntries[keyIdx] != -1;
            ++keyIdx)
            ++rawEntries;

        // Example: entries 5, 0, 10, -1 give a count of 3 and are accepted; four ints before the
        // -1 give null.
        if (rawEntries == 0 || rawEntries % 3 != 0)
            return null;

        // Then just fill up the triplets
        int[] entries = new int[rawEntries];
        // The second pass scans exactly the same range as the first, so the copy fills the array
        // without overrun.
        keyIdx = groupOffsets[tagsIdx] / 4;
        rawEntries = 0;
        for (/*empty*/;
            keyIdx < groupEntries.length && groupEntries[keyIdx] != -1;
            /*empty*/)
            entries[rawEntries++] = groupEntries[keyIdx++];

        return entries;
    }
    
    /**
     * Get string table size.
     * 
     * @return The size.
     */
    public int size() {
        // A table not built by read has no offsets and reports 0.
        return stringOffsets != null ? stringOffsets.length : 0;
    }
    
    /**
     * Get string table item.
     * 
     * @param index An item index.
     * @return The item value.
     */
    public String getString(int index) {
        // Both branches produce an absolute start offset in data and a byte length, and the common
        // check below guards them.
        int stringOffset,
            length;
        if (index < 0
            || stringOffsets == null
            || index >= stringOffsets.length) {
           return null;
        } else if (wide) {
            // readUtf8Header already returns an absolute offset, so nothing is added here.
            int[] decoded = readUtf8Header(data, stringOffsets[index]);
            if (decoded == null)
                return null;
            stringOffset = decoded[0];
            length       = decoded[1]; //in bytes
        } else {
            int base = stringOffsets[index];
            // readWideHeader returns only the header length, so it is added to base to reach the
            // first character.
            int[] decoded = readWideHeader(data, base);
            if (decoded == null)
                return null;
            stringOffset = base + decoded[0];
            length       = decoded[1]; //in bytes
        }
        // Long arithmetic avoids wrapping. Example: with data.length 10, offset 8 and length 4 the
        // end is 12, so the method returns null.
        if ((long) stringOffset + length > data.length)
            return null;
        return decodeAt(stringOffset, length);
    }
    
    /**
     * Wraps the byte span, decodes it with the decoder matching the wide flag and converts the
     * characters to a String; a coding error is logged and the result is null.
     */
    private String decodeAt(int stringOffset, int length) {
        try {
            return toText(decodeChars(wide ? 
                wideDecoder :
                narrowDecoder, wrapBytes(data, stringOffset, length)));
        } catch (CharacterCodingException ex) {
            logWarning(LOG, Level.WARNING, null, ex);
            return null;
        }
    }
    
    //(length:utf16size, length:utf8size, utf8-data..., (byte:0)...)
    private static int[] readUtf8Header(byte[] data, int offset) {
        // Skips two length fields, each 1 byte or 2 bytes by its high bit, and then measures the
        // text by scanning for the first zero byte; the values in the length fields are not used.
        if (offset < 0 || offset >= data.length)
            return null;
        // Example: a first byte of 0x85 has the high bit set, so two bytes are skipped; 0x05 skips
        // one.
        if ((data[offset] & 128) != 0)
            offset += 2; //two-byte length
        else
            offset += 1;

        if (offset >= data.length)
            return null;
        if ((data[offset] & 128) != 0)
            offset += 2; //two-byte length
        else
            offset += 1;
        
        // With no zero byte, the scan stops at the end of data, so the text runs to the end of the
        // block.
        int length = 0;
        //UTF-8 nul is 0x00
        while (offset + length < data.length && data[offset + length] != 0)
            length++;

        return new int[] {
            offset, //data offset
            length //data length in bytes
        };
    }
    
    //(n:utf16size) utf16-data..., (short:0)
    private static int[] readWideHeader(byte[] data, int offset) {
        // The count is a little-endian 16-bit number of 16-bit units.
        if (offset < 0 || offset + 1 >= data.length)
            return null;
        int size = (data[offset + 1] & 0xFF) <<  8 |
                    data[offset] & 0xFF;
        
        final int headerLength;
        // Only the exact value 0x8000 selects the extended form, where the second 16-bit word
        // replaces the size. Example: bytes 00 80 05 00 give a size of 5, a header of 4 and 10
        // data bytes.
        if (size == 0x8000) {
            if (offset + 3 >= data.length)
                return null;
            headerLength = 4; //16 bits + 16 bits
            size = ((data[offset + 3] & 0xFF) <<  8) +
                    (data[offset + 2] & 0xFF);
        } else headerLength = 2; //16 bits
        
        // Example: bytes 03 00 give 3 units, which is 6 bytes after a 2-byte header. Size is at
        // most 0xFFFF, so doubling it cannot overflow.
        return new int[] {
            headerLength,     //header length
            size * 2          //data size in bytes
        };
    }

    /**
     * Verify document header.
     * 
     * @param buffer The buffer.
     * @param expectedType Expected header type.
     * @param fakeType Header type which is skipped when encountered.
     * @throws IOException If header verification failed.
     */
    public static void verifyHeader(ByteBuffer buffer,
        int expectedType, int fakeType)
        throws IOException {
        // Reads exactly one int tag per level of recursion.
        int type = readTag(buffer);
        // The recursive call passes -1 as fakeType, so after the first skip any tags equal to -1
        // keep being skipped until another value appears.
        if (type == fakeType)
            verifyHeader(buffer, expectedType, -1);
        else if (type != expectedType)
            throw new IOException(formatMessage(MessageDecryptor.decrypt(""),
                new Object[] {boxExpected(expectedType), boxActual(type)}));
    }

    /**
     * Reads count ints one after another, advancing the buffer; a count of 0 gives an empty array
     * and reads nothing.
     */
    private static int[] readInts(ByteBuffer buffer, int count) {
        int[] array = new int[count];
        for (int i = 0, n = array.length; i < n; i++)
            array[i] = readIntValue(buffer);
        return array;
    }
    
    // Resolves a call site from an encoded owner class, method name and descriptor.
    private static Object bootstrapCallSite(
        MethodHandles.Lookup l,
        String n,
        MethodType t,
        String d) {
        
        // state starts at 0 so the body runs, and it is set to 2 before any step that can fail.
        Exception caught = null;
        int state = 0;
        while (state == 0) {
        MethodHandle mh;
        try {
            state = 2; // a failure below ends the loop
            int i0 = 0, i1 = 0, i2 = 0, i3 = 0;
            //Arrays
            int[] key = new int[4];
            // The name must have at least eight characters, or the indexing below throws and the
            // method ends in BootstrapMethodError.
            char[] fn = n.toCharArray();
            // Pairs of name characters form four key ints, high char shifted up 16 bits.
            key[0] = fn[0x1] << 16 | fn[0x0];
            key[1] = fn[0x3] << 16 | fn[0x2];
            key[2] = fn[0x5] << 16 | fn[0x4];
            key[3] = fn[0x7] << 16 | fn[0x6];
                   
            char[] ed = d.toCharArray();
            // Every eight characters the four accumulators run 48 more mixing rounds, so each
            // block of eight gets fresh values.
            for (int idx = 0x0, x = ed.length; (idx < x); idx++) {
                if (idx % 8 == 0)
                    for (int r = 0; r <= 47; r++) {
                        i1 += i0 + (i0 << 6 ^ i0 >> 8) + (key[r % 4] + r);
                        i0 += i1 + (i1 << 6 ^ i1 >> 8) + (key[r % 4] + r);
                        i3 += i2 + (i2 << 6 ^ i2 >> 8) + (key[r % 4] + r);
                        i2 += i3 + (i3 << 6 ^ i3 >> 8) + (key[r % 4] + r);
                    }
                // Even positions XOR with the upper 16 bits of i0 or i2; odd positions XOR with i1
                // or i3, cut to their low 16 bits by the char cast.
                switch (idx % 8) {
                    case 0:
                        ed[idx] = (char)((ed[idx] ^ (i0 >> 16)));
                        break;
                    case 1:
                        ed[idx] = (char)((ed[idx] ^ i1));
                        break;
                    case 2:
                        ed[idx] = (char)((ed[idx] ^ (i2 >> 16)));
                        break;
                    case 3:
                        ed[idx] = (char)((ed[idx] ^ i3));
                        break;
                    case 4:
                        ed[idx] = (char)((ed[idx] ^ (i0 >> 16)));
                        break;
                    case 5:
                        ed[idx] = (char)((ed[idx] ^ i1));
                        break;
                    case 6:
                        ed[idx] = (char)((ed[idx] ^ (i2 >> 16)));
                        break;
                    case 7:
                        ed[idx] = (char)((ed[idx] ^ i3));
                        break;
                    default:
                        break;
                }
                    
            }
            // Decoded layout: ed[0] is a kind tag, ed[1] is the length L of the class name
            // starting at index 2, ed[L+2] is the member name length with the name from L+3, and
            // the rest is the descriptor. Example: L 5 puts the class name at 2 to 6 and the name
            // length at 7.
            Class<?> bC = Class.forName(new String(
                ed, 0x2, ((int) ed[0x1])));
            MethodHandle found;
            // One tag value selects a static lookup; any other value selects a virtual one.
            switch ((int) ed[0x0]) {
                case 0xb8:
                    found = l.findStatic(bC, new String(ed, ((int) ed[0x1]) +
                        0x3, ((int) ed[((int) ed[0x1]) + 0x2])), 
                        MethodType.fromMethodDescriptorString(new String(ed,
                            ((int) ed[0x1]) +
                            ((int) ed[((int) ed[0x1]) + 0x2]) + 
                            0x3,
                            ed.length - (((int) ed[0x1]) +
                            ((int) ed[((int) ed[0x1]) + 0x2]) + 
                            0x3)),
                        StringTable.class.getClassLoader()));
                    break;
                default:
                    found = l.findVirtual(bC, new String(ed, ((int) ed[0x1]) +
                        0x3, ((int) ed[((int) ed[0x1]) + 0x2])), 
                        MethodType.fromMethodDescriptorString(new String(ed,
                            ((int) ed[0x1]) +
                            ((int) ed[((int) ed[0x1]) + 0x2]) + 
                            0x3,
                            ed.length - (((int) ed[0x1]) +
                            ((int) ed[((int) ed[0x1]) + 0x2]) + 
                            0x3)),
                        StringTable.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the call site type t and throws if it cannot, which ends
            // in BootstrapMethodError.
            mh = found.asType(t);
        } catch (Exception e) {
            caught = e;
            // continue goes back to the loop test; state is already 2, so the loop ends and the
            // error below is thrown.
            continue;
        }
        // A ConstantCallSite never changes its target, so caching it in a LinkCell slot stays
        // valid.
        return new ConstantCallSite(mh);
        }
        throw new BootstrapMethodError();
    }
    
    /**
     * Slot 0 is resolved on first use. A LinkageError is stored in the slot too, so later calls
     * rethrow the same error without resolving again.
     */
    private static Logger logger(Object k) {
        LinkCell lc = LinkCell.cells.get(0);
        if (lc == null) {
            try {
                lc = LinkCell.keep(0,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", loggerType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(0, null, le);
            }
        }
        try {
            // invokeExact needs the static types to match the call site exactly, including the
            // Logger cast and the Object argument; changing either gives WrongMethodTypeException.
            return (Logger) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            // pass rethrows the Throwable unchanged, so checked exceptions from the target reach
            // the caller as they are.
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
      
    /**
     * Slot 1 caches the handle to bootstrapCallSite, and every other slot's call site is built
     * through it.
     */
    private static MethodHandle bootstrapHandle() {
        LinkCell lc = LinkCell.cells.get(1);
        if (lc == null) {
            try {
                // The lookup matches the static method by name and by bootstrapType.
                lc = LinkCell.keep(1, MethodHandles.lookup().findStatic(StringTable.class,
                    "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is turned into the matching LinkageError, so LinkCell.get
                // can throw it.
                lc = LinkCell.keep(1, null, LinkCell.failure(e));
            } catch (LinkageError le) {
                lc = LinkCell.keep(1, null, le);
            }
        }
        return (MethodHandle) lc.get();
    }
    
    /**
     * Must match bootstrapCallSite's parameters exactly: Lookup, String, MethodType and String,
     * returning Object.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] types =
            {MethodHandles.Lookup.class, String.class, MethodType.class,
                String.class};
        return MethodType.methodType(Object.class, types);
    }
    
    /**
     * Call site type for slot 0: takes one Object and returns Logger.
     */
    private static MethodType loggerType() {
        final Class<?>[] types =
            {Object.class};
        return MethodType.methodType(Logger.class, types);
    }
    
    /**
     * Slot 2; its String result is passed to logger when LOG is initialized.
     */
    private static String className(Object k) {
        LinkCell lc = LinkCell.cells.get(2);
        if (lc == null) {
            try {
                lc = LinkCell.keep(2,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", stringType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(2, null, le);
            }
        }
        try {
            return (String) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType stringType() {
        final Class<?>[] types =
            {Object.class};
        return MethodType.methodType(String.class, types);
    }
    
    /**
     * Slot 3; its result becomes narrowDecoder.
     */
    private static CharsetDecoder narrowDecoderOf(Object k) {
        LinkCell lc = LinkCell.cells.get(3);
        if (lc == null) {
            try {
                lc = LinkCell.keep(3,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", decoderType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(3, null, le);
            }
        }
        try {
            return (CharsetDecoder) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Shared by slots 3 and 5; the type alone does not tell them apart, their separate slots do.
     */
    private static MethodType decoderType() {
        final Class<?>[] types =
            {Object.class};
        return MethodType.methodType(CharsetDecoder.class, types);
    }
    
    /**
     * Slot 4; its Charset result is handed to narrowDecoderOf in the field initializer.
     */
    private static Charset narrowCharset(Object k) {
        LinkCell lc = LinkCell.cells.get(4);
        if (lc == null) {
            try {
                lc = LinkCell.keep(4,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", charsetType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(4, null, le);
            }
        }
        try {
            return (Charset) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType charsetType() {
        final Class<?>[] types =
            {Object.class};
        return MethodType.methodType(Charset.class, types);
    }
    
    /**
     * Slot 5; its result becomes wideDecoder.
     */
    private static CharsetDecoder wideDecoderOf(Object k) {
        LinkCell lc = LinkCell.cells.get(5);
        if (lc == null) {
            try {
                lc = LinkCell.keep(5,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", decoderType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(5, null, le);
            }
        }
        try {
            return (CharsetDecoder) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 6; its Charset result is handed to wideDecoderOf.
     */
    private static Charset wideCharset(Object k) {
        LinkCell lc = LinkCell.cells.get(6);
        if (lc == null) {
            try {
                lc = LinkCell.keep(6,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", charsetType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(6, null, le);
            }
        }
        try {
            return (Charset) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 7. read calls slots 7 to 12 in a fixed order on the same buffer and takes their results
     * as the successive header fields.
     */
    private static int readTotalSize(Object k) {
        LinkCell lc = LinkCell.cells.get(7);
        if (lc == null) {
            try {
                lc = LinkCell.keep(7,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(7, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Shared by all the int-returning slots that take one Object argument.
     */
    private static MethodType intType() {
        final Class<?>[] types =
            {Object.class};
        return MethodType.methodType(int.class, types);
    }
    
    /**
     * Slot 8; read checks its result for being negative.
     */
    private static int readStringCount(Object k) {
        LinkCell lc = LinkCell.cells.get(8);
        if (lc == null) {
            try {
                lc = LinkCell.keep(8,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(8, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 9; its result decides whether groupOffsets is read at all.
     */
    private static int readGroupCount(Object k) {
        LinkCell lc = LinkCell.cells.get(9);
        if (lc == null) {
            try {
                lc = LinkCell.keep(9,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(9, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 10; read tests WIDE_FLAG in its result.
     */
    private static int readFlags(Object k) {
        LinkCell lc = LinkCell.cells.get(10);
        if (lc == null) {
            try {
                lc = LinkCell.keep(10,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(10, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 11; its result is the start offset that dataSize is measured from.
     */
    private static int readDataStart(Object k) {
        LinkCell lc = LinkCell.cells.get(11);
        if (lc == null) {
            try {
                lc = LinkCell.keep(11,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(11, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 12; a result of 0 means the string data runs to chunkSize and no style section is read.
     */
    private static int readMarkerOffset(Object k) {
        LinkCell lc = LinkCell.cells.get(12);
        if (lc == null) {
            try {
                lc = LinkCell.keep(12,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(12, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 13; the target returns void, so the call is written as a statement with no cast.
     */
    private static void fillInts(int[] a0, int a1) {
        LinkCell lc = LinkCell.cells.get(13);
        if (lc == null) {
            try {
                lc = LinkCell.keep(13,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", fillType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(13, null, le);
            }
        }
        try {
            ((CallSite) lc.get()).getTarget().invokeExact(a0, a1);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType fillType() {
        final Class<?>[] types =
            {int[].class, int.class};
        return MethodType.methodType(void.class, types);
    }
    
    /**
     * Slot 14; read ignores the returned buffer and relies on the byte array being filled.
     */
    private static ByteBuffer readBytes(Object k, byte[] b) {
        LinkCell lc = LinkCell.cells.get(14);
        if (lc == null) {
            try {
                lc = LinkCell.keep(14,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", readBytesType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(14, null, le);
            }
        }
        try {
            return (ByteBuffer) ((CallSite) lc.get()).getTarget().invokeExact(k, b);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType readBytesType() {
        final Class<?>[] types =
            {Object.class, byte[].class};
        return MethodType.methodType(ByteBuffer.class, types);
    }
    
    /**
     * Slot 15; read calls it only to consume style padding bytes and discards the value.
     */
    private static byte readByte(Object k) {
        LinkCell lc = LinkCell.cells.get(15);
        if (lc == null) {
            try {
                lc = LinkCell.keep(15,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", readByteType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(15, null, le);
            }
        }
        try {
            return (byte) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType readByteType() {
        final Class<?>[] types =
            {Object.class};
        return MethodType.methodType(byte.class, types);
    }
    
    /**
     * Slot 16; the argument order is string, then the two ints of a triple.
     */
    private static Key makeKey(Object k, int i1, int i2) {
        LinkCell lc = LinkCell.cells.get(16);
        if (lc == null) {
            try {
                lc = LinkCell.keep(16,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", keyType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(16, null, le);
            }
        }
        try {
            return (Key) ((CallSite) lc.get()).getTarget().invokeExact(k, i1, i2);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType keyType() {
        final Class<?>[] types =
            {Object.class, int.class, int.class};
        return MethodType.methodType(Key.class, types);
    }
    
    /**
     * Slot 17; uses the same stringType as slot 2.
     */
    private static String toText(Object k) {
        LinkCell lc = LinkCell.cells.get(17);
        if (lc == null) {
            try {
                lc = LinkCell.keep(17,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", stringType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(17, null, le);
            }
        }
        try {
            return (String) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 18; the throws clause lets decodeAt catch CharacterCodingException, which pass lets
     * through unchanged.
     */
    private static CharBuffer decodeChars(Object k, Object i) throws CharacterCodingException {
        LinkCell lc = LinkCell.cells.get(18);
        if (lc == null) {
            try {
                lc = LinkCell.keep(18,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", decodeType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(18, null, le);
            }
        }
        try {
            return (CharBuffer) ((CallSite) lc.get()).getTarget().invokeExact(k, i);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType decodeType() {
        final Class<?>[] types =
            {Object.class, Object.class};
        return MethodType.methodType(CharBuffer.class, types);
    }
    
    /**
     * Slot 19; the arguments are the array, the start offset and the byte length, in that order.
     */
    private static ByteBuffer wrapBytes(byte[] b0, int i1, int i2) {
        LinkCell lc = LinkCell.cells.get(19);
        if (lc == null) {
            try {
                lc = LinkCell.keep(19,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", wrapType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(19, null, le);
            }
        }
        try {
            return (ByteBuffer) ((CallSite) lc.get()).getTarget().invokeExact(b0, i1, i2);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType wrapType() {
        final Class<?>[] types =
            {byte[].class, int.class, int.class};
        return MethodType.methodType(ByteBuffer.class, types);
    }
    
    /**
     * Slot 20; all four arguments are typed Object to match logType exactly.
     */
    private static void logWarning(Object k, Object l1, Object m, Object ex) {
        LinkCell lc = LinkCell.cells.get(20);
        if (lc == null) {
            try {
                lc = LinkCell.keep(20,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", logType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(20, null, le);
            }
        }
        try {
            ((CallSite) lc.get()).getTarget().invokeExact(k, l1, m, ex);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType logType() {
        final Class<?>[] types =
            {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, types);
    }
    
    /**
     * Slot 21; verifyHeader compares its result with the expected and skipped tags.
     */
    private static int readTag(Object c) {
        LinkCell lc = LinkCell.cells.get(21);
        if (lc == null) {
            try {
                lc = LinkCell.keep(21,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(21, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(c);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 22; the second argument is the argument array passed as is.
     */
    private static String formatMessage(Object c, Object[] a) {
        LinkCell lc = LinkCell.cells.get(22);
        if (lc == null) {
            try {
                lc = LinkCell.keep(22,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", formatType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(22, null, le);
            }
        }
        try {
            return (String) ((CallSite) lc.get()).getTarget().invokeExact(c, a);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType formatType() {
        final Class<?>[] types =
            {Object.class, Object[].class};
        return MethodType.methodType(String.class, types);
    }
    
    /**
     * Slot 23; boxes the expected tag for the error message.
     */
    private static Integer boxExpected(int c) {
        LinkCell lc = LinkCell.cells.get(23);
        if (lc == null) {
            try {
                lc = LinkCell.keep(23,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", boxType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(23, null, le);
            }
        }
        try {
            return (Integer) ((CallSite) lc.get()).getTarget().invokeExact(c);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    private static MethodType boxType() {
        final Class<?>[] types =
            {int.class};
        return MethodType.methodType(Integer.class, types);
    }
    
    /**
     * Slot 24; it uses the same boxType as slot 23 but keeps its own call site.
     */
    private static Integer boxActual(int c) {
        LinkCell lc = LinkCell.cells.get(24);
        if (lc == null) {
            try {
                lc = LinkCell.keep(24,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", boxType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(24, null, le);
            }
        }
        try {
            return (Integer) ((CallSite) lc.get()).getTarget().invokeExact(c);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }
    
    /**
     * Slot 25, the last of the 26 slots; readInts calls it once per int.
     */
    private static int readIntValue(Object k) {
        LinkCell lc = LinkCell.cells.get(25);
        if (lc == null) {
            try {
                lc = LinkCell.keep(25,
                    LinkCell.site(bootstrapHandle(), MethodHandles.lookup(), 
                    "", intType(), ""), null);
            } catch (LinkageError le) {
                lc = LinkCell.keep(25, null, le);
            }
        }
        try {
            return (int) ((CallSite) lc.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw LinkCell.<RuntimeException>pass(t);
        }
    }

    /**
     * Immutable record for one slot, holding either the resolved value or the LinkageError that
     * resolving it produced.
     */
    private static final class LinkCell {
        /**
         * 26 entries, one per slot id from 0 to 25.
         */
        static final AtomicReferenceArray<LinkCell> cells = new AtomicReferenceArray<>(26);
        final Object value;
        final LinkageError error;
        LinkCell(Object v, LinkageError e) {
            value = v;
            error = e;
        }
        /**
         * compareAndSet keeps whichever cell was stored first, and reading the slot back gives
         * every racing thread that same cell.
         */
        static LinkCell keep(int id, Object v, LinkageError e) {
            cells.compareAndSet(id, null, new LinkCell(v, e));
            return cells.get(id);
        }
        /**
         * A stored error is rethrown on every access instead of retrying the resolution.
         */
        Object get() {
            if (error != null)
                throw error;
            return value;
        }
        /**
         * a holds the lookup, name, type and descriptor, so a[2] is the expected MethodType. The
         * result must be a CallSite whose target has exactly that type. Errors pass through;
         * anything else is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... a) {
            Object result;
            try {
                result = bootstrap.invokeWithArguments(a);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(a[(2)]))
                    throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }
        /**
         * Requires a bootstrap with at least two parameters, the first a Lookup; a[2] is cast to
         * Class, and the identity handle converts the bootstrap result to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... a) {
            try {
                if (bootstrap.type().parameterCount() < (2)
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) a[(2)])
                    .invoke(bootstrap.invokeWithArguments(a));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Maps a reflective exception to a LinkageError: NoSuchMethodException becomes
         * NoSuchMethodError, IllegalAccessException IllegalAccessError, NoSuchFieldException
         * NoSuchFieldError, and anything else IncompatibleClassChangeError. A LinkageError cause
         * is returned as is.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError link = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                link = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                link = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                link = new NoSuchFieldError(cause.getMessage());
            // The new error's cause is the underlying cause if there is one, otherwise the
            // reflective exception.
            link.initCause(cause.getCause() == null ? cause : cause.getCause());
            return link;
        }
        /**
         * The cast to T is erased, so t itself is thrown whatever its checked type. Callers write
         * throw pass(t) so the compiler sees that control stops there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
