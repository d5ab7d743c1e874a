package com.android.dx.a.d;

import com.android.dx.liveness.L;
import com.android.dx.constant2.t;
import com.android.dx.constant2.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;

public class j implements com.android.dx.a.b.k {
    private final com.android.dx.f.e output;
    private final com.android.dx.a.e.k config;

    public j(com.android.dx.f.e output, com.android.dx.a.e.k config) {
        if (output == null) throw new NullPointerException(c$j.m(""));
        if (config == null) throw new NullPointerException(c$j.m(""));

        this.output = output;
        this.config = config;
    }

    @Override
    public void a(int opcode, int offset, int length) {
        config.a(output, offset, length, opName(offset));
    }

    @Override
    public void a(int opcode, int offset, int length, com.android.dx.d.d.c type) {
        config.a(output, offset, length, opName(offset));
    }

    @Override
    public void a(int opcode, int offset, int length, int index, com.android.dx.d.d.c type, int value) {
        String targetStr;
        if (length <= 3) {
            targetStr = formatShortIndex(index);
        } else {
            targetStr = formatIndex(index);
        }

        boolean singleByte = (length == 1);

        String sourceStr = "";
        if (opcode == 132) {
            sourceStr = finishText(appendStep(startIncrement(new StringBuilder(), c$j.m("")),
                    length <= 3 ? formatPrefix(value) : formatIncrement(value)));
        }

        String suffixStr = "";
        if (isWideType(type)) {
            StringBuilder sb2 = startSuffix(new StringBuilder(), singleByte ? c$j.m("") : c$j.m(""));
            suffixStr = finishSuffix(appendSuffix(sb2, c$j.m("")));
        }

        config.a(output, offset, length,
                localText(appendLocalSuffix(appendLocalSource(appendLocalTarget(appendLocalPrefix(startLocal(new StringBuilder(), opName(offset)), singleByte ? c$j.m("") : c$j.m("")), targetStr), sourceStr), suffixStr)));
    }

    @Override
    public void a(int opcode, int offset, int length, com.android.dx.d.c.a_2 constant, int value) {
        if (constant instanceof com.android.dx.d.c.p) {
            a(opcode, offset, length, null);
        } else if (constant instanceof com.android.dx.d.c.n) {
            addInt(opcode, offset, length, value);
        } else if (constant instanceof t) {
            addLong(opcode, offset, length, unboxLong((t) constant));
        } else if (constant instanceof com.android.dx.d.c.m) {
            addFloat(opcode, offset, length, unboxInt((com.android.dx.d.c.m) constant));
        } else if (constant instanceof com.android.dx.d.c.j) {
            addDouble(opcode, offset, length, doubleBitsOf((com.android.dx.d.c.j) constant));
        } else {
            String suffix = "";
            if (value != 0) {
                String startStr = k$m.W("");
                if (opcode == 197) {
                    suffix = dimensionsText(appendDimensions(startDimensions(new StringBuilder(), startStr), formatDimensions(value)));
                } else {
                    suffix = extraText(appendExtra(startExtra(new StringBuilder(), startStr), formatExtra(value)));
                }
            }

            config.a(output, offset, length,
                    constantText(appendConstantSuffix(appendConstant(appendConstantSeparator(startConstant(new StringBuilder(), opName(offset)), k$m.W("")), constant), suffix)));
        }
    }

    @Override
    public void a(int opcode, int offset, int length, int target) {
        String targetStr;
        if (length <= 3) {
            targetStr = formatShortTarget(target);
        } else {
            targetStr = formatTarget(target);
        }
        config.a(output, offset, length,
                branchText(appendBranchTarget(appendBranchSeparator(startBranch(new StringBuilder(), opName(offset)), c$j.m("")), targetStr)));
    }

    @Override
    public void a(int opcode, int offset, int length, L table, int padding) {
        int size = lengthOf(table);
        StringBuffer sb = new StringBuffer(size * 20 + 100);
        appendBuffer(sb, opName(offset));

        if (padding != 0) {
            appendPadding(sb, paddingText(appendPaddingValue(startPadding(new StringBuilder(), c$j.m("")), formatPadding(padding))));
        }
        appendBufferChar(sb, '\n');

        for (int i = 0; i < size; i++) {
            appendCasePrefix(sb, c$j.m(""));
            appendCaseValue(sb, formatCaseValue(labelAt(table, i)));
            appendCaseSeparator(sb, c$j.m(""));
            appendCaseTarget(sb, formatCaseTarget(valueAt(table, i)));
            appendCaseEnd(sb, '\n');
        }

        appendDefaultPrefix(sb, c$j.m(""));
        appendDefaultTarget(sb, formatDefaultTarget(labelOf(table)));

        config.a(output, offset, length, toStringBuffer(sb));
    }

    @Override
    public void a(int offset, int length, z type, ArrayList<com.android.dx.d.c.a_2> constants) {
        String prefixStr = (length == 1) ? c$j.m("") : c$j.m("");
        String typeStr = typeText(typeName(describeType(type)));

        config.a(output, offset, length,
                newArrayText(appendNewArrayType(appendNewArrayPrefix(startNewArray(new StringBuilder(), opName(offset)), prefixStr), typeStr)));
    }

    @Override
    public void a(int offset) {
    }

    @Override
    public int a() {
        return -1;
    }

    private String opName(int offset) {
        int opcode = readOpcode(output, offset);
        String name = opcodeName(opcode);

        if (opcode == 196) {
            int subOp = readUnsignedByteAt(output, offset + 1);
            name = wideText(appendWideOpcode(appendWideSeparator(startWide(new StringBuilder(), name), c$j.m("")), wideOpcodeName(subOp)));
        }

        return headerText(appendHeaderName(appendHeaderSeparator(startHeader(new StringBuilder(), formatNumber(offset)), c$j.m("")), name));
    }

