/*
 * Writes an abstract 8-byte record for one stored member and can add text notes describing each
 * field. a(v, out) builds three values: the member's index in an id table taken from the dex, a
 * value each subclass supplies through b, and the index of the member's pair text within a
 * section. It writes them as a short, a short and an int, and d_() reports that same size. Every
 * outside operation goes through a private static helper that links a dynamic call site on first
 * use. The helper caches that site, or the error from linking it, in one CallLinkage slot.
 */
package com.android.dx.b.c;

import com.android.dx.d.c.u;
import com.android.dx.d.c.w;
import com.android.dx.constant2.Utf8Constant;
import com.android.dx.d.c.z;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Subclasses supply b, which gives the second 16-bit field, and d, the label shown before that
 * field in the annotations.
 */
public abstract class K extends F {
    /**
     * The member this item describes. It is set once in the constructor and returned by f(), and
     * both a methods derive the member's pair from it.
     */
    private final u a;

    public K(u member) {
        // The superclass receives what classPoolOf returns for the member. That call runs before
        // this.a is assigned, so it works only from the argument.
        super(classPoolOf(member));
        this.a = member;
    }

    @Override
    public final void a(v dex, AnnotatedOutput out) {
        // All three values are computed before anything is written, so a failing lookup throws
        // before any byte reaches out.
        ae idTable = methodIdsOf(dex);
        com.android.dx.constant.Section idSection = findSection(dex);
        w typePair = pairOfField(a);
        // The first field is where e() sits in the id table taken from dex.
        int index = indexOfMember(idTable, e());
        int typeIndex = indexOfPair(idSection, pairUtf8(typePair));
        // The subclass computes this value from the same dex; it becomes the second field.
        int opIndex = b(dex);
        // Annotation text is built only when out wants marks, so a plain write skips all of the
        // string assembly below.
        if (out.hasMarks()) {
            // The widths 0, 2, 2 and 4 given to annotate line up with the writes below: a
            // zero-width header line, then one note each for the short, the short and the int.
            out.annotate(0, buildLine(appendText(appendSpace(appendName(new StringBuilder(), k()), ' '), opNameText(a))));
            out.annotate(2, buildIndexLabel(appendIndex(appendLabel(new StringBuilder(), F$i.L("")), indexToString(index))));
            out.annotate(2, formatMessage(F$i.L(""), new Object[]{buildOpLabel(appendColon(appendOpName(new StringBuilder(), d()), ':')), valueToString(opIndex)}));
            out.annotate(4, buildFooter(appendHeader(appendSectionIndex(new StringBuilder(), F$i.L("")), sectionIndexToString(typeIndex))));
        }
        // This field order fixes the layout that d_() reports as 8 bytes. Reordering it means
        // changing the annotation widths above as well.
        out.writeShort(index);
        out.writeShort(opIndex);
        out.writeInt(typeIndex);
    }

    /**
     * Supplies the second written field. It is called once per write, with the dex that the writer
     * received.
     */
    protected abstract int b(v dexWriter);

    /**
     * Label text for the second field's annotation; a colon is appended after it.
     */
    protected abstract String d();

    /**
     * Returns the stored member as is; a(v) uses it to reach the member's pair.
     */
    public final u f() {
        return this.a;
    }

