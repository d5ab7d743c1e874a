package com.android.dx.d.b;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class i {
    public static final com.android.dx.d.d.c a = linkSite0(d$y.E(""));
    
    public static final com.android.dx.d.d.c b = linkSite1(d$y.E(""));
    
    public static final com.android.dx.d.d.c c = linkSite2(d$y.E(""));
    
    public static final com.android.dx.d.d.c d_2 = linkSite3(d$y.E(""));
    
    public static final com.android.dx.d.d.c e = linkSite4(d$y.E(""));
    
    public static final com.android.dx.d.d.c f = linkSite5(d$y.E(""));
    
    public static final com.android.dx.d.d.c g = linkSite6(d$y.E(""));
    
    public static final com.android.dx.d.d.c h = linkSite7(d$y.E(""));
    
    public static final com.android.dx.d.d.b i = linkSite8(com.android.dx.d.b.i.e);
    
    public static final com.android.dx.d.d.b j = linkSite9(com.android.dx.d.b.i.e, com.android.dx.d.b.i.a);
    
    public static final com.android.dx.d.d.b k = linkSite10(com.android.dx.d.b.i.e, com.android.dx.d.b.i.d_2);
    
    public static final com.android.dx.d.d.b l = linkSite11(com.android.dx.d.b.i.e, com.android.dx.d.b.i.g);
    
    public static final com.android.dx.d.d.b m = linkSite12(com.android.dx.d.b.i.e, com.android.dx.d.b.i.h);
    
    public static final com.android.dx.d.d.b n = linkSite13(com.android.dx.d.b.i.e, com.android.dx.d.b.i.h, com.android.dx.d.b.i.b);
    
    public static final com.android.dx.d.d.b o = linkSite14(com.android.dx.d.b.i.e, com.android.dx.d.b.i.h, com.android.dx.d.b.i.b, com.android.dx.d.b.i.c);
    
    public static final com.android.dx.d.d.b p = linkSite15(com.android.dx.d.b.i.e, com.android.dx.d.b.i.h, com.android.dx.d.b.i.f);
    
    private i() {
    }
    
    // Decodes the target class, method name and descriptor from the value using the key, and binds the found method as a constant call site.
    private static Object vW(final MethodHandles.Lookup lookup, final String key, final MethodType type, final String value) {
        Object target = null;
        int state = 0;
        Exception exception = null;
        while (state == 0) {
            try {
                state = 2;
                int mixA = 0;
                int mixB = 0;
                int mixC = 0;
                int mixD = 0;
                final int[] keyWords = new int[4];
                final char[] keyChars = key.toCharArray();
                keyWords[0] = (keyChars[1] << 16 | keyChars[0]);
                keyWords[1] = (keyChars[3] << 16 | keyChars[2]);
                keyWords[2] = (keyChars[5] << 16 | keyChars[4]);
                keyWords[3] = (keyChars[7] << 16 | keyChars[6]);
                final char[] decoded = value.toCharArray();
                for (int length = decoded.length, i = 0; i < length; ++i) {
                    if (i % 8 == 0) {
                        for (int j = 0; j <= 47; ++j) {
                            mixB += (mixA + ((mixA << 6) ^ mixA >> 8) + (keyWords[j % 4] + j));
                            mixA += (mixB + ((mixB << 6) ^ mixB >> 8) + (keyWords[j % 4] + j));
                            mixD += (mixC + ((mixC << 6) ^ mixC >> 8) + (keyWords[j % 4] + j));
                            mixC += (mixD + ((mixD << 6) ^ mixD >> 8) + (keyWords[j % 4] + j));
                        }
                    }
                    switch (i % 8) {
                        case 0:
                            decoded[i] = (char)((mixA >> 16) ^ decoded[i]);
                            break;
                        case 1:
                            decoded[i] = (char)(mixB ^ decoded[i]);
                            break;
                        case 2:
                            decoded[i] = (char)((mixC >> 16) ^ decoded[i]);
                            break;
                        case 3:
                            decoded[i] = (char)(mixD ^ decoded[i]);
                            break;
                        case 4:
                            decoded[i] = (char)((mixA >> 16) ^ decoded[i]);
                            break;
                        case 5:
                            decoded[i] = (char)(mixB ^ decoded[i]);
                            break;
                        case 6:
                            decoded[i] = (char)((mixC >> 16) ^ decoded[i]);
                            break;
                        case 7:
                            decoded[i] = (char)(mixD ^ decoded[i]);
                            break;
                    }
                }
                final String className = new String(decoded, 2, decoded[1]);
                final Class<?> targetClass = Class.forName(className);
                MethodHandle found;
                switch (decoded[0]) {
                    case '\u00b8':
                        found = lookup.findStatic(targetClass, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), i.class.getClassLoader()));
                        break;
                    default:
                        found = lookup.findVirtual(targetClass, new String(decoded, decoded[1] + 3, decoded[decoded[1] + 2]), MethodType.fromMethodDescriptorString(new String(decoded, decoded[1] + decoded[decoded[1] + 2] + 3, decoded.length - (decoded[1] + decoded[decoded[1] + 2] + 3)), i.class.getClassLoader()));
                        break;
                }
                target = found.asType(type);
            }
            catch (Exception caught) {
                exception = caught;
                continue;
            }
            return new ConstantCallSite((MethodHandle)target);
        }
        throw new BootstrapMethodError();
    }
    
    private static com.android.dx.d.d.c linkSite0(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(0);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(0, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(0, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        final CallLinkage callLinkage = CallLinkage.cells.get(1);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(1, MethodHandles.lookup().findStatic(i.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                value = CallLinkage.keep(1, null, CallLinkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                value = CallLinkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)value.get();
    }
    
    private static MethodType bootstrapType() {
        return MethodType.methodType(Object.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class });
    }
    
    private static MethodType cSiteType() {
        return MethodType.methodType(com.android.dx.d.d.c.class, new Class[] { Object.class });
    }
    
    private static com.android.dx.d.d.c linkSite1(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(2);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(2, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(2, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.c linkSite2(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(3);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(3, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(3, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.c linkSite3(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(4);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(4, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(4, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.c linkSite4(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(5);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(5, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(5, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.c linkSite5(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(6);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(6, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(6, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.c linkSite6(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(7);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(7, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(7, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.c linkSite7(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(8);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(8, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", cSiteType(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.b linkSite8(final Object o) {
        final CallLinkage callLinkage = CallLinkage.cells.get(9);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(9, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType1(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static MethodType bSiteType1() {
        return MethodType.methodType(com.android.dx.d.d.b.class, new Class[] { Object.class });
    }
    
    private static com.android.dx.d.d.b linkSite9(final Object o, final Object o2) {
        final CallLinkage callLinkage = CallLinkage.cells.get(10);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(10, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType2(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static MethodType bSiteType2() {
        return MethodType.methodType(com.android.dx.d.d.b.class, new Class[] { Object.class, Object.class });
    }
    
    private static com.android.dx.d.d.b linkSite10(final Object o, final Object o2) {
        final CallLinkage callLinkage = CallLinkage.cells.get(11);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(11, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType2(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.b linkSite11(final Object o, final Object o2) {
        final CallLinkage callLinkage = CallLinkage.cells.get(12);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(12, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType2(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.b linkSite12(final Object o, final Object o2) {
        final CallLinkage callLinkage = CallLinkage.cells.get(13);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(13, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType2(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static com.android.dx.d.d.b linkSite13(final Object o, final Object o2, final Object o3) {
        final CallLinkage callLinkage = CallLinkage.cells.get(14);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(14, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType3(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static MethodType bSiteType3() {
        return MethodType.methodType(com.android.dx.d.d.b.class, new Class[] { Object.class, Object.class, Object.class });
    }
    
    private static com.android.dx.d.d.b linkSite14(final Object o, final Object o2, final Object o3, final Object o4) {
        final CallLinkage callLinkage = CallLinkage.cells.get(15);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(15, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType4(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2, o3, o4);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    private static MethodType bSiteType4() {
        return MethodType.methodType(com.android.dx.d.d.b.class, new Class[] { Object.class, Object.class, Object.class, Object.class });
    }
    
    private static com.android.dx.d.d.b linkSite15(final Object o, final Object o2, final Object o3) {
        final CallLinkage callLinkage = CallLinkage.cells.get(16);
        CallLinkage value;
        if (callLinkage != null) {
            value = callLinkage;
        }
        else {
            try {
                value = CallLinkage.keep(16, CallLinkage.site(bootstrapHandle(), new Object[] { MethodHandles.lookup(), "", bSiteType3(), "" }), null);
            }
            catch (LinkageError error) {
                value = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.b)((CallSite)value.get()).getTarget().invokeExact(o, o2, o3);
        }
        catch (Throwable t) {
            throw CallLinkage.pass(t);
        }
    }
    
    // Holds the linked call site or handle, or the linkage error, for each cell.
    private static final class CallLinkage
    {
        static final AtomicReferenceArray<CallLinkage> cells;
        final Object value;
        final LinkageError error;
        
        CallLinkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static CallLinkage keep(final int n, final Object value, final LinkageError error) {
            CallLinkage.cells.compareAndSet(n, null, new CallLinkage(value, error));
            return CallLinkage.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle methodHandle, final Object... arguments) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(arguments);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... arguments) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(methodHandle.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }
        
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }
        
        static {
            cells = new AtomicReferenceArray<>(17);
        }
    }
}
