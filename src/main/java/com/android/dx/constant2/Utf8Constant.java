/*
 * Holds a string constant in two forms, modified UTF-8 bytes and decoded Java text, and converts
 * in whichever direction the constructor needs. The String constructor encodes with
 * encodeModifiedUtf8. The ByteSlice constructor decodes with decodeModifiedUtf8, which rejects
 * malformed sequences with IllegalArgumentException. Equality, hashing and ordering look only at
 * the text, and e() builds an escaped form that toString, toQuotedString and
 * toTruncatedQuotedString wrap. Many calls go through private static helpers, each of which links
 * a call site on first use with the handle from bootstrapHandle and caches the outcome, success or
 * LinkageError, in its own slot of CallSiteLinkage.cells.
 */
package com.android.dx.constant2;

import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * String constants in their UTF-8 formats
 */
public final class Utf8Constant extends com.android.dx.d.c.B {
    /** {@code non-null;} instance representing {@code ""} */
    public static final Utf8Constant EMPTY = new Utf8Constant("");

    /**
     * Encodes each UTF-16 unit returned by charAt as one, two or three bytes. Units 0x01 to 0x7F
     * stay single bytes, NUL and units below 0x800 take the two-byte form, and all others take
     * three bytes, each half of a surrogate pair separately. For example 'A' gives 0x41, NUL gives
     * 0xC0 0x80, U+00E9 gives 0xC3 0xA9 and U+20AC gives 0xE2 0x82 0xAC.
     */
    public static byte[] encodeModifiedUtf8(String str) {
        // The count from stringLength bounds the loop and sizes the scratch buffer; a count of
        // zero yields a zero-length result.
        int length = stringLength(str);
        // Three bytes per unit is the largest form any branch writes, so this buffer cannot
        // overflow; two ASCII letters followed by U+20AC reserve 9 bytes, of which only 5 are
        // used.
        byte[] result = new byte[length * 3];
        // Write position in result; after the loop it equals the exact encoded size.
        int at = 0;

        // One pass per unit, with no lookahead, so surrogate pairs are never combined.
        for (int i = 0; i < length; i++) {
            // Each unit is examined as a 16-bit value, so every unit falls into exactly one of the
            // three branches below.
            char c = charAt(str, i);

            // NUL goes to the multi-byte path so the output never holds a zero byte; the other
            // units from 0x01 to 0x7F are copied as one byte.
            if ((c == 0) || (c >= 0x80)) {
                // Units below 0x800 have at most eleven significant bits, which the two-byte form
                // carries.
                if (c < 0x800) {
                    // The lead byte 110xxxxx carries the top five of the eleven payload bits: for
                    // 0xE9, (0xE9 >> 6) & 0x1F is 3, giving 0xC3.
                    result[at++] = (byte) (((c >> 6) & 0x1f) | 0xc0);
                    // The continuation byte 10xxxxxx carries the low six bits: 0xE9 & 0x3F is
                    // 0x29, giving 0xA9.
                    result[at++] = (byte) ((c & 0x3f) | 0x80);
                } else {
                    // The lead byte 1110xxxx holds the top four of sixteen bits: for 0x20AC that
                    // is 2, giving 0xE2.
                    result[at++] = (byte) (((c >> 12) & 0x0f) | 0xe0);
                    // The middle continuation byte holds bits 6 to 11: (0x20AC >> 6) & 0x3F is 2,
                    // giving 0x82.
                    result[at++] = (byte) (((c >> 6) & 0x3f) | 0x80);
                    // The final continuation byte holds bits 0 to 5: 0x20AC & 0x3F is 0x2C, giving
                    // 0xAC.
                    result[at++] = (byte) ((c & 0x3f) | 0x80);
                }
            } else {
                // Units 0x01 to 0x7F fit in seven bits, so the cast loses nothing.
                result[at++] = (byte) c;
            }
        }

        // Trims the worst-case buffer to the bytes actually written, so the returned array's
        // length is exactly the encoded size.
        byte[] compacted = new byte[at];
        // Copies the first at bytes through the arrayCopy helper, with both offsets at zero.
        arrayCopy(result, 0, compacted, 0, at);
        return compacted;
    }

