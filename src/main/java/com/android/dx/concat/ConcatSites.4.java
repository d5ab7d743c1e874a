package com.android.dx.concat;

import com.android.dx.callsite.CodeContext;
import com.android.dx.liveness.HandlerSink;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class ConcatSites implements HandlerSink {

    private final CodeContext config;
    private final ByteSlice output;

    // Each call site is linked on first use and cached by its index; a failed
    // linkage is cached as well and rethrown on every later call.
    private static StringBuilder appendPair(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(98);
        if (linkage == null) {
            try {
                linkage =
                CallLinkage.keep(
                                98,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(98, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static String intToString(int v) {
        CallLinkage linkage = CallLinkage.cells.get(99);
        if (linkage == null) {
            try {
                linkage =
                CallLinkage.keep(
                                99,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(99, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static String longToString(long v) {
        CallLinkage linkage = CallLinkage.cells.get(100);
        if (linkage == null) {
            try {
                linkage =
                CallLinkage.keep(
                                100,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                longToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(100, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static MethodType longToStringType() {
        return MethodType.methodType(String.class, long.class);
    }

    private static String objectToString(Object o) {
        CallLinkage linkage = CallLinkage.cells.get(101);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                101,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToStringType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(101, null, e);
                }
            }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairB(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(102);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                102,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(102, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairC(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(103);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                103,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(103, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }

    }

    private static StringBuilder appendPairD(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(104);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                104,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(104, null, e);
            }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }

    }

    private static String objectToStringB(Object o) {
        CallLinkage linkage = CallLinkage.cells.get(105);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(105,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(105, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairE(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(106);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(106,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(106, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendPairF(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(107);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(107,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(107, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }

    }

    private static String intToStringB(int v) {
        CallLinkage linkage = CallLinkage.cells.get(108);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(108,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                intToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(108, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(v);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static String objectToStringC(Object o) {
        CallLinkage linkage = CallLinkage.cells.get(109);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(109,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectToStringType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(109, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (String) callSite.getTarget().invokeExact(o);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static StringBuilder appendObjectFloat(Object v1, float v2) {
        CallLinkage linkage = CallLinkage.cells.get(110);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                110,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                objectFloatType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(110, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

    private static MethodType objectFloatType() {
        return MethodType.methodType(StringBuilder.class, Object.class, float.class);
    }

    private static StringBuilder appendPairG(Object v1, Object v2) {
        CallLinkage linkage = CallLinkage.cells.get(111);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(
                                111,
                                CallLinkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                appendPairType(),
                                ""),
                                null);
                } catch (LinkageError e) {
                linkage = CallLinkage.keep(111, null, e);
                }
        }
        try {
            CallSite callSite = (CallSite) linkage.get();
            return (StringBuilder) callSite.getTarget().invokeExact(v1, v2);
        } catch (Throwable ex) {
            throw CallLinkage.pass(ex);
        }
    }

}
