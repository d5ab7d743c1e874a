/*
 * Defines a singleton instruction format that accepts one-register constant instructions whose
 * constant has only its top 16 bits set, and encodes those 16 bits. The acceptance test, encoder,
 * register bitset and text rendering read every instruction property through private accessors,
 * and each accessor owns one slot in CallSiteLink.cells. On first use an accessor asks the
 * bootstrap handle for a call site of a fixed MethodType, then caches either that site or the
 * LinkageError raised while linking it; later calls reuse the slot. bootstrap12 unpacks a key
 * string and a data string into an owner class, method name and descriptor. It resolves a static
 * or virtual handle and binds it, adapted to the requested type, in a ConstantCallSite.
 */
package com.android.dx.b.b.a;

import com.android.dx.catches.CstIndexedInsn;
import com.android.dx.b.b.l;
import com.android.dx.catches.InstructionFormat;
import com.android.dx.d.b.u;
import com.android.dx.d.b.x;
import com.android.dx.d.c.s;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The private constructor means b is the only instance, and the class has no instance fields, so
 * all per-instruction data arrives through arguments and the shared call-site cache.
 */
public final class h extends InstructionFormat {

    /**
     * Shared instance; one object serves every instruction because nothing is stored per
     * instruction.
     */
    public static final InstructionFormat b = new h();

    private h() { }

    @Override
    public String a(l insn) {
        // The casts to CstIndexedInsn and s throw ClassCastException for any other instruction or
        // constant type, the same cases that b(l) rejects.
        x registers = constantOf(insn);
        s literal = (s) literalOf((CstIndexedInsn) insn);
        StringBuilder builder = appendTail(new StringBuilder(), descriptionOf(memberAt(registers, 0)));
        builder = appendText(builder, y$c.x(""));
        builder = appendTo(builder, a(literal));
        return stringOf(builder);
    }

    @Override
    public String b(l insn, boolean flag) {
        x registers = constantAt(insn);
        s literal = (s) literalAt((CstIndexedInsn) insn);
        int bits;
        // sizeOf 1 picks 32 bits and any other value 64, so 2 gives 64.
        if(sizeOf(memberAtB(registers, 0)) != 1) {
            bits = 64;
        }
        else {
            bits = 32;
        }

        return a(literal, bits);
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public boolean b(l insn) {
        // constantFor runs before the instanceof test, so it is called for every instruction
        // checked, including ones rejected next.
        x registers = constantFor(insn);
        if((insn instanceof CstIndexedInsn) && arityOf(registers) == 1 && d(kindOf(memberAtC(registers, 0)))) {
            com.android.dx.d.c.a_2 constant = literalFor((CstIndexedInsn) insn);
            // A constant of another type, or null, is rejected here instead of failing the casts
            // in the other overrides.
            if(!(constant instanceof s)) {
                return false;
            }

            s literal = (s) constant;
            // Only the high 16 bits may be set
            if(widthOf(memberIn(registers, 0)) == 1) {
                return (shortBits(literal) & 0xffff) == 0;
            }

            // Otherwise the low 48 bits of the 64-bit value must be clear: 0x1234000000000000L
            // passes and 0x1234000000000001L does not.
            return (longBits(literal) & 0xffffffffffffL) == 0L;
        }

        return false;
    }

    @Override
    public BitSet c(l insn) {
        x registers = constantFrom(insn);
        BitSet set = new BitSet(1);
        setBit(set, 0, d(flagsOf(memberAtE(registers, 0))));
        return set;
    }

    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, l insn) {
        x registers = constantIn(insn);
        s literal = (s) literalIn((CstIndexedInsn) insn);
        short high;
        // For formOf 1, 0x12340000 >>> 16 gives 0x1234. Otherwise 0xABCD000000000000L >>> 48 gives
        // 0xABCD, which the short cast turns into -0x5433, keeping the same 16 bits.
        if(formOf(memberAtF(registers, 0)) == 1) {
            high = (short) (lowBits(literal) >>> 16);
        }
        else {
            high = (short) (int) (wideBits(literal) >>> 48);
        }

        a(out, a(insn, indexOf(memberAtG(registers, 0))), high);
    }

