/*
 * Collects bytes written through a cursor into a byte array, storing multi-byte values low byte
 * first, and can pair those bytes with text labels for a side-by-side hex listing. An instance
 * built on a caller's array keeps that array and throws IndexOutOfBoundsException when a write
 * would pass its end, while the other constructors make a growable array that is reallocated as
 * needed. Annotation is switched on by enableAnnotations before any byte is written; annotate,
 * closeLastMark and trimMarks then keep a list of ranges in step with the cursor, and
 * writeAnnotated prints them. Most list, copy, encoding and text steps run through private static
 * helpers, each resolving its target once through bootstrap and caching it in LinkageCells.
 */
package com.android.dx.util;

import com.android.codec.buffer.ByteSink;
import com.android.dx.f.z;
import java.io.Writer;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Implementation of {@link AnnotatedOutput} that simply stores
 * everything written into a big byte array.
 */
public final class AnnotatedByteOutput
        implements ByteSink, AnnotatedOutput {
    /**
     * Default size of the internal buffer
     */
    private static final int DEFAULT_SIZE = 1000;

    /** whether this instance should request extension */
    private final boolean growable;

    /** {@code non-null;} the data array */
    private byte[] buffer;

    /** {@code >= 0, <= data.length;} the write cursor */
    private int size;

    /**
     * the flag given to {@link #enableAnnotations}
     */
    private boolean debug;

    /**
     * {@code null-ok;} annotated ranges of written data, in order
     */
    private ArrayList<Range> marks;

    /**
     * {@code > 0;} total width of the annotated output, in characters
     */
    private int totalWidth;

    /**
     * {@code > 0;} number of columns to use for hex dump
     */
    private int columns;

    /**
     * Constructs an instance using a pre-existing array
     *
     * @param data {@code non-null;} the data array to use
     */
    public AnnotatedByteOutput(byte[] data) {
        // Wraps the caller's array as it is and never grows it, so getData returns that same array
        // and any write past its length throws.
        this(data, false);
    }

    /**
     * Constructs an instance with default size, growable.
     */
    public AnnotatedByteOutput() {
        // Delegates to the sized constructor, so the first array holds DEFAULT_SIZE (1000) bytes
        // and can grow.
        this(DEFAULT_SIZE);
    }

    /**
     * Constructs a growable instance with initial {@code size}.
     *
     * @param size {@code > 0;} initial number of bytes in {@code .data}
     */
    public AnnotatedByteOutput(int size) {
        // Allocates a new array of the given length and marks the instance growable; a negative
        // size fails in the allocation with NegativeArraySizeException.
        this(new byte[size], true);
    }

    /**
     * Constructs an instance.
     *
     * @param data     {@code non-null;} the data array to use
     * @param growable whether or not this instance should
     *                 request extension
     */
    private AnnotatedByteOutput(byte[] data, boolean growable) {
        // A null array is rejected here, since every write indexes buffer and getData would
        // otherwise return null.
        if (data == null) {
            throw new NullPointerException(MessageText.decode(""));
        }

        // Annotation starts switched off: marks stays null until enableAnnotations, so hasMarks
        // reports false and the annotate and close calls return at once, while totalWidth and
        // columns stay 0.
        this.growable = growable;
        this.buffer = data;
        this.size = 0;
        this.debug = false;
        this.marks = null;
        this.totalWidth = 0;
        this.columns = 0;
    }

    /**
     * @return the internal data array
     */
    public byte[] getData() {
        // Returns the live array, not a copy; it may be longer than size, and after a growable
        // instance reallocates, an array obtained earlier no longer receives writes.
        return buffer;
    }

    /**
     * @return a copy of the bytes written so far
     */
    public byte[] toByteArray() {
        // Allocates exactly size bytes and hands the live buffer, both start offsets of 0 and size
        // to copyOut to fill the result.
        byte[] result = new byte[size];

        copyOut(buffer, 0, result, 0, size);

        return result;
    }

    /**
     * @return {@code >= 0;} the current output cursor position
     */
    @Override
    public int size() {
        return size;
    }

    /**
     * Compares the cursor with the caller's expected value and throws when they differ; the
     * message is built by chaining helpers on one StringBuilder, with the expected value appended
     * before the actual size.
     */
    @Override
    public void checkSize(int expectedSize) {
        if (size != expectedSize) {
            throw new com.android.a.a.d(toText(appendActual(appendSeparator(appendExpected(beginMessage(new StringBuilder(), DetailText.decode("")), expectedSize), DetailText.decode("")), size)));
        }
    }

    /**
     * Only the low 8 bits of value are stored, so 0x1FF writes 0xFF. A growable instance grows
     * first; a non-growable one checks the end before touching buffer.
     */
    @Override
    public void writeByte(int value) {
        int sz = size;
        int requiredSize = sz + 1;

        if (growable) {
            ensureCapacity(requiredSize);
        } else if (requiredSize > buffer.length) {
            throwOverflow();
            // throwOverflow always throws, so this return is never reached and size stays where it
            // was.
            return;
        }

        buffer[sz] = (byte) value;
        // The cursor moves only after the store, so a write that fails above leaves size
        // unchanged.
        size = requiredSize;
    }

    /**
     * Stores the low 16 bits low byte first: 0x1234 puts 0x34 at sz and 0x12 at sz + 1, and the
     * cursor moves by 2.
     */
    @Override
    public void writeShort(int value) {
        int sz = size;
        int requiredSize = sz + 2;

        if (growable) {
            ensureCapacity(requiredSize);
        } else if (requiredSize > buffer.length) {
            throwOverflow();
            return;
        }

        buffer[sz] = (byte) value;
        buffer[sz + 1] = (byte) (value >> 8);
        size = requiredSize;
    }

    /**
     * Writes four bytes least significant first; 0x11223344 at cursor 10 puts 0x44 at 10, 0x33 at
     * 11, 0x22 at 12 and 0x11 at 13, then moves the cursor to 14.
     */
    @Override
    public void writeInt(int value) {
        int sz = size;
        int requiredSize = sz + 4;

        if (growable) {
            ensureCapacity(requiredSize);
        } else if (requiredSize > buffer.length) {
            throwOverflow();
            return;
        }

        buffer[sz] = (byte) value;
        buffer[sz + 1] = (byte) (value >> 8);
        buffer[sz + 2] = (byte) (value >> 16);
        buffer[sz + 3] = (byte) (value >> 24);
        size = requiredSize;
    }

    /**
     * Splits the value into two 32-bit halves and writes the low half's four bytes before the high
     * half's, giving the same low-byte-first order as writeInt across eight bytes.
     */
    @Override
    public void writeLong(long value) {
        int sz = size;
        int requiredSize = sz + 8;

        if (growable) {
            ensureCapacity(requiredSize);
        } else if (requiredSize > buffer.length) {
            throwOverflow();
            return;
        }

        // The cast keeps the low 32 bits in lo and, after the shift, the high 32 bits in hi; only
        // the bottom byte of each shifted value is stored, so sign bits brought in by >> never
        // reach the array.
        int lo = (int) value;
        int hi = (int) (value >> 32);

        buffer[sz] = (byte) lo;
        buffer[sz + 1] = (byte) (lo >> 8);
        buffer[sz + 2] = (byte) (lo >> 16);
        buffer[sz + 3] = (byte) (lo >> 24);
        buffer[sz + 4] = (byte) hi;
        buffer[sz + 5] = (byte) (hi >> 8);
        buffer[sz + 6] = (byte) (hi >> 16);
        buffer[sz + 7] = (byte) (hi >> 24);
        size = requiredSize;
    }

    /**
     * Reserves five bytes on a growable buffer because a 32-bit value split into 7-bit groups
     * needs at most five; the encoding is done by encodeUleb128 on this instance.
     */
    @Override
    public int writeUleb128(int value) {
        if (growable) {
            ensureCapacity(size + 5);
        }

        int oldSize = size;
        encodeUleb128(this, value);
        int newSize = size;

        // The count is the change in size across the encoding call, e.g. 12 before and 14 after
        // returns 2.
        return newSize - oldSize;
    }

    /**
     * Same shape as writeUleb128 but through encodeSleb128: five bytes are reserved on a growable
     * buffer and the result is how far size moved during the call.
     */
    @Override
    public int writeSleb128(int value) {
        if (growable) {
            ensureCapacity(size + 5);
        }

        int oldSize = size;
        encodeSleb128(this, value);
        int newSize = size;

        return newSize - oldSize;
    }

    /**
     * The slice length from byteLengthOf drives the capacity check; copySlice then gets the slice,
     * the live buffer and the old cursor as destination offset, and the cursor moves by that
     * length.
     */
    @Override
    public void write(ByteSlice data) {
        int length = byteLengthOf(data);
        int sz = size;
        int requiredSize = sz + length;

        if (growable) {
            ensureCapacity(requiredSize);
        } else if (requiredSize > buffer.length) {
            throwOverflow();
            return;
        }

        // buffer is read after ensureCapacity, so any reallocation above is already in place when
        // the destination array is passed.
        copySlice(data, buffer, sz);
        size = requiredSize;
    }

    /**
     * Bounds are checked before anything is reserved, so a bad offset or length throws
     * IndexOutOfBoundsException without growing the buffer or moving the cursor.
     */
    @Override
    public void write(byte[] data, int offset, int length) {
        int sz = size;
        int requiredSize = sz + length;

        // OR-ing the three ints is negative when any one is, so one test rejects a negative
        // offset, a negative length and a sum that overflowed; the second keeps the source range
        // inside data, e.g. offset 2 with length 5 on a 6-byte array fails since 7 > 6.
        if (((offset | length | requiredSize) >= 0)
                && ((offset + length) <= data.length)) {
            if (growable) {
                ensureCapacity(requiredSize);
            } else if (requiredSize > buffer.length) {
                throwOverflow();
                return;
            }

            // copyIn receives the source array and offset, the live buffer, the old cursor and
            // length; the cursor then moves past the new bytes.
            copyIn(data, offset, buffer, sz, length);
            this.size = requiredSize;
        } else {
            // The message is built from the source array length, then the offset, then the
            // required end position sz + length, each appended by its own helper.
            throw new IndexOutOfBoundsException(toMessage(appendNext(appendBoundsText(appendOffset(appendBoundsSep(appendLength(openBounds(new StringBuilder(), DetailText.decode("")), data.length), DetailText.decode("")), offset), DetailText.decode("")), requiredSize)));
        }
    }

    /**
     * Writes the whole array; a null array throws NullPointerException when data.length is read
     * here.
     */
    @Override
    public void write(byte[] data) {
        write(data, 0, data.length);
    }

    /**
     * A negative amount is refused before the cursor is touched; zero is accepted and leaves size
     * as it is.
     */
    @Override
    public void writeZeros(int amt) {
        if (amt < 0) {
            throw new IllegalArgumentException(DetailText.decode(""));
        }

        int sz = size;
        int requiredSize = sz + amt;

        if (growable) {
            ensureCapacity(requiredSize);
        } else if (requiredSize > buffer.length) {
            throwOverflow();
            return;
        }

        // Skipped bytes keep the buffer's current contents.
        size = requiredSize;
    }

    /**
     * Rounds the cursor up to the next multiple of a power-of-two alignment; as with writeZeros,
     * the skipped bytes are left as they are.
     */
    @Override
    public void alignTo(int alignment) {
        int mask = alignment - 1;

        // A power of two shares no set bits with itself minus one, so the AND is zero: 6 gives 6 &
        // 5 = 4 and is rejected, while 8 gives 8 & 7 = 0 and passes.
        if ((alignment < 0) || ((mask & alignment) != 0)) {
            throw new IllegalArgumentException(LabelText.decode(""));
        }

        int sz = size;
        // Adding mask then clearing the low bits rounds up: size 13 with alignment 4 gives (13 +
        // 3) & ~3 = 16, and a size of 16 stays 16.
        int newSize = (sz + mask) & ~mask;

        if (growable) {
            ensureCapacity(newSize);
        } else if (newSize > buffer.length) {
            throwOverflow();
            return;
        }

        this.size = newSize;
    }

    /**
     * True exactly when enableAnnotations has run, since that is the only place marks is set to a
     * list.
     */
    @Override
    public boolean hasMarks() {
        return (marks != null);
    }

    /**
     * Reports the horizontalSplit flag last given to enableAnnotations, and false before that
     * call.
     */
    @Override
    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns at once until annotations are enabled. Otherwise closeLastMark first passes the
     * cursor to the last range, then a new Range starting at the cursor with this message is
     * appended.
     */
    @Override
    public void annotate(String msg) {
        if (marks == null) {
            return;
        }

        closeLastMark();
        addMark(marks, new Range(size, msg));
    }

    /**
     * Records a range of a set amt bytes instead of one whose end is later taken from the cursor.
     */
    @Override
    public void annotate(int amt, String msg) {
        if (marks == null) {
            return;
        }

        closeLastMark();

        int sz = markCountForAnnotate(marks);
        // With an empty list the previous end counts as 0; otherwise it is read from the last
        // range after closeLastMark has passed it the cursor.
        int previousEnd = (sz == 0) ? 0 :
                endOfPrevious((Range) markAtAnnotate(marks, sz - 1));
        // The new range starts at the later of the previous end and the cursor, so it never begins
        // inside the previous range: previous end 20 and size 16 give start 20 and, for amt 4, a
        // range from 20 to 24.
        int start = (previousEnd > size) ? previousEnd : size;

        addRange(marks, new Range(start, start + amt, msg));
    }

    /**
     * Only the last range is passed the cursor, through closeRange; disabled annotations or an
     * empty list leave nothing to do.
     */
    @Override
    public void closeLastMark() {
        if (marks == null) {
            return;
        }

        int sz = markCountForClose(marks);

        if (sz != 0) {
            closeRange((Range) markAtClose(marks, sz - 1), size);
        }
    }

    /**
     * Subtracts 8 + 2 * columns + columns / 2 from totalWidth; with totalWidth 120 and 8 columns
     * that is 120 - (8 + 16 + 4) = 92. Before enableAnnotations both fields are 0, so the result
     * is 0.
     */
    @Override
    public int getAnnotationWidth() {
        return totalWidth - (8 + (2 * columns) + (columns / 2));
    }

    /**
     * May be called only once and before any byte is written: a second call, or a call once size
     * is non-zero, throws RuntimeException, and widths below 40 throw IllegalArgumentException.
     */
    public void enableAnnotations(int width, boolean horizontalSplit) {
        if ((marks != null) || (size != 0)) {
            throw new RuntimeException(MessageText.decode(""));
        }

        if (width < 40) {
            throw new IllegalArgumentException(MessageText.decode(""));
        }

        // Bytes per hex line: an even count, kept between 6 and 10.
        int widthInHex = (width - 7) / (1 + 2 + 4 + 8);
        // Width 80 gives (80 - 7) / 15 = 4, which stays 4 when rounded to even and is raised to 6;
        // width 120 gives 113 / 15 = 7, rounded to 8; width 200 gives 12, cut to 10.
        int columns = (widthInHex + 1) & ~1;

        if (columns < 6) {
            columns = 6;
        } else if (columns > 10) {
            columns = 10;
        }

        // The list is presized to DEFAULT_SIZE entries; creating it is what makes annotate,
        // closeLastMark and trimMarks act instead of returning at once.
        this.marks = new ArrayList<>(DEFAULT_SIZE);
        this.totalWidth = width;
        this.columns = columns;
        // horizontalSplit is kept in debug, which in this class is read only by isDebug.
        this.debug = horizontalSplit;

        return;
    }

    /**
     * Closes the open range at the cursor, then walks back from the end so no range reaches past
     * the written bytes. With size 30 and ranges 20-28, 28-40 and 40-44, the last is removed
     * because 40 > 30, the middle is cut to end at 30, and the walk stops.
     */
    public void trimMarks() {
        closeLastMark();

        if (marks != null) {
            int lastGood = markCountForTrim(marks) - 1;

            while (lastGood >= 0) {
                Range r = (Range) markAtTrim(marks, lastGood);

                // A range starting past the cursor covers no written byte, so it is removed and
                // the scan moves to the one before it.
                if (startOfTrim(r) > size) {
                    removeAt(marks, lastGood);
                    lastGood--;
                    continue;
                }

                // The current range has data written to it. Truncate it to
                // end at the current limit.

                if (endOfTrim(r) > size) {
                    truncateRange(r, size);
                }

                // Ranges before the first one holding written data are left alone, so the walk
                // ends here.
                break;
            }
        }

        return;
    }

    /**
     * Prints the written bytes in cursor order as hex blocks beside their range labels; a gap
     * before a range is printed as its own block with an empty label.
     */
    public void writeAnnotated(Writer w) {
        int width = getAnnotationWidth();
        // The left column takes what the annotation column leaves, less one character; with
        // totalWidth 120 and a 92-wide annotation column that is 27.
        int leftWidth = (totalWidth - width) - 1;

        z iw =
                new z(w, leftWidth, width, LabelText.decode(""));
        // hexOut and annOut are both obtained from iw; the hex blocks go to the first and the
        // labels to the second.
        Writer hexOut = openTextWriter(iw);
        Writer annOut = openAnnotationWriter(iw);

        int cursor = 0;
        int rangeIndex = 0;
        int markCount = markCountForWrite(marks);

        // Each pass prints one block and moves cursor to its end; the loop stops once either all
        // written bytes or all ranges are used up.
        while ((cursor < size) && (rangeIndex < markCount)) {
            String text;
            Range r = (Range) markAtWrite(marks, rangeIndex);
            int start = startOfWrite(r);
            int end;

            // Bytes between the cursor and the next range's start form a block with an empty
            // label, and rangeIndex stays put so that range is handled on the next pass; cursor 10
            // with a range starting at 16 prints 10 to 16 first.
            if (cursor < start) {
                end = start;
                start = cursor;
                text = "";
            } else {
                // Otherwise the whole range is printed with its label and the index advances; the
                // block begins at the range's own start.
                end = endOfWrite(r);
                text = labelOfSegment(r);
                rangeIndex++;
            }

            // hexDump gets the buffer, the block start and length, the start again, the column
            // count and 6, and its text goes to the left writer.
            writeDump(hexOut, hexDump(buffer, start, end - start, start, columns, 6));
            writeLabel(annOut, text);
            endLine(iw);
            cursor = end;
        }

        // Bytes from cursor up to size that no range covered are printed through hexDumpTail with
        // no label beside them.
        if (cursor < size) {
            // There's some left-over bytes.
            writeDumpTail(hexOut, hexDumpTail(buffer, cursor, size - cursor, cursor, columns, 6));
        }

        // Take care of any remaining ranges with no associated bytes.
        for (; rangeIndex < markCount; rangeIndex++) {
            // Each remaining range's text, read by labelOfMark, goes to the annotation writer with
            // no hex beside it.
            writeAnnotationText(annOut, labelOfMark((Range) getAt(marks, rangeIndex)));
        }

        // finish is called on iw once every block and label has been passed to it.
        finish(iw);
    }

    /**
     * Throws an {@link IndexOutOfBoundsException} for a write past the
     * end of a fixed-size buffer.
     */
    private static void throwOverflow() {
        // Shared by the non-growable branches of the write methods, which call it before changing
        // buffer or size.
        throw new IndexOutOfBoundsException(LabelText.decode(""));
    }

    /**
     * Ensures that the array has enough capacity for the given size.
     *
     * @param requiredSize {@code >= 0;} the amount of capacity required
     */
    private void ensureCapacity(int requiredSize) {
        // Grows to twice the requirement plus DEFAULT_SIZE, so small writes rarely reallocate:
        // needing 1001 bytes in a 1000-byte array gives a 3002-byte array.
        if (buffer.length < requiredSize) {
            int newSize = (requiredSize * 2) + DEFAULT_SIZE;
            byte[] newData = new byte[newSize];

            // Only the first size bytes are passed to copyOnGrow for the new array; the rest of
            // the new array starts zeroed, as every new Java array does.
            copyOnGrow(buffer, 0, newData, 0, size);
            buffer = newData;
        }
    }

    /**
     * Resolves an encoded method reference into a constant call site.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // The body runs once: attempt is set to 2 at the start of the try, so after any exception
        // the continue re-tests the loop condition, leaves the loop and reaches the
        // BootstrapMethodError below.
        int attempt = 0;
        Exception fault = null;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                // Four 32-bit state words start at zero and are stirred with keys taken from name,
                // so the same name and encoded text always give the same result.
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] keys = new int[4];
                char[] nameChars = name.toCharArray();
                // Each key packs two chars of name, the odd-indexed one in the high 16 bits: chars
                // 0 and 1 form keys[0], up to chars 6 and 7 for keys[3]. A name shorter than eight
                // chars throws, which ends in BootstrapMethodError.
                keys[0] = nameChars[1] << 16 | nameChars[0];
                keys[1] = nameChars[3] << 16 | nameChars[2];
                keys[2] = nameChars[5] << 16 | nameChars[4];
                keys[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = encoded.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    // At every eighth position the state advances by 48 rounds, 0 to 47, each
                    // adding to one word a shifted and XORed copy of its partner plus keys[round %
                    // 4] + round; words A and B feed each other, as do C and D.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (keys[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (keys[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (keys[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (keys[round % 4] + round);
                        }
                    }
                    // Each char is XORed in place with 16 bits of a state word cut to char:
                    // positions 0 and 4 use the high half of A, 1 and 5 the low half of B, 2 and 6
                    // the high half of C, 3 and 7 the low half of D. The default branch never
                    // runs, since pos % 8 is 0 to 7.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (mixA >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (mixB ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (mixC >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (mixD ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (mixA >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (mixB ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (mixC >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (mixD ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // After the XOR pass chars is read with a set layout: chars[1] is the length n of
                // the owner class name stored from index 2, chars[n + 2] the length m of the
                // method name stored from n + 3, and the descriptor fills the rest from n + m + 3.
                // With n 5 and m 3 the owner is chars 2 to 6, the name chars 8 to 10, and the
                // descriptor starts at 11.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // chars[0] picks the lookup: one code selects a static method on the owner and
                // every other value a virtual one; either descriptor is parsed with this class's
                // loader.
                switch (chars[0]) {
                    case '\u00b8': // invokestatic
                        found = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), AnnotatedByteOutput.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), AnnotatedByteOutput.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the type the call site asked for; a type that
                // cannot be adapted throws here and so ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception ex) {
                fault = ex;
                continue;
            }
            // A ConstantCallSite keeps its target for good, so each helper slot links once and
            // later calls reuse the same handle.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Runs the target cached in slot 0, typed by copyType; toByteArray passes the live buffer, 0,
     * the result array, 0 and size.
     */
    private static void copyOut(java.lang.Object data, int sourceOffset, java.lang.Object dest, int destOffset, int length) {
        LinkageCells memo = LinkageCells.cells.get(0);
        // The first call links the site through site and stores it with keep; a LinkageError met
        // while linking is stored instead, so every later call rethrows that same error from
        // memo.get rather than linking again.
        if (memo == null) try {
            memo = LinkageCells.keep(0, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", copyType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(0, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(data, sourceOffset, dest, destOffset, length);
        } catch (Throwable ex) {
            // pass rethrows what the target threw as the same object, checked or not, so callers
            // see that exception unwrapped.
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Looks up, once, a static method of this class with the bootstrapType signature and caches
     * the handle in slot 1; every helper passes this handle to site.
     */
    private static MethodHandle linkHandle() {
        LinkageCells memo = LinkageCells.cells.get(1);
        if (memo == null) {
            try {
                memo = LinkageCells.keep(1, MethodHandles.lookup().findStatic(AnnotatedByteOutput.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException ex) {
                // Reflective failures become the matching LinkageError through failure, so this
                // slot, like the others, caches only a handle or a LinkageError.
                memo = LinkageCells.keep(1, null, LinkageCells.failure(ex));
            } catch (java.lang.LinkageError error) {
                memo = LinkageCells.keep(1, null, error);
            }
        }
        return (MethodHandle) memo.get();
    }

    /**
     * Matches bootstrap's parameters: the lookup, the name, the requested type and the encoded
     * text, with an Object result.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        java.lang.Class<?>[] parameters = {java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.String.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Shared by slots 0, 11 and 50: an object and int offset for the source, an object and int
     * offset for the destination, then an int length, returning void.
     */
    private static java.lang.invoke.MethodType copyType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, int.class, java.lang.Object.class, int.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2; in checkSize it turns the finished StringBuilder into the message string for the
     * exception.
     */
    private static java.lang.String toText(java.lang.Object text) {
        LinkageCells memo = LinkageCells.cells.get(2);
        if (memo == null) try {
            memo = LinkageCells.keep(2, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(2, null, error);
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(text);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object to String, used by slots 2, 12, 39 and 47.
     */
    private static java.lang.invoke.MethodType toTextType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Slot 3; in checkSize it takes the builder and the actual size, last in the chain, and
     * returns the builder passed to toText.
     */
    private static java.lang.StringBuilder appendActual(java.lang.Object out, int number) {
        LinkageCells memo = LinkageCells.cells.get(3);
        if (memo == null) try {
            memo = LinkageCells.keep(3, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(3, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, number);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object and int to StringBuilder, shared by slots 3, 5, 13, 15 and 17.
     */
    private static java.lang.invoke.MethodType appendIntType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parameters);
    }

    /**
     * Slot 4; in checkSize it adds a text fragment between the expected value and the actual size.
     */
    private static java.lang.StringBuilder appendSeparator(java.lang.Object out, java.lang.Object separator) {
        LinkageCells memo = LinkageCells.cells.get(4);
        if (memo == null) try {
            memo = LinkageCells.keep(4, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(4, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, separator);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object and Object to StringBuilder, used by slots 4, 6, 14, 16 and 18.
     */
    private static java.lang.invoke.MethodType appendObjectType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.lang.StringBuilder.class, parameters);
    }

    /**
     * Slot 5; takes the builder returned by beginMessage and the expected size.
     */
    private static java.lang.StringBuilder appendExpected(java.lang.Object out, int number) {
        LinkageCells memo = LinkageCells.cells.get(5);
        if (memo == null) try {
            memo = LinkageCells.keep(5, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(5, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, number);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 6; the first link of checkSize's chain, given a new StringBuilder and the opening text.
     */
    private static java.lang.StringBuilder beginMessage(java.lang.Object message, java.lang.Object text) {
        LinkageCells memo = LinkageCells.cells.get(6);
        if (memo == null) try {
            memo = LinkageCells.keep(6, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(6, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(message, text);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 7; given this instance and the value, and returns nothing, so writeUleb128 measures the
     * output from the change in size.
     */
    private static void encodeUleb128(java.lang.Object target, int number) {
        LinkageCells memo = LinkageCells.cells.get(7);
        if (memo == null) try {
            memo = LinkageCells.keep(7, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(7, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(target, number);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object and int to void, used by slots 7, 8, 25 and 32.
     */
    private static java.lang.invoke.MethodType intVoidType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 8; called by writeSleb128 in the same way as encodeUleb128.
     */
    private static void encodeSleb128(java.lang.Object target, int number) {
        LinkageCells memo = LinkageCells.cells.get(8);
        if (memo == null) try {
            memo = LinkageCells.keep(8, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(8, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(target, number);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 9; the int it returns is the length write(ByteSlice) reserves and adds to size.
     */
    private static int byteLengthOf(java.lang.Object data) {
        LinkageCells memo = LinkageCells.cells.get(9);
        if (memo == null) try {
            memo = LinkageCells.keep(9, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(9, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(data);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object to int, used by slots 9, 20, 21, 24, 27, 29, 31, 35, 37 and 38.
     */
    private static java.lang.invoke.MethodType intResultType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 10; given the slice, the live buffer and the write position, and returns nothing, so
     * the caller moves the cursor itself.
     */
    private static void copySlice(java.lang.Object data, byte[] dest, int destOffset) {
        LinkageCells memo = LinkageCells.cells.get(10);
        if (memo == null) try {
            memo = LinkageCells.keep(10, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", copySliceType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(10, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(data, dest, destOffset);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object, byte array and int to void; only slot 10 uses it.
     */
    private static java.lang.invoke.MethodType copySliceType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, byte[].class, int.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 11; write(byte[], int, int) calls it only after its bounds and capacity checks pass.
     */
    private static void copyIn(java.lang.Object data, int sourceOffset, java.lang.Object dest, int destOffset, int length) {
        LinkageCells memo = LinkageCells.cells.get(11);
        if (memo == null) try {
            memo = LinkageCells.keep(11, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", copyType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(11, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(data, sourceOffset, dest, destOffset, length);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 12; turns the bounds message builder into the string for IndexOutOfBoundsException.
     */
    private static java.lang.String toMessage(java.lang.Object message) {
        LinkageCells memo = LinkageCells.cells.get(12);
        if (memo == null) try {
            memo = LinkageCells.keep(12, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(12, null, error);
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(message);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 13; appends the required end position, last in the bounds message chain.
     */
    private static java.lang.StringBuilder appendNext(java.lang.Object out, int next) {
        LinkageCells memo = LinkageCells.cells.get(13);
        if (memo == null) try {
            memo = LinkageCells.keep(13, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(13, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, next);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 14; adds a text fragment after the offset in the bounds message.
     */
    private static java.lang.StringBuilder appendBoundsText(java.lang.Object out, java.lang.Object next) {
        LinkageCells memo = LinkageCells.cells.get(14);
        if (memo == null) try {
            memo = LinkageCells.keep(14, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(14, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, next);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 15; appends the offset given to write(byte[], int, int).
     */
    private static java.lang.StringBuilder appendOffset(java.lang.Object out, int offset) {
        LinkageCells memo = LinkageCells.cells.get(15);
        if (memo == null) try {
            memo = LinkageCells.keep(15, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(15, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, offset);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 16; adds a text fragment between the array length and the offset.
     */
    private static java.lang.StringBuilder appendBoundsSep(java.lang.Object out, java.lang.Object sources) {
        LinkageCells memo = LinkageCells.cells.get(16);
        if (memo == null) try {
            memo = LinkageCells.keep(16, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(16, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, sources);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 17; takes the builder from openBounds and the source array's length.
     */
    private static java.lang.StringBuilder appendLength(java.lang.Object out, int length) {
        LinkageCells memo = LinkageCells.cells.get(17);
        if (memo == null) try {
            memo = LinkageCells.keep(17, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendIntType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(17, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(out, length);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 18; starts the bounds message on a new StringBuilder with opening text.
     */
    private static java.lang.StringBuilder openBounds(java.lang.Object bounds, java.lang.Object n) {
        LinkageCells memo = LinkageCells.cells.get(18);
        if (memo == null) try {
            memo = LinkageCells.keep(18, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", appendObjectType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(18, null, error);
        }
        try {
            return (java.lang.StringBuilder) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(bounds, n);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 19; annotate(String) passes marks and the new Range and ignores the boolean result.
     */
    private static boolean addMark(java.lang.Object marks, java.lang.Object mark) {
        LinkageCells memo = LinkageCells.cells.get(19);
        if (memo == null) try {
            memo = LinkageCells.keep(19, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", addType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(19, null, error);
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, mark);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object and Object to boolean, used by slots 19 and 23.
     */
    private static java.lang.invoke.MethodType addType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 20; the count it returns picks the last range in annotate(int, String), or none when it
     * is 0.
     */
    private static int markCountForAnnotate(java.lang.Object marks) {
        LinkageCells memo = LinkageCells.cells.get(20);
        if (memo == null) try {
            memo = LinkageCells.keep(20, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(20, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 21; its int is the previous range's end, compared with the cursor to place the new
     * range.
     */
    private static int endOfPrevious(java.lang.Object mark) {
        LinkageCells memo = LinkageCells.cells.get(21);
        if (memo == null) try {
            memo = LinkageCells.keep(21, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(21, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(mark);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 22; returns Object, so annotate casts the entry to Range.
     */
    private static java.lang.Object markAtAnnotate(java.lang.Object marks, int index) {
        LinkageCells memo = LinkageCells.cells.get(22);
        if (memo == null) try {
            memo = LinkageCells.keep(22, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(22, null, error);
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, index);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object and int to Object, used by slots 22, 26, 28, 30, 36 and 48.
     */
    private static java.lang.invoke.MethodType getAtType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.Object.class, parameters);
    }

    /**
     * Slot 23; appends the range built by annotate(int, String) and its result is ignored.
     */
    private static boolean addRange(java.lang.Object marks, java.lang.Object r) {
        LinkageCells memo = LinkageCells.cells.get(23);
        if (memo == null) try {
            memo = LinkageCells.keep(23, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", addType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(23, null, error);
        }
        try {
            return (boolean) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, r);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 24; a count of 0 lets closeLastMark skip closing.
     */
    private static int markCountForClose(java.lang.Object marks) {
        LinkageCells memo = LinkageCells.cells.get(24);
        if (memo == null) try {
            memo = LinkageCells.keep(24, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(24, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 25; closeLastMark passes it the last range and the cursor.
     */
    private static void closeRange(java.lang.Object r, int end) {
        LinkageCells memo = LinkageCells.cells.get(25);
        if (memo == null) try {
            memo = LinkageCells.keep(25, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(25, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(r, end);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 26; returns the entry that closeLastMark passes to closeRange.
     */
    private static java.lang.Object markAtClose(java.lang.Object marks, int index) {
        LinkageCells memo = LinkageCells.cells.get(26);
        if (memo == null) try {
            memo = LinkageCells.keep(26, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(26, null, error);
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, index);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 27; its count minus one is where trimMarks starts walking back.
     */
    private static int markCountForTrim(java.lang.Object marks) {
        LinkageCells memo = LinkageCells.cells.get(27);
        if (memo == null) try {
            memo = LinkageCells.keep(27, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(27, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 28; returns the entry trimMarks checks at the current index.
     */
    private static java.lang.Object markAtTrim(java.lang.Object marks, int index) {
        LinkageCells memo = LinkageCells.cells.get(28);
        if (memo == null) try {
            memo = LinkageCells.keep(28, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(28, null, error);
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, index);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 29; compared with size to decide whether trimMarks drops the range.
     */
    private static int startOfTrim(java.lang.Object r) {
        LinkageCells memo = LinkageCells.cells.get(29);
        if (memo == null) try {
            memo = LinkageCells.keep(29, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(29, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(r);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 30; shares getAtType, so it takes the list and an index and returns Object, which
     * trimMarks ignores.
     */
    private static java.lang.Object removeAt(java.lang.Object marks, int index) {
        LinkageCells memo = LinkageCells.cells.get(30);
        if (memo == null) try {
            memo = LinkageCells.keep(30, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(30, null, error);
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, index);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 31; compared with size to decide whether the kept range is cut.
     */
    private static int endOfTrim(java.lang.Object r) {
        LinkageCells memo = LinkageCells.cells.get(31);
        if (memo == null) try {
            memo = LinkageCells.keep(31, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(31, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(r);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 32; trimMarks passes it the range and the cursor as the new end.
     */
    private static void truncateRange(java.lang.Object r, int end) {
        LinkageCells memo = LinkageCells.cells.get(32);
        if (memo == null) try {
            memo = LinkageCells.keep(32, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(32, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(r, end);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 33; its Writer receives the hex blocks in writeAnnotated.
     */
    private static java.io.Writer openTextWriter(java.lang.Object writer) {
        LinkageCells memo = LinkageCells.cells.get(33);
        if (memo == null) try {
            memo = LinkageCells.keep(33, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", writerType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(33, null, error);
        }
        try {
            return (java.io.Writer) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(writer);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object to Writer, used by slots 33 and 34.
     */
    private static java.lang.invoke.MethodType writerType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(java.io.Writer.class, parameters);
    }

    /**
     * Slot 34; its Writer receives the labels in writeAnnotated.
     */
    private static java.io.Writer openAnnotationWriter(java.lang.Object writer) {
        LinkageCells memo = LinkageCells.cells.get(34);
        if (memo == null) try {
            memo = LinkageCells.keep(34, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", writerType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(34, null, error);
        }
        try {
            return (java.io.Writer) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(writer);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 35; bounds both the main loop and the trailing label loop of writeAnnotated.
     */
    private static int markCountForWrite(java.lang.Object marks) {
        LinkageCells memo = LinkageCells.cells.get(35);
        if (memo == null) try {
            memo = LinkageCells.keep(35, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(35, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 36; returns the range for the current pass of writeAnnotated.
     */
    private static java.lang.Object markAtWrite(java.lang.Object marks, int index) {
        LinkageCells memo = LinkageCells.cells.get(36);
        if (memo == null) try {
            memo = LinkageCells.keep(36, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(36, null, error);
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(marks, index);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 37; its result decides whether a gap block comes before the range.
     */
    private static int startOfWrite(java.lang.Object range) {
        LinkageCells memo = LinkageCells.cells.get(37);
        if (memo == null) try {
            memo = LinkageCells.keep(37, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(37, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(range);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 38; the end of the block printed for a range.
     */
    private static int endOfWrite(java.lang.Object range) {
        LinkageCells memo = LinkageCells.cells.get(38);
        if (memo == null) try {
            memo = LinkageCells.keep(38, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", intResultType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(38, null, error);
        }
        try {
            return (int) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(range);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 39; the label printed beside a range's hex block.
     */
    private static java.lang.String labelOfSegment(java.lang.Object range) {
        LinkageCells memo = LinkageCells.cells.get(39);
        if (memo == null) try {
            memo = LinkageCells.keep(39, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(39, null, error);
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(range);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 40; passes one hex block to the left writer.
     */
    private static void writeDump(java.lang.Object output, java.lang.Object dump) {
        LinkageCells memo = LinkageCells.cells.get(40);
        if (memo == null) try {
            memo = LinkageCells.keep(40, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(40, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(output, dump);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object and Object to void, used by slots 40, 42, 44 and 46.
     */
    private static java.lang.invoke.MethodType objectVoidType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class, java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 41; writeAnnotated passes the buffer, block start, block length, block start again, the
     * column count and 6.
     */
    private static java.lang.String hexDump(byte[] data, int offset, int size, int annotationWidth, int lineCount, int offsetWidth) {
        LinkageCells memo = LinkageCells.cells.get(41);
        if (memo == null) try {
            memo = LinkageCells.keep(41, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", hexDumpType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(41, null, error);
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(data, offset, size, annotationWidth, lineCount, offsetWidth);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * A byte array and five ints to String, used by slots 41 and 45.
     */
    private static java.lang.invoke.MethodType hexDumpType() {
        java.lang.Class<?>[] parameters = {byte[].class, int.class, int.class, int.class, int.class, int.class};
        return java.lang.invoke.MethodType.methodType(java.lang.String.class, parameters);
    }

    /**
     * Slot 42; passes the label, empty for gap blocks, to the annotation writer.
     */
    private static void writeLabel(java.lang.Object output, java.lang.Object label) {
        LinkageCells memo = LinkageCells.cells.get(42);
        if (memo == null) try {
            memo = LinkageCells.keep(42, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(42, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(output, label);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 43; called on iw after each block and its label.
     */
    private static void endLine(java.lang.Object output) {
        LinkageCells memo = LinkageCells.cells.get(43);
        if (memo == null) try {
            memo = LinkageCells.keep(43, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", endLineType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(43, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(output);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Object to void, used by slots 43 and 49.
     */
    private static java.lang.invoke.MethodType endLineType() {
        java.lang.Class<?>[] parameters = {java.lang.Object.class};
        return java.lang.invoke.MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 44; passes the text for the trailing bytes to the left writer.
     */
    private static void writeDumpTail(java.lang.Object output, java.lang.Object tail) {
        LinkageCells memo = LinkageCells.cells.get(44);
        if (memo == null) try {
            memo = LinkageCells.keep(44, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(44, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(output, tail);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 45; given the same kind of arguments as hexDump, for the bytes from cursor to size.
     */
    private static java.lang.String hexDumpTail(byte[] data, int offset, int size, int annotationWidth, int lineCount, int offsetWidth) {
        LinkageCells memo = LinkageCells.cells.get(45);
        if (memo == null) try {
            memo = LinkageCells.keep(45, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", hexDumpType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(45, null, error);
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(data, offset, size, annotationWidth, lineCount, offsetWidth);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 46; passes the text of a range with no bytes left to the annotation writer.
     */
    private static void writeAnnotationText(java.lang.Object output, java.lang.Object text) {
        LinkageCells memo = LinkageCells.cells.get(46);
        if (memo == null) try {
            memo = LinkageCells.keep(46, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", objectVoidType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(46, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(output, text);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 47; reads the text of a range left over after the main loop.
     */
    private static java.lang.String labelOfMark(java.lang.Object mark) {
        LinkageCells memo = LinkageCells.cells.get(47);
        if (memo == null) try {
            memo = LinkageCells.keep(47, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", toTextType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(47, null, error);
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(mark);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 48; fetches the leftover range at the given index.
     */
    private static java.lang.Object getAt(java.lang.Object items, int index) {
        LinkageCells memo = LinkageCells.cells.get(48);
        if (memo == null) try {
            memo = LinkageCells.keep(48, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", getAtType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(48, null, error);
        }
        try {
            return (java.lang.Object) ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(items, index);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Slot 49; called once on iw at the end of writeAnnotated.
     */
    private static void finish(java.lang.Object output) {
        LinkageCells memo = LinkageCells.cells.get(49);
        if (memo == null) try {
            memo = LinkageCells.keep(49, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", endLineType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(49, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(output);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Copies the contents of one array to another.
     *
     * @param source {@code non-null;} the source array
     * @param at     {@code >= 0;} index in {@code source} of where to start
     *               the copy
     * @param dest   {@code non-null;} destination array
     * @param to     {@code >= 0;} index in {@code dest} of where to store
     *               the result
     * @param amt    {@code >= 0;} amount to copy
     */
    private static void copyOnGrow(java.lang.Object source, int at, java.lang.Object dest, int to, int amt) {
        // Slot 50, the highest index, which is why cells holds 51 entries.
        LinkageCells memo = LinkageCells.cells.get(50);
        if (memo == null) try {
            memo = LinkageCells.keep(50, LinkageCells.site(linkHandle(), MethodHandles.lookup(), "", copyType(), ""), null);
        } catch (LinkageError error) {
            memo = LinkageCells.keep(50, null, error);
        }
        try {
            ((java.lang.invoke.CallSite) memo.get()).getTarget().invokeExact(source, at, dest, to, amt);
        } catch (Throwable ex) {
            throw LinkageCells.pass(ex);
        }
    }

    /**
     * Caches each linked call site or handle, or the linkage error met
     * while linking it.
     */
    private static final class LinkageCells {
        /**
         * One entry per helper slot, 0 to 50, and empty until that slot is linked; the atomic
         * array lets first calls from several threads race without tearing an entry.
         */
        static final AtomicReferenceArray<LinkageCells> cells = new AtomicReferenceArray<>(51);

        /**
         * Holds the linked call site or handle, or, when linking failed, null here and the
         * LinkageError below.
         */
        final Object value;
        final LinkageError error;
        LinkageCells(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet stores only into an empty slot and the slot is read back, so when two
         * threads link the same slot both use the first entry stored.
         */
        static LinkageCells keep(int ordinal, Object value, LinkageError error) {
            cells.compareAndSet(ordinal, null, new LinkageCells(value, error));
            return cells.get(ordinal);
        }
        /**
         * Rethrows the cached error on every call, so a failed link fails the same way each time
         * instead of being retried.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * Runs the bootstrap handle with the given arguments and requires a CallSite whose target
         * type equals arguments[2], the requested MethodType; Errors pass through unchanged and
         * any other Throwable becomes BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, java.lang.Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof java.lang.invoke.CallSite)) throw new java.lang.ClassCastException();
                if (!((java.lang.invoke.CallSite) site).getTarget().type().equals(arguments[2]))
                    throw new java.lang.invoke.WrongMethodTypeException();
                return site;
            } catch (java.lang.Error ex) {
                throw ex;
            } catch (java.lang.Throwable ex) {
                throw new java.lang.BootstrapMethodError(ex);
            }
        }
        /**
         * Accepts only a handle with at least two parameters whose first is a Lookup; it invokes
         * the handle and passes the result through an identity handle for the class in
         * arguments[2], which casts it to that class. Any other handle throws
         * BootstrapMethodError.
         */
        static Object constant(java.lang.invoke.MethodHandle handle, java.lang.Object... arguments) {
            try {
                if (!(handle.type().parameterCount() < 2 || (handle.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)))
                    return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
                throw new java.lang.BootstrapMethodError();
            } catch (java.lang.Error ex) {
                throw ex;
            } catch (java.lang.Throwable ex) {
                throw new java.lang.BootstrapMethodError(ex);
            }
        }
        /**
         * Uses a LinkageError already set as the cause; otherwise maps IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException to their Error forms and anything else to
         * IncompatibleClassChangeError, keeping the deeper cause when there is one.
         */
        static LinkageError failure(java.lang.ReflectiveOperationException cause) {
            if (cause.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) cause.getCause();
            }
            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof java.lang.IllegalAccessException)
                error = new java.lang.IllegalAccessError(cause.getMessage());
            if (cause instanceof java.lang.NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(cause.getMessage());
            if (cause instanceof java.lang.NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(cause.getMessage());
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }
        /**
         * The cast to T is erased, so nothing is checked and the Throwable is thrown as it is,
         * checked or not; the RuntimeException return type lets callers write throw pass(ex), and
         * it never returns normally.
         */
        static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable cause) throws T {
            throw (T) cause;
        }
    }
}
