package com.android.dx.a.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Simulates the effect of single bytecode instructions on the machine state.
 */
public class M extends a_2 {

    /**
     * Creates an instance.
     * @param desc The method data.
     */
    public M(com.android.dx.d.d.a_2 desc) {
        super(desc);
    }

    /**
     * Simulates one instruction.
     * @param state Machine state the result is applied to.
     * @param p Position in code of current instruction.
     * @param op Value of opcode at offset.
     */
    @Override
    public void a(n state, int p, int op) {
        switch (op) {
            case 0x00: // nop
            case 0x4f: // iastore
            case 0x57: // pop
            case 0x58: // pop2
            case 0x99: // ifeq
            case 0x9a: // ifne
            case 0x9b: // iflt
            case 0x9c: // ifge
            case 0x9d: // ifgt
            case 0x9e: // ifle
            case 0x9f: // if_icmpeq
            case 0xa0: // if_icmpne
            case 0xa1: // if_icmplt
            case 0xa2: // if_icmpge
            case 0xa3: // if_icmpgt
            case 0xa4: // if_icmple
            case 0xa5: // if_acmpeq
            case 0xa6: // if_acmpne
            case 0xa7: // goto
            case 0xa9: // ret
            case 0xab: // lookupswitch
            case 0xac: // ireturn
            case 0xb1: // return
            case 0xb3: // putstatic
            case 0xb5: // putfield
            case 0xbf: // athrow
            case 0xc2: // monitorenter
            case 0xc3: // monitorexit
            case 0xc6: // ifnull
            case 0xc7: // ifnonnull
                // Nothing added back to stack
                m();
                break;

            case 0x12: // ldc
            case 0x14: // ldc2_w
                a((com.android.dx.d.d.d) g());
                break;

            case 0x15: // iload
            case 0x36: // istore
                a(c(0));
                break;

            case 0x2e: // iaload
            case 0x60: // iadd
            case 0x64: // isub
            case 0x68: // imul
            case 0x6c: // idiv
            case 0x70: // irem
            case 0x74: // ineg
            case 0x78: // ishl
            case 0x7a: // ishr
            case 0x7c: // iushr
            case 0x7e: // iand
            case 0x80: // ior
            case 0x82: // ixor
            case 0x84: // iinc
            case 0x85: // i2l
            case 0x86: // i2f
            case 0x87: // i2d
            case 0x88: // l2i
            case 0x89: // l2f
            case 0x8a: // l2d
            case 0x8b: // f2i
            case 0x8c: // f2l
            case 0x8d: // f2d
            case 0x8e: // d2i
            case 0x8f: // d2l
            case 0x90: // d2f
            case 0x91: // i2b
            case 0x92: // i2c
            case 0x93: // i2s
            case 0x94: // lcmp
            case 0x95: // fcmpl
            case 0x96: // fcmpg
            case 0x97: // dcmpl
            case 0x98: // dcmpg
            case 0xbe: // arraylength
                a((com.android.dx.d.d.d) e());
                break;

            case 0x59: // dup
            case 0x5a: // dup_x1
            case 0x5b: // dup_x2
            case 0x5c: // dup2
            case 0x5d: // dup2_x1
            case 0x5e: // dup2_x2
            case 0x5f: // swap
                m();
                // Each nibble of the layout selects an argument (1-based) to push back
                for (int layout = f(); layout != 0; layout >>= 4) {
                    b(c((layout & 0xf) - 1));
                }
                break;

            case 0xa8: // jsr
                a(new x(h()));
                break;

            case 0xb2: // getstatic
            case 0xb4: // getfield
            case 0xb6: // invokevirtual
            case 0xb8: // invokestatic
            case 0xb9: // invokeinterface
                {
                    com.android.dx.d.d.c type = ((com.android.dx.d.d.d) g()).a();
                    if (type == com.android.dx.d.d.c.u) {
                        // Nothing added back to stack
                        m();
                        break;
                    }
                    a((com.android.dx.d.d.d) type);
                    break;
                }

            case 0xb7: // invokespecial
                {
                    com.android.dx.d.d.c receiverType = c(0).a();
                    if (isUninitialized(receiverType)) {
                        markInitialized(state, receiverType);
                    }
                    com.android.dx.d.d.c type = ((com.android.dx.d.d.d) g()).a();
                    if (type == com.android.dx.d.d.c.u) {
                        // Nothing added back to stack
                        m();
                        break;
                    }
                    a((com.android.dx.d.d.d) type);
                    break;
                }

            case 0xbb: // new
                a((com.android.dx.d.d.d) uninitializedAt(classTypeOf((com.android.dx.d.c.z) g()), p));
                break;

            case 0xbc: // newarray
            case 0xc0: // checkcast
            case 0xc5: // multianewarray
                a((com.android.dx.d.d.d) poolType((com.android.dx.d.c.z) g()));
                break;

            case 0xbd: // anewarray
                a((com.android.dx.d.d.d) arrayOf(poolClass((com.android.dx.d.c.z) g())));
                break;

            case 0xc1: // instanceof
                a((com.android.dx.d.d.d) com.android.dx.d.d.c.r);
                break;

            default:
                throw new RuntimeException(toText(append(appendFirst(new StringBuilder(),
                        o$u.u("")),
                        intToString(op))));
        }

        a(state);
    }

