/*
 * Models one decoded instruction as a record of a codec object, a code value, an operand, a tool
 * object, a base position and a long literal, and offers range-checked views of those values. The
 * static a(d) reads one raw value from a stream, maps it through two linked calls, and passes the
 * results to a third call that builds the concrete f. a(short[]) repeats that over a whole array
 * of code units. Most calls to other classes go through private site$N methods. On first use each
 * one links a CallSite from a shared bootstrap handle, caches it in one AtomicReferenceArray, and
 * then invokes its target exactly.
 */
package com.android.dx.io.intmap;

import java.io.EOFException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Subclasses must supply m() and d(int), and may override n() through r(). The final narrowing
 * getters s() through F() are built on m() and n() through r().
 */
public abstract class f {

    /**
     * Codec object, checked non-null at construction and passed as the first argument when the
     * instruction is written by a(e).
     */
    private final j a;

    /**
     * Code value, which site$5 must accept at construction; c() exposes its low 16 bits.
     */
    private final int b;

    /**
     * Operand value, returned whole by d() and as its low 16 bits by e().
     */
    private final int c;

    /**
     * Object of type com.android.dx.io.d given at construction and returned unchanged by f().
     */
    private final com.android.dx.io.d d;

    /**
     * Base position. a(int) subtracts the caller's cursor from it, and b(int) and c(int) then
     * require that difference to fit 16 or 8 signed bits.
     */
    private final int e;

    /**
     * Literal held as a long. h() returns it whole, while i(), j(), k() and l() return it only
     * when it fits 32, 16, 8 or 4 bits.
     */
    private final long f;

    // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use.
    private static final class Linkage$ {

        /**
         * Eighty-eight slots, indexed 0 to 87. Slot 0 serves site$0, slot 1 the bootstrap handle
         * from handle$0, and slot N + 1 serves site$N for site$1 to site$86. A slot stays null
         * until its first use.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(88);

        /**
         * Linked result, a CallSite or a MethodHandle; null when linking failed.
         */
        final Object value;

