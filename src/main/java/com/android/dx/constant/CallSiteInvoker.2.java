package com.android.dx.constant;

import com.android.dx.catches.InsnList;
import com.android.dx.model.values.ConstantValue;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds call sites that are linked on first use, each one cached in a cell
 * of {@link CallSiteLinker}.
 */
public final class CallSiteInvoker extends OffsettedItem {
    private static final int SIZE = 16;
    private final ConstantValue constant;

    private static void applyTriple(Object accessor, Object fieldGetter,
            Object fieldSetter) {
        CallSiteLinker linked = CallSiteLinker.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(88, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", tripleVoidType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(88, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(accessor, fieldGetter, fieldSetter);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void applyQuad(Object accessor, Object setter, Object volatileSetter,
            Object updateHandle) {
        CallSiteLinker linked = CallSiteLinker.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(89, CallSiteLinker.site(
                        bootstrapHandle(), MethodHandles.lookup(), "",
                        quadVoidType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(89, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(accessor, setter, volatileSetter, updateHandle);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType quadVoidType() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static InsnList toInsnList(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(90);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(90,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                oneInsnListType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(90, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static void applyPair(Object success, Object failure) {
        CallSiteLinker linked = CallSiteLinker.cells.get(91);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(91, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairVoidType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(91, null, ex);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(success, failure);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static com.android.a.a.d makeError(
            Object throwables, Object intercepts) {
        CallSiteLinker linked = CallSiteLinker.cells.get(92);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(92, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairErrorType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(92, null, ex);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget()
                .invokeExact(throwables, intercepts);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType pairErrorType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.a.a.d.class, parameters);
    }

    private static String describeItem(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(93);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(93,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneStringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(93, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendTo(Object builder, Object appended) {
        CallSiteLinker linked = CallSiteLinker.cells.get(94);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(94,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairBuilderType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(94, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, appended);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static StringBuilder appendOther(Object builder, Object appended) {
        CallSiteLinker linked = CallSiteLinker.cells.get(95);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(95, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", pairBuilderType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(95, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, appended);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static String describeOne(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(96);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(96,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneStringType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(96, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int computeIndex(Object single,
            boolean writeAccess) {
        CallSiteLinker linked = CallSiteLinker.cells.get(97);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(97, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", objectBoolIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(97, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(single, writeAccess);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static MethodType objectBoolIntType() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static int getWidth(Object single) {
        CallSiteLinker linked = CallSiteLinker.cells.get(98);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(98, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(98, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(single);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static InsnList toInsnListAlt(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(99);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(99, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                oneInsnListType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(99, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static int getCount(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(100);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(100,
                        CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", oneIntType(),
                                ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(100, null, ex);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    private static InsnList toInsnListOther(Object value) {
        CallSiteLinker linked = CallSiteLinker.cells.get(101);
        if (linked == null) {
            try {
                linked = CallSiteLinker.keep(101, CallSiteLinker.site(bootstrapHandle(),
                                MethodHandles.lookup(), "",
                                oneInsnListType(), ""),
                        null);
            } catch (LinkageError ex) {
                linked = CallSiteLinker.keep(101, null, ex);
            }
        }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable ex) {
            throw CallSiteLinker.pass(ex);
        }
    }

    /**
     * Links call sites through a bootstrap method handle and keeps the
     * outcome, the call site or the linkage error, in one cell per site.<p>
     *
     * The bootstrap method can run arbitrary code, so its errors are kept and
     * rethrown on every later use. The type of the linked call site's target
     * is checked against the requested type.
     */
    static final class CallSiteLinker {
        final Object value;

        final LinkageError error;

        CallSiteLinker(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLinker keep(int cellIndex, Object callSite,
                LinkageError error) {
            CallSiteLinker archive = new CallSiteLinker(callSite, error);
            cells.compareAndSet(cellIndex, null, archive);
            return cells.get(cellIndex);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap,
                Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type()
                            .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return ((LinkageError) e.getCause());
            }
            LinkageError re = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                re = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                re = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                re = new NoSuchFieldError(e.getMessage());
            }
            re.initCause(e.getCause() == null ? e : e.getCause());
            return re;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable t)
                throws T {
            throw (T) t;
        }

        static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(
            102);
    }
}