    private void addInt(int opcode, int offset, int length, int value) {
        String typeSuffix = (length == 1) ? k$m.W("") : k$m.W("");
        int literalOpcode = literalOpcodeAt(output, offset);
        String valueStr;
        if (length != 1 && literalOpcode != 16) {
            if (literalOpcode == 17) {
                valueStr = shortLiteralText(appendShortLiteral(startShortLiteral(new StringBuilder(), k$m.W("")), formatShortLiteral(value)));
            } else {
                valueStr = intLiteralText(appendIntLiteral(startIntLiteral(new StringBuilder(), k$m.W("")), formatIntLiteral(value)));
            }
        } else {
            valueStr = byteLiteralText(appendByteLiteral(startByteLiteral(new StringBuilder(), k$m.W("")), formatByteLiteral(value)));
        }

        config.a(output, offset, length,
                intLineText(appendIntValue(appendIntPrefix(startIntLine(new StringBuilder(), opName(offset)), typeSuffix), valueStr)));
    }

    private void addLong(int opcode, int offset, int length, long value) {
        String typeSuffix = (length == 1) ? c$j.m("") : c$j.m("");
        String valueStr;
        if (length == 1) {
            valueStr = formatLongAsInt((int) value);
        } else {
            valueStr = formatLong(value);
        }

        config.a(output, offset, length,
                longLineText(appendLongValue(appendLongPrefix(startLongLine(new StringBuilder(), opName(offset)), typeSuffix), valueStr)));
    }

    private void addFloat(int opcode, int offset, int length, int floatBits) {
        String typeSuffix = "";
        if (length != 1) {
            typeSuffix = floatBitsText(appendFloatBits(startFloatBits(new StringBuilder(), c$j.m("")), formatFloatBits(floatBits)));
        }

        config.a(output, offset, length,
                floatLineText(appendFloat(appendFloatSeparator(appendFloatNote(startFloatLine(new StringBuilder(), opName(offset)), typeSuffix), c$j.m("")), intToFloat(floatBits))));
    }

    private void addDouble(int opcode, int offset, int length, long longBits) {
        String typeSuffix = "";
        if (length != 1) {
            typeSuffix = doubleBitsText(appendDoubleBits(startDoubleBits(new StringBuilder(), c$j.m("")), formatDoubleBits(longBits)));
        }

        config.a(output, offset, length,
                doubleLineText(appendDouble(appendDoubleSeparator(appendDoubleNote(startDoubleLine(new StringBuilder(), opName(offset)), typeSuffix), c$j.m("")), longToDouble(longBits))));
    }

    // Decodes the descriptor with a key taken from the call-site name, then links to the named static or virtual method.
    private static Object bootstrap(MethodHandles.Lookup callerLookup, String invokedName, MethodType invokedType, String descriptor) {
        MethodHandle targetMH = null;
        Exception caughtException = null;
        boolean retry = false;

        do {
            try {
                retry = true;

                int k0 = 0, k1 = 0, k2 = 0, k3 = 0;
                int[] key = new int[4];
                char[] nameChars = invokedName.toCharArray();
                for (int i = 0; i < 4; i++) {
                    key[i] = (nameChars[i * 2 + 1] << 16) | nameChars[i * 2];
                }

                char[] descChars = descriptor.toCharArray();
                int len = descChars.length;

                for (int idx = 0; idx < len; idx++) {
                    if (idx % 8 == 0) {
                        for (int r = 0; r <= 47; r++) {
                            int m = r % 4;
                            k1 += k0 + ((k0 << 6) ^ (k0 >> 8)) + (key[m] + r);
                            k0 += k1 + ((k1 << 6) ^ (k1 >> 8)) + (key[m] + r);
                            k3 += k2 + ((k2 << 6) ^ (k2 >> 8)) + (key[m] + r);
                            k2 += k3 + ((k3 << 6) ^ (k3 >> 8)) + (key[m] + r);
                        }
                    }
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

                Class<?> targetClass = Class.forName(new String(descChars, 2, descChars[1]));
                Class<?> callerClazz = j.class;
                ClassLoader cl = callerClazz.getClassLoader();

                MethodHandle rawMH;
                switch (descChars[0]) {
                    case 184: {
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

                targetMH = rawMH.asType(invokedType);

            } catch (Exception e) {
                caughtException = e;
            }
        } while (!retry);

        if (caughtException != null) {
            throw new BootstrapMethodError();
        }
        return new ConstantCallSite(targetMH);
    }

    // Each call site is linked once through the bootstrap method and kept in the cache.
    private static String formatShortIndex(int x) {
        CallSiteCache cell = CallSiteCache.cells.get(0);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(0, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteCache cell = CallSiteCache.cells.get(1);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(j.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType intToStringType() {
        return MethodType.methodType(String.class, int.class);
    }

    private static String formatIndex(int x) {
        CallSiteCache cell = CallSiteCache.cells.get(2);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String finishText(Object o) {
        CallSiteCache cell = CallSiteCache.cells.get(3);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(o);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    private static StringBuilder appendStep(Object a, Object b) {
        CallSiteCache cell = CallSiteCache.cells.get(4);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static MethodType pairToBuilderType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    private static StringBuilder startIncrement(Object a, Object b) {
        CallSiteCache cell = CallSiteCache.cells.get(5);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    private static String formatPrefix(int x) {
        CallSiteCache cell = CallSiteCache.cells.get(6);
        if (cell == null) {
            try {
                cell = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError e) {
                cell = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(x);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

}
