package com.android.dx.b.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Base class for instructions that hold an opcode, a position and a
 * list of registers, and that may be assigned an index.
 */
public abstract class l {
    private final n b;
    private final com.android.dx.access.SourcePosition c;
    private final com.android.dx.d.b.x d_2;
    private int a;

    /**
     * Makes an instruction from two registers, picking one of the opcode
     * variants in {@code o} by properties of the first register and by
     * whether the register numbers stay below 16 or 256.
     */
    public static I a(com.android.dx.access.SourcePosition position, com.android.dx.d.b.u dest, com.android.dx.d.b.u src) {
        boolean category1 = site$0(dest) == 1;
        boolean reference = site$1(site$2(dest));
        int destReg = site$3(dest);
        n opcode;

        if ((site$4(src) | destReg) < 16) {
            opcode = reference ? o.i_2 : category1 ? o.c_3 : o.f_2;
        } else if (destReg < 256) {
            opcode = reference ? o.j_2 : category1 ? o.d_2 : o.g_2;
        } else {
            opcode = reference ? o.k_2 : category1 ? o.e_2 : o.h_2;
        }

        return new I(opcode, position, site$5(dest, src));
    }

    public l(n opcode_, com.android.dx.access.SourcePosition position_, com.android.dx.d.b.x registers_) {
        if (opcode_ == null) {
            throw new NullPointerException(M$J.R(""));
        }

        if (position_ == null) {
            throw new NullPointerException(M$J.R(""));
        }

        if (registers_ == null) {
            throw new NullPointerException(M$J.R(""));
        }

        a = -1;

        b = opcode_;
        c = position_;
        d_2 = registers_;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(100);

        site$6(sb, o());
        site$7(sb, ' ');
        site$8(sb, c);
        site$9(sb, M$J.R(""));
        site$10(sb, site$11(b));

        int regSz = site$12(d_2);
        boolean needSep = false;

        if (regSz != 0) {
            String rs = site$14(d_2, M$J.R(""), M$J.R(""), null);

            site$13(sb, rs);
            needSep = true;
        }

        String extra = b();

        if (extra != null) {
            if (needSep) {
                site$15(sb, ',');
            }

            site$16(sb, ' ');
            site$17(sb, extra);
        }

        return site$18(sb);
    }

    /**
     * Gets whether this instance has an index.
     *
     * @return {@code true} if this instance has been assigned an
     * index, or {@code false} if not
     */
    public final boolean h() {
        return a >= 0;
    }

    /**
     * Gets the index, if assigned.
     *
     * @return the index
     */
    public final int i() {
        if (a < 0) {
            throw new RuntimeException(A$z.F(""));
        }

        return a;
    }

    /**
     * Gets the opcode of this instance.
     *
     * @return the opcode
     */
    public final n j() {
        return b;
    }

    /**
     * Gets the position.
     *
     * @return the position
     */
    public final com.android.dx.access.SourcePosition k() {
        return c;
    }

    /**
     * Gets the set of registers.
     *
     * @return the registers
     */
    public final com.android.dx.d.b.x l() {
        return d_2;
    }

    /**
     * Returns whether this instance is for a call opcode.
     */
    public final boolean m() {
        return site$19(b);
    }

    /**
     * Counts the register slots that are not in the given set. For calls
     * the first register is counted separately from the rest.
     *
     * @param outOf {@code non-null;} the registers to leave out
     */
    public final int a(BitSet outOf) {
        boolean call = m();
        int sz = site$20(d_2);
        int hoisted = 0;

        if ((call) && (!site$21(outOf, 0))) {
            com.android.dx.d.b.u first = site$23(d_2, 0);

            hoisted = site$22(first);
        }

        int result = 0;

        for (int i = call ? 1 : 0; i < sz; i++) {
            if (!site$24(outOf, i)) {
                com.android.dx.d.b.u reg = site$26(d_2, i);

                result += site$25(reg);
            }
        }

        return site$27(result, hoisted);
    }

    /**
     * Returns a copy of this instance with a reduced register list.
     *
     * @return {@code non-null;} the constructed instance
     */
    public l n() {
        com.android.dx.d.b.x newRegs = site$28(d_2, 0, m(), null);

        return a(newRegs);
    }

    /**
     * Returns an instance holding the registers of this one without the
     * given ones, or {@code null} if none would be left. For calls the
     * first register is never removed.
     *
     * @param regs {@code non-null;} registers to omit
     */
    public l b(BitSet regs) {
        com.android.dx.d.b.x oldRegs = d_2;
        boolean wasSet = site$29(regs, 0);

        if (m()) {
            site$30(regs, 0);
        }

        com.android.dx.d.b.x newRegs = site$31(oldRegs, regs);

        if (m()) {
            site$32(regs, 0, wasSet);
        }

        int size = site$33(newRegs);

        if (size == 0) {
            return null;
        }

        return new q(c, newRegs);
    }

