package com.android.dx.b.b.a;

import com.android.dx.b.b.I;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class o extends com.android.dx.catches.InstructionFormat {
    /** non-null; the unique instance of this class */
    public static final com.android.dx.catches.InstructionFormat b =
        new o();
    /**
     * Constructs an instance. This class is not publicly instantiable.
     * Use {@link #b} to refer to the singleton instance.
     */
    private o() {
        // This space intentionally left blank.
    }
    /** {@inheritDoc} */
    @Override
    public String a(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x cst = constantOf(insn);
        StringBuilder sb = new StringBuilder();

        sb = appendTail(sb, stringOfText(memberAt(cst, 0)));
        sb = appendText(sb, s$t.K(""));
        sb = appendBuilder(sb, stringOfMember(memberAtOther(cst, 1)));

        return stringOf(sb);
    }
    /** {@inheritDoc} */
    @Override
    public String b(com.android.dx.b.b.l insn, boolean verbose) {
        return "";
    }
    /** {@inheritDoc} */
    @Override
    public int a() {
        return 2;
    }
    /** {@inheritDoc} */
    @Override
    public boolean b(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x cst = constantFrom(insn);
        return (insn instanceof I) && intOf(cst) == 2 &&
                d(intOfSecond(memberFirst(cst, 0))) &&
                f(intOfThird(memberSecond(cst, 1)));
    }
    /** {@inheritDoc} */
    @Override
    public BitSet c(com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x cst = constantAlt(insn);
        BitSet result = new BitSet(2);
        setFlag(result, 0,
                d(intAlt(memberThird(cst, 0))));
        setFlagAlt(result, 1,
                f(intFourth(memberFourth(cst, 1))));
        return result;
    }
    /** {@inheritDoc} */
    @Override
    public void a(com.android.dx.util.AnnotatedOutput out, com.android.dx.b.b.l insn) {
        com.android.dx.d.b.x cst = constantThird(insn);
        a(out, a(insn, intFifth(memberFifth(cst, 0))),
                   (short) intSixth(memberSixth(cst, 1)));
    }


    /**
     * Decodes the descriptor string with a key taken from the name and
     * links a constant call site to the method it names. A failed lookup
     * is not retried and ends in a BootstrapMethodError.
     */
    private static Object bootstrap18(MethodHandles.Lookup lookup, String varName,
                                      MethodType methodType, String s) {

        Object mh;
        int state = 0;

        while (state == 0) {
            try {
                state = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                int[] T_VARS = new int[4];
                char[] keyChars = varName.toCharArray();
                T_VARS[0] = keyChars[1] << 16 | keyChars[0];
                T_VARS[1] = keyChars[3] << 16 | keyChars[2];
                T_VARS[2] = keyChars[5] << 16 | keyChars[4];
                T_VARS[3] = keyChars[7] << 16 | keyChars[6];
                int T_GEN;
                int T_MOD;
                int T_LOOP;

                char[] encryptBuilder = s.toCharArray();
                int T_LEN = encryptBuilder.length;
                for(int i=0;i<T_LEN;++i){
                    T_MOD = i % 8;
                    if(T_MOD == 0){
                        for (T_LOOP=0;T_LOOP<=47;++T_LOOP){
                            T_GEN=T_LOOP%4;
                            mix1+=mix0 + (mix0<<6^mix0>>8)+(T_VARS[T_GEN]+T_LOOP);
                            mix0+=mix1 + (mix1<<6^mix1>>8)+(T_VARS[T_GEN]+T_LOOP);
                            mix3+=mix2 + (mix2<<6^mix2>>8)+(T_VARS[T_GEN]+T_LOOP);
                            mix2+=mix3 + (mix3<<6^mix3>>8)+(T_VARS[T_GEN]+T_LOOP);
                        }
                    }
                    switch (T_MOD){
                        case 0:encryptBuilder[i]^=(mix0 >> 16); break;
                        case 1:encryptBuilder[i]^=(mix1); break;
                        case 2:encryptBuilder[i]^=(mix2 >> 16); break;
                        case 3:encryptBuilder[i]^=(mix3); break;
                        case 4:encryptBuilder[i]^=(mix0 >> 16); break;
                        case 5:encryptBuilder[i]^=(mix1); break;
                        case 6:encryptBuilder[i]^=(mix2 >> 16); break;
                        case 7:encryptBuilder[i]^=(mix3); break;
                    }
                }

                Class<?> cls=Class.forName(new String(encryptBuilder, 2,encryptBuilder[1]));
                switch (encryptBuilder[0]) {
                    default:
                        mh = lookup.findVirtual(cls,
                                new String(encryptBuilder, 3 + encryptBuilder[1],
                                        encryptBuilder[2 + encryptBuilder[1]]),
                                MethodType.fromMethodDescriptorString(
                                        new String(encryptBuilder, 3 + encryptBuilder[1] + encryptBuilder[2 + encryptBuilder[1]], encryptBuilder.length - 
                                        (3 + encryptBuilder[1] + encryptBuilder[2 + encryptBuilder[1]])),
                                                o.class.getClassLoader()));
                        break;
                    
                    case '\270':{
                        mh = lookup.findStatic(cls,
                                new String(encryptBuilder, 3+encryptBuilder[1], encryptBuilder[2+encryptBuilder[1]]),
                                MethodType.fromMethodDescriptorString(
                                        new String(encryptBuilder, 3 + encryptBuilder[1] + encryptBuilder[2 + encryptBuilder[1]],
                                                encryptBuilder.length - (3 + encryptBuilder[1] + encryptBuilder[2+encryptBuilder[1]])),
                                                o.class.getClassLoader()));
                        break;
                    }
                }
                mh=((MethodHandle)mh).asType(methodType);

            }catch(Exception ex) {  
                continue;
            } 
            return new ConstantCallSite(((MethodHandle)mh));  
        }  
        throw new BootstrapMethodError();
    }


    private static final class CallSiteLinkage {
        static final AtomicReferenceArray<CallSiteLinkage> cells =
                new AtomicReferenceArray<>(28);
        final Object value;
        final LinkageError error;

        CallSiteLinkage(Object paramObject,
                        LinkageError paramLinkageError) {
            this.value = paramObject;
            this.error = paramLinkageError;
        }

        static CallSiteLinkage keep(int paramInt, Object paramObject,
                                    LinkageError paramLinkageError) {
            cells.compareAndSet(paramInt, null, new
                    CallSiteLinkage(paramObject, paramLinkageError));
            return cells.get(paramInt);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle paramMethodHandle,
                           Object... paramVarArgs) {
            try {
                Object localObject = paramMethodHandle
                        .invokeWithArguments(paramVarArgs);
                if (!(localObject instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) localObject)
                        .getTarget().type().equals(paramVarArgs[2])) {
                    throw new WrongMethodTypeException();
                }
                return localObject;
            } catch (Error localError) {
                throw localError;
            } catch (Throwable
                    localThrowable) {
                throw new BootstrapMethodError(localThrowable);
            }
        }

        static Object constant(MethodHandle paramMethodHandle,
                               Object... paramVarArgs) {
            try {
                if ((paramMethodHandle.type()
                        .parameterCount() < 2) || (paramMethodHandle
                        .type().parameterType(0) != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles
                        .identity((Class<?>) paramVarArgs[2]).invoke(
                                paramMethodHandle.invokeWithArguments(paramVarArgs));
            } catch (Error localError) {
                throw localError;
            } catch (Throwable
                    localThrowable) {
                throw new BootstrapMethodError(localThrowable);
            }
        }

        static LinkageError failure(
                ReflectiveOperationException paramReflectiveOperationException) {
            if ((paramReflectiveOperationException.getCause() instanceof
                    LinkageError)) {
                return (LinkageError) paramReflectiveOperationException
                        .getCause();
            }
            LinkageError localLinkageError = new IncompatibleClassChangeError(
                    paramReflectiveOperationException.getMessage());
            if ((paramReflectiveOperationException instanceof
                    IllegalAccessException)) {
                localLinkageError = new IllegalAccessError(
                        paramReflectiveOperationException.getMessage());
            }
            if ((paramReflectiveOperationException instanceof
                    NoSuchMethodException)) {
                localLinkageError = new NoSuchMethodError(
                        paramReflectiveOperationException.getMessage());
            }
            if ((paramReflectiveOperationException instanceof
                    NoSuchFieldException)) {
                localLinkageError = new NoSuchFieldError(
                        paramReflectiveOperationException.getMessage());
            }
            localLinkageError.initCause(
                    paramReflectiveOperationException.getCause() == null ?
                            paramReflectiveOperationException : paramReflectiveOperationException
                            .getCause());
            return localLinkageError;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(
                Throwable paramThrowable)
                throws T {
            throw (T) paramThrowable;
        }
    }


    private static com.android.dx.d.b.x constantOf(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(0);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(0,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                constantType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(0, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(1);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(1, MethodHandles
                        .lookup().findStatic(
                                o.class, "",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException localReflectiveOperationException) {
                localCallSiteLinkage = CallSiteLinkage.keep(1, null,
                        CallSiteLinkage.failure(localReflectiveOperationException));
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(1, null,
                        localLinkageError);
            }
        }
        return (MethodHandle) localCallSiteLinkage.get();
    }

    private static MethodType bootstrapType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[4])[0] =
                java.lang.invoke.MethodHandles.Lookup.class;
        arrayOfClass[1] = String.class;
        arrayOfClass[2] = MethodType.class;
        arrayOfClass[3] = String.class;
        return MethodType.methodType(Object.class, arrayOfClass);
    }

    private static MethodType constantType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[1])[0] = Object.class;
        MethodType localMethodType = MethodType.methodType(
                com.android.dx.d.b.x.class, arrayOfClass);

        return localMethodType;
    }

    private static String stringOf(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(2);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(2,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                stringType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(2, null,
                        localLinkageError);
            }
        }
        try {
            return (String) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static MethodType stringType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[1])[0] = Object.class;
        MethodType localMethodType = MethodType.methodType(String.class, arrayOfClass);

        return localMethodType;
    }

    private static StringBuilder appendBuilder(Object paramObject,
                                               Object paramObject2) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(3);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(3,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(3, null,
                        localLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static MethodType builderType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[2])[0] = Object.class;
        arrayOfClass[1] = Object.class;
        MethodType localMethodType = MethodType.methodType(
                StringBuilder.class, arrayOfClass);

        return localMethodType;
    }

    private static StringBuilder appendText(Object paramObject,
                                            Object paramObject2) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(4);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(4,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(4, null,
                        localLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static StringBuilder appendTail(Object paramObject,
                                            Object paramObject2) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(5);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(5,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                builderType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(5, null,
                        localLinkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject, paramObject2);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static String stringOfText(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(6);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(6,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                stringType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(6, null,
                        localLinkageError);
            }
        }
        try {
            return (String) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberAt(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(7);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(7,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(7, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static MethodType memberType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[2])[0] = Object.class;
        arrayOfClass[1] = Integer.TYPE;
        MethodType localMethodType = MethodType.methodType(
                com.android.dx.d.b.u.class, arrayOfClass);

        return localMethodType;
    }

    private static String stringOfMember(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(8);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(8,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                stringType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(8, null,
                        localLinkageError);
            }
        }
        try {
            return (String) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberAtOther(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(9);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(9,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(9, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.x constantFrom(
            Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(10);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(10,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                constantType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(10, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static int intOf(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(11);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(11,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(11, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static MethodType intType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[1])[0] = Object.class;
        MethodType localMethodType = MethodType.methodType(Integer.TYPE,
                arrayOfClass);

        return localMethodType;
    }

    private static int intOfSecond(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(12);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(12,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(12, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberFirst(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(13);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(13,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(13, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static int intOfThird(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(14);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(14,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(14, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberSecond(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(15);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(15,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(15, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.x constantAlt(
            Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(16);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(16,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                constantType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(16, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static void setFlag(Object paramObject, int paramInt,
                                boolean paramBoolean) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(17);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(17,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                flagType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(17, null,
                        localLinkageError);
            }
        }
        try {
            ((CallSite) localCallSiteLinkage.get()).getTarget()
                    .invokeExact(paramObject, paramInt, paramBoolean);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static MethodType flagType() {
        Class[] arrayOfClass;
        (arrayOfClass = new Class[3])[0] = Object.class;
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = Boolean.TYPE;
        MethodType localMethodType = MethodType.methodType(Void.TYPE,
                arrayOfClass);

        return localMethodType;
    }

    private static int intAlt(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(18);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(18,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(18, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberThird(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(19);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(19,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(19, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static void setFlagAlt(Object paramObject, int paramInt,
                                   boolean paramBoolean) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(20);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(20,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                flagType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(20, null,
                        localLinkageError);
            }
        }
        try {
            ((CallSite) localCallSiteLinkage.get()).getTarget()
                    .invokeExact(paramObject, paramInt, paramBoolean);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static int intFourth(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(21);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(21,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(21, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberFourth(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(22);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(22,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(22, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.x constantThird(
            Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(23);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(23,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                constantType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(23, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.x) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static int intFifth(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(24);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(24,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(24, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberFifth(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(25);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(25,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(25, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static int intSixth(Object paramObject) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(26);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(26,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                intType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(26, null,
                        localLinkageError);
            }
        }
        try {
            return (int) ((CallSite) localCallSiteLinkage.get())
                    .getTarget().invokeExact(paramObject);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }

    private static com.android.dx.d.b.u memberSixth(
            Object paramObject, int paramInt) {
        CallSiteLinkage localCallSiteLinkage = (CallSiteLinkage) CallSiteLinkage.cells
                .get(27);
        if (localCallSiteLinkage == null) {
            try {
                localCallSiteLinkage = CallSiteLinkage.keep(27,
                        CallSiteLinkage.site(
                                bootstrapHandle(), MethodHandles
                                        .lookup(), "",
                                memberType(), ""), null);
            } catch (LinkageError localLinkageError) {
                localCallSiteLinkage = CallSiteLinkage.keep(27, null,
                        localLinkageError);
            }
        }
        try {
            return (com.android.dx.d.b.u) ((CallSite) localCallSiteLinkage
                    .get()).getTarget().invokeExact(paramObject, paramInt);
        } catch (Throwable localThrowable) {
            throw CallSiteLinkage.pass(localThrowable);
        }
    }
}
