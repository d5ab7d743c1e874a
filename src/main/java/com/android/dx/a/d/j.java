/*
 * Turns each visited bytecode instruction into one line or block of text and hands it to the
 * config object, together with the output slice and the instruction's offset and length, in one
 * call per visit. Every visit overload first builds a header with opName. It then appends operand
 * pieces through chains of small static helpers that start a builder, append pieces in order and
 * finish with a String. Each helper forwards to a CallSite that it links on first use by running
 * bootstrap through Linkage$, and caches the site, or the LinkageError raised while linking it, in
 * a static slot shared by all instances. bootstrap decodes its descriptor argument with a key
 * taken from the call-site name and resolves a static or virtual method, adapted to the helper's
 * exact method type.
 */
package com.android.dx.a.d;

import com.android.dx.a.b.L;
import com.android.dx.d.c.t;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds only its two final fields. All mutable state is the static Linkage$ table, shared by every
 * instance, so once a helper has linked, later visits from any instance reuse the same call site.
 */
public class j implements com.android.dx.a.b.k {
    /**
     * Bytes that the header and literal helpers read at an instruction's offset. The same
     * reference is also the first argument of every config.a call.
     */
    private final com.android.dx.util.ByteSlice output;
    /**
     * Destination of all text: every visit overload except a(int) and a() makes exactly one
     * config.a call, passing output, offset, length and the finished text.
     */
    private final com.android.dx.a.e.k config;

    public j(com.android.dx.util.ByteSlice output, com.android.dx.a.e.k config) {
        // Both arguments are checked here, so a null fails at construction with
        // NullPointerException rather than later inside a visit. The message text comes from
        // c$j.m.
        if (output == null) throw new NullPointerException(c$j.m(""));
        if (config == null) throw new NullPointerException(c$j.m(""));

        this.output = output;
        this.config = config;
    }

    /**
     * Operand-free form: the line is only the opName header. The opcode argument is not read,
     * because opName takes the opcode from output at offset itself.
     */
    @Override
    public void a(int opcode, int offset, int length) {
        config.a(output, offset, length, opName(offset));
    }

    /**
     * Produces the same header-only line as the plain form; the type argument is not read. The
     * constant overload routes its p case here with a null type, which works for that reason.
     */
    @Override
    public void a(int opcode, int offset, int length, com.android.dx.d.d.c type) {
        config.a(output, offset, length, opName(offset));
    }

    /**
     * Local-variable form: header, a prefix chosen by encoding size, the index, an optional
     * increment part and an optional type suffix. The type argument feeds only isWideType.
     */
    @Override
    public void a(int opcode, int offset, int length, int index, com.android.dx.d.d.c type, int value) {
        String targetStr;
        // Encodings of up to 3 bytes use formatShortIndex, longer ones formatIndex. For example,
        // length 2 takes the short way and length 4 the long way; the boundary is inclusive, so
        // exactly 3 is still short.
        if (length <= 3) {
            targetStr = formatShortIndex(index);
        } else {
            targetStr = formatIndex(index);
        }

        // True only for a one-byte encoding. It picks between two c$j.m texts for the prefix, and
        // again for the opening of the type suffix.
        boolean singleByte = (length == 1);

        String sourceStr = "";
        // Only opcode 132, the JVM iinc value, gets an increment part. value is formatted by
        // formatPrefix when length is at most 3 and by formatIncrement otherwise, then wrapped by
        // startIncrement, appendStep and finishText in that order.
        if (opcode == 132) {
            sourceStr = finishText(appendStep(startIncrement(new StringBuilder(), c$j.m("")),
                    length <= 3 ? formatPrefix(value) : formatIncrement(value)));
        }

        String suffixStr = "";
        // The suffix is built only when isWideType answers true for the type; otherwise suffixStr
        // stays empty. Its chain runs startSuffix, appendSuffix, then finishSuffix.
        if (isWideType(type)) {
            StringBuilder sb2 = startSuffix(new StringBuilder(), singleByte ? c$j.m("") : c$j.m(""));
            suffixStr = finishSuffix(appendSuffix(sb2, c$j.m("")));
        }

        // The innermost call runs first. startLocal takes the header, then appendLocalPrefix,
        // appendLocalTarget, appendLocalSource and appendLocalSuffix each receive the builder the
        // previous step returned, and localText yields the String.
        config.a(output, offset, length,
                localText(appendLocalSuffix(appendLocalSource(appendLocalTarget(appendLocalPrefix(startLocal(new StringBuilder(), opName(offset)), singleByte ? c$j.m("") : c$j.m("")), targetStr), sourceStr), suffixStr)));
    }

    @Override
    public void a(int opcode, int offset, int length, com.android.dx.d.c.a_2 constant, int value) {
        // Dispatch on the constant's class, and the first match wins. p goes to the typed overload
        // with a null type, n to addInt, t to addLong, m to addFloat and j to addDouble; any other
        // constant is printed inline below.
        if (constant instanceof com.android.dx.d.c.p) {
            a(opcode, offset, length, null);
        } else if (constant instanceof com.android.dx.d.c.n) {
            // For n the printed number is the value argument; the constant object itself is not
            // read.
            addInt(opcode, offset, length, value);
        } else if (constant instanceof t) {
            // unboxLong extracts a long from the t constant, and addLong then formats it according
            // to encoding size.
            addLong(opcode, offset, length, unboxLong((t) constant));
        } else if (constant instanceof com.android.dx.d.c.m) {
            // unboxInt yields an int that addFloat passes to both formatFloatBits and intToFloat,
            // so it is handled as the bit pattern of a float.
            addFloat(opcode, offset, length, unboxInt((com.android.dx.d.c.m) constant));
        } else if (constant instanceof com.android.dx.d.c.j) {
            // doubleBitsOf yields a long that addDouble passes to formatDoubleBits and
            // longToDouble, the 64-bit counterpart of the float case.
            addDouble(opcode, offset, length, doubleBitsOf((com.android.dx.d.c.j) constant));
        } else {
            String suffix = "";
            // With value 0 no suffix is built at all. A non-zero value gets a formatted trailing
            // part opened by the k$m.W text.
            if (value != 0) {
                String startStr = k$m.W("");
                // Opcode 197, the JVM multianewarray value, formats value through the dimensions
                // helpers. Any other opcode with a non-zero value uses the extra helpers instead.
                if (opcode == 197) {
                    suffix = dimensionsText(appendDimensions(startDimensions(new StringBuilder(), startStr), formatDimensions(value)));
                } else {
                    suffix = extraText(appendExtra(startExtra(new StringBuilder(), startStr), formatExtra(value)));
                }
            }

            // Layout: header, separator text, the constant object itself passed as Object to
            // appendConstant, then the suffix. constantText turns the result into the line.
            config.a(output, offset, length,
                    constantText(appendConstantSuffix(appendConstant(appendConstantSeparator(startConstant(new StringBuilder(), opName(offset)), k$m.W("")), constant), suffix)));
        }
    }

