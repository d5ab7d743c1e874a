/*
 * Re-encodes a short-array instruction stream. encode decodes the input into an f array and passes
 * it to the InstructionDispatcher that the constructor filled with five visitors, each given this
 * instance. It then writes every non-null entry of the instructions field through a W writer and
 * returns that writer's short array. The context, the slot array, the running index and the 16-bit
 * check reach other classes through the static access$ methods, and encode resets the array and
 * index on each call. Registration, decoding, dispatch, writing and message building go through
 * helpers that link a CallSite once via the bootstrap method dn and cache it, or its LinkageError,
 * in one slot of CallLinkage.cells.
 */
package com.android.dx.c;

import com.android.a.v;
import com.android.dx.io.intmap.W;
import com.android.dx.io.intmap.f;
import com.android.dx.io.InstructionDispatcher;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Re-encodes instructions by passing each decoded instruction through the
 * visitors registered on the dispatcher.
 */
final class o {
    /**
     * Set once in the constructor and read elsewhere only through access$200.
     */
    private final m context;
    /**
     * Built once per instance and given its visitors in the constructor, so every encode call
     * reuses the same dispatcher and visitors.
     */
    private final InstructionDispatcher output;
    /**
     * Slot array for the current encode: replaced at each call with one the length of the decoded
     * input, and entries still null afterwards are skipped when writing.
     */
    private f[] instructions;
    /**
     * Next slot to hand out, returned and advanced by access$100 and reset to 0 at the start of
     * each encode.
     */
    private int index;

    /**
     * Constructs an instance.
     *
     * @param context context handed to the instruction visitors
     */
    public o(m context) {
        this.context = context;
        this.output = new InstructionDispatcher();
        // Visitors are registered in the fixed order r, t, u, q, s, and each holds this instance.
        dispatchCall0(output, new r(this));
        dispatchCall1(output, new t(this));
        dispatchCall2(output, new u(this));
        dispatchCall3(output, new q(this));
        dispatchCall4(output, new s(this));
    }

    /**
     * Decodes rawInsns, dispatches the decoded array, then writes this.instructions in slot order,
     * so output order follows slot order rather than input order.
     */
    public short [] encode(short [] rawInsns) {
        f[] instructions = decodeInstructions(rawInsns);
        int insnsSize = instructions.length;

        // The reset must happen before dispatch: access$000 and access$100 read this array and
        // index, and leftovers from an earlier encode would otherwise be reused.
        this.instructions = new f[insnsSize];
        index = 0;

        dispatchAllInsns(output, instructions);

        W shortWriter = new W(insnsSize);
        for (f insn : this.instructions) {
            // Slots that were never filled stay null and contribute nothing to the output; an
            // input that decodes to nothing gives an empty slot array and no writes.
            if (insn != null) {
                dispatchInsn(insn, shortWriter);
            }
        }
        return toShortArray(shortWriter);
    }

    /** Throws when the value does not fit in 16 bits and the range form is not used. */
    private static void checkRange(boolean isRegRange, int register) {
        if (!isRegRange && (register > 65535)) {
            // The message is assembled inside out: appendObject2 first, then appendInt with the
            // register, then appendObject, then toStr.
            throw new v(toStr(appendObject(appendInt(appendObject2(new StringBuilder(),
                    d$r.y("")), register), d$r.y(""))));
        }
    }

    /**
     * Returns the live slot array of the current encode, not a copy.
     */
    static f[] access$000(o encoder) {
        return encoder.instructions;
    }

    /**
     * Post-increment: the first call after encode's reset returns 0, the next 1, and so on, so
     * each call claims a distinct slot.
     */
    static int access$100(o encoder) {
        return encoder.index++;
    }

    /**
     * Exposes the constructor's context to other classes in the package.
     */
    static m access$200(o encoder) {
        return encoder.context;
    }

    /**
     * Lets other classes in the package apply the same 16-bit register check.
     */
    static void access$300(boolean isRegRange, int register) {
        checkRange(isRegRange, register);
    }

