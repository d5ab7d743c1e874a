/*
 * Reads a little-endian binary document held in a ByteBuffer, with parse called repeatedly: the
 * first call checks the outer header and hands the buffer and the shared Pool to readSection and
 * readEntry, and each later call moves to the next recognised chunk and returns one of the kind
 * constants. Chunk fields read during parse, such as string indexes, record size and item count,
 * are kept in fields that the getters resolve against the Pool's strings, lists and offsets
 * arrays. The getters therefore give meaningful values only after parse has reached the matching
 * chunk. Every low-level read, seek and print goes through a private static helper that links a
 * call site on first use through bootstrapLink and caches it in CallLink.cells, one slot per
 * helper.
 */
package com.lannotec.binary;

import com.lannotec.cache.Header;
import com.lannotec.cache.StyledText;
import com.lannotec.cache.TaggedItem;
import com.lannotec.pool.Codes;
import com.lannotec.pool.Pool;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class BinaryReader implements Codes
{
	/**
	 * The kind codes parse returns: 1 after the first call, 7 when no chunk is left, and 2 to 6
	 * for the chunk types mapped in its second switch.
	 */
	public static final int DOCUMENT_END = 7;
	public static final int NAMESPACE_END = 5;
	public static final int TAG_END = 3;
	public static final int DOCUMENT_START = 1;
	public static final int NAMESPACE_START = 4;
	public static final int TAG_START = 2;
	public static final int TEXT_CHUNK = 6;
	/**
	 * Set from the type 258 chunk and masked to 0..65535; getItemCount and getEntryCount both
	 * return it.
	 */
	private int itemCount;
	/**
	 * Read for every chunk type 256 to 260, so it reflects the latest recognised chunk;
	 * getPrimaryName treats a negative value as absent.
	 */
	private int primaryIndex;
	private int flags;
	/**
	 * Filled during the first parse call and read by the getters through its strings, lists and
	 * offsets arrays.
	 */
	Pool tables = new Pool();
	private int authorIndex;
	/**
	 * Written by both the type 256 and type 258 chunks, so it holds whichever was read last.
	 */
	private int nameIndex;
	private int titleIndex;
	/**
	 * The three tag indexes are stored one below the value read, so a stored 0 becomes -1 and
	 * never equals an item index in getItem.
	 */
	private int tagIndex1;
	private int tagIndex2;
	private int tagIndex3;
	private int pathIndex;
	/**
	 * Absolute position in buffer, set by the type 260 chunk, where getLastItem reads its fields.
	 */
	private int tableOffset;
	private ByteBuffer buffer;
	/**
	 * Second little-endian view set up for the type 258 chunk; the record getters read it at index
	 * * recordSize plus a fixed field offset.
	 */
	private ByteBuffer table;
	private int recordSize;
	/**
	 * -1 until the first parse call replaces it with the outer header's offset; both parse loops
	 * stop once the position reaches it, and the negative value is what selects the header pass.
	 */
	private int primaryOffset = -1;

	public BinaryReader(byte[] source)
	{
		// The array becomes a ByteBuffer through the call site linked for wrapType and then goes
		// through the same ordering as the ByteBuffer constructor.
		this(wrap(source));
	}

	public BinaryReader(ByteBuffer data)
	{
		// Little-endian order is applied to the buffer that all parse reads and getLastItem use.
		buffer = orderBuffer(data, ByteOrder.LITTLE_ENDIAN);
	}

	public String getPrimaryName()
	{
		// A negative index means no primary name was recorded, so null is returned instead of
		// indexing the string array.
		if (primaryIndex < 0) {
			return null;
		}
		return tables.strings[primaryIndex];
	}

	public int getItemCount()
	{
		return itemCount;
	}

	public int getEntryCount()
	{
		return itemCount;
	}

	public String getNameAt(int index)
	{
		// Field at byte 4 of the record; with recordSize 20, index 2 reads at 2 * 20 + 4 = 44.
		// getOffsetAt reads the same field, and the value read is reused as the string index.
		int pos = index * recordSize + 4;
		pos = readNameIndex(table, pos);
		return tables.strings[pos];
	}

	public String getLabelAt(int pos)
	{
		// Label field at byte 0 of the record; a negative value means no label and gives null.
		int index = readLabelIndex(table, pos * recordSize + 0);
		if (index < 0) {
			return null;
		}
		return tables.strings[index];
	}

	String getTypeAt(int pos)
	{
		// Type field at byte 8 of the record, with the same negative-means-null rule as the label.
		int index = readTypeIndex(table, pos * recordSize + 8);
		if (index < 0) {
			return null;
		}
		return tables.strings[index];
	}

	public int getOffsetAt(int index)
	{
		// Without an offsets array, or when the index at byte 4 is negative or past its end, -1 is
		// returned, so every absent case gives -1 rather than an exception.
		if (tables.offsets == null) {
			return -1;
		}
		index = readOffsetIndex(table, index * recordSize + 4);
		if (index < 0) {
			return -1;
		}
		if (index >= tables.offsets.length) {
			return -1;
		}
		return tables.offsets[index];
	}

	public StyledText getItem(int index)
	{
		// The short at 12 and the byte at 14 are read and dropped; only the kind byte at 15 and
		// the int at 16 shape the result.
		readShort(table, index * recordSize + 12);
		readFlagByte(table, index * recordSize + 14);
		// Masked with 255 so the kind lies in 0..255 instead of being a signed byte.
		int typeOffset = (readKindByte(table, index * recordSize + 15) & 255);
		int typeIndex = readTagIndex(table, index * recordSize + 16);
		String text = null;
		List tags = null;
		// Only kind 3 resolves the int as a string index and, when it is below lists.length, also
		// takes the list at that index; other kinds pass the raw int on with null text and tags.
		if (typeOffset == 3) {
			text = tables.strings[typeIndex];
			if (typeIndex < tables.lists.length) {
				tags = tables.lists[typeIndex];
			}
		}
		// Tag indexes are compared in the order 1, 2, 3, so if two of them hold the same item
		// index the lower number wins; an item matching none becomes a plain StyledText.
		if (index == tagIndex1) {
			return new TaggedItem(1, typeOffset, typeIndex, text, tags);
		}
		else if (index == tagIndex2) {
			return new TaggedItem(2, typeOffset, typeIndex, text, tags);
		}
		else if (index == tagIndex3) {
			return new TaggedItem(3, typeOffset, typeIndex, text, tags);
		}
		return new StyledText(typeOffset, typeIndex, text, tags);
	}

	public int getFlags()
	{
		return flags;
	}

	public String getTitle()
	{
		// titleIndex comes from the type 258 chunk; unlike getDescription a negative index is not
		// mapped to null, and Java raises ArrayIndexOutOfBoundsException for it.
		return tables.strings[titleIndex];
	}

	public String getAuthor()
	{
		// authorIndex comes from the type 256 chunk.
		return tables.strings[authorIndex];
	}

	public String getDescription()
	{
		// A negative nameIndex gives null instead of an array lookup.
		if (nameIndex < 0) {
			return null;
		}
		return tables.strings[nameIndex];
	}

	public String getPath()
	{
		// pathIndex comes from the type 260 chunk.
		return tables.strings[pathIndex];
	}

	public StyledText getLastItem()
	{
		// Same tail layout as getItem but read from buffer at tableOffset: the short at +0 and
		// byte at +2 are dropped, the kind byte at +3 and int at +4 are used, matching record
		// bytes 12, 14, 15 and 16.
		readShortAt(buffer, tableOffset);
		readByteAt(buffer, tableOffset + 2);
		int kind = (readKindAt(buffer, tableOffset + 3) & 255);
		int index = readIndexAt(buffer, tableOffset + 4);
		String text = null;
		List tags = null;
		if (kind == 3) {
			text = tables.strings[index];
			if (index < tables.lists.length) {
				tags = tables.lists[index];
			}
		}
		// No tag index comparison is made here, so the result is never a TaggedItem.
		return new StyledText(kind, index, text, tags);
	}

	/**
	 * The first call reads the file header and the leading tables; each later call
	 * steps to the next chunk and returns its kind, or 7 once the end is reached.
	 */
	public int parse()
	{
		// A negative primaryOffset marks the first call, which handles the outer header and the
		// leading sections and returns 1 without yielding any chunk.
		if (primaryOffset < 0) {
			Header header = new Header(buffer);
			// Any outer header whose version is not 3 throws a RuntimeException before
			// primaryOffset is assigned, so it stays -1 and a later call takes the header pass
			// again.
			if (header.version != 3) {
				throw new RuntimeException();
			}
			primaryOffset = header.offset;
			// The value kept as start is handed to rewindTo after the loop, so the next call's
			// chunk walk proceeds from there rather than from after the sections read here.
			int start = readHeaderStart(buffer);
			// In this loop kind holds a position, compared with primaryOffset and combined with
			// each header's count and offset.
			int kind = readSectionStart(buffer);
			while (kind < primaryOffset) {
				header = new Header(buffer);
				// Version 1 sections go to readSection with the Pool, and a line is printed to
				// System.err when that leaves a non-empty lists array; version 384 sections first
				// seek to kind + header.count, then go to readEntry with the header; any other
				// version is only skipped.
				switch (header.version) {
					case 1:
						readSection(tables, buffer);
						if (tables.lists != null && tables.lists.length > 0) {
							printLine(System.err, Messages.decode(""));
						}
						break;
					case 384:
						seekTo(buffer, kind + header.count);
						readEntry(tables, buffer, header);
						break;
				}
				// Whatever the section reader did, the position is set to kind + header.offset
				// before the next read, so a reader that stops early or runs long does not shift
				// the walk; a section at 8 with offset 100 leads to 108.
				skipTo(buffer, kind + header.offset);
				kind = readNextPosition(buffer);
			}
			rewindTo(buffer, start);
			return 1;
		}

		// Each later call starts from the position readEntryStart gives and walks until
		// primaryOffset, returning at the first recognised chunk.
		int pos = readEntryStart(buffer);
		int kind;
		while (pos < primaryOffset) {
			Header header = new Header(buffer);
			switch (header.version) {
				// Every recognised type, 256 to 260, refreshes flags and primaryIndex before its
				// type-specific fields.
				case 256:
				case 257:
				case 258:
				case 259:
				case 260:
					this.flags = readFlags(buffer);
					this.primaryIndex = readPrimaryIndex(buffer);
					break;
				default:
					break;
			}
			// Moving to pos + header.count places the type-specific reads after the chunk header.
			seekFrom(buffer, pos + header.count);
			// Mapping: 256 gives 4, 257 gives 5, 258 gives 2, 259 gives 3 and 260 gives 6,
			// matching the kind constants.
			switch (header.version) {
				case 256:
					kind = 4;
					this.authorIndex = readAuthorIndex(buffer);
					this.nameIndex = readNameIndexValue(buffer);
					break;
				case 257:
					kind = 5;
					break;
				case 258:
					kind = 2;
					// offset is held until the counts are read, then combined with length for
					// seekRelative; offset 20 and length 16 give 36, after which table is taken
					// from buffer.
					int offset = readBaseOffset(buffer);
					this.nameIndex = readNameIndex2(buffer);
					this.titleIndex = readTitleIndex(buffer);
					// These shorts are masked with 65535 so values above 32767 stay positive
					// instead of turning negative.
					int length = readLengthShort(buffer) & 65535;
					this.recordSize = readRecordSize(buffer) & 65535;
					this.itemCount = readItemCount(buffer) & 65535;
					// The reads follow the stream order, tagIndex3 before tagIndex2; swapping
					// these lines would swap the two values.
					this.tagIndex1 = (readTagIndex1(buffer) & 65535) - 1;
					this.tagIndex3 = (readTagIndex3(buffer) & 65535) - 1;
					this.tagIndex2 = (readTagIndex2(buffer) & 65535) - 1;
					seekRelative(buffer, offset + length);
					// table gets its own little-endian order, and the record getters read it only
					// through explicit offsets.
					this.table = orderTable(duplicate(buffer), ByteOrder.LITTLE_ENDIAN);
					break;
				case 259:
					kind = 3;
					break;
				case 260:
					kind = 6;
					// The path index and the position later used by getLastItem.
					this.pathIndex = readPathIndex(buffer);
					this.tableOffset = readTableOffset(buffer);
					break;
				default:
					// Unrecognised chunk types are stepped over: the position goes to pos +
					// header.offset and pos is read again, so the walk continues without
					// returning.
					seekBack(buffer, pos + header.offset);
					pos = readNextItem(buffer);
					continue;
			}
			// The position is set to pos + header.offset so the next call starts at the following
			// chunk; a chunk at 100 with offset 24 leaves it at 124.
			seekEnd(buffer, pos + header.offset);
			return kind;
		}
		// Reached once the walk gets to primaryOffset; 7 is DOCUMENT_END.
		return 7;
	}

	// Resolves a call site from an encoded owner class, method name and descriptor.
	private static Object bootstrapLink(MethodHandles.Lookup caller, String pass, MethodType type, String name) {
		// stage becomes 2 at the top of the try, so an exception in any step ends the loop after
		// one pass and leads to the BootstrapMethodError below, while a successful pass returns
		// the call site.
		int stage = 0;
		Exception stored = null;
		while (stage == 0) {
			MethodHandle method;
			try {
				stage = 2;
				int a = 0;
				int b = 0;
				int mix = 0;
				int salt = 0;
				int[] keys = new int[4];
				// pass must have at least eight chars: chars 0 to 7 are paired into four 32-bit
				// keys, the odd char in the high 16 bits, and a shorter string throws and ends in
				// the BootstrapMethodError.
				char[] chars = pass.toCharArray();
				keys[0] = chars[1] << 16 | chars[0];
				keys[1] = chars[3] << 16 | chars[2];
				keys[2] = chars[5] << 16 | chars[4];
				keys[3] = chars[7] << 16 | chars[6];
				char[] data = name.toCharArray();
				for (int ch = 0; ch < data.length; ++ch) {
					// At every eighth char, starting at 0, the accumulators a, b, mix and salt run
					// 48 more mixing rounds, each adding the key at i % 4 plus i; they are never
					// reset, so each block of eight depends on all earlier rounds.
					if (ch % 8 == 0) {
						for (int i = 0; i <= 47; ++i) {
							a += b + (b << 6 ^ b >> 8) + (keys[i % 4] + i);
							b += a + (a << 6 ^ a >> 8) + (keys[i % 4] + i);
							salt += mix + (mix << 6 ^ mix >> 8) + (keys[i % 4] + i);
							mix += salt + (salt << 6 ^ salt >> 8) + (keys[i % 4] + i);
						}
					}
					// Each char is XORed with one accumulator, cycling through b's high half, a,
					// mix's high half and salt; the char cast keeps only the low 16 bits, so a and
					// salt add their low half.
					switch (ch % 8) {
						case 0: {
							data[ch] = (char)((data[ch]) ^ b >> 16);
							break;
						}
						case 1: {
							data[ch] = (char)((data[ch]) ^ a);
							break;
						}
						case 2: {
							data[ch] = (char)((data[ch]) ^ mix >> 16);
							break;
						}
						case 3: {
							data[ch] = (char)((data[ch]) ^ salt);
							break;
						}
						case 4: {
							data[ch] = (char)((data[ch]) ^ b >> 16);
							break;
						}
						case 5: {
							data[ch] = (char)((data[ch]) ^ a);
							break;
						}
						case 6: {
							data[ch] = (char)((data[ch]) ^ mix >> 16);
							break;
						}
						case 7: {
							data[ch] = (char)((data[ch]) ^ salt);
							break;
						}
					}
				}
				// The transformed chars are read as a layout: data[1] is the class name length
				// with the name from index 2, the next char holds the method name length, the name
				// follows, and the rest is the descriptor; with data[1] = 5 the class is chars 2
				// to 6, the length is at 7 and the name starts at 8.
				Class owner = Class.forName(new String(data, 2, data[1]));
				MethodHandle raw;
				// A first char of 184 selects a static lookup, any other value a virtual lookup
				// whose handle takes the receiver as its first parameter.
				switch (data[0]) {
					case 184: {
						// Descriptor types are resolved with this class's loader.
						raw = caller.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), BinaryReader.class.getClassLoader()));
						break;
					}
					default: {
						raw = caller.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]), MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3, data.length - (data[1] + data[data[1] + 2] + 3)), BinaryReader.class.getClassLoader()));
						break;
					}
				}
				// asType adapts the handle to the requested type, such as Object parameters, so
				// the helpers' invokeExact calls match; an incompatible type throws and ends in
				// the BootstrapMethodError.
				method = raw.asType(type);
			} catch (Exception e) {
				stored = e;
				continue;
			}
			// A ConstantCallSite keeps this target for good once linked.
			return new ConstantCallSite(method);
		}
		throw new BootstrapMethodError();
	}

	private static ByteBuffer wrap(byte[] source) {
		// Slot 0 caches the site; on first use it is linked through bind, and a LinkageError is
		// cached in its place so later calls rethrow it from get without linking again.
		CallLink linked = CallLink.cells.get(0);
		if (linked == null) {
			try {
				linked = CallLink.keep(0,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", wrapType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the call's static type to equal the site type, byte[] to
			// ByteBuffer, which the cast on the result supplies.
			return (ByteBuffer) ((CallSite) linked.get()).getTarget().invokeExact(source);
		} catch (Throwable thrown) {
			// pass rethrows any throwable unchanged, checked or not.
			throw CallLink.pass(thrown);
		}
	}

	private static MethodHandle bootstrapHandle() {
		// Slot 1 holds the bootstrap handle itself, found as a static method of this class with
		// bootstrapType, and every other helper fetches it here before linking.
		CallLink linked = CallLink.cells.get(1);
		if (linked == null) {
			try {
				linked = CallLink.keep(1, MethodHandles.lookup().findStatic(BinaryReader.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// A reflective failure is turned into the matching LinkageError by failure and
				// cached, so each helper that still needs linking rethrows it.
				linked = CallLink.keep(1, null, CallLink.failure(error));
			} catch (LinkageError error) {
				linked = CallLink.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// The parameter list matches bootstrapLink's: lookup, String, MethodType, String.
		return MethodType.methodType(Object.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
	}

	private static MethodType wrapType() {
		return MethodType.methodType(ByteBuffer.class, byte[].class);
	}

	private static ByteBuffer orderBuffer(Object receiver, Object order) {
		// Slot 2; both parameters are Object so one site type fits the buffer and the order
		// argument, and orderTable uses slot 40 with the same type.
		CallLink linked = CallLink.cells.get(2);
		if (linked == null) {
			try {
				linked = CallLink.keep(2,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", orderType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(2, null, error);
			}
		}
		try {
			return (ByteBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, order);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType orderType() {
		return MethodType.methodType(ByteBuffer.class, Object.class, Object.class);
	}

	private static int readNameIndex(Object receiver, int offset) {
		// Slot 3, used by getNameAt on table; slots 4 to 6, 10 and 14 share this int-at-offset
		// shape.
		CallLink linked = CallLink.cells.get(3);
		if (linked == null) {
			try {
				linked = CallLink.keep(3,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(3, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType intAtType() {
		// Shape for reads at an explicit offset: an Object receiver and an int offset returning
		// int; shortAtType and byteAtType differ only in the result.
		return MethodType.methodType(Integer.TYPE, Object.class, Integer.TYPE);
	}

	private static int readLabelIndex(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(4);
		if (linked == null) {
			try {
				linked = CallLink.keep(4,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(4, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readTypeIndex(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(5);
		if (linked == null) {
			try {
				linked = CallLink.keep(5,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(5, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readOffsetIndex(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(6);
		if (linked == null) {
			try {
				linked = CallLink.keep(6,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(6, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readShort(Object receiver, int offset) {
		// Slot 7; getItem discards the result, but the (short) cast is still needed for
		// invokeExact to match shortAtType.
		CallLink linked = CallLink.cells.get(7);
		if (linked == null) {
			try {
				linked = CallLink.keep(7,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(7, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType shortAtType() {
		return MethodType.methodType(Short.TYPE, Object.class, Integer.TYPE);
	}

	private static byte readFlagByte(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(8);
		if (linked == null) {
			try {
				linked = CallLink.keep(8,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", byteAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(8, null, error);
			}
		}
		try {
			return (byte) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType byteAtType() {
		return MethodType.methodType(Byte.TYPE, Object.class, Integer.TYPE);
	}

	private static byte readKindByte(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(9);
		if (linked == null) {
			try {
				linked = CallLink.keep(9,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", byteAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(9, null, error);
			}
		}
		try {
			return (byte) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readTagIndex(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(10);
		if (linked == null) {
			try {
				linked = CallLink.keep(10,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(10, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readShortAt(Object receiver, int offset) {
		// Slot 11, used by getLastItem on buffer rather than table.
		CallLink linked = CallLink.cells.get(11);
		if (linked == null) {
			try {
				linked = CallLink.keep(11,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(11, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static byte readByteAt(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(12);
		if (linked == null) {
			try {
				linked = CallLink.keep(12,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", byteAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(12, null, error);
			}
		}
		try {
			return (byte) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static byte readKindAt(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(13);
		if (linked == null) {
			try {
				linked = CallLink.keep(13,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", byteAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(13, null, error);
			}
		}
		try {
			return (byte) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readIndexAt(Object receiver, int offset) {
		CallLink linked = CallLink.cells.get(14);
		if (linked == null) {
			try {
				linked = CallLink.keep(14,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(14, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, offset);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readHeaderStart(Object receiver) {
		// Slot 15; int(Object) reads with no offset, shared through intOfType with the other
		// position and field reads in parse.
		CallLink linked = CallLink.cells.get(15);
		if (linked == null) {
			try {
				linked = CallLink.keep(15,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(15, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType intOfType() {
		return MethodType.methodType(Integer.TYPE, Object.class);
	}

	private static int readSectionStart(Object receiver) {
		CallLink linked = CallLink.cells.get(16);
		if (linked == null) {
			try {
				linked = CallLink.keep(16,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(16, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readNextPosition(Object receiver) {
		CallLink linked = CallLink.cells.get(17);
		if (linked == null) {
			try {
				linked = CallLink.keep(17,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(17, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static void readSection(Object receiver, Object source) {
		// Slot 18; receives the Pool and buffer in that order, with printLine sharing the
		// void(Object, Object) shape for the stream and message.
		CallLink linked = CallLink.cells.get(18);
		if (linked == null) {
			try {
				linked = CallLink.keep(18,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(18, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, source);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType voidPairType() {
		return MethodType.methodType(Void.TYPE, Object.class, Object.class);
	}

	private static void printLine(Object receiver, Object message) {
		CallLink linked = CallLink.cells.get(19);
		if (linked == null) {
			try {
				linked = CallLink.keep(19,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(19, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, message);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static Buffer seekTo(Object receiver, int position) {
		// Slot 20; parse ignores the returned Buffer, but the declared Buffer result must match
		// seekType for invokeExact.
		CallLink linked = CallLink.cells.get(20);
		if (linked == null) {
			try {
				linked = CallLink.keep(20,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(20, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType seekType() {
		return MethodType.methodType(Buffer.class, Object.class, Integer.TYPE);
	}

	private static void readEntry(Object receiver, Object first, Object second) {
		// Slot 21; its three Object arguments are the Pool, buffer and section header.
		CallLink linked = CallLink.cells.get(21);
		if (linked == null) {
			try {
				linked = CallLink.keep(21,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", voidTripleType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(21, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(receiver, first, second);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType voidTripleType() {
		return MethodType.methodType(Void.TYPE, Object.class, Object.class, Object.class);
	}

	private static Buffer skipTo(Object receiver, int position) {
		CallLink linked = CallLink.cells.get(22);
		if (linked == null) {
			try {
				linked = CallLink.keep(22,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(22, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static Buffer rewindTo(Object receiver, int position) {
		CallLink linked = CallLink.cells.get(23);
		if (linked == null) {
			try {
				linked = CallLink.keep(23,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(23, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readEntryStart(Object receiver) {
		// Slot 24; the start of each later parse walk.
		CallLink linked = CallLink.cells.get(24);
		if (linked == null) {
			try {
				linked = CallLink.keep(24,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(24, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readFlags(Object receiver) {
		CallLink linked = CallLink.cells.get(25);
		if (linked == null) {
			try {
				linked = CallLink.keep(25,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(25, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readPrimaryIndex(Object receiver) {
		CallLink linked = CallLink.cells.get(26);
		if (linked == null) {
			try {
				linked = CallLink.keep(26,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(26, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static Buffer seekFrom(Object receiver, int position) {
		CallLink linked = CallLink.cells.get(27);
		if (linked == null) {
			try {
				linked = CallLink.keep(27,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(27, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readAuthorIndex(Object receiver) {
		CallLink linked = CallLink.cells.get(28);
		if (linked == null) {
			try {
				linked = CallLink.keep(28,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(28, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readNameIndexValue(Object receiver) {
		CallLink linked = CallLink.cells.get(29);
		if (linked == null) {
			try {
				linked = CallLink.keep(29,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(29, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readBaseOffset(Object receiver) {
		CallLink linked = CallLink.cells.get(30);
		if (linked == null) {
			try {
				linked = CallLink.keep(30,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(30, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readNameIndex2(Object receiver) {
		CallLink linked = CallLink.cells.get(31);
		if (linked == null) {
			try {
				linked = CallLink.keep(31,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(31, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readTitleIndex(Object receiver) {
		CallLink linked = CallLink.cells.get(32);
		if (linked == null) {
			try {
				linked = CallLink.keep(32,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(32, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readLengthShort(Object receiver) {
		// Slot 33; returns a signed short that parse masks with 65535, as it does for the other
		// short reads.
		CallLink linked = CallLink.cells.get(33);
		if (linked == null) {
			try {
				linked = CallLink.keep(33,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(33, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType shortOfType() {
		return MethodType.methodType(Short.TYPE, Object.class);
	}

	private static short readRecordSize(Object receiver) {
		CallLink linked = CallLink.cells.get(34);
		if (linked == null) {
			try {
				linked = CallLink.keep(34,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(34, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readItemCount(Object receiver) {
		CallLink linked = CallLink.cells.get(35);
		if (linked == null) {
			try {
				linked = CallLink.keep(35,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(35, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readTagIndex1(Object receiver) {
		CallLink linked = CallLink.cells.get(36);
		if (linked == null) {
			try {
				linked = CallLink.keep(36,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(36, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readTagIndex3(Object receiver) {
		CallLink linked = CallLink.cells.get(37);
		if (linked == null) {
			try {
				linked = CallLink.keep(37,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(37, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static short readTagIndex2(Object receiver) {
		CallLink linked = CallLink.cells.get(38);
		if (linked == null) {
			try {
				linked = CallLink.keep(38,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", shortOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(38, null, error);
			}
		}
		try {
			return (short) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static Buffer seekRelative(Object receiver, int position) {
		CallLink linked = CallLink.cells.get(39);
		if (linked == null) {
			try {
				linked = CallLink.keep(39,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(39, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static ByteBuffer orderTable(Object receiver, Object order) {
		// Slot 40; orders the view built by duplicate for the record getters.
		CallLink linked = CallLink.cells.get(40);
		if (linked == null) {
			try {
				linked = CallLink.keep(40,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", orderType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(40, null, error);
			}
		}
		try {
			return (ByteBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, order);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static ByteBuffer duplicate(Object receiver) {
		// Slot 41; ByteBuffer(Object), the only helper of duplicateType.
		CallLink linked = CallLink.cells.get(41);
		if (linked == null) {
			try {
				linked = CallLink.keep(41,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", duplicateType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(41, null, error);
			}
		}
		try {
			return (ByteBuffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static MethodType duplicateType() {
		return MethodType.methodType(ByteBuffer.class, Object.class);
	}

	private static int readPathIndex(Object receiver) {
		CallLink linked = CallLink.cells.get(42);
		if (linked == null) {
			try {
				linked = CallLink.keep(42,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(42, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readTableOffset(Object receiver) {
		CallLink linked = CallLink.cells.get(43);
		if (linked == null) {
			try {
				linked = CallLink.keep(43,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(43, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static Buffer seekBack(Object receiver, int position) {
		// Slot 44; used only for unrecognised chunk types in parse.
		CallLink linked = CallLink.cells.get(44);
		if (linked == null) {
			try {
				linked = CallLink.keep(44,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(44, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static int readNextItem(Object receiver) {
		CallLink linked = CallLink.cells.get(45);
		if (linked == null) {
			try {
				linked = CallLink.keep(45,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(45, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	private static Buffer seekEnd(Object receiver, int position) {
		// Slot 46; the last move before parse returns a chunk kind.
		CallLink linked = CallLink.cells.get(46);
		if (linked == null) {
			try {
				linked = CallLink.keep(46,
						CallLink.bind(bootstrapHandle(), MethodHandles.lookup(), "", seekType(), ""),
						null);
			} catch (LinkageError error) {
				linked = CallLink.keep(46, null, error);
			}
		}
		try {
			return (Buffer) ((CallSite) linked.get()).getTarget().invokeExact(receiver, position);
		} catch (Throwable thrown) {
			throw CallLink.pass(thrown);
		}
	}

	// Holds each linked call site, or the linkage error it failed with, once per slot.
	private static final class CallLink {
		/**
		 * 47 slots, one per helper: slot 0 wrap, slot 1 bootstrapHandle and slots 2 to 46 the
		 * remaining helpers in declaration order.
		 */
		static final AtomicReferenceArray<CallLink> cells = new AtomicReferenceArray<>(47);
		final Object value;
		final LinkageError error;

		CallLink(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static CallLink keep(int index, Object value, LinkageError error) {
			// compareAndSet stores only into an empty slot and the slot is read back, so when
			// threads link at once all of them use the first stored entry, success or error alike.
			cells.compareAndSet(index, null, new CallLink(value, error));
			return cells.get(index);
		}

		Object get() {
			// A cached error is thrown on every call, so a failed link is never retried.
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object bind(MethodHandle bootstrap, Object... arguments) {
			try {
				Object site = bootstrap.invokeWithArguments(arguments);
				// The bootstrap result must be a CallSite whose target type equals arguments[2],
				// the MethodType the helper passed; otherwise a ClassCastException or
				// WrongMethodTypeException is raised.
				if (!(site instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite)site).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return site;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		static LinkageError failure(ReflectiveOperationException thrown) {
			// A LinkageError cause is returned as is; otherwise the exception type picks
			// IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
			// IncompatibleClassChangeError for any other type.
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError)thrown.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException) {
				error = new IllegalAccessError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(thrown.getMessage());
			}
			// The new error's cause is the exception's own cause, or the exception itself when it
			// has none.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The cast to T is erased, so thrown is rethrown as is, checked or not, without a
			// throws clause at the callers; the RuntimeException return type only lets callers
			// write throw CallLink.pass(...), and the method never returns.
			throw (T)thrown;
		}
	}
}