    // Bootstrap for the dynamic call sites: decodes the target class, method name and
    // descriptor from data with a key taken from args, then binds a static or virtual handle.
    private static Object resolveCallSite(MethodHandles.Lookup lookup, String args, MethodType type, String data) {
        // Tag becomes 2 as soon as the try starts, so the body runs once. Any exception ends the
        // loop and falls through to the BootstrapMethodError at the end.
        int Tag = 0;
        Exception exec = null;
        while (Tag == 0) {
            try {
                Tag = 2;
                int strMeta = 0;
                int strMethodId = 0;
                int strFieldId = 0;
                int strClassId = 0;
                // The key is the first eight chars of args packed into four ints, with the
                // even-indexed char in the low half: indicators[k] = chars[2k+1] << 16 |
                // chars[2k]. If args has fewer than eight chars, this throws and ends in
                // BootstrapMethodError.
                int[] indicators = new int[4];
                char[] chars = args.toCharArray();
                indicators[0] = chars[1] << 16 | chars[0];
                indicators[1] = chars[3] << 16 | chars[2];
                indicators[2] = chars[5] << 16 | chars[4];
                indicators[3] = chars[7] << 16 | chars[6];
                char[] buffer = data.toCharArray();
                int len = buffer.length;
                for (int i = 0; i < len; i++) {
                    // At every eighth char, starting at index 0, the four state ints are stirred
                    // through 48 rounds. Each round feeds in one key word in turn plus the round
                    // number, so each block's state depends on every earlier block.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            strMethodId += strMeta + (strMeta << 6 ^ strMeta >> 8) + (indicators[j % 4] + j);
                            strMeta += strMethodId + (strMethodId << 6 ^ strMethodId >> 8) + (indicators[j % 4] + j);
                            strClassId += strFieldId + (strFieldId << 6 ^ strFieldId >> 8) + (indicators[j % 4] + j);
                            strFieldId += strClassId + (strClassId << 6 ^ strClassId >> 8) + (indicators[j % 4] + j);
                        }
                    }
                    // Within a block of eight, a char is XORed with the upper 16 bits of strMeta
                    // or strFieldId, or the lower 16 bits of strMethodId or strClassId; the char
                    // cast keeps only those bits. Positions 4 to 7 repeat the pattern of positions
                    // 0 to 3.
                    switch (i % 8) {
                        case 0:
                            buffer[i] = (char) (strMeta >> 16 ^ buffer[i]);
                            break;
                        case 1:
                            buffer[i] = (char) (strMethodId ^ buffer[i]);
                            break;
                        case 2:
                            buffer[i] = (char) (strFieldId >> 16 ^ buffer[i]);
                            break;
                        case 3:
                            buffer[i] = (char) (strClassId ^ buffer[i]);
                            break;
                        case 4:
                            buffer[i] = (char) (strMeta >> 16 ^ buffer[i]);
                            break;
                        case 5:
                            buffer[i] = (char) (strMethodId ^ buffer[i]);
                            break;
                        case 6:
                            buffer[i] = (char) (strFieldId >> 16 ^ buffer[i]);
                            break;
                        case 7:
                            buffer[i] = (char) (strClassId ^ buffer[i]);
                            break;
                    }
                }
                // Layout after the XOR: buffer[0] picks the lookup kind and buffer[1] is the
                // class-name length L, with the name at [2, 2+L). buffer[L+2] is the method-name
                // length N, with the name starting at L+3, and the descriptor runs from L+N+3 to
                // the end. For L=3 and N=2, the class takes chars 2-4, N sits at 5, the name takes
                // 6-7 and the descriptor starts at 8.
                Class<?> clz = Class.forName(new String(buffer, 2, buffer[1]));
                MethodHandle handle;
                // Only the value 184 leads to findStatic; every other value is looked up as a
                // virtual method on clz.
                switch (buffer[0]) {
                    case 184:
                        // The descriptor is resolved against K's class loader, so every type it
                        // names must be visible from that loader.
                        MethodType typ = MethodType.fromMethodDescriptorString(new String(buffer, buffer[1] + buffer[buffer[1] + 2] + 3, buffer.length - (buffer[1] + buffer[buffer[1] + 2] + 3)), K.class.getClassLoader());
                        handle = lookup.findStatic(clz, new String(buffer, buffer[1] + 3, buffer[buffer[1] + 2]), typ);
                        break;
                    default:
                        MethodType typ1 = MethodType.fromMethodDescriptorString(new String(buffer, buffer[1] + buffer[buffer[1] + 2] + 3, buffer.length - (buffer[1] + buffer[buffer[1] + 2] + 3)), K.class.getClassLoader());
                        handle = lookup.findVirtual(clz, new String(buffer, buffer[1] + 3, buffer[buffer[1] + 2]), typ1);
                        break;
                }
                // asType adapts the found handle to the type the call site asked for, and
                // ConstantCallSite keeps that target fixed for all later calls.
                CallSite site = new ConstantCallSite(handle.asType(type));
                return site;

            } catch (Exception e) {
                exec = e;
            }
        }
        // Reached only after an exception in the try; the error thrown here carries no cause.
        throw new BootstrapMethodError();
    }

    /**
     * Every private static helper below has this shape. Slot 0 of CallLinkage.cells is linked
     * through bootstrapHandle on first use, and the site or its LinkageError is cached. The target
     * is then called with invokeExact, so argument and return types must match classPoolType()
     * exactly.
     */
    private static

    z

    classPoolOf(Object m
    ) {
        CallLinkage site = CallLinkage.cells.get(0);
        if (site == null) {
            try {
                // If two threads race here, both may link, but keep stores only the first result
                // and both threads go on with that one.
                site = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classPoolType(), ""), null);
            } catch (LinkageError error) {
                // A failed link is cached too, so every later call rethrows the same error instead
                // of trying to link again.
                site = CallLinkage.keep(0, null, error);
            }
        }
        try {
            return

                    (z)((CallSite) site.get()).getTarget().invokeExact(m);
        } catch(
        Throwable e
        )
        {
            // pass rethrows the Throwable unchanged, checked or not; writing throw only tells the
            // compiler that the method ends here.
            throw CallLinkage.pass(e);
        }
    }

    /**
     * Slot 29, the last of the 30 cells. Its String result becomes part of the note for the
     * trailing 4-byte field.
     */
    private static String sectionIndexToString(int p1) {
        CallLinkage site = CallLinkage.cells.get(29);
        if (site == null) {
            try {
                site = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(29, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 1 caches the bootstrap handle itself: a static method of K with the signature from
     * bootstrapType(), which is the shape resolveCallSite has. Reflective failures are turned into
     * matching LinkageErrors by failure and cached like any other error.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage site = CallLinkage.cells.get(1);
        if (site == null) {
            try {
                site = CallLinkage.keep(1, MethodHandles.lookup().findStatic(K.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                site = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError err) {
                site = CallLinkage.keep(1, null, err);
            }
        }
        return (MethodHandle) site.get();
    }

    /**
     * Lookup, name, requested type and data string, returning Object; site passes its arguments in
     * exactly this order.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * invokeExact in classPoolOf needs this to be precisely one Object in and z out.
     */
    private static MethodType classPoolType() {
        Class<?>[] params = {Object.class};
        return MethodType.methodType(z.class, params);
    }

    /**
     * Slot 2, used only by a(v), which passes it the section and the text derived from the member.
     */
    private static ab makeConstantItem(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(2);
        if (site == null) {
            try {
                site = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantItemType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(2, null, err);
            }
        }
        try {
            return (ab) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Two Object arguments returning ab, matching the invokeExact call in makeConstantItem.
     */
    private static MethodType constantItemType() {
        Class<?>[] params = {Object.class, Object.class};
        return MethodType.methodType(ab.class, params);
    }

    /**
     * Slot 3 shares sectionType() with findSection at slot 7, but the two are linked separately,
     * so each may resolve to a different target.
     */
    private static com.android.dx.constant.Section getSection(Object p1) {
        CallLinkage site = CallLinkage.cells.get(3);
        if (site == null) {
            try {
                site = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sectionType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(3, null, err);
            }
        }
        try {
            return (com.android.dx.constant.Section) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static MethodType sectionType() {
        Class<?>[] params = {Object.class};
        return MethodType.methodType(com.android.dx.constant.Section.class, params);
    }

    /**
     * Slot 4; in a(v) its argument is the pair returned by typePairOf.
     */
    private static Utf8Constant utf8OfMember(Object p1) {
        CallLinkage site = CallLinkage.cells.get(4);
        if (site == null) {
            try {
                site = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(4, null, err);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static MethodType utf8Type() {
        Class<?>[] params = {Object.class};
        return MethodType.methodType(Utf8Constant.class, params);
    }

    /**
     * Slot 5, used by a(v). a(v, out) reaches the member's pair through pairOfField at slot 8
     * instead, with the same typePairType().
     */
    private static w typePairOf(Object p1) {
        CallLinkage site = CallLinkage.cells.get(5);
        if (site == null) {
            try {
                site = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePairType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(5, null, err);
            }
        }
        try {
            return (w) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static MethodType typePairType() {
        Class<?>[] params = {Object.class};
        return MethodType.methodType(w.class, params);
    }

    /**
     * Slot 6; a(v, out) looks up e() in the table returned here to get the first 16-bit field.
     */
    private static ae methodIdsOf(Object p1) {
        CallLinkage site = CallLinkage.cells.get(6);
        if (site == null) {
            try {
                site = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodIdsType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(6, null, err);
            }
        }
        try {
            return (ae) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static MethodType methodIdsType() {
        Class<?>[] params = {Object.class};
        return MethodType.methodType(ae.class, params);
    }

    /**
     * Slot 7; indexOfPair searches the section returned here for the pair's text.
     */
    private static com.android.dx.constant.Section findSection(Object p1) {
        CallLinkage site = CallLinkage.cells.get(7);
        if (site == null) {
            try {
                site = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sectionType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(7, null, err);
            }
        }
        try {
            return (com.android.dx.constant.Section) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static w pairOfField(Object p1) {
        CallLinkage site = CallLinkage.cells.get(8);
        if (site == null) {
            try {
                site = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePairType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(8, null, err);
            }
        }
        try {
            return (w) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 9 shares intPairType() with indexOfPair at slot 10, so both results come back as
     * primitive ints through invokeExact.
     */
    private static int indexOfMember(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(9);
        if (site == null) {
            try {
                site = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intPairType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(9, null, err);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Integer.TYPE makes the return a primitive int. With Integer.class, the (int) invokeExact
     * calls would not match and would throw WrongMethodTypeException.
     */
    private static MethodType intPairType() {
        Class<?>[] params = {Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, params);
    }

    private static int indexOfPair(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(10);
        if (site == null) {
            try {
                site = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intPairType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(10, null, err);
            }
        }
        try {
            return (int) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 11; it gives the text that a(v, out) passes to indexOfPair for the trailing int.
     */
    private static Utf8Constant pairUtf8(Object p1) {
        CallLinkage site = CallLinkage.cells.get(11);
        if (site == null) {
            try {
                site = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", utf8Type(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(11, null, err);
            }
        }
        try {
            return (Utf8Constant) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slots 12 to 29 build annotation text and run only when out.hasMarks() is true, so a failed
     * link in any of them affects only annotated writes.
     */
    private static String buildLine(Object p1) {
        CallLinkage site = CallLinkage.cells.get(12);
        if (site == null) {
            try {
                site = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(12, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * One Object in, String out; shared by the slots that turn a finished builder into its line.
     */
    private static MethodType stringType() {
        Class<?>[] params = {Object.class};
        return MethodType.methodType(String.class, params);
    }

    private static StringBuilder appendText(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(13);
        if (site == null) {
            try {
                site = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(13, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Builder plus value in, builder out. Returning the StringBuilder lets the calls nest, as they
     * do in a(v, out).
     */
    private static MethodType appendType() {
        Class<?>[] params = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, params);
    }

    /**
     * appendCharType() declares Character.TYPE, so the ' ' literal passes as a primitive char
     * without boxing.
     */
    private static StringBuilder appendSpace(Object p1, char p2) {
        CallLinkage site = CallLinkage.cells.get(14);
        if (site == null) {
            try {
                site = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(14, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] params = {Object.class, Character.TYPE};
        return MethodType.methodType(StringBuilder.class, params);
    }

    private static StringBuilder appendName(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(15);
        if (site == null) {
            try {
                site = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(15, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 16; its text for the member follows the space in the zero-width header line.
     */
    private static String opNameText(Object p1) {
        CallLinkage site = CallLinkage.cells.get(16);
        if (site == null) {
            try {
                site = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(16, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static String buildIndexLabel(Object p1) {
        CallLinkage site = CallLinkage.cells.get(17);
        if (site == null) {
            try {
                site = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(17, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static StringBuilder appendIndex(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(18);
        if (site == null) {
            try {
                site = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(18, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static StringBuilder appendLabel(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(19);
        if (site == null) {
            try {
                site = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(19, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 20; it gives the text for the first field's index in the first 2-byte note.
     */
    private static String indexToString(int p1) {
        CallLinkage site = CallLinkage.cells.get(20);
        if (site == null) {
            try {
                site = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(20, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Shared by slots 20, 25 and 29, the three int-to-text calls.
     */
    private static MethodType intToStringType() {
        Class<?>[] params = {Integer.TYPE};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Slot 21. It takes a pattern object and an Object[] holding the label text and the value text
     * for the second field's note.
     */
    private static String formatMessage(Object p1, Object[] p2) {
        CallLinkage site = CallLinkage.cells.get(21);
        if (site == null) {
            try {
                site = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(21, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static MethodType formatType() {
        Class<?>[] params = {Object.class, Object[].class};
        return MethodType.methodType(String.class, params);
    }

    private static String buildOpLabel(Object p1) {
        CallLinkage site = CallLinkage.cells.get(22);
        if (site == null) {
            try {
                site = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(22, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 23; it appends the colon after the label from d().
     */
    private static StringBuilder appendColon(Object p1, char p2) {
        CallLinkage site = CallLinkage.cells.get(23);
        if (site == null) {
            try {
                site = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(23, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static StringBuilder appendOpName(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(24);
        if (site == null) {
            try {
                site = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(24, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 25; it gives the text for opIndex, the value from b(dex).
     */
    private static String valueToString(int p1) {
        CallLinkage site = CallLinkage.cells.get(25);
        if (site == null) {
            try {
                site = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(25, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    /**
     * Slot 26; it finishes the note covering the trailing 4-byte field.
     */
    private static String buildFooter(Object p1) {
        CallLinkage site = CallLinkage.cells.get(26);
        if (site == null) {
            try {
                site = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(26, null, err);
            }
        }
        try {
            return (String) ((CallSite) site.get()).getTarget().invokeExact(p1);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static StringBuilder appendHeader(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(27);
        if (site == null) {
            try {
                site = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(27, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    private static StringBuilder appendSectionIndex(Object p1, Object p2) {
        CallLinkage site = CallLinkage.cells.get(28);
        if (site == null) {
            try {
                site = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""), null);
            } catch (LinkageError err) {
                site = CallLinkage.keep(28, null, err);
            }
        }
        try {
            return (StringBuilder) ((CallSite) site.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable obj) {
            throw CallLinkage.pass(obj);
        }
    }

    // Lazily links each dynamic call site once and caches the result or the linkage failure.
    private static final class CallLinkage {
        /**
         * One cell for each helper slot, 0 through 29, and every index is taken. A new helper
         * needs a larger array, or get and compareAndSet throw an index-out-of-bounds exception.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(30);
        /**
         * A non-null error means linking failed and value is not used.
         */
        final LinkageError error;
        final Object value;

        CallLinkage(Object value, LinkageError error2) {
            this.value = value;
            this.error = error2;
        }

        /**
         * compareAndSet fills only an empty cell, so the first stored result wins. The method
         * returns whatever the cell then holds, which may be another thread's entry.
         */
        static CallLinkage keep(int i, Object v, LinkageError err) {
            cells.compareAndSet(i, null, new CallLinkage(v, err));
            return cells.get(i);
        }

        /**
         * Rethrows the cached failure on every call, so one failed link makes that helper fail for
         * good.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args[2] is the requested MethodType, and a CallSite whose target type differs is
         * refused. WrongMethodTypeException and ClassCastException are not Errors, so the
         * Throwable catch wraps them in BootstrapMethodError, a LinkageError that the helpers then
         * cache.
         */
        static Object site(MethodHandle boot, Object... args) {
            try {
                Object res = boot.invokeWithArguments(args);
                if (res instanceof CallSite) {
                    CallSite site = (CallSite) res;
                    if (site.getTarget().type().equals(args[2])) {
                        return res;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error err) {
                throw err;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters, the first a Lookup. The result passes
         * through identity for the class in args[2], which casts it to that type.
         */
        static Object constant(MethodHandle boot, Object... args) {
            try {
                if (boot.type().parameterCount() < 2 || boot.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(boot.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * A LinkageError already set as the cause is returned as is. Otherwise IllegalAccess,
         * NoSuchMethod and NoSuchField map to their Error forms and anything else to
         * IncompatibleClassChangeError. The cause's own cause is chained, or the exception itself
         * if it has no cause.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            Throwable err;
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError err2 = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                err2 = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                err2 = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                err2 = new NoSuchFieldError(cause.getMessage());
            }
            if (cause.getCause() == null) {
                err = cause;
            } else {
                err = cause.getCause();
            }
            err2.initCause(err);
            return err2;
        }

        /**
         * Erasure makes the cast to T unchecked, so checked exceptions escape without a throws
         * clause; the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    @Override
    public int d_() {
        return 8;
    }

    @Override
    public void a(v dex) {
        // super.a(dex) runs first. Then dex's section and the text of the member's pair go to
        // makeConstantItem, and the item it returns is not kept here.
        super.a(dex);
        makeConstantItem(getSection(dex), utf8OfMember(typePairOf(f())));
    }
}