    /**
     * Branch form: header, separator and the formatted target. target reaches the formatter
     * unchanged.
     */
    @Override
    public void a(int opcode, int offset, int length, int target) {
        String targetStr;
        // Length at most 3 selects formatShortTarget, and anything longer selects formatTarget. So
        // a 3-byte branch goes short and a 5-byte one goes long.
        if (length <= 3) {
            targetStr = formatShortTarget(target);
        } else {
            targetStr = formatTarget(target);
        }
        // Chain order: startBranch with the header, then appendBranchSeparator, then
        // appendBranchTarget, then branchText for the String.
        config.a(output, offset, length,
                branchText(appendBranchTarget(appendBranchSeparator(startBranch(new StringBuilder(), opName(offset)), c$j.m("")), targetStr)));
    }

    /**
     * Switch-table form: header, an optional padding note, one line per table entry and a final
     * default line. All of it is collected in one StringBuffer and sent as a single multi-line
     * config call covering the whole instruction.
     */
    @Override
    public void a(int opcode, int offset, int length, L table, int padding) {
        // lengthOf gives the entry count. That count bounds the loop and sizes the buffer, and
        // labelAt and valueAt are later called only with indexes below it.
        int size = lengthOf(table);
        // Capacity estimate of 20 chars per entry plus 100 for the header and default line; 5
        // entries reserve 200. The buffer grows past this when needed, so a low estimate costs
        // only reallocation.
        StringBuffer sb = new StringBuffer(size * 20 + 100);
        // The header goes in first. The helper's return value is discarded, and every later step
        // keeps writing through the same sb reference.
        appendBuffer(sb, opName(offset));

        // A padding of 0 adds nothing. Any other value is formatted by formatPadding and joined
        // through startPadding, appendPaddingValue and paddingText on a separate StringBuilder
        // before going into sb.
        if (padding != 0) {
            appendPadding(sb, paddingText(appendPaddingValue(startPadding(new StringBuilder(), c$j.m("")), formatPadding(padding))));
        }
        // Ends the header line, so the first entry starts on its own line whether or not padding
        // was written.
        appendBufferChar(sb, '\n');

        // Entries run in index order from 0 to size-1. For each, labelAt gives the number fed to
        // formatCaseValue and valueAt gives the one fed to formatCaseTarget, and each entry line
        // is closed by a newline. With size 0 only the header and default lines appear.
        for (int i = 0; i < size; i++) {
            appendCasePrefix(sb, c$j.m(""));
            appendCaseValue(sb, formatCaseValue(labelAt(table, i)));
            appendCaseSeparator(sb, c$j.m(""));
            appendCaseTarget(sb, formatCaseTarget(valueAt(table, i)));
            appendCaseEnd(sb, '\n');
        }

        // The default line gets no trailing newline, so the emitted text ends right after the
        // default target derived from labelOf.
        appendDefaultPrefix(sb, c$j.m(""));
        appendDefaultTarget(sb, formatDefaultTarget(labelOf(table)));

        // toStringBuffer produces the String from the buffer. The whole table goes out in one
        // config call with the instruction's full length.
        config.a(output, offset, length, toStringBuffer(sb));
    }

    /**
     * Array-creation form: header, a prefix chosen by whether the encoding is one byte, and the
     * type text.
     */
    @Override
    public void a(int offset, int length, z type, ArrayList<com.android.dx.d.c.a_2> constants) {
        String prefixStr = (length == 1) ? c$j.m("") : c$j.m("");
        // The type text comes from three steps applied inside out: describeType on the type,
        // typeName on that result, then typeText.
        String typeStr = typeText(typeName(describeType(type)));

        // Chain order: startNewArray with the header, then appendNewArrayPrefix, then
        // appendNewArrayType, then newArrayText.
        config.a(output, offset, length,
                newArrayText(appendNewArrayType(appendNewArrayPrefix(startNewArray(new StringBuilder(), opName(offset)), prefixStr), typeStr)));
    }

    /**
     * Emits nothing; no config call is made for this callback.
     */
    @Override
    public void a(int offset) {
    }

    /**
     * Answers -1 unconditionally; no state of this instance affects the result.
     */
    @Override
    public int a() {
        return -1;
    }

    /**
     * Builds the header that starts every line: the offset as formatted by formatNumber, a
     * separator, then the mnemonic. readOpcode receives output and offset, so offset must index
     * into output.
     */
    private String opName(int offset) {
        int opcode = readOpcode(output, offset);
        String name = opcodeName(opcode);

        // Opcode 196 is the JVM wide prefix. The operation it modifies is the next byte, read at
        // offset + 1 and named by wideOpcodeName, and that name is joined after the prefix name.
        // At offset 10, for example, the sub-opcode comes from byte 11.
        if (opcode == 196) {
            int subOp = readUnsignedByteAt(output, offset + 1);
            name = wideText(appendWideOpcode(appendWideSeparator(startWide(new StringBuilder(), name), c$j.m("")), wideOpcodeName(subOp)));
        }

        // Chain order: startHeader with the formatted offset, then appendHeaderSeparator, then
        // appendHeaderName with the plain or widened name, then headerText.
        return headerText(appendHeaderName(appendHeaderSeparator(startHeader(new StringBuilder(), formatNumber(offset)), c$j.m("")), name));
    }

    /**
     * Int-constant line: header, a type suffix chosen by one-byte encoding, then the value in
     * byte, short or int form.
     */
    private void addInt(int opcode, int offset, int length, int value) {
        String typeSuffix = (length == 1) ? k$m.W("") : k$m.W("");
        // The literal form depends on the opcode read from output at offset, not on the opcode
        // argument.
        int literalOpcode = literalOpcodeAt(output, offset);
        String valueStr;
        // One-byte encodings and literal opcode 16 (JVM bipush) take the byte form, 17 (sipush)
        // takes the short form, and anything else takes the int form. For example, length 2 with
        // 16 gives byte, length 3 with 17 gives short, and length 2 with 18 gives int.
        if (length != 1 && literalOpcode != 16) {
            if (literalOpcode == 17) {
                valueStr = shortLiteralText(appendShortLiteral(startShortLiteral(new StringBuilder(), k$m.W("")), formatShortLiteral(value)));
            } else {
                valueStr = intLiteralText(appendIntLiteral(startIntLiteral(new StringBuilder(), k$m.W("")), formatIntLiteral(value)));
            }
        } else {
            valueStr = byteLiteralText(appendByteLiteral(startByteLiteral(new StringBuilder(), k$m.W("")), formatByteLiteral(value)));
        }

        // Chain order: startIntLine with the header, then appendIntPrefix with the suffix text,
        // then appendIntValue, then intLineText.
        config.a(output, offset, length,
                intLineText(appendIntValue(appendIntPrefix(startIntLine(new StringBuilder(), opName(offset)), typeSuffix), valueStr)));
    }

