/*
 * Prints an annotated dump of a class file's method code, in one of two forms: byte ranges grouped
 * into intervals with their points and successor edges, or, in detailed mode, one text block per
 * method built from a control-flow result. dumpClass parses the same bytes twice. The first reader
 * becomes the model field. The second reader is given this dumper, and the overridden a(...)
 * methods are where this class writes its output. The verbose2 flag gates all low-level output: it
 * stays true during parsing so the parser's own entries are dropped, and it is cleared only while
 * this class writes its own entries. Most calls out of the dump logic go through static helpers,
 * each of which links one CallSite through a shared bootstrap method and caches it in a
 * CallSiteCell slot numbered 0 to 115.
 */
package com.android.dx.command.dump;

import com.android.dx.concat.ConcatSites;
import com.android.dx.util.ByteSlice;
import com.android.dx.util.IntList;

import java.io.PrintStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Per-dump state lives in instance fields. The CallSiteCell table is static, so every instance
 * shares it for as long as the class is loaded, and a call site linked during one dump is reused
 * by all later dumps.
 */
public class CodeDumper extends DumpWriter {
    /**
     * Copied from the rawBytes argument. True sends each matching method to dumpDetails; false
     * sends it to dumpInstructions.
     */
    private boolean detailed;
    /**
     * Stays true until the first matching method header has been seen. This lets the separator
     * entry go between headers but never before the first one.
     */
    private boolean firstLine;
    /**
     * dumpClass sets this to the first reader before that reader parses. The method callback later
     * passes it into each per-method context, and dumpDetails reads it through modelOf, so it must
     * already be set when either runs.
     */
    protected com.android.dx.a.d.k model;
    /**
     * Copied from options.verbose. When true, dumpDetails replaces its control-flow result with
     * the one reorderFlow returns before printing.
     */
    private boolean showAnnotations;
    /**
     * Output gate. While true, the overridden a(int) and the four-argument a(...) discard
     * everything. It starts true and is set false only around this class's own writes, then
     * restored, so text the parser emits between those writes never reaches the output.
     */
    protected boolean verbose2;

    /**
     * Builds a dumper for one class file's bytes and runs the whole dump in one call. The instance
     * is not kept afterwards, so each call starts from a fresh flag state.
     */
    public static void dump(byte[] bytes, PrintStream out, String filePath, boolean rawBytes, DumpOptions options) {
        new CodeDumper(bytes, out, filePath, rawBytes, options).dumpClass();
    }

    /**
     * Package-private, so callers outside the package go through dump. The super constructor
     * receives the bytes, stream, file name and options; the assignments below put the fields into
     * the state dumpClass expects.
     */
    CodeDumper(byte[] bytes, PrintStream out, String file, boolean rawBytes, DumpOptions options) {
        super(bytes, out, file, options);
        this.detailed = rawBytes;
        this.model = null;
        // Starting true keeps output suppressed until a callback deliberately opens it, so nothing
        // from the parsing passes is printed by default.
        this.verbose2 = true;
        this.firstLine = true;
        // Verbose mode is read only here; after construction, showAnnotations is the only copy
        // this class consults.
        this.showAnnotations = options.verbose;
    }

    /**
     * Runs two parsing passes over one ByteSlice that wraps the whole byte array. The order
     * matters because the second pass depends on the model the first one leaves behind.
     */
    public void dumpClass() {
        byte[] bytes = getBytes();
        ByteSlice slice = new ByteSlice(bytes);
        // The first reader is stored as the model before it parses, so the field already refers to
        // it while readClass runs.
        this.model = new com.android.dx.a.d.k(slice, getName(), isVerbose());
        // Both passes register with the same static value p.f. Only the second pass additionally
        // receives this dumper, through attachAnnotator.
        installListener(this.model, com.android.dx.a.d.p.f);
        // The model pass runs to completion first. Both the method callback and dumpDetails read
        // this.model, so swapping the two passes would hand them an unparsed reader.
        readClass(this.model);
        // A fresh reader over the same slice and name. Its results are kept separate from the
        // model, so parsing it does not disturb the first reader's state.
        com.android.dx.a.d.k reader = new com.android.dx.a.d.k(slice, getName(), isVerbose());
        attachListener(reader, com.android.dx.a.d.p.f);
        attachAnnotator(reader, this);
        // Like readClass, the int this returns is discarded.
        readClassAgain(reader);
    }

    @Override
    public void a(int amount) {
        // Indentation changes reach DumpWriter only while the gate is open. dumpInstructions
        // raises the level by one before each interval body and lowers it afterwards, both while
        // verbose2 is false, so the levels stay balanced.
        if (!this.verbose2) {
            super.a(amount);
        }
    }

    @Override
    public void a(ByteSlice slice, int offset, int count, String text) {
        // The same gate applies to annotation entries. Every entry this class writes arrives here
        // after verbose2 has been cleared; entries arriving while it is set are dropped silently.
        if (!this.verbose2) {
            super.a(slice, offset, count, text);
        }
    }

    protected boolean matchesFilter(String methodName) {
        // A null methodFilter accepts every method. Otherwise the matches call site decides, with
        // the filter as the first argument and the method name as the second.
        return this.options.methodFilter == null || matches(this.options.methodFilter, methodName);
    }

    @Override
    public void a(ByteSlice slice, int offset, String parsed, String human) {
        // Writes a method header only when indexOf reports a non-negative position for the value
        // 40 in human and the parsed name passes the filter. Any other parsed item produces no
        // output.
        if (indexOf(human, 40) >= 0) {
            if (matchesFilter(parsed)) {
                // Anchors the column at the item's offset before writing, so both entries below
                // are placed against it.
                setColumn(slice, offset);
                // Opens the gate only for these one or two entries and closes it again right
                // after.
                this.verbose2 = false;
                // For the first header this only clears the flag. Every later header is preceded
                // by a zero-length separator entry, so the dumps of consecutive methods are
                // divided.
                if (this.firstLine) {
                    this.firstLine = false;
                } else {
                    a(slice, offset, 0, StringTable.decode(""));
                }
                // The header text is built on one new StringBuilder that is passed through four
                // call sites, innermost first: appendPrefix with a fixed text, appendSeparator
                // with parsed, appendKey with a second fixed text, then appendValue with human.
                // toText turns the builder into the entry text, and the entry covers zero bytes at
                // offset.
                a(slice, offset, 0, toText(appendValue(appendKey(appendSeparator(appendPrefix(new StringBuilder(), StringTable.decode("")), parsed), StringTable.decode("")), human)));
                this.verbose2 = true;
            }
        }
    }

