/*
 * Writes a fixed-size header to an AnnotatedOutput, using values read from the writer object
 * passed to a(v, AnnotatedOutput). The header holds eight version characters, zero-filled spans,
 * the file size, the size 112, the constant 0x12345678, a map offset, six paired section writes
 * and a final size/offset pair. No read, text-building step or section write is a direct call;
 * each goes through a private static helper that links a call site on first use through the
 * bootstrap method and keeps it in a numbered CallSiteCache cell. Every later call reuses that
 * site and invokes its target with an exact type. When the output has marks, each field is
 * annotated just before its bytes, and cells 0 through 52 are assigned one per helper.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class D
        extends G {

    @Override
    public I a() {
        return I.a;
    }

    /**
     * 112 matches the constant that a(v, AnnotatedOutput) writes as its third int and shows in the
     * header size annotation; it is also the total of the offsets those writes add up to.
     */
    @Override
    public int d_() {
        return 112;
    }

    @Override
    public void a(
            final v dexWriter) {
    }

    /**
     * Emits the fields in this order: 8 version bytes at 0, 24 zero bytes to 32, file size at 32,
     * 112 at 36, 0x12345678 at 40, 8 zero bytes to 52, map offset at 52, then six paired writes,
     * then codeSize and codeOffset. For the total to equal the 112 that d_() returns, the six
     * paired writes must add 48 bytes together, leaving the last two ints at 104 and 108.
     */
    @Override
    public void a(
            final v dexWriter,
            final com.android.dx.util.AnnotatedOutput annotatedOutput) {
        // Computed before anything is written, so the annotation and the int written after the
        // eight zero bytes carry the same value.
        int mapOffset = countOf(getItemSection(dexWriter));
        // Both segments are read up front; codeSize spans from the start of codeSegment to the end
        // of dataSegment.
        X codeSegment = getCodeSegment(dexWriter);
        X dataSegment = getDataSegment(dexWriter);
        int codeOffset = getOffset(codeSegment);
        // E.g. codeOffset 112, data base 4096 and data size 500 give 4096 + 500 - 112 = 4484; the
        // int arithmetic wraps silently if the sum passes Integer.MAX_VALUE.
        int codeSize = getBaseOffset(dataSegment) + getSize(dataSegment) - codeOffset;
        // The version string is read from the options object that getOptions returns, not from the
        // writer itself.
        String version = getVersion(getOptions(dexWriter));
        // Annotations are built only when the output records them, so when hasMarks is false none
        // of the label, append, build or format helpers run, and their cells are never linked.
        if (annotatedOutput.hasMarks()) {
            // The label helper receives the fresh StringBuilder, the append helper receives its
            // result plus the value text, and the build helper turns the builder into the
            // annotation String; the 8-byte span covers the version bytes.
            annotatedOutput.annotate(8, buildVersionLine(appendVersion(appendVersionLabel(new StringBuilder(), o$Y.e("")),
                    toDisplayString(new com.android.dx.constant2.Utf8Constant(version)))));
            // This span and the next (4 then 20) together describe the 24 zero bytes written right
            // after the version.
            annotatedOutput.annotate(4, o$Y.e(""));
            annotatedOutput.annotate(20, o$Y.e(""));
            // Same chain as the version line; this 4-byte span covers the int written from
            // getFileSize, while its shown number comes from getItemCount, a separate cell.
            annotatedOutput.annotate(4, buildItemCountLine(appendItemCount(appendItemCountLabel(new StringBuilder(),
                    o$Y.e("")),
                    formatItemCount(getItemCount(dexWriter)))));
            // The number shown is the constant 112, the same value d_() returns and the third int
            // written.
            annotatedOutput.annotate(4, buildHeaderSizeLine(appendHeaderSize(appendHeaderSizeLabel(new StringBuilder(),
                    o$Y.e("")),
                    formatHeaderSize(112))));
            // 305419896 is 0x12345678; its four bytes all differ, so a reader can tell from them
            // in which byte order the ints were written.
            annotatedOutput.annotate(4, buildEndianLine(appendEndian(appendEndianLabel(new StringBuilder(),
                    o$Y.e("")),
                    formatEndian(305419896))));
            // Two 4-byte spans matching the 8 zero bytes written before the map offset.
            annotatedOutput.annotate(4, o$Y.e(""));
            annotatedOutput.annotate(4, o$Y.e(""));
            // Last annotation of the first block, describing the map offset at 52; annotations for
            // the paired writes are not made here.
            annotatedOutput.annotate(4, buildMapOffsetLine(appendMapOffset(appendMapOffsetLabel(new StringBuilder(),
                    o$Y.e("")),
                    formatMapOffset(mapOffset))));
        }
        // charAt is called only with indices 0 through 7, so characters past the eighth are never
        // written and offsets 0 to 7 hold one byte each.
        for (int index = 0; index < 8; index++) {
            annotatedOutput.writeByte(charAt(version, index));
        }
        // Offsets 8 to 31, the span that the 4 and 20 annotations describe.
        annotatedOutput.writeZeros(24);
        // Offset 32, the span annotated with the item count line.
        annotatedOutput.writeInt(getFileSize(dexWriter));
        annotatedOutput.writeInt(112);
        annotatedOutput.writeInt(305419896);
        // Offsets 44 to 51, described by the two 4-byte annotations before the map offset.
        annotatedOutput.writeZeros(8);
        // Offset 52, the same mapOffset computed at the start of the method.
        annotatedOutput.writeInt(mapOffset);
        // The six paired writes run in this fixed order, each argument read from the writer just
        // before its write; whatever they emit lies between offset 56 and the two final ints.
        writeSection(getSection(dexWriter), annotatedOutput);
        writeMethodIds(getMethodIdTable(dexWriter), annotatedOutput);
        writeBlock(getBlock(dexWriter), annotatedOutput);
        writeGraph(getGraph(dexWriter), annotatedOutput);
        writeMembers(getMemberCache(dexWriter), annotatedOutput);
        writeItem(getPoolItem(dexWriter), annotatedOutput);
        // The second annotation block follows the paired writes, which keeps each annotation
        // immediately before the int it labels.
        if (annotatedOutput.hasMarks()) {
            annotatedOutput.annotate(4, buildCodeSizeLine(appendCodeSize(appendCodeSizeLabel(new StringBuilder(),
                    o$Y.e("")),
                    formatCodeSize(codeSize))));
            annotatedOutput.annotate(4, buildCodeOffsetLine(appendCodeOffset(appendCodeOffsetLabel(new StringBuilder(),
                    o$Y.e("")),
                    formatCodeOffset(codeOffset))));
        }
        // Written from the locals computed at the start; they are primitive ints, so anything the
        // paired writes change in the segments does not alter them.
        annotatedOutput.writeInt(codeSize);
        annotatedOutput.writeInt(codeOffset);
    }

    // Decodes the target class, method name and descriptor from the spec, keyed by the first
    // eight chars of the name, and binds a constant call site to that method.
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String spec) {
        // firstTime lets the body run once: it is cleared at the top of the try, so a caught
        // exception continues to a false test and falls through to the BootstrapMethodError, while
        // success returns from inside the loop.
        boolean firstTime = true;
        while (firstTime) {
            MethodHandle handle;
            try {
                firstTime = false;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // Each key word packs two name chars with the odd-indexed char in the high 16
                // bits; e.g. chars 'a','b' give key[0] = 'b' << 16 | 'a' = 0x00620061. A name
                // shorter than eight chars throws ArrayIndexOutOfBoundsException, which is caught
                // below.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                // toCharArray gives a fresh array, so the in-place unmasking below leaves spec
                // itself untouched.
                char[] chars = spec.toCharArray();
                int length = chars.length;
                for (int i = 0; i < length; i++) {
                    // The four states are never reset, so each block of eight chars continues the
                    // same sequence: the 48 rounds run again at i = 0, 8, 16 and so on, and a
                    // block's mask depends on every earlier block.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            // Each round adds to one state of a pair a shift-xor of the other plus
                            // the key word for round % 4 and the round number; all additions wrap
                            // on int overflow.
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Within a block, positions 0 and 4 use the high half of state0, 1 and 5 the
                    // low half of state1, 2 and 6 the high half of state2, and 3 and 7 the low
                    // half of state3; the (char) cast keeps the low 16 bits of each xor.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            // E.g. state0 = 0x00030001: state0 >> 16 is 3, so the char at this
                            // position is xored with 3.
                            chars[i] = (char) (state0 >> 16 ^ chars[i]);
                            break;
                        case 1:
                        case 5:
                            chars[i] = (char) (state1 ^ chars[i]);
                            break;
                        case 2:
                        case 6:
                            chars[i] = (char) (state2 >> 16 ^ chars[i]);
                            break;
                        case 3:
                        case 7:
                            chars[i] = (char) (state3 ^ chars[i]);
                            break;
                        default:
                            break;
                    }
                }
                // After unmasking, chars[0] is the kind and chars[1] the owner name length L, with
                // the owner name filling chars 2 to L+1; Class.forName resolves it with the loader
                // of this class.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                // chars[L+2] holds the method name length M; the name fills chars L+3 to L+2+M and
                // the descriptor runs from L+3+M to the end. E.g. L = 5 and M = 3 put the owner at
                // 2..6, the length at 7, the name at 8..10 and the descriptor from 11.
                switch (chars[0]) {
                    // 0xb8 is the invokestatic opcode
                    case '\u00b8':
                        // Static target, whose handle type is exactly the descriptor's, resolved
                        // with the class loader of D.
                        target = lookup.findStatic(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), D.class.getClassLoader()));
                        break;
                    default:
                        // Any other kind char selects a virtual method, whose handle takes the
                        // receiver as an extra first parameter ahead of the descriptor's
                        // parameters.
                        target = lookup.findVirtual(owner, new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(chars, chars[1] + chars[chars[1] + 2] + 3,
                                chars.length - (chars[1] + chars[chars[1] + 2] + 3)), D.class.getClassLoader()));
                        break;
                }
                // asType adapts the handle to the call-site type, e.g. (Object)int, casting or
                // unboxing as needed; a pair it cannot convert throws and is caught below.
                handle = target.asType(type);
            } catch (Exception failure) {
                // Any exception from class loading, lookup or asType leads to the
                // BootstrapMethodError after the loop, with no cause attached.
                continue;
            }
            // ConstantCallSite fixes the target for good, matching the helpers that cache each
            // site once and never relink.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Links cell 0 once and applies its (Object)int target to the item-section object; a(v,
     * AnnotatedOutput) uses the result as the map offset, both in its annotation and as the int
     * written after the eight zero bytes.
     */
    private static int countOf(Object argument) {
        // A null cell means no thread has linked this helper yet; once a cell is set it never
        // changes, so later calls go straight to the invoke.
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                // Links through the bootstrap handle from cell 1 with this class's own lookup; the
                // fourth argument to site is the call-site type that site checks the returned
                // target against.
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                // A linking failure is cached too, so every later call rethrows the same error
                // from get() instead of retrying.
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types to match (Object)int exactly, which is why the
            // parameter is declared Object and the result is cast straight to int; a target of any
            // other type throws WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked ones included; the throw
            // keyword only tells the compiler this branch ends, since pass never returns.
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Returns the handle to the static bootstrap method of this class, looked up once and kept in
     * cell 1; every other helper passes this handle to CallSiteCache.site when it links.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                // The lookup is made from inside D so findStatic can reach a private static
                // method; the requested type must equal bootstrapType exactly.
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(D.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are checked, so failure() maps them to a matching
                // LinkageError before caching, which get() can then throw unchecked.
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        // A cached failure makes get() throw here, so a failed lookup surfaces in every helper
        // that links afterwards.
        return (MethodHandle) linked.get();
    }

    /**
     * Builds (Lookup, String, MethodType, String)Object, the shape of bootstrap; site passes its
     * four arguments in this order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * (Object)int, shared by countOf, getOffset, getBaseOffset, getSize, getItemCount and
     * getFileSize; a fresh MethodType is built per link, but equal types compare equal in site.
     */
    private static MethodType objectToInt() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 2 helper of type (Object)P; a(v, AnnotatedOutput) passes its result straight to
     * countOf, so only the int derived from it reaches the output.
     */
    private static P getItemSection(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToItemSection(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (P) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)P, the call-site type for getItemSection.
     */
    private static MethodType objectToItemSection() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(P.class, parameters);
    }

    /**
     * Cell 3 helper of type (Object)X; its result is the segment whose getOffset value becomes
     * codeOffset, the last int written.
     */
    private static X getCodeSegment(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSegment(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (X) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)X, shared by getCodeSegment and getDataSegment, so both cells link with equal types.
     */
    private static MethodType objectToSegment() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(X.class, parameters);
    }

    /**
     * Cell 4 helper of the same type as cell 3 but with its own call site, so the two targets are
     * linked independently; its result feeds getBaseOffset and getSize in the codeSize sum.
     */
    private static X getDataSegment(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSegment(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (X) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 5, (Object)int; applied to the code segment, its value is codeOffset, written last and
     * also subtracted when codeSize is derived.
     */
    private static int getOffset(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 6, (Object)int; applied to the data segment, it supplies the first term of the codeSize
     * sum.
     */
    private static int getBaseOffset(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 7, (Object)int; applied to the data segment, its value is added to the cell 6 value
     * before codeOffset is subtracted.
     */
    private static int getSize(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 8, (Object)String; its result is the version text whose first eight chars open the
     * output and which is wrapped in a Utf8Constant for the first annotation.
     */
    private static String getVersion(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)String, shared by getVersion, toDisplayString and every helper that builds an
     * annotation line.
     */
    private static MethodType objectToString() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 9; reads from the writer the object that getVersion is applied to, so the version needs
     * both cells to link.
     */
    private static com.android.dx.b.a_2 getOptions(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToOptions(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.b.a_2) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)a_2, the call-site type for getOptions.
     */
    private static MethodType objectToOptions() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.b.a_2.class, parameters);
    }

    /**
     * Cell 10; receives the StringBuilder returned by appendVersion and returns the String
     * annotated over the 8 version bytes.
     */
    private static String buildVersionLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 11, (Object, Object)StringBuilder; receives the builder from appendVersionLabel and the
     * display text of the version constant.
     */
    private static StringBuilder appendVersion(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object, Object)StringBuilder, the shape every append helper uses; both parameters are
     * Object, so the static types at invokeExact always match whatever the callers pass.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 12; innermost step of the version line, handed the fresh StringBuilder and a label
     * string.
     */
    private static StringBuilder appendVersionLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 13; turns the Utf8Constant built from the version into the String handed to
     * appendVersion.
     */
    private static String toDisplayString(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 14; final step of the item count line, returning the text annotated over the four bytes
     * written from getFileSize.
     */
    private static String buildItemCountLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 15; second step of the item count line, handed the builder from appendItemCountLabel
     * and the formatted count.
     */
    private static StringBuilder appendItemCount(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 16; first step of the item count line, handed the fresh StringBuilder.
     */
    private static StringBuilder appendItemCountLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(16,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 17, (int)String; the primitive int parameter keeps the exact type (int)String with no
     * boxing.
     */
    private static String formatItemCount(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(17,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (int)String, shared by all five format helpers.
     */
    private static MethodType intToString() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 18, (Object)int; called only inside the first annotation block, so while hasMarks is
     * false this cell is never linked.
     */
    private static int getItemCount(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(18,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 19; returns the line annotated over the int 112.
     */
    private static String buildHeaderSizeLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(19,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 20; appends the formatted header size to the builder that appendHeaderSizeLabel
     * returned.
     */
    private static StringBuilder appendHeaderSize(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(20,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 21; starts the header size line on a fresh builder.
     */
    private static StringBuilder appendHeaderSizeLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(21,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 22; called only with the constant 112.
     */
    private static String formatHeaderSize(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(22,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 23; returns the line annotated over the int 305419896.
     */
    private static String buildEndianLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(23,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 24; appends the formatted tag value to the labelled builder.
     */
    private static StringBuilder appendEndian(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(24,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 25; starts the tag line on a fresh builder.
     */
    private static StringBuilder appendEndianLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(25,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 26; called only with 305419896, which is 0x12345678.
     */
    private static String formatEndian(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(26,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 27; returns the line annotated over the map offset, the last field of the first
     * annotation block.
     */
    private static String buildMapOffsetLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(27,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 28; appends the formatted map offset to the labelled builder.
     */
    private static StringBuilder appendMapOffset(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(28,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 29; starts the map offset line on a fresh builder.
     */
    private static StringBuilder appendMapOffsetLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(29,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 30; handed mapOffset, computed once before either block so the annotated and written
     * values agree.
     */
    private static String formatMapOffset(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(30,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 31, (Object, int)char; called eight times with the version text and indices 0 to 7, and
     * each returned char goes to writeByte.
     */
    private static char charAt(Object text, int index) {
        CallSiteCache linked = CallSiteCache.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(31,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToChar(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(text, index);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object, int)char, the call-site type for charAt; int and char stay primitive, so
     * invokeExact involves no boxing.
     */
    private static MethodType objectIntToChar() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * Cell 32, (Object)int; its value is the first int written after the 24 zero bytes.
     */
    private static int getFileSize(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(32,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 33, (Object, Object)void; first of six paired writes, each handed one object read from
     * the writer plus the output, in a fixed order right after the map offset.
     */
    private static void writeSection(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(33);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(33,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(33, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object, Object)void, shared by all six write helpers; with a void type, invokeExact must be
     * a bare statement with no cast, as those helpers use it.
     */
    private static MethodType pairToVoid() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 34; supplies the Section that writeSection receives first.
     */
    private static com.android.dx.constant.Section getSection(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(34);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(34,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToSection(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(34, null, error);
            }
        }
        try {
            return (com.android.dx.constant.Section) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)Section, the call-site type for getSection.
     */
    private static MethodType objectToSection() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.constant.Section.class, parameters);
    }

    /**
     * Cell 35; second paired write, handed the result of getMethodIdTable.
     */
    private static void writeMethodIds(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(35);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(35,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 36; Java evaluates arguments first, so this read happens just before writeMethodIds
     * runs and after writeSection has finished.
     */
    private static ae getMethodIdTable(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(36);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(36,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToMethodIdTable(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(36, null, error);
            }
        }
        try {
            return (ae) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)ae, the call-site type for getMethodIdTable.
     */
    private static MethodType objectToMethodIdTable() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ae.class, parameters);
    }

    /**
     * Cell 37; third paired write, handed the W from getBlock.
     */
    private static void writeBlock(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(37);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(37,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(37, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 38; supplies the W for writeBlock.
     */
    private static W getBlock(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(38);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(38,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBlock(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(38, null, error);
            }
        }
        try {
            return (W) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)W, the call-site type for getBlock.
     */
    private static MethodType objectToBlock() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(W.class, parameters);
    }

    /**
     * Cell 39; fourth paired write, handed the C from getGraph.
     */
    private static void writeGraph(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(39);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(39,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(39, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 40; supplies the C for writeGraph.
     */
    private static C getGraph(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(40);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(40,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToControlFlowGraph(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(40, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)C, the call-site type for getGraph.
     */
    private static MethodType objectToControlFlowGraph() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(C.class, parameters);
    }

    /**
     * Cell 41; fifth paired write, handed the MemberCache from getMemberCache.
     */
    private static void writeMembers(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(41);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(41,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 42; supplies the MemberCache for writeMembers.
     */
    private static com.android.dx.constant.MemberCache getMemberCache(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(42);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(42,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToMemberCache(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(42, null, error);
            }
        }
        try {
            return (com.android.dx.constant.MemberCache) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)MemberCache, the call-site type for getMemberCache.
     */
    private static MethodType objectToMemberCache() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.constant.MemberCache.class, parameters);
    }

    /**
     * Cell 43; last paired write, after which only the optional annotations and the two final ints
     * remain.
     */
    private static void writeItem(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(43);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(43,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoid(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(43, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 44; supplies the k for writeItem.
     */
    private static k getPoolItem(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(44);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(44,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToPoolItem(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(44, null, error);
            }
        }
        try {
            return (k) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * (Object)k, the call-site type for getPoolItem.
     */
    private static MethodType objectToPoolItem() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(k.class, parameters);
    }

    /**
     * Cell 45; returns the codeSize line in the second annotation block, which runs after all six
     * paired writes.
     */
    private static String buildCodeSizeLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(45);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(45,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(45, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 46; appends the formatted codeSize to the labelled builder.
     */
    private static StringBuilder appendCodeSize(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(46);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(46,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(46, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 47; starts the codeSize line on a fresh builder.
     */
    private static StringBuilder appendCodeSizeLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(47);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(47,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(47, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 48; handed codeSize as derived at the top of a(v, AnnotatedOutput).
     */
    private static String formatCodeSize(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(48);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(48,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(48, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 49; returns the codeOffset line, the final annotation.
     */
    private static String buildCodeOffsetLine(Object argument) {
        CallSiteCache linked = CallSiteCache.cells.get(49);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(49,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 50; appends the formatted codeOffset to the labelled builder.
     */
    private static StringBuilder appendCodeOffset(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(50);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(50,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(50, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 51; starts the codeOffset line on a fresh builder.
     */
    private static StringBuilder appendCodeOffsetLabel(Object first, Object second) {
        CallSiteCache linked = CallSiteCache.cells.get(51);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(51,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(51, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 52, the highest index in use, which is why the cell array holds 53 entries.
     */
    private static String formatCodeOffset(int value) {
        CallSiteCache linked = CallSiteCache.cells.get(52);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(52,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(52, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    // Holds each linked call site, or the error its linking raised, by cell index.
    private static final class CallSiteCache {
        /**
         * One slot per helper, indices 0 to 52; AtomicReferenceArray lets threads link
         * concurrently through compareAndSet instead of locks.
         */
        static final AtomicReferenceArray<CallSiteCache> cells;
        /**
         * The linked CallSite, or for cell 1 the bootstrap MethodHandle; null when linking failed.
         */
        final Object value;
        /**
         * Non-null only after a failed link; get() throws it instead of returning value.
         */
        final LinkageError error;

        static {
            // 53 is the highest cell index in use plus one; a helper with a higher index would
            // throw IndexOutOfBoundsException on its first cells.get.
            cells = new AtomicReferenceArray<>(53);
        }

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Installs a new entry only if the slot is still empty, then rereads it; when two threads
         * link at once, both use the first entry stored and the other result is dropped. A failure
         * stored first also wins over a later success.
         */
        static CallSiteCache keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored LinkageError on every call, so a failed link stays failed for that
         * cell.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, spec) and accepts the result only if it is
         * a CallSite whose target type equals arguments[2], the type the helper will use with
         * invokeExact.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the varargs array over the bootstrap's four
                // parameters, adapting types as needed.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Checking here makes a mismatched target fail once at link time rather than
                // inside invokeExact; the WrongMethodTypeException is wrapped below.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error fail) {
                throw fail;
            } catch (Throwable fail) {
                // Any other throwable becomes a BootstrapMethodError with it as cause, which is a
                // LinkageError and so fits the helpers' catch and cache.
                throw new BootstrapMethodError(fail);
            }
        }

        /**
         * Runs a bootstrap that must take at least two parameters with a Lookup first, then passes
         * its result through identity of the class in arguments[2]; the conversion that invoke
         * does casts the value to that class, throwing ClassCastException when it does not fit.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error fail) {
                throw fail;
            } catch (Throwable fail) {
                throw new BootstrapMethodError(fail);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError: a LinkageError cause is returned as is.
         * Otherwise the later instanceof checks override the IncompatibleClassChangeError default,
         * e.g. NoSuchMethodException becomes NoSuchMethodError with the same message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError linkage = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                linkage = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                linkage = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                linkage = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error has no cause yet, so initCause succeeds; it records the original cause
            // when there is one, else the exception itself.
            linkage.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return linkage;
        }

        /**
         * Rethrows any throwable unchecked: T is inferred as RuntimeException at each call site,
         * so the compiler lets checked exceptions through, and the cast is erased at run time. The
         * declared return type lets helpers write throw pass(...) so the compiler sees the branch
         * end.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable fail) throws T {
            throw (T) fail;
        }
    }
}
