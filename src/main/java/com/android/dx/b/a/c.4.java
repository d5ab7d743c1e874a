package com.android.dx.b.a;

import com.android.dx.access.q;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class c {

    // Each site links its call site on first use and caches the result, or the linkage error, in Linkage$.cells.
    private static int site$67(Object p0, boolean p1) {
        Linkage$ linked = Linkage$.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$31(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(68, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$31() {
        Class<?>[] parameters = {Object.class, boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static String site$68(Object p0) {
        Linkage$ linked = Linkage$.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(69, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$69(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(70, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$70(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(71, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$71(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(72, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$72(Object p0) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(73, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.c site$73(Object p0) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$20(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(74, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$74(Object p0) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(75, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$75(Object p0) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$29(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(76, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.access.C site$76(Object p0, int p1, boolean p2, boolean p3, Object p4) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$32(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(77, null, error);
            }
        }
        try {
            return (com.android.dx.access.C) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$32() {
        Class<?>[] parameters = {Object.class, int.class, boolean.class, boolean.class, Object.class};
        return MethodType.methodType(com.android.dx.access.C.class, parameters);
    }

    private static void site$77(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(78, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static q site$78(Object p0) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$33(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(79, null, error);
            }
        }
        try {
            return (q) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$33() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(q.class, parameters);
    }

    private static com.android.dx.b.b.j site$79(Object p0, int p1, Object p2, int p3, Object p4) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$34(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(80, null, error);
            }
        }
        try {
            return (com.android.dx.b.b.j) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3, p4);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$34() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, Object.class};
        return MethodType.methodType(com.android.dx.b.b.j.class, parameters);
    }

    private static int site$80(Object p0) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(81, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.a.b.h site$81(Object p0) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$35(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(82, null, error);
            }
        }
        try {
            return (com.android.dx.a.b.h) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
}
