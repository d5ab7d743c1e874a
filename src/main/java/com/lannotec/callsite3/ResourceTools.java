/*
 * Provides static helpers that work on byte buffers and on text lines. They dump a file as rows of
 * sixteen bytes, render byte arrays as hex, and patch bytes 8 to 11 and 14 to 15 of a zeroed
 * template. They then search DataBlock lists for a block matching that template, read one entry
 * from a zip file and build a numeric id from the tables it yields, and classify lines through
 * ordered chains of boolean checks. Almost every library call goes through a private wrapper. On
 * first use the wrapper links a ConstantCallSite through bootstrap and caches that site, or the
 * linkage error, in its own slot of CallSiteLinker.cells. Slot 1 holds the bootstrap handle
 * itself.
 */
package com.lannotec.callsite3;

import com.lannotec.cache.StyledText;
import com.lannotec.binary.BinaryReader;
import com.lannotec.resources.callsite.EntryFormat;
import com.lannotec.callsite.DataBlock;
import com.lannotec.callsite.FontReader;
import com.lannotec.callsite.MethodTable;
import com.lannotec.callsite.Payload;
import com.lannotec.callsite.Template;
import com.lannotec.callsite.Token;
import com.galletec.nxt.utils.IOUtils;

import gnu.trove.map.TMap;
import gnu.trove.map.hash.THashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Formatter;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Only static methods. The one piece of shared mutable state is the cell array in CallSiteLinker,
 * which is filled lazily and never cleared.
 */
public class ResourceTools {

    /**
     * Writes the dump of file to writer in rows of sixteen bytes. line1 collects each byte's
     * formatted text and line2 its character column, and both are folded into utfData when a row
     * fills. For a 20-byte file, one full row is built after byte 16 and four bytes remain, so
     * twelve pads are added before the final row. A 16-byte file ends with i at 0 and gets no
     * final row.
     */
    public static void hexDump(PrintStream writer, File file) throws FileNotFoundException {
        // i is the position within the current row, from 0 to 15.
        int b, i = 0, y = 0;
        StringBuilder line1 = new StringBuilder(), line2 = new StringBuilder(),
            utfData = new StringBuilder();

        FileInputStream fis = new FileInputStream(file);
        // The loop ends only when the linked read call returns -1. Any other value, including 0,
        // is handled as a byte.
        while ((b = readByte(fis)) != -1) {
            // Each byte is boxed and formatted through linked calls, and the text is appended to
            // the row's first column.
            appendFormatted(line1, formatArgs(DumpStrings.decode(""), new Object[]{boxValue(b)}));

            // The char cast is used only when the linked check returns false. Otherwise a fixed
            // label stands in for the byte in the second column.
            if(!isPrintable(b))
                appendChar(line2, (char) b);
            else appendLabel(line2, DumpStrings.decode(""));

            // At the sixteenth byte of a row the nested calls run innermost first: utfData gets
            // line1, then a separator, then line2, then a row end.
            if (i == 15) {
                appendRowEnd(appendRowAscii(appendRowSep(appendHexRow(utfData, line1), DumpStrings.decode("")),
                    line2), DumpStrings.decode(""));
                // Both row buffers are reset with argument 0 so the next row starts empty. Without
                // this, each row would repeat the text of every earlier row.
                clearLine(line1, 0);
                clearAscii(line2, 0);
                i = 0;
            } else {
                i++;
            }
        }

        // A partial row remains whenever the byte count is not a multiple of sixteen.
        if(i != 0) {
            // Pads fill the first column up to sixteen entries, so the second column of the last
            // row lines up with the full rows above it.
            for (; i < 16; i++) appendPad(line1, DumpStrings.decode(""));
            appendFinalEnd(appendFinalAscii(appendFinalSep(appendFinalHexRow(utfData, line1),
                DumpStrings.decode("")), line2), DumpStrings.decode(""));
        }

        // Printing happens once, after every row is built. An empty file therefore produces a
        // single print of an empty builder.
        printTo(writer, utfData);
        closeStream(fis);
    }

    /**
     * Formats every byte into one Formatter and renders it once at the end. An empty array renders
     * a Formatter that received no format calls.
     */
    public static String toHex(byte[] buffer) {
        Formatter out = new Formatter();
        for (byte b : buffer) {
            formatInto(out, CommonStrings.decode(""), new Object[]{boxByte(b)});
        }
        return renderString(out);
    }

    /**
     * Returns the array from copyForHeader with bytes 8 and 9 taken from offs's converted bytes,
     * and bytes 10 and 11 from noffs's converted bytes. The buffer must be at least twelve long
     * and each converted array at least two long; otherwise ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public static byte[] patchHeader(final byte[] buffer, String offs, String noffs) {
        byte[] data = copyForHeader(buffer, buffer.length);
        final byte[] o = toKeyBytes(offs);
        // A null noffs yields two zero bytes, so bytes 10 and 11 are written in every case.
        final byte[] noff = (noffs != null) ? toValueBytes(noffs) : new byte[]{0x0, 0x0};
        data[8] = o[0];
        data[9] = o[1];
        data[10] = noff[0];
        data[11] = noff[1];
        return data;
    }

    /**
     * Writes trailer[0] and trailer[1] into bytes 14 and 15 of the array from copyForTrailer. data
     * needs at least sixteen bytes and trailer at least two. Bytes 8 to 11 are not touched, which
     * lets indexOfPatchedAll apply both patches.
     */
    public static byte[] patchTrailer(final byte[] data, final byte[] trailer) {
        byte[] temp = copyForTrailer(data, data.length);
        temp[14] = trailer[0];
        temp[15] = trailer[1];
        return temp;
    }

