package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class l extends com.android.dx.b.c.T {
    private static final int b = 16;

    private final com.android.dx.d.c.v c;

    private static StringBuilder site$56(Object s, char c) {
        Linkage$ callsite = Linkage$.cells.get(57);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(57, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, c);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static MethodType type$16() {
        Class<?>[] param = new Class<?>[2];
        param[0] = Object.class;
        param[1] = Character.TYPE;
        return MethodType.methodType(StringBuilder.class, param);
    }

    private static StringBuilder site$57(Object s, Object s1) {
        Linkage$ callsite = Linkage$.cells.get(58);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(58, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$58(Object s) {
        Linkage$ callsite = Linkage$.cells.get(59);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(59, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$59(Object s) {
        Linkage$ callsite = Linkage$.cells.get(60);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(60, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$60(Object s, Object s1) {
        Linkage$ callsite = Linkage$.cells.get(61);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(61,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(61, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$61(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(62);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(62,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(62, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$62(int index) {
        Linkage$ callsite = Linkage$.cells.get(63);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(63,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(63, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(index);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$63(Object simpleName) {
        Linkage$ callsite = Linkage$.cells.get(64);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(64,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(64, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(simpleName);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$64(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(65);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(65,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(65, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$65(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(66);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(66,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(66, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$66(int code) {
        Linkage$ callsite = Linkage$.cells.get(67);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(67,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(67, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(code);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$67(Object s) {
        Linkage$ callsite = Linkage$.cells.get(68);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(68, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$68(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(69);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(69, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$69(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(70);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(70, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$70(int index) {
        Linkage$ callsite = Linkage$.cells.get(71);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(71, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(index);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$71(Object s) {
        Linkage$ callsite = Linkage$.cells.get(72);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(72, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }
}
