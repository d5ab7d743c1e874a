/*
 * Holds one value made of a register count, an operand list `n`, an `IntList` of registers and an
 * index that is either -1 or one of those registers. The constructor checks these parts in a fixed
 * order and throws before any field is set, so every built instance has passed each check. The
 * accessors and derived getters read the stored parts through private static helpers. Each helper
 * links a `CallSite` on first use through `bootstrap`, caches it in its own slot of
 * `CallSiteLinker.cells`, and calls its target with `invokeExact`. Equality is by reference.
 */
package com.android.dx.d.b;

import com.android.dx.access.MethodHandleRef;

import com.android.dx.d.d.e;
import com.android.dx.util.IntList;
import com.android.dx.f.r;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Instances are immutable: all four fields are final and set only once, at the end of the
 * constructor. `a(int)` returns a new instance rather than changing this one.
 */
public final class b implements r {
    /**
     * Count checked to be zero or more. It is the value `a()` returns and the one number
     * `toString` passes into its text.
     */
    private final int registerCount;
    /**
     * Non-empty list whose elements pass the kind checks in the constructor. `f`, `g`, `h`, `i`,
     * `j` and `a(int)` all derive their results from it.
     */
    private final n operands;
    /**
     * Register list handed to `containsRegister` and, in `e()`, read at positions 0 and 1.
     */
    private final IntList registers;
    /**
     * Either -1, which skips the membership check, or a value that `containsRegister` accepted for
     * `registers`. `e()` compares list elements against it.
     */
    private final int ignoredIndex;

    /**
     * Checks run in order: count, operands present, operands non-empty, kinds of the leading and
     * last operands, registers present, then the index. The first failure throws and leaves no
     * object. The first construction also links the call sites of the helpers it reaches.
     */
    public b(int registerCount,
             n operands, IntList registers, int ignoredIndex) {
        // Zero is accepted; only negative counts are rejected.
        if (registerCount < 0) {
            throw new IllegalArgumentException(s$d.p(""));
        }

        // Any `NullPointerException` from the linked check is replaced by a new one carrying this
        // class's own message. Other exceptions pass through unchanged.
        try {
            checkOperands(operands);
        } catch (NullPointerException ex) {
            throw new NullPointerException(s$d.p(""));
        }
        // Runs only after `checkOperands` returned normally, so the count comes from an operand
        // list that passed that check.
        int sz = countOperands(operands);
        // An empty list is rejected here, before the kind checks. The loop below therefore always
        // has a last element to look at.
        if (sz == 0) {
            throw new IllegalArgumentException(s$d.p(""));
        }
        // every element except the last must be of kind 1
        for (int i = sz - 2; i >= 0; i--) {
            // Walks from index sz-2 down to 0. For sz=3 it checks index 1 and then index 0. For
            // sz=1 the loop body never runs, and only the last-element check below applies.
            if (asHandle(operandAt(operands, i)).getKind() != 1) {
                // The message includes the failing index `i`, so a bad element at index 1 of three
                // is reported with that position.
                throw new IllegalArgumentException(toText(appendTail(appendMiddle(appendIndex(appendHead(new StringBuilder(),
                        s$d.p("")), i), s$d.p("")), s$d.p(""))));
            }
        }
        // the last element must not be of kind 1
        if (asLastHandle(lastOperandAt(operands, sz - 1)).getKind() == 1) {
            // Index sz-1 is fetched through its own slot, `lastOperandAt`, and its kind must
            // differ from 1. With the loop above, this means kind 1 appears at every position
            // except the final one.
            throw new IllegalArgumentException(s$d.p(""));
        }

        try {
            // Same wrapping as for the operands: a `NullPointerException` from this linked check
            // becomes a new one with this class's message.
            checkRegisters(registers);
        } catch (NullPointerException ex) {
            throw new NullPointerException(s$d.p(""));
        }
        // -1 is the only negative value allowed. -2 and below throw.
        if (ignoredIndex < -1) {
            throw new IllegalArgumentException(s$d.p(""));
        }
        // The membership test runs only for values 0 and above. The message for a miss includes
        // both the rejected index and the register list.
        if (ignoredIndex >= 0 && !containsRegister(registers, ignoredIndex)) {
            throw new IllegalArgumentException(toMessage(appendValue(appendText(
                    appendNumber(appendHeadText(new StringBuilder(),
                            s$d.p("")), ignoredIndex),
                    s$d.p("")), registers)));
        }

        // Fields are written only after every check has passed. A thrown check therefore never
        // leaves a partly built object behind.
        this.registerCount = registerCount;
        this.operands = operands;
        this.registers = registers;
        this.ignoredIndex = ignoredIndex;
    }