    /**
     * For a call whose first register is not in the given set, returns
     * an instruction built from that register; otherwise {@code null}.
     *
     * @param regs {@code non-null;} the registers to consider
     */
    public l c(BitSet regs) {
        boolean call = (m()) && (!site$34(regs, 0));

        if (call) {
            com.android.dx.d.b.u oldReg = site$35(d_2, 0);
            com.android.dx.access.SourcePosition pos = c;
            com.android.dx.d.b.u newReg = site$36(oldReg, 0);
            return a(pos, oldReg, newReg);
        }

        return null;
    }

    /**
     * Returns a copy of this instance with its registers reduced by the
     * given indices.
     *
     * @return {@code non-null;} the result
     */
    public l d(BitSet indices) {
        com.android.dx.d.b.x newRegs = site$37(d_2, 0, m(), indices);

        return a(newRegs);
    }

    /**
     * Constructs and returns a string for the index of this instance,
     * or a string derived from the object itself if no index has been
     * assigned.
     *
     * @return {@code non-null;} the constructed string
     */
    public final String o() {
        if (a != -1) {
            return site$38(d$w.K(""), new Object[]{site$39(a)});
        } else {
            int hash = site$41(this);

            return site$40(hash);
        }
    }

    /**
     * Returns a listing line for this instance.
     *
     * @param prefix the text to put first
     * @param width the width to use, or {@code 0} to use the width of
     * the listing text
     * @param includeAddress passed on to {@link #a(boolean)}
     *
     * @return {@code null-ok;} the line, or {@code null} if this
     * instruction is left out of listings
     */
    public final String a(String prefix, int width,
            boolean includeAddress) {
        String suffix = a(includeAddress);

        if (suffix == null) {
            return null;
        }

        String s = site$42(site$43(site$44(site$45(new StringBuilder(), prefix), o()), M$J.R("")));
        int sLen = site$46(s);

        if (width == 0) {
            width = site$48(suffix);
        } else {
            width -= sLen;
        }

        return site$47(s, sLen, "", suffix, width);
    }

    /**
     * Sets the index of this instance.
     *
     * @param index_ {@code >= 0;} the new index
     */
    public final void c(int index_) {
        if (index_ < 0) {
            throw new IllegalArgumentException(A$z.F(""));
        }

        a = index_;
    }

    public final int p() {
        int index2 = i();

        return index2 + a();
    }

    /**
     * Gets the size of this instance.
     *
     * @return the appropriate size
     */
    public abstract int a();

    /**
     * Returns a copy of this instance with the given opcode.
     *
     * @param newOp {@code non-null;} the new opcode to use
     *
     * @return {@code non-null;} the result
     */
    public abstract l a(n newOp);

    /**
     * Returns a copy of this instance with its registers shifted by the
     * given delta.
     */
    public abstract l d(int delta);

    /**
     * Returns a copy of this instance with the given registers.
     *
     * @param registers {@code non-null;} the new set of registers
     * @return {@code non-null;} the result
     */
    public abstract l a(com.android.dx.d.b.x registers);

    /**
     * Maps its registers according to a given map.
     *
     * @param map {@code non-null;} the map to use
     *
     * @return {@code non-null;} the new instance
     */
    public l a(com.android.dx.e.H map) {
        com.android.dx.d.b.x oldRegs = l();
        com.android.dx.d.b.x newRegs = site$49(map, oldRegs);

        return a(newRegs);
    }

    /**
     * Writes this instance to the given output.
     *
     * @param out {@code non-null;} where to write to
     */
    public abstract void a(com.android.dx.util.AnnotatedOutput out);

    /**
     * Returns additional information to show in {@link #toString()}.
     *
     * @return {@code null-ok;} string form of additional info
     */
    protected abstract String b();

    /**
     * Returns the listing text of this instance, or {@code null} if it
     * should be left out of listings.
     *
     * @param includeAddress whether to include the address
     * @return {@code null-ok;} the text or {@code null}
     */
    protected abstract String a(boolean includeAddress);

