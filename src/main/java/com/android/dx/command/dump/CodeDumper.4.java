package com.android.dx.command.dump;

import com.android.dx.liveness.BlockList;
import com.android.dx.access.BlockLiveness;
import com.android.dx.util.ByteSlice;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;

public class CodeDumper extends DumpWriter {
    protected boolean enabled;

    private static StringBuilder appendPair(Object left, Object right) {
        final int tableIndex;

        tableIndex = 54;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static StringBuilder appendPair2(Object left, Object right) {
        final int tableIndex;

        tableIndex = 55;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static String toStringOf(Object obj) {
        final int tableIndex;

        tableIndex = 56;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (String)callSite.getTarget()
                            .invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static String intToString(int i) {
        final int tableIndex;

        tableIndex = 57;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeIntToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (String)callSite.getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static int toInt(Object value) {
        final int tableIndex;

        tableIndex = 58;

        final int result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToInt(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (int)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static int toInt2(Object value) {
        final int tableIndex;

        tableIndex = 59;

        final int result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToInt(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (int)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static String toStringOf2(Object obj) {
        final int tableIndex;

        tableIndex = 60;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (String)callSite.getTarget()
                            .invokeExact(obj);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static StringBuilder appendPair3(Object left, Object right) {
        final int tableIndex;

        tableIndex = 61;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static StringBuilder appendPair4(Object left, Object right) {
        final int tableIndex;

        tableIndex = 62;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static StringBuilder appendPair5(Object left, Object right) {
        final int tableIndex;

        tableIndex = 63;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static StringBuilder appendPair6(Object left, Object right) {
        final int tableIndex;

        tableIndex = 64;

        final StringBuilder result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeAppend(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (StringBuilder)callSite.getTarget()
                            .invokeExact(left, right);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static String intToString2(int i) {
        final int tableIndex;

        tableIndex = 65;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeIntToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (String)callSite.getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static String intToString3(int i) {
        final int tableIndex;

        tableIndex = 66;

        final String result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeIntToString(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (String)callSite.getTarget().invokeExact(i);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static ByteSlice toByteSlice(Object value) {
        final int tableIndex;

        tableIndex = 67;

        final ByteSlice result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeByteSlice(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (ByteSlice)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static BlockList toBlockList(Object value) {
        final int tableIndex;

        tableIndex = 68;

        final BlockList result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeMethodEntry(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result = (BlockList)callSite.getTarget().invokeExact(value);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }

    private static BlockLiveness toBlockLiveness(Object first, Object second,
            Object third) {
        final int tableIndex;

        tableIndex = 69;

        final BlockLiveness result;

        CallSite callSite;

        // Prime the table entry.
        CallSiteCell tableValue = CallSiteCell.cells.get(tableIndex);

        if (tableValue == null) {
            try {
                tableValue = CallSiteCell.keep(tableIndex,
                        CallSiteCell.site(
                        bootstrapHandle(), MethodHandles.lookup(),
                        "", typeBlockLiveness(), ""),
                        null);
            } catch (LinkageError error) {
                tableValue = CallSiteCell.keep(tableIndex, null, error);
            }
        }

        try {
            callSite = (CallSite) tableValue.get();

            result =
                    (BlockLiveness)callSite.getTarget()
                            .invokeExact(first, second, third);
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }

        return result;
    }
}
