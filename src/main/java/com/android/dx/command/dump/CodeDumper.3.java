package com.android.dx.command.dump;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class CodeDumper extends DumpWriter {
    protected boolean verbose;

    // Each call site is linked once on first use and cached in its own linkage cell;
    // a linkage failure is cached as well and rethrown on every later call.
    private static StringBuilder builderSite22(Object first, Object second) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite23(Object first, Object second) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String intTextSite24(int value) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intToStringType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String intTextSite25(int value) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String textSite26(Object value) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite27(Object first, Object second) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite28(Object first, Object second) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite29(Object first, Object second) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite30(Object first, Object second) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite31(Object first, Object second) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder builderSite32(Object first, Object second) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectsToBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String intTextSite33(int value) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int intSite34(Object value) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectToIntType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String intTextSite35(int value) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String intTextSite36(int value) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToStringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
}
