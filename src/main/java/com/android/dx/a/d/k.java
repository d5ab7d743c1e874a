package com.android.dx.a.d;

import com.android.dx.a.e.q;
import com.android.dx.d.c.A;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Reads a {@code .class} file: its header, constant pool, interfaces,
 * fields, methods and attributes.
 */
public class k implements com.android.dx.a.e.c {
    /** expected magic number of the file header */
    /** Stand-in decoder for the hidden strings: it decodes nothing and hands back the text it is given. */
    static final class Texts {
        static String decryptText(String text) {
            return text;
        }
    }

    private static final int MAGIC = 0xcafebabe;

    /** minimum understood major version number */
    private static final int MIN_MAJOR_VERSION = 45;

    /** maximum understood major version number */
    private static final int MAX_MAJOR_VERSION = 51;

    /** minimum understood minor version number */
    private static final int MINOR_VERSION = 0;

    /** the file contents */
    private final com.android.dx.util.ByteSlice buffer;

    /** the file name for the class */
    private final String className;

    /** {@code true} if the file must be strictly checked for correctness */
    private final boolean strict;

    /** access flags, or {@code -1} while the header is not yet read */
    private int accessFlags;

    /** this class */
    private z thisClass;

    /** super class */
    private z superClass;

    /** the constant pool */
    private A pool;

    /** interfaces of this class */
    private com.android.dx.d.d.e interfaces;

    /** fields */
    private com.android.dx.a.e.e fields;

    /** methods */
    private com.android.dx.a.e.i methods;

    /** class attributes */
    private com.android.dx.a.e.l attributes;

    /** listener handed to the field, method and attribute readers */
    private com.android.dx.concat.InstructionDecoder listener;

    /** optional annotator for the parsed byte ranges */
    private com.android.dx.a.e.k annotator;

    public static String a(Object value) {
        if (value == null) {
            return c$j.m("");
        }
        return value.toString();
    }

    /**
     * Constructs a reader backed by the given buffer.
     *
     * @param buffer    buffer containing the {@code .class} file
     * @param className file name for the class
     * @param strict    whether the file is strictly checked
     */
    public k(com.android.dx.util.ByteSlice buffer, String className, boolean strict) {
        if (buffer == null) {
            throw new NullPointerException(k$m.W(""));
        }

        if (className == null) {
            throw new NullPointerException(k$m.W(""));
        }

        this.className = className;
        this.buffer = buffer;
        this.strict = strict;
        accessFlags = -1;
    }

    /**
     * Constructs a reader backed by the given byte array.
     *
     * @param bytes     byte array containing the {@code .class} file
     * @param className file name for the class
     * @param strict    whether the file is strictly checked
     */
    public k(byte[] bytes, String className, boolean strict) {
        this(new com.android.dx.util.ByteSlice(bytes), className, strict);
    }

    /**
     * Sets the annotator that receives descriptions of the parsed byte ranges.
     *
     * @param annotator the annotator
     */
    public void a(com.android.dx.a.e.k annotator) {
        this.annotator = annotator;
    }

    /**
     * Sets the listener passed to the field, method and attribute readers.
     */
    public void a(com.android.dx.concat.InstructionDecoder listener) {
        if (listener == null) {
            throw new NullPointerException(k$m.W(""));
        }

        this.listener = listener;
    }

    /**
     * Returns the file name given at construction.
     *
     * @return the class file name
     */
    public String a() {
        return className;
    }

    /**
     * Returns the buffer backing the {@code .class} file.
     *
     * @return the byte buffer
     */
    public com.android.dx.util.ByteSlice b() {
        return buffer;
    }

    @Override
    public int c() {
        ensureHeader();
        return o();
    }

    @Override
    public int d() {
        ensureHeader();
        return p();
    }

    @Override
    public int f() {
        ensureHeader();
        return q();
    }

    @Override
    public int g() {
        ensureHeader();
        return accessFlags;
    }

    @Override
    public z h() {
        ensureHeader();
        return thisClass;
    }

    @Override
    public z i() {
        ensureHeader();
        return superClass;
    }

    @Override
    public com.android.dx.d.c.b j() {
        ensureHeader();
        return pool;
    }

    @Override
    public com.android.dx.d.d.e k() {
        ensureHeader();
        return interfaces;
    }

    @Override
    public com.android.dx.a.e.e l() {
        ensureParsed();
        return fields;
    }

    @Override
    public com.android.dx.a.e.i m() {
        ensureParsed();
        return methods;
    }

    @Override
    public com.android.dx.a.e.b e() {
        ensureParsed();
        return attributes;
    }

