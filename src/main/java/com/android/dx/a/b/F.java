/*
 * Tracks two bit sets for one owner of type y, plus an int fixed at construction. Bits go into c
 * through a(int) and into b through b(int). Later, b() and a(n, int[]) walk the set bits of b in
 * ascending order; for each index they fetch an element from the owner and read its first operand.
 * Every operation on the bit sets, the owner and the lists goes through a private static helper.
 * Each helper links a call site on first use, stores it in its own CallSiteCache slot, and invokes
 * the site's target with invokeExact. bootstrap chooses the targets at link time from an encoded
 * string, so the helper names alone do not show what runs.
 */
package com.android.dx.a.b;

import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds two bit sets sized from a {@code y}, together with the int
 * given at construction.
 */
class F {
    /**
     * Owner passed to the constructor; the sizes of both bit sets are computed from it, and b()
     * and a(n, int[]) index into it.
     */
    final y a;

    /**
     * The int given at construction; a() returns it, and a(n, int[]) passes it to lookupIndex
     * along with each bit index.
     */
    private int d;
    /**
     * Bits set through a(int); its initial size comes from registerCountOf applied to the owner.
     */
    private BitSet c;

    /**
     * Bits set through b(int) and walked by b() and a(n, int[]); its initial size comes from
     * instructionCountOf applied to the owner.
     */
    private BitSet b;

    /**
     * Constructor.
     *
     * @param block the owner the bit sets are sized from
     */
    F(y block, int registerCount) {
        this.a = block;
        this.d = registerCount;
        // The fields are assigned before the bit sets are built, and the bit sets exist before
        // flagBlock runs; a negative count from either helper makes new BitSet throw
        // NegativeArraySizeException.
        c = new BitSet(registerCountOf(block));
        b = new BitSet(instructionCountOf(block));
        // Called only for its effect; the boolean it returns is dropped.
        flagBlock(block, true);
    }

    /**
     * Constructor that also sets one bit in {@code c}.
     *
     * @param block the owner the bit sets are sized from
     * @param register the bit to set
     */
    F(y block, int registerCount, int register) {
        // Java requires this(...) to come first, which also guarantees c exists before a(register)
        // hands it on.
        this(block, registerCount);
        a(register);
    }

    /**
     * Returns the int stored by the constructor; only the constructor writes d.
     */
    int a() {
        return d;
    }

    /**
     * Sets a bit in {@code c}.
     *
     * @param register the bit to set
     */
    void a(int register) {
        // c is passed as a plain Object so the argument matches the (Object,int)void type the call
        // site was linked with.
        setRegisterBit(c, register);
    }

    /**
     * Sets a bit in {@code b}.
     *
     * @param instruction the bit to set
     */
    void b(int instruction) {
        // Same pattern as a(int), but on b and through a separate call-site slot, so the two bit
        // sets never share a linked target.
        setInstructionBit(b, instruction);
    }

    /**
     * Returns a list with one entry for each bit set in {@code b}.
     *
     * @return the list of entries
     */
    IntList b() {
        // The set-bit count of b is used as the initial capacity, matching the one entry appended
        // per set bit.
        IntList result =
            new IntList(cardinalityOf(b));

        // BitSet-style walk: start at 0, continue from i + 1, and stop when the search returns a
        // negative value. Example: bits {2, 5} give i = 2, then i = 5, then a negative result. If
        // b is empty the body never runs and the list stays empty.
        for (int i = firstSetBit(b, 0); i >= 0;
                        i = nextSetBit(b, i+1)) {
            // The bit index i is passed straight to the owner as an index.
            com.android.dx.d.b.b insn = instructionAt(a, i);
            IntList sources = operandsOf(insn);

            // Only operand 0 of each element's list is appended; the other operands are not read.
            appendIndex(result, operandAt(sources, 0));
        }

        // Runs once, after every entry has been appended.
        finishList(result);
        return result;
    }