    // Decrypts the packed target (kind, owner class, name, descriptor) and binds it to a constant call site.
    private static Object bootstrap12(MethodHandles.Lookup lookup, String keyText, MethodType type, String data) {
        Exception failure = null;
        int attempts = 0;
        // attempts becomes 2 at the start of the try, so after a caught exception the continue
        // fails this test and control falls to the BootstrapMethodError below; the body runs at
        // most once.
        while(attempts == 0) {
            MethodHandle handle;
            try {
                attempts = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                // keyText needs at least 8 chars or the index throws and the method fails. Chars
                // are packed in pairs with the higher index in the top 16 bits, so chars 0x0001
                // and 0x0002 give key[0] = 0x00020001.
                int[] key = new int[4];
                char[] keyChars = keyText.toCharArray();
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // Decoding works in place on the char copy, and the length of data bounds both the
                // loop and the layout read afterwards.
                char[] decoded = data.toCharArray();
                int length = decoded.length;
                for(int position = 0; position < length; position++) {
                    // At the start of each 8-char block the four state words advance through 48
                    // rounds that mix in key[round % 4] + round. State carries over between
                    // blocks, so each block depends on all earlier ones; with 20 chars the rounds
                    // run at positions 0, 8 and 16.
                    if(position % 8 == 0) {
                        for(int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }

                    // Within a block, offsets 0-3 and 4-7 reuse the same state words. Even offsets
                    // XOR with the upper 16 bits of state0 or state2, and odd offsets with the
                    // lower 16 bits of state1 or state3 that survive the char cast.
                    switch(position % 8) {
                        case 0: {
                            decoded[position] = (char) (state0 >> 16 ^ decoded[position]);
                            break;
                        }
                        case 1: {
                            decoded[position] = (char) (state1 ^ decoded[position]);
                            break;
                        }
                        case 2: {
                            decoded[position] = (char) (state2 >> 16 ^ decoded[position]);
                            break;
                        }
                        case 3: {
                            decoded[position] = (char) (state3 ^ decoded[position]);
                            break;
                        }
                        case 4: {
                            decoded[position] = (char) (state0 >> 16 ^ decoded[position]);
                            break;
                        }
                        case 5: {
                            decoded[position] = (char) (state1 ^ decoded[position]);
                            break;
                        }
                        case 6: {
                            decoded[position] = (char) (state2 >> 16 ^ decoded[position]);
                            break;
                        }
                        case 7: {
                            decoded[position] = (char) (state3 ^ decoded[position]);
                            break;
                        }
                        // position is never negative, so position % 8 always falls in 0-7 and this
                        // branch is never taken.
                        default: {
                            break;
                        }
                    }
                }

                // Decoded layout: [0] selects the lookup kind, [1] is the owner name length n with
                // the name starting at index 2, [n+2] is the method name length m with the name
                // starting at n+3, and the descriptor fills the rest from n+m+3. With n = 5 and m
                // = 3 the name is chars 8-10 and the descriptor starts at 11.
                Class<?> owner = Class.forName(new String(decoded, 2, decoded[1]));
                MethodHandle target;
                // 0xb8 marks a static target, anything else a virtual one
                if(decoded[0] == '\u00b8') {
                    // Both branches parse the descriptor with h's class loader and resolve through
                    // the caller's lookup, so access checks follow that lookup.
                    target = lookup.findStatic(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                            decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), h.class.getClassLoader()));
                }
                else {
                    // A handle from findVirtual takes the receiver as its first parameter, which
                    // matches the receiver every accessor passes first.
                    target = lookup.findVirtual(owner, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]),
                            MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3,
                            decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), h.class.getClassLoader()));
                }

                // asType adapts the target to the call-site type, such as (Object)x. An impossible
                // conversion throws WrongMethodTypeException, which the catch routes to the
                // failure path.
                handle = target.asType(type);
            }
            catch(Exception caught) {
                failure = caught;
                continue;
            }

            // A ConstantCallSite never changes target, so once a cell stores this site it stays
            // bound for the life of the class.
            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Cell 0 fetches the x for insn through a call site of type (Object)x. The first call links
     * the site, and a LinkageError raised while linking is stored so later calls rethrow it
     * instead of relinking.
     */
    private static x constantOf(Object receiver) {
        // Two threads may both find the cell empty and both link, but keep stores only the first
        // result.
        CallSiteLink linked = CallSiteLink.cells.get(0);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(0,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(0, null, error);
            }
        }

        try {
            // invokeExact requires the call's static types to equal constantType exactly, so
            // receiver must stay declared as Object and the result must be cast to x. Changing
            // either throws WrongMethodTypeException.
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            // pass rethrows thrown unchanged, checked or not; the throw keyword here only
            // satisfies the compiler, because pass never returns.
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap MethodHandle itself, not a call site. It is a static method of h
     * looked up with bootstrapType, and every other accessor fetches it before linking.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink linked = CallSiteLink.cells.get(1);
        if(linked == null) {
            try {
                // A missing or inaccessible method arrives as a ReflectiveOperationException, is
                // mapped by failure to the matching LinkageError, and is cached like any other
                // linking error.
                linked = CallSiteLink.keep(1, MethodHandles.lookup().findStatic(h.class, "", bootstrapType()), null);
            }
            catch(ReflectiveOperationException error) {
                linked = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(1, null, error);
            }
        }

        // If cell 1 holds an error, get rethrows it inside the caller's linking try. Since it is a
        // LinkageError, the caller caches it in its own cell too.
        return (MethodHandle) linked.get();
    }

    /**
     * The shape (Lookup, String, MethodType, String)Object, which bootstrap12's signature also
     * has.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Shared by the five accessors that return x, in cells 0, 9, 13, 22 and 26.
     */
    private static MethodType constantType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(x.class, parameters);
    }

    /**
     * Cell 2 returns the constant as a_2; narrowing it to s is left to the caller.
     */
    private static com.android.dx.d.c.a_2 literalOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(2);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(2,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(2, null, error);
            }
        }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by the constant accessors in cells 2, 10, 17 and 27.
     */
    private static MethodType literalType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, parameters);
    }

    /**
     * Cell 3 turns the finished builder into the returned String. It shares stringType with
     * descriptionOf in cell 7 but links its own site.
     */
    private static String stringOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(3);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(3,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(3, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    private static MethodType stringType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4 is the last append in a(l). Both parameters are declared Object so that invokeExact
     * matches appendType's (Object, Object)StringBuilder.
     */
    private static StringBuilder appendTo(Object builder, Object value) {
        CallSiteLink linked = CallSiteLink.cells.get(4);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(4,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(4, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by cells 4, 5 and 6.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 5 is the middle append. It is linked apart from cells 4 and 6 despite the identical
     * type, so each cell may bind a different target.
     */
    private static StringBuilder appendText(Object builder, Object value) {
        CallSiteLink linked = CallSiteLink.cells.get(5);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(5,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(5, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 6 is the first append in a(l) and is applied to the fresh builder.
     */
    private static StringBuilder appendTail(Object builder, Object value) {
        CallSiteLink linked = CallSiteLink.cells.get(6);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(6,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(6, null, error);
            }
        }

        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, value);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 7 yields the String for register 0 that opens the text form.
     */
    private static String descriptionOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(7);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(7,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(7, null, error);
            }
        }

        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 8 fetches the u at index from an x. index stays a primitive int to match memberType
     * exactly, and callers pass 0.
     */
    private static u memberAt(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(8);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(8,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(8, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by the seven index accessors in cells 8, 12, 16, 19, 25, 29 and 33.
     */
    private static MethodType memberType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE};
        return MethodType.methodType(u.class, parameters);
    }

    /**
     * Cell 9 is the x lookup used by b(l, boolean).
     */
    private static x constantAt(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(9);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(9,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(9, null, error);
            }
        }

        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 10 is the constant that b(l, boolean) reads before choosing a width.
     */
    private static com.android.dx.d.c.a_2 literalAt(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(10);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(10,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(10, null, error);
            }
        }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 11 gives the int that b(l, boolean) compares with 1. The (int) cast makes the call's
     * return type int, as intType requires.
     */
    private static int sizeOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(11);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(11,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(11, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by the nine int-returning accessors in cells 11, 14, 15, 18, 20, 24, 28, 30 and 32.
     */
    private static MethodType intType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Cell 12 is the register lookup for b(l, boolean).
     */
    private static u memberAtB(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(12);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(12,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(12, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 13 serves b(l), so it runs for every instruction tested, whether accepted or not.
     */
    private static x constantFor(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(13);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(13,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(13, null, error);
            }
        }

        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 14; b(l) accepts only when this returns exactly 1, so 0 or 2 reject.
     */
    private static int arityOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(14);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(14,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(14, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 15 gives the value of register 0 that is passed to the inherited d(int) test in b(l).
     */
    private static int kindOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(15);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(15,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(15, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 16 is register 0 for the kindOf test.
     */
    private static u memberAtC(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(16);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(16,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(16, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 17; b(l) tests the result with instanceof before casting, so a null result simply makes
     * b(l) return false.
     */
    private static com.android.dx.d.c.a_2 literalFor(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(17);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(17,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(17, null, error);
            }
        }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 18: a value of 1 selects the 32-bit check in b(l), and anything else selects the 64-bit
     * check.
     */
    private static int widthOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(18);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(18,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(18, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 19 is register 0 for widthOf.
     */
    private static u memberIn(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(19);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(19,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(19, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 20 is the 32-bit value whose low 16 bits b(l) requires to be zero.
     */
    private static int shortBits(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(20);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(20,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(20, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 21 is the 64-bit value; the (long) cast matches longType, so invokeExact accepts the
     * call.
     */
    private static long longBits(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(21);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(21,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", longType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(21, null, error);
            }
        }

        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Shared by cells 21 and 31.
     */
    private static MethodType longType() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(Long.TYPE, parameters);
    }

    /**
     * Cell 22 is used only by c(l).
     */
    private static x constantFrom(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(22);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(22,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(22, null, error);
            }
        }

        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 23. With no cast on the call its return type is void, and with the parameters declared
     * (Object, int, boolean) it matches voidType exactly.
     */
    private static void setBit(Object receiver, int index, boolean flag) {
        CallSiteLink linked = CallSiteLink.cells.get(23);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(23,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(23, null, error);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, index, flag);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Only setBit uses this shape.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = new Class<?>[]{Object.class, Integer.TYPE, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 24 gives the value of register 0 that d(int) tests to decide bit 0 in c(l).
     */
    private static int flagsOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(24);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(24,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(24, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 25 is register 0 for c(l).
     */
    private static u memberAtE(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(25);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(25,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(25, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 26 is the first lookup in the encoder a(out, insn).
     */
    private static x constantIn(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(26);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(26,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(26, null, error);
            }
        }

        try {
            return (x) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 27 is the constant whose top 16 bits the encoder writes.
     */
    private static com.android.dx.d.c.a_2 literalIn(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(27);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(27,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", literalType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(27, null, error);
            }
        }

        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 28: a value of 1 makes the encoder shift the int value by 16, and anything else makes
     * it shift the long value by 48.
     */
    private static int formOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(28);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(28,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(28, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 29 is register 0, whose formOf value the encoder tests.
     */
    private static u memberAtF(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(29);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(29,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(29, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 30 is the int value used in the 32-bit encoding.
     */
    private static int lowBits(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(30);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(30,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(30, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 31 is the long value used in the 64-bit encoding.
     */
    private static long wideBits(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(31);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(31,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", longType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(31, null, error);
            }
        }

        try {
            return (long) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 32 gives register 0's int, which is passed to a(insn, int) during encoding.
     */
    private static int indexOf(Object receiver) {
        CallSiteLink linked = CallSiteLink.cells.get(32);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(32,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(32, null, error);
            }
        }

        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    /**
     * Cell 33 is the highest cell and fills the 34-slot array, so any new accessor needs a larger
     * array.
     */
    private static u memberAtG(Object receiver, int index) {
        CallSiteLink linked = CallSiteLink.cells.get(33);
        if(linked == null) {
            try {
                linked = CallSiteLink.keep(33,
                        CallSiteLink.site(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), ""),
                        null);
            }
            catch(LinkageError error) {
                linked = CallSiteLink.keep(33, null, error);
            }
        }

        try {
            return (u) ((CallSite) linked.get()).getTarget().invokeExact(receiver, index);
        }
        catch(Throwable thrown) {
            throw CallSiteLink.pass(thrown);
        }
    }

    // Caches each linked call site, or the linkage error raised while linking it, per cell.
    private static final class CallSiteLink {
        /**
         * One slot per cell number from 0 to 33. A slot stays null until its first link attempt
         * and, once set, is never replaced.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(34);
        /**
         * Holds a CallSite for most cells and a MethodHandle for cell 1, and is null whenever
         * error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Generic rethrow: the unchecked cast to T lets any Throwable, checked ones included,
         * leave methods that declare none. The RuntimeException return type lets callers write
         * throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static CallSiteLink keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps the first entry stored. A thread that loses the race drops its
            // own link or error and returns the winner's, so all threads use the same site.
            cells.compareAndSet(cell, null, new CallSiteLink(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached error is rethrown on every call, so a failed link is never retried.
            if(this.error != null) {
                throw this.error;
            }

            return this.value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, data) and checks the result before it is
         * cached. It must be a CallSite whose target type equals arguments[2], the requested type;
         * otherwise the ClassCastException or WrongMethodTypeException is wrapped below.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if(!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }

                if(!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }

                return made;
            }
            catch(Error error) {
                throw error;
            }
            catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is Lookup and that has at least two
         * parameters. It runs the bootstrap and passes the result through identity for the class
         * in arguments[2], so a result of another type fails conversion and is wrapped.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if(bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch(Error error) {
                throw error;
            }
            catch(Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective lookup exception to a LinkageError. A LinkageError cause is returned
         * as is; otherwise IllegalAccessException, NoSuchMethodException and NoSuchFieldException
         * get their matching error, and any other type gets IncompatibleClassChangeError. For
         * example, NoSuchMethodException with no cause becomes a NoSuchMethodError caused by that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if(thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is set once on the freshly made error; calling initCause a second time on
            // it would throw IllegalStateException.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
    }

}
