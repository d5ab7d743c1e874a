/*
 * Pairs a constant with a context item, gives equality, hashing and ordering from the constant
 * alone, replaces the context during an update pass, and writes two 32-bit ints with optional
 * annotations. Each operation on the other types goes through a private static helper. On first
 * use the helper links a call site through the bootstrap method and caches it, or the link error,
 * in a shared 29-slot array, so later calls reuse it. The bootstrap turns its payload string into
 * a class name, a method name and a descriptor, then looks up a static or virtual method handle.
 * update replaces the context that write, e and getContext later read.
 */
package com.android.dx.constant;

import com.android.dx.b.c.C;
import com.android.dx.b.c.P;
import com.android.dx.b.c.T;
import com.android.dx.b.c.d;
import com.android.dx.b.c.v;
import com.android.dx.core.annotation.EntrySet;
import com.android.dx.util.AnnotatedOutput;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConstantPair implements com.android.dx.f.y, Comparable {
    /**
     * Sole input to hashCode, equals and compareRef; final, and never null because the constructor
     * rejects null.
     */
    private final com.android.dx.d.c.l constant;
    /**
     * Not final because update replaces it with the result of placeItem; never null right after
     * construction.
     */
    private d context;

    /**
     * Either null argument throws NullPointerException before any field is assigned, so no partly
     * built pair exists.
     */
    public ConstantPair(com.android.dx.d.c.l constant, d context) {
        if (constant == null) {
            throw new NullPointerException(Messages.text(""));
        }
        if (context == null) {
            throw new NullPointerException(Messages.text(""));
        }
        this.constant = constant;
        this.context = context;
    }

    /**
     * Uses only the constant, matching equals, so two pairs with equal constants but different
     * contexts hash alike.
     */
    @Override
    public int hashCode() {
        return hashOf(this.constant);
    }

    /**
     * A null or non-ConstantPair argument fails the instanceof test and gives false; the context
     * takes no part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConstantPair)) {
            return false;
        }
        return sameAs(this.constant, ((ConstantPair) o).constant);
    }

    /**
     * Orders by constants only, like equals and hashCode; a null argument throws
     * NullPointerException when its constant is read.
     */
    public int compareRef(ConstantPair other) {
        return compareValues(this.constant, other.constant);
    }

    /**
     * Fetches two objects from the writer, then checks the helper against the constant through
     * verifyWith, whose result is dropped. Only after that does it swap the context for what
     * placeItem returns. The result is cast to d, so a target returning another type throws
     * ClassCastException. write, e and getContext all read the context this leaves behind.
     */
    public void update(v writer) {
        C helper = helperOf(writer);
        P section = sectionOf(writer);
        verifyWith(helper, this.constant);
        this.context = (d) placeItem(section, this.context);
    }

    /**
     * Emits exactly eight bytes: an offset derived from the writer and the constant, then a length
     * derived from the current context.
     */
    public void write(v writer, AnnotatedOutput out) {
        int offset = writeOffset(helperOfArg(writer), this.constant);
        int length = lengthOf(this.context);
        // Annotations are made only when the output has marks, and before the ints they describe.
        // Widths 0, 4 and 4 give one zero-width header, built from the constant's type text, and
        // one 4-byte note per int, so the notes cover the eight bytes written next.
        if (out.hasMarks()) {
            out.annotate(0, buildText(appendLead(startBuilder(new StringBuilder(), Messages.text("")), typeText(this.constant))));
            // The first 4-byte note formats offset through widthText, despite the names.
            out.annotate(4, formatFirst(appendWidth(startWidth(new StringBuilder(),
                    Messages.text("")),
                    widthText(offset))));
            // The second 4-byte note formats length through offsetText.
            out.annotate(4, formatSecond(appendOffset(startOffset(new StringBuilder(),
                    Messages.text("")),
                    offsetText(length))));
        }
        // This order fixes the byte layout: offset first, then length; swapping the two lines
        // swaps the fields in the output.
        out.writeInt(offset);
        out.writeInt(length);
    }

    /**
     * Builds a text in one StringBuilder chain: appendPair adds the constant's name text,
     * appendTail adds a fixed piece, appendCtx adds the current context, and finishText turns the
     * builder into a String.
     */
    @Override
    public String e() {
        return finishText(appendCtx(appendTail(appendPair(new StringBuilder(), nameText(this.constant)), ErrorMessages.text("")), this.context));
    }

    public com.android.dx.d.c.l getConstant() {
        return this.constant;
    }

    /**
     * Converts whatever context is current, so the result changes after update.
     */
    public EntrySet getContext() {
        return contextOf(this.context);
    }

    /**
     * Casts without checking, so a non-ConstantPair argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareRef((ConstantPair) o);
    }

    /**
     * Links every helper below: the encoded string supplies a key and the payload is transformed
     * in place with it. The transformed buffer is then read as a lookup selector, a class name, a
     * method name and a descriptor. The resulting handle is adapted to the requested call-site
     * type and wrapped in a ConstantCallSite.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String encoded, MethodType type, String payload) {
        int spare = 0;
        Object spareObject = null;
        boolean fallback = false;
        Exception failure = null;
        // The loop body runs once: fallback is set true first, so an exception's continue ends the
        // loop and reaches the BootstrapMethodError below.
        while (!fallback) {
            MethodHandle handle;
            try {
                fallback = true;
                // The four state words all start at zero and are never reset, so each eight-char
                // block continues the state left by the previous block.
                int first = spare;
                int second = spare;
                int third = spare;
                int fourth = spare;
                // encoded must have at least eight chars; a shorter one throws
                // ArrayIndexOutOfBoundsException, which is caught and ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                char[] chars = encoded.toCharArray();
                // Each key word packs two chars, the higher-index char in the upper 16 bits; for
                // example chars 0x0041 and 0x0002 give 0x00020041.
                key[0] = (chars[1] << 16) | ((int) chars[0]);
                key[1] = (chars[3] << 16) | ((int) chars[2]);
                key[2] = (chars[5] << 16) | ((int) chars[4]);
                key[3] = (chars[7] << 16) | ((int) chars[6]);
                char[] buf = payload.toCharArray();
                int bufLength = buf.length;
                for (int pos = 0; pos < bufLength; pos++) {
                    // At positions 0, 8, 16 and so on, 48 rounds stir the four words, each round
                    // adding key[round % 4] plus the round number; int overflow wraps silently and
                    // >> keeps the sign.
                    if (pos % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            second += first + ((first << 6) ^ (first >> 8)) + (key[round % 4] + round);
                            first += second + ((second << 6) ^ (second >> 8)) + (key[round % 4] + round);
                            fourth += third + ((third << 6) ^ (third >> 8)) + (key[round % 4] + round);
                            third += fourth + ((fourth << 6) ^ (fourth >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of one state word. The high half of first or
                    // third is used via >> 16; for second and fourth the char cast keeps only the
                    // low 16 bits. For example first = 0x12345678 at position 0 XORs the char with
                    // 0x1234.
                    switch (pos % 8) {
                        case 0:
                        case 4:
                            buf[pos] = (char) ((first >> 16) ^ ((int) buf[pos]));
                            break;
                        case 1:
                        case 5:
                            buf[pos] = (char) (second ^ buf[pos]);
                            break;
                        case 2:
                        case 6:
                            buf[pos] = (char) ((third >> 16) ^ ((int) buf[pos]));
                            break;
                        case 3:
                        case 7:
                            buf[pos] = (char) (fourth ^ buf[pos]);
                            break;
                    }
                }
                // buf[1] is the class-name length, and the name starts at index 2. For example
                // buf[1] = 5 takes indices 2 to 6, puts the method-name length at index 7 and the
                // method name from index 8.
                Class owner = Class.forName(new String(buf, 2, buf[1]));
                MethodHandle target;
                // Only the value 184 selects findStatic; every other selector value takes the
                // findVirtual branch.
                switch (buf[0]) {
                    case 184:
                        // The descriptor runs from index buf[1] + nameLength + 3 to the end; with
                        // buf[1] = 5 and a 3-char name it starts at 11. It is resolved with this
                        // class's loader.
                        target = lookup.findStatic(owner, new String(buf, buf[1] + 3, buf[buf[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(buf, buf[1] + buf[buf[1] + 2] + 3,
                                buf.length - (buf[1] + buf[buf[1] + 2] + 3)), ConstantPair.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(owner, new String(buf, buf[1] + 3, buf[buf[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(buf, buf[1] + buf[buf[1] + 2] + 3,
                                buf.length - (buf[1] + buf[buf[1] + 2] + 3)), ConstantPair.class.getClassLoader()));
                        break;
                }
                // asType converts the found handle to the call site's exact type; incompatible
                // types throw, and that is caught like any lookup failure.
                handle = target.asType(type);
            } catch (Exception caught) {
                failure = caught;
                continue;
            }
            // A ConstantCallSite keeps this target for good, so the lookup work happens once per
            // slot.
            return new ConstantCallSite(handle);
        }
        Exception last = failure;
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0, type (Object)int. The first caller links and stores the call site, and compareAndSet
     * makes racing threads all use whichever cell landed first. A LinkageError during linking is
     * stored too and rethrown by get on this and every later call.
     */
    private static int hashOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(0,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact call-site type: one Object argument and an int result,
            // matching hashType; any other shape throws WrongMethodTypeException.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked ones included, without wrapping it.
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 1 holds a handle to a static method of this class with bootstrapType's shape.
     * Reflective failures become LinkageErrors through failure, and each stored error is rethrown
     * on every call.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCell linked = CallSiteCell.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(1, MethodHandles.lookup().findStatic(ConstantPair.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCell.keep(1, null, CallSiteCell.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches bootstrap's parameters (Lookup, String, MethodType, String) and its Object result.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shape (Object)int; shared by hashOf and lengthOf.
     */
    private static MethodType hashType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 2, type (Object, Object)boolean.
     */
    private static boolean sameAs(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(2,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType equalsType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Slot 3, type (Object, Object)int.
     */
    private static int compareValues(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(3,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Shape (Object, Object)int; compareValues and writeOffset both use it.
     */
    private static MethodType compareType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 4, returning C; update reads it.
     */
    private static C helperOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(4,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", helperType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(4, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType helperType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(C.class, parameters);
    }

    /**
     * Slot 5, returning P; update passes it to placeItem.
     */
    private static P sectionOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(5,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", sectionType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(5, null, error);
            }
        }
        try {
            return (P) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType sectionType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(P.class, parameters);
    }

    /**
     * Slot 6; the result is ignored by update, so the call matters only for its effects or the
     * exception it throws.
     */
    private static CallSiteVerifier verifyWith(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(6,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", verifyType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(6, null, error);
            }
        }
        try {
            return (CallSiteVerifier) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType verifyType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(CallSiteVerifier.class, parameters);
    }

    /**
     * Slot 7; update casts the T result to d.
     */
    private static T placeItem(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(7,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", placeType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(7, null, error);
            }
        }
        try {
            return (T) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType placeType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(T.class, parameters);
    }

    /**
     * Slot 8 reuses compareType because it has the same (Object, Object)int shape, but links on
     * its own.
     */
    private static int writeOffset(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(8,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", compareType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 9 has helperOf's type but its own slot, so it links separately from slot 4 and may
     * resolve to a different target.
     */
    private static C helperOfArg(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(9,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", helperType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(9, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 10 reuses hashType; write passes the current context here.
     */
    private static int lengthOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(10,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 11, (Object)String; write uses it to turn the header builder into text.
     */
    private static String buildText(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(11,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType textType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 12; the first argument is the builder returned by startBuilder, so these calls nest
     * inside one another.
     */
    private static StringBuilder appendLead(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(12,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Shape (Object, Object)StringBuilder, shared by every append and start helper.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Slot 13; write calls it first, on a fresh StringBuilder, for the header annotation.
     */
    private static StringBuilder startBuilder(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(13,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 14; write passes the constant here for the header text.
     */
    private static String typeText(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(14,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static String formatFirst(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(15,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder appendWidth(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(16,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder startWidth(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(17,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 18 takes a primitive int, so widthType uses Integer.TYPE and invokeExact needs an
     * unboxed int argument.
     */
    private static String widthText(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(18,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", widthType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Shape (int)String, shared with offsetText.
     */
    private static MethodType widthType() {
        Class<?>[] parameters = {Integer.TYPE};
        return MethodType.methodType(String.class, parameters);
    }

    private static String formatSecond(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(19,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder appendOffset(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(20,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder startOffset(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(21,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 22, same (int)String shape as slot 18 but linked on its own.
     */
    private static String offsetText(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(22,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", widthType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 23 ends the chain built in e, turning the builder into the returned String.
     */
    private static String finishText(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(23,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder appendCtx(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(24,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuilder appendTail(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(25,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(25, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 26 is the first link of e's chain and receives the fresh StringBuilder.
     */
    private static StringBuilder appendPair(Object value, Object other) {
        CallSiteCell linked = CallSiteCell.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(26,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    /**
     * Slot 27; e passes the constant here, and its text is the first thing appended.
     */
    private static String nameText(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(27,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", textType(),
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
     * Slot 28 converts the stored context for getContext.
     */
    private static EntrySet contextOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(28,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", contextType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(28, null, error);
            }
        }
        try {
            return (EntrySet) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType contextType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(EntrySet.class, parameters);
    }

    /**
     * Caches one linked value, or the LinkageError met while linking it, in each slot.
     */
    private static final class CallSiteCell {
        /**
         * Slots 0 to 28 are each used by exactly one helper in this class, so the length must grow
         * with any new helper.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(29);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores only into an empty slot. It returns whatever the slot holds afterwards, so a
         * thread that loses the race drops its own cell and gets the winner's.
         */
        static CallSiteCell keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCell(value, error));
            return cells.get(cell);
        }

        /**
         * A cell made from a failure rethrows the same error on every call; a cell made from a
         * success returns its value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type, payload), so arguments[2] is the expected
         * MethodType. The result must be a CallSite whose target has exactly that type. Errors
         * pass through unchanged and any other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Needs a bootstrap with at least two parameters, the first a Lookup, else
         * BootstrapMethodError. The bootstrap's result goes through an identity handle of the
         * class in arguments[2], which checks it against that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Uses the cause if it is already a LinkageError. Otherwise it starts from
         * IncompatibleClassChangeError and replaces it by subtype. For example, a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // Attaches the original cause when there is one, or else the reflective exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred at each call site so that checked throwables escape undeclared. The method
         * never returns; its return type lets callers write throw pass(...) for the compiler's
         * flow analysis.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw ((T) thrown);
        }
    }
}
