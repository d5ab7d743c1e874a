package com.android.dx.command.dump;

import com.android.dx.a.e.i;
import com.android.dx.d.b.C;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Each call-site method links its site lazily through the bootstrap handle and
 * caches the result, or the linkage error, under the site's slot number.
 */
public class c extends b {

    protected boolean verbose2;

    private static MethodType blockLivenessType3() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(C.class, parameters);
    }

    private static i attributesOf(Object boxed) {
        CallSiteCell linked = CallSiteCell.cells.get(70);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(70,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToAttributesType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(70, null, error);
            }
        }
        try {
            return (i) ((CallSite) linked.get()).getTarget().invokeExact(boxed);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType objectToAttributesType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(i.class, parameters);
    }

    private static boolean hasFlag(int flags) {
        CallSiteCell linked = CallSiteCell.cells.get(71);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(71,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intToBooleanType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(71, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(flags);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType intToBooleanType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static int intValueOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(72);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(72,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(72, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static C blockLivenessAt(Object liveness, int index, boolean backwards,
                                     boolean ends, Object verbose) {
        CallSiteCell linked = CallSiteCell.cells.get(73);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(73,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                fiveArgBlockLivenessType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(73, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget()
                    .invokeExact(liveness, index, backwards, ends, verbose);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType fiveArgBlockLivenessType() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class, boolean.class, Object.class};
        return MethodType.methodType(C.class, parameters);
    }

    private static com.android.dx.d.b.d graphOf(Object flowGraph) {
        CallSiteCell linked = CallSiteCell.cells.get(74);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(74,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToGraphType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(74, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.d) ((CallSite) linked.get()).getTarget()
                    .invokeExact(flowGraph);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType objectToGraphType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.b.d.class, parameters);
    }

    private static int[] intArrayOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(75);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(75,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToIntArrayType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(75, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType objectToIntArrayType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int[].class, parameters);
    }

    private static StringBuffer appendBuffer(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(76);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(76,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                pairToStringBufferType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(76, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType pairToStringBufferType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuffer.class, parameters);
    }

    private static String stringOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(77);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(77,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(77, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static StringBuilder appendBuilder(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(78);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(78,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(78, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static StringBuilder appendBuilderAlt(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(79);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(79,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(79, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static StringBuilder appendBuilderOther(Object sb, Object item) {
        CallSiteCell linked = CallSiteCell.cells.get(80);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(80,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                appendType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(80, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, item);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static String intToString(int value) {
        CallSiteCell linked = CallSiteCell.cells.get(81);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(81,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                intToStringType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(81, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static int lengthOf(Object value) {
        CallSiteCell linked = CallSiteCell.cells.get(82);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(82,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(82, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static com.android.dx.d.b.b instructionAt(Object block, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(83);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(83,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToInstructionType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(83, null, error);
            }
        }
        try {
            return (com.android.dx.d.b.b) ((CallSite) linked.get()).getTarget()
                    .invokeExact(block, index);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }

    private static MethodType objectIntToInstructionType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(com.android.dx.d.b.b.class, parameters);
    }

    private static int indexAt(Object block, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(84);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(84,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "",
                                objectIntToIntType(), ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(84, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(block, index);
        } catch (Throwable th) {
            throw CallSiteCell.pass(th);
        }
    }
}