    @Override
    public void a(ByteSlice slice, int offset, String parsed, String human, com.android.dx.a.e.g anno) {
        // Only when anno is an h, parsed passes the filter, and anno.d() has neither bit 0x100 nor
        // bit 0x400 set (1280 is 0x500). For example, a d() of 0x0009 passes and 0x0401 is
        // skipped.
        if ((anno instanceof com.android.dx.a.e.h) && matchesFilter(parsed) && (anno.d() & 1280) == 0) {
            // Builds the per-method context from anno, the first-pass model reader and two true
            // flags. Both dump paths read everything they need from this context.
            com.android.dx.a.b.l context = new com.android.dx.a.b.l((com.android.dx.a.e.h) anno, this.model, true, true);
            // detailed is the rawBytes choice made in the constructor. It is the only switch
            // between the grouped byte view and the single-block detailed view.
            if (this.detailed) {
                dumpDetails(context);
            } else {
                dumpInstructions(context);
            }
        }
    }

    /**
     * Writes one entry per byte range: a gap entry for bytes not covered by any interval, a header
     * for each interval followed by its indented lines, and a tail entry for bytes after the last
     * interval. currentPc always holds the first byte not yet printed.
     */
    private void dumpInstructions(com.android.dx.a.b.l context) {
        com.android.dx.a.b.h block = blockListOf(context);
        ByteSlice slice = bytesOf(block);
        com.android.dx.a.b.d table = intervalsOf(context);
        int size = sizeOf(table);
        // A single ConcatSites object serves the whole method. It receives every decoded position,
        // through decodeLength and markPosition.
        ConcatSites csite = new ConcatSites(slice, this);
        // Resets the column to the start of the code slice before any entry is written.
        setColumn(slice, 0);
        // The gate stays open for the whole method and is closed again only after the tail entry.
        this.verbose2 = false;
        int currentPc = 0;
        // Intervals are visited in table order. The gap and tail arithmetic expects their starts
        // to ascend and their ranges not to overlap; otherwise a gap would have a negative length
        // and is skipped by the check below.
        for (int i = 0; i < size; i++) {
            com.android.dx.a.b.c interval = intervalAt(table, i);
            int startOfBlock = startOf(interval);
            int endOfBlock = endOf(interval);
            // Bytes skipped before this interval get their own entry. For example, currentPc 0 and
            // startOfBlock 4 give an entry at offset 0 with length 4, labelled with both
            // positions. When the interval starts exactly at currentPc, no gap entry is written.
            if (currentPc < startOfBlock) {
                a(slice, currentPc, startOfBlock - currentPc, toStringValue(appendTo(appendSpacer(appendFrom(appendPad(new StringBuilder(), TextTable.decode("")), formatStart(currentPc)), TextTable.decode("")), formatEnd(startOfBlock))));
            }
            // A zero-length header entry at the interval start, labelled with the interval's
            // index, its start and its end.
            a(slice, startOfBlock, 0, finishText(appendEnd(appendSpacer2(appendStart(appendSpacer3(appendLine(appendPad2(new StringBuilder(), TextTable.decode("")), formatIndex(indexOfInterval(interval))), TextTable.decode("")), formatStart2(startOfBlock)), TextTable.decode("")), formatEnd2(endOfBlock))));
            // Indents the interval's body. The matching a(-1) comes after the successor lines.
            a(1);
            // Walks the interval's bytes one decoded entry at a time. decodeLength returns each
            // entry's length, so every step must be positive for the loop to reach endOfBlock. An
            // entry that runs past endOfBlock simply ends the loop.
            int currentPc2 = startOfBlock;
            while (currentPc2 < endOfBlock) {
                int entryLength = decodeLength(block, currentPc2, csite);
                // Records the position each entry started at, before the advance.
                markPosition(csite, currentPc2);
                currentPc2 += entryLength;
            }
            // Point lines: an empty list yields a single fixed-text entry; otherwise there is one
            // entry per point. All of them are anchored at endOfBlock with length zero.
            IntList points = pointsOf(interval);
            int size2 = sizeOfList(points);
            if (size2 == 0) {
                a(slice, endOfBlock, 0, TextTable.decode(""));
            } else {
                for (int j = 0; j < size2; j++) {
                    a(slice, endOfBlock, 0, toStringValue2(appendValue2(appendPad3(new StringBuilder(), TextTable.decode("")), formatIndex3(elementAt(points, j)))));
                }
            }
            // One entry per successor edge, also anchored at endOfBlock with length zero. An empty
            // edge list writes nothing here, unlike the points list above.
            com.android.dx.a.b.e successors = edgesOf(interval);
            int size3 = sizeOfEdges(successors);
            for (int j2 = 0; j2 < size3; j2++) {
                com.android.dx.a.b.f edge = edgeAt(successors, j2);
                com.android.dx.d.c.z pool = poolOf(edge);
                // When the edge's pool value is the constant z.a, a fixed text takes the place of
                // classText; in both cases the target number from targetOf is appended.
                a(slice, endOfBlock, 0, toStringValue3(appendValue3(appendSpacer4(appendClass(appendPad4(new StringBuilder(), TextTable.decode("")), pool == com.android.dx.d.c.z.a ? TextTable.decode("") : classText(pool)), TextTable.decode("")), formatTarget(targetOf(edge)))));
            }
            // Balances the a(1) above, so the next interval's header starts at the outer level.
            a(-1);
            // The next gap check starts where this interval ended.
            currentPc = endOfBlock;
        }
        // Bytes after the last interval are written as one trailing entry. For example, a 20-byte
        // slice whose last interval ends at 16 gives an entry at 16 with length 4. An empty
        // interval table leaves currentPc at 0, so the entry covers the whole slice.
        int byteCount = lengthOf(slice);
        if (currentPc < byteCount) {
            a(slice, currentPc, byteCount - currentPc, toStringValue4(appendValue4(appendSpacer5(appendFrom2(appendPad5(new StringBuilder(), TextTable.decode("")), formatFrom(currentPc)), TextTable.decode("")), formatEnd3(byteCount))));
        }
        // Closes the gate, so parser output that follows is dropped again.
        this.verbose2 = true;
    }

