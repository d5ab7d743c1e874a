/*
 * Encodes bytes as base64 text and decodes it back, with char[], byte[] and String versions that
 * share one alphabet and one 256-entry reverse table built when the class initialises. The strict
 * decoders skip any character missing from the table and return null when the remaining characters
 * do not form whole groups of four. The lenient decoders trim junk from both ends and assume a CR
 * LF pair after every 76 data characters. Helpers such as the alphabet source, the table fill and
 * the String reads run through call sites that the private bootstrap method links on first use.
 * CallLinkage caches each call site, or its linking error, in its own slot, so later calls reuse
 * it or rethrow that error.
 */
package com.lannotec.callsite3;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class Base64
{
    /**
     * Built through keyChars during static initialisation. Its order defines the
     * digit-to-character mapping. The encoders index it with 6-bit values, so it needs at least 64
     * entries, and the table loop below needs every entry to be below 256.
     */
    private static final char[] alphabet = keyChars(KeyPool.decode(""));
    
    /**
     * Reverse map indexed by character code 0 to 255. After the static block, each alphabet
     * character maps to its position and every other code maps to -1. Decoders index it directly,
     * so an input character at or above 256 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] decodeTable = new int[ 256 ];

    static
    {
        // The fill must come before the loop, otherwise the loop's entries would be overwritten
        // with -1.
        fill(decodeTable, -1);
        
        int arrLen = alphabet.length;

        for (int i = 0; i < arrLen; i++)
        {
            // If the alphabet holds a character twice, its later position wins.
            decodeTable[ alphabet[ i ] ] = i;
        }

        // Padding decodes as 0, so it adds no bits to a group. It also counts as a valid character
        // in the strict decoders' multiple-of-four check.
        decodeTable[ '=' ] = 0;
    };

    public static final char[] encodeToChars(byte[] data, boolean includeLineBreaks) {
        // Null and empty input both give an empty result.
        final int dataLen = data != null ? data.length : 0;

        if (dataLen == 0)
            return new char[0];

        // Input length rounded down to a multiple of three, which marks where the leftover bytes
        // start. For example, 10 bytes give 9.
        final int lastBlockIndex = (dataLen / 3) * 3;
        // Base64 length without line breaks, that is four characters for every started group of
        // three bytes. For 10 bytes this is ((9 / 3) + 1) * 4 = 16.
        final int endingNonZeros = (((dataLen - 1) / 3) + 1) * 4;
        // Adds two characters for each complete 76-character line that is followed by more output.
        // For 58 bytes the encoded length is 80, and (80 - 1) / 76 = 1, so totalLen becomes 82.
        // For 57 bytes the length is exactly 76, so no break is added.
        final int totalLen = endingNonZeros + (includeLineBreaks ? ((endingNonZeros - 1) / 76) << 1 : 0);

        char[] resultStore = new char[totalLen];

        int dataIndex = 0;
        int resultIndex = 0;
        int lineBreakDistance = 0;

        while (dataIndex < lastBlockIndex) {
            // Packs three bytes into 24 bits. The & 0x0ff masks stop negative bytes from
            // sign-extending into the higher bits.
            final int val = ((data[dataIndex++] & 0x0ff) << 16) |
                    ((data[dataIndex++] & 0x0ff) << 8) |
                    (data[dataIndex++] & 0x0ff);

            // Splits the 24 bits into four 6-bit digits, most significant first.
            resultStore[resultIndex++] = alphabet[(val >>> 18) & 0x03F];
            resultStore[resultIndex++] = alphabet[(val >>> 12) & 0x03F];
            resultStore[resultIndex++] = alphabet[(val >>> 6) & 0x03F];
            resultStore[resultIndex++] = alphabet[val & 0x03F];

            // Nineteen groups make one 76-character line. The resultIndex < totalLen - 2 test
            // stops a break after the last full line. For 57 bytes, resultIndex reaches 76 while
            // totalLen - 2 is 74, so no break is written.
            if (includeLineBreaks && ++lineBreakDistance == 19 && resultIndex < totalLen - 2) {
                resultStore[resultIndex++] = '\r';
                resultStore[resultIndex++] = '\n';
                lineBreakDistance = 0;
            }
        }


        // Either 1 or 2 bytes are left over, or none.
        final int remaining = dataLen - lastBlockIndex;

        if (remaining > 0) {
            // Shifts the first leftover byte by 10 and the second by 2, giving 18 bits that split
            // into three digits. For a single byte 0xFF, val is 0x3FC00, which yields digits 63
            // and 48 followed by two '=' characters.
            final int val = ((data[lastBlockIndex] & 0x0ff) << 10) |
                    (remaining == 2 ? ((data[dataLen - 1] & 0x0ff) << 2) : 0);

            // Writes by position from totalLen rather than resultIndex, so the final group always
            // fills the last four slots after any line break.
            resultStore[totalLen - 4] = alphabet[val >> 12];
            resultStore[totalLen - 3] = alphabet[(val >>> 6) & 0x03f];
            resultStore[totalLen - 2] = remaining == 2 ? alphabet[val & 0x03f] : '=';
            resultStore[totalLen - 1] = '=';
        }

        return resultStore;
    }

    public static final byte[] decodeChars(char[] base64Data) {
        // Null and empty input both give an empty result.
        final int base64DataLen = base64Data != null ? base64Data.length : 0;

        if (base64DataLen == 0)
            return new byte[0];

        int placeHolderCount = 0;
        int nonZeroCount = 0;

        // Counts characters with a table value of -1, such as CR, LF or spaces. The decoding loop
        // below skips them, so they cannot misalign the groups.
        for (int i = 0; i < base64DataLen; i++) {
            final int decodeVal = decodeTable[base64Data[i]];

            if (decodeVal < 0) {
                placeHolderCount++;
            }
        }

        // The characters that remain, including '=', must fill whole groups of four. For example,
        // "QQ==" passes, while "QQ=" returns null.
        if ((base64DataLen - placeHolderCount) % 4 != 0) {
            return null;
        }

        // Walks back from the end while characters decode to 0 or less, counting the '='
        // characters among them. The i > 1 bound always leaves the first character unvisited.
        for (int i = base64DataLen; i > 1 && decodeTable[base64Data[--i]] <= 0; ) {
            if (base64Data[i] == '=') {
                nonZeroCount++;
            }
        }

        // Every four characters carry three bytes, and each padding character removes one. For
        // "QQ==" this is (4 * 6) >> 3 = 3, minus 2, giving 1 byte.
        final int resultLen = (((base64DataLen - placeHolderCount) * 6) >> 3) - nonZeroCount;

        final byte[] result = new byte[resultLen];

        int base64DataIndex = 0;
        int resultIndex = 0;

        // The loop is driven by output size, so any characters after the last group that is needed
        // are never read.
        while (resultIndex < resultLen) {
            int value = 0;

            for (int j = 0; j < 4; j++) {
                final int decodeValue = decodeTable[base64Data[base64DataIndex++]];

                if (decodeValue >= 0) {
                    value |= decodeValue << (18 - (j * 6));
                } else {
                    // Decrementing j retries the same digit slot, so a skipped character does not
                    // use up one of the four positions in the group.
                    j--;
                }
            }

            // A group yields up to three bytes from its high bits. The checks stop at resultLen,
            // so a padded final group gives only one or two bytes.
            result[resultIndex++] = (byte) (value >> 16);

            if (resultIndex < resultLen) {
                result[resultIndex++] = (byte) (value >> 8);

                if (resultIndex < resultLen) {
                    result[resultIndex++] = (byte) value;
                }
            }
        }

        return result;
    }

    public static final byte[] decodeCharsLenient(char[] base64Data) {
        // Unlike decodeChars, a null argument is not turned into an empty result.
        final int base64DataLen = base64Data.length;

        if (base64DataLen == 0)
            return new byte[0];

        int startIndex = 0;
        int endIndex = base64DataLen - 1;

        // Skips leading characters that are not in the table. The startIndex < endIndex bound
        // keeps at least one character in range.
        while (startIndex < endIndex && decodeTable[base64Data[startIndex]] < 0) {
            startIndex++;
        }

        // Skips trailing characters that are not in the table, such as a final line break.
        // endIndex then points at the last data or padding character.
        while (endIndex > 0 && decodeTable[base64Data[endIndex]] < 0) {
            endIndex--;
        }

        // Reads one or two '=' from the end of the trimmed range. These count as characters in
        // charsLen but produce no bytes.
        final int padCount = base64Data[endIndex] == '=' ? (base64Data[endIndex - 1] == '=' ? 2 : 1) : 0;
        // Inclusive span of the trimmed data, which includes any internal line breaks and the
        // padding.
        final int charsLen = (endIndex - startIndex + 1);
        // Line breaks are only expected when the input was wrapped at 76 characters
        final int lineBreaks = base64DataLen > 76 ? ((base64Data[76] == '\r') ? charsLen / 78 : 0) << 1 : 0;
        // lineBreaks treats each 78-character span as 76 data characters plus CR LF. For an
        // 82-character trimmed span with one break, lineBreaks is 2, and (80 * 6) >> 3 = 60 bytes
        // before the padding is subtracted.
        final int resultLen = (((charsLen - lineBreaks) * 6) >> 3) - padCount;
        final byte[] result = new byte[resultLen];

        int resultIndex = 0;
        int lineCount = 0;
        // Only whole three-byte groups go through the fast loop. The last one or two bytes of a
        // padded input are handled afterwards.
        int limit = (resultLen / 3) * 3;

        while (resultIndex < limit) {
            // Reads four consecutive characters without skipping anything. This relies on the
            // input containing only alphabet characters, apart from the expected line breaks.
            int value = (decodeTable[base64Data[startIndex++]] << 18) | (decodeTable[base64Data[startIndex++]] << 12) | (decodeTable[base64Data[startIndex++]] << 6) | decodeTable[base64Data[startIndex++]];

            result[resultIndex++] = (byte) (value >> 16);
            result[resultIndex++] = (byte) (value >> 8);
            result[resultIndex++] = (byte) value;

            // After 19 groups, which is 76 characters, steps over the two line-break characters.
            if (lineBreaks > 0 && ++lineCount == 19) {
                startIndex += 2;
                lineCount = 0;
            }
        }

        // The partial final group packs its remaining digits at shifts 18, 12 and 6. It stops
        // before the padding characters.
        if (resultIndex < resultLen) {
            int val = 0;
            int j = 0;

            while (startIndex <= endIndex - padCount) {
                val |= decodeTable[base64Data[startIndex++]] << (18 - (j++ * 6));
            }

            // Takes the one or two remaining bytes from the top of val, first the bits at 16 and
            // then the bits at 8.
            int shift = 16;

            while (resultIndex < resultLen) {
                result[resultIndex++] = (byte) (val >> shift);
                shift -= 8;
            }
        }

        return result;
    }

    public static final byte[] encodeToBytes(byte[] data, boolean includeLineBreaks) {
        // Same layout and arithmetic as encodeToChars, but each alphabet character is narrowed to
        // one byte.
        final int dataLen = data != null ? data.length : 0;

        if (dataLen == 0)
            return new byte[0];

        final int lastBlockIndex = (dataLen / 3) * 3;
        final int endingNonZeros = (((dataLen - 1) / 3) + 1) * 4;
        final int totalLen = endingNonZeros + (includeLineBreaks ? ((endingNonZeros - 1) / 76) << 1 : 0);

        byte[] resultStore = new byte[totalLen];

        int dataIndex = 0;
        int resultIndex = 0;
        int lineBreakDistance = 0;

        while (dataIndex < lastBlockIndex) {
            final int val = ((data[dataIndex++] & 0x0ff) << 16) |
                    ((data[dataIndex++] & 0x0ff) << 8) |
                    (data[dataIndex++] & 0x0ff);

            // The (byte) cast keeps the low 8 bits of each alphabet character.
            resultStore[resultIndex++] = (byte) alphabet[(val >>> 18) & 0x03F];
            resultStore[resultIndex++] = (byte) alphabet[(val >>> 12) & 0x03F];
            resultStore[resultIndex++] = (byte) alphabet[(val >>> 6) & 0x03F];
            resultStore[resultIndex++] = (byte) alphabet[val & 0x03F];

            if (includeLineBreaks && ++lineBreakDistance == 19 && resultIndex < totalLen - 2) {
                resultStore[resultIndex++] = '\r';
                resultStore[resultIndex++] = '\n';
                lineBreakDistance = 0;
            }
        }


        final int remaining = dataLen - lastBlockIndex;

        if (remaining > 0) {
            final int val = ((data[lastBlockIndex] & 0x0ff) << 10) |
                    (remaining == 2 ? ((data[dataLen - 1] & 0x0ff) << 2) : 0);

            resultStore[totalLen - 4] = (byte) alphabet[val >> 12];
            resultStore[totalLen - 3] = (byte) alphabet[(val >>> 6) & 0x03f];
            // Padding goes at the last one or two positions, matching the character encoder.
            resultStore[totalLen - 2] = remaining == 2 ? (byte) alphabet[val & 0x03f] : (byte) '=';
            resultStore[totalLen - 1] = '=';
        }

        return resultStore;
    }

    public static final byte[] decodeBytes(byte[] base64Data) {
        // There is no empty-input shortcut here. An empty array passes the zero-remainder check
        // and returns a zero-length result, while null throws.
        final int base64DataLen = base64Data.length;

        int placeHolderCount = 0;
        int nonZeroCount = 0;

        for (int i = 0; i < base64DataLen; i++) {
            // The & 0xff turns a signed byte into a table index from 0 to 255. Without it, bytes
            // of 0x80 and above would give negative indexes.
            final int decodeVal = decodeTable[base64Data[i] & 0xff];

            if (decodeVal < 0) {
                placeHolderCount++;
            }
        }

        // Non-table bytes are excluded from the count, so line breaks do not affect the
        // multiple-of-four rule. A mismatch returns null.
        if ((base64DataLen - placeHolderCount) % 4 != 0) {
            return null;
        }

        // Counts trailing '=' while walking back over bytes that decode to 0 or less, as
        // decodeChars does.
        for (int i = base64DataLen; i > 1 && decodeTable[base64Data[--i] & 0xff] <= 0;) {
            if (base64Data[i] == '=') {
                nonZeroCount++;
            }
        }

        // Same sizing as decodeChars: valid characters times 6 / 8, minus the padding.
        final int resultLen = (((base64DataLen - placeHolderCount) * 6) >> 3) - nonZeroCount;
        final byte[] result = new byte[resultLen];

        int base64DataIndex = 0;
        int resultIndex = 0;

        while (resultIndex < resultLen) {
            int value = 0;

            for (int j = 0; j < 4; j++) {
                final int decodeValue = decodeTable[base64Data[base64DataIndex++] & 0xff];

                if (decodeValue >= 0) {
                    value |= decodeValue << (18 - (j * 6));
                } else {
                    // Re-reads into the same digit slot whenever a non-table byte is skipped.
                    j--;
                }
            }

            // Emits up to three bytes per group and stops at resultLen.
            result[resultIndex++] = (byte) (value >> 16);

            if (resultIndex < resultLen) {
                result[resultIndex++] = (byte) (value >> 8);

                if (resultIndex < resultLen) {
                    result[resultIndex++] = (byte) value;
                }
            }
        }

        return result;
    }

    public static final byte[] decodeBytesLenient(byte[] base64Data) {
        // Null input is not handled here and throws.
        final int base64DataLen = base64Data.length;

        if (base64DataLen == 0)
            return new byte[0];

        int startIndex = 0;
        int endIndex = base64DataLen - 1;

        // Trims leading and trailing non-table bytes, using & 0xff for the table index.
        while (startIndex < endIndex && decodeTable[base64Data[startIndex] & 0xff] < 0) {
            startIndex++;
        }

        while (endIndex > 0 && decodeTable[base64Data[endIndex] & 0xff] < 0) {
            endIndex--;
        }

        final int padCount = base64Data[endIndex] == '=' ? (base64Data[endIndex - 1] == '=' ? 2 : 1) : 0;
        final int charsLen = (endIndex - startIndex + 1);
        // Line breaks are only expected when the input was wrapped at 76 characters
        final int lineBreaks = base64DataLen > 76 ? (base64Data[76] == '\r' ? charsLen / 78 : 0) << 1 : 0;
        final int resultLen = (((charsLen - lineBreaks) * 6) >> 3) - padCount;
        final byte[] result = new byte[resultLen];

        int resultIndex = 0;
        int lineCount = 0;
        int limit = (resultLen / 3) * 3;

        while (resultIndex < limit) {
            // These lookups index the table with the raw signed byte. Four consecutive bytes are
            // read with no skipping, apart from the line-break jump below.
            int value = (decodeTable[base64Data[startIndex++]] << 18) | (decodeTable[base64Data[startIndex++]] << 12) | (decodeTable[base64Data[startIndex++]] << 6) | decodeTable[base64Data[startIndex++]];

            result[resultIndex++] = (byte) (value >> 16);
            result[resultIndex++] = (byte) (value >> 8);
            result[resultIndex++] = (byte) value;

            // Jumps over the CR LF after every 19 groups, as in decodeCharsLenient.
            if (lineBreaks > 0 && ++lineCount == 19) {
                startIndex += 2;
                lineCount = 0;
            }
        }

        if (resultIndex < resultLen) {
            int val = 0;
            int j = 0;

            // Packs the leftover digits before the padding, then the loop below emits the last one
            // or two bytes from the top down.
            while (startIndex <= endIndex - padCount) {
                val |= decodeTable[base64Data[startIndex++]] << (18 - (j++ * 6));
            }

            int shift = 16;

            while (resultIndex < resultLen) {
                result[resultIndex++] = (byte) (val >> shift);
                shift -= 8;
            }
        }

        return result;
    }
    
    public static final String encodeToString(byte[] data, boolean includeLineBreaks) {
        // Builds a String from the character encoder's output, with the same line-break handling.
        return new String(encodeToChars(data, includeLineBreaks));
    }
    
    public static final byte[] decodeString(String base64Data) {
        // The length comes from the call site linked in slot 3, not from a direct call. Null input
        // gives 0 and so an empty result.
        final int base64DataLen = base64Data != null ? length(base64Data) : 0;
        
        if (base64DataLen == 0)
            return new byte[0];
        
        int placeHolderCount = 0;
        int nonZeroCount = 0;
        
        for (int i = 0; i < base64DataLen; i++) {
            // Each character read goes through a separately cached call site. The result indexes
            // the table, so it must be below 256.
            final int decodeVal = decodeTable[charAt(base64Data, i)];
            
            if (decodeVal < 0) {
                placeHolderCount++;
            }
        }
        
        // Same check as decodeChars: the table characters must form whole groups of four, or the
        // method returns null.
        if ((base64DataLen - placeHolderCount) % 4 != 0) {
            return null;
        }
        
        // Reads through charAt2 for the table test and charAt3 for the '=' test. These are two
        // call sites in slots 5 and 6.
        for (int i = base64DataLen; i > 1 && decodeTable[charAt2(base64Data, --i)] <= 0; ) {
            if (charAt3(base64Data, i) == '=') {
                nonZeroCount++;
            }
        }
        
        // Same sizing as the other strict decoders: valid characters times 6 / 8, minus the
        // padding.
        final int resultLen = (((base64DataLen - placeHolderCount) * 6) >> 3) - nonZeroCount;
        
        final byte[] result = new byte[resultLen];
        
        int base64DataIndex = 0;
        int resultIndex = 0;
        
        while (resultIndex < resultLen) {
            int value = 0;
            
            for (int j = 0; j < 4; j++) {
                // charAt4, in slot 7, supplies each character. A skipped character makes the loop
                // below retry the same digit slot.
                final int decodeValue = decodeTable[charAt4(base64Data, base64DataIndex++)];
                
                if (decodeValue >= 0) {
                    value |= decodeValue << (18 - (j * 6));
                } else {
                    j--;
                }
            }
            
            // Emits up to three bytes per group and stops at resultLen.
            result[resultIndex++] = (byte) (value >> 16);
            
            if (resultIndex < resultLen) {
                result[resultIndex++] = (byte) (value >> 8);
                
                if (resultIndex < resultLen) {
                    result[resultIndex++] = (byte) value;
                }
            }
        }
        
        return result;
    }
    
    public static final byte[] decodeStringLenient(String base64Data) {
        // Unlike decodeString, there is no null guard before the length call.
        final int base64DataLen = length2(base64Data);
        
        if (base64DataLen == 0)
            return new byte[0];
        
        int startIndex = 0;
        int endIndex = base64DataLen - 1;
        
        // Masking the char with 0xff keeps only its low 8 bits, so the table index always stays
        // within 0 to 255.
        while (startIndex < endIndex && decodeTable[charAt5(base64Data, startIndex) & 0xff] < 0) {
            startIndex++;
        }
        
        while (endIndex > 0 && decodeTable[charAt6(base64Data, endIndex) & 0xff] < 0) {
            endIndex--;
        }
        
        // Reads the last one or two characters of the trimmed range through slots 11 and 12 to
        // count the padding.
        final int padCount = charAt7(base64Data, endIndex) == '=' ? (charAt8(base64Data, endIndex - 1) == '=' ? 2 : 1) : 0;
        final int charsLen = (endIndex - startIndex + 1);
        // Line breaks are only expected when the input was wrapped at 76 characters
        final int lineBreaks = base64DataLen > 76 ? (charAt9(base64Data, 76) == '\r' ? charsLen / 78 : 0) << 1 : 0;
        final int resultLen = (((charsLen - lineBreaks) * 6) >> 3) - padCount;
        final byte[] result = new byte[resultLen];
        
        int resultIndex = 0;
        int lineCount = 0;
        int limit = (resultLen / 3) * 3;
        
        while (resultIndex < limit) {
            // Four consecutive characters are read through four separate call sites, slots 14 to
            // 17, with no skipping.
            int value = (decodeTable[charAt10(base64Data, startIndex++)] << 18) | (decodeTable[charAt11(base64Data, startIndex++)] << 12) | (decodeTable[charAt12(base64Data, startIndex++)] << 6) | decodeTable[charAt13(base64Data, startIndex++)];
            
            result[resultIndex++] = (byte) (value >> 16);
            result[resultIndex++] = (byte) (value >> 8);
            result[resultIndex++] = (byte) value;
            
            // Skips the two break characters after each 76-character line.
            if (lineBreaks > 0 && ++lineCount == 19) {
                startIndex += 2;
                lineCount = 0;
            }
        }
        
        if (resultIndex < resultLen) {
            int val = 0;
            int j = 0;
            
            while (startIndex <= endIndex - padCount) {
                // The partial tail reads through slot 18 and stops before the padding.
                val |= decodeTable[charAt14(base64Data, startIndex++)] << (18 - (j++ * 6));
            }
            
            int shift = 16;
            
            while (resultIndex < resultLen) {
                result[resultIndex++] = (byte) (val >> shift);
                shift -= 8;
            }
        }
        
        return result;
    }
    

    // Decrypts the target member from info, keyed by the call site name, and binds it as a constant call site
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String info) {
        // The loop body runs once: state becomes 2 at the start of the try, so a caught exception
        // ends the loop and reaches the BootstrapMethodError below.
        int state = 0;
        Exception lastException = null;
        
        while (state == 0) {
            try {
                state = 2;

                int a = 0;
                int b = 0;
                int c = 0;
                int d = 0;

                // The key is the first eight characters of name, two per int, with the
                // higher-indexed character in the upper 16 bits.
                final int[] key = new int[4];
                char[] charsKey = name.toCharArray();

                key[0] = (charsKey[1] << 16) | charsKey[0];
                key[1] = (charsKey[3] << 16) | charsKey[2];
                key[2] = (charsKey[5] << 16) | charsKey[4];
                key[3] = (charsKey[7] << 16) | charsKey[6];

                char[] chars = info.toCharArray();

                int infoLength = chars.length;

                // At the start of each block of eight characters, the state words a, b, c and d
                // are stirred through 48 rounds with the key. They are never reset, so each block
                // depends on every block before it.
                for (int i = 0; i < infoLength; i++) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            b += a + ((a << 6) ^ (a >> 8)) + (key[j % 4] + j);
                            a += b + ((b << 6) ^ (b >> 8)) + (key[j % 4] + j);

                            d += c + ((c << 6) ^ (c >> 8)) + (key[j % 4] + j);
                            c += d + ((d << 6) ^ (d >> 8)) + (key[j % 4] + j);
                        }
                    }

                    // In each block, characters at positions 0 and 4 are XORed with the upper half
                    // of a, positions 1 and 5 with the low 16 bits of b, positions 2 and 6 with
                    // the upper half of c, and positions 3 and 7 with the low 16 bits of d.
                    switch (i % 8) {
                        case 0:
                            chars[i] ^= (char) (a >> 16);
                            break;
                        case 1:
                            chars[i] ^= (char) b;
                            break;
                        case 2:
                            chars[i] ^= (char) (c >> 16);
                            break;
                        case 3:
                            chars[i] ^= (char) d;
                            break;
                        case 4:
                            chars[i] ^= (char) (a >> 16);
                            break;
                        case 5:
                            chars[i] ^= (char) b;
                            break;
                        case 6:
                            chars[i] ^= (char) (c >> 16);
                            break;
                        case 7:
                            chars[i] ^= (char) d;
                            break;
                    }
                }

                // Decrypted layout: chars[0] is a kind tag and chars[1] is the owner name length
                // L, followed by the owner class name. chars[L + 2] is the member name length M,
                // followed by the member name. Everything after that is the method descriptor.
                Class ownerClass = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle methodHandle;

                // One tag value selects a static lookup. Every other value selects a virtual
                // lookup, where the receiver becomes the handle's first parameter.
                switch (chars[0]) {
                    case '¸' -> methodHandle = lookup.findStatic(ownerClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Base64.class.getClassLoader()));

                    // The descriptor's types are resolved with this class's loader.
                    default -> methodHandle = lookup.findVirtual(ownerClass, new String(chars, chars[1] + 3, chars[chars[1] + 2]), MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3, chars.length - (chars[1] + chars[chars[1] + 2] + 3)), Base64.class.getClassLoader()));

                }

                // Adapts the handle to the call site's type, for example Object parameters. If the
                // types cannot be converted, the exception is caught and ends in
                // BootstrapMethodError.
                methodHandle = methodHandle.asType(type);

                // A constant call site keeps its target fixed, so the decryption runs once per
                // linked site.
                return new ConstantCallSite(methodHandle);
            } catch (Exception e) {
                lastException = e;
            }
        }
        
        throw new BootstrapMethodError();
    }

    private static char[] keyChars(Object arg) {
        // Slot 0 caches the call site that produces the alphabet. A LinkageError raised while
        // linking is stored, and later calls rethrow it from get().
        CallLinkage linkage = CallLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToChars(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs exact static types, so the argument is cast to Object and the
            // result to char[], matching typeToChars().
            return (char[]) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg);
        } catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, including checked exceptions, so
            // callers see it as it was raised.
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the handle to bootstrap itself, found once with bootstrapType(). Every
        // other slot links through this handle.
        CallLinkage linkage = CallLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(Base64.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted to the matching LinkageError, so they can be
                // cached and rethrown like linking errors.
                linkage = CallLinkage.keep(1, null, CallLinkage.failure(error));
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's parameters (Lookup, String, MethodType, String) and its Object
        // return type. findStatic fails if the two drift apart.
        return MethodType.methodType(Object.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType typeToChars() {
        // Type of the call site in keyChars: one Object argument and a char[] result.
        return MethodType.methodType(char[].class, new Class<?>[] {Object.class});
    }

    private static void fill(int[] dest, int value) {
        // Slot 2. The call site type is void(int[], int), so the result is not cast and the value
        // is passed as int for invokeExact.
        CallLinkage linkage = CallLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeFill(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(dest, (int) value);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType typeFill() {
        // Must match the argument and return types used in fill's invokeExact call, or the
        // invocation fails with WrongMethodTypeException.
        return MethodType.methodType(void.class, new Class<?>[] {int[].class, int.class});
    }

    private static int length(Object arg) {
        // Slot 3, used by decodeString. The int cast on the result matches typeLength() for
        // invokeExact.
        CallLinkage linkage = CallLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLength(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType typeLength() {
        // Shared by length and length2: one Object argument and an int result.
        return MethodType.methodType(int.class, new Class<?>[] {Object.class});
    }

    private static char charAt(Object arg, int offset) {
        // Slot 4, used by decodeString's counting loop. The charAt helpers differ only in their
        // slot, so each reading position links and caches its own call site.
        CallLinkage linkage = CallLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType typeCharAt() {
        // Shared by every charAt helper: an Object and an int offset, returning char.
        return MethodType.methodType(char.class, new Class<?>[] {Object.class, int.class});
    }

    private static char charAt2(Object arg, int offset) {
        // Slot 5, the table test in decodeString's backward padding scan.
        CallLinkage linkage = CallLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt3(Object arg, int offset) {
        // Slot 6, the '=' comparison in the same backward scan.
        CallLinkage linkage = CallLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt4(Object arg, int offset) {
        // Slot 7, the character reads in decodeString's main loop.
        CallLinkage linkage = CallLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int length2(Object arg) {
        // Slot 8, the length read in decodeStringLenient.
        CallLinkage linkage = CallLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLength(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt5(Object arg, int offset) {
        // Slot 9, the leading trim in decodeStringLenient.
        CallLinkage linkage = CallLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt6(Object arg, int offset) {
        // Slot 10, the trailing trim in decodeStringLenient.
        CallLinkage linkage = CallLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt7(Object arg, int offset) {
        // Slot 11, the last-character padding test.
        CallLinkage linkage = CallLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt8(Object arg, int offset) {
        // Slot 12, the second-to-last padding test.
        CallLinkage linkage = CallLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt9(Object arg, int offset) {
        // Slot 13, the test at index 76 that decides whether line breaks are present.
        CallLinkage linkage = CallLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt10(Object arg, int offset) {
        // Slot 14, the first of four reads in each lenient group.
        CallLinkage linkage = CallLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt11(Object arg, int offset) {
        // Slot 15, the second read in each lenient group.
        CallLinkage linkage = CallLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt12(Object arg, int offset) {
        // Slot 16, the third read in each lenient group.
        CallLinkage linkage = CallLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt13(Object arg, int offset) {
        // Slot 17, the fourth read in each lenient group.
        CallLinkage linkage = CallLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static char charAt14(Object arg, int offset) {
        // Slot 18, the reads in decodeStringLenient's partial tail group.
        CallLinkage linkage = CallLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeCharAt(), ""),
                        null);
            } catch (LinkageError error) {
                linkage = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (char) ((CallSite) linkage.get()).getTarget().invokeExact((Object) arg, (int) offset);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    // Caches each call site, or the error raised while linking it, in its own slot
    private static final class CallLinkage {
        /**
         * Nineteen slots, indexed 0 to 18 by the helpers above. An empty slot means not yet
         * linked, and a filled slot never changes.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(19);
        /**
         * Holds the linked object, either a CallSite or the bootstrap MethodHandle, and is null
         * when linking failed.
         */
        final Object value;
        /**
         * Set when linking failed. get() gives it priority over value.
         */
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int slot, Object value, LinkageError error) {
            // compareAndSet installs the linkage only into an empty slot, and the read that
            // follows returns whichever one is stored. Threads that lose a race adopt the winner's
            // linkage and discard their own.
            cells.compareAndSet(slot, null, new CallLinkage(value, error));
            return cells.get(slot);
        }

        Object get() {
            // Rethrows the same error instance on every use, so a failed link is never retried.
            if (error != null)
                throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args carries the Lookup, name, MethodType and info, in the order bootstrap
                // expects.
                Object callSite = bootstrap.invokeWithArguments(args);
                if (!(callSite instanceof CallSite))
                    throw new ClassCastException();
                // The target must have exactly the requested type, args[2], or the link fails.
                if (!((CallSite) callSite).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return callSite;
            } catch (Error error) {
                // Errors propagate unchanged, and any other throwable is wrapped in
                // BootstrapMethodError.
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a bootstrap with at least two parameters whose first parameter is a
                // Lookup.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // Passes the bootstrap result through an identity handle for the class in args[2],
                // which casts it to that class.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A LinkageError cause is returned as it is.
            if (exception.getCause() instanceof LinkageError)
                return (LinkageError) exception.getCause();
            // Maps each reflective exception to its linkage error: IllegalAccessException to
            // IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException
            // to NoSuchFieldError, and anything else to IncompatibleClassChangeError.
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException)
                error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException)
                error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException)
                error = new NoSuchFieldError(exception.getMessage());
            // The cause is the exception's own cause when it has one, otherwise the exception
            // itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Erasure turns the cast to T into a no-op, so any throwable, checked or not, is thrown
         * unwrapped. The RuntimeException return type only lets callers write throw pass(t); the
         * method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

}
