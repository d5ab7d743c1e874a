/*
 * Models a data item holding a list of elements whose binary form is a 4-byte count followed by
 * one 2-byte index per element. The pass through a(v) fetches a table from the writer and interns
 * every element into it; a_ later fetches a table from the writer the same way, looks up each
 * element's index and writes it, adding annotations only when the output asks for them. Every
 * outside call goes through a private static helper that links a CallSite once via the bootstrap
 * method ta, caches the result or linking error in one slot of CallSiteLinkage.cells, and then
 * calls the target with invokeExact. Slot 1 holds the bootstrap handle itself, and the other 21
 * slots each belong to exactly one helper.
 */
package com.android.dx.b.c;

import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Item holding a list of elements, written as a count
 * followed by one short index per element.
 */
public final class af extends T {
    /**
     * Byte width of the count that a_ writes with writeInt; the first term of the size passed to
     * the superclass.
     */
    private static final int a = 4;
    /**
     * Byte width of each element index that a_ writes with writeShort; multiplied by the element
     * count to size the item.
     */
    private static final int b = 2;
    /**
     * Passed as the first argument of the superclass constructor, ahead of the computed byte size.
     */
    private static final int c = 4;

    /**
     * the list of elements
     */
    private final com.android.dx.d.d.e d;

    /**
     * Constructs an instance.
     * @param elements the list of elements
     */
    public af(final com.android.dx.d.d.e elements) {
        // The size is fixed here from the element count at construction, so the list must hold the
        // same number of elements when a_ writes it. Example: 3 elements give 4 + 2 * 3 = 10
        // bytes, matching one writeInt and three writeShort calls.
        super(c, a + b * elements.b());
        this.d = elements;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // The hash depends only on the element list, computed through the call site cached in slot
        // 0.
        return hashOf(d);
    }

    /** {@inheritDoc} */
    @Override
    public I a() {
        return I.i_2;
    }

    /** {@inheritDoc} */
    @Override
    public void a(v writer) {
        // Table fetched from the writer through slot 2; every element must be interned into it
        // before a_ can look up its index.
        ae methodIds = methodIdsOf(writer);
        int size = d.b();
        for (int i = 0; i < size; i++) {
            // The interned entry returned by the table is not kept; the call is made only for its
            // effect on the table.
            internElement(methodIds, d.a(i));
        }
    }

    /** {@inheritDoc} */
    @Override
    public String b() {
        // Always throws, with a message produced by T$aa.O, so no caller can obtain a readable
        // form from this method.
        throw new RuntimeException(T$aa.O(""));
    }

    /**
     * Gets the list of elements.
     * @return the list
     */
    public com.android.dx.d.d.e c() {
        return d;
    }

