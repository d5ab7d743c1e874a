/*
 * A singleton instruction format whose five overrides do their work through lazily linked
 * method-handle call sites instead of direct calls. Each private helper owns one slot in
 * CallLinkage.cells and, on first use, asks bootstrap to build a ConstantCallSite of a fixed
 * MethodType. After that it invokes the cached target exactly, so a slot is linked at most once.
 * Linking failures are stored in the slot and rethrown on every later call. The text, check,
 * bit-set and write overrides each start by fetching a com.android.dx.d.b.x value from the
 * instruction. They then read positions 0, 1 and 2 of it through further helpers.
 */
package com.android.dx.b.b.dispatch;

import com.android.dx.b.b.I;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class p extends com.android.dx.catches.InstructionFormat {
    /**
     * Shared instance; the private constructor below means this is the only instance the class
     * creates itself.
     */
    public static final com.android.dx.catches.InstructionFormat b = new p();

    private p() {
    }

    @Override // com.android.dx.catches.InstructionFormat
    public String a(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x addConstant = addConstant(insn);
        // Java evaluates arguments left to right, so the steps run in this order: new builder,
        // then position 0 (slots 9, 8, 7), separator (slot 6), position 1 (slots 11, 10, 5),
        // separator (slot 4), position 2 (slots 13, 12, 3). The final String comes from slot 2.
        return stringOf(appendFifth(appendFourth(appendThird(appendSecond(appendFirst(new StringBuilder(), describeFirst(firstRefFor(addConstant, 0))), s$t.K("")), describeSecond(secondRefOf(addConstant, 1))), s$t.K("")), describeThird(thirdRefOf(addConstant, 2))));
    }

    @Override // com.android.dx.catches.InstructionFormat
    public String b(com.android.dx.b.b.l insn, boolean z) {
        // The boolean is ignored and the result is always the empty string, whatever the
        // instruction.
        return "";
    }

    @Override // com.android.dx.catches.InstructionFormat
    public int a() {
        // Fixed result, independent of any instruction passed to the other overrides.
        return 2;
    }

    @Override // com.android.dx.catches.InstructionFormat
    public boolean b(com.android.dx.b.b.l insn) {
        // The x value is fetched through slot 14 before the instanceof test, so this call-site
        // invocation runs even for instructions that are not I.
        com.android.dx.d.b.x constantIn = constantIn(insn);
        // The && chain stops at the first false. If slot 15 reports a size of 2, the result is
        // false without touching any position. Otherwise each of the three int values is passed to
        // d in turn, position 0 first.
        return (insn instanceof I) && sizeOf(constantIn) == 3 && d(valueOfFirst(firstRefOf(constantIn, 0))) && d(valueOfSecond(secondRefIn(constantIn, 1))) && d(valueOfThird(thirdRefIn(constantIn, 2)));
    }

    @Override // com.android.dx.catches.InstructionFormat
    public BitSet c(com.android.dx.b.b.l insn) {
        // Works on a fresh x value from slot 22, independent of the ones the other overrides
        // fetch.
        com.android.dx.d.b.x constantWithin = constantWithin(insn);
        // The 3 is only an initial capacity hint; bit i, for i from 0 to 2, records the d result
        // for position i.
        BitSet bitSet = new BitSet(3);
        // Position 0 is read through slot 25, converted to an int through slot 24, and the boolean
        // from d is stored at index 0 through slot 23.
        setFirstBit(bitSet, 0, d(unsignedFirst(firstRefIn(constantWithin, 0))));
        // Same pattern for index 1, using slots 28, 27 and 26.
        setSecondBit(bitSet, 1, d(unsignedSecond(secondRefFor(constantWithin, 1))));
        // Same pattern for index 2, using slots 31, 30 and 29.
        setThirdBit(bitSet, 2, d(unsignedThird(thirdRefFor(constantWithin, 2))));
        return bitSet;
    }

    @Override // com.android.dx.catches.InstructionFormat
    public void a(com.android.dx.util.AnnotatedOutput annotatedOutput, com.android.dx.b.b.l insn) {
        // Writing uses its own x value from slot 32; the three int values come from slots 33 to
        // 38, two slots per position.
        com.android.dx.d.b.x constantView = constantView(insn);
        // Argument order fixes evaluation: a(insn, position 0 value) runs first, then a(position 1
        // value, position 2 value), and only then the outer a writes to annotatedOutput.
        a(annotatedOutput, a(insn, encodeFirst(firstRefToWrite(constantView, 0))), a(encodeSecond(secondRefToWrite(constantView, 1)), encodeThird(thirdRefToWrite(constantView, 2))));
    }

    // Decodes a class, member name and descriptor from the encoded string and binds them as a constant call site.
    private static Object bootstrap(MethodHandles.Lookup lookup, String string, MethodType methodType, String string2) {
        // The loop body runs once: i becomes 2 before any statement that can throw. Any exception
        // therefore leaves the loop and ends in the BootstrapMethodError at the bottom.
        int i = 0;
        Exception exc = null;
        while (i == 0) {
            try {
                i = 2;
                // The first eight chars of string are packed pairwise into four ints, the
                // odd-index char in the high half. For example, chars 0x0001 and 0x0002 give
                // 0x00020001. A string shorter than eight chars throws
                // ArrayIndexOutOfBoundsException here, which is caught.
                int[] iArr = new int[4];
                char[] charArray = string.toCharArray();
                iArr[0] = (charArray[1] << 16) | charArray[0];
                iArr[1] = (charArray[3] << 16) | charArray[2];
                iArr[2] = (charArray[5] << 16) | charArray[4];
                iArr[3] = (charArray[7] << 16) | charArray[6];
                // toCharArray returns a new array, so the in-place XOR below does not alter
                // string2.
                char[] charArray2 = string2.toCharArray();
                int length = charArray2.length;
                // Four running state words, all starting at zero; they carry over from one block
                // of eight chars to the next.
                int i2 = 0;
                int i3 = 0;
                int i4 = 0;
                int i5 = 0;
                for (int i6 = 0; i6 < length; i6++) {
                    // At positions 0, 8, 16 and so on, the state is stirred for 48 rounds before
                    // that block of eight chars is processed. Each round mixes in one of the four
                    // packed ints, cycling with i7 % 4, plus the round number. Int arithmetic
                    // wraps silently on overflow.
                    if (i6 % 8 == 0) {
                        for (int i7 = 0; i7 <= 47; i7++) {
                            i3 += i2 + ((i2 << 6) ^ (i2 >> 8)) + (iArr[i7 % 4] + i7);
                            i2 += i3 + ((i3 << 6) ^ (i3 >> 8)) + (iArr[i7 % 4] + i7);
                            i5 += i4 + ((i4 << 6) ^ (i4 >> 8)) + (iArr[i7 % 4] + i7);
                            i4 += i5 + ((i5 << 6) ^ (i5 >> 8)) + (iArr[i7 % 4] + i7);
                        }
                    }
                    // Each char is XORed with one state word. Positions 0 and 4 use the high half
                    // of i2 and positions 2 and 6 the high half of i4. Positions 1, 5, 3 and 7 use
                    // i3 and i5, whose low 16 bits survive the char cast.
                    switch (i6 % 8) {
                        case 0:
                        case 4:
                            charArray2[i6] = (char) (charArray2[i6] ^ (i2 >> 16));
                            break;
                        case 1:
                        case 5:
                            charArray2[i6] = (char) (charArray2[i6] ^ i3);
                            break;
                        case 2:
                        case 6:
                            charArray2[i6] = (char) (charArray2[i6] ^ (i4 >> 16));
                            break;
                        case 3:
                        case 7:
                            charArray2[i6] = (char) (charArray2[i6] ^ i5);
                            break;
                    }
                }
                // After the transform the array is read as length-prefixed fields. Char 1 is the
                // class-name length, and the name starts at char 2. With a length of 5, the name
                // occupies chars 2 to 6 and char 7 holds the member-name length.
                Class<?> cls = Class.forName(new String(charArray2, 2, (int) charArray2[1]));
                // Char 0 chooses the lookup: 184 selects findStatic and any other value
                // findVirtual. The member name follows its length char. With the example above and
                // a name length of 3, the name is chars 8 to 10 and the descriptor runs from char
                // 11 to the end. The descriptor is resolved with this class's loader, and asType
                // adapts the handle to the requested type or throws, which is caught.
                MethodHandle handle = (charArray2[0] != 184 ? lookup.findVirtual(cls, new String(charArray2, charArray2[1] + 3, (int) charArray2[charArray2[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray2, charArray2[1] + charArray2[charArray2[1] + 2] + 3, charArray2.length - (charArray2[1] + charArray2[charArray2[1] + 2] + 3)), p.class.getClassLoader())) : lookup.findStatic(cls, new String(charArray2, charArray2[1] + 3, (int) charArray2[charArray2[1] + 2]), MethodType.fromMethodDescriptorString(new String(charArray2, charArray2[1] + charArray2[charArray2[1] + 2] + 3, charArray2.length - (charArray2[1] + charArray2[charArray2[1] + 2] + 3)), p.class.getClassLoader()))).asType(methodType);
                // A ConstantCallSite never changes target, which is what lets each slot cache the
                // site for good.
                return new ConstantCallSite(handle);
            } catch (Exception e) {
                exc = e;
            }
        }
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0 yields an x value for an instruction. Every slot helper below follows the same
     * pattern: read the slot, link on a miss, and store either the site or the LinkageError.
     */
    private static com.android.dx.d.b.x addConstant(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(0);
        if (callLinkage == null) {
            try {
                // If two threads both see an empty slot, both may link, but keep installs only the
                // first result and both then use that one.
                callLinkage = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                // BootstrapMethodError raised by site is a LinkageError too, so it is stored here
                // and rethrown by get on every later call.
                callLinkage = CallLinkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's static types to match constantType exactly: one Object
            // argument and an x result. The cast supplies the return type, and changing either
            // side breaks the call with WrongMethodTypeException.
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            // pass rethrows the throwable unchanged, including checked exceptions, without
            // declaring them.
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 1 holds the handle that the other slots use to link their call sites; it is looked up
     * once with lookupType, the same parameter list as bootstrap.
     */
    private static MethodHandle bootstrapHandle() {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(1);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(1, MethodHandles.lookup().findStatic(p.class, "", lookupType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted to the matching LinkageError so they
                // can be cached like the others.
                callLinkage = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError e2) {
                callLinkage = CallLinkage.keep(1, null, e2);
            }
        }
        // Either the cached handle or the cached error thrown again; a failed lookup is never
        // retried.
        return (MethodHandle) callLinkage.get();
    }

    private static MethodType lookupType() {
        // Shape of the bootstrap handle: Lookup, String, MethodType and String in, Object out.
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
    }

    private static MethodType constantType() {
        // Shape shared by slots 0, 14, 22 and 32: one Object in, an x value out.
        return MethodType.methodType(com.android.dx.d.b.x.class, Object.class);
    }

    /**
     * Slot 2 turns the finished builder into the String returned by the text override.
     */
    private static String stringOf(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(2);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType stringType() {
        // Shape for slots 2, 8, 10 and 12: one Object in, a String out.
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Slot 3 makes the last append in the text chain, adding the String for position 2.
     */
    private static StringBuilder appendFifth(Object obj, Object obj2) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(3);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(3, null, e);
            }
        }
        try {
            // Both arguments are typed Object to match builderType exactly; the returned builder
            // feeds stringOf.
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType builderType() {
        // Shape for the five append slots, 3 to 7: two Objects in, a StringBuilder out.
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Slot 4 appends the second separator, after the text for position 1.
     */
    private static StringBuilder appendFourth(Object obj, Object obj2) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(4);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 5 appends the text for position 1.
     */
    private static StringBuilder appendThird(Object obj, Object obj2) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(5);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 6 appends the first separator.
     */
    private static StringBuilder appendSecond(Object obj, Object obj2) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(6);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(6, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 7 makes the first append, receiving the fresh builder and the text for position 0.
     */
    private static StringBuilder appendFirst(Object obj, Object obj2) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(7);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, obj2);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 8 turns the position 0 value into the String that is appended first.
     */
    private static String describeFirst(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(8);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 9 reads the position 0 value from the x value for the text override; the index is
     * passed as a primitive int.
     */
    private static com.android.dx.d.b.u firstRefFor(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(9);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType refType() {
        // Shape for every position lookup: an Object and a primitive int in, a u value out.
        // Passing an Integer would not match invokeExact.
        return MethodType.methodType(com.android.dx.d.b.u.class, Object.class, Integer.TYPE);
    }

    /**
     * Slot 10 produces the text for position 1.
     */
    private static String describeSecond(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(10);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 11 reads position 1 for the text override.
     */
    private static com.android.dx.d.b.u secondRefOf(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(11);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 12 produces the text for position 2.
     */
    private static String describeThird(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(12);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 13 reads position 2 for the text override.
     */
    private static com.android.dx.d.b.u thirdRefOf(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(13);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(13, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 14 supplies the x value checked by the boolean override.
     */
    private static com.android.dx.d.b.x constantIn(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(14);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(14, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 15 returns the int that the boolean override compares with 3.
     */
    private static int sizeOf(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(15);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType intType() {
        // Shape for every int-returning slot: one Object in, a primitive int out.
        return MethodType.methodType(Integer.TYPE, Object.class);
    }

    /**
     * Slot 16 converts position 0 to the int passed to d in the boolean override.
     */
    private static int valueOfFirst(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(16);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 17 reads position 0 for the boolean override; it is reached only after the size check
     * passes.
     */
    private static com.android.dx.d.b.u firstRefOf(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(17);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(17, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(17, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 18 converts position 1 for the boolean override.
     */
    private static int valueOfSecond(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(18);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(18, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(18, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 19 reads position 1; it is reached only when position 0 passed d.
     */
    private static com.android.dx.d.b.u secondRefIn(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(19);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(19, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(19, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 20 converts position 2 for the boolean override.
     */
    private static int valueOfThird(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(20);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(20, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(20, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 21 reads position 2, the last step of the boolean chain.
     */
    private static com.android.dx.d.b.u thirdRefIn(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(21);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(21, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(21, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 22 supplies the x value whose positions become the three bits.
     */
    private static com.android.dx.d.b.x constantWithin(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(22);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(22, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(22, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 23 receives the bit set, index 0 and the d result for position 0.
     */
    private static void setFirstBit(Object obj, int i, boolean z) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(23);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(23, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(23, null, e);
            }
        }
        // The target returns void, so nothing is cast or returned; the call is made only for its
        // effect on the bit set.
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType setBitType() {
        // Shape for the three bit slots: an Object, a primitive int and a primitive boolean in,
        // nothing out.
        return MethodType.methodType(Void.TYPE, Object.class, Integer.TYPE, Boolean.TYPE);
    }

    /**
     * Slot 24 converts position 0 to the int given to d before bit 0 is stored.
     */
    private static int unsignedFirst(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(24);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(24, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(24, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 25 reads position 0 for the bit-set override.
     */
    private static com.android.dx.d.b.u firstRefIn(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(25);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(25, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(25, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 26 stores the flag for index 1.
     */
    private static void setSecondBit(Object obj, int i, boolean z) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(26);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(26, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(26, null, e);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 27 converts position 1 for the bit-set override.
     */
    private static int unsignedSecond(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(27);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(27, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(27, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 28 reads position 1 for the bit-set override.
     */
    private static com.android.dx.d.b.u secondRefFor(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(28);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(28, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(28, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 29 stores the flag for index 2, the last step of that override.
     */
    private static void setThirdBit(Object obj, int i, boolean z) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(29);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(29, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setBitType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(29, null, e);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i, z);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 30 converts position 2 for the bit-set override.
     */
    private static int unsignedThird(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(30);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(30, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 31 reads position 2 for the bit-set override.
     */
    private static com.android.dx.d.b.u thirdRefFor(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(31);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(31, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(31, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 32 supplies the x value used by the write override.
     */
    private static com.android.dx.d.b.x constantView(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(32);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(32, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", constantType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(32, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 33 turns position 0 into the int handed to a(insn, ...).
     */
    private static int encodeFirst(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(33);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(33, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(33, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 34 reads position 0 for writing.
     */
    private static com.android.dx.d.b.u firstRefToWrite(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(34);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(34, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(34, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 35 turns position 1 into the first int of the inner two-int a call.
     */
    private static int encodeSecond(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(35);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(35, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(35, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 36 reads position 1 for writing.
     */
    private static com.android.dx.d.b.u secondRefToWrite(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(36);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(36, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(36, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 37 turns position 2 into the second int of that call.
     */
    private static int encodeThird(Object obj) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(37);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(37, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(37, null, e);
            }
        }
        try {
            return (int) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    /**
     * Slot 38 reads position 2 for writing; it is the highest slot index, the last of the 39
     * cells.
     */
    private static com.android.dx.d.b.u thirdRefToWrite(Object obj, int i) {
        AtomicReferenceArray<CallLinkage> atomicReferenceArray = CallLinkage.cells;
        CallLinkage callLinkage = atomicReferenceArray.get(38);
        if (callLinkage == null) {
            try {
                callLinkage = CallLinkage.keep(38, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
            } catch (LinkageError e) {
                callLinkage = CallLinkage.keep(38, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) callLinkage.get()).getTarget().invokeExact(obj, i);
        } catch (Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    // Caches each linked call site (or the error raised while linking it) by cell index.
    private static final class CallLinkage {
        /**
         * One cell per slot index, 0 to 38. A new helper needs an unused index, and this size must
         * grow to cover it.
         */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(39);
        /**
         * Either the linked result or null when error is set; error is null on success.
         */
        final Object value;
        final LinkageError error;

        /**
         * Converts a reflective failure into a LinkageError. A cause that is already a
         * LinkageError is returned directly. Otherwise the default is
         * IncompatibleClassChangeError, replaced by the more specific error for IllegalAccess,
         * NoSuchMethod or NoSuchField.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            LinkageError cls = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                cls = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                cls = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                cls = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            cls.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return cls;
        }

        /**
         * Runs the bootstrap handle with the four link arguments and checks the result. It must be
         * a CallSite whose target type equals the requested MethodType.
         */
        static Object site(MethodHandle methodHandle, Object obj, Object obj2, Object obj3, Object obj4) {
            try {
                Object invokeWithArguments = methodHandle.invokeWithArguments(obj, obj2, obj3, obj4);
                if (!(invokeWithArguments instanceof CallSite)) {
                    // This ClassCastException, like the WrongMethodTypeException below, is caught
                    // by the Throwable branch and wrapped in BootstrapMethodError.
                    throw new ClassCastException();
                }
                if (((CallSite) invokeWithArguments).getTarget().type().equals(obj3)) {
                    return invokeWithArguments;
                }
                throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        static Object constant(MethodHandle methodHandle, Object obj, Object obj2, Object obj3, Object obj4) {
            try {
                if (methodHandle.type().parameterCount() >= 2 && methodHandle.type().parameterType(0) == MethodHandles.Lookup.class) {
                    return MethodHandles.identity((Class) obj3).invoke(methodHandle.invokeWithArguments(obj, obj2, obj3, obj4));
                }
                throw new BootstrapMethodError();
            } catch (Error e) {
                throw e;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * The unchecked cast to T is erased, so the original throwable escapes unchanged even when
         * it is a checked exception. The RuntimeException return type lets callers write throw in
         * front.
         */
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T) th;
        }

        CallLinkage(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        /**
         * compareAndSet installs the entry only if the cell is still empty. Returning the cell's
         * current contents makes every racing caller use the first stored entry, so a success or
         * failure, once stored, is permanent.
         */
        static CallLinkage keep(int i, Object obj, LinkageError linkageError) {
            cells.compareAndSet(i, (CallLinkage) null, new CallLinkage(obj, linkageError));
            return cells.get(i);
        }

        /**
         * Returns the stored value, or throws the same stored error instance on every call.
         */
        Object get() {
            if (this.error == null) {
                return this.value;
            }
            throw this.error;
        }
    }
}
