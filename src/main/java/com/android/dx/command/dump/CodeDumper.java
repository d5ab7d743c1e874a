package com.android.dx.command.dump;

import com.android.dx.liveness.BlockList;
import com.android.dx.liveness.DelegatingContext;
import com.android.dx.liveness.Edge;
import com.android.dx.liveness.EdgeList;
import com.android.dx.liveness.IndexedItemTable;
import com.android.dx.liveness.Interval;
import com.android.dx.callsite.Annotation;
import com.android.dx.callsite.MethodEntry;
import com.android.dx.concat.ConcatSites;
import com.android.dx.classfile.reader.ParseObserver;
import com.android.dx.access.BlockLiveness;
import com.android.dx.ir.code.ControlFlowGraph;
import com.android.dx.ir.code.CstIndex;
import com.android.dx.access.Instruction;
import com.android.dx.access.LocalInfo;
import com.android.dx.constant2.ClassPool;
import com.android.dx.util.ByteSlice;
import com.android.dx.util.IntList;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class CodeDumper extends DumpWriter {
    private boolean detailed;
    private boolean firstLine;
    protected com.android.dx.a.d.k model;
    private boolean showAnnotations;
    protected boolean verbose2;

    public static void dump(byte[] bytes, PrintStream out, String filePath, boolean rawBytes, DumpOptions options) {
        new CodeDumper(bytes, out, filePath, rawBytes, options).dumpClass();
    }

    CodeDumper(byte[] bytes, PrintStream out, String file, boolean rawBytes, DumpOptions options) {
        super(bytes, out, file, options);
        this.detailed = rawBytes;
        this.model = null;
        this.verbose2 = true;
        this.firstLine = true;
        this.showAnnotations = options.verbose;
    }

    public void dumpClass() {
        byte[] bytes = getBytes();
        ByteSlice slice = new ByteSlice(bytes);
        this.model = new com.android.dx.a.d.k(slice, getName(), isVerbose());
        installListener(this.model, ParseObserver.DEFAULT);
        readClass(this.model);
        com.android.dx.a.d.k reader = new com.android.dx.a.d.k(slice, getName(), isVerbose());
        attachListener(reader, ParseObserver.DEFAULT);
        attachAnnotator(reader, this);
        readClassAgain(reader);
    }

    @Override
    public void indent(int amount) {
        if (!this.verbose2) {
            super.indent(amount);
        }
    }

    @Override
    public void writeSegment(ByteSlice slice, int offset, int count, String text) {
        if (!this.verbose2) {
            super.writeSegment(slice, offset, count, text);
        }
    }

    protected boolean matchesFilter(String methodName) {
        return this.options.filter == null || matches(this.options.filter, methodName);
    }

    @Override
    public void onHeader(ByteSlice slice, int offset, String parsed, String human) {
        if (indexOf(human, 40) >= 0) {
            if (matchesFilter(parsed)) {
                setColumn(slice, offset);
                this.verbose2 = false;
                if (this.firstLine) {
                    this.firstLine = false;
                } else {
                    writeSegment(slice, offset, 0, StringTable.decode(""));
                }
                writeSegment(slice, offset, 0, toText(appendValue(appendKey(appendSeparator(appendPrefix(new StringBuilder(), StringTable.decode("")), parsed), StringTable.decode("")), human)));
                this.verbose2 = true;
            }
        }
    }

    @Override
    public void onAnnotation(ByteSlice slice, int offset, String parsed, String human, Annotation anno) {
        if ((anno instanceof MethodEntry) && matchesFilter(parsed) && (anno.getFlags() & 1280) == 0) {
            DelegatingContext context = new DelegatingContext((MethodEntry) anno, this.model, true, true);
            if (this.detailed) {
                dumpDetails(context);
            } else {
                dumpInstructions(context);
            }
        }
    }

    private void dumpInstructions(DelegatingContext context) {
        BlockList block = blockListOf(context);
        ByteSlice slice = bytesOf(block);
        IndexedItemTable table = intervalsOf(context);
        int size = sizeOf(table);
        ConcatSites csite = new ConcatSites(slice, this);
        setColumn(slice, 0);
        this.verbose2 = false;
        int currentPc = 0;
        for (int i = 0; i < size; i++) {
            Interval interval = intervalAt(table, i);
            int startOfBlock = startOf(interval);
            int endOfBlock = endOf(interval);
            if (currentPc < startOfBlock) {
                writeSegment(slice, currentPc, startOfBlock - currentPc, toStringValue(appendTo(appendSpacer(appendFrom(appendPad(new StringBuilder(), TextTable.decode("")), formatStart(currentPc)), TextTable.decode("")), formatEnd(startOfBlock))));
            }
            writeSegment(slice, startOfBlock, 0, finishText(appendEnd(appendSpacer2(appendStart(appendSpacer3(appendLine(appendPad2(new StringBuilder(), TextTable.decode("")), formatIndex(indexOfInterval(interval))), TextTable.decode("")), formatStart2(startOfBlock)), TextTable.decode("")), formatEnd2(endOfBlock))));
            indent(1);
            int currentPc2 = startOfBlock;
            while (currentPc2 < endOfBlock) {
                int entryLength = decodeLength(block, currentPc2, csite);
                markPosition(csite, currentPc2);
                currentPc2 += entryLength;
            }
            IntList points = pointsOf(interval);
            int size2 = sizeOfList(points);
            if (size2 == 0) {
                writeSegment(slice, endOfBlock, 0, TextTable.decode(""));
            } else {
                for (int j = 0; j < size2; j++) {
                    writeSegment(slice, endOfBlock, 0, toStringValue2(appendValue2(appendPad3(new StringBuilder(), TextTable.decode("")), formatIndex3(elementAt(points, j)))));
                }
            }
            EdgeList successors = edgesOf(interval);
            int size3 = sizeOfEdges(successors);
            for (int j2 = 0; j2 < size3; j2++) {
                Edge edge = edgeAt(successors, j2);
                ClassPool pool = poolOf(edge);
                writeSegment(slice, endOfBlock, 0, toStringValue3(appendValue3(appendSpacer4(appendClass(appendPad4(new StringBuilder(), TextTable.decode("")), pool == ClassPool.NONE ? TextTable.decode("") : classText(pool)), TextTable.decode("")), formatTarget(targetOf(edge)))));
            }
            indent(-1);
            currentPc = endOfBlock;
        }
        int byteCount = lengthOf(slice);
        if (currentPc < byteCount) {
            writeSegment(slice, currentPc, byteCount - currentPc, toStringValue4(appendValue4(appendSpacer5(appendFrom2(appendPad5(new StringBuilder(), TextTable.decode("")), formatFrom(currentPc)), TextTable.decode("")), formatEnd3(byteCount))));
        }
        this.verbose2 = true;
    }

    private void dumpDetails(DelegatingContext context) {
        LocalInfo advice = LocalInfo.UNKNOWN;
        ByteSlice slice = codeBytesOf(blockOf(context));
        BlockLiveness flow = controlFlowOf(context, advice, modelOf(this.model));
        StringBuffer buffer = new StringBuffer(2000);
        if (this.showAnnotations) {
            boolean method = hasFlag(methodOf(context));
            flow = reorderFlow(flow, flowFor(context, method), method, true, advice);
        }
        ControlFlowGraph graph = graphOf(flow);
        int[] blocks = (int[]) blockIndices(graph);
        writeBuffer(buffer, toStringValue5(appendSpacer6(appendFlow(appendPad6(new StringBuilder(), TextTable.decode("")), flowText(flowNameOf(flow))), TextTable.decode(""))));
        for (int block : blocks) {
            Instruction insn = insnAt(graph, blockPosition(graph, block));
            appendRaw(buffer, TextTable.decode(""));
            appendIndex(buffer, formatIndex4(block));
            appendGap(buffer, TextTable.decode(""));
            IntList preds = predecessorsOf(flow, block);
            int predCount = sizeOfPreds(preds);
            for (int j = 0; j < predCount; j++) {
                appendPad7(buffer, TextTable.decode(""));
                appendItem(buffer, formatItem(itemAt(preds, j)));
                appendPad8(buffer, TextTable.decode(""));
            }
            CstIndex cix = cstIndexOf(insn);
            int csize = sizeOfIndex(cix);
            for (int j2 = 0; j2 < csize; j2++) {
                markIndex(cix, j2);
                appendPad9(buffer, TextTable.decode(""));
                appendSlot(buffer, formatSlot(slotAt(cix, j2)));
                appendPad10(buffer, TextTable.decode(""));
            }
            IntList operands = operandsOf(insn);
            int size = sizeOfOperands(operands);
            if (size == 0) {
                appendNone(buffer, TextTable.decode(""));
            } else {
                int pivot = pivotOf(insn);
                for (int j22 = 0; j22 < size; j22++) {
                    int operand = operandAt(operands, j22);
                    appendPad11(buffer, TextTable.decode(""));
                    appendOperand(buffer, formatOperand(operand));
                    if (!(size == 1 || operand != pivot)) {
                        appendMarker(buffer, TextTable.decode(""));
                    }
                    appendPad12(buffer, TextTable.decode(""));
                }
            }
        }
        this.verbose2 = false;
        setColumn(slice, 0);
        writeSegment(slice, 0, sizeOfSlice(slice), toStringValue6(buffer));
        this.verbose2 = true;
    }

    // Decodes the packed owner, name and descriptor in param and links a constant call site to it.
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String param) {
        int unusedIndex = 0;
        Object unusedResult = null;
        int state = 0;
        Exception lastError = null;
        while (state == 0) {
            MethodHandle mh;
            try {
                state = 2;
                int cntA = 0;
                int cntB = 0;
                int cntC = 0;
                int cntD = 0;
                int[] sArray = new int[4];
                char[] arrayName = name.toCharArray();
                sArray[0] = arrayName[1] << 16 | arrayName[0];
                sArray[1] = arrayName[3] << 16 | arrayName[2];
                sArray[2] = arrayName[5] << 16 | arrayName[4];
                sArray[3] = arrayName[7] << 16 | arrayName[6];
                char[] data = param.toCharArray();
                int size = data.length;
                for (int i = 0; i < size; i++) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            cntB += cntA + (cntA << 6 ^ cntA >> 8) + (sArray[j % 4] + j);
                            cntA += cntB + (cntB << 6 ^ cntB >> 8) + (sArray[j % 4] + j);
                            cntD += cntC + (cntC << 6 ^ cntC >> 8) + (sArray[j % 4] + j);
                            cntC += cntD + (cntD << 6 ^ cntD >> 8) + (sArray[j % 4] + j);
                        }
                    }
                    switch (i % 8) {
                        case 0:
                            data[i] = (char) (cntA >> 16 ^ data[i]);
                            break;
                        case 1:
                            data[i] = (char) (cntB ^ data[i]);
                            break;
                        case 2:
                            data[i] = (char) (cntC >> 16 ^ data[i]);
                            break;
                        case 3:
                            data[i] = (char) (cntD ^ data[i]);
                            break;
                        case 4:
                            data[i] = (char) (cntA >> 16 ^ data[i]);
                            break;
                        case 5:
                            data[i] = (char) (cntB ^ data[i]);
                            break;
                        case 6:
                            data[i] = (char) (cntC >> 16 ^ data[i]);
                            break;
                        case 7:
                            data[i] = (char) (cntD ^ data[i]);
                            break;
                        default:
                            break;
                    }
                }
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                switch (data[0]) {
                    case '\u00b8':
                        found = caller.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), CodeDumper.class.getClassLoader()));
                        break;
                    default:
                        found = caller.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), CodeDumper.class.getClassLoader()));
                        break;
                }
                mh = found.asType(type);
            } catch (Exception e) {
                lastError = e;
                continue;
            }
            return new ConstantCallSite(mh);
        }
        Exception th = lastError;
        throw new BootstrapMethodError();
    }

    // Each call-site helper links its site once, caches it in a cell and invokes its target.
    private static void installListener(Object param0, Object param1) {
        CallSiteCell cell = CallSiteCell.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(0,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairVoidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(0, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCell bootstrap = CallSiteCell.cells.get(1);
        if (bootstrap == null) {
            try {
                bootstrap = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(CodeDumper.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                bootstrap = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e2) {
                bootstrap = CallSiteCell.keep(1, null, e2);
            }
        }
        return (MethodHandle) bootstrap.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType objectPairVoidType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int readClass(Object param0) {
        CallSiteCell cell = CallSiteCell.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(2,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType objectIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static void attachListener(Object param0, Object param1) {
        CallSiteCell cell = CallSiteCell.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(3,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairVoidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(3, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static void attachAnnotator(Object param0, Object param1) {
        CallSiteCell cell = CallSiteCell.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(4,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairVoidType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static int readClassAgain(Object param0) {
        CallSiteCell cell = CallSiteCell.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(5,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(param0);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static boolean matches(Object param0, Object param1) {
        CallSiteCell cell = CallSiteCell.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(6,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairBooleanType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(6, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    private static MethodType objectPairBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int indexOf(Object param0, int param1) {
        CallSiteCell cell = CallSiteCell.cells.get(7);
        if (cell == null) {
            try {
                cell = CallSiteCell.keep(7,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntIntType(),
                        ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCell.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }
}
