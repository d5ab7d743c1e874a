package com.android.dx.a.d;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class j
        implements com.android.dx.a.b.k {
    private final com.android.dx.f.e a;

    private final com.android.dx.a.e.k b;

    /*
     * Each site method links its call site on first use, caches it under a
     * fixed index in Linkage$.cells, and reuses it on later calls.
     */
    private static String site$6(int origin) {
        Linkage$ owner = Linkage$.cells.get(7);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(7, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(origin);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static boolean site$7(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(8);
        boolean result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(8, null, linkageError);
            }
        }

        try {
            result = (boolean) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(boolean.class, parameters);
    }

    private static String site$8(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(9);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(9, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$9(Object part, Object alpha) {
        Linkage$ owner = Linkage$.cells.get(10);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(10, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$10(Object part,
            Object alpha) {
        Linkage$ owner = Linkage$.cells.get(11);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(11, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String site$11(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(12);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(12, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$12(Object part, Object alpha) {
        Linkage$ owner = Linkage$.cells.get(13);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(13, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$13(Object part,
            Object alpha) {
        Linkage$ owner = Linkage$.cells.get(14);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(14, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$14(Object part,
            Object alpha) {
        Linkage$ owner = Linkage$.cells.get(15);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(15, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$15(Object part,
            Object alpha) {
        Linkage$ owner = Linkage$.cells.get(16);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(16, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static StringBuilder site$16(Object part,
            Object alpha) {
        Linkage$ owner = Linkage$.cells.get(17);
        StringBuilder result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(17, null, linkageError);
            }
        }

        try {
            result = (java.lang.StringBuilder) ((CallSite) owner.get()).getTarget().invokeExact(part, alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static long site$17(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(18);
        long result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(18, null, linkageError);
            }
        }

        try {
            result = (long) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(long.class, parameters);
    }

    private static int site$18(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(19);
        int result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(19, null, linkageError);
            }
        }

        try {
            result = (int) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(int.class, parameters);
    }

    private static long site$19(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(20);
        long result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(20, null, linkageError);
            }
        }

        try {
            result = (long) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }

    private static String site$20(Object alpha) {
        Linkage$ owner = Linkage$.cells.get(21);
        String result;

        if (owner == null) {
            try {
                owner = Linkage$.keep(21,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(), ""),
                        null);
            } catch (LinkageError linkageError) {
                owner = Linkage$.keep(21, null, linkageError);
            }
        }

        try {
            result = (java.lang.String) ((CallSite) owner.get()).getTarget().invokeExact(alpha);
        } catch (Throwable exception) {
            throw Linkage$.pass(exception);
        }

        return result;
    }
}