    @Override
    public Utf8Constant n() {
        com.android.dx.a.e.a_2 constant = e().a(c$j.m(""));

        if (!(constant instanceof com.android.dx.a.a.p)) {
            return null;
        }

        return convertToUtf8((com.android.dx.a.a.p) constant);
    }

    /**
     * Decodes a list of constants by using the constant pool decoded earlier.
     *
     * @param offset the offset of the list of items
     * @param count the number of items
     * @return the list of values thus decoded
     */
    public com.android.dx.d.d.e a(int offset, int count) {
        if (count == 0) {
            return com.android.dx.d.d.b.a;
        }

        if (pool == null) {
            throw new IllegalStateException(c$j.m(""));
        }

        return new l(buffer, offset, count, pool, annotator);
    }

    /**
     * Reads the value of the magic number.
     *
     * @return the magic number
     */
    public int o() {
        return readIntAt(buffer, 0);
    }

    /**
     * Reads the value of the minor version.
     *
     * @return the minor version
     */
    public int p() {
        return readMinorVersionAt(buffer, 4);
    }

    /**
     * Reads the value of the major version.
     *
     * @return the major version
     */
    public int q() {
        return readMajorVersionAt(buffer, 6);
    }

    /**
     * Ensures that the header has been processed.
     */
    private void ensureHeader() {
        if (accessFlags == -1) {
            parseSafely();
        }
    }

    /**
     * Ensures that the entire {@code .class} file has been processed.
     */
    private void ensureParsed() {
        if (attributes == null) {
            parseSafely();
        }
    }

