package com.android.dx.b.c;

import java.io.PrintWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class i extends T {
    private final ArrayList<com.android.dx.constant.ConstantInsn> constants;

    private final HashMap<com.android.dx.constant.ConstantInsn, com.android.dx.d.c.a_2> constantValues;

    private final ArrayList<com.android.dx.constant.ConstantInsn> references;

    private final ArrayList<z> dynamics;

    private final ArrayList<z> bootstraps;

    private final com.android.dx.d.c.z pool;

    private com.android.dx.d.c.d field;
    private byte[] encodedBytes;

    public i(com.android.dx.d.c.z pool) {
        super(1, -1);

        if (pool == null) {
            throw new NullPointerException(o$Y.e(""));
        }

        this.pool = pool;
        constants = new ArrayList<com.android.dx.constant.ConstantInsn>(20);
        constantValues = new HashMap<com.android.dx.constant.ConstantInsn, com.android.dx.d.c.a_2>(40);
        references = new ArrayList<com.android.dx.constant.ConstantInsn>(20);
        dynamics = new ArrayList<z>(20);
        bootstraps = new ArrayList<z>(20);
        field = null;
    }

    @Override
    public I a() {
        return I.l;
    }

    @Override
    public String b() {
        return this.toString();
    }

    public boolean c() {
        return (isEmpty(constants) && isEmpty2(references) &&
                isEmpty3(dynamics) && isEmpty4(bootstraps));
    }

    public void a(com.android.dx.constant.ConstantInsn insn, com.android.dx.d.c.a_2 cst) {
        if (insn == null) {
            throw new NullPointerException(T$aa.O(""));
        }
        if (field != null) {
            throw new UnsupportedOperationException(T$aa.O(""));
        }
        add(constants, insn);
        put(constantValues, insn, cst);
    }

    public void a(com.android.dx.constant.ConstantInsn insn) {
        if (insn == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        add2(references, insn);
    }

    public void a(z cst) {
        if (cst == null) {
            throw new NullPointerException(i$h.Z(""));
        }
        add3(dynamics, cst);
    }

    public void b(z cst) {
        if (cst == null) {
            throw new NullPointerException(o$Y.e(""));
        }
        add4(bootstraps, cst);
    }

    public ArrayList<z> d() {
        int numDynamic = size(dynamics);
        int numBootstraps = size2(bootstraps);
        ArrayList<z> dynas = new ArrayList<z>(
                numDynamic + numBootstraps);
        addAll(dynas, dynamics);
        addAll2(dynas, bootstraps);
        return dynas;
    }

    public void a(Writer osw, boolean verboseDump) {
        PrintWriter out = toPrintWriter(osw);
        int cstsz = size3(constants);
        for (int i = 0; i < cstsz; i++) {
            StringBuilder buf = new StringBuilder();
            buf = append3(buf, i$h.Z(""));
            buf = appendInt(buf, i);
            buf = append2(buf, i$h.Z(""));
            buf = append(buf, get(constants, i));
            print(out, toString(buf));
        }
        int rfsz = size4(references);
        for (int i = 0; i < rfsz; i++) {
            StringBuilder buf = new StringBuilder();
            buf = append6(buf, i$h.Z(""));
            buf = appendInt2(buf, i);
            buf = append5(buf, i$h.Z(""));
            buf = append4(buf, get2(references, i));
            print2(out, toString2(buf));
        }
        int dynsz = size5(dynamics);
        for (int i = 0; i < dynsz; i++) {
            StringBuilder buf = new StringBuilder();
            buf = append8(buf, i$h.Z(""));
            buf = appendInt3(buf, i);
            buf = append7(buf, i$h.Z(""));
            print3(out, toString3(buf));
            dumpMember((z) get3(dynamics, i), out,
                    verboseDump);
        }
        int bootsz = size6(bootstraps);
        for (int i = 0; i < bootsz; i++) {
            StringBuilder buf = new StringBuilder();
            buf = append10(buf, i$h.Z(""));
            buf = appendInt4(buf, i);
            buf = append9(buf, i$h.Z(""));
            print4(out, toString4(buf));
            dumpMember2((z) get4(bootstraps, i), out,
                    verboseDump);
        }
    }

    @Override
    public void a(v out) {
        if (!isEmpty5(constants)) {
            e();
            Iterator iter = iterator(constants);
            while (iter.hasNext()) {
                writeTo((com.android.dx.constant.ConstantInsn) iter.next(), out);
            }
        }
        if (!isEmpty6(references)) {
            sort(references);
            Iterator iter = iterator2(references);
            while (iter.hasNext()) {
                writeTo2((com.android.dx.constant.ConstantInsn) iter.next(), out);
            }
        }
        if (!isEmpty7(dynamics)) {
            sort2(dynamics);
            Iterator iter = iterator3(dynamics);
            while (iter.hasNext()) {
                writeTo3((z) iter.next(), out);
            }
        }
        if (!isEmpty8(bootstraps)) {
            sort3(bootstraps);
            Iterator iter = iterator4(bootstraps);
            while (iter.hasNext()) {
                writeTo4((z) iter.next(), out);
            }
        }
    }

    @Override
    protected void a(X section, int offset) {
        v file = getFile(section);
        com.android.dx.util.AnnotatedByteOutput out = new com.android.dx.util.AnnotatedByteOutput();
        writeAll(file, out);
        encodedBytes = toByteArray(out);
        a(encodedBytes.length);
    }


    public com.android.dx.d.c.d e() {
        if (field == null && size7(constants) != 0) {
            field = buildField();
        }
        return field;
    }

    private com.android.dx.d.c.d buildField() {
        sort4(constants);
        int stop = size8(constants);
        while (stop > 0) {
            com.android.dx.constant.ConstantInsn insn = (com.android.dx.constant.ConstantInsn) get5(constants, stop - 1);
            com.android.dx.d.c.a_2 last = (com.android.dx.d.c.a_2) mapGet(constantValues, insn);
            if (last instanceof com.android.dx.d.c.s ?
                    getBits((com.android.dx.d.c.s) last) != 0L : last != null) {
                break;
            }
            stop--;
        }
        if (stop == 0) {
            return null;
        }
        com.android.dx.d.c.e values = new com.android.dx.d.c.e(stop);
        for (int i = 0; i < stop; i++) {
            com.android.dx.constant.ConstantInsn insn = (com.android.dx.constant.ConstantInsn) get6(constants, i);
            com.android.dx.d.c.a_2 value = (com.android.dx.d.c.a_2) mapGet2(constantValues, insn);
            if (value == null) {
                value = toConstant(resolveType(getType(insn)));
            }
            setElement(values, i, value);
        }
        seal(values);
        return new com.android.dx.d.c.d(values);
    }

    private void writeAll(v file, com.android.dx.util.AnnotatedOutput w) {
        boolean annotated = w.hasMarks();

        if (annotated) {
            StringBuilder sb = new StringBuilder();
            sb = append13(sb, i());
            sb = append12(sb, i$h.Z(""));
            sb = append11(sb, describePool(this.pool));
            w.annotate(0, toString5(sb));
        }

        writeCount(file, w, i$h.Z(""), size9(constants));
        writeCount(file, w, i$h.Z(""),
                size10(references));
        writeCount(file, w, i$h.Z(""),
                size11(dynamics));
        writeCount(file, w, i$h.Z(""),
                size12(bootstraps));
        writeItems(file, w, i$h.Z(""), constants);
        writeItems(file, w, i$h.Z(""),
                references);
        writeItems(file, w, i$h.Z(""), dynamics);
        writeItems(file, w, i$h.Z(""),
                bootstraps);

        if (annotated) {
            w.closeLastMark();
        }
    }

    private static void writeCount(v file, com.android.dx.util.AnnotatedOutput w,
            String itemName, int count) {
        if (w.hasMarks()) {
            String str = format(T$aa.O(""),
                    new Object[] { toString6(append14(append15(new StringBuilder(),
                            itemName), T$aa.O(""))),
                            boxInt(count) });
            w.annotate(str);
        }

        w.writeUleb128(count);
    }

    private static void writeItems(v file, com.android.dx.util.AnnotatedOutput w,
            String itemName, ArrayList<? extends y> items) {
        int count = size13(items);

        if (count == 0) {
            return;
        }

        if (w.hasMarks()) {
            StringBuilder sb = new StringBuilder();
            sb = append18(sb, i$h.Z(""));
            sb = append17(sb, itemName);
            sb = append16(sb, i$h.Z(""));
            w.annotate(0, toString7(sb));
        }

        int cursor = 0;

        for (int i = 0; i < count; i++) {
            cursor = encode((y) get7(items, i), file, w, cursor, i);
        }
    }

    @Override
    public void a_(v file, com.android.dx.util.AnnotatedOutput w) {
        if (w.hasMarks()) {
            writeAll(file, w);
        } else {
            w.write(encodedBytes);
        }
    }

    private static MethodType signature0() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    // Bootstrap method: decodes the target class, member and descriptor from the encoded data and binds a call site to it.
    private static Object av(final MethodHandles.Lookup lookup, final String name, final MethodType type, final String data) {
        boolean attempted = false;
        Exception caughtException = null;
        while (!attempted) {
            MethodHandle bst;
            try {
                attempted = true;
                int[] KS = new int[4];
                char[] kcarr = name.toCharArray();
                KS[0] = kcarr[1] << 16 | kcarr[0];
                KS[1] = kcarr[3] << 16 | kcarr[2];
                KS[2] = kcarr[5] << 16 | kcarr[4];
                KS[3] = kcarr[7] << 16 | kcarr[6];
                char[] RA = data.toCharArray();
                int RAL = RA.length;
                int I0 = 0;
                int I1 = 0;
                int I2 = 0;
                int I3 = 0;
                for (int VRI = 0; VRI < RAL; VRI++) {
                    if (VRI % 8 == 0) {
                        for (int RIK = 0; RIK <= 47; RIK++) {
                            I1 += I0 + (I0 << 6 ^ I0 >> 8) + (KS[RIK % 4] + RIK);
                            I0 += I1 + (I1 << 6 ^ I1 >> 8) + (KS[RIK % 4] + RIK);
                            I3 += I2 + (I2 << 6 ^ I2 >> 8) + (KS[RIK % 4] + RIK);
                            I2 += I3 + (I3 << 6 ^ I3 >> 8) + (KS[RIK % 4] + RIK);
                        }
                    }
                    switch (VRI % 8) {
                    case 0:
                        RA[VRI] ^= I0 >> 16;
                        break;
                    case 1:
                        RA[VRI] ^= I1;
                        break;
                    case 2:
                        RA[VRI] ^= I2 >> 16;
                        break;
                    case 3:
                        RA[VRI] ^= I3;
                        break;
                    case 4:
                        RA[VRI] ^= I0 >> 16;
                        break;
                    case 5:
                        RA[VRI] ^= I1;
                        break;
                    case 6:
                        RA[VRI] ^= I2 >> 16;
                        break;
                    case 7:
                        RA[VRI] ^= I3;
                        break;
                    default:
                        break;
                    }
                }
                Class<?> targetClass = Class.forName(new String(RA, 2, RA[1]));
                MethodHandle resolved;
                switch (RA[0]) {
                case 184:
                    resolved = lookup.findStatic(targetClass, new String(RA, RA[1] + 3, RA[RA[1] + 2]), MethodType.fromMethodDescriptorString(new String(RA, RA[1] + RA[RA[1] + 2] + 3, RA.length - (RA[1] + RA[RA[1] + 2] + 3)), i.class.getClassLoader()));
                    break;
                default:
                    resolved = lookup.findVirtual(targetClass, new String(RA, RA[1] + 3, RA[RA[1] + 2]), MethodType.fromMethodDescriptorString(new String(RA, RA[1] + RA[RA[1] + 2] + 3, RA.length - (RA[1] + RA[RA[1] + 2] + 3)), i.class.getClassLoader()));
                    break;
                }
                bst = resolved.asType(type);
            } catch (Exception e) {
                caughtException = e;
                continue;
            }
            return new ConstantCallSite(bst);
        }
        throw new BootstrapMethodError();
    }

    private static MethodHandle getBootstrap() {
        CallLinkage call = CallLinkage.cells.get(1);
        if (call == null) {
            MethodHandle handler;
            try {
                handler = MethodHandles.lookup().findStatic(i.class, "", signature0());
                call = CallLinkage.keep(1, handler, null);
            } catch (ReflectiveOperationException failure) {
                call = CallLinkage.keep(1, null, CallLinkage.failure(failure));
            } catch (LinkageError failure) {
                call = CallLinkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) call.get();
    }

    // Caches the linked call site (or the linkage failure) for each call cell.
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<CallLinkage>(98);

        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle mh, Object... args) {
            try {
                Object site = mh.invokeWithArguments(args);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError failure = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                failure = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                failure = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                failure = new NoSuchFieldError(cause.getMessage());
            failure.initCause(cause.getCause() == null ? cause : cause.getCause());
            return failure;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    private static boolean isEmpty(Object param0) {
        CallLinkage call = CallLinkage.cells.get(0);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(0, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(0, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature1() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    private static boolean isEmpty2(Object param0) {
        CallLinkage call = CallLinkage.cells.get(2);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(2, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(2, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean isEmpty3(Object param0) {
        CallLinkage call = CallLinkage.cells.get(3);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(3, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(3, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean isEmpty4(Object param0) {
        CallLinkage call = CallLinkage.cells.get(4);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(4, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(4, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean add(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(5);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature2(), "");
                call = CallLinkage.keep(5, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(5, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature2() {
        return MethodType.methodType(boolean.class, Object.class, Object.class);
    }

    private static Object put(Object param0, Object param1, Object param2) {
        CallLinkage call = CallLinkage.cells.get(6);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature3(), "");
                call = CallLinkage.keep(6, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(6, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1, param2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature3() {
        return MethodType.methodType(Object.class, Object.class, Object.class, Object.class);
    }

    private static boolean add2(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(7);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature2(), "");
                call = CallLinkage.keep(7, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(7, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean add3(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(8);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature2(), "");
                call = CallLinkage.keep(8, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(8, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean add4(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(9);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature2(), "");
                call = CallLinkage.keep(9, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(9, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size(Object param0) {
        CallLinkage call = CallLinkage.cells.get(10);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(10, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(10, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature4() {
        return MethodType.methodType(int.class, Object.class);
    }

    private static int size2(Object param0) {
        CallLinkage call = CallLinkage.cells.get(11);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(11, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(11, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean addAll(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(12);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature2(), "");
                call = CallLinkage.keep(12, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(12, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean addAll2(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(13);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature2(), "");
                call = CallLinkage.keep(13, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(13, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static PrintWriter toPrintWriter(Object param0) {
        CallLinkage call = CallLinkage.cells.get(14);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature5(), "");
                call = CallLinkage.keep(14, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(14, null, failure);
            }
        }
        try {
            return (PrintWriter) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature5() {
        return MethodType.methodType(PrintWriter.class, Object.class);
    }

    private static int size3(Object param0) {
        CallLinkage call = CallLinkage.cells.get(15);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(15, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(15, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void print(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(16);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(16, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(16, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature6() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    private static String toString(Object param0) {
        CallLinkage call = CallLinkage.cells.get(17);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(17, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(17, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature7() {
        return MethodType.methodType(String.class, Object.class);
    }

    private static StringBuilder append(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(18);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(18, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(18, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature8() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder append2(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(19);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(19, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(19, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendInt(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(20);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature9(), "");
                call = CallLinkage.keep(20, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(20, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature9() {
        return MethodType.methodType(StringBuilder.class, Object.class, int.class);
    }

    private static StringBuilder append3(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(21);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(21, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(21, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Object get(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(22);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(22, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(22, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature10() {
        return MethodType.methodType(Object.class, Object.class, int.class);
    }

    private static int size4(Object param0) {
        CallLinkage call = CallLinkage.cells.get(23);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(23, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(23, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void print2(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(24);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(24, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(24, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static String toString2(Object param0) {
        CallLinkage call = CallLinkage.cells.get(25);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(25, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(25, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append4(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(26);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(26, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(26, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append5(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(27);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(27, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(27, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendInt2(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(28);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature9(), "");
                call = CallLinkage.keep(28, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(28, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append6(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(29);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(29, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(29, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Object get2(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(30);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(30, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(30, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size5(Object param0) {
        CallLinkage call = CallLinkage.cells.get(31);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(31, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(31, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void print3(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(32);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(32, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(32, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static String toString3(Object param0) {
        CallLinkage call = CallLinkage.cells.get(33);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(33, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(33, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append7(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(34);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(34, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(34, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendInt3(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(35);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature9(), "");
                call = CallLinkage.keep(35, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(35, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append8(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(36);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(36, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(36, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void dumpMember(Object param0, Object param1, boolean param2) {
        CallLinkage call = CallLinkage.cells.get(37);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature11(), "");
                call = CallLinkage.keep(37, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(37, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1, param2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature11() {
        return MethodType.methodType(void.class, Object.class, Object.class, boolean.class);
    }

    private static Object get3(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(38);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(38, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(38, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size6(Object param0) {
        CallLinkage call = CallLinkage.cells.get(39);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(39, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(39, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void print4(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(40);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(40, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(40, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static String toString4(Object param0) {
        CallLinkage call = CallLinkage.cells.get(41);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(41, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(41, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append9(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(42);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(42, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(42, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder appendInt4(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(43);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature9(), "");
                call = CallLinkage.keep(43, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(43, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append10(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(44);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(44, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(44, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void dumpMember2(Object param0, Object param1, boolean param2) {
        CallLinkage call = CallLinkage.cells.get(45);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature11(), "");
                call = CallLinkage.keep(45, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(45, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1, param2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Object get4(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(46);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(46, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(46, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean isEmpty5(Object param0) {
        CallLinkage call = CallLinkage.cells.get(47);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(47, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(47, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Iterator iterator(Object param0) {
        CallLinkage call = CallLinkage.cells.get(48);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature12(), "");
                call = CallLinkage.keep(48, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(48, null, failure);
            }
        }
        try {
            return (Iterator) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature12() {
        return MethodType.methodType(Iterator.class, Object.class);
    }

    private static void writeTo(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(49);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(49, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(49, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean isEmpty6(Object param0) {
        CallLinkage call = CallLinkage.cells.get(50);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(50, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(50, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void sort(Object param0) {
        CallLinkage call = CallLinkage.cells.get(51);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature13(), "");
                call = CallLinkage.keep(51, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(51, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature13() {
        return MethodType.methodType(void.class, Object.class);
    }

    private static Iterator iterator2(Object param0) {
        CallLinkage call = CallLinkage.cells.get(52);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature12(), "");
                call = CallLinkage.keep(52, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(52, null, failure);
            }
        }
        try {
            return (Iterator) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void writeTo2(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(53);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(53, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(53, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean isEmpty7(Object param0) {
        CallLinkage call = CallLinkage.cells.get(54);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(54, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(54, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void sort2(Object param0) {
        CallLinkage call = CallLinkage.cells.get(55);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature13(), "");
                call = CallLinkage.keep(55, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(55, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Iterator iterator3(Object param0) {
        CallLinkage call = CallLinkage.cells.get(56);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature12(), "");
                call = CallLinkage.keep(56, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(56, null, failure);
            }
        }
        try {
            return (Iterator) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void writeTo3(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(57);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(57, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(57, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static boolean isEmpty8(Object param0) {
        CallLinkage call = CallLinkage.cells.get(58);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature1(), "");
                call = CallLinkage.keep(58, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(58, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void sort3(Object param0) {
        CallLinkage call = CallLinkage.cells.get(59);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature13(), "");
                call = CallLinkage.keep(59, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(59, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Iterator iterator4(Object param0) {
        CallLinkage call = CallLinkage.cells.get(60);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature12(), "");
                call = CallLinkage.keep(60, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(60, null, failure);
            }
        }
        try {
            return (Iterator) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void writeTo4(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(61);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature6(), "");
                call = CallLinkage.keep(61, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(61, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size7(Object param0) {
        CallLinkage call = CallLinkage.cells.get(62);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(62, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(62, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static void sort4(Object param0) {
        CallLinkage call = CallLinkage.cells.get(63);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature13(), "");
                call = CallLinkage.keep(63, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(63, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size8(Object param0) {
        CallLinkage call = CallLinkage.cells.get(64);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(64, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(64, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Object get5(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(65);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(65, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(65, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Object mapGet(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(66);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature14(), "");
                call = CallLinkage.keep(66, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(66, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature14() {
        return MethodType.methodType(Object.class, Object.class, Object.class);
    }

    private static long getBits(Object param0) {
        CallLinkage call = CallLinkage.cells.get(67);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature15(), "");
                call = CallLinkage.keep(67, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(67, null, failure);
            }
        }
        try {
            return (long) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature15() {
        return MethodType.methodType(long.class, Object.class);
    }

    private static Object get6(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(68);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(68, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(68, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Object mapGet2(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(69);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature14(), "");
                call = CallLinkage.keep(69, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(69, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static com.android.dx.d.c.a_2 toConstant(Object param0) {
        CallLinkage call = CallLinkage.cells.get(70);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature16(), "");
                call = CallLinkage.keep(70, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(70, null, failure);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature16() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, Object.class);
    }

    private static com.android.dx.d.d.c resolveType(Object param0) {
        CallLinkage call = CallLinkage.cells.get(71);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature17(), "");
                call = CallLinkage.keep(71, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(71, null, failure);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature17() {
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    private static com.android.dx.d.c.l getType(Object param0) {
        CallLinkage call = CallLinkage.cells.get(72);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature18(), "");
                call = CallLinkage.keep(72, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(72, null, failure);
            }
        }
        try {
            return (com.android.dx.d.c.l) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature18() {
        return MethodType.methodType(com.android.dx.d.c.l.class, Object.class);
    }

    private static void setElement(Object param0, int param1, Object param2) {
        CallLinkage call = CallLinkage.cells.get(73);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature19(), "");
                call = CallLinkage.keep(73, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(73, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0, param1, param2);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature19() {
        return MethodType.methodType(void.class, Object.class, int.class, Object.class);
    }

    private static void seal(Object param0) {
        CallLinkage call = CallLinkage.cells.get(74);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature13(), "");
                call = CallLinkage.keep(74, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(74, null, failure);
            }
        }
        try {
            ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static v getFile(Object param0) {
        CallLinkage call = CallLinkage.cells.get(75);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature20(), "");
                call = CallLinkage.keep(75, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(75, null, failure);
            }
        }
        try {
            return (v) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature20() {
        return MethodType.methodType(v.class, Object.class);
    }

    private static byte[] toByteArray(Object param0) {
        CallLinkage call = CallLinkage.cells.get(76);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature21(), "");
                call = CallLinkage.keep(76, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(76, null, failure);
            }
        }
        try {
            return (byte[]) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature21() {
        return MethodType.methodType(byte[].class, Object.class);
    }

    private static String toString5(Object param0) {
        CallLinkage call = CallLinkage.cells.get(77);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(77, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(77, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append11(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(78);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(78, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(78, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append12(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(79);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(79, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(79, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append13(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(80);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(80, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(80, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static String describePool(Object param0) {
        CallLinkage call = CallLinkage.cells.get(81);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(81, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(81, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size9(Object param0) {
        CallLinkage call = CallLinkage.cells.get(82);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(82, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(82, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size10(Object param0) {
        CallLinkage call = CallLinkage.cells.get(83);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(83, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(83, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size11(Object param0) {
        CallLinkage call = CallLinkage.cells.get(84);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(84, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(84, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int size12(Object param0) {
        CallLinkage call = CallLinkage.cells.get(85);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(85, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(85, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static String format(Object param0, Object[] param1) {
        CallLinkage call = CallLinkage.cells.get(86);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature22(), "");
                call = CallLinkage.keep(86, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(86, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature22() {
        return MethodType.methodType(String.class, Object.class, Object[].class);
    }

    private static String toString6(Object param0) {
        CallLinkage call = CallLinkage.cells.get(87);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(87, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(87, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append14(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(88);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(88, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(88, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append15(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(89);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(89, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(89, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static Integer boxInt(int param0) {
        CallLinkage call = CallLinkage.cells.get(90);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature23(), "");
                call = CallLinkage.keep(90, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(90, null, failure);
            }
        }
        try {
            return (Integer) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature23() {
        return MethodType.methodType(Integer.class, int.class);
    }

    private static int size13(Object param0) {
        CallLinkage call = CallLinkage.cells.get(91);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature4(), "");
                call = CallLinkage.keep(91, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(91, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static String toString7(Object param0) {
        CallLinkage call = CallLinkage.cells.get(92);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature7(), "");
                call = CallLinkage.keep(92, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(92, null, failure);
            }
        }
        try {
            return (String) ((CallSite) call.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append16(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(93);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(93, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(93, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append17(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(94);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(94, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(94, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static StringBuilder append18(Object param0, Object param1) {
        CallLinkage call = CallLinkage.cells.get(95);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature8(), "");
                call = CallLinkage.keep(95, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(95, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static int encode(Object param0, Object param1, Object param2, int param3, int param4) {
        CallLinkage call = CallLinkage.cells.get(96);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature24(), "");
                call = CallLinkage.keep(96, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(96, null, failure);
            }
        }
        try {
            return (int) ((CallSite) call.get()).getTarget().invokeExact(param0, param1, param2, param3, param4);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }

    private static MethodType signature24() {
        return MethodType.methodType(int.class, Object.class, Object.class, Object.class, int.class, int.class);
    }

    private static Object get7(Object param0, int param1) {
        CallLinkage call = CallLinkage.cells.get(97);
        if (call == null) {
            Object site;
            try {
                site = CallLinkage.site(getBootstrap(), MethodHandles.lookup(), "", signature10(), "");
                call = CallLinkage.keep(97, site, null);
            } catch (LinkageError failure) {
                call = CallLinkage.keep(97, null, failure);
            }
        }
        try {
            return (Object) ((CallSite) call.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallLinkage.pass(throwable);
        }
    }
}
