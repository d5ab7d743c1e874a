package com.android.dx.b.a;
import com.android.dx.constant.C;
import com.android.dx.constant.N;
import com.android.dx.constant.O;
import com.android.dx.constant2.y;
import com.android.dx.constant2.z;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

// Call-site helpers: each links its call site on first use, caches it in a fixed slot
// (or caches the linkage failure) and then invokes the site's target.
public class c {

    private static void site$5(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static z site$6(Object p0) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(z.class, parameters);
    }

    private static int site$7(Object p0) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static y site$8(Object p0) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (y) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(y.class, parameters);
    }

    private static z site$9(Object p0) {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.d.e site$10(Object p0) {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (com.android.dx.d.d.e) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.d.e.class, parameters);
    }

    private static com.android.dx.d.a.c site$11(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (com.android.dx.d.a.c) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(com.android.dx.d.a.c.class, parameters);
    }

    private static int site$12(Object p0) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static void site$13(Object p0, Object p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {Object.class, Object.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static C site$14(Object p0) {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (C) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$11() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(C.class, parameters);
    }

    private static O site$15(Object p0) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (O) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$12() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(O.class, parameters);
    }

    private static com.android.dx.d.c.b site$16(Object p0) {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$13(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.b) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$13() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.b.class, parameters);
    }

    private static N site$17(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (N) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$14() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(N.class, parameters);
    }

    private static N site$18(Object p0, Object p1) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$14(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (N) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static com.android.dx.d.c.v site$19(Object p0) {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$15(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (com.android.dx.d.c.v) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$15() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(com.android.dx.d.c.v.class, parameters);
    }
}
