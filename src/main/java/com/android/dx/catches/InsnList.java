/*
 * Stores instructions of type l at fixed indices, in storage inherited from k, together with a
 * register count that getRegisterCount returns as given. create fills a new instance index by
 * index and then calls c_(). getEndAddress, writeBytecode, getMaxSize and writeText read the
 * elements back through the inherited f. Every operation on an element, builder or writer goes
 * through a private static helper. Each helper links a CallSite once, caches it or its
 * LinkageError in a slot of CallSiteLinkage.cells, and invokes its target with invokeExact.
 * writeBytecode adds annotations first, then writes the bytes, then checks the code-unit count
 * against getEndAddress.
 */
package com.android.dx.catches;

import com.android.dx.b.b.l;
import com.android.dx.b.b.n;
import com.android.dx.util.AnnotatedOutput;
import com.android.dx.f.k;
import com.android.dx.util.IndentingWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * List of instructions.
 */
public final class InsnList extends k {
    /** {@code >= 0;} register count */
    private final int registerCount;

    /**
     * Creates an instance from an {@link java.util.ArrayList} of {@link
     * Insn}s.
     *
     * @param insns {@code non-null;} the instructions
     * @param registerCount {@code >= 0;} register count
     * @return {@code non-null;} an appropriately-constructed instance
     */
    public static InsnList create(ArrayList<l> insns,
            int registerCount) {

        // sz comes from callSize on the argument list and fixes the new list's capacity. Each
        // index i is then filled with callGet(insns, i), so an element that is not an l fails the
        // cast with ClassCastException before c_() runs.
        int sz = callSize(insns);
        InsnList result = new InsnList(sz, registerCount);

        for (int i = 0; i < sz; i++) {
            result.setInsn(i, (l) callGet(insns, i));
        }

        // c_() runs only after every index from 0 to sz - 1 has been set, and the same instance is
        // then returned.
        result.c_();

        return result;
    }

    /**
     * Constructs an instance. All indices are initially empty.
     *
     * @param size {@code >= 0;} the size of the list
     * @param registerCount {@code >= 0;} register count
     */
    public InsnList(int size, int registerCount) {
        super(size);
        // The count is stored as given; nothing here checks the documented >= 0 range.
        this.registerCount = registerCount;
    }

    /**
     * Gets the instruction at the given index.
     *
     * @param n {@code n >= 0 && n < size();} which index
     * @return the indexed instruction
     */
    public l get(int n) {
        // The inherited f supplies the element; the cast to l throws ClassCastException if some
        // other type was stored at that index.
        return (l) f(n);
    }

    /**
     * Sets the instruction at the given index.
     *
     * @param n {@code n >= 0 && n < size();} which index
     * @param insn {@code non-null;} the instruction
     */
    public void setInsn(int n, l insn) {
        a(n, insn);
    }

    /**
     * Gets the end address, which is the address following the last
     * instruction, in 16-bit code units. If {@link #size} is zero, this
     * method always returns zero.
     *
     * @return {@code >= 0;} end address
     */
    public int getEndAddress() {
        // An empty list has no last instruction, so zero is returned before get is called.
        // Otherwise only the last element is consulted, through callNextAddress.
        int sz = b();
        if (sz == 0) {
            return 0;
        }

        l last = get(sz - 1);
        return callNextAddress(last);
    }

