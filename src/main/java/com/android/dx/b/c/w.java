package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class w extends T {
    private static final int a = 1;
    private final com.android.dx.d.c.d b;
    private byte[] c;

    public w(com.android.dx.d.c.d descriptor) {
        super(a, -1);
        if (descriptor == null) {
            throw new NullPointerException(F$i.L(""));
        }
        this.b = descriptor;
        this.c = null;
    }

    @Override
    public I a() {
        return I.q;
    }

    @Override
    public int hashCode() {
        return site$0(b);
    }

    @Override
    protected int a(T other) {
        w that = (w) other;
        return site$1(b, that.b);
    }

    @Override
    public String b() {
        return site$2(b);
    }

    @Override
    public void a(v writer) {
        site$3(writer, b);
    }

    @Override
    protected void a(X segment, int index) {
        com.android.dx.util.AnnotatedByteOutput output = new com.android.dx.util.AnnotatedByteOutput();
        site$4(new com.android.dx.constant.InstructionWriter(site$5(segment), output), b, false);
        c = (byte[]) site$6(output);
        a(c.length);
    }

    @Override
    protected void a_(v writer, com.android.dx.util.AnnotatedOutput out) {
        if (out.hasMarks()) {
            out.annotate(0, site$7(site$8(site$9(new StringBuilder(), i()), T$aa.O(""))));
            site$10(new com.android.dx.constant.InstructionWriter(writer, out), b, true);
        } else {
            out.write(c);
        }
    }

    private static int site$0(Object callSiteConstant) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(0, null, e);
            }
        }
        try {
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(callSiteConstant));
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(w.class, "", type$0()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e2) {
                cell = Linkage$.keep(1, null, e2);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType type$0() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    private static MethodType type$1() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    private static int site$1(Object callSiteConstant, Object other) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(2, null, e);
            }
        }
        try {
            return ((int) ((CallSite) cell.get()).getTarget().invokeExact(callSiteConstant, other));
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$2() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Object.class});
    }

    private static String site$2(Object callSiteConstant) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(callSiteConstant);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$3() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    private static void site$3(Object callSiteConstant, Object writer) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(callSiteConstant, writer);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$4() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class});
    }

    private static void site$4(Object writer, Object callSiteConstant, boolean deref) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(5, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(writer, callSiteConstant, deref);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$5() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class, Boolean.TYPE});
    }

    private static v site$5(Object segment) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (v) ((CallSite) cell.get()).getTarget().invokeExact(segment);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$6() {
        return MethodType.methodType(v.class, new Class[]{Object.class});
    }

    private static byte[] site$6(Object output) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(7, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(output);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$7() {
        return MethodType.methodType(byte[].class, new Class[]{Object.class});
    }

    private static String site$7(Object builder) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$8(Object builder, Object text) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(9, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$8() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    private static StringBuilder site$9(Object builder, Object text) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(10, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static void site$10(Object writer, Object callSiteConstant, boolean deref) {
        Linkage$ cell = (Linkage$) Linkage$.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(11, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(writer, callSiteConstant, deref);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    // Decodes the call target carried in the bootstrap argument and binds it to a constant call site.
    private static Object sw(MethodHandles.Lookup lookup, String name, MethodType type, String payload) {
        int unusedIndex = 0;
        Object unusedValue = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = payload.toCharArray();
                int length = data.length;
                for (int position = 0; position < length; position++) {
                    if (position % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            second += first + (first << 6 ^ first >> 8) + (key[round % 4] + round);
                            first += second + (second << 6 ^ second >> 8) + (key[round % 4] + round);
                            fourth += third + (third << 6 ^ third >> 8) + (key[round % 4] + round);
                            third += fourth + (fourth << 6 ^ fourth >> 8) + (key[round % 4] + round);
                        }
                    }
                    switch (position % 8) {
                        case 0:
                            data[position] = (char) (data[position] ^ (first >> 16));
                            break;
                        case 1:
                            data[position] = (char) (data[position] ^ second);
                            break;
                        case 2:
                            data[position] = (char) (data[position] ^ (third >> 16));
                            break;
                        case 3:
                            data[position] = (char) (data[position] ^ fourth);
                            break;
                        case 4:
                            data[position] = (char) (data[position] ^ (first >> 16));
                            break;
                        case 5:
                            data[position] = (char) (data[position] ^ second);
                            break;
                        case 6:
                            data[position] = (char) (data[position] ^ (third >> 16));
                            break;
                        case 7:
                            data[position] = (char) (data[position] ^ fourth);
                            break;
                        default:
                            break;
                    }
                }
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle target;
                switch (data[0]) {
                    case '\u00b8':
                        target = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), w.class.getClassLoader()));
                        break;
                }
                handle = target.asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        Exception cause = failure;
        throw new BootstrapMethodError();
    }

    // Lazily linked call sites: each cell keeps either the linked value or the linkage error.
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(12);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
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
}