    /** {@inheritDoc} */
    @Override
    protected void a_(final v writer,
            final AnnotatedOutput output) {
        // Fetched through slot 4, which has the same call type as slot 2 but links and caches on
        // its own.
        ae methodIds = methodIdsOf2(writer);
        int size = d.b();

        // Annotations are added only when the output tracks marks; the bytes written below are the
        // same either way.
        if (output.hasMarks()) {
            // A zero-width annotation that labels the item, built from i() plus a fixed text,
            // before any bytes are covered.
            output.annotate(0, toStringOf(appendText(appendText2(new StringBuilder(), i()), F$i.L(""))));
            // The width of 4 covers exactly the count that writeInt emits below, with the count
            // rendered as text through slot 11.
            output.annotate(4, toStringOf2(appendText3(appendText4(new StringBuilder(), F$i.L("")), intToString(size))));
            
            for (int i = 0; i < size; i++) {
                com.android.dx.d.d.c v = d.a(i);
                // Index looked up through slot 12 for the annotation text; the binary write below
                // looks it up again through slot 20.
                int idx = indexOfElement(methodIds, v);
                // Each annotation spans 2 bytes, lining up with the writeShort of the same
                // element, and combines the index and the element's text form.
                output.annotate(2, toStringOf3(appendText5(appendText6(appendText7(appendText8(new StringBuilder(), F$i.L("")),
                        intToString2(idx)), F$i.L("")), toStringOf4(v))));
            }
        }

        // The count goes first, so a reader learns how many 2-byte indices follow; an empty list
        // writes just these 4 bytes.
        output.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Indices are written in list order, so the output order follows the list order and
            // not the order of the table.
            output.writeShort(indexOfElement2(methodIds, d.a(i)));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected int a(T other) {
        // Ordering depends only on the two element lists; passing an item that is not an af raises
        // ClassCastException at the cast.
        return compareElements(d, ((af) other).d);
    }

    /**
     * Bootstrap for the call sites of this class: decodes the packed
     * owner, name and descriptor and links a static or virtual method.
     */
    private static Object ta(
            MethodHandles.Lookup lookup, String name, MethodType type, String c) {
        // Bootstrap method: derives a key from name, transforms the characters of c with it, reads
        // the owner class, method name and descriptor from the result, and returns a
        // ConstantCallSite for that method adapted to type.
        MethodHandle handle = null;
        boolean retry = true;
        Exception error = null;

        // The body runs once: retry is cleared at the start, and a failure records the exception
        // and continues, which ends the loop and reaches the final throw.
        while (retry) {
            try {
                retry = false;

                int t0 = 0;
                int t1 = 0;
                int t2 = 0;
                int t3 = 0;
                // Four 32-bit key words, each packing two characters of name with the
                // higher-indexed one in the upper 16 bits.
                int[] mask = new int[4];

                char[] lookupChars = name.toCharArray();
                // Requires name to have at least 8 characters; a shorter one throws
                // ArrayIndexOutOfBoundsException, which is caught. Example: characters 0x41 then
                // 0x42 pack to 0x00420041.
                mask[0] = (lookupChars[1] << 16) | lookupChars[0];
                mask[1] = (lookupChars[3] << 16) | lookupChars[2];
                mask[2] = (lookupChars[5] << 16) | lookupChars[4];
                mask[3] = (lookupChars[7] << 16) | lookupChars[6];

                // The characters of c are transformed in place in this copy; the argument string
                // itself is left unchanged.
                char[] cChars = c.toCharArray();
                for (int k = 0, n = cChars.length; k < n; ++k) {
                    // At the start of each block of 8 characters, 48 rounds advance the four state
                    // words, using the key words in turn (j % 4) plus the round number. The state
                    // carries over from block to block, so equal characters in different blocks
                    // get different masks.
                    if (k % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            // All of this is int arithmetic, so overflow wraps silently, and >> is
                            // an arithmetic shift that fills with the sign bit.
                            t1 = t1 + (t0 + ((t0 << 6) ^ (t0 >> 8)) + (mask[j % 4] + j));
                            t0 = t0 + (t1 + ((t1 << 6) ^ (t1 >> 8)) + (mask[j % 4] + j));
                            t3 = t3 + (t2 + ((t2 << 6) ^ (t2 >> 8)) + (mask[j % 4] + j));
                            t2 = t2 + (t3 + ((t3 << 6) ^ (t3 >> 8)) + (mask[j % 4] + j));
                        }
                    }

                    // Each position in the block is XORed with a 16-bit mask: positions 0 and 4
                    // use the high half of t0, 1 and 5 the low half of t1, 2 and 6 the high half
                    // of t2, and 3 and 7 the low half of t3. The char cast keeps only the low 16
                    // bits.
                    switch (k % 8) {
                        case 0:
                        case 4:
                            cChars[k] = (char) ((t0 >> 16) ^ cChars[k]);
                            break;
                        case 1:
                        case 5:
                            cChars[k] = (char) (t1 ^ cChars[k]);
                            break;
                        case 2:
                        case 6:
                            cChars[k] = (char) ((t2 >> 16) ^ cChars[k]);
                            break;
                        case 3:
                        case 7:
                            cChars[k] = (char) (t3 ^ cChars[k]);
                            break;
                    }
                }

                // Layout after the transform: char 0 selects the lookup kind, char 1 holds the
                // class-name length L, chars 2 to L+1 hold the class name, char L+2 holds the
                // method-name length M, and the rest is the descriptor. Example: with L=3, M=2 and
                // 10 chars, the name is chars 6–7 and the descriptor is chars 8–9.
                Class<?> receiverClass = Class.forName(
                        new String(cChars, 2, cChars[1]));

                // A kind value of 0xb8 selects a static lookup; every other value selects a
                // virtual one, whose handle takes the receiver as its first parameter.
                switch (cChars[0]) {
                    case 0xb8:
                        handle = lookup.findStatic(
                                receiverClass,
                                new String(cChars, cChars[1] + 3, cChars[cChars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(cChars, (cChars[1] + cChars[cChars[1] + 2]) + 3,
                                                   cChars.length - (cChars[1] + cChars[cChars[1] + 2] + 3)),
                                        af.class.getClassLoader()));
                        break;
                    default:
                        handle = lookup.findVirtual(
                                receiverClass,
                                new String(cChars, cChars[1] + 3, cChars[cChars[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(cChars, (cChars[1] + cChars[cChars[1] + 2]) + 3,
                                                   cChars.length - (cChars[1] + cChars[cChars[1] + 2] + 3)),
                                        af.class.getClassLoader()));
                        break;
                }
                // Adapts the handle to the exact type the call site was linked with, for example
                // Object parameters to the receiver's real class; an incompatible type throws, and
                // that exception is caught above.
                handle = handle.asType(type);
            } catch (Exception ex) {
                error = ex;
                continue;
            }

            // The target of a ConstantCallSite never changes, so the caching helpers can keep it
            // for the life of the class.
            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    private static int hashOf(Object value) {
        // Slot 0 of the shared cache; the first call links the site and later calls reuse it.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);

        if (linked == null) {
            try {
                // Linking passes the bootstrap handle, a lookup in af, the name string, the
                // required call type and the extra string. linkCallSite checks that the returned
                // target has exactly hashType.
                linked = CallSiteLinkage.store(
                        0,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                hashType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                // A linking failure is cached as well, so every later call throws the same error
                // again instead of trying to link once more.
                linked = CallSiteLinkage.store(0, null, ex);
            }
        }

        try {
            // invokeExact needs the call type to match the target exactly: one Object argument and
            // an int result, which the cast to int and the Object parameter provide.
            return (int)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            // Any Throwable from the target, checked ones included, is rethrown unchanged and not
            // wrapped.
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle; every helper calls this method before linking, so all
        // of them share one handle.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                // A static method of af with the four-argument bootstrap signature from
                // bootstrapType.
                linked = CallSiteLinkage.store(
                    1,
                    MethodHandles.lookup().findStatic(
                        af.class,
                        "",
                        bootstrapType()),
                    null);
            } catch (ReflectiveOperationException ex) {
                // Reflective failures are converted to a LinkageError so they fit the cache entry
                // and are thrown again on each later use.
                linked = CallSiteLinkage.store(
                    1,
                    null,
                    CallSiteLinkage.toLinkageError(ex));
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(1, null, ex);
            }
        }
        // Throws the cached error if the lookup failed; otherwise returns the handle.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The parameter order matches the arguments that linkCallSite passes after the handle:
        // lookup, name, call type, extra string.
        Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class };
        return MethodType.methodType(
                Object.class,
                parameters);
    }

    private static MethodType hashType() {
        // Call type (Object)int, used only by slot 0.
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(
                int.class,
                parameters);
    }

    private static ae methodIdsOf(Object writer) {
        // Slot 2 of the shared cache; a linking failure is cached and thrown on every call.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        2,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                methodIdsType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(2, null, ex);
            }
        }

        try {
            return (ae)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(writer);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Call type (Object)ae, shared by slots 2 and 4; each slot still links its own call site.
     */
    private static MethodType methodIdsType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(
                ae.class,
                parameters);
    }

    private static ad internElement(Object table, Object element) {
        // Slot 3; the call type is (Object, Object)ad, taking the table and the element.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        3,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                internType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(3, null, ex);
            }
        }

        try {
            return (ad)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(table, element);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType internType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(
                ad.class,
                parameters);
    }

    private static ae methodIdsOf2(Object writer) {
        // Slot 4; the same type as slot 2, but a separate cache entry and a separate linking.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        4,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                methodIdsType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(4, null, ex);
            }
        }

        try {
            return (ae)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(writer);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static String toStringOf(Object value) {
        // Slot 5; one of the four (Object)String sites, together with slots 8, 13 and 19.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        5,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(5, null, ex);
            }
        }

        try {
            return (String)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Call type (Object)String, shared by slots 5, 8, 13 and 19.
     */
    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(
                String.class,
                parameters);
    }

    private static StringBuilder appendText(Object builder, Object value) {
        // Slot 6; receives the builder and a value and returns the builder, so calls can be nested
        // to build one annotation line.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        6,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(6, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Call type (Object, Object)StringBuilder, shared by slots 6, 7, 9, 10 and 14 to 17.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(
                StringBuilder.class,
                parameters);
    }

