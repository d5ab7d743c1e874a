package com.android.dx.command.dump;
import com.android.dx.d.c.z;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class c extends b {
    protected boolean c;

    /*
     * Call-site helpers: each one links its slot once through the bootstrap
     * handle, caching either the call site or the linkage error, and then
     * invokes the linked target.
     */
    private static int callObjIntObjToInt(Object first, int second, Object third) {
        CallLinkage linked = CallLinkage.cells.get(38);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(38,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntObjToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(38, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second, third);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static MethodType typeObjIntObjToInt() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class, Object.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static void callObjIntToVoid(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(39);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(39,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntToVoid(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(39, null, failure);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static MethodType typeObjIntToVoid() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static com.android.dx.util.IntList callObjToIntList(Object first) {
        CallLinkage linked = CallLinkage.cells.get(40);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(40,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToIntList(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(40, null, failure);
            }
        }
        try {
            return (com.android.dx.util.IntList) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static MethodType typeObjToIntList() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.util.IntList.class, parameters);
    }

    private static int callObjToInt(Object first) {
        CallLinkage linked = CallLinkage.cells.get(41);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(41,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(41, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static int callObjIntToInt(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(42);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(42,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(42, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static String callObjToString(Object first) {
        CallLinkage linked = CallLinkage.cells.get(43);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(43,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToString(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(43, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static StringBuilder appendPair(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(44);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(44,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(44, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static StringBuilder appendPairTwo(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(45);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(45,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(45, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static String callIntToString(int first) {
        CallLinkage linked = CallLinkage.cells.get(46);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(46,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeIntToString(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(46, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static com.android.dx.a.b.e callObjToEdgeList(Object first) {
        CallLinkage linked = CallLinkage.cells.get(47);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(47,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToEdgeList(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(47, null, failure);
            }
        }
        try {
            return (com.android.dx.a.b.e) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static MethodType typeObjToEdgeList() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(com.android.dx.a.b.e.class, parameters);
    }

    private static int callObjToCount(Object first) {
        CallLinkage linked = CallLinkage.cells.get(48);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(48,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToInt(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(48, null, failure);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static com.android.dx.a.b.f callObjIntToEdge(Object first, int second) {
        CallLinkage linked = CallLinkage.cells.get(49);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(49,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjIntToEdge(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(49, null, failure);
            }
        }
        try {
            return (com.android.dx.a.b.f) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static MethodType typeObjIntToEdge() {
        Class<?>[] parameters = new Class<?>[]{Object.class, int.class};
        return MethodType.methodType(com.android.dx.a.b.f.class, parameters);
    }

    private static z callObjToClassPool(Object first) {
        CallLinkage linked = CallLinkage.cells.get(50);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(50,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToClassPool(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(50, null, failure);
            }
        }
        try {
            return (z) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static MethodType typeObjToClassPool() {
        Class<?>[] parameters = new Class<?>[]{Object.class};
        return MethodType.methodType(z.class, parameters);
    }

    private static String callObjToStringAgain(Object first) {
        CallLinkage linked = CallLinkage.cells.get(51);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(51,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjToString(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(51, null, failure);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(first);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static StringBuilder appendPairThree(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(52);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(52,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(52, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

    private static StringBuilder appendPairFour(Object first, Object second) {
        CallLinkage linked = CallLinkage.cells.get(53);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(53,
                    CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(),
                    "", typeObjObjToBuilder(), ""), null);
            } catch (LinkageError failure) {
                linked = CallLinkage.keep(53, null, failure);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable rethrown) {
            throw CallLinkage.pass(rethrown);
        }
    }

}