    /**
     * For each bit set in {@code b}, hands the value looked up from
     * {@code cst} on, or marks the bit in {@code resultSet} when there is none.
     *
     * @param cst the object to look values up in
     */
    void a(n cst, int[] resultSet) {
        // Same ascending walk over b as in b(), with the same behaviour when b is empty.
        for (int i = firstInstructionBit(b, 0); i >= 0;
                        i = nextInstructionBit(b, i+1)) {

            com.android.dx.d.b.b insn = blockInstruction(a, i);

            // r is operand 0 of the element's operand list, and it is the value applyHandler
            // receives.
            int r = firstOperandOf(registerOperands(insn), 0);
            // The lookup uses the stored d and the bit index i, not r.
            n indexedCst = lookupIndex(cst, d, i);

            // A non-null result goes to applyHandler with the owner, r, -1, null and resultSet. A
            // null result records i through markIndexed instead, so each set bit takes exactly one
            // of the two paths.
            if (indexedCst != null) {
                applyHandler(a, r, -1, null, indexedCst, resultSet);
            } else {
                markIndexed(resultSet, i);
            }
        }
    }

    /**
     * Decodes the target class, member name and descriptor from the encoded
     * string and binds them to a constant call site.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name,
            MethodType type, String encoded) {
        // state becomes 2 as soon as the try starts. If anything inside throws, the while test
        // fails, so the loop makes exactly one attempt.
        int state = 0;
        do {
            try {
                state = 2;
                int h0 = 0, h1 = 0, h2 = 0, h3 = 0, key[] = new int[4];
                char[] keyChars = name.toCharArray();
                // The key packs the first eight chars of name into four ints, two 16-bit chars
                // each, with the higher-indexed char in the upper half. A name shorter than eight
                // chars throws ArrayIndexOutOfBoundsException, which leads to the
                // BootstrapMethodError below.
                key[0] = keyChars[1] << 16 | keyChars[0];
                key[1] = keyChars[3] << 16 | keyChars[2];
                key[2] = keyChars[5] << 16 | keyChars[4];
                key[3] = keyChars[7] << 16 | keyChars[6];
                // Decoding happens in place in this char array; toCharArray gives a fresh copy, so
                // the string itself is unchanged.
                char[] chars = encoded.toCharArray();
                int len = chars.length;
                for (int i = 0; i < len; i++) {
                    // At every eighth char, starting with the first, the four state words are
                    // stirred for 48 rounds. Each round adds key word j % 4 plus j; int arithmetic
                    // wraps silently and >> keeps the sign.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            h1 += h0 + ((h0 << 6) ^ (h0 >> 8)) + (key[j % 4] + j);
                            h0 += h1 + ((h1 << 6) ^ (h1 >> 8)) + (key[j % 4] + j);
                            h3 += h2 + ((h2 << 6) ^ (h2 >> 8)) + (key[j % 4] + j);
                            h2 += h3 + ((h3 << 6) ^ (h3 >> 8)) + (key[j % 4] + j);
                        }
                    }
                    // Each char is XORed with one state word chosen by its position mod 8.
                    // Positions 0 and 4 use the upper 16 bits of h0, 1 and 5 the low 16 bits of
                    // h1, 2 and 6 the upper 16 bits of h2, and 3 and 7 the low 16 bits of h3. The
                    // compound ^= narrows the result back to char.
                    switch (i % 8) {
                        case 0: chars[i] ^= h0 >> 16; break;
                        case 1: chars[i] ^= h1;       break;
                        case 2: chars[i] ^= h2 >> 16; break;
                        case 3: chars[i] ^= h3;       break;
                        case 4: chars[i] ^= h0 >> 16; break;
                        case 5: chars[i] ^= h1;       break;
                        case 6: chars[i] ^= h2 >> 16; break;
                        case 7: chars[i] ^= h3;       break;
                    }
                }
                // Decoded layout: chars[0] picks the lookup kind and chars[1] is the class-name
                // length L, with the class name in chars[2..2+L). chars[2+L] is the member-name
                // length M, the name fills the next M chars, and the method descriptor takes the
                // rest. Example: L = 5, M = 3 and 20 chars put the name at 8..10 and give a
                // descriptor of 20 - 8 - 3 = 9 chars starting at 11.
                Class<?> targetClass = Class.forName(new String(chars, 2, (int) chars[1]));
                MethodHandle target = null;
                // A lead char of 0xB8 selects findStatic; any other value selects findVirtual,
                // whose handle takes the receiver as its first parameter.
                switch (chars[0]) {
                    case 0xB8:
                        // The descriptor is resolved with the class loader that loaded F, so every
                        // type it names must be visible to that loader.
                        target = lookup.findStatic(targetClass,
                        new String(chars, 3 + (int) chars[1], (int) chars[2 + (int) chars[1]]),
                        MethodType.fromMethodDescriptorString(
                            new String(chars, 3 + (int) chars[1] + (int) chars[2 + (int) chars[1]],
                            chars.length - ((int) chars[1] + (int) chars[2 + (int) chars[1]]) - 3),
                            F.class.getClassLoader()));
                        break;
                    default:
                        target = lookup.findVirtual(targetClass,
                        new String(chars, 3 + (int) chars[1], (int) chars[2 + (int) chars[1]]),
                        MethodType.fromMethodDescriptorString(
                            new String(chars, 3 + (int) chars[1] + (int) chars[2 + (int) chars[1]],
                            chars.length - ((int) chars[1] + (int) chars[2 + (int) chars[1]]) - 3),
                            F.class.getClassLoader()));
                        break;
                 }
                 // asType adapts the found handle to the type requested at the call site; a
                 // mismatch that cannot be adapted throws here and takes the failure path.
                 return new ConstantCallSite(target.asType(type));
            } catch (Exception e) {
                 // decoding or lookup failed; leave the loop and fail below
            }
        } while (state == 0);
        // Reached only after a failed attempt; the caught exception is discarded, so this error
        // carries no cause.
        throw new BootstrapMethodError();
    }

    private static int registerCountOf(Object o) {
        CallSiteCache cached = CallSiteCache.cells.get(0);
        // Links slot 0 on first use: site runs the bootstrap handle with the lookup, a name, the
        // (Object)int type and an extra string. Any LinkageError is stored in place of a site, so
        // later calls fail the same way. This includes the BootstrapMethodError that site wraps
        // other failures in.
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(0, null, e);
            }
        }
        try {
            // invokeExact demands the exact (Object)int shape: o must stay declared as Object and
            // the result must be cast to int, or the call throws WrongMethodTypeException. A
            // stored error is rethrown by get() here, and pass rethrows every throwable unchanged.
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle itself rather than a call site; every other helper fetches
     * it here before linking. Reflective failures are turned into matching LinkageErrors by
     * failure and stored, so they recur on each later use.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache cached = CallSiteCache.cells.get(1);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(F.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cached = CallSiteCache.keep(1, null, CallSiteCache.failure(e));
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(1, null, e);
            }
        }
        return (MethodHandle) cached.get();
    }

    /**
     * Must match bootstrap's parameter list and return type exactly, since findStatic looks the
     * method up by this type.
     */
    private static MethodType bootstrapType() {
        Class<?> parameters[] = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Type of the one-argument helpers returning int, shared by slots 0, 2 and 6; it must agree
     * with the invokeExact call in each.
     */
    private static MethodType intOfObjectType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Same linking pattern as registerCountOf but in slot 2. The two share a type but keep
     * separate sites, so each may be bound to a different target.
     */
    private static int instructionCountOf(Object o) {
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Takes and returns a boolean, so its site is linked with (Object,boolean)boolean.
     */
    private static boolean flagBlock(Object o, boolean flag) {
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) cached.get()).getTarget().invokeExact(o, flag);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Type for flagBlock; both parameter types and the return must stay in step with its
     * invokeExact call.
     */
    private static MethodType booleanOfObjectType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class, boolean.class };
        return MethodType.methodType(boolean.class, parameterTypes);
    }

    /**
     * Void helper: its invokeExact call is a statement with no cast, which matches the void return
     * in the linked type.
     */
    private static void setRegisterBit(Object o, int register) {
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(o, register);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (Object,int)void, shared by slots 4, 5 and 9.
     */
    private static MethodType voidOfObjectIntType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Slot 5; same (Object,int) shape as setRegisterBit, applied to b by b(int).
     */
    private static void setInstructionBit(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 6; its int result sets the initial list capacity in b().
     */
    private static int cardinalityOf(Object o) {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 7; b() calls it once, with 0, to find the first index.
     */
    private static int firstSetBit(Object o, int fromIndex) {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(7, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o, fromIndex);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (Object,int)int, shared by slots 7, 8, 10, 14, 15 and 16.
     */
    private static MethodType intOfObjectIntType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(int.class, parameterTypes);
    }

    /**
     * Slot 8; b() relies on a negative result to end its loop.
     */
    private static int nextSetBit(Object o, int fromIndex) {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o, fromIndex);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 9; b() calls it once per set bit to add a value to the result list.
     */
    private static void appendIndex(Object o, int value) {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(9, null, e);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(o, value);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 10; b() always asks for index 0.
     */
    private static int operandAt(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 11; returns the list whose first entry b() keeps, cast to IntList to match the linked
     * return type.
     */
    private static IntList operandsOf(Object o) {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", listOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(11, null, e);
            }
        }
        try {
            return (IntList) ((CallSite) cached.get()).getTarget().invokeExact(o);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (Object)IntList, shared by slots 11 and 17.
     */
    private static MethodType listOfObjectType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(IntList.class, parameterTypes);
    }

    /**
     * Slot 12; the return type is the fully qualified com.android.dx.d.b.b, and the cast must name
     * that same class for invokeExact to match.
     */
    private static com.android.dx.d.b.b instructionAt(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", instructionOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(12, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (Object,int) returning com.android.dx.d.b.b, shared by slots 12 and 18.
     */
    private static MethodType instructionOfObjectIntType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class, int.class };
        return MethodType.methodType(com.android.dx.d.b.b.class, parameterTypes);
    }

    /**
     * Slot 13; called once per b(), after all appends.
     */
    private static void finishList(Object o) {
        CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(13, null, e);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(o);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (Object)void, used only by slot 13.
     */
    private static MethodType voidOfObjectType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Slots 14 to 18 repeat the walk, operand and element helpers of b() for a(n, int[]), each
     * linking its own site, so the two methods never share a linked target.
     */
    private static int firstInstructionBit(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(14, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 15; like nextSetBit, a negative result ends the loop in a(n, int[]).
     */
    private static int nextInstructionBit(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 16; a(n, int[]) always passes 0.
     */
    private static int firstOperandOf(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(16, null, e);
            }
        }
        try {
            return (int) ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 17; its list feeds firstOperandOf in a(n, int[]).
     */
    private static IntList registerOperands(Object o) {
        CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", listOfObjectType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(17, null, e);
            }
        }
        try {
            return (IntList) ((CallSite) cached.get()).getTarget().invokeExact(o);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 18; a(n, int[]) passes each set bit of b as the index.
     */
    private static com.android.dx.d.b.b blockInstruction(Object o, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", instructionOfObjectIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(18, null, e);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) cached.get()).getTarget().invokeExact(o, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Slot 19; a null return is meaningful, since a(n, int[]) takes the markIndexed path on it.
     */
    private static n lookupIndex(Object o, int registerCount, int registerIndex) {
        CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfObjectIntIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(19, null, e);
            }
        }
        try {
            return (n) ((CallSite) cached.get()).getTarget().invokeExact(o, registerCount, registerIndex);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (Object,int,int) returning n; both int parameters must stay int for the exact match.
     */
    private static MethodType indexOfObjectIntIntType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class, int.class, int.class };
        return MethodType.methodType(n.class, parameterTypes);
    }

    /**
     * Slot 20; six arguments, with type and cst declared as Object and resultSet kept as int[] to
     * match the linked type.
     */
    private static void applyHandler(Object o, int register, int index, Object type, Object cst, int[] resultSet) {
        CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfSixType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(20, null, e);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(o, register, index, type, cst, resultSet);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * Lists applyHandler's six parameter types in call order.
     */
    private static MethodType voidOfSixType() {
	Class<?>[] parameterTypes = new Class<?>[] { Object.class, int.class, int.class, Object.class, Object.class, int[].class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Slot 21; the first parameter is int[] rather than Object, so its type differs from every
     * other helper's.
     */
    private static void markIndexed(int[] bits, int index) {
        CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "", voidOfIntArrayIntType(), ""), null);
            } catch (LinkageError  e) {
                cached = CallSiteCache.keep(21, null, e);
            }
        }
        try {
            ((CallSite) cached.get()).getTarget().invokeExact(bits, index);
        } catch (Throwable throwable) {
            throw CallSiteCache.pass(throwable);
        }
    }

    /**
     * (int[],int)void, used only by slot 21.
     */
    private static MethodType voidOfIntArrayIntType() {
	Class<?>[] parameterTypes = new Class<?>[] { int[].class, int.class };
        return MethodType.methodType(void.class, parameterTypes);
    }

    /**
     * Keeps, per call site index, either the linked value or the linkage
     * error that occurred, so each site is linked only once.
     */
    private static final class CallSiteCache {

           /**
            * One cell per helper slot, 0 to 21; a null cell means that slot has not been linked
            * yet.
            */
           static final AtomicReferenceArray<CallSiteCache> cells =
                   new AtomicReferenceArray<>(22);
           /**
            * The linked CallSite or MethodHandle, or null when linking failed.
            */
           final Object value;
           /**
            * The failure recorded for the slot, or null on success; get() checks it before
            * returning value.
            */
           final LinkageError error;

           CallSiteCache(Object value, LinkageError error) {
               this.value = value;
               this.error = error;
           }

           /**
            * compareAndSet stores the new entry only if the slot is still empty, and the slot is
            * then re-read. When two threads link at once, both use whichever entry was stored
            * first.
            */
           static CallSiteCache keep(int n, Object value, LinkageError error) {
               cells.compareAndSet(n, null, new CallSiteCache(value, error));
               return cells.get(n);
           }

           /**
            * A recorded error is thrown again on every call, so a slot that failed to link never
            * retries.
            */
           Object get() {
               if (error != null) {
                   throw error;
               }
               return value;
           }

           /**
            * arguments[2] is the requested MethodType. The result must be a CallSite whose target
            * has exactly that type, else ClassCastException or WrongMethodTypeException is thrown.
            * Errors pass through unchanged; any other throwable is wrapped in
            * BootstrapMethodError, which the helpers' LinkageError catch can store.
            */
           static Object site(MethodHandle bootstrap, Object... arguments) {
               try {
                   Object result = bootstrap.invokeWithArguments(arguments);
                   if (!(result instanceof java.lang.invoke.CallSite)) {
                       throw new ClassCastException();
                   }
                   if (!((java.lang.invoke.CallSite) result).getTarget()
                                .type().equals(arguments[2])) {
                       throw new java.lang.invoke.WrongMethodTypeException();
                   }
                   return result;
               } catch (Error e) {
                   throw e;
               } catch (Throwable t) {
                   throw new BootstrapMethodError(t);
               }
           }

           /**
            * Requires the bootstrap to take at least two parameters with a Lookup first. It then
            * invokes the bootstrap and passes the result through an identity handle for the class
            * in arguments[2], converting it to that class; failures are treated as in site.
            */
           static Object constant(MethodHandle bootstrap, Object... arguments) {
               try {
                   if (bootstrap.type().parameterCount() < 2
                          || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                       throw new BootstrapMethodError();
                   }
                   return MethodHandles.identity((Class<?>) arguments[2])
                           .invoke(bootstrap.invokeWithArguments(arguments));
               } catch (Error e) {
                   throw e;
               } catch (Throwable t) {
                   throw new BootstrapMethodError(t);
               }
           }

           /**
            * A LinkageError cause is returned as is. Otherwise IllegalAccessException becomes
            * IllegalAccessError, NoSuchMethodException NoSuchMethodError, NoSuchFieldException
            * NoSuchFieldError, and anything else IncompatibleClassChangeError. The new error's
            * cause is the original cause, or the exception itself when there is none.
            */
           static LinkageError failure(ReflectiveOperationException e) {
               if (e.getCause() instanceof LinkageError) {
                   return (LinkageError) e.getCause();
               }
               LinkageError error = new IncompatibleClassChangeError(e.getMessage());
               if (e instanceof IllegalAccessException) {
                   error = new IllegalAccessError(e.getMessage());
               }
               if (e instanceof NoSuchMethodException) {
                   error = new NoSuchMethodError(e.getMessage());
               }
               if (e instanceof NoSuchFieldException) {
                   error = new NoSuchFieldError(e.getMessage());
               }
               error.initCause(e.getCause() == null ? e : e.getCause());
               return error;
           }

           /**
            * Rethrows t unchanged whatever its type, because the cast to T is erased and no
            * checked-exception rule applies. The RuntimeException return type only lets callers
            * write throw pass(t); it never returns normally.
            */
           @SuppressWarnings("unchecked")
           static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
               throw (T) t;
           }
       }
}
