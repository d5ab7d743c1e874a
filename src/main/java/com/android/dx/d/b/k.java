/*
 * Base type for an object built from a MethodHandleRef, a SourcePosition, an optional u and an x,
 * with abstract hooks that subclasses fill in for b(), visiting and making changed copies.
 * Equality is by identity, and a(k) compares contents field by field instead. a(String) and
 * b(String) turn the fields into a short and a longer text form in a StringBuffer. Almost every
 * operation on the fields goes through a private static helper that links a call site the first
 * time it runs, stores it in its own slot of CallSiteLinkage.cells, and calls its target on every
 * later run. Each link is made through a bootstrap handle looked up on k with the same type as
 * resolveBootstrap, which rebuilds a member reference from a packed string and binds it with
 * findStatic or findVirtual.
 */
package com.android.dx.d.b;

import com.android.dx.access.TypePair;
import com.android.dx.access.SourcePosition;
import com.android.dx.access.MethodHandleRef;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Subclasses must implement b(), a(m), a(c), a(int) and a(u, x); l(), m() and a() have defaults
 * that subclasses may override.
 */
public abstract class k implements com.android.dx.f.y {
    /**
     * Required, so never null after construction; f() returns it, and a(k) compares it by
     * reference rather than with equals.
     */
    private final MethodHandleRef a;
    /**
     * Required, so never null; g() returns it, and a(k) compares it through sameOpcode.
     */
    private final SourcePosition b_3;
    /**
     * The only field the constructor lets be null; i(), a(k) and both text builders check for null
     * before using it.
     */
    private final u c;
    /**
     * Required, so never null; i() reads its first element, and b(String) reads every element up
     * to sourceCount.
     */
    private final x d_2;

    /**
     * The three required arguments are checked in order a, b_3, d_2, so a call with several nulls
     * reports only the first. The message text comes from s$d.p. The u argument is stored
     * unchecked.
     */
    public k(MethodHandleRef position, SourcePosition opcode, u local, x sources) {
        if (position == null) {
            throw new NullPointerException(s$d.p(""));
        } else if (opcode == null) {
            throw new NullPointerException(s$d.p(""));
        } else if (sources == null) {
            throw new NullPointerException(s$d.p(""));
        } else {
            this.a = position;
            this.b_3 = opcode;
            this.c = local;
            this.d_2 = sources;
        }
    }

    /**
     * Identity equality: two instances with identical fields are still unequal here, so callers
     * that need a content match must use a(k).
     */
    @Override
    public final boolean equals(Object other) {
        return this == other;
    }

    /**
     * The hash comes from the call site in slot 0 and is applied to the whole object, not to its
     * fields.
     */
    @Override
    public final int hashCode() {
        return hashOf(this);
    }

    /**
     * Uses whatever a() returns as the detail text; the base a() returns null, so the detail part
     * is left out unless a subclass overrides a().
     */
    @Override
    public String toString() {
        return a(a());
    }

    /**
     * Same detail hook as toString, but formatted by the longer builder b(String).
     */
    @Override
    public String e() {
        return b(a());
    }

    /**
     * Default detail text is null, which tells both text builders to skip the detail section;
     * subclasses override this to add one.
     */
    public String a() {
        return null;
    }

    public final MethodHandleRef f() {
        return this.a;
    }

    public final SourcePosition g() {
        return this.b_3;
    }

    public final u h() {
        return this.c;
    }

    /**
     * Picks which u to report. When the int that opcodeOf gives for field a is 54, the first
     * element of d_2 (index 0) is used; otherwise the stored c is used. Either choice is then kept
     * only if asVariable gives a non-null TypePair for it. For example, with code 7 and c null the
     * result is null; with code 54 the first source is returned only if asVariable accepts it.
     */
    public final u i() {
        // A null source short-circuits here, so asVariable is never called with null.
        u source = opcodeOf(this.a) == 54 ? sourceAt(this.d_2, 0) : this.c;
        return source == null ? null : asVariable(source) == null ? null : source;
    }