    /**
     * Bootstrap for the call sites below: decodes the owner class, method name and
     * descriptor from {@code constantInformation} and links to that method.
     */
    private static Object dn(MethodHandles.Lookup callerClass, String reference,
                             MethodType methodType, String constantInformation) {
        // Holds the last failure, but the method ends with a BootstrapMethodError that carries no
        // cause.
        Exception ouch = null;
        // The body runs exactly once: training turns true as soon as the try starts, so a thrown
        // exception ends the loop and falls through to the error below.
        for (boolean training = false; !training;) {
            try {
                training = true;
                int seedA = 0;
                int seedB = 0;
                int seedC = 0;
                int seedD = 0;
                // Each key packs two chars of reference, the odd index in the high 16 bits;
                // reference needs at least eight chars or the index fails and linking ends in
                // BootstrapMethodError.
                int [] keys = new int[4];
                char [] refChars = reference.toCharArray();
                keys[0] = refChars[1] << 16 | refChars[0];
                keys[1] = refChars[3] << 16 | refChars[2];
                keys[2] = refChars[5] << 16 | refChars[4];
                keys[3] = refChars[7] << 16 | refChars[6];
                char [] constantChars = constantInformation.toCharArray();
                int length = constantChars.length;
                for (int i = 0; i < length; i++) {
                    // Every eighth char the four seeds are stirred for another 48 rounds; they are
                    // never reset, so each block of eight chars gets a different mix.
                    if (i % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            seedB += seedA + ((seedA << 6) ^ (seedA >> 8)) + (keys[round % 4] + round);
                            seedA += seedB + ((seedB << 6) ^ (seedB >> 8)) + (keys[round % 4] + round);
                            seedD += seedC + ((seedC << 6) ^ (seedC >> 8)) + (keys[round % 4] + round);
                            seedC += seedD + ((seedD << 6) ^ (seedD >> 8)) + (keys[round % 4] + round);
                        }
                    }
                    // Each char is XORed with the low 16 bits of a seed value picked by its
                    // position in the block: positions 0 and 4 use seedA shifted right 16, 1 and 5
                    // seedB, 2 and 6 seedC shifted, 3 and 7 seedD.
                    switch (i % 8) {
                    case 0:
                        constantChars[i] = (char)(constantChars[i] ^ (seedA >> 16));
                        break;
                    case 1:
                        constantChars[i] = (char)(constantChars[i] ^ seedB);
                        break;
                    case 2:
                        constantChars[i] = (char)(constantChars[i] ^ (seedC >> 16));
                        break;
                    case 3:
                        constantChars[i] = (char)(constantChars[i] ^ seedD);
                        break;
                    case 4:
                        constantChars[i] = (char)(constantChars[i] ^ (seedA >> 16));
                        break;
                    case 5:
                        constantChars[i] = (char)(constantChars[i] ^ seedB);
                        break;
                    case 6:
                        constantChars[i] = (char)(constantChars[i] ^ (seedC >> 16));
                        break;
                    case 7:
                        constantChars[i] = (char)(constantChars[i] ^ seedD);
                        break;
                    default:
                        break;
                    }
                }
                // Decoded layout: char 0 picks the lookup kind, char 1 is the class name length L,
                // and the class name fills chars 2 to L+1.
                String target = new String(constantChars, 2, constantChars[1]);
                Class owner = Class.forName(target);
                // The method name length N sits at index L+2 and the name starts at L+3; for
                // example L=3 and N=2 put the name at chars 6 and 7.
                String name = new String(constantChars, constantChars[1] + 3, constantChars[constantChars[1] + 2]);
                // The descriptor is everything after the name, from L+N+3 to the end; with L=3,
                // N=2 and twelve chars it is chars 8 to 11.
                String type = new String(constantChars, constantChars[1] + constantChars[constantChars[1] + 2] + 3,
                        constantChars.length - (constantChars[1] + constantChars[constantChars[1] + 2] + 3));
                // The descriptor's types are resolved with this class's loader.
                MethodType mt = MethodType.fromMethodDescriptorString(type, o.class.getClassLoader());
                MethodHandle mh = null;
                // A kind char of 184 links a static method; every other value links a virtual one.
                switch (constantChars[0]) {
                case 184:
                    mh = callerClass.findStatic(owner, name, mt);
                    break;
                default:
                    mh = callerClass.findVirtual(owner, name, mt);
                    break;
                }
                // asType adapts the found handle to the call site's exact type, and the
                // ConstantCallSite keeps that target fixed.
                MethodHandle result = mh.asType(methodType);
                return new ConstantCallSite(result);
            } catch (Exception e) {
                ouch = e;
            }
        }
        // Reached only after an exception; the stored cause is not attached.
        throw new BootstrapMethodError();
    }
    /**
     * Links slot 0 on first use, then invokes its target with the dispatcher and visitor; the
     * other single-slot helpers below repeat this pattern with their own slot number and type.
     */
    private static void dispatchCall0(Object instructionDispatcher,
                                      Object visitor) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(0);
        // A null slot means not yet linked; keep's compare-and-set lets only the first of racing
        // threads store a result, and every caller then uses that stored entry.
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    0,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidObjectObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                // A linkage failure is cached too, so later calls rethrow the same error instead
                // of relinking.
                callLinkage = o.CallLinkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get())
                .getTarget()
                .invokeExact(instructionDispatcher, visitor);
        } catch (Throwable t) {
            // rethrow lets checked throwables from the target escape without being declared.
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Returns the handle to dn in slot 1, looked up once by name with bootstrapType and cached.
     */
    private static MethodHandle bootstrapHandle() {
        o.CallLinkage cl = o.CallLinkage.cells.get(1);
        if (cl == null) {
            try {
                cl =
                    o.CallLinkage.keep(
                        1,
                        (MethodHandle)
                            MethodHandles.lookup()
                                .findStatic(
                                    o.class,
                                    "",
                                    bootstrapType()),
                        null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures are turned into the matching LinkageError before caching, so
                // get throws an unchecked error.
                cl =
                    o.CallLinkage.keep(
                        1, null, o.CallLinkage.failure(e));
            } catch (LinkageError e) {
                cl = o.CallLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cl.get();
    }
    /**
     * Must match dn's parameter list: a lookup, a reference string, the site's type and a constant
     * string, returning Object.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(
            Object.class,
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class,
            String.class);
    }
    private static MethodType voidObjectObjectType() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }
    /**
     * Same pattern as dispatchCall0 but cached in slot 2.
     */
    private static void dispatchCall1(Object instructionDispatcher,
                                      Object visitor) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(2);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    2,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidObjectObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get())
                .getTarget()
                .invokeExact(instructionDispatcher, visitor);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Same pattern, slot 3.
     */
    private static void dispatchCall2(Object instructionDispatcher,
                                      Object visitor) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(3);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    3,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidObjectObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get())
                .getTarget()
                .invokeExact(instructionDispatcher, visitor);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Same pattern, slot 4.
     */
    private static void dispatchCall3(Object instructionDispatcher,
                                      Object visitor) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(4);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    4,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidObjectObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get())
                .getTarget()
                .invokeExact(instructionDispatcher, visitor);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Same pattern, slot 5.
     */
    private static void dispatchCall4(Object instructionDispatcher,
                                      Object visitor) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(5);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    5,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidObjectObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get())
                .getTarget()
                .invokeExact(instructionDispatcher, visitor);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Slot 6, typed (short[])f[]; the cast on the result is what gives invokeExact that return
     * type.
     */
    private static f[] decodeInstructions(short [] rawInsns) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(6);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    6,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        decodeType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(6, null, error);
            }
        }
        try {
            return
                (f[])
                    ((CallSite) callLinkage.get())
                        .getTarget()
                        .invokeExact(rawInsns);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    private static MethodType decodeType() {
        return MethodType.methodType(f[].class, short[].class);
    }
    /**
     * Slot 7, typed (Object, f[])void.
     */
    private static void dispatchAllInsns(Object instructionDispatcher,
                                         f[] instructions) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(7);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    7,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        dispatchType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get())
                .getTarget()
                .invokeExact(instructionDispatcher, instructions);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    private static MethodType dispatchType() {
        return MethodType.methodType(void.class, Object.class, f[].class);
    }
    /**
     * Slot 8; called once for each non-null slot with the writer.
     */
    private static void dispatchInsn(Object insn,
                                     Object writer) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(8);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    8,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        voidObjectObjectType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) callLinkage.get()).getTarget().invokeExact(insn, writer);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Slot 9, typed (Object)short[].
     */
    private static short [] toShortArray(Object writer) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(9);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    9,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toShortArrayType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(9, null, error);
            }
        }
        try {
            return
                (short[])
                    ((CallSite) callLinkage.get()).getTarget().invokeExact(writer);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    private static MethodType toShortArrayType() {
        return MethodType.methodType(short[].class, Object.class);
    }
    /**
     * Slot 10, typed (Object)String.
     */
    private static String toStr(Object builder) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(10);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    10,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toStringType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) callLinkage.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    private static MethodType toStringType() {
        return MethodType.methodType(String.class, Object.class);
    }
    /**
     * Slot 11; slot 13 has the same type but a separate cached link.
     */
    private static StringBuilder appendObject(Object builder,
                                              Object msg) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(11);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    11,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectPairType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(11, null, error);
            }
        }
        try {
            return
                (StringBuilder)
                    ((CallSite) callLinkage.get())
                        .getTarget()
                        .invokeExact(builder, msg);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    private static MethodType objectPairType() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }
    /**
     * Slot 12; the int parameter keeps the register value unboxed through invokeExact.
     */
    private static StringBuilder appendInt(Object builder, int i) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(12);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    12,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        appendIntType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(12, null, error);
            }
        }
        try {
            return
                (StringBuilder)
                    ((CallSite) callLinkage.get())
                        .getTarget()
                        .invokeExact(builder, i);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    private static MethodType appendIntType() {
        return MethodType.methodType(StringBuilder.class, Object.class, int.class);
    }
    private static StringBuilder appendObject2(Object builder,
                                               Object msg) {
        o.CallLinkage callLinkage = o.CallLinkage.cells.get(13);
        if (callLinkage == null) {
            try {
                callLinkage =
                o.CallLinkage.keep(
                    13,
                    o.CallLinkage.link(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        objectPairType(),
                        ""),
                    null);
            } catch (LinkageError error) {
                callLinkage = o.CallLinkage.keep(13, null, error);
            }
        }
        try {
            return
                (StringBuilder)
                    ((CallSite) callLinkage.get())
                        .getTarget()
                        .invokeExact(builder, msg);
        } catch (Throwable t) {
            throw o.CallLinkage.rethrow(t);
        }
    }
    /**
     * Cache of one entry per linked site: a slot holds either a value or the error to rethrow, and
     * once set it never changes.
     */
    private static final class CallLinkage {
        /**
         * Fourteen slots: 0 and 2 to 5 for the registration calls, 1 for the bootstrap handle, and
         * 6 to 13 for the remaining helpers in order.
         */
        static final AtomicReferenceArray<o.CallLinkage> cells =
            new AtomicReferenceArray<>(14);
        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Returns whatever the slot holds after the attempt, which may be another thread's entry
         * rather than the one just built.
         */
        static o.CallLinkage keep(int idx, Object value, LinkageError error) {
            cells.compareAndSet(idx, null, new o.CallLinkage(value, error));
            return cells.get(idx);
        }

        /**
         * A cached error is thrown again on every call, not only the first.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the given arguments and checks that the result is a CallSite
         * whose target type equals bsmParams[2], the requested type; Errors pass through unchanged
         * and other throwables become BootstrapMethodError.
         */
        static Object link(MethodHandle bsm, Object... bsmParams) {
            try {
                Object result = bsm.invokeWithArguments(bsmParams);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(bsmParams[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, then passes its
         * result through an identity handle for the class in bsmParams[2], which checks the result
         * against that class.
         */
        static Object constant(MethodHandle bsm,
                               Object... bsmParams) {
            try {
                if (bsm.type().parameterCount() < 2
                    || bsm.type().parameterType(0)
                    != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles
                    .identity((Class<?>) bsmParams[2])
                    .invoke(bsm.invokeWithArguments(bsmParams));
            } catch (Error t) {
                throw t;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError nested inside the exception is returned as is; otherwise the later checks
         * override the default, giving IllegalAccessError, NoSuchMethodError or NoSuchFieldError
         * by exception type.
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
            // The cause is the nested exception when there is one, otherwise the reflective
            // exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Throws cause unchanged while the compiler treats it as unchecked; it never returns, and
         * the RuntimeException return type lets callers write throw in front of it.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
            throw (T) cause;
        }
    }
}