    /**
     * Writes an instruction list to the given output.
     *
     * @param out {@code non-null;} where to output to
     */
    public void writeBytecode(AnnotatedOutput out) {
        // Size of out before this call, so the check at the end measures only the bytes this call
        // writes, even when out already holds earlier data.
        int startAt = out.size();
        int sz = b();

        // Annotations are added in a first pass before any byte is written, and only when out has
        // marks. Each annotate call covers the byte count of one instruction in list order,
        // matching the bytes the second loop writes.
        if (out.hasMarks()) {
            boolean verbose = out.isDebug();
            for (int i = 0; i < sz; i++) {
                l insn = (l) f(i);
                // callCodeSize counts 16-bit code units and annotate counts bytes, so the count is
                // doubled; an instruction of 3 units is annotated as 6 bytes.
                int codeSize = callCodeSize(insn) * 2;
                String insnStr;

                if ((codeSize == 0) && (! verbose)) {
                    // Zero-size instruction in non-verbose mode: no listing.
                    insnStr = null;
                } else {
                    // The listing line is bounded by the annotation width out reports, and the
                    // last argument here is always true, whatever the debug flag.
                    insnStr = callListingString(insn, StringCipher.decrypt(""), out.getAnnotationWidth(), true);
                }
                if (insnStr != null) {
                    out.annotate(codeSize, insnStr);
                } else if (codeSize != 0) {
                    /*
                     * Still account for the bytes the instruction
                     * occupies.
                     */
                    out.annotate(codeSize, "");
                }
            }
        }

        // Second pass: each instruction writes itself to out through callWriteTo, in list order.
        for (int i = 0; i < sz; i++) {
            l insn = (l) f(i);
            try {
                callWriteTo(insn, out);
            } catch (RuntimeException ex) {
                // Only RuntimeException is caught. It goes to callWithContext with a message built
                // from a prefix and the failing instruction, and the returned value is thrown.
                // Because writeBytecode declares no checked exceptions, the language requires that
                // value to be an unchecked throwable. Errors pass through unwrapped.
                throw callWithContext(ex, callContextToString(callAppendInsn(callAppendContextPrefix(new java.lang.StringBuilder(), StringCipher.decrypt("")), insn)));
            }
        }

        int endAt = out.size();
        // Bytes written are halved back to code units; 10 bytes give 5 units, and an odd byte
        // count would round down.
        int writtenSz = (endAt - startAt) / 2;
        // Expected count in code units, taken from the last instruction; zero for an empty list.
        int expectedSz = getEndAddress();

        /*
         * Verify that the code unit count is right by comparing
         * with the end address.
         */
        if (writtenSz != expectedSz) {
            // The message is built by chained appends in this order: prefix, expected count,
            // separator, written count. The exception is thrown after all bytes have already gone
            // to out.
            throw new RuntimeException(callMessageToString(callAppendWrittenSize(callAppendSeparator(callAppendExpectedSize(callAppendMismatchPrefix(new java.lang.StringBuilder(), StringCipher.decrypt("")), expectedSz), StringCipher.decrypt("")), writtenSz)));
        }
    }

    /**
     * Gets the register count given at construction.
     *
     * @return {@code >= 0;} register count
     */
    public int getRegisterCount() {
        return registerCount;
    }