    /**
     * Walks the slice one sequence at a time. The high nibble of each lead byte picks a one-, two-
     * or three-byte form, continuation bytes are checked, and overlong forms are rejected. Any
     * violation ends the call through throwMalformed, with the offending value and its offset. The
     * loop stops once the remaining-byte count reaches zero, so a zero-length slice yields an
     * empty string.
     */
    public static String decodeModifiedUtf8(ByteSlice bs) {
        // Remaining bytes still to decode. Each branch subtracts its sequence size before reading
        // further bytes, so a negative result means the sequence runs past the end.
        int length = sliceLength(bs);
        char[] result = new char[length]; // lazy: length of `bs`, not exact result length.
        // Offset of the current lead byte in bs; it advances by the size of each sequence and is
        // the position reported in error messages.
        int at = 0;
        // Number of chars written so far; only this many become part of the returned string.
        int outAt = 0;

        // Ends exactly when every byte has been consumed; a truncated tail is caught inside the
        // branches rather than here.
        while (length > 0) {
            // Lead byte of the next sequence; its upper four bits select the case below.
            int c0 = sliceByteAt(bs, at);
            char out;

            // Shifting by four keeps the high nibble: 0x41 gives 4 (one byte), 0xC3 gives 12 (two
            // bytes), 0xE2 gives 14 (three bytes), and 8 to 11 or 15 fall to the default case.
            switch (c0 >> 4) {
                case 0x00: case 0x01: case 0x02: case 0x03:
                case 0x04: case 0x05: case 0x06: case 0x07: {
                    // 0xxxxxxx
                    length--;
                    if (c0 == 0) {
                        // In modified UTF-8, NUL is expressly aliased to a two-byte form.
                        return throwMalformed(c0, at);
                    }
                    // Values 0x01 to 0x7F map directly to the same char.
                    out = (char) c0;
                    at++;
                    break;
                }
                // Lead bytes with high nibble 12 or 13 start a two-byte sequence carrying eleven
                // bits.
                case 12: case 13: {
                    // 110x-xxxx 10xx-xxxx
                    length -= 2;
                    // With only the lead byte left, length drops from 1 to -1, and the truncated
                    // sequence is reported at the lead byte's offset.
                    if (length < 0) {
                        return throwMalformed(c0, at);
                    }
                    // Read only after the bounds check above, so at + 1 lies inside the slice.
                    int c1 = sliceByteAt1(bs, at + 1);
                    // A second byte whose top two bits are not 10 is not a continuation byte; the
                    // error names that byte and its offset.
                    if ((c1 & 0xc0) != 0x80) {
                        return throwMalformed(c1, at + 1);
                    }
                    // Joins five bits from the lead byte with six from the continuation byte: 0xC3
                    // 0xA9 gives (3 << 6) | 0x29 = 0xE9.
                    int v = ((c0 & 0x1f) << 6) |
                        (c1 & 0x3f);
                    // Values 0x01 to 0x7F have a one-byte form, so a two-byte spelling of them is
                    // overlong and rejected. Zero is allowed because 0xC0 0x80 is how NUL is
                    // written, and it decodes to char 0.
                    if ((v != 0) && (v < 0x80)) {
                        return throwMalformed(c1, at + 1);
                    }
                    out = (char) v;
                    // Moves past both bytes of the sequence; length was already reduced by two
                    // above.
                    at += 2;
                    break;
                }
                // Lead bytes with high nibble 14 start a three-byte sequence carrying sixteen
                // bits.
                case 14: {
                    // 1110-xxxx 10xx-xxxx 10xx-xxxx
                    length -= 3;
                    // Two or fewer remaining bytes make length negative here, and the error is
                    // reported at the lead byte.
                    if (length < 0) {
                        return throwMalformed(c0, at);
                    }
                    int c1 = sliceByteAt2(bs, at + 1);
                    // Each continuation byte is checked on its own, so the error points at the
                    // first bad one.
                    if ((c1 & 0xc0) != 0x80) {
                        return throwMalformed(c1, at + 1);
                    }
                    int c2 = sliceByteAt3(bs, at + 2);
                    if ((c2 & 0xc0) != 0x80) {
                        return throwMalformed(c2, at + 2);
                    }
                    // Four bits from the lead byte and six from each continuation byte: 0xE2 0x82
                    // 0xAC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                    int v = ((c0 & 0x0f) << 12) |
                        ((c1 & 0x3f) << 6) |
                        (c2 & 0x3f);
                    // Any value below 0x800 fits in two bytes, so a three-byte form of it is
                    // overlong; the error is reported at the last byte.
                    if (v < 0x800) {
                        return throwMalformed(c2, at + 2);
                    }
                    out = (char) v;
                    // Moves past all three bytes; length was already reduced by three above.
                    at += 3;
                    break;
                }
                // Catches stray continuation bytes (high nibble 8 to 11) and lead bytes with
                // nibble 15, neither of which starts a sequence this format allows.
                default: {
                    // 10xx-xxxx, 1111-xxxx
                    return throwMalformed(c0, at);
                }
            }

            // Never runs past result's size, because every sequence consumes at least one byte and
            // yields exactly one char.
            result[outAt] = out;
            outAt++;
        }

        // Only the first outAt slots hold decoded chars; the rest of the byte-sized array is left
        // out.
        return new String(result, 0, outAt);
    }

