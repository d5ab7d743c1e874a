/*
 * Defines one shared instruction format whose public methods test, describe, flag and write
 * instructions that carry exactly two operands, each emitted as a 16-bit short. None of these
 * methods calls its collaborators directly. Each step goes through a private static helper that
 * links a CallSite of a fixed method type on first use and caches it in one of 28 shared slots, or
 * caches the LinkageError that linking raised. Later calls reuse the slot and invoke the site's
 * target with invokeExact. bootstrap21 rebuilds an owner class, method name and descriptor from an
 * encoded string and binds a ConstantCallSite to that method.
 */
package com.android.dx.b.b.a;

import com.android.dx.b.b.I;
import com.android.dx.b.b.l;
import com.android.dx.catches.InstructionFormat;
import com.android.dx.d.b.x;
import com.android.dx.util.AnnotatedOutput;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Format for instructions with two operands, each written out as a short.
 */
public final class u extends InstructionFormat {

    /**
     * {@code non-null;} unique instance of this class
     */
    public static final InstructionFormat b = new u();

    /**
     * This class is not instantiable.
     */
    private u() {
        // This space intentionally left blank.
    }

    /**
     * Builds the text from operand 0 and operand 1 of the list returned by describe, with the
     * value of y$c.x("") placed between them.
     */
    @Override
    public String a(l insn) {
        // Runs first, so slot 0 is linked before any other call site this method uses.
        x operands = describe(insn);
        // Java evaluates arguments left to right, innermost first, so the sites link in this
        // order: slot 7 (operand 0), slot 6, slot 5 with a fresh StringBuilder, then y$c.x, then
        // slot 4, slot 9 (operand 1), slot 8, slot 3, and finally slot 2, which yields the
        // returned String.
        return toStringOf(append(appendSecond(appendThird(new StringBuilder(), toStringOfSecond(memberAt(operands, 0))), y$c.x("")), toStringOfThird(memberAtSecond(operands, 1))));
    }

    /**
     * The result does not depend on insn or verbose.
     */
    @Override
    public String b(l insn, boolean verbose) {
        // Every call returns this same empty literal.
        return "";
    }

    /**
     * The constant matches the three values that the writer below passes on: the value from
     * a(insn, 0) and the two shorts.
     */
    @Override
    public int a() {
        return 3;
    }


    /**
     * Accepts an instruction only when all three tests hold, in this order.
     */
    @Override
    public boolean b(l insn) {
        // This runs before the instanceof test, so slot 10 is linked and its target invoked even
        // for an instruction that is then rejected.
        x operands = describeOperands(insn);
        // The && chain short-circuits. A non-I instruction returns false without reading the
        // operand count, and a count other than exactly 2 returns false before either operand is
        // passed to f. Operand 1 is tested only when operand 0 passes.
        return ((insn instanceof I) && ((intOf(operands) == 2) && f(intOfSecond(memberAtThird(operands, 0))) && f(intOfThird(memberAtFourth(operands, 1)))));
    }

    /**
     * Bit i is set when operand i passes {@code f}.
     */
    @Override
    public BitSet c(l insn) {
        // Uses slot 16 rather than the slots used by describe or describeOperands, so each public
        // method links and caches its own site.
        x operands = describeRegisters(insn);
        // The 2 is only an initial size hint. The set still grows if a target writes a higher
        // index.
        BitSet set = new BitSet(2);
        // Operand 0 goes through slots 19, 18 and 17; operand 1 on the next line uses slots 22, 21
        // and 20. Each operand therefore has its own independently linked sites.
        setFlag(set, 0, f(intOfFourth(memberAtFifth(operands, 0))));
        setFlagSecond(set, 1, f(intOfFifth(memberAtSixth(operands, 1))));
        return set;
    }

    @Override
    public void a(AnnotatedOutput out, l insn) {
        // Slot 23 is linked here, separately from the other describe helpers.
        x operands = describeWrite(insn);
        // The (short) casts keep only the low 16 bits of each int. For example, 70000 (0x11170)
        // becomes 4464 (0x1170), 65535 becomes -1, and -1 stays -1, so values outside the short
        // range are written wrapped rather than rejected.
        a(out, a(insn, 0), ((short) intOfSixth(memberAtSeventh(operands, 0))), ((short) intOfSeventh(memberAtEighth(operands, 1))));
    }

