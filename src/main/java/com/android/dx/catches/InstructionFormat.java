/*
 * Turns instructions into text listings and into 16-bit code units for output. Subclasses supply
 * each format's operand text, comment text, size and encoding. The static helpers render register
 * lists, literals and constants, check that values fit in 4, 8 or 16 bits, pack bytes and nibbles
 * into code units, and write shorts, ints and longs as code units, low half first. Almost every
 * call to another type goes through a private helper. On first use, each helper links a call site
 * through the bootstrap method and stores it in a numbered CallSiteCache cell, and later calls
 * reuse that stored target.
 */
package com.android.dx.catches;

import com.android.dx.b.b.L;
import com.android.dx.b.b.l;
import com.android.dx.b.b.n;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

// Base class of the instruction formats: the listing of an instruction and
// common helpers for operand strings, range checks and writing code units.
public abstract class InstructionFormat {

    /**
     * Public static switch that starts as true and can be reassigned by any caller at any time.
     */
    public static boolean enabled = true;

    //---------------------------------------------------------------------------
    // 打印出指令的字符串: 操作码名称, 然后是操作数和附加字符串(如果有)
    public final String listing(l insn, boolean verbose) {
        // The opcode info comes from the instruction through cell 2, and its name through cell 0.
        // The listing is that name, then a space and the operand text, then a separator and the
        // comment text.
        String opcodeName = opcodeName(opcodeInfoOf(insn));
        // Operand and comment text come from the subclass; the verbose flag is passed on only to
        // the comment producer.
        String operand = a(insn);
        String comment = b(insn, verbose);
        // A capacity of 100 is only the starting size; the builder grows if the listing is longer.
        StringBuilder sb = new StringBuilder(100);
        builderAppend(sb, opcodeName);
        // An operand of length zero is skipped entirely, so a format without operands gets no
        // trailing space; for example, name "nop" with operand "" yields just the name.
        if (operandLength(operand) != 0){
            builderAppendChar(sb, ' ');
            builderAppendValue(sb, operand);
        }
        // 只有注释不为空时才输出
        if (commentLength(comment) != 0) {
            // 加前导字符串
            builderAppendSeparator(sb, Messages.unpack(""));
            // The comment is appended only after the separator, so an empty comment leaves the
            // listing ending at the operand.
            builderAppendOperand(sb, comment);
        }
        // Converts the builder through cell 10; the returned text is the whole listing.
        return builderToString(sb);
    }

    //---------------------------------------------------------------------------
    // BEGIN ABSTRACT METHODS
    // 子类需要实现
    // --

    // 指令的操作数字符串
    public abstract String a(l insn);
    // 指令扩展字符串
    public abstract String b(l insn, boolean verbose);
    // 指令大小
    public abstract int a();
    /**
     * Per-format predicate on an instruction; its answer comes wholly from the subclass, because
     * this base class gives no body.
     */
    public abstract boolean b(l insn);

    /**
     * Default answer for formats that do not override it: a fresh empty BitSet on each call, so a
     * caller may set bits in it without touching any other caller's result.
     */
    public BitSet c(l insn) {
        return new BitSet();
    }

    /**
     * Default answer for formats that do not override it: false for every instruction of type L.
     */
    public boolean a(L insn) {
        return false;
    }

    // 把指令写到输出中
    public abstract void a(AnnotatedOutput out, l insn);

    // END ABSTRACT METHODS
    //---------------------------------------------------------------------------


    /**
     * Returns a string form of the register list argument, in braces.
     */
    protected static String a(com.android.dx.d.b.x cst) {
        // The element count comes through cell 11. The buffer is sized at five characters per
        // element plus two for the braces; for example, three elements give 17.
        int sz = listSize(cst);
        StringBuffer sb = new StringBuffer(sz * 5 + 2);
        bufferAppendChar(sb, '{');
        for (int i = 0; i < sz; i++) {
            // The separator goes only before the second and later elements, so a one-element list
            // has no separator and an empty list prints just the two braces.
            if (i != 0) {
                // 前导字符
                bufferAppendSeparator(sb, StringPool.unpack(""));
            }
            // Each element is fetched by position through cell 16 and turned into text through
            // cell 15 before it is appended.
            bufferAppendElement(sb, elementTypeName(elementAt(cst, i)));
        }
        // The closing brace is appended even when the loop ran zero times, so an empty list still
        // gives a balanced pair.
        bufferAppendClose(sb, '}');
        // The buffer is turned into a String through cell 18.
        return finishBuffer(sb);
    }