    private void addLong(int opcode, int offset, int length, long value) {
        // Chosen by one-byte encoding as in addInt, but from c$j.m texts.
        String typeSuffix = (length == 1) ? c$j.m("") : c$j.m("");
        String valueStr;
        // One-byte encodings format only the low 32 bits via formatLongAsInt, and all others pass
        // the full long to formatLong. For example, 5L at length 1 prints through
        // formatLongAsInt(5).
        if (length == 1) {
            valueStr = formatLongAsInt((int) value);
        } else {
            valueStr = formatLong(value);
        }

        // Chain order: startLongLine with the header, then appendLongPrefix, then appendLongValue,
        // then longLineText.
        config.a(output, offset, length,
                longLineText(appendLongValue(appendLongPrefix(startLongLine(new StringBuilder(), opName(offset)), typeSuffix), valueStr)));
    }

    private void addFloat(int opcode, int offset, int length, int floatBits) {
        String typeSuffix = "";
        // Multi-byte encodings also show the raw bits, formatted by formatFloatBits and wrapped by
        // startFloatBits, appendFloatBits and floatBitsText. A one-byte encoding shows only the
        // value.
        if (length != 1) {
            typeSuffix = floatBitsText(appendFloatBits(startFloatBits(new StringBuilder(), c$j.m("")), formatFloatBits(floatBits)));
        }

        // Order: header, bits note, separator, then the float from intToFloat, appended as a
        // primitive float through appendFloat.
        config.a(output, offset, length,
                floatLineText(appendFloat(appendFloatSeparator(appendFloatNote(startFloatLine(new StringBuilder(), opName(offset)), typeSuffix), c$j.m("")), intToFloat(floatBits))));
    }

    private void addDouble(int opcode, int offset, int length, long longBits) {
        String typeSuffix = "";
        // Same rule as addFloat with 64-bit bits: the bits note is added only for multi-byte
        // encodings.
        if (length != 1) {
            typeSuffix = doubleBitsText(appendDoubleBits(startDoubleBits(new StringBuilder(), c$j.m("")), formatDoubleBits(longBits)));
        }

        // The double from longToDouble is appended as a primitive, matching appendDouble's
        // (Object,double) shape.
        config.a(output, offset, length,
                doubleLineText(appendDouble(appendDoubleSeparator(appendDoubleNote(startDoubleLine(new StringBuilder(), opName(offset)), typeSuffix), c$j.m("")), longToDouble(longBits))));
    }

    // Decodes the descriptor with a key taken from the call-site name, then links to the named static or virtual method.
    private static Object bootstrap(MethodHandles.Lookup callerLookup, String invokedName, MethodType invokedType, String descriptor) {
        // targetMH stays null if linking throws, and caughtException records the failure for the
        // check after the loop.
        MethodHandle targetMH = null;
        Exception caughtException = null;
        boolean retry = false;

        do {
            try {
                // retry is set true before any statement that can throw, so the do-while body runs
                // exactly once, whether or not an exception occurs.
                retry = true;

                // Four 32-bit mixing words start at zero on every bootstrap call. They carry
                // across all 8-char blocks of the descriptor rather than being reset per block.
                int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
                int[] key = new int[4];
                char[] nameChars = invokedName.toCharArray();
                // Packs the first eight characters of invokedName into four ints, odd char high
                // and even char low: key[i] = name[2i+1] << 16 | name[2i]. A name shorter than 8
                // chars throws ArrayIndexOutOfBoundsException, which is caught below and becomes
                // BootstrapMethodError.
                for (int i = 0; i < 4; i++) {
                    key[i] = (nameChars[i * 2 + 1] << 16) | nameChars[i * 2];
                }

                // toCharArray returns a fresh array, so decoding in place leaves the descriptor
                // String itself unchanged.
                char[] descChars = descriptor.toCharArray();
                int len = descChars.length;

                for (int idx = 0; idx < len; idx++) {
                    // At each block start (idx 0, 8, 16 and so on), 48 mixing rounds advance the
                    // state. Each round adds key[r % 4] plus the round number, so each key word is
                    // used 12 times per block. A 10-char descriptor runs the rounds twice, at idx
                    // 0 and 8.
                    if (idx % 8 == 0) {
                        for (int r = 0; r <= 47; r++) {
                            int m = r % 4;
                            // The int arithmetic wraps silently on overflow. >> is arithmetic, so
                            // sign bits spread into the shifted value.
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (key[m] + r);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[m] + r);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key[m] + r);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key[m] + r);
                        }
                    }
                    // Each char is XORed with 16 bits of one state word. Slots 0/4 and 2/6 use the
                    // high halves of k0 and k2 (shifted by 16), and slots 1/5 and 3/7 use the low
                    // halves of k1 and k3, kept by the (char) cast.
                    switch (idx % 8) {
                        case 0:
                        case 4:
                            descChars[idx] = (char) (descChars[idx] ^ (k0 >> 16));
                            break;
                        case 1:
                        case 5:
                            descChars[idx] = (char) (descChars[idx] ^ k1);
                            break;
                        case 2:
                        case 6:
                            descChars[idx] = (char) (descChars[idx] ^ (k2 >> 16));
                            break;
                        case 3:
                        case 7:
                            descChars[idx] = (char) (descChars[idx] ^ k3);
                            break;
                    }
                }

                // Decoded layout: char 0 selects the lookup kind, char 1 is the class-name length
                // n, and the class name fills chars 2 to n+1. Class.forName with one argument
                // resolves through j's own class loader as the caller.
                Class<?> targetClass = Class.forName(new String(descChars, 2, descChars[1]));
                Class<?> callerClazz = j.class;
                // j's loader, used to resolve class names that appear inside the method type
                // descriptor.
                ClassLoader cl = callerClazz.getClassLoader();