    @Override
    public boolean equals(Object other) {
        // Reference identity only. Two instances built from equal parts are not equal, so maps and
        // sets keyed on them find only the same object.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Delegates through a linked helper on `this`. It must stay consistent with the
        // identity-based `equals` above.
        return identityHash(this);
    }

    @Override
    public int a() {
        // Implements the `r` accessor by returning the stored count without any further work.
        return registerCount;
    }

    public n b() {
        return operands;
    }

    public IntList c() {
        return registers;
    }

    public int d() {
        return ignoredIndex;
    }

    /**
     * Defined only when the register list has exactly two entries. Any other size throws
     * `UnsupportedOperationException`.
     */
    public int e() {
        if (sizeOf(registers) != 2) {
            throw new UnsupportedOperationException(H$m.l(""));
        }
        int obj = elementAt(registers, 0);
        // Returns entry 0 unless it equals `ignoredIndex`, in which case it returns entry 1.
        // Registers [5, 7] with index 5 give 7. With index -1 or 7 they give 5.
        return (obj != ignoredIndex) ? obj : elementAtOther(registers, 1);
    }

    public k f() {
        // The operand at position 0, read through its own slot rather than the one the constructor
        // uses.
        return operandAtFirst(operands, 0);
    }

    public k g() {
        // Passes the whole operand list to a one-argument linked helper and returns the `k` it
        // yields.
        return resultOperand(operands);
    }

    public boolean h() {
        // Two linked calls: one picks an operand from the list, the other turns that operand into
        // a boolean.
        return isWideOperand(lastOperand(operands));
    }

    public boolean i() {
        // True when the `b()` value of the category object, obtained for the operand that
        // `trailingOperand` selects, is nonzero.
        return categoryOf(trailingOperand(operands)).b() != 0;
    }

    public e j() {
        // Returns the category object that `constantCategory` produces for the operand
        // `leadingOperand` picks from the list.
        return constantCategory(leadingOperand(operands));
    }

    public b a(int i) {
        // Builds a new instance through the full constructor. The changed operand list from
        // `operandsWith` is therefore checked again, and a result that fails the kind rules throws
        // instead of being returned.
        return new b(registerCount, operandsWith(operands, i), registers, ignoredIndex);
    }

    @Override
    public String toString() {
        // Passes a new builder through `appendChar2` with '{', then `appendDescription` with the
        // text of `registerCount`, then `appendChar` with '}', and converts the result to a string
        // with `toDescription`.
        return toDescription(appendChar(appendDescription(appendChar2(new StringBuilder(), '{'),
                numberText(registerCount)), '}'));
    }