    /**
     * Builds the whole method description in a StringBuffer and writes it as one entry spanning
     * the entire code slice, rather than one entry per range as dumpInstructions does.
     */
    private void dumpDetails(com.android.dx.a.b.l context) {
        // The static value h.a goes to controlFlowOf and, in verbose mode, to reorderFlow as well.
        com.android.dx.d.b.I advice = com.android.dx.d.b.h.a;
        ByteSlice slice = codeBytesOf(blockOf(context));
        // Built from the context, the h.a value and the model reader as unwrapped by modelOf. This
        // is why the first parsing pass must have completed.
        com.android.dx.d.b.C flow = controlFlowOf(context, advice, modelOf(this.model));
        // Starts with capacity for 2000 characters and grows as text is appended.
        StringBuffer buffer = new StringBuffer(2000);
        // In verbose mode only, the flow is replaced by the result of reorderFlow. The boolean
        // from hasFlag(methodOf(context)) is passed twice: once to the length computation and once
        // as the third argument, followed by true.
        if (this.showAnnotations) {
            boolean method = hasFlag(methodOf(context));
            flow = reorderFlow(flow, nodeLength(context, method), method, true, advice);
        }
        // graphOf and blockIndices both read the final flow, so verbose mode can change which
        // graph and which block order are listed.
        com.android.dx.d.b.d graph = graphOf(flow);
        int[] blocks = (int[]) blockIndices(graph);
        // The first line of the buffer is a heading built around the number flowNameOf reads from
        // the flow. Its builder goes through appendPad6, appendFlow and appendSpacer6 before
        // toStringValue5 turns it into text.
        writeBuffer(buffer, toStringValue5(appendSpacer6(appendFlow(appendPad6(new StringBuilder(), TextTable.decode("")), flowText(flowNameOf(flow))), TextTable.decode(""))));
        // For each block index, in array order, the buffer receives a header with the index, then
        // the predecessor list, then the entries from cstIndexOf, then the operand list.
        for (int block : blocks) {
            // The instruction is fetched at the position blockPosition reports for the block
            // index, not at the index itself.
            com.android.dx.d.b.b insn = insnAt(graph, blockPosition(graph, block));
            appendRaw(buffer, TextTable.decode(""));
            appendIndex(buffer, formatIndex4(block));
            appendGap(buffer, TextTable.decode(""));
            // Predecessors come from the flow, not the graph. Each predecessor number is wrapped
            // between two fixed texts.
            IntList preds = predecessorsOf(flow, block);
            int predCount = sizeOfPreds(preds);
            for (int j = 0; j < predCount; j++) {
                appendPad7(buffer, TextTable.decode(""));
                appendItem(buffer, formatItem(itemAt(preds, j)));
                appendPad8(buffer, TextTable.decode(""));
            }
            com.android.dx.d.b.n cix = cstIndexOf(insn);
            int csize = sizeOfIndex(cix);
            // markIndex is called on each position before its slot is formatted. The k it returns
            // is not used here.
            for (int j2 = 0; j2 < csize; j2++) {
                markIndex(cix, j2);
                appendPad9(buffer, TextTable.decode(""));
                appendSlot(buffer, formatSlot(slotAt(cix, j2)));
                appendPad10(buffer, TextTable.decode(""));
            }
            IntList operands = operandsOf(insn);
            int size = sizeOfOperands(operands);
            // A block with no operands gets one fixed text instead of an empty list.
            if (size == 0) {
                appendNone(buffer, TextTable.decode(""));
            } else {
                // pivot is read only when there is at least one operand.
                int pivot = pivotOf(insn);
                for (int j22 = 0; j22 < size; j22++) {
                    int operand = operandAt(operands, j22);
                    appendPad11(buffer, TextTable.decode(""));
                    appendOperand(buffer, formatOperand(operand));
                    // The condition amounts to size != 1 and operand == pivot, so the pivot is
                    // marked only in lists of two or more. For example, operands [3, 7] with pivot
                    // 7 mark only the 7, while a single operand equal to the pivot gets no mark.
                    if (!(size == 1 || operand != pivot)) {
                        appendMarker(buffer, TextTable.decode(""));
                    }
                    appendPad12(buffer, TextTable.decode(""));
                }
            }
        }
        // The gate opens only for this final write. Nothing is written while the buffer is being
        // built.
        this.verbose2 = false;
        setColumn(slice, 0);
        // One entry from offset 0, covering sizeOfSlice(slice) bytes, carries the whole buffer
        // text.
        a(slice, 0, sizeOfSlice(slice), toStringValue6(buffer));
        this.verbose2 = true;
    }

