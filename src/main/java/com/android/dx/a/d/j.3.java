package com.android.dx.a.d;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

// Each site links its call site on first use and caches the result, or the linkage error, in Linkage$.cells.
public class j implements com.android.dx.a.b.k {
    private final com.android.dx.f.e a;
    private final com.android.dx.a.e.k b;

    private static StringBuilder site$21(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(22, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(22, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$22(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(23, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(23, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$23(int value) {
        Linkage$ linkage = Linkage$.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(24, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(24, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$24(Object value) {
        Linkage$ linkage = Linkage$.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(25, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$2(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(25, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$25(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(26, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(26, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$26(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(27, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(27, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$27(int index) {
        Linkage$ linkage = Linkage$.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(28, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(28, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(index);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$28(Object value) {
        Linkage$ linkage = Linkage$.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(29, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$2(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(29, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$29(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(30, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(30, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$30(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(31, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(31, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$31(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(32, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(32, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static StringBuilder site$32(Object left, Object right) {
        Linkage$ linkage = Linkage$.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(33, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$3(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(33, null, ex);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(left, right);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$33(int code) {
        Linkage$ linkage = Linkage$.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(34, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(34, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(code);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$34(int kind) {
        Linkage$ linkage = Linkage$.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(35, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$1(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(35, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(kind);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }

    private static String site$35(Object label) {
        Linkage$ linkage = Linkage$.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage$.keep(36, Linkage$.site(
                            handle$0(),
                            MethodHandles.lookup(),
                            "",
                            type$2(),
                            ""
                        ), null);
            } catch (LinkageError ex) {
                linkage = Linkage$.keep(36, null, ex);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(label);
        } catch (Throwable t) {
            throw Linkage$.pass(t);
        }
    }
}