    // Decodes the target class, method name and descriptor from the encoded string and links a constant call site to it.
    private static Object bootstrap(MethodHandles.Lookup callerClass,
                                    String forName,
                                    MethodType getWriter,
                                    String werecrypt) {
        // Loop guard. It is set to 2 before anything in the try block can fail, so a caught
        // exception's `continue` ends the loop and the method throws `BootstrapMethodError`
        // instead of retrying.
        int blockId = 0;
        while (blockId == 0) {
            MethodHandle handle;
            try {
                blockId = 2;
                int v2 = 0;
                int v3 = 0;
                int v4 = 0;
                int v5 = 0;
                // The four key words come from the first eight characters of the name argument. A
                // name shorter than eight characters throws inside the try block and ends in
                // `BootstrapMethodError`.
                int[] key = new int[4];
                char[] chars = forName.toCharArray();
                // Each word packs two characters, the higher-indexed one in the upper 16 bits. For
                // example, chars 0x0041 and 0x0042 give key 0x00420041.
                key[0] = (((int) chars[1]) << 16) | chars[0];
                key[1] = (((int) chars[3]) << 16) | chars[2];
                key[2] = (((int) chars[5]) << 16) | chars[4];
                key[3] = (((int) chars[7]) << 16) | chars[6];
                chars = werecrypt.toCharArray();
                int bound = chars.length;
                // The four state words start at zero and are never reset. Each block of eight
                // characters therefore continues the state the previous block left.
                for (int i = 0; i < bound; i++) {
                    // State is refreshed only at positions 0, 8, 16 and so on. Positions within
                    // one block all use the state computed at the block's start.
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; j++) {
                            // Each of the 48 rounds adds shifted and XORed copies of one word plus
                            // a key word and the round number into its partner. The additions wrap
                            // in `int`, and `>>` keeps the sign bit, so negative values spread
                            // ones from the left.
                            v3 += (v2 + ((v2 << 6) ^ (v2 >> 8)) + (key[j % 4] + j));
                            v2 += (v3 + ((v3 << 6) ^ (v3 >> 8)) + (key[j % 4] + j));
                            v5 += (v4 + ((v4 << 6) ^ (v4 >> 8)) + (key[j % 4] + j));
                            v4 += (v5 + ((v5 << 6) ^ (v5 >> 8)) + (key[j % 4] + j));
                        }
                    }
                    // Positions 0 and 4 use the upper half of v2, positions 1 and 5 the lower half
                    // of v3, positions 2 and 6 the upper half of v4, and positions 3 and 7 the
                    // lower half of v5. Characters four apart in one block get the same mask.
                    switch (i % 8) {
                        case 0:
                            chars[i] ^= ((char) (v2 >> 16));
                            break;
                        case 1:
                            chars[i] ^= ((char) v3);
                            break;
                        case 2:
                            chars[i] ^= ((char) (v4 >> 16));
                            break;
                        case 3:
                            chars[i] ^= ((char) v5);
                            break;
                        case 4:
                            chars[i] ^= ((char) (v2 >> 16));
                            break;
                        case 5:
                            chars[i] ^= ((char) v3);
                            break;
                        case 6:
                            chars[i] ^= ((char) (v4 >> 16));
                            break;
                        case 7:
                            chars[i] ^= ((char) v5);
                            break;
                        default:
                            break;
                    }
                }
                // After decoding, character 1 holds the class-name length L, and the class name
                // fills positions 2 through L+1.
                Class<?> clazz = Class.forName(new String(chars, 2, chars[1]));
                // Character 0 picks the lookup kind. 0xB8 resolves a static method, and every
                // other value resolves a virtual one.
                switch (chars[0]) {
                    case (char) 0xB8:
                        // The method-name length M sits at position L+2, and the name fills L+3
                        // through L+M+2. The descriptor is everything from L+M+3 to the end. With
                        // L=3 and M=2, the name is at 6–7 and the descriptor starts at 8.
                        handle = callerClass.findStatic(clazz,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType
                                        .fromMethodDescriptorString(new String(chars,
                                                chars[1]
                                                        + chars[chars[1] + 2]
                                                        + 3,
                                                chars.length
                                                        - (chars[1]
                                                        + chars[chars[1]
                                                        + 2]
                                                        + 3)),
                                                b.class.getClassLoader()));
                        break;
                    default:
                        // Same layout as the static branch. Here `findVirtual` is used, so the
                        // resolved handle takes the receiver as its first parameter.
                        handle = callerClass.findVirtual(clazz,
                                new String(chars, chars[1] + 3, chars[chars[1] + 2]),
                                MethodType
                                        .fromMethodDescriptorString(new String(chars,
                                                chars[1]
                                                        + chars[chars[1] + 2]
                                                        + 3,
                                                chars.length
                                                        - (chars[1]
                                                        + chars[chars[1]
                                                        + 2]
                                                        + 3)),
                                                b.class.getClassLoader()));
                        break;
                }
                // Adapts the found handle to the call site's type. A handle that cannot be
                // converted throws here and is caught below.
                handle = handle.asType(getWriter);
            } catch (Exception ex) {
                continue;
            }
            // Each successful call links a constant call site, so its target is fixed. The helpers
            // cache that site and invoke its target on every later call.
            return new ConstantCallSite(handle);
        }
        // Reached only after an exception in the try block, because the guard is no longer zero
        // once the body has run.
        throw new BootstrapMethodError();
    }

    /**
     * Slot 0. Reads the cell and, if it is empty, bootstraps a `CallSite` with type (Object)void.
     * It stores either the site or the `LinkageError` from linking, so a failed link is not
     * retried and later calls rethrow the same error.
     */
    private static void checkOperands(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(0);
        if (linker == null) {
            try {
                linker = CallSiteLinker
                        .keep(0, CallSiteLinker.bootstrapSite(bootstrapHandle(),
                        MethodHandles.lookup(), "",
                        voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            // Rethrows whatever the target threw, checked exceptions included, without wrapping.
            // The constructor's `catch` for `NullPointerException` therefore sees the original
            // exception type.
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 1 holds a `MethodHandle`, not a `CallSite`. The other helpers call it to bootstrap
     * their sites, so one lookup of the static method serves every slot.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinker linker = CallSiteLinker.cells.get(1);
        if (linker == null) {
            try {
                // Finds a static method of `b` whose type is `bootstrapType()`, which matches the
                // parameter and return types of `bootstrap` above.
                linker = CallSiteLinker
                        .keep(
                                1,
                                MethodHandles
                                        .lookup()
                                        .findStatic(
                                                b.class,
                                                "",
                                                bootstrapType()),
                                null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into a matching `LinkageError` and cached like
                // linking errors. Every later call then rethrows that error from `get()`.
                linker = CallSiteLinker.keep(1, null,
                        CallSiteLinker.failure(e));
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(1, null, error);
            }

        }
        return (MethodHandle) linker.get();
    }

    /**
     * Object result with (Lookup, String, MethodType, String) parameters. This shape lets
     * `findStatic` resolve a method with `bootstrap`'s signature.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class,
                new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class,
                        String.class});
    }

    /**
     * Target type for slots 0 and 12. It must match the (Object)void call in `checkOperands` and
     * `checkRegisters`, or `bootstrapSite` rejects the site.
     */
    private static MethodType voidObjectType() {
        return MethodType.methodType(void.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 2, type (Object)int. The `(int)` cast on the result is part of the exact call type, so
     * removing it would make `invokeExact` fail.
     */
    private static int countOperands(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(2);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(2, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(2, null, error);
            }

        }
        try {
            return (int) ((CallSite) linker.get()).getTarget()
                    .invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Shared by slots 2, 19 and 20, all called as one `Object` argument returning `int`.
     */
    private static MethodType intObjectType() {
        return MethodType.methodType(int.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 3. It returns the `MethodHandleRef` the constructor reads `getKind()` from for every
     * element except the last.
     */
    private static MethodHandleRef asHandle(Object obj) {
        CallSiteLinker linker = CallSiteLinker.cells.get(3);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(3, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        handleObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(3, null, error);
            }

        }
        try {
            return (MethodHandleRef) ((CallSite) linker.get())
                    .getTarget().invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Return type `MethodHandleRef` with one `Object` parameter, shared by slots 3 and 10.
     */
    private static MethodType handleObjectType() {
        return MethodType.methodType(MethodHandleRef.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 4, called once per loop step in the constructor with the operand list and an index from
     * sz-2 down to 0.
     */
    private static k operandAt(Object par0,
                               int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(4);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(4, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(4, null, error);
            }

        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * `k` result from an `Object` and an `int`, shared by slots 4, 11 and 23.
     */
    private static MethodType insnObjectIntType() {
        return MethodType.methodType(k.class,
                new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 5. Turns the builder from the operand-kind message chain into the text of the thrown
     * exception.
     */
    private static String toText(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(5);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(5,
                        CallSiteLinker.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringObjectType(),
                                ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(5, null, error);
            }

        }

        try {
            return (String) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * String from one `Object`, shared by slots 5, 14 and 32.
     */
    private static MethodType stringObjectType() {
        return MethodType.methodType(String.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 6, the outermost of the four builder calls for the operand-kind message. It receives
     * the builder the inner calls return.
     */
    private static StringBuilder appendTail(Object par0,
                                            Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(6);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(6, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(6, null, error);
            }

        }
        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builder from two `Object` arguments. Most append-style slots use it, and the first argument
     * is typed `Object` so the exact call shape matches.
     */
    private static MethodType builderObjectObjectType() {
        return MethodType.methodType(StringBuilder.class,
                new Class<?>[]{Object.class, Object.class});
    }

    /**
     * Slot 7, second from the outside in the operand-kind message chain.
     */
    private static StringBuilder appendMiddle(Object par0,
                                              Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(7);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(7, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(7, null, error);
            }

        }
        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 8, which takes the failing loop index as a primitive `int`, matching
     * `builderObjectIntType()`.
     */
    private static StringBuilder appendIndex(
            Object par0, int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(8);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(8, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(8, null, error);
            }

        }
        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builder from `Object` and `int`, used by slots 8 and 17 to pass an index value.
     */
    private static MethodType builderObjectIntType() {
        return MethodType.methodType(StringBuilder.class,
                new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 9, innermost of the operand-kind message chain. It receives the fresh builder first.
     */
    private static StringBuilder appendHead(Object par0,
                                            Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(9);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(9, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(9, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 10. Same type as slot 3 but a separate cache cell, used only for the last operand's
     * kind check.
     */
    private static MethodHandleRef asLastHandle(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(10);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(10, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        handleObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(10, null, error);
            }

        }
        try {
            return (MethodHandleRef) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 11, called once with the list and sz-1 to fetch the last element.
     */
    private static k lastOperandAt(Object par0,
                                   int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(11);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(11, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(11, null, error);
            }

        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 12, the register-list counterpart of slot 0, with the same (Object)void shape.
     */
    private static void checkRegisters(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(12);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(12, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        voidObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linker.get()).getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 13. The constructor calls it only when the index is 0 or more, and a false result
     * rejects the index.
     */
    private static boolean containsRegister(
            Object par0, int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(13);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(13, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        booleanObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(13, null, error);
            }

        }
        try {
            return (boolean) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Boolean from `Object` and `int`. Slot 13 alone uses it.
     */
    private static MethodType booleanObjectIntType() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 14. Converts the builder from the index message chain into the exception text.
     */
    private static String toMessage(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(14);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(14,
                        CallSiteLinker.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(14, null, error);
            }

        }

        try {
            return (String) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 15, outermost append of the index message. It receives the register list as its value.
     */
    private static StringBuilder appendValue(
            Object par0, Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(15);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(15, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(15, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 16, which adds the text between the index and the register list in that message.
     */
    private static StringBuilder appendText(
            Object par0, Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(16);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(16, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(16, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 17. It receives the rejected index as a primitive `int`.
     */
    private static StringBuilder appendNumber(
            Object par0, int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(17);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(17, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(17, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 18, innermost of the index message chain. It starts from a new builder.
     */
    private static StringBuilder appendHeadText(
            Object par0, Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(18);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(18,
                        CallSiteLinker.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(),
                                "", builderObjectObjectType(),
                                ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(18, null, error);
            }

        }
        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 19. `hashCode` passes `this` here, so the result comes from the linked target and not
     * from the fields.
     */
    private static int identityHash(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(19);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(19, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(19, null, error);
            }

        }
        try {
            return (int) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 20. `e()` reads the register count through it before touching any element.
     */
    private static int sizeOf(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(20);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(20, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(20, null, error);
            }

        }
        try {
            return (int) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 21. `e()` calls it only with position 0, and only after the size check has passed.
     */
    private static int elementAt(Object par0,
                                 int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(21);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(21, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(21, null, error);
            }

        }
        try {
            return (int) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * `int` from `Object` and `int`, used by slots 21 and 22.
     */
    private static MethodType intObjectIntType() {
        return MethodType.methodType(int.class,
                new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 22, reached only when entry 0 equals `ignoredIndex`. It is then called with position 1.
     */
    private static int elementAtOther(
            Object par0, int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(22);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(22, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        intObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(22, null, error);
            }

        }
        try {
            return (int) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 23. `f()` calls it with position 0. It shares its type with slots 4 and 11 but keeps
     * its own cache cell.
     */
    private static k operandAtFirst(
            Object par0, int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(23);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(23, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(23, null, error);
            }
        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 24, a one-argument `k` lookup on the whole list, used by `g()`.
     */
    private static k resultOperand(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(24);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(24, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(24, null, error);
            }
        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * `k` from one `Object`, shared by slots 24, 26, 28 and 30.
     */
    private static MethodType insnObjectType() {
        return MethodType.methodType(k.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 25. It receives the operand chosen by slot 26, and its boolean is `h()`'s result.
     */
    private static boolean isWideOperand(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(25);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(25, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        booleanObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(25, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Boolean from one `Object`, used by slot 25.
     */
    private static MethodType booleanObjectType() {
        return MethodType.methodType(boolean.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 26, whose result feeds straight into `isWideOperand`.
     */
    private static k lastOperand(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(26);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(26, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(26, null, error);
            }
        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 27. It maps an operand to the category object whose `b()` value `i()` tests against
     * zero.
     */
    private static e categoryOf(Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(27);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(27, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        categoryObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(27, null, error);
            }
        }
        try {
            return (e) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Return type `e` from one `Object`, shared by slots 27 and 29.
     */
    private static MethodType categoryObjectType() {
        return MethodType.methodType(e.class,
                new Class<?>[]{Object.class});
    }

    /**
     * Slot 28, supplying the operand that `i()` passes on to `categoryOf`.
     */
    private static k trailingOperand(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(28);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(28, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(28, null, error);
            }
        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 29. `j()` returns its result directly.
     */
    private static e constantCategory(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(29);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(29, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        categoryObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(29, null, error);
            }
        }
        try {
            return (e) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 30, supplying the operand that `j()` passes on to `constantCategory`.
     */
    private static k leadingOperand(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(30);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(30, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        insnObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(30, null, error);
            }
        }
        try {
            return (k) ((CallSite) linker.get()).getTarget()
                    .invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 31. It produces the new operand list for `a(int)`, which the constructor then checks
     * again.
     */
    private static n operandsWith(
            Object par0, int par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(31);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(31, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        operandsObjectIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(31, null, error);
            }
        }
        try {
            return (n) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Return type `n` from `Object` and `int`, used only by slot 31.
     */
    private static MethodType operandsObjectIntType() {
        return MethodType.methodType(n.class,
                new Class<?>[]{Object.class, int.class});
    }

    /**
     * Slot 32, the last step of `toString`, turning the builder into the returned string.
     */
    private static String toDescription(
            Object par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(32);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(32,
                        CallSiteLinker.bootstrapSite(bootstrapHandle(), MethodHandles.lookup(),
                                "", stringObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(32, null, error);
            }

        }

        try {
            return (String) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 33. It receives the closing '}' as a primitive `char` to match
     * `builderObjectCharType()`.
     */
    private static StringBuilder appendChar(
            Object par0, char par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(33);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(33, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectCharType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(33, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Builder from `Object` and `char`, shared by slots 33 and 35.
     */
    private static MethodType builderObjectCharType() {
        return MethodType.methodType(StringBuilder.class,
                new Class<?>[]{Object.class, char.class});
    }

    /**
     * Slot 34. It receives the builder and the count text from `numberText`.
     */
    private static StringBuilder appendDescription(
            Object par0, Object par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(34);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(34, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectObjectType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(34, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 35, the first builder call in `toString`, which receives '{'.
     */
    private static StringBuilder appendChar2(
            Object par0, char par1) {
        CallSiteLinker linker = CallSiteLinker.cells.get(35);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(35, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        builderObjectCharType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(35, null, error);
            }

        }

        try {
            return (StringBuilder) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0, par1);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * Slot 36, the highest slot. It takes the count as a primitive `int` and returns text.
     */
    private static String numberText(int par0) {
        CallSiteLinker linker = CallSiteLinker.cells.get(36);
        if (linker == null) {
            try {
                linker = CallSiteLinker.keep(36, CallSiteLinker.bootstrapSite(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        stringIntType(), ""), null);
            } catch (LinkageError error) {
                linker = CallSiteLinker.keep(36, null, error);
            }

        }

        try {
            return (String) ((CallSite) linker.get())
                    .getTarget().invokeExact(par0);
        } catch (Throwable throwable) {
            throw CallSiteLinker.pass(throwable);
        }
    }

    /**
     * String from one `int`. Only slot 36 uses it, and it is the only helper type without an
     * `Object` parameter.
     */
    private static MethodType stringIntType() {
        return MethodType.methodType(String.class,
                new Class<?>[]{int.class});
    }

    // Caches, per slot, either the linked value or the linkage error it failed with.
    private static final class CallSiteLinker {
        /**
         * 37 cells, one for each slot 0 through 36. Adding a helper needs a new unused index and a
         * larger array, or `get` throws `IndexOutOfBoundsException`.
         */
        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(
                37);
        /**
         * Either the bootstrapped `CallSite` or, in slot 1, the bootstrap `MethodHandle`. It is
         * null when `error` is set.
         */
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of the two arguments is non-null in every call made in this class. The other
         * slot marks success or failure.
         */
        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int slot, Object value,
                                   LinkageError error) {
            // The first writer wins. A losing thread's new entry is discarded and it returns the
            // stored one, so all threads use the same site or error for a slot.
            cells.compareAndSet(slot, null, new CallSiteLinker(value, error));
            return cells.get(slot);
        }


        /**
         * A cached failure is rethrown on every call, so one failed link makes every later use of
         * that slot fail the same way.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Calls the bootstrap handle with (lookup, name, type, extra). The result must be a
         * `CallSite` whose target type equals `args[2]`, the requested type.
         */
        static Object bootstrapSite(MethodHandle handle, Object... args) {
            Object site;
            try {
                site = handle.invokeWithArguments(args);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite) site).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return site;
        }

        /**
         * Requires a bootstrap handle with at least two parameters and `MethodHandles.Lookup`
         * first. The value it returns is passed through `identity` for the class in `args[2]`,
         * which checks it against that class.
         */
        static Object bootstrapConstant(MethodHandle handle, Object... args) {
            Object result;
            try {
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                result = MethodHandles.identity((Class<?>) args[2])
                        .invoke(handle.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }


        /**
         * Maps a reflective failure to the `LinkageError` that fits it. `IllegalAccessException`
         * becomes `IllegalAccessError`, `NoSuchMethodException` becomes `NoSuchMethodError`,
         * `NoSuchFieldException` becomes `NoSuchFieldError`, and anything else becomes
         * `IncompatibleClassChangeError`.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            // Unwrap a linkage error carried as the cause
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError error = new IncompatibleClassChangeError(
                    cause.getMessage());
            if (cause instanceof IllegalAccessException)
                error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                error = new NoSuchFieldError(cause.getMessage());
            // The new error's cause is the reflective exception's own cause when there is one,
            // otherwise the exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Throws any `Throwable` unchecked: `T` is inferred as `RuntimeException` at the call
         * sites. The declared return type lets callers write `throw pass(t)` so the compiler
         * treats the path as ending there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e)
                throws T {
            throw (T) e;
        }
    }
}
