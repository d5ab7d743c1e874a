package com.android.dx.command.dump;

import com.android.dx.access.code.CstIndex;
import com.android.dx.access.Insn;
import com.android.dx.util.IntList;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class CodeDumper extends DumpWriter {
    protected boolean verbose2;

    private static StringBuffer appendFirst(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(85);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(85,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(85, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuffer appendSecond(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(86);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(86,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(86, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static String intToText(int posn) {
        CallSiteCell linked = CallSiteCell.cells.get(87);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(87,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(87, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(posn);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuffer appendThird(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(88);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(88,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(88, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static IntList indexedList(Object second, int field) {
        CallSiteCell linked = CallSiteCell.cells.get(89);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(89,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToIntList(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(89, null, error);
            }
        }
        try {
            return (IntList) ((CallSite) linked.get()).getTarget().invokeExact(second, field);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType typeObjectIntToIntList() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(IntList.class, parameters);
    }

    private static int objectToInt(Object guise) {
        CallSiteCell linked = CallSiteCell.cells.get(90);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(90,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(90, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(guise);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuffer appendFourth(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(91);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(91,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(91, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuffer appendFifth(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(92);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(92,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(92, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static String intToString(int q) {
        CallSiteCell linked = CallSiteCell.cells.get(93);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(93,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToString(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(93, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(q);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static int objectIntToInt(Object second, int field) {
        CallSiteCell linked = CallSiteCell.cells.get(94);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(94,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(94, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(second, field);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuffer appendSixth(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(95);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(95,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(95, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static CstIndex toCstIndex(Object cst) {
        CallSiteCell linked = CallSiteCell.cells.get(96);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(96,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToCstIndex(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(96, null, error);
            }
        }
        try {
            return (CstIndex) ((CallSite) linked.get()).getTarget().invokeExact(cst);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType typeObjectToCstIndex() {
        Class<?>[] parameters = {Object.class};
        return MethodType.methodType(CstIndex.class, parameters);
    }

    private static int objectToInt2(Object insns) {
        CallSiteCell linked = CallSiteCell.cells.get(97);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(97,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToInt(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(97, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(insns);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static Insn toInsn(Object object, int index) {
        CallSiteCell linked = CallSiteCell.cells.get(98);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(98,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectIntToInsn(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(98, null, error);
            }
        }
        try {
            return (Insn) ((CallSite) linked.get()).getTarget().invokeExact(object, index);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static MethodType typeObjectIntToInsn() {
        Class<?>[] parameters = {Object.class, int.class};
        return MethodType.methodType(Insn.class, parameters);
    }

    private static StringBuffer appendSeventh(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(99);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(99,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(99, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }

    private static StringBuffer appendEighth(Object priorContents, Object addendum) {
        CallSiteCell linked = CallSiteCell.cells.get(100);
        if (linked == null) {
            try {
                linked = CallSiteCell.keep(100,
                        CallSiteCell.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectObjectToStringBuffer(),
                        ""),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCell.keep(100, null, error);
            }
        }
        try {
            return (StringBuffer) ((CallSite) linked.get()).getTarget().invokeExact(priorContents, addendum);
        } catch (Throwable thrown) {
            throw CallSiteCell.pass(thrown);
        }
    }
}