                MethodHandle rawMH;
                // Kind 184, the JVM invokestatic value, uses findStatic, and every other kind uses
                // findVirtual. A findVirtual handle takes the receiver as an extra leading
                // parameter.
                switch (descChars[0]) {
                    case 184: {
                        // After the class name, char n+2 holds the method-name length m, the name
                        // starts at n+3, and the type descriptor runs from n+m+3 to the end.
                        // Example: n=3 and m=4 put the class at 2..4, m at 5, the name at 6..9 and
                        // the type from 10.
                        String name = new String(descChars, descChars[1] + 3, descChars[descChars[1] + 2]);
                        int typeOffset = descChars[1] + descChars[descChars[1] + 2] + 3;
                        String methodType = new String(descChars, typeOffset, descChars.length - typeOffset);
                        rawMH = callerLookup.findStatic(targetClass, name, MethodType.fromMethodDescriptorString(methodType, cl));
                        break;
                    }
                    default: {
                        String name = new String(descChars, descChars[1] + 3, descChars[descChars[1] + 2]);
                        int typeOffset = descChars[1] + descChars[descChars[1] + 2] + 3;
                        String methodType = new String(descChars, typeOffset, descChars.length - typeOffset);
                        rawMH = callerLookup.findVirtual(targetClass, name, MethodType.fromMethodDescriptorString(methodType, cl));
                        break;
                    }
                }