    /**
     * Bootstrap for the invokedynamic call sites of this class; decodes the
     * target from {@code data} with a key taken from {@code name}.
     */
    private static Object bootstrap21(MethodHandles.Lookup caller, String name, MethodType type, String data) {
        // Assigned on every path that reaches the return, because both switch branches set it and
        // any failure leaves through the catch.
        MethodHandle handle;
        try {
            // Four running words make up the keystream. They start at zero on every call and are
            // never reset between blocks.
            int extra = 0;
            int extra2 = 0;
            int extra3 = 0;
            int extra4 = 0;
            int[] key = new int[4];
            // The name must have at least eight chars. A shorter one throws
            // ArrayIndexOutOfBoundsException, which the catch turns into a BootstrapMethodError.
            char[] secondary = name.toCharArray();
            // Packs two chars into each key word, with the odd-indexed char in the high 16 bits.
            // For example, chars 0x0001 and 0x0002 at indices 0 and 1 give key[0] = 0x00020001.
            key[0] = secondary[1] << 16 | secondary[0];
            key[1] = secondary[3] << 16 | secondary[2];
            key[2] = secondary[5] << 16 | secondary[4];
            key[3] = secondary[7] << 16 | secondary[6];
            char[] bytes = data.toCharArray();
            int length = bytes.length;
            // Decodes the chars in place, one 8-char block at a time. Because the state carries
            // over, block n's keystream depends on every round run for earlier blocks, so chars
            // must be processed in order from index 0.
            for (int i = 0; i < length; i++) {
                // The keystream is advanced only at the start of each block, at indices 0, 8, 16
                // and so on. A trailing partial block still gets a full advance.
                if (i % 8 == 0) {
                    // Runs 48 rounds (round 0 through 47), cycling through the four key words with
                    // round % 4. Int addition wraps on overflow, and >> is an arithmetic shift, so
                    // negative words shift in ones.
                    for (int round = 0; round <= 47; round++) {
                        // Each pair mixes as a chain: extra uses extra2, then extra2 uses the new
                        // extra. The pair extra3/extra4 mixes the same way but independently.
                        extra += (extra2 + (extra2 << 6 ^ extra2 >> 8)) + (key[round % 4] + round);
                        extra2 += (extra + (extra << 6 ^ extra >> 8)) + (key[round % 4] + round);
                        extra3 += (extra4 + (extra4 << 6 ^ extra4 >> 8)) + (key[round % 4] + round);
                        extra4 += (extra3 + (extra3 << 6 ^ extra3 >> 8)) + (key[round % 4] + round);
                    }
                }
                // Each block XORs its eight chars with the four state words, using each word
                // twice. With >> 16 a char gets the high half; otherwise the (char) cast keeps the
                // low 16 bits. Indices 0 and 4 share a value, as do 1 and 5, 2 and 6, and 3 and 7.
                switch (i % 8) {
                    case 0: {
                        bytes[i] = (char) (bytes[i] ^ extra2 >> 16);
                    }
                    break;
                    case 1: {
                        bytes[i] = (char) (bytes[i] ^ extra);
                    }
                    break;
                    case 2: {
                        bytes[i] = (char) (bytes[i] ^ extra4 >> 16);
                    }
                    break;
                    case 3: {
                        bytes[i] = (char) (bytes[i] ^ extra3);
                    }
                    break;
                    case 4: {
                        bytes[i] = (char) (bytes[i] ^ extra2 >> 16);
                    }
                    break;
                    case 5: {
                        bytes[i] = (char) (bytes[i] ^ extra);
                    }
                    break;
                    case 6: {
                        bytes[i] = (char) (bytes[i] ^ extra4 >> 16);
                    }
                    break;
                    case 7: {
                        bytes[i] = (char) (bytes[i] ^ extra3);
                    }
                    break;
                }
            }
            // In the decoded chars, index 1 holds the length of the class name that starts at
            // index 2. One-argument Class.forName resolves it with the class loader of this class.
            Class<?> owner = Class.forName(new String(bytes, 2, bytes[1]));
            // A leading char equal to the tested constant selects findStatic. Any other value
            // selects findVirtual.
            switch (bytes[0]) {
                case '\u00b8': {
                    // Layout after the class name: the char at bytes[1] + 2 holds the method-name
                    // length, the name starts at bytes[1] + 3, and the rest is a method
                    // descriptor. For example, if bytes[1] is 5 and the char at index 7 is 3, the
                    // name spans indices 8 to 10 and the descriptor runs from 11 to the end.
                    handle = caller.findStatic(owner, new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]), MethodType.fromMethodDescriptorString(new String(bytes, (bytes[1] + bytes[bytes[1] + 2]) + 3, (bytes.length - (bytes[1] + bytes[bytes[1] + 2])) - 3), u.class.getClassLoader()));
                }
                break;
                default:
                    handle = caller.findVirtual(owner, new String(bytes, bytes[1] + 3, bytes[bytes[1] + 2]), MethodType.fromMethodDescriptorString(new String(bytes, (bytes[1] + bytes[bytes[1] + 2]) + 3, (bytes.length - (bytes[1] + bytes[bytes[1] + 2])) - 3), u.class.getClassLoader()));
                    break;
            }
            // Adapts the found handle to the type the call site requested. A type that cannot be
            // converted throws WrongMethodTypeException, which is caught below.
            handle = handle.asType(type);
        } catch (Exception ex) {
            // Every failure, from a short name to a missing class or method, becomes a
            // BootstrapMethodError with no cause attached.
            throw new BootstrapMethodError();
        }
        // The target is fixed once linked, so each call site keeps the method it resolved the
        // first time.
        return new ConstantCallSite(handle);
    }

    /**
     * Holds the outcome of one linking attempt. Either site is set and error is null, or the
     * reverse.
     */
    private final static class CallSiteBivalve {

        /**
         * Indices 0 through 27 are each used by exactly one helper in this class. A new helper
         * needs a free index, and the array must grow if none is left.
         */
        final static AtomicReferenceArray<CallSiteBivalve> bivalves = new AtomicReferenceArray<>(28);

        final Object site;

        final LinkageError error;

        CallSiteBivalve(Object site, LinkageError error) {
            this.site = site;
            this.error = error;
        }

        /**
         * compareAndSet only succeeds while the slot is still null, so when threads race, the
         * first entry stored wins. Every caller gets that entry back, even a thread whose own
         * attempt gave a different result.
         */
        static CallSiteBivalve installSite(int index, Object site, LinkageError error) {
            // A stored failure is never replaced. A slot that recorded an error keeps throwing it,
            // with no retry.
            bivalves.compareAndSet(index, null, new CallSiteBivalve(site, error));
            return bivalves.get(index);
        }

        /**
         * Rethrows the same cached LinkageError on every call instead of linking again.
         */
        Object get() {
            if (error != null) {
                throw (error);
            }
            return site;
        }

        /**
         * args must follow the bootstrap's parameter order: lookup, name, requested MethodType,
         * data. args[2] is therefore the type that the returned site's target must equal exactly.
         */
        static Object callInvoke(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                // A bootstrap that returns anything other than a CallSite is reported as
                // ClassCastException. That exception is then wrapped below as a
                // BootstrapMethodError.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!(((CallSite) result).getTarget().type().equals(args[2]))) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw (error);
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object callLdc(MethodHandle bootstrap, Object... args) {
            Object result = null;
            try {
                if ((!(bootstrap.type().parameterCount() >= 2)) || (!(bootstrap.type().parameterType(0) == MethodHandles.Lookup.class))) {
                    throw new BootstrapMethodError();
                }
                result = MethodHandles.identity(((Class) (args[2]))).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw (error);
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
            return result;
        }

        /**
         * Turns a failed reflective lookup into the LinkageError that matches its kind. A cause
         * that is already a LinkageError is returned unchanged.
         */
        static LinkageError handleError(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) (ex.getCause());
            }
            // IncompatibleClassChangeError is the default for any other
            // ReflectiveOperationException, such as ClassNotFoundException.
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
            // Uses the lookup's own cause when there is one, and otherwise the lookup exception
            // itself. The new error was built with only a message, so its cause can still be set
            // here.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        /**
         * The unchecked cast lets a checked Throwable leave without a throws clause. The method
         * always throws, and its RuntimeException return type lets callers write "throw
         * rethrow(t)" so that the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw ((T) (thrown));
        }
    }

    /**
     * Lazy-link pattern shared by every helper below: read the slot, link and store on a miss,
     * then call the cached target. Only the slot index and the MethodType differ from helper to
     * helper.
     */
    private static x describe(Object insn) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(0);
        // null means no attempt has finished yet. Two threads can both link here, and installSite
        // keeps only the first result.
        if (bivalve == null) {
            try {
                // A LinkageError from callInvoke or bootstrapHandle is caught and cached. Any
                // other error propagates and leaves the slot empty, so the next call tries again.
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), "");
                bivalve = CallSiteBivalve.installSite(0, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(0, null, error);
            }
        }
        try {
            // invokeExact requires the static call type, (Object)x here, to equal describeType
            // exactly. Changing the parameter or the cast breaks the call with
            // WrongMethodTypeException.
            return ((x) (((CallSite) (bivalve.get())).getTarget().invokeExact(insn)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Shared by every helper. Slot 1 holds the resolved handle itself rather than a CallSite, so
     * all sites are linked through one handle.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(1);
        if (bivalve == null) {
            try {
                // Resolves a static method of this class with the type from lookupType. A lookup
                // failure is converted by handleError and cached, so it is reported again on every
                // later call.
                MethodHandle bootstrap = MethodHandles.lookup().findStatic(u.class, "", lookupType());
                bivalve = CallSiteBivalve.installSite(1, bootstrap, null);
            } catch (ReflectiveOperationException ex) {
                bivalve = CallSiteBivalve.installSite(1, null, CallSiteBivalve.handleError(ex));
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(1, null, error);
            }
        }
        return ((MethodHandle) (bivalve.get()));
    }

    /**
     * (Lookup, String, MethodType, String) returning Object, which is the same shape as
     * bootstrap21's signature and the four arguments each helper passes to callInvoke.
     */
    private static MethodType lookupType() {
        Class<?>[] array = new Class<?>[]{
                MethodHandles.Lookup.class,
                String.class, MethodType.class, String.class
        };
        return MethodType.methodType(Object.class, array);
    }

    /**
     * (Object) returning x. Slots 0, 10, 16 and 23 request this type.
     */
    private static MethodType describeType() {
        Class<?>[] array = new Class<?>[]{
                (Object.class)};
        return MethodType.methodType(x.class, array);
    }

    /**
     * Slot 2, typed (Object)String. It is the last step of the string built in a(l).
     */
    private static String toStringOf(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(2);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "");
                bivalve = CallSiteBivalve.installSite(2, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(2, null, error);
            }
        }
        try {
            return ((String) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * (Object) returning String. Slots 2, 6 and 8 use it.
     */
    private static MethodType stringType() {
        Class<?>[] array = new Class<?>[]{
                (Object.class)};
        return MethodType.methodType(String.class, array);
    }

    /**
     * Slot 3, typed (Object, Object)StringBuilder. appendSecond and appendThird share this type,
     * but each has its own slot and so its own linked site.
     */
    private static StringBuilder append(Object builder, Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(3);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), "");
                bivalve = CallSiteBivalve.installSite(3, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(3, null, error);
            }
        }
        try {
            return ((StringBuilder) (((CallSite) (bivalve.get())).getTarget().invokeExact(builder, value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * (Object, Object) returning StringBuilder. The declared helper parameters are Object, so the
     * call sites receive them as Object whatever their runtime class.
     */
    private static MethodType appendType() {
        Class<?>[] array = new Class<?>[]{
                (Object.class),
                (Object.class)};
        return MethodType.methodType(StringBuilder.class, array);
    }

    /**
     * Slot 4. In a(l) it receives the builder from appendThird and the y$c.x value.
     */
    private static StringBuilder appendSecond(Object builder, Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(4);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), "");
                bivalve = CallSiteBivalve.installSite(4, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(4, null, error);
            }
        }
        try {
            return ((StringBuilder) (((CallSite) (bivalve.get())).getTarget().invokeExact(builder, value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 5. In a(l) it is the first append, applied to the fresh StringBuilder and the text of
     * operand 0.
     */
    private static StringBuilder appendThird(Object builder, Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(5);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", appendType(), "");
                bivalve = CallSiteBivalve.installSite(5, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(5, null, error);
            }
        }
        try {
            return ((StringBuilder) (((CallSite) (bivalve.get())).getTarget().invokeExact(builder, value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 6. Converts operand 0 to text before appendThird runs.
     */
    private static String toStringOfSecond(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(6);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "");
                bivalve = CallSiteBivalve.installSite(6, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(6, null, error);
            }
        }
        try {
            return ((String) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 7, typed (Object, int). The int goes to the target unboxed, so the index argument must
     * stay a primitive int.
     */
    private static com.android.dx.d.b.u memberAt(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(7);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(7, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(7, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * (Object, int) returning com.android.dx.d.b.u. All eight memberAt helpers use this type.
     */
    private static MethodType memberType() {
        Class<?>[] array = new Class<?>[]{
                (Object.class),
                (int.class)};
        return MethodType.methodType(com.android.dx.d.b.u.class, array);
    }

    /**
     * Slot 8. Converts operand 1 for the final append in a(l).
     */
    private static String toStringOfThird(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(8);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), "");
                bivalve = CallSiteBivalve.installSite(8, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(8, null, error);
            }
        }
        try {
            return ((String) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 9. Fetches operand 1 for a(l).
     */
    private static com.android.dx.d.b.u memberAtSecond(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(9);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(9, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(9, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 10, used only by b(l). Its result is read for its count and for both operands.
     */
    private static x describeOperands(Object insn) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(10);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), "");
                bivalve = CallSiteBivalve.installSite(10, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(10, null, error);
            }
        }
        try {
            return ((x) (((CallSite) (bivalve.get())).getTarget().invokeExact(insn)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 11, typed (Object)int. b(l) compares its result with 2.
     */
    private static int intOf(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(11);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(11, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(11, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * (Object) returning int. The primitive return is why each caller casts to int directly rather
     * than unboxing an Integer.
     */
    private static MethodType intType() {
        Class<?>[] array = new Class<?>[]{
                (Object.class)};
        return MethodType.methodType(int.class, array);
    }

    /**
     * Slot 12. Gives b(l) the value of operand 0 that is passed to f.
     */
    private static int intOfSecond(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(12);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(12, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(12, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 13. Fetches operand 0 for b(l).
     */
    private static com.android.dx.d.b.u memberAtThird(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(13);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(13, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(13, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 14. Gives b(l) the value of operand 1 that is passed to f.
     */
    private static int intOfThird(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(14);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(14, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(14, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 15. Fetches operand 1 for b(l).
     */
    private static com.android.dx.d.b.u memberAtFourth(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(15);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(15, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(15, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 16, used only by c(l).
     */
    private static x describeRegisters(Object insn) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(16);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), "");
                bivalve = CallSiteBivalve.installSite(16, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(16, null, error);
            }
        }
        try {
            return ((x) (((CallSite) (bivalve.get())).getTarget().invokeExact(insn)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 17, typed (Object, int, boolean)void. c(l) uses it for bit 0.
     */
    private static void setFlag(Object set, int index, boolean value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(17);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", setFlagType(), "");
                bivalve = CallSiteBivalve.installSite(17, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(17, null, error);
            }
        }
        try {
            ((CallSite) (bivalve.get())).getTarget().invokeExact(set, index, value);
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * (Object, int, boolean) returning void. setFlag and setFlagSecond share it.
     */
    private static MethodType setFlagType() {
        Class<?>[] array = new Class<?>[]{
                (Object.class),
                (int.class),
                (boolean.class)};
        return MethodType.methodType(void.class, array);
    }

    /**
     * Slot 18. Gives c(l) the value of operand 0.
     */
    private static int intOfFourth(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(18);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(18, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(18, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 19. Fetches operand 0 for c(l).
     */
    private static com.android.dx.d.b.u memberAtFifth(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(19);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(19, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(19, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 20. c(l) uses it for bit 1.
     */
    private static void setFlagSecond(Object set, int index, boolean value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(20);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", setFlagType(), "");
                bivalve = CallSiteBivalve.installSite(20, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(20, null, error);
            }
        }
        try {
            ((CallSite) (bivalve.get())).getTarget().invokeExact(set, index, value);
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 21. Gives c(l) the value of operand 1.
     */
    private static int intOfFifth(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(21);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(21, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(21, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 22. Fetches operand 1 for c(l).
     */
    private static com.android.dx.d.b.u memberAtSixth(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(22);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(22, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(22, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 23, used only by the write method.
     */
    private static x describeWrite(Object insn) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(23);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", describeType(), "");
                bivalve = CallSiteBivalve.installSite(23, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(23, null, error);
            }
        }
        try {
            return ((x) (((CallSite) (bivalve.get())).getTarget().invokeExact(insn)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 24. Its int result is narrowed to the first short that gets written.
     */
    private static int intOfSixth(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(24);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(24, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(24, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 25. Fetches operand 0 for the write method.
     */
    private static com.android.dx.d.b.u memberAtSeventh(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(25);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(25, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(25, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 26. Its int result is narrowed to the second short that gets written.
     */
    private static int intOfSeventh(Object value) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(26);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", intType(), "");
                bivalve = CallSiteBivalve.installSite(26, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(26, null, error);
            }
        }
        try {
            return ((int) (((CallSite) (bivalve.get())).getTarget().invokeExact(value)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }

    /**
     * Slot 27, the highest index, which fills the 28-slot array.
     */
    private static com.android.dx.d.b.u memberAtEighth(Object list, int index) {
        CallSiteBivalve bivalve = CallSiteBivalve.bivalves.get(27);
        if (bivalve == null) {
            try {
                Object site = CallSiteBivalve.callInvoke(bootstrapHandle(), MethodHandles.lookup(), "", memberType(), "");
                bivalve = CallSiteBivalve.installSite(27, site, null);
            } catch (LinkageError error) {
                bivalve = CallSiteBivalve.installSite(27, null, error);
            }
        }
        try {
            return ((com.android.dx.d.b.u) (((CallSite) (bivalve.get())).getTarget().invokeExact(list, index)));
        } catch (Throwable thrown) {
            throw CallSiteBivalve.rethrow(thrown);
        }
    }
}