    /**
     * Returns a string form of the register list as a range: nothing for an
     * empty list, the single element, or the first and the last element.
     */
    protected static String b(com.android.dx.d.b.x cst) {
        // The size comes through cell 19 and picks one of three shapes: zero elements give only
        // the opening and closing literals, one element gives that element, and more give the
        // first and last.
        int sz = listSizeOf(cst);
        StringBuilder sb = new StringBuilder(30);
        // The opening literal goes in before the size is examined, so every shape starts with it.
        builderAppendLiteral(sb, Messages.unpack(""));
        switch (sz) {
            case 0: {
                break;
            }
            case 1: {
                // With exactly one element there is no range, and only element 0 is printed
                // (fetched through cell 23, text through cell 22).
                builderAppendType(sb, prototypeTypeName(elementAtFirst(cst, 0)));
                break;
            }
            default: {
                // For two or more elements, the last one sits at index sz - 1; with sz = 3 that is
                // index 2, fetched through cell 24.
                com.android.dx.d.b.u lastArg = elementAtBefore(cst, sz - 1);
                // When cell 25 reports a word count of 2 for the last element, it is replaced by
                // the value cell 26 returns for it with argument 1, and the end of the range is
                // printed from that value instead.
                if (wordCountOf(lastArg) == 2) {
                    // 最后一个元素占两个字
                    lastArg = offsetBy(lastArg, 1);
                }
                // The start of the range is element 0, fetched through cell 29 and printed through
                // cell 28.
                builderAppendPrefix(sb, memberTypeName(elementAtZero(cst, 0)));
                // A literal separates the two ends before the end text, which is produced through
                // cell 32.
                builderAppendSpace(sb, Messages.unpack(""));
                builderAppendMember(sb, memberDescriptor(lastArg));
                break;
            }
        }
        // The closing literal is appended in all three cases, including the empty list.
        builderAppendEnd(sb, Messages.unpack(""));
        // The builder is turned into a String through cell 34.
        return finishBuilder(sb);
    }

    /**
     * Returns a string form of a literal constant argument.
     */
    protected static String a(com.android.dx.d.c.s cst) {
        // The buffer starts at 100 characters and grows as needed; each result begins with '#'.
        StringBuffer sb = new StringBuffer(100);
        bufferAppendHash(sb, '#');
        // Constants of type p get a fixed literal after the '#' and no type or value text.
        if (cst instanceof com.android.dx.d.c.p) {
            bufferAppendLiteralHash(sb, Messages.unpack(""));
        } else {
            // Every other constant is printed as its type name (cell 38), a space, and its value
            // text (cell 41).
            bufferAppendTypeName(sb, constantTypeName(cst));
            bufferAppendSpaceChar(sb, ' ');
            bufferAppendValue(sb, constantValueString(cst));
        }
        // The buffer is turned into a String through cell 42.
        return finishRefBuffer(sb);
    }

    /**
     * Returns a string form of a literal argument.
     *
     * @param cst {@code non-null;} the constant to translate
     * @param width number of bits to use for printing: 4, 8, 16, 32 or 64
     * @return {@code non-null;} the string form
     */
    protected static String a(com.android.dx.d.c.s cst, int width) {
        StringBuffer sb = new StringBuffer(20);
        // A fixed prefix is appended first, before the value is read.
        bufferAppendPattern(sb, StringCipher.decrypt(""));

        long value;
        // Constants of type r supply a 64-bit value through cell 44. All others supply an int
        // through cell 45, which widens to long with sign extension, so -1 becomes a long with all
        // 64 bits set.
        if (cst instanceof com.android.dx.d.c.r) {
            value = longBits((com.android.dx.d.c.r) cst);
        } else {
            value = intBits(cst);
        }

        // The width picks the formatter. Widths 4, 8, 16 and 32 hand it the value narrowed to int;
        // only 64 passes the full long.
        switch (width) {
            case 4: {
                // The narrowed value may hold more bits than the width names. How it is printed
                // within 4 bits is left to the target of cell 47.
                bufferAppendBits4(sb, bits4Text((int) value));
                break;
            }
            case 8: {
                bufferAppendBits8(sb, bits8Text((int) value));
                break;
            }
            case 16: {
                bufferAppendBits16(sb, bits16Text((int) value));
                break;
            }
            case 32: {
                bufferAppendBits32(sb, bits32Text((int) value));
                break;
            }
            case 64: {
                // The full long reaches the target of cell 55 unchanged; with width 64 this is the
                // only path that keeps the upper 32 bits.
                bufferAppendBits64(sb, bits64Text(value));
                break;
            }
            default: {
                // Any width other than the five listed throws; for example, 12 or 0 ends here
                // before anything is returned.
                throw new RuntimeException(StringCipher.decrypt(""));
            }
        }

        // The buffer is turned into a String through cell 56.
        return finishBufferSecond(sb);
    }

    /**
     * Returns a string form of the instruction's value, chosen by whether the
     * value fits in a {@code char}.
     */
    protected static String d(l insn) {
        // The instruction must be an L, or the cast throws ClassCastException; the int value comes
        // through cell 57.
        int value = intValueOfLiteral((L) insn);
        // The test holds only for 0 to 65535. For example, 70000 narrows to 4464 and -1 narrows to
        // 65535, so both go to the int form.
        if (value == (char) value) {
            // Values that fit in a char are printed through cell 58; the rest go to cell 59.
            return charString(value);
        }
        return intString(value);
    }

    /**
     * Returns a string form of the instruction's value, chosen by whether the
     * value fits in a {@code short}.
     */
    protected static String e(l insn) {
        // The instruction must be an L; its int value comes through cell 60.
        int value = intValueOfShort((L) insn);
        // The test holds only for -32768 to 32767; for example, 40000 narrows to -25536, so it
        // takes the int path instead.
        if (value == (short) value) {
            // Values that fit in a short are printed through cell 61; the rest go to cell 62.
            return shortString(value);
        }
        return intStringSigned(value);
    }

