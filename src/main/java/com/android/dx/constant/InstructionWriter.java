/*
 * Writes constant values of a fixed set of types to an AnnotatedOutput as a kind tag plus a
 * payload, recursing into nested lists and blocks, and offers a static pre-pass (collectBlock and
 * collectItem) that walks the same nesting to feed tables held by the context object.
 * writeInstruction picks a tag with opcodeOf. Depending on the tag, it either hands the output,
 * tag and a computed value to a linked call, or writes the tag byte itself and follows it with
 * nested content through writeOperands or writeBlock. Those two methods prefix their contents with
 * ULEB128 counts and can annotate the output. Most calls on other objects go through private
 * linkedCall methods, each of which binds its own call site once through the local bootstrap and
 * caches the site, or the error from linking it, in one slot of CallSiteLinkage.cells. A slot
 * never changes once set, so a failed link fails the same way on every later call.
 */
package com.android.dx.constant;

import com.android.dx.b.c.C;
import com.android.dx.b.c.ab;
import com.android.dx.b.c.ad;
import com.android.dx.b.c.ae;
import com.android.dx.b.c.v;
import com.android.dx.d.a.a_2;
import com.android.dx.constant2.CharConstant;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class InstructionWriter {
    /**
     * Tag values that opcodeOf returns and writeInstruction forwards or writes. All of them lie in
     * 0..31, so each fits in the low five bits, which is what lets KIND_RETURN pack a value into
     * the bits above the tag in a single byte.
     */
    private static final int KIND_HANDLE = 0;
    private static final int KIND_INT = 2;
    private static final int KIND_BLOCK = 3;
    private static final int KIND_ARGS = 4;
    private static final int KIND_LONG = 6;
    private static final int KIND_STRING = 16;
    private static final int KIND_OPERAND = 17;
    private static final int KIND_FIELD = 23;
    private static final int KIND_PRIMITIVE = 24;
    private static final int KIND_JUMP = 25;
    private static final int KIND_TYPE_REF = 26;
    private static final int KIND_CALL_TYPE = 27;
    private static final int KIND_METHOD = 28;
    private static final int KIND_LITERAL = 29;
    private static final int KIND_NOP = 30;
    private static final int KIND_RETURN = 31;
    /**
     * Supplies the lookup tables and sections that the index-based cases and writeBlock fetch
     * through linked calls; it is set once in the constructor and never replaced.
     */
    private final v context;
    /**
     * Receives every tag byte, ULEB128 count and annotation this instance writes, including those
     * written during recursion into nested constants.
     */
    private final AnnotatedOutput output;

    /**
     * Rejects a null context first and then a null output, each with a NullPointerException whose
     * message comes from ErrorMessages, so no instance ever holds a null field.
     */
    public InstructionWriter(v dexWriter, AnnotatedOutput annotatedOutput) {
        if (dexWriter == null) {
            throw new NullPointerException(ErrorMessages.get(""));
        } else if (annotatedOutput == null) {
            throw new NullPointerException(ErrorMessages.get(""));
        } else {
            this.context = dexWriter;
            this.output = annotatedOutput;
        }
    }

    /**
     * Dispatches on the tag from opcodeOf, so an unsupported constant type fails in opcodeOf
     * before anything is written. Cases 0 through 27 compute one long value and pass output, tag
     * and value to a case-specific linked call. Cases 28 through 31 write the tag byte directly,
     * and cases 28 and 29 follow it with nested content written without annotation.
     */
    public void writeInstruction(com.android.dx.d.c.a_2 constant) {
        int kind = opcodeOf(constant);
        long value;
        switch (kind) {
            // Four tags share one path: the value comes from the same linkedCall0 site, and the
            // tag is forwarded with it so the single sink in linkedCall1 can tell the four kinds
            // apart.
            case KIND_HANDLE:
            case KIND_INT:
            case KIND_ARGS:
            case KIND_LONG:
                value = linkedCall0((com.android.dx.d.c.s) constant);
                linkedCall1(this.output, kind, value);
                break;
            // Only CharConstant reaches this case; it has its own value site and sink pair,
            // separate from the shared four-tag path above.
            case KIND_BLOCK:
                value = linkedCall2((com.android.dx.d.c.s) constant);
                linkedCall3(this.output, kind, value);
                break;
            case KIND_STRING:
                // The value is shifted into the upper 32 bits before it is forwarded; for example,
                // 0x1234 from linkedCall4 becomes 0x123400000000. The shift happens on the long
                // result, so no bits are lost for 32-bit inputs.
                value = linkedCall4((com.android.dx.d.c.m) constant) << 32;
                linkedCall5(this.output, kind, value);
                break;
            case KIND_OPERAND:
                value = linkedCall6((com.android.dx.d.c.j) constant);
                linkedCall7(this.output, kind, value);
                break;
            // From here to KIND_TYPE_REF, each case works in two steps: it fetches a table from
            // the context, then looks up the constant's int index in that table. The index is
            // widened to long for the sink.
            case KIND_FIELD:
                value = linkedCall8(linkedCall9(this.context), (Utf8Constant) constant);
                linkedCall10(this.output, kind, value);
                break;
            case KIND_PRIMITIVE:
                value = linkedCall11(linkedCall12(this.context), (com.android.dx.d.c.z) constant);
                linkedCall13(this.output, kind, value);
                break;
            case KIND_JUMP:
                value = linkedCall14(linkedCall15(this.context), (com.android.dx.d.c.l) constant);
                linkedCall16(this.output, kind, value);
                break;
            case KIND_TYPE_REF:
                value = linkedCall17(linkedCall18(this.context), (com.android.dx.d.c.v) constant);
                linkedCall19(this.output, kind, value);
                break;
            // Unlike the previous index cases, this one does not look up the constant itself. It
            // first extracts a com.android.dx.d.c.l from the k constant and looks up that object
            // in the C table.
            case KIND_CALL_TYPE: {
                com.android.dx.d.c.l typeLinker = linkedCall20((com.android.dx.d.c.k) constant);
                value = linkedCall21(linkedCall22(this.context), typeLinker);
                linkedCall23(this.output, kind, value);
                break;
            }
            case KIND_METHOD:
                // The tag byte goes out before the list, so the count and elements written by
                // writeOperands follow it directly; annotate is false, so nested lists never add
                // annotations.
                this.output.writeByte(kind);
                writeOperands((com.android.dx.d.c.d) constant, false);
                break;
            case KIND_LITERAL:
                this.output.writeByte(kind);
                // The tag byte is followed by the block taken from the c constant; passing false
                // keeps nested blocks free of annotations even when the caller annotates.
                writeBlock(linkedCall24((com.android.dx.d.c.c) constant), false);
                break;
            case KIND_NOP:
                // This tag carries no payload, so the single byte is the whole encoding.
                this.output.writeByte(kind);
                break;
            case KIND_RETURN:
                value = linkedCall25((com.android.dx.d.c.g) constant);
                // Packs the tag into the low five bits and the value above them. For example,
                // value 0 gives 31, value 1 gives 31 | 32 = 63, and value 2 gives 31 | 64 = 95.
                this.output.writeByte(kind | (((int) value) << 5));
                break;
            default:
                // opcodeOf only returns tags that have a case above, so this branch is reached
                // only if a tag is added to opcodeOf without a matching case here.
                throw new RuntimeException(Errors.get(""));
        }
    }

    /**
     * Tests the constant against the supported types in a fixed order and returns the first match.
     * describeInstruction also depends on this mapping. A constant that matches none of the types
     * throws RuntimeException, so callers never see an unknown tag.
     */
    private static int opcodeOf(com.android.dx.d.c.a_2 constant) {
        if (constant instanceof com.android.dx.d.c.h) {
            return KIND_HANDLE;
        }
        if (constant instanceof com.android.dx.d.c.x) {
            return KIND_INT;
        }
        if (constant instanceof CharConstant) {
            return KIND_BLOCK;
        }
        if (constant instanceof com.android.dx.d.c.n) {
            return KIND_ARGS;
        }
        if (constant instanceof com.android.dx.d.c.t) {
            return KIND_LONG;
        }
        if (constant instanceof com.android.dx.d.c.m) {
            return KIND_STRING;
        }
        if (constant instanceof com.android.dx.d.c.j) {
            return KIND_OPERAND;
        }
        if (constant instanceof Utf8Constant) {
            return KIND_FIELD;
        }
        if (constant instanceof com.android.dx.d.c.z) {
            return KIND_PRIMITIVE;
        }
        if (constant instanceof com.android.dx.d.c.l) {
            return KIND_JUMP;
        }
        if (constant instanceof com.android.dx.d.c.v) {
            return KIND_TYPE_REF;
        }
        if (constant instanceof com.android.dx.d.c.k) {
            return KIND_CALL_TYPE;
        }
        if (constant instanceof com.android.dx.d.c.d) {
            return KIND_METHOD;
        }
        if (constant instanceof com.android.dx.d.c.c) {
            return KIND_LITERAL;
        }
        if (constant instanceof com.android.dx.d.c.p) {
            return KIND_NOP;
        }
        if (constant instanceof com.android.dx.d.c.g) {
            return KIND_RETURN;
        }
        // Reached for null as well, since instanceof is false for null.
        throw new RuntimeException(Errors.get(""));
    }

    /**
     * Writes a list of constants as a ULEB128 count followed by each element through
     * writeInstruction. Elements that are themselves lists or blocks recurse back through the
     * KIND_METHOD and KIND_LITERAL cases.
     */
    public void writeOperands(com.android.dx.d.c.d field, boolean annotate) {
        // Annotation happens only when the caller asks for it and output.hasMarks() is true;
        // otherwise the flag is forced to false for the rest of the method.
        if (annotate && this.output.hasMarks()) {
            annotate = true;
        } else {
            annotate = false;
        }
        // The list and its count are fetched once; the same count is written and bounds the loop,
        // so the number written always matches the number of elements emitted.
        com.android.dx.d.c.e constantList = linkedCall26(field);
        int count = linkedCall27(constantList);
        if (annotate) {
            // The header annotation is built by a chain of linked builder calls that starts from a
            // fresh StringBuilder, text from Texts and the count rendered as a string.
            this.output.annotate(linkedCall28(linkedCall29(linkedCall30(new StringBuilder(), Texts.get("")), linkedCall31(count))));
        }
        // ULEB128 puts seven bits in each byte, so a count of 3 takes one byte, 0x03, and a count
        // of 200 takes two bytes, 0xC8 0x01. A count of 0 writes a single zero byte and no
        // elements.
        this.output.writeUleb128(count);
        for (int i = 0; i < count; i++) {
            com.android.dx.d.c.a_2 item = linkedCall32(constantList, i);
            if (annotate) {
                // Each element's annotation, which carries its index and describeInstruction text,
                // is emitted before its bytes, so the note precedes the data it labels.
                this.output.annotate(linkedCall33(linkedCall34(linkedCall35(linkedCall36(linkedCall37(new StringBuilder(), Texts.get("")), linkedCall38(i)), Texts.get("")), describeInstruction(item))));
            }
            // Recursion goes through writeInstruction, so each element gets its own tag byte.
            writeInstruction(item);
        }
        if (annotate) {
            // Called only on the annotating path, after all elements are written.
            this.output.closeLastMark();
        }
    }

    /**
     * Writes a block as a ULEB128 value derived from its type, a ULEB128 entry count, then for
     * each entry a ULEB128 name index followed by the entry's value through writeInstruction.
     * Values that are blocks come back here via KIND_LITERAL.
     */
    public void writeBlock(a_2 annotationSet, boolean annotate) {
        // Annotation is enabled only when requested and output.hasMarks() is true, as in
        // writeOperands.
        if (annotate && this.output.hasMarks()) {
            annotate = true;
        } else {
            annotate = false;
        }
        // The Section resolves entry names and the ae table resolves the type; both are fetched
        // once per call and reused for every entry.
        Section section = linkedCall39(this.context);
        ae methodIdTable = linkedCall40(this.context);
        com.android.dx.d.c.z type = linkedCall41(annotationSet);
        // typeIndex feeds only the annotation text; the value actually written is computed
        // separately at the ULEB128 write below.
        int typeIndex = linkedCall42(methodIdTable, type);
        if (annotate) {
            this.output.annotate(linkedCall43(linkedCall44(linkedCall45(linkedCall46(linkedCall47(new StringBuilder(), Messages.get("")), linkedCall48(typeIndex)), Messages.get("")), linkedCall49(type))));
        }
        // Uses its own pair of linked sites (linkedCall51 to take the type from the set,
        // linkedCall50 to look it up), independent of the lookup used for the annotation.
        this.output.writeUleb128(linkedCall50(methodIdTable, linkedCall51(annotationSet)));
        // The size is read once and written before the loop, so the entries the iterator yields
        // must match it; an empty collection writes 0 and no entries.
        Collection entries = linkedCall52(annotationSet);
        int size = entries.size();
        if (annotate) {
            this.output.annotate(linkedCall53(linkedCall54(linkedCall55(new StringBuilder(), Messages.get("")), linkedCall56(size))));
        }
        this.output.writeUleb128(size);
        int i = 0;
        // The raw Collection is viewed as holding com.android.dx.d.a.e, so an element of any other
        // type fails with ClassCastException at that point in the loop.
        for (com.android.dx.d.a.e annotationEntry : (Collection<com.android.dx.d.a.e>) entries) {
            Utf8Constant name = linkedCall57(annotationEntry);
            int nameIndex = linkedCall58(section, name);
            com.android.dx.d.c.a_2 value = linkedCall59(annotationEntry);
            if (annotate) {
                // The entry counter advances only on the annotating path, because the annotation
                // text is its only use.
                this.output.annotate(0, linkedCall60(linkedCall61(linkedCall62(linkedCall63(new StringBuilder(), Messages.get("")), i), Messages.get(""))));
                i++;
                this.output.annotate(linkedCall64(linkedCall65(linkedCall66(linkedCall67(linkedCall68(new StringBuilder(), Messages.get("")), linkedCall69(nameIndex)), Messages.get("")), linkedCall70(name))));
            }
            // The name index always precedes the value, so readers of the output see each name
            // before its value.
            this.output.writeUleb128(nameIndex);
            if (annotate) {
                this.output.annotate(linkedCall71(linkedCall72(linkedCall73(new StringBuilder(), Messages.get("")), describeInstruction(value))));
            }
            // writeInstruction may recurse back into writeBlock for a block-valued entry, always
            // with annotation off.
            writeInstruction(value);
        }
        if (annotate) {
            this.output.closeLastMark();
        }
    }

    /**
     * Returns a fixed message from Messages for the KIND_NOP tag without reading the constant. For
     * any other supported type, it returns two strings taken from the constant, joined by one
     * space. Unsupported types throw RuntimeException from opcodeOf.
     */
    public static String describeInstruction(com.android.dx.d.c.a_2 constant) {
        if (opcodeOf(constant) == KIND_NOP) {
            return Messages.get("");
        }
        StringBuilder builder = new StringBuilder();
        // linkedCall74's returned builder is ignored; the local builder is used throughout, which
        // relies on each step acting on the builder it is given.
        linkedCall74(builder, linkedCall75(constant));
        linkedCall76(builder, ' ');
        linkedCall77(builder, linkedCall78(constant));
        return linkedCall79(builder);
    }

    /**
     * A pre-pass that walks the same shape writeBlock writes: it hands the block's type to the ae
     * table, then each entry's name to the Section, and recurses into each value through
     * collectItem. Results from the two table calls are discarded.
     */
    public static void collectBlock(v dexWriter, a_2 annotationSet) {
        ae methodIdTable = linkedCall80(dexWriter);
        Section section = linkedCall81(dexWriter);
        linkedCall82(methodIdTable, linkedCall83(annotationSet));
        for (com.android.dx.d.a.e annotationEntry : (Collection<com.android.dx.d.a.e>) linkedCall84(annotationSet)) {
            linkedCall85(section, linkedCall86(annotationEntry));
            collectItem(dexWriter, linkedCall87(annotationEntry));
        }
    }

    /**
     * Mirrors writeInstruction's recursion. A c constant recurses into its block, and a d constant
     * visits every list element. Any other constant, whatever its type, goes to linkedCall92
     * together with the context object.
     */
    public static void collectItem(v dexWriter, com.android.dx.d.c.a_2 constant) {
        int i = 0;
        if (constant instanceof com.android.dx.d.c.c) {
            collectBlock(dexWriter, linkedCall88((com.android.dx.d.c.c) constant));
            return;
        }
        if (constant instanceof com.android.dx.d.c.d) {
            com.android.dx.d.c.e constantList = linkedCall89((com.android.dx.d.c.d) constant);
            int count = linkedCall90(constantList);
            // An empty list visits nothing; count comes from the list once, before the loop
            // starts.
            while (i < count) {
                collectItem(dexWriter, linkedCall91(constantList, i));
                i++;
            }
            return;
        }
        linkedCall92(dexWriter, constant);
    }

    /**
     * Bootstrap for the call sites below: decodes the target class, method name and
     * descriptor from the encoded data, keyed by the call site name, and links the method.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String caller, MethodType instance,
            String instruction)
    {
        // found becomes true at the top of the try, so the loop body runs at most once; any
        // exception inside it falls through to the BootstrapMethodError after the loop.
        boolean found = false;
        Exception ex = null;
        while (!found) {
            try {
                found = true;
                int c1 = 0;
                int c2 = 0;
                int c3 = 0;
                int c0 = 0;
                // Packs the first eight chars of the call-site name into four 32-bit words, two
                // chars per word, with the higher-indexed char in the top half. For example, chars
                // 0x0041 and 0x0042 give 0x00420041. A name shorter than eight chars throws
                // ArrayIndexOutOfBoundsException, which ends in BootstrapMethodError.
                int[] K = new int[4];
                char[] in = caller.toCharArray();
                K[0] = (in[1] << 16) | in[0];
                K[1] = (in[3] << 16) | in[2];
                K[2] = (in[5] << 16) | in[4];
                K[3] = (in[7] << 16) | in[6];
                in = instruction.toCharArray();
                int n = in.length;
                // Transforms the instruction chars in place, in runs of eight, using four counters
                // that start at 0 and are never reset between runs.
                for (int i = 0; i < n; i++) {
                    // At the start of each run of eight chars, 48 mixing rounds update all four
                    // counters, using key word j % 4 plus the round number j. Since the counters
                    // carry over, the values applied to a later run depend on every earlier round.
                    // int overflow wraps silently, as Java arithmetic does.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            c1 += c0 + ((c0 << 6) ^ (c0 >> 8))
                                    + (K[j % 4] + j);
                            c0 += c1 + ((c1 << 6) ^ (c1 >> 8))
                                    + (K[j % 4] + j);
                            c3 += c2 + ((c2 << 6) ^ (c2 >> 8))
                                    + (K[j % 4] + j);
                            c2 += c3 + ((c3 << 6) ^ (c3 >> 8))
                                    + (K[j % 4] + j);
                        }
                    }
                    // Positions 0 and 4 take the high half of c0, positions 1 and 5 the low bits
                    // of c1, positions 2 and 6 the high half of c2, and positions 3 and 7 the low
                    // bits of c3. The compound ^= narrows the int to char, keeping only its low 16
                    // bits.
                    switch (i % 8) {
                        case 0:
                            in[i] ^= (c0 >> 16);
                            break;
                        case 1:
                            in[i] ^= c1;
                            break;
                        case 2:
                            in[i] ^= (c2 >> 16);
                            break;
                        case 3:
                            in[i] ^= c3;
                            break;
                        case 4:
                            in[i] ^= (c0 >> 16);
                            break;
                        case 5:
                            in[i] ^= c1;
                            break;
                        case 6:
                            in[i] ^= (c2 >> 16);
                            break;
                        case 7:
                            in[i] ^= c3;
                            break;
                    }
                }
                // The transformed chars are laid out as: a selector at index 0, the class-name
                // length L at 1, the class name at 2..L+1, the method-name length M at L+2, the
                // method name starting at L+3, and the descriptor from L+M+3 to the end. With L =
                // 4 and M = 3, the name is at 7..9 and the descriptor starts at 10.
                Class klass = Class.forName(new String(in, 2, in[1]));
                MethodHandle hand = null;
                // 184 is the JVM invokestatic opcode and selects a static lookup; every other
                // selector value resolves a virtual method.
                switch (in[0]) {
                    case 184: // invokestatic
                        // The descriptor is parsed with this class's loader, so parameter and
                        // return types must be visible to that loader.
                        hand = lookup.findStatic(klass,
                                new String(in, in[1] + 3, in[in[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(in,
                                in[1] + in[in[1] + 2] + 3, in.length - (in[1] + in[in[1] + 2] + 3)),
                                InstructionWriter.class.getClassLoader()));
                        break;
                    default:
                        // findVirtual adds the receiver as the handle's first parameter, which is
                        // why the linked sites pass the target object first.
                        hand = lookup.findVirtual(klass,
                                new String(in, in[1] + 3, in[in[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(in,
                                in[1] + in[in[1] + 2] + 3, in.length - (in[1] + in[in[1] + 2] + 3)),
                                InstructionWriter.class.getClassLoader()));
                }
                // asType adapts the handle to the exact type the linked call expects, so the later
                // invokeExact matches. A ConstantCallSite never changes its target, so the binding
                // is permanent.
                return new ConstantCallSite(hand.asType(instance));
            }
            catch (Exception e) {
                ex = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links and calls cell 0. Every linkedCall method follows this pattern: on first use, it binds
     * its own call site through site() and bootstrapHandle() and stores it. Later calls reuse the
     * stored site, and any Throwable from the call is rethrown unchanged through pass().
     */
    private static long linkedCall0(Object target) {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(0);
        // A null slot means nothing has been stored yet. Racing threads may each run the
        // bootstrap, but keep stores only the first result, so all of them end up with one site.
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType1(), ""), null);
            } catch (LinkageError e) {
                callSiteLinkage = CallSiteLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the symbolic type (Object)long, built from the Object parameter
            // and the (long) cast, to equal linkedType1 exactly; changing either throws
            // WrongMethodTypeException.
            return (long) ((CallSite) callSiteLinkage.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            // pass rethrows the original Throwable without wrapping; the throw keyword only
            // satisfies the compiler, since pass never returns.
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Provides the bootstrap handle, stored in cell 1, that every other linked call uses for its
     * first link. It is a static method of this class with the linkedType0 shape.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage callSiteLinkage = CallSiteLinkage.cells.get(1);
        if (callSiteLinkage == null) {
            try {
                callSiteLinkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(InstructionWriter.class, "", linkedType0()), null);
            } catch (ReflectiveOperationException e) {
                // Converts reflective failures into a LinkageError so that they can be stored and
                // rethrown like other link failures.
                callSiteLinkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e2) {
                callSiteLinkage = CallSiteLinkage.keep(1, null, e2);
            }
        }
        // Rethrows a stored lookup failure on every call, so every link attempt that needs this
        // handle fails the same way.
        return (MethodHandle) callSiteLinkage.get();
    }

    /**
     * Matches bootstrap's declared shape, (Lookup, String, MethodType, String) returning Object;
     * findStatic needs this exact type to find it.
     */
    private static MethodType linkedType0() {
        return MethodType.methodType(Object.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class});
    }

    /**
     * (Object)long, shared by the value sites in cells 0, 3, 5 and 7.
     */
    private static MethodType linkedType1() {
        return MethodType.methodType(Long.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 2, the sink for the shared four-tag case. target is declared Object even though the
     * caller passes the AnnotatedOutput, so that the symbolic type is (Object,int,long)void,
     * exactly linkedType2.
     */
    private static void linkedCall1(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(2);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by every value sink: cells 2, 4, 6, 8, 11, 14, 17, 20 and 24.
     */
    private static MethodType linkedType2() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Integer.TYPE, Long.TYPE});
    }

    /**
     * Cell 3; supplies the long value for the KIND_BLOCK case.
     */
    private static long linkedCall2(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(3);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType1(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(3, null, e);
            }
        }
        try {
            return (long) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 4; the KIND_BLOCK sink, kept in a separate cell from the shared four-tag sink so that
     * each case binds its own target.
     */
    private static void linkedCall3(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(4);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 5; supplies the KIND_STRING value before writeInstruction shifts it left by 32 bits.
     */
    private static long linkedCall4(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(5);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType1(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(5, null, e);
            }
        }
        try {
            return (long) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 6; receives the already shifted KIND_STRING value.
     */
    private static void linkedCall5(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(6);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 7; supplies the KIND_OPERAND value.
     */
    private static long linkedCall6(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(7);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType1(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(7, null, e);
            }
        }
        try {
            return (long) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 8; the KIND_OPERAND sink.
     */
    private static void linkedCall7(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(8);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(8, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 9; looks up the Utf8Constant in the Section from linkedCall9 and returns an int index,
     * which the caller widens to long.
     */
    private static int linkedCall8(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(9);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * (Object,Object)int, shared by the two-argument index lookups in cells 9, 12, 15, 18, 22, 43,
     * 51 and 59.
     */
    private static MethodType linkedType3() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 10; fetches a Section from the context for the KIND_FIELD case.
     */
    private static Section linkedCall9(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(10);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType4(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(10, null, e);
            }
        }
        try {
            return (Section) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by the three Section fetches, cells 10, 40 and 82, each bound separately.
     */
    private static MethodType linkedType4() {
        return MethodType.methodType(Section.class, new Class[]{Object.class});
    }

    /**
     * Cell 11; the KIND_FIELD sink.
     */
    private static void linkedCall10(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(11);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(11, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 12; looks up the z constant in the ae table for KIND_PRIMITIVE.
     */
    private static int linkedCall11(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(12);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(12, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 13; fetches the ae table from the context for the KIND_PRIMITIVE case.
     */
    private static ae linkedCall12(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(13);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType5(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(13, null, e);
            }
        }
        try {
            return (ae) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by the ae fetches in cells 13, 41 and 81.
     */
    private static MethodType linkedType5() {
        return MethodType.methodType(ae.class, new Class[]{Object.class});
    }

    /**
     * Cell 14; the KIND_PRIMITIVE sink.
     */
    private static void linkedCall13(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(14);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(14, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 15; looks up the l constant in the C table for KIND_JUMP.
     */
    private static int linkedCall14(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(15);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 16; fetches the C table from the context for KIND_JUMP.
     */
    private static C linkedCall15(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(16);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType6(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(16, null, e);
            }
        }
        try {
            return (C) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 16 and 23, the two C fetches.
     */
    private static MethodType linkedType6() {
        return MethodType.methodType(C.class, new Class[]{Object.class});
    }

    /**
     * Cell 17; the KIND_JUMP sink.
     */
    private static void linkedCall16(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(17);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(17, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 18; looks up the v constant in the MemberCache for KIND_TYPE_REF.
     */
    private static int linkedCall17(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(18);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 19; fetches the MemberCache from the context.
     */
    private static MemberCache linkedCall18(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(19);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType7(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(19, null, e);
            }
        }
        try {
            return (MemberCache) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Used only by cell 19.
     */
    private static MethodType linkedType7() {
        return MethodType.methodType(MemberCache.class, new Class[]{Object.class});
    }

    /**
     * Cell 20; the KIND_TYPE_REF sink.
     */
    private static void linkedCall19(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(20);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(20, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 21; extracts the com.android.dx.d.c.l that KIND_CALL_TYPE looks up in place of the k
     * constant itself.
     */
    private static com.android.dx.d.c.l linkedCall20(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(21);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType8(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.l) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Used only by cell 21.
     */
    private static MethodType linkedType8() {
        return MethodType.methodType(com.android.dx.d.c.l.class, new Class[]{Object.class});
    }

    /**
     * Cell 22; looks up the extracted l in the C table fetched by linkedCall22.
     */
    private static int linkedCall21(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(22);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(22, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 23; has the same type as linkedCall15 but its own cell, so it is linked and bound
     * independently of it.
     */
    private static C linkedCall22(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(23);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType6(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(23, null, e);
            }
        }
        try {
            return (C) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 24; the KIND_CALL_TYPE sink.
     */
    private static void linkedCall23(Object target, int kind, long value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(24);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType2(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(24, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, kind, value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 25; takes the block out of a c constant so that writeInstruction can pass it to
     * writeBlock.
     */
    private static a_2 linkedCall24(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(25);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType9(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(25, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 25 and 89, which both take a block from a c constant.
     */
    private static MethodType linkedType9() {
        return MethodType.methodType(a_2.class, new Class[]{Object.class});
    }

    /**
     * Cell 26; supplies the int that KIND_RETURN packs above its five tag bits.
     */
    private static int linkedCall25(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(26);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType10(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * (Object)int, shared by cells 26, 28 and 91.
     */
    private static MethodType linkedType10() {
        return MethodType.methodType(Integer.TYPE, new Class[]{Object.class});
    }

    /**
     * Cell 27; takes the element list out of a d constant for writeOperands.
     */
    private static com.android.dx.d.c.e linkedCall26(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(27);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType11(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.e) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 27 and 90, the two list extractions.
     */
    private static MethodType linkedType11() {
        return MethodType.methodType(com.android.dx.d.c.e.class, new Class[]{Object.class});
    }

    /**
     * Cell 28; supplies the list count that writeOperands both writes and loops over.
     */
    private static int linkedCall27(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(28);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType10(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 29; turns the finished header builder into the annotation string.
     */
    private static String linkedCall28(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(29);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * (Object)String, shared by the to-string sites in cells 29, 34, 44, 50, 54, 61, 65, 71, 72,
     * 76, 79 and 80.
     */
    private static MethodType linkedType12() {
        return MethodType.methodType(String.class, new Class[]{Object.class});
    }

    /**
     * Cell 30; the second step of the header chain, taking the builder and the count string.
     */
    private static StringBuilder linkedCall29(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(30);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(30, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * (Object,Object)StringBuilder, shared by every two-object builder step in this class.
     */
    private static MethodType linkedType13() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 31; the first step of the header chain, applied to a fresh StringBuilder and the Texts
     * text.
     */
    private static StringBuilder linkedCall30(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(31);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(31, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 32; renders the list count as a string for the header annotation.
     */
    private static String linkedCall31(int value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(32);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType14(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(32, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * (int)String, shared by cells 32, 39, 49, 57 and 70, which render counts and indices.
     */
    private static MethodType linkedType14() {
        return MethodType.methodType(String.class, new Class[]{Integer.TYPE});
    }

    /**
     * Cell 33; fetches element i of the list; i runs from 0 to count - 1.
     */
    private static com.android.dx.d.c.a_2 linkedCall32(Object target, int index) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(33);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType15(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(33, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(target, index);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 33 and 92, the two indexed element fetches.
     */
    private static MethodType linkedType15() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 34; produces the final per-element annotation string.
     */
    private static String linkedCall33(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(34);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(34, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 35; the last builder step of the per-element chain. The nested calls run innermost
     * first, so linkedCall37 runs before 36, 35 and this one.
     */
    private static StringBuilder linkedCall34(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(35);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(35, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 36; the builder step that takes the second Texts text in the per-element chain.
     */
    private static StringBuilder linkedCall35(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(36);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(36, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 37; the builder step that takes the element index string.
     */
    private static StringBuilder linkedCall36(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(37);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(37, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 38; the first per-element step, applied to a fresh StringBuilder.
     */
    private static StringBuilder linkedCall37(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(38);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(38, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 39; renders the element index for its annotation.
     */
    private static String linkedCall38(int value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(39);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType14(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(39, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 40; fetches the Section that writeBlock uses for entry name indices.
     */
    private static Section linkedCall39(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(40);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType4(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(40, null, e);
            }
        }
        try {
            return (Section) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 41; fetches the ae table that writeBlock uses for the block's type.
     */
    private static ae linkedCall40(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(41);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType5(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(41, null, e);
            }
        }
        try {
            return (ae) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 42; takes the block's type, which is used only for the annotation path.
     */
    private static com.android.dx.d.c.z linkedCall41(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(42);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType16(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(42, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 42, 52 and 84, each taking a z from a block.
     */
    private static MethodType linkedType16() {
        return MethodType.methodType(com.android.dx.d.c.z.class, new Class[]{Object.class});
    }

    /**
     * Cell 43; the type's index as shown in the annotation only.
     */
    private static int linkedCall42(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(43);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(43, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 44; produces the final type annotation string.
     */
    private static String linkedCall43(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(44);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(44, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 45; the last builder step of the type chain, which takes the type's string form.
     */
    private static StringBuilder linkedCall44(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(45);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(45, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 46; the builder step that takes the second Messages text.
     */
    private static StringBuilder linkedCall45(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(46);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(46, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 47; the builder step that takes the type index string.
     */
    private static StringBuilder linkedCall46(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(47);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(47, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 48; the first step of the type chain, applied to a fresh StringBuilder; it runs before
     * cells 47 to 45.
     */
    private static StringBuilder linkedCall47(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(48);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(48, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 49; renders typeIndex as a string.
     */
    private static String linkedCall48(int value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(49);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType14(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(49, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 50; renders the type itself as a string.
     */
    private static String linkedCall49(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(50);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(50, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 51; produces the int that writeBlock actually writes as the block's first ULEB128
     * value.
     */
    private static int linkedCall50(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(51);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(51, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 52; takes the type from the block again, this time as input to the written lookup.
     */
    private static com.android.dx.d.c.z linkedCall51(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(52);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType16(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(52, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 53; supplies the entries collection, whose size is written and whose iterator drives
     * the loop.
     */
    private static Collection linkedCall52(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(53);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType17(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(53, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 53 and 85, the two entry-collection fetches.
     */
    private static MethodType linkedType17() {
        return MethodType.methodType(Collection.class, new Class[]{Object.class});
    }

    /**
     * Cell 54; produces the final size annotation string.
     */
    private static String linkedCall53(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(54);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(54, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 55; the builder step that takes the size string.
     */
    private static StringBuilder linkedCall54(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(55);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(55, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 56; the first step of the size chain, applied to a fresh StringBuilder.
     */
    private static StringBuilder linkedCall55(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(56);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 57; renders the entry count as a string.
     */
    private static String linkedCall56(int value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(57);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType14(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(57, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 58; takes an entry's name.
     */
    private static Utf8Constant linkedCall57(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(58);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType18(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(58, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 58 and 87, the two entry-name fetches.
     */
    private static MethodType linkedType18() {
        return MethodType.methodType(Utf8Constant.class, new Class[]{Object.class});
    }

    /**
     * Cell 59; looks up the name's index in the Section, which writeBlock then writes as ULEB128.
     */
    private static int linkedCall58(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(59);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType3(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(59, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 60; takes an entry's value, which writeBlock passes to writeInstruction.
     */
    private static com.android.dx.d.c.a_2 linkedCall59(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(60);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType19(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(60, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Shared by cells 60 and 88, the two entry-value fetches.
     */
    private static MethodType linkedType19() {
        return MethodType.methodType(com.android.dx.d.c.a_2.class, new Class[]{Object.class});
    }

    /**
     * Cell 61; produces the final entry-header annotation string.
     */
    private static String linkedCall60(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(61);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(61, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 62; the builder step that takes the trailing Messages text of the entry header.
     */
    private static StringBuilder linkedCall61(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(62);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(62, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 63; appends the entry counter as a raw int, not as a pre-rendered string, so its type
     * has an int second parameter.
     */
    private static StringBuilder linkedCall62(Object target, int index) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(63);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType20(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(63, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, index);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Used only by cell 63; the int must stay a primitive for invokeExact to match.
     */
    private static MethodType linkedType20() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Integer.TYPE});
    }

    /**
     * Cell 64; the first step of the entry-header chain, applied to a fresh StringBuilder.
     */
    private static StringBuilder linkedCall63(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(64);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(64, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 65; produces the final name annotation string.
     */
    private static String linkedCall64(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(65);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(65, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 66; the last step of the name chain, which takes the name's string form.
     */
    private static StringBuilder linkedCall65(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(66);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(66, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 67; the name-chain step that takes the second Messages text.
     */
    private static StringBuilder linkedCall66(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(67);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(67, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 68; the name-chain step that takes the name index string.
     */
    private static StringBuilder linkedCall67(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(68);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(68, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 69; the first step of the name chain, applied to a fresh StringBuilder.
     */
    private static StringBuilder linkedCall68(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(69);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(69, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 70; renders nameIndex as a string.
     */
    private static String linkedCall69(int value) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(70);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType14(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(70, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 71; renders the entry name itself as a string.
     */
    private static String linkedCall70(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(71);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(71, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 72; produces the final value annotation string.
     */
    private static String linkedCall71(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(72);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(72, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 73; the value-chain step that takes describeInstruction's text.
     */
    private static StringBuilder linkedCall72(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(73);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(73, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 74; the first step of the value chain, applied to a fresh StringBuilder.
     */
    private static StringBuilder linkedCall73(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(74);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(74, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 75; adds the constant's first string to describeInstruction's builder.
     */
    private static StringBuilder linkedCall74(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(75);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(75, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 76; takes the first of the two strings that describeInstruction joins.
     */
    private static String linkedCall75(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(76);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(76, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 77; adds the single space separator as a char.
     */
    private static StringBuilder linkedCall76(Object target, char character) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(77);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType21(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(77, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, character);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Used only by cell 77; the parameter must stay char, because passing an int or a String would
     * change the exact type.
     */
    private static MethodType linkedType21() {
        return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, Character.TYPE});
    }

    /**
     * Cell 78; adds the constant's second string.
     */
    private static StringBuilder linkedCall77(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(78);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType13(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(78, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 79; takes the second of the two strings that describeInstruction joins.
     */
    private static String linkedCall78(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(79);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(79, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 80; turns describeInstruction's builder into its result.
     */
    private static String linkedCall79(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(80);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(80, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType12(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(80, null, e);
            }
        }
        try {
            return (String) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 81; fetches the ae table for collectBlock.
     */
    private static ae linkedCall80(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(81);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(81, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType5(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(81, null, e);
            }
        }
        try {
            return (ae) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 82; fetches the Section for collectBlock.
     */
    private static Section linkedCall81(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(82);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(82, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType4(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(82, null, e);
            }
        }
        try {
            return (Section) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 83; hands the block's type to the ae table; collectBlock discards the ad result.
     */
    private static ad linkedCall82(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(83);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(83, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType22(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(83, null, e);
            }
        }
        try {
            return (ad) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Used only by cell 83.
     */
    private static MethodType linkedType22() {
        return MethodType.methodType(ad.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 84; takes the block's type for collectBlock.
     */
    private static com.android.dx.d.c.z linkedCall83(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(84);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(84, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType16(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(84, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.z) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 85; supplies the entries that collectBlock iterates.
     */
    private static Collection linkedCall84(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(85);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(85, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType17(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(85, null, e);
            }
        }
        try {
            return (Collection) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 86; hands an entry name to the Section; the ab result is discarded.
     */
    private static ab linkedCall85(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(86);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(86, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType23(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(86, null, e);
            }
        }
        try {
            return (ab) ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Used only by cell 86.
     */
    private static MethodType linkedType23() {
        return MethodType.methodType(ab.class, new Class[]{Object.class, Object.class});
    }

    /**
     * Cell 87; takes an entry's name for collectBlock.
     */
    private static Utf8Constant linkedCall86(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(87);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(87, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType18(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(87, null, e);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 88; takes an entry's value, which collectBlock passes to collectItem.
     */
    private static com.android.dx.d.c.a_2 linkedCall87(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(88);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(88, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType19(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(88, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 89; takes the nested block from a c constant so that collectItem can recurse into it.
     */
    private static a_2 linkedCall88(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(89);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(89, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType9(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(89, null, e);
            }
        }
        try {
            return (a_2) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 90; takes the element list from a d constant for collectItem.
     */
    private static com.android.dx.d.c.e linkedCall89(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(90);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(90, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType11(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(90, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.e) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 91; supplies the element count that bounds collectItem's loop.
     */
    private static int linkedCall90(Object target) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(91);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(91, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType10(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(91, null, e);
            }
        }
        try {
            return (int) ((CallSite) cs.get()).getTarget().invokeExact(target);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 92; fetches element i for collectItem's recursion.
     */
    private static com.android.dx.d.c.a_2 linkedCall91(Object target, int index) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(92);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(92, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType15(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(92, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) cs.get()).getTarget().invokeExact(target, index);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * Cell 93, the highest slot in cells; it passes every leaf constant with the context object,
     * and it returns nothing.
     */
    private static void linkedCall92(Object target, Object argument) {
        CallSiteLinkage cs = CallSiteLinkage.cells.get(93);
        if (cs == null) {
            try {
                cs = CallSiteLinkage.keep(93, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", linkedType24(), ""), null);
            } catch (LinkageError e) {
                cs = CallSiteLinkage.keep(93, null, e);
            }
        }
        try {
            ((CallSite) cs.get()).getTarget().invokeExact(target, argument);
        } catch (Throwable th) {
            throw CallSiteLinkage.pass(th);
        }
    }

    /**
     * (Object,Object)void, used only by cell 93.
     */
    private static MethodType linkedType24() {
        return MethodType.methodType(Void.TYPE, new Class[]{Object.class, Object.class});
    }

    /** Holds one linked call site, or the error from linking it, per cell. */
    private static final class CallSiteLinkage {
        /**
         * 94 slots, one per index from 0 to 93, which are the only indices the linked calls and
         * bootstrapHandle use. AtomicReferenceArray makes each slot's first store visible to every
         * thread.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(94);
        /**
         * The stored CallSite or MethodHandle; it is null when linking failed.
         */
        final Object value;
        /**
         * The stored link failure; it is non-null only when linking failed.
         */
        final LinkageError error;

        CallSiteLinkage(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        /**
         * compareAndSet only fills an empty slot, so the first result stored wins. Returning
         * cells.get(i), not the new object, makes a losing thread use the winner's site or error.
         */
        static CallSiteLinkage keep(int i, Object obj, LinkageError linkageError) {
            cells.compareAndSet(i, null, new CallSiteLinkage(obj, linkageError));
            return cells.get(i);
        }

        /**
         * Rethrows the stored error on every call, so a failed link stays failed for the life of
         * the class.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, extra) and accepts the result only if it is
         * a CallSite whose target type equals args[2] exactly. A wrong result type or a type
         * mismatch is thrown inside the try, caught as a Throwable and wrapped in
         * BootstrapMethodError. Errors pass through unchanged.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object result = bsm.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite) result).getTarget().type().equals(args[2])) {
                    return result;
                }
                throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Turns a reflective failure into a LinkageError. If the cause is already a LinkageError,
         * that cause is returned. Otherwise IllegalAccessException maps to IllegalAccessError,
         * NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to NoSuchFieldError,
         * and anything else to IncompatibleClassChangeError. All four are
         * IncompatibleClassChangeError types, so one variable holds them.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            IncompatibleClassChangeError incompatibleClassChangeError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                incompatibleClassChangeError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                incompatibleClassChangeError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                incompatibleClassChangeError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the original cause when there is one, or else the
            // reflective exception itself, so the first failure stays reachable from the stack
            // trace.
            incompatibleClassChangeError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return incompatibleClassChangeError;
        }

        /**
         * Rethrows any Throwable, checked or not, without wrapping, through an unchecked generic
         * cast. The RuntimeException return type lets callers write throw pass(th) so the compiler
         * sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T) th;
        }
    }
}