    private static StringBuilder appendText2(Object builder, Object value) {
        // Slot 7; the innermost append for the header annotation, applied to a fresh
        // StringBuilder.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        7,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(7, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static String toStringOf2(Object value) {
        // Slot 8; turns the builder for the count annotation into its final text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        8,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(8, null, ex);
            }
        }

        try {
            return (String)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static StringBuilder appendText3(Object builder, Object value) {
        // Slot 9; appends the count text for the 4-byte count annotation.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        9,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(9, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static StringBuilder appendText4(Object builder, Object value) {
        // Slot 10; appends the leading fixed text of the count annotation.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        10,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(10, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static String intToString(int value) {
        // Slot 11; the argument stays a primitive int, matching intToStringType, so no boxing
        // happens before invokeExact.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        11,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToStringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(11, null, ex);
            }
        }

        try {
            return (String)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Call type (int)String, shared by slots 11 and 18.
     */
    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(
                String.class,
                parameters);
    }

    private static int indexOfElement(Object table, Object element) {
        // Slot 12; gives the index used only in the annotation text.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        12,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                pairIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(12, null, ex);
            }
        }

        try {
            return (int)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(table, element);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Call type (Object, Object)int, shared by slots 12, 20 and 21.
     */
    private static MethodType pairIntType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(
                int.class,
                parameters);
    }

    private static String toStringOf3(Object value) {
        // Slot 13; produces the final text of each per-element annotation.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        13,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(13, null, ex);
            }
        }

        try {
            return (String)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static StringBuilder appendText5(Object builder, Object value) {
        // Slot 14; the outermost append of the per-element annotation, adding the element's text
        // from slot 19.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        14,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(14, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static StringBuilder appendText6(Object builder, Object value) {
        // Slot 15; appends the fixed text between the index and the element.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        15,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(15, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static StringBuilder appendText7(Object builder, Object value) {
        // Slot 16; appends the index text from slot 18.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        16,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(16, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static StringBuilder appendText8(Object builder, Object value) {
        // Slot 17; appends the leading fixed text of the per-element annotation.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        17,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(17, null, ex);
            }
        }

        try {
            return (StringBuilder)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(builder, value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static String intToString2(int value) {
        // Slot 18; renders an element index, kept apart from slot 11, which renders the count.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        18,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToStringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(18, null, ex);
            }
        }

        try {
            return (String)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static String toStringOf4(Object value) {
        // Slot 19; the text form of one element for its annotation.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        19,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(19, null, ex);
            }
        }

        try {
            return (String)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(value);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static int indexOfElement2(Object table, Object element) {
        // Slot 20; gives the index that is actually written to the output, separate from the
        // annotation lookup in slot 12.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        20,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                pairIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(20, null, ex);
            }
        }

        try {
            return (int)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(table, element);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    private static int compareElements(Object first, Object second) {
        // Slot 21; its int result is returned directly as the ordering of the two items.
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);

        if (linked == null) {
            try {
                linked = CallSiteLinkage.store(
                        21,
                        CallSiteLinkage.linkCallSite(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                pairIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinkage.store(21, null, ex);
            }
        }

        try {
            return (int)
                ((CallSite) linked.get()).getTarget()
                    .invokeExact(first, second);
        } catch (Throwable t) {
            throw CallSiteLinkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Cached result of linking one call site or the bootstrap handle,
     * holding either the linked value or the error raised while linking.
     */
    private static final class CallSiteLinkage {
        /**
         * 22 slots, indices 0 to 21: slot 1 for the bootstrap handle and one for each helper. A
         * slot stays null until its first use.
         */
        final static AtomicReferenceArray<CallSiteLinkage> cells
            = new AtomicReferenceArray<CallSiteLinkage>(22);

        /**
         * Holds the linked CallSite or MethodHandle; left null when error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinkage store(int index, Object object, LinkageError error) {
            // Installs an entry only if the slot is still empty, so when threads link at the same
            // time the first stored result wins.
            cells.compareAndSet(index, null, new CallSiteLinkage(object, error));
            // Reads the slot again so every caller gets the winning entry, which may be another
            // thread's success even after this thread failed, or the reverse.
            return cells.get(index);
        }

        Object get() {
            // A cached failure is thrown again on each call, so a slot that failed never links.
            if (error != null) {
                throw error;
            }
    
            return value;
        }

        static Object linkCallSite(
                MethodHandle bootstrap, Object... args) {
            try {
                // The varargs array is spread as the bootstrap's arguments: lookup, name, call
                // type and extra string.
                Object makeShift = bootstrap.invokeWithArguments(args);
                if (!(makeShift instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the call type the helper will use with invokeExact, so the target
                // must match it exactly and not just be convertible.
                if (!((CallSite) makeShift).getTarget()
                        .type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
    
                return makeShift;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object linkConstant(
                MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0)
                            != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
    
                return MethodHandles.identity(
                        (Class<?>) args[2])
                    .invoke(
                        bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError toLinkageError(
                ReflectiveOperationException e) {
            // A LinkageError that is already the cause is reused rather than wrapped again.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }

            // IncompatibleClassChangeError is the default; the checks below replace it for the
            // three specific reflective exception types.
            LinkageError LE
                = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                LE = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                LE = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                LE = new NoSuchFieldError(e.getMessage());
            }

            // The cause chain points at the original cause if there is one, otherwise at the
            // reflective exception itself, so the stack trace keeps the first failure.
            LE.initCause(e.getCause() != null ? e.getCause() : e);
            return LE;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // At each call site T is inferred as RuntimeException, so checked Throwables are
            // thrown without being declared. The method never returns; its return type only lets
            // callers write throw rethrow(t).
            throw (T) t;
        }
    }
}
