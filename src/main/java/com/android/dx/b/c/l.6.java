package com.android.dx.b.c;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

public final class l extends com.android.dx.b.c.T {
    private static final int b = 16;

    private final com.android.dx.d.c.v c;

    // Each site$ method links its call site once, caches it in Linkage$, then invokes its target.
    private static StringBuilder site$72(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage$.keep(73, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(73, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$73(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage$.keep(74, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(74, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$74(int index) {
        Linkage$ linked = Linkage$.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage$.keep(75, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(75, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$75(Object value) {
        Linkage$ linked = Linkage$.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage$.keep(76, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(76, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$76(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage$.keep(77, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(77, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$77(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage$.keep(78, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(78, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$78(int index) {
        Linkage$ linked = Linkage$.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage$.keep(79, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(79, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$79(Object value) {
        Linkage$ linked = Linkage$.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage$.keep(80, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(80, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$80(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage$.keep(81, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(81, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$81(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage$.keep(82, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(82, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$82(int index) {
        Linkage$ linked = Linkage$.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage$.keep(83, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$11(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(83, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$83(Object value) {
        Linkage$ linked = Linkage$.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage$.keep(84, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(84, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$84(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage$.keep(85, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(85, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static StringBuilder site$85(Object left, Object right) {
        Linkage$ linked = Linkage$.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage$.keep(86, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$9(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(86, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(left, right);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static String site$86(Object value) {
        Linkage$ linked = Linkage$.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage$.keep(87, Linkage$.site(handle$0(),
                        MethodHandles.lookup(), "", type$8(), ""), null);
            } catch (LinkageError thrown) {
                linked = Linkage$.keep(87, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }
}