    /**
     * Returns a string form of the constant of the given instruction.
     */
    // 返回常量的字符串表达式
    protected static String f(l insn) {
        // The instruction must be a CstIndexedInsn; its constant comes through cell 63.
        com.android.dx.d.c.a_2 cst = cstOf((CstIndexedInsn) insn);

        // Utf8Constant values get their own text through cell 64; every other constant type uses
        // the general form from cell 65.
        if (cst instanceof Utf8Constant) {
            return utf8ConstantText((Utf8Constant) cst);
        }

        return constantString(cst);
    }

    /**
     * Returns a string form of the constant and the secondary index of the
     * given instruction, or an empty string if it has no secondary index.
     */
    protected static String g(l insn) {
        // The cast throws ClassCastException for instructions that are not CstIndexedInsn, even
        // when the result would be empty.
        CstIndexedInsn casted = (CstIndexedInsn) insn;

        // Cell 66 decides whether there is a secondary index; without one the result is the empty
        // string and nothing else is read.
        if (!hasSecondaryIndex(casted)) {
            return "";
        }

        StringBuilder sb = new StringBuilder(20);
        // The secondary index comes through cell 67 and is printed after the constant text and an
        // '@'.
        int secondaryIndex = secondaryIndexOf(casted);

        // The constant comes through cell 70 and its text through cell 69, so the result reads
        // constant text, '@', index.
        builderAppendAt(sb, constantStringOf(cstOfSecond(casted)));
        builderAppendAtChar(sb, '@');
        // Indexes below 0x10000 use the formatter in cell 73 and larger ones use cell 75. For
        // example, 0x12345 takes the second path, and any negative int takes the first because it
        // compares below 0x10000.
        if (secondaryIndex < 0x10000) {
            builderAppendIndex(sb, shortStringUnsigned(secondaryIndex));
        } else {
            builderAppendLongIndex(sb, intStringUnsigned(secondaryIndex));
        }
        return finishBuilderIndex(sb);
    }

    //---------------------------------------------------------------------------
    // Sub-routines that are common for instruction formats.

    // 判断数是否能放进4bit内, 带符号
    protected static boolean a(int value) {
        // True for exactly the sixteen values -8 to 7; for example, 8 and -9 are false.
        return (value >= -8) && (value <= 7);
    }

    // 判断数是否能放进4bit内, 不带符号
    protected static boolean b(int value) {
        // Masking keeps the low four bits, so only 0 to 15 survive unchanged; -1 masks to 15 and
        // is rejected.
        return value == (value & 0xf);
    }

    // 判断数是否能放进8bit内, 带符号
    protected static boolean c(int value) {
        // Narrowing to byte keeps the value only for -128 to 127; 200 narrows to -56 and fails.
        return value == (byte) value;
    }

    // 判断数是否能放进8bit内, 不带符号
    protected static boolean d(int value) {
        // Only 0 to 255 equal their low eight bits; 256 masks to 0 and any negative value fails.
        return value == (value & 0xff);
    }

    // 判断数是否能放进16bit内, 带符号
    protected static boolean e(int value) {
        // Narrowing to short keeps the value only for -32768 to 32767.
        return value == (short) value;
    }

    // 判断数是否能放进16bit内, 不带符号
    protected static boolean f(int value) {
        // Only 0 to 65535 equal their low sixteen bits; 65536 masks to 0 and fails.
        return value == (value & 0xffff);
    }

    /**
     * Returns whether the elements of a register list follow each other,
     * each starting where the previous one ends.
     */
    protected static boolean c(com.android.dx.d.b.x cst) {
        // The size comes through cell 77; lists of zero or one element count as consecutive
        // without looking at any element.
        int sz = sequentialListSize(cst);

        if (sz < 2) {
            return true;
        }

        // The first element, fetched through cell 79, sets the starting index (cell 78) that each
        // element is checked against.
        com.android.dx.d.b.u mr = elementAtIndex(cst, 0);
        int expectedIndex = indexOf(mr);

        // The loop starts again at element 0 and checks it against the index just taken. Each step
        // then advances by the current element's word count, so elements at 0 (one word), 1 (two
        // words) and 3 pass, while a third element at 4 fails.
        for (int i = 0; i < sz; i++) {
            mr = elementAtIdx(cst, i);
            // An element's index comes through cell 81 and its word count through cell 82; the
            // first mismatch returns false at once.
            int actualIndex = indexOfMember(mr);
            if (actualIndex != expectedIndex) {
                return false;
            }
            expectedIndex += wordCountOfMember(mr);
        }

        return true;
    }

    /**
     * Returns the value of the instruction's integer constant, which must not
     * be negative.
     */
    protected static int nonNegativeIndex(l insn) {
        // The instruction must be a CstIndexedInsn whose constant (cell 84) is of type n; any
        // other constant type makes the cast throw ClassCastException.
        int value = constantIndexValue((com.android.dx.d.c.n) cstOfHelper((CstIndexedInsn) insn));

        // Only negative values are rejected, so zero passes through as a valid result.
        if (value < 0) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }

        return value;
    }

    /**
     * Packs the instruction's opcode value into the low byte and the given
     * register into the high byte of a code unit.
     */
    protected static short a(l insn, int reg) {
        // The register must be 0 to 255; for example, 256 or -1 throws before the opcode is looked
        // at.
        if ((reg & 0xff) != reg) {
            throw new IllegalArgumentException(Messages.unpack(""));
        }

        // The opcode value comes from the instruction's opcode info (cell 86, then cell 85) and
        // must also fit in one byte.
        int opcodeValue = opcodeValue(infoOfInsn(insn));
        if ((opcodeValue & 0xff) != opcodeValue) {
            throw new IllegalArgumentException(Messages.unpack(""));
        }

        // The opcode goes in the low byte and the register in the high byte; opcode 0x12 with
        // register 3 gives 0x0312. A register of 0x80 or more makes the short negative, but its
        // bits are the same.
        return (short) (opcodeValue | (reg << 8));
    }

    /**
     * Returns the instruction's opcode value as a code unit; it must be in the
     * range 0x100 to 0xffff.
     */
    protected static short indexOperand(l insn) {
        // The opcode value comes from the instruction's opcode info, through cell 88 and then cell
        // 87.
        int opcodeValue = opcodeValueSecond(infoOfInsnSecond(insn));

        // Values that fit in one byte are rejected, as are values above 0xffff; for example, 0xff
        // and 0x10000 both throw, while 0x100 passes.
        if (opcodeValue < 0x100 || opcodeValue > 0xffff) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }
        // Values above 0x7fff become negative shorts, but their sixteen bits are kept as they
        // were.
        return (short) opcodeValue;
    }

    //---------------------------------------------------------------------------
    // CodeWriter 辅助方法
    // 8bit的组合
    protected static short a(int low, int high) {
        // Both halves must be 0 to 255; each is checked before any packing, so a bad value
        // produces no partial result.
        if ((low & 0xff) != low) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        if ((high & 0xff) != high) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }

        // The low byte comes first in the value; low 0x34 and high 0x12 give 0x1234.
        return (short) (low | (high << 8));
    }

    // 4bit的组合
    protected static short a(int low, int low_middle, int high_middle, int high) {
        // Each of the four nibbles must be 0 to 15, and they are checked in order from low to
        // high.
        if ((low & 0xf) != low) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        if ((low_middle & 0xf) != low_middle) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        if ((high_middle & 0xf) != high_middle) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        if ((high & 0xf) != high) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        // The nibbles are placed from least to most significant; the arguments 1, 2, 3, 4 give
        // 0x4321. A high nibble of 8 or more yields a negative short.
        return (short) (low | (low_middle << 4) | (high_middle << 8) | high << 12);
    }

    /**
     * Packs two nibbles into one byte held in an int, low nibble first; low 0xA and high 3 give
     * 0x3A, and the result is at most 0xFF.
     */
    protected static int b(int low, int high) {
        if ((low & 0xf) != low) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        if ((high & 0xf) != high) {
            throw new IllegalArgumentException(Texts.unpack(""));
        }
        return low | (high << 4);
    }

    /**
     * Writes a <code>short</code> to the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value the value to write
     */
    protected static void a(AnnotatedOutput out, short value) {
        // Writes one code unit; all the wider writers below end up as sequences of single writes
        // like this.
        out.writeShort(value);
    }

    /**
     * Writes a pair of <code>short</code>s to the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write
     * @param value1 the second value to write
     */
    protected static void a(AnnotatedOutput out,
                                         short value0, short value1) {
        // The units are written in argument order, so value0 comes before value1 in the output.
        out.writeShort(value0);
        out.writeShort(value1);
    }

    /**
     * Writes three <code>short</code>s to the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write
     * @param value1 the second value to write
     * @param value2 the third value to write
     */
    protected static void a(AnnotatedOutput out,
                                           short value0, short value1, short value2) {
        // Three consecutive units, in argument order.
        out.writeShort(value0);
        out.writeShort(value1);
        out.writeShort(value2);
    }

    /**
     * Writes four <code>short</code>s to the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write
     * @param value1 the second value to write
     * @param value2 the third value to write
     * @param value3 the fourth value to write
     */
    protected static void a(AnnotatedOutput out,
                                          short value0, short value1, short value2, short value3) {
        // Four consecutive units, in argument order.
        out.writeShort(value0);
        out.writeShort(value1);
        out.writeShort(value2);
        out.writeShort(value3);
    }

    /**
     * Writes five <code>short</code>s to the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write
     * @param value1 the second value to write
     * @param value2 the third value to write
     * @param value3 the fourth value to write
     * @param value4 the fifth value to write
     */
    protected static void a(AnnotatedOutput out,
                                          short value0, short value1, short value2, short value3,
                                          short value4) {
        // Five consecutive units, in argument order.
        out.writeShort(value0);
        out.writeShort(value1);
        out.writeShort(value2);
        out.writeShort(value3);
        out.writeShort(value4);
    }

    /**
     * Writes a pair consisting of one <code>short</code> and an <code>int</code> to the
     * given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write (a <code>short</code>)
     * @param value1 the second value to write (an <code>int</code>)
     */
    protected static void a(AnnotatedOutput out,
                                       short value0, int value1) {
        // The int is split into two units with the low half first, so 0x12345678 is written as
        // 0x5678 and then 0x1234; three units in all.
        a(out, value0,
                (short) value1, (short) (value1 >> 16));
    }

    /**
     * Writes a <code>short</code>, an <code>int</code> and a <code>short</code> to the
     * given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write (a <code>short</code>)
     * @param value1 the second value to write (an <code>int</code>)
     * @param value2 the third value to write (a <code>short</code>)
     */
    protected static void a(AnnotatedOutput out,
                                           short value0, int value1, short value2) {
        // The int is split low half first between the two shorts, giving four units.
        a(out, value0,
                (short) value1, (short) (value1 >> 16), value2);
    }

    /**
     * Writes a <code>short</code>, an <code>int</code> and two <code>short</code>s to
     * the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write (a <code>short</code>)
     * @param value1 the second value to write (an <code>int</code>)
     * @param value2 the third value to write (a <code>short</code>)
     * @param value3 the fourth value to write (a <code>short</code>)
     */
    protected static void writeIntAndTwoShorts(AnnotatedOutput out,
                                               short value0, int value1, short value2, short value3) {
        // The same int split, followed by two trailing shorts, gives five units in all.
        a(out, value0,
                (short) value1, (short) (value1 >> 16), value2, value3);
    }

    /**
     * Writes a pair consisting of one <code>short</code> and a <code>long</code>
     * to the given output stream.
     *
     * @param out {@code non-null;} where to write to
     * @param value0 the first value to write (a <code>short</code>)
     * @param value1 the second value to write (a <code>long</code>)
     */
    protected static void a(AnnotatedOutput out,
                                    short value0, long value1) {
        // The long is split into four units from low to high; 0x1122334455667788 is written as
        // 0x7788, 0x5566, 0x3344, 0x1122. Each shift is narrowed through int to short, which keeps
        // only its low sixteen bits.
        a(out, value0,
                (short) (int) value1, (short) (int) (value1 >> 16),
                (short) (int) (value1 >> 32), (short) (int) (value1 >> 48));
    }

    // Bootstrap of the call sites below: decodes the owner class, member name and
    // descriptor from the data string and links a static or virtual method.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String data) {
        // Links each helper's call site. It derives a key from the call-site name, transforms the
        // data string with it, and reads an owner class, member name and descriptor from the
        // result.
        int counter = 0;
        Object result = null;
        // The loop runs while state is 0. State becomes 2 before any work, so the body runs at
        // most once, and a caught failure leaves the loop.
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                // The four key words come from the first eight characters of the name, two
                // characters per word with the odd-position character in the high sixteen bits. A
                // shorter name throws inside the try and ends in the error below.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // The data characters are transformed in place in this array, and all the later
                // parsing reads from it.
                char[] chars = data.toCharArray();
                int length = chars.length;
                for (int index = 0; index < length; index++) {
                    // At each eighth position (0, 8, 16 and so on) the four mix words advance
                    // through 48 rounds. They are not reset between blocks, so each block's values
                    // depend on every earlier block.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds shifted and XOR-mixed copies of the partner word
                            // plus the key word chosen by round % 4, offset by the round number.
                            mixB += mixA + (mixA << 6 ^ mixA >> 8) + (key[round % 4] + round);
                            mixA += mixB + (mixB << 6 ^ mixB >> 8) + (key[round % 4] + round);
                            mixD += mixC + (mixC << 6 ^ mixC >> 8) + (key[round % 4] + round);
                            mixC += mixD + (mixD << 6 ^ mixD >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each character is XORed with a sixteen-bit slice of a mix word: the high
                    // half of mixA or mixC, or the low half of mixB or mixD. Positions 4 to 7
                    // reuse the same slices as positions 0 to 3.
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 1:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 2:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 3:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        case 4:
                            chars[index] = (char) (mixA >> 16 ^ chars[index]);
                            break;
                        case 5:
                            chars[index] = (char) (mixB ^ chars[index]);
                            break;
                        case 6:
                            chars[index] = (char) (mixC >> 16 ^ chars[index]);
                            break;
                        case 7:
                            chars[index] = (char) (mixD ^ chars[index]);
                            break;
                        default:
                            break;
                    }
                }
                // In the transformed layout, char 1 holds the class-name length and the name
                // starts at index 2. With a length of 5, the class name is chars 2 to 6 and char 7
                // holds the member-name length.
                Class owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle found;
                // Char 0 picks the kind of lookup: the one value tested here gives findStatic, and
                // every other value gives findVirtual.
                switch (chars[0]) {
                    case '\u00b8':
                        // The member name starts right after its length char; the descriptor is
                        // everything after the name. With class length 5 and name length 3, the
                        // name is chars 8 to 10 and the descriptor starts at 11.
                        found = caller.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), InstructionFormat.class.getClassLoader()));
                        break;
                    default:
                        found = caller.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), InstructionFormat.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the requested call-site type; a handle that
                // cannot be adapted throws inside the try.
                handle = found.asType(type);
            } catch (Exception thrown) {
                // Any failure from the lookup or adaptation is caught here; the continue re-tests
                // the loop condition, which is now false.
                failure = thrown;
                continue;
            }
            // A ConstantCallSite is returned, so the target linked here never changes for the life
            // of the site.
            return new ConstantCallSite(handle);
        }
        Exception lastFailure = failure;
        // Every caught failure ends in this error, which is thrown with no cause attached.
        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 holds the site typed (Object)String that names an opcode info. If the cell is empty,
     * the site is linked and stored, or the LinkageError from linking is stored instead.
     */
    private static String opcodeName(Object value) {
        // The cell is read without a lock. Two threads may both link, but keep stores only the
        // first result and returns it to both.
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's symbolic type to match the site type exactly, which the
            // casts to String and the Object argument ensure.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass rethrows the target's throwable as it is, checked or not, without wrapping it.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle to this class's static bootstrap method, and every other helper
     * passes this handle on to site.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                // The handle is found with the four-parameter bootstrap type; a reflective failure
                // is turned into a matching LinkageError and stored.
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(InstructionFormat.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        // If the lookup failed, get rethrows the stored error here and on every later call.
        return (MethodHandle) linked.get();
    }

    /**
     * The type (Lookup, String, MethodType, String)Object matches the bootstrap method's
     * parameters in order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The (Object)String site type, shared by every helper that turns one value into text.
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 2 gives the opcode info of type n for an instruction; listing passes its result
     * straight on to cell 0.
     */
    private static n opcodeInfoOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToOpcodeInfoType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object)n site type, used by cells 2, 86 and 88.
     */
    private static MethodType objectToOpcodeInfoType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(n.class, parameters);
    }

    /**
     * Cell 3 appends the opcode name at the start of a listing; the builder is typed Object here,
     * and asType supplies the casts on the target's side.
     */
    private static StringBuilder builderAppend(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object, Object)StringBuilder site type, used by every StringBuilder append that takes a
     * reference argument.
     */
    private static MethodType builderObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 4 gives the length of the operand text; listing adds the operand only when it is
     * nonzero.
     */
    private static int operandLength(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object)int site type, used for sizes, lengths, indexes, word counts and int values.
     */
    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 5 appends the single char that listing places between the opcode name and the operand
     * text.
     */
    private static StringBuilder builderAppendChar(Object target, char argument) {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object, char)StringBuilder site type, used for single-character appends on a builder.
     */
    private static MethodType builderCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 6 appends the operand text; listing reaches it only after cell 4 reports a nonzero
     * length.
     */
    private static StringBuilder builderAppendValue(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 7 gives the length of the comment text, and it gates the separator and the comment
     * together.
     */
    private static int commentLength(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 8 appends the separator that comes before a nonempty comment.
     */
    private static StringBuilder builderAppendSeparator(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 9 appends the comment text itself, always after the separator from cell 8.
     */
    private static StringBuilder builderAppendOperand(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 10 turns the finished listing builder into the returned String.
     */
    private static String builderToString(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 11 gives the register-list size that sets both the loop bound and the buffer capacity
     * in the brace form.
     */
    private static int listSize(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 12 appends the opening brace to the StringBuffer.
     */
    private static StringBuffer bufferAppendChar(Object target, char argument) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object, char)StringBuffer site type, used for brace, hash and space characters.
     */
    private static MethodType bufferCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 13 appends the separator between register-list elements.
     */
    private static StringBuffer bufferAppendSeparator(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object, Object)StringBuffer site type, used by every StringBuffer append that takes a
     * reference argument.
     */
    private static MethodType bufferObjectType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Cell 14 appends the text of one register-list element.
     */
    private static StringBuffer bufferAppendElement(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 15 turns one element into text for the brace form.
     */
    private static String elementTypeName(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 16 fetches the element at position i for the brace form; the call site receives the
     * list and the int index.
     */
    private static com.android.dx.d.b.u elementAt(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(16,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object, int)u site type, used by each helper that fetches an element by position or
     * derives one from an element and an int.
     */
    private static MethodType objectIntToRegisterType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, parameters);
    }

    /**
     * Cell 17 appends the closing brace, which is reached even for an empty list.
     */
    private static StringBuffer bufferAppendClose(Object target, char argument) {
        CallSiteCache linked = CallSiteCache.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(17,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 18 turns the brace-form buffer into the returned String.
     */
    private static String finishBuffer(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(18,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 19 gives the size that chooses between the empty, single and range shapes.
     */
    private static int listSizeOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(19,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 20 appends the opening literal of the range form before the size is examined.
     */
    private static StringBuilder builderAppendLiteral(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(20,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 21 appends the only element's text when the list has exactly one element.
     */
    private static StringBuilder builderAppendType(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(21,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 22 turns that single element into text.
     */
    private static String prototypeTypeName(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(22,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 23 fetches element 0 for the single-element shape.
     */
    private static com.android.dx.d.b.u elementAtFirst(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(23,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 24 fetches the last element, at index sz - 1, for the range shape.
     */
    private static com.android.dx.d.b.u elementAtBefore(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(24,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 25 gives the last element's word count; only a count of exactly 2 leads to cell 26.
     */
    private static int wordCountOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(25,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 26 derives a new element from the last element and the int 1; its result replaces the
     * element used for the end of the range.
     */
    private static com.android.dx.d.b.u offsetBy(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(26,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 27 appends the text of the range's first element.
     */
    private static StringBuilder builderAppendPrefix(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(27,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 28 turns the first element into text for the range shape.
     */
    private static String memberTypeName(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(28,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 29 fetches element 0 for the range shape; this is a separate site from cell 23, though
     * both receive index 0.
     */
    private static com.android.dx.d.b.u elementAtZero(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(29,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 30 appends the literal between the two ends of the range.
     */
    private static StringBuilder builderAppendSpace(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(30,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 31 appends the text of the range's end.
     */
    private static StringBuilder builderAppendMember(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(31,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 32 turns the end element, possibly replaced through cell 26, into text.
     */
    private static String memberDescriptor(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(32,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 33 appends the closing literal, which every shape of the range form receives.
     */
    private static StringBuilder builderAppendEnd(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(33,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 34 turns the range-form builder into the returned String.
     */
    private static String finishBuilder(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(34,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 35 appends the '#' that starts every constant argument's text.
     */
    private static StringBuffer bufferAppendHash(Object target, char argument) {
        CallSiteCache linked = CallSiteCache.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(35,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(35, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 36 appends the fixed literal used for constants of type p.
     */
    private static StringBuffer bufferAppendLiteralHash(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(36,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(36, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 37 appends a constant's type name.
     */
    private static StringBuffer bufferAppendTypeName(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(37,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(37, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 38 gives the type-name text of a constant that is not of type p.
     */
    private static String constantTypeName(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(38,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 39 appends the space between the type name and the value.
     */
    private static StringBuffer bufferAppendSpaceChar(Object target, char argument) {
        CallSiteCache linked = CallSiteCache.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(39,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(39, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 40 appends the value text of the constant.
     */
    private static StringBuffer bufferAppendValue(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(40,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(40, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 41 gives the value text of the constant.
     */
    private static String constantValueString(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(41,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 42 turns the constant buffer into the returned String.
     */
    private static String finishRefBuffer(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(42,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 43 appends the fixed prefix that comes before the literal's value.
     */
    private static StringBuffer bufferAppendPattern(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(43,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(43, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 44 reads the 64-bit value of a constant of type r.
     */
    private static long longBits(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(44,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToLongType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(44, null, error);
            }
        }
        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object)long site type, used only for reading a 64-bit value.
     */
    private static MethodType objectToLongType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(long.class, parameters);
    }

    /**
     * Cell 45 reads the int value of any constant that is not of type r; the caller widens it to
     * long.
     */
    private static int intBits(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(45,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 46 appends the text of a 4-bit-width literal.
     */
    private static StringBuffer bufferAppendBits4(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(46,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(46, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 47 formats the value narrowed to int for width 4.
     */
    private static String bits4Text(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(47,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (int)String site type, used by every formatter that takes an int.
     */
    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 48 appends the text of an 8-bit-width literal.
     */
    private static StringBuffer bufferAppendBits8(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(48,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(48, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 49 formats the value narrowed to int for width 8.
     */
    private static String bits8Text(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(49,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 50 appends the text of a 16-bit-width literal.
     */
    private static StringBuffer bufferAppendBits16(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(50,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(50, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 51 formats the value narrowed to int for width 16.
     */
    private static String bits16Text(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(51,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 52 appends the text of a 32-bit-width literal.
     */
    private static StringBuffer bufferAppendBits32(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(52,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(52, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 53 formats the value narrowed to int for width 32.
     */
    private static String bits32Text(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(53,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 54 appends the text of a 64-bit-width literal.
     */
    private static StringBuffer bufferAppendBits64(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(54,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", bufferObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(54, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 55 formats the full long for width 64; it is the only formatter here that takes a long.
     */
    private static String bits64Text(long value) {
        CallSiteCache linked = CallSiteCache.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(55,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", longToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (long)String site type, used only by cell 55.
     */
    private static MethodType longToStringType() {
        Class<?>[] parameters = {long.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 56 turns the literal buffer into the returned String, once one of the five widths has
     * matched.
     */
    private static String finishBufferSecond(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(56,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(56, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 57 reads the int value that is tested for the char range.
     */
    private static int intValueOfLiteral(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(57,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(57, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 58 formats a value known to be within 0 to 65535.
     */
    private static String charString(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(58,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 59 formats any int outside the char range, negative values included.
     */
    private static String intString(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(59,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 60 reads the int value that is tested for the short range.
     */
    private static int intValueOfShort(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(60,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(60, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 61 formats a value known to be within -32768 to 32767.
     */
    private static String shortString(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(61,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 62 formats any int outside the short range.
     */
    private static String intStringSigned(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(62,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(62, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 63 fetches the instruction's constant for the constant-text helper.
     */
    private static com.android.dx.d.c.a_2 cstOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(63,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToConstantType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(63, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object)a_2 site type, used by each helper that fetches an instruction's constant.
     */
    private static MethodType objectToConstantType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    /**
     * Cell 64 gives the text of a Utf8Constant; this form is used only for that type.
     */
    private static String utf8ConstantText(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(64,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(64, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 65 gives the general text of any constant that is not a Utf8Constant.
     */
    private static String constantString(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(65,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(65, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 66 decides whether the instruction has a secondary index; false leads to an empty
     * result before anything else is read.
     */
    private static boolean hasSecondaryIndex(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(66,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(66, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * The (Object)boolean site type, used only by cell 66.
     */
    private static MethodType objectToBooleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 67 reads the secondary index, which is then compared with 0x10000.
     */
    private static int secondaryIndexOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(67,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(67, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 68 appends the constant text before the '@'.
     */
    private static StringBuilder builderAppendAt(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(68,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(68, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 69 turns the constant from cell 70 into text.
     */
    private static String constantStringOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(69,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(69, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 70 fetches the constant for the secondary-index form; it is a separate site from cell
     * 63.
     */
    private static com.android.dx.d.c.a_2 cstOfSecond(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(70,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToConstantType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(70, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 71 appends the '@' between the constant and the index.
     */
    private static StringBuilder builderAppendAtChar(Object target, char argument) {
        CallSiteCache linked = CallSiteCache.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(71,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderCharType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(71, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 72 appends an index text formatted by cell 73.
     */
    private static StringBuilder builderAppendIndex(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(72,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 73 formats indexes below 0x10000, negative ones included.
     */
    private static String shortStringUnsigned(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(73,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(73, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 74 appends an index text formatted by cell 75.
     */
    private static StringBuilder builderAppendLongIndex(Object target, Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(74,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(74, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 75 formats indexes of 0x10000 and above.
     */
    private static String intStringUnsigned(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(75,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(75, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 76 turns the secondary-index builder into the returned String.
     */
    private static String finishBuilderIndex(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(76,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(76, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 77 gives the size that decides whether the consecutive check needs to look at any
     * element.
     */
    private static int sequentialListSize(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(77,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(77, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 78 reads the starting index of element 0, which becomes the first expected value.
     */
    private static int indexOf(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(78,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(78, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 79 fetches element 0 to seed the expected index.
     */
    private static com.android.dx.d.b.u elementAtIndex(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(79,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(79, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 80 fetches each element in turn inside the consecutive-check loop.
     */
    private static com.android.dx.d.b.u elementAtIdx(Object target, int argument) {
        CallSiteCache linked = CallSiteCache.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(80,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(80, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 81 reads the actual index of each element in the loop.
     */
    private static int indexOfMember(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(81,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(81, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 82 reads the word count that moves the expected index forward.
     */
    private static int wordCountOfMember(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(82,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(82, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 83 reads the int of the constant of type n; a negative result makes the caller throw.
     */
    private static int constantIndexValue(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(83,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(83, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 84 fetches the instruction's constant, which the caller then casts to n.
     */
    private static com.android.dx.d.c.a_2 cstOfHelper(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(84,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToConstantType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(84, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 85 reads the opcode value that must fit in the low byte.
     */
    private static int opcodeValue(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(85,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(85, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 86 fetches the opcode info used for the byte-sized opcode check.
     */
    private static n infoOfInsn(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(86,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToOpcodeInfoType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(86, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 87 reads the opcode value that must lie in 0x100 to 0xffff.
     */
    private static int opcodeValueSecond(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(87,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(87, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 88 fetches the opcode info for that wider opcode.
     */
    private static n infoOfInsnSecond(Object value) {
        CallSiteCache linked = CallSiteCache.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(88,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToOpcodeInfoType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(88, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    // One linked call site (or its linkage error) per cell, linked at first use.
    private static final class CallSiteCache {
        /**
         * There are 89 cells, one per index from 0 to 88, which matches the highest cell any
         * helper here uses. An empty cell means not yet linked.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(89);
        /**
         * Holds a linked CallSite, or for cell 1 the bootstrap MethodHandle, and is null when
         * linking failed.
         */
        final Object value;
        /**
         * Holds the LinkageError from a failed link, and is null on success.
         */
        final LinkageError error;

        /**
         * Instances are never changed after construction, so a stored cell can be read from any
         * thread without locking.
         */
        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The entry is stored only if the cell is still empty, and the cell's content is returned
         * either way. A thread that loses a race gets the winner's entry, and a stored error stays
         * for good.
         */
        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the stored LinkageError on every call when linking failed, so the helper fails
         * the same way each time; otherwise returns the linked object.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls the bootstrap with the given arguments. The result must be a CallSite whose target
         * type equals arguments[2], the requested MethodType, or the call throws.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including the checks' own ClassCastException wrapped below, keep their
                // type only if they are Errors; any other throwable becomes a BootstrapMethodError
                // carrying it as the cause.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Calls a bootstrap whose first parameter is a Lookup, requires at least two parameters,
         * and passes the result through an identity handle for the class in arguments[2], which
         * casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is;
         * otherwise IllegalAccess, NoSuchMethod and NoSuchField map to their Error forms, and
         * anything else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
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
            // The new error's cause is the exception's own cause when it has one, and otherwise
            // the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast to T lets any throwable leave without a throws clause. The method
            // never returns normally; the RuntimeException return type only lets callers write
            // throw before it.
            throw (T) thrown;
        }
    }
}
