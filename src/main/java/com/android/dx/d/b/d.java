/*
 * Keeps an indexed list of block entries on top of its superclass, with a cached count that any
 * store through a(int, b) clears. The public methods walk the entries and reach block, instruction
 * and register data only through private helpers. Each helper runs a call site that is linked on
 * its first use by the private bootstrap method and kept in its own CallLinkage cell, 0 to 30.
 * bootstrap decodes its spec with a key taken from the call-site name, finds the named static or
 * virtual method through the caller's lookup, and wraps it in a ConstantCallSite.
 */
package com.android.dx.d.b;

import com.android.dx.access.MethodHandleRef;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class d extends com.android.dx.f.s {

    /** Cached result of {@link #c()}, or -1 when it has to be computed again. */
    private int cachedMax;

    /**
     * @param initialCapacity passed on to the superclass
     */
    public d(int initialCapacity) {
        super(initialCapacity);

        // -1 marks the count as not computed, so the first call to c() computes it.
        cachedMax = -1;
    }

    /**
     * Clone constructor for {@link #h}.
     *
     * @param orig object to clone
     */
    private d(d orig) {
        super(orig);
        // The cached count is copied along with the entries, so a copy made after c() does not
        // compute it again.
        cachedMax = orig.cachedMax;
    }

    /**
     * Returns the block at the given index.
     */
    public b a(int idx) {
        return (b) f(idx);
    }

    /**
     * Stores the block at the given index and drops the cached count.
     */
    public void a(int idx, b block) {
        super.a(idx, block);
        // A store may change the count, so the cache is cleared after the superclass has stored
        // the entry.
        cachedMax = -1;
    }

    /**
     * Returns the count gathered by a visitor over every block, computing
     * it only when it is not cached.
     */
    public int c() {
        // If the computed count were itself -1, it would look uncached and be computed again on
        // every call.
        if (cachedMax == -1) {
            // Created anew on each miss. The walk through a(m) must finish before computeMax reads
            // the visitor.
            e visitor = new e();
            a(visitor);
            cachedMax = computeMax(visitor);
        }

        return cachedMax;
    }

    /**
     * Sums a per-block count over all non-null blocks.
     */
    public int f() {
        int sz = b();
        int result = 0;
        for (int i = 0; i < sz; i++) {
            b block = (b) g(i);
            // Null slots are skipped, so an empty or all-null list sums to 0.
            if (block != null) {
                result += countOf(cstOfBlock(block));
            }
        }

        return result;
    }

    /**
     * Counts the instructions of all non-null blocks, leaving out those
     * whose opcode is 54.
     */
    public int g() {
        int sz = b();
        int result = 0;
        for (int i = 0; i < sz; i++) {
            b block = (b) g(i);
            if (block != null) {
                n cst = cstOf(block);
                // Each operand index from 0 to regCount - 1 is checked. An entry with three
                // operands, one of them with opcode 54, adds 2.
                int regCount = sizeOfIndex(cst);
                for (int j = 0; j < regCount; j++) {
                    if (opcodeOf(handleOf(operandAt(cst, j))) != 54) {
                        result++;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Gets the block with the given label.
     *
     * @param label the block's label
     * @return the corresponding block
     * @throws IllegalArgumentException if there is no block with that label
     */
    public b b(int label) {
        int idx = d(label);

        // A negative index means no entry carries the label. The exception message is one string
        // followed by the label as decimal text.
        if (idx < 0) {
            throw new IllegalArgumentException(
                    describe(appendOne(appendTwo(new StringBuilder(),
                            f$G.E("")),
                            intToString(label))));
        }

        return a(idx);
    }

    /**
     * Visits the instructions of every block in the list.
     *
     * @param visitor visitor to call on the instructions
     */
    public void a(m visitor) {
        int size = b();

        for (int i = 0; i < size; i++) {
            // Entries are read in index order through a(i). Null entries are not filtered out
            // here, unlike in f() and g().
            n block = cstOfBlockCell(a(i));
            visitBlock(block, visitor);
        }
    }

    /**
     * Makes a new list holding each non-null block rebuilt with the given
     * amount; the new list is made immutable when {@code l()} holds for
     * this one.
     *
     * @param amount the amount handed to every block
     * @return the new list
     */
    public d c(int amount) {
        int origSz = b();
        // The new list has the same size. A slot that is null here stays unset there.
        d result = new d(origSz);

        for (int i = 0; i < origSz; i++) {
            b orig = (b) f(i);

            if (orig != null) {
                // Storing through a(int, b) clears the new list's cache as each entry goes in.
                result.a(i, withRegisters(orig, amount));
            }
        }

        // Runs after the loop, so every store above is done before the new list is changed.
        if (l()) {
            result.c_();
        }

        return result;
    }

    /**
     * Gets a copy of this instance.
     *
     * @return the copy
     */
    public d h() {
        return new d(this);
    }

    /**
     * Picks the block to look up for the given block: none when it lists
     * no labels, its only label when it lists one, and otherwise its own
     * preferred label if set or else its first label.
     */
    public b a(b block) {
        int idx = indexOfBlock(block);
        com.android.dx.util.IntList regs = usedRegisters(block);
        int sz = sizeOfRegs(regs);

        // The label count picks the path. Zero labels give null and one label is used directly;
        // only with two or more is the preferred label consulted.
        switch (sz) {
            case 0: {
                return null;
            }
            case 1: {
                return b(regAt(regs, 0));
            }
        }

        // For example, labels [7, 9] give the block labelled 9 when the preferred label is 9, and
        // the block labelled 7 when it is -1. Each lookup goes through b(int), so an unknown label
        // throws IllegalArgumentException.
        if (idx != -1) {
            return b(idx);
        }

        return b(regAtOrFirst(regs, 0));
    }

    /**
     * Determines whether the two blocks have equal categories and matching
     * register lists, the alternate register being allowed to differ.
     *
     * @param b1 one of the blocks to compare
     * @param block2 the other block to compare
     * @return {@code true} iff the two blocks are compatible
     */
    public boolean a(b b1, b block2) {
        if (!sameCategory(categoryOf(b1), categoryOf2(block2))) {
            return false;
        }

        com.android.dx.util.IntList block1Regs = regsOf(b1);
        com.android.dx.util.IntList block2Regs = regsOf2(block2);
        int regSz = regCount(block1Regs);
        int altReg1 = registerOf(b1);
        int altReg2 = registerOf2(block2);

        // Either both alternate registers are -1 or neither is. -1 against 5 fails here, while -1
        // against -1 continues, and then every position has to match exactly.
        if (((altReg1 == -1) || (altReg2 == -1)) && (altReg1 != altReg2)) {
            return false;
        }

        // The loop runs over the first list's length. Where the first list holds its alternate
        // register, the second must hold its own alternate at that position. So [3, 8] with
        // alternate 8 matches [3, 6] with alternate 6.
        for (int i = 0; i < regSz; i++) {
            int one = getReg(block1Regs, i);
            int two = getReg2(block2Regs, i);

            if (one == altReg1) {
                if (two != altReg2) {
                    return false;
                }
            } else {
                if (one != two) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Links a call site: the encoded spec names the owner class, the method
     * and its descriptor, keyed by the first eight characters of the name.
     */
    private static Object bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String spec) {
        int attempt = 0;
        while (attempt == 0) {
            MethodHandle handle;
            try {
                // Set before any step that can throw. A failure that reaches continue therefore
                // ends the loop and falls through to BootstrapMethodError; the body never runs a
                // second time.
                attempt = 2;
                int state0 = 0;
                int state1 = 0;
                int state2 = 0;
                int state3 = 0;
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                // Each key word packs two name characters, the second one in the high 16 bits: a
                // name starting "ab" gives key[0] = 'b' << 16 | 'a'. A name shorter than eight
                // characters throws here and ends in BootstrapMethodError.
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] chars = spec.toCharArray();
                int length = chars.length;
                for (int pos = 0; pos < length; pos++) {
                    if (pos % 8 == 0) {
                        // 48 rounds update two separate state pairs, (state0, state1) and (state2,
                        // state3), each adding key word round % 4 plus the round number. The
                        // states carry over from block to block, so every eight characters get new
                        // values.
                        for (int round = 0; round <= 47; round++) {
                            state1 += state0 + (state0 << 6 ^ state0 >> 8) + (key[round % 4] + round);
                            state0 += state1 + (state1 << 6 ^ state1 >> 8) + (key[round % 4] + round);
                            state3 += state2 + (state2 << 6 ^ state2 >> 8) + (key[round % 4] + round);
                            state2 += state3 + (state3 << 6 ^ state3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Positions k and k + 4 take the same half of the same state word. For
                    // example, positions 0 and 4 both XOR with state0 >> 16.
                    switch (pos % 8) {
                        case 0:
                            chars[pos] = (char) (state0 >> 16 ^ chars[pos]);
                            break;
                        case 1:
                            chars[pos] = (char) (state1 ^ chars[pos]);
                            break;
                        case 2:
                            chars[pos] = (char) (state2 >> 16 ^ chars[pos]);
                            break;
                        case 3:
                            chars[pos] = (char) (state3 ^ chars[pos]);
                            break;
                        case 4:
                            chars[pos] = (char) (state0 >> 16 ^ chars[pos]);
                            break;
                        case 5:
                            chars[pos] = (char) (state1 ^ chars[pos]);
                            break;
                        case 6:
                            chars[pos] = (char) (state2 >> 16 ^ chars[pos]);
                            break;
                        case 7:
                            chars[pos] = (char) (state3 ^ chars[pos]);
                            break;
                        default:
                            break;
                    }
                }
                // Layout of the decoded spec: chars[0] selects the lookup kind, and chars[1] is
                // the owner name length L, with the owner in chars[2] to chars[L + 1]. chars[L +
                // 2] is the method name length M, the name starts at L + 3, and the descriptor
                // runs from L + M + 3 to the end. With L = 5 and M = 3, the owner is chars 2 to 6,
                // the name is chars 8 to 10, and the descriptor starts at 11.
                Class<?> owner = Class.forName(new String(chars, 2, chars[1]));
                MethodHandle target;
                switch (chars[0]) {
                    // 184, the value of the JVM invokestatic opcode, selects findStatic. Every
                    // other kind uses findVirtual, whose handle takes the receiver as an extra
                    // first parameter.
                    case 184:
                        String staticName = new String(chars, (chars[1] + 3), chars[chars[1] + 2]);
                        String staticDescriptor = new String(chars, (chars[1] + chars[chars[1] + 2] + 3),
                                (chars.length - (chars[1] + chars[chars[1] + 2] + 3)));
                        MethodType staticType = MethodType.fromMethodDescriptorString(staticDescriptor,
                                d.class.getClassLoader());
                        target = caller.findStatic(owner, staticName, staticType);
                        break;

                    default:
                        String virtualName = new String(chars, (chars[1] + 3), chars[chars[1] + 2]);
                        String virtualDescriptor = new String(chars, (chars[1] + chars[chars[1] + 2] + 3),
                                (chars.length - (chars[1] + chars[chars[1] + 2] + 3)));
                        MethodType virtualType = MethodType.fromMethodDescriptorString(virtualDescriptor,
                                d.class.getClassLoader());
                        target = caller.findVirtual(owner, virtualName, virtualType);
                        break;
                }
                // asType adapts the handle to the call site's type, which lets the type check in
                // CallLinkage.site pass. A type that cannot be adapted throws here and ends in
                // BootstrapMethodError.
                handle = target.asType(type);
            } catch (Exception failure) {
                continue;
            }
            // The target of a ConstantCallSite never changes once it is set.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    // Each helper below links its call site once through bootstrap() and
    // keeps the result, or the linkage error, in its own CallLinkage cell.

    private static int computeMax(Object visitor) {
        // Reads cell 0. On a miss it links a site of type (Object)int and stores it, or stores the
        // LinkageError, so later calls rethrow that same error and never link again. If two
        // threads link at once, keep stores only the first result and both of them use it.
        CallLinkage linked = CallLinkage.caches.get(0);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(0,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the int cast and the single Object argument to match the site type
            // exactly. pass rethrows whatever the target throws, without wrapping it.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Kept in cell 1 and shared by every helper. The lookup is d's own, so the private static
     * bootstrap with type (Lookup, String, MethodType, String)Object is reachable.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage hCall = CallLinkage.caches.get(1);
        if (hCall == null) {
            try {
                MethodHandle nh;
                Class[] typeSeed;
                MethodType mType;
                typeSeed = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
                mType = MethodType.methodType(Object.class, typeSeed);
                nh = MethodHandles.lookup().findStatic(d.class, "", mType);
                hCall = CallLinkage.keep(1, nh, null);
            } catch (ReflectiveOperationException e) {
                // A reflective failure is converted to a LinkageError and stored, so each later
                // linkage throws that same error.
                hCall = CallLinkage.keep(1, null, CallLinkage.failure(e));
            } catch (LinkageError le) {
                hCall = CallLinkage.keep(1, null, le);
            }
        }
        return (MethodHandle) hCall.get();
    }

    /**
     * Type (Object)int, used by the helpers that return an int from one argument.
     */
    private static MethodType methodType1() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(int.class, types);
    }

    /**
     * Same type as computeMax but a separate cell, 2, so it links to its own target.
     */
    private static int countOf(Object cst) {
        CallLinkage linked = CallLinkage.caches.get(2);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(2,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 3, type (Object)n. cstOf and cstOfBlockCell have the same type but cells 4 and 14, so
     * each of them links separately.
     */
    private static n cstOfBlock(Object block) {
        CallLinkage linked = CallLinkage.caches.get(3);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(3,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Type (Object)n, for the helpers that return an n value from one argument.
     */
    private static MethodType methodType2() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(n.class, types);
    }

    private static n cstOf(Object tc) {
        CallLinkage linked = CallLinkage.caches.get(4);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(4,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(tc);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 5. g() uses the result as the upper bound of its operand loop.
     */
    private static int sizeOfIndex(Object cst) {
        CallLinkage linked = CallLinkage.caches.get(5);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(5,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 6. g() compares its result with 54.
     */
    private static int opcodeOf(Object insn) {
        CallLinkage linked = CallLinkage.caches.get(6);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(6,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insn);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 7, returning a MethodHandleRef that g() then passes to opcodeOf.
     */
    private static MethodHandleRef handleOf(Object insns) {
        CallLinkage linked = CallLinkage.caches.get(7);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(7,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType3(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (MethodHandleRef) ((CallSite) linked.get()).getTarget().invokeExact(insns);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType3() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(MethodHandleRef.class, types);
    }

    /**
     * Cell 8. The int index is passed as a primitive, matching the (Object, int) parameters of
     * methodType4 exactly.
     */
    private static k operandAt(Object insn, int n) {
        CallLinkage linked = CallLinkage.caches.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType4(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (k) ((CallSite) linked.get()).getTarget().invokeExact(insn, n);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType4() {
        Class[] types = new Class[]{Object.class, int.class};
        return MethodType.methodType(k.class, types);
    }

    /**
     * Cell 9, returning the final message text for b(int).
     */
    private static String describe(Object sb) {
        CallLinkage linked = CallLinkage.caches.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType5() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(String.class, types);
    }

    /**
     * Cells 10 and 11 share type (Object, Object)StringBuilder. b(int) calls appendTwo on an empty
     * builder first and appendOne on its result.
     */
    private static StringBuilder appendOne(Object appendable, Object what) {
        CallLinkage linked = CallLinkage.caches.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(appendable, what);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType6() {
        Class[] types = new Class[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, types);
    }

    private static StringBuilder appendTwo(Object appendable, Object what) {
        CallLinkage linked = CallLinkage.caches.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(appendable, what);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 12, type (int)String. b(int) uses it to turn the label into text for the message.
     */
    private static String intToString(int what) {
        CallLinkage linked = CallLinkage.caches.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(what);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType7() {
        Class[] types = new Class[]{int.class};
        return MethodType.methodType(String.class, types);
    }

    /**
     * Cell 13, with a void site type. The result-less invokeExact call matches it.
     */
    private static void visitBlock(Object block, Object visitor) {
        CallLinkage linked = CallLinkage.caches.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(block, visitor);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType8() {
        Class[] types = new Class[]{Object.class, Object.class};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Cell 14. a(m) calls it with each entry that a(i) returns.
     */
    private static n cstOfBlockCell(Object block) {
        CallLinkage linked = CallLinkage.caches.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 15. c(int) calls it once for each non-null entry, with the same amount every time.
     */
    private static b withRegisters(Object orig, int amount) {
        CallLinkage linked = CallLinkage.caches.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (b) ((CallSite) linked.get()).getTarget().invokeExact(orig, amount);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType9() {
        Class[] types = new Class[]{Object.class, int.class};
        return MethodType.methodType(b.class, types);
    }

    /**
     * Cell 16. a(b) treats a result of -1 as no preferred label.
     */
    private static int indexOfBlock(Object block) {
        CallLinkage linked = CallLinkage.caches.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 17, returning the label list that a(b) chooses from.
     */
    private static com.android.dx.util.IntList usedRegisters(Object block) {
        CallLinkage linked = CallLinkage.caches.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType10(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType10() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, types);
    }

    /**
     * Cell 18, giving the list size that selects the branch in a(b).
     */
    private static int sizeOfRegs(Object regs) {
        CallLinkage linked = CallLinkage.caches.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(regs);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cells 19 and 20 share type (Object, int)int but link separately. a(b) uses regAt when
     * exactly one label is listed, and regAtOrFirst as its last step.
     */
    private static int regAt(Object regs, int n) {
        CallLinkage linked = CallLinkage.caches.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(regs, n);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType11() {
        Class[] types = new Class[]{Object.class, int.class};
        return MethodType.methodType(int.class, types);
    }

    private static int regAtOrFirst(Object regs, int n) {
        CallLinkage linked = CallLinkage.caches.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(regs, n);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 21. a(b, b) returns false at once when this gives false.
     */
    private static boolean sameCategory(Object cat1, Object cat2) {
        CallLinkage linked = CallLinkage.caches.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(cat1, cat2);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType12() {
        Class[] types = new Class[]{Object.class, Object.class};
        return MethodType.methodType(boolean.class, types);
    }

    /**
     * Cells 22 and 23 share type (Object)e, one for each block compared in a(b, b).
     */
    private static com.android.dx.d.d.e categoryOf(Object reg) {
        CallLinkage linked = CallLinkage.caches.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(reg);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static MethodType methodType13() {
        Class[] types = new Class[]{Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, types);
    }

    private static com.android.dx.d.d.e categoryOf2(Object reg1) {
        CallLinkage linked = CallLinkage.caches.get(23);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(23,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(23, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(reg1);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cells 24 and 25 give the two register lists compared in a(b, b).
     */
    private static com.android.dx.util.IntList regsOf(Object block) {
        CallLinkage linked = CallLinkage.caches.get(24);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(24,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType10(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(24, null, error);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static com.android.dx.util.IntList regsOf2(Object block) {
        CallLinkage linked = CallLinkage.caches.get(25);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(25,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType10(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(25, null, error);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cell 26. Only the first list's size is read, and it bounds the comparison loop.
     */
    private static int regCount(Object block) {
        CallLinkage linked = CallLinkage.caches.get(26);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(26,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cells 27 and 28 give the alternate registers; a value of -1 gets special handling in a(b,
     * b).
     */
    private static int registerOf(Object block) {
        CallLinkage linked = CallLinkage.caches.get(27);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(27,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static int registerOf2(Object block) {
        CallLinkage linked = CallLinkage.caches.get(28);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(28,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    /**
     * Cells 29 and 30 read the registers at the same position from the two lists.
     */
    private static int getReg(Object block, int n) {
        CallLinkage linked = CallLinkage.caches.get(29);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(29,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(29, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block, n);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static int getReg2(Object block, int n) {
        CallLinkage linked = CallLinkage.caches.get(30);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(30,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(30, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block, n);
        } catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }

    private static final class CallLinkage {
        /**
         * Thirty-one cells, one for each index 0 to 30 used by the helpers. A null cell means that
         * site has not been linked yet.
         */
        static final AtomicReferenceArray<CallLinkage> caches = new AtomicReferenceArray<>(31);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int index, Object value, LinkageError error) {
            // compareAndSet fills only an empty cell. When two threads race, the first stored
            // result wins and both of them get it from the read below.
            caches.compareAndSet(index, null, new CallLinkage(value, error));
            return caches.get(index);
        }

        Object get() {
            // A stored error is thrown on every call, so a failed link is never retried.
            if (this.error != null) throw this.error;
            return this.value;
        }

        /**
         * arguments are the lookup, name, type and spec in the order bootstrap takes them, so
         * arguments[2] is the expected MethodType.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object object = bootstrap.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type has to equal the requested type, or the invokeExact calls in the
                // helpers would fail with a type mismatch.
                if (!((CallSite) object).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return object;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                // Errors pass through unchanged. Any other throwable is wrapped in
                // BootstrapMethodError.
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires at least two parameters with a Lookup first, then runs the bootstrap.
                // identity on arguments[2], the requested class, casts or unboxes the result to
                // that class.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reason) {
            // A LinkageError cause is returned as it is. Otherwise the checks below replace the
            // default IncompatibleClassChangeError; for example, NoSuchMethodException becomes
            // NoSuchMethodError.
            if (reason.getCause() instanceof LinkageError) {
                return (LinkageError) reason.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reason.getMessage());
            if (reason instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reason.getMessage());
            }
            if (reason instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reason.getMessage());
            }
            if (reason instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reason.getMessage());
            }
            // The cause is kept, or the exception itself when it has no cause.
            linkageError.initCause(reason.getCause() == null ? reason : reason.getCause());
            return linkageError;
        }

        /**
         * Same erased-cast rethrow as in d$y: throws t unchanged and never returns, so callers
         * write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

}
