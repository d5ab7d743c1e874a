package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class l extends com.android.dx.b.c.T {

    private static final int b = 16;
    private final com.android.dx.d.c.v c;

    private static MethodType type$10() {
        return MethodType.methodType(
                com.android.dx.b.b.m.class, new Class[] {Object.class}
        );
    }

    /*
     * Each site$ method links its call site once, caching either the linked site or the
     * linkage failure in the slot it owns, and then invokes the site's current target.
     */
    private static void site$23(Object value1, Object value2) {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value1, value2);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$24(Object value) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$25(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$26(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$27(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$28(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$29(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$30(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$31(int index) {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$11() {
        return MethodType.methodType(
                String.class, new Class[] {int.class}
        );
    }

    private static String site$32(int index) {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static String site$33(int index) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static void site$34(Object value1, Object value2, Object value3, boolean flag) {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$12(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value1, value2, value3, flag);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType type$12() {
        return MethodType.methodType(
                Void.TYPE,
                new Class[] {Object.class, Object.class, Object.class, boolean.class}
        );
    }

    private static String site$35(Object value) {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$36(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static StringBuilder site$37(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (StringBuilder)
                    ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }
}