                // asType adapts the resolved handle to the call-site type, for example a receiver
                // typed as Object, and inserts the needed casts. An incompatible shape throws
                // WrongMethodTypeException, which is also caught below.
                targetMH = rawMH.asType(invokedType);

            } catch (Exception e) {
                // Any Exception from decoding, class lookup, method lookup or adaptation is held
                // here. Errors are not caught and go straight to the caller.
                caughtException = e;
            }
        } while (!retry);

        // Failure surfaces as a BootstrapMethodError without a cause. Linkage$.site rethrows it
        // unchanged because it is an Error.
        if (caughtException != null) {
            throw new BootstrapMethodError();
        }
        // A ConstantCallSite fixes its target for good, so each helper's slot always calls the
        // same method once linked.
        return new ConstantCallSite(targetMH);
    }

    // Each call site is linked once through the bootstrap method and kept in the cache.
    private static String formatShortIndex(int x) {
        // Slot 0 holds this site. A null slot means not yet linked; a LinkageError during linking
        // is stored in the slot, so later calls rethrow it through get() instead of trying again.
        Linkage$ cell = Linkage$.cells.get(0);
        if (cell == null) {
            try {
                // Two threads may both link here. keep stores only the first result and returns
                // the stored one, so both threads end up invoking the same CallSite.
                cell = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the static argument and cast types to match the site's
            // (int)String type exactly. Changing the (String) cast or passing a boxed Integer
            // would throw WrongMethodTypeException.
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, unchanged. The throw
            // keyword is needed only because pass is declared to return a value.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Slot 1 caches the bootstrap method handle rather than a call site: a static method of j
     * whose type matches bootstrap's (Lookup, String, MethodType, String) to Object signature.
     * Every site helper calls this first when its own slot is empty.
     */
    private static MethodHandle handle$0() {
        Linkage$ cell = Linkage$.cells.get(1);
        if (cell == null) {
            try {
                // MethodHandles.lookup() here carries j's private access, which finding a private
                // static method of j requires.
                cell = Linkage$.keep(1, MethodHandles.lookup().findStatic(j.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // failure converts reflective exceptions into matching LinkageErrors, so the slot
                // stores them the same way as errors thrown during lookup.
                cell = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                cell = Linkage$.keep(1, null, e);
            }
        }
        // Once lookup has failed, get() throws the cached error on every call.
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // Must match bootstrap's parameter and return types exactly, because findStatic matches on
        // the full method type.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType type$1() {
        // (int)String, the shape of every helper that formats one int. Linkage$.site checks that
        // the linked target has exactly this type.
        return MethodType.methodType(String.class, int.class);
    }

    private static String formatIndex(int x) {
        // Slot 2, shape (int)String; formats the index of local-variable encodings longer than 3
        // bytes. It is linked separately from slot 0 even though both use type$1.
        Linkage$ cell = Linkage$.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage$.keep(2,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String finishText(Object o) {
        // Slot 3, (Object)String; turns the increment builder into sourceStr. The caller's builder
        // is typed Object here, matching the site's parameter exactly as invokeExact needs.
        Linkage$ cell = Linkage$.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(o);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        // (Object)String, the shape of every finishing helper that turns a builder, buffer or
        // object into a String.
        return MethodType.methodType(String.class, Object.class);
    }

    private static StringBuilder appendStep(Object a, Object b) {
        // Slot 4, (Object,Object)StringBuilder; second step of the increment chain, given
        // startIncrement's builder and the formatted value.
        Linkage$ cell = Linkage$.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage$.keep(4,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$3() {
        // (Object,Object)StringBuilder, the shape of most chain steps. Because both parameters are
        // Object, bootstrap's asType supplies the casts to the real target's parameter types.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder startIncrement(Object a, Object b) {
        // Slot 5; first step of the increment chain, given a fresh StringBuilder and a c$j.m text.
        Linkage$ cell = Linkage$.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String formatPrefix(int x) {
        // Slot 6, (int)String; formats the increment value for encodings of up to 3 bytes.
        Linkage$ cell = Linkage$.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError e) {
                cell = Linkage$.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }


    /*
     * Each site method links its call site on first use, caches it under a
     * fixed index in Linkage$.cells, and reuses it on later calls.
     */
    private static String formatIncrement(int origin) {
        // Slot 7, (int)String; formats the increment for encodings longer than 3 bytes, the
        // counterpart of formatPrefix in slot 6.
        Linkage$ owner = Linkage$.cells.get(7);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(7, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(origin);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static boolean isWideType(Object alpha) {
        // Slot 8, (Object)boolean; decides whether the local-variable line gets a type suffix. The
        // (boolean) cast fixes the call's return type to the primitive that type$4 declares; a
        // Boolean cast would break invokeExact.
        Linkage$ owner = Linkage$.cells.get(8);
        boolean result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(8, null, linkageError);
            }
        }

        try {
            result = (boolean) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$4() {
        // (Object)boolean, used only by isWideType.
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(boolean.class, parameters);
    }

    private static String finishSuffix(Object alpha) {
        // Slot 9; last step of the suffix chain, producing suffixStr.
        Linkage$ owner = Linkage$.cells.get(9);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(9, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendSuffix(Object part, Object alpha) {
        // Slot 10; appends the second c$j.m text to the builder returned by startSuffix.
        Linkage$ owner = Linkage$.cells.get(10);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(10, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startSuffix(Object part,
            Object alpha) {
        // Slot 11; opens the suffix with one of two texts chosen by singleByte.
        Linkage$ owner = Linkage$.cells.get(11);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(11, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String localText(Object alpha) {
        // Slot 12; final step of the local-variable chain, producing the whole line passed to
        // config.
        Linkage$ owner = Linkage$.cells.get(12);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(12, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendLocalSuffix(Object part, Object alpha) {
        // Slot 13; appends suffixStr, the last piece of the local-variable line.
        Linkage$ owner = Linkage$.cells.get(13);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(13, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendLocalSource(Object part,
            Object alpha) {
        // Slot 14; appends sourceStr after the index text.
        Linkage$ owner = Linkage$.cells.get(14);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(14, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendLocalTarget(Object part,
            Object alpha) {
        // Slot 15; appends the index text chosen by encoding length.
        Linkage$ owner = Linkage$.cells.get(15);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(15, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendLocalPrefix(Object part,
            Object alpha) {
        // Slot 16; appends the one-byte or multi-byte prefix text right after the header.
        Linkage$ owner = Linkage$.cells.get(16);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(16, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startLocal(Object part,
            Object alpha) {
        // Slot 17; starts the local-variable chain from a fresh StringBuilder and the opName
        // header. As the innermost call, it runs before the other local-chain steps.
        Linkage$ owner = Linkage$.cells.get(17);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(17, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static long unboxLong(Object alpha) {
        // Slot 18, (Object)long; supplies addLong's value from a t constant. An exception from the
        // target propagates through pass unchanged.
        Linkage$ owner = Linkage$.cells.get(18);
        long result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(18, null, linkageError);
            }
        }

        try {
            result = (long) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$5() {
        // (Object)long, shared by unboxLong and doubleBitsOf.
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(long.class, parameters);
    }

    private static int unboxInt(Object alpha) {
        // Slot 19, (Object)int; supplies addFloat's bits from an m constant.
        Linkage$ owner = Linkage$.cells.get(19);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(19, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$6() {
        // (Object)int, shared by unboxInt, lengthOf and labelOf.
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(int.class, parameters);
    }

    private static long doubleBitsOf(Object alpha) {
        // Slot 20, (Object)long; supplies addDouble's bits from a j constant.
        Linkage$ owner = Linkage$.cells.get(20);
        long result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(20, null, linkageError);
            }
        }

        try {
            result = (long) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String dimensionsText(Object alpha) {
        // Slot 21; finishes the dimensions suffix used only for opcode 197.
        Linkage$ owner = Linkage$.cells.get(21);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(21, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }



    private static StringBuilder appendDimensions(Object left, Object right) {
        // Slot 22; appends the formatted dimension value to the builder opened by startDimensions.
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(22, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(22, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder startDimensions(Object left, Object right) {
        // Slot 23; opens the dimensions suffix with the shared k$m.W text.
        Linkage$ linkage = Linkage$.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(23, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(23, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String formatDimensions(int value) {
        // Slot 24, (int)String; formats the non-zero value for opcode 197.
        Linkage$ linkage = Linkage$.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(24, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(24, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String extraText(Object value) {
        // Slot 25; finishes the suffix for opcodes other than 197 that have a non-zero value.
        Linkage$ linkage = Linkage$.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(25, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$2(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(25, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder appendExtra(Object left, Object right) {
        // Slot 26; appends formatExtra's text to startExtra's builder.
        Linkage$ linkage = Linkage$.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(26, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(26, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder startExtra(Object left, Object right) {
        // Slot 27; opens that suffix with the same k$m.W text that startDimensions receives.
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(27, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(27, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String formatExtra(int index) {
        // Slot 28, (int)String; formats the non-zero value for opcodes other than 197.
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(28, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(28, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String constantText(Object value) {
        // Slot 29; finishes the inline constant line that goes to config.
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(29, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$2(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(29, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder appendConstantSuffix(Object left, Object right) {
        // Slot 30; appends the suffix, which stays empty when value is 0.
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(30, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(30, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder appendConstant(Object left, Object right) {
        // Slot 31; appends the constant object itself, passed as Object, so its text depends on
        // how the linked target renders it.
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(31, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(31, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder appendConstantSeparator(Object left, Object right) {
        // Slot 32; appends the k$m.W separator between the header and the constant.
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(32, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(32, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder startConstant(Object left, Object right) {
        // Slot 33; starts the inline constant chain from a fresh builder and the header.
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(33, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(33, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String formatShortTarget(int code) {
        // Slot 34, (int)String; formats branch targets of encodings up to 3 bytes.
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(34, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(34, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(code);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String formatTarget(int kind) {
        // Slot 35, (int)String; formats branch targets of longer encodings.
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(35, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(35, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(kind);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String branchText(Object label) {
        // Slot 36; finishes the branch line.
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(36, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$2(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(36, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(label);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder appendBranchTarget(Object alpha, Object beta) {
        // Slot 37; appends the target text as the last branch piece.
        Linkage$ owner = Linkage$.cells.get(37);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(37, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendBranchSeparator(Object alpha, Object beta) {
        // Slot 38; appends the c$j.m separator after the header.
        Linkage$ owner = Linkage$.cells.get(38);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(38, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startBranch(Object alpha, Object beta) {
        // Slot 39; starts the branch chain with the header.
        Linkage$ owner = Linkage$.cells.get(39);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(39,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(39, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int lengthOf(Object alpha) {
        // Slot 40, (Object)int; entry count of the table, read once before the buffer is sized and
        // the loop runs.
        Linkage$ owner = Linkage$.cells.get(40);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(40,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(40, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendBuffer(Object alpha, Object beta) {
        // Slot 41, (Object,Object)StringBuffer; writes the header into the table buffer. The table
        // uses a StringBuffer, not a StringBuilder, so its sites use type$7.
        Linkage$ owner = Linkage$.cells.get(41);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(41,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(41, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendPadding(Object alpha, Object beta) {
        // Slot 42; adds the finished padding text to the table buffer.
        Linkage$ owner = Linkage$.cells.get(42);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(42,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(42, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String paddingText(Object alpha) {
        // Slot 43; finishes the padding note, which is built on its own StringBuilder.
        Linkage$ owner = Linkage$.cells.get(43);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(43,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(43, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendPaddingValue(Object alpha, Object beta) {
        // Slot 44; appends formatPadding's text after startPadding's opening.
        Linkage$ owner = Linkage$.cells.get(44);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(44,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(44, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startPadding(Object alpha, Object beta) {
        // Slot 45; opens the padding note with a c$j.m text.
        Linkage$ owner = Linkage$.cells.get(45);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(45,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(45, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatPadding(int alpha) {
        // Slot 46, (int)String; formats a non-zero padding count.
        Linkage$ owner = Linkage$.cells.get(46);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(46,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(46, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendBufferChar(Object alpha, char beta) {
        // Slot 47, (Object,char)StringBuffer; writes the newline that ends the header. The char
        // argument stays primitive, as invokeExact requires for type$8.
        Linkage$ owner = Linkage$.cells.get(47);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(47,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(47, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendCasePrefix(Object alpha, Object beta) {
        // Slot 48; writes each entry's leading text, once per loop iteration.
        Linkage$ owner = Linkage$.cells.get(48);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(48,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(48, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendCaseValue(Object alpha, Object beta) {
        // Slot 49; writes the entry's formatted label.
        Linkage$ owner = Linkage$.cells.get(49);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(49,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(49, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatCaseValue(int alpha) {
        // Slot 50, (int)String; formats the number labelAt returns for entry i.
        Linkage$ owner = Linkage$.cells.get(50);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(50,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(50, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int labelAt(Object alpha, int beta) {
        // Slot 51, (Object,int)int; reads entry i of the table, with i from 0 to size-1.
        Linkage$ owner = Linkage$.cells.get(51);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(51,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(51, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendCaseSeparator(Object alpha, Object beta) {
        // Slot 52; writes the text between an entry's label and its target.
        Linkage$ owner = Linkage$.cells.get(52);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(52,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(52, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendCaseTarget(Object alpha, Object beta) {
        // Slot 53; writes the entry's formatted target.
        Linkage$ owner = Linkage$.cells.get(53);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(53,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(53, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatCaseTarget(int alpha) {
        // Slot 54, (int)String; formats the number valueAt returns for entry i.
        Linkage$ owner = Linkage$.cells.get(54);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(54,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(54, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int valueAt(Object alpha, int beta) {
        // Slot 55, (Object,int)int; the second number of entry i, read with the same index as
        // labelAt.
        Linkage$ owner = Linkage$.cells.get(55);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(55,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(55, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendCaseEnd(Object alpha, char beta) {
        // Slot 56, (Object,char)StringBuffer; ends each entry line with a newline. It has its own
        // slot even though it shares type$8 with appendBufferChar.
        Linkage$ owner = Linkage$.cells.get(56);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(56,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(56, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendDefaultPrefix(Object alpha, Object beta) {
        // Slot 57; writes the lead text of the closing default line.
        Linkage$ owner = Linkage$.cells.get(57);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(57, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuffer appendDefaultTarget(Object alpha, Object beta) {
        // Slot 58; writes the default target, the last text placed in the buffer.
        Linkage$ owner = Linkage$.cells.get(58);
        StringBuffer result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(58, null, linkageError);
            }
        }

        try {
            result = (StringBuffer) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatDefaultTarget(int alpha) {
        // Slot 59, (int)String; formats the number from labelOf.
        Linkage$ owner = Linkage$.cells.get(59);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(59, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int labelOf(Object alpha) {
        // Slot 60, (Object)int; table-level number for the default line, read once after the loop.
        Linkage$ owner = Linkage$.cells.get(60);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(60, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String toStringBuffer(Object alpha) {
        // Slot 61, (Object)String; turns the finished StringBuffer into the text sent to config.
        Linkage$ owner = Linkage$.cells.get(61);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(61,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(61, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String typeText(Object alpha) {
        // Slot 62; last of the three type steps, giving typeStr.
        Linkage$ owner = Linkage$.cells.get(62);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(62,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(62, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String typeName(Object alpha) {
        // Slot 63; middle type step, applied to describeType's result.
        Linkage$ owner = Linkage$.cells.get(63);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(63,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(63, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static Object describeType(Object alpha) {
        // Slot 64, (Object)Object; first type step on the z type. Its result goes only to
        // typeName, so any object is accepted here.
        Linkage$ owner = Linkage$.cells.get(64);
        Object result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(64,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(64, null, linkageError);
            }
        }

        try {
            result = (Object) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String newArrayText(Object alpha) {
        // Slot 65; finishes the array-creation line.
        Linkage$ owner = Linkage$.cells.get(65);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(65,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(65, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendNewArrayType(Object alpha, Object beta) {
        // Slot 66; appends the type text.
        Linkage$ owner = Linkage$.cells.get(66);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(66,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(66, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendNewArrayPrefix(Object alpha, Object beta) {
        // Slot 67; appends the prefix chosen by one-byte encoding.
        Linkage$ owner = Linkage$.cells.get(67);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(67,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(67, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startNewArray(Object alpha, Object beta) {
        // Slot 68; starts the array-creation chain with the header.
        Linkage$ owner = Linkage$.cells.get(68);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(68, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int readOpcode(Object alpha, int beta) {
        // Slot 69, (Object,int)int; gives opName the opcode for output at offset. It is called for
        // every emitted line, so a linkage failure here stops all output.
        Linkage$ owner = Linkage$.cells.get(69);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(69, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String opcodeName(int alpha) {
        // Slot 70, (int)String; names the opcode from readOpcode. For 196 its result becomes only
        // the prefix part of the name.
        Linkage$ owner = Linkage$.cells.get(70);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(70, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int readUnsignedByteAt(Object alpha, int beta) {
        // Slot 71, (Object,int)int; reads the byte after a 196 prefix, at offset + 1.
        Linkage$ owner = Linkage$.cells.get(71);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(71, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String wideText(Object alpha) {
        // Slot 72; finishes the combined wide name that replaces name in opName.
        Linkage$ owner = Linkage$.cells.get(72);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(72, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendWideOpcode(Object alpha, Object beta) {
        // Slot 73; appends the sub-opcode's name.
        Linkage$ owner = Linkage$.cells.get(73);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(73,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(73, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendWideSeparator(Object alpha, Object beta) {
        // Slot 74; appends the c$j.m separator between the prefix name and the sub-opcode name.
        Linkage$ owner = Linkage$.cells.get(74);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(74,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(74, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startWide(Object alpha, Object beta) {
        // Slot 75; starts the wide name from the prefix name.
        Linkage$ owner = Linkage$.cells.get(75);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(75,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(75, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String wideOpcodeName(int alpha) {
        // Slot 76, (int)String; names the sub-opcode read by readUnsignedByteAt.
        Linkage$ owner = Linkage$.cells.get(76);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(76,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(76, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String headerText(Object alpha) {
        // Slot 77; finishes the header that every line starts with.
        Linkage$ owner = Linkage$.cells.get(77);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(77,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(77, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendHeaderName(Object alpha, Object beta) {
        // Slot 78; appends the mnemonic, plain or widened.
        Linkage$ owner = Linkage$.cells.get(78);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(78,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(78, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendHeaderSeparator(Object alpha, Object beta) {
        // Slot 79; appends the separator between the offset and the mnemonic.
        Linkage$ owner = Linkage$.cells.get(79);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(79,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(79, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startHeader(Object alpha, Object beta) {
        // Slot 80; starts the header from formatNumber's text.
        Linkage$ owner = Linkage$.cells.get(80);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(80,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(80, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatNumber(int alpha) {
        // Slot 81, (int)String; formats the instruction offset that leads each header.
        Linkage$ owner = Linkage$.cells.get(81);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(81,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(81, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static int literalOpcodeAt(Object alpha, int beta) {
        // Slot 82, (Object,int)int; gives addInt the opcode that picks between the byte, short and
        // int literal forms.
        Linkage$ owner = Linkage$.cells.get(82);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(82,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(82, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String shortLiteralText(Object alpha) {
        // Slot 83; finishes the short-literal text.
        Linkage$ owner = Linkage$.cells.get(83);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(83,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(83, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendShortLiteral(Object alpha, Object beta) {
        // Slot 84; appends formatShortLiteral's text.
        Linkage$ owner = Linkage$.cells.get(84);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(84,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(84, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startShortLiteral(Object alpha, Object beta) {
        // Slot 85; opens the short literal with a k$m.W text.
        Linkage$ owner = Linkage$.cells.get(85);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(85,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(85, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatShortLiteral(int alpha) {
        // Slot 86, (int)String; formats the value when the literal opcode is 17.
        Linkage$ owner = Linkage$.cells.get(86);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(86,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(86, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String intLiteralText(Object alpha) {
        // Slot 87; finishes the int-literal text.
        Linkage$ owner = Linkage$.cells.get(87);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(87,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(87, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendIntLiteral(Object alpha, Object beta) {
        // Slot 88; appends formatIntLiteral's text.
        Linkage$ owner = Linkage$.cells.get(88);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(88,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(88, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startIntLiteral(Object alpha, Object beta) {
        // Slot 89; opens the int literal with a k$m.W text.
        Linkage$ owner = Linkage$.cells.get(89);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(89,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(89, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatIntLiteral(int alpha) {
        // Slot 90, (int)String; formats the value for the fallback int form.
        Linkage$ owner = Linkage$.cells.get(90);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(90,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(90, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String byteLiteralText(Object alpha) {
        // Slot 91; finishes the byte-literal text.
        Linkage$ owner = Linkage$.cells.get(91);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(91,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(91, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendByteLiteral(Object alpha, Object beta) {
        // Slot 92; appends formatByteLiteral's text.
        Linkage$ owner = Linkage$.cells.get(92);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(92,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(92, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startByteLiteral(Object alpha, Object beta) {
        // Slot 93; opens the byte literal with a k$m.W text.
        Linkage$ owner = Linkage$.cells.get(93);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(93,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(93, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatByteLiteral(int alpha) {
        // Slot 94, (int)String; formats the value for one-byte encodings and for literal opcode
        // 16.
        Linkage$ owner = Linkage$.cells.get(94);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(94,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(94, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String intLineText(Object alpha) {
        // Slot 95; finishes the int-constant line.
        Linkage$ owner = Linkage$.cells.get(95);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(95,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(95, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendIntValue(Object alpha, Object beta) {
        // Slot 96; appends whichever literal text was chosen.
        Linkage$ owner = Linkage$.cells.get(96);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(96,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(96, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendIntPrefix(Object alpha, Object beta) {
        // Slot 97; appends the type suffix picked by encoding size.
        Linkage$ owner = Linkage$.cells.get(97);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(97,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(97, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startIntLine(Object alpha, Object beta) {
        // Slot 98; starts the int-constant line with the header.
        Linkage$ owner = Linkage$.cells.get(98);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(98,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(98, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatLongAsInt(int alpha) {
        // Slot 99, (int)String; formats the long's low 32 bits for one-byte encodings.
        Linkage$ owner = Linkage$.cells.get(99);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(99,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(99, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatLong(long alpha) {
        // Slot 100, (long)String via type$11; formats the full 64-bit value for multi-byte
        // encodings.
        Linkage$ owner = Linkage$.cells.get(100);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(100,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(100, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String longLineText(Object alpha) {
        // Slot 101; finishes the long-constant line.
        Linkage$ owner = Linkage$.cells.get(101);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(101,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(101, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendLongValue(Object alpha, Object beta) {
        // Slot 102; appends the value text.
        Linkage$ owner = Linkage$.cells.get(102);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(102,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(102, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendLongPrefix(Object alpha, Object beta) {
        // Slot 103; appends the type suffix.
        Linkage$ owner = Linkage$.cells.get(103);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(103,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(103, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startLongLine(Object alpha, Object beta) {
        // Slot 104; starts the long-constant line with the header.
        Linkage$ owner = Linkage$.cells.get(104);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(104,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(104, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String floatBitsText(Object alpha) {
        // Slot 105; finishes the float bits note.
        Linkage$ owner = Linkage$.cells.get(105);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(105,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(105, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendFloatBits(Object alpha, Object beta) {
        // Slot 106; appends the formatted bits.
        Linkage$ owner = Linkage$.cells.get(106);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(106,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(106, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startFloatBits(Object alpha, Object beta) {
        // Slot 107; opens the bits note with a c$j.m text.
        Linkage$ owner = Linkage$.cells.get(107);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(107,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(107, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatFloatBits(int alpha) {
        // Slot 108, (int)String; formats the raw float bits.
        Linkage$ owner = Linkage$.cells.get(108);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(108,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(108, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String floatLineText(Object alpha) {
        // Slot 109; finishes the float line.
        Linkage$ owner = Linkage$.cells.get(109);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(109,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(109, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendFloat(Object alpha, float beta) {
        // Slot 110, (Object,float)StringBuilder; appends the float as a primitive, so the caller
        // must not widen or box it before invokeExact.
        Linkage$ owner = Linkage$.cells.get(110);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(110,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(110, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendFloatSeparator(Object alpha, Object beta) {
        // Slot 111; appends the separator before the float value.
        Linkage$ owner = Linkage$.cells.get(111);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(111,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(111, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendFloatNote(Object alpha, Object beta) {
        // Slot 112; appends the bits note, which is empty for one-byte encodings.
        Linkage$ owner = Linkage$.cells.get(112);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(112,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(112, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startFloatLine(Object alpha, Object beta) {
        // Slot 113; starts the float line with the header.
        Linkage$ owner = Linkage$.cells.get(113);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(113,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(113, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static float intToFloat(int alpha) {
        // Slot 114, (int)float; converts the bits from unboxInt into the float that is printed.
        Linkage$ owner = Linkage$.cells.get(114);
        float result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(114,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(114, null, linkageError);
            }
        }

        try {
            result = (float) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String doubleBitsText(Object alpha) {
        // Slot 115; finishes the double bits note.
        Linkage$ owner = Linkage$.cells.get(115);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(115,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(115, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendDoubleBits(Object alpha, Object beta) {
        // Slot 116; appends the formatted bits.
        Linkage$ owner = Linkage$.cells.get(116);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(116,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(116, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startDoubleBits(Object alpha, Object beta) {
        // Slot 117; opens the bits note with a c$j.m text.
        Linkage$ owner = Linkage$.cells.get(117);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(117,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(117, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String formatDoubleBits(long alpha) {
        // Slot 118, (long)String via type$11; formats the raw double bits, sharing its shape with
        // formatLong but not its slot.
        Linkage$ owner = Linkage$.cells.get(118);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(118,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(118, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String doubleLineText(Object alpha) {
        // Slot 119; finishes the double line.
        Linkage$ owner = Linkage$.cells.get(119);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(119,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(119, null, linkageError);
            }
        }

        try {
            result = (String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendDouble(Object alpha, double beta) {
        // Slot 120, (Object,double)StringBuilder; appends the double as a primitive, the 64-bit
        // counterpart of appendFloat.
        Linkage$ owner = Linkage$.cells.get(120);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(120,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(120, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendDoubleSeparator(Object alpha, Object beta) {
        // Slot 121; appends the separator before the double value.
        Linkage$ owner = Linkage$.cells.get(121);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(121,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(121, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder appendDoubleNote(Object alpha, Object beta) {
        // Slot 122; appends the bits note, which is empty for one-byte encodings.
        Linkage$ owner = Linkage$.cells.get(122);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(122,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(122, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder startDoubleLine(Object alpha, Object beta) {
        // Slot 123; starts the double line with the header.
        Linkage$ owner = Linkage$.cells.get(123);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(123,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(123, null, linkageError);
            }
        }

        try {
            result = (StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(alpha, beta);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static double longToDouble(long alpha) {
        // Slot 124, (long)double; converts the bits from doubleBitsOf into the double that is
        // printed. It is the highest index, the last of the 125 slots.
        Linkage$ owner = Linkage$.cells.get(124);
        double result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(124,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(124, null, linkageError);
            }
        }

        try {
            result = (double) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$7() {
        // (Object,Object)StringBuffer: used by the table helpers that write into the StringBuffer,
        // such as appendBuffer, appendPadding and the case and default appends.
        Class<?>[] parameters = {Object.class, Object.class};

        return MethodType.methodType(StringBuffer.class, parameters);
    }

    private static MethodType type$8() {
        // (Object,char)StringBuffer: used by appendBufferChar and appendCaseEnd. The char stays
        // primitive, so '\n' is passed unboxed as invokeExact requires.
        Class<?>[] parameters = {Object.class, char.class};

        return MethodType.methodType(StringBuffer.class, parameters);
    }

    private static MethodType type$9() {
        // (Object,int)int: used by readOpcode, readUnsignedByteAt, literalOpcodeAt, labelAt and
        // valueAt.
        Class<?>[] parameters = {Object.class, int.class};

        return MethodType.methodType(int.class, parameters);
    }

    private static MethodType type$10() {
        // (Object)Object: used only by describeType.
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType type$11() {
        // (long)String: used by formatLong and formatDoubleBits.
        Class<?>[] parameters = {long.class};

        return MethodType.methodType(String.class, parameters);
    }

    private static MethodType type$12() {
        // (Object,float)StringBuilder: used only by appendFloat.
        Class<?>[] parameters = {Object.class, float.class};

        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static MethodType type$13() {
        // (int)float: used only by intToFloat.
        Class<?>[] parameters = {int.class};

        return MethodType.methodType(float.class, parameters);
    }

    private static MethodType type$14() {
        // (Object,double)StringBuilder: used only by appendDouble.
        Class<?>[] parameters = {Object.class, double.class};

        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static MethodType type$15() {
        // (long)double: used only by longToDouble.
        Class<?>[] parameters = {long.class};

        return MethodType.methodType(double.class, parameters);
    }

    /**
     * One record per slot of a single linkage attempt: either the linked value (a CallSite, or for
     * slot 1 the bootstrap MethodHandle) or the LinkageError that linking raised. Once stored, a
     * record is never replaced.
     */
    private static final class Linkage$ {
        /**
         * 125 slots, indices 0 to 124: one per helper plus slot 1 for the bootstrap handle. A new
         * helper needs an unused index, and anything from 125 up makes get throw
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(125);

        /**
         * Linked result; null whenever error is set.
         */
        final Object value;

        /**
         * Non-null only when linking failed; get rethrows it.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet succeeds only while the slot is null, so the first record stored wins,
            // including a stored error. A losing thread discards its own record, and the read
            // below returns the winner's.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // Rethrows the same cached error object on each call, so one linkage failure makes the
            // helper fail on every later use.
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * arguments arrive as lookup, name, type, descriptor and go to the bootstrap handle
         * positionally, so arguments[2] is the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array into the handle's four parameters and
                // returns the result as Object.
                Object made = bootstrap.invokeWithArguments(arguments);
                // The ClassCastException and WrongMethodTypeException thrown here are not Errors,
                // so the Throwable branch below wraps them in BootstrapMethodError, which callers
                // catch as LinkageError and cache.
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                // Uses equals, so the target type must match exactly, for example (int)String for
                // type$1. bootstrap's asType produces exactly the invoked type, which satisfies
                // this check.
                if (!((CallSite)made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                // Errors pass through unchanged, including the BootstrapMethodError that bootstrap
                // itself throws and any LinkageError the helpers then cache.
                throw error;
            } catch (Throwable thrown) {
                // Every other Throwable is wrapped, so callers only ever see an Error from this
                // method.
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup failure to the LinkageError that handle$0 stores in slot 1.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned as is.
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError)thrown.getCause();
            // IncompatibleClassChangeError is the default. The three checks below replace it with
            // a narrower error, and since those exception classes are unrelated to one another, at
            // most one applies.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Throws any Throwable without wrapping: the cast to T is erased, so checked exceptions
         * escape undeclared. It never returns; the RuntimeException return type lets callers write
         * throw pass(t) and satisfy the compiler.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
