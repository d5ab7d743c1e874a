package com.android.dx.b.a;

import com.android.dx.constant.N;
import com.android.dx.constant.O;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class c {

    private static MethodType type$35() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.a.b.h.class, parameters);
    }

    // Links the call site on first use and caches it (or the linkage error) by index.
    private static boolean site$82(int p0) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$19(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(83, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.e site$83(Object p0) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(84, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$84(Object p0) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage$.keep(85,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$29(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(85, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static boolean site$85(Object p0) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$29(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(86, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$86(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(87, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$87(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage$.keep(88,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(88, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.c site$88(Object p0) {
        Linkage$ linked = Linkage$.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage$.keep(89,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$21(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(89, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$89(Object p0) {
        Linkage$ linked = Linkage$.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage$.keep(90,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(90, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$90(Object p0, Object p1, Object p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(91);
        if (linked == null) {
            try {
                linked = Linkage$.keep(91,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(91, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.a.d site$91(Object p0) {
        Linkage$ linked = Linkage$.cells.get(92);
        if (linked == null) {
            try {
                linked = Linkage$.keep(92,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$36(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(92, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$36() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.a.d.class, parameters);
    }

    private static int site$92(Object p0) {
        Linkage$ linked = Linkage$.cells.get(93);
        if (linked == null) {
            try {
                linked = Linkage$.keep(93,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(93, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$93(Object p0, Object p1, Object p2, Object p3) {
        Linkage$ linked = Linkage$.cells.get(94);
        if (linked == null) {
            try {
                linked = Linkage$.keep(94,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$22(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(94, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2, p3);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static N site$94(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(95);
        if (linked == null) {
            try {
                linked = Linkage$.keep(95,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(95, null, error);
            }
        }
        try {
            return (N) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static O site$95(Object p0) {
        Linkage$ linked = Linkage$.cells.get(96);
        if (linked == null) {
            try {
                linked = Linkage$.keep(96,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(96, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.a.a.d site$96(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(97);
        if (linked == null) {
            try {
                linked = Linkage$.keep(97,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(97, null, error);
            }
        }
        try {
            return (com.android.a.a.d) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$97(Object p0) {
        Linkage$ linked = Linkage$.cells.get(98);
        if (linked == null) {
            try {
                linked = Linkage$.keep(98,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(98, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
}