    /**
     * Declared to return String only so the decode branches can write return throwMalformed(...);
     * it always throws IllegalArgumentException.
     */
    private static String throwMalformed(int value, int at) {
        // The message joins a fixed text piece, the value, a second fixed piece and the offset, in
        // that order, through appendString3, appendString2, appendString1 and appendString, then
        // builderToString.
        throw new IllegalArgumentException(builderToString(appendString(appendString1(appendString2(appendString3(new StringBuilder(), Messages.decryptString("")), intToString(value)), Messages.decryptString("")), intToString1(at))));
    }

    /** {@code non-null;} the raw bytes of the value */
    private final ByteSlice bytes;

    /** {@code non-null;} decoded string form of {@link #bytes} */
    private final String text;

    /**
     * Constructs a string instance from a regular Java string.
     *
     * @param string {@code non-null;} the incoming Java string
     */
    public Utf8Constant(String string) {
        // Null is rejected with NullPointerException before any encoding work.
        if (string == null) {
            throw new NullPointerException(Messages.decryptString(""));
        }

        // text comes from stringOf applied to the argument, while the bytes are encoded from the
        // argument itself; both final fields are set before the constructor returns.
        text = stringOf(string);
        // Wraps the compacted encoding, whose length equals the number of bytes written.
        bytes = new ByteSlice(encodeModifiedUtf8(string));
    }

    /**
     * Constructs an instance from an external UTF-8 specifier.
     *
     * @param bs {@code non-null;} the incoming bytes, encoded in modified
     * UTF-8
     */
    public Utf8Constant(ByteSlice bs) {
        // Rejects null before decoding, so the failure is a NullPointerException rather than one
        // raised inside the helpers.
        if (bs == null) {
            throw new NullPointerException(StringDecoder.decryptString(""));
        }

        // The slice is stored as passed; getBytes later returns this same reference.
        bytes = bs;
        // Decoding here means malformed input makes the constructor throw
        // IllegalArgumentException, so no instance exists whose bytes failed to decode.
        text = stringOf1(decodeModifiedUtf8(bs));
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without touching text.
        if (!(other instanceof Utf8Constant)) {
            return false;
        }

        // Compares decoded text only, so two instances built from different byte slices are equal
        // when they decode to the same text; this matches hashCode, which also uses text alone.
        return valuesEqual(text, ((Utf8Constant) other).text);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Derived from text alone, so instances that equals treats as equal hash alike.
        return hashOf(text);
    }

    /** {@inheritDoc} */
    @Override
    protected int b(com.android.dx.d.c.a_2 other) {
        // Orders by text through compareValues; the cast throws ClassCastException if other is not
        // a Utf8Constant.
        return compareValues(text, ((Utf8Constant) other).text);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Surrounds the escaped form from e() with two fixed text pieces: the opening piece
        // through appendString6, the text through appendString5, the closing piece through
        // appendString4.
        return builderToString1(appendString4(appendString5(appendString6(new StringBuilder(), Messages.decryptString("")), e()), Messages.decryptString("")));
    }

    /** {@inheritDoc} */
    @Override
    public String h() {
        return StringCipher.decryptString("");
    }

