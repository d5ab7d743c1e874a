/*
 * Models one output item tied to a non-null declaring reference, and its hashing, ordering and
 * text form all derive from that reference. The constructor links the item to the writer.
 * Placement through a(X, int) encodes the reference's block once and sizes the item. a_ then
 * writes a visibility byte followed by that cached block, or re-encodes the block with annotations
 * when the output has marks. Most calls into other types go through private static stubs: on first
 * use each stub links a call site through a bootstrap method, caches the site or its linkage error
 * in a shared 43-slot array, and then invokes the site's target with an exact type.
 */
package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class a_2 extends T {
    /**
     * Declaring reference this item encodes. It is set once in the constructor, never null, and is
     * the only input to hashing, ordering and the type name.
     */
    private final com.android.dx.d.a.a_2 f;
    /**
     * Set by a(v) from the table returned by methodIdsOf and the pool of f. The constructor calls
     * a(v), so the field is assigned before the constructor returns.
     */
    private ad g;
    /**
     * Unannotated encoding of the block, cached by a(X, int). a_ writes it unchanged after the
     * visibility byte, so it must be filled before a plain, unmarked write.
     */
    private byte[] h;

    private static final int a = 0;
    private static final int b_4 = 1;
    private static final int c = 2;
    private static final int d = 1;
    /**
     * Shared instance that a(a_2[]) hands to sortRefs as the second argument on every call.
     */
    private static final c e = new c();

    /**
     * Hands the array and e to the target linked in slot 0. Whatever order that target imposes on
     * the array is what callers get back.
     */
    public static void a(a_2[] refs) {sortRefs(refs, e);

    }

    /**
     * Passes d (1) and -1 to the superclass and rejects a null reference before any field is set.
     * It then calls a(writer), so g is resolved and f is registered with the writer during
     * construction. Calling an instance method from the constructor cannot reach a subclass
     * override, because the class is final.
     */
    public a_2(com.android.dx.d.a.a_2 declaringRef, v writer) {
        super(d, -1);
        if (declaringRef == null) {
            // The message text comes from F$i.L. The throw happens before any field of this item
            // is assigned.
            throw new NullPointerException(F$i.L(""));
        }
        this.f = declaringRef;
        this.g = null;
        this.h = null;
        a(writer);
    }

    /**
     * Constant kind tag I.p, the same for every instance of this class.
     */
    @Override
    public I a() {
        return I.p;
    }

    /**
     * The hash depends only on f, through slot 2. This matches a(T), which also orders by f alone.
     */
    @Override
    public int hashCode() {return hashOf(f);

    }

    /**
     * The cast to a_2 makes a comparison against any other T subtype throw ClassCastException. The
     * result is whatever the slot-3 target returns for the two declaring references.
     */
    @Override
    protected int a(T t) {final a_2 other = (a_2) t;
        return compareDeclaringRefs(f, other.f);

    }

    /**
     * The text form is derived from f alone, through slot 4.
     */
    @Override
    public String b() {return declaringTypeName(f);

    }

    /**
     * Resolves g by passing the writer's table (slot 6) and the pool of f (slot 7) to the lookup
     * in slot 5, then registers f with the writer (slot 8). Another call would reassign g and
     * register f again. In the shown code it runs once, from the constructor.
     */
    @Override
    public void a(v writer) {g = lookupElement(methodIdsOf(writer), poolOf(f));registerDeclaringRef(writer, f);

    }

    /**
     * Encodes f without annotations (flag false) into a fresh buffer, through an InstructionWriter
     * bound to the writer derived from the segment. The cached bytes therefore do not depend on
     * the stream a_ later writes to.
     */
    @Override
    protected void a(X segment, int position) {final com.android.dx.util.AnnotatedByteOutput out = new com.android.dx.util.AnnotatedByteOutput();writeBlock(new com.android.dx.constant.InstructionWriter(writerFor(segment), out), f, false);
        // Kept for a_, which writes exactly these bytes when the output has no marks.
        h = toByteArray(out);
        // Passes the block length plus one, which covers the single visibility byte a_ emits ahead
        // of the block. For example, a 12-byte block gives 13.
        a(h.length + 1);

    }

    /**
     * Emits only descriptive lines, each through annotate with a first argument of 0. The kind
     * line comes first, then the pool line, then one line per entry of f. Each line starts with
     * the prefix built from suppressTag.
     */
    public void a(com.android.dx.util.AnnotatedOutput out, String suppressTag) {
        // The nested calls build left to right: prefix with suppressTag, then a separator text
        // from T$aa.O, then the name of the kind of f. toText then turns the builder into the
        // line.
        out.annotate(0, toText(appendKind(appendSeparator(appendPrefix(new StringBuilder(), suppressTag), T$aa.O("")), kindName(kindOf(f)))));
        // Same layout as the kind line, but built from the pool of f through the separate slots 18
        // to 23.
        out.annotate(0, lineText(appendLinePool(appendLineSeparator(appendLinePrefix(new StringBuilder(), suppressTag), T$aa.O("")), poolName(declaringPool(f)))));
        // One line per entry, in the iteration order of entriesOf(f). An empty collection yields
        // only the two lines above.
        for (com.android.dx.d.a.e entry : entriesOf(f)) {
            com.android.dx.constant2.Utf8Constant name = entryNameOf(entry);
            com.android.dx.d.c.a_2 value = entryValue(entry);
            // Entry line layout: prefix, then the entry's name text, then a separator from T$aa.O,
            // then the value's text.
            out.annotate(0, finishLine(appendEntryValue(appendEntryTail(appendEntryName(appendEntryPrefix(new StringBuilder(), suppressTag), entryText(name)), T$aa.O("")), constantText(value))));
        }
    }

    /**
     * Writes one visibility byte and then the block. With marks, the block is re-encoded with
     * annotations (flag true) instead of reusing h. Annotated and plain output therefore come from
     * two encoder runs that differ only by that flag.
     */
    @Override
    protected void a_(v writer, com.android.dx.util.AnnotatedOutput out) {
        // Read once, so the header, the visibility annotation and the choice of block path all
        // agree.
        final boolean annotated = out.hasMarks();
        // The visibility of f is fetched once and used for both the annotation line and the byte
        // written below.
        final com.android.dx.d.a.b visibility = visibilityOf(f);
        // The header line carries the value of i() plus a separator. The visibility line is
        // annotated with a first argument of 1, and it pairs with the single byte the switch
        // writes right after it.
        if (annotated) {out.annotate(0, headerLine(appendHeaderTail(appendHeaderName(new StringBuilder(), i()), T$aa.O(""))));out.annotate(1, visibilityLine(appendVisibilityKind(appendVisibilityPrefix(new StringBuilder(), T$aa.O("")), visibility)));
        }
        // b.a maps the visibility's ordinal to a case number, and cases 1, 2 and 3 write bytes 0,
        // 1 and 2. For example, a visibility that maps to 2 produces byte 1. Any other case number
        // reaches default.
        switch (b.a[ordinalOf(visibility)]) {
        case 1:
            out.writeByte(0);
            break;
        case 2:
            out.writeByte(1);
            break;
        case 3:
            out.writeByte(2);
            break;
        default:
            // An unmapped visibility aborts with a RuntimeException whose message comes from
            // T$aa.O. At that point no byte of the block has been written.
            throw new RuntimeException(T$aa.O(""));
        }
        // The annotated path encodes f straight into out, so h is not needed here.
        if (annotated) {writeAnnotatedBlock(new com.android.dx.constant.InstructionWriter(writer, out), f, true);
        } else {
            // The plain path writes the bytes cached by a(X, int). That placement step must have
            // run first, or h is still null.
            out.write(h);
        }
    }

    // Bootstrap for the call sites below: decodes the target class, name and
    // descriptor from the payload and binds the matching method handle.
    private static Object oP(MethodHandles.Lookup caller, String name, MethodType type,
                                    String payload) {Exception caught = null;
        // retry is never set to true, so the body runs once. A failure falls through to the
        // BootstrapMethodError below.
        boolean retry = false;
        do {
            // t0 to t3 hold the running key-stream state and start at zero on each call, so the
            // same name and payload always give the same decoded chars.
            try {int index = 0, t0 = 0, t1 = 0, t2 = 0, t3 = 0;
                int[] key = new int[4];
                char[] raw = name.toCharArray();
                // Packs the first eight chars of the call-site name into four ints, two chars
                // each, with the odd-indexed char in the high 16 bits. A name shorter than eight
                // chars throws ArrayIndexOutOfBoundsException, which the catch turns into
                // BootstrapMethodError.
                key[0] = ((int) raw[0x1]) << 0x10 | raw[0];key[1] = ((int) raw[0x3]) << 0x10 | raw[0x2];
                key[2] = ((int) raw[0x5]) << 0x10 | raw[0x4];key[3] = ((int) raw[0x7]) << 0x10 | raw[0x6];
                // toCharArray returns a new array, so decoding in place leaves payload itself
                // untouched.
                char[] decoded = payload.toCharArray();
                // decode the payload in place, refreshing the key stream every 8 chars
                for (index = 0; index < decoded.length; index++) {
                    // At indices 0, 8, 16 and so on, the state advances through 48 rounds before
                    // that char is decoded. Each round adds a shifted mix of the partner word plus
                    // the key word chosen by round % 4 plus the round number. t0/t1 and t2/t3
                    // evolve as two independent pairs.
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            t1 += t0 + (t0 << 6 ^ t0 >> 8) + (key[round % 4] + round);
                            t0 += t1 + (t1 << 6 ^ t1 >> 8) + (key[round % 4] + round);
                            t3 += t2 + (t2 << 6 ^ t2 >> 8) + (key[round % 4] + round);
                            t2 += t3 + (t3 << 6 ^ t3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions 0 to 3 and 4 to 7 of each group of eight use the same pattern.
                    // Each char is XORed with bits 16 to 31 of t0, the low 16 bits of t1, bits 16
                    // to 31 of t2, or the low 16 bits of t3, in that order. The char cast keeps
                    // the low 16 bits.
                    switch (index % 8) {
                    case 0:
                        decoded[index] = (char) (t0 >> 16 ^ decoded[index]);
                        break;
                    case 1:
                        decoded[index] = (char) (t1 ^ decoded[index]);
                        break;
                    case 2:
                        decoded[index] = (char) (t2 >> 16 ^ decoded[index]);
                        break;
                    case 3:
                        decoded[index] = (char) (t3 ^ decoded[index]);
                        break;
                    case 4:
                        decoded[index] = (char) (t0 >> 16 ^ decoded[index]);
                        break;
                    case 5:
                        decoded[index] = (char) (t1 ^ decoded[index]);
                        break;
                    case 6:
                        decoded[index] = (char) (t2 >> 16 ^ decoded[index]);
                        break;
                    case 7:
                        decoded[index] = (char) (t3 ^ decoded[index]);
                        break;
                    default:
                        break;
                    }
                }
                // Decoded layout: char 0 is a kind tag, and char 1 is the length L of the owner
                // class name, which starts at index 2. For L = 10, the name spans indices 2 to 11.
                Class<?> owner = Class.forName(new String(decoded, 0x2, decoded[0x1]));
                MethodHandle handle;
                // Tag 0xb8 binds a static method, and any other tag binds a virtual one. Both read
                // the member name and the descriptor the same way.
                switch (decoded[0]) {
                // The member name length N sits at index L + 2 and the name starts at L + 3. The
                // descriptor runs from L + N + 3 to the end. With L = 10 and N = 4, the length is
                // at 12, the name spans 13 to 16, and the descriptor starts at 17. The descriptor
                // is resolved with this class's loader.
                case 0xb8:handle = caller.findStatic(owner,
                            new String(decoded, decoded[0x1] + 0x3, decoded[decoded[0x1] + 0x2]),
                            MethodType.fromMethodDescriptorString(new String(decoded,
                                        (decoded[0x1] + decoded[decoded[0x1] + 0x2]) + 0x3,
                                        decoded.length
                                        - ((decoded[0x1]
                                        + decoded[decoded[0x1] + 0x2])
                                        + 0x3)),
                                a_2.class.getClassLoader()));
                    break;
                default:handle = caller.findVirtual(owner,
                            new String(decoded, decoded[0x1] + 0x3, decoded[decoded[0x1] + 0x2]),
                            MethodType.fromMethodDescriptorString(new String(decoded,
                                        (decoded[0x1] + decoded[decoded[0x1] + 0x2]) + 0x3,
                                        decoded.length
                                        - ((decoded[0x1]
                                        + decoded[decoded[0x1] + 0x2])
                                        + 0x3)),
                                a_2.class.getClassLoader()));
                    break;
                }
                // asType adapts the found handle to the call site's type. An impossible conversion
                // throws WrongMethodTypeException, which the catch reports as
                // BootstrapMethodError.
                MethodHandle adapted = handle.asType(type);
                caught = null;
                // A ConstantCallSite fixes its target permanently, so the stubs can cache the site
                // and reuse it on every later call.
                return new ConstantCallSite(adapted);
            } catch (Exception ex) {
                // Only Exception subtypes are caught. An Error raised while loading the owner
                // class propagates unchanged.
                caught = ex;
            }
        } while (retry);
        if (caught != null)
            throw new BootstrapMethodError();
        return null;
    }

    /**
     * The stubs below all share one shape. Each reads its own slot in CallLinkage.cells. On first
     * use it runs the bootstrap handle with a fresh lookup, a name, the stub's exact method type
     * and a payload, and stores either the site or the LinkageError raised. It then invokes the
     * site's target with invokeExact. Slot 0 belongs to this stub alone.
     */
    private static void sortRefs(Object[] a, Object b) {
        // The cast is unchecked, and the slot holds whatever remember stored. resolve rethrows a
        // stored error on every call, so a failed link keeps failing the same way instead of being
        // retried.
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(0);
        // Two threads may both see null and both bootstrap. remember keeps only the first entry
        // stored, so both threads end up using the same site.
        if (cached == null)
            try {cached = CallLinkage.remember(0,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", arrayVoidSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(0, null, err);}
        // invokeExact needs the call's static types to match the site's type exactly. Object[] and
        // Object with a void result match arrayVoidSignature, which bootstrapSite has already
        // checked against the target. Any throwable from the target, checked or not, goes out
        // unchanged through rethrow.
        try {((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Finds, once, the static method of this class whose type is bootstrapSignature, the same
     * parameter shape as oP. Slot 1 caches the handle or the error, and every stub passes the
     * result to bootstrapSite.
     */
    private static MethodHandle bootstrapHandle() {
        @SuppressWarnings("unchecked")
        CallLinkage<MethodHandle> cached = (CallLinkage<MethodHandle>)CallLinkage.cells.get(1);
        if (cached == null)
            try {cached = CallLinkage.remember(1,
                    MethodHandles.lookup().findStatic(a_2.class, "", bootstrapSignature()),
                    null);
            } catch (final ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError, so they can be cached and
                // rethrown like any other linking error.
                cached = CallLinkage.remember(1, null, CallLinkage.toLinkageError(e));
            } catch (final LinkageError e) {
                cached = CallLinkage.remember(1, null, e);
            }
        // If lookup failed, every stub that still has to link throws this same cached error.
        return (MethodHandle)cached.resolve();
    }

    /**
     * Lookup, String, MethodType and String returning Object. findStatic matches this type
     * exactly, so it must stay in step with oP's signature.
     */
    private static MethodType bootstrapSignature() {
        Class<?>[] params = new Class<?>[4];
        params[0] = MethodHandles.Lookup.class;params[1] = String.class;
        params[2] = MethodType.class;params[3] = String.class;
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Exact type of the slot-0 site. bootstrapSite rejects a site whose target type differs from
     * it.
     */
    private static MethodType arrayVoidSignature() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object[].class;params[1] = Object.class;
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 2. The (int) cast at the call fixes the return type that invokeExact expects, so it
     * must stay int to match objectToIntSignature.
     */
    private static int hashOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(2);
        if (cached == null)
            try {cached = CallLinkage.remember(2,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(2, null, err);}
        try {return (int)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shared by hashOf (slot 2) and ordinalOf (slot 41).
     */
    private static MethodType objectToIntSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 3. Both references are passed with the static type Object to match pairToIntSignature.
     * a(T) calls it.
     */
    private static int compareDeclaringRefs(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(3);
        if (cached == null)
            try {cached = CallLinkage.remember(3,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToIntSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(3, null, err);}
        try {return (int)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shape (Object, Object) returning int, used by slot 3.
     */
    private static MethodType pairToIntSignature() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;params[1] = Object.class;
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 4. Several single-argument text stubs share its type, but each has its own slot and
     * therefore its own linked target.
     */
    private static String declaringTypeName(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(4);
        if (cached == null)
            try {cached = CallLinkage.remember(4,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(4, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Serves slots 4, 12, 16, 18, 22, 27, 32, 33, 35 and 38. The slot, not the type, decides which
     * target runs.
     */
    private static MethodType objectToStringSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(String.class, params);
    }

    /**
     * Slot 5, returning ad. a(v) stores the result in g.
     */
    private static ad lookupElement(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(5);
        if (cached == null)
            try {cached = CallLinkage.remember(5,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToElementSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(5, null, err);}
        try {return (ad)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shape (Object, Object) returning ad, used by slot 5.
     */
    private static MethodType pairToElementSignature() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;params[1] = Object.class;
        return MethodType.methodType(ad.class, params);
    }

    /**
     * Slot 6. Its result is the first argument to lookupElement.
     */
    private static ae methodIdsOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(6);
        if (cached == null)
            try {cached = CallLinkage.remember(6,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToMethodIdsSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(6, null, err);}
        try {return (ae)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Single Object argument returning ae, used by slot 6.
     */
    private static MethodType objectToMethodIdsSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(ae.class, params);
    }

    /**
     * Slot 7. It returns the pool of f that a(v) hands to lookupElement.
     */
    private static com.android.dx.d.c.z poolOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(7);
        if (cached == null)
            try {cached = CallLinkage.remember(7,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToPoolSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(7, null, err);}
        try {return (com.android.dx.d.c.z)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shared by poolOf (slot 7) and declaringPool (slot 23).
     */
    private static MethodType objectToPoolSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.c.z.class, params);
    }

    /**
     * Slot 8. It runs only for its effect of registering f with the writer.
     */
    private static void registerDeclaringRef(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(8);
        if (cached == null)
            try {cached = CallLinkage.remember(8,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToVoidSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(8, null, err);}
        try {((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shape (Object, Object) returning void, used by slot 8.
     */
    private static MethodType pairToVoidSignature() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;params[1] = Object.class;
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 9, the encoder call used by a(X, int). The boolean is passed as a primitive to match
     * tripleToVoidSignature, so boxing it would break invokeExact.
     */
    private static void writeBlock(Object a, Object b, boolean c) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(9);
        if (cached == null)
            try {cached = CallLinkage.remember(9,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", tripleToVoidSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(9, null, err);}
        try {((CallSite) cached.resolve()).getTarget().invokeExact(a, b, c);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shared by writeBlock (slot 9) and writeAnnotatedBlock (slot 42), which differ only in their
     * slot.
     */
    private static MethodType tripleToVoidSignature() {
        Class<?>[] params = new Class<?>[3];
        params[0] = Object.class;params[1] = Object.class;params[2] = boolean.class;
        return MethodType.methodType(void.class, params);
    }

    /**
     * Slot 10. It derives, from the placement segment, the writer the InstructionWriter is bound
     * to.
     */
    private static v writerFor(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(10);
        if (cached == null)
            try {cached = CallLinkage.remember(10,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToWriterSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(10, null, err);}
        try {return (v)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static MethodType objectToWriterSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(v.class, params);
    }

    /**
     * Slot 11. It turns the encoded buffer into the array cached in h.
     */
    private static byte[] toByteArray(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(11);
        if (cached == null)
            try {cached = CallLinkage.remember(11,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToBytesSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(11, null, err);}
        try {return (byte[])((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static MethodType objectToBytesSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(byte[].class, params);
    }

    /**
     * Slot 12. It finishes the kind line built in the annotation method.
     */
    private static String toText(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(12);
        if (cached == null)
            try {cached = CallLinkage.remember(12,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(12, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slots 13 to 15 each take the builder so far plus one value and return a builder. This lets
     * the annotation code chain them, innermost call first.
     */
    private static StringBuilder appendKind(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(13);
        if (cached == null)
            try {cached = CallLinkage.remember(13,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(13, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendSeparator(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(14);
        if (cached == null)
            try {cached = CallLinkage.remember(14,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(14, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendPrefix(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(15);
        if (cached == null)
            try {cached = CallLinkage.remember(15,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(15, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 16. It returns the text of the kind that kindOf returns.
     */
    private static String kindName(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(16);
        if (cached == null)
            try {cached = CallLinkage.remember(16,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(16, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 17. It has the same type as visibilityOf but goes through its own site.
     */
    private static com.android.dx.d.a.b kindOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(17);
        if (cached == null)
            try {cached = CallLinkage.remember(17,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToVisibilitySignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(17, null, err);}
        try {return (com.android.dx.d.a.b)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shared by kindOf (slot 17) and visibilityOf (slot 34).
     */
    private static MethodType objectToVisibilitySignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.a.b.class, params);
    }

    /**
     * Slot 18. It finishes the pool line.
     */
    private static String lineText(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(18);
        if (cached == null)
            try {cached = CallLinkage.remember(18,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(18, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slots 19 to 21 build the pool line the same way slots 13 to 15 build the kind line.
     */
    private static StringBuilder appendLinePool(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(19);
        if (cached == null)
            try {cached = CallLinkage.remember(19,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(19, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendLineSeparator(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(20);
        if (cached == null)
            try {cached = CallLinkage.remember(20,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(20, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendLinePrefix(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(21);
        if (cached == null)
            try {cached = CallLinkage.remember(21,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(21, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 22. It returns the text of the pool that declaringPool returns.
     */
    private static String poolName(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(22);
        if (cached == null)
            try {cached = CallLinkage.remember(22,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(22, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 23. It has the same type as poolOf but is a separate site, used only for the annotation
     * line.
     */
    private static com.android.dx.d.c.z declaringPool(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(23);
        if (cached == null)
            try {cached = CallLinkage.remember(23,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToPoolSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(23, null, err);}
        try {return (com.android.dx.d.c.z)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 24. The raw Collection returned by invokeExact is cast unchecked, so an element of the
     * wrong type fails with ClassCastException only inside the entry loop.
     */
    private static Collection<com.android.dx.d.a.e> entriesOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(24);
        if (cached == null)
            try {cached = CallLinkage.remember(24,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToCollectionSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(24, null, err);}
        try {return (Collection)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Single Object argument returning Collection, used by slot 24.
     */
    private static MethodType objectToCollectionSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(Collection.class, params);
    }

    /**
     * Slot 25. It returns the entry's name as a Utf8Constant.
     */
    private static com.android.dx.constant2.Utf8Constant entryNameOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(25);
        if (cached == null)
            try {cached = CallLinkage.remember(25,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToUtf8Signature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(25, null, err);}
        try {return (com.android.dx.constant2.Utf8Constant)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static MethodType objectToUtf8Signature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(com.android.dx.constant2.Utf8Constant.class, params);
    }

    /**
     * Slot 26. It returns the entry's value.
     */
    private static com.android.dx.d.c.a_2 entryValue(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(26);
        if (cached == null)
            try {cached = CallLinkage.remember(26,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToConstantSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(26, null, err);}
        try {return (com.android.dx.d.c.a_2)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static MethodType objectToConstantSignature() {
        Class<?>[] params = new Class<?>[1];
        params[0] = Object.class;
        return MethodType.methodType(com.android.dx.d.c.a_2.class, params);
    }

    /**
     * Slot 27. It finishes each entry line.
     */
    private static String finishLine(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(27);
        if (cached == null)
            try {cached = CallLinkage.remember(27,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(27, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slots 28 to 31 chain an entry line in this order: prefix, name, separator, value.
     */
    private static StringBuilder appendEntryValue(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(28);
        if (cached == null)
            try {cached = CallLinkage.remember(28,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(28, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendEntryTail(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(29);
        if (cached == null)
            try {cached = CallLinkage.remember(29,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(29, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendEntryName(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(30);
        if (cached == null)
            try {cached = CallLinkage.remember(30,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(30, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendEntryPrefix(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(31);
        if (cached == null)
            try {cached = CallLinkage.remember(31,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(31, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 32. It returns the text of an entry name.
     */
    private static String entryText(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(32);
        if (cached == null)
            try {cached = CallLinkage.remember(32,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(32, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 33. It returns the text of an entry value.
     */
    private static String constantText(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(33);
        if (cached == null)
            try {cached = CallLinkage.remember(33,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(33, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 34. It returns the visibility that a_ turns into its leading byte.
     */
    private static com.android.dx.d.a.b visibilityOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(34);
        if (cached == null)
            try {cached = CallLinkage.remember(34,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToVisibilitySignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(34, null, err);}
        try {return (com.android.dx.d.a.b)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 35. It finishes the header line.
     */
    private static String headerLine(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(35);
        if (cached == null)
            try {cached = CallLinkage.remember(35,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(35, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slots 36 and 37 add the name from i() and a separator to the header builder.
     */
    private static StringBuilder appendHeaderTail(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(36);
        if (cached == null)
            try {cached = CallLinkage.remember(36,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(36, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendHeaderName(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(37);
        if (cached == null)
            try {cached = CallLinkage.remember(37,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(37, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 38. It finishes the visibility line.
     */
    private static String visibilityLine(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(38);
        if (cached == null)
            try {cached = CallLinkage.remember(38,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(38, null, err);}
        try {return (String)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slots 39 and 40 add the prefix and the visibility value to the visibility line.
     */
    private static StringBuilder appendVisibilityKind(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(39);
        if (cached == null)
            try {cached = CallLinkage.remember(39,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(39, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    private static StringBuilder appendVisibilityPrefix(Object a, Object b) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(40);
        if (cached == null)
            try {cached = CallLinkage.remember(40,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(40, null, err);}
        try {return (StringBuilder)((CallSite) cached.resolve()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 41. It returns the ordinal that indexes b.a in a_.
     */
    private static int ordinalOf(Object a) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(41);
        if (cached == null)
            try {cached = CallLinkage.remember(41,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(41, null, err);}
        try {return (int)((CallSite) cached.resolve()).getTarget().invokeExact(a);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Slot 42. It is the annotated encoder a_ uses when the output has marks.
     */
    private static void writeAnnotatedBlock(Object a, Object b, boolean c) {
        CallLinkage<CallSite> cached = (CallLinkage<CallSite>)CallLinkage.cells.get(42);
        if (cached == null)
            try {cached = CallLinkage.remember(42,
                    CallLinkage.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(), "", tripleToVoidSignature(), ""),null);
            } catch (LinkageError err) {cached = CallLinkage.remember(42, null, err);}
        try {((CallSite) cached.resolve()).getTarget().invokeExact(a, b, c);
        } catch (Throwable thrown) {throw CallLinkage.<RuntimeException>rethrow(thrown);}
    }

    /**
     * Shared by every stub that returns a StringBuilder.
     */
    private static MethodType pairToBuilderSignature() {
        Class<?>[] params = new Class<?>[2];
        params[0] = Object.class;params[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, params);
    }

    // Per-slot cache of a linked call site (or bootstrap handle), or of the error linking raised.
    private static final class CallLinkage<T> {
        /**
         * 43 slots, 0 through 42, one per stub or the bootstrap handle. A new stub needs a fresh
         * index and a larger array, since reusing a slot would hand it another stub's site.
         */
        static final AtomicReferenceArray<CallLinkage<?>> cells = new AtomicReferenceArray<CallLinkage<?>>(43);
        /**
         * For entries stored by the stubs, exactly one of value and error is non-null.
         */
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only while the slot is still empty, and the read afterwards returns
         * whichever entry won. All callers therefore agree on one result per slot, even under
         * races.
         */
        static <T> CallLinkage<T> remember(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallLinkage<T>(value, error));
            return (CallLinkage<T>)cells.get(slot);
        }

        /**
         * Throws the cached error on each call, which makes a failed link permanent for that slot.
         * Otherwise it returns the stored value cast to the caller's type.
         */
        @SuppressWarnings("unchecked")
        T resolve() {if (error != null) throw error;
            return (T)value;

        }

        /**
         * args must be the lookup, name, method type and payload, in that order. args[2] is
         * compared with the target's type. A non-CallSite result or a differently typed target
         * therefore fails, and that failure is wrapped as BootstrapMethodError. Errors pass
         * through unchanged.
         */
        static Object bootstrapSite(MethodHandle bootstrap, Object... args) {try {Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return site;
            } catch (Error err) {throw err;} catch (Throwable th) {throw new BootstrapMethodError(th);}

        }

        /**
         * Requires at least two parameters with Lookup first, runs the bootstrap, and passes the
         * result through an identity handle of the class in args[2]. A result of the wrong class
         * fails that conversion and is wrapped as BootstrapMethodError.
         */
        static Object bootstrapConstant(MethodHandle bootstrap, Object... args) {try {if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {throw err;} catch (Throwable th) {throw new BootstrapMethodError(th);}

        }

        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the later checks
         * override the default, so IllegalAccessError, NoSuchMethodError or NoSuchFieldError
         * replaces IncompatibleClassChangeError when it applies.
         */
        static LinkageError toLinkageError(ReflectiveOperationException e) {if (e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            LinkageError re = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) re = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) re = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) re = new NoSuchFieldError(e.getMessage());
            // The cause becomes the original exception's cause when there is one, and otherwise
            // the exception itself, so the reflective detail is kept.
            re.initCause(e.getCause() == null ? e : e.getCause());
            return re;

        }

        /**
         * Erasure makes the cast to T a no-op, so any throwable, checked or not, is thrown
         * unchanged. The RuntimeException return type lets callers write throw rethrow(t), and the
         * method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {throw (T)t;

        }
    }
}
