/*
 * Builds an entry around a required reference object a and an optional invoker made from deferred
 * code, and gives it ordering, equality, text, registration, dump and binary-writing operations.
 * Most operations delegate to private static helpers. On first use, each helper links one call
 * site through a bootstrap that decodes its target from a packed string, stores the site or the
 * linkage error in a shared 47-slot atomic array, and then calls the target with invokeExact. The
 * writer checks that the flag bits agree with the invoker's value, then emits three unsigned
 * LEB128 values. Once a slot is filled, every later call reuses it, including a stored failure.
 */
package com.android.dx.b.c;

import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Ordering and equality both depend only on field a, through the call site in cell 0; field b
 * plays no part in either.
 */
public final class z extends y implements Comparable {
    /**
     * Never null after construction, because the constructor rejects null; it is the only input to
     * comparison, e() and a().
     */
    private final com.android.dx.d.c.v a;
    /**
     * Null when the constructor got no deferred code; toString, the registration method and the
     * dump method each branch on that.
     */
    private final com.android.dx.constant.CallSiteInvoker b;

    /**
     * annotationVisibility goes to the superclass and is also tested for bit value 8 to form the
     * invoker's boolean argument: 9 gives 9 & 8 = 8, so true; 5 gives 0, so false.
     */
    public z(
            com.android.dx.d.c.v ref, int annotationVisibility,
            com.android.dx.b.b.j deferredCode,
            com.android.dx.d.d.e category) {
        super(annotationVisibility);
        // A null ref fails with NullPointerException before any field is set, so no constructed
        // instance holds a null a.
        if (ref == null) {
            throw new NullPointerException(o$Y.e(""));
        } else {
            this.a = ref;
            this.b =
                    deferredCode == null ?
                            null :
                            new com.android.dx.constant.CallSiteInvoker(ref, deferredCode,
                                    (annotationVisibility & 8) != 0,
                                    category);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Any argument that is not a z, null included, is unequal; otherwise equality means the
        // linked comparison returns exactly 0.
        return (other instanceof z) ?
                    a((z) other) == 0 : false;
    }

    /**
     * Passes both a fields as Object to the call site in cell 0; a null other throws
     * NullPointerException on other.a.
     */
    public int a(z other) {
        return compareRefs(a, other.a);
    }

    @Override
    public String toString() {
        // Starts with capacity 100. Each helper receives this same buffer and its return value is
        // dropped, so the returned text comes only from bufferText at the end.
        StringBuffer description = new StringBuffer(100);
        appendHead(description, classNameOf(getClass()));
        appendPair(description, '{');
        appendBody(description, intText(c()));
        appendSpace(description, ' ');
        appendField(description, a);
        // The invoker part is added only when present; when b is null the closing brace follows
        // the field part directly.
        if (b != null) {
            appendCodeSpace(description, ' ');
            appendCode(description, b);
        }
        appendClose(description, '}');
        return bufferText(description);
    }

    @Override
    public void a(v target) {
        // Both lookups take the same target, the cache first and then the section; the value from
        // dispatcherFor is dropped, so only its effects matter.
        com.android.dx.constant.MemberCache cache = asMemberCache(target);
        P section = asItemSection(target);
        dispatcherFor(cache, a);
        // With no deferred code at construction, there is nothing to add to the section.
        if (b != null) {
            addInvoker(section, b);
        }
    }

    @Override
    public final String e() {
        return refText(a);
    }

    @Override
    public final com.android.dx.constant2.Utf8Constant a() {
        // pairOf is applied to a and its result goes to typeOf; a link failure in either slot
        // surfaces here as that slot's stored error.
        return typeOf(pairOf(a));
    }

    @Override
    public void a(PrintWriter output, boolean summarize) {
        // In this branch summarize is not read. The line is built innermost first: nameOf(b()),
        // then appendName on a fresh builder, then appendBuilder, describeOf and writeDump.
        if (b == null) {
            writeDump(output,
                    describeOf(appendBuilder(appendName(new StringBuilder(), nameOf(b())),
                    i$h.Z(""))));
        } else {
            // With an invoker present, the whole dump is handed to the cell 25 call site, with
            // summarize forwarded.
            dumpInvoker(b, output, i$h.Z(""), summarize);
        }
    }

    /**
     * Returns the stored reference itself; the dump method's no-invoker branch reads it through
     * this accessor.
     */
    public final com.android.dx.d.c.v b() {
        return a;
    }

    @Override
    public int a(v writer, com.android.dx.util.AnnotatedOutput output,
            int offset, int labelIndex) {
        // The offset for a comes from the cell 26 call site, given the member cache that cell 27
        // derives from writer.
        int invokerOffset = computeOffset(memberCacheOf(writer), a);
        // delta is relative to the caller's offset: offset 40 and invokerOffset 52 give 12, and
        // that is the first value written. Because invokerOffset is returned, a caller passing it
        // back as the next offset gets successive deltas.
        int delta = invokerOffset - offset;
        int flags = c();
        // This value, read from b through cell 28, and flags are the two values cross-checked
        // next.
        int bootstrapOffset = flagsOf(b);
        // 1280 is 0x500, bits 0x400 and 0x100. The value must be nonzero exactly when neither bit
        // is set in flags. So flags 0x001 needs a nonzero value and flags 0x101 needs zero. A
        // mismatch throws UnsupportedOperationException before anything is written.
        if ((bootstrapOffset != 0) != ((flags & 1280) == 0)) {
            throw new UnsupportedOperationException(i$h.Z(""));
        }
        // Annotations are issued only when the output has marks, and always before the three
        // writes. The ints passed to annotate come from cells 32, 37 and 42, applied to delta,
        // flags and the cross-checked value.
        if (output.hasMarks()) {
            // The first annotation passes 0 as its int and formats a boxed label index together
            // with a's text.
            output.annotate(0, formatMessage(i$h.Z(""),
                    new Object[]{boxed(labelIndex), textOf(a)}));
            output.annotate(adjustSize(delta),
                    toText(appendOffset(appendText(new StringBuilder(),
                    i$h.Z("")),
                    intTextOf(invokerOffset))));
            output.annotate(modifierOf(flags),
                    modifierText(appendFlag(appendCount(new StringBuilder(),
                    i$h.Z("")),
                    flagText(flags))));
            output.annotate(flagCount(bootstrapOffset),
                    flagLabel(appendFlagText(appendFlagLabel(new StringBuilder(),
                    i$h.Z("")),
                    intLabel(bootstrapOffset))));
        }
        // All three values are written in this fixed order whether or not annotations were made.
        output.writeUleb128(delta);
        output.writeUleb128(flags);
        output.writeUleb128(bootstrapOffset);
        return invokerOffset;
    }

    @Override
    public int compareTo(Object other) {
        // Raw Comparable: an argument that is not a z throws ClassCastException, and null throws
        // NullPointerException in a(z).
        return a((z) other);
    }

    // Bootstrap for the call sites below: decodes the owner, name and descriptor packed in the payload and links the target.
    private static Object HT(MethodHandles.Lookup lookup, String encoded,
            MethodType type, String payload) {
        Exception lastFailure = null;
        boolean done = false;
        // done becomes true at the top of the first pass, so the continue after a caught exception
        // leaves the loop and reaches the BootstrapMethodError; the body never runs twice.
        while (!done) {
            MethodHandle handle;
            try {
                done = true;
                // The four states start at zero for each link and are not reset between 8-char
                // blocks, so each block's keystream depends on every earlier block.
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // The first eight chars of encoded make four 32-bit keys, with the odd char as the
                // high half: chars 0x0001 and 0x0002 at positions 0 and 1 give keys[0] =
                // 0x00020001. Fewer than eight chars throws, which ends in BootstrapMethodError.
                int[] keys = new int[4];
                char[] chars = encoded.toCharArray();
                keys[0] = (chars[1] << 16) | chars[0];
                keys[1] = (chars[3] << 16) | chars[2];
                keys[2] = (chars[5] << 16) | chars[4];
                keys[3] = (chars[7] << 16) | chars[6];
                char[] decoded = payload.toCharArray();
                int length = decoded.length;
                for (int i = 0; i < length; i++) {
                    // At the start of each 8-char block the states are stirred for 48 rounds, each
                    // mixing keys[j % 4] + j into all four with shifts and XOR; position i then
                    // uses the states left by block i / 8.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8)
                                    + (keys[j % 4] + j);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8)
                                    + (keys[j % 4] + j);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8)
                                    + (keys[j % 4] + j);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8)
                                    + (keys[j % 4] + j);
                        }
                    }
                    // Each char is XORed with 16 bits of one state and cut back to char. Positions
                    // 0 and 2 use the upper halves of state0 and state2, positions 1 and 3 the
                    // lower halves of state1 and state3, and positions 4 to 7 repeat that pattern
                    // with the same states.
                    switch (i % 8) {
                        case 0:
                            decoded[i] = (char) (decoded[i] ^ (state0 >> 16));
                            break;
                        case 1:
                            decoded[i] = (char) (decoded[i] ^ state1);
                            break;
                        case 2:
                            decoded[i] = (char) (decoded[i] ^ (state2 >> 16));
                            break;
                        case 3:
                            decoded[i] = (char) (decoded[i] ^ state3);
                            break;
                        case 4:
                            decoded[i] = (char) (decoded[i] ^ (state0 >> 16));
                            break;
                        case 5:
                            decoded[i] = (char) (decoded[i] ^ state1);
                            break;
                        case 6:
                            decoded[i] = (char) (decoded[i] ^ (state2 >> 16));
                            break;
                        case 7:
                            decoded[i] = (char) (decoded[i] ^ state3);
                            break;
                    }
                }
                // Decoded layout: char 0 picks the lookup kind, char 1 is the owner name length n,
                // chars 2 to n+1 are the owner name, char n+2 is the method name length m, then
                // come the name and, to the end, the descriptor. With n = 5 and m = 3, the owner
                // is chars 2–6, the name 8–10, and the descriptor starts at 11.
                Class owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle found;
                // 184 selects findStatic. Any other value selects findVirtual, whose handle takes
                // the receiver as an extra leading parameter.
                switch (decoded[0]) {
                    case 184:
                        found = lookup.findStatic(owner,
                                new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(decoded,
                                                decoded[1] + decoded[decoded[1] + 2] + 3,
                                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)),
                                        z.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(owner,
                                new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                                MethodType.fromMethodDescriptorString(
                                        new String(decoded,
                                                decoded[1] + decoded[decoded[1] + 2] + 3,
                                                decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)),
                                        z.class.getClassLoader()));
                        break;
                }
                // asType adapts the found handle to the call-site type; an incompatible type
                // throws, and that too ends in BootstrapMethodError.
                handle = found.asType(type);
            } catch (Exception e) {
                lastFailure = e;
                continue;
            }
            // A ConstantCallSite fixes the target, so each slot's site is linked once and never
            // retargeted.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Every helper below follows the same pattern: read the slot, link on first use, store, then
     * invokeExact. This one uses cell 0 with type (Object, Object) int.
     */
    private static int compareRefs(Object a, Object b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(0);
        // An empty slot means not linked yet. Two threads may both link, but keep stores only the
        // first result, and both go on with that one.
        if (linker == null) {
            try {
                // The link arguments are the bootstrap handle, a lookup on z, a name, the
                // call-site type and a payload. link insists that the returned site's target type
                // equals that type.
                linker = CallSiteLinker.keep(0,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", compareType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(0, null, e);
            }
        }
        try {
            // invokeExact requires the static types to match compareType exactly: two Object
            // arguments and an (int) cast. Changing either throws WrongMethodTypeException.
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked exceptions included, without wrapping; the throw
            // keyword only satisfies the compiler.
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Resolves a static method of z of type bootstrapType once and stores the handle in cell 1;
     * the first link of every other slot calls this.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(1,
                        MethodHandles.lookup().findStatic(
                                z.class, "",
                                bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become LinkageErrors through failure, so they are stored and
                // rethrown just like link failures.
                linker = CallSiteLinker.keep(1, null,
                        CallSiteLinker.failure(e));
            } catch (LinkageError e2) {
                linker = CallSiteLinker.keep(1, null, e2);
            }
        }
        // If resolution failed, this throws the stored error on every call.
        return (MethodHandle) linker.get();
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, the same parameter list and return as
     * HT's.
     */
    private static java.lang.invoke.MethodType bootstrapType() {
        Class<?>[] parameterTypes = new Class[4];
        parameterTypes[0] = MethodHandles.Lookup.class;
        parameterTypes[1] = String.class;
        parameterTypes[2] = MethodType.class;
        parameterTypes[3] = String.class;
        return MethodType.methodType(Object.class, parameterTypes);
    }

    /**
     * Shared by cells 0 and 26, so editing it changes both call sites' types.
     */
    private static java.lang.invoke.MethodType compareType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 2, type (Object, Object) StringBuffer; toString's first helper call, given the buffer
     * and classNameOf's result.
     */
    private static StringBuffer appendHead(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(2);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(2,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(2, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 2, 5, 8 and 10.
     */
    private static java.lang.invoke.MethodType appendType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(StringBuffer.class, parameterTypes);
    }

    /**
     * Cell 3, type (Object) String; toString passes it getClass().
     */
    private static String classNameOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(3);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(3,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 3, 12, 17, 21, 24, 31, 33, 38 and 43.
     */
    private static java.lang.invoke.MethodType stringType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 4, type (Object, char) StringBuffer. The second argument must stay a primitive char,
     * because a boxed Character would not match under invokeExact.
     */
    private static StringBuffer appendPair(Object obj, char c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(4);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(4,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(4, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 4, 7, 9 and 11.
     */
    private static java.lang.invoke.MethodType appendCharType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Character.TYPE;
        return MethodType.methodType(StringBuffer.class, parameterTypes);
    }

    /**
     * Cell 5, same type as cell 2; in toString it receives intText's result.
     */
    private static StringBuffer appendBody(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(5,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(5, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 6, type (int) String; the int is passed unboxed to match the primitive parameter.
     */
    private static String intText(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(6,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", intStringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 6, 36, 41 and 46.
     */
    private static java.lang.invoke.MethodType intStringType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Integer.TYPE;
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 7, with the same char type as cell 4; toString passes ' '.
     */
    private static StringBuffer appendSpace(Object obj, char c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(7,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(7, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 8; toString passes field a as the second argument.
     */
    private static StringBuffer appendField(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(8,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(8, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 9; reached only when b is non-null.
     */
    private static StringBuffer appendCodeSpace(Object obj, char c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(9,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(9, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 10; toString passes field b, which is non-null at that point.
     */
    private static StringBuffer appendCode(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(10,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(10, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 11; toString passes '}' as the last append.
     */
    private static StringBuffer appendClose(Object obj, char c) {
        CallSiteLinker linker = CallSiteLinker.cells.get(11);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(11,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", appendCharType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(11, null, e);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linker.get()).getTarget().invokeExact(obj, c);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 12, type (Object) String; its result is what toString returns.
     */
    private static String bufferText(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(12);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(12,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 13. The result is cast to MemberCache right after invokeExact, so memberCacheType must
     * declare exactly that return class.
     */
    private static com.android.dx.constant.MemberCache asMemberCache(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(13);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(13,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", memberCacheType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.constant.MemberCache)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 13 and 27.
     */
    private static java.lang.invoke.MethodType memberCacheType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(com.android.dx.constant.MemberCache.class, parameterTypes);
    }

    /**
     * Cell 14, returning P; the registration method gets its section here.
     */
    private static P asItemSection(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(14);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(14,
                        CallSiteLinker.link(bootstrapHandle(),
                        MethodHandles.lookup(), "", itemSectionType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(14, null, e);
            }
        }
        try {
            return (P)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Return class P must match the cast in asItemSection, or invokeExact throws.
     */
    private static java.lang.invoke.MethodType itemSectionType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(P.class, parameterTypes);
    }

    /**
     * Cell 15, type (Object, Object) N; the registration method drops the result.
     */
    private static N dispatcherFor(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(15);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(15,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", dispatcherType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(15, null, e);
            }
        }
        try {
            return (N)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Return class N matches the cast in dispatcherFor.
     */
    private static java.lang.invoke.MethodType dispatcherType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(N.class, parameterTypes);
    }

    /**
     * Cell 16, type (Object, Object) void. invokeExact is written as a bare statement so that its
     * void return matches voidType.
     */
    private static void addInvoker(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(16);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(16,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(16, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 16 and 20.
     */
    private static java.lang.invoke.MethodType voidType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 17; e() returns its result for field a.
     */
    private static String refText(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(17);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(17,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 18, returning Utf8Constant; a() feeds it pairOf's result.
     */
    private static com.android.dx.constant2.Utf8Constant typeOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(18);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(18,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", typeOfType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(18, null, e);
            }
        }
        try {
            return (com.android.dx.constant2.Utf8Constant)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Return class Utf8Constant must equal the cast in typeOf.
     */
    private static java.lang.invoke.MethodType typeOfType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(com.android.dx.constant2.Utf8Constant.class, parameterTypes);
    }

    /**
     * Cell 19, returning com.android.dx.d.c.w; a() applies it to field a.
     */
    private static com.android.dx.d.c.w pairOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(19);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(19,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.w)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * The return class here and the cast in pairOf must agree.
     */
    private static java.lang.invoke.MethodType pairType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.c.w.class, parameterTypes);
    }

    /**
     * Cell 20, with the void type shared with cell 16; the dump method passes the PrintWriter and
     * the built text.
     */
    private static void writeDump(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(20);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(20,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", voidType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(20, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 21; the dump method converts its finished builder through it.
     */
    private static String describeOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(21);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(21,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 22, type (Object, Object) StringBuilder; the outer append in the dump method's line.
     */
    private static StringBuilder appendBuilder(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(22);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(22,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(22, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 22, 23, 34, 35, 39, 40, 44 and 45.
     */
    private static java.lang.invoke.MethodType builderType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, parameterTypes);
    }

    /**
     * Cell 23; the dump method passes it a fresh StringBuilder and nameOf's result.
     */
    private static StringBuilder appendName(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(23);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(23,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(23, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 24; the dump method passes it b(), which is field a.
     */
    private static String nameOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(24);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(24,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(24, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 25. It takes three Objects and a primitive boolean, which must stay unboxed to match
     * invokerDumpType.
     */
    private static void dumpInvoker(Object obj, Object obj2, Object obj3, boolean b) {
        CallSiteLinker linker = CallSiteLinker.cells.get(25);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(25,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", invokerDumpType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(25, null, e);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget()
                    .invokeExact(obj, obj2, obj3, b);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Void return with a trailing boolean, matching the statement-form invokeExact in dumpInvoker.
     */
    private static java.lang.invoke.MethodType invokerDumpType() {
        Class<?>[] parameterTypes = new Class[4];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object.class;
        parameterTypes[2] = Object.class;
        parameterTypes[3] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, parameterTypes);
    }

    /**
     * Cell 26, sharing compareType with cell 0 but linked separately; the writer gets
     * invokerOffset here.
     */
    private static int computeOffset(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(26);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(26,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", compareType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 27, with the same type as cell 13 but its own slot, so each links and stores its site
     * independently.
     */
    private static com.android.dx.constant.MemberCache memberCacheOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(27);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(27,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", memberCacheType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(27, null, e);
            }
        }
        try {
            return (com.android.dx.constant.MemberCache)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 28, type (Object) int; the writer passes field b.
     */
    private static int flagsOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(28);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(28,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", intType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Used only by cell 28.
     */
    private static java.lang.invoke.MethodType intType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Object.class;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 29. The array goes through as a single Object[] argument, not spread, because
     * invokeExact matches the declared Object[] parameter.
     */
    private static String formatMessage(Object obj, Object[] objArr) {
        CallSiteLinker linker = CallSiteLinker.cells.get(29);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(29,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", formatType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj, objArr);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * The second parameter is Object[].class, so callers must pass an actual array.
     */
    private static java.lang.invoke.MethodType formatType() {
        Class<?>[] parameterTypes = new Class[2];
        parameterTypes[0] = Object.class;
        parameterTypes[1] = Object[].class;
        return MethodType.methodType(String.class, parameterTypes);
    }

    /**
     * Cell 30, type (int) Integer; the writer boxes labelIndex through it for the header
     * annotation.
     */
    private static Integer boxed(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(30);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(30,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", boxType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(30, null, e);
            }
        }
        try {
            return (Integer) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Used only by cell 30.
     */
    private static java.lang.invoke.MethodType boxType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Integer.TYPE;
        return MethodType.methodType(Integer.class, parameterTypes);
    }

    /**
     * Cell 31; the writer's header annotation gets field a's text here.
     */
    private static String textOf(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(31);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(31,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(31, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 32, type (int) int; gives the int that the delta annotation passes to annotate.
     */
    private static int adjustSize(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(32);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(32,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", adjustType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(32, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Shared by cells 32, 37 and 42.
     */
    private static java.lang.invoke.MethodType adjustType() {
        Class<?>[] parameterTypes = new Class[1];
        parameterTypes[0] = Integer.TYPE;
        return MethodType.methodType(Integer.TYPE, parameterTypes);
    }

    /**
     * Cell 33; turns the offset annotation's builder into its message.
     */
    private static String toText(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(33);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(33,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 34; the outer append of the offset annotation, given intTextOf's result.
     */
    private static StringBuilder appendOffset(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(34);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(34,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(34, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 35; the innermost call of the offset annotation, given a fresh StringBuilder.
     */
    private static StringBuilder appendText(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(35);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(35,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(35, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 36; the writer passes it invokerOffset.
     */
    private static String intTextOf(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(36);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(36,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", intStringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(36, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 37; gives the int that the flags annotation passes to annotate.
     */
    private static int modifierOf(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(37);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(37,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", adjustType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(37, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 38; turns the flags annotation's builder into its message.
     */
    private static String modifierText(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(38);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(38,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(38, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 39; the outer append of the flags annotation, given flagText's result.
     */
    private static StringBuilder appendFlag(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(39);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(39,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(39, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 40; the innermost call of the flags annotation, given a fresh StringBuilder.
     */
    private static StringBuilder appendCount(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(40);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(40,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(40, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 41; the writer passes it flags.
     */
    private static String flagText(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(41);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(41,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", intStringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(41, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 42; the writer passes it the value read from b, not the flags.
     */
    private static int flagCount(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(42);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(42,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", adjustType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(42, null, e);
            }
        }
        try {
            return (int) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 43; turns the last annotation's builder into its message.
     */
    private static String flagLabel(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(43);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(43,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", stringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(43, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(obj);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 44; the outer append of the last annotation, given intLabel's result.
     */
    private static StringBuilder appendFlagText(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(44);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(44,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(44, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 45; the innermost call of the last annotation, given a fresh StringBuilder.
     */
    private static StringBuilder appendFlagLabel(Object obj, Object obj2) {
        CallSiteLinker linker = CallSiteLinker.cells.get(45);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(45,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", builderType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(45, null, e);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linker.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    /**
     * Cell 46, the highest index, which is why the array holds 47 slots.
     */
    private static String intLabel(int i) {
        CallSiteLinker linker = CallSiteLinker.cells.get(46);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(46,
                        CallSiteLinker.link(bootstrapHandle(),
                                MethodHandles.lookup(), "", intStringType(), ""),
                        null);
            } catch (LinkageError e) {
                linker = CallSiteLinker.keep(46, null, e);
            }
        }
        try {
            return (String) ((CallSite) linker.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw CallSiteLinker.pass(t);
        }
    }

    // Caches each linked call site (or the linkage error) in its own cell.
    private static final class CallSiteLinker {
        /**
         * One slot per helper, shared by all instances and threads. Nothing here ever clears a
         * slot, so a stored failure lasts as long as the class stays loaded.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells =
                new AtomicReferenceArray<>(47);
        /**
         * The helpers create entries with either a value and no error, or no value and an error;
         * get checks the error first.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet fills only an empty slot, so concurrent first links settle on one entry.
         * Returning cells.get instead of the new object hands every racer the winning entry.
         */
        static CallSiteLinker keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteLinker(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored error is thrown again on every call, the same instance each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args are the lookup, name, type and payload, spread into the bootstrap. A result that is
         * not a CallSite, or whose target type differs from args[2], throws an exception that the
         * catch wraps as BootstrapMethodError.
         */
        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters whose first is Lookup. Its result is
         * passed through an identity handle for the class in args[2], so a result not convertible
         * to that class throws.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as it is. IllegalAccessException, NoSuchMethodException
         * and NoSuchFieldException become IllegalAccessError, NoSuchMethodError and
         * NoSuchFieldError, and anything else becomes IncompatibleClassChangeError, each keeping
         * the message.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // exception itself.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        /**
         * Throws t with its type erased to an unchecked T, so checked exceptions escape without
         * wrapping. It never returns; the RuntimeException return type only lets callers write
         * throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