    /**
     * Returns the largest count reported by the method constants that
     * the instructions refer to.
     *
     * @return {@code >= 0;} the largest count found
     */
    public int getMaxSize() {
        // Starts from zero, so an empty list, or one with no matching instruction, returns 0. The
        // result is the maximum, not the sum: counts 2, 5 and 3 give 5.
        int sz = b();
        int result = 0;

        for (int i = 0; i < sz; i++) {
            l insn = (l) f(i);

            // Only instances of CstIndexedInsn whose constant is an f contribute; every other
            // instruction is skipped.
            if (insn instanceof CstIndexedInsn) {
                com.android.dx.d.c.a_2 cst = callGetConstant((CstIndexedInsn) insn);
                if (cst instanceof com.android.dx.d.c.f) {
                    // 113 is the invoke-static opcode
                    boolean isStatic = callOpcodeFamily(callGetOpcode(insn)) == 113;
                    // The static flag changes how callParameterWordCount counts, so one constant
                    // can yield different counts under different opcodes.
                    int size = callParameterWordCount((com.android.dx.d.c.f) cst, isStatic);

                    if (size > result) {
                        result = size;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Writes a listing of the instructions to the given {@link
     * Writer}. Zero-size instructions are only listed if
     * {@code verbose} is {@code true}.
     *
     * @param out {@code non-null;} where to write to
     * @param prefix {@code non-null;} prefix to attach to each line of output
     * @param verbose whether to be verbose
     */
    public void writeText(Writer out, String prefix, boolean verbose) {
        IndentingWriter iw;

        // Indent 0 with the caller's prefix; every listing line goes through this wrapper rather
        // than straight to out.
        iw = new IndentingWriter(out, 0, prefix);

        try {
            // Makes the IOException handler legal; the dynamic calls do not declare it.
            if (false) {
                throw (IOException) null;
            }

            int sz = b();

            for (int i = 0; i < sz; i++) {
                l insn = (l) f(i);
                String insnStr;

                // Uses its own call-site slot, separate from the one writeBytecode uses, but keeps
                // the same rule: zero-size instructions are listed only in verbose mode.
                if ((callCodeSizeForText(insn) == 0) && (!verbose)) {
                    // Zero-size instruction in non-verbose mode: no listing.
                    insnStr = null;
                } else {
                    // Here the second argument is a literal and the width is 0, and verbose is
                    // passed on, whereas writeBytecode always passes true.
                    insnStr = callListingStringForText(insn, "", 0, verbose);
                }

                if (insnStr != null) {
                    callWrite(iw, insnStr);
                }
            }

            // Flushed once after the whole list, not per line.
            callFlush(iw);
        } catch (IOException ex) {
            // Any IOException from writing or flushing is rethrown unchecked, with the original as
            // its cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Writes the contents of this instance as {@link #writeText} does,
     * writing to the given stream.
     *
     * @param out {@code non-null;} where to write to
     * @param prefix {@code non-null;} prefix to attach to each line of output
     * @param verbose whether to be verbose
     */
    public void writeStream(OutputStream out, String prefix, boolean verbose) {
        // Wraps the stream in an OutputStreamWriter using the platform default charset. The writer
        // is flushed but never closed, so the caller's stream stays open.
        OutputStreamWriter w = new OutputStreamWriter(out);

        writeText(w, prefix, verbose);

        try {
            // Makes the IOException handler legal; the dynamic call does not declare it.
            if (false) {
                throw (IOException) null;
            }
            // Second flush, this time of the OutputStreamWriter itself, after writeText has
            // flushed its IndentingWriter.
            callFlushStream(w);
        } catch (IOException ex) {
            // Converted to an unchecked exception, as in writeText.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Bootstrap method with the shape bootstrapType describes. It transforms strings into a class
     * name, member name and descriptor, then resolves a static or virtual method through lookup.
     * The handle is adapted to methodType and wrapped in a ConstantCallSite. Any exception on the
     * way leads to BootstrapMethodError.
     */
    private static Object bootstrap23(MethodHandles.Lookup lookup, String seed, MethodType methodType, String strings) {
        int tail = 0;
        MethodHandle handle = null;
        Exception failure = null;
        // tail is set to 2 as the first step of the try, so the body runs once. On success it
        // returns. On an exception, continue re-tests the condition, leaves the loop and throws a
        // BootstrapMethodError with no cause attached.
        while (tail == 0) {
            try {
                tail = 2;
                int seed_0 = 0x0;
                int seed_1 = 0x0;
                int seed_2 = 0x0;
                int seed_3 = 0x0;
                int[] key = new int[4];
                char[] seed_chars = seed.toCharArray();
                // The first eight chars of seed become four 32-bit words, with the higher-index
                // char in the upper half; for chars c0 and c1, key[0] is c1 << 16 | c0. A seed
                // shorter than eight chars throws ArrayIndexOutOfBoundsException and ends in
                // BootstrapMethodError.
                key[0] = (seed_chars[1] << 16) | seed_chars[0];
                key[1] = (seed_chars[3] << 16) | seed_chars[2];
                key[2] = (seed_chars[5] << 16) | seed_chars[4];
                key[3] = (seed_chars[7] << 16) | seed_chars[6];
                char[] string_chars = strings.toCharArray();
                int limit = string_chars.length;
                for (int str_index = 0x0; str_index < limit; str_index++) {
                    // Before each group of eight chars the four seed words take 48 more mixing
                    // steps. They are declared outside the loop, so each group continues from the
                    // previous state instead of restarting.
                    if (str_index % 8 == 0) {
                        for (int index = 0x0; index <= 47; index++) {
                            seed_1 += seed_0 + (seed_0 << 0x6 ^ seed_0 >> 0x8) + (key[index % 4] + index);
                            seed_0 += seed_1 + (seed_1 << 0x6 ^ seed_1 >> 0x8) + (key[index % 4] + index);
                            seed_3 += seed_2 + (seed_2 << 0x6 ^ seed_2 >> 0x8) + (key[index % 4] + index);
                            seed_2 += seed_3 + (seed_3 << 0x6 ^ seed_3 >> 0x8) + (key[index % 4] + index);
                        }
                    }
                    // Each char is XORed with 16 bits of one seed word. Positions 0, 2, 4 and 6
                    // use the upper half of seed_0 or seed_2. Positions 1, 3, 5 and 7 use the
                    // lower half of seed_1 or seed_3, through the char cast. So positions 4 to 7
                    // reuse the words of positions 0 to 3.
                    switch (str_index % 8) {
                        case 0: string_chars[str_index] = (char) (seed_0 >> 0x10 ^ string_chars[str_index]); break;
                        case 1: string_chars[str_index] = (char) (seed_1 ^ string_chars[str_index]); break;
                        case 2: string_chars[str_index] = (char) (seed_2 >> 0x10 ^ string_chars[str_index]); break;
                        case 3: string_chars[str_index] = (char) (seed_3 ^ string_chars[str_index]); break;
                        case 4: string_chars[str_index] = (char) (seed_0 >> 0x10 ^ string_chars[str_index]); break;
                        case 5: string_chars[str_index] = (char) (seed_1 ^ string_chars[str_index]); break;
                        case 6: string_chars[str_index] = (char) (seed_2 >> 0x10 ^ string_chars[str_index]); break;
                        case 7: string_chars[str_index] = (char) (seed_3 ^ string_chars[str_index]); break;
                    }
                }
                // Layout after the transform: char 0 is a tag and char 1 the class-name length L,
                // with the class name from index 2. Char L + 2 is the member-name length M, with
                // the name from L + 3. Everything from L + M + 3 to the end is the method
                // descriptor.
                Class<?> owner = Class.forName(new String(string_chars, 2, string_chars[1]));
                MethodHandle methodHandle;
                switch (string_chars[0]) {
                    // Tag 0xb8 selects findStatic; any other tag selects findVirtual, whose handle
                    // takes the receiver as an extra first parameter.
                    case 0xb8:
                        // Types named in the descriptor are resolved through the class loader of
                        // InsnList.
                        methodHandle = lookup.findStatic(owner, new String(string_chars, string_chars[1] + 3, string_chars[string_chars[1] + 2]),
                          MethodType.fromMethodDescriptorString(new String(string_chars, string_chars[1] + string_chars[string_chars[1] + 2] + 3,
                          string_chars.length - (string_chars[1] + string_chars[string_chars[1] + 2] + 3)), InsnList.class.getClassLoader()));
                        break;
                    default: methodHandle = lookup.findVirtual(owner, new String(string_chars, string_chars[1] + 3, string_chars[string_chars[1] + 2]),
                     MethodType.fromMethodDescriptorString(new String(string_chars, string_chars[1] + string_chars[string_chars[1] + 2] + 3,
                     string_chars.length - (string_chars[1] + string_chars[string_chars[1] + 2] + 3)), InsnList.class.getClassLoader()));
                }
                // asType adapts the handle to the call-site type; an incompatible type throws
                // WrongMethodTypeException, which takes the BootstrapMethodError path.
                handle = methodHandle.asType(methodType);
            }
            catch (Exception e) {
                failure = e;
                continue;
            }
            // A ConstantCallSite keeps this target for good; later calls through the slot never
            // re-resolve.
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }

    /**
     * Each helper of this shape owns one slot in CallSiteLinkage.cells, here slot 0. The first
     * call links a call site through CallSiteLinkage.site, passing the bootstrap handle, a lookup,
     * the helper's MethodType and two string arguments, and stores the result. Later calls reuse
     * the stored site without linking again.
     */
    private static int callSize(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                // A linkage failure is cached too, so every later call on this slot throws the
                // same LinkageError from get() instead of retrying.
                linked = CallSiteLinkage.keep(0x0, null, e);
            }
        }
        try {
            // invokeExact needs the call to match the target type exactly, (Object)int here, which
            // site has already checked against objectToInt; changing a parameter or return type
            // means changing both. Any throwable from the target leaves through pass unchanged and
            // undeclared.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 1 caches the bootstrap handle shared by every other slot. It is found with findStatic
     * in InsnList using bootstrapType, which matches the parameter list of bootstrap23.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x1, MethodHandles.lookup().findStatic(InsnList.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective lookup failures are mapped by failure to a matching LinkageError
                // subclass before being cached.
                linked = CallSiteLinkage.keep(0x1, null, CallSiteLinkage.failure(e));
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x1, null, e);
            }
        }
        // Throws the cached error if the lookup failed. A helper calling this inside its own try
        // then stores that error in its own slot as well.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match the parameters of bootstrap23: Lookup, String, MethodType, String, returning
        // Object.
        Class<?>[] ptypes = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, ptypes);
    }

    private static MethodType objectToInt() {
        // Shared by slots 0, 3, 4, 0x11 and 0x14; each of those helpers invokes with one Object
        // and casts the result to int.
        Class<?>[] ptypes = new Class<?>[] {Object.class};
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Slot 2, typed (Object, int)Object; create casts the raw result to l.
     */
    private static Object callGet(Object p1, int p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectIntToObject(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x2, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectIntToObject() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, int.class};
        return MethodType.methodType(Object.class, ptypes);
    }

    /**
     * Slot 3; getEndAddress calls it only with the last instruction of the list.
     */
    private static int callNextAddress(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x3, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 4, used by the annotation pass of writeBytecode; writeText uses slot 0x14 instead.
     */
    private static int callCodeSize(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x4, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 5 shares its MethodType with slot 0x15, but each slot links and caches its own call
     * site.
     */
    private static String callListingString(Object p1, Object p2, int p3, boolean p4) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectIntBoolToString(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x5, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectObjectIntBoolToString() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, Object.class, int.class, boolean.class};
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slot 6. With a void type, invokeExact is called as a bare statement; any cast there would
     * change the call's type and break the exact match.
     */
    private static void callWriteTo(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToVoid(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x6, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectObjectToVoid() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, Object.class};
        return MethodType.methodType(void.class, ptypes);
    }

    /**
     * Slot 7; the declared return type d is what lets writeBytecode throw the result directly.
     */
    private static com.android.a.a.d callWithContext(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToWrap(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x7, null, e);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectObjectToWrap() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, ptypes);
    }

    /**
     * Slot 8; slot 0xb below has the same (Object)String type but a separate call site.
     */
    private static String callContextToString(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToString(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x8, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectToString() {
        Class<?>[] ptypes = new Class<?>[] {Object.class};
        return MethodType.methodType(String.class, ptypes);
    }

    /**
     * Slots 9, 0xa, 0xd and 0xf all use objectObjectToBuilder and return a StringBuilder, which
     * lets writeBytecode nest the append calls inside one another; each still owns a separate call
     * site.
     */
    private static java.lang.StringBuilder callAppendInsn(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToBuilder(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x9, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectObjectToBuilder() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, Object.class};
        return MethodType.methodType(java.lang.StringBuilder.class, ptypes);
    }

    private static java.lang.StringBuilder callAppendContextPrefix(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0xa);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0xa, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToBuilder(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0xa, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String callMessageToString(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0xb);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0xb, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToString(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0xb, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slots 0xc and 0xe take an int second argument, so they use objectIntToBuilder.
     */
    private static java.lang.StringBuilder callAppendWrittenSize(Object p1, int p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0xc);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0xc, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectIntToBuilder(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0xc, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectIntToBuilder() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, int.class};
        return MethodType.methodType(java.lang.StringBuilder.class, ptypes);
    }

    private static java.lang.StringBuilder callAppendSeparator(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0xd);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0xd, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToBuilder(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0xd, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static java.lang.StringBuilder callAppendExpectedSize(Object p1, int p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0xe);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0xe, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectIntToBuilder(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0xe, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static java.lang.StringBuilder callAppendMismatchPrefix(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0xf);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0xf, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToBuilder(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0xf, null, e);
            }
        }
        try {
            return (java.lang.StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x10; getMaxSize tests its a_2 result with instanceof f.
     */
    private static com.android.dx.d.c.a_2 callGetConstant(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToConstant(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x10, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.a_2) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectToConstant() {
        Class<?>[] ptypes = new Class<?>[] {Object.class};
        return MethodType.methodType(com.android.dx.d.c.a_2.class, ptypes);
    }

    /**
     * Slot 0x11; getMaxSize compares its int result with 113.
     */
    private static int callOpcodeFamily(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x11, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x12; getMaxSize passes its n result straight to callOpcodeFamily.
     */
    private static n callGetOpcode(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToDop(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x12, null, e);
            }
        }
        try {
            return (n) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectToDop() {
        Class<?>[] ptypes = new Class<?>[] {Object.class};
        return MethodType.methodType(n.class, ptypes);
    }

    /**
     * Slot 0x13, typed (Object, boolean)int; the boolean is the static flag from getMaxSize.
     */
    private static int callParameterWordCount(Object p1, boolean p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectBoolToInt(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x13, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectBoolToInt() {
        Class<?>[] ptypes = new Class<?>[] {Object.class, boolean.class};
        return MethodType.methodType(int.class, ptypes);
    }

    /**
     * Slot 0x14, the text-listing counterpart of slot 4.
     */
    private static int callCodeSizeForText(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToInt(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x14, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static String callListingStringForText(Object p1, Object p2, int p3, boolean p4) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectIntBoolToString(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x15, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2, p3, p4);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x16, void like slot 6; writeText calls it once per listed instruction.
     */
    private static void callWrite(Object p1, Object p2) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectObjectToVoid(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x16, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Slot 0x17 flushes the IndentingWriter in writeText; slot 0x18 below flushes the
     * OutputStreamWriter in writeStream.
     */
    private static void callFlush(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToVoid(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x17, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    private static MethodType objectToVoid() {
        Class<?>[] ptypes = new Class<?>[] {Object.class};
        return MethodType.methodType(void.class, ptypes);
    }

    private static void callFlushStream(Object p1) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0x18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0x18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "", objectToVoid(), ""), null);
            } catch (LinkageError e) {
                linked = CallSiteLinkage.keep(0x18, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p1);
        } catch (Throwable t) {
            throw CallSiteLinkage.pass(t);
        }
    }

    /**
     * Record cached per slot: the linked value, or the LinkageError that linking raised.
     */
    private static final class CallSiteLinkage {

        /**
         * 0x19 is 25 slots, indices 0 to 0x18, and each index is used by exactly one helper above;
         * a new helper needs a free index and a larger array.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(0x19);

        final Object value;

        final LinkageError error;

        CallSiteLinkage(Object p1, LinkageError p2) {
            value = p1;
            error = p2;
        }

        static CallSiteLinkage keep(int p1, Object p2, LinkageError p3) {
            // compareAndSet installs the record only while the slot is still empty, and the
            // re-read returns whichever record won. Threads racing to link one slot therefore all
            // use the first stored call site or error.
            cells.compareAndSet(p1, null, new CallSiteLinkage(p2, p3));
            return cells.get(p1);
        }

        Object get() {
            if (error != null) {
                // A stored error is rethrown on every call, the same instance each time.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle p1, Object... p2) {
            try {
                // p2 carries the bootstrap arguments in order: lookup, name, MethodType, extra
                // string.
                Object o = p1.invokeWithArguments(p2);
                if (!(o instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal p2[2], the MethodType the helper passed, since the
                // helper's invokeExact relies on it. Every non-Error throwable, this check
                // included, becomes a BootstrapMethodError with it as cause.
                if (!((CallSite) o).getTarget().type().equals(p2[0x2])) {
                    throw new WrongMethodTypeException();
                }
                return o;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle p1, Object... p2) {
            try {
                // Requires a bootstrap handle with at least two parameters and a Lookup first. The
                // result is then passed through the identity of the class in p2[2], which adapts
                // it to that type.
                if ((p1.type().parameterCount() < 2) || ! p1.type().parameterType(0x0).equals(MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) p2[0x2]).invoke(p1.invokeWithArguments(p2));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException p1) {
            // A LinkageError cause is returned as is. Otherwise NoSuchMethodException becomes
            // NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError,
            // IllegalAccessException becomes IllegalAccessError, and anything else becomes
            // IncompatibleClassChangeError. The original exception or its cause is attached.
            if (p1.getCause() instanceof LinkageError) {
                return (LinkageError) p1.getCause();
            }
            LinkageError e = new IncompatibleClassChangeError(p1.getMessage());
            if (p1 instanceof IllegalAccessException) {
                e = new IllegalAccessError(p1.getMessage());
            }
            if (p1 instanceof NoSuchMethodException) {
                e = new NoSuchMethodError(p1.getMessage());
            }
            if (p1 instanceof NoSuchFieldException) {
                e = new NoSuchFieldError(p1.getMessage());
            }
            e.initCause((p1.getCause() == null) ? p1 : p1.getCause());
            return e;
        }

        static <T extends Throwable> RuntimeException pass(Throwable p1) throws T {
            // The cast to T is erased, so the throwable leaves as it is without being declared.
            // The RuntimeException return type only lets callers write throw pass(t); no value is
            // ever returned.
            throw (T) p1;
        }
    }
}