    /** {@inheritDoc} */
    @Override
    public boolean g() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public String e() {
        // Escapes text char by char. Printable ASCII passes through, with quote, double quote and
        // backslash given a leading backslash; tab, newline and carriage return get fixed
        // replacements. Other chars up to 127 become octal escapes, and chars above 127 become a
        // fixed prefix plus four hex digits.
        int length = textLength(text);
        // Initial capacity is one and a half times the text length; the builder grows on its own
        // if escapes need more.
        StringBuilder sb = new StringBuilder((length * 3) / 2);

        for (int i = 0; i < length; i++) {
            char c = charAt1(text, i);

            // The range 32 to 126 is printable ASCII; 127 is excluded and handled in the next
            // branch.
            if ((c >= 32) && (c < 127)) {
                // These three chars would end or confuse a quoted literal, so each gets a leading
                // backslash.
                if ((c == '\'') ||
                        (c == '"') ||
                        (c == '\\')) {
                    appendChar(sb, '\\');
                }
                appendChar1(sb, c);
                // The char is fully written, so the remaining branches are skipped.
                continue;
            } else if (c <= 127) {
                // Reached for chars 0 to 31 and for 127.
                switch (c) {
                    case '\t':
                        appendString7(sb, StringDecoder.decryptString(""));
                        break;
                    case '\n':
                        appendString8(sb, StringDecoder.decryptString(""));
                        break;
                    case '\r':
                        appendString9(sb, StringDecoder.decryptString(""));
                        break;
                    default: {
                        // In this case, we need some escaping.
                        char next = (i < (length - 1)) ? charAt2(text, i + 1) : 0;
                        // If the following char is an octal digit, a short escape would absorb it,
                        // so the flag starts true and forces all three digits: char 1 followed by
                        // '5' gives \001 then 5, while followed by 'x' it gives \1.
                        boolean needOctalEscape = (next >= '0') && (next <= '7');
                        appendChar2(sb, '\\');
                        // Takes octal digits from bits 6, 3 and 0; for 27 (octal 33) these are 0,
                        // 3 and 3, and the leading zero is dropped to give \33.
                        for (int v = 6; v >= 0; v -= 3) {
                            char one = (char) (((c >> v) & 7) + '0');
                            // Leading zeros are skipped until the first nonzero digit. Once any
                            // digit is written the flag turns true, so later zeros are kept, as in
                            // char 8, which gives \10.
                            if ((one == '0') && !needOctalEscape) {
                                continue;
                            }
                            appendChar3(sb, one);
                            needOctalEscape = true;
                        }
                        // True only for char 0 with no octal digit after it: all three digits were
                        // skipped, so a single 0 is written, giving \0.
                        if (!needOctalEscape) {
                            appendChar4(sb, '0');
                        }
                        break;
                    }
                }
            } else {
                // This represents a value above 127, which we simply represent
                // as a four-digit hex escaping.
                appendString10(sb, StringDecoder.decryptString(""));
                // c >> 12 needs no mask because a char has only 16 bits; for 0x4E2D the four
                // nibble values passed are 4, 14, 2 and 13.
                appendHexDigit(sb, forDigit(c >> 12, 16));
                appendChar5(sb, forDigit1((c >> 8) & 0xf, 16));
                appendChar6(sb, forDigit2((c >> 4) & 0xf, 16));
                appendChar7(sb, forDigit3((c >> 0) & 0xf, 16));
            }
        }
        // The builder's content becomes the result; an empty text gives an empty string.
        return builderToString2(sb);
    }

    /**
     * Same escaped form as e(), enclosed in double quotes, with no length limit.
     */
    public String toQuotedString() {
        // Order is opening quote through appendChar9, escaped text through appendString11, closing
        // quote through appendChar8.
        return builderToString3(appendChar8(appendString11(appendChar9(new StringBuilder(), '"'), e()), '"'));
    }

    /**
     * Limits the quoted result by comparing the escaped length, in chars, against howLongAsUtf8,
     * with two chars set aside for the quotes. When the text is cut, it is cut to howLongAsUtf8 -
     * 5 chars before a fixed suffix is added. For a limit of 10, an escaped form of 8 chars is
     * kept whole, while one of 9 is cut to its first 5 chars.
     */
    public String toTruncatedQuotedString(int howLongAsUtf8) {
        String escaped = e();
        String suffix;

        // Fits when the escaped length plus the two quotes is at most the limit.
        if (textLength1(escaped) <= (howLongAsUtf8 - 2)) {
            // Nothing is appended after the text when it fits.
            suffix = "";
        } else {
            // Keeps the first howLongAsUtf8 - 5 chars of the escaped form.
            escaped = substring(escaped, 0, howLongAsUtf8 - 5);
            suffix = StringCipher.decryptString("");
        }
        // Order is opening quote, escaped text, suffix, closing quote.
        return builderToString4(appendChar10(appendString12(appendString13(appendChar11(new StringBuilder(), '"'), escaped), suffix), '"'));
    }

    /**
     * Gets the raw, encoded form of the constant.
     *
     * <p><b>Note:</b> This is not the same as converting the {@code text} to
     * {@code byte}s, since the encoding scheme used here is modified
     * UTF-8.</p>
     *
     * @return {@code non-null;} the raw form
     */
    public ByteSlice getBytes() {
        // Returns the stored slice itself: either the one given to the ByteSlice constructor or
        // the one wrapping the fresh encoding.
        return bytes;
    }

    /**
     * Returns the size of this instance when converted to a
     * modified-UTF-8 string.
     *
     * @return the size, in bytes
     */
    public int getUtf8Size() {
        // Measured from the stored slice through sliceLength1, not recomputed from text.
        return sliceLength1(bytes);
    }

    /**
     * Gets the Java string form of this instance.
     *
     * @see #getUtf8Size
     *
     * @return {@code non-null;} the Java string form
     */
    public String getText() {
        // Set once in the constructor and never recomputed.
        return text;
    }

    /**
     * Returns the number of characters encoded by the UTF-8 bytes.
     *
     * @return the number of decoded characters
     */
    public int getCharCount() {
        // Computed from text through textLength2, not from the bytes.
        return textLength2(text);
    }

    /** {@inheritDoc} */
    @Override
    public com.android.dx.d.d.c a() {
        // Built from the JVM descriptor of java.lang.String, the same for every instance.
        return com.android.dx.d.d.c.a("Ljava/lang/String;");
    }

