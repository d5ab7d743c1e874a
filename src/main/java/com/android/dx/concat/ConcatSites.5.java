package com.android.dx.concat;

import com.android.dx.callsite.CodeContext;
import com.android.dx.liveness.HandlerSink;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class ConcatSites implements HandlerSink {

    private final ByteSlice output;
    private final CodeContext config;

    private static StringBuilder startBuilder(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(112);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(112,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(112, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder extendBuilder(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(113);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(113,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(113, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static float intToFloat(int value) {
        CallLinkage linked = CallLinkage.cells.get(114);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(114,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToFloatType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(114, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType intToFloatType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(float.class, parameters);
    }

    private static String describe(Object value) {
        CallLinkage linked = CallLinkage.cells.get(115);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(115,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(115, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendPart(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(116);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(116,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(116, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendMore(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(117);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(117,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(117, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String longToString(long value) {
        CallLinkage linked = CallLinkage.cells.get(118);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(118,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(118, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String render(Object value) {
        CallLinkage linked = CallLinkage.cells.get(119);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(119,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(119, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendDouble(Object value, double other) {
        CallLinkage linked = CallLinkage.cells.get(120);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(120,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectDoubleToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(120, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType objectDoubleToBuilderType() {
        Class<?>[] parameters = {Object.class, double.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder appendLabel(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(121);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(121,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(121, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendValue(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(122);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(122,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(122, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder appendTail(Object value, Object other) {
        CallLinkage linked = CallLinkage.cells.get(123);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(123,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", pairToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(123, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(value, other);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static double longToDouble(long value) {
        CallLinkage linked = CallLinkage.cells.get(124);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(124,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longToDoubleType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(124, null, error);
            }
        }
        try {
            return (double) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType longToDoubleType() {
        Class<?>[] parameters = {long.class};
        return MethodType.methodType(double.class, parameters);
    }

    // Links each call site once per cell and caches the result or the linkage failure.
    private static final class CallLinkage {
        static final AtomicReferenceArray<CallLinkage> cells = new AtomicReferenceArray<>(125);

        final Object value;
        final LinkageError error;

        CallLinkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallLinkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallLinkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