    /**
     * Bootstrap for the call sites of this class. The packed string is
     * decoded with a key derived from the name; it holds the kind of call,
     * the owner class, the method name and the method descriptor.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String packedString) {
        boolean done = false;

        while (!done) {
            MethodHandle mh;
            try {
                done = true;
                int key1 = 0;
                int key2 = 0;
                int key3 = 0;
                int key4 = 0;
                int[] k = new int[4];
                char[] nameChars = name.toCharArray();
                k[0] = nameChars[1] << 16 | nameChars[0];
                k[1] = nameChars[3] << 16 | nameChars[2];
                k[2] = nameChars[5] << 16 | nameChars[4];
                k[3] = nameChars[7] << 16 | nameChars[6];

                char[] rtn = packedString.toCharArray();
                int length = rtn.length;

                for (int i = 0; i < length; i++) {
                    if (i % 8 == 0) {
                        for (int pho = 0; pho <= 47; pho++) {
                            key2 += key1 + ((key1 << 6) ^ (key1 >> 8)) + (k[pho % 4] + pho);
                            key1 += key2 + ((key2 << 6) ^ (key2 >> 8)) + (k[pho % 4] + pho);
                            key4 += key3 + ((key3 << 6) ^ (key3 >> 8)) + (k[pho % 4] + pho);
                            key3 += key4 + ((key4 << 6) ^ (key4 >> 8)) + (k[pho % 4] + pho);
                        }
                    }

                    switch (i % 8) {
                        case 0:
                            rtn[i] = (char) ((key1 >> 16) ^ rtn[i]);
                            break;
                        case 1:
                            rtn[i] = (char) (key2 ^ rtn[i]);
                            break;
                        case 2:
                            rtn[i] = (char) ((key3 >> 16) ^ rtn[i]);
                            break;
                        case 3:
                            rtn[i] = (char) (key4 ^ rtn[i]);
                            break;
                        case 4:
                            rtn[i] = (char) ((key1 >> 16) ^ rtn[i]);
                            break;
                        case 5:
                            rtn[i] = (char) (key2 ^ rtn[i]);
                            break;
                        case 6:
                            rtn[i] = (char) ((key3 >> 16) ^ rtn[i]);
                            break;
                        case 7:
                            rtn[i] = (char) (key4 ^ rtn[i]);
                            break;
                        default:
                            break;
                    }
                }

                Class<?> rcls = Class.forName(new String(rtn, 2, rtn[1]));
                MethodHandle found;

                switch (rtn[0]) {
                    case 0xb8: // invokestatic
                        found = lookup.findStatic(rcls,
                                                  new String(rtn, rtn[1]+3, rtn[rtn[1]+2]),
                                                  MethodType.fromMethodDescriptorString(new String(rtn, rtn[1]+rtn[rtn[1]+2]+3, rtn.length-(rtn[1]+rtn[rtn[1]+2]+3)), M.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(rcls,
                                                   new String(rtn, rtn[1]+3, rtn[rtn[1]+2]),
                                                   MethodType.fromMethodDescriptorString(new String(rtn, rtn[1]+rtn[rtn[1]+2]+3, rtn.length-(rtn[1]+rtn[rtn[1]+2]+3)), M.class.getClassLoader()));
                        break;
                }

                mh = found.asType(type);
            } catch (Exception ex) {
                // linking failed; reported below
                continue;
            }
            return new ConstantCallSite(mh);
        }

        throw new BootstrapMethodError();
    }

    /**
     * Tells whether the given receiver type needs to be marked as initialized.
     * @param p0 Receiver type.
     */
    private static boolean isUninitialized(final Object p0) {
        CallLinkage holder = CallLinkage.cells.get(0);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToBoolean(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(0, null, e);
            }
        }
        try {
            return ((boolean)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return The method handle of the bootstrap method.
     */
    private static MethodHandle bootstrapHandle() {
        CallLinkage holder = CallLinkage.cells.get(1);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(1, MethodHandles.lookup().findStatic(M.class, "", bootstrapType()),
                                    null);
            } catch (ReflectiveOperationException ex) {
                holder = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            } catch (LinkageError e) {
                holder = CallLinkage.keep(1, null, e);
            }
        }
        return (MethodHandle)holder.get();
    }

