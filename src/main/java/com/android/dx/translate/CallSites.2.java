package com.android.dx.translate;

import com.android.dx.constant2.BooleanConstant;
import com.android.dx.constant2.ByteConstant;
import com.android.dx.constant2.CharConstant;
import com.android.dx.descriptor.TypeDescriptor;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class CallSites {
    private static String stringOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(36, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryStringType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendPair(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(37, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendPairAlt(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(38, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendPairOther(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(39, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(39, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static StringBuilder appendPairLast(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(40, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBuilderType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(40, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static String stringOfValue(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(41, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryStringType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static String stringOfName(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(42, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryStringType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static boolean sameValue(final Object first, final Object second) {
        CallLinkage linkage = CallLinkage.cells.get(43);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(43, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.pairBooleanType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(first, second);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType pairBooleanType() {
        return MethodType.methodType(Boolean.TYPE, new Class<?>[] {
            Object.class, Object.class
        });
    }

    private static TypeDescriptor typeOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(44);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(44, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryTypeType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(44, null, error);
            }
        }
        try {
            return (TypeDescriptor) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static int intOf(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(45);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(45, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(45, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static BooleanConstant booleanConstantOf(final int bits) {
        CallLinkage linkage = CallLinkage.cells.get(46);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                        46,
                        CallLinkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "",
                                CallSites.intBooleanConstantType(), ""), null
                );
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(46, null, error);
            }
        }
        try {
            return (BooleanConstant) ((CallSite) linkage.get()).getTarget().invokeExact(bits);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType intBooleanConstantType() {
        return MethodType.methodType(BooleanConstant.class, new Class<?>[] {
            Integer.TYPE
        });
    }

    private static int intOfValue(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(47);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(47, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static ByteConstant byteConstantOf(final int bits) {
        CallLinkage linkage = CallLinkage.cells.get(48);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                        48,
                        CallLinkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "",
                                CallSites.intByteConstantType(), ""), null
                );
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(48, null, error);
            }
        }
        try {
            return (ByteConstant) ((CallSite) linkage.get()).getTarget().invokeExact(bits);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType intByteConstantType() {
        return MethodType.methodType(ByteConstant.class, new Class<?>[] {
            Integer.TYPE
        });
    }

    private static int intOfCode(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(49);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(49, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static CharConstant charConstantOf(final int bits) {
        CallLinkage linkage = CallLinkage.cells.get(50);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                        50,
                        CallLinkage.site(
                                bootstrapHandle(), MethodHandles.lookup(), "",
                                CallSites.intCharConstantType(), ""), null
                );
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(50, null, error);
            }
        }
        try {
            return (CharConstant) ((CallSite) linkage.get()).getTarget().invokeExact(bits);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

    private static MethodType intCharConstantType() {
        return MethodType.methodType(CharConstant.class, new Class<?>[] {
            Integer.TYPE
        });
    }

    private static int intOfIndex(Object value) {
        CallLinkage linkage = CallLinkage.cells.get(51);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(51, CallLinkage.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        CallSites.unaryIntType(), ""), null);
            }
            catch (final LinkageError error) {
                linkage = CallLinkage.keep(51, null, error);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        }
        catch (final Throwable th) {
            throw CallLinkage.pass(th);
        }
    }

}
