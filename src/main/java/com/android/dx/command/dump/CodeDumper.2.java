package com.android.dx.command.dump;
import com.android.dx.liveness.BlockList;
import com.android.dx.liveness.IndexedItemTable;
import com.android.dx.liveness.Interval;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class CodeDumper extends DumpWriter {
    protected boolean verbose2;

    private static MethodType intObjectIntType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(int.class, parameters);
    }

    /*
     * Each call site below is linked lazily on first use and cached by its slot index; a
     * linkage failure is cached as well and rethrown on every later call.
     */
    private static String describeObject(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(8,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType stringType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static StringBuilder concatFirst(final Object p1, final Object p2) {
        CallLinkage linked = CallLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(9,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType stringBuilderType() {
        Class<?>[] parameters = {Object.class, Object.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    private static StringBuilder concatSecond(final Object p1, final Object p2) {
        CallLinkage linked = CallLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(10,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder concatThird(final Object p1, final Object p2) {
        CallLinkage linked = CallLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(11,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder concatFourth(final Object p1, final Object p2) {
        CallLinkage linked = CallLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(12,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(12, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static BlockList toBlockList(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(13,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", blockListType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(13, null, error);
            }
        }
        try {
            return (BlockList) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType blockListType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(BlockList.class, parameters);
    }

    private static ByteSlice toByteSlice(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(14,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteSliceType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(14, null, error);
            }
        }
        try {
            return (ByteSlice) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType byteSliceType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(ByteSlice.class, parameters);
    }

    private static IndexedItemTable toIndexedItemTable(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(15,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexedItemTableType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(15, null, error);
            }
        }
        try {
            return (IndexedItemTable) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType indexedItemTableType() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(IndexedItemTable.class, parameters);
    }

    private static int intOf(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(16,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static Interval toInterval(final Object obj, final int param) {
        CallLinkage linked = CallLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(17,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intervalType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(17, null, error);
            }
        }
        try {
            return (Interval) ((CallSite) linked.get()).getTarget().invokeExact(obj, param);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static MethodType intervalType() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Interval.class, parameters);
    }

    private static int intOfSecond(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(18,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(18, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static int intOfThird(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(19,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intResultType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static String stringOf(final Object obj) {
        CallLinkage linked = CallLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(20,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(obj);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder concatFifth(final Object p1, final Object p2) {
        CallLinkage linked = CallLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(21,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }

    private static StringBuilder concatSixth(final Object p1, final Object p2) {
        CallLinkage linked = CallLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallLinkage.keep(22,
                        CallLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderType(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallLinkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p1, p2);
        } catch (Throwable thrown) {
            throw CallLinkage.pass(thrown);
        }
    }
}
