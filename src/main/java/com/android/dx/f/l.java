/*
 * Formats ints and longs as fixed-width hex strings, either plain or with a leading sign char, and
 * builds multi-line hex dumps of byte ranges. Each digit char, and each buffer or builder step of
 * the dump and its error message, comes from one of 24 private wrappers that invoke a lazily
 * linked call site rather than calling a method directly. On first use a wrapper runs the private
 * bootstrap through CallSiteLinkage.site and stores the resulting CallSite, or the LinkageError
 * that stopped it, in its own slot of a shared 25-slot array. Slot 1 holds the bootstrap handle
 * itself, so every wrapper resolves slot 1 before its own. A filled slot is never replaced, so a
 * failed link throws the same error on every later call.
 */
package com.android.dx.f;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Utility class for converting numbers to formatted string
 * versions.  Numeric types can be converted to hex
 * and retain any zero padding.  Signed types can be converted
 * to signed hex, with sign padding to fill the size as well as zero fill.
 */
public final class l {

    /**
     * This class is uninstantiable.
     */
    private l() {
        // This space intentionally left blank.
    }

    /**
     * Returns the 16-character string form of the given value,
     * in hex.
     *
     * @param value  the value in question
     */
    public static String a(long value) {
        // Every call yields exactly 16 chars, filled from the last index back so the lowest nibble
        // ends up rightmost; for 0x1A the nibbles a, 1 and then fourteen zeros are passed in that
        // order.
        char[] result = new char[16];
        int i;

        for (i = 0; i < 16; i++) {
            // The cast to int keeps the low 32 bits and the mask then keeps the low nibble;
            // call-site slot 0 receives that nibble and the constant 16, and its returned char is
            // stored as is.
            result[15 - i] = hexDigitLong(((int)value & 0xf), 16);
            // Arithmetic shift, so a negative value fills with ones from the top, but after 16
            // shifts all 64 original bits have been read and that fill never reaches the output.
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 8-character string form of the given value,
     * in hex.
     *
     * @param value  the value in question
     */
    public static String a(int value) {
        // Same right-to-left scheme over 32 bits through slot 2; for -1 the shift keeps copying
        // the sign, so all eight nibbles passed are 0xf.
        char[] result = new char[8];
        int i;

        for (i = 0; i < 8; i++) {
            result[7 - i] = hexDigitInt((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 6-character string form of the given value,
     * in hex.  Only bottom 24-bits of int are used.
     *
     * @param value  the value in question.
     */
    public static String b(int value) {
        // Only six nibbles are read, so bits 24 and up never reach the output: 0x12345678 passes
        // 8, 7, 6, 5, 4, 3 to slot 3 and the top byte 0x12 is dropped.
        char[] result = new char[6];
        int i;

        for (i = 0; i < 6; i++) {
            result[5 - i] = hexDigit24((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 4-character string form of the given value,
     * in hex.  Only bottom 16-bits of int are used.
     *
     * @param value  the value in question.
     */
    public static String c(int value) {
        // Four nibbles through slot 4; bits 16 and up are ignored, so 0x12345 and 0x2345 produce
        // the same string.
        char[] result = new char[4];
        int i;

        for (i = 0; i < 4; i++) {
            result[3 - i] = hexDigit16((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 4-character string form of the given value,
     * in hex. Only the bottom 16-bits of int are used
     * if the top bits are 0. Otherwise, a full 8-character
     * string form of the value is returned.
     *
     * @param value  the value in question.
     */
    public static String d(int value) {
        // The char cast keeps the low 16 bits as an unsigned value, so equality holds only for 0
        // through 0xFFFF; 0xFFFF takes the 4-char path, while 0x10000 and every negative value,
        // such as -1, take the 8-char path.
        if (value == (char) value) {
            return c(value);
        } else {
            return a(value);
        }
    }

    /**
     * Returns the 2-character string form of the given value,
     * in hex.  All but the bottom 8-bits of int are ignored.
     *
     * @param value  the value in question.
     */
    public static String e(int value) {
        // Two nibbles through slot 5. The dump formats each byte with this method: a negative byte
        // is sign-extended, but only its low 8 bits are read, so (byte) -1 gives the same string
        // as 0xFF.
        char[] result = new char[2];
        int i;

        for (i = 0; i < 2; i++) {
            result[1 - i] = hexDigitByte((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 1-character string form of the given value,
     * in hex.  All but the bottom four bits are ignored.
     *
     * @param value  the value in question.
     */
    public static String f(int value) {
        char[] result = new char[1];

        // Single nibble through slot 6; the mask makes 0x1F and 0xF identical.
        result[0] = hexDigitNibble((value & 0xf), 16);

        return new String(result);
    }

    /**
     * Returns the 17-character string form of the given signed value,
     * in hex.
     *
     * @param value  the value in question.
     */
    public static String b(long value) {
        // The extra leading char holds the sign, so the digits occupy indices 1 to 16 and describe
        // the magnitude, not the two's-complement bits.
        char[] result = new char[17];
        int i;

        // Zero takes the '+' branch. For -26 this stores '-' and continues with 26 = 0x1A, so the
        // loop passes a, 1, then zeros, the same digits that +26 gets.
        if (value < 0) {
            result[0] = '-';
            value = -value;
        } else {
            result[0] = '+';
        }

        for (i = 0; i < 16; i++) {
            // Slot 7 receives each magnitude nibble, written right to left starting at index 16.
            result[16 - i] = signedHexDigitLong((int) value & 0xf, 16);
            value >>= 4;
        }

        return new String(result);
    }

    /**
     * Returns the 9-character string form of the given signed value,
     * in hex.
     *
     * @param value  the value in question.
     */
    public static String g(int value) {
        // Sign char plus eight magnitude nibbles through slot 8.
        char[] result = new char[9];
        int i;

        // For g(-255) this stores '-' and continues with 255 = 0xFF, so the nibbles passed are f,
        // f, then six zeros.
        if (value < 0) {
            result[0] = '-';
            value = -value;
        } else {
            result[0] = '+';
        }

        for (i = 0; i < 8; i++) {
            result[8 - i] = signedHexDigitInt((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 5-character string form of the given signed value,
     * in hex.  Only bottom 16-bits of int are used.
     *
     * @param value  the value in question.
     */
    public static String h(int value) {
        // The sign is judged on the whole int, but only four magnitude nibbles go to slot 9, so
        // h(0x12345) passes 5, 4, 3, 2 and h(-0x12345) passes the same nibbles after a '-'.
        char[] result = new char[5];
        int i;

        if (value < 0) {
            result[0] = '-';
            value = -value;
        } else {
            result[0] = '+';
        }

        for (i = 0; i < 4; i++) {
            result[4 - i] = signedHexDigit16((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns the 3-character string form of the given signed value,
     * in hex.  Only bottom 8-bits of int are used.
     *
     * @param value the value in question
     */
    public static String i(int value) {
        // Sign char plus two nibbles through slot 10: i(-1) passes 1, 0 after '-', and i(0x1FF)
        // passes f, f, dropping the 1.
        char[] result = new char[3];
        int i;

        if (value < 0) {
            result[0] = '-';
            value = -value;
        } else {
            result[0] = '+';
        }

        for (i = 0; i < 2; i++) {
            result[2 - i] = signedHexDigitByte((value & 0xf), 16);
            value = value >> 4;
        }

        return new String(result);
    }

    /**
     * Returns a block-formatted hex dump of an array of <code>byte</code>s
     * from in. Each line starts with the address, followed by the bytes
     * of that line, with a space between every pair of bytes.
     *
     * @param in  the array in question
     * @param offset  the offset within array to start the dump
     * @param length  number of bytes to dump
     * @param baseAddress the base value of the address column
     * @param bpl  bytes per line
     * @param addressLength number of digits in the address column
     * (2, 4 or 6; any other value gives 8)
     */
    public static String a(byte[] in, int offset,
                           int length, int baseAddress, int bpl,
                           int addressLength) {
        // One combined test catches a negative offset, a negative length and an offset+length that
        // wraps past Integer.MAX_VALUE, since any of these sets the sign bit of the OR; offset =
        // Integer.MAX_VALUE with length = 1 wraps end negative and throws. A null array fails with
        // NullPointerException when in.length is read, either here or in the message.
        int end = offset + length;
        if ((offset | length | end) < 0 || end > in.length) {
            // The message is built inside out: the innermost call starts a new StringBuilder at
            // slot 24, and each wrapper hands its result to the next, adding in.length (slot 23),
            // offset (slot 21) and end (slot 19) in that order, interleaved with q$a.g results,
            // before slot 18 turns the builder into the message.
            throw new IndexOutOfBoundsException(
                    builderToString(appendInt(appendObject(appendIntBuilder(appendTextBuilder(appendIntTail(appendTextTail(new StringBuilder(),
                            q$a.g("")), in.length), q$a.g("")), offset),
                            q$a.g("")), end)));
        }

        // Checked only after the bounds, so when both are wrong the range error is the one
        // reported.
        if (baseAddress < 0) {
            throw new IllegalArgumentException(q$a.g(""));
        }

        // A zero length returns here, after validation, so even an empty request needs valid
        // bounds and a non-negative base, and it produces no address line.
        if (length == 0) {
            return "";
        }

        // The initial capacity is only an estimate of the result's size.
        StringBuffer out = new StringBuffer(6 + length * 4);

        // Counts the bytes already written on the current line; 0 means the next byte starts a new
        // line and needs its address first.
        int at = 0;
        // The length parameter doubles as the count of bytes still to write, so its original value
        // is gone once the loop ends.
        for (; length > 0; length--) {
            if (at == 0) {
                String s;
                // The address shown is baseAddress at the line's first byte, because baseAddress
                // rises once per byte. The width only truncates: with addressLength 4 and
                // baseAddress 0x10010, c shows just the low 16 bits, so addresses repeat once they
                // outgrow the chosen width.
                switch (addressLength) {
                    case 2: s = e(baseAddress); break;
                    case 4: s = c(baseAddress); break;
                    case 6: s = b(baseAddress); break;
                    default: s = a(baseAddress); break;
                }
                // Despite the wrapper's parameter names, the StringBuffer goes first and the
                // address text second, into slot 11; slot 12 then receives the buffer and a q$a.g
                // result once per line.
                appendString(out, s);
                appendText(out, q$a.g(""));
            } else if ((at & 1) == 0) {
                appendChar(out, ' ');
            }
            // The byte goes through e, so it always takes two chars whatever its sign, and is then
            // passed to slot 14.
            appendHex(out, e(in[offset]));
            baseAddress++;
            offset++;

            at++;
            // A line ends as soon as bpl bytes are on it: with bpl 4 and length 6, the first line
            // gets 4 bytes and a newline and the second gets 2. A bpl of 0 or less never matches,
            // because at is at least 1 here, so the whole dump stays on one line.
            if (at == bpl) {
                appendNewline(out, '\n');
                at = 0;
            }
        }
        // Closes only a partial last line, so a dump whose length is a multiple of bpl ends with
        // one newline, not two; in the 6-byte example at is 2 here.
        if (at != 0) {
            appendNewlineEnd(out, '\n');
        }

        // Slot 17 produces the returned string from the filled buffer.
        return bufferToString(out);
    }

    /**
     * Bootstrap method for the call sites below: decodes the target class,
     * method name and descriptor from {@code term} with a key taken from
     * {@code name}.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String term) {
        try {
            // Four 32-bit accumulators carry the mixing state across the whole string and are
            // never reset between blocks, so every 8-char block depends on all the blocks before
            // it.
            int a1 = 0;
            int b1 = 0;
            int c1 = 0;
            int d1 = 0;
            int[] key = new int[4];
            // name needs at least 8 chars; a shorter one raises ArrayIndexOutOfBoundsException,
            // which the catch below turns into BootstrapMethodError.
            char[] nameChars = name.toCharArray();
            // Chars are packed in pairs with the odd index in the high half: chars 0-1 form
            // key[0], chars 2-3 form key[1], and so on up to chars 6-7.
            key[0] = nameChars[1] << 16 | nameChars[0];
            key[1] = nameChars[3] << 16 | nameChars[2];
            key[2] = nameChars[5] << 16 | nameChars[4];
            key[3] = nameChars[7] << 16 | nameChars[6];

            char[] buf = term.toCharArray();
            for (int ix = 0; ix < buf.length; ix++) {
                // A new batch of 48 mixing rounds runs before chars 0, 8, 16 and so on, so each
                // group of 8 chars is XORed with one fixed set of accumulator values.
                if (((ix % 8) == 0)) {
                    for (int ix_d = 0; ix_d <= 47; ix_d++) {
                        // Each round cycles through key[0..3] via ix_d % 4 and adds the round
                        // number; sums wrap on overflow, as all Java int arithmetic does, which
                        // keeps the result deterministic.
                        b1 += a1 + ((a1 << 6) ^ (a1 >> 8)) + (key[ix_d % 4] + ix_d);
                        a1 += b1 + ((b1 << 6) ^ (b1 >> 8)) + (key[ix_d % 4] + ix_d);
                        d1 += c1 + ((c1 << 6) ^ (c1 >> 8)) + (key[ix_d % 4] + ix_d);
                        c1 += d1 + ((d1 << 6) ^ (d1 >> 8)) + (key[ix_d % 4] + ix_d);
                    }
                }
                // Compound XOR into a char keeps only the low 16 bits of the int, so a1 >> 16
                // contributes a1's upper half and b1 its lower half; positions 4-7 reuse the same
                // four values as positions 0-3.
                switch (ix % 8) {
                    case 0: buf[ix] ^= a1 >> 16; break;
                    case 1: buf[ix] ^= b1; break;
                    case 2: buf[ix] ^= c1 >> 16; break;
                    case 3: buf[ix] ^= d1; break;
                    case 4: buf[ix] ^= a1 >> 16; break;
                    case 5: buf[ix] ^= b1; break;
                    case 6: buf[ix] ^= c1 >> 16; break;
                    case 7: buf[ix] ^= d1; break;
                }
            }

            // After decoding, buf[1] holds the length n of the class name stored at buf[2] through
            // buf[1+n].
            Class<?> r = Class.forName(new String(buf, 2, (int) buf[1]));

            MethodHandle target;
            // buf[0] chooses the lookup kind: 184 gives a static handle, and any other value gives
            // a virtual handle whose receiver becomes its first parameter.
            switch (buf[0]) {
                case 184: /* invokestatic */
                    // After the class name, buf[2+n] holds the method-name length m, the name
                    // starts at 3+n and the descriptor runs from 3+n+m to the end. With n=5 and
                    // m=3, the name length is at index 7, the name at 8-10 and the descriptor from
                    // 11.
                    target = caller.findStatic(r,//
                            new String(buf, 3 + (int) buf[1], (int) buf[2 + (int) buf[1]]),
                            MethodType.fromMethodDescriptorString(
                                    new String(buf, 3 + (int) buf[1] + (int) buf[2 + (int) buf[1]],
                                            buf.length - (3 + (int) buf[1] + (int) buf[2 + (int) buf[1]])
                                    ), l.class.getClassLoader()
                            ));
                    break;
                default:
                    target = caller.findVirtual(r,//
                            new String(buf, 3 + (int) buf[1], (int) buf[2 + (int) buf[1]]),
                            MethodType.fromMethodDescriptorString(
                                    new String(buf, 3 + (int) buf[1] + (int) buf[2 + (int) buf[1]],
                                            buf.length - (3 + (int) buf[1] + (int) buf[2 + (int) buf[1]])
                                    ), l.class.getClassLoader()
                            ));
                    break;
            }

            // asType adapts the handle to the type the call site asked for, such as Object
            // parameters to a concrete receiver class, and the ConstantCallSite keeps that target
            // for good.
            return new ConstantCallSite(target.asType(type));

        } catch (Exception ex) {
            // Any Exception, including lookup and descriptor-parse failures, becomes a
            // BootstrapMethodError with no cause; Errors are not caught here.
            throw new BootstrapMethodError();
        }
    }

    /**
     * Slot 1 caches a handle to a static method of l found with bootstrapType; every wrapper
     * resolves this before linking its own slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(1);
        if (__linkage__ == null) {
            try {
                // Reflective lookup failures are mapped through failure and stored, so later
                // callers receive the same LinkageError and no lookup is retried.
                __linkage__ = CallSiteLinkage.keep(1,
                        MethodHandles.lookup().findStatic(l.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                __linkage__ = CallSiteLinkage.keep(1,
                        null,
                        CallSiteLinkage.failure(ex));
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(1,
                        null,
                        ex);
            }
        }
        // Throws the stored error when linking failed, otherwise returns the handle.
        return (MethodHandle) __linkage__.get();
    }
    private static MethodType bootstrapType() {
        // Must match the parameters of bootstrap exactly, or findStatic cannot find it.
        return MethodType.methodType(Object.class, new Class<?>[]{
                    MethodHandles.Lookup.class,
                    String.class,
                    MethodType.class,
                    String.class
                });
    }
    private static MethodType nibbleType() {
        // (int,int)char matches the invokeExact calls in the ten digit wrappers; site refuses a
        // target of any other type.
        return MethodType.methodType(char.class, new Class<?>[]{
                    int.class,
                    int.class
                });
    }
    private static char hexDigitLong(int digit, int hexBase) {
        // A null slot means nothing is stored yet. Two threads may both build a call site, but
        // keep stores only the first, and both go on with that one.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(0);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                // site wraps every non-Error throwable in BootstrapMethodError, so a failed
                // bootstrap, a wrong result class and a wrong target type all arrive here as
                // LinkageError and are stored in slot 0.
                __linkage__ = CallSiteLinkage.keep(0, null, ex);
            }
        }
        try {
            // invokeExact needs the exact static type (int,int)char at the call, which is why the
            // cast to char is written inline; anything the target throws leaves unchanged through
            // pass.
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char hexDigitInt(int digit, int hexBase) {
        // Same lazy scheme on slot 2, used by the 8-char a(int).
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(2);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(2, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char hexDigit24(int digit, int hexBase) {
        // Slot 3, used only by the 6-char b(int).
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(3);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(3, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char hexDigit16(int digit, int hexBase) {
        // Slot 4, used by c and, through it, by d and the 4-digit dump address.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(4);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(4, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char hexDigitByte(int digit, int hexBase) {
        // Slot 5, used by e, so every byte of a dump passes through this slot.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(5);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(5, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char hexDigitNibble(int digit, int hexBase) {
        // Slot 6, used only by f.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(6);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(6, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char signedHexDigitLong(int digit, int hexBase) {
        // Slot 7, used only by the signed b(long).
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(7);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(7, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char signedHexDigitInt(int digit, int hexBase) {
        // Slot 8, used only by g.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(8);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(8, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char signedHexDigit16(int digit, int hexBase) {
        // Slot 9, used only by h.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(9);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(9, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static char signedHexDigitByte(int digit, int hexBase) {
        // Slot 10, used only by i.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(10);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 nibbleType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(10, null, ex);
            }
        }
        try {
            return (char) ((CallSite) __linkage__.get()).getTarget().invokeExact(digit, hexBase);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuffer appendString(Object hex, Object out) {
        // Slot 11 takes the dump buffer and the address text, with the (Object,Object)StringBuffer
        // type from bufferAppendType.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(11);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 bufferAppendType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(11, null, ex);
            }
        }
        try {
            return (StringBuffer) ((CallSite) __linkage__.get()).getTarget().invokeExact(hex, out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuffer appendText(Object hex, Object out) {
        // Slot 12 shares that type; the dump calls it once per line, right after the address.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(12);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 bufferAppendType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(12, null, ex);
            }
        }
        try {
            return (StringBuffer) ((CallSite) __linkage__.get()).getTarget().invokeExact(hex, out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuffer appendChar(Object hex, char out) {
        // Slot 13 takes a char second, which matches bufferAppendCharType; the dump passes the
        // pair-separating space here.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(13);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 bufferAppendCharType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(13, null, ex);
            }
        }
        try {
            return (StringBuffer) ((CallSite) __linkage__.get()).getTarget().invokeExact(hex, out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    /**
     * Shared by slots 11, 12 and 14; invokeExact in those wrappers needs exactly this type.
     */
    private static MethodType bufferAppendType() {
        return MethodType.methodType(StringBuffer.class, new Class<?>[]{
                    Object.class,
                    Object.class
                });
    }
    private static MethodType bufferAppendCharType() {
        // Shared by slots 13, 15 and 16, whose second argument is a char.
        return MethodType.methodType(StringBuffer.class, new Class<?>[]{
                    Object.class,
                    char.class
                });
    }
    private static StringBuffer appendHex(Object hex, Object out) {
        // Slot 14 receives the two-char string of each dumped byte.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(14);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 bufferAppendType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(14, null, ex);
            }
        }
        try {
            return (StringBuffer) ((CallSite) __linkage__.get()).getTarget().invokeExact(hex, out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuffer appendNewline(Object hex, char out) {
        // Slot 15 is reached only when a line has exactly bpl bytes.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(15);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 bufferAppendCharType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(15, null, ex);
            }
        }
        try {
            return (StringBuffer) ((CallSite) __linkage__.get()).getTarget().invokeExact(hex, out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuffer appendNewlineEnd(Object hex, char out) {
        // Slot 16 is reached at most once per dump, only for a partial last line.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(16);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 bufferAppendCharType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(16, null, ex);
            }
        }
        try {
            return (StringBuffer) ((CallSite) __linkage__.get()).getTarget().invokeExact(hex, out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static String bufferToString(Object out) {
        // Slot 17 yields the dump's result string; its type comes from objectToStringType.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(17);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 objectToStringType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(17, null, ex);
            }
        }
        try {
            return (String) ((CallSite) __linkage__.get()).getTarget().invokeExact(out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static MethodType objectToStringType() {
        // Shared by slots 17 and 18.
        return MethodType.methodType(String.class, new Class<?>[]{
                    Object.class
                });
    }
    private static String builderToString(Object out) {
        // Slot 18 turns the finished message builder into the exception text.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(18);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 objectToStringType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(18, null, ex);
            }
        }
        try {
            return (String) ((CallSite) __linkage__.get()).getTarget().invokeExact(out);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuilder appendInt(Object out, int value) {
        // Slot 19 adds end, the last number in the bounds message.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(19);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 builderAppendIntType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(19, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) __linkage__.get()).getTarget().invokeExact(out, value);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static MethodType builderAppendIntType() {
        // Shared by slots 19, 21 and 23, whose second argument is an int.
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{
                    Object.class,
                    int.class
                });
    }
    private static StringBuilder appendObject(Object out, Object value) {
        // Slot 20 receives the builder and a q$a.g result.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(20);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 builderAppendObjectType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(20, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) __linkage__.get()).getTarget().invokeExact(out, value);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static MethodType builderAppendObjectType() {
        // Shared by slots 20, 22 and 24, which take an Object second.
        return MethodType.methodType(StringBuilder.class, new Class<?>[]{
                    Object.class,
                    Object.class
                });
    }
    private static StringBuilder appendIntBuilder(Object out, int value) {
        // Slot 21 adds offset to the message.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(21);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 builderAppendIntType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(21, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) __linkage__.get()).getTarget().invokeExact(out, value);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuilder appendTextBuilder(Object out, Object value) {
        // Slot 22 receives the builder and a q$a.g result.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(22);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 builderAppendObjectType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(22, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) __linkage__.get()).getTarget().invokeExact(out, value);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuilder appendIntTail(Object out, int value) {
        // Slot 23 adds in.length, the first number in the message.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(23);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 builderAppendIntType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(23, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) __linkage__.get()).getTarget().invokeExact(out, value);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    private static StringBuilder appendTextTail(Object out, Object value) {
        // Slot 24 runs first while the message is built and receives the fresh StringBuilder.
        CallSiteLinkage __linkage__ = CallSiteLinkage.cells.get(24);
        if (__linkage__ == null) {
            try {
                __linkage__ = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(),                                 MethodHandles.lookup(),                                 "",                                 builderAppendObjectType(),                                 ""),
                        null);
            } catch (LinkageError ex) {
                __linkage__ = CallSiteLinkage.keep(24, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) __linkage__.get()).getTarget().invokeExact(out, value);
        } catch (Throwable ex) {
            throw CallSiteLinkage.<RuntimeException>pass(ex);
        }
    }
    /**
     * One entry per slot, holding either the linked object or the LinkageError that stopped
     * linking.
     */
    private static final class CallSiteLinkage {
        /**
         * 25 slots, indices 0 to 24: index 1 holds the bootstrap handle and the others hold call
         * sites. A slot goes from null to an entry at most once and is never cleared.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(25);
        /**
         * The CallSite or MethodHandle; every caller of keep in this file passes null here
         * whenever it passes an error.
         */
        final Object value;
        final LinkageError error;
        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static CallSiteLinkage keep(int index,                                     Object value,                                     LinkageError error) {
            // compareAndSet replaces only null, so a thread that loses the race drops its own
            // entry, and the read below returns the winner's.
            cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
            return cells.get(index);
        }
        Object get() {
            // The same stored error instance is thrown on every call, so one failed link fails the
            // slot for good.
            if (error != null) {
                throw error;
            }
            return value;
        }
        static Object site(MethodHandle bootstrap, Object... invocation) {
            try {
                // invocation holds the lookup, name, MethodType and term in the order that
                // bootstrapType declares.
                Object callSite = bootstrap.invokeWithArguments(invocation);
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // invocation[2] is the requested MethodType; a target of any other type would fail
                // at invokeExact, so it is refused here instead.
                if (!((CallSite) callSite).getTarget().type().equals(invocation[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... invocation) {
            try {
                // The bootstrap must take at least two parameters, and the first must be a Lookup.
                if (bootstrap.type().parameterCount() < 2                     || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Here invocation[2] is used as a Class: the identity handle for it casts the
                // bootstrap's result to that class through invoke, so a value of another type
                // fails and is wrapped below.
                return MethodHandles.identity((Class<?>) invocation[2]).invoke(bootstrap.invokeWithArguments(invocation));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }
        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned as is, with no new error built
            // around it.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the default, replaced when the exception type
            // matches a more specific one; a NoSuchMethodException from findStatic, for example,
            // becomes NoSuchMethodError.
            LinkageError err = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                err = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(ex.getMessage());
            }
            // Keeps the deepest known cause: the exception's own cause when it has one, otherwise
            // the exception itself.
            err.initCause(ex.getCause() == null ? ex : ex.getCause());
            return err;
        }
        /**
         * The cast to T is erased, so any Throwable, checked ones included, is rethrown as is
         * without wrapping; the method never returns, and its RuntimeException return type only
         * lets callers write throw in front of it.
         */
        @SuppressWarnings("unchecked") static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