    /**
     * Bootstrap for the call sites of this class: decodes the class name,
     * member name and descriptor packed in {@code value}, keyed by
     * {@code id}, and links a static or virtual method of that type.
     */
    private static Object if_(MethodHandles.Lookup caller,
        String id, MethodType type, String value) {

        MethodHandle target;

        try {
            int seed0 = 0;
            int seed1 = 0;
            int seed2 = 0;
            int seed3 = 0;
            int[] key = new int[]{
                (int) (id.toCharArray()[1]) << 16 | (int) (id.toCharArray()[0]),
                (int) (id.toCharArray()[3]) << 16 | (int) (id.toCharArray()[2]),
                (int) (id.toCharArray()[5]) << 16 | (int) (id.toCharArray()[4]),
                (int) (id.toCharArray()[7]) << 16 | (int) (id.toCharArray()[6])
            };
            char[] string = value.toCharArray();

            int length = string.length;

            for (int index = 0; index < length; index++) {
                // regenerate the pad every 8 characters
                if (index % 8 == 0) {
                    for (int i = 0; i <= 47; i++) {
                        seed1 += (seed0 + (seed0 << 6 ^ seed0 >> 8)) + (key[i % 4] + i);
                        seed0 += (seed1 + (seed1 << 6 ^ seed1 >> 8)) + (key[i % 4] + i);
                        seed3 += (seed2 + (seed2 << 6 ^ seed2 >> 8)) + (key[i % 4] + i);
                        seed2 += (seed3 + (seed3 << 6 ^ seed3 >> 8)) + (key[i % 4] + i);
                    }
                }

                switch (index % 8) {
                    case 0:{string[index] ^= (char)(seed0 >> 16);break;}
                    case 1:{string[index] ^= (char)(seed1);break;}
                    case 2:{string[index] ^= (char)(seed2 >> 16);break;}
                    case 3:{string[index] ^= (char)(seed3);break;}
                    case 4:{string[index] ^= (char)(seed0 >> 16);break;}
                    case 5:{string[index] ^= (char)(seed1);break;}
                    case 6:{string[index] ^= (char)(seed2 >> 16); break;}
                    case 7:{string[index] ^= (char)(seed3); break;}
                }
            }

            Class clazz = Class.forName(new String(string, 2, string[1]));
            MethodHandle found;

            // 0xB8 selects a static method, anything else a virtual one
            switch(string[0]) {
                case 0xB8: {
                    found = caller.findStatic(
                        clazz, new String(string, string[1] + 3, string[string[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                            new String(string, string[1] + (string[2 + string[1]]) + 3,
                            string.length - (string[1] + (string[2 + string[1]]) + 3)),
                            l.class.getClassLoader()
                        )
                    );
                    break;
                }
                default: {
                    found = caller.findVirtual(
                        clazz, new String(string, string[1] + 3, string[string[1] + 2]),
                        MethodType.fromMethodDescriptorString(
                            new String(string, string[1] + (string[2 + string[1]]) + 3,
                            string.length - (string[1] + (string[2 + string[1]]) + 3)),
                            l.class.getClassLoader()
                        )
                    );
                    break;
                }
            }

            target = found.asType(type);
        } catch (Exception exception) {
            throw new BootstrapMethodError();
        }

        return new ConstantCallSite(target);
    }

    private static int site$0(Object object) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(0, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                    MethodHandles.lookup().findStatic(l.class,
                    "",
                    type$0()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                linked = Linkage$.keep(1, null, Linkage$.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] classArray = {MethodHandles.Lookup.class,
                                 String.class,
                                 MethodType.class,
                                 String.class};
        return MethodType.methodType(Object.class, classArray);
    }

    private static MethodType type$1() {
        Class<?>[] classArray = {Object.class};
        return MethodType.methodType(int.class, classArray);
    }

    private static boolean site$1(Object object) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$2(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(2, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$2() {
        Class<?>[] classArray = {Object.class};
        return MethodType.methodType(boolean.class, classArray);
    }

    private static com.android.dx.d.d.c site$2(Object object) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$3(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(3, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$3() {
        Class<?>[] classArray = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, classArray);
    }

    private static int site$3(Object object) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(4, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static int site$4(Object object) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(5, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.x site$5(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$4(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(6, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$4() {
        Class<?>[] classArray = {Object.class,
                                 Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, classArray);
    }

    private static StringBuffer site$6(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$5(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(7, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$5() {
        Class<?>[] classArray = {Object.class,
                                 Object.class};
        return MethodType.methodType(StringBuffer.class, classArray);
    }

    private static StringBuffer site$7(Object object, char ch) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$6(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(8, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, ch);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$6() {
        Class<?>[] classArray = {Object.class,
                                 char.class};
        return MethodType.methodType(StringBuffer.class, classArray);
    }

    private static StringBuffer site$8(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$5(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(9, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuffer site$9(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$5(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(10, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuffer site$10(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$5(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(11, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$11(Object object) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$7(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(12, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$7() {
        Class<?>[] classArray = {Object.class};
        return MethodType.methodType(String.class, classArray);
    }

    private static int site$12(Object object) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(13, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuffer site$13(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$5(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(14, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$14(Object object, Object object2, Object object3, Object object4) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$8(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(15, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object, object2, object3, object4);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$8() {
        Class<?>[] classArray = {Object.class,
                                 Object.class,
                                 Object.class,
                                 Object.class};
        return MethodType.methodType(String.class, classArray);
    }

    private static StringBuffer site$15(Object object, char ch) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$6(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(16, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, ch);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuffer site$16(Object object, char ch) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$6(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(17, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, ch);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuffer site$17(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$5(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(18, null, linkageError);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$18(Object object) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$7(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(19, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static boolean site$19(Object object) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$2(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(20, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static int site$20(Object object) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(21, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static boolean site$21(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$9(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(22, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$9() {
        Class<?>[] classArray = {Object.class,
                                 int.class};
        return MethodType.methodType(boolean.class, classArray);
    }

    private static int site$22(Object object) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(23, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u site$23(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$10(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(24, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$10() {
        Class<?>[] classArray = {Object.class,
                                 int.class};
        return MethodType.methodType(com.android.dx.d.b.u.class, classArray);
    }

    private static boolean site$24(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$9(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(25, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static int site$25(Object object) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(26, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u site$26(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$10(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(27, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static int site$27(int i, int i2) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$11(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(28, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(i, i2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$11() {
        Class<?>[] classArray = {int.class,
                                 int.class};
        return MethodType.methodType(int.class, classArray);
    }

    private static com.android.dx.d.b.x site$28(Object object, int i, boolean z, Object object2) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$12(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(29, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(object, i, z, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$12() {
        Class<?>[] classArray = {Object.class,
                                 int.class,
                                 boolean.class,
                                 Object.class};
        return MethodType.methodType(com.android.dx.d.b.x.class, classArray);
    }

    private static boolean site$29(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$9(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(30, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static void site$30(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$13(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(31, null, linkageError);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$13() {
        Class<?>[] classArray = {Object.class,
                                 int.class};
        return MethodType.methodType(void.class, classArray);
    }

    private static com.android.dx.d.b.x site$31(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$4(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(32, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static void site$32(Object object, int i, boolean z) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$14(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(33, null, linkageError);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(object, i, z);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$14() {
        Class<?>[] classArray = {Object.class,
                                 int.class,
                                 boolean.class};
        return MethodType.methodType(void.class, classArray);
    }

    private static int site$33(Object object) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(34, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static boolean site$34(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$9(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(35, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u site$35(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$10(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(36, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.u site$36(Object object, int i) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$10(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(37, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) linked.get()).getTarget().invokeExact(object, i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.x site$37(Object object, int i, boolean z, Object object2) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$12(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(38, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(object, i, z, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$38(Object object, Object[] objectArray) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$15(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(39, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object, objectArray);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$15() {
        Class<?>[] classArray = {Object.class,
                                 Object[].class};
        return MethodType.methodType(String.class, classArray);
    }

    private static Integer site$39(int i) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$16(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(40, null, linkageError);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$16() {
        Class<?>[] classArray = {int.class};
        return MethodType.methodType(Integer.class, classArray);
    }

    private static String site$40(int i) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$17(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(41, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$17() {
        Class<?>[] classArray = {int.class};
        return MethodType.methodType(String.class, classArray);
    }

    private static int site$41(Object object) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(42, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$42(Object object) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$7(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(43, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$43(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$18(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(44, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$18() {
        Class<?>[] classArray = {Object.class,
                                 Object.class};
        return MethodType.methodType(StringBuilder.class, classArray);
    }

    private static StringBuilder site$44(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$18(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(45, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$45(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$18(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(46, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static int site$46(Object object) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(47, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$47(Object object, int i, Object object2, Object object3, int i2) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$19(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(48, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(object, i, object2, object3, i2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$19() {
        Class<?>[] classArray = {Object.class,
                                 int.class,
                                 Object.class,
                                 Object.class,
                                 int.class};
        return MethodType.methodType(String.class, classArray);
    }

    private static int site$48(Object object) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$1(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(49, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(object);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static com.android.dx.d.b.x site$49(Object object, Object object2) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50,
                    Linkage$.site(handle$0(),
                    MethodHandles.lookup(),
                    "",
                    type$4(),
                    ""), null);
            } catch (LinkageError linkageError) {
                linked = Linkage$.keep(50, null, linkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) linked.get()).getTarget().invokeExact(object, object2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Cache of linked call sites, the bootstrap handle and linkage errors.
     */
    private static final class Linkage$ {

        /** One slot per call site and one for the bootstrap handle. */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(51);

        /** The linked call site or method handle. */
        final Object value;

        /** The error rethrown on every use if linking failed. */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /** Stores the entry for a slot unless one is there already, and returns the stored one. */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /** Returns the value or throws the stored error. */
        Object get() {
            if (null != this.error) throw this.error;
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError failureError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                failureError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                failureError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                failureError = new NoSuchFieldError(ex.getMessage());
            }
            failureError.initCause(ex.getCause() == null ? ex : ex.getCause());
            return failureError;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
