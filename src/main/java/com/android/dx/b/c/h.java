package com.android.dx.b.c;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class h {
    private static final int a = 8;
    private final com.android.dx.b.b.j b;
    private com.android.dx.b.b.f c;
    private byte[] d;
    private int e;
    private TreeMap<com.android.dx.b.b.d, Integer> f;

    public h(com.android.dx.b.b.j deferredCode) {
        this.b = deferredCode;
        this.c = null;
        this.d = null;
        this.e = 0;
        this.f = null;
    }

    // Loads the table on first use.
    private void c() {
        com.android.dx.b.b.f typeList = this.c;
        if (typeList == null) {
            this.c = site$0(this.b);
        }
    }

    public int a() {
        c();
        return site$1(this.c);
    }

    public void a(PrintWriter printWriter, String str) {
        a(str, printWriter, null);
    }

    public void a(v dexWriter) {
        c();
        ae methodIdTableOf = site$2(dexWriter);
        int typeSize = site$3(this.c);
        this.f = new TreeMap<>();
        int typeIndex = 0;
        int rangeIndex = 0;
        while (rangeIndex < typeSize) {
            site$4(this.f, site$5(site$6(this.c, rangeIndex)), null);
            rangeIndex++;
        }
        if (site$7(this.f) > 65535) {
            throw new UnsupportedOperationException(T$aa.O(""));
        }
        com.android.dx.util.AnnotatedByteOutput annotatedByteOutput = new com.android.dx.util.AnnotatedByteOutput();
        this.e = site$8(annotatedByteOutput, site$9(this.f));
        for (Map.Entry next : (Set<Map.Entry>) site$10(this.f)) {
            com.android.dx.b.b.d key = (com.android.dx.b.b.d) next.getKey();
            int countCatches = site$11(key);
            boolean hasCatchAll = site$12(key);
            next.setValue(site$13(site$14(annotatedByteOutput)));
            if (hasCatchAll) {
                site$15(annotatedByteOutput, -(countCatches - 1));
                countCatches--;
            } else {
                site$16(annotatedByteOutput, countCatches);
            }
            while (typeIndex < countCatches) {
                com.android.dx.b.b.e typeAt = site$17(key, typeIndex);
                site$18(annotatedByteOutput, site$19(methodIdTableOf, site$20(typeAt)));
                site$21(annotatedByteOutput, site$22(typeAt));
                typeIndex++;
            }
            if (hasCatchAll) {
                site$23(annotatedByteOutput, site$24(site$25(key, countCatches)));
            }
            typeIndex = 0;
        }
        this.d = (byte[]) site$26(annotatedByteOutput);
    }

    // Each entry takes a bytes, followed by the encoded data.
    public int b() {
        return (a() * a) + this.d.length;
    }

    public void a(v dexWriter, com.android.dx.util.AnnotatedOutput annotatedOutput) {
        c();
        if (annotatedOutput.hasMarks()) {
            a(i$h.Z(""), (PrintWriter) null, annotatedOutput);
        }
        int countRanges = site$27(this.c);
        for (int i = 0; i < countRanges; i++) {
            com.android.dx.b.b.g rangeAt = site$28(this.c, i);
            int rangeStart = site$29(rangeAt);
            int rangeEnd = site$30(rangeAt);
            int length = rangeEnd - rangeStart;
            if (length >= 65536) {
                throw new UnsupportedOperationException(site$31(site$32(site$33(site$34(site$35(new StringBuilder(),
                        i$h.Z("")), site$36(rangeStart)), i$h.Z("")), site$37(rangeEnd))));
            }
            annotatedOutput.writeInt(rangeStart);
            annotatedOutput.writeShort(length);
            annotatedOutput.writeShort(site$38((Integer) site$39(this.f, site$40(rangeAt))));
        }
        annotatedOutput.write(this.d);
    }

    private void a(String str, PrintWriter printWriter, com.android.dx.util.AnnotatedOutput annotatedOutput) {
        c();
        boolean annotated = annotatedOutput != null;
        int rangeWidth = annotated ? 6 : 0;
        int keyWidth = annotated ? 2 : 0;
        int countRanges = site$41(this.c);
        String prefix = site$42(site$43(site$44(new StringBuilder(), str), F$i.L("")));
        if (annotated) {
            annotatedOutput.annotate(0, site$45(site$46(site$47(new StringBuilder(), str), F$i.L(""))));
        } else {
            site$48(printWriter, site$49(site$50(site$51(new StringBuilder(), str), F$i.L(""))));
        }
        for (int index = 0; index < countRanges; index++) {
            com.android.dx.b.b.g range = site$52(this.c, index);
            com.android.dx.b.b.d key = site$53(range);
            String rangeLine = site$54(site$55(site$56(site$57(site$58(site$59(new StringBuilder(), prefix),
                    F$i.L("")), site$60(site$61(range))), F$i.L("")), site$62(site$63(range))));
            String keyLine = site$64(key, prefix, "");
            if (annotated) {
                annotatedOutput.annotate(rangeWidth, rangeLine);
                annotatedOutput.annotate(keyWidth, keyLine);
            } else {
                site$65(printWriter, rangeLine);
                site$66(printWriter, keyLine);
            }
        }
        if (annotated) {
            annotatedOutput.annotate(0, site$67(site$68(site$69(new StringBuilder(), str), F$i.L(""))));
            annotatedOutput.annotate(this.e, site$70(site$71(site$72(site$73(new StringBuilder(), prefix), F$i.L("")),
                    site$74(site$75(this.f)))));
            com.android.dx.b.b.d lastKey = null;
            int lastOffset = 0;
            for (Map.Entry next : (Set<Map.Entry>) site$76(this.f)) {
                com.android.dx.b.b.d key = (com.android.dx.b.b.d) next.getKey();
                int offset = site$77((Integer) next.getValue());
                if (lastKey != null) {
                    a(lastKey, lastOffset, offset - lastOffset, prefix, printWriter, annotatedOutput);
                }
                lastKey = key;
                lastOffset = offset;
            }
            a(lastKey, lastOffset, this.d.length - lastOffset, prefix, printWriter, annotatedOutput);
        }
    }

    private static void a(com.android.dx.b.b.d key, int offset, int length, String prefix, PrintWriter printWriter,
            com.android.dx.util.AnnotatedOutput annotatedOutput) {
        String text = site$78(key, prefix, site$79(site$80(site$81(new StringBuilder(), site$82(offset)), T$aa.O(""))));
        if (printWriter != null) {
            site$83(printWriter, text);
        }
        annotatedOutput.annotate(length, text);
    }

    // Holds the linked target of each call site, or the error met while linking it.
    private static final class Linkage$ {
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(85);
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
                } else if (((CallSite) made).getTarget().type().equals(arguments[2])) {
                    return made;
                } else {
                    throw new WrongMethodTypeException();
                }
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2
                        && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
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
            Throwable cause = thrown;
            if (thrown.getCause() != null) {
                cause = thrown.getCause();
            }
            error.initCause(cause);
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Decodes the descriptor in str with a key taken from the call-site name and links the method it names.
    private static Object Iy(MethodHandles.Lookup lookup, String key, MethodType mt, String str) {
        int attempt = 0;
        Exception failure = null;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                attempt = 2;
                int ls0 = 0;
                int ls1 = 0;
                int ls2 = 0;
                int ls3 = 0;
                int[] keyWords = new int[4];
                char[] keyca = key.toCharArray();
                keyWords[0] = keyca[1] << 16 | keyca[0];
                keyWords[1] = keyca[3] << 16 | keyca[2];
                keyWords[2] = keyca[5] << 16 | keyca[4];
                keyWords[3] = keyca[7] << 16 | keyca[6];
                char[] cData = str.toCharArray();
                int cDataLength = cData.length;
                for (int pos = 0; pos < cDataLength; pos++) {
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            ls0 += (ls1 + ((ls1 << 6) ^ (ls1 >> 8))) + (keyWords[round % 4] + round);
                            ls1 += (ls0 + ((ls0 << 6) ^ (ls0 >> 8))) + (keyWords[round % 4] + round);
                            ls2 += (ls3 + ((ls3 << 6) ^ (ls3 >> 8))) + (keyWords[round % 4] + round);
                            ls3 += (ls2 + ((ls2 << 6) ^ (ls2 >> 8))) + (keyWords[round % 4] + round);
                        }
                    }
                    switch (pos % 8) {
                        case 0:
                            cData[pos] = (char) (cData[pos] ^ (ls1 >> 16));
                            break;
                        case 1:
                            cData[pos] = (char) (cData[pos] ^ ls0);
                            break;
                        case 2:
                            cData[pos] = (char) (cData[pos] ^ (ls3 >> 16));
                            break;
                        case 3:
                            cData[pos] = (char) (cData[pos] ^ ls2);
                            break;
                        case 4:
                            cData[pos] = (char) (cData[pos] ^ (ls1 >> 16));
                            break;
                        case 5:
                            cData[pos] = (char) (cData[pos] ^ ls0);
                            break;
                        case 6:
                            cData[pos] = (char) (cData[pos] ^ (ls3 >> 16));
                            break;
                        case 7:
                            cData[pos] = (char) (cData[pos] ^ ls2);
                            break;
                        default:
                            break;
                    }
                }
                Class<?> target = Class.forName(new String(cData, 2, (int) cData[1]));
                MethodHandle found;
                switch ((int) cData[0]) {
                    case 184:
                        found = lookup.findStatic(target, new String(cData, ((int) cData[1]) + 3, (int) cData[((int) cData[1]) + 2]), MethodType.fromMethodDescriptorString(new String(cData, ((int) cData[1]) + ((int) cData[((int) cData[1]) + 2]) + 3, cData.length - (((int) cData[1]) + ((int) cData[((int) cData[1]) + 2]) + 3)), h.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(target, new String(cData, ((int) cData[1]) + 3, (int) cData[((int) cData[1]) + 2]), MethodType.fromMethodDescriptorString(new String(cData, ((int) cData[1]) + ((int) cData[((int) cData[1]) + 2]) + 3, cData.length - (((int) cData[1]) + ((int) cData[((int) cData[1]) + 2]) + 3)), h.class.getClassLoader()));
                        break;
                }
                handle = found.asType(mt);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static com.android.dx.b.b.f site$0(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.f) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(h.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.b.b.f.class, parameters);
    }

    private static int site$1(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static ae site$2(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (ae) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ae.class, parameters);
    }

    private static int site$3(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$4(Object arg0, Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static com.android.dx.b.b.d site$5(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.b.b.d.class, parameters);
    }

    private static com.android.dx.b.b.g site$6(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.g) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.b.b.g.class, parameters);
    }

    private static int site$7(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$8(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int site$9(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Set site$10(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Set.class, parameters);
    }

    private static int site$11(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$12(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static Integer site$13(int arg0) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(Integer.class, parameters);
    }

    private static int site$14(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$15(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$16(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.b.b.e site$17(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.e) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.b.b.e.class, parameters);
    }

    private static int site$18(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$19(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static com.android.dx.d.c.z site$20(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.z.class, parameters);
    }

    private static int site$21(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$22(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$23(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$24(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.b.b.e site$25(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.e) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static byte[] site$26(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static int site$27(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.b.b.g site$28(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.g) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$29(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$30(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$31(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder site$32(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$16() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder site$33(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$34(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$35(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$36(int arg0) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$17() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String site$37(int arg0) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$38(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Object site$39(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$18(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$18() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static com.android.dx.b.b.d site$40(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$41(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$42(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$43(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$44(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$45(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$46(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$47(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$48(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$19() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String site$49(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$50(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(51, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$51(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.b.b.g site$52(Object arg0, int arg1) {
        Linkage$ linked = Linkage$.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(53, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.g) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.b.b.d site$53(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(54, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.d) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$54(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$55(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$56(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$57(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$58(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$59(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(60, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$60(int arg0) {
        Linkage$ linked = Linkage$.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$61(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(62, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$62(int arg0) {
        Linkage$ linked = Linkage$.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$63(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(64, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$64(Object arg0, Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(65, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$20() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static void site$65(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(66, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$66(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(67, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$67(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$68(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$69(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$70(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$71(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$72(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$73(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$74(int arg0) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$75(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Set site$76(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (Set) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$77(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$78(Object arg0, Object arg1, Object arg2) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$79(Object arg0) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$80(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$81(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(82, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$82(int arg0) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$17(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$83(Object arg0, Object arg1) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(), ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(84, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
}