    /**
     * Opens the zip, looks up one named entry and reads its stream fully into a byte array, then
     * closes the stream and the zip.
     */
    public static byte[] readZipEntry(File inputZip) {
        try {
            ZipFile apkFile = new ZipFile(inputZip);

            ZipEntry entry = getEntry(apkFile, CommonStrings.decode(""));
            // A missing entry is turned into an IOException, so it leaves through the same catch
            // as read failures.
            if(entry == null)
                throw new IOException(CommonStrings.decode(""));

            InputStream inputStream = openEntryStream(apkFile, entry);
            byte[] buffer = IOUtils.readIs(inputStream);
            closeEntryStream(inputStream);
            closeZip(apkFile);
            return buffer;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads tables from the zip entry. For each template whose title matches titleId, it indexes
     * the template's tokens by name; if resourceName is among them, it combines owner, count and
     * token order into a formatted id. The first hit in list order and key-set order is returned.
     */
    public static String findResourceId(File input, String titleId, String resourceName) {
        FontReader reader = new FontReader(readZipEntry(input));

        // The list is raw, so each element is cast to MethodTable. An element of another type
        // throws ClassCastException.
        List classTable = readTables(reader);
        for (int i = 0; i < classTable.size(); i++) {
            MethodTable classTable1 = (MethodTable) classTable.get(i);

            for (Integer typeId : keysOf(classTable1.methodsById)) {
                Template type = (Template) getMethod(classTable1.methodsById, typeId);
                // Templates whose title fails the linked comparison are skipped before any map is
                // built for them.
                if (!titleMatches(type.title, titleId)) {
                    continue;
                }

                // Owner goes into the top byte and count into the next byte: ownerId 0x7f and
                // count 3 give 0x7f030000. Values wider than eight bits spill into higher fields,
                // because the parts are only ORed together.
                int name = classTable1.ownerId << 24 | type.count << 16;

                // A fresh index is built for each template, so a token name from one template
                // never satisfies the lookup in another.
                TMap nameIdx = (TMap) new THashMap();
                for (int y = 0; y < type.tokens.length; y++) {
                    Token cursor = type.tokens[y];
                    // When two tokens share a name the later one replaces the earlier, so the
                    // later token's order is the one used.
                    nameIdx.put(cursor.name, cursor);
                }

                // The token order is ORed into the low sixteen bits. With base 0x7f030000 and
                // order 5, the value passed to formatId is 0x7f030005.
                if (nameIdx.containsKey(resourceName))
                    return formatId(CommonStrings.decode(""),
                        new Object[]{boxId(name | ((Token) nameIdx.get(resourceName)).order)});
            }
        }
        // Reached when no table, template or token matches. An empty table list also ends here.
        return null;
    }

    /**
     * Creates a zeroed buffer whose first byte holds its length.
     */
    public static byte[] newZeroedArray(int length) {
        byte[] buffer = new byte[length];
        fillBytes(buffer, (byte) 0x0);
        // The length is stored as a signed byte, so it wraps above 127: length 200 stores -56.
        // Length 0 throws ArrayIndexOutOfBoundsException on this line, and a negative length fails
        // at allocation.
        buffer[0] = (byte) length;
        return buffer;
    }

    /**
     * Builds a template whose length is the first block's first byte, then returns the index of
     * the first block the linked comparison accepts. No match returns 0, the same value as a match
     * at index 0. -1 comes only from an exception, such as an empty list or a negative length
     * byte.
     */
    public static int indexOfMatch(List<DataBlock> out1) {
        try {
            // data[0] is a signed byte, so a value such as -4 makes the allocation throw and the
            // method returns -1.
            byte[] header = newZeroedArray(out1.get(0).data[0]);
            for (int i = 0; i < out1.size(); i++) {
                if (bytesEqual(header, out1.get(i).data)) {
                    return i;
                }
            }
            return 0;
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Exceptions are not caught here, unlike indexOfMatch, so an empty list throws
     * IndexOutOfBoundsException. No match returns -1.
     */
    public static int indexOfPatched(List<DataBlock> out, String o, String no) {
        byte[] headerBuffer = newZeroedArray(out.get(0).data[0]);
        // The search template is the zeroed buffer with bytes 8 to 11 set from o and no.
        byte[] searchResult = patchHeader(headerBuffer, o, no);

        for (int y = 0; y < out.size(); y++) {
            if (bytesEqualFull(searchResult, out.get(y).data)) {
                return y;
            }
        }
        return -1;
    }

    /**
     * Compares only the slice from 8 to 12 of the patched template with the same slice of each
     * block. The other bytes of a block may differ freely.
     */
    public static int indexOfPatchedRange(List<DataBlock> out, String o, String no) {
        byte[] headerBuffer = newZeroedArray(out.get(0).data[0]);
        byte[] searchResult = patchHeader(headerBuffer, o, no);

        for (int index = 0; index < out.size(); index++) {
            DataBlock block = out.get(index);
            // The template slice is taken again on every pass. Each block's data must be long
            // enough for the range call to succeed.
            if (sliceEqual(copyRange(searchResult, 8, 12), copyEntryRange(block.data, 8, 12))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The template is a zeroed buffer with bytes 14 and 15 from tail. The first block's length
     * byte must therefore be at least 16 for the trailer write to succeed.
     */
    public static int indexOfPatchedTail(List<DataBlock> out, byte[] tail) {
        byte[] buffer = newZeroedArray(out.get(0).data[0]);
        byte[] searchResult = patchTrailer(buffer, tail);

        for (int j = 0; j < out.size(); j++) {
            if (bytesEqualTail(searchResult, out.get(j).data)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Applies both patches to one template, header first and then trailer. They touch disjoint
     * bytes, 8 to 11 and 14 to 15, so neither overwrites the other.
     */
    public static int indexOfPatchedAll(List<DataBlock> out, String o, String no, byte[] tail) {
        byte[] buffer = newZeroedArray(out.get(0).data[0]);
        buffer = patchHeader(buffer, o, no);
        buffer = patchTrailer(buffer, tail);

        for (int i = 0; i < out.size(); i++) {
            if (bytesEqualWithBody(buffer, out.get(i).data)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tries nine linked checks in a fixed order and keeps the enum of the first check that accepts
     * the line. DEFAULT remains when none does. Reordering the chain changes the result for any
     * line that more than one check accepts.
     */
    public static EntryFormat parseEntryFormat(String line) {
        EntryFormat result;
        result = EntryFormat.DEFAULT;

        // The checks use cells 46 to 54 in chain order, each linked on its first use.
        if(matchesFormat1(line, PatternStrings.decode("")))
            result = EntryFormat.KAPPA;
        else if(matchesFormat2(line, PatternStrings.decode("")))
            result = EntryFormat.EPSILON;
        else if(matchesFormat3(line, PatternStrings.decode("")))
            result = EntryFormat.ZETA;
        else if(matchesFormat4(line, PatternStrings.decode("")))
            result = EntryFormat.ETA;
        else if(matchesFormat5(line, PatternStrings.decode("")))
            result = EntryFormat.THETA;
        else if(matchesFormat6(line, PatternStrings.decode("")))
            result = EntryFormat.DELTA;
        else if(matchesFormat7(line, PatternStrings.decode("")))
            result = EntryFormat.IOTA;
        else if(matchesFormat8(line, PatternStrings.decode("")))
            result = EntryFormat.GAMMA;
        else if(matchesFormat9(line, PatternStrings.decode("")))
            result = EntryFormat.BETA;

        return result;
    }

    /**
     * Follows the same first-match rule as parseEntryFormat, over nine checks in cells 55 to 63.
     * Data that no check accepts keeps Payload.DEFAULT.
     */
    public static Payload parseValueKind(String data) {
        Payload type;
        type = Payload.DEFAULT;

        if(matchesValue1(data, KindStrings.decode("")))
            type = Payload.BETA;
        else if(matchesValue2(data, KindStrings.decode("")))
            type = Payload.GAMMA;
        else if(matchesValue3(data, KindStrings.decode("")))
            type = Payload.DELTA;
        else if(matchesValue4(data, KindStrings.decode("")))
            type = Payload.EPSILON;
        else if(matchesValue5(data, KindStrings.decode("")))
            type = Payload.ZETA;
        else if(matchesValue6(data, KindStrings.decode("")))
            type = Payload.ETA;
        else if(matchesValue7(data, KindStrings.decode("")))
            type = Payload.THETA;
        else if(matchesValue8(data, KindStrings.decode("")))
            type = Payload.KAPPA;
        else if(matchesValue9(data, KindStrings.decode("")))
            type = Payload.LAMBDA;

        return type;
    }

    /**
     * Returns a two-slot array. Slot 0 holds the last line the first pattern accepted; slot 1
     * holds capture group 1 from the last line the second pattern accepted. Later lines overwrite
     * earlier ones, and a slot stays null when no line matched, so empty input gives two nulls.
     */
    public static String[] extractMatches(String[] linesIn) {
        String[] isetMatches = new String[2];

        // Both patterns are compiled once before the loop and reused for every line.
        Pattern inset = compileEntryPattern(PatternStrings.decode(""));
        Pattern midPattern = compileValuePattern(PatternStrings.decode(""));

        for (String line : linesIn) {
            Matcher inMatch = matchEntryPattern(inset, line);
            Matcher midMatch = matchValuePattern(midPattern, line);

            if (foundEntry(inMatch))
                isetMatches[0] = line;
            // Group 1 is read only when the linked check on midMatch succeeded for this line.
            if (foundValue(midMatch))
                isetMatches[1] = groupOf(midMatch, 1);
        }
        return isetMatches;
    }

    /**
     * Casts the result of the linked split call. The number of parts depends on the input and is
     * not checked here.
     */
    public static String[] splitPair(String pair) {
        return (String[]) splitOn(pair, PatternStrings.decode(""));
    }

    /**
     * Walks sections of a BinaryReader over buffer. Kind 2 is scanned item by item for a name the
     * linked comparison accepts, and that item's text is returned. Kind 7 ends the search with
     * null, and any other kind is passed over. The loop has no other exit, so the reader must
     * eventually report 7 or yield a match.
     */
    public static String findStringInTable(byte[] buffer) {
        BinaryReader reader = new BinaryReader(buffer);
        while (true) {
            switch (sectionKind(reader)) {
                case 2:
                    // The item count is read again through the linked call each time the condition
                    // is tested.
                    for (int i = 0; i < itemCountOf(reader); i++) {
                        if (matchesName(nameAt(reader, i), CommonStrings.decode(""))) {
                            // The name and the text are fetched with the same index i, so the
                            // returned text belongs to the item whose name matched.
                            return renderText(itemAt(reader, i));
                        }
                    }
                    // A kind-2 section without a match moves on to the next section instead of
                    // returning.
                    continue;
                case 7:
                    return null;
                default:
                    continue;
            }
        }
    }

	/**
	 * Throws any Throwable without wrapping: the cast to T is erased, so checked exceptions can
	 * leave methods that do not declare them. The RuntimeException return type only lets callers
	 * write throw rethrow(t); the method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// Lazily links each call site once and caches the result or the linkage failure.
	private static final class CallSiteLinker {
		/**
		 * One cell per linked site, indexes 0 to 77; a null cell means the site is not linked yet.
		 * Each wrapper must keep its own index, because sharing an index would hand back another
		 * wrapper's site.
		 */
		static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(78);
		/**
		 * Holds the linked result: a CallSite for the wrappers, or the MethodHandle in cell 1. It
		 * is null when error is set.
		 */
		final Object value;
		final LinkageError error;
		
		CallSiteLinker(Object value, LinkageError error) { 
			this.value = value; 
			this.error = error; 
		}
		
		/**
		 * Stores a new cell only if the slot is still null, then returns whatever the slot holds.
		 * When threads race, every caller gets the first stored result, whether that is a value or
		 * an error.
		 */
		static CallSiteLinker keep(int index, Object value, LinkageError error) {
			cells.compareAndSet(index, null, new CallSiteLinker(value, error));
			return cells.get(index);
		}
		
		/**
		 * A cached linkage error is thrown again on every call, so a failed site is never linked a
		 * second time.
		 */
		Object get() {
			if (error != null) throw error;
			return value;
		}
		
		/**
		 * Runs the bootstrap handle with args, where args[2] is the expected MethodType, and
		 * requires a CallSite whose target has exactly that type. An Error passes through
		 * unchanged. Any other throwable, including the ClassCastException and
		 * WrongMethodTypeException thrown here, is wrapped in BootstrapMethodError, which is a
		 * LinkageError and so gets cached by the wrappers.
		 */
		static Object site(MethodHandle bootstrap, Object... args) {
			try {
				Object res = bootstrap.invokeWithArguments(args);
				if (!(res instanceof CallSite)) {
					throw new ClassCastException();
				}
				// The exact type check matters because the wrappers call invokeExact, which fails
				// for any target of another type.
				if (!((CallSite) res).getTarget().type().equals(args[2])) {
					throw new WrongMethodTypeException();
				}
				return res;
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		
		/**
		 * Requires a handle that takes at least two parameters, the first a Lookup. The bootstrap
		 * result is passed through an identity handle for the class in args[2], which casts it to
		 * that class. Failures are wrapped the same way as in site.
		 */
		static Object constant(MethodHandle bootstrap, Object... args) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
			} catch (Error e) {
				throw e;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		
		/**
		 * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
		 * Otherwise IncompatibleClassChangeError is the default, replaced by IllegalAccessError,
		 * NoSuchMethodError or NoSuchFieldError for the matching exception type. The original
		 * cause, or the exception itself when there is none, is attached.
		 */
		static LinkageError failure(ReflectiveOperationException e) {
			if (e.getCause() instanceof LinkageError) {
				return (LinkageError) e.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(e.getMessage());
			if (e instanceof IllegalAccessException)
				error = new IllegalAccessError(e.getMessage());
			if (e instanceof NoSuchMethodException)
				error = new NoSuchMethodError(e.getMessage());
			if (e instanceof NoSuchFieldException)
				error = new NoSuchFieldError(e.getMessage());
			error.initCause(e.getCause() == null ? e : e.getCause());
			return error;
		}
		
		/**
		 * Performs the same unchecked rethrow as rethrow, used by the wrappers so exceptions from
		 * a linked target reach callers unchanged.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
			throw (T) t;
		}
	}

	/**
	 * Links one call site from two strings. The first eight chars of symbols give four key words.
	 * Using that key, encoded is transformed in place into a descriptor that names an owner class,
	 * a method name and a method descriptor. The method is found through caller as static or
	 * virtual, adapted to type and wrapped in a ConstantCallSite. Any exception along the way ends
	 * in BootstrapMethodError.
	 */
	private static Object bootstrap(MethodHandles.Lookup caller, String symbols, MethodType type, String encoded) {
		char[] table;
		int[] mEncodeKey;
		int mEncodeA, mEncodeB, mEncodeC, mEncodeD;
		MethodHandle methodHandle;
		Exception mError = null;
		// attempts is set to 2 on entry, so the continue after a caught exception fails the loop
		// test and the method reaches the final throw. The body runs at most once.
		int attempts = 0;
		
		// A failed attempt leaves the loop and ends in the error below.
		while (attempts == 0) {
			try {
				attempts = 2;
				mEncodeA = 0;
				mEncodeB = 0;
				mEncodeC = 0;
				mEncodeD = 0;
				mEncodeKey = new int[4];
				
				// Initialize key table from provided String.
				table = symbols.toCharArray();
				// Each key word packs two chars, the odd-indexed one high: chars 0x0041 at index 0
				// and 0x0042 at index 1 give 0x00420041. A symbols string shorter than eight chars
				// throws here and ends in the error below.
				mEncodeKey[0] = table[1] << 16 | table[0];
				mEncodeKey[1] = table[3] << 16 | table[2];
				mEncodeKey[2] = table[5] << 16 | table[4];
				mEncodeKey[3] = table[7] << 16 | table[6];
				
				// Decode the linkage descriptor.
				table = encoded.toCharArray();
				int encodedLen = table.length;
				// The four mixing words are not reset between groups, so each group's key stream
				// depends on every earlier round. The transformation must therefore run from index
				// 0 in order.
				for (int i = 0; i < encodedLen; i++) {
					if ((i % 8) == 0) {
						// Advance the key stream for the next eight characters.
						for (int j = 0; j <= 47; j++) {
							// Each round adds the other word, a shifted mix of it and a key word
							// plus the round index j. Int overflow wraps silently, and the result
							// depends on that wrapping.
							mEncodeB += mEncodeA + (mEncodeA << 6 ^ mEncodeA >> 8) + (mEncodeKey[j % 4] + j);
							mEncodeA += mEncodeB + (mEncodeB << 6 ^ mEncodeB >> 8) + (mEncodeKey[j % 4] + j);
							mEncodeD += mEncodeC + (mEncodeC << 6 ^ mEncodeC >> 8) + (mEncodeKey[j % 4] + j);
							mEncodeC += mEncodeD + (mEncodeD << 6 ^ mEncodeD >> 8) + (mEncodeKey[j % 4] + j);
						}
					}
					// Even positions use the upper sixteen bits of A or C, and odd positions the
					// low bits of B or D; the char cast keeps only the low sixteen bits of each
					// XOR.
					switch (i % 8) {
						case 0: table[i] = (char) (table[i] ^ (mEncodeA >> 16)); break;
						case 1: table[i] = (char) (table[i] ^ mEncodeB); break;
						case 2: table[i] = (char) (table[i] ^ (mEncodeC >> 16)); break;
						case 3: table[i] = (char) (table[i] ^ mEncodeD); break;
						case 4: table[i] = (char) (table[i] ^ (mEncodeA >> 16)); break;
						case 5: table[i] = (char) (table[i] ^ mEncodeB); break;
						case 6: table[i] = (char) (table[i] ^ (mEncodeC >> 16)); break;
						case 7: table[i] = (char) (table[i] ^ mEncodeD); break;
						default: break;
					}
				}
				
				// Layout: kind, class name length, class name, method name length, method name, descriptor.
				Class<?> owner = Class.forName(new String(table, 2, table[1]));
				// With a class name of length 5, the method name length sits at index 7 and the
				// name starts at 8. The descriptor is everything after the name.
				int nameStart = table[1] + 3;
				int nameLen = table[table[1] + 2];
				int typeStart = nameStart + nameLen;
				
				// Any kind other than 0xb8 is looked up as a virtual method, whose handle takes
				// the receiver as its first argument.
				switch (table[0]) {
					// 0xb8 is the invokestatic opcode.
					case 0xb8:
						methodHandle = caller.findStatic(owner, new String(table, nameStart, nameLen), 
							MethodType.fromMethodDescriptorString(
								new String(table, typeStart, table.length - typeStart), 
								ResourceTools.class.getClassLoader()));
						break;
					default:
						methodHandle = caller.findVirtual(owner, new String(table, nameStart, nameLen), 
							MethodType.fromMethodDescriptorString(
								new String(table, typeStart, table.length - typeStart), 
								ResourceTools.class.getClassLoader()));
						break;
				}
				// asType adapts the found handle to the call-site type. A mismatch throws
				// WrongMethodTypeException, which is caught below like any lookup failure.
				methodHandle = methodHandle.asType(type);
			} catch (Exception eek) {
				mError = eek;
				continue;
			}
			// A ConstantCallSite is returned, so the target never changes after linking.
			return new ConstantCallSite(methodHandle);
		}
		
		throw new BootstrapMethodError();
	}
	
	/**
	 * Returns the handle for a static method of ResourceTools with the siteType0 signature. It is
	 * looked up once and cached in cell 1, together with any lookup failure. Every wrapper calls
	 * this before linking its own site, so a failure here makes every wrapper not yet linked fail
	 * too.
	 */
	private static MethodHandle bootstrapHandle() {
		CallSiteLinker linked = CallSiteLinker.cells.get(1);
		if (linked == null) {
			try {
				linked = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(ResourceTools.class, "", siteType0()), null);
			} catch (ReflectiveOperationException failure) {
				// Reflective failures are converted to linkage errors so the cell can store them
				// like any other failure.
				linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(failure));
			} catch (LinkageError failure) {
				linked = CallSiteLinker.keep(1, null, failure);
			}
		}
		return (MethodHandle) linked.get();
	}
	
	/**
	 * (Lookup, String, MethodType, String) returning Object, the same parameter list that
	 * bootstrap declares.
	 */
	private static MethodType siteType0() {
		return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
	}

	
	/**
	 * Cell 0. On the first call the site is linked with siteType1 and cached; a LinkageError
	 * during linking is cached instead and thrown by get on this and every later call. The target
	 * is then called with invokeExact, so the int return and Object parameter must match siteType1
	 * exactly.
	 */
	private static int readByte(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(0);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(0, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(0, null, failure);
			}
		}
		// Exceptions from the linked target leave through pass, unwrapped.
		try {
			return (int) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning int, shared by cells 0, 72 and 73.
	 */
	private static MethodType siteType1() {
		return MethodType.methodType(int.class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 2, with the siteType2 shape. hexDump appends each formatted byte through it.
	 */
	private static StringBuilder appendFormatted(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(2);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(2, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(2, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning StringBuilder, shared by the append wrappers in cells 2, 7 to 11
	 * and 14 to 18.
	 */
	private static MethodType siteType2() {
		return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 3. The Object[] parameter carries the single boxed byte passed in by hexDump.
	 */
	private static String formatArgs(Object p0, Object[] p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(3);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(3, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(3, null, failure);
			}
		}
		try {
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object[]) returning String, also used by formatId in cell 36.
	 */
	private static MethodType siteType3() {
		return MethodType.methodType(String.class, new Class[]{Object.class, Object[].class});
	}

	
	/**
	 * Cell 4, (int) returning Integer. boxId in cell 37 has the same shape but links its own cell.
	 */
	private static Integer boxValue(int p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(4);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(4, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(4, null, failure);
			}
		}
		try {
			return (Integer) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	private static MethodType siteType4() {
		return MethodType.methodType(Integer.class, new Class[]{int.class});
	}

	
	/**
	 * Cell 5. Its boolean result chooses between the char cast and the label in hexDump.
	 */
	private static boolean isPrintable(int p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(5);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(5, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(5, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	private static MethodType siteType5() {
		return MethodType.methodType(boolean.class, new Class[]{int.class});
	}

	
	/**
	 * Cell 6. The char parameter keeps hexDump's (char) b argument exact for invokeExact.
	 */
	private static StringBuilder appendChar(Object p0, char p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(6);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(6, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(6, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	private static MethodType siteType6() {
		return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, char.class});
	}

	
	/**
	 * Cell 7, reached only when the check in cell 5 returns true.
	 */
	private static StringBuilder appendLabel(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(7);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(7, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(7, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 8, the outermost call of a full row, so it runs last.
	 */
	private static StringBuilder appendRowEnd(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(8);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(8, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(8, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 9, which adds line2 to the row after the separator.
	 */
	private static StringBuilder appendRowAscii(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(9);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(9, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(9, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 10, which runs second in a full row, between the first column and line2.
	 */
	private static StringBuilder appendRowSep(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(10);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(10, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(10, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 11, the innermost call of a full row and the only one that receives utfData directly.
	 */
	private static StringBuilder appendHexRow(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(11);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(11, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(11, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 12, void with an int argument. hexDump passes 0 to reset line1 after each full row.
	 */
	private static void clearLine(Object p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(12);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(12, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(12, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, int) returning void, used by cells 12 and 13.
	 */
	private static MethodType siteType7() {
		return MethodType.methodType(void.class, new Class[]{Object.class, int.class});
	}

	
	/**
	 * Cell 13, the line2 counterpart of cell 12.
	 */
	private static void clearAscii(Object p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(13);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(13, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(13, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 14, called once for each missing byte in the last partial row.
	 */
	private static StringBuilder appendPad(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(14);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(14, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(14, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cells 15 to 18 mirror cells 8 to 11 for the final partial row. Each has its own cell, so the
	 * two chains link independently.
	 */
	private static StringBuilder appendFinalEnd(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(15);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(15, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(15, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 16, adds line2 to the final row.
	 */
	private static StringBuilder appendFinalAscii(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(16);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(16, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(16, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 17, the separator step of the final row.
	 */
	private static StringBuilder appendFinalSep(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(17);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(17, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(17, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 18, the innermost call of the final row, given utfData and the padded line1.
	 */
	private static StringBuilder appendFinalHexRow(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(18);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(18, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(18, null, failure);
			}
		}
		try {
			return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 19, (Object, Object) returning void, called once per dump with the writer and the
	 * finished builder.
	 */
	private static void printTo(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(19);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(19, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(19, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning void, used only by cell 19.
	 */
	private static MethodType siteType8() {
		return MethodType.methodType(void.class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 20. Cells 30 and 31 share its siteType9 shape but link separately.
	 */
	private static void closeStream(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(20);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(20, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(20, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning void, used by cells 20, 30 and 31.
	 */
	private static MethodType siteType9() {
		return MethodType.methodType(void.class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 21. toHex calls it once per byte on the same Formatter and ignores the returned
	 * Formatter.
	 */
	private static Formatter formatInto(Object p0, Object p1, Object[] p2) {
		CallSiteLinker site = CallSiteLinker.cells.get(21);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(21, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(21, null, failure);
			}
		}
		try {
			return (Formatter) ((CallSite) site.get()).getTarget().invokeExact(p0, p1, p2);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object, Object[]) returning Formatter, used only by cell 21.
	 */
	private static MethodType siteType10() {
		return MethodType.methodType(Formatter.class, new Class[]{Object.class, Object.class, Object[].class});
	}

	
	/**
	 * Cell 22, which boxes each byte for formatInto.
	 */
	private static Byte boxByte(byte p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(22);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(22, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(22, null, failure);
			}
		}
		try {
			return (Byte) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (byte) returning Byte, the exact type toHex's byte loop variable needs.
	 */
	private static MethodType siteType11() {
		return MethodType.methodType(Byte.class, new Class[]{byte.class});
	}

	
	/**
	 * Cell 23, which renders the Formatter once after all bytes are formatted.
	 */
	private static String renderString(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(23);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(23, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(23, null, failure);
			}
		}
		try {
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning String, used by cells 23 and 76.
	 */
	private static MethodType siteType12() {
		return MethodType.methodType(String.class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 24. patchHeader passes the full buffer length and then writes into the returned array.
	 */
	private static byte[] copyForHeader(byte[] p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(24);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(24, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(24, null, failure);
			}
		}
		try {
			return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (byte[], int) returning byte[], used by cells 24 and 27.
	 */
	private static MethodType siteType13() {
		return MethodType.methodType(byte[].class, new Class[]{byte[].class, int.class});
	}

	
	/**
	 * Cell 25. The result must hold at least two bytes, because patchHeader reads indexes 0 and 1.
	 */
	private static byte[] toKeyBytes(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(25);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(25, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(25, null, failure);
			}
		}
		try {
			return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning byte[], used by cells 25 and 26.
	 */
	private static MethodType siteType14() {
		return MethodType.methodType(byte[].class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 26, called only when noffs is not null. Like cell 25, it must return at least two
	 * bytes.
	 */
	private static byte[] toValueBytes(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(26);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(26, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(26, null, failure);
			}
		}
		try {
			return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * Cell 27. patchTrailer passes the full length and then writes bytes 14 and 15 of the result.
	 */
	private static byte[] copyForTrailer(byte[] p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(27);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(27, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(27, null, failure);
			}
		}
		try {
			return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 28. A null result is what readZipEntry treats as a missing entry.
	 */
	private static ZipEntry getEntry(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(28);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(28, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(28, null, failure);
			}
		}
		try {
			return (ZipEntry) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning ZipEntry, used only by cell 28.
	 */
	private static MethodType siteType15() {
		return MethodType.methodType(ZipEntry.class, new Class[]{Object.class, Object.class});
	}
	
	/**
	 * Cell 29, which supplies the stream that IOUtils.readIs reads fully.
	 */
	private static InputStream openEntryStream(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(29);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(29, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(29, null, failure);
			}
		}
		try {
			return (InputStream) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning InputStream, used only by cell 29.
	 */
	private static MethodType siteType16() {
		return MethodType.methodType(InputStream.class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 30. readZipEntry closes the entry stream through this cell before closing the zip
	 * through cell 31.
	 */
	private static void closeEntryStream(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(30);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(30, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(30, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 31, called last in readZipEntry's success path.
	 */
	private static void closeZip(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(31);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(31, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(31, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 32. Its raw List result is walked by index in findResourceId.
	 */
	private static List readTables(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(32);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(32, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(32, null, failure);
			}
		}
		try {
			return (List) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * (Object) returning List, used only by cell 32.
	 */
	private static MethodType siteType17() {
		return MethodType.methodType(List.class, new Class[]{Object.class});
	}
	
	/**
	 * Cell 33. The cast to Set<Integer> is unchecked, so a key of another type fails with
	 * ClassCastException only when findResourceId's loop reaches it.
	 */
	@SuppressWarnings("unchecked")
	private static Set<Integer> keysOf(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(33);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(33, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(33, null, failure);
			}
		}
		try {
			return (Set<Integer>) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning Set, used only by cell 33.
	 */
	private static MethodType siteType18() {
		return MethodType.methodType(Set.class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 34. The Object result is cast to Template by findResourceId.
	 */
	private static Object getMethod(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(34);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(34, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(34, null, failure);
			}
		}
		try {
			return (Object) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning Object, used only by cell 34.
	 */
	private static MethodType siteType19() {
		return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 35, which decides whether a template's title matches titleId.
	 */
	private static boolean titleMatches(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(35);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(35, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(35, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning boolean, shared by cell 35, cells 46 to 63 and cell 74.
	 */
	private static MethodType siteType20() {
		return MethodType.methodType(boolean.class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 36, which formats the combined id into the string findResourceId returns.
	 */
	private static String formatId(Object p0, Object[] p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(36);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(36, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(36, null, failure);
			}
		}
		try {
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * Cell 37, which boxes the combined id for formatId.
	 */
	private static Integer boxId(int p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(37);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(37, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(37, null, failure);
			}
		}
		try {
			return (Integer) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 38. newZeroedArray passes 0 before storing the length in byte 0.
	 */
	private static void fillBytes(byte[] p0, byte p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(38);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(38, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType21(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(38, null, failure);
			}
		}
		try {
			((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (byte[], byte) returning void, used only by cell 38.
	 */
	private static MethodType siteType21() {
		return MethodType.methodType(void.class, new Class[]{byte[].class, byte.class});
	}

	
	/**
	 * Cell 39, the comparison indexOfMatch uses for each block.
	 */
	private static boolean bytesEqual(byte[] p0, byte[] p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(39);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(39, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType22(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(39, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (byte[], byte[]) returning boolean, shared by cells 39 to 41, 44 and 45.
	 */
	private static MethodType siteType22() {
		return MethodType.methodType(boolean.class, new Class[]{byte[].class, byte[].class});
	}

	
	/**
	 * Cell 40, the comparison indexOfPatched uses against the header-patched template.
	 */
	private static boolean bytesEqualFull(byte[] p0, byte[] p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(40);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(40, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType22(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(40, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 41, which compares the two slices taken in indexOfPatchedRange.
	 */
	private static boolean sliceEqual(byte[] arr1, byte[] arr2) {
		CallSiteLinker site = CallSiteLinker.cells.get(41);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(41, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType22(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(41, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(arr1, arr2);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * Cell 42. indexOfPatchedRange passes 8 and 12 to slice the template.
	 */
	private static byte[] copyRange(byte[] arr2, int start, int side) {
		CallSiteLinker site = CallSiteLinker.cells.get(42);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(42, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType23(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(42, null, failure);
			}
		}
		try {
			return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(arr2, start, side);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (byte[], int, int) returning byte[], used by cells 42 and 43.
	 */
	private static MethodType siteType23() {
		return MethodType.methodType(byte[].class, new Class[]{byte[].class, int.class, int.class});
	}
	
	/**
	 * Cell 43, which slices each block's data with the same bounds as the template.
	 */
	private static byte[] copyEntryRange(byte[] arr, int start, int side) {
		CallSiteLinker site = CallSiteLinker.cells.get(43);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(43, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType23(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(43, null, failure);
			}
		}
		try {
			return (byte[]) ((CallSite) site.get()).getTarget().invokeExact(arr, start, side);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 44, the comparison indexOfPatchedTail uses against the trailer-patched template.
	 */
	private static boolean bytesEqualTail(byte[] arr1, byte[] arr2) {
		CallSiteLinker site = CallSiteLinker.cells.get(44);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(44, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType22(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(44, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(arr1, arr2);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * Cell 45, the comparison indexOfPatchedAll uses against the template with both patches.
	 */
	private static boolean bytesEqualWithBody(byte[] arr1, byte[] arr2) {
		CallSiteLinker site = CallSiteLinker.cells.get(45);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(45, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType22(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(45, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(arr1, arr2);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 46. A true result makes parseEntryFormat choose KAPPA without trying any later check.
	 */
	private static boolean matchesFormat1(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(46);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(46, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(46, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 47. Tried only after cell 46 fails; a true result gives EPSILON.
	 */
	private static boolean matchesFormat2(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(47);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(47, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(47, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 48. A true result gives ZETA when cells 46 and 47 both failed.
	 */
	private static boolean matchesFormat3(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(48);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(48, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(48, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 49. A true result gives ETA after the three earlier checks fail.
	 */
	private static boolean matchesFormat4(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(49);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(49, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(49, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 50. A true result gives THETA.
	 */
	private static boolean matchesFormat5(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(50);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(50, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(50, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 51. A true result gives DELTA.
	 */
	private static boolean matchesFormat6(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(51);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(51, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(51, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 52. A true result gives IOTA.
	 */
	private static boolean matchesFormat7(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(52);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(52, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(52, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 53. A true result gives GAMMA.
	 */
	private static boolean matchesFormat8(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(53);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(53, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(53, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 54, the last check in parseEntryFormat. A true result gives BETA; false leaves DEFAULT.
	 */
	private static boolean matchesFormat9(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(54);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(54, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(54, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 55. A true result makes parseValueKind choose Payload.BETA without trying any later
	 * check.
	 */
	private static boolean matchesValue1(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(55);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(55, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(55, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 56. Tried only after cell 55 fails; a true result gives GAMMA.
	 */
	private static boolean matchesValue2(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(56);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(56, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(56, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 57. A true result gives DELTA.
	 */
	private static boolean matchesValue3(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(57);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(57, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(57, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 58. A true result gives EPSILON.
	 */
	private static boolean matchesValue4(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(58);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(58, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(58, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 59. A true result gives ZETA.
	 */
	private static boolean matchesValue5(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(59);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(59, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(59, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 60. A true result gives ETA.
	 */
	private static boolean matchesValue6(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(60);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(60, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(60, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 61. A true result gives THETA.
	 */
	private static boolean matchesValue7(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(61);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(61, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(61, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 62. A true result gives KAPPA.
	 */
	private static boolean matchesValue8(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(62);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(62, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(62, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 63, the last check in parseValueKind. A true result gives LAMBDA; false leaves DEFAULT.
	 */
	private static boolean matchesValue9(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(63);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(63, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(63, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 64, which builds the first pattern in extractMatches once per call.
	 */
	private static Pattern compileEntryPattern(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(64);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(64, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType24(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(64, null, failure);
			}
		}
		try {
			return (Pattern) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning Pattern, used by cells 64 and 65.
	 */
	private static MethodType siteType24() {
		return MethodType.methodType(Pattern.class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 65, which builds the second pattern, the one whose group 1 is read.
	 */
	private static Pattern compileValuePattern(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(65);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(65, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType24(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(65, null, failure);
			}
		}
		try {
			return (Pattern) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 66, which pairs the first pattern with each line.
	 */
	private static Matcher matchEntryPattern(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(66);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(66, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType25(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(66, null, failure);
			}
		}
		try {
			return (Matcher) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning Matcher, used by cells 66 and 67.
	 */
	private static MethodType siteType25() {
		return MethodType.methodType(Matcher.class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 67, which pairs the second pattern with each line.
	 */
	private static Matcher matchValuePattern(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(67);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(67, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType25(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(67, null, failure);
			}
		}
		try {
			return (Matcher) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 68. Its result decides whether slot 0 of extractMatches is overwritten.
	 */
	private static boolean foundEntry(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(68);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(68, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType26(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(68, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object) returning boolean, used by cells 68 and 69.
	 */
	private static MethodType siteType26() {
		return MethodType.methodType(boolean.class, new Class[]{Object.class});
	}

	
	/**
	 * Cell 69. Its result decides whether group 1 is read for slot 1.
	 */
	private static boolean foundValue(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(69);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(69, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType26(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(69, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 70. extractMatches passes 1 as the group index.
	 */
	private static String groupOf(Object p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(70);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(70, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType27(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(70, null, failure);
			}
		}
		try {
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, int) returning String, used by cells 70 and 75.
	 */
	private static MethodType siteType27() {
		return MethodType.methodType(String.class, new Class[]{Object.class, int.class});
	}

	
	/**
	 * Cell 71. Its String[] result is returned by splitPair without further checks.
	 */
	private static String[] splitOn(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(71);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(71, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType28(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(71, null, failure);
			}
		}
		try {
			return (String[]) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, Object) returning String[], used only by cell 71.
	 */
	private static MethodType siteType28() {
		return MethodType.methodType(String[].class, new Class[]{Object.class, Object.class});
	}

	
	/**
	 * Cell 72. findStringInTable switches on this result, so it must eventually produce 7 or lead
	 * to a match.
	 */
	private static int sectionKind(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(72);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(72, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(72, null, failure);
			}
		}
		try {
			return (int) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 73, which gives the item count bounding the scan of a kind-2 section.
	 */
	private static int itemCountOf(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(73);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(73, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(73, null, failure);
			}
		}
		try {
			return (int) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 74, which decides whether the item at index i is the one returned.
	 */
	private static boolean matchesName(Object p0, Object p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(74);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(74, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType20(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(74, null, failure);
			}
		}
		try {
			return (boolean) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 75, which reads the name at index i for the comparison in cell 74.
	 */
	private static String nameAt(Object p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(75);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(75, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType27(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(75, null, failure);
			}
		}
		try {
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 76, which renders the matched item as the returned string.
	 */
	private static String renderText(Object p0) {
		CallSiteLinker site = CallSiteLinker.cells.get(76);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(76, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(76, null, failure);
			}
		}
		try {
			return (String) ((CallSite) site.get()).getTarget().invokeExact(p0);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}

	
	/**
	 * Cell 77, the highest index, which is why cells has length 78.
	 */
	private static StyledText itemAt(Object p0, int p1) {
		CallSiteLinker site = CallSiteLinker.cells.get(77);
		if (site == null) {
			try {
				site = CallSiteLinker.keep(77, CallSiteLinker.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType29(), ""), null);
			} catch (LinkageError failure) {
				site = CallSiteLinker.keep(77, null, failure);
			}
		}
		try {
			return (StyledText) ((CallSite) site.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable t) {
			throw CallSiteLinker.pass(t);
		}
	}
	
	/**
	 * (Object, int) returning StyledText, used only by cell 77.
	 */
	private static MethodType siteType29() {
		return MethodType.methodType(StyledText.class, new Class[]{Object.class, int.class});
	}
}
