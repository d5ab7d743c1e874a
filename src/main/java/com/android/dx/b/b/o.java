package com.android.dx.b.b;

import com.android.dx.catches.InstructionFormat;
import java.util.BitSet;

/**
 * The opcodes that the translation makes directly, with their formats.
 */
public final class o {
    /** format of the instructions that are not written as code units themselves */
    private static final InstructionFormat SPECIAL = new InstructionFormat() {
        @Override
        public String a(l insn) {
            throw new RuntimeException("unsupported");
        }

        @Override
        public String b(l insn, boolean noteIndices) {
            throw new RuntimeException("unsupported");
        }

        @Override
        public int a() {
            throw new RuntimeException("unsupported");
        }

        @Override
        public boolean b(l insn) {
            return false;
        }

        @Override
        public BitSet c(l insn) {
            return new BitSet();
        }

        @Override
        public void a(com.android.dx.util.AnnotatedOutput out, l insn) {
            throw new RuntimeException("unsupported");
        }
    };

    /** pseudo-opcode of the instructions that have no opcode of their own */
    public static final n a = new n(-1, -1, -1, SPECIAL, false);

    public static final n c_3 = new n(0x01, 0x01, 0x02, com.android.dx.b.b.dispatch.e.b, true);
    public static final n d_2 = new n(0x02, 0x01, 0x03, com.android.dx.b.b.a.o.b, true);
    public static final n e_2 = new n(0x03, 0x01, -1, com.android.dx.b.b.a.u.b, true);
    public static final n f_2 = new n(0x04, 0x04, 0x05, com.android.dx.b.b.dispatch.e.b, true);
    public static final n g_2 = new n(0x05, 0x04, 0x06, com.android.dx.b.b.a.o.b, true);
    public static final n h_2 = new n(0x06, 0x04, -1, com.android.dx.b.b.a.u.b, true);
    public static final n i_2 = new n(0x07, 0x07, 0x08, com.android.dx.b.b.dispatch.e.b, true);
    public static final n j_2 = new n(0x08, 0x07, 0x09, com.android.dx.b.b.a.o.b, true);
    public static final n k_2 = new n(0x09, 0x07, -1, com.android.dx.b.b.a.u.b, true);
    public static final n N = new n(0x26, 0x26, -1, com.android.dx.b.b.dispatch.t.b, false);
    public static final n P = new n(0x28, 0x28, -1, com.android.dx.b.b.a.a_2.b, false);
    public static final n S = new n(0x2b, 0x2b, -1, com.android.dx.b.b.dispatch.t.b, false);
    public static final n T = new n(0x2c, 0x2c, -1, com.android.dx.b.b.dispatch.t.b, false);
    public static final n Z = new n(0x32, 0x32, -1, com.android.dx.b.b.a.n.b, false);
    public static final n aa = new n(0x33, 0x33, -1, com.android.dx.b.b.a.n.b, false);
    public static final n ab = new n(0x34, 0x34, -1, com.android.dx.b.b.a.n.b, false);
    public static final n ac = new n(0x35, 0x35, -1, com.android.dx.b.b.a.n.b, false);
    public static final n ad = new n(0x36, 0x36, -1, com.android.dx.b.b.a.n.b, false);
    public static final n ae = new n(0x37, 0x37, -1, com.android.dx.b.b.a.n.b, false);
    public static final n af = new n(0x38, 0x38, -1, com.android.dx.b.b.dispatch.j.b, false);
    public static final n ag = new n(0x39, 0x39, -1, com.android.dx.b.b.dispatch.j.b, false);
    public static final n ah = new n(0x3a, 0x3a, -1, com.android.dx.b.b.dispatch.j.b, false);
    public static final n ai = new n(0x3b, 0x3b, -1, com.android.dx.b.b.dispatch.j.b, false);
    public static final n aj = new n(0x3c, 0x3c, -1, com.android.dx.b.b.dispatch.j.b, false);
    public static final n ak = new n(0x3d, 0x3d, -1, com.android.dx.b.b.dispatch.j.b, false);

    private o() {
    }
}