    /**
     * @return Type of the bootstrap method.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, MethodHandles.Lookup.class,
                                     String.class, MethodType.class, String.class);
    }

    /**
     * @return Type of a call from object to boolean.
     */
    private static MethodType objectToBoolean() {
        return MethodType.methodType(boolean.class, Object.class);
    }

    /**
     * Marks the receiver type as initialized in the machine state.
     * @param p0 Machine state.
     * @param p1 Receiver type.
     */
    private static void markInitialized(final Object p0, final Object p1) {
        CallLinkage holder = CallLinkage.cells.get(2);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToVoid(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite)holder.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return Type of a call from two objects to void.
     */
    private static MethodType objectPairToVoid() {
        return MethodType.methodType(void.class, Object.class, Object.class);
    }

    /**
     * Gives the uninitialized form of a type created at the given offset.
     * @param p0 Class type.
     * @param p1 Offset of the instruction.
     */
    private static com.android.dx.d.d.c uninitializedAt(final Object p0, final int p1) {
        CallLinkage holder = CallLinkage.cells.get(3);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectIntToType(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(3, null, e);
            }
        }
        try {
            return ((com.android.dx.d.d.c)((CallSite)holder.get()).getTarget().invokeExact(p0, p1));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return Type of a call from object and int to a type.
     */
    private static MethodType objectIntToType() {
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class, int.class);
    }

    /**
     * Gives the class type of a constant.
     * @param p0 Constant.
     */
    private static com.android.dx.d.d.c classTypeOf(final Object p0) {
        CallLinkage holder = CallLinkage.cells.get(4);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToType(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(4, null, e);
            }
        }
        try {
            return ((com.android.dx.d.d.c)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return Type of a call from object to a type.
     */
    private static MethodType objectToType() {
        return MethodType.methodType(com.android.dx.d.d.c.class, Object.class);
    }

    /**
     * Gives the type named by a constant.
     * @param p0 Constant.
     */
    private static com.android.dx.d.d.c poolType(final Object p0) {
        CallLinkage holder = CallLinkage.cells.get(5);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToType(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(5, null, e);
            }
        }
        try {
            return ((com.android.dx.d.d.c)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * Gives the array type for a component type.
     * @param p0 Component type.
     */
    private static com.android.dx.d.d.c arrayOf(final Object p0) {
        CallLinkage holder = CallLinkage.cells.get(6);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToType(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(6, null, e);
            }
        }
        try {
            return ((com.android.dx.d.d.c)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * Gives the class type named by a constant.
     * @param p0 Constant.
     */
    private static com.android.dx.d.d.c poolClass(final Object p0) {
        CallLinkage holder = CallLinkage.cells.get(7);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToType(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(7, null, e);
            }
        }
        try {
            return ((com.android.dx.d.d.c)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * Converts the builder to its text.
     * @param p0 String builder.
     */
    private static String toText(final Object p0) {
        CallLinkage holder = CallLinkage.cells.get(8);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToString(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(8, null, e);
            }
        }
        try {
            return ((String)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return Type of a call from object to string.
     */
    private static MethodType objectToString() {
        return MethodType.methodType(String.class, Object.class);
    }

    /**
     * Appends a value onto the end of a string builder.
     * @param p0 String builder.
     * @param p1 Value to append.
     */
    private static StringBuilder append(final Object p0, final Object p1) {
        CallLinkage holder = CallLinkage.cells.get(9);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(9, null, e);
            }
        }
        try {
            return ((StringBuilder)((CallSite)holder.get()).getTarget().invokeExact(p0, p1));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return Type of a call from two objects to a string builder.
     */
    private static MethodType objectPairToBuilder() {
        return MethodType.methodType(StringBuilder.class, Object.class, Object.class);
    }

    /**
     * Appends the first value onto an empty string builder.
     * @param p0 String builder.
     * @param p1 Value to append.
     */
    private static StringBuilder appendFirst(final Object p0, final Object p1) {
        CallLinkage holder = CallLinkage.cells.get(10);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairToBuilder(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(10, null, e);
            }
        }
        try {
            return ((StringBuilder)((CallSite)holder.get()).getTarget().invokeExact(p0, p1));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * Converts an int to text.
     * @param p0 To translate.
     */
    private static String intToString(final int p0) {
        CallLinkage holder = CallLinkage.cells.get(11);
        if (holder == null) {
            try {
                holder = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToType(), ""), null);
            } catch (LinkageError e) {
                holder = CallLinkage.keep(11, null, e);
            }
        }
        try {
            return ((String)((CallSite)holder.get()).getTarget().invokeExact(p0));
        } catch (Throwable tw) {
            throw CallLinkage.<Error>pass(tw);
        }
    }

    /**
     * @return Type of a call from int to string.
     */
    private static MethodType intToType() {
        return MethodType.methodType(String.class, int.class);
    }

    /**
     * Holds the outcome of linking one call site: either the linked value
     * or the error raised while linking. Each cell is set only once.
     */
    private static final class CallLinkage {
        /** One cell per call site. */
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(12);

        final Object value;

        final LinkageError error;

        /**
         * @param s The linked value.
         * @param t Linkage error if any.
         */
        CallLinkage(Object s, LinkageError t) {
            value = s;
            error = t;
        }

        /**
         * Stores the supplied outcome unless the cell is already set and
         * returns the cell's content.
         * @param cell The cell number.
         * @param value The value.
         * @param error Linkage error if any.
         * @return The stored outcome.
         */
        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * @throws LinkageError if the linkage failed.
         * @return The linked value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap and checks that it yields a call site of the requested type.
         * @param bootstrap Bootstrap for the call site.
         * @param capture Arguments for the bootstrap.
         * @return The call site.
         */
        static Object site(MethodHandle bootstrap, Object... capture) {
            try {
                Object site = bootstrap.invokeWithArguments(capture);

                if (site instanceof CallSite) {
                    if (!((CallSite)site).getTarget().type().equals(capture[2])) {
                        throw new WrongMethodTypeException();
                    }
                } else {
                    throw new ClassCastException();
                }

                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Runs the bootstrap and converts its result to the requested type.
         * @param bootstrap Bootstrap for the constant.
         * @param capture Arguments for the bootstrap.
         * @return The constant.
         */
        static Object constant(MethodHandle bootstrap, Object... capture) {
            try {
                if (bootstrap.type().parameterCount() < 2 ||
                    bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                return MethodHandles.identity((Class<?>)(capture[2])).invoke(
                                            bootstrap.invokeWithArguments(capture));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Converts the supplied exception into a LinkageError.
         * @param ex The exception.
         * @return The matching LinkageError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }

            LinkageError t =
                new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                t = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                t = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                t = new NoSuchFieldError(ex.getMessage());
            }

            t.initCause(ex.getCause() == null ? ex : ex.getCause());
            return t;
        }

        /**
         * Throws the given throwable without declaring it.
         * @param t The throwable.
         * @param <T> The actual type.
         * @return Does not return.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
}