    // Decodes the packed owner, name and descriptor in param and links a constant call site to it.
    private static Object installListener(MethodHandles.Lookup caller, String name, MethodType type, String param) {
        int unusedIndex = 0;
        Object unusedResult = null;
        int state = 0;
        Exception lastError = null;
        // state is set to 2 at the top of the body, so the while condition fails after one pass.
        // Success returns from inside the loop, and any exception falls through to the
        // BootstrapMethodError below.
        while (state == 0) {
            MethodHandle mh;
            try {
                state = 2;
                int cntA = 0;
                int cntB = 0;
                int cntC = 0;
                int cntD = 0;
                // Key setup: the first eight chars of name are packed two per int, with the
                // higher-indexed char in the upper 16 bits, so sArray[0] is (name[1] << 16) |
                // name[0]. A name shorter than eight chars throws ArrayIndexOutOfBoundsException,
                // which ends in BootstrapMethodError.
                int[] sArray = new int[4];
                char[] arrayName = name.toCharArray();
                sArray[0] = arrayName[1] << 16 | arrayName[0];
                sArray[1] = arrayName[3] << 16 | arrayName[2];
                sArray[2] = arrayName[5] << 16 | arrayName[4];
                sArray[3] = arrayName[7] << 16 | arrayName[6];
                // param is transformed in place. Each char is XORed with 16 bits taken from one of
                // four running counters.
                char[] data = param.toCharArray();
                int size = data.length;
                for (int i = 0; i < size; i++) {
                    // At every eighth position (0, 8, 16 and so on), the four counters are stirred
                    // through 48 rounds that mix in the key words in turn. A 20-char param is
                    // therefore stirred at positions 0, 8 and 16. The counters carry over between
                    // stirrings and are not reset.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            cntB += cntA + (cntA << 6 ^ cntA >> 8) + (sArray[j % 4] + j);
                            cntA += cntB + (cntB << 6 ^ cntB >> 8) + (sArray[j % 4] + j);
                            cntD += cntC + (cntC << 6 ^ cntC >> 8) + (sArray[j % 4] + j);
                            cntC += cntD + (cntD << 6 ^ cntD >> 8) + (sArray[j % 4] + j);
                        }
                    }
                    // Within each group of eight positions, 0 and 4 use the high half of cntA, 1
                    // and 5 the low half of cntB, 2 and 6 the high half of cntC, and 3 and 7 the
                    // low half of cntD. The char cast keeps the low 16 bits. The default branch is
                    // never reached, because i is non-negative.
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
                // Layout of the result: data[0] selects the kind of lookup, data[1] is the owner
                // class name's length, and that name starts at index 2. For example, data[1] = 5
                // puts the owner in chars 2 to 6, the member name's length in data[7], the member
                // name from index 8, and the method descriptor in all remaining chars.
                Class owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle found;
                // One specific char value selects findStatic; every other value selects
                // findVirtual, whose handle takes the receiver as its first parameter. Both
                // resolve the descriptor with this class's loader.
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
                // Adapts the found handle to the call site's erased type by inserting casts. For
                // example, a virtual (X)int handle becomes (Object)int and throws
                // ClassCastException at call time if the receiver is not an X.
                mh = found.asType(type);
            } catch (Exception e) {
                // Any failure in class loading, member lookup or layout parsing is recorded here,
                // and continue re-tests the loop condition, which now ends the loop.
                lastError = e;
                continue;
            }
            // A ConstantCallSite's target cannot change once linked, so the helpers can cache the
            // site for the rest of the run.
            return new ConstantCallSite(mh);
        }
        Exception th = lastError;
        throw new BootstrapMethodError();
    }

    // Each call-site helper links its site once, caches it in a cell and invokes its target.
    private static void installListener(Object param0, Object param1) {
        // Slot 0, type (Object,Object)void. dumpClass calls it with the first reader and the value
        // p.f. If linking throws a LinkageError, the error is stored in place of a site, and every
        // later call rethrows it through get().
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
        // invokeExact needs the static argument types to be exactly (Object,Object), with no
        // return value. The parameters are declared Object for that reason, and narrowing them
        // would cause a WrongMethodTypeException.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(param0, param1);
        } catch (Throwable throwable) {
            // pass rethrows the target's exception unchanged, whether it is checked or not.
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Slot 1 holds the bootstrap MethodHandle itself, not a call site. Every other helper calls
     * this before linking, so the bootstrap is resolved once and then shared. It is found as a
     * static method of CodeDumper with the bootstrapType signature.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell bootstrap = CallSiteCell.cells.get(1);
        if (bootstrap == null) {
            try {
                bootstrap = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(CodeDumper.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A reflective lookup failure is turned into the matching LinkageError by failure,
                // so get() on this cell throws an Error just as it would for any other slot.
                bootstrap = CallSiteCell.keep(1, null, CallSiteCell.failure(e));
            } catch (LinkageError e2) {
                bootstrap = CallSiteCell.keep(1, null, e2);
            }
        }
        // Throws the cached error if the lookup failed; otherwise returns the handle that site
        // invokes.
        return (MethodHandle) bootstrap.get();
    }

    /**
     * The bootstrap signature is (Lookup, String, MethodType, String)Object. It matches the
     * four-parameter installListener and the four arguments each helper passes to site, in the
     * same order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object,Object)void, used by slots 0, 3 and 4.
     */
    private static MethodType objectPairVoidType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2, type (Object)int. dumpClass calls it on the first reader and ignores the int it
     * returns.
     */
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

    /**
     * (Object)int, used by slots 2 and 5.
     */
    private static MethodType objectIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 3, the same type as slot 0. It is called with the second reader and the same p.f value.
     */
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

    /**
     * Slot 4, type (Object,Object)void. It is the only place this dumper instance is handed to a
     * reader.
     */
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

    /**
     * Slot 5, type (Object)int. dumpClass calls it last, on the second reader, and ignores the
     * result.
     */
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

    /**
     * Slot 6, type (Object,Object)boolean. matchesFilter calls it only when a filter is set,
     * passing the filter first.
     */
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

    /**
     * (Object,Object)boolean for slot 6. The primitive boolean return must match the cast in
     * matches exactly.
     */
    private static MethodType objectPairBooleanType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 7, type (Object,int)int. The method header callback treats any non-negative result as a
     * match and any negative result as no match.
     */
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

    /**
     * (Object,int)int for slot 7. The int parameter stays unboxed, so the literal passed by the
     * callback reaches the target as an int.
     */
    private static MethodType objectIntIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /*
     * Each call site below is linked lazily on first use and cached by its slot index; a
     * linkage failure is cached as well and rethrown on every later call.
     */
    private static String toText(final Object obj) {
        // Slot 8, type (Object)String. It turns the finished header builder into the entry text.
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(8,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)String, shared by slots 8 and 20.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 9 is the last of the four header helpers to run and receives human as its second
     * argument.
     */
    private static StringBuilder appendValue(final Object p1, final Object p2) {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(9,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,Object)StringBuilder, shared by slots 9, 10, 11, 12, 21 and 22.
     */
    private static MethodType stringBuilderType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 10 runs third in the header chain and receives the second fixed text.
     */
    private static StringBuilder appendKey(final Object p1, final Object p2) {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(10,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 11 runs second in the header chain and receives the parsed name.
     */
    private static StringBuilder appendSeparator(final Object p1, final Object p2) {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(11,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 12 is the innermost helper. It receives the fresh StringBuilder and the first fixed
     * text, so its result starts the chain.
     */
    private static StringBuilder appendPrefix(final Object p1, final Object p2) {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(12,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 13, type (Object)b.h. dumpInstructions gets its block value from the context, and that
     * value then feeds both bytesOf and every decodeLength call.
     */
    private static com.android.dx.a.b.h blockListOf(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(13,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", blockListType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.h) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Return type b.h. invokeExact in slot 13 checks this exactly, so the cast in blockListOf must
     * name the same class.
     */
    private static MethodType blockListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.h.class, parameters);
    }

    /**
     * Slot 14. The ByteSlice it returns is the one every dumpInstructions entry is written
     * against, and its length bounds the tail entry.
     */
    private static ByteSlice bytesOf(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(14,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", byteSliceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(14, null, error);
            }
        }
        try {
            return (ByteSlice) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)ByteSlice for slot 14.
     */
    private static MethodType byteSliceType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ByteSlice.class, parameters);
    }

    /**
     * Slot 15. Its b.d result is the table walked by sizeOf and intervalAt.
     */
    private static com.android.dx.a.b.d intervalsOf(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(15,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", indexedItemTableType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.d) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)b.d for slot 15.
     */
    private static MethodType indexedItemTableType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.d.class, parameters);
    }

    /**
     * Slot 16. Its int result is the loop bound, so intervalAt is only asked for positions 0
     * through this result minus one.
     */
    private static int sizeOf(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(16,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)int, shared by slots 16, 18 and 19.
     */
    private static MethodType intResultType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 17, type (Object,int)b.c. It takes the table and a position below the result of sizeOf.
     */
    private static com.android.dx.a.b.c intervalAt(final Object obj, final int param) {
        CallSiteCell linked = CallSiteCell.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(17,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intervalType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.c) ((CallSite) linked.get()).getTarget().invokeExact(obj, param);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,int)b.c for slot 17.
     */
    private static MethodType intervalType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.a.b.c.class, parameters);
    }

    /**
     * Slot 18 gives the interval start. It is compared with currentPc for the gap entry and used
     * as the first decoding position.
     */
    private static int startOf(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(18,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 19 gives the exclusive end. Decoding stops before it, and the next gap check starts at
     * it.
     */
    private static int endOf(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(19,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 20 finishes the gap entry's text.
     */
    private static String toStringValue(final Object obj) {
        CallSiteCell linked = CallSiteCell.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(20,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 21 is the outermost gap helper and receives the formatted interval start, which is
     * where the gap ends.
     */
    private static StringBuilder appendTo(final Object p1, final Object p2) {
        CallSiteCell linked = CallSiteCell.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(21,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 22 adds the fixed text between the two gap positions.
     */
    private static StringBuilder appendSpacer(final Object p1, final Object p2) {
        CallSiteCell linked = CallSiteCell.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(22,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    // Each call site is linked once on first use and cached in its own linkage cell;
    // a linkage failure is cached as well and rethrown on every later call.
    private static StringBuilder appendFrom(Object first, Object second) {
        // Slot 23 receives formatStart(currentPc), the first byte of the gap.
        CallSiteCell linked = CallSiteCell.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(23,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,Object)StringBuilder for slots 23, 24 and 28 through 33.
     */
    private static MethodType objectsToBuilderType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 24 is the innermost gap helper. It takes the new builder and the leading text, so the
     * gap chain runs 24, 23, 22, 21 and then 20.
     */
    private static StringBuilder appendPad(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(24,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 25, type (int)String. It formats currentPc for the gap text; the int is passed unboxed,
     * as the call-site type requires.
     */
    private static String formatStart(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(25,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (int)String for the formatters in slots 25, 26, 34, 36, 37, 81 and 111.
     */
    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 26 formats startOfBlock, the gap's exclusive end.
     */
    private static String formatEnd(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(26,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 27 turns the finished interval header builder into its entry text.
     */
    private static String finishText(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(27,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)String, shared by slots 27, 77, 101 and 115.
     */
    private static MethodType objectToStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 28 is the outermost header helper and receives formatEnd2(endOfBlock).
     */
    private static StringBuilder appendEnd(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(28,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 29 adds the fixed text that comes before the end position.
     */
    private static StringBuilder appendSpacer2(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(29,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 30 receives formatStart2(startOfBlock).
     */
    private static StringBuilder appendStart(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(30,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 31 adds the fixed text between the index and the start.
     */
    private static StringBuilder appendSpacer3(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(31,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 32 receives the formatted interval index.
     */
    private static StringBuilder appendLine(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(32,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 33 is the innermost header helper: the new builder plus the leading text. The header
     * chain therefore runs 33, 32, 31, 30, 29, 28 and then 27.
     */
    private static StringBuilder appendPad2(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(33,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 34 formats the result of indexOfInterval for the header.
     */
    private static String formatIndex(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(34,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 35, type (Object)int. It gives the interval's index, which is shown in its header.
     */
    private static int indexOfInterval(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(35,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)int, shared by slots 35, 72, 82, 105, 107 and 114.
     */
    private static MethodType objectToIntType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 36 formats the header's start position.
     */
    private static String formatStart2(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(36,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 37 formats the header's end position.
     */
    private static String formatEnd2(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(37,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /*
     * Call-site helpers: each one links its slot once through the bootstrap
     * handle, caching either the call site or the linkage error, and then
     * invokes the linked target.
     */
    private static int decodeLength(Object first, int second, Object third) {
        // Slot 38, type (Object,int,Object)int. It takes the block, the position and the shared
        // ConcatSites, and the int it returns is the step the decode loop adds to its position.
        CallSiteCell linked = CallSiteCell.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(38,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntObjToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(38, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object,int,Object)int for slot 38. The argument order block, position, ConcatSites must
     * match the call in dumpInstructions.
     */
    private static MethodType typeObjIntObjToInt() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 39, type (Object,int)void. It takes the ConcatSites object and the position before the
     * advance.
     */
    private static void markPosition(Object first, int second) {
        CallSiteCell linked = CallSiteCell.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(39,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntToVoid(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(39, null, failure);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object,int)void for slot 39.
     */
    private static MethodType typeObjIntToVoid() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 40. The size of the IntList it returns decides between the single fixed entry and one
     * entry per point.
     */
    private static com.android.dx.util.IntList pointsOf(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(40,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToIntList(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(40, null, failure);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object)IntList for slot 40.
     */
    private static MethodType typeObjToIntList() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, parameters);
    }

    /**
     * Slot 41 gives the number of points. Zero selects the single fixed-text entry.
     */
    private static int sizeOfList(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(41,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(41, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object)int for slots 41 and 48.
     */
    private static MethodType typeObjToInt() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 42 reads point j, for each j below the size from slot 41.
     */
    private static int elementAt(Object first, int second) {
        CallSiteCell linked = CallSiteCell.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(42,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(42, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object,int)int for slot 42.
     */
    private static MethodType typeObjIntToInt() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 43 finishes one point line.
     */
    private static String toStringValue2(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(43,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToString(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(43, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object)String for slots 43 and 51.
     */
    private static MethodType typeObjToString() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 44 is the outer helper of a point line and receives formatIndex3 of the point.
     */
    private static StringBuilder appendValue2(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(44,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(44, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object,Object)StringBuilder for slots 44, 45, 52 and 53.
     */
    private static MethodType typeObjObjToBuilder() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 45 is the innermost helper of a point line: the new builder plus the leading text.
     */
    private static StringBuilder appendPad3(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(45,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(45, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * Slot 46 formats one point value.
     */
    private static String formatIndex3(int first) {
        CallSiteCell linked = CallSiteCell.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(46,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeIntToString(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(46, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (int)String for slots 46, 57, 65, 66, 87 and 93.
     */
    private static MethodType typeIntToString() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 47. Its b.e result is what sizeOfEdges and edgeAt walk to produce the successor lines.
     */
    private static com.android.dx.a.b.e edgesOf(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(47,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToEdgeList(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(47, null, failure);
            }
        }
        try {
            return (com.android.dx.a.b.e) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object)b.e for slot 47.
     */
    private static MethodType typeObjToEdgeList() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.a.b.e.class, parameters);
    }

    /**
     * Slot 48 is the loop bound for edgeAt. Zero writes no successor lines at all.
     */
    private static int sizeOfEdges(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(48,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(48, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * Slot 49 returns one edge by its position.
     */
    private static com.android.dx.a.b.f edgeAt(Object first, int second) {
        CallSiteCell linked = CallSiteCell.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(49,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntToEdge(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(49, null, failure);
            }
        }
        try {
            return (com.android.dx.a.b.f) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object,int)b.f for slot 49.
     */
    private static MethodType typeObjIntToEdge() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(com.android.dx.a.b.f.class, parameters);
    }

    /**
     * Slot 50. The result is compared by reference with z.a to choose between the fixed text and
     * classText.
     */
    private static com.android.dx.d.c.z poolOf(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(50,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToClassPool(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(50, null, failure);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * (Object)z for slot 50.
     */
    private static MethodType typeObjToClassPool() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.c.z.class, parameters);
    }

    /**
     * Slot 51 finishes one successor line.
     */
    private static String toStringValue3(Object first) {
        CallSiteCell linked = CallSiteCell.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(51,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToString(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(51, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * Slot 52 is the outermost helper of a successor line and appends formatTarget of the edge's
     * target.
     */
    private static StringBuilder appendValue3(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(52,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(52, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * Slot 53 adds the fixed text between the class part and the target.
     */
    private static StringBuilder appendSpacer4(Object first, Object second) {
        CallSiteCell linked = CallSiteCell.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(53,
                    CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallSiteCell.keep(53, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallSiteCell.pass(rethrown);
        }
    }

    /**
     * Slot 54 receives either the fixed text or the result of classText(pool); its parameter is
     * Object, so either string passes the exact invocation.
     */
    private static StringBuilder appendClass(Object left, Object right) {
        final int tableIndex;

        tableIndex = 54;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * (Object,Object)StringBuilder for slots 54, 55 and 61 through 64.
     */
    private static MethodType typeAppend() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 55 is the innermost helper of a successor line: the new builder plus the leading text.
     */
    private static StringBuilder appendPad4(Object left, Object right) {
        final int tableIndex;

        tableIndex = 55;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 56 is reached only when the pool value is not z.a.
     */
    private static String classText(Object obj) {
        final int tableIndex;

        tableIndex = 56;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (String)callSite.getTarget()
                            .invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * (Object)String for slots 56 and 60.
     */
    private static MethodType typeToString() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 57 formats the edge's target number.
     */
    private static String formatTarget(int i) {
        final int tableIndex;

        tableIndex = 57;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeIntToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (String)callSite.getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 58, type (Object)int. It gives the edge's target number.
     */
    private static int targetOf(Object value) {
        final int tableIndex;

        tableIndex = 58;

        final int result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToInt(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (int)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * (Object)int for slots 58 and 59.
     */
    private static MethodType typeToInt() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 59 gives the length of the code slice, which is where the trailing entry ends.
     */
    private static int lengthOf(Object value) {
        final int tableIndex;

        tableIndex = 59;

        final int result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToInt(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (int)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 60 finishes the trailing entry's text.
     */
    private static String toStringValue4(Object obj) {
        final int tableIndex;

        tableIndex = 60;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (String)callSite.getTarget()
                            .invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 61 is the outermost trailing helper and receives formatEnd3(byteCount).
     */
    private static StringBuilder appendValue4(Object left, Object right) {
        final int tableIndex;

        tableIndex = 61;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 62 adds the fixed text between the two trailing positions.
     */
    private static StringBuilder appendSpacer5(Object left, Object right) {
        final int tableIndex;

        tableIndex = 62;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 63 receives formatFrom(currentPc).
     */
    private static StringBuilder appendFrom2(Object left, Object right) {
        final int tableIndex;

        tableIndex = 63;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 64 is the innermost trailing helper, so the tail chain runs 64, 63, 62, 61 and then 60.
     */
    private static StringBuilder appendPad5(Object left, Object right) {
        final int tableIndex;

        tableIndex = 64;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 65 formats where the trailing bytes begin.
     */
    private static String formatFrom(int i) {
        final int tableIndex;

        tableIndex = 65;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeIntToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (String)callSite.getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 66 formats the slice length, where the trailing bytes end.
     */
    private static String formatEnd3(int i) {
        final int tableIndex;

        tableIndex = 66;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeIntToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (String)callSite.getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * Slot 67 gives the ByteSlice for the value blockOf returns. It is the range covered by the
     * single entry dumpDetails writes.
     */
    private static ByteSlice codeBytesOf(Object value) {
        final int tableIndex;

        tableIndex = 67;

        final ByteSlice result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeByteSlice(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (ByteSlice)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * (Object)ByteSlice for slot 67.
     */
    private static MethodType typeByteSlice() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ByteSlice.class, parameters);
    }

    /**
     * Slot 68 has the same return class as slot 13 but is linked separately, for dumpDetails.
     */
    private static com.android.dx.a.b.h blockOf(Object value) {
        final int tableIndex;

        tableIndex = 68;

        final com.android.dx.a.b.h result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeMethodEntry(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (com.android.dx.a.b.h)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * (Object)b.h for slot 68.
     */
    private static MethodType typeMethodEntry() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.h.class, parameters);
    }

    /**
     * Slot 69 takes three Object arguments: the context, the h.a value and the model's i value. It
     * returns the C that the rest of dumpDetails works from.
     */
    private static com.android.dx.d.b.C controlFlowOf(Object first, Object second,
            Object third) {
        final int tableIndex;

        tableIndex = 69;

        final com.android.dx.d.b.C result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeBlockLiveness(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (com.android.dx.d.b.C)callSite.getTarget()
                            .invokeExact(first, second, third);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    /**
     * (Object,Object,Object)C for slot 69.
     */
    private static MethodType typeBlockLiveness() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.C.class, parameters);
    }

    /**
     * Slot 70 takes this.model, so dumpDetails requires the first pass to have set it.
     */
    private static com.android.dx.a.e.i modelOf(Object boxed) {
        CallSiteCell linked = CallSiteCell.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(70,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToAttributesType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(70, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.i) ((CallSite) linked.get()).getTarget().invokeExact(boxed);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object)e.i for slot 70.
     */
    private static MethodType objectToAttributesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.i.class, parameters);
    }

    /**
     * Slot 71, type (int)boolean, applied to the result of methodOf. Its answer is used twice in
     * the verbose branch.
     */
    private static boolean hasFlag(int flags) {
        CallSiteCell linked = CallSiteCell.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(71,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intToBooleanType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(71, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(flags);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (int)boolean for slot 71.
     */
    private static MethodType intToBooleanType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 72 reads an int from the context. It is used only as the input to hasFlag.
     */
    private static int methodOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(72,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(72, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * Slot 73 takes five arguments in this order: the flow, an int, two booleans and the h.a
     * value. invokeExact needs the int and booleans unboxed, exactly as declared here.
     */
    private static com.android.dx.d.b.C reorderFlow(Object liveness, int index, boolean backwards,
                                     boolean ends, Object verbose) {
        CallSiteCell linked = CallSiteCell.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(73,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                fiveArgBlockLivenessType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(73, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.C) ((CallSite) linked.get()).getTarget()
                    .invokeExact(liveness, index, backwards, ends, verbose);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object,int,boolean,boolean,Object)C for slot 73.
     */
    private static MethodType fiveArgBlockLivenessType() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class, boolean.class, Object.class};
        return MethodType.methodType(com.android.dx.d.b.C.class, parameters);
    }

    /**
     * Slot 74. The graph it returns is the one queried by blockIndices, blockPosition and insnAt.
     */
    private static com.android.dx.d.b.d graphOf(Object flowGraph) {
        CallSiteCell linked = CallSiteCell.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(74,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToGraphType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(74, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget()
                    .invokeExact(flowGraph);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object)d for slot 74.
     */
    private static MethodType objectToGraphType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.d.class, parameters);
    }

    /**
     * Slot 75. The order of the int array it returns is the order in which blocks are listed in
     * the buffer.
     */
    private static int[] blockIndices(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(75,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToIntArrayType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(75, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object)int[] for slot 75.
     */
    private static MethodType objectToIntArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int[].class, parameters);
    }

    /**
     * Slot 76 writes the heading string into the StringBuffer. The buffer it returns is ignored.
     */
    private static StringBuffer writeBuffer(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(76,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                pairToStringBufferType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(76, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object,Object)StringBuffer for slot 76.
     */
    private static MethodType pairToStringBufferType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Slot 77 finishes the heading builder.
     */
    private static String toStringValue5(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(77,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(77, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * Slot 78 is the outermost heading helper and adds the trailing fixed text.
     */
    private static StringBuilder appendSpacer6(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(78,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(78, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object,Object)StringBuilder for slots 78, 79 and 80.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 79 receives flowText of the flow's number.
     */
    private static StringBuilder appendFlow(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(79,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(79, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * Slot 80 is the innermost heading helper: the new builder plus the leading text.
     */
    private static StringBuilder appendPad6(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(80,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(80, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * Slot 81, type (int)String. It formats the result of flowNameOf.
     */
    private static String flowText(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(81,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(81, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * Slot 82, type (Object)int. It reads a number from the flow.
     */
    private static int flowNameOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(82,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(82, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * Slot 83 returns the b value at the position blockPosition reported.
     */
    private static com.android.dx.d.b.b insnAt(Object block, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(83,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToInstructionType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(83, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget()
                    .invokeExact(block, index);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object,int)b for slot 83.
     */
    private static MethodType objectIntToInstructionType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.b.class, parameters);
    }

    /**
     * Slot 84 maps a block index to the position that insnAt expects.
     */
    private static int blockPosition(Object block, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(84,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(84, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block, index);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    /**
     * (Object,int)int for slot 84.
     */
    private static MethodType objectIntToIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 85. This helper and the other StringBuffer helpers write into the shared buffer, so the
     * order of their calls is the order of the text.
     */
    private static StringBuffer appendRaw(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(85,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(85, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,Object)StringBuffer for slots 85, 86, 88, 91, 92, 95, 99 and 100.
     */
    private static MethodType typeObjectObjectToStringBuffer() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    /**
     * Slot 86 adds formatIndex4(block).
     */
    private static StringBuffer appendIndex(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(86,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(86, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 87 formats the block index.
     */
    private static String formatIndex4(int posn) {
        CallSiteCell linked = CallSiteCell.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(87,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(posn);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 88 adds the fixed text after the index.
     */
    private static StringBuffer appendGap(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(88,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(88, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 89, type (Object,int)IntList. It returns a block's predecessors by index, read from the
     * flow rather than the graph.
     */
    private static IntList predecessorsOf(Object second, int field) {
        CallSiteCell linked = CallSiteCell.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(89,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToIntList(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(89, null, error);
            }
        }
        try {
            return (IntList) ((CallSite) linked.get()).getTarget().invokeExact(second, field);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,int)IntList for slot 89.
     */
    private static MethodType typeObjectIntToIntList() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(IntList.class, parameters);
    }

    /**
     * Slot 90 is the loop bound over the predecessors. Zero writes no predecessor text.
     */
    private static int sizeOfPreds(Object guise) {
        CallSiteCell linked = CallSiteCell.cells.get(90);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(90,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(90, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(guise);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)int for slots 90 and 97.
     */
    private static MethodType typeObjectToInt() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 91 adds the text written before each predecessor.
     */
    private static StringBuffer appendPad7(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(91);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(91,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(91, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 92 adds formatItem of one predecessor.
     */
    private static StringBuffer appendItem(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(92);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(92,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(92, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 93 formats one predecessor number.
     */
    private static String formatItem(int q) {
        CallSiteCell linked = CallSiteCell.cells.get(93);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(93,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(93, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(q);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 94 returns predecessor j.
     */
    private static int itemAt(Object second, int field) {
        CallSiteCell linked = CallSiteCell.cells.get(94);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(94,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(94, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(second, field);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,int)int for slot 94.
     */
    private static MethodType typeObjectIntToInt() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 95 adds the text written after each predecessor.
     */
    private static StringBuffer appendPad8(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(95);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(95,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(95, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 96 returns the n value of an instruction, which sizeOfIndex, markIndex and slotAt then
     * walk.
     */
    private static com.android.dx.d.b.n cstIndexOf(Object cst) {
        CallSiteCell linked = CallSiteCell.cells.get(96);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(96,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToCstIndex(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(96, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.n) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object)n for slot 96.
     */
    private static MethodType typeObjectToCstIndex() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.n.class, parameters);
    }

    /**
     * Slot 97 is the loop bound for the n entries.
     */
    private static int sizeOfIndex(Object insns) {
        CallSiteCell linked = CallSiteCell.cells.get(97);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(97,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(97, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insns);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 98, type (Object,int)k. dumpDetails drops the k it returns.
     */
    private static com.android.dx.d.b.k markIndex(Object object, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(98);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(98,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToInsn(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(98, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((CallSite) linked.get()).getTarget().invokeExact(object, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * (Object,int)k for slot 98.
     */
    private static MethodType typeObjectIntToInsn() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    /**
     * Slot 99 adds the text written before each n entry.
     */
    private static StringBuffer appendPad9(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(99);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(99,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(99, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 100 adds formatSlot of one entry.
     */
    private static StringBuffer appendSlot(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(100);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(100,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(100, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static String formatSlot(java.lang.Object k) {
        // Slot 101 turns the k entry returned by slotAt into text. Its parameter is Object, so any
        // k passes the exact invocation.
        int j = 101;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToStringType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static com.android.dx.d.b.k slotAt(java.lang.Object k, int n) {
        // Slot 102 returns entry j2 of the n value.
        int j = 102;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectIntToInsnType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.k) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    /**
     * (Object,int)k for slot 102.
     */
    private static MethodType objectIntToInsnType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.k.class, parameters);
    }

    private static java.lang.StringBuffer appendPad10(java.lang.Object k, java.lang.Object n) {
        // Slot 103 adds the text written after each n entry.
        int j = 103;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    /**
     * (Object,Object)StringBuffer for slots 103, 106, 109, 110, 112 and 113.
     */
    private static MethodType pairToBufferType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    private static com.android.dx.util.IntList operandsOf(java.lang.Object k) {
        // Slot 104 returns the operand IntList of an instruction.
        int j = 104;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToListType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    /**
     * (Object)IntList for slot 104.
     */
    private static MethodType objectToListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, parameters);
    }

    private static int sizeOfOperands(java.lang.Object k) {
        // Slot 105 gives the operand count. Zero takes the appendNone branch.
        int j = 105;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendNone(java.lang.Object k, java.lang.Object n) {
        // Slot 106 writes its text in place of an empty operand list.
        int j = 106;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int pivotOf(java.lang.Object k) {
        // Slot 107 gives the pivot that each operand value is compared with.
        int j = 107;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int operandAt(java.lang.Object k, int n) {
        // Slot 108 returns operand j22.
        int j = 108;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectIntToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPad11(java.lang.Object k, java.lang.Object n) {
        // Slot 109 adds the text written before each operand.
        int j = 109;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendOperand(java.lang.Object k, java.lang.Object n) {
        // Slot 110 adds the formatted operand.
        int j = 110;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.String formatOperand(int n) {
        // Slot 111 formats one operand value.
        int j = 111;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      intToStringType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendMarker(java.lang.Object k, java.lang.Object n) {
        // Slot 112 adds the pivot marker.
        int j = 112;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.StringBuffer appendPad12(java.lang.Object k, java.lang.Object n) {
        // Slot 113 adds the text written after each operand, whether or not a marker was added.
        int j = 113;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      pairToBufferType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.StringBuffer) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k, n);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static int sizeOfSlice(java.lang.Object k) {
        // Slot 114 gives the length of the code slice, used as the final entry's byte count.
        int j = 114;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToIntType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (int) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    private static java.lang.String toStringValue6(java.lang.Object k) {
        // Slot 115 is the last slot; it turns the StringBuffer into the final entry's text. Adding
        // another helper needs a new slot index and a larger cells array.
        int j = 115;
        CodeDumper.CallSiteCell c = CodeDumper.CallSiteCell.cells.get(j);
        if (c == null) {
            try {
                c = CodeDumper.CallSiteCell.keep
                    (j, CodeDumper.CallSiteCell.site
                     (bootstrapHandle(),
                      java.lang.invoke.MethodHandles.lookup(),
                      "",
                      objectToStringType(),
                      ""), null);
            } catch (java.lang.LinkageError e) {
                c = CodeDumper.CallSiteCell.keep(j, null, e);
            }
        }
        try {
            return (java.lang.String) ((java.lang.invoke.CallSite) c.get()).getTarget().invokeExact(k);
        } catch (java.lang.Throwable h) {
            throw CodeDumper.CallSiteCell.pass(h);
        }
    }

    /** A lazily linked call site, or the linkage error raised while linking it. */
    private static final class CallSiteCell {
        /**
         * 116 slots, matching indices 0 to 115 used by the helpers; any index outside that range
         * throws IndexOutOfBoundsException. The array is static, so every thread and instance
         * shares it.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<CodeDumper.CallSiteCell> cells = new java.util.concurrent.atomic.AtomicReferenceArray<>(116);
        /**
         * A CallSite for most slots, or the bootstrap MethodHandle for slot 1. It is null whenever
         * error is set.
         */
        final java.lang.Object value;
        /**
         * Non-null when linking failed; get() then throws this same error on every call.
         */
        final java.lang.LinkageError error;
        CallSiteCell(java.lang.Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * The first write wins: compareAndSet replaces only a null entry, and the cell actually
         * stored is returned. Two threads linking the same slot therefore both use whichever cell
         * landed first, even when one of them succeeded and the other failed.
         */
        static CodeDumper.CallSiteCell keep(int i, java.lang.Object value, java.lang.LinkageError error) {
            cells.compareAndSet(i, null, new CodeDumper.CallSiteCell(value, error));
            return cells.get(i);
        }
        /**
         * Throws the cached error as it is, without wrapping, so a LinkageError keeps its original
         * type on every call.
         */
        java.lang.Object get() {
            if (error != null)
                throw error;
            else
                return value;
        }
        /**
         * Invokes the bootstrap with the lookup, name, type and param, and requires the result to
         * be a CallSite. Errors pass through unchanged; any other throwable is wrapped in
         * BootstrapMethodError.
         */
        static java.lang.Object site(java.lang.invoke.MethodHandle b, java.lang.Object... a) {
            try {
                java.lang.Object r = b.invokeWithArguments(a);
                if (!(r instanceof java.lang.invoke.CallSite))
                    throw new java.lang.ClassCastException();
                // a[2] is the requested MethodType, and the check demands exact equality. A target
                // of (Object)int would be rejected for a requested (Object)Integer.
                if (!((java.lang.invoke.CallSite) r).getTarget().type().equals(a[2]))
                    throw new java.lang.invoke.WrongMethodTypeException();
                return r;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable u) {
                throw new java.lang.BootstrapMethodError(u);
            }
        }
        /**
         * Handles bootstraps that produce a value rather than a call site. The handle must have at
         * least two parameters, the first being Lookup. It is invoked, and the result is passed
         * through identity for the class in a[2], which casts it to that class.
         */
        static java.lang.Object constant(java.lang.invoke.MethodHandle b, java.lang.Object... a) {
            try {
                if (b.type().parameterCount() < 2
                    || b.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
                    throw new java.lang.BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((java.lang.Class<?>) a[2])
                    .invoke(b.invokeWithArguments(a));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable u) {
                throw new java.lang.BootstrapMethodError(u);
            }
        }
        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as it is.
         * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError, each with the message copied.
         */
        static java.lang.LinkageError failure(java.lang.ReflectiveOperationException e) {
            if (e.getCause() instanceof java.lang.LinkageError)
                return (java.lang.LinkageError) e.getCause();
            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(e.getMessage());
            if (e instanceof java.lang.IllegalAccessException)
                error = new java.lang.IllegalAccessError(e.getMessage());
            if (e instanceof java.lang.NoSuchMethodException)
                error = new java.lang.NoSuchMethodError(e.getMessage());
            if (e instanceof java.lang.NoSuchFieldException)
                error = new java.lang.NoSuchFieldError(e.getMessage());
            // The new error's cause is the original cause when one exists, and otherwise the
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }
        /** Rethrows any throwable without declaring it. */
        static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable u) throws T {
            // T is inferred as RuntimeException at each call, and the cast to T is erased, so the
            // throwable leaves exactly as it was caught, checked or not. The RuntimeException
            // return type lets callers write throw pass(...) so the compiler sees every path end.
            throw (T) u;
        }
    }
}
