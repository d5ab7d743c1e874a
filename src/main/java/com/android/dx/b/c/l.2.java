package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashSet;
import java.util.Iterator;

public final class l extends T {
  private static final int b = 16;
  private final com.android.dx.d.c.v c;

  /*
   * Each site$N method links its call site once, caches it (or the linkage
   * failure) in its own slot of Linkage$.cells, and then invokes its target.
   */
  private static HashSet site$7(Object argument) {
    Linkage$ cl = Linkage$.cells.get(8);
    if (cl == null) {
      try {
        cl = Linkage$.keep(8,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(8, null, ex);
      }
    }
    try {
      return (HashSet) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$6() {
    Class<?>[] ca = new Class<?>[] { Object.class };
    return MethodType.methodType(HashSet.class, ca);
  }

  private static ad site$8(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(9);
    if (cl == null) {
      try {
        cl = Linkage$.keep(9,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(9, null, ex);
      }
    }
    try {
      return (ad) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$7() {
    Class<?>[] ca = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(ad.class, ca);
  }

  private static Iterator site$9(Object argument) {
    Linkage$ cl = Linkage$.cells.get(10);
    if (cl == null) {
      try {
        cl = Linkage$.keep(10,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(10, null, ex);
      }
    }
    try {
      return (Iterator) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static HashSet site$10(Object argument) {
    Linkage$ cl = Linkage$.cells.get(11);
    if (cl == null) {
      try {
        cl = Linkage$.keep(11,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(11, null, ex);
      }
    }
    try {
      return (HashSet) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static void site$11(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(12);
    if (cl == null) {
      try {
        cl = Linkage$.keep(12,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(12, null, ex);
      }
    }
    try {
      ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static String site$12(Object argument) {
    Linkage$ cl = Linkage$.cells.get(13);
    if (cl == null) {
      try {
        cl = Linkage$.keep(13,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(13, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$8() {
    Class<?>[] ca = new Class<?>[] { Object.class };
    return MethodType.methodType(String.class, ca);
  }

  private static StringBuilder site$13(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(14);
    if (cl == null) {
      try {
        cl = Linkage$.keep(14,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(14, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static MethodType type$9() {
    Class<?>[] ca = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(StringBuilder.class, ca);
  }

  private static StringBuilder site$14(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(15);
    if (cl == null) {
      try {
        cl = Linkage$.keep(15,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(15, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static StringBuilder site$15(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(16);
    if (cl == null) {
      try {
        cl = Linkage$.keep(16,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(16, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static String site$16(Object argument) {
    Linkage$ cl = Linkage$.cells.get(17);
    if (cl == null) {
      try {
        cl = Linkage$.keep(17,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(17, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static void site$17(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(18);
    if (cl == null) {
      try {
        cl = Linkage$.keep(18,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(18, null, ex);
      }
    }
    try {
      ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static String site$18(Object argument) {
    Linkage$ cl = Linkage$.cells.get(19);
    if (cl == null) {
      try {
        cl = Linkage$.keep(19,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(19, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static StringBuilder site$19(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(20);
    if (cl == null) {
      try {
        cl = Linkage$.keep(20,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(20, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static StringBuilder site$20(Object first, Object second) {
    Linkage$ cl = Linkage$.cells.get(21);
    if (cl == null) {
      try {
        cl = Linkage$.keep(21,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(21, null, ex);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cl.get()).getTarget().invokeExact(first, second);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static String site$21(Object argument) {
    Linkage$ cl = Linkage$.cells.get(22);
    if (cl == null) {
      try {
        cl = Linkage$.keep(22,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(22, null, ex);
      }
    }
    try {
      return (String) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

  private static com.android.dx.b.b.m site$22(Object argument) {
    Linkage$ cl = Linkage$.cells.get(23);
    if (cl == null) {
      try {
        cl = Linkage$.keep(23,
            Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$10(), ""),
            null);
      } catch (LinkageError ex) {
        cl = Linkage$.keep(23, null, ex);
      }
    }
    try {
      return (com.android.dx.b.b.m) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }
}