    // Resolves an encoded method reference (class, name, descriptor) into a constant call site.
    private static Object ub(MethodHandles.Lookup lookup, String string, MethodType methodType, String string1) {
        int n0 = 0;
        Object object = null;
        int n = 0;
        Exception exception = null;
        // Runs at most once: n is set to 2 at the start of the try, so both a return and a caught
        // exception leave the loop, and a failure falls through to BootstrapMethodError.
        while (n == 0) {
            MethodHandle methodHandle;
            try {
                n = 2;
                int n2 = 0;
                int n3 = 0;
                int n4 = 0;
                int n5 = 0;
                // Four key words built from the first eight chars of string, two 16-bit chars per
                // int; with fewer than eight chars the indexing throws, and the call ends in
                // BootstrapMethodError.
                int[] nArray = new int[]{0, 0, 0, 0};
                char[] cArray = string.toCharArray();
                nArray[0] = cArray[0] | cArray[1] << 16;
                nArray[1] = cArray[2] | cArray[3] << 16;
                nArray[2] = cArray[4] | cArray[5] << 16;
                nArray[3] = cArray[6] | cArray[7] << 16;
                // Working copy of string1, transformed in place before it is parsed.
                char[] cArray2 = string1.toCharArray();
                int n7 = cArray2.length;
                // At every eighth position the four state values are stirred again, continuing
                // from their previous values, so each block of eight chars uses new values.
                for (int n6 = 0; n6 < n7; n6++) {
                    if (n6 % 8 == 0) {
                        // Runs 48 rounds, each cycling through the four key words by n10 % 4 and
                        // adding the round number; int overflow simply wraps.
                        for (int n10 = 0; n10 <= 47; n10++) {
                            n3 += n2 + ((n2 << 6 ^ n2 >> 8) + (nArray[n10 % 4] + n10));
                            n2 += n3 + ((n3 << 6 ^ n3 >> 8) + (nArray[n10 % 4] + n10));
                            n5 += n4 + ((n4 << 6 ^ n4 >> 8) + (nArray[n10 % 4] + n10));
                            n4 += n5 + ((n5 << 6 ^ n5 >> 8) + (nArray[n10 % 4] + n10));
                        }
                    }
                    // Positions cycle through the state values: even positions use bits 16 to 31
                    // of n2 or n4, odd positions the low 16 bits of n3 or n5 through the char
                    // cast.
                    switch (n6 % 8) {
                        case 0: {
                            cArray2[n6] = (char)(n2 >> 16 ^ cArray2[n6]);
                            break;
                        }
                        case 1: {
                            cArray2[n6] = (char)(n3 ^ cArray2[n6]);
                            break;
                        }
                        case 2: {
                            cArray2[n6] = (char)(n4 >> 16 ^ cArray2[n6]);
                            break;
                        }
                        case 3: {
                            cArray2[n6] = (char)(n5 ^ cArray2[n6]);
                            break;
                        }
                        case 4: {
                            cArray2[n6] = (char)(n2 >> 16 ^ cArray2[n6]);
                            break;
                        }
                        case 5: {
                            cArray2[n6] = (char)(n3 ^ cArray2[n6]);
                            break;
                        }
                        case 6: {
                            cArray2[n6] = (char)(n4 >> 16 ^ cArray2[n6]);
                            break;
                        }
                        case 7: {
                            cArray2[n6] = (char)(n5 ^ cArray2[n6]);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // After the transform, char 1 holds the class-name length and the name starts at
                // index 2; the class is loaded with Class.forName.
                Class<?> clazz = Class.forName(new String(cArray2, 2, cArray2[1]));
                // Char 0 selects the lookup kind: 184 resolves a static method, and any other
                // value a virtual one.
                switch (cArray2[0]) {
                    case 184: {
                        // After the class name comes one char giving the member-name length, then
                        // the name, then the method descriptor up to the end. With a five-char
                        // class name, the name length sits at index 7 and the name starts at index
                        // 8.
                        int n9 = 3;
                        n9 += cArray2[1];
                        String string2 = new String(cArray2, n9, cArray2[n9 - 1]);
                        int n10 = n9 + cArray2[n9 - 1];
                        // The descriptor is parsed with this class's loader, so every type it
                        // names must be visible there.
                        MethodType methodType2 = MethodType.fromMethodDescriptorString(new String(cArray2, n10, cArray2.length - n10), Utf8Constant.class.getClassLoader());
                        methodHandle = lookup.findStatic(clazz, string2, methodType2);
                        break;
                    }
                    default: {
                        // Same layout as the static branch; only the lookup call differs.
                        int n9 = 3;
                        n9 += cArray2[1];
                        String string3 = new String(cArray2, n9, cArray2[n9 - 1]);
                        int n10 = n9 + cArray2[n9 - 1];
                        MethodType methodType3 = MethodType.fromMethodDescriptorString(new String(cArray2, n10, cArray2.length - n10), Utf8Constant.class.getClassLoader());
                        methodHandle = lookup.findVirtual(clazz, string3, methodType3);
                    }
                }
                // Adapts the found handle to the type the call site asked for; if asType cannot
                // bridge the two types, it throws and the call ends in BootstrapMethodError.
                methodHandle = methodHandle.asType(methodType);
            } catch (Exception exception2) {
                exception = exception2;
                continue;
            }
            // A ConstantCallSite's target never changes after creation.
            return new ConstantCallSite(methodHandle);
        }
        Exception exception3 = exception;
        // Thrown when any step in the try failed; it carries no cause.
        throw new BootstrapMethodError();
    }

    // Per call-site cache of the linked target or of the error raised while linking it.
    private static final class CallSiteLinkage {
        /**
         * The linked object when linking succeeded, otherwise null.
         */
        final Object value;
        /**
         * Non-null only when linking failed; get() rethrows it.
         */
        final LinkageError error;

        CallSiteLinkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        /**
         * Stores an entry only if the slot is still empty, then returns whatever the slot holds.
         * When two threads link the same slot at once, both use the first stored entry, and a
         * later outcome never replaces an earlier one.
         */
        static CallSiteLinkage keep(int index, Object linked, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinkage(linked, error));
            return cells.get(index);
        }

        /**
         * Replays a stored failure on every call, so a slot that failed once keeps failing with
         * the same error object.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs a bootstrap handle with the lookup, name, type and extra argument, and accepts the
         * result only if it is a CallSite whose target type equals the requested type in
         * arguments[2].
         */
        static Object link(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Checked because the helpers call the target with invokeExact, which needs the
                // exact type.
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, then runs
         * it. The result is passed through an identity handle for the class in arguments[2], which
         * converts it to that class.
         */
        static Object constantOf(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective lookup failure to a linkage error. A cause that is already a
         * LinkageError is returned as is. Otherwise IllegalAccessException, NoSuchMethodException
         * and NoSuchFieldException map to their Error counterparts, and anything else to
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // The new error's cause is the original cause when there is one, else the exception
            // itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Throws any Throwable, checked or not, without wrapping; callers write throw rethrow(...)
         * so the compiler sees the method end there.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            throw (T) throwable;
        }

        /**
         * One slot per helper below, indices 0 to 58; a null slot means that helper has not linked
         * yet.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(59);
    }

    /**
     * Uses slot 0. The first call links through the bootstrap handle with the type (Object)int and
     * caches the outcome, and later calls reuse it. Its result sizes the loop and the buffer in
     * encodeModifiedUtf8.
     */
    private static int stringLength(Object p0) {
        // A plain read; two racing first calls may both link, but keep stores only one outcome,
        // which both then use.
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        if (callSiteLinkage == null) {
            try {
                // The name and trailing argument are fixed constants; only the requested type
                // differs between helpers of different shapes.
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                // A LinkageError from linking is cached, so later calls rethrow it instead of
                // linking again.
                callSiteLinkage = CallSiteLinkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call to match (Object)int exactly, which link checked against
            // the target's type.
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            // Anything the target throws, checked or not, propagates unchanged to the caller.
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 1 holds a MethodHandle rather than a CallSite: a static method of this class with the
     * type from bootstrapType, looked up once and shared by every helper's link call.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(Utf8Constant.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective lookup failures become LinkageErrors through failure, so they can be
                // cached and rethrown like linking errors.
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, linkageError);
            }
        }
        // Returns the cached handle, or throws the cached error again.
        return (MethodHandle) callSiteLinkage.get();
    }

    /**
     * Type (Lookup, String, MethodType, String)Object, the same parameter list that ub has.
     */
    private static MethodType bootstrapType() {
        Class<?>[] arrclass = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, arrclass);
    }

    /**
     * Type (Object)int, shared by stringLength, sliceLength, hashOf, textLength, textLength1,
     * sliceLength1 and textLength2.
     */
    private static MethodType objectToInt() {
        Class<?>[] arrclass = new Class<?>[]{Object.class};
        return MethodType.methodType(Integer.TYPE, arrclass);
    }

    /**
     * Slot 2, type (Object, int)char; encodeModifiedUtf8 reads each unit of its input through it.
     */
    private static char charAt(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(2);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(2, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(2, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, int)char, used by charAt, charAt1 and charAt2.
     */
    private static MethodType objectIntToChar() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Character.TYPE, arrclass);
    }

    /**
     * Slot 3, type (Object, int, Object, int, int)void; encodeModifiedUtf8 uses it to copy the
     * written bytes into the compacted array.
     */
    private static void arrayCopy(Object p0, int p1, Object p2, int p3, int p4) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(3);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(3, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", arrayCopyType(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(3, null, linkageError);
            }
        }
        try {
            ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, int, Object, int, int)void, used by the copy helper.
     */
    private static MethodType arrayCopyType() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Integer.TYPE, Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, arrclass);
    }

    /**
     * Slot 4; its result is both the starting remaining-byte count in decodeModifiedUtf8 and the
     * size of the char buffer there.
     */
    private static int sliceLength(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(4);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(4, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(4, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 5, type (Object, int)int; reads the lead byte of each sequence in decodeModifiedUtf8.
     */
    private static int sliceByteAt(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(5);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(5, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(5, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, int)int, used by the four byte-reading helpers.
     */
    private static MethodType objectIntToInt() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(Integer.TYPE, arrclass);
    }

    /**
     * Slot 6; reads the continuation byte of two-byte sequences.
     */
    private static int sliceByteAt1(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(6);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(6, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(6, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 7; reads the first continuation byte of three-byte sequences.
     */
    private static int sliceByteAt2(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(7);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(7, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(7, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 8; reads the second continuation byte of three-byte sequences.
     */
    private static int sliceByteAt3(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(8);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(8, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(8, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 9, type (Object)String; turns the throwMalformed builder into the message text.
     */
    private static String builderToString(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(9);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(9, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(9, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object)String, used by the builderToString and stringOf helpers.
     */
    private static MethodType objectToString() {
        Class<?>[] arrclass = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, arrclass);
    }

    /**
     * Slot 10; appends the formatted offset as the last part of the throwMalformed message.
     */
    private static StringBuilder appendString(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(10);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(10, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(10, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, Object)StringBuilder; the first argument is the builder, and returning it lets
     * the append calls nest.
     */
    private static MethodType twoObjectsToBuilder() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, arrclass);
    }

    /**
     * Slot 11; appends the second fixed piece of the throwMalformed message.
     */
    private static StringBuilder appendString1(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(11);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(11, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(11, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 12; appends the formatted value to the throwMalformed message.
     */
    private static StringBuilder appendString2(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(12);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(12, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(12, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 13; appends the first fixed piece to the fresh builder in throwMalformed.
     */
    private static StringBuilder appendString3(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(13);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(13, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(13, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 14, type (int)String; formats the offending value for throwMalformed.
     */
    private static String intToString(int p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(14);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(14, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(14, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (int)String, used by the two number-formatting helpers.
     */
    private static MethodType intToStringType() {
        Class<?>[] arrclass = new Class<?>[]{Integer.TYPE};
        return MethodType.methodType(String.class, arrclass);
    }

    /**
     * Slot 15; formats the offset for throwMalformed.
     */
    private static String intToString1(int p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(15);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(15, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(15, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 16; its result becomes text in the String constructor.
     */
    private static String stringOf(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(16);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(16, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(16, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 17; applied to the decoded string in the ByteSlice constructor before it is stored as
     * text.
     */
    private static String stringOf1(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(17);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(17, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(17, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 18, type (Object, Object)boolean; compares the two texts in equals.
     */
    private static boolean valuesEqual(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(18);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(18, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBoolean(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(18, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, Object)boolean, used by valuesEqual.
     */
    private static MethodType twoObjectsToBoolean() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, arrclass);
    }

    /**
     * Slot 19; produces the hashCode value from text.
     */
    private static int hashOf(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(19);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(19, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(19, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 20, type (Object, Object)int; orders two texts for b.
     */
    private static int compareValues(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(20);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(20, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(20, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, Object)int, used by compareValues.
     */
    private static MethodType twoObjectsToInt() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, arrclass);
    }

    /**
     * Slot 21; finishes the builder in toString.
     */
    private static String builderToString1(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(21);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(21, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(21, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 22; appends the closing fixed piece in toString.
     */
    private static StringBuilder appendString4(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(22);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(22, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(22, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 23; appends the escaped form from e() in toString.
     */
    private static StringBuilder appendString5(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(23);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(23, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(23, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 24; appends the opening fixed piece to the fresh builder in toString.
     */
    private static StringBuilder appendString6(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(24);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(24, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(24, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 25; gives the loop bound and the capacity base in e().
     */
    private static int textLength(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(25);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(25, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(25, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 26; reads each char of text in e().
     */
    private static char charAt1(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(26);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(26, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(26, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 27, type (Object, char)StringBuilder; adds the backslash before a quote, double quote
     * or backslash in e().
     */
    private static StringBuilder appendChar(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(27);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(27, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(27, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, char)StringBuilder, used by every single-char append helper.
     */
    private static MethodType objectCharToBuilder() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, arrclass);
    }

    /**
     * Slot 28; appends the printable char itself in e().
     */
    private static StringBuilder appendChar1(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(28);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(28, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(28, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 29; appends the tab replacement in e().
     */
    private static StringBuilder appendString7(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(29);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(29, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(29, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 30; appends the newline replacement in e().
     */
    private static StringBuilder appendString8(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(30);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(30, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(30, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 31; appends the carriage-return replacement in e().
     */
    private static StringBuilder appendString9(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(31);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(31, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(31, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 32; reads the following char, which decides whether the octal escape needs all three
     * digits.
     */
    private static char charAt2(Object p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(32);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(32, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(32, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 33; writes the backslash that opens an octal escape.
     */
    private static StringBuilder appendChar2(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(33);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(33, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(33, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 34; writes each octal digit that is kept.
     */
    private static StringBuilder appendChar3(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(34);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(34, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(34, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 35; writes the lone 0 for char 0 when no padding is forced.
     */
    private static StringBuilder appendChar4(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(35);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(35, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(35, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 36; writes the fixed prefix before the four hex digits of a char above 127.
     */
    private static StringBuilder appendString10(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(36);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(36, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(36, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 37; appends the digit for the top four bits.
     */
    private static StringBuilder appendHexDigit(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(37);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(37, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(37, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 38, type (int, int)char; called with the top nibble and radix 16.
     */
    private static char forDigit(int p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(38);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(38, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoIntsToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(38, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (int, int)char, used by the four digit helpers.
     */
    private static MethodType twoIntsToChar() {
        Class<?>[] arrclass = new Class<?>[]{Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Character.TYPE, arrclass);
    }

    /**
     * Slot 39; appends the digit for bits 8 to 11.
     */
    private static StringBuilder appendChar5(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(39);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(39, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(39, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 40; called with bits 8 to 11 and radix 16.
     */
    private static char forDigit1(int p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(40);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(40, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoIntsToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(40, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 41; appends the digit for bits 4 to 7.
     */
    private static StringBuilder appendChar6(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(41);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(41, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(41, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 42; called with bits 4 to 7 and radix 16.
     */
    private static char forDigit2(int p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(42);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(42, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoIntsToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(42, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 43; appends the digit for the low four bits.
     */
    private static StringBuilder appendChar7(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(43);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(43, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(43, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 44; called with the low four bits and radix 16.
     */
    private static char forDigit3(int p0, int p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(44);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(44, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoIntsToChar(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(44, null, linkageError);
            }
        }
        try {
            return (char) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 45; turns the builder in e() into its result.
     */
    private static String builderToString2(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(45);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(45, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(45, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 46; finishes the quoted builder in toQuotedString.
     */
    private static String builderToString3(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(46);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(46, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(46, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 47; appends the closing double quote in toQuotedString.
     */
    private static StringBuilder appendChar8(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(47);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(47, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(47, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 48; appends the escaped text between the quotes in toQuotedString.
     */
    private static StringBuilder appendString11(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(48);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(48, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(48, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 49; appends the opening double quote to the fresh builder in toQuotedString.
     */
    private static StringBuilder appendChar9(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(49);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(49, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(49, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 50; measures the escaped form in toTruncatedQuotedString.
     */
    private static int textLength1(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(50);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(50, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(50, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 51, type (Object, int, int)String; cuts the escaped form to its first howLongAsUtf8 - 5
     * chars.
     */
    private static String substring(Object p0, int p1, int p2) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(51);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(51, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(51, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Type (Object, int, int)String, used by substring.
     */
    private static MethodType objectIntIntToString() {
        Class<?>[] arrclass = new Class<?>[]{Object.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(String.class, arrclass);
    }

    /**
     * Slot 52; finishes the builder in toTruncatedQuotedString.
     */
    private static String builderToString4(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(52);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(52, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(52, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 53; appends the closing double quote in toTruncatedQuotedString.
     */
    private static StringBuilder appendChar10(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(53);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(53, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(53, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 54; appends the suffix, which adds nothing when no cut was made.
     */
    private static StringBuilder appendString12(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(54);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(54, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(54, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 55; appends the escaped text, which may have been cut.
     */
    private static StringBuilder appendString13(Object p0, Object p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(55);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(55, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", twoObjectsToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(55, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 56; appends the opening double quote in toTruncatedQuotedString.
     */
    private static StringBuilder appendChar11(Object p0, char p1) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(56);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(56, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBuilder(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(56, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 57; measures the stored byte slice for getUtf8Size.
     */
    private static int sliceLength1(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(57);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(57, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(57, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }

    /**
     * Slot 58, the last slot in cells; measures text for getCharCount.
     */
    private static int textLength2(Object p0) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(58);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(58, CallSiteLinkage.link(Utf8Constant.bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(), ""), null);
            } catch (LinkageError linkageError) {
                callSiteLinkage = CallSiteLinkage.keep(58, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite)callSiteLinkage.get()).getTarget().invokeExact(p0);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.rethrow(throwable);
        }
    }
}