        /**
         * Error raised while linking; when set, get() throws it instead of returning value.
         */
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a result with compareAndSet, so the first thread to finish wins. A thread that
         * loses the race discards its own result and returns the one already stored, so all
         * callers of a slot end up sharing one link or one error even if several bootstrapped at
         * once.
         */
        static Linkage$ keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage$(value, error));
            return cells.get(i);
        }

        /**
         * Rethrows a stored linkage error on each call. A site that once failed to link therefore
         * keeps failing the same way, and its slot is non-null, so the site methods never
         * bootstrap it again.
         */
        Object get() {
            LinkageError error = this.error;
            if (error != null) {
                throw error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type, data). The result is accepted only if it is
         * a CallSite whose target type equals arguments[2], the type the site method passed. A
         * non-CallSite gives ClassCastException and a type mismatch gives
         * WrongMethodTypeException. Errors pass through as they are, while any other Throwable,
         * including those two exceptions, is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object callSite = bootstrap.invokeWithArguments(arguments);
                if (callSite instanceof CallSite) {
                    if (((CallSite) callSite).getTarget().type().equals(arguments[2])) {
                        return callSite;
                    }
                    throw new WrongMethodTypeException();
                }
                throw new ClassCastException();
            } catch (Error error) {
                throw error;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Treats the bootstrap's result as a constant. The handle must take at least two
         * parameters with a Lookup first, otherwise BootstrapMethodError is thrown. The result
         * then goes through an identity handle for the class in arguments[2], so a result not of
         * that class ends in a wrapped BootstrapMethodError.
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
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError. A cause that is
         * already a LinkageError is returned as is. Otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException become IllegalAccessError,
         * NoSuchMethodError and NoSuchFieldError, and any other kind becomes
         * IncompatibleClassChangeError. The new error's cause is the exception's own cause when
         * present, else the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            LinkageError error;
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable unchanged without declaring it: the cast to T is unchecked and
         * erased, so checked exceptions escape too. The RuntimeException return type only lets
         * callers write throw pass(th) so the compiler sees the method end there.
         */
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T) th;
        }
    }

    // Bootstrap for the call sites below: unpacks the owner class, method name and descriptor
    // from the data string and links a static or virtual handle adapted to the site's type.
    private static Object WE(MethodHandles.Lookup lookup, String encoded, MethodType type, String data) {
        // The loop body runs once, because attempted is set before any work. An exception is
        // stored in failure, and the continue then leaves the loop for the BootstrapMethodError at
        // the end.
        boolean attempted = false;
        Exception failure = null;

        while (!attempted) {
            MethodHandle handle;
            try {
                attempted = true;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;

                // Builds four key ints from the first eight chars of encoded, pairing them low
                // half first: key[i] holds char 2i in bits 0 to 15 and char 2i + 1 in bits 16 to
                // 31. An encoded shorter than eight chars throws here and so ends in
                // BootstrapMethodError.
                int[] key = new int[4];
                for (int i = 0; i < key.length; i++)
                    key[i] = (encoded.toCharArray()[i * 2 + 1] << 16) | encoded.toCharArray()[i * 2];
                char[] message = data.toCharArray();
                // Transforms data in place, char by char from the start. The four mix values are
                // never reset between blocks, so the mask for any block depends on every block
                // before it, and the chars must be processed in order.
                for (int i = 0, n = message.length; i < n; i++) {
                    // At the start of each 8-char block, 48 rounds stir the pairs mixA, mixB and
                    // mixC, mixD. Each round adds key word round % 4 plus the round number, so
                    // each of the four key words is used twelve times per block.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mixB += mixA + ((mixA << 6) ^ (mixA >> 8)) + (key[round % 4] + round);
                            mixA += mixB + ((mixB << 6) ^ (mixB >> 8)) + (key[round % 4] + round);
                            mixD += mixC + ((mixC << 6) ^ (mixC >> 8)) + (key[round % 4] + round);
                            mixC += mixD + ((mixD << 6) ^ (mixD >> 8)) + (key[round % 4] + round);
                        }
                    }
                    // Each char is XORed with 16 bits of the state. Positions 0 and 4 of a block
                    // take bits 16 to 31 of mixA, 1 and 5 the low bits of mixB, 2 and 6 bits 16 to
                    // 31 of mixC, and 3 and 7 the low bits of mixD. The compound ^= narrows the
                    // int to char, which drops the other bits; positions 0 and 4 share one mask,
                    // as do 1 and 5, and so on.
                    switch (i % 8) {
                        case 0:
                        case 4:
                            message[i] ^= (mixA >> 16);
                            break;
                        case 1:
                        case 5:
                            message[i] ^= mixB;
                            break;
                        case 2:
                        case 6:
                            message[i] ^= (mixC >> 16);
                            break;
                        case 3:
                        case 7:
                            message[i] ^= mixD;
                            break;
                    }
                }
                // Layout after the transform: char 0 selects the lookup kind and char 1 is the
                // length L of the class name stored from index 2. For example, with L = 5 the
                // class name fills indexes 2 to 6 and index 7 holds the method name length. If
                // that length is 3, the name fills 8 to 10 and the descriptor runs from 11 to the
                // end.
                String clazz = new String(message, 2, message[1]);
                // Class.forName resolves with the class loader of f, and the descriptor below is
                // resolved with the same loader passed explicitly, so both must be visible to it.
                Class<?> owner = Class.forName(clazz);
                int methodNameOffset = 2 + message[1];
                int methodNameLength = message[methodNameOffset];
                int methodTypeOffset = methodNameOffset + 1 + methodNameLength;
                String methodName = new String(message, methodNameOffset + 1, methodNameLength);
                String methodTypeString = new String(message, methodTypeOffset, message.length - methodTypeOffset);
                MethodType methodType = MethodType.fromMethodDescriptorString(methodTypeString, f.class.getClassLoader());
                // A first char of 0xb8 selects findStatic and any other value selects findVirtual,
                // which makes the receiver the leading parameter. asType then adapts the handle to
                // the call site's type, for instance casting the Object parameters the site
                // methods pass. It throws if no such adaptation exists, which also ends in
                // BootstrapMethodError.
                handle = (message[0] == 0xb8 ? lookup.findStatic(owner, methodName, methodType) : lookup.findVirtual(owner, methodName, methodType)).asType(type);
            } catch (Exception e) {
                failure = e;
                continue;
            }
            // Returns a ConstantCallSite, so the target cannot change once linked; Linkage$.site
            // then checks that its type equals the requested one.
            return new ConstantCallSite(handle);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Reads one raw value with tool.d() and maps it through site$2 and then site$1 to a j. That j,
     * the raw value and the same tool go to site$0, which returns the new f. Any EOFException
     * passes to the caller.
     */
    public static f a(d tool) throws EOFException {
        int code = tool.d();
        Object opc = site$1(site$2(code));
        return site$0(opc, code, tool);
    }

    /**
     * Builds a sparse array with one slot per code unit. While site$3 reports true for the reader,
     * site$4 supplies an index and a(d) reads the instruction stored there. Java evaluates the
     * index before the right-hand side, so site$4 runs before a(reader) in each pass. Slots for
     * indexes site$4 never returns stay null. An EOFException during any read is wrapped in
     * com.android.a.t, so no partly filled array is returned.
     */
    public static f[] a(short[] code) {
        f[] instructions = new f[code.length];
        V reader = new V(code);
        try {
            while (site$3(reader)) {
                instructions[site$4(reader)] = a(reader);
            }
            return instructions;
        } catch (EOFException e) {
            throw new com.android.a.t(e);
        }
    }

    /**
     * Validates before storing: a null codec throws NullPointerException and a code that site$5
     * rejects throws IllegalArgumentException, both with messages from aa$U.J. The other four
     * values are stored without checks.
     */
    public f(j codec, int code, int operand, com.android.dx.io.d tool, int size, long literal) {

        if (codec == null) {
            throw new NullPointerException(aa$U.J(""));
        }
        if (!site$5(code)) {
            throw new IllegalArgumentException(aa$U.J(""));
        }
        this.a = codec;
        this.b = code;
        this.c = operand;
        this.d = tool;
        this.e = size;
        this.f = literal;
    }

    public final j a() {
        return this.a;
    }

    public final int b() {
        return this.b;
    }

    /**
     * Low 16 bits of the code as a signed short, so a code above 32767 comes back negative; for
     * example 0x8001 gives -32767.
     */
    public final short c() {
        return (short) this.b;
    }

    public final int d() {
        return this.c;
    }

    /**
     * Same 16-bit narrowing for the operand, with no range check, so higher bits are lost.
     */
    public final short e() {
        return (short) this.c;
    }

    public final com.android.dx.io.d f() {
        return this.d;
    }

    public final int g() {
        return this.e;
    }

    /**
     * Distance from the cursor to e, computed as e - cursor in plain int arithmetic. For example,
     * e = 10 and cursor = 4 give 6, and cursor = 14 gives -4.
     */
    public final int a(int cursor) {
        return this.e - cursor;
    }

    /**
     * Returns a(cursor) only when it survives a round trip through short, that is -32768 to 32767;
     * for example 40000 fails. The failure message comes from sites 8, 9, 7 and 6, starting from a
     * prefix by Y$J.x, and is thrown as com.android.a.t.
     */
    public final short b(int cursor) {
        int offset = a(cursor);
        if (offset == ((short) offset)) {
            return (short) offset;
        }
        throw new com.android.a.t(site$6(site$7(site$8(new StringBuilder(), Y$J.x("")),
                site$9(offset))));
    }

    /**
     * Same check for a signed byte, -128 to 127, but the value returned is masked to 0 to 255. An
     * offset of -2 returns 254, and 200 fails because (byte) 200 is -56.
     */
    public final int c(int cursor) {
        int offset = a(cursor);
        if (offset == ((byte) offset)) {
            return offset & 255;
        }
        throw new com.android.a.t(site$10(site$11(site$12(new StringBuilder(), aa$U.J("")),
                site$13(offset))));
    }

    public final long h() {
        return this.f;
    }

    /**
     * Returns the literal as an int only when narrowing loses nothing; 4294967296 fails with a
     * message from sites 16, 17, 15 and 14.
     */
    public final int i() {
        if (this.f == ((int) this.f)) {
            return (int) this.f;
        }
        throw new com.android.a.t(site$14(site$15(site$16(new StringBuilder(), y$k.X("")),
                site$17(this.f))));
    }

    /**
     * The literal must lie in -32768 to 32767 and is narrowed through int first. For 32768 the
     * short is -32768, the comparison fails and com.android.a.t is thrown.
     */
    public final short j() {
        if (this.f == ((short) (int) this.f)) {
            return (short) (int) this.f;
        }
        throw new com.android.a.t(site$18(site$19(site$20(new StringBuilder(), y$k.X("")),
                site$21(this.f))));
    }

    /**
     * Accepts a literal in -128 to 127 and returns its low 8 bits as 0 to 255. So -1 returns 255
     * and 127 returns 127, while 128 fails.
     */
    public final int k() {
        long l = this.f;
        if (l == ((byte) (int) l)) {
            return ((int) this.f) & 255;
        }
        throw new com.android.a.t(site$22(site$23(site$24(new StringBuilder(), Y$J.x("")),
                site$25(this.f))));
    }

    /**
     * Accepts -8 to 7 and returns the low 4 bits, so -8 gives 8, -1 gives 15 and 7 gives 7. The
     * explicit bounds test is needed because the mask alone would accept any value.
     */
    public final int l() {
        long l = this.f;
        if (l < -8 || l > 7) {
            throw new com.android.a.t(site$26(site$27(site$28(new StringBuilder(), aa$U.J("")),
                    site$29(this.f))));
        }
        return ((int) this.f) & 15;
    }

    /**
     * Supplied by each concrete subclass; s() requires its result to fit 16 unsigned bits.
     */
    public abstract int m();

    public abstract f d(int index);

    /**
     * n() to r() default to 0, so a subclass overrides only those it uses; with the default, the
     * matching narrowing getters return 0.
     */
    public int n() {
        return 0;
    }

    public int o() {
        return 0;
    }

    public int p() {
        return 0;
    }

    public int q() {
        return 0;
    }

    public int r() {
        return 0;
    }

    /**
     * Returns m() as a short only when it fits 16 unsigned bits, 0 to 65535. The mask -65536 is
     * 0xFFFF0000, so any negative value also fails. 65535 passes and comes back as the short -1,
     * which callers must read as unsigned. The int is widened to long for site$33 in the failure
     * message.
     */
    public final short s() {
        int value = m();
        if ((value & -65536) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$30(site$31(site$32(new StringBuilder(), D$Z.d("")),
                site$33(value))));
    }

    /**
     * Same 16-bit unsigned check applied to n(). t(), u() and v() differ only in width: 16, 8 and
     * 4 bits.
     */
    public final short t() {
        int value = n();
        if ((value & -65536) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$34(site$35(site$36(new StringBuilder(), y$k.X("")),
                site$37(value))));
    }

    /**
     * n() must be 0 to 255, since -256 is 0xFFFFFF00; for example 255 passes and 256 fails.
     */
    public final short u() {
        int value = n();
        if ((value & -256) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$38(site$39(site$40(new StringBuilder(), aa$U.J("")),
                site$41(value))));
    }

    /**
     * n() must be 0 to 15 under the mask -16, so 16 and -1 both fail.
     */
    public final short v() {
        int value = n();
        if ((value & -16) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$42(site$43(site$44(new StringBuilder(), y$k.X("")),
                site$45(value))));
    }

    /**
     * o() checked against 16 unsigned bits, 0 to 65535, with the failure text built through sites
     * 48, 49, 47 and 46.
     */
    public final short w() {
        int value = o();
        if ((value & -65536) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$46(site$47(site$48(new StringBuilder(), Y$J.x("")),
                site$49(value))));
    }

    /**
     * o() limited to 0 to 255; a value of 300 has bit 8 set and fails.
     */
    public final short x() {
        int value = o();
        if ((value & -256) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$50(site$51(site$52(new StringBuilder(), Y$J.x("")),
                site$53(value))));
    }

    /**
     * o() limited to 0 to 15; for example 9 passes as the short 9 and 16 fails.
     */
    public final short y() {
        int value = o();
        if ((value & -16) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$54(site$55(site$56(new StringBuilder(), D$Z.d("")),
                site$57(value))));
    }

    /**
     * p() within 0 to 65535; the mask sits on the left of the & but the test is the same as in
     * s().
     */
    public final short z() {
        int value = p();
        if ((-65536 & value) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$58(site$59(site$60(new StringBuilder(), y$k.X("")),
                site$61(value))));
    }

    /**
     * p() within 0 to 255, with the message prefix from y$k.X through sites 64, 65, 63 and 62.
     */
    public final short A() {
        int value = p();
        if ((value & -256) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$62(site$63(site$64(new StringBuilder(), y$k.X("")),
                site$65(value))));
    }

    /**
     * p() within 0 to 15, with the message prefix from aa$U.J.
     */
    public final short B() {
        int value = p();
        if ((value & -16) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$66(site$67(site$68(new StringBuilder(), aa$U.J("")),
                site$69(value))));
    }

    /**
     * q() within 0 to 65535; sites 72, 73, 71 and 70 build the failure text.
     */
    public final short C() {
        int value = q();
        if ((-65536 & value) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$70(site$71(site$72(new StringBuilder(), D$Z.d("")),
                site$73(value))));
    }

    /**
     * q() within 0 to 255; 0x1FF has bit 8 set and fails.
     */
    public final short D() {
        int value = q();
        if ((value & -256) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$74(site$75(site$76(new StringBuilder(), D$Z.d("")),
                site$77(value))));
    }

    /**
     * q() within 0 to 15, the narrowest of the three q() views.
     */
    public final short E() {
        int value = q();
        if ((value & -16) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$78(site$79(site$80(new StringBuilder(), y$k.X("")),
                site$81(value))));
    }

    /**
     * r() is offered only at 4-bit width, 0 to 15.
     */
    public final short F() {
        int value = r();
        if ((value & -16) == 0) {
            return (short) value;
        }
        throw new com.android.a.t(site$82(site$83(site$84(new StringBuilder(), D$Z.d("")),
                site$85(value))));
    }

    /**
     * Delegates the write: site$86 receives the codec, this instruction and output in that order,
     * and its linked target does the work.
     */
    public final void a(e output) {
        site$86(this.a, this, output);
    }

    private static f site$0(Object opc, int code, Object tool) {
        Linkage$ linkage;
        try {
            // Slot 0 holds the site that creates the f for a(d). The first caller bootstraps it
            // through handle$0 with type$1. A LinkageError is stored, but any other Error skips
            // the inner catch, leaves the slot null and is retried on the next call.
            linkage = Linkage$.cells.get(0);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(0, null, err);
                }
            }
            // invokeExact requires the static types here to match type$1 exactly. That is why the
            // parameters are declared Object, int, Object and the result is cast to f.
            return (f) ((CallSite) linkage.get()).getTarget().invokeExact(opc, code, tool);
        } catch (Throwable th) {
            // Anything the target throws, checked or not, leaves unchanged through pass.
            throw Linkage$.pass(th);
        }
    }

    private static MethodHandle handle$0() {
        Linkage$ linkage;
        try {
            // Slot 1 caches the bootstrap handle that all site methods share: a static method of f
            // with the type$0 signature, found through this class's own lookup. A reflective
            // failure is converted by failure and stored, so later site links fail with that same
            // error.
            linkage = Linkage$.cells.get(1);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(f.class, "", type$0()), null);
                } catch (ReflectiveOperationException ex) {
                    linkage = Linkage$.keep(1, null, Linkage$.failure(ex));
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(1, null, err);
                }
            }
            return (MethodHandle) linkage.get();
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * Bootstrap signature (Lookup, String, MethodType, String) returning Object, the shape WE has.
     */
    private static MethodType type$0() {
        Class<?>[] args = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
        return MethodType.methodType(Object.class, args);
    }

    /**
     * Type of the creating site: (Object, int, Object) returning f.
     */
    private static MethodType type$1() {
        Class<?>[] args = new Class<?>[]{Object.class, int.class, Object.class};
        return MethodType.methodType(f.class, args);
    }

    private static j site$1(int i) {
        Linkage$ linkage;
        try {
            // Slot 2 links the call that a(d) uses to turn the mapped raw value into a j, typed
            // (int) to j by type$2.
            linkage = Linkage$.cells.get(2);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(2, null, err);
                }
            }
            return (j) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$2() {
        Class<?>[] args = new Class<?>[]{int.class};
        return MethodType.methodType(j.class, args);
    }

    private static int site$2(int i) {
        Linkage$ linkage;
        try {
            // Slot 3 holds the first step of a(d), mapping the value from tool.d() to another int,
            // typed (int) to int.
            linkage = Linkage$.cells.get(3);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(3, null, err);
                }
            }
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$3() {
        Class<?>[] args = new Class<?>[]{int.class};
        return MethodType.methodType(int.class, args);
    }

    private static boolean site$3(Object tool) {
        Linkage$ linkage;
        try {
            // Slot 4 is the loop test of a(short[]), typed (Object) to boolean and invoked with
            // the reader.
            linkage = Linkage$.cells.get(4);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(4, null, err);
                }
            }
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(tool);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$4() {
        Class<?>[] args = new Class<?>[]{Object.class};
        return MethodType.methodType(boolean.class, args);
    }

    private static int site$4(Object tool) {
        Linkage$ linkage;
        try {
            // Slot 5 gives a(short[]) the array index for the instruction about to be read, typed
            // (Object) to int.
            linkage = Linkage$.cells.get(5);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(5, null, err);
                }
            }
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(tool);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$5() {
        Class<?>[] args = new Class<?>[]{Object.class};
        return MethodType.methodType(int.class, args);
    }

    private static boolean site$5(int i) {
        Linkage$ linkage;
        try {
            // Slot 6 is the constructor's code check, typed (int) to boolean; a false result
            // aborts construction.
            linkage = Linkage$.cells.get(6);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(6, null, err);
                }
            }
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static MethodType type$6() {
        Class<?>[] args = new Class<?>[]{int.class};
        return MethodType.methodType(boolean.class, args);
    }

    private static String site$6(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 7 is the last step of b(int)'s failure message, typed (Object) to String and
            // applied to the builder site$7 returns.
            linkage = Linkage$.cells.get(7);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(7, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object) to String, the type of the site that ends each failure message.
     */
    private static MethodType type$7() {
        Class<?>[] args = new Class<?>[]{Object.class};
        return MethodType.methodType(String.class, args);
    }

    private static StringBuilder site$7(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 8, in b(int), takes the builder from site$8 and the offset text from site$9 and
            // yields a StringBuilder.
            linkage = Linkage$.cells.get(8);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(8, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, Object) to StringBuilder, the type of the two middle steps of each failure message.
     */
    private static MethodType type$8() {
        Class<?>[] args = new Class<?>[]{Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, args);
    }

    private static StringBuilder site$8(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 9 starts b(int)'s message with a new StringBuilder and the prefix from Y$J.x.
            linkage = Linkage$.cells.get(9);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(9, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$9(int i) {
        Linkage$ linkage;
        try {
            // Slot 10 renders b(int)'s out-of-range offset as text.
            linkage = Linkage$.cells.get(10);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(10, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (int) to String, used by the two sites that render int offsets, site$9 and site$13.
     */
    private static MethodType type$9() {
        Class<?>[] args = new Class<?>[]{int.class};
        return MethodType.methodType(String.class, args);
    }

    private static String site$10(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 11 closes c(int)'s failure message. The nested calls run innermost first:
            // site$12, then site$13, then site$11, then this one.
            linkage = Linkage$.cells.get(11);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(11, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$11(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 12 joins, in c(int), the builder from site$12 with the text from site$13.
            linkage = Linkage$.cells.get(12);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(12, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$12(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 13 starts c(int)'s message with a new builder and the prefix from aa$U.J.
            linkage = Linkage$.cells.get(13);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(13, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$13(int i) {
        Linkage$ linkage;
        try {
            // Slot 14 gives the text for c(int)'s offset that failed the signed-byte test.
            linkage = Linkage$.cells.get(14);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(14, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(i);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$14(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 15 turns the builder of i()'s message into the String handed to
            // com.android.a.t.
            linkage = Linkage$.cells.get(15);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(15, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$15(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 16 joins i()'s builder with the literal text from site$17.
            linkage = Linkage$.cells.get(16);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(16, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$16(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 17 is the start of i()'s message: a new builder plus the y$k.X prefix.
            linkage = Linkage$.cells.get(17);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(17, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$17(long value) {
        Linkage$ linkage;
        try {
            // Slot 18 renders the whole long literal that did not fit an int.
            linkage = Linkage$.cells.get(18);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(18, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (long) to String, used for literals and for getter values, which arrive as ints widened to
     * long.
     */
    private static MethodType type$10() {
        Class<?>[] args = new Class<?>[]{long.class};
        return MethodType.methodType(String.class, args);
    }

    private static String site$18(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 19 produces the final String of j()'s failure message.
            linkage = Linkage$.cells.get(19);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(19, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$19(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 20 is the middle step of j()'s message, combining builder and literal text.
            linkage = Linkage$.cells.get(20);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(20, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$20(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 21 starts j()'s message with a new builder and the prefix from y$k.X.
            linkage = Linkage$.cells.get(21);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(21, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$21(long value) {
        Linkage$ linkage;
        try {
            // Slot 22 gives the text of a literal outside -32768 to 32767.
            linkage = Linkage$.cells.get(22);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(22, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$22(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 23 produces the final String for k()'s failure.
            linkage = Linkage$.cells.get(23);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(23, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$23(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 24 combines k()'s builder with the text of the rejected literal.
            linkage = Linkage$.cells.get(24);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(24, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$24(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 25 starts k()'s message with the prefix from Y$J.x.
            linkage = Linkage$.cells.get(25);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(25, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$25(long value) {
        Linkage$ linkage;
        try {
            // Slot 26 renders a literal outside -128 to 127.
            linkage = Linkage$.cells.get(26);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(26, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$26(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 27 produces the final String for l()'s failure.
            linkage = Linkage$.cells.get(27);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(27, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$27(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 28 is the middle step of l()'s message.
            linkage = Linkage$.cells.get(28);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(28, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$28(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 29 starts l()'s message with the prefix from aa$U.J.
            linkage = Linkage$.cells.get(29);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(29, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$29(long value) {
        Linkage$ linkage;
        try {
            // Slot 30 renders a literal outside -8 to 7.
            linkage = Linkage$.cells.get(30);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(30, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$30(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 31 produces the final String when m() fails the 16-bit test in s().
            linkage = Linkage$.cells.get(31);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(31, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$31(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 32 joins s()'s builder and the text of m().
            linkage = Linkage$.cells.get(32);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(32, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$32(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 33 starts s()'s message with the prefix from D$Z.d.
            linkage = Linkage$.cells.get(33);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(33, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$33(long value) {
        Linkage$ linkage;
        try {
            // Slot 34 receives m()'s int widened to long and renders it.
            linkage = Linkage$.cells.get(34);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(34, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$34(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 35 produces the final String for t(), the 16-bit view of n().
            linkage = Linkage$.cells.get(35);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(35, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$35(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 36 is the middle step of t()'s message.
            linkage = Linkage$.cells.get(36);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(36, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$36(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 37 starts t()'s message with the prefix from y$k.X.
            linkage = Linkage$.cells.get(37);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(37, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$37(long value) {
        Linkage$ linkage;
        try {
            // Slot 38 renders an n() value that is negative or above 65535.
            linkage = Linkage$.cells.get(38);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(38, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$38(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 39 produces the final String for u(), the 8-bit view of n().
            linkage = Linkage$.cells.get(39);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(39, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$39(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 40 joins u()'s builder and value text.
            linkage = Linkage$.cells.get(40);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(40, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$40(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 41 starts u()'s message with the prefix from aa$U.J.
            linkage = Linkage$.cells.get(41);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(41, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$41(long value) {
        Linkage$ linkage;
        try {
            // Slot 42 renders an n() value outside 0 to 255.
            linkage = Linkage$.cells.get(42);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(42, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$42(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 43 produces the final String for v(), the 4-bit view of n().
            linkage = Linkage$.cells.get(43);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(43, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$43(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 44 is the middle step of v()'s message.
            linkage = Linkage$.cells.get(44);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(44, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$44(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 45 starts v()'s message with the prefix from y$k.X.
            linkage = Linkage$.cells.get(45);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(45, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$45(long value) {
        Linkage$ linkage;
        try {
            // Slot 46 renders an n() value outside 0 to 15.
            linkage = Linkage$.cells.get(46);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(46, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$46(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 47 produces the final String for w(), the 16-bit view of o().
            linkage = Linkage$.cells.get(47);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(47, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$47(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 48 joins w()'s builder with the text of o().
            linkage = Linkage$.cells.get(48);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(48, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$48(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 49 starts w()'s message with the prefix from Y$J.x.
            linkage = Linkage$.cells.get(49);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(49, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$49(long value) {
        Linkage$ linkage;
        try {
            // Slot 50 renders an o() value outside 0 to 65535.
            linkage = Linkage$.cells.get(50);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(50, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$50(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 51 produces the final String for x(), the 8-bit view of o().
            linkage = Linkage$.cells.get(51);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(51, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(51, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$51(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 52 is the middle step of x()'s message.
            linkage = Linkage$.cells.get(52);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(52, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(52, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$52(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 53 starts x()'s message, also with a prefix from Y$J.x.
            linkage = Linkage$.cells.get(53);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(53, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(53, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$53(long value) {
        Linkage$ linkage;
        try {
            // Slot 54 renders an o() value outside 0 to 255.
            linkage = Linkage$.cells.get(54);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(54, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(54, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$54(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 55 produces the final String for y(), the 4-bit view of o().
            linkage = Linkage$.cells.get(55);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(55, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(55, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$55(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 56 joins y()'s builder and value text.
            linkage = Linkage$.cells.get(56);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(56, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(56, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$56(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 57 starts y()'s message with the prefix from D$Z.d.
            linkage = Linkage$.cells.get(57);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(57, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(57, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$57(long value) {
        Linkage$ linkage;
        try {
            // Slot 58 renders an o() value outside 0 to 15.
            linkage = Linkage$.cells.get(58);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(58, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(58, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$58(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 59 produces the final String for z(), the 16-bit view of p().
            linkage = Linkage$.cells.get(59);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(59, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(59, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$59(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 60 is the middle step of z()'s message.
            linkage = Linkage$.cells.get(60);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(60, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(60, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$60(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 61 starts z()'s message with the prefix from y$k.X.
            linkage = Linkage$.cells.get(61);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(61, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(61, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$61(long value) {
        Linkage$ linkage;
        try {
            // Slot 62 renders a p() value outside 0 to 65535.
            linkage = Linkage$.cells.get(62);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(62, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(62, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$62(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 63 produces the final String for A(), the 8-bit view of p().
            linkage = Linkage$.cells.get(63);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(63, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(63, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$63(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 64 joins A()'s builder with the text of p().
            linkage = Linkage$.cells.get(64);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(64, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(64, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$64(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 65 starts A()'s message with the prefix from y$k.X.
            linkage = Linkage$.cells.get(65);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(65, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(65, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$65(long value) {
        Linkage$ linkage;
        try {
            // Slot 66 renders a p() value outside 0 to 255.
            linkage = Linkage$.cells.get(66);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(66, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(66, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$66(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 67 produces the final String for B(), the 4-bit view of p().
            linkage = Linkage$.cells.get(67);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(67, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(67, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$67(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 68 is the middle step of B()'s message.
            linkage = Linkage$.cells.get(68);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(68, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(68, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$68(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 69 starts B()'s message with the prefix from aa$U.J.
            linkage = Linkage$.cells.get(69);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(69, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(69, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$69(long value) {
        Linkage$ linkage;
        try {
            // Slot 70 renders a p() value outside 0 to 15.
            linkage = Linkage$.cells.get(70);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(70, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(70, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$70(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 71 produces the final String for C(), the 16-bit view of q().
            linkage = Linkage$.cells.get(71);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(71, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(71, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$71(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 72 joins C()'s builder and value text.
            linkage = Linkage$.cells.get(72);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(72, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(72, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$72(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 73 starts C()'s message with the prefix from D$Z.d.
            linkage = Linkage$.cells.get(73);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(73, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(73, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$73(long value) {
        Linkage$ linkage;
        try {
            // Slot 74 renders a q() value outside 0 to 65535.
            linkage = Linkage$.cells.get(74);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(74, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(74, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$74(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 75 produces the final String for D(), the 8-bit view of q().
            linkage = Linkage$.cells.get(75);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(75, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(75, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$75(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 76 is the middle step of D()'s message.
            linkage = Linkage$.cells.get(76);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(76, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(76, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$76(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 77 starts D()'s message, again with a D$Z.d prefix.
            linkage = Linkage$.cells.get(77);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(77, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(77, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$77(long value) {
        Linkage$ linkage;
        try {
            // Slot 78 renders a q() value outside 0 to 255.
            linkage = Linkage$.cells.get(78);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(78, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(78, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$78(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 79 produces the final String for E(), the 4-bit view of q().
            linkage = Linkage$.cells.get(79);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(79, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(79, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$79(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 80 joins E()'s builder with the text of q().
            linkage = Linkage$.cells.get(80);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(80, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(80, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$80(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 81 starts E()'s message with the prefix from y$k.X.
            linkage = Linkage$.cells.get(81);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(81, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(81, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$81(long value) {
        Linkage$ linkage;
        try {
            // Slot 82 renders a q() value outside 0 to 15.
            linkage = Linkage$.cells.get(82);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(82, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(82, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$82(Object sb) {
        Linkage$ linkage;
        try {
            // Slot 83 produces the final String for F(), the only view of r().
            linkage = Linkage$.cells.get(83);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(83, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(83, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(sb);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$83(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 84 is the middle step of F()'s message.
            linkage = Linkage$.cells.get(84);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(84, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(84, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static StringBuilder site$84(Object sb, Object arg) {
        Linkage$ linkage;
        try {
            // Slot 85 starts F()'s message with the prefix from D$Z.d.
            linkage = Linkage$.cells.get(85);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(85, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(85, null, err);
                }
            }
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(sb, arg);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static String site$85(long value) {
        Linkage$ linkage;
        try {
            // Slot 86 renders an r() value outside 0 to 15; it is the highest slot used by a
            // message site.
            linkage = Linkage$.cells.get(86);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(86, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(86, null, err);
                }
            }
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    private static void site$86(Object codec, Object instruction, Object output) {
        Linkage$ linkage;
        try {
            // Slot 87, the last one, links the write used by a(e) with type$11; its target returns
            // nothing, so the result of invokeExact is discarded.
            linkage = Linkage$.cells.get(87);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(87, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""), null);
                } catch (LinkageError err) {
                    linkage = Linkage$.keep(87, null, err);
                }
            }
            ((CallSite) linkage.get()).getTarget().invokeExact(codec, instruction, output);
        } catch (Throwable th) {
            throw Linkage$.pass(th);
        }
    }

    /**
     * (Object, Object, Object) returning void, matching the codec, instruction and output passed
     * by a(e).
     */
    private static MethodType type$11() {
        Class<?>[] args = new Class<?>[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(Void.TYPE, args);
    }

}
