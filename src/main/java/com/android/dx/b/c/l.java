package com.android.dx.b.c;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * The code item of a method. Only its call sites and its reference to the method are left.
 */
public final class l extends T {
  private static final int b = 16;
  private final com.android.dx.d.c.v c;

  public l(com.android.dx.d.c.v ref, com.android.dx.b.b.j code, boolean isStatic,
      com.android.dx.d.d.e throwsList) {
    super(4, -1);
    this.c = ref;
  }

  @Override
  public I a() {
    return I.m;
  }

  @Override
  public String b() {
    return c.toString();
  }

  @Override
  public void a(v file) {
  }

  @Override
  protected void a_(v file, com.android.dx.util.AnnotatedOutput out) {
  }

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

  private static com.android.dx.catches.InsnList site$22(Object argument) {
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
      return (com.android.dx.catches.InsnList) ((CallSite) cl.get()).getTarget().invokeExact(argument);
    } catch (Throwable t) {
      throw Linkage$.pass(t);
    }
  }

    private static MethodType type$10() {
        return MethodType.methodType(
                com.android.dx.catches.InsnList.class, new Class[] {Object.class}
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

        // Each site method links its call site once, caching either the
        // linked site or the linkage error, then invokes the site's target.
        private static void site$38(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(39);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                39,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(39, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$39(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(40);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                40,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(40, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$40(Object first,
                        Object second, Object third) {
                Linkage$ linkage = Linkage$.cells.get(41);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                41,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$13(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(41, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second, third);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static MethodType type$13() {
                Class<?>[] parameterTypes = {Object.class,
                                Object.class, Object.class};
                return MethodType.methodType(void.class,
                                parameterTypes);
        }

        private static void site$41(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(42);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                42,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(42, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$42(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(43);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                43,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(43, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$43(Object first,
                        Object second, Object third) {
                Linkage$ linkage = Linkage$.cells.get(44);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                44,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$13(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(44, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second, third);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static v site$44(
                        Object argument) {
                Linkage$ linkage = Linkage$.cells.get(45);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                45,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$14(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(45, null,
                                                                linkError);
                        }
                }
                try {
                        return (v) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static MethodType type$14() {
                Class<?>[] parameterTypes = {Object.class};
                return MethodType.methodType(v.class,
                                parameterTypes);
        }

        private static void site$45(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(46);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                46,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(46, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static void site$46(Object first,
                        Object second) {
                Linkage$ linkage = Linkage$.cells.get(47);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                47,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$4(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(47, null,
                                                                linkError);
                        }
                }
                try {
                        ((CallSite) linkage.get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$47(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(48);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                48,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(48, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static MethodType type$15() {
                Class<?>[] parameterTypes = {Object.class};
                return MethodType.methodType(int.class,
                                parameterTypes);
        }

        private static int site$48(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(49);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                49,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(49, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static com.android.dx.catches.InsnList site$49(
                        Object argument) {
                Linkage$ linkage = Linkage$.cells.get(50);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                50,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$10(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(50, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.catches.InsnList) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$50(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(51);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                51,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(51, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static com.android.dx.catches.InsnList site$51(
                        Object argument) {
                Linkage$ linkage = Linkage$.cells.get(52);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                52,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$10(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(52, null,
                                                                linkError);
                        }
                }
                try {
                        return (com.android.dx.catches.InsnList) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$52(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(53);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                53,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(53, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static int site$53(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(54);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                54,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$15(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(54, null,
                                                                linkError);
                        }
                }
                try {
                        return (int) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static String site$54(Object argument) {
                Linkage$ linkage = Linkage$.cells.get(55);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                55,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$8(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(55, null,
                                                                linkError);
                        }
                }
                try {
                        return (String) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(argument);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

        private static StringBuilder site$55(
                        Object first, Object second) {
                Linkage$ linkage = Linkage$.cells.get(56);
                if (linkage == null) {
                        try {
                                linkage = Linkage$.keep(
                                                56,
                                                Linkage$.site(
                                                                handle$0(),
                                                                MethodHandles.lookup(),
                                                                "",
                                                                type$9(),
                                                                ""),
                                                null);
                        } catch (LinkageError linkError) {
                                linkage = Linkage$
                                                .keep(56, null,
                                                                linkError);
                        }
                }
                try {
                        return (StringBuilder) ((CallSite) linkage
                                        .get()).getTarget()
                                        .invokeExact(first, second);
                } catch (Throwable failure) {
                        throw Linkage$.pass(failure);
                }
        }

    

    private static StringBuilder site$56(Object s, char c) {
        Linkage$ callsite = Linkage$.cells.get(57);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(57,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$16(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(57, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, c);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static MethodType type$16() {
        Class<?>[] param = new Class<?>[2];
        param[0] = Object.class;
        param[1] = Character.TYPE;
        return MethodType.methodType(StringBuilder.class, param);
    }

    private static StringBuilder site$57(Object s, Object s1) {
        Linkage$ callsite = Linkage$.cells.get(58);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(58,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(58, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$58(Object s) {
        Linkage$ callsite = Linkage$.cells.get(59);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(59,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(59, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$59(Object s) {
        Linkage$ callsite = Linkage$.cells.get(60);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(60,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(60, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$60(Object s, Object s1) {
        Linkage$ callsite = Linkage$.cells.get(61);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(61,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(61, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s1);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$61(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(62);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(62,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(62, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$62(int index) {
        Linkage$ callsite = Linkage$.cells.get(63);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(63,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(63, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(index);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$63(Object simpleName) {
        Linkage$ callsite = Linkage$.cells.get(64);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(64,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(64, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(simpleName);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$64(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(65);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(65,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(65, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$65(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(66);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(66,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(66, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$66(int code) {
        Linkage$ callsite = Linkage$.cells.get(67);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(67,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(67, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(code);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$67(Object s) {
        Linkage$ callsite = Linkage$.cells.get(68);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(68,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(68, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$68(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(69);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(69,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(69, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static StringBuilder site$69(Object s, Object s2) {
        Linkage$ callsite = Linkage$.cells.get(70);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(70,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$9(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(70, null, e);
            }
        }

        try {
            return (StringBuilder) ((CallSite) callsite.get()).getTarget().invokeExact(s, s2);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$70(int index) {
        Linkage$ callsite = Linkage$.cells.get(71);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(71,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$11(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(71, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(index);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

    private static String site$71(Object s) {
        Linkage$ callsite = Linkage$.cells.get(72);
        if (callsite == null) {
            try {
                callsite = Linkage$.keep(72,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$8(), ""),
                        null);
            } catch (LinkageError e) {
                callsite = Linkage$.keep(72, null, e);
            }
        }

        try {
            return (String) ((CallSite) callsite.get()).getTarget().invokeExact(s);
        } catch (Throwable e) {
            throw Linkage$.pass(e);
        }
    }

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


  private static MethodHandle handle$0() {
    Linkage$ cl = Linkage$.cells.get(1);
    if (cl == null) {
      try {
        cl = Linkage$.keep(1, MethodHandles.lookup().findStatic(l.class, "", type$0()), null);
      } catch (ReflectiveOperationException ex) {
        cl = Linkage$.keep(1, null, Linkage$.failure(ex));
      } catch (LinkageError ex) {
        cl = Linkage$.keep(1, null, ex);
      }
    }
    return (MethodHandle) cl.get();
  }

  private static MethodType type$0() {
    Class<?>[] ca = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class };
    return MethodType.methodType(Object.class, ca);
  }

  private static MethodType type$4() {
    Class<?>[] ca = new Class<?>[] { Object.class, Object.class };
    return MethodType.methodType(void.class, ca);
  }

  private static MethodType type$5() {
    Class<?>[] ca = new Class<?>[] { Object.class };
    return MethodType.methodType(Iterator.class, ca);
  }

  private static final class Linkage$ {
    static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(88);

    final Object value;
    final LinkageError error;

    Linkage$(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage$ keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage$(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError) {
        return (LinkageError) thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if (thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    /** Rethrows {@code thrown} unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