    /**
     * Like {@link #parseClassFile}, but wraps {@link RuntimeException}s in
     * {@link com.android.dx.a.e.j}.
     */
    private void parseSafely() {
        try {
            parseClassFile();
        } catch (com.android.dx.a.e.j ex) {
            logDecodeFailure(ex,
                    buildString(
                            appendValue(
                                    appendFailurePrefix(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    className)));
            throw ex;
        } catch (RuntimeException ex) {
            ex = new com.android.dx.a.e.j(ex);
            logRuntimeFailure(ex,
                    buildMessage(
                            appendName(
                                    appendRuntimePrefix(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    className)));
            throw ex;
        }
    }

    /**
     * Checks the magic number and the version numbers against the supported range.
     */
    private boolean isSupportedVersion(int magic, int minorVersion, int majorVersion) {
        if ((magic != MAGIC) || (minorVersion < MINOR_VERSION)) {
            return false;
        }

        if ((majorVersion == 51) && (minorVersion <= 0)) {
            return true;
        }

        if ((majorVersion < 51) && (majorVersion >= MIN_MAJOR_VERSION)) {
            return true;
        }
        return false;
    }

    /**
     * Parses the header and the toplevel contents of this {@code class} file.
     */
    private void parseClassFile() {
        if (getLength(buffer) < 10) {
            throw new com.android.dx.a.e.j(k$m.W(""));
        }

        if (annotator != null) {
            annotator.a(buffer, 0, 0, k$m.W(""));
            annotator.a(buffer, 0, 4,
                    buildDetail(
                            appendDetail(
                                    appendPrefix(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    formatMagicValue(o()))));
            annotator.a(buffer, 4, 2,
                    formatSuffix(
                            appendSuffix(
                                    appendHead(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    formatMinorValue(p()))));
            annotator.a(buffer, 6, 2,
                    formatTail(
                            appendTail(
                                    appendStart(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    formatMajorValue(q()))));
        }

        if (strict) {
            if (!isSupportedVersion(o(), p(), q())) {
                throw new com.android.dx.a.e.j(formatVersionError(
                        appendVersionTail(
                                appendMinorValue(
                                        appendMinorLabel(
                                                appendMajorValue(
                                                        appendMajorLabel(
                                                                appendMagicValue(
                                                                        appendVersionHead(
                                                                                new StringBuilder(),
                                                                                k$m.W("")),
                                                                        formatMagic(o())),
                                                                k$m.W("")),
                                                        formatMajor(q())),
                                                k$m.W("")),
                                        formatMinor(p())),
                                k$m.W(""))));
            }
        }

        com.android.dx.a.c.a_2 decoder = new com.android.dx.a.c.a_2(buffer);

        configureDecoder(decoder, annotator);

        pool = buildPool(decoder);
        validatePool(pool);

        int offset = measureHeader(decoder);
        int flags = readPoolCountAt(buffer, offset);
        int thisIndex = readThisIndexAt(buffer, offset + 2);
        thisClass = (z) lookupThisClass(pool, thisIndex);

        int superIndex = readSuperIndexAt(buffer, offset + 4);
        superClass = (z) lookupSuperClass(pool, superIndex);

        int interfaceCount = readInterfaceCountAt(buffer, offset + 6);

        if (annotator != null) {
            annotator.a(buffer, offset, 2,
                    describePoolCount(
                            appendCount(
                                    appendCountHead(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    formatPoolCount(flags))));
            annotator.a(buffer, offset + 2, 2,
                    describeClassRef(
                            appendClassRef(
                                    appendClassHead(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    thisClass)));
            annotator.a(buffer, offset + 4, 2,
                    describeSuperClass(
                            appendSuperClass(
                                    appendSuperHead(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    a(superClass))));
            annotator.a(buffer, offset + 6, 2,
                    describeFields(
                            appendFields(
                                    appendFieldsHead(
                                            new StringBuilder(),
                                            k$m.W("")),
                                    formatFieldCount(interfaceCount))));

            if (interfaceCount != 0) {
                annotator.a(buffer, offset + 8, 0, k$m.W(""));
            }
        }

        offset += 8;

        // This is the list of directly-implemented interfaces.
        interfaces = a(offset, interfaceCount);
        offset += (interfaceCount * 2);

        if (strict) {
            String descriptor = getDescriptorText(
                    toTypeDescriptor(thisClass));

            // Cheesy but effective way to check consistency between the file
            // path and the internal class name.
            if ((!startsWithText(className, k$m.W(""))) ||
                    (!containsText(className, descriptor)) ||
                    (lengthOfName(className) !=
                            (lengthOfDescriptor(descriptor) + 6))) {
                throw new com.android.dx.a.e.j(formatError(
                        appendErrorTail(
                                appendErrorSource(
                                        appendErrorMid(
                                                appendErrorName(
                                                        appendErrorHead(
                                                                new StringBuilder(),
                                                                k$m.W("")),
                                                        descriptor),
                                                k$m.W("")),
                                        className),
                                k$m.W(""))));
            }
        }

        // Everything within the header has been read.
        accessFlags = flags;

        // Field definitions
        FieldSectionReader fieldParser = new FieldSectionReader(this, thisClass, offset, listener);

        configureFieldReader(fieldParser, annotator);

        fields = createFieldList(fieldParser);
        offset = getFieldsEnd(fieldParser);

        // Method definitions
        MethodSectionReader methodParser = new MethodSectionReader(this, thisClass, offset, listener);

        configureMethodReader(methodParser, annotator);

        methods = createMethodList(methodParser);
        offset = getMethodsEnd(methodParser);

        // Class attributes
        c attrParser = new c(this, 0, offset, listener);

        configureAttributeReader(attrParser, annotator);

        attributes = createAttributes(attrParser);
        finishAttributes(attributes);

        offset = getAttributesEnd(attrParser);

        if (offset != getBufferSize(buffer)) {
            throw new com.android.dx.a.e.j(formatFinalError(
                    appendFinalDetail(
                            appendFinalHead(
                                    new StringBuilder(),
                                    k$m.W("")),
                            formatFinalOffset(offset))));
        }

        if (annotator != null) {
            annotator.a(buffer, offset, 0, k$m.W(""));
        }
    }

    /**
     * Bootstrap for the call sites below: decodes the packed owner, name and
     * descriptor and links to a static or virtual method.
     */
    private static Object WH(MethodHandles.Lookup lookup, String name, MethodType type, String data) {
        int state = 0;
        MethodHandle handle = null;
        Exception failure = null;
        while (state == 0) {
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = data.toCharArray();
                for (int index = 0, length = chars.length; index < length; ++index) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; ++round) {
                            mixB += (mixA + ((mixA << 6) ^ (mixA >> 8)) + (key[round % 4] + round));
                            mixA += (mixB + ((mixB << 6) ^ (mixB >> 8)) + (key[round % 4] + round));
                            mixD += (mixC + ((mixC << 6) ^ (mixC >> 8)) + (key[round % 4] + round));
                            mixC += (mixD + ((mixD << 6) ^ (mixD >> 8)) + (key[round % 4] + round));
                        }
                    }
                    switch (index % 8) {
                        case 0:
                            chars[index] = (char) (chars[index] ^ (mixA >> 16));
                            break;
                        case 1:
                            chars[index] = (char) (chars[index] ^ mixB);
                            break;
                        case 2:
                            chars[index] = (char) (chars[index] ^ (mixC >> 16));
                            break;
                        case 3:
                            chars[index] = (char) (chars[index] ^ mixD);
                            break;
                        case 4:
                            chars[index] = (char) (chars[index] ^ (mixA >> 16));
                            break;
                        case 5:
                            chars[index] = (char) (chars[index] ^ mixB);
                            break;
                        case 6:
                            chars[index] = (char) (chars[index] ^ (mixC >> 16));
                            break;
                        case 7:
                            chars[index] = (char) (chars[index] ^ mixD);
                            break;
                        default:
                            break;
                    }
                }

                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));

                MethodHandle resolved;
                switch (chars[0]) {
                    case 184:
                        resolved = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars,
                                                (chars[1] + chars[chars[1] + 2] + 3),
                                                (chars.length - (chars[1] + chars[chars[1] + 2] + 3))),
                                        k.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars,
                                                (chars[1] + chars[chars[1] + 2] + 3),
                                                (chars.length - (chars[1] + chars[chars[1] + 2] + 3))),
                                        k.class.getClassLoader()));
                        break;
                }

                handle = resolved.asType(type);
            } catch (Exception ex) {
                failure = ex;
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    private static Utf8Constant convertToUtf8(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", attributeValueType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(k.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType attributeValueType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Utf8Constant.class, parameters);
    }

    private static int readIntAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intAtType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int readMinorVersionAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int readMajorVersionAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void logDecodeFailure(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType voidPairType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static String buildString(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType toStringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder appendValue(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendFailurePrefix(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void logRuntimeFailure(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String buildMessage(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendName(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendRuntimePrefix(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int getLength(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intOfType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static String buildDetail(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDetail(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendPrefix(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatMagicValue(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String formatSuffix(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSuffix(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatMinorValue(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatTail(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendTail(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendStart(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatMajorValue(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatVersionError(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendVersionTail(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMinorValue(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(28,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMinorLabel(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(29,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMajorValue(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(30,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMajorLabel(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(31,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMagicValue(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(32,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendVersionHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(33,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatMagic(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(34,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatMajor(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(35,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatMinor(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(36,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void configureDecoder(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(37,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static A buildPool(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(38,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", poolType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(38, null, error);
            }
        }
        try {
            return (A) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType poolType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(A.class, parameters);
    }

    private static void validatePool(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(39,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int measureHeader(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(40,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(40, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int readPoolCountAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(41,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(41, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int readThisIndexAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(42,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.c.a_2 lookupThisClass(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(43,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(43, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType constantType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    private static int readSuperIndexAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(44,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(44, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.c.a_2 lookupSuperClass(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(45,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(45, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int readInterfaceCountAt(Object receiver, int argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(46,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intAtType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(46, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String describePoolCount(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(47,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendCount(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(48,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(48, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendCountHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(49,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(49, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatPoolCount(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(50,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String describeClassRef(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(51,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendClassRef(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(52,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(52, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendClassHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(53,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(53, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String describeSuperClass(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(54);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(54,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSuperClass(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(55);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(55,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(55, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendSuperHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(56);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(56,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String describeFields(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(57);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(57,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(57, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFields(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(58);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(58,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFieldsHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(59);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(59,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(59, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatFieldCount(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(60);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(60,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String getDescriptorText(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(61);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(61,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c toTypeDescriptor(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(62);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(62,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", descriptorType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(62, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType descriptorType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.c.class, parameters);
    }

    private static boolean startsWithText(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(63);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(63,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(63, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType booleanPairType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static boolean containsText(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(64);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(64,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(64, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int lengthOfName(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(65);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(65,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(65, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int lengthOfDescriptor(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(66);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(66,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(66, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatError(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(67);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(67,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(67, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendErrorTail(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(68);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(68,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(68, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendErrorSource(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(69);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(69,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(69, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendErrorMid(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(70,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(70, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendErrorName(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(71,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(71, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendErrorHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(72,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void configureFieldReader(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(73,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(73, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.a.e.n createFieldList(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(74,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldListType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(74, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.n) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType fieldListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.n.class, parameters);
    }

    private static int getFieldsEnd(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(75,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(75, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void configureMethodReader(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(76,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(76, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static q createMethodList(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(77,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodListType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(77, null, error);
            }
        }
        try {
            return (q) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType methodListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(q.class, parameters);
    }

    private static int getMethodsEnd(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(78,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(78, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static void configureAttributeReader(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(79,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(79, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static com.android.dx.a.e.l createAttributes(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(80,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", attributeListType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(80, null, error);
            }
        }
        try {
            return (com.android.dx.a.e.l) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType attributeListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.e.l.class, parameters);
    }

    private static void finishAttributes(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(81,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(81, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int getAttributesEnd(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(82,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(82, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static int getBufferSize(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(83,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(83, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatFinalError(Object receiver) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(84,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(84, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFinalDetail(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(85,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(85, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendFinalHead(Object receiver, Object argument) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(86,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(86, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(receiver, argument);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static String formatFinalOffset(int value) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(87,
                        CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /** Caches each linked call site, or the linkage error raised while resolving it. */
    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(88);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteLinkage(value, error));
            return cells.get(slot);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