    public final x j() {
        return this.d_2;
    }

    /**
     * Reports whatever positionPresent gives for field a; nothing is cached, so each call runs the
     * linked target again.
     */
    public final boolean k() {
        return positionPresent(this.a);
    }

    /**
     * Result is compared through sameResultType at the very end of a(k), so a subclass's b() is
     * evaluated only when every earlier check has already matched.
     */
    public abstract com.android.dx.d.d.e b();

    public abstract void a(m visitor);

    public abstract k a(com.android.dx.d.d.c typeDescriptor);

    public abstract k a(int i);

    /**
     * Default returns the same instance; subclasses may return a different object.
     */
    public k l() {
        return this;
    }

    /**
     * Shortcut for a(int) with argument 0, so it behaves exactly as the subclass's a(int) does for
     * zero.
     */
    public k m() {
        return a(0);
    }

    /**
     * Null-safe equality: two nulls count as equal, one null against a non-null counts as unequal,
     * and otherwise the first object's equals decides.
     */
    private static boolean a(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Content comparison. It goes through, in order: field a by reference, b_3 via sameOpcode, the
     * exact runtime class (so a subclass instance never matches its parent), c and d_2 by
     * null-safe equals, and finally b() via sameResultType. The && chain stops at the first
     * mismatch. A null argument throws NullPointerException at insn.f().
     */
    public boolean a(k insn) {
        return this.a == insn.f() && sameOpcode(this.b_3, insn.g()) && getClass() == insn.getClass() && a(this.c, insn.h()) && a(this.d_2, insn.j()) && sameResultType(b(), insn.b());
    }

    public abstract k a(u register, x constant);

    /**
     * Short text form. The StringBuffer starts with room for 80 characters and grows if needed.
     * The pieces are appended in a fixed order: a lead-in string, b_3, a space, a, then the
     * optional detail, a separator, the optional local part, the sources and a closing brace. Each
     * helper's StringBuffer return value is discarded.
     */
    protected final String a(String extra) {
        StringBuffer sb = new StringBuffer(80);
        appendText(sb, f$G.E(""));
        appendOpcode(sb, this.b_3);
        appendSpace(sb, ' ');
        appendPosition(sb, this.a);
        // A null extra (the base a() result) leaves out both the space and the detail.
        if (extra != null) {
            appendSpaceBeforeDetail(sb, ' ');
            appendDetail(sb, extra);
        }
        appendSeparator(sb, f$G.E(""));
        // When c is null, the local part and the text after it are both skipped, so no empty slot
        // appears in the output.
        if (this.c != null) {
            appendLocal(sb, this.c);
            appendLocalEnd(sb, f$G.E(""));
        }
        appendSources(sb, this.d_2);
        appendCloseBrace(sb, '}');
        // The final String is produced through the call site in slot 19, not by calling toString
        // directly.
        return bufferText(sb);
    }

    /**
     * Longer text form. It uses a different set of helpers (slots 20 to 38) and labels from H$m.l,
     * and converts field a, c and each source to text through their own string helpers before
     * appending them.
     */
    protected final String b(String extra) {
        StringBuffer sb = new StringBuffer(80);
        appendOpcodeDetail(sb, this.b_3);
        appendLabel(sb, H$m.l(""));
        appendPositionText(sb, positionText(this.a));
        // The detail is wrapped in an open label and a close label only when it is present; null
        // extra adds nothing.
        if (extra != null) {
            appendLabelOpen(sb, H$m.l(""));
            appendDetailText(sb, extra);
            appendLabelClose(sb, H$m.l(""));
        }
        // A null c gets its own fixed text in place of a label and value, so the output always
        // says something about the local part.
        if (this.c == null) {
            appendNoLocal(sb, H$m.l(""));
        } else {
            appendLocalLabel(sb, H$m.l(""));
            appendLocalText(sb, localText(this.c));
        }
        appendLabelEnd(sb, H$m.l(""));
        // The count is read once, and that value bounds the loop, so the loop does not re-read the
        // size.
        int sourcesSize = sourceCount(this.d_2);
        // With zero sources a single fixed text is written instead of any per-source labels.
        if (sourcesSize == 0) {
            appendNoSources(sb, H$m.l(""));
        } else {
            // For each index from 0 to sourcesSize minus 1, a label and then that element's text
            // are appended; for example, with 3 sources there are three label/text pairs in index
            // order.
            for (int i = 0; i < sourcesSize; i++) {
                appendSourceLabel(sb, H$m.l(""));
                appendSource(sb, sourceText(sourceAtIndex(this.d_2, i)));
            }
        }
        return detailedText(sb);
    }

    // Decodes the member reference packed into encodedReference and links it as a constant call site.
    private static Object resolveBootstrap(MethodHandles.Lookup lookup, String description, MethodType type, String encodedReference) {
        // Every Exception raised while decoding, loading or looking up (bad index, missing class,
        // missing method, access denied) is turned into one BootstrapMethodError with no cause;
        // Errors are not caught here.
        try {
            MethodHandle handle;
            int index;
            int key4;
            int key3;
            int key2;
            int key1;
            // The key is the first eight chars of description, packed two to an int with the
            // higher-index char in the upper 16 bits. For example, chars c0 and c1 give (c1 << 16)
            // | c0. A description shorter than eight chars fails with an index error, which ends
            // as BootstrapMethodError.
            int[] keyWords = new int[4];
            char[] keyChars = description.toCharArray();

            keyWords[0] = (keyChars[1] << 16) | keyChars[0];
            keyWords[1] = (keyChars[3] << 16) | keyChars[2];
            keyWords[2] = (keyChars[5] << 16) | keyChars[4];
            keyWords[3] = (keyChars[7] << 16) | keyChars[6];

            // The four mixing accumulators always start at zero, so the key stream depends only on
            // the eight key chars.
            key1 = key2 = key3 = key4 = 0;
            char[] referenceChars = encodedReference.toCharArray();
            // The reference is decoded in place, one char at a time, in index order; the order
            // matters because the accumulators carry over from one block to the next.
            for (index = 0; index < referenceChars.length; index++) {
                // A fresh round of mixing runs at the start of each 8-char block (index 0, 8, 16,
                // and so on), so later blocks use a different key stream than earlier ones.
                if (index % 8 == 0) {
                    // 48 rounds; round % 4 cycles through the four key words, and adding round
                    // makes each pass differ. Java int arithmetic wraps on overflow, so the result
                    // is fully determined. The first pair and the second pair of accumulators only
                    // interact with each other within their pair.
                    for (int round = 0; round <= 47; round++) {
                        key2 += key1 + ((key1 << 6) ^ (key1 >> 8)) + (keyWords[round % 4] + round);
                        key1 += key2 + ((key2 << 6) ^ (key2 >> 8)) + (keyWords[round % 4] + round);
                        key4 += key3 + ((key3 << 6) ^ (key3 >> 8)) + (keyWords[round % 4] + round);
                        key3 += key4 + ((key4 << 6) ^ (key4 >> 8)) + (keyWords[round % 4] + round);
                    }
                }

                // Each position in the block is XORed with one accumulator. Positions 0 and 2 use
                // the upper 16 bits of key1 and key3, and positions 1 and 3 use key2 and key4,
                // whose higher bits are cut off by the char cast.
                switch (index % 8) {
                    case 0:
                        referenceChars[index] = (char) (referenceChars[index] ^ (key1 >> 16));
                        break;
                    case 1:
                        referenceChars[index] = (char) (referenceChars[index] ^ key2);
                        break;
                    case 2:
                        referenceChars[index] = (char) (referenceChars[index] ^ (key3 >> 16));
                        break;
                    case 3:
                        referenceChars[index] = (char) (referenceChars[index] ^ key4);
                        break;
                    case 4:
                        // Positions 4 to 7 reuse the same four values as positions 0 to 3, because
                        // the accumulators change only at the start of a block.
                        referenceChars[index] = (char) (referenceChars[index] ^ (key1 >> 16));
                        break;
                    case 5:
                        referenceChars[index] = (char) (referenceChars[index] ^ key2);
                        break;
                    case 6:
                        referenceChars[index] = (char) (referenceChars[index] ^ (key3 >> 16));
                        break;
                    case 7:
                        referenceChars[index] = (char) (referenceChars[index] ^ key4);
                        break;
                    // Unreachable, since index is never negative and index % 8 always falls in 0
                    // to 7.
                    default:
                        break;
                }
            }
            // Layout of the decoded chars: char 0 is the kind, char 1 is the owner name length L,
            // chars 2 to L+1 are the owner class name, char L+2 is the member name length N, the
            // name sits at L+3, and the method descriptor runs from L+N+3 to the end. For example,
            // with L=5 and N=3 the owner is chars 2 to 6, char 7 holds 3, the name is chars 8 to
            // 10, and the descriptor starts at 11.
            Class<?> owner = Class.forName(new String(referenceChars, 2, referenceChars[1]));
            // A kind char of 184 selects a static lookup; any other value is treated as a virtual
            // method on the owner class.
            switch (referenceChars[0]) {
                case 184:
                    // The descriptor is parsed against k's class loader, so the types it names
                    // must be visible from there. findStatic needs the exact name and type to
                    // exist and be accessible to the supplied lookup.
                    handle = lookup.findStatic(owner, new String(referenceChars, referenceChars[1] + 3, referenceChars[referenceChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(referenceChars, referenceChars[1] + referenceChars[referenceChars[1] + 2] + 3, referenceChars.length - (referenceChars[1] + referenceChars[referenceChars[1] + 2] + 3)), k.class.getClassLoader()));
                    break;
                default:
                    handle = lookup.findVirtual(owner, new String(referenceChars, referenceChars[1] + 3, referenceChars[referenceChars[1] + 2]), MethodType.fromMethodDescriptorString(new String(referenceChars, referenceChars[1] + referenceChars[referenceChars[1] + 2] + 3, referenceChars.length - (referenceChars[1] + referenceChars[referenceChars[1] + 2] + 3)), k.class.getClassLoader()));
                    break;
            }
            // asType adapts the handle to the type requested at the call site, which site() later
            // checks for an exact match. ConstantCallSite means the target can never be relinked.
            return new ConstantCallSite(handle.asType(type));
        } catch (Exception ex) {
            throw new BootstrapMethodError();
        }
    }

    /**
     * Shared lazy-link pattern, slot 0. An empty slot is filled by linking through site(), or, if
     * linking throws LinkageError, by recording that error. keep() stores only the first entry
     * written, so racing threads all use that one. get() throws a stored error again on every
     * call. invokeExact requires the exact (Object)int type. pass() rethrows any throwable from
     * the target unchanged.
     */
    private static int hashOf(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(0, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 1 caches the bootstrap MethodHandle itself rather than a CallSite. Every other helper
     * calls this, so a failure to find it is stored once and then thrown again by get() for all of
     * them.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(k.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException failure) {
                // A reflective failure is turned into the matching LinkageError by failure(), so
                // the stored error is always an Error.
                linkage = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(failure));
            } catch (LinkageError failure2) {
                linkage = CallSiteLinkage.keep(1, null, failure2);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * The same shape as resolveBootstrap's parameters and return type: lookup, name, requested
     * type and packed reference, returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    /**
     * Shared by hashOf, opcodeOf and sourceCount; each still links its own call site in its own
     * slot.
     */
    private static MethodType objectToIntType() {
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 2; its int result is compared with 54 in i() to choose between the first source and c.
     */
    private static int opcodeOf(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(2, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 3, type (Object,int)u. sourceAtIndex uses the same type but slot 37, so the two are
     * linked and cached separately.
     */
    private static u sourceAt(Object value, int index) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(3, null, failure);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(value, index);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectIntToRegisterType() {
        return MethodType.methodType(u.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 4; i() uses only whether the TypePair result is null and never looks at its contents.
     */
    private static TypePair asVariable(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToVariableType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(4, null, failure);
            }
        }
        try {
            return (TypePair) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToVariableType() {
        return MethodType.methodType(TypePair.class, Object.class);
    }

    /**
     * Slot 5, (Object)boolean; the only caller is k().
     */
    private static boolean positionPresent(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBooleanType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(5, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, Object.class);
    }

    /**
     * Slot 6, (Object,Object)boolean; used for the b_3 check in a(k).
     */
    private static boolean sameOpcode(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(6, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectPairToBooleanType() {
        return MethodType.methodType(Boolean.TYPE, Object.class, Object.class);
    }

    /**
     * Slot 7, same type as slot 6 but a separate link; used last in a(k) on the two b() results.
     */
    private static boolean sameResultType(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBooleanType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(7, null, failure);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 8, (Object,Object)StringBuffer. The buffer is passed typed as Object, so it matches the
     * exact type that invokeExact requires.
     */
    private static StringBuffer appendText(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(8, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    private static MethodType objectPairToBufferType() {
        return MethodType.methodType(StringBuffer.class, Object.class, Object.class);
    }

    /**
     * Slot 9; appends b_3 in a(String).
     */
    private static StringBuffer appendOpcode(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(9, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 10 with type (Object,char)StringBuffer; the char stays primitive so the exact
     * invocation type matches objectCharToBufferType.
     */
    private static StringBuffer appendSpace(Object first, char second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(10, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Used by slots 10, 12 and 18, which are the three helpers that take a single char.
     */
    private static MethodType objectCharToBufferType() {
        return MethodType.methodType(StringBuffer.class, Object.class, Character.TYPE);
    }

    /**
     * Slot 11; takes field a in a(String).
     */
    private static StringBuffer appendPosition(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(11, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 12; only reached when a(String) was given non-null detail text.
     */
    private static StringBuffer appendSpaceBeforeDetail(Object first, char second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(12, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 13; appends the detail string itself.
     */
    private static StringBuffer appendDetail(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(13, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 14; always written, whether or not c is present.
     */
    private static StringBuffer appendSeparator(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(14, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 15; only reached when c is non-null.
     */
    private static StringBuffer appendLocal(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(15, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 16; paired with slot 15 and likewise skipped when c is null.
     */
    private static StringBuffer appendLocalEnd(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(16, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 17; receives the whole d_2 object in one call, unlike b(String), which walks it element
     * by element.
     */
    private static StringBuffer appendSources(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(17, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 18; adds the closing brace last, after the sources.
     */
    private static StringBuffer appendCloseBrace(Object first, char second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectCharToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(18, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 19, (Object)String; its result is the return value of a(String).
     */
    private static String bufferText(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(19, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Used by slots 19, 23, 30, 36 and 38, which all turn an object into a String.
     */
    private static MethodType objectToStringType() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 20; the first append in b(String), taking b_3.
     */
    private static StringBuffer appendOpcodeDetail(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(20, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 21; writes the first label after b_3.
     */
    private static StringBuffer appendLabel(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(21, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 22; appends the string that positionText builds from field a.
     */
    private static StringBuffer appendPositionText(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(22, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 23; turns field a into the text passed to slot 22.
     */
    private static String positionText(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(23, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 24; opens the detail section when extra is non-null.
     */
    private static StringBuffer appendLabelOpen(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(24, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 25; appends the detail string between the open and close labels.
     */
    private static StringBuffer appendDetailText(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(25, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 26; closes the detail section.
     */
    private static StringBuffer appendLabelClose(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(26, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 27; used only on the branch where c is null.
     */
    private static StringBuffer appendNoLocal(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(27, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 28; label written before the text of a non-null c.
     */
    private static StringBuffer appendLocalLabel(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(28, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 29; appends the string from localText.
     */
    private static StringBuffer appendLocalText(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(29, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 30; turns c into text, and is never reached with null because of the branch in
     * b(String).
     */
    private static String localText(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(30, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 31; always written, after the local part and before the sources.
     */
    private static StringBuffer appendLabelEnd(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(31, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 32; its result bounds the loop in b(String), and a result of 0 selects the no-sources
     * text.
     */
    private static int sourceCount(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(32, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 33; written once, only when the count is zero.
     */
    private static StringBuffer appendNoSources(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(33, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 34; written once before each source text.
     */
    private static StringBuffer appendSourceLabel(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(34, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 35; appends the text of one source.
     */
    private static StringBuffer appendSource(Object first, Object second) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBufferType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(35, null, failure);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 36; turns one element from sourceAtIndex into text.
     */
    private static String sourceText(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(36, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 37; called with each index from 0 to the count minus 1 in b(String).
     */
    private static u sourceAtIndex(Object value, int key) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToRegisterType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(37, null, failure);
            }
        }
        try {
            return (u) ((CallSite) linkage.get()).getTarget().invokeExact(value, key);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    /**
     * Slot 38; its result is the return value of b(String).
     */
    private static String detailedText(Object value) {
        CallSiteLinkage linkage = (CallSiteLinkage) CallSiteLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(), ""), null);
            } catch (LinkageError failure) {
                linkage = CallSiteLinkage.keep(38, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteLinkage.pass(throwable);
        }
    }

    // Holds each linked call site (or its linkage failure) once per slot.
    private static final class CallSiteLinkage {
        /**
         * Slot count: 39, covering exactly indices 0 to 38 used by the helpers above; a helper
         * with a higher index would fail with IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(39);
        /**
         * Non-null marks a failed link; get() then throws it and ignores value.
         */
        final LinkageError error;
        /**
         * A linked CallSite, or in slot 1 the bootstrap MethodHandle; null when linking failed.
         */
        final Object value;

        CallSiteLinkage(Object v, LinkageError err) {
            this.value = v;
            this.error = err;
        }

        /**
         * compareAndSet writes only into an empty slot and then the slot is read back, so every
         * caller gets the first stored entry. A later thread's own result, whether success or
         * failure, is dropped. Because failures are stored as well, a link that failed once is
         * never retried.
         */
        static CallSiteLinkage keep(int slot, Object v, LinkageError err) {
            cells.compareAndSet(slot, null, new CallSiteLinkage(v, err));
            return cells.get(slot);
        }

        /**
         * Throws the stored LinkageError again on every call instead of returning null, so callers
         * never see a half-linked entry.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args must be lookup, name, MethodType and packed reference, in that order, since args[2]
         * is taken as the expected type. A non-CallSite result, or a target whose type differs
         * from args[2], raises a RuntimeException inside the try; that is then wrapped in
         * BootstrapMethodError with the original as its cause.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object result = bsm.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                } else if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                } else {
                    return result;
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Rejects a handle with fewer than two parameters or a first parameter other than Lookup,
         * then runs it and passes the result through MethodHandles.identity for the Class in
         * args[2], which casts the value to that type. The BootstrapMethodError thrown for a bad
         * shape is an Error, so it is rethrown unchanged.
         */
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * If the reflective exception already wraps a LinkageError, that error is returned as it
         * is. Otherwise the default is IncompatibleClassChangeError, replaced by the matching
         * error for IllegalAccessException, NoSuchMethodException or NoSuchFieldException. These
         * three types are unrelated, so at most one replacement applies.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself, so the original failure can still be traced.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so t is thrown exactly as it is, checked or not, and the method
         * never returns normally. Its RuntimeException return type only lets callers write throw
         * pass(t) to satisfy flow analysis.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
