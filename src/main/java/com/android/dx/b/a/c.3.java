package com.android.dx.b.a;
import com.android.dx.callsite.i;
import com.android.dx.constant2.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Dynamic call sites: each one is linked on first use and caches its target,
 * or the linkage error it failed with.
 */
public class c {

    private static com.android.dx.d.c.x createShort(int p1) {
        CallLinkage linkage = CallLinkage.cells.get(52);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(52, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        createShortType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(52, null, e);
            }
        }
        try {
            return (com.android.dx.d.c.x) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType createShortType() {
        Class [] pa = new Class[]{int.class};
        return MethodType.methodType(com.android.dx.d.c.x.class, pa);
    }

    private static int objectToInt(Object p1) {
        CallLinkage linkage = CallLinkage.cells.get(53);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(53, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toIntType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(53, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static String objectToString(Object p1) {
        CallLinkage linkage = CallLinkage.cells.get(54);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(54, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toStringType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(54, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static StringBuilder joinFirst(Object p1, Object p2) {
        CallLinkage linkage = CallLinkage.cells.get(55);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(55, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(55, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static StringBuilder joinSecond(Object p1, Object p2) {
        CallLinkage linkage = CallLinkage.cells.get(56);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(56, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(56, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static StringBuilder joinThird(Object p1, Object p2) {
        CallLinkage linkage = CallLinkage.cells.get(57);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(57, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(57, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static StringBuilder joinFourth(Object p1, Object p2) {
        CallLinkage linkage = CallLinkage.cells.get(58);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(58, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toBuilderType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(58, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static z toClassPool(Object p1) {
        CallLinkage linkage = CallLinkage.cells.get(59);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(59, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toClassPoolType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(59, null, e);
            }
        }
        try {
            return (z) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static i toClassAttributes(Object p1) {
        CallLinkage linkage = CallLinkage.cells.get(60);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(60, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        toClassAttributesType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(60, null, e);
            }
        }
        try {
            return (i) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType toClassAttributesType() {
        Class [] pa = new Class[]{Object.class};
        return MethodType.methodType(i.class, pa);
    }

    private static boolean isSetFirst(int p1) {
        CallLinkage linkage = CallLinkage.cells.get(61);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(61, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        isSetType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(61, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean isSetSecond(int p1) {
        CallLinkage linkage = CallLinkage.cells.get(62);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(62, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        isSetType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(62, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean isSetThird(int p1) {
        CallLinkage linkage = CallLinkage.cells.get(63);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(63, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        isSetType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(63, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean isSetFourth(int p1) {
        CallLinkage linkage = CallLinkage.cells.get(64);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(64, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        isSetType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(64, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static boolean isSetObjectFirst(Object p1) {
        CallLinkage linkage = CallLinkage.cells.get(65);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(65, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        isSetObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(65, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType isSetObjectType() {
        Class [] pa = new Class[]{Object.class};
        return MethodType.methodType(boolean.class, pa);
    }

    private static boolean isSetObjectSecond(Object p1) {
        CallLinkage linkage = CallLinkage.cells.get(66);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(66, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        isSetObjectType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(66, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(p1);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static com.android.dx.access.C liveness(Object p1, Object p2, Object p3) {
        CallLinkage linkage = CallLinkage.cells.get(67);
        if (linkage == null) {
            try {
                linkage = CallLinkage.keep(67, CallLinkage.site(
                        bootstrapHandle(),
                        MethodHandles.lookup(),
                        "",
                        livenessType(),
                        ""), null);
            } catch (LinkageError e) {
                linkage = CallLinkage.keep(67, null, e);
            }
        }
        try {
            return (com.android.dx.access.C) ((CallSite) linkage.get()).getTarget().invokeExact(p1, p2, p3);
        } catch (Throwable e) {
            throw CallLinkage.pass(e);
        }
    }

    private static MethodType livenessType() {
        Class [] pa = new Class[]{Object.class, Object.class, Object.class};
        return MethodType.methodType(com.android.dx.access.C.class, pa);
    }
}
