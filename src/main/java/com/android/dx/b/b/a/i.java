package com.android.dx.b.b.a;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instruction format with a single register operand that fits in an unsigned
 * byte and a literal operand that fits in a signed short.
 */
public final class i extends com.android.dx.catches.InstructionFormat {

    /** {@code non-null;} instance of this class */
    public static final com.android.dx.catches.InstructionFormat b = new i();

    private static final class CallSiteCell {
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(26);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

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
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Constructs an instance. This class is not publicly instantiable. Use
     * {@link #b}.
     */
    private i() {
        // This space intentionally left blank.
    }

    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x regs = constantOfInsn(insn);
        com.android.dx.d.c.s value = (com.android.dx.d.c.s) cstOfInsn((com.android.dx.catches.CstIndexedInsn) insn);
        return describe(appendText(appendTo(appendTo2(new StringBuilder(), describeMember(memberAt(regs, 0))),
                i$f.decryptString("")), a(value)));
    }

    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean noteIndices) {
        return a((com.android.dx.d.c.s) literalOf((com.android.dx.catches.CstIndexedInsn) insn), 16);
    }

    /** {@inheritDoc} */
    @Override
    public int a() {
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x regs = constantOfOperands(insn);
        if (insn instanceof com.android.dx.catches.CstIndexedInsn && countOf(regs) == 1
                && d(indexOf(memberAtB(regs, 0)))) {
            com.android.dx.d.c.a_2 cst = cstOfInsnB((com.android.dx.catches.CstIndexedInsn) insn);
            if (!(cst instanceof com.android.dx.d.c.s)) {
                return false;
            }
            com.android.dx.d.c.s literal = (com.android.dx.d.c.s) cst;
            return checkLiteral(literal) && e(literalValue(literal));
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x regs = constantOfRegs(insn);
        BitSet bits = new BitSet(1);

        setBit(bits, 0, d(memberIndex(memberAtC(regs, 0))));
        return bits;
    }

    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x regs = constantOfIndex(insn);
        int value = literalBitsOf((com.android.dx.d.c.s) cstOfInsnC((com.android.dx.catches.CstIndexedInsn) insn));

        a(out, a(insn, memberIndexB(memberAtD(regs, 0))), (short) value);
    }

    /**
     * Bootstrap for the call sites below: decodes the target's owner, name and
     * descriptor from {@code payload} using {@code encoded} as the key.
     */
    private static Object bootstrap13(MethodHandles.Lookup lookup, String encoded, MethodType type, String payload) {
        int pass = 0;
        Exception failure = null;
        while (pass == 0) {
            MethodHandle impl;
            try {
                pass = 2;
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
                int[] key = new int[4];
                char[] kc = encoded.toCharArray();
                key[0] = kc[0] | (kc[1] << 16);
                key[1] = kc[2] | (kc[3] << 16);
                key[2] = kc[4] | (kc[5] << 16);
                key[3] = kc[6] | (kc[7] << 16);
                char[] data = payload.toCharArray();
                for (int i = 0, length = data.length; i < length; i++) {
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            k1 += k0 + (k0 << 6 ^ k0 >> 8) + (key[round % 4] + round);
                            k0 += k1 + (k1 << 6 ^ k1 >> 8) + (key[round % 4] + round);
                            k3 += k2 + (k2 << 6 ^ k2 >> 8) + (key[round % 4] + round);
                            k2 += k3 + (k3 << 6 ^ k3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (i % 8) {
                        case 0: data[i] ^= (k0 >> 16); break;
                        case 1: data[i] ^= k1; break;
                        case 2: data[i] ^= (k2 >> 16); break;
                        case 3: data[i] ^= k3; break;
                        case 4: data[i] ^= (k0 >> 16); break;
                        case 5: data[i] ^= k1; break;
                        case 6: data[i] ^= (k2 >> 16); break;
                        case 7: data[i] ^= k3; break;
                        default: break;
                    }
                }
                Class<?> cls = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case /* invokestatic */ 0xB8:
                        found = lookup.findStatic(cls, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)), i.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(cls, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                        data.length - (data[1] + data[data[1] + 2] + 3)), i.class.getClassLoader()));
                        break;
                }
                impl = found.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(impl);
        }
        throw new BootstrapMethodError();
    }

    private static com.android.dx.d.b.x constantOfInsn(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCell cell = CallSiteCell.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(
                        i.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                cell = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(1, null, error);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType constantType() {
        return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
    }

    private static com.android.dx.d.c.a_2 cstOfInsn(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", literalType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType literalType() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }

    private static String describe(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    private static StringBuilder appendText(Object builder, Object text) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder appendTo(Object builder, Object text) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder appendTo2(Object builder, Object text) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static String describeMember(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u memberAt(Object arg, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(8);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(8, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(arg, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType memberType() {
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, int.class);
    }

    private static com.android.dx.d.c.a_2 literalOf(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(9);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(9, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", literalType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x constantOfOperands(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(10);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(10, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static int countOf(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(11);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(11, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType intType() {
        return MethodType.methodType(int.class, Object.class);
    }

    private static int indexOf(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(12);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(12, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u memberAtB(Object arg, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(13);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(13, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(arg, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.c.a_2 cstOfInsnB(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(14);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(14, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", literalType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static boolean checkLiteral(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(15);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(15, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", booleanType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(15, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    private static int literalValue(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(16);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(16, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x constantOfRegs(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(17);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(17, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static void setBit(Object bits, int index, boolean flag) {
        CallSiteCell cell = CallSiteCell.cells.get(18);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(18, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setBitType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(18, null, error);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(bits, index, flag);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType setBitType() {
        return MethodType.methodType(void.class, Object.class, int.class, boolean.class);
    }

    private static int memberIndex(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(19);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(19, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u memberAtC(Object arg, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(20);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(20, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(arg, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.x constantOfIndex(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(21);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(21, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static int literalBitsOf(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(22);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(22, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.c.a_2 cstOfInsnC(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(23);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(23, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", literalType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static int memberIndexB(Object arg) {
        CallSiteCell cell = CallSiteCell.cells.get(24);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(24, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static com.android.dx.d.b.u memberAtD(Object arg, int index) {
        CallSiteCell cell = CallSiteCell.cells.get(25);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(25, CallSiteCell.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", memberType(), ""), null);
            } catch (LinkageError error) {
                cell = CallSiteCell.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) cell.get()).getTarget().invokeExact(arg, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }
}
