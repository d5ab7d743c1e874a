package com.android.dx.constant;

import com.android.dx.b.b.j;
import com.android.dx.catches.InsnList;
import com.android.dx.constant2.Constant;
import com.android.dx.d.c.v;
import com.android.dx.descriptor.Category;
import com.android.dx.descriptor.TypeDescriptor;
import com.android.dx.util.AnnotatedOutput;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class CallSiteInvoker extends OffsettedItem {
    private static final int ALIGNMENT = 4;
    private static final int DEFAULT_CAPACITY = 16;
    private static final int SIZE = 16;
    private final v classDef;
    private final j classInfo;
    private final boolean debugInfo;
    private final Category constants;
    private CatchTableBuilder attributes;
    private CodeItem parameterInfo;

    public CallSiteInvoker(v classDef, j classInfo, boolean debugInfo, Category constants) {
        super(4, -1);
        if (classDef == null) {
            throw new NullPointerException(Messages.get(""));
        }
        if (classInfo == null) {
            throw new NullPointerException(Messages.get(""));
        }
        if (constants == null) {
            throw new NullPointerException(Messages.get(""));
        }
        this.classDef = classDef;
        this.classInfo = classInfo;
        this.debugInfo = debugInfo;
        this.constants = constants;
        this.attributes = null;
        this.parameterInfo = null;
    }

    @Override
    public ItemType getResult() {
        return ItemType.CODE;
    }

    @Override
    public void visit(DexWriter writer) {
        ItemSection section = sectionOf(writer);
        MethodIdTable methodIds = methodIdTableOf(writer);
        if (hasDebugInfo(classInfo) || hasParamInfo(classInfo)) {
            this.parameterInfo = new CodeItem(this.classInfo, this.debugInfo, this.classDef);
            addItem(section, this.parameterInfo);
        }
        if (hasCatchTable(classInfo)) {
            Iterator iterator = iteratorOf(typesOf(classInfo));
            while (iterator.hasNext()) {
                internType(methodIds, (TypeDescriptor) iterator.next());
            }
            this.attributes = new CatchTableBuilder(this.classInfo);
        }
        Iterator iterator = iteratorOfConstants(constantsOf(classInfo));
        while (iterator.hasNext()) {
            addConstant(writer, (Constant) iterator.next());
        }
    }

    @Override
    public String toString() {
        return finishString(appendSuffix(appendTypeName(appendPrefix(new StringBuilder(), ErrorMessages.get("")), typeName()), ErrorMessages.get("")));
    }

    @Override
    public String typeName() {
        return describeConstant(this.classDef);
    }

    public v getClassDef() {
        return this.classDef;
    }

    public void dump(PrintWriter writer, String indent, boolean verbose) {
        printText(writer, finishLine(appendSeparator(appendConstantLabel(new StringBuilder(), constantLabel(this.classDef)), ErrorMessages.get(""))));
        InsnList insns = insnsOf(classInfo);
        printBody(writer, finishHeader(appendSize(appendLabelC(appendFlags(appendLabelB(appendCount(appendLabelA(new StringBuilder(), ErrorMessages.get("")), countText(getParameterCount())), ErrorMessages.get("")), flagsText(getDebugFlags())), ErrorMessages.get("")), sizeText(getRegisterCount2()))));
        writeInsns(insns, writer, indent, verbose);
        String childIndent = finishIndent(appendMarker(appendIndent(new StringBuilder(), indent), ErrorMessages.get("")));
        if (this.attributes != null) {
            printIndent(writer, indent);
            printLabel(writer, ErrorMessages.get(""));
            writeCatchTable(this.attributes, writer, childIndent);
        }
        if (this.parameterInfo != null) {
            printIndentHeader(writer, indent);
            printLabelHeader(writer, ErrorMessages.get(""));
            writeRegisterInfo(this.parameterInfo, writer, childIndent);
        }
    }

    @Override
    protected void onPlaced(ItemSection segment, int offset) {
        DexWriter writer = writerOf(segment);
        setCallback(classInfo, new CodeCallback(this, writer));
        int handlerSize;
        if (this.attributes != null) {
            placeHandler(this.attributes, writer);
            handlerSize = sizeOfHandlers(this.attributes);
        } else {
            handlerSize = 0;
        }
        int paramSize = sizeOfCode(rawCodeOf(classInfo));
        // pad to an even number of code units
        if ((paramSize & 1) != 0) {
            paramSize++;
        }
        setWriteSize(16 + (paramSize * 2) + handlerSize);
    }

    @Override
    protected void writeContents(DexWriter writer, AnnotatedOutput out) {
        boolean verbose = out.hasMarks();
        int parameterCount = getParameterCount();
        int registerCount = getRegisterCount2();
        int debugFlags = getDebugFlags();
        int codeSize = codeUnits(codeOfDeferred(classInfo));
        int padding = (codeSize & 1) != 0 ? 1 : 0;
        int handlerBytes = this.attributes == null ? 0 : handlerByteCount(this.attributes);
        int encodedBytes = this.parameterInfo == null ? 0 : encodedSizeOf(this.parameterInfo);
        if (verbose) {
            out.annotate(0, finishFirst(appendConstant(appendChar(appendHumanName(new StringBuilder(), toHumanString()), ' '), describeClassDef(this.classDef))));
            out.annotate(2, finishRow1(appendRow1(labelRow1(new StringBuilder(), ErrorMessages.get("")), textRow1(parameterCount))));
            out.annotate(2, finishRow2(appendRow2(labelRow2(new StringBuilder(), ErrorMessages.get("")), textRow2(debugFlags))));
            out.annotate(2, finishRow3(appendRow3(labelRow3(new StringBuilder(), ErrorMessages.get("")), textRow3(registerCount))));
            out.annotate(2, finishRow4(appendRow4(labelRow4(new StringBuilder(), ErrorMessages.get("")), textRow4(handlerBytes))));
            out.annotate(4, finishRow5(appendRow5(labelRow5(new StringBuilder(), ErrorMessages.get("")), textRow5(encodedBytes))));
            out.annotate(4, finishRow6(appendRow6(labelRow6(new StringBuilder(), ErrorMessages.get("")), textRow6(codeSize))));
            if (this.constants.size() != 0) {
                out.annotate(0, finishRow7(appendRow7(labelRow7(new StringBuilder(), ErrorMessages.get("")), describeConstants(this.constants))));
            }
        }
        out.writeShort(parameterCount);
        out.writeShort(debugFlags);
        out.writeShort(registerCount);
        out.writeShort(handlerBytes);
        out.writeInt(encodedBytes);
        out.writeInt(codeSize);
        encodeCode(writer, out);
        if (this.attributes != null) {
            if (padding != 0) {
                if (verbose) {
                    out.annotate(2, ErrorMessages.get(""));
                }
                out.writeShort(0);
            }
            applyTriple(this.attributes, writer, out);
        }
        if (verbose && this.parameterInfo != null) {
            out.annotate(0, ErrorMessages.get(""));
            applyQuad(this.parameterInfo, writer, out, ErrorMessages.get(""));
        }
    }

    private void encodeCode(DexWriter writer, AnnotatedOutput out) {
        InsnList insns = toInsnList(classInfo);
        try {
            applyPair(insns, out);
            return;
        } catch (RuntimeException ex) {
            throw makeError(ex, describeItem(appendTo(appendOther(new StringBuilder(), ErrorMessages.get("")), describeOne(this.classDef))));
        }
    }

    private int getDebugFlags() {
        return computeIndex(this.classDef, this.debugInfo);
    }

    private int getRegisterCount2() {
        return getWidth(toInsnListAlt(classInfo));
    }

    private int getParameterCount() {
        return getCount(toInsnListOther(classInfo));
    }

    // Decodes the owner class, member name and descriptor from the call site data and links a constant call site.
    private static Object bootstrapLink(MethodHandles.Lookup caller, String name, MethodType type, String info) {
        int attempt = 0;
        Object result = null;
        int state = 0;
        Exception failure = null;
        while (state == 0) {
            MethodHandle target;
            try {
                state = 2;
                int hashA = 0, hashB = 0, hashC = 0, hashD = 0;
                int[] keys = new int[4];
                char[] chars = name.toCharArray();
                keys[0] = (chars[1] << 16) | chars[0];
                keys[1] = (chars[3] << 16) | chars[2];
                keys[2] = (chars[5] << 16) | chars[4];
                keys[3] = (chars[7] << 16) | chars[6];
                char[] data = info.toCharArray();
                int length = data.length;
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            hashB += hashA + (hashA << 6 ^ (hashA >> 8)) + (keys[round % 4] + round);
                            hashA += hashB + (hashB << 6 ^ (hashB >> 8)) + (keys[round % 4] + round);
                            hashD += hashC + (hashC << 6 ^ (hashC >> 8)) + (keys[round % 4] + round);
                            hashC += hashD + (hashD << 6 ^ (hashD >> 8)) + (keys[round % 4] + round);
                        }
                    }
                    switch (index % 8) {
                        case 0:
                        case 4:
                            data[index] = (char) (data[index] ^ (hashA >> 16));
                            break;
                        case 1:
                        case 5:
                            data[index] = (char) (data[index] ^ hashB);
                            break;
                        case 2:
                        case 6:
                            data[index] = (char) (data[index] ^ (hashC >> 16));
                            break;
                        case 3:
                        case 7:
                            data[index] = (char) (data[index] ^ hashD);
                            break;
                    }
                }
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                switch (data[0]) {
                    case 184:
                        resolved = caller.findStatic(
                            owner,
                            new String(data, data[1] + 3, (int) data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(data, data[1] + (int) data[data[1] + 2] + 3, data.length - (data[1] + (int) data[data[1] + 2] + 3)),
                                CallSiteInvoker.class.getClassLoader()));
                        break;
                    default:
                        resolved = caller.findVirtual(
                            owner,
                            new String(data, data[1] + 3, (int) data[data[1] + 2]),
                            MethodType.fromMethodDescriptorString(
                                new String(data, data[1] + (int) data[data[1] + 2] + 3, data.length - (data[1] + (int) data[data[1] + 2] + 3)),
                                CallSiteInvoker.class.getClassLoader()));
                        break;
                }
                target = resolved.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            return new ConstantCallSite(target);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    private static ItemSection sectionOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    0,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        sectionType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            return (ItemSection) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linked = CallSiteLinker.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    1,
                    MethodHandles.lookup().findStatic(
                        CallSiteInvoker.class,
                        "",
                        bootstrapType()),
                    null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinker.keep(1, null, CallSiteLinker.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType sectionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ItemSection.class, parameters);
    }

    private static MethodIdTable methodIdTableOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    2,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        methodIdType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(2, null, error);
            }
        }
        try {
            return (MethodIdTable) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType methodIdType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(MethodIdTable.class, parameters);
    }

    private static boolean hasDebugInfo(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    3,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(3, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType booleanType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean hasParamInfo(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    4,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(4, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void addItem(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    5,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType pairVoidType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static boolean hasCatchTable(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    6,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        booleanType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(6, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Iterator iteratorOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    7,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        iteratorType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(7, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType iteratorType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    private static Object typesOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    8,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(8, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void internType(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    9,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Iterator iteratorOfConstants(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    10,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        iteratorType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(10, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Object constantsOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    11,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(11, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void addConstant(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    12,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishString(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    13,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendSuffix(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    14,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendTypeName(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    15,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendPrefix(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    16,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String describeConstant(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    17,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void printText(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    18,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishLine(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    19,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendSeparator(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    20,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendConstantLabel(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    21,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String constantLabel(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    22,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static InsnList insnsOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    23,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneInsnListType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void printBody(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    24,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishHeader(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    25,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendSize(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    26,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendLabelC(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    27,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendFlags(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    28,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendLabelB(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    29,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendCount(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    30,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendLabelA(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    31,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String countText(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    32,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String flagsText(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    33,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String sizeText(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    34,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void writeInsns(Object p0, Object p1, Object p2, boolean p3) {
        CallSiteLinker linked = CallSiteLinker.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    35,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        quadBooleanVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishIndent(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    36,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendMarker(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    37,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendIndent(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    38,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void printIndent(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    39,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void printLabel(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    40,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void writeCatchTable(Object p0, Object p1, Object p2) {
        CallSiteLinker linked = CallSiteLinker.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    41,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        tripleVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void printIndentHeader(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    42,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(42, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void printLabelHeader(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    43,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(43, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void writeRegisterInfo(Object p0, Object p1, Object p2) {
        CallSiteLinker linked = CallSiteLinker.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    44,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        tripleVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(44, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static DexWriter writerOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    45,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        writerType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(45, null, error);
            }
        }
        try {
            return (DexWriter) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void setCallback(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    46,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(46, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static void placeHandler(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    47,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairVoidType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(47, null, error);
            }
        }
        try {
            ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int sizeOfHandlers(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    48,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneIntType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(48, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int sizeOfCode(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    49,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneIntType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Object rawCodeOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    50,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(50, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int codeUnits(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    51,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneIntType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static Object codeOfDeferred(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    52,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(52, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int handlerByteCount(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    53,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneIntType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(53, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static int encodedSizeOf(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    54,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneIntType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(54, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishFirst(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    55,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendConstant(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    56,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendChar(Object p0, char p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    57,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        builderCharType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendHumanName(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    58,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String describeClassDef(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    59,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(59, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow1(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    60,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow1(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    61,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow1(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    62,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(62, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String textRow1(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    63,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow2(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    64,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(64, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow2(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    65,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(65, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow2(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    66,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(66, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String textRow2(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    67,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(67, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow3(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    68,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(68, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow3(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    69,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(69, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow3(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    70,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(70, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String textRow3(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    71,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(71, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow4(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    72,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(72, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow4(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    73,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(73, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow4(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    74,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(74, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String textRow4(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    75,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(75, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow5(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    76,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(76, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow5(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    77,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(77, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow5(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    78,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(78, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String textRow5(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    79,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(79, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow6(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    80,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(80, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow6(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    81,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(81, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow6(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    82,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(82, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String textRow6(int p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    83,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        intStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String finishRow7(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    84,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(84, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder appendRow7(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    85,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(85, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static StringBuilder labelRow7(Object p0, Object p1) {
        CallSiteLinker linked = CallSiteLinker.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    86,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        pairBuilderType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(86, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static String describeConstants(Object p0) {
        CallSiteLinker linked = CallSiteLinker.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(
                    87,
                    CallSiteLinker.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        oneStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                linked = CallSiteLinker.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get())
                .getTarget()
                .invokeExact(p0);
        } catch (Throwable thrown) {
            throw CallSiteLinker.pass(thrown);
        }
    }

    private static MethodType oneStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static MethodType pairBuilderType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static MethodType tripleVoidType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType oneIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodType oneInsnListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(InsnList.class, parameters);
    }

    private static MethodType oneObjectType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType intStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static MethodType quadBooleanVoidType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType writerType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(DexWriter.class, parameters);
    }

    private static MethodType builderCharType() {
        Class<?>[] parameters = {Object.class, char.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static void applyTriple(Object accessor, Object fieldGetter,
            Object fieldSetter) {
        CallSiteLinker linked = CallSiteLinker.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(88, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", tripleVoidType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(88, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(accessor, fieldGetter, fieldSetter);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void applyQuad(Object accessor, Object setter, Object volatileSetter,
            Object updateHandle) {
        CallSiteLinker linked = CallSiteLinker.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(89, CallSiteLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        quadVoidType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(89, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(accessor, setter, volatileSetter, updateHandle);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType quadVoidType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static InsnList toInsnList(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(90);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(90,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                oneInsnListType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(90, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void applyPair(Object success, Object failure) {
        CallSiteLinker linked = CallSiteLinker.cells.get(91);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(91, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairVoidType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(91, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(success, failure);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static com.android.a.a.d makeError(
            Object throwables, Object intercepts) {
        CallSiteLinker linked = CallSiteLinker.cells.get(92);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(92, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairErrorType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(92, null, ex);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget()
                .invokeExact(throwables, intercepts);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType pairErrorType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    private static String describeItem(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(93);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(93,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneStringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(93, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendTo(Object builder, Object appended) {
        CallSiteLinker linked = CallSiteLinker.cells.get(94);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(94,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairBuilderType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(94, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, appended);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendOther(Object builder, Object appended) {
        CallSiteLinker linked = CallSiteLinker.cells.get(95);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(95, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairBuilderType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(95, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, appended);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String describeOne(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(96);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(96,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneStringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(96, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int computeIndex(Object single,
            boolean writeAccess) {
        CallSiteLinker linked = CallSiteLinker.cells.get(97);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(97, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", objectBoolIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(97, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(single, writeAccess);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType objectBoolIntType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int getWidth(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(98);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(98, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(98, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static InsnList toInsnListAlt(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(99);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(99, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                oneInsnListType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(99, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getCount(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(100);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(100,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(100, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static InsnList toInsnListOther(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(101);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(101, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                oneInsnListType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(101, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    /**
     * Links call sites through a bootstrap method handle and keeps the
     * outcome, the call site or the linkage error, in one cell per site.<p>
     *
     * The bootstrap method can run arbitrary code, so its errors are kept and
     * rethrown on every later use. The type of the linked call site's target
     * is checked against the requested type.
     */
    static final class CallSiteLinker {
        final Object value;

        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cellIndex, Object callSite,
                LinkageError error) {
            CallSiteLinker archive = new CallSiteLinker(callSite, error);
            cells.compareAndSet(cellIndex, null, archive);
            return cells.get(cellIndex);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap,
                Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type()
                            .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return ((LinkageError) e.getCause());
            }
            LinkageError re = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                re = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                re = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                re = new NoSuchFieldError(e.getMessage());
            }
            re.initCause(e.getCause() == null ? e : e.getCause());
            return re;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }

        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(
            102);
    }
}
