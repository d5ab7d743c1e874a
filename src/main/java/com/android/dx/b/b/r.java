package com.android.dx.b.b;

import java.util.BitSet;

/**
 * Base of the instruction formats: how an instruction of a format is listed, sized, checked and written.
 */
public abstract class r {
    /** Gets the operands of an instruction as text. */
    public abstract String a(l insn);

    /** Gets the comment on an instruction as text, or an empty string. */
    public abstract String b(l insn, boolean noteIndices);

    /** Gets the size of an instruction of this format, in code units. */
    public abstract int a();

    /** Gets whether the instruction's operands fit this format. */
    public abstract boolean b(l insn);

    /** Gets which registers of the instruction this format can hold. */
    public BitSet c(l insn) {
        return new BitSet();
    }

    /** Gets whether the branch offset of the instruction fits this format; only branch formats say yes. */
    public boolean a(L insn) {
        return false;
    }

    /** Writes the instruction in this format. */
    public abstract void a(com.android.dx.util.AnnotatedOutput out, l insn);

    /** Gets a register list as text, in braces. */
    protected static String a(com.android.dx.d.b.x registers) {
        int size = registers.b();
        StringBuilder sb = new StringBuilder(size * 5 + 2);
        sb.append('{');
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(registers.c(i).n());
        }
        sb.append('}');
        return sb.toString();
    }

    /** Gets a register list as a range: its first and its last register, in braces. */
    protected static String b(com.android.dx.d.b.x registers) {
        int size = registers.b();
        StringBuilder sb = new StringBuilder(30);
        sb.append('{');
        switch (size) {
            case 0:
                break;
            case 1:
                sb.append(registers.c(0).n());
                break;
            default:
                com.android.dx.d.b.u last = registers.c(size - 1);
                if (last.k() == 2) {
                    last = last.c(1);
                }
                sb.append(registers.c(0).n());
                sb.append("..");
                sb.append(last.n());
        }
        sb.append('}');
        return sb.toString();
    }

    /** Gets a literal constant as text: its type and its value. */
    protected static String a(com.android.dx.d.c.s literal) {
        return "#" + literal.h() + ' ' + literal.e();
    }

    /** Gets the bits of a literal in hexadecimal, in the given width (4, 8, 16, 32 or 64 bits). */
    protected static String a(com.android.dx.d.c.s literal, int width) {
        long value = literal.k();
        switch (width) {
            case 4:
                return "#+" + Integer.toHexString((int) value & 0xf);
            case 8:
                return "#+" + Integer.toHexString((int) value & 0xff);
            case 16:
                return "#+" + Integer.toHexString((int) value & 0xffff);
            case 32:
                return "#+" + Integer.toHexString((int) value);
            case 64:
                return "#+" + Long.toHexString(value);
            default:
                throw new RuntimeException("shouldn't happen");
        }
    }

    /** Gets the target address of a branch as text. */
    protected static String d(l insn) {
        int address = ((L) insn).d();
        return address == (char) address ? String.format("%04x", address) : String.format("%08x", address);
    }

    /** Gets the offset of a branch as a comment. */
    protected static String e(l insn) {
        int offset = ((L) insn).e();
        return offset == (short) offset ? String.format("+%04x", offset & 0xffff) : String.format("+%08x", offset);
    }

    /** Gets the constant of an instruction as text. */
    protected static String f(l insn) {
        return ((i) insn).c().e();
    }

    /** Gets the index of the constant of an instruction as a comment, or an empty string if it has none. */
    protected static String g(l insn) {
        i cst = (i) insn;
        if (!cst.e()) {
            return "";
        }
        int index = cst.d();
        return "// " + (index < 0x10000 ? String.format("%04x", index) : String.format("%08x", index));
    }

    /** Gets whether the value fits in a signed nibble. */
    protected static boolean a(int value) {
        return value >= -8 && value <= 7;
    }

    /** Gets whether the value fits in an unsigned nibble. */
    protected static boolean b(int value) {
        return value == (value & 0xf);
    }

    /** Gets whether the value fits in a signed byte. */
    protected static boolean c(int value) {
        return value == (byte) value;
    }

    /** Gets whether the value fits in an unsigned byte. */
    protected static boolean d(int value) {
        return value == (value & 0xff);
    }

    /** Gets whether the value fits in a signed short. */
    protected static boolean e(int value) {
        return value == (short) value;
    }

    /** Gets whether the value fits in an unsigned short. */
    protected static boolean f(int value) {
        return value == (value & 0xffff);
    }

    /** Gets whether the registers of the list follow one another. */
    protected static boolean c(com.android.dx.d.b.x registers) {
        int size = registers.b();
        if (size < 2) {
            return true;
        }
        int next = registers.c(0).g();
        for (int i = 0; i < size; i++) {
            com.android.dx.d.b.u one = registers.c(i);
            if (one.g() != next) {
                return false;
            }
            next += one.k();
        }
        return true;
    }

    /** Makes the first code unit of an instruction: its opcode, and the given value in the high byte. */
    protected static short a(l insn, int high) {
        if ((high & 0xff) != high) {
            throw new IllegalArgumentException("arg out of range 0..255");
        }
        int opcode = insn.j().a();
        if ((opcode & 0xff) != opcode) {
            throw new IllegalArgumentException("opcode out of range 0..255");
        }
        return (short) (opcode | (high << 8));
    }

    /** Packs two bytes into a code unit. */
    protected static short a(int low, int high) {
        if ((low & 0xff) != low) {
            throw new IllegalArgumentException("low out of range 0..255");
        }
        if ((high & 0xff) != high) {
            throw new IllegalArgumentException("high out of range 0..255");
        }
        return (short) (low | (high << 8));
    }

    /** Packs four nibbles into a code unit. */
    protected static short a(int n0, int n1, int n2, int n3) {
        if ((n0 & 0xf) != n0 || (n1 & 0xf) != n1 || (n2 & 0xf) != n2 || (n3 & 0xf) != n3) {
            throw new IllegalArgumentException("nibble out of range 0..15");
        }
        return (short) (n0 | (n1 << 4) | (n2 << 8) | (n3 << 12));
    }

    /** Packs two nibbles into a byte. */
    protected static int b(int low, int high) {
        if ((low & 0xf) != low || (high & 0xf) != high) {
            throw new IllegalArgumentException("nibble out of range 0..15");
        }
        return low | (high << 4);
    }

    /** Writes one code unit. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0) {
        out.writeShort(c0);
    }

    /** Writes two code units. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, short c1) {
        out.writeShort(c0);
        out.writeShort(c1);
    }

    /** Writes three code units. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, short c1, short c2) {
        out.writeShort(c0);
        out.writeShort(c1);
        out.writeShort(c2);
    }

    /** Writes four code units. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, short c1, short c2, short c3) {
        out.writeShort(c0);
        out.writeShort(c1);
        out.writeShort(c2);
        out.writeShort(c3);
    }

    /** Writes five code units. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, short c1, short c2, short c3,
            short c4) {
        out.writeShort(c0);
        out.writeShort(c1);
        out.writeShort(c2);
        out.writeShort(c3);
        out.writeShort(c4);
    }

    /** Writes a code unit and an int as two more code units. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, int c1c2) {
        a(out, c0, (short) c1c2, (short) (c1c2 >> 16));
    }

    /** Writes a code unit, an int as two code units, and one more code unit. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, int c1c2, short c3) {
        a(out, c0, (short) c1c2, (short) (c1c2 >> 16), c3);
    }

    /** Writes a code unit and a long as four more code units. */
    protected static void a(com.android.dx.util.AnnotatedOutput out, short c0, long c1c2c3c4) {
        a(out, c0, (short) c1c2c3c4, (short) (c1c2c3c4 >> 16), (short) (c1c2c3c4 >> 32),
                (short) (c1c2c3c4 >> 48));
    }
}
