package com.android.dx.constant;

import com.android.dx.catches.DeferredCode;
import com.android.dx.catches.InsnList;
import com.android.dx.constant2.Constant;
import com.android.dx.model.constant.ReferenceConstant;
import com.android.dx.descriptor.Category;
import com.android.dx.descriptor.TypeDescriptor;
import com.android.dx.util.AnnotatedOutput;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Iterator;

public final class CallSiteInvoker extends OffsettedItem {
    private static final int ALIGNMENT = 4;
    private static final int DEFAULT_CAPACITY = 16;
    private final ReferenceConstant classDef;
    private final DeferredCode classInfo;
    private final boolean debugInfo;
    private final Category constants;
    private CatchTableBuilder attributes;
    private CodeItem parameterInfo;

    public CallSiteInvoker(ReferenceConstant classDef, DeferredCode classInfo, boolean debugInfo, Category constants) {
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

    public ReferenceConstant getClassDef() {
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
    protected void onPlaced(Segment segment, int offset) {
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
        boolean verbose = out.annotates();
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
            encodeHandlers(this.attributes, writer, out);
        }
        if (verbose && this.parameterInfo != null) {
            out.annotate(0, ErrorMessages.get(""));
            encodeRegisterInfo(this.parameterInfo, writer, out, ErrorMessages.get(""));
        }
    }

    private void encodeCode(DexWriter writer, AnnotatedOutput out) {
        InsnList insns = insnsOfDeferred(classInfo);
        try {
            writeCode(insns, out);
            return;
        } catch (RuntimeException ex) {
            throw wrapError(ex, finishMessage(appendConstantName(appendMessage(new StringBuilder(), ErrorMessages.get("")), describeConst2(this.classDef))));
        }
    }

    private int getDebugFlags() {
        return computeFlags(this.classDef, this.debugInfo);
    }

    private int getRegisterCount2() {
        return registerCountOf(codeOf(classInfo));
    }

    private int getParameterCount() {
        return parameterCountOf(insnListOf(classInfo));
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
}
